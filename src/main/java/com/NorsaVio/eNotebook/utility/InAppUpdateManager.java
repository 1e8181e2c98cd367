/*
 * Asks Google Play whether a newer version of the app exists and, if one is available and a
 * flexible update is allowed, starts the flexible update flow from the given activity.
 * checkForUpdate fetches the update info asynchronously and passes it to startUpdate. The activity
 * must forward its onActivityResult here, where the flow is recognized by its request code.
 * completeUpdate must be called later to install the downloaded update. Results are only logged.
 */
package com.NorsaVio.eNotebook.utility;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdateManager {

    /**
     * Ties the activity result to this update flow; onActivityResult ignores all other codes.
     */
    private static final int REQUEST_CODE_UPDATE = 100;

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public void checkForUpdate() {
        Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Only a success listener is attached, so if the info lookup fails nothing runs and
        // nothing is logged.
        updateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // A flexible update downloads in the background; completeUpdate installs it.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startUpdate(appUpdateInfo);
                } else {
                    Log.d("InAppUpdate", "No update available or update not allowed.");
                }
            }
        });
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // Throws IntentSender.SendIntentException if the flow cannot be launched; the catch
            // logs it and no update starts.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    REQUEST_CODE_UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("InAppUpdate", "Error starting update: " + e.getMessage());
        }
    }

    // Call this method in your Activity's onActivityResult method
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_UPDATE) {
            // Any code other than RESULT_OK, such as the user declining, is only logged; RESULT_OK
            // needs no action here.
            if (resultCode != Activity.RESULT_OK) {
                // If update fails or canceled
                Log.e("InAppUpdate", "Update failed or cancelled");
            }
        }
    }

    // Completes a started update and logs the result
    public void completeUpdate() {
        // Installs a flexible update that has finished downloading; the listener only logs whether
        // this succeeded.
        appUpdateManager.completeUpdate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d("InAppUpdate", "Update completed successfully.");
            } else {
                Log.e("InAppUpdate", "Update completion failed.");
            }
        });
    }

}
