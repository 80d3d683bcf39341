/*
 * Checks the vehicle list screen against quotes from the server. The first test books through the
 * home screen's form and follows the whole list: the row count, the prices, an unavailable row and
 * filtering by category. The other tests start the screen directly with list(), changing the place
 * id, the dates and the category to reach the empty, no-extras and failing answers. The last test
 * also drives the activity's lifecycle, to check that coming back clears the saved extras.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jalvolin.car_rental.activities.AllVehicles;
import com.jalvolin.car_rental.activities.CarDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {

    @Test
    public void quoteListsVehiclesByCategoryAndOpensOnlyAvailableOnes() throws Exception {
        final AllVehicles list = Ui.book(Ui.home(), "Ciudad de México Aeropuerto", null);
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        Ui.until(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getItemCount());
        // The loading image imageView1 is hidden once the rows are shown. The first row's price
        // then works out as 269 × 1.16 = 312.04, printed with two decimals after the dollar sign
        // and before the code USD.
        assertFalse(Ui.shown(list, R.id.imageView1));
        // 1 week at 210 + 1 day at 35 + 4 hours at 6 = 269, plus 16 % tax
        assertEquals("$ 312.04 USD", Ui.text(Ui.row(rows, 0), R.id.price));
        View unavailable = Ui.row(rows, 3);
        assertEquals("Unavailable", Ui.text(unavailable, R.id.price));
        // An unavailable row has no rent button; tapping the row shows a snackbar instead and
        // starts nothing.
        assertEquals(View.GONE, unavailable.findViewById(R.id.rentNow).getVisibility());

        unavailable.performClick();
        assertEquals("This vehicle is unavailable for these dates", Ui.snackbar(list));
        assertNull(shadowOf(list).getNextStartedActivity());
        Ui.row(rows, 0).performClick();
        // Ui.next asserts that the activity started by the tap is CarDetails.
        Ui.next(list, CarDetails.class);

        // Choosing a category sets a new adapter, so the old one is kept to wait for the swap.
        final RecyclerView.Adapter all = rows.getAdapter();
        Ui.choose((AutoCompleteTextView) list.findViewById(R.id.allVehicles), "Camioneta");
        Ui.until(() -> rows.getAdapter() != all);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Toyota RAV4", Ui.text(Ui.row(rows, 0), R.id.name));
    }

    /** The vehicle list as the booking form opens it, for one place and these dates at 10:00. */
    private static ActivityController<AllVehicles> list(String place, String date1, String date2, String category) throws Exception {
        Ui.startServer();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Language and currency are set directly, so labels are English and prices are in USD
        // without running the splash.
        preferences.edit().putString("lang", "en").putString("currency", "USD").commit();
        // The same place id serves as both pickup and drop-off, both times are 10:00, and the
        // chosen category is also the only entry in the category list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllVehicles.class)
                .putExtra("pickUpId", place).putExtra("dropOffId", place).putExtra("selectedCat", category)
                .putExtra("date1", date1).putExtra("time1", "10:00").putExtra("date2", date2).putExtra("time2", "10:00")
                .putStringArrayListExtra("carCategories", new ArrayList<>(Arrays.asList(category)));
        // Returning the controller rather than the activity lets a test drive further lifecycle
        // steps.
        return Robolectric.buildActivity(AllVehicles.class, intent).setup();
    }

    @Test
    public void categoryWithoutVehiclesShowsTheNoVehicleText() throws Exception {
        final AllVehicles list = list("3", "2027-01-10", "2027-01-12", "Lujo").get();
        Ui.until(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertTrue(Ui.shown(list, R.id.noVehicle));
        assertFalse(Ui.shown(list, R.id.recyclerView));
    }

    @Test
    public void quoteWithoutExtrasStillListsItsVehicles() throws Exception {
        final AllVehicles list = list("2", "2027-01-10", "2027-01-12", "All vehicles").get();
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        Ui.until(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void failedRequestEndsTheLoadingWithAMessage() throws Exception {
        final AllVehicles list = list("9", "2027-01-10", "2027-01-12", "All vehicles").get();
        // This waits for the loading image to go rather than for an adapter, since a failed load
        // may leave the adapter unset, as the last test shows.
        Ui.until(() -> !Ui.shown(list, R.id.imageView1));
        assertTrue(Ui.shown(list, R.id.noVehicle));
        assertEquals("Could not load. Check your connection and try again.", Ui.snackbar(list));
    }

    @Test
    public void failedQuoteLeavesTheListEmptyAndReturningClearsChosenExtras() throws Exception {
        // The return date lies two days before the pickup date.
        ActivityController<AllVehicles> controller = list("1", "2027-01-12", "2027-01-10", "All vehicles");
        final AllVehicles list = controller.get();
        Ui.until(() -> !Ui.shown(list, R.id.imageView1));
        assertNull(((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter());
        // Unlike an empty category, a failed quote leaves the no-vehicle text hidden.
        assertFalse(Ui.shown(list, R.id.noVehicle));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(list);
        // A value is stored first, so that its absence afterwards shows it was removed.
        preferences.edit().putString("selectedExtras", "[]").commit();
        // Leaving the screen and coming back runs onRestart, onStart and onResume, and one of
        // these steps must drop the key.
        controller.pause().stop().restart().start().resume();
        assertFalse(preferences.contains("selectedExtras"));
    }
}
