package com.weldatra.open

/**
 * Reward Ad.
 */
interface RewardedAdEventListener{
    /**
     * When Ad is loaded.
     */
    fun onAdLoaded()

    /**
     * When the Ad fails to load, show or report.
     */
    fun onAdFailed(error: String)

    /**
     * When player earn reward.
     */
    fun onEarnedReward()
}
