/*
 * Logs in with an account and password set through the setters; execute sends both with the game
 * id taken from GameSession. A 200 reply is parsed into UserLogin and queued to the Handler as
 * message 1, any other reply queues the server message as 2. The constructor keeps nothing, so one
 * instance only carries the two credentials.
 */
package com.weldatra.paysdk.net.process;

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
 * 帐号密码登录：1 成功（UserLogin），2 失败（String）
 */
public class LoginProcess {

    /**
     * Both stay null until their setters run; execute copies whatever is held at call time, so the
     * setters must come first.
     */
    private String account;
    private String password;

    public LoginProcess(Context context) {
        // 游戏参数取自GameSession，context不需保存
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void execute(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("game_id", GameSession.getInstance().getGameId());
        SdkRequest.post(ApiUrls.urls.getLoginUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    // The JSON data becomes a UserLogin inside the callback, before queuing, so
                    // the handler never sees raw JSON.
                    handler.obtainMessage(1, UserLogin.parse((JSONObject) data)).sendToTarget();
                } else {
                    handler.obtainMessage(2, msg).sendToTarget();
                }
            }
        });
    }
}
