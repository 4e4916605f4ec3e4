/*
 * Covers paying from the page's android.pay, through the SDK's login, role and certification
 * checks, to Google Play billing and the game's pay callback, and recovering a paid purchase that
 * was never consumed. payFromPage is the shared start: it sends a role, asks for an order of 600,
 * waits for the MCHPayActivity intent and builds that activity. The billing client is steered
 * through the static BillingClient.purchaseResult and BillingClient.ownedPurchases. Outcomes are
 * read from the log, toasts, the server's orders table, the local GoogleOrderDao and
 * AppEventsLogger.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.appevents.AppEventsLogger;
import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.db.googlepay.GoogleOrderDao;
import com.weldatra.paysdk.dialog.realname.CertificationDialog;
import com.weldatra.paysdk.googlepay.BillingSetupListener;
import com.weldatra.paysdk.googlepay.GooglePayManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Pay: android.pay -> pay check -> Google Pay through the billing stand-in -> the game's PayCallback. */
public class PayTest extends AppTestBase {

    private MCHPayActivity payFromPage() {
        // The role sent here uses server "7" and role "r1", the same ids the pay call passes next.
        bridge().updateRole(7, "seven", "r1", "hero", "12", "3400");
        // The amount 600 appears on the pay page as "6.00", that is 600 / 100, as the price assert
        // below checks.
        bridge().pay("coin60", "60钻石", 600, "7", "r1", "game-order-1");
        // Advances the main looper's clock by 1.1 s so delayed work after the pay call can run
        // before polling for the pay activity.
        idleFor(Duration.ofMillis(1100));
        waitFor("pay page", () -> {
            // peek rather than get leaves the intent queued for the getNextStartedActivity call
            // that builds the page.
            Intent next = shadowOf(game).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MCHPayActivity.class.getName());
        });
        MCHPayActivity page = Robolectric.buildActivity(MCHPayActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        assertEquals("6.00", ((TextView) view(page, "mch_tv_price")).getText().toString());
        return page;
    }

