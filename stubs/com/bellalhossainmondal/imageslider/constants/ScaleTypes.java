/*
 * Stand-in for the com.bellalhossainmondal image slider library (not served by any registry here).
 * Plain stand-in: it keeps the slides and reports taps; it loads and shows no images.
 */
package com.bellalhossainmondal.imageslider.constants;

public enum ScaleTypes {
    FIT
}
