/*
 * Reports a talking code with its type, plus the user and game ids, to the server. The values come
 * from the setters and are read when post runs. The reply is only logged and no caller is
 * notified.
 */
package com.weldatra.paysdk.net.process;

import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报Talking_Code（结果只记日志）
 */
public class TalkingCodeRequest {

    /**
     * type defaults to 0 and talkingCode to null until the setters run; post sends type as a
     * decimal string.
     */
    private int type;
    private String talkingCode;

    public void setType(int type) {
        this.type = type;
    }

    public void setTalkingCode(String talkingCode) {
        this.talkingCode = talkingCode;
    }

    public void post() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        map.put("type", String.valueOf(type));
        map.put("talking_code", talkingCode);
        SdkRequest.post(ApiUrls.urls.getTalkingCodeUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // Only code and message are logged; the reply data is dropped.
                Logger.info("TalkingCodeRequest", "上报Talking_Code：code=" + code + " msg=" + msg);
            }
        });
    }
}
