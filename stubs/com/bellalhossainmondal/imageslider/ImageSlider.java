/*
 * Stand-in for the com.bellalhossainmondal image slider library (not served by any registry here).
 * Plain stand-in: it keeps the slides and reports taps; it loads and shows no images.
 */
package com.bellalhossainmondal.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bellalhossainmondal.imageslider.constants.ScaleTypes;
import com.bellalhossainmondal.imageslider.interfaces.ItemClickListener;
import com.bellalhossainmondal.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/** Shows which slide is up, of how many; a tap reports that slide. */
public class ImageSlider extends TextView {
    private List<SlideModel> imageList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(view -> {
            if (itemClickListener != null && !imageList.isEmpty()) itemClickListener.onItemSelected(0);
        });
    }

    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        this.imageList = imageList;
        setText(imageList.isEmpty() ? "" : "Slide 1/" + imageList.size());
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
