/*
 * Base class for Robolectric tests that drive the app as a player would. Before each test it makes
 * sure one SDK server process, started from stubs/server/SdkServer.java and shared by the whole
 * JVM, listens on PORT, then clears static SDK state. Helpers launch through SplashActivity, click
 * through the notice and login dialogs, and idle the main looper while server answers arrive from
 * other threads. Static helpers call the server over HTTP to register or certify accounts, read
 * its state or post signed requests, so tests can prepare data and check what the app sent.
 * Subclasses call launch or a login helper before touching game.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.weldatra.open.FlagControl;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.RoleInfo;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.dialog.LoginDialog;
import com.weldatra.paysdk.info.ChannelAndGameInfo;
import com.weldatra.paysdk.manager.LoginManager;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.net.RequestSigner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the SDK server stand-in once per JVM and drives the app from its launcher as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by the server start argument, isUp, and the post and serverState URLs.
     */
    static final int PORT = 18765;
    /**
     * ID card numbers that tests pass to certify or launchAndLoginCertified; the names say which
     * is the adult and which the minor.
     */
    static final String ADULT_ID = "110101199001011234";
    static final String MINOR_ID = "110101201501011234";
    static final String LOADING_URL = "https://h5game.example/game/loading.html";
    /**
     * Ends in user_id=, so a user id is appended to it.
     */
    static final String GAME_URL = "https://h5game.example/game/index_ad.html?user_id=";
    /**
     * Set by the first test that finds nothing listening; static, so later tests in the JVM reuse
     * it.
     */
    private static Process server;
    /**
     * Appended by newAccount and only ever increased, so names within one JVM differ.
     */
    private static int accounts;

    /**
     * Set by launch, and null until a test calls it.
     */
    protected ActivityController<FullscreenActivity> controller;
    protected FullscreenActivity game;

    @Before
    public void startServerAndResetSdk() throws Exception {
        // Synchronized on the class so concurrent tests in one JVM cannot start two servers.
        synchronized (AppTestBase.class) {
            // Any process already accepting connections on PORT counts as up, so no new server is
            // started.
            if (!isUp()) {
                // Runs the single-file Java source directly; its output and errors go to
                // target/sdkserver.log.
                server = new ProcessBuilder("java", "stubs/server/SdkServer.java", String.valueOf(PORT))
                        .redirectErrorStream(true).redirectOutput(new File("target/sdkserver.log")).start();
                // Destroys the server when the JVM exits, since no test stops it.
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                // Polls every 100 ms for up to 60 s; the assertion fails early if the process has
                // died rather than waiting the full minute.
                long end = System.currentTimeMillis() + 60_000;
                while (!isUp()) {
                    assertTrue("SdkServer did not start, see target/sdkserver.log",
                            server.isAlive() && System.currentTimeMillis() < end);
                    Thread.sleep(100);
                }
            }
        }
        // process-wide SDK state a previous test left
        MCApiFactory.getMCApi().onDestroy();
        FlagControl.isLogin = false;
        FlagControl.isFloatingOpen = false;
        Constant.userIsOnLine = false;
        Constant.showedNoteDialog = false;
        // A new ChannelAndGameInfo replaces the whole session, so no user id from an earlier login
        // survives.
        UserSession.getInstance().session = new ChannelAndGameInfo();
        FullscreenActivity.roleInfo = new RoleInfo();
        // These static billing fields are set by tests; clearing them keeps one test's purchases
        // from reaching the next.
        BillingClient.purchaseResult = null;
        BillingClient.ownedPurchases.clear();
    }

    /** Lets answers still on their way arrive in this test, not in the next one. */
    @After
    public void drainAnswers() throws InterruptedException {
        // Ten rounds of a 30 ms sleep and a main-looper idle, about 300 ms in all, let callbacks
        // from background threads run before the next test resets state.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean isUp() {
        // Any successful TCP connect counts as up; try-with-resources closes the socket at once.
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String newAccount() {
        // The nanoTime remainder below one billion differs between runs against the same server,
        // and the counter keeps calls within one run apart, e.g. player123456789_1 then
        // player123456790_2.
        return "player" + System.nanoTime() % 1_000_000_000L + "_" + (++accounts);
    }

    /** Lets the main looper run until the condition holds (server answers arrive from other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 20 s; each round idles the main looper so posted callbacks run, checks
        // the condition, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, so a timeout ends the loop here.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void idleFor(Duration duration) {
        // Advances the main looper's clock by duration and runs tasks due in that span without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static View view(Dialog dialog, String id) {
        return dialog.findViewById(id(id));
    }

    static View view(Activity activity, String id) {
        return activity.findViewById(id(id));
    }

    static int id(String name) {
        // Names are resolved in the app package's resources, which is how the mch_ ids of SDK
        // dialogs are found too; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.syvonor.h5game");
    }

    /** SplashActivity -> FullscreenActivity, as the launcher starts the app. */
    protected void launch() {
        // The splash's started intent is reused to build FullscreenActivity, so whatever it puts
        // in that intent reaches the game activity as on a device.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(FullscreenActivity.class, next).setup();
        game = controller.get();
        // Runs tasks posted during startup, so dialogs shown from posted work exist before helpers
        // look for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void launchAndAgree() {
        launch();
        // Assumes the newest dialog after launch carries mch_btn_agree; clicking it must lead to
        // the login dialog that typeLogin expects.
        view(ShadowDialog.getLatestDialog(), "mch_btn_agree").performClick();
    }

    protected LoginDialog loginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is a LoginDialog that is still showing.
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        return (LoginDialog) dialog;
    }

    protected void typeLogin(String account, String password) {
        LoginDialog dialog = loginDialog();
        ((EditText) view(dialog, "mch_et_account")).setText(account);
        ((EditText) view(dialog, "mch_et_password")).setText(password);
        view(dialog, "mch_btn_login").performClick();
    }

    /** Launches, agrees to the notice and logs in through the login dialog. */
    protected String launchAndLogin(String account) {
        launchAndAgree();
        typeLogin(account, "secret");
        // Waits for both the logged-in state and Constant.userIsOnLine, which the per-test reset
        // set to false, so a value left by an earlier test cannot satisfy the wait.
        waitFor("login and anti-addiction answer", () -> LoginManager.getInstance().isLoggedIn() && Constant.userIsOnLine);
        // Returns the session's user id, not the account name.
        return UserSession.getInstance().getUserId();
    }

    protected WebView webView() {
        LinearLayout parent = game.findViewById(R.id.fullscreen_content_controls);
        // Assumes the WebView is the first child of fullscreen_content_controls; any other first
        // child makes the cast fail.
        return (WebView) parent.getChildAt(0);
    }

    protected AndroidInterface bridge() {
        // Returns the object the app registered as the JavaScript interface named android, so
        // tests can call bridge methods as the page would.
        return (AndroidInterface) shadowOf(webView()).getJavascriptInterface("android");
    }

    /** Registers an account on the server (the app must be started); returns its user id. */
    static String register(String account) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        // The same password typeLogin sends, so the dialog can later log into this account.
        params.put("password", "secret");
        params.put("game_id", "1");
        // Uses the sdk/login path the dialog login also uses and takes user_id from the reply's
        // data object.
        return post("sdk/login", params).getJSONObject("data").getString("user_id");
    }

    /** Certifies a user on the server, as a certification made earlier. */
    static void certify(String userId, String idCard) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("game_id", "1");
        params.put("real_name", "张三");
        params.put("idcard", idCard);
        // Fails the test unless the server answers code 200.
        assertEquals(200, post("sdk/certificate", params).getInt("code"));
    }

    /** Launches, then logs in with an account certified on the server before. */
    protected String launchAndLoginCertified(String idCard) throws Exception {
        // Launch comes first because post needs the started app for signing; register and certify
        // run before the notice is accepted and the login typed, so the login finds the account
        // already certified.
        launch();
        String account = newAccount();
        certify(register(account), idCard);
        view(ShadowDialog.getLatestDialog(), "mch_btn_agree").performClick();
        typeLogin(account, "secret");
        waitFor("login and anti-addiction answer", () -> LoginManager.getInstance().isLoggedIn() && Constant.userIsOnLine);
        // Returns the account name, unlike launchAndLogin, which returns the user id.
        return account;
    }

    /** A signed request to the SDK server, as the SDK sends it (needs the app started for the access key). */
    static JSONObject post(String path, Map<String, String> params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + path).openConnection();
        // With doOutput set, writing the body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // RequestSigner.sign turns the map into the request body the SDK would send.
            out.write(RequestSigner.sign(params).getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(c));
    }

    /** The server's whole state, for assertions. */
    static String serverState() throws Exception {
        // A plain GET of /state; each caller parses the returned JSON text.
        return read((HttpURLConnection) new URL("http://localhost:" + PORT + "/state").openConnection());
    }

    /** The item of the server's state list {@code list} whose {@code key} is {@code value}, or null. */
    static JSONObject serverItem(String list, String key, String value) throws Exception {
        JSONArray items = new JSONObject(serverState()).getJSONObject("data").getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            // optString gives an empty string for a missing key, so items lacking key never match
            // a non-empty value; the first match is returned.
            if (value.equals(items.getJSONObject(i).optString(key))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean logged(String message) {
        // Only messages logged under tag H5Game are searched, and the text must match exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("H5Game")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static String read(HttpURLConnection c) throws Exception {
        // getInputStream throws for an HTTP error status, so a failed reply surfaces as an
        // exception rather than a body.
        try (InputStream in = c.getInputStream()) {
            // Reads to the end of the stream and decodes the whole body as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
