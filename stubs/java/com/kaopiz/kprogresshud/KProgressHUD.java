// Replacement for the KProgressHUD library: only the members this app calls, views built in code.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a spinner, a determinate bar or a custom view above a label, on a dark rounded
 * panel over a dimmed screen. Setters called while it shows update it at once. With auto-dismiss
 * on (the default) a determinate bar closes the dialog when the progress reaches the maximum.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable = true;
    private float dimAmount;
    private View customView;
    private int maxProgress = 100;
    private int progress;
    private boolean autoDismiss = true;

    private Dialog dialog;
    private FrameLayout indicatorFrame;
    private TextView labelView;
    private ProgressBar bar;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public static KProgressHUD create(Context context, Style style) {
        return new KProgressHUD(context).setStyle(style);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        refresh();
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        refresh();
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        this.customView = view;
        refresh();
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        refresh();
        return this;
    }

    public KProgressHUD setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        refresh();
        if (autoDismiss && style == Style.BAR_DETERMINATE && progress >= maxProgress) {
            dismiss();
        }
    }

    public KProgressHUD show() {
        if (dialog == null) {
            dialog = build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(10 * density);
        panel.setBackground(background);

        indicatorFrame = new FrameLayout(context);
        panel.addView(indicatorFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, pad / 2, 0, 0);
        panel.addView(labelView);

        d.setContentView(panel);
        d.setCancelable(cancellable);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog = d;
        refresh();
        return d;
    }

    /** Puts the current indicator, progress and label into the dialog's views, once built. */
    private void refresh() {
        if (dialog == null) {
            return;
        }
        View indicator;
        if (customView != null) {
            indicator = customView;
            bar = null;
        } else if (style == Style.BAR_DETERMINATE) {
            if (bar == null) {
                bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setIndeterminate(false);
                bar.setMinimumWidth((int) (160 * context.getResources().getDisplayMetrics().density));
            }
            bar.setMax(maxProgress);
            bar.setProgress(progress);
            indicator = bar;
        } else {
            bar = null;
            indicator = indicatorFrame.getChildCount() == 1
                    && indicatorFrame.getChildAt(0) instanceof ProgressBar
                    && ((ProgressBar) indicatorFrame.getChildAt(0)).isIndeterminate()
                    ? indicatorFrame.getChildAt(0) : new ProgressBar(context);
        }
        if (indicatorFrame.getChildCount() != 1 || indicatorFrame.getChildAt(0) != indicator) {
            indicatorFrame.removeAllViews();
            if (indicator.getParent() instanceof ViewGroup) {
                ((ViewGroup) indicator.getParent()).removeView(indicator);
            }
            indicatorFrame.addView(indicator);
        }
        labelView.setText(label);
        labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }
}
