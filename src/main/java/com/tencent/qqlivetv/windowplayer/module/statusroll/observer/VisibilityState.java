package com.tencent.qqlivetv.windowplayer.module.statusroll.observer;

/**
 * Whether the player is full screen; its listeners hear "visible" when it is.
 */
public class VisibilityState extends VisibilityObservable {
    private boolean fullScreen = false;

    public synchronized boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Notifies even when the value is unchanged.
     */
    public synchronized void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        notifyVisibility(fullScreen);
    }

    public boolean getValue() {
        return isFullScreen();
    }
}
