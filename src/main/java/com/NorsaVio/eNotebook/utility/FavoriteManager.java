/*
 * Keeps a list of favorite entries, each with a title, url, unique id and password, as one JSON
 * array string in a private preferences file. Every public method rereads and reparses the whole
 * array through getFavorites. Every change writes the full list back through saveFavorites. New
 * entries go to the front, so index 0 is the most recently added. The four getFavorite arrays come
 * from the same read order, so index i in each belongs to the same entry if the list does not
 * change between calls.
 */
package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteManager {
    private static final String FAVORITES_PREF = "FavoritesPref";
    private static final String KEY_FAVORITES = "Favorites";

    private final SharedPreferences sharedPreferences;

    public FavoriteManager(Context context) {
        sharedPreferences = context.getSharedPreferences(FAVORITES_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Returns the same preferences instance the list is stored in, so a write to key Favorites
     * through it changes what this manager reads.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Equality is checked on the stored values, so a null argument never matches; a stored field
     * is never null, since a missing one reads as "".
     */
    public boolean isFavorite(String title, String url, String uniqueId, String password) {
        List<Favorite> favorites = getFavorites();
        for (Favorite favorite : favorites) {
            // All four fields must match: an entry with the same title and url but a different
            // password does not count.
            if (favorite.title.equals(title) && favorite.url.equals(url) && favorite.uniqueId.equals(uniqueId) && favorite.password.equals(password)) {
                return true;
            }
        }
        return false;
    }

    public void addFavorite(String title, String url, String uniqueId, String password) {
        List<Favorite> favorites = getFavorites();
        // Duplicates are not checked: adding the same values twice stores two entries, and
        // removeFavorite then removes only the first of them.
        favorites.add(0, new Favorite(title, url, uniqueId, password)); // Add the new favorite as the first item
        saveFavorites(favorites);
    }

    public void removeFavorite(String title, String url, String uniqueId, String password) {
        List<Favorite> favorites = getFavorites();
        for (Favorite favorite : favorites) {
            if (favorite.title.equals(title) && favorite.url.equals(url) && favorite.uniqueId.equals(uniqueId) && favorite.password.equals(password)) {
                // Removing inside the for-each loop works only because the loop breaks right
                // after; going on would throw ConcurrentModificationException. Nothing is saved
                // when no entry matches.
                favorites.remove(favorite);
                saveFavorites(favorites);
                break;
            }
        }
    }

    public String[] getFavoriteTitles() {
        List<Favorite> favorites = getFavorites();
        // An empty list gives a zero-length array.
        String[] titles = new String[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            titles[i] = favorites.get(i).title;
        }
        return titles;
    }

    public String[] getFavoriteUrls() {
        List<Favorite> favorites = getFavorites();
        String[] urls = new String[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            urls[i] = favorites.get(i).url;
        }
        return urls;
    }

    public String[] getFavoriteUniqueIds() {
        List<Favorite> favorites = getFavorites();
        String[] uniqueIds = new String[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            uniqueIds[i] = favorites.get(i).uniqueId;
        }
        return uniqueIds;
    }

    public String[] getFavoritePasswords() {
        List<Favorite> favorites = getFavorites();
        String[] passwords = new String[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            passwords[i] = favorites.get(i).password;
        }
        return passwords;
    }

    public void clearFavorites() {
        // Removing the key makes the next read fall back to "[]", an empty list.
        sharedPreferences.edit().remove(KEY_FAVORITES).apply();
    }

    /**
     * A missing key defaults to "[]", giving an empty list. A missing field reads as "". On
     * malformed JSON, parsing stops and the entries read so far are returned.
     */
    private List<Favorite> getFavorites() {
        String json = sharedPreferences.getString(KEY_FAVORITES, "[]");
        List<Favorite> favorites = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.optString("title");
                String url = jsonObject.optString("url");
                String uniqueId = jsonObject.optString("uniqueId");
                String password = jsonObject.optString("password");
                favorites.add(new Favorite(title, url, uniqueId, password));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorites;
    }

    private void saveFavorites(List<Favorite> favorites) {
        JSONArray jsonArray = new JSONArray();
        for (Favorite favorite : favorites) {
            // A null value passed to put removes the key instead of storing it, so a null field is
            // saved as absent and reads back as "".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", favorite.title);
                jsonObject.put("url", favorite.url);
                jsonObject.put("uniqueId", favorite.uniqueId);
                jsonObject.put("password", favorite.password);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole stored string is replaced. apply updates the in-memory preferences at once, so
        // the next getFavorites call already sees the change.
        sharedPreferences.edit().putString(KEY_FAVORITES, jsonArray.toString()).apply();
    }

    private static class Favorite {
        String title;
        String url;
        String uniqueId;
        String password;

        Favorite(String title, String url, String uniqueId, String password) {
            this.title = title;
            this.url = url;
            this.uniqueId = uniqueId;
            this.password = password;
        }
    }
}
