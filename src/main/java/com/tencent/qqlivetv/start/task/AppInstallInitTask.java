/*
 * Startup task that logs and stamps the app start instant through the shared AppInitHelper's
 * appStart.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.tencent.qqlivetv.start.AppInitHelper;

/**
 * 记录应用启动时间
 */
public class AppInstallInitTask implements Runnable {

    @Override
    public void run() {
        Log.e("TaskAppInitInstall", "run");
        AppInitHelper.getInstance().appStart();
    }
}
