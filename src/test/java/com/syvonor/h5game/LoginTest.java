/*
 * Drives the start-up flow end to end. Launch loads the loading page and shows the privacy notice,
 * agreeing leads to the login dialog, and a successful login switches the web view to GAME_URL
 * with the user id appended. Tests check each branch through what the player sees (last loaded
 * URL, toasts, dialogs) and through session state in UserSession, FlagControl.isLogin and
 * LoginManager. Accounts come from newAccount(), so each test works with its own user.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.weldatra.open.FlagControl;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCHThirdLoginActivity;
import com.weldatra.paysdk.dialog.LoginDialog;
import com.weldatra.paysdk.manager.LoginHelper;
import com.weldatra.paysdk.manager.LoginManager;
import com.weldatra.paysdk.manager.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Launch, privacy notice, login. */
public class LoginTest extends AppTestBase {

    @Test
    public void launchShowsLoadingPageWithBridgeAndAsksForPrivacy() {
        launch();
        // Until a login succeeds the web view stays on LOADING_URL, and the bridge attached to it
        // must be an AndroidInterface so page calls reach the SDK.
        assertEquals(LOADING_URL, shadowOf(webView()).getLastLoadedUrl());
        assertTrue(bridge() instanceof AndroidInterface);
        assertTrue(view(ShadowDialog.getLatestDialog(), "mch_btn_agree").isShown());
    }

    @Test
    public void agreeAndLoginLoadsGamePageWithUserId() throws Exception {
        String account = newAccount();
        String userId = launchAndLogin(account);
        assertFalse(userId.isEmpty());
        assertEquals(GAME_URL + userId, shadowOf(webView()).getLastLoadedUrl());
        assertEquals(account, UserSession.getInstance().getAccount());
        assertTrue(serverState().contains(account));
        // agreement is remembered: no second notice
        int[] answer = {-1};
        // allowPrivacy answers 1 at once because the agreement given during the launch was stored.
        MCApiFactory.getMCApi().allowPrivacy(game, i -> answer[0] = i);
        assertEquals(1, answer[0]);
    }

    @Test
    public void wrongPasswordShowsMessageAndKeepsDialog() throws Exception {
        launchAndAgree();
        String account = newAccount();
        register(account);

        typeLogin(account, "wrong");
        // The server judges the password, so the refusal toast arrives asynchronously and must be
        // waited for.
        waitFor("refusal", () -> "登录失败，请检查账号和密码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loginDialog().isShowing());
        assertFalse(FlagControl.isLogin);
        assertEquals(LOADING_URL, shadowOf(webView()).getLastLoadedUrl());

        // Empty fields are refused before any request, which is why this toast can be checked
        // without waiting.
        typeLogin("", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        // a failed login with no callback ends quietly
        new LoginHelper(game).login(null);
        long answered = System.currentTimeMillis() + 1500;
        waitFor("login answer", () -> System.currentTimeMillis() > answered);
        assertFalse(FlagControl.isLogin);
    }

    @Test
    public void savedAccountIsListedAtNextLogin() {
        String account = newAccount();
        launchAndLogin(account);
        MCApiFactory.getMCApi().startlogin(game);
        LoginDialog dialog = loginDialog();
        ListView list = (ListView) view(dialog, "mch_lv_accounts");
        // Only the account that just logged in was saved, so the list holds exactly one entry, and
        // clicking it fills the account field.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(account, ((EditText) view(dialog, "mch_et_account")).getText().toString());
    }

    @Test
    public void facebookLoginReachesGamePage() {
        launchAndAgree();
        view(loginDialog(), "mch_btn_fblogin").performClick();
        // The Facebook button starts MCHThirdLoginActivity, but Robolectric only records the
        // intent, so the test builds that activity itself from it.
        Intent third = shadowOf(game).getNextStartedActivity();
        assertEquals(MCHThirdLoginActivity.class.getName(), third.getComponent().getClassName());
        Robolectric.buildActivity(MCHThirdLoginActivity.class, third).setup();
        waitFor("facebook login", () -> LoginManager.getInstance().isLoggedIn());
        // Accounts from the Facebook login are stored with an "fb_" prefix.
        assertTrue(UserSession.getInstance().getAccount().startsWith("fb_"));
        assertEquals(GAME_URL + UserSession.getInstance().getUserId(), shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void refusingNoticeStartsNoLogin() {
        launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        view(notice, "mch_btn_refuse").performClick();
        assertFalse(notice.isShowing());
        // Refusing closes the notice and opens nothing new, so the latest dialog is still the
        // notice itself.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void jsLoginOpensLoginDialog() {
        launch();
        bridge().login();
        // The bridge's login is handled on the main looper, so the queue is drained before the
        // dialog is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(loginDialog().isShowing());
    }
}
