/*
 * Runs sample() again and again on the handler from HandlerThreads.loopHandler(): start() posts
 * one Runnable after initialDelay, and that Runnable posts itself again every period until stop()
 * clears the running flag and removes the pending post.
 */
package com.lanvenex.blockcanary.c;

import com.tencent.qqlivetv.capability.threads.HandlerThreads;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 周期性任务
 */
abstract class PeriodicTask {
    // 该标志位是否正在进行
    protected AtomicBoolean running = new AtomicBoolean(false);

    // 执行间隔
    protected long period;

    // 初次执行延时
    protected long initialDelay;

    // 要执行的任务
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            sample();
            if (running.get()) {
                // The flag is read after sample() returns, so a stop() during sampling still
                // prevents the next repost.
                HandlerThreads.loopHandler().postDelayed(task, period);
            }
        }
    };

    public PeriodicTask(long period, long initialDelay) {
        // A period of 0 becomes 100, so the loop cannot repost itself with no delay.
        this.period = 0 == period ? 100 : period;
        this.initialDelay = initialDelay;
    }

    abstract void sample();

    /**
     * 开始执行
     */
    public void start() {
        if (running.get()) {
            return;
        }
        running.set(true);
        // Removing any pending post before posting keeps a single chain of the task on the
        // handler.
        HandlerThreads.loopHandler().removeCallbacks(task);
        HandlerThreads.loopHandler().postDelayed(task, initialDelay);
    }

    /**
     * 停止执行
     */
    public void stop() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        HandlerThreads.loopHandler().removeCallbacks(task);
    }
}
