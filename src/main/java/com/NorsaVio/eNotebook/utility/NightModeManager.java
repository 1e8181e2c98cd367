package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Saves the AppCompat night mode constant and reapplies it. The saved value is the mode constant
 * itself, not the radio button index.
 */
public class NightModeManager {
    private static final String PREFS_NAME = "night_mode_prefs";
    private static final String NIGHT_MODE_KEY = "night_mode";
    private final SharedPreferences sharedPreferences;

    public NightModeManager(Context context) {

        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void applyNightMode() {
        int nightMode = getCurrentThemeMode();
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    public int getCurrentThemeMode() {
        // With nothing saved, the app follows the system setting.
        return sharedPreferences.getInt(NIGHT_MODE_KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // Return radio button index based on current theme mode
    public int getCurrentThemeModeIndex() {
        // Map the night mode to radio button index
        switch (getCurrentThemeMode()) {
            // Index order must match the radio buttons: 0 light, 1 dark, 2 system. Any unknown
            // mode maps to 2.
            case AppCompatDelegate.MODE_NIGHT_YES:
                return 1; // Dark Mode
            case AppCompatDelegate.MODE_NIGHT_NO:
                return 0; // Light Mode
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            default:
                return 2; // System Default
        }
    }

    public String getCurrentThemeModeTitle() {
        // Map the night mode to the corresponding title
        switch (getCurrentThemeMode()) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                return "Dark Mode"; // Dark Mode
            case AppCompatDelegate.MODE_NIGHT_NO:
                return "Light Mode"; // Light Mode
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            default:
                return "System Default"; // System Default
        }
    }


    // Set the night mode based on user preference (button click)
    public void toggleThemeMode(int themeModeIndex) {
        int newNightMode;
        // The reverse of getCurrentThemeModeIndex; any index other than 0 or 1 selects
        // follow-system.
        switch (themeModeIndex) {
            case 0: // Light Mode
                newNightMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case 1: // Dark Mode
                newNightMode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                newNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM; // Default to System Theme
                break;
        }
        setNightMode(newNightMode);  // Apply the new night mode
    }

    // Switch between dark and light mode
    public void switchThemeMode() {
        int currentMode = getCurrentThemeMode();
        // Anything other than dark, including follow-system, switches to dark.
        int newMode = (currentMode == AppCompatDelegate.MODE_NIGHT_YES) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        setNightMode(newMode);
    }

    private void setNightMode(int nightMode) {
        // Save the current night mode
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saved before applying, so an activity recreated by the mode change reads the new value.
        editor.putInt(NIGHT_MODE_KEY, nightMode);
        editor.apply();

        // Apply the night mode
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
