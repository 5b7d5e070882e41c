package com.lanvenex.msg.lib.item;

import android.content.Context;

/**
 * The messages that need not be shown at once (push flag rt 0): they wait until the launcher is
 * in front, or at most the configured delay.
 */
public class NotRTMsgQueue extends MsgQueue {
    private static NotRTMsgQueue instance;

    public static synchronized NotRTMsgQueue getInstance(Context context) {
        if (instance == null) {
            instance = new NotRTMsgQueue();
        }
        return instance;
    }
}
