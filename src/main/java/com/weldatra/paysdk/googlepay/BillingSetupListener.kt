/*
 * Bridges Play Billing connection callbacks to one suspended coroutine: it resumes with true only
 * when setup reports OK, and with false when setup fails or the service disconnects.
 */
package com.weldatra.paysdk.googlepay

import com.android.billingclient.api.BillingClient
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
    /**
     * Stops a second resume when a disconnect arrives after setup has already finished, because
     * resuming the same continuation twice throws.
     */
    private var resumed = false

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.d("GooglePay", "onBillingSetupFinished $billingResult")
        if(!resumed && continuation.context.isActive) {
            resumed = true
            continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.d("GooglePay", "onBillingServiceDisconnected")
        if(!resumed && continuation.context.isActive) {
            resumed = true
            continuation.resume(false)
        }
    }
}
