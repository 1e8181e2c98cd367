/*
 * Binds a list of Content items to rows whose tap opens the PDF viewer and whose button downloads
 * or deletes a local copy. Each bind passes the item's URL for the selected language to
 * UrlFilterManager, which supplies an id, a view URL and a password, and the id names the local
 * file. Whether that file exists decides both the row icon at bind time and, when the button is
 * clicked, whether PdfDownload asks to delete or starts a DownloadPdfTask. The task streams the
 * body on a background thread, reports progress to the captured row, and rebinds that row on
 * success.
 */
package com.NorsaVio.eNotebook.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.models.Content;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;
import com.NorsaVio.eNotebook.utility.NetworkUtils;
import com.NorsaVio.eNotebook.utility.PdfUtils;
import com.NorsaVio.eNotebook.utility.UrlFilterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    private final List<Content> contentList;
    private final Context context;
    private final String selectedLanguage;
    /**
     * Row badge colors, cycled by position so that neighbouring rows never share a color.
     */
    private final int[] colors = {
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5,
            R.color.color6,
            R.color.color7
    };

    /**
     * The list is kept by reference, not copied, so changes made to it by the caller show only
     * after the adapter is notified.
     */
    public ContentAdapter(List<Content> list, String selectedLanguage, Context context) {
        this.contentList = list;
        this.selectedLanguage = selectedLanguage;
        this.context = context;
    }

    /**
     * Holds the row's views; pdfFile is set again on every bind so it names the file for the item
     * currently shown.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView DownloadButton;
        private final TextView Title;
        public ImageView downloadIcon;
        public ProgressBar progressBar;
        private final TextView Index;
        private File pdfFile;
        public ProgressBar LoadingProgressBar;
        private final TextView progressText;
        private final CardView circularBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            progressText = itemView.findViewById(R.id.progressText);
            downloadIcon = itemView.findViewById(R.id.DownloadIcon);
            DownloadButton = itemView.findViewById(R.id.DownloadButton);
            Title = itemView.findViewById(R.id.Title);
            Index = itemView.findViewById(R.id.Index);
            progressBar = itemView.findViewById(R.id.progressBar);
            LoadingProgressBar = itemView.findViewById(R.id.LoadingProgressBar);
            circularBackground = itemView.findViewById(R.id.circleBackground);
        }
    }

    @NonNull
    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, parent, false);
        return new ContentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentAdapter.ViewHolder holder, int position) {
        final Content content = contentList.get(position);

        holder.Title.setText(content.getTitle(selectedLanguage));

        // A new manager is made for each bind and given this row's URL before the id, view URL and
        // password are read from it; all three are captured by the click listeners below.
        UrlFilterManager urlFilterManager = new UrlFilterManager(context);
        urlFilterManager.setUrl(content.getUrl(selectedLanguage));
        final String UniqueId = urlFilterManager.getUniqueId();
        final String PdfViewURL = urlFilterManager.getPdfViewURL();
        final String Password = urlFilterManager.getPdfPassword();

        // The local copy lives in the app-specific external Downloads folder under the unique id,
        // so the same item always maps to the same file; its presence selects the tick icon and
        // its absence the download icon.
        holder.pdfFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), UniqueId);
        if (holder.pdfFile.exists()) {
            holder.downloadIcon.setImageResource(R.drawable.ic_right_tick);
        } else {
            holder.downloadIcon.setImageResource(R.drawable.ic_download);
        }

        // Example: position 9 gives 9 % 7 = 2, so the badge uses color3.
        int colorIndex = position % colors.length;
        int circleBackgroundColor = holder.itemView.getContext().getResources().getColor(colors[colorIndex]);
        holder.circularBackground.setCardBackgroundColor(circleBackgroundColor);

        // The shown number is one-based, so the first row reads 1.
        holder.Index.setText(String.valueOf(position + 1));

        // The viewer opens only when a network is available; the extras carry values captured at
        // bind, while position is read at tap time so it reflects any shift since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isInternetAvailable(context)) {
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("ActionBarTitle", content.getTitle(selectedLanguage));
                    intent.putExtra("UniqueId", UniqueId);
                    intent.putExtra("position", holder.getAdapterPosition());
                    intent.putExtra("PdfViewURL", PdfViewURL);
                    intent.putExtra("Password", Password);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The adapter position is read at click time, and PdfDownload checks the file on disk at
        // that moment rather than relying on the icon.
        holder.DownloadButton.setOnClickListener(v -> PdfDownload(holder, holder.getAdapterPosition(), content.getTitle(selectedLanguage), PdfViewURL, UniqueId, Password));
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Rebuilds the same path as onBindViewHolder from the id, so an existing file leads to a
     * confirm-delete dialog and a missing one leads to a new download.
     */
    private void PdfDownload(ContentAdapter.ViewHolder holder, int position, String ActionBarTitle, String PdfViewURL, String UniqueId, String Password) {
        File pdfFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), UniqueId);
        if (pdfFile.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(ActionBarTitle);
            builder.setMessage("Are you sure you want to delete this file from your device?");
            builder.setIcon(R.drawable.ic_delete);
            // Not cancelable, so the dialog closes only through Delete or No; No does nothing.
            builder.setCancelable(false);

            builder.setPositiveButton("Delete", (dialog, which) -> {
                boolean deleted = pdfFile.delete();
                if (deleted) {
                    Toast.makeText(context, "File deleted successfully", Toast.LENGTH_SHORT).show();
                    // Only the icon is reset here and the row is not rebound; a later bind reaches
                    // the same state because the file is gone.
                    holder.downloadIcon.setImageResource(R.drawable.ic_download);
                } else {
                    Toast.makeText(context, "Failed to delete the file", Toast.LENGTH_SHORT).show();
                }
            });

            builder.setNegativeButton("No", null);

            builder.show();
        } else {
            // Each download that is started counts one point with the ad controller before the
            // task runs.
            AdMobAdsController.addClickCountPoint(context);
            new DownloadPdfTask(holder, position, PdfViewURL, pdfFile, Password).execute();
        }
    }

    /**
     * Downloads one PDF into the row's file. The holder is captured when the task starts and is
     * kept from recycling until the task ends, so the progress and icon updates stay on its row.
     */
    private class DownloadPdfTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Values captured at click time; position is the row rebound on success.
         */
        private final ContentAdapter.ViewHolder holder;
        private final int position;
        private final String PdfViewURL;
        private final File pdfFile;
        private final String Password;

        DownloadPdfTask(ContentAdapter.ViewHolder holder, int position, String PdfViewURL, File pdfFile, String Password) {
            this.holder = holder;
            this.position = position;
            this.PdfViewURL = PdfViewURL;
            this.pdfFile = pdfFile;
            this.Password = Password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, swapping the icon for the spinner and
            // label before any bytes arrive.
            holder.LoadingProgressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
            // The holder keeps this row until the task ends, so it is not reused for another item.
            holder.setIsRecyclable(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The body goes to a separate file that becomes pdfFile only once it is complete and
            // protected, so a failed download leaves no file behind.
            File partFile = new File(pdfFile.getPath() + ".part");
            try {
                URL url = new URL(PdfViewURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The HEAD request fetches only headers to learn the length; getContentLength
                // gives -1 when the server sends none, which switches progress to the cycling
                // mode.
                connection.setRequestMethod("HEAD");
                connection.connect();
                int fileSize = connection.getContentLength();
                boolean indeterminate = fileSize == -1;

                // The reported size is stored under the file's name, including -1 when it is
                // unknown.
                PdfUtils.saveFileSize(context, pdfFile.getName(), fileSize);

                // A second connection performs the GET that carries the body.
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                InputStream inputStream = connection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(partFile);

                // Reads in 4 KB chunks and publishes after each one; total is a long, so total *
                // 100 does not overflow for large files.
                byte[] buffer = new byte[4096];
                int bytesRead;
                long total = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    total += bytesRead;
                    fileOutputStream.write(buffer, 0, bytesRead);
                    // Example for an unknown size: 153,600 bytes is 150 KB, and 150 % 100 shows
                    // 50.
                    if (indeterminate) {
                        // Size unknown: show a cycling value based on kilobytes received
                        publishProgress((int) ((total / 1024) % 100));
                    } else {
                        // Example: 50,000 of 200,000 bytes gives 50,000 * 100 / 200,000 = 25.
                        int progress = (int) ((total * 100) / fileSize);
                        publishProgress(progress);
                    }
                }

                fileOutputStream.close();
                inputStream.close();

                // Protection is applied after the file is fully written and closed. An IOException
                // thrown here also reports failure, and the file is removed.
                PdfUtils.addPasswordAndProtection(context, partFile, Password);
                // The task reports success only if the rename succeeds, so a tick is shown only
                // when the complete file exists under its final name.
                return partFile.renameTo(pdfFile);
            } catch (IOException e) {
                // Any IOException, whether from either request, the copy or the protection step,
                // ends here and the partial file is discarded.
                Log.e("PDFDownload", "Error: ", e);
                partFile.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread for each publishProgress call; the bar becomes visible with
            // the first update, and the label shows the bare number.
            int progress = values[0];
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
            holder.progressText.setText(String.valueOf(progress));
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Pairs with the setIsRecyclable(false) in onPreExecute, so the row can be recycled
            // again on either outcome.
            holder.setIsRecyclable(true);
            if (success) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setImageResource(R.drawable.ic_right_tick);
                // Rebinding the row at the captured position checks the file's existence again, so
                // the bind and the task agree on the tick.
                notifyItemChanged(position);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setImageResource(R.drawable.ic_download);
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
            // Both outcomes hide all progress views, leaving only the icon visible.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.LoadingProgressBar.setVisibility(View.GONE);
        }
    }
}
