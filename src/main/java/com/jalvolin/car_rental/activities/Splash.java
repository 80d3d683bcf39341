/*
 * Shows an animated logo, settles the app's language and currency in default shared preferences,
 * then opens MainActivity after 3.5 seconds. onCreate resolves the language, applies it through
 * setApplicationlanguage and posts the delayed launch on a Handler. onDestroy clears that Handler.
 * Screens such as CarDetails read the saved "lang" and "currency" values for title keys and price
 * suffixes.
 */
package com.jalvolin.car_rental.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalvolin.car_rental.R;

import java.util.Locale;

public class Splash extends AppCompatActivity {

    Context context;
    SharedPreferences sharedPreferences;
    ImageView imageView;
    String uid = "";
    /**
     * Created with the activity on the main thread, so the posted launch runs on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        uid = sharedPreferences.getString("userId", "");
        imageView = findViewById(R.id.imageView);

        Log.e("lng", Resources.getSystem().getConfiguration().locale.getLanguage());
        // Order: a saved "en" or "es" wins. Otherwise the device language is used and saved if it
        // is "en" or "es". Any other language, e.g. French, falls back to "en", which is saved
        // too.
        if (sharedPreferences.getString("lang", "").equalsIgnoreCase("en")) {
            setApplicationlanguage("en");
        } else if (sharedPreferences.getString("lang", "").equalsIgnoreCase("es")) {
            setApplicationlanguage("es");
        } else {
            if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("en")) {
                editor.putString("lang", "en").apply();
                setApplicationlanguage("en");
            } else if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("es")) {
                editor.putString("lang", "es").apply();
                setApplicationlanguage("es");
            } else {
                setApplicationlanguage("en");
                editor.putString("lang", "en").apply();

            }
        }
        // Any currency other than MXN or USD (case ignored), including none saved, is reset to
        // USD.
        if (!sharedPreferences.getString("currency", "").equalsIgnoreCase("MXN") && !sharedPreferences.getString("currency", "").equalsIgnoreCase("USD")) {
            editor.putString("currency", "USD").apply();
        }


        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        imageView.startAnimation(bounce);
        // After 3500 ms MainActivity opens and Splash finishes, with a fade-in and fade-out-scale
        // transition.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeoutscale);
            }
        }, 3500);
    }

    /** Leaving the splash before the delay ends cancels the opening of MainActivity. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Sets the locale on this activity's Resources configuration and pushes it with
     * updateConfiguration. Before API 17 the locale field is assigned directly because setLocale
     * is unavailable there. The code is lowercased, so "EN" becomes "en".
     */
    public void setApplicationlanguage(String languageCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(languageCode.toLowerCase()));
        } else {
            config.locale = new Locale(languageCode.toLowerCase());
        }
        resources.updateConfiguration(config, dm);
    }
}
