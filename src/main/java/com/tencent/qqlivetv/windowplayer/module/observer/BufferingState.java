package com.tencent.qqlivetv.windowplayer.module.observer;

import android.database.Observable;

import com.lanvenex.utils.log.TvLog2;

public class BufferingState extends Observable<BufferingState.BufferingListener> {
    private boolean buffering = false;

    public synchronized boolean isBuffering() {
        return buffering;
    }

    /**
     * Notifies even when the value is unchanged. Listeners run while this object's lock is held.
     */
    public synchronized void setBuffering(boolean val) {
        TvLog2.debug("BufferState", "felixtest setBuffering=" + (val ? "true" : "false"));
        this.buffering = val;
        notifyBuffering(this.buffering);
    }

    public void notifyBuffering(boolean buffering) {
        // Iterating from the end lets a listener unregister itself during the callback without
        // skipping the others.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onBufferingChanged(buffering);
        }
    }

    public interface BufferingListener {
        void onBufferingChanged(boolean buffering);
    }

    public boolean getValue() {
        return isBuffering();
    }
}
