/*
 * Extends View so that on Android releases before API 24, runnables and drawable schedules posted
 * while the view is detached are held in a RunQueue owned by the view. The queue is created by the
 * first such post. onAttachedToWindow moves everything queued to the view's Handler and then
 * releases the queue. Cancel methods clear both the framework queue and the local one. On API 24
 * and later all of these methods just call through to View.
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
import android.view.View;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVCompatView extends View {
    /**
     * Computed a single time from the SDK level; false turns every override into a direct
     * superclass call.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * Exists only between a detached post and the next attach.
     */
    private RunQueue runQueue = null;

    public TVCompatView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TVCompatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TVCompatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Also reached from the cancel methods, which can leave an empty queue behind.
     */
    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    @Override
    public boolean post(Runnable action) {
        // Held here while detached, since no attached Handler exists yet; reported as successful.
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
        // The animation-timed variant is queued as an ordinary post before attachment.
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
        // Both queues are cleared, as the action may be in either; the result is always true.
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable action, long when) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // For example, when = 700 with uptime 600 gives a 100 ms delay. Rejected drawables and
            // null actions are ignored.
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
        // super first so getHandler returns the attached handler; the field is cleared so later
        // detached posts start a new queue.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
