package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.net.Uri;

/**
 * Splits an item url as written in the JSON, "<pdf url>?password=<pw>", into the url to download,
 * the password and the unique id (the file name, which also keys the saved page and size).
 */
public class UrlFilterManager {
    private static final String PASSWORD_PARAMETER = "password";
    private Uri uri;

    public UrlFilterManager(Context context) {
    }

    /**
     * Must be called before any getter, since they all read this parsed uri.
     */
    public void setUrl(String url) {
        uri = Uri.parse(url);
    }

    /** The url without its password parameter; other parameters stay. */
    public String getPdfViewURL() {
        // For example, ".../geography.pdf?password=pw&v=2" gives ".../geography.pdf?v=2", with
        // repeated values kept in order.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(PASSWORD_PARAMETER)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    /** The last path segment, for example "geography.pdf". */
    public String getUniqueId() {
        // null when the url has no path.
        return uri.getLastPathSegment();
    }

    /** The password parameter, or "" when the url has none. */
    public String getPdfPassword() {
        String password = uri.getQueryParameter(PASSWORD_PARAMETER);
        return password == null ? "" : password;
    }
}
