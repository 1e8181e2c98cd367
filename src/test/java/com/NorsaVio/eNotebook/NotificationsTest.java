/*
 * Covers push notifications from arrival to the list: a message goes into PushNotificationService,
 * is stored by NotificationHelper, raises the badge on the main screen and a system notification,
 * and shows newest first in NotificationActivity. receive starts the service with a message
 * intent, and confirm presses the positive button of the latest dialog after an action has asked
 * for confirmation. The permission test follows the denied path to the app's settings. The last
 * test drives NotificationHelper alone, checking that its index-aligned lists stay in step as
 * entries are added, marked and removed.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.activity.MainActivity;
import com.NorsaVio.eNotebook.activity.NotificationActivity;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.notification.NotificationHelper;
import com.NorsaVio.eNotebook.notification.PushNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NotificationsTest extends AppTest {

    /** Delivers a push message to the app's receiver as the push service does. */
    private void receive(String title, String body, String pdfViewUrl) {
        // Message fields travel as intent extras; pdf_view_url is added only when given, so a
        // plain message carries no link.
        Intent message = new Intent(app, PushNotificationService.class).putExtra("title", title).putExtra("body", body);
        if (pdfViewUrl != null) message.putExtra("pdf_view_url", pdfViewUrl);
        // The service is created and sent one start command; idle then lets the main thread run
        // what the message set off.
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void receivedMessagesShowTheBadgeASystemNotificationAndTheList() {
        // The permission is granted first, so messages can be posted as system notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = open(MainActivity.class);
        TextView badge = main.findViewById(R.id.notificationCount);
        // The badge stays hidden while nothing is unread.
        assertEquals(View.GONE, badge.getVisibility());

        receive("Exam routine", "The routine is out", null);
        receive("New notes", "Geography notes added", "https://www.example.com/class10/geo.pdf?password=g");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two unread messages give "2", and the posted system notifications open
        // NotificationActivity.
        assertEquals("2", badge.getText().toString());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        main.findViewById(R.id.actionNotification).performClick();
        // The click only queues an intent, so the screen is opened from that queued intent.
        NotificationActivity screen = open(NotificationActivity.class, nextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Newest first: the second message received is at the top.
        assertEquals(Arrays.asList("New notes", "Exam routine"), texts(list, R.id.notificationTitle));

        online();
        // Row 0 holds the message with a link; the reader gets the file name and password taken
        // from its URL, geo.pdf and g. Opening it counts as read, and the badge on the still-open
        // main screen drops to 1.
        row(list, 0).performClick();
        Intent reader = nextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("geo.pdf", reader.getStringExtra("UniqueId"));
        assertEquals("g", reader.getStringExtra("Password"));
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void markAllReadRemoveAndClear() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receive("One", "1", null);
        receive("Two", "2", null);
        receive("Three", "3", null);
        MainActivity main = open(MainActivity.class);
        NotificationActivity screen = open(NotificationActivity.class);
        // Three messages arrived before the screens opened, so the badge reads 3 from what was
        // stored.
        assertEquals("3", ((TextView) main.findViewById(R.id.notificationCount)).getText().toString());

        // On this screen actionNotification marks all read after confirming; a second press with
        // nothing unread only shows a toast.
        screen.findViewById(R.id.actionNotification).performClick();
        confirm();
        assertEquals("All Notifications Marked Read", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.notificationCount).getVisibility());
        screen.findViewById(R.id.actionNotification).performClick();
        assertEquals("No Unread Notifications", ShadowToast.getTextOfLatestToast());

        // Swiping row 0 removes "Three", the newest, from both the list and the helper's stored
        // titles.
        swipe(screen.findViewById(R.id.recyclerView), 0);
        assertEquals(Arrays.asList("Two", "One"), texts(screen.findViewById(R.id.recyclerView), R.id.notificationTitle));
        assertEquals(Arrays.asList("Two", "One"), new NotificationHelper(app).getTitles());

        // actionButton clears everything after confirming; with the list already empty it only
        // shows a toast.
        screen.findViewById(R.id.actionButton).performClick();
        confirm();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(new NotificationHelper(app).getTitles().isEmpty());
        screen.findViewById(R.id.actionButton).performClick();
        assertEquals("Notifications list is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionTheAppAsksAndPointsToSettings() {
        MainActivity main = open(MainActivity.class);
        // With no permission granted, the main screen asks for it on start, and a denial is
        // answered with a toast.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Notification permission denied", ShadowToast.getTextOfLatestToast());

        // Without the permission, the notifications screen shows a dialog whose confirm button
        // opens the app's details settings, addressed by a package URI.
        open(NotificationActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Intent settings = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.NorsaVio.eNotebook", settings.getData().toString());
    }

    @Test
    public void helperKeepsNewestFirstAndCountsUnread() {
        NotificationHelper helper = new NotificationHelper(app);
        List<String> changedKeys = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> changedKeys.add(key);
        // Records every changed key, so clearing can be checked to write both the titles and the
        // read status and to report no change with a null key.
        helper.getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);

        // A missing body or URL is stored as an empty string, keeping every list the same length;
        // each new entry goes to index 0.
        helper.addNotification("a", null, null, null, null);
        helper.addNotification("b", "body b", null, "https://example.com", null);
        helper.addNotification("c", null, null, null, null);
        assertEquals(Arrays.asList("c", "b", "a"), helper.getTitles());
        assertEquals(Arrays.asList("", "body b", ""), helper.getBodies());
        assertEquals(Arrays.asList("", "https://example.com", ""), helper.getActionUrls());
        // Timestamps are newest first as well, so index 0 is at least as late as index 2.
        assertTrue(helper.getTimestamps().get(0) >= helper.getTimestamps().get(2));
        assertEquals(3, helper.getUnreadCount());

        // Index 2 is "a", the oldest; marking it read leaves two unread.
        helper.markAsRead(2);
        assertEquals(Arrays.asList(false, false, true), helper.getReadStatus());
        assertEquals(2, helper.getUnreadCount());
        // Removing index 0 drops "c" from every list at once, so "b" and "a" keep their own read
        // flags and URLs.
        helper.removeNotification(0);
        assertEquals(Arrays.asList("b", "a"), helper.getTitles());
        assertEquals(Arrays.asList(false, true), helper.getReadStatus());
        assertEquals(Arrays.asList("https://example.com", ""), helper.getActionUrls());
        // Marking all read brings the unread count to zero.
        helper.markAsAllRead();
        assertEquals(0, helper.getUnreadCount());

        changedKeys.clear();
        helper.clearAllNotifications();
        assertEquals(Collections.emptyList(), helper.getTitles());
        assertEquals(0, helper.getUnreadCount());
        assertTrue(changedKeys.contains("titles") && changedKeys.contains("read_status"));
        assertFalse(changedKeys.contains(null));
    }
}
