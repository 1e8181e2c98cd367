/*
 * requestNotificationPermission asks only on API 33 and later, and only when the permission is not
 * yet granted. The activity must forward its own permission result to onRequestPermissionsResult,
 * which shows a toast only for this helper's request code.
 */
package com.NorsaVio.eNotebook.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the notification permission (Android 13 and later) and tells the user when it is
 * refused.
 */
public class PermissionsHelper {
    /**
     * Lets the result handler tell this request apart from any others the activity makes.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 101;

    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(activity, "Notification permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
