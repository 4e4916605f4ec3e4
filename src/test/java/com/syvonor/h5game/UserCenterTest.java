/*
 * Drives the SDK's in-game screens under Robolectric: each test starts the game activity through
 * the base class, usually logs in a new account, and then works through the floating button, the
 * user center, the real-name page, the logout and exit dialogs, and the game's lifecycle. A click
 * that starts an activity only records the intent here, so the tests read it with
 * getNextStartedActivity() and build the next activity from it themselves. Dialog views are
 * reached through the fragment manager by tag. The main looper is idled, or waitFor polls, before
 * a check, so that posted or asynchronous work has finished. Results are checked through on-screen
 * text, the SDK LoginManager's login state and the strings passed to logged().
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCHToCertificateActivity;
import com.weldatra.paysdk.activity.MCHUserCenterActivity;
import com.weldatra.paysdk.manager.AntiAddictionModel;
import com.weldatra.paysdk.manager.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Floating button, user center, real-name page, logout, exit dialog, lifecycle. */
public class UserCenterTest extends AppTestBase {

    /**
     * Looks only at the direct children of the game window's decor view and returns the first
     * Button it finds. It gives null when there is none, which the logout test uses to check that
     * the button was removed.
     */
    private Button floatingButton() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Button) {
                return (Button) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Clicking only records a start intent, so the user center is built from that intent and taken
     * through create, start and resume by setup(). The floating button must already be on screen,
     * because a null from floatingButton() would throw here.
     */
    private MCHUserCenterActivity openUserCenter() {
        floatingButton().performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(MCHUserCenterActivity.class, next).setup().get();
    }

    /**
     * Both the fragment with this tag and its Dialog must already exist, or this throws a
     * NullPointerException. That is why callers idle the main looper or waitFor the fragment
     * before calling it.
     */
    private static View dialogView(Activity activity, String tag, String id) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(id(id));
    }

    @Test
    public void floatingButtonOpensUserCenterWithAccountAndSignDialog() {
        String account = newAccount();
        launchAndLogin(account);
        MCHUserCenterActivity center = openUserCenter();
        assertEquals(account, ((TextView) view(center, "mch_tv_account")).getText().toString());
        // The sign dialog arrives asynchronously, so the test polls for its fragment and then
        // idles the looper so pending posts run before the day count is read.
        waitFor("sign dialog", () -> center.getFragmentManager().findFragmentByTag("MCSignDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已签到 1 天", ((TextView) dialogView(center, "MCSignDialog", "mch_tv_sign_days")).getText().toString());
    }

    @Test
    public void realNamePageCertifiesThenShowsMaskedIdCard() {
        launchAndLogin(newAccount());
        MCHUserCenterActivity center = openUserCenter();
        view(center, "mch_btn_realname").performClick();
        // The real-name button finishes the user center. The certificate page is therefore built
        // from the intent the center recorded, not reached through the center.
        assertTrue(center.isFinishing());
        MCHToCertificateActivity page = Robolectric.buildActivity(MCHToCertificateActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        ((EditText) view(page, "mch_et_toCertificate_name")).setText("张三");
        ((EditText) view(page, "mch_et_toCertificate_card")).setText(ADULT_ID);
        view(page, "mch_attestation_button").performClick();
        waitFor("certified page", () -> view(page, "mch_certificate_id_card") != null);
        // Expects the number to be masked: only its first and last characters are kept, with 16
        // asterisks between them, 18 characters in all.
        assertEquals("1****************4", ((TextView) view(page, "mch_certificate_id_card")).getText().toString());
        assertEquals("张三", ((TextView) view(page, "mch_certificate_real_name")).getText().toString());
        assertTrue(logged("sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：1990-01-01"));
        // The personal-center button on the certified page goes back by starting the user center
        // again, which the test checks through the class name in the recorded intent.
        view(page, "mch_attestation_button_person").performClick();
        assertEquals(MCHUserCenterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutCancelKeepsSessionAndConfirmShowsLoginAgain() {
        launchAndLogin(newAccount());
        MCHUserCenterActivity center = openUserCenter();
        // Idling lets the fragment transaction commit, so that dialogView can find
        // "SdkLogoutDialog" by its tag.
        view(center, "mch_btn_logout").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(center, "SdkLogoutDialog", "mch_btn_logout_cancel").performClick();
        // This is the SDK's LoginManager, not the Facebook one; after cancel the session must
        // still be active.
        assertTrue(LoginManager.getInstance().isLoggedIn());

        // The confirm path opens the same dialog a second time.
        view(center, "mch_btn_logout").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(center, "SdkLogoutDialog", "mch_btn_logout_confirm").performClick();
        assertTrue(logged("sdk注销回调：注销成功"));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(center.isFinishing());
        // Once logged out, the floating button must be gone from the decor view, so
        // floatingButton() gives null.
        assertNull(floatingButton());
        assertTrue(loginDialog().isShowing());
    }

    @Test
    public void backKeyExitDialogAnswersCancelAndConfirm() {
        launch();
        // The back key is sent straight to the game's onKeyDown. The exit dialog it shows is then
        // picked up with ShadowDialog.getLatestDialog().
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view(ShadowDialog.getLatestDialog(), "mch_btn_cancel").performClick();
        // Lets any work posted by the cancel click run before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("退出回调:点击了退出程序确认弹窗中【取消】按钮"));
        // confirm ends the process in the game's own observer: answer a test observer instead
        int[] result = {-1};
        // The -1 start tells the test whether the observer ever ran, and the one-element array
        // lets the lambda write the value. Confirm is expected to answer result code 1.
        MCApiFactory.getMCApi().exitDialog(game, r -> result[0] = r.mResultCode);
        view(ShadowDialog.getLatestDialog(), "mch_btn_confirm").performClick();
        assertEquals(1, result[0]);
    }

    @Test
    public void lifecycleHidesFloatingButtonAndReleasesTimers() {
        launchAndLogin(newAccount());
        // The timers start after login, so the test waits for the tracker to exist; the later null
        // check then shows it was released, not that it was never made.
        waitFor("anti-addiction timers", () -> AntiAddictionModel.playTimeTracker != null);
        // Pause and stop hide the button as GONE but leave it in the decor view, so
        // floatingButton() still finds it; restart and resume make it visible again.
        controller.pause().stop();
        assertEquals(View.GONE, floatingButton().getVisibility());
        controller.restart().resume();
        assertEquals(View.VISIBLE, floatingButton().getVisibility());
        controller.pause().stop().destroy();
        // Destroying the game activity must clear the static playTimeTracker.
        assertNull(AntiAddictionModel.playTimeTracker);
        assertNotNull(game);
    }
}
