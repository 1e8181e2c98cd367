/*
 * Shows a PDF named by intent extras, downloading it once into the app's external Downloads folder
 * and opening the local copy on later visits. onCreate reads reader settings and extras and wires
 * the toolbar, favourite, lock, share, capture and page buttons. It then calls checkAndLoadPdf,
 * which either loads the cached file and starts a background size check, or runs DownloadPdfTask,
 * which writes the file and loads it when done. currentPage is shared state: it is restored from
 * saved state, updated by the page-change callback, and written back in onPause and onStop. Shares
 * and screenshots both come from one composite bitmap of the PDF container with a watermark and a
 * banner added.
 */
package com.NorsaVio.eNotebook.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;
import com.NorsaVio.eNotebook.utility.FavoriteManager;
import com.NorsaVio.eNotebook.utility.InAppReviewManager;
import com.NorsaVio.eNotebook.utility.NetworkUtils;
import com.NorsaVio.eNotebook.utility.NightModeManager;
import com.NorsaVio.eNotebook.utility.PdfUtils;
import com.NorsaVio.eNotebook.utility.SettingsManager;
import com.bellalhossainmondal.pdfviewer.PDFView;
import com.bellalhossainmondal.pdfviewer.link.AdvancedLinkHandler;
import com.bellalhossainmondal.pdfviewer.listener.OnLoadCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fields are filled in onCreate before any loading starts, and the inner download task reads the
 * view and name fields directly.
 */
public class PdfViewerActivity extends AppCompatActivity {

    private String ActionBarTitle;
    private String PdfViewURL;
    private String Password;
    /**
     * Holds the same value as PDF_NAME and keys the saved page; it is null when the intent has no
     * "UniqueId" extra.
     */
    private String pdfStateKey;
    /**
     * Serves both as the file name inside the Downloads folder and as the key for the stored file
     * size.
     */
    private String PDF_NAME;
    /**
     * Zero-based page index; it stays 0 unless a saved page is restored, and it is given to the
     * viewer as the default page.
     */
    private int currentPage = 0;
    private int position;
    private boolean isScrollingMode;
    private boolean askOpenLinks;
    private boolean isDoubleTap;
    private boolean isButtonEnabled;
    private boolean isPageSave;
    private boolean isNightMode;
    private PDFView pdfView;
    private File pdfFile;
    private ProgressBar progressBar;
    private ProgressBar LoadingProgressBarFirst;
    private ProgressBar LoadingProgressBar;
    private TextView loadingText;
    private LinearLayout rootLayout;
    private NightModeManager nightModeManager;
    private boolean isActivityRunning = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        nightModeManager = new NightModeManager(this);

