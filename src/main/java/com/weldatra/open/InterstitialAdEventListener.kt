package com.weldatra.open

/**
 *  Interstitial Ad.
 */
interface InterstitialAdEventListener {
    /**
     *  When interstitial Ad is loaded.
     */
    fun onAdLoaded()

    /**
     *  When interstitial Ad is load fail.
     */
    fun onAdFailed()
}
