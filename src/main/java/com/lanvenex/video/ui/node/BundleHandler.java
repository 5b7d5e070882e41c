/*
 * Loads CanvasBundle content off the main thread through one lazily created Handler bound to the
 * looper of ThreadPoolUtils' computation thread. post passes a bundle to sendBundle, which queues
 * a message carrying it, and handleMessage then calls load on that thread.
 */
package com.lanvenex.video.ui.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.util.ThreadPoolUtils;

/**
 * 在后台线程加载 CanvasBundle 的 Handler
 */
class BundleHandler extends Handler {

    /**
     * 静态实例对象
     */
    @Nullable
    private static volatile BundleHandler instance;

    private BundleHandler(@NonNull Looper looper) {
        super(looper);
    }

    private static final int WHAT_BUILD = 4081;

    private void sendBundle(@NonNull CanvasBundle bundle) {
        // Drops any still-queued messages whose obj is this bundle first, so repeated posts of one
        // bundle before it runs leave a single pending load.
        removeCallbacksAndMessages(bundle);

        Message message = obtainMessage(WHAT_BUILD);
        message.obj = bundle;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_BUILD) {
            CanvasBundle animation = (CanvasBundle) msg.obj;
            animation.load();
        }
    }

    private static BundleHandler getInstance() {
        // Double-checked locking: the volatile field is read once without the lock and again
        // inside it, so only a caller that still finds it null under the lock creates the handler.
        BundleHandler current = BundleHandler.instance;
        if (current != null) {
            return current;
        }
        synchronized (BundleHandler.class) {
            current = BundleHandler.instance;
            return current != null ? current : (
                    BundleHandler.instance = new BundleHandler(
                            ThreadPoolUtils.getComputationThread().getLooper()
                    )
            );
        }
    }

    public static void post(@NonNull CanvasBundle bundle) {
        getInstance().sendBundle(bundle);
    }
}