        // Request in-app review
        InAppReviewManager.requestInAppReview(this);
        AdMobAdsController.addClickCountPoint(this);

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {});

        // Load the banner ad
        AdView bannerAdView = findViewById(R.id.bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        //Prevents users from taking screenshots
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // Check if the system is in dark mode
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Masking uiMode keeps only the night bits, so this reflects the resource configuration at
        // creation time and later drives the PDF's inverted rendering.
        isNightMode = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);

        // Defaults apply when nothing is stored: ask before opening links, vertical scrolling,
        // double tap on, navigation buttons shown, page position saved.
        askOpenLinks = SettingsManager.getSetting(this, "askOpenLinks", true);
        isScrollingMode = SettingsManager.getSetting(this, "isScrollingMode", false);
        isDoubleTap = SettingsManager.getSetting(this, "isDoubleTap", true);
        isButtonEnabled = SettingsManager.getSetting(this, "isButtonEnable", true);
        isPageSave = SettingsManager.getSetting(this, "isPageSave", true);

        // Absent string extras come back as null, and position falls back to 0.
        ActionBarTitle = getIntent().getStringExtra("ActionBarTitle");
        PDF_NAME = getIntent().getStringExtra("UniqueId");
        position = getIntent().getIntExtra("position", 0);
        PdfViewURL = getIntent().getStringExtra("PdfViewURL");
        Password = getIntent().getStringExtra("Password");

        // Find the TextView with the ID toolbar_title
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // Set the title from the intent
        toolbarTitle.setText(ActionBarTitle);

        ImageView toolbarMenuButton = findViewById(R.id.toolbar_menu);
        toolbarMenuButton.setImageResource(R.drawable.ic_back);

        RelativeLayout toggleButton = findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(v -> {
            finish();
        });

        pdfStateKey = PDF_NAME;
        // The saved page is read only when page saving is on and a key exists; otherwise the
        // document opens on its first page.
        if(pdfStateKey != null && isPageSave){
            currentPage = PdfUtils.getSavedPdfState(this, pdfStateKey);
        }

        ImageView nightmode_icon = findViewById(R.id.nightMode_icon);
        nightmode_icon.setOnClickListener(v -> {
            nightModeManager.switchThemeMode(); // Toggle theme
        });
        // Returning true consumes the long press, so no click follows it.
        nightmode_icon.setOnLongClickListener(v -> {
            showThemeDialog(); // Show dialog on long press
            return true;
        });

        // The icon follows the stored theme mode rather than isNightMode, so any mode other than
        // MODE_NIGHT_YES shows the light icon.
        if (nightModeManager.getCurrentThemeMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            nightmode_icon.setImageResource(R.drawable.ic_night_mode); // Set night mode icon
        } else {
            nightmode_icon.setImageResource(R.drawable.ic_light_mode); // Set light mode icon
        }

        ImageView lock_icon = findViewById(R.id.lock_icon);
        View overlayView = findViewById(R.id.overlayView);

        // A visible overlay means locked: it sits over the PDF and swallows every touch through
        // the listener below.
        lock_icon.setOnClickListener(v -> {
            if (overlayView.getVisibility() == View.VISIBLE) {
                overlayView.setVisibility(View.GONE);
                lock_icon.setImageResource(R.drawable.ic_unlock);
            } else {
                overlayView.setVisibility(View.VISIBLE);
                lock_icon.setImageResource(R.drawable.ic_lock);
            }
        });

        // Block interactions with PDF view when overlay is visible
        overlayView.setOnTouchListener((v, event) -> true);

        FavoriteManager favoriteManager = new FavoriteManager(this);
        ImageView fav_icon = findViewById(R.id.fav_icon);

        // A favourite is matched on title, URL, name and password together, and the icon changes
        // at once; the toast appears only on adding.
        fav_icon.setOnClickListener(v -> {
            if (favoriteManager.isFavorite(ActionBarTitle, PdfViewURL, PDF_NAME, Password)) {
                favoriteManager.removeFavorite(ActionBarTitle, PdfViewURL, PDF_NAME, Password);
                fav_icon.setImageResource(R.drawable.ic_favorite_border);
            } else {
                favoriteManager.addFavorite(ActionBarTitle, PdfViewURL, PDF_NAME, Password);
                fav_icon.setImageResource(R.drawable.ic_favorite);
                Toast.makeText(this, "Added to favorites!", Toast.LENGTH_SHORT).show();
            }
        });

        // Check if URL is a favorite to set the initial icon state
        if (favoriteManager.isFavorite(ActionBarTitle, PdfViewURL, PDF_NAME, Password)) {
            fav_icon.setImageResource(R.drawable.ic_favorite);
        } else {
            fav_icon.setImageResource(R.drawable.ic_favorite_border);
        }

        // These views are kept in fields because loadPdfFromFile and the download task update them
        // later.
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        LoadingProgressBar = findViewById(R.id.LoadingProgressBar);
        LoadingProgressBarFirst = findViewById(R.id.LoadingProgressBarFirst);
        loadingText = findViewById(R.id.LoadingText);

        CardView sendButton = findViewById(R.id.sendButton);
        CardView captureButton = findViewById(R.id.CaptureButton);
        rootLayout = findViewById(R.id.pdf_container);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScreen(); // Share image
            }
        });

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture uses the same composite bitmap as sharing, so saved screenshots also
                // carry the watermark and banner.
                Bitmap screenshot = getScreenBitmap(PdfViewerActivity.this, rootLayout);
                Screenshot(screenshot); // Take screenshot
            }
        });

        CardView upperButton = findViewById(R.id.upperButton);
        ImageView upperIcon = findViewById(R.id.upperIcon);
        CardView downButton = findViewById(R.id.downButton);
        ImageView downIcon = findViewById(R.id.downIcon);

        upperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves relative to the page the viewer reports now, not the currentPage field,
                // and animates the jump.
                pdfView.jumpTo(pdfView.getCurrentPage() - 1, true);
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(pdfView.getCurrentPage() + 1, true);
            }
        });
        
        // In horizontal swipe mode the arrows point left and right because pages move sideways.
        if(isButtonEnabled) {
            upperButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);

            if(isScrollingMode) {
                upperIcon.setImageResource(R.drawable.ic_left);
                downIcon.setImageResource(R.drawable.ic_right);
            } else {
                upperIcon.setImageResource(R.drawable.ic_up);
                downIcon.setImageResource(R.drawable.ic_down);
            }
        } else {
            upperButton.setVisibility(View.GONE);
            downButton.setVisibility(View.GONE);
        }

        // Check if PDF is already downloaded and load it
        checkAndLoadPdf();
    }

    void checkAndLoadPdf() {
        // Files live in the app-specific external Downloads directory, so the cached copy stays
        // inside the app's own storage.
        pdfFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), PDF_NAME);

        // A cached copy is shown at once and the update check runs afterwards; without a copy, the
        // download task loads the file only when it finishes.
        if (pdfFile.exists()) {
            loadPdfFromFile();
            // Check whether a newer version of the file is available
            PdfUpdateChecker();
        } else {
            new DownloadPdfTask(this, PdfViewURL, pdfFile, Password).execute();
        }
    }

    /**
     * Sends a HEAD request on a worker thread, because network calls are not allowed on the main
     * thread. It compares the server's Content-Length with the size saved after the last download.
     * Example: a saved 524288 against a server value of 530000 starts a new download, which
     * replaces the file and reloads the view; equal sizes do nothing.
     */
    private void PdfUpdateChecker() {
        new Thread(() -> {
            try {
                URL url = new URL(PdfViewURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD"); // HEAD request to get headers only
                connection.connect();

                // getContentLength gives -1 when the length is missing or too large for an int; if
                // -1 was also saved, the two match and no download starts.
                long currentFileSize = connection.getContentLength();

                // The task is started on the UI thread, which AsyncTask requires for execute().
                runOnUiThread(() -> {
                    long oldFileSize = PdfUtils.getFileSize(this, PDF_NAME);
                    if(NetworkUtils.isInternetAvailable(this) && oldFileSize != currentFileSize){
                        new DownloadPdfTask(this, PdfViewURL, pdfFile, Password).execute();
                    }
                });
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, "Update Failed: Please Connect to the Internet", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void loadPdfFromFile() {
        // Reloading is how an updated file gets shown: the same call is made again after a
        // download. The password opens protected files, swipeHorizontal follows the scrolling
        // setting, and nightMode uses the system flag.
        pdfView.fromFile(pdfFile)
                .defaultPage(currentPage)
                .password(Password)
                .enableSwipe(true)
                .enableDoubletap(isDoubleTap)
                .swipeHorizontal(isScrollingMode)
                .nightMode(isNightMode)
                .linkHandler(new AdvancedLinkHandler(askOpenLinks, pdfView))
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {}
                })
                .onPageChange((page, pageCount) -> {
                    TextView counter =findViewById(R.id.counter);
                    counter.setText((page + 1) + "/" + pageCount);
                    currentPage = page;
                })
                .load();
    }

    private void shareScreen() {
        Bitmap screenBitmap = getScreenBitmap(this, rootLayout); // Capture the entire screen
        if (screenBitmap != null) {
            shareImage(screenBitmap); // Share the captured image
        }
    }

    /**
     * Builds the share and screenshot image: the root view as drawn, a translucent logo in the
     * centre, and the banner layout rendered below it. Example: a 1080x1920 root with a 200-pixel
     * banner gives a 1080x2120 result. The root must already be laid out, since a zero width or
     * height makes createBitmap throw.
     */
    private Bitmap getScreenBitmap(Context context, View rootView) {
        // Create a Bitmap with the root view's dimensions
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas); // Draw the view into the canvas

        // Add logo watermark
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The logo is forced to 300x300 whatever its source shape, and filtering is off.
        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, 300, 300, false); // Resize the logo

        // Centres the logo; for a 1080x1920 root it lands at (390, 810).
        int logoLeft = (bitmap.getWidth() - logoBitmap.getWidth()) / 2;
        int logoTop = (bitmap.getHeight() - logoBitmap.getHeight()) / 2;
        Paint logoPaint = new Paint();
        // 75 of 255 gives about 29% opacity.
        logoPaint.setAlpha(75); // Set transparency (0-255)
        new Canvas(bitmap).drawBitmap(logoBitmap, logoLeft, logoTop, logoPaint); // Draw the logo on top

        // Inflate the banner layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the banner is never attached to a window, so it has to be measured
        // and laid out by hand before it can be drawn.
        View bannerView = inflater.inflate(R.layout.banner_layout, null);

        // Set the width of the banner view to match the width of the rootView
        ViewGroup.LayoutParams bannerLayoutParams = new ViewGroup.LayoutParams(
                rootView.getWidth(), // Match the width of the rootView
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bannerView.setLayoutParams(bannerLayoutParams);

        // Measure the banner view
        int widthSpec = View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.EXACTLY); // Match rootView's width
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // Height is wrap_content
        bannerView.measure(widthSpec, heightSpec);

        // Layout the banner view with the updated measurements
        bannerView.layout(0, 0, bannerView.getMeasuredWidth(), bannerView.getMeasuredHeight());

        // Create a Bitmap for the banner
        Bitmap bannerBitmap = Bitmap.createBitmap(
                bannerView.getMeasuredWidth(),
                bannerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas bannerCanvas = new Canvas(bannerBitmap);
        bannerView.draw(bannerCanvas);

        // Create a new Bitmap to hold the combined pages and banner
        Bitmap finalBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight() + bannerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas finalCanvas = new Canvas(finalBitmap);
        finalCanvas.drawBitmap(bitmap, 0, 0, null); // Draw the original bitmap
        finalCanvas.drawBitmap(bannerBitmap, 0, bitmap.getHeight(), null); // Draw the banner below

        return finalBitmap; // Return the final Bitmap with the banner added
    }

    /**
     * Writes one fixed-name PNG into the external cache, replacing it on each share, and passes it
     * on through a content URI. The authority is the package name plus ".provider" and must match
     * a provider declared for the app, or getUriForFile throws. The read-grant flag lets the
     * receiving app open the file.
     */
    private void shareImage(Bitmap bitmap) {
        try {
            File file = new File(getExternalCacheDir(), getString(R.string.app_name) + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

            // Create a content URI using FileProvider
            Uri contentUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri); // Use the content URI
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission
            startActivity(Intent.createChooser(shareIntent, "Share image using"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to share image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the composite bitmap to the device's image store under the app name followed by a
     * day-month-year-hour-minute-second stamp. insertImage returns null when the insert fails, and
     * any other exception is caught and shown as the same failure toast.
     */
    private void Screenshot(Bitmap screenshot) {
        try {
            // Save the screenshot
            String dateTime = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", Locale.getDefault()).format(new Date());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

            // Save to gallery or storage
            String filename = getString(R.string.app_name) + "_" + dateTime;
            String savedImageURL = MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    screenshot,
                    filename,
                    null
            );

            if (savedImageURL != null) {
                Toast.makeText(this, "Screenshot taken successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed to take screenshot", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to take screenshot", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The array order is the index space shared with getCurrentThemeModeIndex and toggleThemeMode:
     * 0 light, 1 dark, 2 system default.
     */
    private void showThemeDialog() {
        String[] themes = {"Light Mode", "Dark Mode", "System Default"};
        int currentSelection = nightModeManager.getCurrentThemeModeIndex();

        new AlertDialog.Builder(this)
                .setTitle("Choose Theme")
                .setSingleChoiceItems(themes, currentSelection, (dialog, which) -> {
                    // The checked position is the tapped row, so a choice applies and closes the
                    // dialog in one tap.
                    nightModeManager.toggleThemeMode(((AlertDialog) dialog).getListView().getCheckedItemPosition()); // Set theme based on selection
                    dialog.dismiss(); // Dismiss dialog after selection
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Saves regardless of the isPageSave setting; the setting only controls whether the page is
     * restored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PdfUtils.savePdfState(this, pdfStateKey, currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pause always comes before stop, so this repeats the same value unless the page changed
        // in between.
        PdfUtils.savePdfState(this, pdfStateKey, currentPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityRunning = false; // No longer running
    }

    /**
     * A non-static inner task, so it uses the activity's progress views, pdfView, PDF_NAME and
     * loadPdfFromFile directly. execute() is called without arguments, and the URL comes from the
     * constructor.
     */
    private class DownloadPdfTask extends AsyncTask<String, Integer, Boolean> {
        private final Context context;
        private final String pdfUrl;
        private final File pdfFile;
        private final String password;

        public DownloadPdfTask(Context context, String pdfUrl, File pdfFile, String password) {
            this.context = context;
            this.pdfUrl = pdfUrl;
            this.pdfFile = pdfFile;
            this.password = password;
        }

        /**
         * Runs on the UI thread before the background work; night mode is set first so the view
         * matches the theme before anything loads.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfView.setNightMode(isNightMode);
            LoadingProgressBarFirst.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }

        /**
         * Makes two requests: a HEAD for the length, then a GET whose body is streamed in
         * 4096-byte chunks, with progress reported after each chunk.
         */
        @Override
        protected Boolean doInBackground(String... urls) {
            // The body goes to a separate file first, so a failed download never stands at the
            // cached path and a failed update leaves the old copy in place.
            File partFile = new File(pdfFile.getPath() + ".part");
            try {
                URL url = new URL(pdfUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("HEAD"); // Send a HEAD request to get headers
                connection.connect();

                // -1 means the server gave no usable length, which switches progress to the
                // kilobyte count below.
                int fileSize = connection.getContentLength();
                boolean isFileSizeKnown = fileSize != -1;

                // An HttpURLConnection serves one request, so the GET needs a fresh connection
                // from the same URL.
                connection = (HttpURLConnection) url.openConnection(); // New connection for GET request
                connection.setRequestMethod("GET");
                connection.connect();

                InputStream inputStream = connection.getInputStream();
                FileOutputStream outputStream = new FileOutputStream(partFile);

                byte[] buffer = new byte[4096];
                int bytesRead;
                long totalBytesRead = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    totalBytesRead += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);

                    if (isFileSizeKnown) {
                        // Update percentage if file size is known
                        int progress = (int) ((totalBytesRead * 100) / fileSize);
                        publishProgress(progress);
                    } else {
                        // Update downloaded KB if file size is unknown
                        int kbDownloaded = (int) (totalBytesRead / 1024);
                        int percent = kbDownloaded % 100;
                        publishProgress(percent); // Represents KB as progress
                    }
                }

                // Ensure all data is written to the file
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Add password protection
                PdfUtils.addPasswordAndProtection(context, partFile, password);
                // The size is saved only for a finished copy, so a failed update is tried again.
                PdfUtils.saveFileSize(context, PDF_NAME , fileSize);
                // The finished file replaces any existing copy at the same path, which is how an
                // update replaces the old file.
                return partFile.renameTo(pdfFile);
            } catch (IOException e) {
                // Removes the partial body so the next attempt starts from an empty file.
                partFile.delete();
                return false;
            }
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            int prog = progress[0];
            loadingText.setText(String.valueOf(prog));
            progressBar.setProgress(prog);
            LoadingProgressBar.setProgress(prog);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            LoadingProgressBarFirst.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            LoadingProgressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);

            if (success) { loadPdfFromFile(); }
            else {Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();}
        }
    }

}
