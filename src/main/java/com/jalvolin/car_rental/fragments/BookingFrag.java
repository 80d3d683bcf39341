/*
 * Builds the rental search screen, where the user picks a pickup place, an optional separate
 * return place, pickup and return times and a vehicle category, then opens AllVehicles with that
 * search. onCreateView finds the views, sets the date formats for the saved language, starts the
 * asynchronous location download and attaches listeners. Choosing a pickup fills the category and
 * return-place lists, and the return switch decides whether the return place copies the pickup.
 * The two date cards set dateTimeType before opening the picker, so the shared
 * getDateTime(Calendar) callback knows which side to fill. Rent now checks the place ids against
 * the "-1" sentinel, saves the search to default SharedPreferences and starts the next screen.
 */
package com.jalvolin.car_rental.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvolin.car_rental.R;
import com.jalvolin.car_rental.activities.AllVehicles;
import com.jalvolin.car_rental.customview.Customdatetimpicker;
import com.jalvolin.car_rental.modal.DropLocationModal;
import com.jalvolin.car_rental.modal.LocationModal;
import com.jalvolin.car_rental.volley.GetMethod;
import com.jalvolin.car_rental.volley.ResponseData;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingFrag extends Fragment {
    SharedPreferences sharedPreferences;
    Context context;
    CardView from,to;

    AutoCompleteTextView searchPlace,searchPlace2,allVehicles;
    TextView dateFrom,dateTo,timeFrom,timeTo,dayYearFrom,dayYearTo;
    SwitchCompat returnSwitch;
    TextView rentNow;

    /**
     * Return-picker lower bound as "dd MMM yyyy" text, written by both getDateTime methods and
     * parsed back to milliseconds when the return card is tapped.
     */
    String setMinDate="";
    String booking_date;

    /**
     * Stays US unless the saved "lang" preference is "es"; "en", an empty value or any other value
     * keeps US formatting.
     */
    Locale locale = Locale.US;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format1 = new SimpleDateFormat("MMM dd, yyyy");
    SimpleDateFormat format;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat timeFormat2;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat timeFormat1;

    String fromLocalDate, fromSelectedDate;
    String toLocalDate, toSelectedDate;

    String fromLocalTime,fromSelectedTime;
    String toLocalTime, toSelectedTime;

    String userId;
    ProgressDialog progressDialog;
    View rootView;

    /**
     * dateTimeType is "from" or "to" and routes the next picker result to the pickup or the return
     * fields; the two DateTime strings are the display text sent on as the "dateTime" extra.
     */
    String fromDateTime,toDateTime,dateTimeType = "from";

    /**
     * Parallel lists: index i of pickUpLocations is the name of the model at index i, which lets a
     * picked name be matched back to its model.
     */
    ArrayList<LocationModal> locationModalArrayList = new ArrayList<>();
    ArrayList<String> pickUpLocations = new ArrayList<>();

    /**
     * Same parallel layout for the return places of the current pickup; both lists are rebuilt on
     * every pickup choice.
     */
    ArrayList<DropLocationModal> dropLocation = new ArrayList<>();
    ArrayList<String> dropOffLocation = new ArrayList<>();

    /**
     * "-1" means no place chosen yet; rent now refuses to continue while either id still holds it.
     */
    String pickUpCityId = "-1",dropOffCityId = "-1";
    String dropOffAddress = "";
    String pickUpAddress;

    public static final int mintimeforScheduleinMinute=30;
    /**
     * 90 days × 24 hours × 60 minutes = 129600 minutes.
     */
    public static final int maxtimeforScheduleinMinute=90*24*60;
    /**
     * Return-picker lower bound in milliseconds; if setMinDate cannot be parsed it keeps its
     * previous value.
     */
    long timeInMilliseconds;
    /**
     * Category names for the current pickup plus a final all-vehicles label; also sent to
     * AllVehicles as the "carCategories" extra.
     */
    ArrayList<String> carCategories = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set first because the progress dialog, getLocations and every listener below use this
        // context.
        context = getActivity();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressDialog = new ProgressDialog(context);

        rootView = inflater.inflate(R.layout.booking_frag,container, false);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        userId = sharedPreferences.getString("userId","");

        if(sharedPreferences.getString("lang", "").equalsIgnoreCase("en"))
            locale = Locale.US;

        if(sharedPreferences.getString("lang", "").equalsIgnoreCase("es"))
            locale = new Locale("es", "ES");

        // Created after the language check so they use the chosen locale; timeFormat1 gives
        // 24-hour text and timeFormat2 12-hour text, e.g. 14:30 gives "14:30" and "02:30 PM".
        format = new SimpleDateFormat("yyyy-MM-dd", locale);
        timeFormat1 = new SimpleDateFormat("HH:mm",locale);
        timeFormat2 = new SimpleDateFormat("hh:mm a",locale);

        searchPlace = rootView.findViewById(R.id.searchPlace);
        searchPlace2 = rootView.findViewById(R.id.searchPlace2);
        allVehicles = rootView.findViewById(R.id.allVehicles);

        timeTo = rootView.findViewById(R.id.timeTo);
        dayYearTo = rootView.findViewById(R.id.dayYearTo);
        dateTo = rootView.findViewById(R.id.dateTo);
        timeFrom = rootView.findViewById(R.id.timeFrom);
        dayYearFrom = rootView.findViewById(R.id.dayYearFrom);
        dateFrom = rootView.findViewById(R.id.dateFrom);

        returnSwitch = rootView.findViewById(R.id.returnSwitch);
        rentNow = rootView.findViewById(R.id.rentNow);

        from = rootView.findViewById(R.id.from);
        to = rootView.findViewById(R.id.to);


        // Asynchronous: the pickup list has no adapter until the response arrives, so nothing can
        // be picked before then.
        getLocations();

        allVehicles.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The category list only opens once a pickup place has been entered
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
                    if(!searchPlace.getText().toString().trim().matches(""))
                        allVehicles.showDropDown();
                }
                // Returning true consumes every touch, so the view's own touch handling never runs
                // and the field can only change through its dropdown.
                return true;
            }
        });

        allVehicles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only logged; the chosen category is read later from the field's text when rent
                // now is tapped.
                String sub_cat_name = (String) parent.getItemAtPosition(position);
                Log.e("Vehicle", sub_cat_name);
            }
        });

        searchPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String placeName = (String) parent.getItemAtPosition(position);

                int pos = -1;

                // Finds the first model whose name equals the picked text, so with duplicate names
                // the first entry always wins.
                for(int i = 0; i < locationModalArrayList.size(); i++){
                    if(locationModalArrayList.get(i).getName().equals(placeName)){
                        pos = i;
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchPlace.getWindowToken(), 0);
                        break;
                    }
                }

                // The pickup id is the location's Id and the stored address is its name, not its
                // Direccion field.
                pickUpCityId = locationModalArrayList.get(pos).getId();
                pickUpAddress = locationModalArrayList.get(pos).getName();
                
                try {
                    JSONArray carList = locationModalArrayList.get(pos).getVehicleList();

                    // Reset on every pickup change so categories from an earlier pickup don't
                    // remain.
                    carCategories.clear();
                    allVehicles.setText(context.getResources().getString(R.string.allVehicles));

                    for (int i = 0; i < carList.length(); i++) {
                        // Each category uses its "tipo_display_es" text when present and otherwise
                        // "tipo_display_en".
                        if (carList.getJSONObject(i).has("tipo_display_es"))
                            carCategories.add(carList.getJSONObject(i).optString("tipo_display_es"));
                        else
                            carCategories.add(carList.getJSONObject(i).optString("tipo_display_en"));
                    }

                    // The all-vehicles label goes last, after the pickup's own categories.
                    carCategories.add(getResources().getString(R.string.allVehicles));
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.simple_dropdown_item_1line, carCategories);
                    allVehicles.setAdapter(arrayAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new pickup always clears the previous return choice, since its return places
                // may differ.
                searchPlace2.setText(context.getResources().getString(R.string.dropOff));

                dropOffCityId = "-1";

                // With the switch off the trip returns to the pickup place, so the return id and
                // address copy the pickup at once.
                if (!returnSwitch.isChecked()){
                    dropOffCityId = pickUpCityId;
                    dropOffAddress = pickUpAddress;
                }

                try {
                    JSONArray returnLocation = locationModalArrayList.get(pos).getReturnLocation();

                    dropLocation.clear();
                    dropOffLocation.clear();

                    // A pickup without return places gets an empty list, so no earlier names stay.
                    for(int i=0; returnLocation != null && i<returnLocation.length(); i++){
                        JSONObject jsonObject = returnLocation.getJSONObject(i);
                        DropLocationModal dropLocationModal = new DropLocationModal();

                        dropLocationModal.setId(jsonObject.optString("Id"));
                        dropLocationModal.setCityId(jsonObject.optString("CiudadId"));
                        dropLocationModal.setCityCode(jsonObject.optString("Codigo"));
                        dropLocationModal.setName(jsonObject.optString("Nombre"));
                        dropLocationModal.setAddress(jsonObject.optString("Direccion"));
                        dropLocation.add(dropLocationModal);

                        dropOffLocation.add(jsonObject.optString("Nombre"));
                    }

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.simple_dropdown_item_1line, dropOffLocation);
                    searchPlace2.setAdapter(arrayAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchPlace2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String placeName = (String) parent.getItemAtPosition(position);

                int pos = -1;

                // Same first-match lookup by name, in the return-place list built by the latest
                // pickup choice.
                for(int i = 0; i < dropLocation.size(); i++){
                    if(dropLocation.get(i).getName().equals(placeName)){
                        pos = i;

                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchPlace2.getWindowToken(), 0);

                        break;
                    }
                }

                // Stores Id and the Direccion text; this choice is what clears the "-1" sentinel
                // when the switch is on.
                dropOffCityId = dropLocation.get(pos).getId();
                dropOffAddress = dropLocation.get(pos).getAddress();
            }
        });

        returnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on clears the field and resets the id, so a return place must be
                // picked before rent now passes.
                if(isChecked) {
                    searchPlace2.setHint(getResources().getString(R.string.dropOff));
                    searchPlace2.setText("");
                    searchPlace2.setVisibility(View.VISIBLE);
                    dropOffCityId = "-1";
                }
                else {
                    // Switching off copies the current pickup, which is still "-1" and null when
                    // no pickup has been chosen.
                    dropOffCityId = pickUpCityId;
                    dropOffAddress = pickUpAddress;
                    searchPlace2.setVisibility(View.GONE);
                }
            }
        });

        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens so getDateTime(Calendar) fills the pickup side.
                dateTimeType = "from";

                // Passes mintimeforScheduleinMinute (30) and no millisecond bound, with the "from"
                // mode.
                new Customdatetimpicker(context, mintimeforScheduleinMinute, 0L, "from", new Customdatetimpicker.CustomdatetimpickerListner() {
                    @Override
                    public void scheduleDateSelected(Dialog dialog, Calendar calendar) {
                        dialog.dismiss();
                        getDateTime(calendar);
                    }
                }).show();
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTimeType = "to";

                // Parsed with the default locale, to match setMinDate's text built from
                // android.text.format.DateFormat.
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy");
                Date d = null;
                try {
                    d = f.parse(setMinDate);

                    timeInMilliseconds = d.getTime();
                    Log.e("Date in milli :: ", timeInMilliseconds + "");

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The return picker gets no minute offset and the pickup day's millisecond value
                // as its bound.
                new Customdatetimpicker(context, 0, timeInMilliseconds, "to", new Customdatetimpicker.CustomdatetimpickerListner() {
                    @Override
                    public void scheduleDateSelected(Dialog dialog, Calendar calendar) {
                        dialog.dismiss();
                        getDateTime(calendar);
                    }
                }).show();
            }
        });

        rentNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and the first failure shows its message; the text check also
                // blocks a pickup field cleared after a choice.
                if(pickUpCityId.equalsIgnoreCase("-1"))
                    Snackbar.make(view, getResources().getString(R.string.selectPickup), Snackbar.LENGTH_LONG).show();

                else if(searchPlace.getText().toString().trim().matches(""))
                    Snackbar.make(view, getResources().getString(R.string.selectPickup), Snackbar.LENGTH_LONG).show();

                else if(dropOffCityId.equalsIgnoreCase("-1"))
                    Snackbar.make(view, getResources().getString(R.string.selectDrop), Snackbar.LENGTH_LONG).show();

                else if(returnSwitch.isChecked() && dropOffCityId.equalsIgnoreCase("-1"))
                    Snackbar.make(view, getResources().getString(R.string.selectDrop), Snackbar.LENGTH_LONG).show();

                else {
                    // The same search is saved under the keys date1, time1, date2 and time2 and
                    // also passed as extras below.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("pickUpAddress", pickUpAddress);
                    editor.putString("pickUpId", pickUpCityId);
                    editor.putString("dropOffId", dropOffCityId);
                    editor.putString("dropOffAddress", dropOffAddress);
                    editor.putString("date1",fromSelectedDate);
                    editor.putString("time1",fromSelectedTime);
                    editor.putString("date2",toSelectedDate);
                    editor.putString("time2",toSelectedTime);
                    editor.apply();

                    Intent intent = new Intent(context, AllVehicles.class);

                    intent.putExtra("pickUpAddress", pickUpAddress);
                    intent.putExtra("pickUpId", pickUpCityId);
                    intent.putExtra("dropOffId", dropOffCityId);
                    // One display string of the form "<pickup text> - <return text>" built by
                    // getDateTime.
                    intent.putExtra("dateTime",fromDateTime+" - "+toDateTime);

                    intent.putExtra("date1",fromSelectedDate);
                    intent.putExtra("time1",fromSelectedTime);
                    intent.putExtra("date2",toSelectedDate);
                    intent.putExtra("time2",toSelectedTime);

                    // Either a category picked from the dropdown or the all-vehicles label set
                    // when the pickup was chosen.
                    intent.putExtra("selectedCat", allVehicles.getText().toString());
                    intent.putStringArrayListExtra("carCategories", carCategories);

                    startActivity(intent);
                }
            }
        });

        // Called after every view lookup because it writes into the date and time views.
        getDateTime();

        return rootView;
    }

    private void getLocations() {

        progressDialog.setMessage("Processing...");
        // Not cancelable, so the screen stays blocked until response or error dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.e("URL", "https://cdn.example/bookingbox.json?sitio=m.site.example&lang="+sharedPreferences.getString("lang", "")+"&dominio=domain.example");

        new GetMethod("https://cdn.example/bookingbox.json?sitio=m.site.example&lang="+sharedPreferences.getString("lang", "")+"&dominio=domain.example",context)
                .startmethod(new ResponseData() {
                    @Override
                    public void response(String data) {
                        try {
                            Log.e("Data", data);
                            // Dismissed before parsing, so a malformed body still closes the
                            // dialog and then shows the error message.
                            progressDialog.dismiss();

                            locationModalArrayList.clear();
                            pickUpLocations.clear();
                            JSONObject object = new JSONObject(data);
                            // Locations are read from the "Locaciones" array inside the "Sitio"
                            // object; a missing key throws and goes to the catch.
                            JSONArray jsonArray = object.getJSONObject("Sitio").getJSONArray("Locaciones");

                            for(int i=0; i<jsonArray.length(); i++){
                                LocationModal locationModal = new LocationModal();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                locationModal.setId(jsonObject.optString("Id"));
                                locationModal.setCityId(jsonObject.optString("CiudadId"));
                                locationModal.setCityCode(jsonObject.optString("Codigo"));
                                locationModal.setName(jsonObject.optString("Nombre"));
                                locationModal.setAddress(jsonObject.optString("Direccion"));
                                // Return places and categories are kept as raw arrays and only
                                // expanded when that pickup is chosen; optJSONArray gives null
                                // when the key is absent.
                                locationModal.setReturnLocation(jsonObject.optJSONArray("Devolucion"));
                                locationModal.setVehicleList(jsonObject.optJSONArray("Categorias"));
                                locationModalArrayList.add(locationModal);

                                pickUpLocations.add(jsonObject.optString("Nombre"));
                            }

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_dropdown_item_1line, pickUpLocations);
                            searchPlace.setAdapter(arrayAdapter);
                        } catch (Exception e) {
                            // A parse failure leaves the lists cleared and the pickup field
                            // without a new adapter.
                            Snackbar.make(rootView, getResources().getString(R.string.loadError), Snackbar.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        // Volley failures also close the dialog and show the same load error.
                        progressDialog.dismiss();
                        Snackbar.make(rootView, getResources().getString(R.string.loadError), Snackbar.LENGTH_LONG).show();
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Fills one side of the trip from a picker result, chosen by dateTimeType. A pickup choice
     * also copies its day, time, display string and selected date and time into the return side
     * and sets setMinDate.
     */
    private void getDateTime(Calendar calendar){
        if(dateTimeType.equalsIgnoreCase("from")) {

            fromLocalDate = format.format(calendar.getTime());
            fromLocalTime = timeFormat1.format(calendar.getTime());

            // "EEE MMM" gives weekday and month short names separated by a space, e.g. "Mon" and
            // "Jan" shown as "Mon | Jan".
            booking_date = new SimpleDateFormat("EEE MMM", locale).format(calendar.getTime());

            String[] split1 = booking_date.split(" ");
            dayYearFrom.setText(String.format("%s | %s", split1[0] , split1[1]));
            // A new pickup also moves the return label to the same day, so the return never shows
            // an earlier date.
            dayYearTo.setText(String.format("%s | %s", split1[0] , split1[1]));

            try {
                // Parsing the "yyyy-MM-dd" text back gives the start of that day; the time of day
                // is always taken from the calendar instead.
                Date date = format.parse(fromLocalDate);

                fromSelectedDate = format.format(date);
                fromSelectedTime = timeFormat1.format(calendar.getTime());

                String day = (String) android.text.format.DateFormat.format("EEE", date);
                String dateN = (String) android.text.format.DateFormat.format("dd", date);
                String monthN = (String) android.text.format.DateFormat.format("MMM", date);
                String year = (String) android.text.format.DateFormat.format("yyyy", date);

                dateFrom.setText(dateN);
                timeFrom.setText(String.format("%s %s", context.getResources().getString(R.string.time), timeFormat2.format(calendar.getTime())));

                // The pickup day becomes the return picker's lower bound.
                setMinDate = dateN + " " + monthN + " " + year;

                fromDateTime = day + ", " + dateN + " " + monthN + " " + timeFormat2.format(calendar.getTime());

                // The return side copies the pickup day and time, so a new pickup resets any
                // return chosen earlier.
                dateTo.setText(dateN);
                timeTo.setText(String.format("%s %s", context.getResources().getString(R.string.time), timeFormat2.format(calendar.getTime())));

                toDateTime = day + ", " + dateN + " " + monthN + " " + timeFormat2.format(calendar.getTime());
                toSelectedDate = fromSelectedDate;
                toSelectedTime = fromSelectedTime;

                Log.e("Date", day + ":" + dateN + ":" + monthN + ":" + year);
            } catch (ParseException e) { e.printStackTrace(); }
        }

        else if(dateTimeType.equalsIgnoreCase("to")){

            // The return branch changes only the return fields and leaves setMinDate as it was.
            toLocalDate = format.format(calendar.getTime());
            toLocalTime = timeFormat1.format(calendar.getTime());

            booking_date = new SimpleDateFormat("EEE MMM", locale).format(calendar.getTime());

            String[] split1 = booking_date.split(" ");
            dayYearTo.setText(String.format("%s | %s", split1[0] , split1[1]));

            try {
                Date date = format.parse(toLocalDate);

                toSelectedDate = format.format(date);
                toSelectedTime = timeFormat1.format(calendar.getTime());

                String day = (String) android.text.format.DateFormat.format("EEE", date);
                String dateN = (String) android.text.format.DateFormat.format("dd", date);
                String monthN = (String) android.text.format.DateFormat.format("MMM", date);
                String year = (String) android.text.format.DateFormat.format("yyyy", date);

                dateTo.setText(dateN);
                timeTo.setText(String.format("%s %s", context.getResources().getString(R.string.time), timeFormat2.format(calendar.getTime())));

                toDateTime = day + ", " + dateN + " " + monthN + " " + timeFormat2.format(calendar.getTime());

                Log.e("Date", day + ":" + dateN + ":" + monthN + ":" + year);
            } catch (ParseException e) { e.printStackTrace(); }
        }
    }

    private void getDateTime(){

        // Default search: pickup now and return exactly one day later, both formatted with the
        // saved locale.
        Calendar calendar = Calendar.getInstance();
        Date fromDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date toDate = calendar.getTime();

        try {
            String[] split1 = new SimpleDateFormat("EEE MMM", locale).format(fromDate).split(" ");
            dayYearFrom.setText(String.format("%s | %s", split1[0] , split1[1]));

            // Splitting on the comma yields the date part and the time part. The time part keeps
            // its leading space, e.g. " 02:30 PM" for 14:30.
            booking_date = new SimpleDateFormat("yyyy-MM-dd, hh:mm aa", locale).format(fromDate);
            String[] split = booking_date.split(",");

            // Only the date part is parsed here, so date holds the start of today.
            Date date = format.parse(split[0]);
            String day = (String) android.text.format.DateFormat.format("EEE", date);
            String dateN = (String) android.text.format.DateFormat.format("dd", date);
            String monthN = (String) android.text.format.DateFormat.format("MMM", date);

            dateFrom.setText(dateN);
            timeFrom.setText(String.format("%s %s", context.getResources().getString(R.string.time), split[1]));

            fromDateTime = day + ", " + dateN + " " + monthN + " " + split[1];

            fromSelectedDate = format.format(date);
            // Converts the 12-hour text back to 24-hour form, e.g. " 02:30 PM" becomes "14:30" for
            // fromSelectedTime.
            fromSelectedTime = timeFormat1.format(timeFormat2.parse(split[1]));
        } catch (ParseException e) { e.printStackTrace(); }

        try {
            String[] split1 = new SimpleDateFormat("EEE MMM", locale).format(toDate).split(" ");
            dayYearTo.setText(String.format("%s | %s", split1[0] , split1[1]));

            // Same comma split as above, applied to the time one day ahead.
            booking_date = new SimpleDateFormat("yyyy-MM-dd, hh:mm aa", locale).format(toDate);
            String[] split = booking_date.split(",");

            Date date = format.parse(split[0]);
            String day = (String) android.text.format.DateFormat.format("EEE", date);
            String dateN = (String) android.text.format.DateFormat.format("dd", date);
            String monthN = (String) android.text.format.DateFormat.format("MMM", date);
            String year = (String) android.text.format.DateFormat.format("yyyy", date);

            toSelectedDate = format.format(date);
            toSelectedTime = timeFormat1.format(timeFormat2.parse(split[1]));

            dateTo.setText(dateN);
            timeTo.setText(String.format("%s %s", context.getResources().getString(R.string.time), split[1]));

            // By default the return picker's bound is tomorrow, while a picked pickup sets it to
            // the pickup day.
            setMinDate = dateN + " " + monthN + " " + year;

            toDateTime = day + ", " + dateN + " " + monthN + " " + split[1];

            Log.e("Date", day + ":" + dateN + ":" + monthN + ":" + year);
        } catch (ParseException e) { e.printStackTrace(); }
    }
}
