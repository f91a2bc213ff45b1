package com.cyvoza.challange;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a launcher does it: Robolectric, standing in for Android, creates the
 * manifest's Configs application and opens the launcher activity Home; its window is drawn into
 * target/home.png. Run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Runs the work still queued on the paused main looper, such as posted layout, before the
        // window's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already have been laid
        // out.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // A relative path resolves against the working directory. The target folder must exist, or
        // the stream throws FileNotFoundException.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
