/*
 * Static wrappers that pass a tag and message straight to one TvLog2 level each, with no filtering
 * or formatting.
 */
package com.lanvenex.msg.lib;

import com.lanvenex.utils.log.TvLog2;

public class PushLog {

    public static void logDebug(String tag, String msg) {
        TvLog2.info(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        TvLog2.error(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        TvLog2.debug(tag, msg);
    }
}
