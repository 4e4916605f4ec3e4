/*
 * Sends Google Pay order requests to the server and turns each asynchronous xUtils callback into a
 * suspend result. sendRequest picks the endpoint by RequestType, posts through the shared
 * HttpUtils and suspends until GooglePayCallback resumes it. onFailure resumes with ErrorNet,
 * while onSuccess hands the body to parseResponse, which checks the code field and routes the data
 * to a parser for that type. Failures are never thrown to the caller: every outcome arrives as a
 * GooglePayResponse whose status tells whether data is a payload or an error message.
 */
package com.weldatra.paysdk.googlepay2

import com.lidroid.xutils.HttpUtils
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.RequestParams
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.weldatra.paysdk.config.ApiUrls
import com.weldatra.paysdk.googlepay.GoogleNotConsumeOrder
import com.weldatra.paysdk.http.ResponseParser
import com.weldatra.paysdk.utils.Logger
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

object GooglePayRequest {
    /**
     * A single HttpUtils instance is shared by every request made through this object.
     */
    private val httpUtils = HttpUtils()

    /**
     * Each value selects both the endpoint in sendRequest and the parser in parseResponse, so a
     * new value needs a branch in both.
     */
    enum class RequestType {
        Create,
        Verify,
        Consume,
        OrderInfo,
    }

    /**
     * ErrorNet comes only from onFailure. ErrorServer covers an empty or malformed body, a non-200
     * code and missing data. In both error cases data is a message string.
     */
    enum class ResultStatus {
        Success,
        ErrorNet,
        ErrorServer,
    }

    /**
     * Called only for Consume failures. Any code not listed, for example 500, gets the same text
     * as 1057, so the number itself never reaches the message.
     */
    private fun handleErrorCode(continuation: Continuation<GooglePayResponse>, code: Int) {
        val errorMsg = when (code) {
            1057 -> "服务器错误"
            1125 -> "凭证不存在"
            1130 -> "订单不存在"
            1133 -> "订单已消耗"
            else -> "服务器错误"
        }
        continuation.resumeWith(
            Result.success(
                GooglePayResponse(ResultStatus.ErrorServer, errorMsg)
            )
        )
    }

    private fun resumeWithStatus(continuation: Continuation<GooglePayResponse>, status: ResultStatus, msg: String) {
        continuation.resumeWith(Result.success(GooglePayResponse(status, msg)))
    }

    /**
     * On success, data is an ArrayList of GoogleNotConsumeOrder built from pay_order_number and
     * receipt, with missing keys becoming empty strings. Entries that are not JSON objects are
     * skipped, so the list can be empty.
     */
    private fun parseOrders(continuation: Continuation<GooglePayResponse>, data: JSONArray?) {
        if (data == null) {
            resumeWithStatus(continuation, ResultStatus.ErrorServer, "返回参数解析失败")
            return
        }
        val itemList = ArrayList<GoogleNotConsumeOrder>()
        for (i in 0..data.length()) {
            val item = data.optJSONObject(i) ?: continue
            val outTradeNo = item.optString("pay_order_number", "")
            val purchaseToken = item.optString("receipt", "")
            itemList.add(GoogleNotConsumeOrder(outTradeNo, purchaseToken))
        }
        continuation.resumeWith(
            Result.success(
                GooglePayResponse(ResultStatus.Success, itemList)
            )
        )
    }

    /**
     * Even an absent data object counts as Success, with the value false. Only first_pay exactly 1
     * yields true, so 0, 2 or a missing key all give false.
     */
    private fun parseFirstPay(continuation: Continuation<GooglePayResponse>, data: JSONObject?) {
        if (data == null) {
            continuation.resumeWith(
                Result.success(
                    GooglePayResponse(ResultStatus.Success, false)
                )
            )
            return
        }
        val firstPay = data.optInt("first_pay", 0)
        continuation.resumeWith(
            Result.success(
                GooglePayResponse(ResultStatus.Success, firstPay == 1)
            )
        )
    }

