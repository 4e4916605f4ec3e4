/*
 * Refreshes the user's data from the user-center endpoint for the current user and game. On a 200
 * reply the data is parsed into UserLogin and handed to LoginManager.updateSession, and then
 * message 296 is queued. Any other reply queues the server message as 297.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.info.UserLogin;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.LoginManager;
import com.weldatra.paysdk.manager.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户中心刷新用户信息：296 成功（会话已更新），297 失败（String）
 */
public class UserInfoRequest {

    public void request(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        SdkRequest.post(ApiUrls.urls.getUserCenterUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    // The session update runs before 296 is queued, so a handler reacting to 296
                    // runs after updateSession has finished.
                    LoginManager.getInstance().updateSession(UserLogin.parse((JSONObject) data));
                    // The object is a fixed success text, not the server's message.
                    handler.obtainMessage(296, "获取用户信息成功").sendToTarget();
                } else {
                    handler.obtainMessage(297, msg).sendToTarget();
                }
            }
        });
    }
}
