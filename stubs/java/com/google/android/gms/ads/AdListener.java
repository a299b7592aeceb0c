/*
 * Stand-in for Google Mobile Ads (not available here): the ad listener. No ad ever loads, so
 * nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
