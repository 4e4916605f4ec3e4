/*
 * Fetches support contact details from the server and reports the outcome asynchronously to the
 * Handler given at construction. The request body is the signer's output for an empty map, sent
 * with GET through xUtils. The response's code and data fields are then checked. Success posts
 * message 592 with an OverseaHelperData object, and every failure goes through reportFailure,
 * which posts message 593 with a text.
 */
package com.weldatra.paysdk.googlepay2

import android.os.Handler
import com.lidroid.xutils.HttpUtils
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.RequestParams
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.weldatra.paysdk.config.ApiUrls
import com.weldatra.paysdk.net.RequestSigner
import com.weldatra.paysdk.http.ResponseParser
import com.weldatra.paysdk.utils.Logger
import org.apache.http.entity.StringEntity
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class OverseaHelperRequest(private val handler: Handler) {
    private val httpUtils = HttpUtils()

    /**
     * All failure paths funnel here. The detail is the network message, the numeric status code or
     * empty.
     */
    private fun reportFailure(msg: String) {
        // 593: helper info request failed
        val message = handler.obtainMessage(593)
        message.obj = "獲取客服信息失敗 $msg"
        handler.sendMessage(message)
    }

    fun requestHelperInfo() {
        // No parameters are added, so the body carries only what RequestSigner produces for an
        // empty map.
        val jsonStr = RequestSigner.sign(HashMap())
        val requestParams =
            try {
                val params = RequestParams()
                // The StringEntity constructor can throw UnsupportedEncodingException. In that
                // case failure is reported and requestParams is null, so no request is sent.
                params.bodyEntity = StringEntity(jsonStr)
                params
            } catch (e: UnsupportedEncodingException) {
                Logger.error("OverseaHelperRequest", "fun#post UnsupportedEncodingException: $e")
                reportFailure("")
                null
            }
        val ret = requestParams?.let {
            // GET is used, with the signed JSON attached as the body entity.
            httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ApiUrls.urls.helperInfoUrl(),
                requestParams,
                object : RequestCallBack<String>() {
                    override fun onFailure(e: HttpException, msg: String?) {
                        reportFailure(msg ?: "")
                    }

                    override fun onSuccess(responseInfo: ResponseInfo<String>) {
                        val responseJson = ResponseParser.parse(responseInfo)
                        // An empty parse result is treated as failure.
                        if (responseJson.isEmpty()) {
                            reportFailure("")
                            return
                        }
                        try {
                            val jsonObject = JSONObject(responseJson)
                            val statusCode: Int = jsonObject.optInt("code")
                            // Any code other than 200 is reported with the number as the detail,
                            // for example code 500 gives detail 500.
                            if (statusCode != 200) {
                                reportFailure(statusCode.toString())
                                return
                            }

                            val data = jsonObject.optJSONObject("data")
                            if (data == null) {
                                reportFailure("")
                                return
                            }

                            // Missing keys become empty strings, so OverseaHelperData never
                            // receives null fields.
                            val fbId = data.optString("fb", "")
                            val fbUrl = data.optString("fb_link", "")
                            val line = data.optString("line", "")
                            val wechat = data.optString("wechat", "")
                            val helperData = OverseaHelperData(fbId, fbUrl, line, wechat)
                            // 592: helper info request succeeded
                            val msg = handler.obtainMessage(592)
                            msg.obj = helperData
                            handler.sendMessage(msg)
                            // This return skips the trailing reportFailure.
                            return
                        } catch (e: Exception) {
                        }

                        // Reached only when JSON parsing threw. The exception is discarded and
                        // failure is reported with an empty detail.
                        reportFailure("")
                    }
            })
        }

        if (ret == null) {
            reportFailure("")
        }
    }
}
