package com.weldatra.open

import android.app.Activity

/**
 * Reward Ad.
 */
interface MCRewardedAd {
    /**
     * Show Ad.
     */
    fun show(context: Activity)
}
