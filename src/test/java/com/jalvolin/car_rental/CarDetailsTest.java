/*
 * Runs CarDetails as the vehicle list opens it after booking Ciudad de México Aeropuerto to
 * Guadalajara Centro. rav4 drives the form and list, clicks the third row and returns the
 * controller, so a test can pause and resume the details screen. The first test reads the rates,
 * coverages, drop-off fee, tax and total, then follows Next to Client_Info. The second picks an
 * extra on AdditionalFeatures and checks it comes back listed, charged and still selected.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.jalvolin.car_rental.activities.AdditionalFeatures;
import com.jalvolin.car_rental.activities.AllVehicles;
import com.jalvolin.car_rental.activities.CarDetails;
import com.jalvolin.car_rental.activities.Client_Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsTest {

    /** Books Mexico City to Guadalajara (drop-off fee 90) and opens the Toyota RAV4's details. */
    static ActivityController<CarDetails> rav4() throws Exception {
        AllVehicles list = Ui.book(Ui.home(), "Ciudad de México Aeropuerto", "Guadalajara Centro");
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list's adapter is set after setup returns, so the test waits for it before reading
        // rows.
        Ui.until(() -> rows.getAdapter() != null);
        // Row index 2, the third vehicle, is the Toyota RAV4.
        Ui.row(rows, 2).performClick();
        // The intent that started CarDetails is replayed into a new controller so the test owns
        // its lifecycle.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(CarDetails.class, intent).setup();
    }

    @Test
    public void showsRatesCoveragesDropOffTaxAndTotalThenGoesOnToClientInfo() throws Exception {
        CarDetails details = rav4().get();
        assertEquals("Toyota RAV4", Ui.text(details, R.id.carName));
        // One week at 420, one day at 70 and four hours at 12, which is 48, give 538 before the
        // drop-off fee.
        assertEquals("1 weeks @ $ 420 USD", Ui.text(details, R.id.week));
        assertEquals("$ 420 USD", Ui.text(details, R.id.weekRate));
        assertEquals("1 days @ $ 70 USD", Ui.text(details, R.id.day));
        assertEquals("4 hours @ $ 12 USD", Ui.text(details, R.id.hours));
        assertEquals("$ 48 USD", Ui.text(details, R.id.hourRate));
        assertEquals("* Loss damage waiver\n* Collision damage waiver\n* Third party liability\n* Theft protection\n"
                + "* Unlimited mileage\n* Taxes\n* Roadside assistance\n* Free cancellation\n", Ui.text(details, R.id.includes));
        assertEquals("$ 90.0 USD", Ui.text(details, R.id.dropOff));
        assertEquals("16% IVA", Ui.text(details, R.id.fee));
        // 420 + 70 + 48 + 90 = 628, tax 16 %
        assertEquals("$ 100.48 USD", Ui.text(details, R.id.feeRate));
        // 628 + 100.48 = 728.48.
        assertEquals("$ 728.48 USD", Ui.text(details, R.id.totalPrice));

        details.findViewById(R.id.next).performClick();
        // Next leads to Client_Info.
        Ui.next(details, Client_Info.class);
    }

    @Test
    public void chosenExtraIsListedAndChargedPerDayBackInDetails() throws Exception {
        ActivityController<CarDetails> controller = rav4();
        CarDetails details = controller.get();
        details.findViewById(R.id.additionalFeatures).performClick();
        AdditionalFeatures extras = Ui.next(details, AdditionalFeatures.class);
        // Pauses and stops CarDetails the way an activity on top would, so the later restart runs
        // the path a real return takes.
        controller.pause().stop();
        RecyclerView extraRows = extras.findViewById(R.id.recyclerView);
        // A priced extra shows its raw double ("8.5"), and the extra in row 2 shows "Free".
        assertEquals("$ 8.5 USD", Ui.text(Ui.row(extraRows, 0), R.id.price));
        assertEquals("Free", Ui.text(Ui.row(extraRows, 2), R.id.price));
        Ui.row(extraRows, 0).findViewById(R.id.select).performClick();
        extras.findViewById(R.id.next).performClick();
        // Next on the extras screen finishes it, which returns to CarDetails.
        assertTrue(extras.isFinishing());

        controller.restart().start().resume();
        RecyclerView chosen = details.findViewById(R.id.recyclerView);
        assertTrue(Ui.shown(details, R.id.recyclerView));
        // The 9 days match the booking's day count: 9 × 8.5 = 76.50.
        assertEquals("GPS @ 9 days", Ui.text(Ui.row(chosen, 0), R.id.extras));
        assertEquals("$ 76.50 USD", Ui.text(Ui.row(chosen, 0), R.id.extraRate));
        // 628 + 9 days * 8.5 = 704.5, tax 16 %
        assertEquals("$ 817.22 USD", Ui.text(details, R.id.totalPrice));

        details.findViewById(R.id.additionalFeatures).performClick();
        extras = Ui.next(details, AdditionalFeatures.class);
        RecyclerView reopened = extras.findViewById(R.id.recyclerView);
        // A new AdditionalFeatures instance still shows row 0 checked and row 1 unchecked, so the
        // choice outlives the finished screen.
        assertTrue(((CheckBox) Ui.row(reopened, 0).findViewById(R.id.select)).isChecked());
        assertFalse(((CheckBox) Ui.row(reopened, 1).findViewById(R.id.select)).isChecked());
    }
}
