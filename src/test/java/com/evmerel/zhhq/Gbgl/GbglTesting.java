package com.evmerel.zhhq.Gbgl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A step the leave tests share beyond {@link com.evmerel.zhhq.Testing}: pick a date. */
public final class GbglTesting {

    private GbglTesting() {
    }

    /** Taps the date view {@code id} and picks the date (month 1-12) in the picker it opens. */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
