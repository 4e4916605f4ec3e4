package com.weldatra.open

import android.app.Activity

/**
 * Interstitial Ad.
 */
interface MCInterstitialAd {
    /**
     * Show Interstitial Ad if ready.
     */
    fun show(context: Activity)
}
