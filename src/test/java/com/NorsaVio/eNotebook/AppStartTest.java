/*
 * Robolectric tests of startup built on the AppTest base. They cover the saved night mode being
 * applied on a new start, the update and review requests failing without the Play Store, and a
 * flexible update offered through a fake manager. The third test swaps a private field by
 * reflection, so it breaks if the fields inAppUpdateManager or appUpdateManager are renamed.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.NorsaVio.eNotebook.activity.BaseActivity;
import com.NorsaVio.eNotebook.activity.MainActivity;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.utility.InAppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class AppStartTest extends AppTest {

    @Test
    public void launcherStartsThroughTheApplicationInTheSavedNightMode() {
        assertTrue(app instanceof BaseActivity);
        // Written synchronously with commit, so the value is stored before onCreate runs again.
        app.getSharedPreferences("night_mode_prefs", 0).edit().putInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES).commit();
        app.onCreate(); // the next start of the process

        MainActivity activity = open(MainActivity.class);
        // The masked uiMode bits show whether the activity was created in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void updateCheckAndReviewRequestReachThePlayStore() {
        ShadowLog.clear();
        open(MainActivity.class);
        start(PdfViewerActivity.class, new Intent(app, PdfViewerActivity.class).putExtra("UniqueId", "a.pdf"));
        // Lets queued work run, so the failure callbacks have logged before the assertions.
        idle();
        // No Play Store here: both requests take their failure branch.
        assertTrue(logged("InAppUpdate", "Update completion failed."));
        assertTrue(logged("InAppReviewManager", "Failed to request review flow."));
    }

    @Test
    public void anUpdateThatPlayOffersAsFlexibleStarts() throws Exception {
        MainActivity activity = open(MainActivity.class);
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        // Marks an update with version code 7 as available through the flexible flow.
        play.setUpdateAvailable(7, AppUpdateType.FLEXIBLE);
        Field updates = MainActivity.class.getDeclaredField("inAppUpdateManager");
        updates.setAccessible(true);
        InAppUpdateManager inAppUpdateManager = (InAppUpdateManager) updates.get(activity);
        Field manager = InAppUpdateManager.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        manager.set(inAppUpdateManager, play); // Play answers here instead of the store

        inAppUpdateManager.checkForUpdate();
        idle();
        // The fake shows its confirmation dialog only once an update flow has been started.
        assertTrue(play.isConfirmationDialogVisible());
    }

    private static boolean logged(String tag, String message) {
        // Matches the whole message exactly, not a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }
}
