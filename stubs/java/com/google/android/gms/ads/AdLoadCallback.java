// Stand-in for Google Mobile Ads (ad service, not rebuilt): placeholder ads; only the members this project calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Posts the end of a load to the main looper: the ad, or the error for an empty unit id. */
    public static <T> void postLoad(String unitId, final T ad, final AdLoadCallback<T> callback) {
        final boolean empty = TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (empty) {
                    callback.onAdFailedToLoad(LoadAdError.emptyUnitId());
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
