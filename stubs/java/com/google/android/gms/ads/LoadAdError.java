// Stand-in for Google Mobile Ads (ad service, not rebuilt): placeholder ads; only the members this project calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load gives for an empty unit id. */
    public static LoadAdError emptyUnitId() {
        return new LoadAdError(1, "Ad unit id is empty", "com.google.android.gms.ads");
    }
}
