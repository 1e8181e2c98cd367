/*
 * Drives the main screen's navigation drawer, the two about screens and the first-launch tour
 * through their own views, then reads what they started from the application's queue of started
 * activities. select fires one drawer item and hands back the intent it caused, so each check
 * pairs an item with exactly one started screen or link. The tour test finds the tour's overlay
 * with findTapTarget and presses inside it with tap, step by step. It relies on the stored
 * first-time flag outliving the first main screen, so that a second main screen can be checked for
 * the absence of any tour.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.NorsaVio.eNotebook.activity.AboutAppActivity;
import com.NorsaVio.eNotebook.activity.AboutDevActivity;
import com.NorsaVio.eNotebook.activity.FavoriteActivity;
import com.NorsaVio.eNotebook.activity.MainActivity;
import com.NorsaVio.eNotebook.activity.SettingsActivity;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.ArrayList;

public class DrawerAboutTest extends AppTest {

    /**
     * Fires the item through the menu directly, without opening the drawer first. The returned
     * intent is only the next one in the queue of started activities: it is null if the item
     * started nothing, and stale if an earlier start was never taken out.
     */
    private static Intent select(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.NavigationView);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        return nextStartedActivity();
    }

    @Test
    public void drawerItemsOpenScreensLinksAndShare() {
        MainActivity activity = open(MainActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.DrawerLayout);
        NavigationView navigationView = activity.findViewById(R.id.NavigationView);
        // Pins the menu's size, so adding or removing a drawer item fails here, before any of the
        // per-item checks below.
        assertEquals(25, navigationView.getMenu().size());

        // Each select takes exactly one intent off the queue, so these checks stay paired with
        // their items only while every item starts exactly one activity.
        assertEquals(FavoriteActivity.class.getName(), select(activity, R.id.action_favorites).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), select(activity, R.id.action_settings).getComponent().getClassName());
        assertEquals(AboutAppActivity.class.getName(), select(activity, R.id.action_about).getComponent().getClassName());
        assertEquals(AboutDevActivity.class.getName(), select(activity, R.id.action_about_dev).getComponent().getClassName());
        Intent link = select(activity, R.id.action_youtube);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.youtube.com/", link.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.NorsaVio.eNotebook", select(activity, R.id.action_rate_app).getDataString());
        // The share goes out wrapped in a chooser, so its text lives in the inner intent carried
        // as the EXTRA_INTENT extra. Only the text's ending is checked, which leaves the wording
        // before the store address free to change.
        Intent share = select(activity, R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.NorsaVio.eNotebook"));

        // The drawer opens by animation and moves only while frames are drawn, so settle is used
        // here instead of a plain idle. Back then closes the open drawer instead of finishing the
        // screen.
        activity.findViewById(R.id.toggleButton).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // Exit comes last because it finishes the screen; the intent it may start is not looked
        // at.
        select(activity, R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        AboutAppActivity activity = open(AboutAppActivity.class);
        // The version text is compared whole. The toggle button on this screen then acts as a way
        // back and finishes it.
        assertEquals("Version 1.6", ((TextView) activity.findViewById(R.id.versionTextView)).getText().toString());
        activity.findViewById(R.id.toggleButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutDeveloperButtonsOpenTheProfiles() {
        AboutDevActivity activity = open(AboutDevActivity.class);
        // Each pair is a button's visible label and the address it must open. Buttons are found by
        // their text, so a renamed label fails at get(0) with an index error instead of a failed
        // assertion.
        String[][] links = {{"Facebook", "https://www.facebook.com/"}, {"Twitter", "https://twitter.com/"},
                {"Instagram", "https://www.instagram.com/"}};
        for (String[] link : links) {
            ArrayList<View> buttons = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(buttons, link[0], View.FIND_VIEWS_WITH_TEXT);
            buttons.get(0).performClick();
            Intent intent = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
    }

    @Test
    public void firstLaunchTourSavesThatItWasSeen() {
        MainActivity activity = open(MainActivity.class);
        SharedPreferences preferences = activity.getSharedPreferences("AppPreferences", 0);
        // Targets in the order the tour steps through them. Before each tap the flag must still
        // read true, and an absent value also counts as true, so the tour may save it only after
        // its last step.
        for (int targetId : new int[]{R.id.toolbar_menu, R.id.actionNotification, R.id.actionButton, R.id.languageButton}) {
            idle();
            assertTrue(preferences.getBoolean("isFirstTime", true));
            // The overlay is looked up afresh at every step instead of being kept, so the test
            // does not depend on one overlay being reused for each target.
            tap(findTapTarget(activity.getWindow().getDecorView()), activity.findViewById(targetId));
        }
        idle();
        assertFalse(preferences.getBoolean("isFirstTime", true));
        // A second main screen, started after the flag was saved, must show no overlay at all;
        // findTapTarget returns null when the tree holds none.
        Activity again = open(MainActivity.class);
        idle();
        assertEquals(null, findTapTarget(again.getWindow().getDecorView()));
    }

    /**
     * Depth-first search from the given view, returning the first TapTargetView in child order, or
     * null if the tree has none.
     */
    private static TapTargetView findTapTarget(View view) {
        if (view instanceof TapTargetView) return (TapTargetView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TapTargetView found = findTapTarget(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the tour's overlay over the centre of the view that it points at. */
    private static void tap(TapTargetView overlay, View target) {
        // Both positions are taken in window coordinates, so their difference places the target's
        // centre in the overlay's own coordinates, which dispatchTouchEvent on the overlay
        // expects. For example, a 48 by 48 target at (300, 40) over an overlay at (0, 24) gives a
        // tap at (324, 40).
        int[] targetLocation = new int[2];
        int[] overlayLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        overlay.getLocationInWindow(overlayLocation);
        float x = targetLocation[0] - overlayLocation[0] + target.getWidth() / 2f;
        float y = targetLocation[1] - overlayLocation[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap and not a drag or a long
        // press.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
