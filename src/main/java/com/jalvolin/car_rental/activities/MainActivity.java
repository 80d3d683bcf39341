/*
 * Hosts the home screen's tabs. Each bottom-navigation item id maps to a new fragment instance
 * that replaces whatever sits in the container view. Because a fresh instance is made on every
 * selection, a reselected tab starts over. onCreate puts a BookingFrag there without any selection
 * event. The profile item swaps in ProfileFrag and also starts Login on top.
 */
package com.jalvolin.car_rental.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.fragments.BookingFrag;
import com.jalvolin.car_rental.fragments.ContactUsFrag;
import com.jalvolin.car_rental.fragments.LocationFrag;
import com.jalvolin.car_rental.fragments.ProfileFrag;
import com.jalvolin.car_rental.fragments.SettingsFrag;

/**
 * Home screen: a bottom navigation over the booking, locations, contact, profile and settings
 * screens. Booking is shown at start; Profile also opens the sign-in screen.
 */
public class MainActivity extends AppCompatActivity {

    BottomNavigationView navigation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true tells BottomNavigationView to show the item as selected; an
                // unknown id returns false and leaves the selection as it was.
                switch (item.getItemId()) {
                    case R.id.nav_booking:
                        loadFragment(new BookingFrag());
                        return true;
                    case R.id.nav_locations:
                        loadFragment(new LocationFrag());
                        return true;
                    case R.id.nav_contact:
                        loadFragment(new ContactUsFrag());
                        return true;
                    case R.id.nav_profile:
                        loadFragment(new ProfileFrag());
                        // The fragment commit runs later on the main thread, so ProfileFrag is
                        // what lies under Login once Login closes.
                        startActivity(new Intent(MainActivity.this, Login.class));
                        return true;
                    case R.id.nav_settings:
                        loadFragment(new SettingsFrag());
                        return true;
                }
                return false;
            }
        });

        // savedInstanceState is not checked, so on recreation this new BookingFrag replaces any
        // fragment the framework restored into the container.
        loadFragment(new BookingFrag());
    }

    private void loadFragment(Fragment fragment) {
        // replace removes every fragment now in the container before adding this one. commit
        // schedules the transaction and throws IllegalStateException if called after state is
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
