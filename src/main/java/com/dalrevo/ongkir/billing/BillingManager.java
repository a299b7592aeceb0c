/*
 * Connects to Play Billing for one subscription product and mirrors whether the user holds it into
 * the ads-disabled preference. The Activity constructor builds the client with this object as its
 * purchase listener and starts the connection. When setup succeeds, it queries existing
 * subscriptions to set the flag. New purchases arrive in onPurchasesUpdated, and purchase()
 * launches the buy flow.
 */
package com.dalrevo.ongkir.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dalrevo.ongkir.Preference.OngkirPreference;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    private static final String product_id = "com.dalrevo.ongkir.jtp";
    private OngkirPreference preference;
    private BillingClient mBillingClient;
    private Activity mActivity;
    /**
     * Leaves the client, the activity and the preference null, so only the Activity constructor
     * gives a usable instance.
     */
    public BillingManager(){

    }
    public BillingManager(final Activity mActivity){
        preference = new OngkirPreference(mActivity);
        this.mActivity = mActivity;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Code 0 means success; only then is the purchase list queried, and otherwise the
                // stored flag is left unchanged.
                if(responseCode == 0){
                    Log.i(TAG, "Setup OK , Billing Code :"+responseCode);
                    Purchase.PurchasesResult result =  mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    int size = result.getPurchasesList().size();
                    // Any subscription, for example a size of 1, disables ads. A size of 0
                    // re-enables them, so a lapsed subscription brings ads back on the next setup.
                    if( size >= 1){
                        preference.setDisableAds(true);
                    }else{
                        preference.setDisableAds(false);
                    }
                    Log.i(TAG, "PurchaseSize " + size);

                }else{
                    Log.i(TAG, "onBillingSetupFinished: " + responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Log.i(TAG, "onPurchasesUpdated: " + responseCode);
        // Only an OK response sets the flag. Cancellations and errors leave it as it is, and the
        // purchases list is never inspected.
        if(responseCode == BillingClient.BillingResponse.OK){
            preference.setDisableAds(true);
        }
    }


    public void purchase(){
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSku(product_id).setType(BillingClient.SkuType.SUBS).build();
        mBillingClient.launchBillingFlow(mActivity,billingFlowParams);
    }
}
