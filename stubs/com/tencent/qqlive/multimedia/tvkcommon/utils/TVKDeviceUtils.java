package com.tencent.qqlive.multimedia.tvkcommon.utils;

/**
 * Stand-in for the player SDK's device grading (Tencent video kit): how much the device can play,
 * from 1 (low) to 3 (high), by its number of CPU cores.
 */
public class TVKDeviceUtils {
    public static int getDeviceLevel() {
        int cores = DeviceUtils.getCpuCount();
        if (cores <= 2) {
            return 1;
        }
        return cores <= 4 ? 2 : 3;
    }
}
