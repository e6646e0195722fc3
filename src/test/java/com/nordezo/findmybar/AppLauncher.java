/*
 * Starts the app headlessly by running the nested Launch test through JUnitCore from a plain main
 * method. Launch prepares Screens, starts SplashActivity, idles the main looper and takes whatever
 * activity Screens.next returns as the reached screen. It then prints that screen's class name and
 * texts and renders its decor view into a PNG. main exits with status 1 after the first failure
 * trace and with status 0 otherwise.
 */
package com.nordezo.findmybar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.nordezo.findmybar.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app from SplashActivity under Robolectric against the stand-in
 * servers, prints the screen it reached and saves it to target/screen.png. -Dlaunches=N launches N times.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Set before runClasses so the Robolectric runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        for (Failure failure : JUnitCore.runClasses(Launch.class).getFailures()) {
            System.err.println(failure.getTrace());
            // Exiting inside the loop means only the first failure's trace is printed.
            System.exit(1);
        }
        // System.exit ends the JVM with status 0 whether or not other threads are still running.
        System.exit(0);
    }

    /**
     * NATIVE graphics mode lets root.draw paint real pixels into the bitmap below.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Screens.useStandIns();
            Screens.giveFix(34.0754, -84.2941);
            Activity screen = null;
            // Integer.getInteger reads -Dlaunches and defaults to 1. Each pass starts a fresh
            // splash, and only the last pass's screen is printed and saved.
            for (int i = 0; i < Integer.getInteger("launches", 1); i++) {
                Activity splash = Screens.start(SplashActivity.class, new Intent());
                // Advances the main looper by three seconds, so work the splash posts with a delay
                // of up to that long runs before Screens.next looks for the following screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                screen = Screens.next(splash);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : Screens.texts(screen)) {
                System.out.println("  " + text);
            }
            View root = screen.getWindow().getDecorView();
            // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, and FileOutputStream
            // throws FileNotFoundException if target does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        }
    }
}
