/*
 * Wraps one shared NetworkSniffer behind a lazily created singleton: the setters forward a
 * listener, step listener and logger to it, and start and stop drive it directly.
 * startDetectInBackground instead builds a fresh sniffer for each call. It runs only when the
 * shared sniffer is idle and at least an hour has passed since the last start of either kind. Both
 * start paths record that moment in lastRunTime.
 */
package com.tencent.qqlive.networksniff;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.callback.DiagnosisStepListener;

/**
 * 网络探测控制类，后台探测一小时内只启动一次
 */
public class BackgroundDetector {
    private NetworkSniffer detector = null;
    /**
     * Milliseconds from SystemClock.elapsedRealtime(), which keeps counting through deep sleep and
     * ignores wall-clock changes; stays 0 until the first start.
     */
    private long lastRunTime = 0;

    private BackgroundDetector() {
        detector = new NetworkSniffer();
    }

    public static BackgroundDetector getInstance() {
        return SingletonHolder.instance;
    }

    public void setDetectorCallback(NetworkSniffer.SniffListener listener) {
        detector.setListener(listener);
    }

    public void setStepListener(DiagnosisStepListener listener) {
        // The step listener is handed to the sniffer through its setTargets method.
        detector.setTargets(listener);
    }

    public void setLogger(DiagnosisLogger logger) {
        detector.setCustomLogger(logger);
    }

    /**
     * 启动网络监测
     *
     * @param context 上下文
     */
    public void start(Context context) {
        detector.start(context);
        lastRunTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        detector.stop();
    }

    /**
     * Background启动监测
     *
     * @param context  上下文
     * @param logger   日志回调，可为null
     * @param callback 探测过程回调
     * @param listener 探测结束回调
     */
    public void startDetectInBackground(Context context,
                                        DiagnosisLogger logger,
                                        DiagnosisStepListener callback,
                                        NetworkSniffer.SniffListener listener) {
        if (detector != null && detector.isRunning()) {
            return;
        }
        // 3600000 ms is one hour, so a start at 10000000 ms blocks background runs until 13600000
        // ms; while lastRunTime is still 0 the check is against time since boot.
        if (SystemClock.elapsedRealtime() - lastRunTime < 3600000) {
            return;
        }
        if (logger != null) {
            logger.info("startDetectBackground");
        }
        // A new local sniffer is configured and started here; the shared field keeps its own
        // listeners, and this class does not keep a reference to the new instance.
        NetworkSniffer detector = new NetworkSniffer();
        detector.setCustomLogger(logger);
        detector.setTargets(callback);
        detector.setListener(listener);
        detector.start(context);
        lastRunTime = SystemClock.elapsedRealtime();
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance() call, once and
     * thread-safely, without explicit locking.
     */
    private static class SingletonHolder {
        private static BackgroundDetector instance = new BackgroundDetector();
    }
}
