/*
 * Drives the booking form on MainActivity with the Ui helpers and checks what reaches the next
 * screen. The first test covers the server-filled place lists, the missing-pickup snackbar, the
 * default dates and times, and the extras on the trip Intent. The second covers the return-place
 * switch: a return place is required when it is on, a new pickup clears it, and with it off the
 * return id copies the pickup id.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.jalvolin.car_rental.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Test
    public void formTakesPlacesFromServerAndDatesFromPickersThenOpensVehicleList() throws Exception {
        MainActivity main = Ui.home();
        // The pickup field lists exactly these three places in this order.
        assertEquals(Arrays.asList("Ciudad de México Aeropuerto", "Cancún Aeropuerto", "Guadalajara Centro"), items(main, R.id.searchPlace));
        main.findViewById(R.id.rentNow).performClick();
        // Rent now with no pickup chosen shows this snackbar and goes nowhere.
        assertEquals("Select a pickup place", Ui.snackbar(main));

        // The extras checked further down are read from this intent, the one that opened the
        // returned vehicle-list activity.
        Intent trip = Ui.book(main, "Ciudad de México Aeropuerto", "Guadalajara Centro").getIntent();
        // The category field ends with "All vehicles", which is also the default selectedCat
        // carried by the trip.
        assertEquals(Arrays.asList("Compacto", "Camioneta", "Lujo", "All vehicles"), items(main, R.id.allVehicles));
        assertEquals(Arrays.asList("Ciudad de México Aeropuerto", "Cancún Aeropuerto", "Guadalajara Centro"), items(main, R.id.searchPlace2));
        assertTrue(Ui.shown(main, R.id.searchPlace2));

        // Expected defaults: pickup is tomorrow and return is nine days from today, an 8-day span.
        // The time field shows 12-hour text ("01:30 PM") while the intent carries 24-hour "13:30".
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 1);
        Calendar dropOff = Calendar.getInstance();
        dropOff.add(Calendar.DAY_OF_YEAR, 9);
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US), date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(day.format(pickUp.getTime()), Ui.text(main, R.id.dateFrom));
        assertEquals(day.format(dropOff.getTime()), Ui.text(main, R.id.dateTo));
        assertEquals("Time 01:30 PM", Ui.text(main, R.id.timeTo));

        // "1" is Ciudad de México Aeropuerto and "3" is Guadalajara Centro; the second test sees
        // "3" again for Guadalajara.
        assertEquals("1", trip.getStringExtra("pickUpId"));
        assertEquals("3", trip.getStringExtra("dropOffId"));
        assertEquals(date.format(pickUp.getTime()), trip.getStringExtra("date1"));
        assertEquals("10:00", trip.getStringExtra("time1"));
        assertEquals(date.format(dropOff.getTime()), trip.getStringExtra("date2"));
        assertEquals("13:30", trip.getStringExtra("time2"));
        assertEquals("All vehicles", trip.getStringExtra("selectedCat"));
    }

    @Test
    public void returnPlaceIsRequiredWithTheSwitchOnResetByANewPickupAndMirrorsThePickupWithItOff() throws Exception {
        MainActivity main = Ui.home();
        AutoCompleteTextView pickUp = main.findViewById(R.id.searchPlace);
        AutoCompleteTextView returnPlace = main.findViewById(R.id.searchPlace2);
        CompoundButton returnSwitch = main.findViewById(R.id.returnSwitch);
        Ui.choose(pickUp, "Cancún Aeropuerto");
        // With the switch on, Rent now needs a return place of its own.
        returnSwitch.setChecked(true);
        main.findViewById(R.id.rentNow).performClick();
        assertEquals("Select a return place", Ui.snackbar(main));

        // Typing "Ciu" in the return field matches one place for the Cancún pickup.
        assertEquals(1, offered(returnPlace, "Ciu"));
        Ui.choose(returnPlace, "Ciudad de México Aeropuerto");
        // Guadalajara has no return list: no earlier return place is left to choose
        Ui.choose(pickUp, "Guadalajara Centro");
        // The Guadalajara pickup leaves no match for "Ciu", and the earlier choice is cleared from
        // the field.
        assertEquals(0, offered(returnPlace, "Ciu"));
        // The cleared field holds the literal text "Return place", not an empty string.
        assertEquals("Return place", returnPlace.getText().toString());
        main.findViewById(R.id.rentNow).performClick();
        // Without a valid return place, Rent now starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the switch off, dropOffId copies pickUpId, so both are "3".
        returnSwitch.setChecked(false);
        main.findViewById(R.id.rentNow).performClick();
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals("3", trip.getStringExtra("pickUpId"));
        assertEquals("3", trip.getStringExtra("dropOffId"));
    }

    /** The number of places the field offers once the given text is typed. */
    static int offered(AutoCompleteTextView field, String typed) throws InterruptedException {
        // A one-element array lets the lambda set a flag from a captured final local. Filtering
        // runs on a worker thread and posts its result back to the calling looper, so Ui.until
        // waits for the listener before the adapter count is read.
        final boolean[] done = {false};
        ((Filterable) field.getAdapter()).getFilter().filter(typed, count -> done[0] = true);
        Ui.until(() -> done[0]);
        return field.getAdapter().getCount();
    }

    /**
     * Copies every adapter entry in order; a field with no adapter makes getCount throw.
     */
    static List<Object> items(MainActivity main, int field) {
        ListAdapter adapter = ((AutoCompleteTextView) main.findViewById(field)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }
}
