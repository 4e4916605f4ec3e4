/*
 * Keeps at most one app-open ad in process-wide state and drives its load, show and reload cycle.
 * loadAd starts a request unless one is already in flight or a fresh ad is held, and it remembers
 * the unit ID; the load callback stores the ad and its load time. showAd displays a held ad that
 * is under four hours old, or else reports that the ad is not ready and starts a load with the
 * remembered unit ID. After the ad is dismissed or fails to show, the full-screen callback clears
 * the ad and the showing flag and then reloads, so the cycle continues after one initial loadAd.
 */
package com.weldatra.paysdk.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.weldatra.open.OpenAdEventListener
import com.weldatra.paysdk.utils.Logger
import java.util.Date

/**
 * Open Ad Mgr.
 */
internal object OpenAdManager {

    private var appOpenAd: AppOpenAd? = null
    /**
     * This is true between AppOpenAd.load and either load callback, and it blocks duplicate
     * requests.
     */
    private var loading = false
    /**
     * This is set just before show and cleared by either end callback. While it is true, showAd
     * returns without calling the listener.
     */
    var isShowing = false
    private var loadTime: Long = 0
    private var adUnitId = ""

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && isFresh(4)
    }

    /**
     * Compares the time elapsed since loadTime with numHours in milliseconds: isFresh(4) allows up
     * to 4 × 3,600,000 = 14,400,000 ms.
     */
    private fun isFresh(numHours: Long): Boolean {
        val dateDiffMillSeconds = Date().time - loadTime
        val numMilSeconds = numHours * 3600000L
        return dateDiffMillSeconds < numMilSeconds
    }

    fun showAd(activity: Activity, listener: OpenAdEventListener? = null) {
        if (isShowing) {
            Logger.info("OpenAdManager", "The app open ad is already showing.")
            return
        }
        if (!isAdAvailable()) {
            Logger.info("OpenAdManager", "The app open ad is not ready yet.")
            listener?.onOpenAdError("Open Ad not ready")
            // Reloads with the last stored unit ID. While none has been stored, loadAd rejects the
            // empty ID, and because no listener is passed here, nothing is reported.
            loadAd(activity, adUnitId)
            return
        }
        Logger.info("OpenAdManager", "Will show ad.")
        // The callback receives this call's listener and activity, so the completion notice and
        // the follow-up reload use them.
        appOpenAd!!.fullScreenContentCallback = OpenAdFullScreenCallback(listener, activity)
        isShowing = true
        appOpenAd!!.show(activity)
    }

    fun loadAd(context: Context, adUnitId: String, listener: OpenAdEventListener? = null) {
        // On this early return the listener gets no callback at all, including when a usable ad is
        // already held.
        if (loading || isAdAvailable()) {
            return
        }
        if (adUnitId.isEmpty()) {
            listener?.onOpenAdError("Open Ad Unit ID is empty")
            return
        }

        this.adUnitId = adUnitId
        loading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, OpenAdLoadCallback(listener))
    }

    class OpenAdFullScreenCallback(private val listener: OpenAdEventListener? = null, private val activity: Activity) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The ad is cleared before the reload so that loadAd's availability check lets a new
            // request through.
            OpenAdManager.appOpenAd = null
            OpenAdManager.isShowing = false
            Logger.info("OpenAdManager", "onAdDismissedFullScreenContent.")
            listener?.onOpenAdComplete()
            OpenAdManager.loadAd(activity, OpenAdManager.adUnitId)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            OpenAdManager.appOpenAd = null
            OpenAdManager.isShowing = false
            Logger.info("OpenAdManager", "onAdFailedToShowFullScreenContent: ${adError.message}")
            listener?.onOpenAdError("Open Ad FailedToShowFullScreenContent: ${adError.message}")
            OpenAdManager.loadAd(activity, OpenAdManager.adUnitId)
        }

        override fun onAdShowedFullScreenContent() {
            Logger.info("OpenAdManager", "onAdShowedFullScreenContent.")
            // A reporter is built for each display from the unit ID stored at that moment.
            val reporter = AdReporter(activity, "open", OpenAdManager.adUnitId)
            reporter.report(0)
        }
    }

    class OpenAdLoadCallback(private val listener: OpenAdEventListener? = null) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            OpenAdManager.appOpenAd = ad
            OpenAdManager.loading = false
            // loadTime is only meaningful while appOpenAd is set, because isAdAvailable checks for
            // the ad first.
            OpenAdManager.loadTime = Date().time
            Logger.info("OpenAdManager", "onAdLoaded.")
            listener?.onOpenAdLoaded()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            OpenAdManager.loading = false
            Logger.error("OpenAdManager", "onAdFailedToLoad: ${loadAdError.message}")
            listener?.onOpenAdError("Open Ad Load Fail: ${loadAdError.message}")
        }
    }
}
