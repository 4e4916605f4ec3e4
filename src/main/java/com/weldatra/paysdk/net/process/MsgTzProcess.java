/*
 * Fetches a page of the message list. postMsgList signs the current user id, game id, page number
 * and a fixed row count of 20 with RequestSigner. It posts the result as the body to the message
 * list URL, and a MsgTzRequest built on the given Handler handles the reply. The page field starts
 * at "1" and keeps whatever setPage stored, so one instance can be reused for later pages.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.googlepay2.MsgTzRequest;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.net.RequestSigner;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MsgTzProcess {

    /**
     * Held as a string because it goes straight into the string map; "1" is sent if setPage is
     * never called.
     */
    private String page = "1";

    public void postMsgList(Handler handler) {
        String tag = "MsgTZProcess";
        if (handler == null) {
            Logger.e(tag,"fun#post handler is null");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        map.put("p", page);
        // The row count is fixed here, not settable; with page "3" the request carries p=3 and
        // row=20.
        map.put("row", "20");

        String sign = RequestSigner.sign(map);
        if (!TextUtils.isEmpty(sign)) {
            RequestParams params = new RequestParams();
            Logger.d(tag,"fun#post postSign:"+map.toString());
            try {
                params.setBodyEntity(new StringEntity(sign));
            } catch (UnsupportedEncodingException e) {
                params = null;
                Logger.e(tag,"fun#post UnsupportedEncodingException:"+e);
            }
            if (params != null) {
                new MsgTzRequest(handler).post(ApiUrls.urls.getMsgListUrl(), params);
            } else {
                Logger.e(tag,"fun#post RequestParams is null");
            }
        } else {
            Logger.e(tag,"fun#post param is null");
        }

    }

    /**
     * Takes effect on the next postMsgList call and persists for every call after it.
     */
    public void setPage(String page) {
        this.page = page;
    }
}
