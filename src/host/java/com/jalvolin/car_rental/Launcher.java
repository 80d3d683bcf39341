/*
 * Runs one launch of the app inside a Robolectric test and records what the first real screen
 * shows. The launch intent's activity is built with start, and the main looper's clock is moved
 * 3.5 s so delayed work can start the next activity. That activity is then built and the looper is
 * polled until the pickup field has an adapter. Last, the window is drawn into target/screen.png
 * and the offered place names are printed.
 */
package com.jalvolin.car_rental;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: starts the stand-in server, opens the manifest's
 * launcher activity, runs the main looper past the splash, opens the activity it started and
 * saves a picture of that screen.
 * Run with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class Launcher {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        // idleFor advances Robolectric's scheduler clock and runs every main-looper task due
        // within 3500 ms; getNextStartedActivity is read only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        // the booking form loads its pickup places from the server
        AutoCompleteTextView pickUp = home.findViewById(R.id.searchPlace);
        // Polls for at most 10 s of wall time. Each pass idles the main looper so callbacks posted
        // to it run. The loop ends as soon as an adapter is set, and past the deadline the
        // screenshot is taken anyway.
        for (long end = System.currentTimeMillis() + 10000; pickUp.getAdapter() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View screen = home.getWindow().getDecorView();
        // Width and height come from the layout that setup() ran under the w411dp-h820dp
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(home.getClass().getSimpleName() + " is shown; screenshot saved to " + file);
        ListAdapter places = pickUp.getAdapter();
        List<Object> names = new ArrayList<>();
        // The null check makes the printed list empty, rather than failing, when no adapter
        // arrived before the deadline.
        for (int i = 0; places != null && i < places.getCount(); i++) {
            names.add(places.getItem(i));
        }
        System.out.println("pickup places offered: " + names);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The generic cast is not checked at run time. setup() then drives create, start,
        // postCreate, resume and visible on the built activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
