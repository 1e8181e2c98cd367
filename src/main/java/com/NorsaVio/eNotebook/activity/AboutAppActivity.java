/*
 * Shows the app's About screen, with a toolbar back button that finishes the activity and the
 * installed version name read from the package manager; if that lookup fails, a fallback message
 * is shown instead.
 */
package com.NorsaVio.eNotebook.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;

public class AboutAppActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // AdMobAdsController is passed this activity right after the layout is set, once for each
        // creation of the screen.
        AdMobAdsController.addClickCountPoint( this);


        TextView TitleTextView = findViewById(R.id.toolbar_title);
        TitleTextView.setText("App About");

        ImageView MenuImageView = findViewById(R.id.toolbar_menu);
        MenuImageView.setImageResource(R.drawable.ic_back);


        RelativeLayout toggleButton=findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(view -> finish());


        TextView versionTextView = findViewById(R.id.versionTextView);
        try {
            // Flags 0 ask for basic package info only; the version name comes from the installed
            // package, so it matches the running build.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTextView.setText("Version "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionTextView.setText("Version not found");
        }



    }



}
