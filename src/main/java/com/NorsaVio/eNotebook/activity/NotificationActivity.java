/*
 * Shows the stored notifications in a RecyclerView and lets the user swipe single items away,
 * clear the whole list, or mark every item as read. RefreshRecyclerView builds a new helper, reads
 * its lists and installs a new adapter. It runs once in onCreate, again after mark-all-read, and
 * whenever the helper's preferences change the "titles" key. The notificationHelper field is first
 * assigned inside RefreshRecyclerView, so the listener registration and the later click handlers
 * depend on that first call. onDestroy removes the listener through the helper from the latest
 * refresh.
 */
package com.NorsaVio.eNotebook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.notification.NotificationAdapter;
import com.NorsaVio.eNotebook.notification.NotificationHelper;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;

import java.util.List;

public class NotificationActivity extends AppCompatActivity {
    private NotificationHelper notificationHelper;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    private RecyclerView recyclerView;
    private NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        AdMobAdsController.addClickCountPoint(this);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Notifications");

        ImageView toolbarMenu = findViewById(R.id.toolbar_menu);
        toolbarMenu.setImageResource(R.drawable.ic_back);
        RelativeLayout toggleButton = findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(v -> finish());

        // The permission is not requested here. If it is missing, the dialog sends the user to the
        // system settings page instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            showPermissionDeniedDialog(NotificationActivity.this);
        }

        RelativeLayout actionButton = findViewById(R.id.actionButton);
        actionButton.setVisibility(View.VISIBLE);
        ImageView toolbarIcon = findViewById(R.id.toolbar_icon);
        toolbarIcon.setImageResource(R.drawable.ic_delete);

        RelativeLayout actionNotification = findViewById(R.id.actionNotification);
        actionNotification.setVisibility(View.VISIBLE);
        TextView notificationCount = findViewById(R.id.notificationCount);
        notificationCount.setBackground(getDrawable(R.drawable.ic_notification_read));
        // Tapping the read icon asks for confirmation only when the helper reports at least one
        // unread item. With a count of zero it just shows a toast.
        actionNotification.setOnClickListener(v -> {
            if (notificationHelper.getUnreadCount() > 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);
                alert.setCancelable(false);
                alert.setTitle("Mark All As Read?");
                alert.setMessage("Are you sure you want to mark all notifications as read?");
                alert.setPositiveButton("Read All", (dialog, which) -> {
                    notificationHelper.markAsAllRead();
                    // The list is rebuilt after marking so that the new adapter picks up the read
                    // states that the helper now reports.
                    RefreshRecyclerView();
                    Toast.makeText(NotificationActivity.this, "All Notifications Marked Read",
                            Toast.LENGTH_SHORT).show();
                });
                alert.setNegativeButton("No", null);
                alert.show();
            } else {
                Toast.makeText(NotificationActivity.this, "No Unread Notifications",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // This must run before the listener is registered below, because it is the first place
        // notificationHelper is assigned. Calling getSharedPreferences on it earlier would hit a
        // null field.
        RefreshRecyclerView();
        // Only a change to the "titles" key reloads the list. Changes to other keys are ignored
        // here.
        preferenceChangeListener = (sharedPreferences, key) -> {
            if (key.equals("titles")) RefreshRecyclerView();
        };
        notificationHelper.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // Drag flags are 0 and onMove returns false, so items cannot be reordered. A swipe left or
        // right deletes the item. The callback reads the notificationAdapter field when the swipe
        // happens, so it acts on whichever adapter the last refresh installed.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                notificationAdapter.removeItem(position);
            }
        }).attachToRecyclerView(recyclerView);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // The clear-all dialog appears only when the adapter has items. An empty list just
                // gets a toast.
                if (!notificationAdapter.isEmpty()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);
                    alert.setCancelable(false);
                    alert.setTitle("Clear Notifications?");
                    alert.setMessage("Are you sure you want to delete all items from notifications list?");
                    alert.setPositiveButton("Clear All", (dialog, which) -> notificationAdapter.clearAllNotifications());
                    alert.setNegativeButton("No", null);
                    alert.show();
                } else {
                    Toast.makeText(NotificationActivity.this, "Notifications list is empty",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each call builds a new NotificationHelper so that current stored values are re-read instead
     * of reusing earlier lists. The seven lists go to the adapter constructor by position, so
     * their order here must match its parameters. setRecyclerView hands the view back to the
     * adapter.
     */
    private void RefreshRecyclerView() {
        notificationHelper = new NotificationHelper(this);
        List<String> titles = notificationHelper.getTitles();
        List<String> bodies = notificationHelper.getBodies();
        List<String> images = notificationHelper.getImages();
        List<Boolean> readStatus = notificationHelper.getReadStatus();
        List<Long> timestamps = notificationHelper.getTimestamps();
        List<String> actionUrls = notificationHelper.getActionUrls();
        List<String> pdfViewUrls = notificationHelper.getPdfViewUrls();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(this, titles, bodies, images, readStatus,
                timestamps, actionUrls, pdfViewUrls);
        recyclerView.setAdapter(notificationAdapter);
        notificationAdapter.setRecyclerView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed through the helper created by the most recent refresh, not
        // necessarily the one used to register it.
        notificationHelper.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }


    /**
     * The dialog cannot be cancelled and has only a Settings button, so the user can leave it only
     * by opening the settings page.
     */
    private static void showPermissionDeniedDialog(Activity act) {
        new AlertDialog.Builder(act)
                .setTitle("Permission Required")
                .setMessage("Notification permission is required for this feature. Please enable it in settings.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    // This opens the system details screen for this app's own package, where
                    // notification permission can be switched on.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", act.getPackageName(), null));
                    act.startActivity(intent);
                })
                .setCancelable(false)
                .show();
    }
}
