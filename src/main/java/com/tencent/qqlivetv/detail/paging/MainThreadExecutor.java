/*
 * Adapts an Android Handler to the Executor interface: each command is posted to the handler's
 * queue and runs later on that handler's thread.
 */
package com.tencent.qqlivetv.detail.paging;

import android.os.Handler;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

    private final Handler handler;

    private MainThreadExecutor(Handler handler) {
        this.handler = handler;
    }

    static Executor create(Handler handler) {
        return new MainThreadExecutor(handler);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
