// Stand-in for Google Play Billing KTX (billing service, not rebuilt): answers unpaid; only the members this project calls.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

data class ConsumeResult(val billingResult: BillingResult)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = suspendCoroutine { continuation ->
    consumeAsync(params) { billingResult, _ ->
        continuation.resume(ConsumeResult(billingResult))
    }
}

// Every asked product is found.
@Suppress("RedundantSuspendModifier")
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val list = params.skusList.map { SkuDetails(it, params.skuType) }
    return SkuDetailsResult(BillingClient.result(BillingClient.BillingResponseCode.OK, ""), list)
}
