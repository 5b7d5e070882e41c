/*
 * Funnels CanvasBundle preparation onto a single, lazily created Handler on the computation
 * thread's looper. sendUpdate first removes any queued messages whose obj is the same bundle, so
 * that bundle is queued at most once. handleMessage then calls prepareItems on that thread.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.thread.ThreadPoolManager;

class CanvasBundleHandler extends Handler {
    private static final int MSG_CANVAS_PREPARE = 4081;
    @Nullable
    private static volatile CanvasBundleHandler instance;

    private CanvasBundleHandler(@NonNull Looper looper) {
        super(looper);
    }

    private void sendUpdate(@NonNull CanvasBundle bundle) {
        removeCallbacksAndMessages(bundle);
        Message message = obtainMessage(MSG_CANVAS_PREPARE);
        message.obj = bundle;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CANVAS_PREPARE) {
            CanvasBundle canvas = (CanvasBundle) msg.obj;
            canvas.prepareItems();
        }
    }

    /**
     * Double-checked locking on the volatile field: the first caller creates the handler under the
     * lock, and later callers return the field without locking.
     */
    private static CanvasBundleHandler getInstance() {
        CanvasBundleHandler local = instance;
        if (local != null) {
            return local;
        }
        synchronized (CanvasBundleHandler.class) {
            if (instance != null) {
                return instance;
            } else {
                instance = new CanvasBundleHandler(
                        ThreadPoolManager.getComputationThread().getLooper());
            }
        }
        return instance;
    }

    public static void post(@NonNull CanvasBundle bundle) {
        getInstance().sendUpdate(bundle);
    }
}
