/*
 * Sends one Volley GET. The constructor stores the URL and context, and startmethod builds a
 * StringRequest whose success and error listeners forward straight to the given ResponseData
 * before queueing it. Each call builds a new request queue from the context rather than sharing
 * one.
 */
package com.jalvolin.car_rental.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Plain GET of a URL. The body is handed to ResponseData.response, a failure to
 * ResponseData.error, both on the main thread.
 */
public class GetMethod {
    private final String url;
    private final Context context;

    public GetMethod(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void startmethod(final ResponseData responseData) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                responseData.response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                responseData.error(error);
            }
        });
        // newRequestQueue starts the new queue's dispatcher threads; the queue is not kept, so
        // nothing here can cancel the request.
        Volley.newRequestQueue(context).add(request);
    }
}
