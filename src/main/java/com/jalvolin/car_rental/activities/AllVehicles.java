/*
 * Lists the rental vehicles quoted for the pick-up and drop-off places, dates and times carried in
 * the intent, optionally narrowed to one vehicle type chosen from a drop-down. Each query builds a
 * quote URL from intent extras plus the language and currency stored in default preferences, and
 * sends it through GetMethod. On a "success" response it reads the time totals, the extras array,
 * the included insurance object and the Quote array, turning each accepted vehicle into a
 * VehicleModalCopy through addVehicle. A new VehicleAdapter then receives the vehicles together
 * with the raw extras array, the insurance object and the time strings. The screen also removes
 * "selectedExtras" on create and on every resume, and stores the city and date texts that
 * AdditionalFeatures displays.
 */
package com.jalvolin.car_rental.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.adapter.VehicleAdapter;
import com.jalvolin.car_rental.modal.ExtraModal;
import com.jalvolin.car_rental.modal.VehicleModalCopy;
import com.jalvolin.car_rental.volley.GetMethod;
import com.jalvolin.car_rental.volley.ResponseData;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class AllVehicles extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    ArrayList<VehicleModalCopy> vehicleModalArrayList = new ArrayList<>();
    TextView cityName, dateTime, noVehicle;
    ImageView back;
    AutoCompleteTextView allVehicles;
    ArrayList<String> carCategories = new ArrayList<>();
    GifImageView gifImageView;
    SharedPreferences sharedPreferences;
    JSONArray extraList;
    /**
     * totalDays starts as "0", while the other three stay null until a success response fills
     * them.
     */
    String totalDays = "0", totalWeeks, tDays, totalHours;
    ExtraModal extraModal;
    private static final String ALLOWED_URI_CHARS = "%";
    ProgressDialog progressDialog;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_vehicles);

        context = this;
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = sharedPreferences.edit();
       // Clearing the key here means AdditionalFeatures finds nothing saved and rebuilds its list
       // from the extras it is given.
       editor.remove("selectedExtras").apply();
        gifImageView=findViewById(R.id.imageView1);
        recyclerView = findViewById(R.id.recyclerView);
        cityName = findViewById(R.id.cityName);
        dateTime = findViewById(R.id.dateTime);
        noVehicle = findViewById(R.id.noVehicle);

        back = findViewById(R.id.back);
        allVehicles = findViewById(R.id.allVehicles);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cityName.setText(getIntent().getStringExtra("pickUpAddress"));
        dateTime.setText(getIntent().getStringExtra("dateTime"));
        // This replaces the initial empty list with the categories passed in the intent, which
        // then feed the drop-down adapter below.
        carCategories = getIntent().getStringArrayListExtra("carCategories");
        allVehicles.setText(getIntent().getStringExtra("selectedCat"));
        // These keys are the ones AdditionalFeatures reads to fill its own city and date labels.
        editor.putString("cityName",cityName.getText().toString());
        editor.putString("dateTime",dateTime.getText().toString());
        editor.apply();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        ArrayAdapter<String> spinnerArrayAdapterSpinner = new ArrayAdapter<>(
                context, android.R.layout.simple_dropdown_item_1line, carCategories);
        allVehicles.setAdapter(spinnerArrayAdapterSpinner);
        // Returning true consumes every touch event, so the view's own touch handling never runs
        // and a tap opens the category list instead of focusing the field for typing.
        allVehicles.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        allVehicles.showDropDown();
                        break;
                }
                return true;
            }
        });

        allVehicles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedCategory = (String) parent.getItemAtPosition(position);
               // Picking a category starts a new query and switches the screen to the loading GIF,
               // hiding both the list and the empty-state text.
               getAllVehicles(selectedCategory);
               noVehicle.setVisibility(View.GONE);
               recyclerView.setVisibility(View.GONE);
               gifImageView.setVisibility(View.VISIBLE);
            }
        });

        // The first load uses the category text passed in as selectedCat, which may be the
        // allVehicles string and so show every vehicle.
        getAllVehicles(allVehicles.getText().toString());

    }


    private void getAllVehicles(String category) {
        // Path segments and query values are joined without encoding, and a missing intent extra
        // is concatenated as the text "null"; for example, pickUpId "A" and dropOffId "B" produce
        // ".../quotefull/A/B/...".
        String url="https://quotes.vehicle-hire.example/quotefull/" + getIntent().getStringExtra("pickUpId") + "/" + getIntent().getStringExtra("dropOffId") + "/" + getIntent().getStringExtra("date1") + "/" + getIntent().getStringExtra("date2") + ".json?sitio=m.vehicle-hire.example&idioma=" + sharedPreferences.getString("lang","") + "&moneda=" + sharedPreferences.getString("currency","") + "&hpickup=" + getIntent().getStringExtra("time1") + "&hdropoff=" + getIntent().getStringExtra("time2") + "&sistema=1&grupo=0&_";
        Log.e("Vehicle URL: ",url);
        new GetMethod( url,context).startmethod(new ResponseData() {
            @Override
            public void response(String response) {
                // The GIF is hidden and the list shown before any parsing, so a non-success or
                // unparseable response leaves the list visible with whatever adapter it already
                // had.
                recyclerView.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
                Log.e("Vehicle Response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("response").equalsIgnoreCase("success")) {
                        // The list is cleared only on success, so each successful query replaces
                        // the previous results rather than adding to them.
                        vehicleModalArrayList.clear();
                        // A response without a Time object throws a NullPointerException here,
                        // which the outer catch absorbs, so nothing more changes on screen.
                        totalWeeks = jsonObject.optJSONObject("Time").optString("Weeks");
                        totalDays = jsonObject.optJSONObject("Time").optString("Days");
                        totalHours = jsonObject.optJSONObject("Time").optString("Hours");
                        // A quote without extras still lists its vehicles, with no extras to add.
                        JSONObject extras = jsonObject.optJSONObject("Extras");
                        extraList = extras != null && extras.optJSONArray("EXTRA") != null ? extras.optJSONArray("EXTRA") : new JSONArray();
                        tDays = jsonObject.optJSONObject("Time").optString("tdays");

                        // Each element is parsed into the extraModal field, which ends up holding
                        // only the last extra; the adapter below is given the raw extraList array
                        // instead.
                        for (int i = 0; i < extraList.length(); i++) {
                            JSONObject extra = extraList.getJSONObject(i);
                            extraModal = new ExtraModal();
                            extraModal.setId(extra.optString("id"));
                            extraModal.setImage(extra.optString("imagen"));
                            extraModal.setName(extra.optString("nombre"));
                            extraModal.setDescription(extra.optString("descripcion"));
                            extraModal.setPrice(extra.optDouble("precio"));
                            extraModal.setNumber(extra.optString("diario"));
                        }

                        // getJSONObject throws when Locacion or Incluido is absent, and the outer
                        // catch then skips building the list for this response.
                        JSONObject insurance = jsonObject.getJSONObject("Locacion").getJSONObject("Incluido");
                        JSONArray vehicles = jsonObject.optJSONArray("Quote");
                        if (vehicles.length() > 0) {
                            // A category equal to the allVehicles string means no filtering; any
                            // other value is matched case-insensitively against each vehicle's
                            // tipo, so "suv" matches a tipo of "SUV".
                            if (category.equalsIgnoreCase(getResources().getString(R.string.allVehicles))) {
                                // This inner catch only stops the remaining vehicles in the
                                // unfiltered case; in the filtered branch the same failure reaches
                                // the outer catch instead.
                                try {
                                    for (int j = 0; j < vehicles.length(); j++) {
                                        JSONObject vehicleData = vehicles.getJSONObject(j);
                                        VehicleModalCopy vehicleModal = new VehicleModalCopy();
                                        addVehicle(vehicleModal, vehicleData);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                for (int j = 0; j < vehicles.length(); j++) {
                                    JSONObject vehicleData = vehicles.getJSONObject(j);
                                    if (category.equalsIgnoreCase(vehicleData.optString("tipo"))) {
                                        VehicleModalCopy vehicleModal = new VehicleModalCopy();
                                        addVehicle(vehicleModal, vehicleData);
                                    }
                                }
                            }

                            // When the filter matches nothing, the empty-state text replaces the
                            // list, but an empty adapter is still attached below.
                            if (vehicleModalArrayList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noVehicle.setVisibility(View.VISIBLE);
                            }
                            VehicleAdapter vehicleAdapter = new VehicleAdapter(context, vehicleModalArrayList, extraList, insurance, totalDays, totalWeeks, tDays, totalHours);
                            recyclerView.setAdapter(vehicleAdapter);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noVehicle.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(VolleyError error) {
                // The loading ends with the empty-state text and a message that the quote failed.
                gifImageView.setVisibility(View.GONE);
                noVehicle.setVisibility(View.VISIBLE);
                // The Snackbar is anchored to the empty-state text that was just made visible.
                Snackbar.make(noVehicle, getResources().getString(R.string.loadError), Snackbar.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Fills the model from one Quote entry and appends it to vehicleModalArrayList only after
     * every required field has been read; any exception skips this vehicle without affecting the
     * others.
     */
    private void addVehicle(VehicleModalCopy vehicleModal, JSONObject jsonObject) {
        try {
            vehicleModal.setId(jsonObject.optString("id"));
            vehicleModal.setAcriss(jsonObject.optString("ACRISS"));
            vehicleModal.setCategoryId(jsonObject.optString("categoriaId"));
            vehicleModal.setCategory(jsonObject.optString("categoria"));
            vehicleModal.setName(jsonObject.optString("similar"));
            vehicleModal.setPassengers(jsonObject.optString("pasajeros"));
            vehicleModal.setDoors(jsonObject.optString("puertas"));
            vehicleModal.setLuggage(jsonObject.optString("equipaje"));
            vehicleModal.setType(jsonObject.optString("tipo"));
            vehicleModal.setTransmission(jsonObject.optString("transmision"));
            JSONArray imageArray = jsonObject.optJSONArray("imagenes");
            // Only the first image is kept; a missing or empty imagenes array throws, so the
            // vehicle is skipped.
            vehicleModal.setImage(imageArray.getString(0));
            // Unlike the opt calls above, these get calls throw when Precios or any of these price
            // keys is missing, which also drops the vehicle.
            vehicleModal.setTotalPrice(jsonObject.optJSONObject("Precios").getDouble("Total"));
            vehicleModal.setAvailability(jsonObject.optJSONObject("Precios").getString("Disponible"));
            vehicleModal.setDailyPrice(jsonObject.optJSONObject("Precios").getString("Dia"));
            vehicleModal.setHourPrice(jsonObject.optJSONObject("Precios").getString("Hora"));
            vehicleModal.setWeekPrice(jsonObject.optJSONObject("Precios").getString("Semana"));
            // Taxes are optional, and a vehicle without them keeps its tax fields at whatever
            // VehicleModalCopy defaults to.
            if (jsonObject.has("Taxes")) {
                if (jsonObject.optJSONObject("Taxes").has("Tax_1")) {
                    vehicleModal.setTaxTotal(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_1").optString("total"));
                    vehicleModal.setTaxName(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_1").optString("nombre"));
                    vehicleModal.setTaxPercent(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_1").optString("cantidad"));
                    vehicleModal.setPercentage(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_1").optDouble("porcentaje"));
                }
                // Tax_2 uses the same setters as Tax_1, so when both exist the second wins; for
                // example, porcentaje 16 in Tax_1 and 3 in Tax_2 leave the percentage at 3.
                if (jsonObject.optJSONObject("Taxes").has("Tax_2")) {
                    vehicleModal.setTaxTotal(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_2").optString("total"));
                    vehicleModal.setTaxName(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_2").optString("nombre"));
                    vehicleModal.setTaxPercent(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_2").optString("cantidad"));
                    vehicleModal.setPercentage(jsonObject.optJSONObject("Taxes").optJSONObject("Tax_2").optDouble("porcentaje"));
                }
                if (jsonObject.optJSONObject("Taxes").has("DROPOFF")) {
                    // optDouble gives NaN when the DROPOFF entry has no numeric total.
                    vehicleModal.setOneWayFee(jsonObject.optJSONObject("Taxes").optJSONObject("DROPOFF").optDouble("total"));
                }
            }
            vehicleModalArrayList.add(vehicleModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen returns to the foreground, any selection that AdditionalFeatures
        // saved with its next button is discarded.
        sharedPreferences.edit().remove("selectedExtras").apply();
    }
}
