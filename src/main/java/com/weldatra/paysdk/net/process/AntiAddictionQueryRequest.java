/*
 * Posts the logged-in user id and the game id to the anti-addiction query endpoint and only writes
 * the reply's code, message and data to the log, so no caller learns the result.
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
 * 重新查询认证状态（结果只记日志）
 */
public class AntiAddictionQueryRequest {

    public void post() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        SdkRequest.post(ApiUrls.urls.getAntiAddictionQueryUrl(), map, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // Every reply, success or not, ends here; data is joined in by string
                // concatenation, so a null payload logs as null.
                Logger.info("AntiAddictionQueryRequest", "查询认证状态：code=" + code + " msg=" + msg + " data=" + data);
            }
        });
    }
}
