/*
 * Shows a tips toast and, when an animation url is given, loads a Lottie composition from it
 * asynchronously. Once loaded, the animation is played once, centred over the activity's content
 * view, and the view is removed when the animation ends. A failed load is only logged.
 */
package com.tencent.qqlivetv.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

/**
 * Greets a star VIP on the detail page: the tips text as a toast, and the VIP animation played once
 * over the page when its url loads.
 */
public class VipTipsDisplay {
    private static final String TAG = "VipTipsDisplay";

    public static void show(final Activity activity, String animationUrl, String tips) {
        // A finishing or missing activity gets nothing, not even the toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Missing tips only skip the toast; the animation can still play.
        if (!TextUtils.isEmpty(tips)) {
            ToastTipsNew.getInstance().showCenterIfEnabled(tips);
        }
        if (TextUtils.isEmpty(animationUrl)) {
            return;
        }
        // Loading happens asynchronously and the listeners run later, possibly after the activity
        // has started finishing, which is why playOnce checks again.
        LottieCompositionFactory.fromUrl(activity, animationUrl)
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        playOnce(activity, composition);
                    }
                })
                .addFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable error) {
                        TvLog2.warn(TAG, "animation not loaded: " + error);
                    }
                });
    }

    /**
     * Runs once the composition has loaded; a new view is created for each call.
     */
    private static void playOnce(Activity activity, LottieComposition composition) {
        // The activity may have started finishing while the url was loading.
        if (activity.isFinishing()) {
            return;
        }
        // The activity's root content frame; the animation is placed over whatever it already
        // holds.
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final LottieAnimationView view = new LottieAnimationView(activity);
        view.setComposition(composition);
        // Removing the view when the animation ends means each call leaves no view behind once its
        // single play has finished.
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.removeView(view);
            }
        });
        // Wrap-content size with centre gravity places the animation in the middle of the content
        // frame.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.playAnimation();
    }
}
