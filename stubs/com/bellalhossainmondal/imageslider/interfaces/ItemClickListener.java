/*
 * Stand-in for the com.bellalhossainmondal image slider library (not served by any registry here).
 * Plain stand-in: it keeps the slides and reports taps; it loads and shows no images.
 */
package com.bellalhossainmondal.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);

    void doubleClick(int position);
}
