package com.tencent.qqlivetv.start;

import android.content.Context;
import android.os.SystemClock;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.utils.TVUtils;

public class AdLoadManager {

    private static volatile boolean sAdConfigured = false;

    private static final Object CONFIG_LOCK = new Object();

    /**
     * Configures ads under the lock, then marks completion and wakes any waiters.
     */
    public static void configAd(Context context, boolean isGlobalInit) {
        TvLog2.info("AdLoadManager", "configAd");
        long start = SystemClock.elapsedRealtime();
        synchronized (CONFIG_LOCK) {
            TVUtils.configAd(context);
            sAdConfigured = true;
            CONFIG_LOCK.notifyAll();
        }
    }

    /**
     * This waits only for a configAd already running, which holds the lock. If completion is not
     * yet marked, it configures ads itself on the calling thread while holding the lock.
     */
    public static void waitConfigAdFinished() {
        TvLog2.info("AdLoadManager", "waitConfigAdFinished");
        long start = SystemClock.elapsedRealtime();
        synchronized (CONFIG_LOCK) {
            if (!sAdConfigured) {
                TVUtils.configAd(QQLiveApplication.getAppContext());
                sAdConfigured = true;
                CONFIG_LOCK.notifyAll();
            }
        }
        TvLog2.info("AdLoadManager", "waitConfigAdFinished end");
    }

}
