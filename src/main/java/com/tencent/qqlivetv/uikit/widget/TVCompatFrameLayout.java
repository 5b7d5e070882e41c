/*
 * Frame layout that decides per call, on APIs below 24, whether a post, postOnAnimation or
 * drawable schedule goes to View or into a locally held RunQueue; being attached always selects
 * View. Delayed variants keep their delay in the queue. Drawable schedules are turned from
 * deadlines into delays. Cancellations reach both View and the queue. onAttachedToWindow passes
 * the queue the Handler and forgets it.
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
import android.widget.FrameLayout;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;

/**
 * TVCompatFrameLayout implements workarounds for <code>View.post</code> and related methods
 * for API levels below 24.
 *
 * The fix relies on a simple run queue that is executed in <code>onAttachedToWindow</code>.
 */
public class TVCompatFrameLayout extends FrameLayout {
    /**
     * True only below API 24; fixed for the life of the process.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    private RunQueue runQueue = null;

    /**
     * Lazily allocated so views that never post while detached carry no queue.
     */
    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    public TVCompatFrameLayout(Context context) {
        this(context, null);
    }

    public TVCompatFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * May only be called on API 21 or higher, where the four-argument FrameLayout constructor
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TVCompatFrameLayout(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean post(Runnable action) {
        // Attached views and newer APIs use View's own scheduling, and its return value is passed
        // through.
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
        // The delay is stored with the action, so it is kept for the queue rather than computed
        // against the clock.
        getRunQueue().postDelayed(action,delayMillis);
        return true;
    }

    @Override
    public void postOnAnimation(Runnable action) {
        if (!needsRunQueue || ViewCompat.isAttachedToWindow(this)) {
            super.postOnAnimation(action);
            return;
        }
        // The animation-frame distinction is not kept for detached views; the action is queued as
        // an ordinary post.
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

    @Override
    public boolean removeCallbacks(Runnable action) {
        // super is called first, and the queue is also searched on older APIs, so an action is
        // cancelled wherever it was stored. The result is always true.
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
        // Example: a deadline 50 ms past the current uptime becomes a 50 ms delay. Drawables this
        // view does not verify are dropped.
        if (verifyDrawable(who) && what != null) {
            final long delay = when - SystemClock.uptimeMillis();
            getRunQueue().postDelayed(what, delay);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        // Unscheduling mirrors removeCallbacks, covering both View and the queue.
        super.unscheduleDrawable(who, what);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(what);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // After super attaches the view, the stored actions get its Handler. The field is cleared
        // so new posts skip the queue until the next detach.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
