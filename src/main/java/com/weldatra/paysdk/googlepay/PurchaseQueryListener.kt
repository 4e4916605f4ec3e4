/*
 * Handles a Play purchases query by matching each returned purchase token against the known
 * unconsumed orders. A matched purchase is consumed under that order's id. An unmatched one is
 * looked up in the Room order table by its Google order id and, if found, verified and consumed.
 * Each purchase runs in its own coroutine on GooglePayManager.scope.
 */
package com.weldatra.paysdk.googlepay

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.weldatra.paysdk.utils.Logger
import kotlinx.coroutines.launch

/**
 * 消耗订单
 */
class PurchaseQueryListener(
    private val list: List<GoogleNotConsumeOrder>
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchaseList: MutableList<Purchase>) {
        Logger.d("GooglePay", "onQueryPurchasesResponse $result")
        // On any response other than OK, no purchase is touched.
        if(result.responseCode == BillingClient.BillingResponseCode.OK) {
            for(purchase in purchaseList) {
                val correspondingOrder = GooglePayManager.findOrder(list, purchase.purchaseToken)
                if(correspondingOrder != null) {
                    // 订单丢失找回处理
                    GooglePayManager.scope.launch {
                        val consumed = GooglePayManager.consumePurchase(purchase, correspondingOrder.orderId)
                        Logger.d("GooglePay", "补单结果：$consumed")
                    }
                } else {
                    // 存储信息还原
                    GooglePayManager.scope.launch {
                        val storedOrder = GooglePayManager.orderDatabase.orderDao().findByGoogleOrderId(purchase.orderId)
                        // A purchase with no stored row is skipped.
                        storedOrder?.let {
                            GooglePayManager.verifyAndConsume(purchase, it.orderId, it.productId, false)
                        }
                    }
                }
            }
        }
    }
}
