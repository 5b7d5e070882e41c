package com.tencent.qqlivetv.monitor;

/**
 * Kinds of frame-rate windows: while a page is browsed, and while a page is landing (opening).
 */
public class MonitorConst {
    public enum Type {
        BROWSE,
        LANDING
    }
}
