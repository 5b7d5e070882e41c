/*
 * Constraint layout whose post-style calls and drawable scheduling are redirected into a RunQueue
 * when it is detached on an API below 24, and passed to View otherwise. The queue is made on the
 * first redirected call. Removals go to View and, on older APIs, to the queue as well. On attach,
 * the queue receives the view's Handler and is then dropped, so calls made while attached go
 * straight to View.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;

/**
 * TVCompatConstraintLayout implements workarounds for <code>View.post</code> and related methods
 * for API levels below 24.
 *
 * The fix relies on a simple run queue that is executed in <code>onAttachedToWindow</code>.
 */
public class TVCompatConstraintLayout extends ConstraintLayout {
    /**
     * Read once per process from the running API level.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    private RunQueue runQueue = null;

    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    /**
     * No Context-only constructor exists, so this layout is always built with an AttributeSet; the
     * default style attribute is 0.
     */
    public TVCompatConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean post(Runnable action) {
        // The attached check is made on each call, so a view detached again on an older API
        // resumes queuing.
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            return super.post(action);
        }
        getRunQueue().post(action);
        return true;
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            return super.postDelayed(action, delayMillis);
        }
        getRunQueue().postDelayed(action, delayMillis);
        return true;
    }

    @Override
    public void postOnAnimation(Runnable action) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.postOnAnimation(action);
            return;
        }
        // Detached animation posts join the same queue as plain posts.
        getRunQueue().post(action);
    }

    @Override
    public void postOnAnimationDelayed(Runnable action, long delayMillis) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.postOnAnimationDelayed(action, delayMillis);
            return;
        }
        getRunQueue().postDelayed(action, delayMillis);
    }

    /**
     * Reports true regardless of what super returns. On older APIs this creates an empty queue if
     * none exists.
     */
    @Override
    public boolean removeCallbacks(Runnable action) {
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.scheduleDrawable(who, what, when);
            return;
        }
        if (verifyDrawable(who) && what != null) {
            // when is an uptime timestamp, so subtracting the current uptime gives the delay; for
            // example, now plus 100 gives 100 ms. Unverified drawables and null runnables are
            // ignored.
            final long delay = when - SystemClock.uptimeMillis();
            getRunQueue().postDelayed(what, delay);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        super.unscheduleDrawable(who, what);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(what);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The queue is handed off only after super completes attachment, and nulling it ends
        // redirection for this attachment.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
