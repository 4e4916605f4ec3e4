/*
 * Wraps one rewarded ad unit. Construction starts loading it and tells the listener whether that
 * worked. show sets a full-screen callback and displays the ad: the display time is recorded in
 * seconds, and a start report is sent on a background coroutine. The reward callback reports code
 * 1 with the time watched, and a dismissal without a reward reports code 2 with the time watched.
 * Failures to load, to show or to send the start report reach the listener through onAdFailed.
 */
package com.weldatra.paysdk.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.weldatra.open.MCRewardedAd
import com.weldatra.open.RewardedAdEventListener
import com.weldatra.paysdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reward Ad.
 */
internal class RewardedAdImpl(
    context: Activity,
    private val unitId: String,
    private val listener: RewardedAdEventListener
) : MCRewardedAd {

    private var rewardedAd: RewardedAd? = null
    private val reporter: AdReporter
    /**
     * Holds the epoch seconds when the ad appeared, and is zero until then.
     */
    private var showStartTime: Long = 0L
    /**
     * Reports run on the IO dispatcher, so when the start report fails, onAdFailed is called off
     * the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Set by the reward callback so that the dismissal handler skips its own duration report.
     */
    private var rewarded = false

    init {
        reporter = AdReporter(context, "video", unitId)
        val adRequest = AdManagerAdRequest.Builder().build()
        RewardedAd.load(context, unitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                super.onAdLoaded(ad)
                rewardedAd = ad
                listener.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                listener.onAdFailed("Fail to Load: $error")
            }
        })
    }

    override fun show(context: Activity) {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // For example, an ad shown at 1,000 s and closed at 1,012 s without a reward
                // reports code 2 with duration 12.
                if (!rewarded) {
                    val endTime = System.currentTimeMillis() / 1000
                    reporter.setDuration((endTime - showStartTime).toInt())
                    reporter.report(2)
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                listener.onAdFailed("Fail to show full screen content")
                reporter.report(3)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                showStartTime = System.currentTimeMillis() / 1000
                scope.launch {
                    // Uses reportWithResult, whose Boolean result decides whether the listener is
                    // told about the failure.
                    if (!reporter.reportWithResult(0)) {
                        listener.onAdFailed("Report Start Fail")
                    }
                }
            }
        }
        rewardedAd?.run {
            // The cost is measured from showStartTime. For example, an ad shown at 1,000 s and
            // rewarded at 1,030 s gives a cost of 30, which is reported with code 1 before the
            // listener is notified.
            show(context) { rewardItem ->
                // Handle the reward.
                Logger.d(
                    "RewardedAdManager",
                    "onEarnedReward ${rewardItem.type} ${rewardItem.amount}"
                )
                rewarded = true
                val currentTime = System.currentTimeMillis() / 1000
                val cost = currentTime - showStartTime
                // report
                reporter.setDuration(cost.toInt())
                reporter.report(1)
                listener.onEarnedReward()
            }
        }
    }
}
