/*
 * A TimePicker that listens to its own changes and snaps back to the last accepted time whenever
 * the selected date is today and the picked time is earlier than a minimum. That minimum is the
 * current time plus an offset in minutes. It is first set from
 * BookingFrag.mintimeforScheduleinMinute and can be recomputed by setminandmaxTime. The date it
 * compares against comes from setSelecteddateCalender. getCurrentselectedTime reports the stored
 * accepted values, not the widget's own state.
 */
package com.jalvolin.car_rental.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TimePicker;

import com.jalvolin.car_rental.fragments.BookingFrag;

import java.util.Calendar;

public class CustomTimePickar extends TimePicker implements TimePicker.OnTimeChangedListener {

    private Calendar minCalender, maxCalender,selecteddateCalender;
    private int mMinHour = -1, mMinMinute = -1, mMaxHour = 25, mMaxMinute = 61;
    /**
     * Last accepted time. onTimeChanged restores it when it rejects a change, and
     * getCurrentselectedTime returns it.
     */
    private int mCurrentHour, mCurrentMinute;

    public CustomTimePickar(Context context) {
        super(context);
        inIt();
    }

    public CustomTimePickar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inIt();
    }

    public CustomTimePickar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inIt();
    }

    public void setSelecteddateCalender(Calendar selecteddateCalender) {
        this.selecteddateCalender = selecteddateCalender;
    }

    public int[] getCurrentselectedTime(){
        return new int[]{mCurrentHour,mCurrentMinute};
    }

    private void inIt() {
        setOnTimeChangedListener(this);
        mCurrentHour = getCurrentHour();
        mCurrentMinute = getCurrentMinute();
        // Defaults to now, so until setSelecteddateCalender is called every change is checked as
        // if today were selected.
        selecteddateCalender = Calendar.getInstance();
        minCalender = Calendar.getInstance();
        // Example: at 10:50 with a 30-minute offset the minimum becomes 11:20; only its hour and
        // minute are kept for comparisons.
        minCalender.add(Calendar.MINUTE, BookingFrag.mintimeforScheduleinMinute);
        mMinHour = minCalender.get(Calendar.HOUR_OF_DAY);
        mMinMinute = minCalender.get(Calendar.MINUTE);

        maxCalender = Calendar.getInstance();
        maxCalender.add(Calendar.DAY_OF_MONTH,1);
        mMaxHour = minCalender.get(Calendar.HOUR_OF_DAY);
        mMaxMinute = minCalender.get(Calendar.MINUTE);
    }

    /**
     * Moves both the stored time and the widget to the minimum computed most recently.
     */
    public void setTominTime() {
        mCurrentHour = mMinHour;
        mCurrentMinute = mMinMinute;
        setCurrentHour(mCurrentHour);
        setCurrentMinute(mCurrentMinute);
    }

    public void setminandmaxTime(int mintimeinmin, long mindateinmillis) {
        minCalender = Calendar.getInstance();
        minCalender.add(Calendar.MINUTE,mintimeinmin);
        mMinHour = minCalender.get(Calendar.HOUR_OF_DAY);
        mMinMinute = minCalender.get(Calendar.MINUTE);

        maxCalender = Calendar.getInstance();
        maxCalender.add(Calendar.MINUTE, BookingFrag.maxtimeforScheduleinMinute);
        mMaxHour = minCalender.get(Calendar.HOUR_OF_DAY);
        mMaxMinute = minCalender.get(Calendar.MINUTE);
        Log.e("mCurrentHour", mCurrentHour + "");
        Log.e("mMinHour", mintimeinmin + "");
        // With a zero offset the displayed time is left as it was, and only the minimum is
        // updated.
        if (mintimeinmin != 0) {
            try {
                mCurrentHour = mMinHour;
                mCurrentMinute = mMinMinute;
                setCurrentHour(mCurrentHour);
                setCurrentMinute(mCurrentMinute);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // A selected date counts as today only when both day-of-year and year match a fresh
        // Calendar.
        boolean isselecteddate_today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)==selecteddateCalender.get(Calendar.DAY_OF_YEAR) && Calendar.getInstance().get(Calendar.YEAR)==selecteddateCalender.get(Calendar.YEAR);
        // Example: with a minimum of 11:20 on today, 11:15 is rejected and 11:20 or 12:05 is
        // accepted; on any other date every time is accepted.
        boolean acceptablechange  = (isselecteddate_today==false||(hourOfDay>mMinHour||(hourOfDay==mMinHour&&minute>=mMinMinute)));
        if (acceptablechange) {
            mCurrentHour=hourOfDay;
            mCurrentMinute=minute;
        }
        // Writing back the stored values reverts the widget after a rejected change and leaves an
        // accepted one as chosen.
        setCurrentHour(mCurrentHour);
        setCurrentMinute(mCurrentMinute);
    }
}
