package com.tencent.qqlivetv.h5;

/**
 * Whether a browser page is in the foreground, and how many browser pages exist in this process.
 */
public class H5StateHolder {
    private static volatile boolean browserActive = false;
    private static int browserCount = 0;

    public static void setBrowserActive(boolean active) {
        browserActive = active;
    }

    public static boolean isBrowserActive() {
        return browserActive;
    }

    public static synchronized void onBrowserCreated() {
        browserCount++;
    }

    public static synchronized void onBrowserDestroyed() {
        if (browserCount > 0) {
            browserCount--;
        }
    }

    public static synchronized int getBrowserCount() {
        return browserCount;
    }
}
