/*
 * Shows rental locations both as a grid and as pins on a map, filled from one network request.
 * onCreateView inflates the layout, forwards onCreate to the MapView and starts a GET whose URL
 * carries the saved lang preference. The response's Sitio.Locaciones array is stored in a field,
 * and createGridView then binds that array to a GridAdapter and requests the map. onMapReady reads
 * the same field, so it depends on the response having been parsed first, and the call order
 * ensures this. The lifecycle overrides pass each fragment callback on to the MapView.
 */
package com.jalvolin.car_rental.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.adapter.GridAdapter;
import com.jalvolin.car_rental.volley.GetMethod;
import com.jalvolin.car_rental.volley.ResponseData;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationFrag extends Fragment implements OnMapReadyCallback {

    Context context;
    View rootView;
    MapView mapView;
    SharedPreferences sharedPreferences;
    /**
     * Set only after a response parses; it stays null until then, and onMapReady iterates it.
     */
    private JSONArray Locaciones;
    private GridView gridView;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup containers, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(R.layout.loc_main, containers, false);
        gridView = rootView.findViewById(R.id.main_locations);
        mapView = rootView.findViewById(R.id.mapView);
        // MapView needs its own onCreate with the saved state before any other lifecycle call is
        // forwarded to it.
        mapView.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The lang query value comes from the saved preference and is an empty string if none was
        // saved.
        GetMethod getMethod = new GetMethod("https://cdn.example/" +
                "bookingbox.json?" +
                "sitio=m.site.example&" +
                "lang=" + sharedPreferences.getString("lang", "") +
                "&dominio=domain.example", context);
        getMethod.startmethod(new ResponseData() {
            @Override
            public void response(String data) {
                // If the Sitio object or the Locaciones array is missing, getJSONObject or
                // getJSONArray throws, the error is only logged, and createGridView is skipped, so
                // neither the grid nor the map is filled.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject = jsonObject.getJSONObject("Sitio");
                    Locaciones = jsonObject.getJSONArray("Locaciones");
                    createGridView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });


        return rootView;
    }

    /**
     * The map is requested here rather than in onCreateView, so onMapReady can never run before
     * Locaciones holds the parsed array.
     */
    private void createGridView() {

        GridAdapter gridAdapter = new GridAdapter(context, Locaciones);
        mapView.getMapAsync(this);
        gridView.setAdapter(gridAdapter);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("DEBUG", "onMapReady");
        // Each location becomes one marker. optDouble yields NaN for a missing or non-numeric
        // coordinate, and optString yields an empty title when Nombre is absent.
        for (int i = 0; i < Locaciones.length(); i++) {
            try {
                JSONObject jsonObject = Locaciones.getJSONObject(i);
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(jsonObject.optDouble("Latitud"), jsonObject.optDouble("Longitud")))
                        .title(jsonObject.optString("Nombre"))
                        .icon(bitmapDescriptorFromVector(context.getApplicationContext(), R.drawable.locacion_pin))
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // After all markers are added, the camera animates to one fixed centre at zoom level 4,
        // wherever the markers lie.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(19.4365271, -99.0825621), 4));
    }

    /**
     * Markers take a bitmap, so the vector drawable is drawn at its intrinsic size onto an
     * ARGB_8888 canvas. setBounds must come first, because without it the drawable's bounds are
     * empty and draw paints nothing.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Each of these overrides forwards one fragment lifecycle event to the MapView, which does not
     * receive these events by itself.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /** Each view has its own MapView, so it is destroyed with that view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }
}
