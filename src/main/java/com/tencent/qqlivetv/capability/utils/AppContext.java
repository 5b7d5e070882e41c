package com.tencent.qqlivetv.capability.utils;

import android.content.Context;

import com.lanvenex.video.logic.AppContextHolder;

/**
 * Holder of application context for easy usage
 *
 */

public class AppContext {
    private static Context appContext;

    /**
     * The app's context (AppContextHolder), taken on first use. Never returns null; it throws
     * while the app has none.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            appContext = AppContextHolder.getContext();
        }
        if (appContext != null) {
            return appContext;
        }

        throw new IllegalStateException("Must hold application context before calling get()");
    }

}
