/*
 * Builds the home screen. It reads two bundled JSON assets, one into a list of bilingual content
 * entries and one into a list of categories with subcategories, and shows them in two
 * RecyclerViews that do not scroll themselves. A promotional image slider is first filled from
 * locally saved slider data and then from a live Firebase Realtime Database node, and each new
 * snapshot is saved for the next launch. The toolbar offers search, a language picker whose choice
 * is stored and rebuilds the content adapter, and a notification badge kept current by a
 * preference listener. A navigation drawer opens screens or external links, and onDestroy detaches
 * the two listeners that onCreate registered.
 */
package com.NorsaVio.eNotebook.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.adapter.CategoryAdapter;
import com.NorsaVio.eNotebook.adapter.ContentAdapter;
import com.NorsaVio.eNotebook.models.Category;
import com.NorsaVio.eNotebook.models.Content;
import com.NorsaVio.eNotebook.models.SubCategory;
import com.NorsaVio.eNotebook.notification.NotificationHelper;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;
import com.NorsaVio.eNotebook.utility.ImageSliderManager;
import com.NorsaVio.eNotebook.utility.InAppUpdateManager;
import com.NorsaVio.eNotebook.utility.NetworkUtils;
import com.NorsaVio.eNotebook.utility.PermissionsHelper;
import com.bellalhossainmondal.imageslider.ImageSlider;
import com.bellalhossainmondal.imageslider.constants.ScaleTypes;
import com.bellalhossainmondal.imageslider.interfaces.ItemClickListener;
import com.bellalhossainmondal.imageslider.models.SlideModel;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and handed to every ContentAdapter built by displayContentList;
     * changing language only swaps the adapter, never reloads this list.
     */
    private List<Content> contentList = new ArrayList<>();
    private RecyclerView contentRecyclerView;
    private ContentAdapter contentAdapter;
    /**
     * Overwritten in onCreate by loadLanguagePreference before any adapter is built; the value
     * must be one of the keys "english" or "assamese" that loadContentList stores for each entry.
     */
    private String selectedLanguage = "english"; // Default language
    private CategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyclerView;
    /**
     * Assigned near the end of onCreate to the "AppPreferences" file, which is separate from the
     * "LanguagePrefs" file used for the language; showFeatureIntroduction's finish callback writes
     * through it.
     */
    private SharedPreferences sharedPreferences;
    private NotificationHelper notificationHelper;

    private TextView notificationCount;
    /**
     * Kept as a field so onDestroy can unregister this exact instance; SharedPreferences holds its
     * change listeners weakly, so a lambda referenced only by the registration call could be
     * garbage-collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    /**
     * Assigned in onCreate after the toggle button's click lambda is created; the lambda reads the
     * field only when tapped, by which time it is set.
     */
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    private ImageView languageImageView;
    private InAppUpdateManager inAppUpdateManager;
    private DatabaseReference databaseReference;
    /**
     * Holds the listener returned by addValueEventListener so onDestroy can detach the same object
     * from databaseReference.
     */
    private ValueEventListener sliderListener;

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is already closed does it fall
        // through to the default behaviour, which leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Add click point
        AdMobAdsController.addClickCountPoint(this);

        // The completion callback is empty, and the banner request just below is issued without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdView adView = findViewById(R.id.bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Load the saved language preference
        loadLanguagePreference();

        // Load content list from JSON
        contentList = loadContentList(this);

        // Initialize RecyclerView for content
        contentRecyclerView = findViewById(R.id.contentRecyclerView);
        // Both scroll checks return false, so this RecyclerView never scrolls itself; any
        // scrolling of its rows has to come from the layout that contains it.
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; // Disable vertical scrolling
            }

            @Override
            public boolean canScrollHorizontally() {
                return false; // Disable horizontal scrolling
            }
        };
        // The layout manager is set before displayContentList attaches an adapter, and by then
        // contentList and selectedLanguage are both loaded, because that method builds the adapter
        // from them.
        contentRecyclerView.setLayoutManager(contentLayoutManager);

        // Initially display content based on the selected language
        displayContentList();

        // Load category list from JSON
        List<Category> categoryList = loadCategoryList();

        // Initialize RecyclerView for categories
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        // A two-column grid with scrolling turned off the same way as the content list; each
        // Category parsed from materials.json becomes one cell.
        GridLayoutManager categoryLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false; // Disable vertical scrolling
            }

            @Override
            public boolean canScrollHorizontally() {
                return false; // Disable horizontal scrolling
            }
        };
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        // Display category list
        categoryAdapter = new CategoryAdapter(categoryList, this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // Initialize primary slider
        List<SlideModel> primaryImageList = new ArrayList<>();
        // The four slider lists run in parallel, so entry i of the URLs, click flags and titles
        // belongs to slide i of primaryImageList; the Firebase listener captures these same
        // instances and clears and refills them instead of creating new ones.
        ArrayList<String> primaryUrls = new ArrayList<>();
        ArrayList<Boolean> primaryActions = new ArrayList<>();
        ArrayList<String> primaryTitles = new ArrayList<>();

        ImageSlider primarySlider = findViewById(R.id.primarySlider);
        ConstraintLayout primarySliderContainer = findViewById(R.id.primarySliderContainer);

        // Startup visibility depends only on whether a saved slide exists at index 0, so a first
        // launch with nothing saved keeps the slider hidden until Firebase delivers at least one
        // visible slide.
        SlideModel firstItem = ImageSliderManager.getSliderModel(this, "primarySlider", 0);
        if (firstItem != null) {
            primarySliderContainer.setVisibility(View.VISIBLE);
        } else {
            primarySliderContainer.setVisibility(View.GONE);
        }

        // Load saved slider data
        ImageSliderManager.loadSliderData(this, "primarySlider", primaryImageList, primaryUrls, primaryActions, primaryTitles);

        // Set up the primary slider with image list and listeners
        primarySlider.setImageList(primaryImageList, ScaleTypes.FIT);
        // Wiring clicks to the cached lists lets saved slides respond to taps before the network
        // answer arrives.
        setImageSliderListeners(primarySlider, primaryUrls, primaryActions, primaryTitles);

        // Fetch slider image data from Firebase and save it
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Class 10").child("Geography (E)");
        // addValueEventListener fires once with the current data and again on every later change
        // until onDestroy removes the listener; each call rebuilds the lists from scratch.
        sliderListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Becomes true as soon as one child is marked visible; it decides whether the
                // slider is refreshed and saved, or hidden.
                boolean hasDataChanged = false;

                // Clear existing saved data
                ImageSliderManager.clearSliderAllData(MainActivity.this, "primarySlider");

                // All four lists are emptied together so they stay the same length before the
                // refill below.
                primaryImageList.clear();
                primaryUrls.clear();
                primaryActions.clear();
                primaryTitles.clear();

                // An absent or childless node hides the slider; the saved data was already cleared
                // above, so the next launch also starts hidden.
                if (!dataSnapshot.exists() || !dataSnapshot.hasChildren()) {
                    primarySliderContainer.setVisibility(View.GONE);
                    ImageSliderManager.clearSliderAllData(MainActivity.this, "primarySlider");
                    primaryImageList.clear();
                    primaryUrls.clear();
                    primaryActions.clear();
                    primaryTitles.clear();
                } else {
                    // Example: children A (visibility true), B (false) and C (true) give two
                    // slides, with A at position 0 and C at position 1 in all four lists, so a tap
                    // at position 1 opens C's url and obeys C's click flag.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // Each visible child contributes exactly one entry to each list: "image",
                        // "url" and "title" are turned into strings and "click" is read as a
                        // Boolean, keeping the lists aligned by index.
                        if (snapshot.child("visibility").getValue(Boolean.class)) {
                            SlideModel slideModel = new SlideModel(snapshot.child("image").getValue().toString(), ScaleTypes.FIT);
                            primaryImageList.add(slideModel);
                            primaryUrls.add(snapshot.child("url").getValue().toString());
                            primaryActions.add(snapshot.child("click").getValue(Boolean.class));
                            primaryTitles.add(snapshot.child("title").getValue().toString());
                            hasDataChanged = true;
                        }
                    }

                    // If every child is hidden, the lists stay empty, the saved data stays cleared
                    // and the container is hidden, while the slider view itself keeps its previous
                    // images.
                    if (hasDataChanged) {
                        // Update slider with new data
                        primarySlider.setImageList(primaryImageList, ScaleTypes.FIT);
                        // The click listener is set again after the image list is replaced; it
                        // reads from the same list instances that now hold the new entries.
                        setImageSliderListeners(primarySlider, primaryUrls, primaryActions, primaryTitles);

                        // Save the updated data
                        ImageSliderManager.saveSliderData(MainActivity.this, "primarySlider", primaryImageList, primaryUrls, primaryActions, primaryTitles);
                        // Shown only after saving, so the visible slides match what the next
                        // launch will load from storage.
                        primarySliderContainer.setVisibility(View.VISIBLE);
                    } else {
                        primarySliderContainer.setVisibility(View.GONE);
                    }
                }
            }

            // The cancellation callback is empty, so on a failed read the slider keeps whatever
            // the saved data put on screen.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        //Setup the Search button
        RelativeLayout actionButton = findViewById(R.id.actionButton);
        // The shared toolbar action slot is made visible and given the search icon here; tapping
        // it only opens the search screen.
        actionButton.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.toolbar_icon);
        imageView.setImageResource(R.drawable.ic_search);
        actionButton.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
        });

        //Setup the Language button
        RelativeLayout actionLanguageButton = findViewById(R.id.languageButton);
        actionLanguageButton.setVisibility(View.VISIBLE);
        languageImageView = findViewById(R.id.languageImageView);
        // Opens the language dialog, which updates selectedLanguage and redraws the content list
        // itself.
        actionLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageSelectionDialog();
            }
        });

        // Setup the Notification
        RelativeLayout notificationLayout = findViewById(R.id.actionNotification);
        notificationLayout.setVisibility(View.VISIBLE);
        ImageView bellIcon = findViewById(R.id.notiIcon);
        bellIcon.setImageResource(R.drawable.ic_notification);
        // The helper is created before updateUnreadCount and the listener registration, both of
        // which use it.
        notificationHelper = new NotificationHelper(this);

        notificationCount = findViewById(R.id.notificationCount);
        updateUnreadCount();

        // Reacts only to the "read_status" key in the helper's preferences; changes to any other
        // key leave the badge as it is.
        preferenceChangeListener = (sharedPreferences, key) -> {
            if (key.equals("read_status")) {
                updateUnreadCount();
            }
        };

        // Registered after the first updateUnreadCount call, so the badge is right at startup and
        // then follows each later "read_status" change while the activity lives.
        notificationHelper.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        notificationLayout.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
            startActivity(intent);
        });

        //Navigation Drawer Code
        TextView headerTitle = findViewById(R.id.toolbar_title);
        headerTitle.setText(getString(R.string.app_name));
        ImageView toggleBtnIcon = findViewById(R.id.toolbar_menu);
        toggleBtnIcon.setImageResource(R.drawable.ic_menu);
        RelativeLayout toggleBtn = findViewById(R.id.toggleButton);
        // Toggles the drawer from the custom toolbar button rather than an action-bar home icon.
        toggleBtn.setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        drawerLayout = findViewById(R.id.DrawerLayout);
        navigationView = findViewById(R.id.NavigationView);
        // The same string resource is passed for both the open and the close descriptions;
        // syncState then matches the toggle to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.OpenDrawer, R.string.OpenDrawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Home is checked because this activity is the home screen; choosing it below does nothing
        // except close the drawer.
        navigationView.setCheckedItem(R.id.action_home);

        // Each item starts an app screen, opens a URL from string resources with ACTION_VIEW,
        // shares or rates using the package name, or finishes; every branch then closes the drawer
        // and returns true so the item shows as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.action_home) {

            } else if (id == R.id.action_favorites) {
                Intent favIntent = new Intent(MainActivity.this, FavoriteActivity.class);
                startActivity(favIntent);
            } else if (id == R.id.action_settings) {
                Intent setIntent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(setIntent);
            } else if (id == R.id.action_about) {
                Intent aboutIntent = new Intent(MainActivity.this, AboutAppActivity.class);
                startActivity(aboutIntent);
            } else if (id == R.id.action_about_dev) {
                Intent aboutIntent = new Intent(MainActivity.this, AboutDevActivity.class);
                startActivity(aboutIntent);
            } else if (id == R.id.action_whatsapp) {
                Intent whatsapp_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.whatsapp_url)));
                startActivity(whatsapp_icon);
            } else if (id == R.id.action_youtube) {
                Intent youtube_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_url)));
                startActivity(youtube_icon);
            } else if (id == R.id.action_facebook) {
                Intent facebook_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url)));
                startActivity(facebook_icon);
            } else if (id == R.id.action_twitter) {
                Intent twitter_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_url)));
                startActivity(twitter_icon);
            } else if (id == R.id.action_instagram) {
                Intent instagram_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_url)));
                startActivity(instagram_icon);
            } else if (id == R.id.action_telegram) {
                Intent telegram_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_url)));
                startActivity(telegram_icon);
            } else if (id == R.id.action_linkedin) {
                Intent linkedin_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkedin_url)));
                startActivity(linkedin_icon);
            } else if (id == R.id.action_pinterest) {
                Intent pinterest_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pinterest_url)));
                startActivity(pinterest_icon);
            } else if (id == R.id.action_github) {
                Intent github_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.github_url)));
                startActivity(github_icon);
            } else if (id == R.id.action_threads) {
                Intent threads_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.threads_url)));
                startActivity(threads_icon);
            } else if (id == R.id.action_email) {
                Intent email_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.email_url)));
                startActivity(email_icon);
            } else if (id == R.id.action_google) {
                Intent google_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_url)));
                startActivity(google_icon);
            } else if (id == R.id.action_web) {
                Intent web_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_url)));
                startActivity(web_icon);
            } else if (id == R.id.action_whatsapp_channel) {
                Intent whatsapp_channel_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.whatsapp_channel_url)));
                startActivity(whatsapp_channel_icon);
            } else if (id == R.id.action_telegram_channel) {
                Intent telegram_channel_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_channel_url)));
                startActivity(telegram_channel_icon);
            } else if (id == R.id.privacy_policy) {
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(privacyPolicyIntent);
            } else if (id == R.id.action_share) {
                String appId = getPackageName();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share_text resource is joined directly to the store link built from this
                // app's package name, with no separator inserted between them.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + appId);
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
            } else if (id == R.id.action_rate_app) {
                String appId = getPackageName();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                startActivity(rateIntent);
            } else if (id == R.id.action_more_app) {
                Intent more_app_icon = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_url)));
                startActivity(more_app_icon);
            } else if (id == R.id.action_exit) {
                // finish closes only this activity, and the drawer close below still runs before
                // it goes.
                finish();
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });

        //Update Manager
        inAppUpdateManager = new InAppUpdateManager(this);
        // The update check starts on creation; onActivityResult and onResume forward to the same
        // manager.
        inAppUpdateManager.checkForUpdate();

        // Request notification permission
        PermissionsHelper.requestNotificationPermission(this);

        // Initialize SharedPreferences
        sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);

        // Check if first time launch
        if (sharedPreferences.getBoolean("isFirstTime", true)) {
            // The tour runs while "isFirstTime" is missing or true; only onSequenceFinish writes
            // false, so a tour the user cancels shows again on the next launch.
            showFeatureIntroduction();
        }
    }

    //Tutorial Guide
    private void showFeatureIntroduction() {
        // Four targets are shown in order (menu, notifications, search, language), each with the
        // same colours and text sizes; the views they point at are found by id at the moment the
        // sequence is built.
        new TapTargetSequence(this).targets(TapTarget.forView(findViewById(R.id.toolbar_menu), "Menu", "Access essential options like Favorite List, Settings, Communication, Policies, and more from here.").outerCircleColor(R.color.backgroundColorEndDay).targetCircleColor(android.R.color.white).titleTextSize(20).descriptionTextSize(16).textColor(android.R.color.white), TapTarget.forView(findViewById(R.id.actionNotification), "Notifications", "View all your notifications here to stay updated on the latest alerts and activities.").outerCircleColor(R.color.backgroundColorEndDay).targetCircleColor(android.R.color.white).titleTextSize(20).descriptionTextSize(16).textColor(android.R.color.white), TapTarget.forView(findViewById(R.id.actionButton), "Search", "Tap this button to quickly find content, topics, or features within the app.").outerCircleColor(R.color.backgroundColorEndDay).targetCircleColor(android.R.color.white).titleTextSize(20).descriptionTextSize(16).textColor(android.R.color.white), TapTarget.forView(findViewById(R.id.languageButton), "Language/Medium", "Switch seamlessly between English, Assamese, or Bengali to access notes in your preferred language.").outerCircleColor(R.color.backgroundColorEndDay).targetCircleColor(android.R.color.white).titleTextSize(20).descriptionTextSize(16).textColor(android.R.color.white)).listener(new TapTargetSequence.Listener() {
            // Runs only after the user has stepped through all four targets.
            public void onSequenceFinish() {
                // Mark first-time launch as completed
                sharedPreferences.edit().putBoolean("isFirstTime", false).apply();
            }

            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

            }

            // Cancelling writes nothing, so the first-launch flag stays true.
            public void onSequenceCanceled(TapTarget lastTarget) {

            }
        }).start();
    }

    //Image Slider Interface
    private void setImageSliderListeners(ImageSlider slider, ArrayList<String> urls, ArrayList<Boolean> actions, ArrayList<String> titles) {
        slider.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Taps need network access; offline, a toast is shown whatever the slide's click
                // flag says.
                if (NetworkUtils.isInternetAvailable(MainActivity.this)) {
                    // position indexes the parallel lists, so a slide whose flag is false ignores
                    // taps even when online.
                    boolean isClickable = actions.get(position).booleanValue();
                    if (isClickable) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position)));
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doubleClick(int position) {
            }
        });
    }

    //Language Drop Down Dialog Box
    private void showLanguageSelectionDialog() {
        // Display names and stored codes are parallel arrays, so index i of one matches index i of
        // the other.
        String[] languages = {"English", "Assamese"};
        String[] languageCodes = {"english", "assamese"};

        // Stays -1, which shows the list with nothing checked, when the stored language matches
        // none of the codes.
        int selectedIndex = -1;
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(selectedLanguage)) {
                selectedIndex = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Language");

        builder.setSingleChoiceItems(languages, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index; the choice is saved and applied at once, with no
                // confirm button, and the dialog then closes.
                selectedLanguage = languageCodes[which];
                saveLanguagePreference(selectedLanguage); // Save selected language preference

                // Refresh the content list display based on the selected language
                displayContentList();

                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, passing the shared
     * contentList and the current language.
     */
    private void displayContentList() {
        contentAdapter = new ContentAdapter(contentList, selectedLanguage, this);
        contentRecyclerView.setAdapter(contentAdapter);
    }

    /**
     * Static and given a Context, so it can run without this activity instance. It returns every
     * entry parsed before any error, or an empty list if the asset cannot be opened.
     */
    static List<Content> loadContentList(Context context) {
        List<Content> contentList = new ArrayList<>();

        try {
            // Open and parse JSON file
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("contents.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // The bytes are decoded as UTF-8 and must form a top-level JSON array.
            String jsonData = new String(buffer, StandardCharsets.UTF_8);

            JSONArray jsonArray = new JSONArray(jsonData);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Parse titles and URLs
                HashMap<String, String> titleMap = new HashMap<>();
                HashMap<String, String> urlMap = new HashMap<>();

                // Each element needs a "title" object and a "url" object, each with "english" and
                // "assamese" strings; a missing key throws JSONException, which stops the loop and
                // keeps only earlier entries.
                JSONObject titleObject = jsonObject.getJSONObject("title");
                titleMap.put("english", titleObject.getString("english"));
                titleMap.put("assamese", titleObject.getString("assamese"));

                JSONObject urlObject = jsonObject.getJSONObject("url");
                urlMap.put("english", urlObject.getString("english"));
                urlMap.put("assamese", urlObject.getString("assamese"));

                contentList.add(new Content(titleMap, urlMap));
            }

        } catch (IOException | JSONException e) {
            // Errors are logged, not rethrown, so the caller gets a partial or empty list and the
            // screen shows fewer rows or none.
            Log.e("MainActivity", "Error reading JSON", e);
        }

        return contentList;
    }

    /**
     * Stored in "LanguagePrefs" under "selectedLanguage"; apply writes in the background, and
     * loadLanguagePreference reads the same file and key on the next creation.
     */
    private void saveLanguagePreference(String languageCode) {
        SharedPreferences sharedPreferences = getSharedPreferences("LanguagePrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedLanguage", languageCode);
        editor.apply();
    }

    private void loadLanguagePreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("LanguagePrefs", MODE_PRIVATE);
        selectedLanguage = sharedPreferences.getString("selectedLanguage", "english"); // Default to English
    }

    /**
     * Expects a root object whose "category" array holds objects with a "title" and a
     * "subcategory" array of title/url objects. As in loadContentList, an error keeps only the
     * categories completed before it.
     */
    private List<Category> loadCategoryList() {
        List<Category> categoryList = new ArrayList<>();
        try {
            // Open and parse JSON file
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("materials.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String jsonData = new String(buffer, StandardCharsets.UTF_8);

            // Create JSONObject from jsonData
            JSONObject rootObject = new JSONObject(jsonData);

            JSONArray categories = rootObject.getJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject categoryObject = categories.getJSONObject(i);
                String title = categoryObject.getString("title");
                JSONArray subcategories = categoryObject.getJSONArray("subcategory");

                List<SubCategory> subCategoryList = new ArrayList<>();
                for (int j = 0; j < subcategories.length(); j++) {
                    JSONObject subcategoryObject = subcategories.getJSONObject(j);
                    String subTitle = subcategoryObject.getString("title");
                    String subUrl = subcategoryObject.getString("url");
                    subCategoryList.add(new SubCategory(subTitle, subUrl));
                }

                categoryList.add(new Category(title, subCategoryList));
            }
        } catch (IOException | JSONException e) {
            Log.e("MainActivity", "Error reading JSON", e);
        }
        return categoryList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the update manager can react to its own requests; the manager is
        // created in onCreate, before any result can arrive.
        inAppUpdateManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Completes the permission request made in onCreate by handing the outcome to
        // PermissionsHelper.
        PermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so
        // inAppUpdateManager is always set here.
        inAppUpdateManager.completeUpdate();
    }

    /**
     * The badge hides for zero or negative counts, but its text is set either way; for example, 3
     * unread shows "3", and 0 hides the view with "0" as its text.
     */
    private void updateUnreadCount() {
        int unreadCount = notificationHelper.getUnreadCount();
        if (unreadCount <= 0) {
            notificationCount.setVisibility(View.GONE);
        } else {
            notificationCount.setVisibility(View.VISIBLE);
        }
        notificationCount.setText(String.valueOf(unreadCount));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both removals use the instances stored by onCreate; without them, the preference
        // listener and the Firebase listener would keep calling into this destroyed activity and
        // its views.
        notificationHelper.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        databaseReference.removeEventListener(sliderListener);
    }
}
