package com.tencent.autosize.log;

import com.lanvenex.utils.log.TvLog2;

/**
 * <pre>
 *     desc   : 集中处理Log.e等各种日志输出
 * </pre>
 *
 */
public class AutoSizeLogger {

    /**
     * Logging stays off until setEnabled(true) is called, so by default both log methods drop
     * their messages.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        AutoSizeLogger.enabled = enabled;
    }

    public static void logInfo(String m) {
        if (enabled)
            TvLog2.debug("AndroidAutoSize", m);
    }

    public static void logError(String e) {
        if (enabled)
            TvLog2.warn("AndroidAutoSize", e);
    }

}
