/*
 * Lets a plain view accept posted runnables and drawable schedules while it is detached from a
 * window, on platforms below Android N. In that case post, postDelayed, both postOnAnimation
 * variants and scheduleDrawable put the work into a RunQueue created on first use, instead of the
 * framework queue. Removal calls clear both queues. When the view attaches, the queue is handed
 * the window's handler through executeActions and then dropped. Attached views, and every view on
 * N and later, go straight to the View methods.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVView extends View {
    /**
     * Fixed per process: true only below API 24, so on newer platforms no RunQueue is ever
     * created.
     */
    private static final boolean useRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    private RunQueue runQueue = null;

    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    @Override
    public boolean post(Runnable action) {
        // The queued path reports true because the action is held locally until the view attaches.
        if (useRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().post(action);
            return true;
        } else {
            return super.post(action);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (useRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
            return true;
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }


    @Override
    public void postOnAnimation(Runnable action) {
        if (useRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().post(action);
        } else {
            super.postOnAnimation(action);
        }
    }

    @Override
    public void postOnAnimationDelayed(Runnable action, long delayMillis) {
        if (useRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
        } else {
            super.postOnAnimationDelayed(action, delayMillis);
        }
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        // Removes from the framework first, then below N also from the local queue, which creates
        // an empty queue if none existed; returns true in every case.
        super.removeCallbacks(action);
        if (useRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        if (useRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            if (verifyDrawable(who) && what != null) {
                // Converts the absolute uptime into a relative delay, e.g. when 1500 with uptime
                // 1000 gives 500 ms; drawables this view does not verify, or a null runnable, are
                // dropped.
                long delay = when - SystemClock.uptimeMillis();
                getRunQueue().postDelayed(what, delay);
            }
        } else {
            super.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        super.unscheduleDrawable(who, what);
        if (useRunQueue) {
            getRunQueue().removeCallbacks(what);
        }
    }

    public TVView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVView(Context context, AttributeSet attrs,
                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // getHandler() is the attached window's handler here; clearing the field afterwards means
        // a later attach starts with no queue.
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
