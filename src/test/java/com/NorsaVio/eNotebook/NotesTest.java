/*
 * Exercises the note lists and the PDF reader from end to end: language choice, the category and
 * subcategory dialogs, downloading a password-protected copy, the reader's saved page, fetching
 * again when the server's file changes size, dropped connections, and a row's state while the list
 * scrolls. The download tests put a ContentAdapter of hand-made notes on the list, pointing at
 * local servers from the base class, and read the download icon's drawable as the row's state. The
 * reader is opened with the very intent that a row started, so the extras a row sends are the ones
 * the reader gets. note builds the single-language Content those adapters need.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.activity.MainActivity;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.activity.SearchActivity;
import com.NorsaVio.eNotebook.adapter.ContentAdapter;
import com.NorsaVio.eNotebook.models.Content;
import com.NorsaVio.eNotebook.utility.PdfUtils;
import com.sun.net.httpserver.HttpServer;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NotesTest extends AppTest {

    @Test
    public void notesListShowsTitlesInTheChosenLanguage() {
        MainActivity activity = open(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        // The default language, before any choice is made.
        assertEquals("Class 10 Geography Notes", texts(list, R.id.Title).get(0));

        // Picking index 1 in the language dialog chooses the second language. performItemClick
        // takes the row's view, its position and its id, and here the position and id are the same
        // index.
        activity.findViewById(R.id.languageButton).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();

        // The list is fetched again after the choice, so the check reads whatever list the screen
        // shows now.
        list = activity.findViewById(R.id.contentRecyclerView);
        assertEquals("দশম শ্ৰেণীৰ ভূগোল টোকা", texts(list, R.id.Title).get(0));
        // The choice is kept for the next start.
        MainActivity again = open(MainActivity.class);
        // A fresh main screen shows its second row in the chosen language without any dialog,
        // which shows that the choice was stored and not only applied.
        assertEquals("দশম শ্ৰেণীৰ ইতিহাস টোকা", texts(again.findViewById(R.id.contentRecyclerView), R.id.Title).get(1));
    }

    @Test
    public void categoryOpensItsSubcategoriesAndOneOpensTheReader() {
        MainActivity activity = open(MainActivity.class);
        RecyclerView categories = activity.findViewById(R.id.categoryRecyclerView);
        // Category order on screen; index 1 below is History.
        assertEquals(Arrays.asList("Geography", "History", "Science", "Mathematics"), texts(categories, R.id.categoryTitle));

        row(categories, 1).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView subcategories = dialog.getListView();
        // History has three subcategories. Without internet, choosing one gives only a toast and
        // starts no reader.
        assertEquals(3, subcategories.getCount());
        assertEquals("History Chapter 2", subcategories.getItemAtPosition(1));
        subcategories.performItemClick(subcategories.getChildAt(1), 1, 1);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        // With internet access in place, the same choice builds the reader's intent; the dialog is
        // fetched again as the latest one.
        online();
        row(categories, 1).performClick();
        subcategories = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        subcategories.performItemClick(subcategories.getChildAt(1), 1, 1);

        Intent intent = nextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The four extras are the reader's inputs: its title, the file name it saves under, which
        // matches the URL's last path segment, the address, and the password.
        assertEquals("History Chapter 2", intent.getStringExtra("ActionBarTitle"));
        assertEquals("history-chapter-2.pdf", intent.getStringExtra("UniqueId"));
        assertEquals("https://www.example.com/eNotebook/class10/history-chapter-2.pdf", intent.getStringExtra("PdfViewURL"));
        assertEquals("history2", intent.getStringExtra("Password"));
    }

    @Test
    public void rowDownloadsAProtectedCopyThatTheReaderOpensAtTheSavedPage() throws Exception {
        online();
        // Five blank pages, so the reader's counter runs from 1/5 to 5/5.
        byte[] pdf = pdf(5);
        HttpServer server = serve(pdf);
        try {
            MainActivity activity = open(MainActivity.class);
            RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
            // The URL carries the password in its query, and the file is later expected as
            // local.pdf, so the query is not part of the saved name. Replacing the adapter points
            // the row at the local server.
            list.setAdapter(new ContentAdapter(Collections.singletonList(note("Local Notes", url(server, "/notes/local.pdf?password=secret"))), "english", activity));
            // The row starts with the download icon; the tick icon below marks a finished
            // download, so the icon's resource stands for the row's state.
            assertEquals(R.drawable.ic_download, icon(row(list, 0), R.id.DownloadIcon));

            row(list, 0).findViewById(R.id.DownloadButton).performClick();
            // The download runs in the background, so waitFor keeps running the main looper until
            // the icon changes, failing after 20 seconds.
            waitFor(() -> icon(row(list, 0), R.id.DownloadIcon) == R.drawable.ic_right_tick);
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "local.pdf");
            // The stored size equals the served byte count; the later steps rely on this stored
            // size being compared with what the server reports.
            assertEquals(pdf.length, PdfUtils.getFileSize(activity, "local.pdf"));
            // Loading without a password fails, so the saved copy is encrypted with the password
            // from the URL's query; opened with it, all five pages remain.
            assertThrows(InvalidPasswordException.class, () -> PDDocument.load(file).close());
            try (PDDocument document = PDDocument.load(file, "secret")) {
                assertEquals(5, document.getNumberOfPages());
            }

            row(list, 0).performClick();
            // The reader is started through start so that its controller can later take it through
            // pause, stop and destroy.
            Intent readerIntent = nextStartedActivity();
            ActivityController<PdfViewerActivity> reader = start(PdfViewerActivity.class, readerIntent);
            TextView counter = reader.get().findViewById(R.id.counter);
            // Down, down, up, down moves the page 1 to 2 to 3 to 2 to 3, so the counter reads 3/5.
            assertEquals("1/5", counter.getText().toString());
            reader.get().findViewById(R.id.downButton).performClick();
            reader.get().findViewById(R.id.downButton).performClick();
            reader.get().findViewById(R.id.upperButton).performClick();
            reader.get().findViewById(R.id.downButton).performClick();
            assertEquals("3/5", counter.getText().toString());
            // The reader is ended step by step, and a new reader from the same intent must then
            // open at page 3.
            reader.pause().stop().destroy();

            PdfViewerActivity again = open(PdfViewerActivity.class, readerIntent);
            assertEquals("3/5", ((TextView) again.findViewById(R.id.counter)).getText().toString());

            // The server now holds a newer file of another size: the reader fetches it again.
            HttpServer newer = serve(pdf(7));
            try {
                // The second server holds seven pages and has no password in its URL, while the
                // intent keeps its Password extra. Its length differs from the stored size, and
                // the reader is expected to fetch again and keep page 3, now of 7.
                readerIntent.putExtra("PdfViewURL", url(newer, "/notes/local.pdf"));
                TextView updated = open(PdfViewerActivity.class, readerIntent).findViewById(R.id.counter);
                // The new page count shows only once the background fetch is done, so the check
                // waits for it.
                waitFor(() -> updated.getText().toString().equals("3/7"));
            } finally {
                newer.stop(0);
            }

            // On a downloaded row the same button asks to delete instead of downloading;
            // confirming removes the file and brings back the download icon.
            row(list, 0).findViewById(R.id.DownloadButton).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want to delete this file from your device?", shadowOf(confirm).getMessage().toString());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(file.exists());
            assertEquals(R.drawable.ic_download, icon(row(list, 0), R.id.DownloadIcon));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Content is keyed by language name; only "english" is filled, matching the language passed to
     * every ContentAdapter in these tests.
     */
    private static Content note(String title, String url) {
        HashMap<String, String> titles = new HashMap<>();
        titles.put("english", title);
        HashMap<String, String> urls = new HashMap<>();
        urls.put("english", url);
        return new Content(titles, urls);
    }

    @Test
    public void aDroppedDownloadLeavesNoFileAndADroppedUpdateKeepsTheOldCopy() throws Exception {
        online();
        // This server sends half the body and then resets, so every GET below breaks off partway.
        ServerSocket server = dropping(pdf(5));
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/notes/dropped.pdf";
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dropped.pdf");
            MainActivity activity = open(MainActivity.class);
            RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
            list.setAdapter(new ContentAdapter(Collections.singletonList(note("Dropped", url + "?password=pw")), "english", activity));
            row(list, 0).findViewById(R.id.DownloadButton).performClick();
            // A failed first download must leave no partial file and return the row to its
            // download icon.
            waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(file.exists());
            assertEquals(R.drawable.ic_download, icon(row(list, 0), R.id.DownloadIcon));

            // With no copy on the device, the reader tries the download itself and must also leave
            // nothing behind.
            Intent readerIntent = new Intent(app, PdfViewerActivity.class)
                    .putExtra("UniqueId", "dropped.pdf").putExtra("PdfViewURL", url).putExtra("Password", "pw");
            // Toasts are reset so that waitFor sees the reader's own failure and not the row's
            // earlier one.
            ShadowToast.reset();
            open(PdfViewerActivity.class, readerIntent);
            waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(file.exists());

            // An older copy is on the device; the newer one breaks off.
            Files.write(file.toPath(), pdf(2));
            // The old copy is protected as a real download is, and its stored size is set to 1, so
            // it differs from the server's length and the reader tries to update it.
            PdfUtils.addPasswordAndProtection(app, file, "pw");
            PdfUtils.saveFileSize(app, "dropped.pdf", 1);
            ShadowToast.reset();
            // When the update breaks off, the reader still opens the old two-page copy, and the
            // file, its password and its stored size all stay as they were.
            TextView counter = open(PdfViewerActivity.class, readerIntent).findViewById(R.id.counter);
            waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("1/2", counter.getText().toString());
            try (PDDocument document = PDDocument.load(file, "pw")) {
                assertEquals(2, document.getNumberOfPages());
            }
            assertEquals(1, PdfUtils.getFileSize(app, "dropped.pdf"));
        } finally {
            server.close();
        }
    }

    @Test
    public void aDownloadingRowKeepsItsStateWhileTheListScrolls() throws Exception {
        online();
        // The latch holds every GET, so the first row stays mid-download while the list scrolls.
        CountDownLatch held = new CountDownLatch(1);
        HttpServer server = serve(pdf(1), held);
        try {
            SearchActivity search = open(SearchActivity.class);
            RecyclerView list = search.findViewById(R.id.searchRecyclerView);
            List<Content> notes = new ArrayList<>();
            // Thirty notes give the list room to scroll, so row views get reused for other
            // positions; each note has its own file name.
            for (int i = 0; i < 30; i++) {
                notes.add(note("Note " + i, url(server, "/scroll/" + i + ".pdf")));
            }
            list.setAdapter(new ContentAdapter(notes, "english", search));
            row(list, 0).findViewById(R.id.DownloadButton).performClick();
            for (int step = 0; step < 20; step++) {
                list.scrollBy(0, 100);
                idle();
                // Every shown row other than position 0 must show the plain download icon and no
                // progress bar; a reused view still carrying row 0's loading state would fail
                // here.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View shown = list.getChildAt(i);
                    // Position 0 is skipped, since it may still be on screen and is meant to be
                    // loading.
                    if (list.getChildAdapterPosition(shown) == 0) continue;
                    assertEquals(View.GONE, shown.findViewById(R.id.LoadingProgressBar).getVisibility());
                    assertEquals(View.VISIBLE, shown.findViewById(R.id.DownloadIcon).getVisibility());
                }
            }

            // Opening the latch lets the held GET finish; the file is saved as 0.pdf, after the
            // last part of its URL.
            held.countDown();
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "0.pdf");
            waitFor(file::exists);
            // After scrolling back, row 0 must show the tick, so the finished state reaches the
            // row even though its view may have been reused in the meantime.
            list.scrollToPosition(0);
            waitFor(() -> icon(row(list, 0), R.id.DownloadIcon) == R.drawable.ic_right_tick);
        } finally {
            // Counting down again frees a held server thread if an assertion failed before the
            // first countDown; a latch already at zero simply stays open.
            held.countDown();
            server.stop(0);
        }
    }
}
