/*
 * LottieAnimationView subclass whose constructors only pass through to the parent, so the drawing
 * guard in onDraw is its only behaviour.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvenex.utils.log.TvLog2;

/**
 * 重写LottieAnimationView的onDraw方法， catch住异常形成保护机制
 */
public class TvLottieAnimationView extends LottieAnimationView {

    public TvLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Only Exception is caught; an Error still propagates, and the frame keeps whatever
            // was drawn before the throw.
            super.onDraw(canvas);
        } catch (Exception e) {
            TvLog2.error("TvLottieAnimationView", "Exception: " + e);
        }
    }
}
