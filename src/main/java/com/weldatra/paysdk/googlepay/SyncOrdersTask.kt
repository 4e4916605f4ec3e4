/*
 * Sets the current account as the order query's user id before querying, fetches unconsumed
 * orders, and passes them to queryPurchases; a null response skips the purchase query.
 */
package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.manager.UserSession
import kotlinx.coroutines.CoroutineScope

/**
 * 同步订单
 */
class SyncOrdersTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GooglePayManager.orderInfoProcess.userId = UserSession.getInstance().account
        GooglePayManager.orderInfoProcess.queryOrderInfo()?.let {
            response ->
            val list = if (response.data is ArrayList<*>) response.data else null
            GooglePayManager.queryPurchases(list)
        }
    }
}
