package com.tencent.qqlivetv.windowplayer.module.statusroll.observer;

import android.database.Observable;

/**
 * Tells its listeners when something becomes visible or hidden.
 */
public class VisibilityObservable extends Observable<VisibilityObservable.VisibilityListener> {

    /**
     * Iterates from the end so that a listener may unregister itself during the callback.
     */
    public void notifyVisibility(boolean visible) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onVisibilityChanged(visible);
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
