/*
 * Requests the current user's info. requestUserInfo signs the user id, account and game id taken
 * from the session singletons. It wraps the signed string as the request body and posts it to the
 * user info URL through a UserInfoRequest on the given Handler. Unlike the other processes, it
 * keeps no fields and builds the body before checking the handler.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.googlepay2.UserInfoRequest;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.RequestSigner;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class UserInfoProcess {

    /**
     * Reads the session values at call time, so the request reflects whichever user is set when
     * requestUserInfo runs; it returns RequestSigner's output directly.
     */
    private String buildSignedParams(){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getInstance().getUserId());
        params.put("account", UserSession.getInstance().getAccount());
        params.put("game_id", GameSession.getInstance().getGameId());

        String tag = "UserInfoProcess";
        Logger.d(tag, "fun#ptb_pay params:"+params.toString());
        return RequestSigner.sign(params);
    }

    public void requestUserInfo(Handler handler) {
        RequestParams requestParams = new RequestParams();
        try {
            // buildSignedParams runs even when handler is null, because the handler check comes
            // afterwards.
            requestParams.setBodyEntity(new StringEntity(buildSignedParams()));
        } catch (UnsupportedEncodingException e) {
            String tag = "UserInfoProcess";
            Logger.e(tag, "fun#ptb_pay UnsupportedEncodingException:"+e);
            requestParams = null;
        }

        String tag = "UserInfoProcess";
        if(handler != null) {
            UserInfoRequest request = new UserInfoRequest(handler);
            ApiUrls urls = ApiUrls.urls;
            String url = urls.getUserInfoUrl();
            request.post(url, requestParams);
            // Logs the URL after post returns, reading it again from ApiUrls.
            Logger.d(tag, urls.getUserInfoUrl());
        } else {
            Logger.e(tag,"fun#post handler is null or url is null");
        }
    }

}
