/*
 * Drives the settings tab's language and currency dropdowns and its change button, then reads the
 * default shared preferences under the keys lang and currency. A recognised choice saves the
 * codes, finishes the activity and starts MainActivity again, which then shows Spanish text. Text
 * that matches no entry saves nothing and keeps the activity open. The labels follow the current
 * language, so the English entry reads "Inglés" while the app is in Spanish.
 */
package com.jalvolin.car_rental;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jalvolin.car_rental.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void changeStoresSpanishAndPesosAndReopensHomeInSpanish() {
        MainActivity main = settings(Robolectric.buildActivity(MainActivity.class).setup().get());
        AutoCompleteTextView lang = main.findViewById(R.id.lang);
        AutoCompleteTextView currency = main.findViewById(R.id.currency);
        // Each label is taken straight from the adapter so it matches the current language;
        // position 1 is saved as es and MXN.
        lang.setText((String) lang.getAdapter().getItem(1));
        currency.setText((String) currency.getAdapter().getItem(1));
        main.findViewById(R.id.change).performClick();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("es", preferences.getString("lang", ""));
        assertEquals("MXN", preferences.getString("currency", ""));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Builds the restarted screen from the intent that the change button started, and checks
        // that its strings come out in Spanish.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Reservar", again.getString(R.string.booking));
        assertEquals("Rentar ahora", ((TextView) again.findViewById(R.id.rentNow)).getText().toString());
    }

    @Test
    public void spanishLabelsMapToCodesAndOtherTextSavesNothing() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Spanish and pesos are stored before the splash runs, so the home screen opens in
        // Spanish.
        preferences.edit().putString("lang", "es").putString("currency", "MXN").commit();
        MainActivity main = settings(Ui.home());
        AutoCompleteTextView lang = main.findViewById(R.id.lang);
        AutoCompleteTextView currency = main.findViewById(R.id.currency);
        // Passing false sets the text without filtering, so no dropdown opens; neither value is
        // among the offered entries.
        lang.setText("Deutsch", false);
        currency.setText("EUR", false);
        main.findViewById(R.id.change).performClick();
        assertEquals("es", preferences.getString("lang", ""));
        assertEquals("MXN", preferences.getString("currency", ""));
        // With nothing saved, the activity is not finished.
        assertFalse(main.isFinishing());

        lang.setText((String) lang.getAdapter().getItem(0));
        currency.setText((String) currency.getAdapter().getItem(0));
        assertEquals("Inglés", lang.getText().toString());
        main.findViewById(R.id.change).performClick();
        assertEquals("en", preferences.getString("lang", ""));
        assertEquals("USD", preferences.getString("currency", ""));
    }

    /**
     * Selecting the tab queues a fragment transaction; the idle commits it so the lang, currency
     * and change views can be found.
     */
    private static MainActivity settings(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_settings);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
