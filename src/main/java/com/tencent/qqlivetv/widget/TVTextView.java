/*
 * Text view that, on API levels below N, holds posted actions and scheduled drawable callbacks in
 * a lazily created RunQueue while it is not attached, instead of handing them to the framework.
 * onAttachedToWindow passes whatever was queued to the view's handler and then drops the queue. On
 * N and later, or while attached, every call goes straight to the parent. Removal calls clear the
 * framework's queue and, below N, the RunQueue too.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVTextView extends AppCompatTextView {

    /**
     * Fixed once, when the class loads.
     */
    private static final boolean RUN_QUEUE = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    public TVTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TVTextView(Context context) {
        this(context, null);
    }

    public TVTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private RunQueue mRunQueue = null;

    private RunQueue getRunQueue() {
        if (mRunQueue == null) {
            mRunQueue = new RunQueue();
        }
        return mRunQueue;
    }

    @Override
    public boolean post(Runnable action) {
        // Queued actions always report success, because the queue cannot refuse them.
        if (RUN_QUEUE && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().post(action);
            return true;
        } else {
            return super.post(action);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (RUN_QUEUE && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
            return true;
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }

    @Override
    public void postOnAnimation(Runnable action) {
        if (RUN_QUEUE && !ViewCompat.isAttachedToWindow(this)) {
            // Animation posts use the same queue as plain posts, so they wait for attachment
            // rather than the next frame.
            getRunQueue().post(action);
        } else {
            super.postOnAnimation(action);
        }
    }

    @Override
    public void postOnAnimationDelayed(Runnable action, long delayMillis) {
        if (RUN_QUEUE && !ViewCompat.isAttachedToWindow(this)) {
            getRunQueue().postDelayed(action, delayMillis);
        } else {
            super.postOnAnimationDelayed(action, delayMillis);
        }
    }

    // also drop actions still waiting in the pending queue
    @Override
    public boolean removeCallbacks(Runnable what) {
        super.removeCallbacks(what);
        // Below N this creates an empty queue when none exists, which the next attach simply
        // flushes.
        if (RUN_QUEUE) {
            getRunQueue().removeCallbacks(what);
        }
        // Returns true whether or not anything was removed.
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        if (RUN_QUEUE && !ViewCompat.isAttachedToWindow(this)) {
            if (verifyDrawable(who) && what != null) {
                // The absolute uptime is turned into a delay from now: when = uptime + 16 gives
                // 16.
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
        if (RUN_QUEUE) {
            getRunQueue().removeCallbacks(what);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunQueue != null) {
            // The queue is dropped after its actions are handed over, so posts after a later
            // detach start a fresh queue.
            mRunQueue.executeActions(getHandler());
            mRunQueue = null;
        }
    }
}
