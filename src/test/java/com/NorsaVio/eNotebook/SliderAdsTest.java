/*
 * Robolectric tests of the main screen's primary slider and of ad counting. The slider follows a
 * Firebase Realtime Database value at "Class 10/Geography (E)": each write changes the container's
 * visibility, the slide count and the slider models that ImageSliderManager stores. Taps open a
 * slide's URL only when online, and a destroyed main screen no longer reacts to writes. Ad results
 * are read from messages logged under the AdMob tag while the About screen is opened twenty times.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.NorsaVio.eNotebook.activity.AboutAppActivity;
import com.NorsaVio.eNotebook.activity.MainActivity;
import com.NorsaVio.eNotebook.utility.AdMobAdsController;
import com.NorsaVio.eNotebook.utility.ImageSliderManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SliderAdsTest extends AppTest {

    /**
     * Builds one slide as the database holds it: visibility and click flags plus image, url and
     * title strings.
     */
    private static Map<String, Object> slide(boolean visible, boolean clickable, String name) {
        Map<String, Object> slide = new HashMap<>();
        slide.put("visibility", visible);
        slide.put("click", clickable);
        slide.put("image", "https://www.example.com/" + name + ".png");
        slide.put("url", "https://www.example.com/" + name);
        slide.put("title", name);
        return slide;
    }

    @Test
    public void databaseValueShowsSavesAndHidesTheSlider() {
        DatabaseReference slides = FirebaseDatabase.getInstance().getReference().child("Class 10").child("Geography (E)");
        // The value is cleared before the screen opens, so the test starts with no slides.
        slides.setValue(null);
        MainActivity activity = open(MainActivity.class);
        View container = activity.findViewById(R.id.primarySliderContainer);
        TextView slider = activity.findViewById(R.id.primarySlider);
        assertEquals(View.GONE, container.getVisibility());

        // Of three slides the invisible "old" one is dropped, leaving two, hence "Slide 1/2"; the
        // stored model at index 1 is the "notice" image.
        slides.setValue(Arrays.asList(slide(true, true, "admission"), slide(false, true, "old"), slide(true, false, "notice")));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Slide 1/2", slider.getText().toString());
        assertEquals("https://www.example.com/notice.png", ImageSliderManager.getSliderModel(app, "primarySlider", 1).getImageUrl());

        // Offline, a tap shows a toast and starts nothing.
        slider.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Online, a tap on the first slide, which is clickable, opens its url with ACTION_VIEW.
        online();
        slider.performClick();
        Intent opened = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/admission", opened.getDataString());

        // A list whose only slide is invisible hides the container.
        slides.setValue(Arrays.asList(slide(false, true, "old")));
        assertEquals(View.GONE, container.getVisibility());
        // A null value hides it too and removes the stored models, so index 0 reads null.
        slides.setValue(null);
        assertEquals(View.GONE, container.getVisibility());
        assertNull(ImageSliderManager.getSliderModel(app, "primarySlider", 0));
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsTheDatabase() {
        DatabaseReference slides = FirebaseDatabase.getInstance().getReference().child("Class 10").child("Geography (E)");
        slides.setValue(null);
        // The screen is taken through pause, stop and destroy before the write, and the view must
        // stay hidden afterwards.
        MainActivity activity = start(MainActivity.class, new Intent(app, MainActivity.class)).pause().stop().destroy().get();
        slides.setValue(Arrays.asList(slide(true, true, "admission")));
        assertEquals(View.GONE, activity.findViewById(R.id.primarySliderContainer).getVisibility());
    }

    @Test
    public void tenthScreenShowsAnInterstitialAndTwentiethARewardedOne() {
        ShadowLog.clear();
        // The log is not cleared inside the loop, so each check is cumulative: the interstitial
        // message appears from the tenth opening on, the rewarded one only at the twentieth.
        for (int screen = 1; screen <= 20; screen++) {
            open(AboutAppActivity.class);
            assertEquals(screen >= 10, logged("Interstitial ad showed full screen content"));
            assertEquals(screen == 20, logged("Rewarded interstitial ad showed full screen content"));
        }
        // After the twentieth opening the stored click count is back at 0.
        assertEquals(0, AdMobAdsController.getClickCountPoint(app));
    }

    private static boolean logged(String message) {
        // The message must match exactly, not just start with the given text.
        return ShadowLog.getLogsForTag("AdMob").stream().anyMatch(log -> log.msg.equals(message));
    }
}
