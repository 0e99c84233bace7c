/*
 * Drives the launch path from start to finish: the package's launch intent opens the splash, one
 * second of main-looper time lets the splash start the next activity, and that activity is opened
 * in turn. start turns an intent's component class name into an Activity subclass and runs it
 * through Robolectric's setup. setup creates, starts, resumes and shows the activity, so its
 * window has a size by the time screenshot draws the decor view into a PNG.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the phone: `mvn test -Dtest=AppLauncher`.
 * The plain test run skips it. It saves a screenshot of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Device.setUp(true);
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        screenshot(splash, "welcome");

        // The splash starts the main screen one second after it is created (see
        // WelcomeActivityTest), so idling the main looper that long runs the start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FlashlightActivity main = (FlashlightActivity) start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Splash finished: " + splash.isFinishing());
        screenshot(main, "main");
        // camera can be null, as it is on a device without a camera flash, so "none" is printed
        // instead of failing.
        System.out.println("Light on: " + main.lightSwitch.isChecked() + ", camera torch: "
                + (main.camera == null ? "none" : main.camera.getParameters().getFlashMode()));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has a laid-out size only because setup made the activity visible; with a
        // zero width or height, createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does after a Maven build, or opening the
        // stream fails.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
