/*
 * Loads and then at once displays full-screen AdMob ads of two kinds, interstitial and rewarded
 * interstitial, for the context the manager is built with. Each load method requests an ad
 * asynchronously, using an ad unit ID from string resources. The load callback stores the ad in
 * its field and calls the matching show method, and a failed load clears that field. Each show
 * method attaches a full-screen callback that clears the field once the ad appears, then displays
 * the ad on the context cast to an Activity. Every outcome is reported only through logs.
 */
package com.NorsaVio.eNotebook.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.NorsaVio.eNotebook.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdMobManager {
    /**
     * Used both to load ads and, cast to Activity, to show them.
     */
    private final Context context;
    /**
     * Holds an interstitial from its load callback until it appears on screen; it is null before
     * loading, after a failed load and after showing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Follows the same life cycle as mInterstitialAd, for the rewarded interstitial.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;

    public AdMobManager(Context context) {
        this.context = context;
        // Runs on every construction, and AdMobAdsController creates a new manager on each click,
        // so initialization is repeated for each instance.
        MobileAds.initialize(context);
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load finishes asynchronously, so this method returns before any ad exists, which is
        // why the ad is shown from the callback rather than after this call.
        InterstitialAd.load(context, context.getResources().getString(R.string.InterstitialAdUnitID),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d("AdMob", "Interstitial ad loaded");
                        // Show the ad when it's loaded
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes a later showInterstitialAd call log "not ready"
                        // instead of showing an old ad.
                        mInterstitialAd = null;
                        Log.e("AdMob", "Interstitial ad failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            // The callback is set before show, so the on-screen event can clear the field.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("AdMob", "Interstitial ad dismissed");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e("AdMob", "Interstitial ad failed to show: " + adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // An interstitial can be shown only once, so the reference is dropped as soon
                    // as the ad appears.
                    mInterstitialAd = null;
                    Log.d("AdMob", "Interstitial ad showed full screen content");
                }
            });
            // The context must be an Activity; with an application context this cast throws
            // ClassCastException.
            mInterstitialAd.show((Activity) context);
        } else {
            Log.d("AdMob", "Interstitial ad is not ready yet");
        }
    }

    public void loadRewardedInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the same load-then-show pattern as loadInterstitialAd, with its own ad unit ID
        // resource.
        RewardedInterstitialAd.load(context, context.getResources().getString(R.string.RewardedInterstitialAdUnitID),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.d("AdMob", "Rewarded interstitial ad loaded");
                        // Show the ad when it's loaded
                        showRewardedInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedInterstitialAd = null;
                        Log.e("AdMob", "Rewarded interstitial ad failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    public void showRewardedInterstitialAd() {
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("AdMob", "Rewarded interstitial ad dismissed");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e("AdMob", "Rewarded interstitial ad failed to show: " + adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    rewardedInterstitialAd = null;
                    Log.d("AdMob", "Rewarded interstitial ad showed full screen content");
                }
            });

            // The reward listener only logs the reward's type and amount; nothing else is granted
            // here.
            rewardedInterstitialAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d("AdMob", "User earned reward: " + rewardItem.getType() + " " + rewardItem.getAmount());
                }
            });
        } else {
            Log.d("AdMob", "Rewarded interstitial ad is not ready yet");
        }
    }
}
