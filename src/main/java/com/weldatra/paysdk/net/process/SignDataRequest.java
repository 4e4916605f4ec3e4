/*
 * Fetches sign-in data for the current user and game. A 200 reply is turned by parse into a
 * ConfigInfo and queued to the Handler as message 372; any other reply queues the server message
 * as 373.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.manager.ConfigInfo;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 每日签到：372 成功（ConfigInfo：累计签到天数，本周一至周日的签到情况），373 失败（String）
 */
public class SignDataRequest {

    public void request(final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        SdkRequest.post(ApiUrls.urls.getSignDataUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    handler.obtainMessage(372, parse((JSONObject) data)).sendToTarget();
                } else {
                    handler.obtainMessage(373, msg).sendToTarget();
                }
            }
        });
    }

    /**
     * Copies the seven integers optionA to optionG from the nested switches object into a
     * SwitchConfig and the top-level level into ConfigInfo; optInt yields 0 for a missing or
     * non-numeric key, so {"level":3,"switches":{"optionA":1}} gives level 3, optionA 1 and the
     * other six options 0.
     */
    private ConfigInfo parse(JSONObject data) {
        JSONObject obj = data.optJSONObject("switches");
        ConfigInfo.SwitchConfig switches = new ConfigInfo.SwitchConfig();
        switches.setOptionA(obj.optInt("optionA"));
        switches.setOptionB(obj.optInt("optionB"));
        switches.setOptionC(obj.optInt("optionC"));
        switches.setOptionD(obj.optInt("optionD"));
        switches.setOptionE(obj.optInt("optionE"));
        switches.setOptionF(obj.optInt("optionF"));
        switches.setOptionG(obj.optInt("optionG"));
        ConfigInfo info = new ConfigInfo();
        info.setLevel(data.optInt("level"));
        info.setSwitches(switches);
        return info;
    }
}
