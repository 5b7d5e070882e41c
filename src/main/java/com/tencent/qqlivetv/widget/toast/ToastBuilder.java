/*
 * Base builder whose public fields hold gravity, margins, fade and slide switches and a duration
 * mode; ToastAnimator.bind copies them into each toast it creates. Subclasses supply the view in
 * buildView, which getView calls with the application context and which may reuse a view passed
 * in.
 */
package com.tencent.qqlivetv.widget.toast;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.video.QQLiveApplication;

/**
 * 各种toast的Builder，
 * 基类里面只提供构造toast的基本参数，子类负责实现抽象方法，设置View的内容。
 */
public abstract class ToastBuilder {
    /**
     * Copied by bind into the toast's FrameLayout params; also the distance a bottom-anchored
     * toast slides.
     */
    public int bottomMargin;
    public boolean fadeEnabled = true;
    public boolean slideEnabled = false;
    /**
     * Raw gravity; setGravityFlags reduces it, and 0 ends up as TOP|CENTER_HORIZONTAL.
     */
    public int gravity;
    /**
     * -1 by default, which bind turns into 2000 ms of display; only 0 gives 3000 ms.
     */
    public int animationMode = -1;
    public int topMargin;

    ToastBuilder() {}

    /**
     * 子类返回View
     * @param context 应用的Context
     * @param animator 当前的Toast实例
     * @param view 若不为null，可以复用View；否则创建View
     * @param parent 当前的Activity的Content
     */
    protected abstract View buildView(Context context, ToastAnimator animator, View view, FrameLayout parent);

    /**
     * 直接调用这个方法得到View，而不要直接调用{@link #buildView(Context, ToastAnimator, View, FrameLayout)}
     * @param animator 当前的Toast实例
     * @param view 若不为null，可以复用View；否则创建View
     * @param parent 当前的Activity的Content
     */
    public View getView(ToastAnimator animator, View view, FrameLayout parent) {
        return buildView(QQLiveApplication.getApplication(), animator, view, parent);
    }

    /**
     * 设置显示时长
     * @param milliSec 0表示长时间显示（3秒），其他值为短时间显示（2秒）
     */
    public ToastBuilder setLongDuration(int milliSec) {
        if (milliSec == 0) {
            animationMode = 0;
        } else {
            animationMode = -1;
        }
        return this;
    }

    /**
     * 是否支持透明度变化的动画
     */
    public ToastBuilder setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        return this;
    }

    /**
     * 是否支持Y上的动画
     */
    public ToastBuilder setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
        return this;
    }

    /**
     * 设置Gravity
     */
    public ToastBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * 设置FrameLayout的顶部偏移
     */
    public ToastBuilder setTopMargin(int margin) {
        this.topMargin = margin;
        return this;
    }

    /**
     * 设置FrameLayout的底部偏移
     */
    public ToastBuilder setBottomMargin(int margin) {
        this.bottomMargin = margin;
        return this;
    }

    /**
     * 构造一个新的Toast
     * @param text Toast显示的文字
     */
    public final ToastAnimator createToast(CharSequence text) {
        // The toast copies this builder's settings now; later setter calls affect only toasts
        // created afterwards.
        ToastAnimator toast = new ToastAnimator(this);
        toast.bind(this);
        toast.text = text;
        return toast;
    }
}
