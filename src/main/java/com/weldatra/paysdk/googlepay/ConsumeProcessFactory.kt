/*
 * Returns a new GooglePayConsumeProcess on each call, built with the package name read from the
 * MCApi context at the moment of the call.
 */
package com.weldatra.paysdk.googlepay

import com.weldatra.open.MCApiFactory
import com.weldatra.paysdk.net.process.GooglePayConsumeProcess

/**
 * 构造订单消耗请求，带 app 的包名
 */
object ConsumeProcessFactory : (() -> GooglePayConsumeProcess) {
    override fun invoke(): GooglePayConsumeProcess {
        val context = MCApiFactory.getMCApi().context
        val packageName = context.packageName
        return GooglePayConsumeProcess(packageName)
    }

}
