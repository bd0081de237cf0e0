/*
 * Click listener that opens a date picker preset to today and writes the chosen date, as
 * year-month-day, into the TextView given to the constructor.
 */
package com.evmerel.zhhq.Hzz.HzzUtils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DateChooseClickListener implements View.OnClickListener {
    TextView currentTextView;
    Activity currentContext;

    public DateChooseClickListener(Activity context, TextView textView) {
        this.currentContext = context;
        this.currentTextView = textView;
    }

    @Override
    public void onClick(View v) {
        // Supplies today's year, month and day as the picker's start values, and the date-set
        // callback reuses it to hold the chosen date.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(
                currentContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based like Calendar's, so it is passed
                        // through unchanged.
                        c.set(year, month, dayOfMonth);
                        // With Android's DateFormat, three or more y letters give the full year
                        // rather than two digits. Month and day are zero-padded to two digits.
                        String dateTime = DateFormat.format("yyy-MM-dd", c).toString();
                        currentTextView.setText(dateTime);
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
