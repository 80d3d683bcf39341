/*
 * A dialog that shows a CustomDatePickar and a CustomTimePickar, applies the same offset and
 * minimum date to both, and combines their values when OK is pressed. The constructor only stores
 * its arguments. The views are inflated and wired in onCreate, so the picker fields stay null
 * until the dialog is created. On OK the chosen date gets the time picker's accepted hour and
 * minute and is passed to the listener together with this dialog. OK does not dismiss the dialog
 * itself. Cancel, back and outside touches close it without calling the listener.
 */
package com.jalvolin.car_rental.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvolin.car_rental.R;

import java.util.Calendar;

public class Customdatetimpicker extends Dialog implements View.OnClickListener {
    int mintimeinmin = -1;
    long mindateinmillis = -1L;
    Context context;
    CustomDatePickar multipicker_date;
    CustomTimePickar multipicker_time;
    TextView cancelbtn, okbtn;
    CustomdatetimpickerListner customdatetimpickerListner;
    private final String type;


    public Customdatetimpicker(Context context, int mintimeinmin, long mindateinmillis,
                               String type, CustomdatetimpickerListner customdatetimpickerListner) {
        super(context);
        this.context = context;
        this.mintimeinmin = mintimeinmin;
        this.mindateinmillis = mindateinmillis;
        this.type = type;
        this.customdatetimpickerListner = customdatetimpickerListner;
    }

    public void setCustomdatetimpickerListner(CustomdatetimpickerListner customdatetimpickerListner) {
        this.customdatetimpickerListner = customdatetimpickerListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws at
        // runtime.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.color_semiblack);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_customdatetimepicker, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.Error_dialog_style;
        lp.gravity = Gravity.CENTER;
        // Stretches the dialog to the full screen width; its height still comes from the layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        multipicker_date = view.findViewById(R.id.multipicker_date);
        multipicker_time = view.findViewById(R.id.multipicker_time);
        // The date picker gets a reference to the time picker before either picker's limits are
        // set.
        multipicker_date.setCustomTimepicker(multipicker_time);
        multipicker_date.setminandmaxDate(mintimeinmin, mindateinmillis);
        // When the offset is non-zero, the time picker also jumps to the new minimum here.
        multipicker_time.setminandmaxTime(mintimeinmin, mindateinmillis);
        cancelbtn = view.findViewById(R.id.cancelbtn);
        okbtn = view.findViewById(R.id.okbtn);
        okbtn.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelbtn:
                dismiss();
                break;
            case R.id.okbtn:
                // Without a listener, OK does nothing and the dialog stays open.
                if (customdatetimpickerListner != null) {
                    Calendar selecteddate = multipicker_date.getselectedDate();
                    int[] currentselectedTime = multipicker_time.getCurrentselectedTime();
                    // Example: a selected date on the 5th combined with [14, 30] gives 14:30 on
                    // the 5th; the seconds are whatever the date picker's Calendar held.
                    selecteddate.set(Calendar.HOUR_OF_DAY,currentselectedTime[0]);
                    selecteddate.set(Calendar.MINUTE, currentselectedTime[1]);
                    // The dialog is passed along so the listener can dismiss it once it accepts
                    // the date.
                    customdatetimpickerListner.scheduleDateSelected(Customdatetimpicker.this,selecteddate);
                }
                break;
        }
    }

    public interface CustomdatetimpickerListner {
        void scheduleDateSelected(Dialog dialog, Calendar formatedSelectedDate);
    }
}
