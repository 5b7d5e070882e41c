/*
 * Animates one toast view in and out of the content frame of the most recently resumed Activity. A
 * ToastBuilder supplies the settings, copied in by bind, and builds the view through
 * getOrCreateView; showToast, run and cancel hand the toast to TipToastManager, which decides when
 * it is displayed. show posts an entry animation that runs progress from 1 (hidden) to 0 (shown);
 * when it ends, dismiss waits toastTime and posts the exit animation from 0 back to 1. Extra UI
 * values live in objectValues, written directly on the main thread and queued in pendingProperties
 * from other threads until applyPending copies them over.
 */
package com.tencent.qqlivetv.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 定义Toast的显示隐藏的动画等，View加在当前Activity的Content中并复用
 */
public class ToastAnimator extends ValueAnimator implements Runnable {


    private ToastBuilder owner;
    /**
     * Time the toast stays fully shown between the two animations; bind sets it to 2000 or 3000
     * ms.
     */
    private int toastTime = 2000;
    private int animDuration = 300;
    private View view;
    /**
     * bind and setGravityFlags write gravity and margins here; the slide offset reads the margins
     * back.
     */
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private int gravity;

    private boolean fadeEnabled = true;
    private boolean slideEnabled = false;
    /**
     * True from show until the entry animation ends, so dismiss schedules the exit animation only
     * once.
     */
    boolean isShowing = false;

    CharSequence text = null;


    /**
     * Shared by every toast, so all of them target the same last-resumed Activity.
     */
    private static final ActivityTracker tracker = new ActivityTracker();

    ToastAnimator(ToastBuilder owner) {
        AnimatorCallbacks callbacks = new AnimatorCallbacks();
        this.addListener(callbacks);
        this.addUpdateListener(callbacks);
        // Settings are copied, so later changes to the builder reach this toast only through
        // another bind.
        bind(owner);
    }



    private SparseIntArray intValues = new SparseIntArray();
    private SparseArray<Object> objectValues = new SparseArray<>();
    /**
     * Holds writes made off the main thread, guarded by synchronized (this), until applyPending.
     */
    private List<PendingProperty> pendingProperties = new LinkedList<>();
    private class PendingProperty {
        int key;
        Object value = null;
        int previousValue;

        PendingProperty(int key, Object value) {
            this.key = key;
            this.value = value;
        }

        public void restore() {
            if (value == null) intValues.put(key, previousValue);
            else objectValues.put(key, value);
        }
    }
    /**
     * Replays queued writes in the order they were made, so for a key the latest queued value
     * wins, then empties the queue.
     */
    void applyPending() {
        synchronized (this) {
            if (pendingProperties.size() == 0) return;

            for (PendingProperty property : pendingProperties) {
                property.restore();
            }
            pendingProperties.clear();
        }
    }

    public final CharSequence getText() {
        return text;
    }

    @Override
    public final void run() {
        // Runs on the view's message queue after scheduleRun posts it.
        TipToastManager.getInstance().displayView(view, this, true);
    }

    /**
     * clz is not consulted and the cast is unchecked, so a wrong type fails only where the caller
     * uses the result.
     */
    public <T> T getProperty(int key, Class<T> clz) {
        return (T) objectValues.get(key, null);
    }

    /**
     * Off the main thread the value stays invisible to getProperty until applyPending runs.
     */
    public final ToastAnimator setProperty(int key, Object property) {
        if (isMainThread()) {
            objectValues.put(key, property);
        } else {
            synchronized (this) {
                pendingProperties.add(new PendingProperty(key, property));
            }
        }
        return this;
    }


    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void register(Application application) {
        if (application == null)  return;
        // Until this is called no Activity is tracked and findContentLayout returns null, so no
        // view can be created.
        application.registerActivityLifecycleCallbacks(tracker);
    }

    /**
     * 当前ToastTips是否有动画
     */
    final boolean hasAnimation() {
        return (fadeEnabled || slideEnabled) && animDuration > 0;
    }

