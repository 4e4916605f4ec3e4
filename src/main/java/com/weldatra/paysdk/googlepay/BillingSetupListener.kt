package com.weldatra.paysdk.googlepay

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.weldatra.paysdk.utils.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

/**
 * 支付设置监听
 */
class BillingSetupListener(
    private val continuation: Continuation<Boolean>
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.d("GooglePay", "onBillingSetupFinished $billingResult")
        if(continuation.context.isActive) {
            continuation.resume(true)
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.d("GooglePay", "onBillingServiceDisconnected")
        if(continuation.context.isActive) {
            continuation.resume(false)
        }
    }
}
