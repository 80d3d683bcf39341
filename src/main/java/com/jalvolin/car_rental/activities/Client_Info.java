package com.jalvolin.car_rental.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jalvolin.car_rental.R;

/**
 * Shows the client info layout only. The vehicle and extras it is opened with are not read.
 */
public class Client_Info extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_info);
    }
}