    @Test
    public void billingDisconnectAfterSetupResumesOnce() {
        List<Object> results = new ArrayList<>();
        // BillingSetupListener resumes a Kotlin continuation, and this hand-written Continuation
        // records each resumeWith result so the test can count them.
        BillingSetupListener listener = new BillingSetupListener(new Continuation<Boolean>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { results.add(result); }
        });
        listener.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        // A disconnect after a finished setup must not resume a second time, so the list holds
        // exactly one true.
        listener.onBillingServiceDisconnected();
        assertEquals(List.of(true), results);
    }

    @Test
    public void unpaidPurchaseAnswersFailure() throws Exception {
        launchAndLoginCertified(ADULT_ID);
        MCHPayActivity page = payFromPage();
        // This test leaves BillingClient.purchaseResult unset, and the purchase ends as a failure:
        // the callback logs failure with code "-1", a toast explains, and the pay page finishes.
        waitFor("pay callback", () -> logged("sdk支付回调：支付失败"));
        assertTrue(logged("-1"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("谷歌支付失败：用户支付失败"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        launchAndLoginCertified(ADULT_ID);
        String token = "token" + System.nanoTime();
        // For any requested sku, the billing client now returns a purchased purchase with this
        // token and a "GPA." order number.
        BillingClient.purchaseResult = sku -> purchase("GPA." + token, token, sku.getSku());
        payFromPage();
        waitFor("pay callback", () -> logged("sdk支付回调：支付成功"));
        // This is the SDK's own order id for the purchase, which the server stores as
        // out_trade_no.
        String orderId = GooglePayManager.INSTANCE.getOrderId$h5game();
        JSONObject order = serverItem("orders", "out_trade_no", orderId);
        assertEquals("consumed", order.getString("status"));
        assertEquals(token, order.getString("receipt"));
        GoogleOrderDao dao = GooglePayManager.INSTANCE.getOrderDatabase$h5game().orderDao();
        // The DAO lookup runs on its own thread, off the main looper. null shows that the local
        // order record is gone once the purchase is consumed.
        assertNull(Executors.newSingleThreadExecutor().submit(() -> dao.findByOrderId(orderId)).get());
        // Starting checkout and completing the purchase are each logged as a Facebook app event.
        assertTrue(AppEventsLogger.getLoggedEvents().contains("fb_mobile_initiated_checkout"));
        assertTrue(AppEventsLogger.getLoggedEvents().contains("fb_mobile_purchase"));
    }

    @Test
    public void orderWithoutRoleFailsWithoutRequest() throws Exception {
        launchAndLoginCertified(ADULT_ID);
        // No updateRole was sent in this test, so pay fails at once. The clock is then advanced to
        // show that no pay page is ever requested.
        bridge().pay("coin60", "60钻石", 600, "7", "r1", "game-order-1");
        assertTrue(logged("sdk支付回调：支付失败"));
        idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void payBeforeLoginIsRefused() {
        launchAndAgree();
        bridge().pay("coin60", "60钻石", 600, "7", "r1", "game-order-1");
        // Before login the refusal toast comes at once, and no activity starts even after 2 s.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void uncertifiedPlayerIsAskedToCertifyBeforePaying() {
        // A login without certification leads to the certification dialog, with its pay message,
        // instead of the pay page.
        launchAndLogin(newAccount());
        bridge().updateRole(7, "seven", "r1", "hero", "12", "3400");
        bridge().pay("coin60", "60钻石", 600, "7", "r1", "game-order-1");
        idleFor(Duration.ofMillis(1100));
        waitFor("certification", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof CertificationDialog && dialog.isShowing()
                    && ((TextView) view(dialog, "mch_tv_msg")).getText().toString().contains("充值前请先完成实名认证");
        });
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void lostPurchaseIsConsumedAfterNextLogin() throws Exception {
        launch();
        String account = newAccount();
        register(account);
        // Creates and verifies an order directly on the server, so it is paid but never consumed,
        // and then leaves the purchase among the billing client's owned purchases.
        Map<String, String> create = new HashMap<>();
        create.put("game_id", "1");
        create.put("user_id", account);
        create.put("price", "6.00");
        create.put("product_id", "coin60");
        String orderId = post("sdk/google/create", create).getJSONObject("data").getString("out_trade_no");
        String token = "token" + System.nanoTime();
        Map<String, String> verify = new HashMap<>();
        verify.put("orderId", orderId);
        verify.put("product_id", "coin60");
        verify.put("purchaseToken", token);
        verify.put("google_order_no", "GPA." + token);
        verify.put("packageName", game.getPackageName());
        assertEquals(200, post("sdk/google/verify", verify).getInt("code"));
        BillingClient.ownedPurchases.add(purchase("GPA." + token, token, "coin60"));

        // Agreeing and logging in must trigger a restore that consumes the owned purchase, which
        // empties the list, and marks the server order consumed.
        view(ShadowDialog.getLatestDialog(), "mch_btn_agree").performClick();
        typeLogin(account, "secret");
        waitFor("restored order", () -> BillingClient.ownedPurchases.isEmpty());
        waitFor("server consumed", () -> {
            try {
                return "consumed".equals(serverItem("orders", "out_trade_no", orderId).getString("status"));
            } catch (Exception e) {
                // The waitFor condition cannot throw checked exceptions, so JSON errors are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        // The restore must not report a failure to the game's pay callback.
        assertFalse(logged("sdk支付回调：支付失败"));
    }

    /**
     * Builds a Purchase from its JSON form with purchaseState 1 and the given order number, token
     * and product, and rethrows the checked JSON exception unchecked.
     */
    private static Purchase purchase(String orderId, String token, String productId) {
        try {
            return new Purchase(new JSONObject().put("orderId", orderId).put("purchaseToken", token)
                    .put("purchaseState", 1).put("productId", productId).toString(), "");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
