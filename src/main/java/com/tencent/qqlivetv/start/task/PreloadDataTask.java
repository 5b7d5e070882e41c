/*
 * Startup task that asks the AppInitHelper singleton to preload data; its log tag is TaskHatcher.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.tencent.qqlivetv.start.AppInitHelper;

public class PreloadDataTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskHatcher", "run");
        AppInitHelper.getInstance().preLoadData();
    }
}
