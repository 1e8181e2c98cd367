package com.NorsaVio.eNotebook.models;

import java.util.HashMap;

/**
 * One note of contents.json: its title and its url, each keyed by language ("english",
 * "assamese").
 */
public class Content {
    private final HashMap<String, String> titles;
    private final HashMap<String, String> urls;

    public Content(HashMap<String, String> titles, HashMap<String, String> urls) {
        this.titles = titles;
        this.urls = urls;
    }

    public String getTitle(String language) {
        // null when the note has no entry for that language.
        return titles.get(language);
    }

    public String getUrl(String language) {
        // null for a language without a url.
        return urls.get(language);
    }
}
