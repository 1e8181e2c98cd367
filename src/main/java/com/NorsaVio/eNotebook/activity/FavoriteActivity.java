/*
 * Lists saved favorites in a RecyclerView under a banner ad, and lets the user remove one by
 * swiping its row or all of them after confirming. FavoriteManager supplies four arrays, which
 * RefreshRecyclerView passes to a new FavoriteAdapter; swipes and clear-all both go through that
 * adapter. A SharedPreferences listener rebuilds the list whenever the "Favorites" key changes; it
 * is registered in onCreate and removed in onDestroy. RefreshRecyclerView must run before the
 * swipe helper is attached, because it assigns recyclerView.
 */
package com.NorsaVio.eNotebook.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.adapter.FavoriteAdapter;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;
import com.NorsaVio.eNotebook.utility.FavoriteManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class FavoriteActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FavoriteManager favoriteManager;
    private FavoriteAdapter favoriteAdapter;
    /**
     * Kept in a field so that a strong reference lives while the listener is registered, and so
     * that onDestroy can unregister the exact same instance.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        AdMobAdsController.addClickCountPoint( this);


        // Ads are initialized with an empty completion callback, and the banner request is sent
        // right away without waiting for that callback.
        MobileAds.initialize(this, initializationStatus -> {  });
        AdView adView = findViewById(R.id.bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        TextView TitleTextView = findViewById(R.id.toolbar_title);
        TitleTextView.setText("Favorite List");

        ImageView MenuImageView = findViewById(R.id.toolbar_menu);
        MenuImageView.setImageResource(R.drawable.ic_back);


        RelativeLayout toggleButton=findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(view -> finish());




        // The toolbar's languageButton slot is made visible and given a delete icon, so it works
        // as the clear-all button on this screen.
        RelativeLayout clearAllButton=findViewById(R.id.languageButton);
        clearAllButton.setVisibility(View.VISIBLE);

        ImageView clearAllIcon=findViewById(R.id.languageImageView);
        clearAllIcon.setImageResource(R.drawable.ic_delete);





        favoriteManager = new FavoriteManager(this);


        RefreshRecyclerView();


        preferenceChangeListener = (sharedPreferences, key) -> {
            // Only changes to the "Favorites" key rebuild the list; other keys in the same
            // preferences file are ignored.
            if (key.equals("Favorites")) {
                RefreshRecyclerView();
            }
        };


        favoriteManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);



        // Swiping an item left or right removes it from the favorites
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false; // Drag and drop is not supported
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The row's position is read at swipe time. favoriteAdapter is read from the
                // field, so after a refresh the newest adapter receives the delete.
                int position = viewHolder.getAdapterPosition();
                favoriteAdapter.deleteItem(position);
            }

        });

        itemTouchHelper.attachToRecyclerView(recyclerView);



        // When the list is empty, only a toast is shown. Otherwise a non-cancelable dialog appears
        // that closes only through Clear or No, and No simply dismisses it.
        clearAllButton.setOnClickListener(view -> {
            // Check if the adapter's data set is empty
            if (!favoriteAdapter.isEmpty()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(FavoriteActivity.this);

                dialog.setCancelable(false);
                dialog.setTitle("Clear Favorites?");
                dialog.setMessage("Are you sure you want to delete all items from favorites list?");
                dialog.setPositiveButton("Clear",  (dialogInterface, i) -> favoriteAdapter.clearAllItems());
                dialog.setNegativeButton("No", null);
                dialog.show();
            } else {
                Toast.makeText(FavoriteActivity.this, "Favorite list is empty", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Each call fetches fresh arrays and replaces the adapter instead of updating the old one.
     * findViewById returns the same view each time, so the swipe helper attached in onCreate stays
     * attached.
     */
    private void RefreshRecyclerView(){
        String[] titles = favoriteManager.getFavoriteTitles();
        String[] urls = favoriteManager.getFavoriteUrls();
        String[] uniqueIdArray = favoriteManager.getFavoriteUniqueIds();
        String[] downloadPassword = favoriteManager.getFavoritePasswords();


        recyclerView = findViewById(R.id.RecylerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favoriteAdapter = new FavoriteAdapter(titles, urls,uniqueIdArray,downloadPassword,this);
        recyclerView.setAdapter(favoriteAdapter);

        favoriteAdapter.setRecyclerView(recyclerView);
    }




    @Override
    protected void onDestroy() {
        // favoriteManager and preferenceChangeListener are both assigned in onCreate, so here they
        // are set, and the listener removed is the same one registered there.
        super.onDestroy();
        // Unregister the preference change listener to avoid memory leaks
        favoriteManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }
}
