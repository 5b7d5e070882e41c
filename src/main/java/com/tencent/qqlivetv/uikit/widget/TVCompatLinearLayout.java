/*
 * Extends LinearLayout so that on Android versions before API 24, runnables and drawable callbacks
 * posted while the view has no window are held in a RunQueue owned by this view. The queue is
 * created by the first such post. onAttachedToWindow hands the queued actions to the attached
 * Handler and then drops the queue. Removal calls clear both the platform queue and this one, so
 * an action can be cancelled whichever path took it. On API 24 and later every override simply
 * defers to the superclass.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVCompatLinearLayout extends LinearLayout {
    /**
     * Computed once when the class loads; on API 24 and up it is false, which makes every override
     * a pass-through.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * Null until the first post made while detached, and set back to null once its actions are
     * handed over on attach.
     */
    private RunQueue runQueue = null;

    public TVCompatLinearLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public TVCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TVCompatLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The removal methods call this too, so cancelling can create an empty queue even when nothing
     * was ever queued.
     */
    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    @Override
    public boolean post(Runnable action) {
        // While detached, the action is kept locally and success is reported, because no attached
        // Handler exists yet to take it.
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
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
        // The animation variant is queued with a plain post, exactly like post, when posted before
        // attachment.
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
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
        // Both queues are cleared without checking attachment because the action may sit in
        // either; the result is true whether or not anything was found.
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable action, long when) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // Drawables that verifyDrawable rejects, and null actions, are dropped silently. For
            // example, when = 5300 with uptime 5000 queues the action with a 300 ms delay.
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
        // The superclass runs first so that getHandler returns the attached handler. Clearing the
        // field afterwards makes a post during a later detached period start a new queue.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
