/*
 * Shows saved favorites from four parallel lists (title, URL, unique id, password) that share one
 * index, and lets the user open, delete or clear them with an undo Snackbar. A removal first
 * changes only the in-memory lists; the stored favorites change through FavoriteManager only when
 * the Snackbar is dismissed by something other than its Undo action. Undo puts the saved values
 * back at their old index. setRecyclerView must be called before deleteItem or clearAllItems,
 * because the Snackbar is anchored to that view and undo scrolls it.
 */
package com.NorsaVio.eNotebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.utility.FavoriteManager;
import com.NorsaVio.eNotebook.utility.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    /**
     * Parallel lists: entry i of each list belongs to the same favorite, so every add or remove
     * touches all four at the same index.
     */
    private final List<String> favoriteTitles;
    private final List<String> favoriteUrls;
    private final List<String> favoriteUniqueIds;
    private final List<String> favoritePasswords;
    private final Context context;
    private final FavoriteManager favoriteManager;
    private RecyclerView recyclerView;
    /**
     * Copies taken by clearAllItems for undoClear; they stay null until the first clear.
     */
    private List<String> backupTitles;
    private List<String> backupUrls;
    private List<String> backupUniqueIds;
    private List<String> backupPasswords;
    private String recentlyDeletedTitle;
    private String recentlyDeletedUrl;
    private String recentlyDeletedUniqueId;
    private String recentlyDeletedPassword;
    private int recentlyDeletedPosition;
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
     * The arrays are copied into ArrayLists because a list from Arrays.asList alone is fixed-size
     * and rejects removal; getItemCount counts titles only, so the other arrays must be at least
     * as long.
     */
    public FavoriteAdapter(String[] titles, String[] urls, String[] uniqueIds, String[] passwords, Context context) {
        this.context = context;
        this.favoriteTitles = new ArrayList<>(Arrays.asList(titles));
        this.favoriteUrls = new ArrayList<>(Arrays.asList(urls));
        this.favoriteUniqueIds = new ArrayList<>(Arrays.asList(uniqueIds));
        this.favoritePasswords = new ArrayList<>(Arrays.asList(passwords));
        this.favoriteManager = new FavoriteManager(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String title = favoriteTitles.get(position);
        final String url = favoriteUrls.get(position);
        final String uniqueId = favoriteUniqueIds.get(position);
        final String password = favoritePasswords.get(position);
        holder.Title.setText(title);
        int colorIndex = position % colors.length;
        int circleBackgroundColor = holder.itemView.getContext().getResources().getColor(colors[colorIndex]);
        holder.circularBackground.setCardBackgroundColor(circleBackgroundColor);
        holder.Index.setText(String.valueOf(position + 1));
        // The row layout is shared with the content list, but here the button deletes, so its icon
        // is set to the delete icon on every bind.
        holder.DownloadIcon.setImageResource(R.drawable.ic_delete);
        // Favorites store the view URL and password directly, so the extras come straight from the
        // lists with no URL resolving.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isInternetAvailable(context)) {
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("ActionBarTitle", title);
                    intent.putExtra("PdfViewURL", url);
                    intent.putExtra("UniqueId", uniqueId);
                    intent.putExtra("Password", password);
                    intent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.DeleteButton.setOnClickListener(v -> {
            // The getAdapterPosition call gives the current index, which can differ from the bound
            // position after earlier removals, and is NO_POSITION once this row is being removed.
            recentlyDeletedPosition = holder.getAdapterPosition();
            if (recentlyDeletedPosition == RecyclerView.NO_POSITION) return;
            recentlyDeletedTitle = title;
            recentlyDeletedUrl = url;
            recentlyDeletedUniqueId = uniqueId;
            recentlyDeletedPassword = password;
            deleteItem(recentlyDeletedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return favoriteTitles.size();
    }

    /**
     * Reads the four values before removing them so that both Undo and the deferred
     * FavoriteManager removal still have them. Example: removing index 2 of five leaves four, and
     * notifyItemRangeChanged(2, 2) rebinds rows 2 and 3 so their one-based numbers drop by one.
     */
    public void deleteItem(int position) {
        String title = favoriteTitles.get(position);
        String url = favoriteUrls.get(position);
        String uniqueId = favoriteUniqueIds.get(position);
        String password = favoritePasswords.get(position);

        favoriteTitles.remove(position);
        favoriteUrls.remove(position);
        favoritePasswords.remove(position);
        favoriteUniqueIds.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, favoriteTitles.size() - position);

        Snackbar snackbar = Snackbar.make(recyclerView, "Item deleted", Snackbar.LENGTH_LONG);
        snackbar.setAction("Undo", v -> {
            undoDelete(title, url, uniqueId, password, position);
        });
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Any dismissal except Undo, such as a timeout, a swipe or a newer Snackbar
                // replacing this one, makes the removal permanent; Undo leaves storage untouched.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    favoriteManager.removeFavorite(title, url, uniqueId, password);
                }
            }
        });
        snackbar.show();
    }

    /**
     * Reinserts at the original index and renumbers every row from there to the end; example:
     * restoring index 2 into four items gives five and notifyItemRangeChanged(2, 3).
     */
    private void undoDelete(String title, String url, String uniqueId, String password, int position) {
        favoriteTitles.add(position, title);
        favoriteUrls.add(position, url);
        favoriteUniqueIds.add(position, uniqueId);
        favoritePasswords.add(position, password);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, favoriteTitles.size() - position);
        recyclerView.scrollToPosition(position);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Backs up all four lists before clearing so undoClear can restore them; as in deleteItem,
     * storage is cleared only if the Snackbar goes away without Undo.
     */
    public void clearAllItems() {
        backupTitles = new ArrayList<>(favoriteTitles);
        backupUrls = new ArrayList<>(favoriteUrls);
        backupUniqueIds = new ArrayList<>(favoriteUniqueIds);
        backupPasswords = new ArrayList<>(favoritePasswords);

        favoriteTitles.clear();
        favoriteUrls.clear();
        favoriteUniqueIds.clear();
        favoritePasswords.clear();
        notifyDataSetChanged();

        Snackbar snackbar = Snackbar.make(recyclerView, "All items cleared", Snackbar.LENGTH_LONG);
        snackbar.setAction("Undo", v -> undoClear());
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    favoriteManager.clearFavorites();
                }
            }
        });
        snackbar.show();
    }

    /**
     * addAll appends to the current lists, which are empty right after a clear, so the original
     * order comes back; the view then returns to the top.
     */
    private void undoClear() {
        favoriteTitles.addAll(backupTitles);
        favoriteUrls.addAll(backupUrls);
        favoriteUniqueIds.addAll(backupUniqueIds);
        favoritePasswords.addAll(backupPasswords);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Reflects the in-memory lists, so it is true right after clearAllItems even while the stored
     * favorites are still waiting to be removed.
     */
    public boolean isEmpty() {
        return favoriteTitles.isEmpty();
    }


    /**
     * DeleteButton is bound to the layout's DownloadButton card because this adapter reuses the
     * content list's row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView DownloadIcon;
        public ProgressBar progressBar;
        private final CardView DeleteButton;
        private final TextView Title;
        private final TextView Index;
        private final CardView circularBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            DownloadIcon = itemView.findViewById(R.id.DownloadIcon);
            DeleteButton = itemView.findViewById(R.id.DownloadButton);
            Title = itemView.findViewById(R.id.Title);
            Index = itemView.findViewById(R.id.Index);
            progressBar = itemView.findViewById(R.id.progressBar);
            circularBackground = itemView.findViewById(R.id.circleBackground);
        }
    }
}
