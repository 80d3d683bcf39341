package com.jalvolin.car_rental;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalvolin.car_rental.activities.AllVehicles;
import com.jalvolin.car_rental.activities.MainActivity;
import com.jalvolin.car_rental.activities.Splash;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server, waiting for its answers, and choosing from a dropdown. */
final class Ui {
    private Ui() {
    }

    static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks item from the field's dropdown as a tap on it does: the text, then the listener. */
    static void choose(AutoCompleteTextView field, String item) {
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                field.setText(item, false);
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** The home screen, opened by the splash, with the booking form's places from the server. */
    static MainActivity home() throws Exception {
        startServer();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        MainActivity main = next(splash, MainActivity.class);
        final AutoCompleteTextView pickUp = main.findViewById(R.id.searchPlace);
        until(() -> pickUp.getAdapter() != null);
        return main;
    }

    /**
     * Fills the booking form - the pickup place, the return place when it is given (through the
     * return switch), pickup tomorrow at 10:00 and return 8 days later at 13:30 (1 week, 1 day and
     * 4 hours) - then taps Rent now and opens the vehicle list it starts.
     */
    static AllVehicles book(MainActivity main, String pickUp, String returnPlace) {
        choose((AutoCompleteTextView) main.findViewById(R.id.searchPlace), pickUp);
        if (returnPlace != null) {
            ((CompoundButton) main.findViewById(R.id.returnSwitch)).setChecked(true);
            choose((AutoCompleteTextView) main.findViewById(R.id.searchPlace2), returnPlace);
        }
        pick(main, R.id.from, 1, 10, 0);
        pick(main, R.id.to, 9, 13, 30);
        main.findViewById(R.id.rentNow).performClick();
        return next(main, AllVehicles.class);
    }

    /** Opens a date and time picker by tapping its card, sets days from today and the time, and taps OK. */
    static void pick(Activity activity, int card, int days, int hour, int minute) {
        activity.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, days);
        ((DatePicker) dialog.findViewById(R.id.multipicker_date)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.multipicker_time);
        time.setHour(hour);
        time.setMinute(minute);
        dialog.findViewById(R.id.okbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of a list row, scrolled into sight. */
    static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
