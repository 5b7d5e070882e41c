/*
 * Startup task that configures ad loading through AdLoadManager, passing the application context
 * and true.
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.start.AdLoadManager;

public class ConfigAdTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskConfigAd", "run");
        AdLoadManager.configAd(QQLiveApplication.getAppContext(), true);
    }
}
