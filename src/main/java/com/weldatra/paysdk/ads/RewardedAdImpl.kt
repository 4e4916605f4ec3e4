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
    private var loadTime: Long = 0L
    private val scope = CoroutineScope(Dispatchers.IO)
    private var rewarded = false

    init {
        reporter = AdReporter(context, "video", unitId)
        val adRequest = AdManagerAdRequest.Builder().build()
        RewardedAd.load(context, unitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(p0: RewardedAd) {
                super.onAdLoaded(p0)
                rewardedAd = p0
                listener.onAdLoaded()
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                listener.onAdFailed("Fail to Load: $p0")
            }
        })
    }

    override fun show(context: Activity) {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                if (!rewarded) {
                    val endTime = System.currentTimeMillis() / 1000
                    reporter.setDuration((endTime - loadTime).toInt())
                    reporter.report(2)
                }
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                listener.onAdFailed("Fail to show full screen content")
                reporter.report(3)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                val startTime = System.currentTimeMillis() / 1000
                loadTime = startTime
                scope.launch {
                    if (!reporter.reportWithResult(0)) {
                        listener.onAdFailed("Report Start Fail")
                    }
                }
            }
        }
        rewardedAd?.run {
            show(context) { rewardItem ->
                // Handle the reward.
                Logger.d(
                    "RewardedAdManager",
                    "onEarnedReward ${rewardItem.type} ${rewardItem.amount}"
                )
                rewarded = true
                val currentTime = System.currentTimeMillis() / 1000
                val cost = currentTime - loadTime
                // report
                reporter.setDuration(cost.toInt())
                reporter.report(1)
                listener.onEarnedReward()
            }
        }
    }
}
