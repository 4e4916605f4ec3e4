// Stand-in for Google Play Billing (billing service, not rebuilt): answers unpaid; only the members this project calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
