/*
 * Repeats a playback update task every two seconds. Each run posts the task to the given handler
 * and, while the running flag is set, reschedules itself on the shared worker handler. start
 * re-arms the loop; stop clears the flag and removes both pending callbacks.
 */
package com.tencent.qqlivetv.tvplayer.playback;

import android.os.Handler;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;

/**
 * Use for UpdateRunnable to execute periodically.
 */
public class PeriodicTaskRunner implements Runnable {
    private final PlaybackUpdateRunnable task;
    private final Handler handler;
    private boolean running = true;

    public PeriodicTaskRunner(PlaybackUpdateRunnable task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (running) {
            handler.post(task);
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(this, 2000L);
        } else {
            TvLog2.info("WrapRunnable", "stop");
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void start(long delay) {
        setRunning(true);
        // Removing any pending run first keeps repeated start calls from creating parallel loops.
        // A delay of 0 runs the loop at once.
        PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(this);
        if (0 == delay) {
            PlayerThreads.getInstance().getWorkerHandler().post(this);
        } else {
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(this, delay);
        }
    }

    public void stop() {
        setRunning(false);
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(this);
    }
}
