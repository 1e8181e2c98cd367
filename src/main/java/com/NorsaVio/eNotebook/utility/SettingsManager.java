/*
 * Stores named booleans in the "SettingsPrefs" file. Reads fall back to the caller's default when
 * a key was never written, and each write is saved asynchronously with apply.
 */
package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader settings that SettingsActivity writes and PdfViewerActivity reads, in one preference
 * file.
 */
public class SettingsManager {
    private static final String PREFS_NAME = "SettingsPrefs";

    public static boolean getSetting(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setSetting(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
