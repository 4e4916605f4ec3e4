/*
 * Posts the user id, game id and the type chosen by setType to the anti-addiction endpoint. Any
 * reply with code 200 is parsed into an AntiAddictionConfig and queued to the caller's Handler as
 * message 96. Any other reply queues the server message as 97, so handling happens on the
 * Handler's thread.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.info.AntiAddictionConfig;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 防沉迷信息：96 成功（AntiAddictionConfig），97 失败（String）
 */
public class AntiAddictionRequest {

    /**
     * Defaults to 0 when setType is never called, and post reads it at call time; it is sent as a
     * decimal string, e.g. 2 becomes "2".
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void post(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        map.put("type", String.valueOf(type));
        SdkRequest.post(ApiUrls.urls.getAntiAddictionUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    // data is cast to JSONObject only on the success branch, and parsing happens
                    // before the message is queued, so the handler gets a ready config object.
                    handler.obtainMessage(96, AntiAddictionConfig.parse((JSONObject) data)).sendToTarget();
                } else {
                    handler.obtainMessage(97, msg).sendToTarget();
                }
            }
        });
    }
}
