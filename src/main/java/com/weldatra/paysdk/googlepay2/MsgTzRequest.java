/*
 * Posts parameters that are already signed. On code 200 it converts the returned JSON array into a
 * ListInfo and passes that to the Handler as SUCCESS; any other code sends the message text as
 * FAILURE.
 */
package com.weldatra.paysdk.googlepay2;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.manager.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表请求（参数已由MsgTzProcess签名）
 */
public class MsgTzRequest {

    public static final int SUCCESS = 114;  // obj为ListInfo
    public static final int FAILURE = 115;  // obj为String

    private final Handler handler;

    public MsgTzRequest(Handler handler) {
        this.handler = handler;
    }

    public void post(String url, RequestParams params) {
        SdkRequest.send(url, params, new SdkRequest.Callback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                if (code == 200) {
                    // SdkRequest hands over whatever the data field held, and on success this
                    // branch treats it as a JSON array.
                    handler.obtainMessage(SUCCESS, parse((JSONArray) data)).sendToTarget();
                } else {
                    handler.obtainMessage(FAILURE, msg).sendToTarget();
                }
            }
        });
    }

    /**
     * Keeps the array's order and makes one ListItem per element. Missing title or content keys
     * become empty strings through optString, and an empty array yields a ListInfo with an empty
     * list.
     */
    private ListInfo parse(JSONArray array) {
        List<ListInfo.ListItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            ListInfo.ListItem item = new ListInfo.ListItem();
            item.setTitle(obj.optString("title"));
            item.setContent(obj.optString("content"));
            items.add(item);
        }
        ListInfo info = new ListInfo();
        info.setItems(items);
        return info;
    }
}
