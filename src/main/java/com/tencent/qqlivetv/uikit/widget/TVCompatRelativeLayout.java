/*
 * Extends RelativeLayout so that on devices below API 24, work posted before the view has a window
 * goes into a RunQueue that this view creates on demand. Once the view is attached,
 * onAttachedToWindow forwards every held action to its Handler and releases the queue. Cancelling
 * through removeCallbacks or unscheduleDrawable reaches both the framework queue and the local
 * one. On newer releases each method behaves exactly like the RelativeLayout original.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVCompatRelativeLayout extends RelativeLayout {
    /**
     * Read once from the running SDK version; gates every use of the local queue.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * Created by getRunQueue on the first detached post and cleared after attach.
     */
    private RunQueue runQueue = null;

    public TVCompatRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    @Override
    public boolean post(Runnable action) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // Parked locally while detached; true is returned because the action is not lost.
            getRunQueue().post(action);
            return true;
        }
        return super.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
            return true;
        }
        return super.postDelayed(action, delayMillis);
    }

    @Override
    public void postOnAnimation(Runnable action) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // Before attachment, animation posts use the ordinary post path of the queue.
            getRunQueue().post(action);
            return;
        }
        super.postOnAnimation(action);
    }

    @Override
    public void postOnAnimationDelayed(Runnable action, long delayMillis) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
            return;
        }
        super.postOnAnimationDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        // Removes from both queues regardless of attachment; the return value is always true.
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable action, long when) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // For example, a target of 9100 at uptime 9000 becomes a 100 ms delay. Actions for
            // drawables not verified by this view, or null actions, are discarded.
            if (verifyDrawable(drawable) && action != null) {
                long delay = when - SystemClock.uptimeMillis();
                getRunQueue().postDelayed(action, delay);
            }
            return;
        }
        super.scheduleDrawable(drawable, action, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable what) {
        super.unscheduleDrawable(drawable, what);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(what);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // super first so getHandler is non-null; the field is reset so that a detached post after
        // detachment starts over.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
