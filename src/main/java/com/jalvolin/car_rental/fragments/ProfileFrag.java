/*
 * Declares an empty fragment with no view or behaviour of its own.
 */
package com.jalvolin.car_rental.fragments;

import android.support.v4.app.Fragment;

public class ProfileFrag extends Fragment {
}
