/*
 * Routes a button's post, postDelayed, animation posts and drawable scheduling either to the
 * normal View methods or to a private RunQueue. The View path is taken on API 24 and above, or
 * whenever the view is attached. Otherwise actions are stored in a queue created on first use.
 * Removal calls clear both places, and attaching hands the queue the view's Handler and then
 * discards it.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;

/**
 * TVCompatButton implements workarounds for <code>View.post</code> and related methods
 * for API levels below 24.
 *
 * The fix relies on a simple run queue that is executed in <code>onAttachedToWindow</code>.
 */
public class TVCompatButton extends AppCompatButton {
    /**
     * Evaluated once at class load; on API 24 and above every call goes straight to View.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    private RunQueue runQueue = null;

    /**
     * Created on first use, and again after onAttachedToWindow sets the field to null.
     */
    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    public TVCompatButton(Context context) {
        this(context, null);
    }

    /**
     * Passes the theme's buttonStyle attribute so the button is styled like a regular AppCompat
     * button.
     */
    public TVCompatButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public TVCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean post(Runnable action) {
        // When detached on an older API, the action is stored and true is returned without any
        // Handler being involved.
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
        // While detached, animation posts are queued exactly like plain posts.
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
     * Always returns true, whatever super reports. Because getRunQueue creates a queue when none
     * exists, a removal on an older API can leave an empty queue for the next attach.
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
            // Converts the absolute uptime deadline into a relative delay: a deadline 16 ms ahead
            // gives 16, and a deadline already passed gives a negative delay. Drawables failing
            // verifyDrawable are not scheduled.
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
        // super runs first so getHandler returns the attached window's Handler. Clearing the field
        // afterwards sends later posts straight to View.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
    }
}
