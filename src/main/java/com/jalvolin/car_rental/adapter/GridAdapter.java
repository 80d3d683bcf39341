/*
 * Fills a grid with location entries taken directly from a JSONArray, one cell per array element.
 * getView asks getItem for the element and copies its "Nombre", "Direccion" and "Telefono" strings
 * into three text views. A failed lookup or a missing key is caught and printed, so the cell is
 * still returned with whatever text the layout starts with.
 */
package com.jalvolin.car_rental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvolin.car_rental.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final JSONArray locationList;
    public GridAdapter(Context context, JSONArray locationList) {
        this.context = context;
        this.locationList = locationList;
    }

    @Override
    public int getCount() {
        return locationList.length();
    }

    @Override
    public JSONObject getItem(int i) {
        // Starts as an empty object, so an index that is not a JSONObject returns this empty
        // object instead of throwing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = locationList.getJSONObject(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on every call, so no text from an earlier position can remain
        // in the cell.
        convertView = inflater.inflate(R.layout.grid_adapter, null);

        JSONObject jsonObject = getItem(position);

        TextView loc_name = convertView.findViewById(R.id.loc_name);
        TextView loc_address = convertView.findViewById(R.id.loc_address);
        TextView loc_city = convertView.findViewById(R.id.loc_city);
        // All three reads share one try block: if "Nombre" is missing, the address and phone are
        // not set either. The loc_city view shows the "Telefono" value.
        try {
            loc_name.setText(jsonObject.getString("Nombre"));
            loc_address.setText(jsonObject.getString("Direccion"));
            loc_city.setText(jsonObject.getString("Telefono"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }
}
