package com.tencent.qqlivetv.windowplayer.module.observer;

import android.database.Observable;

import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;

public class EventObservable extends Observable<EventObservable.EventListener> {

    private MediaPlayerManager player;

    public EventObservable(MediaPlayerManager player) {
        this.player = player;
    }

    /**
     * A null player from the constructor means dispatch never notifies. Reverse iteration lets
     * listeners unregister themselves mid-dispatch.
     */
    public void dispatch() {
        if (player == null) {
            return;
        }

        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onEvent();
        }
    }

    public interface EventListener {
        void onEvent();
    }
}
