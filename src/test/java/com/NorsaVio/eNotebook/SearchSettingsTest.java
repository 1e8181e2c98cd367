/*
 * Robolectric tests of the search screen and the settings screen. Search is checked for filtering
 * note titles as text is typed and for following the language saved in LanguagePrefs. The settings
 * switches are checked by opening a new reader after each change, since each reader shows the
 * stored settings when it opens. The theme row is checked through its choice dialog, the global
 * AppCompat mode and a reopened settings screen.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.activity.MainActivity;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.activity.SearchActivity;
import com.NorsaVio.eNotebook.activity.SettingsActivity;
import com.NorsaVio.eNotebook.utility.NightModeManager;
import com.NorsaVio.eNotebook.utility.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class SearchSettingsTest extends AppTest {

    @Test
    public void searchNarrowsTheNotesByTitle() {
        MainActivity main = open(MainActivity.class);
        // The main screen's actionButton starts the search screen, and the started intent is used
        // to open it.
        main.findViewById(R.id.actionButton).performClick();
        SearchActivity search = open(SearchActivity.class, nextStartedActivity());
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        EditText field = search.findViewById(R.id.searchEditText);
        // All five notes are listed before anything is typed.
        assertEquals(5, list.getAdapter().getItemCount());

        // Matching ignores case: "GEO" finds the Geography notes.
        field.setText("GEO");
        assertEquals(Collections.singletonList("Class 10 Geography Notes"), texts(list, R.id.Title));
        // Matching finds a substring anywhere in the title, spaces included: "Mathematics Notes"
        // and "Economics Notes" contain "s n", while "Geography Notes" has "y N" there.
        field.setText("s n");
        assertEquals(Arrays.asList("Class 10 Mathematics Notes", "Class 10 Economics Notes"), texts(list, R.id.Title));
        // No title contains "physics", so the list is empty.
        field.setText("physics");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchUsesTheSavedLanguage() {
        // apply() runs before the search screen opens, so the screen sees "assamese" and lists the
        // Assamese titles.
        app.getSharedPreferences("LanguagePrefs", 0).edit().putString("selectedLanguage", "assamese").apply();
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("ইতিহাস");
        assertEquals(Collections.singletonList("দশম শ্ৰেণীৰ ইতিহাস টোকা"), texts(search.findViewById(R.id.searchRecyclerView), R.id.Title));
    }

    private PdfViewerActivity openReader() {
        // Only a UniqueId is given, for a file these tests never write; the tests read only the
        // reader's button icons and visibility.
        Intent intent = new Intent(app, PdfViewerActivity.class).putExtra("UniqueId", "none.pdf");
        return open(PdfViewerActivity.class, intent);
    }

    @Test
    public void readerSettingsChangeWhatTheReaderShows() {
        SettingsActivity settings = open(SettingsActivity.class);
        SwitchCompat buttons = settings.findViewById(R.id.isButtonEnable);
        SwitchCompat horizontal = settings.findViewById(R.id.isScrollingMode);
        // Defaults: page buttons on, horizontal scrolling off, page saving on.
        assertEquals(true, buttons.isChecked());
        assertEquals(false, horizontal.isChecked());
        assertEquals(true, ((SwitchCompat) settings.findViewById(R.id.isPageSave)).isChecked());

        // With vertical scrolling the upper button shows the up arrow.
        assertEquals(R.drawable.ic_up, icon(openReader().getWindow().getDecorView(), R.id.upperIcon));
        // After horizontal scrolling is switched on, a newly opened reader shows left and right
        // arrows.
        horizontal.performClick();
        PdfViewerActivity reader = openReader();
        assertEquals(R.drawable.ic_left, icon(reader.getWindow().getDecorView(), R.id.upperIcon));
        assertEquals(R.drawable.ic_right, icon(reader.getWindow().getDecorView(), R.id.downIcon));

        // Turning the buttons off stores false under isButtonEnable; the default of true in the
        // read applies only when nothing is stored.
        buttons.performClick();
        assertFalse(SettingsManager.getSetting(app, "isButtonEnable", true));
        reader = openReader();
        assertEquals(View.GONE, reader.findViewById(R.id.upperButton).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.downButton).getVisibility());
    }

    @Test
    public void themeRowShowsAndAppliesTheChosenTheme() {
        SettingsActivity settings = open(SettingsActivity.class);
        TextView theme = settings.findViewById(R.id.themeMode);
        assertEquals("System Default", theme.getText().toString());
        settings.findViewById(R.id.themeRow).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the theme list is dark; choosing it sets both the global AppCompat mode and
        // the mode NightModeManager stores.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, new NightModeManager(app).getCurrentThemeMode());
        // A reopened settings screen shows the stored choice as "Dark Mode".
        settings = open(SettingsActivity.class);
        assertEquals("Dark Mode", ((TextView) settings.findViewById(R.id.themeMode)).getText().toString());
    }
}
