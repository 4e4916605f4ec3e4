/*
 * Exercises the calls the web page makes through the bridge, and the SDK role upload beneath them.
 * Each test starts from a launched app, logged in or not. It then checks the outcome on the
 * server, in the log, in a toast or in the next started activity. Role ids get a System.nanoTime()
 * suffix, so a server lookup by role_id finds only this run's row, or null when nothing was sent.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldatra.open.MCApiFactory;
import com.weldatra.open.RoleInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The web page's android.updateRole and android.gotoWeb. */
public class JsBridgeTest extends AppTestBase {

    @Test
    public void updateRoleReachesServerAndGameHearsSuccess() throws Exception {
        String userId = launchAndLogin(newAccount());
        String roleId = "role" + System.nanoTime();
        // As the asserts below show, the 7 is stored on the server as server_id "7", the fourth
        // argument as role_name and the last as combat.
        bridge().updateRole(7, "seven", roleId, "hero", "12", "3400");
        // The upload finishes asynchronously, so the test waits for the game's callback line in
        // the log before reading the server.
        waitFor("role callback", () -> logged("sdk上传角色回调：上传角色成功"));
        JSONObject role = serverItem("roles", "role_id", roleId);
        assertEquals(userId, role.getString("user_id"));
        assertEquals("7", role.getString("server_id"));
        assertEquals("hero", role.getString("role_name"));
        assertEquals("3400", role.getString("combat"));
    }

    @Test
    public void roleWithEmptyFieldIsRefusedAndNotSent() throws Exception {
        launchAndLogin(newAccount());
        RoleInfo role = role("role" + System.nanoTime());
        role.setRoleLevel("");
        // A one-element array lets the lambda record the status, since a captured local must be
        // effectively final.
        String[] answer = {null};
        MCApiFactory.getMCApi().uploadRole(role, status -> answer[0] = status);
        // An empty level is refused locally with status "-1" and a toast naming the field, and the
        // lookup below shows no request was made.
        assertEquals("-1", answer[0]);
        assertEquals("上传角色失败！RoleLevel【角色等级】为 Null !", ShadowToast.getTextOfLatestToast());
        assertNull(serverItem("roles", "role_id", role.getRoleId()));
    }

    @Test
    public void roleBeforeLoginAnswersNotLoggedIn() throws Exception {
        launch();
        RoleInfo role = role("role" + System.nanoTime());
        String[] answer = {null};
        MCApiFactory.getMCApi().uploadRole(role, status -> answer[0] = status);
        // Without a login the status is "0" rather than the "-1" of a field check, and nothing
        // reaches the server.
        assertEquals("0", answer[0]);
        assertNull(serverItem("roles", "role_id", role.getRoleId()));
    }

    @Test
    public void gotoWebOpensTheLink() {
        launch();
        bridge().gotoWeb("https://h5game.example/news");
        // gotoWeb hands the link to the system as an ACTION_VIEW intent, which Robolectric records
        // instead of starting.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://h5game.example/news", intent.getDataString());
    }

    /**
     * Builds a role with every field filled, so a test can blank one field to hit one specific
     * check.
     */
    private static RoleInfo role(String roleId) {
        RoleInfo role = new RoleInfo();
        role.setServerId("7");
        role.setServerName("seven");
        role.setRoleId(roleId);
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setRoleCombat("3400");
        return role;
    }
}
