/*
 * Stand-in for the push SDK's command channel factory (com.tencent.oma.push.command; the push client
 * and its server are not served by any registry). Plain: the channel counts as connected between
 * start (with a device id and a host set) and stop; it opens no socket, so no command arrives.
 */
package com.tencent.oma.push.command;

import android.content.Context;
import android.text.TextUtils;

public class CommandManagerFactory {
    private static CommandManager sInstance;

    public static synchronized CommandManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlainCommandManager();
        }
        return sInstance;
    }

    private static class PlainCommandManager implements CommandManager {
        private CommandMessageCallback callback;
        private boolean connected;

        @Override
        public void init(Context context, CommandMessageCallback callback) {
            this.callback = callback;
        }

        @Override
        public synchronized void start() {
            connected = callback != null && !TextUtils.isEmpty(CommandConfig.getDeviceId())
                    && !TextUtils.isEmpty(CommandConfig.getHost());
        }

        @Override
        public synchronized void stop() {
            connected = false;
        }

        @Override
        public synchronized boolean connected() {
            return connected;
        }
    }
}
