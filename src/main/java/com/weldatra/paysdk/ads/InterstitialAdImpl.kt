/*
 * Wraps one interstitial ad unit. Construction starts the load; on success it stores the ad and
 * notifies the listener, and on failure it reports code 3 and notifies the listener. show attaches
 * a full-screen callback that reports 0 when the ad is displayed and 3 when display fails, then
 * shows the stored ad. Until a load has succeeded, show does nothing.
 */
package com.weldatra.paysdk.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.weldatra.open.InterstitialAdEventListener
import com.weldatra.open.MCInterstitialAd
import com.weldatra.paysdk.utils.Logger

/**
 *  Interstitial Ad.
 */
internal class InterstitialAdImpl(
    context: Activity,
    private val unitId: String,
    private val listener: InterstitialAdEventListener
) : MCInterstitialAd {
    /**
     * This is null until the load callback succeeds, and both steps in show reach it only through
     * safe calls.
     */
    private var interstitialAd: InterstitialAd? = null
    private val reporter: AdReporter

    init {
        this.reporter = AdReporter(context, "insert", unitId)
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, unitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                Logger.d("InterstitialAdManager", "onAdLoaded $unitId")
                interstitialAd = ad
                listener.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                // The failure is reported before the listener hears of it. Show-time failures are
                // only reported and never reach the listener.
                reporter.report(3)
                listener.onAdFailed()
            }
        })
    }

    override fun show(context: Activity) {
        // The callback is set before show so that this display's showed and failed events reach
        // the reporter.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                Logger.d("InterstitialAdManager", "onAdShowedFullScreenContent unitID: $unitId")
                reporter.report(0)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                reporter.report(3)
            }
        }

        interstitialAd?.run {
            show(context)
        }
    }
}
