/*
 * Shows the extras a renter can add, one row each with name, price, picture and a checkbox, and
 * writes each checkbox choice straight back into the ExtraModal objects of the list it was given.
 * The selection is kept as a string flag, "1" for chosen and "0" for not, so any other holder of
 * the same list sees the change. Prices and the click handler both use the default
 * SharedPreferences: "currency" is read for the price suffix, and "extraAdded" is set to 1 on
 * every checkbox click.
 */
package com.jalvolin.car_rental.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.modal.ExtraModal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExtraAdapter extends RecyclerView.Adapter<ExtraAdapter.ItemRowHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so the selections made here land in the caller's ExtraModal
     * objects.
     */
    private final ArrayList<ExtraModal> extraModalArrayList;
    ArrayList<String> total = new ArrayList<>();
    SharedPreferences sharedPreferences;

    public ExtraAdapter(Context context, ArrayList<ExtraModal> extraModalArrayList) {
        this.context = context;
        this.extraModalArrayList = extraModalArrayList;
        total.add("0");
        total.add("1");
        // The default preferences are the store shared with the rest of the app, so the "currency"
        // and "extraAdded" keys used below are read from and written to that same store.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @NonNull
    @Override
    public ExtraAdapter.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_adapter, null);
        return new ExtraAdapter.ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExtraAdapter.ItemRowHolder holder, final int position) {
        final ExtraModal extraModal = extraModalArrayList.get(position);
        holder.name.setText(extraModal.getName());
        // Only a price of exactly 0.0 gets the free label; otherwise a price of 12.5 with currency
        // "USD" is shown as "$ 12.5 USD", using the double's default text with no fixed decimals.
        if (extraModal.getPrice() == 0.0) {
            holder.price.setText(context.getResources().getString(R.string.free));
        } else {
            holder.price.setText(String.format("%s %s %s", "$", extraModal.getPrice(), (sharedPreferences.getString("currency", ""))));

        }
        Picasso.with(context).load(extraModal.getImage()).into(holder.image);
        // Any flag other than "1" (case-insensitive) counts as unchecked; both branches set the
        // box because a recycled holder would otherwise keep the previous row's state.
        if (extraModal.getSelection().equalsIgnoreCase("1"))
        {
            holder.select.setChecked(true);
        } else {
            holder.select.setChecked(false);
        }

        // A new listener is attached on each bind so it captures this row's extraModal; by the
        // time onClick runs the checkbox has already toggled, so isChecked gives the new state.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.select.isChecked()){
                    extraModal.setSelection("1");

                }else {
                    extraModal.setSelection("0");
                }
                // Rebinds every row so the displayed boxes are redrawn from the updated flags.
                notifyDataSetChanged();
                // Written on both check and uncheck, so it records only that the user touched an
                // extra, not whether any extra is still selected.
                sharedPreferences.edit().putInt("extraAdded", 1).apply();
            }
        });

        holder.select.setTag(position);


    }


    @Override
    public int getItemCount() {
        return extraModalArrayList.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView passenger;
        TextView price;
        TextView name;
        CheckBox select;

        @SuppressLint("ClickableViewAccessibility")
        public ItemRowHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            select = itemView.findViewById(R.id.select);


        }
    }
}
