/*
 * Holds a static reference to the frame-rate monitor; FpsReporter sets it when it first builds
 * one.
 */
package com.tencent.qqlivetv.monitor;

/**
 * fps监视器的持有类。
 */
public class FpsMonitorHolder {
    private static RuntimeFpsMonitor fpsMonitor;

    static void setFpsMonitor(RuntimeFpsMonitor monitor) {
        fpsMonitor = monitor;
    }
}
