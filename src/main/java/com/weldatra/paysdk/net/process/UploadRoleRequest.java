/*
 * Uploads the game role set by setRoleInfo. execute copies the user and game ids and seven role
 * fields into a form and posts it. A 200 reply queues message 102 with no object and any other
 * reply queues the server message as 103.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.weldatra.open.RoleInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传角色：102 成功，103 失败（String）
 */
public class UploadRoleRequest {

    /**
     * Must be set before execute, since every role field is read from it there.
     */
    private RoleInfo roleInfo;

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void execute(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        map.put("server_id", roleInfo.getServerId());
        map.put("server_name", roleInfo.getServerName());
        map.put("role_id", roleInfo.getRoleId());
        map.put("role_name", roleInfo.getRoleName());
        map.put("role_level", roleInfo.getRoleLevel());
        // The form key is combat while the value comes from getRoleCombat, so renaming either side
        // changes what the server receives.
        map.put("combat", roleInfo.getRoleCombat());
        map.put("player_reserve", roleInfo.getPlayerReserve());
        SdkRequest.post(ApiUrls.urls.getUploadRoleUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    // Success carries no object, so a handler for 102 must not expect msg.obj.
                    handler.obtainMessage(102).sendToTarget();
                } else {
                    handler.obtainMessage(103, msg).sendToTarget();
                }
            }
        });
    }
}
