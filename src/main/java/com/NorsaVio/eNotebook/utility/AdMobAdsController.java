package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts clicks in a private preference file and triggers an ad at fixed counts: an interstitial
 * at exactly 10, a rewarded interstitial at 20 or more, after which the count restarts at 0.
 */
public class AdMobAdsController {
    private static final String PREF_NAME = "PointPrefs";
    private static final String POINT_KEY = "points";

    // Method to add a Click Count point
    public static void addClickCountPoint(Context context) {
        //    SharedPreferences to access the points value
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Getting current point values
        int point = sharedPreferences.getInt(POINT_KEY, 0);

        // Increase the point value
        point++;

        //    SharedPreferences Editor to update the point value
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(POINT_KEY, point);
        editor.apply();

        // keep score for different ad within the click
        AdMobManager mAdmobManager = new AdMobManager(context);
        // The count is stored before this check, so the value tested is the one already saved; 10
        // fires only once per cycle because the counter keeps climbing past it.
        if (point == 10) {
            // show interstitial ad at 10th click
            mAdmobManager.loadInterstitialAd();
        } else if (point >= 20) {
            // point is >=20, show rewarded interstitial ad point reset to 0
            mAdmobManager.loadRewardedInterstitialAd();
            // Resetting after the rewarded load means the cycle repeats: clicks 1 to 9 nothing, 10
            // interstitial, 11 to 19 nothing, 20 rewarded and back to 0.
            point = 0;
            editor.putInt(POINT_KEY, point);
            editor.apply();
        }
    }

    // Method to get the current Click count value
    public static int getClickCountPoint(Context context) {
        //   SharedPreferences to access the count value
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Getting current click count point values
        return sharedPreferences.getInt(POINT_KEY, 0);
    }

}
