/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served by any registry here).
 * Plain stand-in: it loads no ads; it only lets the app's ad code run.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
