/*
 * Sends POST requests to the SDK server and reduces each reply to a code, a message and a data
 * value for a Callback. params signs a key-value map through RequestSigner and sets it as the
 * request body, and post combines that with send. All requests share one static HttpUtils
 * instance, and callers learn the result only through the callback.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.net.RequestSigner;
import com.weldatra.paysdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK服务端请求：签名、POST发送、解析 {"code","msg","data"}
 */
public class SdkRequest {

    private static final String TAG = "SdkRequest";
    private static final HttpUtils http = new HttpUtils();

    public interface Callback {
        /** data 为 JSONObject、JSONArray 或 null；网络或解析失败时 code 为 -1 */
        void onResult(int code, String msg, Object data);
    }

    /** 签名后的参数作为请求体 */
    public static RequestParams params(Map<String, String> map) {
        RequestParams params = new RequestParams();
        try {
            // RequestSigner escapes every character above 0x7E, so the body text is ASCII. If the
            // entity cannot be built, the error is only logged and the request goes out with no
            // body.
            params.setBodyEntity(new StringEntity(RequestSigner.sign(map)));
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "fun#params UnsupportedEncodingException:" + e);
        }
        return params;
    }

    public static void post(String url, Map<String, String> map, Callback callback) {
        Logger.d(TAG, "fun#post params:" + map);
        send(url, params(map), callback);
    }

    public static void send(String url, RequestParams params, final Callback callback) {
        Logger.d(TAG, "fun#post url " + url);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.e(TAG, "onFailure error = " + exception.getExceptionCode() + ", " + msg);
                callback.onResult(-1, "网络异常", null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject obj;
                try {
                    obj = new JSONObject(ResponseParser.parse(responseInfo));
                } catch (JSONException e) {
                    Logger.e(TAG, "解析数据异常 = " + e);
                    callback.onResult(-1, "解析数据异常", null);
                    return;
                }
                // A reply without code reads as 0, and one without msg reads as an empty string;
                // the request classes here treat any code other than 200 as a failure. Missing
                // data or a JSON null becomes a Java null.
                callback.onResult(obj.optInt("code"), obj.optString("msg"), obj.isNull("data") ? null : obj.opt("data"));
            }
        });
    }
}
