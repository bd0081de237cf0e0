/*
 * Wraps KProgressHUD so that only one dialog is open at a time: a spinner, an error icon or a
 * success icon. The dialog lives in a static field shared by every instance, so each show method
 * first dismisses whatever any instance left open, and disMiss on a fresh instance closes it too.
 * The error and success variants close themselves after delayMills through a Handler, so a delay
 * of 1500 closes them 1.5 seconds later.
 */
package com.evmerel.zhhq.Hzz.HzzUtils;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.R;

public class KProgressHudUtils {
    /**
     * Static, so every instance sees and replaces the same dialog.
     */
    public static KProgressHUD hud;

    public interface SuccessCallBack {
       void onSuccessCallBack ();
    }

    public void showCircleHud (AppCompatActivity activity, String msg, boolean isCanceled){
        if (hud != null){
            hud.dismiss();
            hud = null;
        }
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(isCanceled)
                .setDimAmount(0.5f)
                .show();
    }
    public void showErrorHud (AppCompatActivity activity, String msg, long delayMills, boolean isCanceled){
        if (hud != null){
            hud.dismiss();
            hud = null;
        }
        ImageView errorIv = new ImageView(activity);
        errorIv.setImageResource(R.drawable.error);
        hud = KProgressHUD.create(activity)
                .setCustomView(errorIv)
                .setLabel(msg)
                .setDimAmount(0.5f)
                .setCancellable(isCanceled)
                .show();
        final KProgressHUD shownHud = hud;
        // A Handler created without arguments posts to the calling thread's Looper, so these
        // methods must run on a thread that has one, such as the main thread.
        Handler delayHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the HUD shown by this call is closed when the delay ends; a HUD shown
                // after this call stays open.
                if (hud != null && hud == shownHud){
                    hud.dismiss();
                    hud = null;
                }
            }
        };
        delayHandler.postDelayed(runnable, delayMills);
    }
    public void showSuccessHud (AppCompatActivity activity, String msg, long delayMills, boolean isCanceled, SuccessCallBack successCallBack){
        if (hud != null){
            hud.dismiss();
            hud = null;
        }
        ImageView correctIv = new ImageView(activity);
        correctIv.setImageResource(R.drawable.correct);
        hud = KProgressHUD.create(activity)
                .setCustomView(correctIv)
                .setLabel(msg)
                .setDimAmount(0.5f)
                .setCancellable(isCanceled)
                .show();
        // Keeps this call's dialog so that the delayed task closes it only if no other dialog has
        // replaced it since.
        final KProgressHUD shownHud = hud;
        Handler delayHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (hud != null && hud == shownHud){
                    hud.dismiss();
                    hud = null;
                }
                // Runs after the delay even when another dialog replaced this one and is left
                // open.
                successCallBack.onSuccessCallBack();
            }
        };
        delayHandler.postDelayed(runnable, delayMills);
    }

    public void disMiss (){
        if (hud != null){
            hud.dismiss();
            hud = null;
        }
    }
}
