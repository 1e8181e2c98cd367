/*
 * Application subclass that applies the saved night-mode setting through NightModeManager once at
 * process start, before any activity is created.
 */
package com.NorsaVio.eNotebook.activity;

import android.app.Application;

import com.NorsaVio.eNotebook.utility.NightModeManager;

public class BaseActivity extends Application {

    @Override
    public void onCreate() {
        super.onCreate();


        NightModeManager nightModeManager = new NightModeManager(this);
        nightModeManager.applyNightMode();
    }
}
