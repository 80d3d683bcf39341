package com.jalvolin.car_rental;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jalvolin.car_rental.activities.AllVehicles;
import com.jalvolin.car_rental.activities.CarDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {

    @Test
    public void quoteListsVehiclesByCategoryAndOpensOnlyAvailableOnes() throws Exception {
        final AllVehicles list = Ui.book(Ui.home(), "Ciudad de México Aeropuerto", null);
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        Ui.until(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertFalse(Ui.shown(list, R.id.imageView1));
        // 1 week at 210 + 1 day at 35 + 4 hours at 6 = 269, plus 16 % tax
        assertEquals("$ 312.04 USD", Ui.text(Ui.row(rows, 0), R.id.price));
        View unavailable = Ui.row(rows, 3);
        assertEquals("Unavailable", Ui.text(unavailable, R.id.price));
        assertEquals(View.GONE, unavailable.findViewById(R.id.rentNow).getVisibility());

        unavailable.performClick();
        assertEquals("This vehicle is unavailable for these dates", Ui.snackbar(list));
        assertNull(shadowOf(list).getNextStartedActivity());
        Ui.row(rows, 0).performClick();
        Ui.next(list, CarDetails.class);

        final RecyclerView.Adapter all = rows.getAdapter();
        Ui.choose((AutoCompleteTextView) list.findViewById(R.id.allVehicles), "Camioneta");
        Ui.until(() -> rows.getAdapter() != all);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Toyota RAV4", Ui.text(Ui.row(rows, 0), R.id.name));
    }
}
