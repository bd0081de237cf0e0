// Replacement for the AlertView library: only the members this app calls, views built in code.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message and buttons: the destructive ones (red) and then the others,
 * numbered from position 0 in that order, and the cancel button, position -1. Style.Alert shows
 * it in the middle (buttons side by side when there are at most two), Style.ActionSheet at the
 * bottom with the buttons stacked. A tap on a button closes it and tells the listener; a tap
 * outside or Back closes it without telling.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            panel.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(Color.DKGRAY);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(0, pad / 2, 0, pad / 2);
            panel.addView(msgView);
        }

        List<String> labels = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        int destructiveCount = destructive == null ? 0 : destructive.length;
        if (cancel != null && style == Style.Alert) {
            labels.add(cancel);
            positions.add(-1);
        }
        for (int i = 0; i < destructiveCount; i++) {
            labels.add(destructive[i]);
            positions.add(i);
        }
        for (int i = 0; others != null && i < others.length; i++) {
            labels.add(others[i]);
            positions.add(destructiveCount + i);
        }
        if (cancel != null && style == Style.ActionSheet) {
            labels.add(cancel);
            positions.add(-1);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout buttons = new LinearLayout(context);
        boolean sideBySide = style == Style.Alert && labels.size() <= 2;
        buttons.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (int i = 0; i < labels.size(); i++) {
            final int position = positions.get(i);
            Button button = new Button(context);
            button.setText(labels.get(i));
            if (position >= 0 && position < destructiveCount) {
                button.setTextColor(Color.RED);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, position);
                    }
                }
            });
            buttons.addView(button, sideBySide
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        panel.addView(buttons);

        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
