package com.jalvolin.car_rental.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import com.jalvolin.car_rental.fragments.BookingFrag;

import java.util.Calendar;

/**
 * DatePicker that keeps its selection between a minimum date and 90 days from now, and hands
 * every selected date to its time picker, which holds the time at its minimum when that date is
 * today.
 */
public class CustomDatePickar extends DatePicker implements DatePicker.OnDateChangedListener {

    private CustomTimePickar customTimepicker;

    public CustomDatePickar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
    }

    public void setCustomTimepicker(CustomTimePickar customTimepicker) {
        this.customTimepicker = customTimepicker;
    }

    /**
     * The earliest date is mintimeinmin minutes after now, or after the given millis when
     * mindateinmillis is set (the return picker passes the pickup date there). The latest is 90
     * days from now. The date shown after the limits apply goes to the time picker as well.
     */
    public void setminandmaxDate(int mintimeinmin, long mindateinmillis) {
        Calendar maxCalender = Calendar.getInstance();
        maxCalender.add(Calendar.MINUTE, BookingFrag.maxtimeforScheduleinMinute);
        setMaxDate(maxCalender.getTimeInMillis());

        Calendar minCalender = Calendar.getInstance();
        if (mindateinmillis > 0) {
            minCalender.setTimeInMillis(mindateinmillis);
        }
        minCalender.add(Calendar.MINUTE, mintimeinmin);
        setMinDate(minCalender.getTimeInMillis());
        onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
    }

    public Calendar getselectedDate() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(getYear(), getMonth(), getDayOfMonth());
        return selectedDate;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedDate = getselectedDate();
        customTimepicker.setSelecteddateCalender(selectedDate);
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == year && today.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR)) {
            customTimepicker.setTominTime();
        }
    }
}
