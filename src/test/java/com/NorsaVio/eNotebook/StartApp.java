/*
 * start drives the run, printTexts walks the view tree and save draws the window into a PNG. The
 * NATIVE graphics mode is what makes drawing produce real pixels under Robolectric.
 */
package com.NorsaVio.eNotebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): Robolectric starts the Application and the launcher activity that
 * the manifest names, prints the texts of the first screen and writes target/home.png; then, as a
 * returning user, opens the drawer and writes target/drawer.png. Not a test:
 * surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher is taken from the manifest through the package manager and loaded by class
        // name, so the run follows whatever activity the manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Posted work is run before the texts are read.
        AppTest.idle();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Launcher activity: " + launcher.getName());
        printTexts(activity.getWindow().getDecorView());
        save(activity, "target/home.png");

        // A returning user, past the first-launch tour, opens the drawer.
        activity.getSharedPreferences("AppPreferences", 0).edit().putBoolean("isFirstTime", false).commit();
        // The flag is written with commit(), which writes at once, before this second activity is
        // built.
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Tapping toggleButton opens the drawer, and settle lets it finish before the menu is read
        // and the screen drawn.
        activity.findViewById(R.id.toggleButton).performClick();
        AppTest.settle(activity);
        Menu menu = ((NavigationView) activity.findViewById(R.id.NavigationView)).getMenu();
        System.out.println("Drawer:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        save(activity, "target/drawer.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the window; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and FileOutputStream does not
        // create a missing folder.
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited depth first, in index order, so the texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