    /**
     * Create result: optString returns an empty string for a missing key, so that case is still
     * Success with "".
     */
    private fun parseOutTradeNo(continuation: Continuation<GooglePayResponse>, data: JSONObject?) {
        if (data == null) {
            resumeWithStatus(continuation, ResultStatus.ErrorServer, "返回参数解析失败")
            return
        }
        var outTradeNo = data.optString("out_trade_no")
        continuation.resumeWith(
            Result.success(
                GooglePayResponse(ResultStatus.Success, outTradeNo)
            )
        )
    }

    /**
     * Verify reads the same out_trade_no key as Create, so its data is also that string.
     */
    private fun parseTradeNo(continuation: Continuation<GooglePayResponse>, data: JSONObject?) {
        if (data == null) {
            resumeWithStatus(continuation, ResultStatus.ErrorServer, "返回参数解析失败")
            return
        }

        val tradeNo = data.optString("out_trade_no")
        continuation.resumeWith(Result.success(GooglePayResponse(ResultStatus.Success, tradeNo)))
    }

    private fun parseResponse(responseInfo: ResponseInfo<String>, type: RequestType, continuation: Continuation<GooglePayResponse>) {
        val json = ResponseParser.parse(responseInfo)
        if (json.isEmpty()) {
            resumeWithStatus(continuation, ResultStatus.ErrorServer, "解析失败")
            return
        }
        try {
            val jsonObject = JSONObject(json)
            val statusCode = jsonObject.optInt("code")
            // Any code other than 200 is an error before data is read. For example, code 1130 on
            // Create gives a message ending in 1130, while on Consume it gets the mapped text.
            if (statusCode != 200) {
                if (type == RequestType.Consume) {
                    handleErrorCode(continuation, statusCode)
                } else {
                    continuation.resumeWith(Result.success(GooglePayResponse(ResultStatus.ErrorServer, "服务器错误：$statusCode")))
                }
                return
            }

            // OrderInfo expects an array and the others expect an object. A wrong shape yields
            // null from optJSON*, which each parser handles.
            when (type) {
                RequestType.Create -> parseOutTradeNo(continuation, jsonObject.optJSONObject("data"))
                RequestType.Verify -> parseTradeNo(continuation, jsonObject.optJSONObject("data"))
                RequestType.Consume -> parseFirstPay(continuation, jsonObject.optJSONObject("data"))
                RequestType.OrderInfo -> parseOrders(continuation, jsonObject.optJSONArray("data"))
            }
        } catch (e: Exception) {
            // Reached when the body is not valid JSON. The exception message is appended to the
            // error text.
            resumeWithStatus(continuation, ResultStatus.ErrorServer, "解析失败： ${e.message}")
        }
    }

    /**
     * suspendCoroutine passes the continuation as it to the callback. The caller stays suspended
     * until xUtils invokes onFailure or onSuccess, and each of those resumes once.
     */
    suspend fun sendRequest(type: RequestType, params: RequestParams) : GooglePayResponse = suspendCoroutine {
        val url = when (type) {
            RequestType.Create -> ApiUrls.urls.createOrderUrl()
            RequestType.Verify -> ApiUrls.urls.verifyUrl()
            RequestType.Consume -> ApiUrls.urls.consumeUrl()
            RequestType.OrderInfo -> ApiUrls.urls.orderInfoUrl()
        }
        Logger.debug("GooglePayRequest", "request: $url")
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, GooglePayCallback(it, type))
    }

    /**
     * Carries the continuation and type so that the asynchronous response can be parsed for the
     * right request and resume the waiting caller.
     */
    class GooglePayCallback(private val continuation: Continuation<GooglePayResponse>, private val type: RequestType) : RequestCallBack<String>() {
        override fun onFailure(e: HttpException, msg: String?) {
            Logger.error("GooglePayRequest", "onFailure $msg, $e")
            // A null msg is interpolated as the text null.
            resumeWithStatus(continuation, ResultStatus.ErrorNet, "网络错误: $msg")
        }

        override fun onSuccess(responseInfo: ResponseInfo<String>) {
            parseResponse(responseInfo, type, continuation)
        }
    }
}
