// Stand-in for Google Play Billing (billing service, not rebuilt): answers unpaid; only the members this project calls.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: {productId=" + sku + ", type=" + type + "}";
    }
}
