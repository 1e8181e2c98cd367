/*
 * Wraps the parallel lists read from NotificationHelper and keeps them in step with the stored
 * copy. Each mark, removal or clear first changes the in-memory lists and notifies the
 * RecyclerView, then makes the same change through the helper, so an index means the same
 * notification in both. A tap opens the PDF through CategoryAdapter.openReader when a pdf url is
 * stored, otherwise it opens the action url, and otherwise it only marks the row read.
 * setRecyclerView must be called before removeItem or clearAllNotifications, which anchor their
 * snackbar on that view.
 */
package com.NorsaVio.eNotebook.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.adapter.CategoryAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;

/**
 * Shows the stored notifications, unread ones in bold. A tap marks one read and opens its PDF in
 * the viewer, or else its action url. The lists are NotificationHelper's, index i describing one
 * notification, and every change is written back through the helper.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final Context context;
    /**
     * A separate helper over the same preference file. The adapter's lists are never reread from
     * it, so the two stay aligned only because each change is applied to both at the same index.
     */
    private final NotificationHelper notificationHelper;
    private final List<String> titles;
    private final List<String> bodies;
    private final List<String> images;
    private final List<Boolean> readStatus;
    private final List<Long> timestamps;
    private final List<String> actionUrls;
    private final List<String> pdfViewUrls;
    /**
     * Used only as the snackbar anchor; it stays null until setRecyclerView is called.
     */
    private RecyclerView recyclerView;

    public NotificationAdapter(Context context, List<String> titles, List<String> bodies, List<String> images,
                               List<Boolean> readStatus, List<Long> timestamps, List<String> actionUrls,
                               List<String> pdfViewUrls) {
        this.context = context;
        this.notificationHelper = new NotificationHelper(context);
        this.titles = titles;
        this.bodies = bodies;
        this.images = images;
        this.readStatus = readStatus;
        this.timestamps = timestamps;
        this.actionUrls = actionUrls;
        this.pdfViewUrls = pdfViewUrls;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView body;
        private final TextView time;
        private final ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notificationTitle);
            body = itemView.findViewById(R.id.notificationBody);
            time = itemView.findViewById(R.id.notificationTime);
            image = itemView.findViewById(R.id.notificationImage);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // Read rows use normal weight at 60% opacity, and unread ones are bold and opaque. Both
        // are set on every bind because holders are recycled.
        holder.title.setTypeface(null, readStatus.get(position) ? Typeface.NORMAL : Typeface.BOLD);
        holder.itemView.setAlpha(readStatus.get(position) ? 0.6f : 1f);
        holder.body.setText(bodies.get(position));
        holder.time.setText(DateFormat.format("dd MMM yyyy, hh:mm a", new Date(timestamps.get(position))));
        String image = images.get(position);
        // The helper stores a missing image as "", so emptiness, not null, decides whether the
        // image view is shown.
        holder.image.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
        // Reset to the placeholder first, so a recycled holder does not keep the previous row's
        // bitmap while the new one loads.
        holder.image.setImageResource(R.drawable.ic_notification);
        if (!image.isEmpty()) {
            loadImage(holder.image, image);
        }
        // The position is read when the tap happens, not captured at bind, so it stays correct
        // after earlier rows are removed.
        holder.itemView.setOnClickListener(v -> openNotification(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    private void openNotification(int position) {
        // The in-memory flag and the stored flag are set separately at the same index, so both
        // must refer to the same notification.
        readStatus.set(position, true);
        notificationHelper.markAsRead(position);
        notifyItemChanged(position);
        if (!pdfViewUrls.get(position).isEmpty()) {
            // A PDF url takes precedence, and the notification's index is passed on as the
            // "position" extra.
            CategoryAdapter.openReader(context, titles.get(position), pdfViewUrls.get(position), position);
        } else if (!actionUrls.get(position).isEmpty()) {
            // Reached only when there is no PDF url; with both urls empty, the tap only marks the
            // row read.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrls.get(position))));
        }
    }

    /** Fetches the image off the UI thread; the placeholder stays when it can't be read. */
    private void loadImage(ImageView imageView, String imageUrl) {
        // Network reads are not allowed on the main thread, so the download runs on its own thread
        // and the bitmap is handed back to the view with post.
        new Thread(() -> {
            try (InputStream inputStream = new URL(imageUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // decodeStream returns null for data it cannot decode, and the placeholder then
                // stays.
                if (bitmap != null) {
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                Log.e("NotificationAdapter", "Cannot load " + imageUrl, e);
            }
        }).start();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void removeItem(int position) {
        // All seven lists drop the same index so they stay parallel.
        titles.remove(position);
        bodies.remove(position);
        images.remove(position);
        readStatus.remove(position);
        timestamps.remove(position);
        actionUrls.remove(position);
        pdfViewUrls.remove(position);
        notifyItemRemoved(position);
        // Runs after the adapter update; the helper removes the same index from every stored
        // array.
        notificationHelper.removeNotification(position);
        Snackbar.make(recyclerView, "Notification removed", Snackbar.LENGTH_SHORT).show();
    }

    public void clearAllNotifications() {
        titles.clear();
        bodies.clear();
        images.clear();
        readStatus.clear();
        timestamps.clear();
        actionUrls.clear();
        pdfViewUrls.clear();
        // Every row is gone, so the whole data set is reported as changed.
        notifyDataSetChanged();
        notificationHelper.clearAllNotifications();
        Snackbar.make(recyclerView, "All notifications cleared", Snackbar.LENGTH_SHORT).show();
    }

    public boolean isEmpty() {
        return titles.isEmpty();
    }
}
