/*
 * Runs the app as the launcher would. It builds SplashActivity, follows the activity it starts,
 * prints the loaded URL and the texts of any showing dialog, and saves PNG pictures of the screen
 * and that dialog. NATIVE graphics mode makes Robolectric draw real pixels, so the saved bitmaps
 * show the rendered views.
 */
package com.syvonor.h5game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start, not a test: runs the app as the Android launcher does (SplashActivity, then the activity it starts),
 * prints what is on the screen and saves pictures of it under target/. Run with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next activity's class is read from the intent at run time, so this follows whatever
        // SplashActivity starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(target, next).setup().get();
        // Drains pending main-looper work, such as dialogs posted during setup, before anything is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started: " + started.getClass().getName());
        // The web view is taken as the first child of fullscreen_content_controls, so the cast
        // fails if that layout changes.
        WebView web = (WebView) ((LinearLayout) started.findViewById(R.id.fullscreen_content_controls)).getChildAt(0);
        System.out.println("Web view loaded: " + shadowOf(web).getLastLoadedUrl());
        save(started.getWindow().getDecorView(), "target/start-screen.png");

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is reported; a dismissed one can remain the latest dialog
        // but is skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), "target/start-dialog.png");
        }
    }

    private static void printTexts(View view) {
        // Prints each visible, non-empty TextView depth first. Only ViewGroups are descended into,
        // and buttons and edit fields count as TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View window, String path) throws IOException {
        // The bitmap takes the view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
