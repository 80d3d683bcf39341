/*
 * Runs the splash screen on its own and checks what it writes to the default shared preferences
 * and what it starts. The first test follows the splash's delayed hand-off to MainActivity, which
 * opens on the booking fragment. The second shows that a stored language is kept while a stored
 * EUR currency is replaced by USD.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalvolin.car_rental.activities.MainActivity;
import com.jalvolin.car_rental.activities.Splash;
import com.jalvolin.car_rental.fragments.BookingFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStoresLanguageAndCurrencyThenOpensHomeWithBooking() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
        assertEquals("en", preferences.getString("lang", ""));
        assertEquals("USD", preferences.getString("currency", ""));

        // Right after setup nothing has been started, because the hand-off waits on the main
        // looper.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 3.5 s of looper time is long enough for the splash's delayed step to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookingFrag);
    }

    @Test
    public void storedSpanishWinsOverTheDeviceAndAnotherCurrencyBecomesUsd() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString("lang", "es").putString("currency", "EUR").commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("es", preferences.getString("lang", ""));
        assertEquals("USD", preferences.getString("currency", ""));
        // The splash's own resources already use the stored Spanish.
        assertEquals("Reservar", splash.getString(R.string.booking));
    }
}
