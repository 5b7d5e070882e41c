/*
 * Holds one static listener and forwards each notified Context to it. A later setListener replaces
 * the earlier one, and with no listener set, notifications are dropped.
 */
package com.tencent.qqlive.utils;

import android.content.Context;

/**
 * Context改变时通知
 */
public class ContextNotifier{

    public interface ContextListener {
        void onContext(Context context);
    }

    private static ContextListener listener;

    public static void setListener(ContextListener contextListener) {
        listener = contextListener;
    }

    public static void notifyContext(Context context) {
        if (listener != null) listener.onContext(context);
    }

}
