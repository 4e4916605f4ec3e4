/*
 * Calls SDK requests and helpers directly, without their screens, after a launch and usually a
 * login. Request classes report through an Android Handler. The test's handler copies each Message
 * into a list, and next() waits for the oldest one and removes it, so replies are consumed in
 * arrival order. Each test then checks the message's what code and payload against the server's
 * data or fixed values.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.activity.MCHWebviewActivity;
import com.weldatra.paysdk.analytics.AnalyticsDispatcher;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.googlepay2.GamePacksListRequest;
import com.weldatra.paysdk.googlepay2.OverseaHelperData;
import com.weldatra.paysdk.googlepay2.OverseaHelperRequest;
import com.weldatra.paysdk.info.GamePacksResult;
import com.weldatra.paysdk.info.GiftPack;
import com.weldatra.paysdk.manager.ListInfo;
import com.weldatra.paysdk.net.RequestSigner;
import com.weldatra.paysdk.net.process.JfPtbProcess;
import com.weldatra.paysdk.net.process.MsgTzProcess;
import com.weldatra.paysdk.utils.AppInfoUtil;
import com.weldatra.paysdk.utils.UrlLauncher;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** SDK calls without a screen, each as a caller makes it after a login. */
public class SdkCallsTest extends AppTestBase {

    /**
     * JUnit creates a new instance for each test, so this list never carries messages from one
     * test into another.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the Looper recycles the original once handleMessage
            // returns.
            messages.add(Message.obtain(msg));
        }
    };

    private Message next() {
        waitFor("handler message", () -> !messages.isEmpty());
        // Taking from the front keeps replies in order when one test sends several requests.
        return messages.remove(0);
    }

    @Test
    public void giftPacksAreParsedWithTheirDates() throws Exception {
        String userId = launchAndLogin(newAccount());
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("game_id", "1");
        RequestParams params = new RequestParams();
        // The request body is the signed form of the map, sent as a string entity.
        params.setBodyEntity(new StringEntity(RequestSigner.sign(map)));
        new GamePacksListRequest(handler).postGamePacksList(ApiUrls.urls.getGiftListUrl(), params);
        Message msg = next();
        assertEquals(36, msg.what);
        List<GiftPack> packs = ((GamePacksResult) msg.obj).getGiftPacks();
        JSONObject first = serverItem("gifts", "gift_id", packs.get(0).getGiftId());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Server times are Unix seconds, multiplied by 1000 for Date and shown as yyyy-MM-dd.
        // start_time is read as a number and end_time as a string, and both must come out
        // formatted.
        assertEquals(day.format(new Date(first.getLong("start_time") * 1000)), packs.get(0).getStartTime());
        assertEquals(day.format(new Date(Long.parseLong(first.getString("end_time")) * 1000)), packs.get(0).getEndTime());
        assertEquals(first.getString("giftbag_name"), packs.get(0).getGiftName());
        // The last pack's end time stays "0" instead of being formatted as a date.
        assertEquals("0", packs.get(packs.size() - 1).getEndTime());
    }

    @Test
    public void helperContactsArrive() {
        launchAndLogin(newAccount());
        new OverseaHelperRequest(handler).requestHelperInfo();
        Message msg = next();
        assertEquals(592, msg.what);
        // The helper data must carry a Facebook page URL that is a web link.
        assertTrue(((OverseaHelperData) msg.obj).getFbUrl().startsWith("http"));
    }

    @Test
    public void pointsExchangeChangesBalanceAndBadAmountIsRefused() throws Exception {
        String userId = launchAndLogin(newAccount());
        JfPtbProcess exchange = new JfPtbProcess();
        // 70 left after exchanging 30 means the new account held 100 points, and ptb rises by the
        // same 30.
        exchange.setNum("30");
        exchange.postJfPtb(handler);
        Message msg = next();
        assertEquals(112, msg.what);
        assertEquals("兑换成功，剩余积分70", msg.obj);
        assertEquals(30, serverItem("users", "user_id", userId).getInt("ptb"));
        // A negative amount and one above the balance (500 > 70) both fail with code 113, and the
        // final check shows neither changed the points.
        exchange.setNum("-5");
        exchange.postJfPtb(handler);
        assertEquals(113, next().what);
        exchange.setNum("500");
        exchange.postJfPtb(handler);
        assertEquals(113, next().what);
        assertEquals(70, serverItem("users", "user_id", userId).getInt("points"));
    }

    @Test
    public void messagesPageOneArrives() {
        launchAndLogin(newAccount());
        new MsgTzProcess().postMsgList(handler);
        Message msg = next();
        assertEquals(114, msg.what);
        ListInfo list = (ListInfo) msg.obj;
        // A new account's first page of messages holds exactly one entry with a non-empty title.
        assertEquals(1, list.getItems().size());
        assertTrue(list.getItems().get(0).getTitle().length() > 0);
    }

    @Test
    public void openWebViewShowsThePage() {
        launch();
        // openWebView starts MCHWebviewActivity. The test builds it from the recorded intent and
        // checks that its web view loaded the same URL.
        UrlLauncher.openWebView(game, "https://h5game.example/help");
        Intent intent = shadowOf(game).getNextStartedActivity();
        MCHWebviewActivity page = Robolectric.buildActivity(MCHWebviewActivity.class, intent).setup().get();
        WebView web = (WebView) view(page, "mch_webview");
        assertEquals("https://h5game.example/help", shadowOf(web).getLastLoadedUrl());
        // The app channel reads as "0" here.
        assertEquals("0", AppInfoUtil.getAppChannel());
    }

    @Test
    public void achievementIsLoggedOnce() {
        launch();
        String name = AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT;
        int before = Collections.frequency(AppEventsLogger.getLoggedEvents(), name);
        // Two calls must log the event only once, and counting before and after keeps events
        // logged earlier in the run out of the sum.
        AnalyticsDispatcher.Companion.getInstance().logAchievement();
        AnalyticsDispatcher.Companion.getInstance().logAchievement();
        assertEquals(before + 1, Collections.frequency(AppEventsLogger.getLoggedEvents(), name));
    }
}
