package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

/**
 * Stand-in for the server time check of the player SDK's download proxy (Tencent video kit): the
 * server time and random key that video info answers carry, and when they were taken. The time
 * check request itself goes to the SDK's server, which can't be reached here, so it never
 * succeeds.
 */
public class TVKCGICheckTime {
    /** Server time (s) of the last answer. */
    public static long mServerTime;
    /** Random key the server handed out with it. */
    public static String mRandKey = "";
    /** SystemClock.elapsedRealtime() when the two were taken. */
    public static long mElapsedRealTime;

    private static final TVKCGICheckTime INSTANCE = new TVKCGICheckTime();

    private volatile boolean success;

    public static TVKCGICheckTime getInstance() {
        return INSTANCE;
    }

    public boolean getIsSuccess() {
        return success;
    }

    /** Asks the server for its time; the server can't be reached, so the check stays failed. */
    public void executeRequest() {
        success = false;
    }
}
