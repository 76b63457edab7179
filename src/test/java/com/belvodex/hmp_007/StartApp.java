/*
 * Walks the app from its welcome screen without any input. After starting WelcomeActivity, it
 * pumps the main looper in short slices and reports each newly started screen, each newly shown
 * dialog and each new toast. Every new screen or dialog restarts an eight-second quiet window, and
 * the walk ends once a window passes with nothing new, with a last capture of the current screen.
 * show prints a view tree's visible texts and saves a numbered PNG of it.
 */
package com.belvodex.hmp_007;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_007.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the app on a phone with its card in and its permissions granted, run in
 * Robolectric against the backend on this machine (the stand-in in stubs/). It starts
 * WelcomeActivity, follows each screen the app opens and prints each screen's name and visible
 * texts, dialogs and toasts too, saving a PNG of each under target/screens/.
 * -Dhmp.device=ID starts an install whose device id is ID (default: a fresh install).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private final File dir = new File("target/screens");
    /**
     * Counts captures for the file prefix, so the files sort in the order they were taken, e.g.
     * 01-WelcomeActivity.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // A null property leaves the install without a preset device id.
        Device.prepare(System.getProperty("hmp.device"));
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        Dialog dialog = null;
        int toasts = 0;
        long quietUntil = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < quietUntil) {
            // A condition that never holds turns this into a 200 ms pause that keeps the main
            // looper running.
            Device.waitFor(() -> false, 200);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Reading the next started intent also removes it from the queue; intents without an
            // explicit component are dropped.
            if (next != null && next.getComponent() != null) {
                Activity from = screen;
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Gives the new screen a second of looper time before it is captured.
                Device.waitFor(() -> false, 1000);
                show(screen.getClass().getSimpleName() + " (from " + from.getClass().getSimpleName() + ")", screen.getWindow().getDecorView());
                quietUntil = System.currentTimeMillis() + 8000;
            }
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, and the same dialog is not reported twice.
            if (d != null && d != dialog && d.isShowing()) {
                dialog = d;
                show("dialog on " + screen.getClass().getSimpleName(), d.getWindow().getDecorView());
                quietUntil = System.currentTimeMillis() + 8000;
            }
            List<Toast> shown = shadowOf(screen.getApplication()).getShownToasts();
            // toasts counts the toasts already printed; this loop brings it up to the shown count.
            for (; toasts < shown.size(); toasts++) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
        }
        show("final: " + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        System.out.println("[end]");
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[screen] " + name + ": " + String.join(" | ", texts));
        // A tree that was never laid out has width 0. It is then measured within 1080 by 1920 px
        // and laid out at its measured size, at least 1 px each way.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each run of non-alphanumeric characters becomes one underscore, so "A (from B)" gives
        // "A_from_B_".
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, List<String> texts) {
        // A hidden or gone view skips its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines are flattened so that each text stays on one line of output.
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
