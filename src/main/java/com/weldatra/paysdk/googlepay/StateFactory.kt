package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.net.process.GooglePayVerifyProcess

/**
 * 创建访问状态对象
 */
object StateFactory : (() -> GooglePayVerifyProcess) {
    override fun invoke(): GooglePayVerifyProcess {
        return GooglePayVerifyProcess()
    }
}
