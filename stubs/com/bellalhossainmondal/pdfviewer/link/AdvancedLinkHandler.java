/*
 * Stand-in for the com.bellalhossainmondal PDF viewer library (a renderer, not served by any
 * registry here). Plain stand-in: it opens the file with its password through pdfbox-android and
 * keeps the page position, but draws no page content.
 */
package com.bellalhossainmondal.pdfviewer.link;

import com.bellalhossainmondal.pdfviewer.PDFView;

/** Handles the links of a page; with no page drawn here, there are none to follow. */
public class AdvancedLinkHandler {

    public AdvancedLinkHandler(boolean askBeforeOpening, PDFView pdfView) {
    }
}
