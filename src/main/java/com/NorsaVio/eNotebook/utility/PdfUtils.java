package com.NorsaVio.eNotebook.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the last page read and the downloaded size of each PDF, both keyed by its unique id, and
 * password-protects downloaded files.
 */
public class PdfUtils {
    private static final String PREFS_NAME = "PdfPrefs";
    private static final String PAGE_PREFIX = "page_";
    /**
     * The prefixes keep the two values apart in one file, as in "page_geography.pdf" and
     * "size_geography.pdf".
     */
    private static final String SIZE_PREFIX = "size_";

    /**
     * page is zero-based, matching getSavedPdfState's default of 0 for the first page.
     */
    public static void savePdfState(Context context, String uniqueId, int page) {
        getPreferences(context).edit().putInt(PAGE_PREFIX + uniqueId, page).apply();
    }

    /** The saved page, or 0 (the first page) when none is saved. */
    public static int getSavedPdfState(Context context, String uniqueId) {
        return getPreferences(context).getInt(PAGE_PREFIX + uniqueId, 0);
    }

    public static void saveFileSize(Context context, String name, long size) {
        getPreferences(context).edit().putLong(SIZE_PREFIX + name, size).apply();
    }

    /** The size saved at the last download, or 0 when none is saved. */
    public static long getFileSize(Context context, String name) {
        return getPreferences(context).getLong(SIZE_PREFIX + name, 0);
    }

    /**
     * Encrypts the file in place with the password as both user and owner password. A file that
     * already has that password opens with it and is protected again.
     */
    public static void addPasswordAndProtection(Context context, File file, String password) throws IOException {
        // PDFBox needs its resources loaded before a document is opened.
        PDFBoxResourceLoader.init(context.getApplicationContext());
        // The document is saved to a sibling file because it is still being read from the
        // original, which is replaced only after saving succeeds.
        File protectedFile = new File(file.getPath() + ".tmp");
        try (PDDocument document = PDDocument.load(file, password)) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
            policy.setEncryptionKeyLength(128);
            document.protect(policy);
            document.save(protectedFile);
        }
        // The try block has closed the document before the rename. renameTo reports failure by
        // returning false, which becomes an exception here.
        if (!protectedFile.renameTo(file)) {
            throw new IOException("Cannot replace " + file);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
