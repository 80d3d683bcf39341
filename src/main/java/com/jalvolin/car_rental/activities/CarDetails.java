/*
 * Shows the price breakdown for one rental vehicle and passes the booking on to the next screens.
 * onCreate reads the vehicle, the included-coverage JSON and the period counts from the launching
 * intent. It then fills the fixed labels and the week, hour and day lines, and wires the extras
 * and next buttons. calculateExtras reads the chosen extras from default shared preferences and
 * adds them to the rental lines and one-way fee. It then applies the vehicle's tax fraction and
 * overwrites the fee and total labels. It runs at the end of onCreate and again on every onResume,
 * so the totals follow whatever the preferences hold when the screen is shown.
 */
package com.jalvolin.car_rental.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.adapter.ExtraListAdapter;
import com.jalvolin.car_rental.modal.ExtraModal;
import com.jalvolin.car_rental.modal.VehicleModalCopy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class CarDetails extends AppCompatActivity {

    Context context;
    TextView week, weekRate, hourRate, hours, acriss, includes, day, dayRate, fee, doors, name, passenger, luggage, transmission, next, price, feeRate, dateTime, cityName, dropOff, dropOffText;
    ImageView back, carImage;
    SharedPreferences sharedPreferences;
    RelativeLayout additionalFeatures;
    VehicleModalCopy vehicleModal;
    /**
     * jsonArray and includeJsonObject keep the raw intent strings unchanged so they can be
     * forwarded to AdditionalFeatures; includeString collects the bullet lines of included items.
     */
    String includeString = "", jsonArray, includeJsonObject;
    /**
     * Period counts parsed from the intent: totalDays, totalHours and totalWeeks price the rental
     * lines, while tDays is the multiplier for extras.
     */
    int totalDays = 0, tDays = 0, totalHours = 0, totalWeeks = 0;
    double extraPrice = 0;
    RecyclerView recyclerView;
    /**
     * Replaced by calculateExtras with the list loaded from preferences; this is the list sent on
     * to AdditionalFeatures and Client_Info.
     */
    ArrayList<ExtraModal> extraModalArrayList = new ArrayList<>();
    ExtraModal extraModal;
    String extraRates = "", extraText = "";

    /**
     * After calculateExtras this refers to the same list object as extraModalArrayList, not a
     * copy.
     */
    ArrayList<ExtraModal> tempModalList = new ArrayList<>();
    AlertDialog extra;
    ExtraListAdapter extraListAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_details);
        context = this;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        additionalFeatures = findViewById(R.id.additionalFeatures);
        cityName = findViewById(R.id.cityName);
        dateTime = findViewById(R.id.dateTime);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView);
        week = findViewById(R.id.week);
        weekRate = findViewById(R.id.weekRate);
        hourRate = findViewById(R.id.hourRate);
        hours = findViewById(R.id.hours);
        acriss = findViewById(R.id.acriss);
        includes = findViewById(R.id.includes);
        day = findViewById(R.id.day);
        fee = findViewById(R.id.fee);
        dayRate = findViewById(R.id.dayRate);
        feeRate = findViewById(R.id.feeRate);
        doors = findViewById(R.id.doors);
        carImage = findViewById(R.id.carImage);
        name = findViewById(R.id.carName);
        passenger = findViewById(R.id.passenger);
        luggage = findViewById(R.id.luggage);
        transmission = findViewById(R.id.transmission);
        price = findViewById(R.id.totalPrice);
        next = findViewById(R.id.next);
        dropOff = findViewById(R.id.dropOff);
        dropOffText = findViewById(R.id.dropOffText);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Search context saved in preferences; a missing key leaves the label empty.
        cityName.setText(sharedPreferences.getString("cityName", ""));
        dateTime.setText(sharedPreferences.getString("dateTime", ""));

        vehicleModal = (VehicleModalCopy) getIntent().getSerializableExtra("vehicleModal");
        jsonArray = getIntent().getStringExtra("extraModalArrayList");
        includeJsonObject = getIntent().getStringExtra("includes");

        // The intent must carry all four period counts as decimal strings; a missing or
        // non-numeric extra makes parseInt throw here, outside any try, and the screen fails to
        // open.
        totalDays = Integer.parseInt(getIntent().getStringExtra("totalDays"));
        totalHours = Integer.parseInt(getIntent().getStringExtra("totalHours"));
        totalWeeks = Integer.parseInt(getIntent().getStringExtra("totalWeeks"));
        tDays = Integer.parseInt(getIntent().getStringExtra("tDays"));
        Log.e("includeJsonObject", includeJsonObject);

        try {
            // Each coverage key below adds a "* title" line only when its UnitCount is "1" (case
            // ignored), and the title comes from "title_app_" plus the saved language, e.g.
            // "title_app_es". optJSONObject returns null for an absent key, so a missing block
            // throws at the next call. The catch then skips every later key and the includes label
            // is never set.
            JSONObject jsonObject = new JSONObject(includeJsonObject);

            String lang = sharedPreferences.getString("lang", "");
            if (jsonObject.optJSONObject("LDW").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("LDW").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("CDW").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("CDW").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("PLI").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("PLI").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("SLI").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("SLI").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("PAI").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("PAI").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("TP").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("TP").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("TGI").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("TGI").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("Mileage").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("Mileage").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("Taxes").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("Taxes").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("Assistance").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("Assistance").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("Pickup").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("Pickup").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("AddDriver").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("AddDriver").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("Cancellation").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("Cancellation").optString("title_app_" + lang) + "\n";
            if (jsonObject.optJSONObject("Fuel").optString("UnitCount").equalsIgnoreCase("1"))
                includeString = includeString + "* " + jsonObject.optJSONObject("Fuel").optString("title_app_" + lang) + "\n";

            includes.setText(includeString);
        } catch (Exception e) {
            e.printStackTrace();
        }


        name.setText(vehicleModal.getName());
        acriss.setText(vehicleModal.getAcriss());
        passenger.setText(String.format("%s %s", vehicleModal.getPassengers(), getResources().getString(R.string.Passengers)));
        luggage.setText(String.format("%s %s", vehicleModal.getLuggage(), getResources().getString(R.string.Luggage)));
        transmission.setText(vehicleModal.getTransmission());
        // Provisional total: extraPrice is still 0 here, and calculateExtras replaces this text
        // with the taxed total at two decimals.
        price.setText(String.format("%s %s %s", "$", vehicleModal.getTotalPrice() + extraPrice, sharedPreferences.getString("currency", "")));
        doors.setText(String.format("%s %s", vehicleModal.getDoors(), getResources().getString(R.string.Doors)));
        Picasso.with(context).load("https:" + vehicleModal.getImage()).into(carImage);


        // A null tax total hides the fee row; calculateExtras still writes a 0.00 fee into the
        // hidden label and adds no tax.
        if (vehicleModal.getTaxTotal() != null) {
            fee.setText(String.format("%s %s", vehicleModal.getTaxPercent(), vehicleModal.getTaxName()));
            feeRate.setText(String.format("%s %s %s", "$", vehicleModal.getTaxTotal(), sharedPreferences.getString("currency", "")));
        } else {
            feeRate.setVisibility(View.GONE);
            fee.setVisibility(View.GONE);
        }
        {
            // The weeks row is keyed on the raw "totalWeeks" string while hours and days test the
            // parsed ints; e.g. 2 weeks at a week price of "200" with currency USD shows "$ 400
            // USD".
            if (getIntent().getStringExtra("totalWeeks").equalsIgnoreCase("0")) {
                weekRate.setVisibility(View.GONE);
                week.setVisibility(View.GONE);

            } else {
                weekRate.setVisibility(View.VISIBLE);
                week.setVisibility(View.VISIBLE);
                weekRate.setText(String.format("%s %s %s", "$", (totalWeeks * Integer.parseInt(vehicleModal.getWeekPrice())), sharedPreferences.getString("currency", "")));
                week.setText(String.format("%s %s @ %s %s %s", getIntent().getStringExtra("totalWeeks"), getResources().getString(R.string.weeks), "$", vehicleModal.getWeekPrice(), sharedPreferences.getString("currency", "")));
            }

            if (totalHours == 0) {
                hourRate.setVisibility(View.GONE);
                hours.setVisibility(View.GONE);
            } else {
                hourRate.setVisibility(View.VISIBLE);
                hours.setVisibility(View.VISIBLE);
                // Hour and day prices must parse as whole numbers; a string such as "12.5" makes
                // parseInt throw, and onCreate has no catch around it.
                hourRate.setText(String.format("%s %d %s", "$", (totalHours * Integer.parseInt(vehicleModal.getHourPrice())), sharedPreferences.getString("currency", "")));
                hours.setText(String.format("%d %s @ %s %s %s", (totalHours), getResources().getString(R.string.hours), "$", vehicleModal.getHourPrice(), sharedPreferences.getString("currency", "")));
            }
            if (totalDays == 0) {
                dayRate.setVisibility(View.GONE);
                day.setVisibility(View.GONE);

            } else {
                dayRate.setVisibility(View.VISIBLE);
                day.setVisibility(View.VISIBLE);
                dayRate.setText(String.format("%s %d %s", "$", (totalDays * Integer.parseInt(vehicleModal.getDailyPrice())), sharedPreferences.getString("currency", "")));
                day.setText(String.format("%d %s @ %s %s %s", (totalDays), getResources().getString(R.string.days), "$", vehicleModal.getDailyPrice(), sharedPreferences.getString("currency", "")));
            }


        }

        // The drop-off row appears only for a nonzero one-way fee; calculateExtras adds the same
        // fee into the total.
        if (vehicleModal.getOneWayFee() != 0.0) {
            dropOff.setVisibility(View.VISIBLE);
            dropOffText.setVisibility(View.VISIBLE);
            dropOff.setText(String.format("%s %s %s", "$", vehicleModal.getOneWayFee(), sharedPreferences.getString("currency", "")));
        } else {
            dropOff.setVisibility(View.GONE);
            dropOffText.setVisibility(View.GONE);
        }
        additionalFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("extramodelsize", "" + jsonArray.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, AdditionalFeatures.class);
                intent.putExtra("vehicleModal", vehicleModal);
                // String.valueOf turns a null list string into the text "null" rather than leaving
                // the extra absent.
                intent.putExtra("extraModalArrayList", String.valueOf(jsonArray));
                intent.putExtra("selectedExtras", extraModalArrayList);
                intent.putExtra("includes", String.valueOf(includeJsonObject));
                // totalDays and tDays go out as int extras, while totalWeeks is forwarded as the
                // original string.
                intent.putExtra("totalDays", totalDays);
                intent.putExtra("tDays", tDays);
                intent.putExtra("totalWeeks", getIntent().getStringExtra("totalWeeks"));
                startActivity(intent);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Client_Info receives only the vehicle and the extras list last loaded by
                // calculateExtras, not the computed totals.
                Intent intent = new Intent(context, Client_Info.class);
                intent.putExtra("vehicleModal", vehicleModal);
                intent.putExtra("selectedExtras", extraModalArrayList);
                startActivity(intent);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // Needs the views, vehicleModal and counts set above; it runs again from onResume.
        calculateExtras();

    }

    /**
     * Rebuilds the extras list and both money labels from scratch: it loads the saved selection,
     * totals the selected extras, refreshes the RecyclerView and recomputes tax and grand total.
     * Any exception, such as an unparseable price, is caught and printed, which leaves the labels
     * as they were.
     */
    private void calculateExtras() {
        try {

            // Gson yields null for the empty default, so with nothing saved the list becomes empty
            // just below.
            extraModalArrayList = new Gson().fromJson(sharedPreferences.getString("selectedExtras", ""), new TypeToken<ArrayList<ExtraModal>>() {
            }.getType());

            if (extraModalArrayList == null) {
                extraModalArrayList = new ArrayList<>();
            }

            // The accumulators are reset because this runs on every resume; without the reset,
            // extras from earlier runs would be counted again.
            extraPrice = 0;
            extraRates = "";
            extraText = "";
            int extraSelected = 0;

            for (int i = 0; i < extraModalArrayList.size(); i++) {
                extraModal = extraModalArrayList.get(i);

                // Only items whose selection is "1" are charged, and they are charged per tDays,
                // not per totalDays. For example, two extras at 12.5 over 3 tDays give 37.5, then 75.
                if (extraModal.getSelection().equalsIgnoreCase("1")) {


                    extraSelected++;
                    extraPrice = extraPrice + (tDays * extraModal.getPrice());


                }
            }


            // The adapter is rebuilt with the whole list, selected or not, plus tDays; the list is
            // shown only when at least one item is selected.
            extraListAdapter = new ExtraListAdapter(context, extraModalArrayList, tDays);
            recyclerView.setAdapter(extraListAdapter);
            if (extraSelected > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }


            double oneWayFee = 0.0;
            if (vehicleModal.getOneWayFee() != 0.0) {
                oneWayFee = vehicleModal.getOneWayFee();
            }

            int weekPrice = 0, hourPrice = 0;
            // Week and hour prices are parsed only when their counts are nonzero, so a price that
            // cannot be parsed does not abort the total while it is unused; the daily price is
            // always parsed.
            if (!getIntent().getStringExtra("totalWeeks").equalsIgnoreCase("0")) {
                weekPrice = Integer.parseInt(vehicleModal.getWeekPrice());
            }
            if (!getIntent().getStringExtra("totalHours").equalsIgnoreCase("0")) {
                hourPrice = Integer.parseInt(vehicleModal.getHourPrice());
            }


            // Example: one-way 20 + extras 75 + 1 week × 200 + 2 hours × 10 + 3 days × 50 gives
            // 465; with a percentage of 0.16 the tax is 74.40 and the total label reads "$ 539.40
            // USD".
            double total = (oneWayFee + extraPrice + (totalWeeks * weekPrice) + (totalHours * hourPrice) + (totalDays * Integer.parseInt(vehicleModal.getDailyPrice())));
            double tax = 0.0;
            if (vehicleModal.getTaxTotal() != null) {
                // getPercentage is applied as a fraction of the untaxed total, with the one-way
                // fee and extras included.
                tax = total * vehicleModal.getPercentage();
            }
            feeRate.setText(String.format("$ %.2f %s", tax, sharedPreferences.getString("currency", "")));
            price.setText(String.format("$ %.2f %s", tax + total, sharedPreferences.getString("currency", "")));


            tempModalList = extraModalArrayList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first display the totals are computed twice; on
        // later returns the selection is reloaded from preferences.
        calculateExtras();
    }
}
