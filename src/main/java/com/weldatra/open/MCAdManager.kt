package com.weldatra.open

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.MobileAds
import com.weldatra.paysdk.ads.BannerAdImpl
import com.weldatra.paysdk.ads.InterstitialAdImpl
import com.weldatra.paysdk.ads.OpenAdManager
import com.weldatra.paysdk.ads.RewardedAdImpl

/**
 * Ad Manager.
 */
object MCAdManager {

    /**
     * Init Ad SDK.
     */
    fun init(application: Application) {
        MobileAds.initialize(application) {
            // Do nothing
        }
    }

    /**
     * Whether the App Open Ad should be shown automatically.
     */
    var autoShowOpenAd: Boolean = false

    /**
     * Show Open Ad.
     */
    fun showOpenAd(context: Activity, listener: OpenAdEventListener) {
        OpenAdManager.showAd(context, listener)
    }

    /**
     * Request Open Ad from Ad network.
     */
    fun loadOpenAd(context: Context, unitID: String, listener: OpenAdEventListener) {
        OpenAdManager.loadAd(context, unitID, listener)
    }

    /**
     * Load Interstitial Ad.
     */
    fun loadInterstitialAd(context: Activity, unitID: String, listener: InterstitialAdEventListener): MCInterstitialAd {
        return InterstitialAdImpl(context, unitID, listener)
    }

    /**
     * Load Reward Ad.
     */
    fun loadRewardAd(context: Activity, unitID: String, listener: RewardedAdEventListener): MCRewardedAd {
        return RewardedAdImpl(context, unitID, listener)
    }

    /**
     * Show Banner Ad.
     *
     * @param context Activity hosting the banner.
     * @param unitID Banner Ad Unit ID.
     * @param container Banner View Container.
     */
    fun showBannerAd(context: Activity, unitID: String, container: ViewGroup): MCBannerAd {
        return BannerAdImpl(context, unitID, container)
    }
}
