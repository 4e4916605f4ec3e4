// Stand-in for Google Mobile Ads (ad service, not rebuilt): placeholder ads; only the members this project calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class RewardedAd extends FullScreenAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        AdLoadCallback.postLoad(adUnitId, new RewardedAd(), loadCallback);
    }

    /** The reward ("coins", 1) comes between shown and dismissed. */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        postShow(new Runnable() {
            @Override
            public void run() {
                rewardListener.onUserEarnedReward(new RewardItem("coins", 1));
            }
        });
    }
}
