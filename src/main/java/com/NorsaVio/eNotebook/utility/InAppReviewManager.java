/*
 * Starts the Google Play in-app review flow for the given activity in two asynchronous steps.
 * requestReviewFlow obtains a ReviewInfo, and only if that succeeds does launchReviewFlow use it
 * to show the review. Both outcomes are only logged.
 */
package com.NorsaVio.eNotebook.utility;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class InAppReviewManager {

    private static final String TAG = "InAppReviewManager";

    public static void requestInAppReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    // Success means only that the flow finished; the API does not report whether a
                    // review was left.
                    if (flowTask.isSuccessful()) {
                        Log.d(TAG, "Review flow completed successfully.");
                    } else {
                        Log.e(TAG, "Review flow failed.");
                    }
                });
            } else {
                Log.e(TAG, "Failed to request review flow.");
            }
        });
    }


}
