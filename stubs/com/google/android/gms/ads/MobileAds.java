/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served by any registry here).
 * Plain stand-in: it loads no ads; it only lets the app's ad code run.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, unlike the SDK, which calls back when setup completes.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
