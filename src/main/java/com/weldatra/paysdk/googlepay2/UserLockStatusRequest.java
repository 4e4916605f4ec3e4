/*
 * Checks connectivity, then posts a lock-status request with xUtils and reports the result to the
 * caller's Handler. On code 200 or 1, the data object's real_pay_status and real_pay_msg are
 * copied into a PayResult and sent as message what 340. Every failure sends what 341 with a String
 * reason: no network, empty url, null params, a transport error, another code or a bad body.
 */
package com.weldatra.paysdk.googlepay2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import com.weldatra.paysdk.manager.PayResult;
import com.weldatra.paysdk.http.ResponseParser;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁号的http请求
 */
public class UserLockStatusRequest {
	HttpUtils http = new HttpUtils();
	// 获取传递过来的handler
	Handler handler;

	public UserLockStatusRequest(Handler handler) {
		if (handler != null) {
			this.handler = handler;
		}
	}

	// handler 消息转发
	private void sendToHandler(int what, Object info) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = info;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	public void postUserLockStatus(String url, RequestParams params,
			Context context) {
		// Connectivity is checked before url and params, so an offline device reports a network
		// error even when the input is also invalid.
		if (!NetworkUtils.getInstance().isNetworkConnected(context)) {
			sendToHandler(341, "网络异常");
			return;
		}
		// 判断服务端的地址是否有值
		if (TextUtils.isEmpty(url) || params == null) {
			Logger.log("UserLockStatusRequest", "fun#post url is null add params is null");
			// 当url地址传递错误或者为空的时候，回调告诉调用者失败
			sendToHandler(341, "参数异常");
		} else {
			Logger.log("UserLockStatusRequest", "fun#post url " + url);
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						/**
						 * 请求失败
						 */
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							Logger.log("UserLockStatusRequest", "fun#" + "onFailure error = "
									+ exception.getExceptionCode());
							Logger.log("UserLockStatusRequest", "onFailure" + msg);
							sendToHandler(341, "网络异常");
						}

						/**
						 * 请求成功
						 */
						@Override
						public void onSuccess(ResponseInfo<String> respInfo) {
							String msg = ResponseParser.parse(respInfo);
							PayResult info = new PayResult();
							try {
								JSONObject obj = new JSONObject(msg);
								int code = obj.optInt("code");
								if (code == 200 || code == 1) {
									// code 为 200 或 1 都视为成功
									int state = obj.getJSONObject("data")
											.getInt("real_pay_status");
									String realPayMsg = obj.getJSONObject("data")
											.getString("real_pay_msg");
									// The PayResult code holds the server's real_pay_status, not
									// the response code.
									info.setCode(state);
									info.setMessage(realPayMsg);
									sendToHandler(340, info);
								} else {
									// Unlike the gift-pack request, an empty msg is passed on
									// as-is, so what 341 can carry an empty string.
									String errorMsg = obj.optString("msg");
									Logger.log("UserLockStatusRequest", "msg:" + errorMsg);
									sendToHandler(341, errorMsg);
								}

							} catch(JSONException e){
								sendToHandler(341, "解析参数异常");
								Logger.log("UserLockStatusRequest", "fun#" + "post JSONException:" + e);
							}catch (Exception e) {

								// Non-JSON exceptions are reported with the same text as a
								// transport failure and are not logged.
								sendToHandler(341, "网络异常");
							}
						}
					});
		}
	}
}
