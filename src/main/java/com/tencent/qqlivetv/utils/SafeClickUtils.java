/*
 * Debounces clicks with a single process-wide timestamp shared by every caller.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TvLog2;

public final class SafeClickUtils {
    private static long lastClickTime = 0;
    private static boolean debug = false;

    /**
     * 检测户是不是快速连续点击
     *
     * @param itervalMs 两次点击的时间间隔
     * @return true：安全， false：过快的连续点击
     */
    public static boolean isSafeClick(long itervalMs) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // The first call is always safe because lastClickTime starts at 0; abs() makes a clock
        // moved backwards count by its size.
        if (Math.abs(currentClickTime - lastClickTime) < itervalMs) {
            flag = false;
        }
        if (debug) {
            TvLog2.debug("SafeClickUtils", "pass time: "
                    + Math.abs(currentClickTime - lastClickTime) + "; isSafe: " + flag);
        }
        // Updated even for rejected clicks. With 800 ms, clicks at 1000, 1500 and 2200 ms give
        // safe, unsafe and unsafe, because each gap (500, 700) is measured from the previous
        // click.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 检测户是不是快速连续点击
     *
     * @return true：安全， false：过快的连续点击
     */
    public static boolean isSafeClick() {
        return isSafeClick(800L);
    }
}
