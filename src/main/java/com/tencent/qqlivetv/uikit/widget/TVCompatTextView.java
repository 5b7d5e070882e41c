/*
 * Extends AppCompatTextView with the same pre-API-24 handling as the other wrappers: while
 * detached, posts and drawable schedules are held in a RunQueue that is created on demand and
 * flushed to the Handler on attach. Marquee text gets extra handling. After attach, a selected
 * marquee view is deselected and reselected. isFocused and isSelected report true for a marquee
 * view only when called on the main thread, so calls from other threads see false.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;

public class TVCompatTextView extends AppCompatTextView {
    /**
     * Evaluated once at class load; when false, every override defers to the superclass.
     */
    private static final boolean needsRunQueue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * Null until a detached post needs it, and null again after attach.
     */
    private RunQueue runQueue = null;

    public TVCompatTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TVCompatTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style, so two-argument inflation keeps the usual TextView
        // styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TVCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The removal methods also call this, so a cancel can create an empty queue.
     */
    private RunQueue getRunQueue() {
        if (runQueue == null) {
            runQueue = new RunQueue();
        }
        return runQueue;
    }

    @Override
    public boolean post(Runnable action) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // With no window there is no attached Handler, so the action is held here and reported
            // as posted.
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
            // Queued as a plain post when detached, the same as post.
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
        // Clears both queues because the action could be in either; true is returned whatever was
        // removed.
        super.removeCallbacks(action);
        if (needsRunQueue) {
            getRunQueue().removeCallbacks(action);
        }
        return true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable action, long when) {
        if (needsRunQueue && !ViewCompat.isAttachedToWindow(this)) {
            // Turns the absolute time into a delay: when = 4000 and now = 3750 gives 250 ms.
            // Unverified drawables and null actions are dropped.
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
        // super first so getHandler is usable; the queue is released afterwards.
        super.onAttachedToWindow();
        if (runQueue != null) {
            runQueue.executeActions(getHandler());
            runQueue = null;
        }
        // Toggling selection off and on makes TextView apply the selected state again, which
        // starts the marquee again now that the view is attached.
        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE && isSelected()) {
            setSelected(false);
            setSelected(true);
        }
    }

    @Override
    public boolean isFocused() {
        // For marquee text, a call off the main thread returns false without asking the
        // superclass; other ellipsize modes are unaffected.
        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            return Looper.myLooper() == Looper.getMainLooper() && super.isFocused();
        }
        return super.isFocused();
    }

    @Override
    public boolean isSelected() {
        // Same main-thread rule as isFocused, applied to the selected state.
        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            return Looper.myLooper() == Looper.getMainLooper() && super.isSelected();
        }
        return super.isSelected();
    }
}
