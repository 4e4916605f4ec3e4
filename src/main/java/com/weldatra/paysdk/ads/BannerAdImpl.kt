/*
 * Creates an anchored adaptive banner as a side effect of construction: the init block builds an
 * AdView, attaches a listener that logs every event and passes load failures and impressions to an
 * AdReporter, sizes the banner to the container's width in dp, adds it to the container and starts
 * loading. The MCBannerAd interface declares no members, so the returned object gives the caller
 * no further control over the banner.
 */
package com.weldatra.paysdk.ads

import android.app.Activity
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.weldatra.open.MCBannerAd
import com.weldatra.paysdk.utils.Logger

/**
 *  Banner Ad.
 */
internal class BannerAdImpl(
    context: Activity,
    private val unitId: String,
    private val container: ViewGroup
) : MCBannerAd {

    private val adView: AdView
    private val reporter: AdReporter

    init {
        reporter = AdReporter(context, "banner", unitId)
        adView = AdView(context)
        adView.adUnitId = unitId
        // The listener is attached before loadAd at the end of init, so callbacks from the first
        // request reach it.
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                Logger.d("BannerAdManager", "onAdClicked unitID: $unitId")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Logger.d("BannerAdManager", "onAdClosed unitID: $unitId")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                Logger.d("BannerAdManager", "onAdFailedToLoad unitID: $unitId, $error")
                // A load failure reports code 3, the same code the interstitial and rewarded
                // classes send when loading or showing fails.
                reporter.report(3)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Logger.d("BannerAdManager", "onAdImpression unitID: $unitId")
                // An impression reports code 0. Load, open, click and close events are only
                // logged.
                reporter.report(0)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Logger.d("BannerAdManager", "onAdLoaded unitID: $unitId")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Logger.d("BannerAdManager", "onAdOpened unitID: $unitId")
            }
        }

        val windowManager = context.windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // A container that has not been laid out yet has width 0, so the full screen width is used
        // instead.
        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // The adaptive-size API takes a width in dp. For example, 1080 px at density 2.625 gives
        // 411 dp after truncation.
        val adWidth = (adWidthPixels / density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        // The size is fixed before the view is attached to the container and loaded.
        adView.setAdSize(adSize)

        container.addView(adView)
        val adRequest = AdRequest.Builder().build()

        adView.loadAd(adRequest)
    }
}
