/*
 * Drives a RecyclerView smooth scroll at a fixed pixel step per frame rather than by elapsed time.
 * scrollSteadilyAt builds an interpolator whose output, progress, rises by one step only after
 * onScrolled confirms the last step was applied and at least a frame interval has passed, and a
 * huge duration keeps the time input from mattering. getInterpolation attaches the scroll listener
 * on first use, and once progress reaches 1 the run method is posted to stop the settling scroll.
 * Leaving the settling state detaches the listener and drops any pending stop.
 */
package com.tencent.qqlivetv.utils;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.animation.Interpolator;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

/**
 * RecyclerView的Interpolator:
 * <p>
 * &nbsp;&nbsp;&nbsp;&nbsp;尽量让RecyclerView线性滚动
 */
@MainThread
public class SteadyLinearInterpolator extends RecyclerView.OnScrollListener implements Interpolator, Runnable {
    /**两次前进之间的最小间隔*/
    private static final long FRAME_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1) / 60;
    private static final long SETTLE_TIME_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private final String TAG = "SteadyLinearInterpolator";
    @NonNull
    private final RecyclerView recyclerView;
    private final float step;
    private boolean attached;
    private float lastInput;
    private float progress;
    private boolean canAdvance;
    private long lastAdvanceTime;
    private boolean armed;

    private SteadyLinearInterpolator(@NonNull RecyclerView recyclerView, int maxDistance, float gainPerStep) {
        this.recyclerView = recyclerView;
        // Fraction of the distance per advance: dx 900, dy 0 and a speed of 45 give 45/900 = 0.05,
        // so 20 advances finish the scroll; with dx and dy both 0 the step is infinite and one
        // advance completes it.
        this.step = gainPerStep / maxDistance;
        this.attached = false;
        this.lastInput = Float.NEGATIVE_INFINITY;
        this.progress = 0.0f;
        this.canAdvance = true;
        // Starting far in the past makes the first frame-interval check pass at once.
        this.lastAdvanceTime = Integer.MIN_VALUE;
        this.armed = false;
    }

    @Override
    public float getInterpolation(float input) {
        final float lastInput = this.lastInput;

        //检测是否是新的滚动
        this.lastInput = input;
        // A falling input means the animation restarted, so progress and pacing reset for a new
        // scroll.
        if (lastInput > input) {
            this.progress = 0.0f;
            this.canAdvance = true;
            this.lastAdvanceTime = Integer.MIN_VALUE;
        }

        //将自身监听器添加到RecyclerView中
        if (!attached) {
            this.attached = true;
            recyclerView.addOnScrollListener(this);
        }

        //根据当前情况前进
        final long now = System.currentTimeMillis();
        final long lastAdvanceTime = this.lastAdvanceTime;
        final long advanceInterval = now - lastAdvanceTime;
        final boolean isBigEnough = advanceInterval >= FRAME_INTERVAL_MILLIS;
        // armed stays false until smoothScrollBy has returned, so calls made while the scroll is
        // being started do not advance.
        if (canAdvance && isBigEnough && (progress < 1.0f) && armed && (input > 0.0f)) {
            progress += step;
            canAdvance = false;
            this.lastAdvanceTime = now;
        }

        //进度已满时安排停止滚动
        if (progress >= 1.0f) {
            final boolean shouldPause = canAdvance;
            // Uses the value from before this call's advance; it is non-negative only after some
            // advance, so a full second with no advance forces the stop even if no onScrolled
            // arrived.
            final boolean shouldStop = (lastAdvanceTime >= 0) && (advanceInterval >= SETTLE_TIME_MILLIS);
            if (shouldPause || shouldStop) {
                ThreadPoolManager.postToMainFront(this);
            }
            // Output is clamped to 1 even when an infinite or overshooting step pushed progress
            // past it.
            return 1.0f;
        }

        return progress;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            detachListener();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //到此处意味着上一步滚动已完成，可以再次前进
        super.onScrolled(recyclerView, dx, dy);
        canAdvance = true;
        if (progress >= 1.0f) ThreadPoolManager.postToMainFront(this);
    }

    @Override
    public void run() {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            recyclerView.stopScroll();
        }
    }

    private void detachListener() {
        if (attached) {
            attached = false;
            recyclerView.removeOnScrollListener(this);
            ThreadPoolManager.removeFromMain(this);
        }
    }

    private void arm() {
        armed = true;
    }

    /**
     * 使用{@link SteadyLinearInterpolator}令指定的{@link RecyclerView}平滑滚动
     *
     * @param view recyclerView
     * @param dx   x轴偏移量
     * @param dy   y轴偏移量
     */
    public static void scrollSteadily(@NonNull RecyclerView view, int dx, int dy) {
        scrollSteadilyAt(view, dx, dy, 45.0f);
    }

    /**
     * 比{@link #scrollSteadily(RecyclerView, int, int)}多了一个移动速度
     *
     * @param moveSpeed 每次前进移动的像素数量
     */
    public static void scrollSteadilyAt(@NonNull RecyclerView view, int dx, int dy, float moveSpeed) {
        final Object tag = view.getTag(R.id.tag_steady_linear_interpolator);
        if (tag instanceof SteadyLinearInterpolator) {
            //noinspection ConstantConditions
            ((SteadyLinearInterpolator) tag).detachListener();
        }

        SteadyLinearInterpolator interpolator = new SteadyLinearInterpolator(view, Math.max(Math.abs(dx), Math.abs(dy)), moveSpeed);
        view.setTag(R.id.tag_steady_linear_interpolator, interpolator);
        view.smoothScrollBy(dx, dy, Integer.MAX_VALUE, interpolator);
        interpolator.arm();
    }
}
