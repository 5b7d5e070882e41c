/*
 * Runs one entrance animation through a single AnimatorSet per instance. prepare first resets the
 * view's transform to identity, with the pivot at its measured centre, and then lets the subclass
 * fill the set through animateView. play or start then runs the set for the fixed duration, and
 * cancel stops it.
 */
package com.tencent.qqlivetv.model.child.animation;

import android.animation.AnimatorSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** 入口动画基类
 */
public abstract class EntranceAnimator {

    private long duration = 1000;
    private AnimatorSet animatorSet;

    public EntranceAnimator() {
        animatorSet = new AnimatorSet();
    }

    /** 入口动画预处理
     *
     * @param view
     */
    public EntranceAnimator prepare(View view){
        resetView(view);
        animateView(view);
        return this;
    }

    public void play() {
        start();
    }

    /** 恢复View到动画之前的状态
     *
     * @param view
     */
    public void resetView(View view) {
        ViewHelper.setAlpha(view, 1.0f);
        ViewHelper.setScaleX(view, 1.0f);
        ViewHelper.setScaleY(view, 1.0f);
        ViewHelper.setTranslationX(view, 0f);
        ViewHelper.setTranslationY(view, 0f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setRotationX(view, 0f);
        // The pivot comes from the measured size, so a view that has not been measured yet gets a
        // pivot of 0,0.
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2f);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2f);
    }

    /** 对指定View执行动画
     *
     * @param view
     */
    abstract protected void animateView(View view);

    /** 开始执行动画
     *
     */
    public void start() {
        // The duration is applied at start, so it overrides any durations the subclass gave the
        // child animators.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /** 终止动画
     *
     */
    public void cancel() {
        animatorSet.cancel();
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }
}
