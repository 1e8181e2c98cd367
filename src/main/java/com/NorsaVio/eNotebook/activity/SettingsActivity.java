/*
 * Binds five switches to stored booleans through SettingsManager and lets the user pick a theme
 * through NightModeManager in a single-choice dialog. Entry i of each of the three arrays
 * describes the same setting. Each switch shows the stored value, or its default, and writes back
 * on every toggle. The theme row's label is refreshed after a choice so it matches the mode just
 * applied.
 */
package com.NorsaVio.eNotebook.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;
import com.NorsaVio.eNotebook.utility.NightModeManager;
import com.NorsaVio.eNotebook.utility.SettingsManager;

/**
 * The reader settings that PdfViewerActivity reads, each saved when its switch is toggled, and the
 * theme choice.
 */
public class SettingsActivity extends AppCompatActivity {

    // Keys and defaults as PdfViewerActivity reads them; each switch's id is its key.
    private static final String[] KEYS = {"askOpenLinks", "isScrollingMode", "isDoubleTap", "isButtonEnable", "isPageSave"};
    /**
     * Must keep the same length and order as KEYS, because the loop indexes both arrays with the
     * same i.
     */
    private static final int[] SWITCH_IDS = {R.id.askOpenLinks, R.id.isScrollingMode, R.id.isDoubleTap, R.id.isButtonEnable, R.id.isPageSave};
    /**
     * The value each key has before anything is saved, in KEYS order; for example, isScrollingMode
     * starts off.
     */
    private static final boolean[] DEFAULTS = {true, false, true, true, true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AdMobAdsController.addClickCountPoint(this);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Settings");

        ImageView toolbarMenu = findViewById(R.id.toolbar_menu);
        toolbarMenu.setImageResource(R.drawable.ic_back);
        RelativeLayout toggleButton = findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(view -> finish());

        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            SwitchCompat settingSwitch = findViewById(SWITCH_IDS[i]);
            // The stored value is set before the listener is attached, so showing it does not
            // write it back.
            settingSwitch.setChecked(SettingsManager.getSetting(this, key, DEFAULTS[i]));
            // The loop-local key is what the lambda captures, so each switch writes its own
            // setting.
            settingSwitch.setOnCheckedChangeListener((button, isChecked) -> SettingsManager.setSetting(this, key, isChecked));
        }

        NightModeManager nightModeManager = new NightModeManager(this);
        TextView themeMode = findViewById(R.id.themeMode);
        themeMode.setText(nightModeManager.getCurrentThemeModeTitle());
        findViewById(R.id.themeRow).setOnClickListener(view -> new AlertDialog.Builder(this)
                .setTitle("Choose Theme")
                .setSingleChoiceItems(new String[]{"Light Mode", "Dark Mode", "System Default"},
                        nightModeManager.getCurrentThemeModeIndex(), (dialog, which) -> {
                            // which is the tapped row's index, passed straight to
                            // NightModeManager.
                            nightModeManager.toggleThemeMode(which);
                            themeMode.setText(nightModeManager.getCurrentThemeModeTitle());
                            dialog.dismiss();
                        })
                .setNegativeButton("Cancel", null)
                .show());
    }
}
