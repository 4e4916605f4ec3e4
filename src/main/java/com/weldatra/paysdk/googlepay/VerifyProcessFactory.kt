/*
 * A callable object that returns a new GooglePayVerifyProcess, built without arguments, on every
 * invocation.
 */
package com.weldatra.paysdk.googlepay

import com.weldatra.paysdk.net.process.GooglePayVerifyProcess

/**
 * 构造订单校验请求
 */
object VerifyProcessFactory : (() -> GooglePayVerifyProcess) {
    override fun invoke(): GooglePayVerifyProcess {
        return GooglePayVerifyProcess()
    }
}
