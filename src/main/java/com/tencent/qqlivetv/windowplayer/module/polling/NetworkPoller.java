package com.tencent.qqlivetv.windowplayer.module.polling;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;

import java.lang.ref.WeakReference;

/**
 * Polls the player's status text on the shared worker thread and hands non-empty text to listeners
 * through the given handler. Repeats every 1000 ms while running.
 */
public class NetworkPoller implements Runnable {

    /**
     * Held weakly so the poller does not keep the player alive. Once the player is collected, each
     * pass does nothing but reschedule.
     */
    private final WeakReference<MediaPlayerManager> playerRef;
    private final CallbackTask task;
    private final Handler handler;
    private boolean running = true;

    public NetworkPoller(MediaPlayerManager player, CallbackTask task, Handler handler) {
        this.playerRef = new WeakReference<>(player);
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        MediaPlayerManager player = playerRef.get();
        if (player != null) {
            String text = player.getStatusText();
            int code = player.getStatusCode();
            //获取网速字符串,通过handler通知监听者
            if (!TextUtils.isEmpty(text)) {
                // The same task instance is reused, so a delivery still queued on the handler
                // reports the newest text and code.
                task.set(text, code);
                if (handler != null) {
                    handler.post(task);
                }
            }
        }

        // Checked after the work, so a pass that sees running false ends the chain instead of
        // posting again.
        if (running) {
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(this, 1000);
        } else {
            TvLog2.info("SRL-NetWorkRunnable", "stop");
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Removing pending passes first keeps a single polling chain when start is called repeatedly.
     * interval delays only the first pass; 0 runs it as soon as the worker is free.
     */
    public void start(long interval) {
        setRunning(true);
        PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(this);
        if (0 == interval) {
            PlayerThreads.getInstance().getWorkerHandler().post(this);
        } else {
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(this, interval);
        }
    }

    /**
     * running is cleared before callbacks are removed, so a pass already executing does not post
     * itself again. Queued task deliveries are dropped too.
     */
    public void stop() {
        setRunning(false);
        PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(this);
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }
}
