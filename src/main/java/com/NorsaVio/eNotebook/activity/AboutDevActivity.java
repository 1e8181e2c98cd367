/*
 * Shows the developer screen, with a toolbar back button and three handlers that open social
 * profile links taken from string resources.
 */
package com.NorsaVio.eNotebook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;

public class AboutDevActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_dev);
		AdMobAdsController.addClickCountPoint( this);


		TextView TitleTextView = findViewById(R.id.toolbar_title);
		TitleTextView.setText(getString(R.string.about_dev));

		ImageView MenuImageView = findViewById(R.id.toolbar_menu);
		MenuImageView.setImageResource(R.drawable.ic_back);


		RelativeLayout toggleButton=findViewById(R.id.toggleButton);
		// Tapping the toolbar toggle finishes this activity and returns to whatever is below it on
		// the back stack.
		toggleButton.setOnClickListener(view -> finish());
	}


	/**
	 * Each open method takes a View only to match a click-handler signature; it builds an
	 * ACTION_VIEW intent from the parsed URL string and lets the system pick the app that handles
	 * it.
	 */
	public void openFacebook(View view){
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(getString(R.string.facebook_url))));
	}

	public void openTwitter(View view){
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(getString(R.string.twitter_url))));
	}

	public void openInstagram(View view){
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(getString(R.string.instagram_url))));
	}

}
