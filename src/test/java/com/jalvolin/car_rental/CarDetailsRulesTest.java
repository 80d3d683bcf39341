/*
 * Checks CarDetails' price arithmetic and coverage list from hand-built input instead of the
 * booking flow. vehicle gives fixed rates, and details writes the lang, currency and
 * selectedExtras preferences before building the launch Intent. The includes JSON it passes marks
 * only TP and Fuel with UnitCount "1". One test checks how selected extras are charged and which
 * zero lines hide; the other checks the drop-off fee, the tax and the coverage language.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalvolin.car_rental.activities.CarDetails;
import com.jalvolin.car_rental.modal.VehicleModalCopy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsRulesTest {

    /** A vehicle at 100 a day, 150 a week and 10 an hour, without tax or drop-off fee. */
    private static VehicleModalCopy vehicle() {
        VehicleModalCopy vehicle = new VehicleModalCopy();
        vehicle.setDailyPrice("100");
        vehicle.setWeekPrice("150");
        vehicle.setHourPrice("10");
        vehicle.setImage("//cdn.example/img/car.png");
        return vehicle;
    }

    /** CarDetails as the vehicle list opens it; of the coverages only TP and Fuel are included. */
    private static CarDetails details(VehicleModalCopy vehicle, String weeks, String days, String hours, String tDays,
                                      String lang, String selectedExtras) throws Exception {
        // commit writes synchronously, so the three preferences are stored before the activity is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lang", lang).putString("currency", "USD").putString("selectedExtras", selectedExtras).commit();
        // Each of the fourteen keys gets UnitCount plus an English and a Spanish title built as
        // key plus language, such as "TP en", so the asserts can tell which title was used.
        JSONObject includes = new JSONObject();
        for (String key : new String[]{"LDW", "CDW", "PLI", "SLI", "PAI", "TP", "TGI", "Mileage", "Taxes", "Assistance", "Pickup", "AddDriver", "Cancellation", "Fuel"}) {
            includes.put(key, new JSONObject().put("UnitCount", key.equals("TP") || key.equals("Fuel") ? "1" : "0")
                    .put("title_app_en", key + " en").put("title_app_es", key + " es"));
        }
        // Week, day and hour counts and tDays travel as strings. extraModalArrayList is an empty
        // JSON array, so only the selectedExtras preference supplies extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetails.class).putExtra("vehicleModal", vehicle)
                .putExtra("extraModalArrayList", "[]").putExtra("includes", includes.toString())
                .putExtra("totalWeeks", weeks).putExtra("totalDays", days).putExtra("totalHours", hours).putExtra("tDays", tDays);
        return Robolectric.buildActivity(CarDetails.class, intent).setup().get();
    }

    @Test
    public void onlySelectedExtrasAreChargedPerTDaysAndZeroCountsOrNoTaxHideTheirLines() throws Exception {
        // Counts are 0 weeks, 1 day, 0 hours and tDays 3. Only GPS and Wifi have selection "1";
        // the Seat at 100 has "0".
        CarDetails details = details(vehicle(), "0", "1", "0", "3", "en",
                "[{\"name\":\"GPS\",\"price\":12.5,\"selection\":\"1\"},{\"name\":\"Seat\",\"price\":100,\"selection\":\"0\"},"
                        + "{\"name\":\"Wifi\",\"price\":12.5,\"selection\":\"1\"}]");
        // 1 day at 100, then 3 days at 12.5 twice: 37.5, then 75
        assertEquals("$ 175.00 USD", Ui.text(details, R.id.totalPrice));
        // Zero weeks and zero hours hide their lines, while one day keeps the day line. With no
        // tax data the fee line is hidden, and a 0.0 one-way fee hides the drop-off line.
        assertFalse(Ui.shown(details, R.id.week));
        assertFalse(Ui.shown(details, R.id.hours));
        assertTrue(Ui.shown(details, R.id.day));
        assertFalse(Ui.shown(details, R.id.fee));
        assertFalse(Ui.shown(details, R.id.dropOff));
        // Only entries with UnitCount "1" are listed, in key order, each as "* title" plus a
        // newline.
        assertEquals("* TP en\n* Fuel en\n", Ui.text(details, R.id.includes));
    }

    @Test
    public void dropOffFeeAndTaxFractionAddUpAndCoveragesTakeTheStoredLanguage() throws Exception {
        VehicleModalCopy vehicle = vehicle();
        vehicle.setTaxTotal("1");
        vehicle.setTaxName("IVA");
        vehicle.setTaxPercent("16%");
        vehicle.setPercentage(0.16);
        vehicle.setOneWayFee(50);
        // Spanish language, an empty selectedExtras string and counts of 1 week, 1 day, 2 hours
        // and tDays 9.
        CarDetails details = details(vehicle, "1", "1", "2", "9", "es", "");
        assertEquals("$ 50.0 USD", Ui.text(details, R.id.dropOff));
        assertTrue(Ui.shown(details, R.id.week));
        assertEquals("2 hours @ $ 10 USD", Ui.text(details, R.id.hours));
        // 50 + 150 + 100 + 2 * 10 = 320, and 16 % of it
        assertEquals("16% IVA", Ui.text(details, R.id.fee));
        // 320 × 0.16 = 51.2, shown with two decimals.
        assertEquals("$ 51.20 USD", Ui.text(details, R.id.feeRate));
        // 320 + 51.20 = 371.20.
        assertEquals("$ 371.20 USD", Ui.text(details, R.id.totalPrice));
        assertEquals("* TP es\n* Fuel es\n", Ui.text(details, R.id.includes));
    }
}
