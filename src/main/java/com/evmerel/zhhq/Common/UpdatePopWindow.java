package com.evmerel.zhhq.Common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmerel.zhhq.R;

/**
 * Popup with the notes of the installed version; its close button runs the given listener.
 */
public class UpdatePopWindow extends PopupWindow {

    public UpdatePopWindow(Activity context, View.OnClickListener closeListener, String text) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.update_pop_window, null);
        ((TextView) view.findViewById(R.id.tv_update_info)).setText(text);
        view.findViewById(R.id.btn_update_close).setOnClickListener(closeListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popup_window_anim);
    }
}
