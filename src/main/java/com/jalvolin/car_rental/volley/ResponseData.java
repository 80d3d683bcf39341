/*
 * Callback contract that receives either a string result or a Volley error.
 */
package com.jalvolin.car_rental.volley;

import com.android.volley.VolleyError;

public interface ResponseData {
    void response(String result);
    void error(VolleyError error);
}
