/*
 * Creates an order on the server before a purchase: the constructor's gameId and userId plus the
 * product, server and role properties go into one map of snake_case keys, which RequestSigner
 * turns into a signed string posted through GooglePayRequest as a Create request. Properties are
 * read when create() runs, and any left empty are still sent as empty strings.
 */
package com.weldatra.paysdk.net.process

import com.lidroid.xutils.http.RequestParams
import com.weldatra.paysdk.googlepay2.GooglePayRequest
import com.weldatra.paysdk.googlepay2.GooglePayResponse
import com.weldatra.paysdk.net.RequestSigner
import com.weldatra.paysdk.utils.Logger
import org.apache.http.entity.StringEntity
import java.io.UnsupportedEncodingException

class GooglePayCreateProcess(private val gameId: String, private val userId: String) {
    var price = ""
    var productId = ""
    var extend = ""
    var productName = ""
    var productDesc = ""
    var serverName = ""
    var serverId = ""
    var roleName = ""
    var roleId = ""
    var roleLevel = ""
    var goodsReserve = ""

    suspend fun create(): GooglePayResponse? {
        var ret: GooglePayResponse? = null

        val params: MutableMap<String, String> = HashMap()
        params["game_id"] = gameId
        params["user_id"] = userId
        params["price"] = price
        params["product_id"] = productId
        params["extend"] = extend
        params["product_name"] = productName
        params["product_desc"] = productDesc
        params["server_name"] = serverName
        params["server_id"] = serverId
        params["role_name"] = roleName
        params["role_id"] = roleId
        params["role_level"] = roleLevel
        params["goods_reserve"] = goodsReserve

        // The signed string, not the map, becomes the request body; the log line below prints the
        // unsigned map.
        val postSign = RequestSigner.sign(params)
        var entity: RequestParams? = RequestParams()

        Logger.log(TAG, "fun#post postSign: $params")

        try {
            entity?.setBodyEntity(StringEntity(postSign))
        } catch (e: UnsupportedEncodingException) {
            Logger.log(TAG, "fun#post UnsupportedEncodingException: $e")
            // A null entity skips the request, so create() returns null on this encoding failure.
            entity = null
        }

        if (entity != null) {
            ret = GooglePayRequest.sendRequest(GooglePayRequest.RequestType.Create, entity)
        }

        return ret
    }

    companion object {
        private const val TAG = "GooglePayCreateProcess"
    }
}
