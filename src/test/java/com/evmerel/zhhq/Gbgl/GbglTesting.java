package com.evmerel.zhhq.Gbgl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.evmerel.zhhq.Testing;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps the leave tests share beyond {@link com.evmerel.zhhq.Testing}: open the hub, pick a date. */
public final class GbglTesting {

    private GbglTesting() {
    }

    /** The leave hub, as its home tile opens it. */
    public static GbglLdMainActivity hub() {
        return Testing.start(GbglLdMainActivity.class);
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
