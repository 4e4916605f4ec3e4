package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.net.process.GooglePayOrderInfoProcess

/**
 * 商品订单构造器
 */
object OrderListFactory : (() -> GooglePayOrderInfoProcess) {
    override fun invoke(): GooglePayOrderInfoProcess {
        return GooglePayOrderInfoProcess()
    }
}
