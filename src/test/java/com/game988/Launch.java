/*
 * Sets up MainActivity, lets it settle, then prints the top content view's class and every shown
 * text and renders the window to a PNG. It does not extend AppTest, so it carries its own
 * recursive texts walker.
 */
package com.game988;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game988.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): App and MainActivity under Robolectric against the
 * backend stand-in; prints the page reached and its texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each of the sixty rounds sleeps 50 ms of real time for other threads, then runs 100 ms
        // of main-looper time, 6 s of simulated time in all.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The first child of android.R.id.content is the root of whichever page is showing at that
        // moment.
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("page reached: " + page.getClass().getName());
        System.out.println("texts on screen: " + texts(page, new ArrayList<>()));
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes the draw produce real pixels. The bitmap takes the decor's
        // laid-out size, and createBitmap throws if that is zero.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The target directory must already exist under the working directory, or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    public static List<String> texts(View view, List<String> found) {
        // isShown skips text in hidden subtrees. The loop condition also ends at once for views
        // that are not groups.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
