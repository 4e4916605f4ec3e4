/*
 * Checks the real-name certification dialog shown after login and the anti-addiction rules that
 * follow from the player's certified age. Results are read from the server's users table
 * (age_status, idcard), toasts, dialogs, the log and AntiAddictionModel's static state. idleFor
 * advances virtual time so play-time timers can fire. ADULT_ID and MINOR_ID lead to different
 * rules: the adult gets no timers, while the minor gets reminders and then a forced logout.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.dialog.realname.CertificationDialog;
import com.weldatra.paysdk.info.AntiAddictionConfig;
import com.weldatra.paysdk.manager.AntiAddictionModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Real-name certification and anti-addiction after login. */
public class RealNameTest extends AppTestBase {

    private Dialog certificationAfterLogin() {
        launchAndLogin(newAccount());
        // The dialog appears only after the login's follow-up answer, so the test polls for it.
        waitFor("certification dialog", () -> ShadowDialog.getLatestDialog() instanceof CertificationDialog);
        return ShadowDialog.getLatestDialog();
    }

    private void submit(Dialog dialog, String name, String idCard) {
        ((EditText) view(dialog, "mch_edt_name")).setText(name);
        ((EditText) view(dialog, "mch_edt_idcard")).setText(idCard);
        view(dialog, "mch_btn_ok").performClick();
        // Idles 600 ms so the submit's follow-up work on the main looper runs before the caller
        // checks the outcome.
        idleFor(Duration.ofMillis(600));
    }

    @Test
    public void newPlayerCertifiesAfterLogin() throws Exception {
        Dialog dialog = certificationAfterLogin();
        assertTrue(dialog.isShowing());
        submit(dialog, "张三", ADULT_ID);
        waitFor("certified", () -> !dialog.isShowing());
        JSONObject user = serverItem("users", "account", game.getSharedPreferences("userInfo", 0).getString("account", ""));
        // A valid adult ID gives age_status "2" on the server, and the dialog closes on success.
        assertEquals("2", user.getString("age_status"));
        assertEquals(ADULT_ID, user.getString("idcard"));
        // the id card and name reach the server, not the log
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(ADULT_ID) || l.msg.contains("张三")));
    }

    @Test
    public void malformedIdCardOrNameIsRefusedAndNotSent() throws Exception {
        Dialog dialog = certificationAfterLogin();
        // Each invalid entry is refused locally with a toast while the dialog stays up: a 17-digit
        // number, a name in Latin letters, then an 18-digit number that still fails the check.
        submit(dialog, "张三", "11010119900101123");
        assertEquals("证件号码错误", ShadowToast.getTextOfLatestToast());
        submit(dialog, "Zhang", ADULT_ID);
        assertEquals("姓名格式错误", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "110101199013011234");
        assertEquals("证件号码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        JSONObject user = serverItem("users", "account", game.getSharedPreferences("userInfo", 0).getString("account", ""));
        // age_status stays "0" because none of the three entries was sent.
        assertEquals("0", user.getString("age_status"));
    }

    @Test
    public void minorIsRemindedThenForcedToLogOut() throws Exception {
        launchAndLoginCertified(MINOR_ID);
        List<String> announced = new ArrayList<>();
        MCApiFactory.getMCApi().setAnnounceTimeCallBack(announced::add);
        // Timers exist only once the anti-addiction answer is handled, so the test waits for
        // playTimeTracker before moving the clock.
        waitFor("anti-addiction timers", () -> AntiAddictionModel.playTimeTracker != null);
        // After 31 minutes the first announcement "1" fires with one toast. Each further 30
        // minutes adds the next number, and the third brings the logout dialog.
        idleFor(Duration.ofMinutes(31));
        assertEquals("[1]", announced.toString());
        assertEquals(1, ShadowToast.shownToastCount());
        idleFor(Duration.ofMinutes(30));
        assertEquals("[1, 2]", announced.toString());
        idleFor(Duration.ofMinutes(30));
        assertEquals("[1, 2, 3]", announced.toString());
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) view(logout, "mch_tv_content")).getText().toString().contains("请下线休息"));
        // Confirming logs the player out through the game's logout callback, reopens the login
        // dialog and marks the user offline.
        view(logout, "mch_btn_confirm").performClick();
        assertTrue(logged("sdk注销回调：注销成功"));
        assertTrue(loginDialog().isShowing());
        assertFalse(Constant.userIsOnLine);
    }

    @Test
    public void minorCertifyingInTheDialogIsRemindedOnce() {
        Dialog dialog = certificationAfterLogin();
        List<String> announced = new ArrayList<>();
        MCApiFactory.getMCApi().setAnnounceTimeCallBack(announced::add);
        submit(dialog, "张三", MINOR_ID);
        // The log line with status 3 is the sign that certifying the minor in the dialog has set
        // up the timers.
        waitFor("minor's timers", () -> ShadowLog.getLogsForTag("AntiAddictionModel").stream()
                .anyMatch(item -> item.msg.contains("玩家认证状态为:3")));
        assertFalse(dialog.isShowing());
        idleFor(Duration.ofMinutes(31));
        // Within 31 minutes there is exactly one announcement, the same first reminder a minor
        // certified before login gets.
        assertEquals("[1]", announced.toString());
    }

    @Test
    public void timeLimitModeWithNoTimeLeftShowsExitNotice() throws Exception {
        launchAndLoginCertified(MINOR_ID);
        // Switch and mode on, auth status 3 and remind_time 0 leave no play time, so handling this
        // config must add the "MCRealNameDialog" fragment.
        JSONObject config = new JSONObject().put("anti_addiction_switch", "1").put("anti_addiction_mode", "1")
                .put("auth_status", 3).put("real_name_flag", 1).put("remind_time", 0);
        AntiAddictionModel.getInstance().handleAntiAddictionInfo(AntiAddictionConfig.parse(config));
        // The fragment is added through the main looper, so the queue is drained before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(game.getFragmentManager().findFragmentByTag("MCRealNameDialog"));
    }

    @Test
    public void certifiedAdultGetsNoDialogAndNoTimers() throws Exception {
        launchAndLoginCertified(ADULT_ID);
        waitFor("anti-addiction answer", () -> Constant.userIsOnLine);
        // For a certified adult, going online shows the anti-addiction answer has arrived, and
        // neither a certification dialog nor a play-time tracker follows.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CertificationDialog);
        assertNull(AntiAddictionModel.playTimeTracker);
    }
}
