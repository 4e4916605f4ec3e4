/*
 * Sends purchase, checkout, first-payment and achievement events to the Facebook App Events
 * logger, packing each event's parameters into a Bundle. The logger comes from a lazy value in the
 * companion, shared by every call. When that logger is null, each logger?. call is skipped.
 */
package com.weldatra.paysdk.analytics

import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.weldatra.open.MCApiFactory
import com.weldatra.paysdk.utils.SdkStateUtil

import java.math.BigDecimal
import java.util.Currency

import kotlin.Lazy

class FacebookAnalytics private constructor() {

    fun logPurchase(
        amount: Double, numItems: Int,
        contentType: String, contentId: String, currency: String,
    ) {
        val bundle = Bundle()
        bundle.putInt("fb_num_items", numItems)
        bundle.putString("fb_content_type", contentType)
        bundle.putString("fb_content_id", contentId)
        bundle.putString("fb_currency", currency)
        // Currency.getInstance throws IllegalArgumentException for a code it does not recognise,
        // so currency must be an ISO 4217 code such as "USD". BigDecimal(Double) keeps the
        // double's exact binary value, so 9.99 becomes a long decimal.
        logger?.logPurchase(BigDecimal(amount), Currency.getInstance(currency), bundle)
    }

    fun logCheckout(
        amount: Double,
        contentType: String,
        contentId: String,
        numItems: Int,
        paymentInfoAvailable: Boolean,
        currency: String,
    ) {
        val bundle = Bundle()
        bundle.putString("fb_content_type", contentType)
        bundle.putString("fb_content_id", contentId)
        bundle.putInt("fb_num_items", numItems)
        bundle.putInt("fb_payment_info_available", if (paymentInfoAvailable) 1 else 0)
        bundle.putString("fb_currency", currency)
        logger?.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, amount, bundle)
    }

    fun logFirstPay(uid: String ) {
        val params = Bundle()
        params.putString("uid", uid)
        logger?.logEvent(EVENT_NAME_PAY_FIRST, params)
        // Flushing at once uploads this one-off event instead of leaving it in the logger's batch.
        logger?.flush()
    }

    fun logAchievement() {
        // The persisted pending flag limits this event to one send. setAchievementLogged runs
        // after the event is sent and flushed, and it runs whether or not a logger exists.
        if(SdkStateUtil.getInstance().isAchievementPending(MCApiFactory.getMCApi().context)){
            logger?.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT)
            logger?.flush()
            SdkStateUtil.getInstance().setAchievementLogged(MCApiFactory.getMCApi().context)
        }
    }

    fun onPause() {
    }

    private val logger: AppEventsLogger? by loggerLazy

    private class LoggerProvider private constructor() : () -> AppEventsLogger? {

        /**
         * Returns null rather than failing when the Facebook SDK is not initialized. The lazy
         * holder caches that null, so a later SDK init does not create a logger.
         */
        override fun invoke(): AppEventsLogger? {
            return if (FacebookSdk.isInitialized()) {
                AppEventsLogger.newLogger(MCApiFactory.getMCApi().context)
            } else
                null
        }

        companion object {
            val instance = LoggerProvider()
        }
    }

    companion object {

        val instance = FacebookAnalytics()

        // Defer Logger allocation until actually used.
        private val loggerLazy: Lazy<AppEventsLogger?> = lazy(LoggerProvider.instance)

        /**
         * A custom event name, sent alongside the standard AppEventsConstants names.
         */
        private const val EVENT_NAME_PAY_FIRST = "dodo_first_pay"
    }
}
