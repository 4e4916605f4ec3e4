// Stand-in for Google Play Billing (billing service, not rebuilt): answers unpaid; only the members this project calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    /** Returned as found in the JSON: 1 = purchased. */
    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }
}
