/*
 * Checks the pickup and return date-and-time dialogs that open from the home screen's cards.
 * Before each test the default zone is moved to one near noon, and it is put back afterwards, so
 * today's minimum time and the day arithmetic stay on one calendar day. The first test covers the
 * pickup date range and how today's earliest time is enforced. The second covers how the return
 * follows the pickup and what OK writes back to the card.
 */
package com.jalvolin.car_rental;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;

import com.jalvolin.car_rental.activities.MainActivity;
import com.jalvolin.car_rental.customview.CustomTimePickar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private TimeZone zone;

    /**
     * A zone where it is about noon, so that now + 30 minutes is still today. The date picker
     * works in ICU's zone, which keeps the first default it read until told to read it again.
     */
    @Before
    public void noon() {
        zone = TimeZone.getDefault();
        // Picks an offset that puts local time near noon: at 15:xx UTC the zone is GMT-3, and at
        // 00:xx UTC it is GMT+12. The %+d format always writes the sign.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 12 - hour)));
        android.icu.util.TimeZone.setICUDefault(null);
        // The formatter field was built before this method ran, with the old default zone, so it
        // has to be moved to the new one.
        day.setTimeZone(TimeZone.getDefault());
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        android.icu.util.TimeZone.setICUDefault(null);
    }

    /**
     * Taps a card, idles so the click's dialog is shown, and returns the most recent dialog.
     */
    private static Dialog open(MainActivity main, int card) {
        main.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickupIsFromTodayTo90DaysOnAndTodayKeepsTimeAtOrAfterItsMinimum() throws Exception {
        Dialog dialog = open(Ui.home(), R.id.from);
        DatePicker date = dialog.findViewById(R.id.multipicker_date);
        CustomTimePickar time = dialog.findViewById(R.id.multipicker_time);
        Calendar today = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, 90);
        assertEquals(day.format(today.getTime()), day.format(date.getMinDate()));
        assertEquals(day.format(last.getTime()), day.format(date.getMaxDate()));

        // On today, the picker's time cannot go below its minimum, so asking for 00:00 leaves the
        // time it showed when opened.
        int[] minimum = time.getCurrentselectedTime();
        time.setHour(0);
        time.setMinute(0);
        assertArrayEquals(minimum, time.getCurrentselectedTime());

        // the same day of the month, a month on, is another day
        Calendar monthOn = Calendar.getInstance();
        monthOn.add(Calendar.MONTH, 1);
        date.updateDate(monthOn.get(Calendar.YEAR), monthOn.get(Calendar.MONTH), monthOn.get(Calendar.DAY_OF_MONTH));
        time.setHour(0);
        time.setMinute(0);
        // A month on, 00:00 is accepted, because the minimum applies to today only.
        assertArrayEquals(new int[]{0, 0}, time.getCurrentselectedTime());

        date.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Going back to today pulls the time up to the minimum again, with no setHour call.
        assertArrayEquals(minimum, time.getCurrentselectedTime());
    }

    @Test
    public void returnFollowsThePickupUntilChosenStartsAtItsDateAndOkKeepsTheTimeShown() throws Exception {
        MainActivity main = Ui.home();
        Ui.choose((AutoCompleteTextView) main.findViewById(R.id.searchPlace), "Cancún Aeropuerto");
        Ui.pick(main, R.id.from, 5, 10, 0);
        main.findViewById(R.id.rentNow).performClick();
        Intent trip = shadowOf(main).getNextStartedActivity();
        // Only the pickup was set, so the return date equals it and the return time copies its
        // 10:00.
        assertEquals(trip.getStringExtra("date1"), trip.getStringExtra("date2"));
        assertEquals("10:00", trip.getStringExtra("time2"));

        Dialog dialog = open(main, R.id.to);
        DatePicker date = dialog.findViewById(R.id.multipicker_date);
        CustomTimePickar time = dialog.findViewById(R.id.multipicker_time);
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 5);
        assertEquals(day.format(pickUp.getTime()), day.format(date.getMinDate()));
        // The return's minimum date is the pickup date five days on, and the dialog opens on that
        // day.
        assertEquals(pickUp.get(Calendar.DAY_OF_MONTH), date.getDayOfMonth());

        // The expected label is built from whatever time the picker shows, in 12-hour form: 13:30
        // would read "Time 01:30 PM".
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, time.getHour());
        at.set(Calendar.MINUTE, time.getMinute());
        dialog.findViewById(R.id.okbtn).performClick();
        assertEquals("Time " + new SimpleDateFormat("hh:mm a", Locale.US).format(at.getTime()), Ui.text(main, R.id.timeTo));
    }
}
