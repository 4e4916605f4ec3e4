// Stand-in for Google Mobile Ads (ad service, not rebuilt): placeholder ads; only the members this project calls.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
