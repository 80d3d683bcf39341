/*
 * Lists the chosen extras with their cost over the rental period, as a summary of what
 * ExtraAdapter lets the user pick. It reads the same "1"/"0" selection flag on each ExtraModal and
 * collapses rows whose flag is not "1" instead of filtering the list, so getItemCount still counts
 * every extra. Each shown row's amount is the daily price times the day count fixed at
 * construction, with the currency suffix taken from the default SharedPreferences.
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
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.modal.ExtraModal;

import java.util.ArrayList;

public class ExtraListAdapter extends RecyclerView.Adapter<ExtraListAdapter.ItemRowHolder> {
    private final Context context;
    private final ArrayList<ExtraModal> extraModalArrayList;
    ArrayList<String> total = new ArrayList<>();
    SharedPreferences sharedPreferences;
    int count = 0;
    int extraPrice = 0;
    /**
     * Fixed when the adapter is built; a different rental length needs a new adapter.
     */
    private final int tDays;

    public ExtraListAdapter(Context context, ArrayList<ExtraModal> extraModalArrayList, int tDays) {
        this.context = context;
        this.tDays = tDays;
        this.extraModalArrayList = extraModalArrayList;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @NonNull
    @Override
    public ExtraListAdapter.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_extra_list, null);
        return new ExtraListAdapter.ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExtraListAdapter.ItemRowHolder holder, final int position) {
        final ExtraModal extraModal = extraModalArrayList.get(position);
        // A selected extra priced 4.5 over 3 days shows "$ 13.50" plus the currency, and a label
        // of its name, " @ 3 " and the days string resource.
        if (extraModal.getSelection().equalsIgnoreCase("1")) {
            holder.extraRate.setVisibility(View.VISIBLE);
            holder.extras.setVisibility(View.VISIBLE);
            holder.extraRate.setText(String.format("$ %.2f %s", tDays * extraModal.getPrice(), sharedPreferences.getString("currency", "")));
            holder.extras.setText((extraModal.getName()) + " @ " + tDays + " " + context.getResources().getString(R.string.days));

        } else {
            // Rows that are not selected are set to GONE, which takes up no space, and both views
            // are set explicitly so a recycled holder does not keep showing an earlier selected
            // extra.
            holder.extraRate.setVisibility(View.GONE);
            holder.extras.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return extraModalArrayList.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView extras, extraRate;

        @SuppressLint("ClickableViewAccessibility")
        public ItemRowHolder(@NonNull View itemView) {
            super(itemView);
            extras = itemView.findViewById(R.id.extras);
            extraRate = itemView.findViewById(R.id.extraRate);


        }
    }
}
