/*
 * Robolectric tests of the reader screen and the favourites list, driven through their views.
 * setUp marks the device online and starts a local HTTP server holding a two-page PDF, and
 * tearDown stops it. Each test opens readers through openReader, which first writes and
 * password-protects the copy that the reader is given. Favourites and the theme mode stay stored
 * between readers within a test, so later steps read what earlier taps saved.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.activity.FavoriteActivity;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.utility.FavoriteManager;
import com.NorsaVio.eNotebook.utility.NightModeManager;
import com.NorsaVio.eNotebook.utility.PdfUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class ReaderTest extends AppTest {
    /**
     * Created anew in setUp for each test; openReader builds the PdfViewURL extra from its
     * address.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        online();
        server = serve(pdf(2));
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once without waiting for open exchanges, so the next
        // test's setUp starts from a stopped server.
        server.stop(0);
    }

    /** Opens the reader on a downloaded, protected copy, with the extras that a row gives. */
    private PdfViewerActivity openReader(String title, String uniqueId) throws Exception {
        // The copy is named by the same uniqueId that the UniqueId extra carries.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), uniqueId);
        Files.write(file.toPath(), pdf(2));
        // Protected with "pw", the same password sent in the Password extra; RulesTest shows that
        // a wrong password makes the load throw.
        PdfUtils.addPasswordAndProtection(app, file, "pw");
        // The stored size is that of the plain two-page bytes, taken before protection changed the
        // file.
        PdfUtils.saveFileSize(app, uniqueId, pdf(2).length);
        Intent intent = new Intent(app, PdfViewerActivity.class)
                .putExtra("ActionBarTitle", title)
                .putExtra("UniqueId", uniqueId)
                .putExtra("PdfViewURL", url(server, "/" + uniqueId))
                .putExtra("Password", "pw");
        return open(PdfViewerActivity.class, intent);
    }

    @Test
    public void readerToolsLockTheThemeAndScreenshots() throws Exception {
        PdfViewerActivity activity = openReader("Tools", "tools.pdf");
        View overlay = activity.findViewById(R.id.overlayView);
        View lock = activity.findViewById(R.id.lock_icon);
        // The first tap shows the overlay and the locked icon; the second hides the overlay and
        // shows the unlocked icon again.
        lock.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(R.drawable.ic_lock, icon(activity.getWindow().getDecorView(), R.id.lock_icon));
        lock.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(R.drawable.ic_unlock, icon(activity.getWindow().getDecorView(), R.id.lock_icon));

        // The send button shares a PNG of the screen: a chooser wraps the share intent, whose
        // stream is a content Uri under the app's provider authority for eNotebook.png, and the
        // file in the external cache must decode as a bitmap.
        activity.findViewById(R.id.sendButton).performClick();
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.NorsaVio.eNotebook.provider", image.getAuthority());
        assertEquals("eNotebook.png", image.getLastPathSegment());
        assertNotNull(BitmapFactory.decodeFile(new File(app.getExternalCacheDir(), "eNotebook.png").getPath()));

        activity.findViewById(R.id.CaptureButton).performClick();
        assertEquals("Screenshot taken successfully", ShadowToast.getTextOfLatestToast());

        // The reader starts with the light-mode icon; a tap stores night mode.
        assertEquals(R.drawable.ic_light_mode, icon(activity.getWindow().getDecorView(), R.id.nightMode_icon));
        activity.findViewById(R.id.nightMode_icon).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, new NightModeManager(app).getCurrentThemeMode());
        // A newly opened reader is checked, and it shows the night icon for the stored mode.
        activity = openReader("Tools", "tools.pdf");
        assertEquals(R.drawable.ic_night_mode, icon(activity.getWindow().getDecorView(), R.id.nightMode_icon));
        // A long press alone leaves the stored mode unchanged; it opens a dialog listing the
        // themes.
        longPress(activity.findViewById(R.id.nightMode_icon));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, new NightModeManager(app).getCurrentThemeMode());
        ListView themes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of that list sets the light mode, MODE_NIGHT_NO.
        themes.performItemClick(themes.getChildAt(0), 0, 0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, new NightModeManager(app).getCurrentThemeMode());
    }

    @Test
    public void starAddsFavouritesThatTheListOpensDeletesAndClears() throws Exception {
        PdfViewerActivity reader = openReader("First Notes", "first.pdf");
        View star = reader.findViewById(R.id.fav_icon);
        // The star toggles: the first tap adds with a toast, the second removes (border icon), the
        // third adds again (filled icon).
        star.performClick();
        assertEquals("Added to favorites!", ShadowToast.getTextOfLatestToast());
        star.performClick();
        assertEquals(R.drawable.ic_favorite_border, icon(reader.getWindow().getDecorView(), R.id.fav_icon));
        star.performClick();
        assertEquals(R.drawable.ic_favorite, icon(reader.getWindow().getDecorView(), R.id.fav_icon));
        openReader("Second Notes", "second.pdf").findViewById(R.id.fav_icon).performClick();

        FavoriteActivity favorites = open(FavoriteActivity.class);
        RecyclerView list = favorites.findViewById(R.id.RecylerView);
        // Newest first: Second Notes, added last, is row 0.
        assertEquals(Arrays.asList("Second Notes", "First Notes"), texts(list, R.id.Title));
        // Row 1 is First Notes, and tapping it starts a screen with UniqueId first.pdf.
        row(list, 1).performClick();
        assertEquals("first.pdf", nextStartedActivity().getStringExtra("UniqueId"));

        // A swipe drops row 0 from the list at once, and the snackbar's action puts it back in its
        // place.
        swipe(list, 0);
        assertEquals(Collections.singletonList("First Notes"), texts(list, R.id.Title));
        favorites.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals(Arrays.asList("Second Notes", "First Notes"), texts(list, R.id.Title));

        // No undo this time; the main looper is advanced 5 seconds, past the snackbar, before the
        // stored titles are read.
        swipe(list, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        FavoriteManager favoriteManager = new FavoriteManager(app);
        assertArrayEquals(new String[]{"First Notes"}, favoriteManager.getFavoriteTitles());

        // In this screen the view with id languageButton asks to clear all favourites; the
        // dialog's positive button confirms.
        favorites.findViewById(R.id.languageButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, favoriteManager.getFavoriteTitles().length);
        // The list is looked up again before its count is read.
        list = favorites.findViewById(R.id.RecylerView);
        assertEquals(0, list.getAdapter().getItemCount());
        // With nothing left, the same button shows a toast instead of a dialog.
        favorites.findViewById(R.id.languageButton).performClick();
        assertEquals("Favorite list is empty", ShadowToast.getTextOfLatestToast());

        // A quick second tap on a row's delete button, while the row is going.
        openReader("Third Notes", "third.pdf").findViewById(R.id.fav_icon).performClick();
        list = open(FavoriteActivity.class).findViewById(R.id.RecylerView);
        // In a favourites row, the view with id DownloadButton is the delete button.
        View delete = row(list, 0).findViewById(R.id.DownloadButton);
        // Both taps land before the looper runs; after idle the list must be empty, with the
        // second tap doing no harm.
        delete.performClick();
        delete.performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aStoredFavouriteWithoutAFieldKeepsTheOnesAfterIt() throws Exception {
        // The second stored favourite has a null password; adding a third from the reader must
        // keep all three, newest first.
        FavoriteManager favoriteManager = new FavoriteManager(app);
        favoriteManager.addFavorite("Older Notes", "https://www.example.com/older.pdf", "older.pdf", "pw");
        favoriteManager.addFavorite("Untitled", "https://www.example.com/untitled.pdf", "untitled.pdf", null);
        openReader("New Notes", "new.pdf").findViewById(R.id.fav_icon).performClick();
        assertArrayEquals(new String[]{"New Notes", "Untitled", "Older Notes"}, favoriteManager.getFavoriteTitles());
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void longPress(View view) {
        // Both events share this down time so the up belongs to the same gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One second of looper time is longer than the platform's long-press timeout, so the
        // long-click action runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }
}
