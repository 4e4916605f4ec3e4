/*
 * Posts parameters that are already signed through SdkRequest.send and turns the result into a
 * Handler message, so the outcome is delivered on the handler's thread.
 */
package com.weldatra.paysdk.googlepay2;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.http.SdkRequest;

/**
 * 实名认证请求（参数已由CertificateProcess签名）
 */
public class CertificateRequest {

    /**
     * The value 1409 is the same as the server code it reports. A network or parse failure arrives
     * as code -1 and, like any code other than 200 or 1409, becomes FAILURE carrying the message
     * text.
     */
    public static final int SUCCESS = 88;          // 认证成功，无obj
    public static final int FAILURE = 89;          // 认证失败，obj为String
    public static final int ALREADY_CERTIFIED = 1409;  // 已实名认证，obj为String

    private final Handler handler;

    public CertificateRequest(Handler handler) {
        this.handler = handler;
    }

    public void post(String url, RequestParams params) {
        SdkRequest.send(url, params, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else if (code == 1409) {
                    handler.obtainMessage(ALREADY_CERTIFIED, msg).sendToTarget();
                } else {
                    handler.obtainMessage(FAILURE, msg).sendToTarget();
                }
            }
        });
    }
}
