/*
 * Fans five LinearLayout items out upward from a button and collapses them back, using one
 * AnimatorSet per direction so that every translation and fade in it runs together for 300 ms.
 * startAnimtor stacks the items above lnrI's current offset with a 6dp gap computed by dp2px,
 * while stopAnimtor slides each item back to the button's offset. Both set the button clickable
 * again once their set ends.
 */
package com.evmerel.zhhq.Gwnz.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AnimtorUtils {

    /**
     * Sizes come from getHeight, so this must run after layout; before layout the heights read 0
     * and every item moves only by the 6dp gaps.
     */
    public static void startAnimtor(Activity context, final Button btn, LinearLayout lnrI, LinearLayout lnrJ, LinearLayout lnrK,LinearLayout lnrL, LinearLayout lnrM){
        lnrI.setVisibility(View.VISIBLE);
        lnrJ.setVisibility(View.VISIBLE);
        lnrK.setVisibility(View.VISIBLE);
        lnrL.setVisibility(View.VISIBLE);
        lnrM.setVisibility(View.VISIBLE);

        // All five animations start from lnrI's offset, so items J to M jump to it first even if
        // they sat elsewhere.
        float currentY = lnrI.getTranslationY();

        int moveBtnH = btn.getHeight();
        int moveBtnJK = lnrI.getHeight();
        int moveHeightJKL_btn = AnimtorUtils.dp2px(context, 6);
        final int moveHeightI = moveHeightJKL_btn + moveBtnH;
        final int moveHeightJKL = moveBtnJK + moveHeightJKL_btn;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator aIy = ObjectAnimator.ofFloat(lnrI, "translationY", currentY, currentY - moveHeightI);
        ObjectAnimator aIalpha = ObjectAnimator.ofFloat(lnrI, "alpha", 0f, 1f);

        ObjectAnimator aJy = ObjectAnimator.ofFloat(lnrJ, "translationY", currentY, currentY - moveHeightI - moveHeightJKL);
        ObjectAnimator aJalpha = ObjectAnimator.ofFloat(lnrJ, "alpha", 0f, 1f);

        ObjectAnimator aKy = ObjectAnimator.ofFloat(lnrK, "translationY", currentY, currentY - moveHeightI - moveHeightJKL * 2);
        ObjectAnimator aKalpha = ObjectAnimator.ofFloat(lnrK, "alpha", 0f, 1f);

        ObjectAnimator aLy = ObjectAnimator.ofFloat(lnrL, "translationY", currentY, currentY -moveHeightI - moveHeightJKL * 3);
        ObjectAnimator aLalpha = ObjectAnimator.ofFloat(lnrL, "alpha", 0f, 1f);

        ObjectAnimator aMy = ObjectAnimator.ofFloat(lnrM, "translationY", currentY, currentY - moveHeightI - moveHeightJKL * 4);
        ObjectAnimator aMalpha = ObjectAnimator.ofFloat(lnrM, "alpha", 0f, 1f);

        // Chaining with() from one play() builder starts all ten animators at once; none is
        // sequenced after another.
        set.play(aIy).with(aIalpha).with(aJy).with(aJalpha).with(aKy).with(aKalpha).with(aLy).with(aLalpha).with(aMy).with(aMalpha);

        set.setDuration(300);
        // onAnimationEnd also runs after a cancel, so the button is re-enabled either way.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                //打开动画结束后恢复按钮可点击状态
                btn.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        set.start();
    }

    /**
     * Slides each item from its own offset back to the button's offset and fades them out. Their
     * visibility is left as it is.
     */
    public static void stopAnimtor(Activity context, final Button btn, LinearLayout lnrI, LinearLayout lnrJ, LinearLayout lnrK, LinearLayout lnrL, LinearLayout lnrM){

        float startY = lnrI.getTranslationY();
        // The button's offset is the shared target, which matches the position startAnimtor began
        // from only when lnrI started at the button's translationY.
        float endY = btn.getTranslationY();

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator aiy = ObjectAnimator.ofFloat(lnrI, "translationY", startY, endY);
        ObjectAnimator aialpha = ObjectAnimator.ofFloat(lnrI, "alpha", 1f, 0f);

        ObjectAnimator ajy = ObjectAnimator.ofFloat(lnrJ, "translationY", lnrJ.getTranslationY(), endY);
        ObjectAnimator ajalpha = ObjectAnimator.ofFloat(lnrJ, "alpha", 1f, 0f);

        ObjectAnimator aky = ObjectAnimator.ofFloat(lnrK, "translationY", lnrK.getTranslationY(),endY);
        ObjectAnimator akalpha = ObjectAnimator.ofFloat(lnrK, "alpha", 1f, 0f);

        ObjectAnimator aly = ObjectAnimator.ofFloat(lnrL, "translationY", lnrL.getTranslationY(),endY);
        ObjectAnimator alalpha = ObjectAnimator.ofFloat(lnrL, "alpha", 1f, 0f);

        ObjectAnimator amy = ObjectAnimator.ofFloat(lnrM, "translationY", lnrM.getTranslationY(),endY);
        ObjectAnimator amalpha = ObjectAnimator.ofFloat(lnrM, "alpha", 1f, 0f);

        set.play(aiy).with(aialpha).with(ajy).with(ajalpha).with(aky).with(akalpha).with(aly).with(alalpha).with(amy).with(amalpha);
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores clicks once the collapse finishes or is cancelled.
                btn.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        set.start();
    }


    public static int dp2px(Activity activity, float dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, 6dp at density 2.625 is 15.75, plus 0.5 gives 16.25, which casts to 16.
        return (int) (dp * scale + 0.5f);
    }


}
