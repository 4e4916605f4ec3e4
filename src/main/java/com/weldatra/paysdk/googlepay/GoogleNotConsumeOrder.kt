package com.weldatra.paysdk.googlepay

/**
 * @Description :记录未消耗订单 orderId 和 token
 */
data class GoogleNotConsumeOrder(
    val orderId: String,
    val token: String
)
