/*
 * Persists notifications as seven JSON arrays in one preference file, read back with Gson as typed
 * lists. addNotification prepends one entry to every array in a single edit. markAsRead and
 * markAsAllRead rewrite only the read-status array, and removeNotification deletes the same index
 * from every array. Callers use indices taken from lists read from these arrays, so an index holds
 * only until the next add, which shifts every entry by one.
 */
package com.NorsaVio.eNotebook.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores received notifications as parallel JSON lists, one preference key each, newest first:
 * index i of every list describes the same notification. Every change rewrites the keys it touches
 * with put, never clear, so listeners always receive a key.
 */
public class NotificationHelper {
    private static final String PREFS_NAME = "NotificationPrefs";
    private static final String KEY_TITLES = "titles";
    private static final String KEY_BODIES = "bodies";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_READ_STATUS = "read_status";
    private static final String KEY_TIMESTAMPS = "timestamps";
    private static final String KEY_ACTION_URLS = "action_urls";
    private static final String KEY_PDF_VIEW_URLS = "pdf_view_urls";
    /**
     * The order every loop walks; addNotification's values array must follow the same order.
     */
    private static final String[] KEYS = {KEY_TITLES, KEY_BODIES, KEY_IMAGES, KEY_READ_STATUS, KEY_TIMESTAMPS,
            KEY_ACTION_URLS, KEY_PDF_VIEW_URLS};
    /**
     * Gson needs these Type tokens to rebuild generic lists, because a plain List class carries no
     * element type.
     */
    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();
    private static final Type BOOLEAN_LIST = new TypeToken<List<Boolean>>() {}.getType();
    private static final Type LONG_LIST = new TypeToken<List<Long>>() {}.getType();

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public NotificationHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public List<String> getTitles() {
        return getList(KEY_TITLES, STRING_LIST);
    }

    public List<String> getBodies() {
        return getList(KEY_BODIES, STRING_LIST);
    }

    public List<String> getImages() {
        return getList(KEY_IMAGES, STRING_LIST);
    }

    public List<Boolean> getReadStatus() {
        return getList(KEY_READ_STATUS, BOOLEAN_LIST);
    }

    public List<Long> getTimestamps() {
        return getList(KEY_TIMESTAMPS, LONG_LIST);
    }

    public List<String> getActionUrls() {
        return getList(KEY_ACTION_URLS, STRING_LIST);
    }

    public List<String> getPdfViewUrls() {
        return getList(KEY_PDF_VIEW_URLS, STRING_LIST);
    }

    public int getUnreadCount() {
        int count = 0;
        // Each false entry counts; for example, [false, true, false] gives 2.
        for (Boolean read : getReadStatus()) {
            if (!read) count++;
        }
        return count;
    }

    /** Adds an unread notification received now at the top; missing texts are kept as "". */
    public void addNotification(String title, String body, String image, String actionUrl, String pdfViewUrl) {
        // The read flag starts false, and the timestamp is the time of storing on this device.
        Object[] values = {orEmpty(title), orEmpty(body), orEmpty(image), false, System.currentTimeMillis(),
                orEmpty(actionUrl), orEmpty(pdfViewUrl)};
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < KEYS.length; i++) {
            JsonArray list = new JsonArray();
            // toJsonTree turns each value into a JSON string, boolean or number element.
            list.add(gson.toJsonTree(values[i]));
            // The new element goes first and the old array is appended after it, so the newest
            // entry sits at index 0 and older ones move up by one.
            list.addAll(getArray(KEYS[i]));
            editor.putString(KEYS[i], list.toString());
        }
        // One apply for all keys, so the seven arrays are written together.
        editor.apply();
    }

    public void markAsRead(int position) {
        List<Boolean> readStatus = getReadStatus();
        // position must be inside the stored list; otherwise set throws IndexOutOfBoundsException.
        readStatus.set(position, true);
        sharedPreferences.edit().putString(KEY_READ_STATUS, gson.toJson(readStatus)).apply();
    }

    public void markAsAllRead() {
        List<Boolean> readStatus = getReadStatus();
        Collections.fill(readStatus, true);
        sharedPreferences.edit().putString(KEY_READ_STATUS, gson.toJson(readStatus)).apply();
    }

    public void removeNotification(int position) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : KEYS) {
            JsonArray list = getArray(key);
            // Removes by index and shifts later entries down; an out-of-range position throws.
            list.remove(position);
            editor.putString(key, list.toString());
        }
        editor.apply();
    }

    public void clearAllNotifications() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : KEYS) {
            // Empty arrays are written instead of the keys being removed, which matches the "[]"
            // default the readers use.
            editor.putString(key, "[]");
        }
        editor.apply();
    }

    private JsonArray getArray(String key) {
        return JsonParser.parseString(sharedPreferences.getString(key, "[]")).getAsJsonArray();
    }

    private <T> List<T> getList(String key, Type type) {
        List<T> list = gson.fromJson(sharedPreferences.getString(key, "[]"), type);
        // fromJson can return null, for example for an empty string, so callers always get a list.
        return list == null ? new ArrayList<>() : list;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