    private class AnimatorCallbacks extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Values run 1 to 0 while showing and 0 to 1 while hiding.
            float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            applyAnimationProgress(progress);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            TvLog2.debug("TipToast", "onAnimationEnd isShow:[" + isShowing + "] " + animation );
            // Both animations end here; after the entry isShowing is still true and the timed exit
            // gets posted, after the exit it is false and nothing further happens.
            dismiss();
        }
    }

    void bind(ToastBuilder owner) {
        this.owner = owner;
        setGravityFlags(owner.gravity);
        fadeEnabled = this.owner.fadeEnabled;
        slideEnabled = this.owner.slideEnabled;
        layoutParams.topMargin = this.owner.topMargin;
        layoutParams.bottomMargin = this.owner.bottomMargin;
        // Mode 0, from setLongDuration(0), gives 3000 ms of display; any other mode gives 2000 ms.
        if (this.owner.animationMode != 0) {
            toastTime = 2000;
        } else {
            toastTime = 3000;
        }
    }

    /**
     * Always keeps horizontal centring plus one vertical position. TOP (0x30) becomes
     * TOP|CENTER_HORIZONTAL; BOTTOM|FILL_HORIZONTAL (0x57) becomes 0x51, BOTTOM|CENTER_HORIZONTAL;
     * CENTER_VERTICAL|FILL_HORIZONTAL becomes CENTER; 0 becomes TOP|CENTER_HORIZONTAL.
     */
    ToastAnimator setGravityFlags(int gravity) {
        int flag = Gravity.CENTER_HORIZONTAL;
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            flag = (flag | Gravity.TOP);
        }
        // Gravity.CENTER shares the CENTER_VERTICAL bit with TOP and BOTTOM, so those pass this
        // test too, but the OR adds nothing they lack.
        if ((gravity & Gravity.CENTER) != 0) {
            flag = (flag | Gravity.CENTER);
        }
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            flag = (flag | Gravity.BOTTOM);
        }
        // No vertical position was requested, so the toast defaults to the top.
        if (flag == Gravity.CENTER_HORIZONTAL) {
            flag = (flag | Gravity.TOP);
        }
        layoutParams.gravity = flag;
        this.gravity = flag;
        return this;
    }


    void show() {
        if (!isShowing) {
            isShowing = true;
            // With fading on the view is made transparent right away, matching progress 1, until
            // the posted entry animation runs.
            view.setAlpha(fadeEnabled ? 0 : 1);
            // Removing first keeps at most one pending entry animation.
            handler.removeCallbacks(showRunnable);
            handler.post(showRunnable);
        }
    }
    void resetAnimation() {
        TvLog2.info("TipToast", "clearAnimationParams");
        // Progress 1 is the hidden state: alpha 0 and, when sliding, the full off-screen offset.
        applyAnimationProgress(1);
    }

    private void dismiss() {
        TvLog2.info("TipToast", "dismissShowAnimation " + isShowing + ", mToastTime: " + toastTime);
        if (isShowing) {
            isShowing = false;
            handler.removeCallbacks(dismissRunnable);
            // The exit animation starts toastTime ms after the entry animation ends.
            handler.postDelayed(dismissRunnable, toastTime);
        }
    }

    private FrameLayout findContentLayout() {
        // Null when no Activity has resumed since register, or the last one has been
        // garbage-collected.
        if (tracker.activity == null) return null;
        final Activity resume = tracker.activity.get();
        if (resume == null) return null;
        return (FrameLayout) resume.findViewById(android.R.id.content);
    }

    void applyAnimationProgress(float progress) {
        if (slideEnabled) {
            int offset = 0;
            // Only the vertical bits pick the slide direction. Example: BOTTOM gravity, height 80,
            // bottomMargin 160, progress 0.5 gives translationY 120; a centred toast gets offset 0
            // and only fades.
            int gravity = this.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (gravity != 0) {
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    offset = -(view.getHeight() + layoutParams.topMargin);
                } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    offset = view.getHeight() + layoutParams.bottomMargin;
                }
            }
            view.setTranslationY(offset * progress);
        }
        if (fadeEnabled) {
            // Progress 0 gives alpha 1, progress 1 gives alpha 0.
            view.setAlpha(1 - progress);
        }
    }

    int getTotalToastDuration() {
        // Display time plus one entry and one exit animation, e.g. 2000 + 2 × 300 = 2600 ms.
        return toastTime + (animDuration << 1);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // stopAnimation drops a pending exit and halts any running animation so this one
            // starts from its first value.
            setFloatValues(1f, 0f);
            setDuration(animDuration);
            stopAnimation();
            start();
        }
    };
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Goes from shown (0) to hidden (1).
            setFloatValues(0f, 1f);
            setDuration(animDuration);
            stopAnimation();
            start();
        }
    };

    /**
     * 显示该toast
     */
    public final void showToast() {//ToastManager添加进展示队列
        TipToastManager.getInstance().addToast(this);
    }

    // 在Activity中加入View需要
    public FrameLayout getContentLayout() {
        return findContentLayout();
    }

    // 让子类来创建View
    public View getOrCreateView() {
        final FrameLayout parent = getContentLayout();
        if (parent == null) return null;
        // The builder may reuse the previous view; the result is kept for show, scheduleRun and
        // removeView.
        view = owner.getView(this, view, parent);
        return view;
    }

    /**
     * 从Activity中删除该View
     */
    public void removeView() {
        // Property values are dropped along with the view, so a reused toast needs them set again.
        objectValues.clear();
        intValues.clear();
        final FrameLayout parent = getContentLayout();
        if (parent != null) {
            parent.removeViewInLayout(view);
        }
    }

    /**
     * 停止动画显示相关的调整
     */
    public void stopAnimation() {
        handler.removeCallbacks(dismissRunnable);
        // super.cancel stops the animator itself; the overridden cancel below goes to
        // TipToastManager instead.
        super.cancel();
    }

    @Override
    public final void cancel() {
        // Calling cancel here does not stop the animation directly; the manager takes the toast
        // out.
        TipToastManager.getInstance().cancelToast(this);
    }

    /**
     * 用于显示该Toast
     */
    public void scheduleRun() {
        if (view != null) {
            // Removing first keeps at most one pending run on the view's queue.
            view.removeCallbacks(this);
            view.post(this);
        }
    }

    /**
     * 取消显示该Toast
     */
    public void cancelRun() {
        if (view != null) {
            view.removeCallbacks(this);
        }
    }

    /**
     * 记录当前resume的Activity，Activity销毁时清除toast
     */
    private static class ActivityTracker extends ActivityLifecycleAdapter {
        /**
         * Weak so the tracker does not keep a finished Activity alive.
         */
        private WeakReference<Activity> activity;

        @Override
        public void onActivityResumed(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed Activity clears the current toast and every queued one, not only the
            // tracked Activity.
            ToastTipsNew.getInstance().cancelCurrent();
            TipToastManager.getInstance().clearAll();
        }
    }
}
