/*
 * Binds each Category to a grid card and, on a tap, turns its subcategories into a dialog of
 * titles. Choosing a title passes that subcategory's raw url to openReader, which splits it with
 * UrlFilterManager and starts PdfViewerActivity. openReader is static so other screens, such as
 * the notification list, can reuse it with any Context. It needs an internet-capable network and
 * otherwise only shows a toast.
 */
package com.NorsaVio.eNotebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.NorsaVio.eNotebook.R;
import com.NorsaVio.eNotebook.activity.PdfViewerActivity;
import com.NorsaVio.eNotebook.models.Category;
import com.NorsaVio.eNotebook.models.SubCategory;
import com.NorsaVio.eNotebook.utility.NetworkUtils;
import com.NorsaVio.eNotebook.utility.UrlFilterManager;

import java.util.List;

/**
 * Lists the categories as grid cards. A tap lists the category's subcategories in a dialog, and
 * picking one opens it in the PDF viewer the way a content row does.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final List<Category> categoryList;
    /**
     * Dialogs are built from this context, so it should be an activity context.
     */
    private final Context context;

    public CategoryAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.categoryTitle);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Category category = categoryList.get(position);
        holder.categoryTitle.setText(category.getTitle());
        // The listener captures the Category bound now, so a recycled holder always opens the
        // category it currently shows.
        holder.itemView.setOnClickListener(v -> showSubCategories(category));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    private void showSubCategories(Category category) {
        List<SubCategory> subCategories = category.getSubCategories();
        // Titles are copied in list order, so the dialog's index which maps straight back into
        // subCategories.
        String[] titles = new String[subCategories.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = subCategories.get(i).getTitle();
        }
        new AlertDialog.Builder(context)
                .setTitle(category.getTitle())
                .setItems(titles, (dialog, which) ->
                        openReader(context, titles[which], subCategories.get(which).getUrl(), which))
                .show();
    }

    /**
     * Opens an item url ("<pdf url>?password=<pw>") in the PDF viewer with the extras that
     * ContentAdapter gives; offline, only a toast is shown.
     */
    public static void openReader(Context context, String title, String url, int position) {
        // Checked before anything else; without an internet-capable network no activity is
        // started.
        if (NetworkUtils.isInternetAvailable(context)) {
            UrlFilterManager urlFilterManager = new UrlFilterManager(context);
            // Must come before the getters below, which all read the parsed url.
            urlFilterManager.setUrl(url);
            Intent intent = new Intent(context, PdfViewerActivity.class);
            intent.putExtra("ActionBarTitle", title);
            intent.putExtra("UniqueId", urlFilterManager.getUniqueId());
            intent.putExtra("position", position);
            intent.putExtra("PdfViewURL", urlFilterManager.getPdfViewURL());
            intent.putExtra("Password", urlFilterManager.getPdfPassword());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
