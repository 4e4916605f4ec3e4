package com.weldatra.paysdk.googlepay

import com.weldatra.open.MCApiFactory
import com.weldatra.paysdk.net.process.GooglePayConsumeProcess

/**
 * 获取 app 的包名
 */
object PackageNameSupplier : (() -> GooglePayConsumeProcess) {
    override fun invoke(): GooglePayConsumeProcess {
        val context = MCApiFactory.getMCApi().context
        val packageName = context.packageName
        return GooglePayConsumeProcess(packageName)
    }

}
