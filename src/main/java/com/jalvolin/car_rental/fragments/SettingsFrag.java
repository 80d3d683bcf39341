/*
 * Lets the user pick a display language and a currency from two drop-down fields and saves the
 * choices to the default shared preferences under the keys lang and currency. onCreateView fills
 * both option lists from string resources, pre-fills each field from the saved value and makes a
 * touch open the list. Nothing is saved until the change view is tapped. The field texts are then
 * matched back to codes, and a language match also calls setApplicationlanguage, which updates the
 * resource locale, starts MainActivity with its parent stack and finishes the current activity.
 */
package com.jalvolin.car_rental.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.activities.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsFrag extends Fragment {
    Context context;
    View rootView;
    SharedPreferences sharedPreferences;
    /**
     * Options for the two drop-downs, in order: English then Spanish, and USD then MXN.
     */
    ArrayList<String> languageArray = new ArrayList<>();
    ArrayList<String> currencyArray = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup containers, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(R.layout.settings_frag, containers, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // These lists are fields, so they are emptied before each onCreateView on the same
        // instance fills them again.
        languageArray.clear();
        currencyArray.clear();
        languageArray.add(getResources().getString(R.string.english));
        languageArray.add(getResources().getString(R.string.spanish));

        currencyArray.add(getResources().getString(R.string.usd));
        currencyArray.add(getResources().getString(R.string.mxn));
        final AutoCompleteTextView lang = rootView.findViewById(R.id.lang);
        final AutoCompleteTextView currency = rootView.findViewById(R.id.currency);
        // Only the codes en and es pre-fill the field, compared case-insensitively; any other or
        // missing value leaves its text unchanged.
        if (sharedPreferences.getString("lang", "").equalsIgnoreCase("en")) {
            lang.setText(getResources().getString(R.string.english));
        }
        if (sharedPreferences.getString("lang", "").equalsIgnoreCase("es")) {
            lang.setText(getResources().getString(R.string.spanish));
        }

        // Currency codes are also compared case-insensitively, and an unsaved currency leaves the
        // field unchanged.
        if (sharedPreferences.getString("currency", "").equalsIgnoreCase("MXN")) {
            currency.setText(getResources().getString(R.string.mxn));
        }
        if (sharedPreferences.getString("currency", "").equalsIgnoreCase("USD")) {
            currency.setText(getResources().getString(R.string.usd));
        }

        lang.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, languageArray));
        currency.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, currencyArray));
        lang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with ACTION_MASK drops the pointer-index bits so only the action is
                // compared; the list opens on the touch-down.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    lang.showDropDown();
                }
                // Returning true consumes every touch event, so the view's own onTouchEvent never
                // runs and the drop-down is the way to change the field.
                return true;
            }
        });
        lang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A selection is only logged; the field text it sets is what the change handler
                // reads later.
                Log.e("lang", (String) adapterView.getItemAtPosition(i));
            }
        });
        currency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    currency.showDropDown();
                }
                return true;
            }
        });
        currency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("currency", (String) adapterView.getItemAtPosition(i));
            }
        });
        TextView change = rootView.findViewById(R.id.change);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Each language is accepted in either of two spellings, case-insensitively. Text
                // that matches neither leaves the lang preference unchanged.
                if (lang.getText().toString().equalsIgnoreCase("English") || lang.getText().toString().equalsIgnoreCase("Inglés")) {
                    // Here the locale switch and restart run before the preference is written,
                    // while the Spanish branch writes first; in both branches apply still runs
                    // later in this same click handler.
                    setApplicationlanguage("en");
                    editor.putString("lang", "en").apply();

                }
                if (lang.getText().toString().equalsIgnoreCase("Spanish") || lang.getText().toString().equalsIgnoreCase("Español")) {
                    editor.putString("lang", "es").apply();
                    setApplicationlanguage("es");
                }
                // Currency is matched against the fixed codes USD and MXN; any other text saves
                // nothing.
                if (currency.getText().toString().equalsIgnoreCase("USD")) {
                    editor.putString("currency", "USD").apply();
                }
                if (currency.getText().toString().equalsIgnoreCase("MXN")) {
                    editor.putString("currency", "MXN").apply();
                }

            }
        });
        return rootView;
    }


    /**
     * Switches the app's resources to languageCode and rebuilds the UI. updateConfiguration
     * changes the Resources configuration in place, then MainActivity is started with its parent
     * stack and the hosting activity is finished.
     */
    public void setApplicationlanguage(String languageCode) {
        final Resources res = getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        // setLocale exists only from API 17; older versions assign the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(languageCode.toLowerCase()));
        } else {
            configuration.locale = new Locale(languageCode.toLowerCase());
        }
        res.updateConfiguration(configuration, displayMetrics);
        Intent intent = new Intent(context, MainActivity.class);
        // The new activities are started only from API 16, while the finish() below runs on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).startActivities();
        }


        getActivity().finish();
    }
}
