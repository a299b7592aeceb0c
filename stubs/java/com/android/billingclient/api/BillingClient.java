/*
 * Stand-in for the Play Billing Library 1.x client (no store here). It connects at once and
 * answers unpaid: no purchases, and the purchase flow ends as cancelled. Only a test's own call
 * of setTestPurchase makes it report a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> purchases = new ArrayList<>();
    private final PurchasesUpdatedListener listener;

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: the store then holds a purchase of this sku; null empties it again.
     */
    public static void setTestPurchase(String sku) {
        purchases.clear();
        if (sku != null) {
            purchases.add(new Purchase(sku));
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchases));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchases.isEmpty()) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        } else {
            listener.onPurchasesUpdated(BillingResponse.OK, new ArrayList<>(purchases));
        }
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
