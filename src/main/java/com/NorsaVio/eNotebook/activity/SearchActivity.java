/*
 * Loads the notes once when the screen is created, then rebuilds the result list on each keystroke
 * by filtering that in-memory list against the typed text. The language and the notes are both
 * read in onCreate before the first showMatches call, which needs them. An empty query is
 * contained in every title, so the screen opens showing all notes. Rows go to ContentAdapter with
 * the same language, so the titles shown are the ones that were searched.
 */
package com.NorsaVio.eNotebook.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.adapter.ContentAdapter;
import com.NorsaVio.eNotebook.models.Content;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the notes whose title, in the saved language, contains the typed text, ignoring case; a
 * row opens the PDF viewer as on the main screen.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and never reloaded, so notes changed elsewhere appear only when the
     * screen is opened again.
     */
    private List<Content> contentList;
    private String selectedLanguage;
    private RecyclerView searchRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AdMobAdsController.addClickCountPoint(this);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Search");

        ImageView toolbarMenu = findViewById(R.id.toolbar_menu);
        toolbarMenu.setImageResource(R.drawable.ic_back);
        RelativeLayout toggleButton = findViewById(R.id.toggleButton);
        // The toolbar's menu button is reused as a back arrow that closes this screen.
        toggleButton.setOnClickListener(view -> finish());

        // The same language preference and notes file that MainActivity reads.
        selectedLanguage = getSharedPreferences("LanguagePrefs", MODE_PRIVATE).getString("selectedLanguage", "english");
        contentList = MainActivity.loadContentList(this);

        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fills the list before any typing: the empty query keeps every note.
        showMatches("");

        EditText searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Runs on every change, deletions included, so clearing the box brings back the
                // full list.
                showMatches(text.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Each query gets a new adapter instead of updating the old one. Both sides are lower-cased
     * with Locale.ROOT, so "GEO" matches "Geography" whatever the device locale.
     */
    private void showMatches(String query) {
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        List<Content> matches = new ArrayList<>();
        for (Content content : contentList) {
            if (content.getTitle(selectedLanguage).toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                matches.add(content);
            }
        }
        searchRecyclerView.setAdapter(new ContentAdapter(matches, selectedLanguage, this));
    }
}
