/*
 * Stand-in for the Play Billing Library 1.x (no store here): the purchase flow's listener.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
