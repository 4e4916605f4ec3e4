/*
 * A callable object that returns a new GooglePayOrderInfoProcess, built without arguments, each
 * time it is invoked.
 */
package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.net.process.GooglePayOrderInfoProcess

/**
 * 构造订单查询请求
 */
object OrderInfoProcessFactory : (() -> GooglePayOrderInfoProcess) {
    override fun invoke(): GooglePayOrderInfoProcess {
        return GooglePayOrderInfoProcess()
    }
}
