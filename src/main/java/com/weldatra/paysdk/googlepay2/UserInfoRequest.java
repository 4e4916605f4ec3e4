/*
 * Fetches user info with parameters that are already signed. On code 200 it parses the data into a
 * UserLogin, copies it into the shared session through LoginManager.updateSession, and only then
 * sends SUCCESS.
 */
package com.weldatra.paysdk.googlepay2;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.info.UserLogin;
import com.weldatra.paysdk.manager.LoginManager;
import com.weldatra.paysdk.manager.UserSession;

import org.json.JSONObject;

/**
 * 用户信息请求（参数已由UserInfoProcess签名），成功时先刷新会话
 */
public class UserInfoRequest {

    public static final int SUCCESS = 67;  // obj为刷新后的ChannelAndGameInfo
    public static final int FAILURE = 38;  // obj为String

    private final Handler handler;

    public UserInfoRequest(Handler handler) {
        this.handler = handler;
    }

    public void post(String url, RequestParams params) {
        // A null params object is answered with FAILURE without any network call, and that result
        // still goes through the handler like the others.
        if (params == null) {
            handler.obtainMessage(FAILURE, "参数异常").sendToTarget();
            return;
        }
        SdkRequest.send(url, params, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    LoginManager.getInstance().updateSession(UserLogin.parse((JSONObject) data));
                    // The object sent is the UserSession field itself, so the receiver sees the
                    // values that updateSession has just written.
                    handler.obtainMessage(SUCCESS, UserSession.getInstance().session).sendToTarget();
                } else {
                    handler.obtainMessage(FAILURE, msg).sendToTarget();
                }
            }
        });
    }
}
