package com.NorsaVio.eNotebook.models;

/**
 * One subcategory of a category: a title and the url of its PDF, written as in the JSON
 * ("<pdf url>?password=<pw>").
 */
public class SubCategory {
    private final String title;
    private final String url;

    public SubCategory(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        // Still holds the password parameter; UrlFilterManager splits it off before the viewer
        // opens.
        return url;
    }
}
