/*
 * Stand-in for the push SDK's command channel (com.tencent.oma.push.command.CommandManager; the push
 * client is not served by any registry).
 */
package com.tencent.oma.push.command;

import android.content.Context;

public interface CommandManager {

    void init(Context context, CommandMessageCallback callback);

    void start();

    void stop();

    boolean connected();

    interface CommandMessageCallback {
        void onMessage(byte[] message);
    }
}
