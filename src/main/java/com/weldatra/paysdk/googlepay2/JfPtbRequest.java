/*
 * Posts parameters that are already signed and reports the outcome to a Handler. SUCCESS carries a
 * text built from the remaining points, and FAILURE carries the server or local error message.
 */
package com.weldatra.paysdk.googlepay2;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.http.SdkRequest;

import org.json.JSONObject;

/**
 * 积分兑换平台币请求（参数已由JfPtbProcess签名）
 */
public class JfPtbRequest {

    public static final int SUCCESS = 112;  // obj为"兑换成功，剩余积分<points>"
    public static final int FAILURE = 113;  // obj为String

    private final Handler handler;

    public JfPtbRequest(Handler handler) {
        this.handler = handler;
    }

    public void post(String url, RequestParams params) {
        SdkRequest.send(url, params, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    // optInt yields 0 when points is missing or not numeric. So data {"points":30}
                    // produces 兑换成功，剩余积分30, and a reply without the key produces the same text
                    // ending in 0.
                    int points = ((JSONObject) data).optInt("points");
                    handler.obtainMessage(SUCCESS, "兑换成功，剩余积分" + points).sendToTarget();
                } else {
                    handler.obtainMessage(FAILURE, msg).sendToTarget();
                }
            }
        });
    }
}
