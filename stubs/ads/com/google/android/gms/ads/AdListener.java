package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (the SDK is not served in a form that runs here): the
 * callbacks the app overrides, each doing nothing by default.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
