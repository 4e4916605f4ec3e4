// Stand-in for Google Mobile Ads (ad service, not rebuilt): placeholder ads; only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** Sizes in dp; the placeholder banner is always 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(50);
    }
}
