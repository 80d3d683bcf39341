/*
 * Shows a static contact screen. On view creation it inflates the contact layout, keeps the soft
 * keyboard hidden and loads the default shared preferences, which it does not read.
 */
package com.jalvolin.car_rental.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalvolin.car_rental.R;

public class ContactUsFrag extends Fragment {
    Context context;
    View rootView;
    SharedPreferences sharedPreferences;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup containers, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The soft-input mode is set on the activity's window, so it applies to the whole window
        // and not only to this fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.contact, containers, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        return rootView;
    }
}
