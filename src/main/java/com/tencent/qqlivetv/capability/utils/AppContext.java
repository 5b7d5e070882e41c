package com.tencent.qqlivetv.capability.utils;

import android.content.Context;

/**
 * Holder of application context for easy usage
 *
 */

public class AppContext {
    private static Context appContext;

    /**
     * Never returns null; it throws until appContext has been assigned.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }

        throw new IllegalStateException("Must hold application context before calling get()");
    }

}
