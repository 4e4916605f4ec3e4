/*
 * Queries order information for one user by signing a single user_id parameter and posting it
 * through GooglePayRequest as an OrderInfo request, returning its GooglePayResponse.
 */
package com.weldatra.paysdk.net.process

import com.lidroid.xutils.http.RequestParams
import com.weldatra.paysdk.googlepay2.GooglePayRequest
import com.weldatra.paysdk.googlepay2.GooglePayResponse
import com.weldatra.paysdk.net.RequestSigner
import com.weldatra.paysdk.utils.Logger
import org.apache.http.entity.StringEntity
import java.io.UnsupportedEncodingException

class GooglePayOrderInfoProcess {
    /**
     * Set before queryOrderInfo(); an empty value is signed and sent as is.
     */
    var userId = ""

    suspend fun queryOrderInfo(): GooglePayResponse? {
        var ret: GooglePayResponse? = null

        val params: MutableMap<String, String> = HashMap()
        params["user_id"] = userId

        val postSign = RequestSigner.sign(params)
        var entity: RequestParams? = RequestParams()

        Logger.log(TAG, "fun#post postSign: $params")

        try {
            entity?.setBodyEntity(StringEntity(postSign))
        } catch (e: UnsupportedEncodingException) {
            Logger.log(TAG, "fun#post UnsupportedEncodingException: $e")
            // With the entity cleared, the send step is skipped and queryOrderInfo() returns null.
            entity = null
        }

        if (entity != null) {
            ret = GooglePayRequest.sendRequest(GooglePayRequest.RequestType.OrderInfo, entity)
        }

        return ret
    }

    companion object {
        private const val TAG = "GooglePayOrderInfoProcess"
    }
}
