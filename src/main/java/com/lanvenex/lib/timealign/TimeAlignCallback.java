/*
 * Receives the server time info from each sync attempt, with a success flag.
 */
package com.lanvenex.lib.timealign;

public interface TimeAlignCallback {
    void onTimeAligned(ServerTimeInfo serverTimeInfo, @Deprecated boolean isSuccess);
}
