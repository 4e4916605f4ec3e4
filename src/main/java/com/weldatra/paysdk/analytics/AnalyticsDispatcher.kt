/*
 * Fans out payment and engagement analytics calls to each handler in a fixed list, which holds
 * only the Facebook logger. Each method forwards its arguments unchanged to every handler, and
 * callers reach it through the shared singleton instance.
 */
package com.weldatra.paysdk.analytics

class AnalyticsDispatcher private constructor(){
    companion object {
        val instance = AnalyticsDispatcher()

        /**
         * A new backend is added here and must offer all five methods. Note that logCheckout takes
         * numItems after contentId, unlike logPurchase.
         */
        private val handlers = listOf(FacebookAnalytics.Companion.instance)
    }

    fun logPurchase(
        amount: Double, numItems: Int,
        contentType: String, contentId: String, currency: String,
    ) {
        handlers.forEach {
            it.logPurchase(amount, numItems, contentType, contentId, currency)
        }
    }

    fun logCheckout(
        amount: Double,
        contentType: String,
        contentId: String,
        numItems: Int,
        paymentInfoAvailable: Boolean,
        currency: String,
    ) {
        handlers.forEach {
            it.logCheckout(amount, contentType, contentId, numItems, paymentInfoAvailable, currency)
        }
    }

    fun logFirstPay(uid: String) {
        handlers.forEach { it.logFirstPay(uid) }
    }

    fun logAchievement() {
        handlers.forEach { it.logAchievement() }
    }

    fun onPause() {
        handlers.forEach { it.onPause() }
    }
}
