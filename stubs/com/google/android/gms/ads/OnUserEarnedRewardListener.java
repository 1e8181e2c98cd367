/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served by any registry here).
 * Plain stand-in: it loads no ads; it only lets the app's ad code run.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
