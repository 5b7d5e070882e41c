/*
 * Loads the three native libraries named below, in order; System.loadLibrary throws
 * UnsatisfiedLinkError when one cannot be found, and that stops the rest.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

public class LoadDexTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskLoadDex", "run");
        System.loadLibrary("gif");
        System.loadLibrary("MtaNativeCrash");
        System.loadLibrary("Bugly-rqd");
    }
}
