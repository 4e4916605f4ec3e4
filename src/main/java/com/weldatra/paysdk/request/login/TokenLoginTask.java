/*
 * Logs in with a third-party token. The token and login type come from the setters and are posted
 * with the game id from GameSession. A 200 reply is parsed into UserLogin and queued to the
 * Handler as message 258; any other reply queues the server message as 259.
 */
package com.weldatra.paysdk.request.login;

import android.content.Context;
import android.os.Handler;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.info.UserLogin;
import com.weldatra.paysdk.manager.GameSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方token登录：258 成功（UserLogin），259 失败（String）
 */
public class TokenLoginTask {

    /**
     * loginType defaults to 0 and is sent as its decimal string; token stays null until setToken
     * runs.
     */
    private int loginType;
    private String token;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores nothing, so request behaves the same whether or not this was called.
     */
    public void setContext(Context context) {
        // 游戏参数取自GameSession，context不需保存
    }

    public void request(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("login_type", String.valueOf(loginType));
        map.put("game_id", GameSession.getInstance().getGameId());
        SdkRequest.post(ApiUrls.urls.getTokenLoginUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    handler.obtainMessage(258, UserLogin.parse((JSONObject) data)).sendToTarget();
                } else {
                    handler.obtainMessage(259, msg).sendToTarget();
                }
            }
        });
    }
}
