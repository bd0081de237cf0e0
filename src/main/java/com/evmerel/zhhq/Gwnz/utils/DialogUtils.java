package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class DialogUtils {

    /**
     * The HUD cannot be dismissed by the user, so the caller must dismiss the returned instance.
     */
    public static KProgressHUD showDia(Activity context, String message){
      KProgressHUD hud =  KProgressHUD.create(context, KProgressHUD.Style.SPIN_INDETERMINATE);
         hud.setLabel( message );
         hud.setCancellable(false);
         hud.setDimAmount(0.5f);
         hud.show();
        return hud;
    }
}
