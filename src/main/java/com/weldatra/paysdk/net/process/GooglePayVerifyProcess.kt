/*
 * Posts purchase details (order id, product id, purchase token and order number) for server
 * verification as a Verify request, signing them with RequestSigner and returning the
 * GooglePayResponse. All four properties are read when verify() runs.
 */
package com.weldatra.paysdk.net.process

import com.lidroid.xutils.http.RequestParams
import com.weldatra.paysdk.manager.GameSession
import com.weldatra.paysdk.googlepay2.GooglePayRequest
import com.weldatra.paysdk.googlepay2.GooglePayResponse
import com.weldatra.paysdk.net.RequestSigner
import com.weldatra.paysdk.utils.Logger
import org.apache.http.entity.StringEntity
import java.io.UnsupportedEncodingException

class GooglePayVerifyProcess {
    var orderId = ""
    var productId = ""
    var purchaseToken = ""
    var googleOrderNo = ""

    suspend fun verify(): GooglePayResponse? {
        var ret: GooglePayResponse? = null

        val params: MutableMap<String, String> = HashMap()
        params["orderId"] = orderId
        params["product_id"] = productId
        params["purchaseToken"] = purchaseToken
        params["google_order_no"] = googleOrderNo
        // Unlike the consume step, the package name is read from the GameSession singleton at call
        // time rather than passed to a constructor.
        params["packageName"] = GameSession.getInstance().packageName

        val postSign = RequestSigner.sign(params)
        var entity: RequestParams? = RequestParams()

        Logger.log(TAG, "fun#post postSign: $params")

        try {
            entity?.setBodyEntity(StringEntity(postSign))
        } catch (e: UnsupportedEncodingException) {
            Logger.log(TAG, "fun#post UnsupportedEncodingException: $e")
            // Clearing the entity skips the request, so verify() returns null.
            entity = null
        }

        if (entity != null) {
            ret = GooglePayRequest.sendRequest(GooglePayRequest.RequestType.Verify, entity)
        }

        return ret
    }

    companion object {
        private const val TAG = "GooglePayVerifyProcess"
    }
}
