/*
 * Stand-in for the com.bellalhossainmondal image slider library (not served by any registry here).
 * Plain stand-in: it keeps the slides and reports taps; it loads and shows no images.
 */
package com.bellalhossainmondal.imageslider.models;

import com.bellalhossainmondal.imageslider.constants.ScaleTypes;

public class SlideModel {
    private String imageUrl;
    private ScaleTypes scaleType;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
        this.scaleType = scaleType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
