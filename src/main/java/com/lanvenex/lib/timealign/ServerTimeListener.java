package com.lanvenex.lib.timealign;

/**
 * Told the server's time (ms) after each successful sync.
 */
public interface ServerTimeListener {
    void onServerTime(long serverTime);
}
