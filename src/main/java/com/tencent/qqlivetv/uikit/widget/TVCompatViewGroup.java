/*
 * Abstract ViewGroup base that, below API 24, collects posts, animation posts and drawable
 * schedules made while detached into a RunQueue it creates on demand. On attach,
 * onAttachedToWindow forwards those actions to the Handler and drops the queue. Cancel calls clear
 * both the framework queue and the local one. Subclasses still supply layout, and on API 24 or
 * later every override defers to ViewGroup.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public abstract class TVCompatViewGroup extends ViewGroup {
    /**
     * Decided once at class load from the device SDK level.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * Pending detached actions only; null when none are waiting.
     */
    private RunQueue runQueue = null;

    public TVCompatViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // No attached Handler exists yet, so the action waits here and true is returned.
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
            // Detached animation posts are queued like ordinary posts.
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
        // Clears both queues whether attached or not, since either may hold the action; always
        // returns true.
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable action, long when) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // An absolute time of 3300 at uptime 3000 becomes a 300 ms delay. Unverified drawables
            // and null actions are skipped.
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
        // The Handler only exists after super runs; the field is reset so a later detached post
        // starts fresh.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
