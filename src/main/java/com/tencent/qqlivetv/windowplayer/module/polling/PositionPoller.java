package com.tencent.qqlivetv.windowplayer.module.polling;

import android.os.Handler;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;

import java.lang.ref.WeakReference;

/**
 * Copies the player's position and duration into its video info on the worker thread, then posts
 * the task to the handler. Repeats every reprintTime while running.
 */
public class PositionPoller implements Runnable {
    //默认刷新间隔(毫秒)
    private static final int MIN_TIME = 900;
    private final WeakReference<MediaPlayerManager> playerRef;
    private final CallbackTask task;
    private final Handler handler;
    private long reprintTime = MIN_TIME;
    private boolean running = true;

    public PositionPoller(MediaPlayerManager player, CallbackTask task, Handler handler) {
        this.playerRef = new WeakReference<>(player);
        this.task = task;
        this.handler = handler;
    }

    /**
     * The interval scales inversely with playback speed: 900 / 2.0 = 450 ms and 900 / 0.5 = 1800
     * ms. A speed of 0 keeps the default interval of MIN_TIME.
     */
    public void setSpeed(float speed) {
        this.reprintTime = speed > 0 ? (long) (MIN_TIME / speed) : MIN_TIME;
    }

    @Override
    public void run() {
        MediaPlayerManager player = playerRef.get();
        if (player != null) {
            long duration = player.getDuration();
            long current = player.getPosition();
            if (player.getVideoInfo() != null) {
                player.getVideoInfo().setPosition(current);
                // A non-positive duration keeps the previously stored one. Position is always
                // written.
                if (duration > 0) {
                    player.getVideoInfo().setDuration(duration);
                }
                // Posted only when the player has video info.
                handler.post(task);
            }
        }

        if (running) {
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(this, reprintTime);
        } else {
            TvLog2.info("SRL-PositionRunnable", "stop");
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Removing pending passes first keeps one polling chain. interval delays only the first pass;
     * 0 posts it at once.
     */
    public void start(long interval) {
        PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(this);
        setRunning(true);
        if (0 == interval) {
            PlayerThreads.getInstance().getWorkerHandler().post(this);
        } else {
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(this, interval);
        }
    }

    /**
     * Only the worker chain is cancelled. A task already posted to the handler still runs.
     */
    public void stop() {
        setRunning(false);
        PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(this);
    }
}
