/*
 * Posts a gift-pack list request with xUtils HttpUtils and reports the outcome to the caller's
 * Handler. A response with code 200 is turned into a GamePacksResult carrying a GiftPack list
 * built by parseGiftPacks and sent as message what 36. Every other outcome sends what 37 with a
 * String reason: empty url, null params, a transport failure, a non-200 code or an unparsable
 * body.
 */
package com.weldatra.paysdk.googlepay2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import com.weldatra.paysdk.http.ResponseParser;
import com.weldatra.paysdk.info.GamePacksResult;
import com.weldatra.paysdk.info.GiftPack;
import com.weldatra.paysdk.utils.DateFormatUtil;
import com.weldatra.paysdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamePacksListRequest {
	HttpUtils http = new HttpUtils();
	// 获取传递过来的handler
	Handler handler;

	/**
	 * A null handler leaves the field null, so every later sendToHandler call silently drops its
	 * message.
	 */
	public GamePacksListRequest(Handler handler) {
		if (handler != null) {
			this.handler = handler;
		}
	}

	// handler 消息转发
	private void sendToHandler(int what, Object info) {
		// The obj field holds either a GamePacksResult (what 36) or a String reason (what 37), so
		// receivers must check what before casting.
		Message msg = new Message();
		msg.what = what;
		msg.obj = info;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 把data:[{} ,{}]数据转化为List<GiftPack>
	 */
	protected List<GiftPack> parseGiftPacks(JSONObject obj) {

		// A null input gives null, not an empty list.
		if (obj == null) {
			return null;
		}

		List<GiftPack> list = new ArrayList<>();
		try {
			// getJSONArray throws if "data" is missing or is not an array, so the catch below
			// returns an empty list.
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				GiftPack info = new GiftPack();
				JSONObject tempObj = array.getJSONObject(i);
				info.setGiftId(tempObj.optString("gift_id"));
				info.setGiftName(tempObj.optString("giftbag_name"));
				//处理vip值
				info.setVip(tempObj.optInt("vip"));
				info.setNovice(tempObj.optString("novice"));
				// A missing or non-numeric surplus becomes 0.
				info.setSurplus(tempObj.optInt("surplus",0));
				info.setDigest(tempObj.optString("digest"));

				info.setIcon(tempObj.optString("icon"));
				info.setReceived(tempObj.optString("received"));
				// Only the exact string "0" skips date formatting, and then start time stays
				// unset; a missing end_time reads as an empty string and still goes through
				// DateFormatUtil.formatDate.
				if (!tempObj.optString("end_time").equals("0")){
					info.setStartTime(DateFormatUtil.formatDate(tempObj.optString("start_time")));
					info.setEndTime(DateFormatUtil.formatDate(tempObj.optString("end_time")));
				}else {
					info.setEndTime("0");
				}
				list.add(info);
			}
		} catch (JSONException e) {
			// A malformed element ends the loop, and the packs parsed before it are still
			// returned.
			Logger.log("GamePacksListRequest",  "fun#" + "遍历数据异常 = " + e);
		}

		return list;
	}

	/**
	 * 游戏礼包
	 */
	public void postGamePacksList(String url, RequestParams params) {

		// 判断服务端的地址是否有值
		if (TextUtils.isEmpty(url) || params == null) {
			Logger.log("GamePacksListRequest", "fun#post url is null add params is null");
			// 当url地址传递错误或者为空的时候，回调告诉调用者失败
			sendToHandler(37, "参数为空");
		} else {
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						/**
						 * 请求失败
						 */
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							Logger.log("GamePacksListRequest",  "fun#" + "onFailure error = "
									+ exception.getExceptionCode());
							Logger.log("GamePacksListRequest", "onFailure" + msg);
							sendToHandler(37, "网络异常");
						}

						/**
						 * 请求成功
						 */
						@Override
						public void onSuccess(ResponseInfo<String> respInfo) {
							String msg = ResponseParser.parse(respInfo);
							GamePacksResult info = new GamePacksResult();
							try {
								JSONObject obj = new JSONObject(msg);
								// A missing or non-numeric code reads as 0, which falls into the
								// error branch.
								int code = obj.optInt("code");
								if (code == 200) {
									info.setStatus("1");
									// If "data" is absent, the result still carries status "1"
									// with an empty list.
									info.setGiftPacks(parseGiftPacks(obj));
									sendToHandler(36, info);
								} else {
									String errorMsg = obj.optString("msg");
									if (TextUtils.isEmpty(errorMsg)) {
										// An empty or missing server msg is replaced with a
										// generic server-error text, so what 37 never carries an
										// empty string from this branch.
										errorMsg = "服务器异常";
									}
									Logger.log("GamePacksListRequest",  "msg:" + errorMsg);
									sendToHandler(37, errorMsg);
								}

							} catch (Exception e) {
								// This also catches a body that is not JSON at all, so every parse
								// problem ends as what 37.
								Logger.log("GamePacksListRequest",  "fun#" + "解析数据异常 = "
										+ e);
								sendToHandler(37, "解析数据异常");
							}
						}
					});
		}
	}
}
