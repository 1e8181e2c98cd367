/*
 * Stand-in for the com.bellalhossainmondal PDF viewer library (a renderer, not served by any
 * registry here). Plain stand-in: it opens the file with its password through pdfbox-android and
 * keeps the page position, but draws no page content.
 */
package com.bellalhossainmondal.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
