/*
 * Lazily starts one HandlerThread for preload work, shared process-wide, and reports whether the
 * device allows preloading.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.os.HandlerThread;

import com.tencent.qqlivetv.utils.DeviceUtils;

public class PreloadThreads {
    /**
     * Volatile so the double-checked read sees a fully started thread; creation locks on
     * RowPreloader.class.
     */
    private static volatile HandlerThread preloadThread;

    public static HandlerThread getPreloadThread() {
        if (preloadThread == null) {
            synchronized (RowPreloader.class) {
                if (preloadThread == null) {
                    HandlerThread thread = new HandlerThread("PreloadThread");
                    thread.start();
                    preloadThread = thread;
                }
            }
        }
        return preloadThread;
    }

    public static boolean isEnabled() {
        return DeviceUtils.isPreloadSupported();
    }
}
