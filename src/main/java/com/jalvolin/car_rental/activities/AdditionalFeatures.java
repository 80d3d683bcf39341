/*
 * Shows the rental extras the user can add and saves them as JSON under "selectedExtras" in the
 * default shared preferences when the next button is tapped, then closes the screen. On create it
 * first tries to restore a list saved there earlier. If nothing was saved, it builds a fresh list
 * from the JSON array string passed in the intent, with every entry's selection set to "0". The
 * city and date shown at the top come from preferences that AllVehicles writes. The list field
 * handed to ExtraAdapter is the same field that gets serialized on next.
 */
package com.jalvolin.car_rental.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.adapter.ExtraAdapter;
import com.jalvolin.car_rental.modal.ExtraModal;
import com.jalvolin.car_rental.modal.VehicleModalCopy;
import com.jalvolin.car_rental.volley.VerticalSpaceItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalFeatures extends AppCompatActivity {

    TextView next,cityName,dateTime;
    SharedPreferences sharedPreferences;
    Context context;
    private Gson gson;
    ExtraModal extraModal;
    String jsonArray;
    VehicleModalCopy vehicleModal;
    ArrayList<ExtraModal> extraModalArrayList=new ArrayList<>();
    JSONArray extraArrayList;
    ArrayList<ExtraModal> selectedExtraList=new ArrayList<>();
    /**
     * Both counts fall back to 0 when the intent lacks them; only tDays is logged here.
     */
    int totalDays=0,tDays=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extra_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        context=this;

        gson=new Gson();
        jsonArray=getIntent().getStringExtra("extraModalArrayList");
        vehicleModal= (VehicleModalCopy) getIntent().getSerializableExtra("vehicleModal");
        next=findViewById(R.id.next);
        cityName=findViewById(R.id.cityName);
        dateTime=findViewById(R.id.dateTime);

        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        // The extraAdded flag is reset to 0 every time this screen is created, before any saved
        // list is read.
        sharedPreferences.edit().putInt("extraAdded",0).apply();

        totalDays=getIntent().getIntExtra("totalDays",0);
        tDays=getIntent().getIntExtra("tDays",0);
        Log.e("Total Days",""+tDays);

        try {
            // With nothing saved, the default empty string makes Gson return null, which selects
            // the rebuild branch below; if parsing throws instead, selectedExtraList keeps its
            // initial empty list and the else branch shows no extras.
            String json = sharedPreferences.getString("selectedExtras", "");
            Type type = new TypeToken<ArrayList<ExtraModal>>() {}.getType();

            selectedExtraList=gson.fromJson(json,type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cityName.setText(sharedPreferences.getString("cityName",""));
        dateTime.setText(sharedPreferences.getString("dateTime",""));

        try {

            // No previously saved selection: build the list from the extras passed in
            if (selectedExtraList==null) {
                // A malformed string throws JSONException, and the catch below then skips the
                // RecyclerView setup as well, so no list is shown.
                extraArrayList = new JSONArray(jsonArray);
                for (int i = 0; i < extraArrayList.length(); i++) {
                    JSONObject extra = extraArrayList.getJSONObject(i);
                    extraModal = new ExtraModal();
                    extraModal.setId(extra.optString("id"));
                    extraModal.setImage(extra.optString("imagen"));
                    extraModal.setName(extra.optString("nombre"));
                    extraModal.setDescription(extra.optString("descripcion"));
                    // optDouble yields NaN when precio is missing or not numeric, while the
                    // optString calls yield an empty string for missing keys.
                    extraModal.setPrice(extra.optDouble("precio"));
                    extraModal.setNumber(extra.optString("diario"));
                    extraModal.setSelection("0");
                    extraModalArrayList.add(extraModal);
                }
            } else {
                // A restored list keeps the selection values it was saved with instead of being
                // reset to "0".
                extraModalArrayList=selectedExtraList;
            }
            RecyclerView recyclerView=findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
            ExtraAdapter adapter=new ExtraAdapter(context,extraModalArrayList);
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list serialized here is the field given to ExtraAdapter above, so it is what
                // a later open of this screen reads back, unless the key is removed first.
                String json = gson.toJson(extraModalArrayList);
                sharedPreferences.edit().putString("selectedExtras",json).apply();
                finish();
            }
        });

    }
}
