package com.tencent.qqlivetv.windowplayer.core;

/**
 * Constants shared by the window player's layers, presenters and modules.
 */
public class WindowPlayerConstants {

    /**
     * How the player window is shown: inside a page, full screen, or floating over a page.
     */
    public enum WindowType {
        SMALL,
        FULL,
        FLOAT
    }
}
