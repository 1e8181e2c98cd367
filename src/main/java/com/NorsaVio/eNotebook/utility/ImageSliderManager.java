/*
 * Stores the data of an image slider under a slider id, as five Gson JSON strings in the app's
 * default preferences: slide models, action URLs, clickable flags, titles, and each slide's image
 * URL. saveSliderData writes all five. loadSliderData appends the decoded values to lists the
 * caller supplies, then resets each slide's image URL from the saved paths. getSliderModel uses
 * loadSliderData to pick one slide, and clearSliderAllData removes the five keys. The action URL,
 * clickable and title lists are tied to the slides only by position.
 */
package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bellalhossainmondal.imageslider.models.SlideModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageSliderManager {

    private static final String KEY_SLIDER_IMAGES_PREFIX = "slider_images_";
    private static final String KEY_SLIDER_ACTION_URLS_PREFIX = "slider_action_urls_";
    private static final String KEY_SLIDER_CLICKABLE_PREFIX = "slider_clickable_";
    private static final String KEY_SLIDER_TITLES_PREFIX = "slider_titles_";
    private static final String KEY_SLIDER_IMAGE_PATHS_PREFIX = "slider_image_paths_";

    // Method to generate a key based on slider ID
    private static String getKey(String keyPrefix, String sliderId) {
        // For example, prefix "slider_titles_" and id "home" give the key "slider_titles_home".
        return keyPrefix + sliderId;
    }

    // Method to save slider data
    public static void saveSliderData(Context context, String sliderId, List<SlideModel> imageUrls, ArrayList<String> actionUrls, ArrayList<Boolean> clickable, ArrayList<String> titles) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        Gson gson = new Gson();
        String imageUrlsJson = gson.toJson(imageUrls);
        String actionUrlsJson = gson.toJson(actionUrls);
        String clickableJson = gson.toJson(clickable);
        String titlesJson = gson.toJson(titles);

        editor.putString(getKey(KEY_SLIDER_IMAGES_PREFIX, sliderId), imageUrlsJson);
        editor.putString(getKey(KEY_SLIDER_ACTION_URLS_PREFIX, sliderId), actionUrlsJson);
        editor.putString(getKey(KEY_SLIDER_CLICKABLE_PREFIX, sliderId), clickableJson);
        editor.putString(getKey(KEY_SLIDER_TITLES_PREFIX, sliderId), titlesJson);

        // Save image paths
        ArrayList<String> imagePaths = new ArrayList<>();
        // Each slide's image URL is also saved as a separate list, in slide order, so that load
        // can write it back onto the slides.
        for (SlideModel model : imageUrls) {
            imagePaths.add(model.getImageUrl());
        }
        String imagePathsJson = gson.toJson(imagePaths);
        editor.putString(getKey(KEY_SLIDER_IMAGE_PATHS_PREFIX, sliderId), imagePathsJson);

        // One apply writes all five keys together.
        editor.apply();
    }

    // Method to load slider data
    public static void loadSliderData(Context context, String sliderId, List<SlideModel> imageUrls, ArrayList<String> actionUrls, ArrayList<Boolean> clickable, ArrayList<String> titles) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        // Unlike the other keys, this one defaults to null, so with no saved slides the slide list
        // is left unchanged.
        String imageUrlsJson = preferences.getString(getKey(KEY_SLIDER_IMAGES_PREFIX, sliderId), null);
        if (imageUrlsJson != null) {
            Type type = new TypeToken<List<SlideModel>>() {
            }.getType();
            List<SlideModel> savedImageUrls = gson.fromJson(imageUrlsJson, type);
            // Values are appended, not replaced, so callers pass empty lists to get only the saved
            // data.
            imageUrls.addAll(savedImageUrls);
        }

        String actionUrlsJson = preferences.getString(getKey(KEY_SLIDER_ACTION_URLS_PREFIX, sliderId), "[]");
        Type actionUrlsType = new TypeToken<ArrayList<String>>() {
        }.getType();
        actionUrls.addAll(gson.fromJson(actionUrlsJson, actionUrlsType));

        String clickableJson = preferences.getString(getKey(KEY_SLIDER_CLICKABLE_PREFIX, sliderId), "[]");
        Type clickableType = new TypeToken<ArrayList<Boolean>>() {
        }.getType();
        clickable.addAll(gson.fromJson(clickableJson, clickableType));

        String titlesJson = preferences.getString(getKey(KEY_SLIDER_TITLES_PREFIX, sliderId), "[]");
        Type titlesType = new TypeToken<ArrayList<String>>() {
        }.getType();
        titles.addAll(gson.fromJson(titlesJson, titlesType));

        // Load image paths
        String imagePathsJson = preferences.getString(getKey(KEY_SLIDER_IMAGE_PATHS_PREFIX, sliderId), "[]");
        Type imagePathsType = new TypeToken<List<String>>() {
        }.getType();
        List<String> imagePaths = gson.fromJson(imagePathsJson, imagePathsType);

        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                // Each saved path overwrites the image URL of the slide at the same index, for
                // example path 2 onto slide 2. Paths written by saveSliderData come from those
                // same slides, so the two lists have equal length.
                imageUrls.get(i).setImageUrl(imagePaths.get(i));
            }
        }
    }

    // Method to get SlideModel by index
    public static SlideModel getSliderModel(Context context, String sliderId, int index) {
        List<SlideModel> imageUrls = new ArrayList<>();
        // Loads the full slider into throwaway lists, keeping only the slides; each call reads and
        // parses all five keys again.
        loadSliderData(context, sliderId, imageUrls, new ArrayList<String>(), new ArrayList<Boolean>(), new ArrayList<String>());

        // With three saved slides, an index of 3 or -1 returns null.
        if (index >= 0 && index < imageUrls.size()) {
            return imageUrls.get(index);
        } else {
            return null;
        }
    }

    // Method to clear all data for a specific slider
    public static void clearSliderAllData(Context context, String sliderId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // Once all five keys are removed, a later load adds nothing, since the slide key reads as
        // null and the others as an empty array.
        editor.remove(getKey(KEY_SLIDER_IMAGES_PREFIX, sliderId));
        editor.remove(getKey(KEY_SLIDER_ACTION_URLS_PREFIX, sliderId));
        editor.remove(getKey(KEY_SLIDER_CLICKABLE_PREFIX, sliderId));
        editor.remove(getKey(KEY_SLIDER_TITLES_PREFIX, sliderId));
        editor.remove(getKey(KEY_SLIDER_IMAGE_PATHS_PREFIX, sliderId));

        editor.apply();
    }
}
