package com.tencent.httpdns.model;

/**
 * How often connections to one address failed, and when last.
 */
public class IpFailRecord {
    public String ip = "";
    public long failCount;
    /** SystemClock.elapsedRealtime of the last failure. */
    public long lastFailTime;

    public void reset() {
        failCount = 0;
        lastFailTime = 0;
    }
}
