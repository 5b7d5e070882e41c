/*
 * Subclasses the ConstraintLayout Placeholder so that on API levels below 24, posts, animation
 * posts and drawable schedules made before the view is attached are kept in a lazily created
 * RunQueue. onAttachedToWindow passes those actions to the view's Handler and discards the queue.
 * removeCallbacks and unscheduleDrawable clear both the platform queue and the local one. From API
 * 24 onward all of these calls go directly to Placeholder.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.constraint.Placeholder;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVCompatPlaceholder extends Placeholder {
    /**
     * Fixed per process at class load; when false, the local queue is never used.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * Holds only actions posted while detached; null whenever nothing is pending.
     */
    private RunQueue runQueue = null;

    public TVCompatPlaceholder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatPlaceholder(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // No window means no attached Handler, so the action is parked here and reported as
            // accepted.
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
            // Before attachment the frame-timed variant falls back to a plain queued post.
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
        // Cancels from both queues because the action may have taken either path; always returns
        // true.
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable action, long when) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // The absolute uptime is turned into a relative delay: when = 2000 and now = 1200
            // gives 800 ms. Unverified drawables and null actions are ignored.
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
        // Calling super first makes getHandler valid; nulling the field afterwards lets a later
        // detached post build a new queue.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
