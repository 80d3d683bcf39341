/*
 * Taps each bottom navigation item in turn on a home screen built without the server, and checks
 * which fragment fills the container. The two parallel arrays pair each item with its expected
 * screen by index. Only the profile item is expected to also start another activity, Login.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.jalvolin.car_rental.activities.Login;
import com.jalvolin.car_rental.activities.MainActivity;
import com.jalvolin.car_rental.fragments.BookingFrag;
import com.jalvolin.car_rental.fragments.ContactUsFrag;
import com.jalvolin.car_rental.fragments.LocationFrag;
import com.jalvolin.car_rental.fragments.ProfileFrag;
import com.jalvolin.car_rental.fragments.SettingsFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void eachItemShowsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        int[] items = {R.id.nav_locations, R.id.nav_contact, R.id.nav_profile, R.id.nav_settings, R.id.nav_booking};
        Class<?>[] screens = {LocationFrag.class, ContactUsFrag.class, ProfileFrag.class, SettingsFrag.class, BookingFrag.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Idling commits the transaction that the selection queued; without it,
            // findFragmentById would still return the previous screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own tap started, and the Login intent cannot leak into the next item.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (items[i] == R.id.nav_profile) {
                assertEquals(Login.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
        }
    }
}
