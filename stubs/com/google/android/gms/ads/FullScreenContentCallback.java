/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served by any registry here).
 * Plain stand-in: it loads no ads; it only lets the app's ad code run.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
