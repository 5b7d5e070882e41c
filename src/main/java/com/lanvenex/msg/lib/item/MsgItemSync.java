package com.lanvenex.msg.lib.item;

import android.content.Context;

/**
 * The operation messages waiting to be shown as tips in the app, one after another.
 */
public class MsgItemSync extends MsgQueue {
    private static MsgItemSync instance;

    public static synchronized MsgItemSync getInstance(Context context) {
        if (instance == null) {
            instance = new MsgItemSync();
        }
        return instance;
    }
}
