/*
 * Shows the vehicles returned for a rental search as cards with name, category, capacity,
 * transmission, doors, ACRISS code, picture and either a total price or an unavailable label.
 * Tapping an available card opens CarDetails with the chosen vehicle, the extras and includes as
 * JSON text, and the four duration strings given to the constructor; tapping an unavailable one
 * only shows a Snackbar. The click listener is created once per holder, so onBindViewHolder stores
 * the row position in the card's tag and the listener reads it back at click time. The currency
 * suffix comes from the default SharedPreferences.
 */
package com.jalvolin.car_rental.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.activities.CarDetails;
import com.jalvolin.car_rental.modal.VehicleModalCopy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ItemRowHolder> {
    private final Context context;
    private final ArrayList<VehicleModalCopy> vehicleModalArrayList;
    /**
     * This field and the duration strings below are only carried through to CarDetails; the
     * adapter does not read their contents itself.
     */
    private final JSONArray extraList;
    private final JSONObject includes;
    private final String totalDays;
    private final String totalWeeks;
    private final String tDays;
    private final String totalHours;
    SharedPreferences sharedPreferences;

    public VehicleAdapter(Context context, ArrayList<VehicleModalCopy> vehicleModalArrayList, JSONArray extraList, JSONObject includes, String totalDays, String totalWeeks, String tdays, String totalHours) {
        this.vehicleModalArrayList = vehicleModalArrayList;
        this.extraList = extraList;
        this.includes = includes;
        this.context = context;
        this.totalDays = totalDays;
        this.totalWeeks = totalWeeks;
        this.tDays = tdays;
        this.totalHours = totalHours;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_adapter, null);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int postion) {
        VehicleModalCopy vehicleModal = vehicleModalArrayList.get(postion);
        holder.name.setText(vehicleModal.getName());
        // Category and type are joined with a single space, as are each number and its label in
        // the lines below.
        holder.category.setText(String.format("%s %s", vehicleModal.getCategory(), vehicleModal.getType()));
        holder.passenger.setText(String.format("%s %s", vehicleModal.getPassengers(), context.getResources().getString(R.string.Passengers)));
        holder.luggage.setText(String.format("%s %s", vehicleModal.getLuggage(), context.getResources().getString(R.string.Luggage)));
        holder.transmission.setText(vehicleModal.getTransmission());

        // Availability is a string; only "true" in any letter case counts as available, and
        // anything else, including null-free values such as "false", shows the unavailable label
        // and hides rentNow.
        if (vehicleModal.getAvailability().equalsIgnoreCase("true")) {
            holder.rentNow.setVisibility(View.VISIBLE);
            // The total is formatted to two decimals before being joined, so 149.5 with currency
            // "USD" reads "$ 149.50 USD".
            holder.price.setText(String.format("%s %s %s", "$", String.format("%.2f", vehicleModal.getTotalPrice()), sharedPreferences.getString("currency", "")));
        } else {
            holder.price.setText(String.format("%s", context.getResources().getString(R.string.unavailable)));
            holder.rentNow.setVisibility(View.GONE);
        }
        holder.doors.setText(String.format("%s %s", vehicleModal.getDoors(), context.getResources().getString(R.string.Doors)));
        holder.acriss.setText(vehicleModal.getAcriss());
        // image paths come without a scheme
        Picasso.with(context).load("https:" + vehicleModal.getImage()).into(holder.carImage);
        // The tag carries this holder's current position to the listener built in the constructor,
        // which cannot capture a position of its own because the holder is reused for other rows.
        holder.rootView.setTag(postion);
    }

    @Override
    public int getItemCount() {
        return vehicleModalArrayList.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        CardView rootView;
        ImageView carImage;
        TextView name;
        TextView category;
        TextView passenger;
        TextView luggage;
        TextView transmission;
        TextView acriss;
        TextView price;
        TextView rentNow;
        TextView doors;

        public ItemRowHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            acriss = itemView.findViewById(R.id.acriss);
            doors = itemView.findViewById(R.id.doors);
            rentNow = itemView.findViewById(R.id.rentNow);
            carImage = itemView.findViewById(R.id.carImage);
            name = itemView.findViewById(R.id.name);
            passenger = itemView.findViewById(R.id.passenger);
            luggage = itemView.findViewById(R.id.luggage);
            transmission = itemView.findViewById(R.id.transmission);
            price = itemView.findViewById(R.id.price);
            category = itemView.findViewById(R.id.category);
            // Set once when the holder is created, not on each bind, so it must look up the
            // vehicle from the tag every time it fires.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was stored as a boxed Integer in onBindViewHolder and is unboxed
                    // here.
                    int postion = (int) v.getTag();
                    VehicleModalCopy vehicleModal = vehicleModalArrayList.get(postion);
                    // Availability is checked again at click time because the card stays clickable
                    // even when rentNow is hidden.
                    if (vehicleModal.getAvailability().equalsIgnoreCase("true")) {
                        Intent intent = new Intent(context, CarDetails.class);
                        // putExtra accepts the model object only because VehicleModalCopy is
                        // Serializable or Parcelable, so CarDetails receives a copy, not this
                        // list's instance.
                        intent.putExtra("vehicleModal", vehicleModal);
                        // String.valueOf turns the JSONArray into its JSON text, or into "null"
                        // when extraList is null, and the receiver has to parse it back.
                        intent.putExtra("extraModalArrayList", String.valueOf(extraList));
                        intent.putExtra("includes", String.valueOf(includes));
                        intent.putExtra("totalDays", totalDays);
                        intent.putExtra("totalWeeks", totalWeeks);
                        intent.putExtra("totalHours", totalHours);
                        intent.putExtra("tDays", tDays);
                        context.startActivity(intent);
                    } else {
                        // The Snackbar is anchored on the tapped card so it appears in the same
                        // window as the list.
                        Snackbar.make(rootView, context.getResources().getString(R.string.vehcileUnavailable), Snackbar.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
}
