/*
 * Posts a repeating tick onto a given looper, aligned to multiples of the interval on the clock
 * the subclass supplies through now; start and stop hop onto that looper's thread when called from
 * elsewhere.
 */
package com.tencent.qqlivetv.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.utils.log.TvLog2;

import java.util.concurrent.TimeUnit;

public abstract class TickClock {
    private static final long SLACK_MILLIS = TimeUnit.MILLISECONDS.toMillis(1);
    private final Handler handler;
    private final long intervalMillis;

    protected TickClock(Looper looper, TimeUnit interval) {
        this.handler = new Handler(looper);
        // interval names a unit and one of it is the period, e.g. TimeUnit.SECONDS gives 1000 ms.
        this.intervalMillis = interval.toMillis(1);
    }

    private final Runnable tickTask = new Runnable() {
        @Override public void run() {
            TvLog2.debug("Clock", "mInnerRunnable.run() called");
            long delay = computeDelay();
            TvLog2.debug("Clock", "mInnerRunnable.run: delay = [" + delay + "]");
            handler.removeCallbacks(tickTask);
            // The next tick is queued before onTick runs, after any duplicate is removed.
            handler.postDelayed(tickTask, delay);
            onTick();
        }
    };

    private long computeDelay() {
        final long current = now();
        TvLog2.debug("Clock", "getDelay: current = [" + current + "]");
        final long delay = intervalMillis - current % intervalMillis + SLACK_MILLIS;
        // With a 1000 ms interval, now 12345 gives 1000 - 345 + 1 = 656 ms; now 12999 gives 2 ms,
        // raised to the 500 ms floor so ticks are never closer than half an interval.
        return delay < intervalMillis / 2 ? intervalMillis / 2 : delay;
    }

    public void start() {
        if (Looper.myLooper() == handler.getLooper()) {
            handler.removeCallbacks(tickTask);
            handler.post(tickTask);
        } else {
            handler.post(new Runnable() {
                @Override public void run() {
                    start();
                }
            });
        }
    }

    public void stop() {
        if (Looper.myLooper() == handler.getLooper()) {
            handler.removeCallbacks(tickTask);
        } else {
            handler.post(new Runnable() {
                @Override public void run() {
                    stop();
                }
            });
        }
    }

    public abstract void onTick();

    protected abstract long now();
}
