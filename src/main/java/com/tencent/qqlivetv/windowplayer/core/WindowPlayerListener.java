package com.tencent.qqlivetv.windowplayer.core;

/**
 * Told by {@link WindowPlayerManager} when a page's window player enters or exits and when it
 * switches between small and full window.
 */
public interface WindowPlayerListener {

    void onSwitchPlayerWindow(WindowPlayerConstants.WindowType windowType);

    void onWindowPlayerEnter();

    void onWindowPlayerExit();
}
