/*
 * Each message is stored first and shown second, so the list in NotificationActivity already holds
 * it when the notification is tapped. Values come from the data payload only. Absent keys arrive
 * as null and the helper stores them as "", but title and body go to the system notification
 * unchanged.
 */
package com.NorsaVio.eNotebook.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.activity.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages: stores each through NotificationHelper and posts a system notification
 * that opens NotificationActivity. The message data carries "title", "body" and, when there are
 * any, "image", "action_url" and "pdf_view_url".
 */
public class PushNotificationService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "notes_notifications";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        new NotificationHelper(this).addNotification(title, body, data.get("image"),
                data.get("action_url"), data.get("pdf_view_url"));

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists with the same values does nothing, so doing it on
        // every message is harmless.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // With request code 0 and a plain intent, every notification shares one PendingIntent that
        // opens NotificationActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, NotificationActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The current time cast to int is the notification id, so messages received in different
        // milliseconds get different ids and do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
