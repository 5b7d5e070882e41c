/*
 * Watches network connectivity and calls NetworkUtils.reset() when it changes. A lazily created
 * singleton picks one of two ConnectivityListener implementations by SDK level: a broadcast
 * receiver for the connectivity action, or a ConnectivityManager.NetworkCallback above M. It
 * builds that listener on the first registerReceiver call and tracks whether the last register()
 * succeeded. Both listeners report success as a boolean and log or swallow platform exceptions
 * instead of throwing.
 */
package com.tencent.qqlivetv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.NetworkUtils;

public class ConnectivityHelper {
    /**
     * Contract shared by both listeners: true only when the platform call finished without
     * throwing, false for a null context, a missing ConnectivityManager or an exception.
     */
    public interface ConnectivityListener {
        boolean register(Context context);

        boolean unregister(Context context);
    }

    public static class NetWorkReceiver extends BroadcastReceiver implements ConnectivityListener {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or any other action is ignored, so NetworkUtils.reset() runs only for
            // the connectivity-change action.
            if (intent != null && TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                TvLog2.info("ConnectivityHelper", "onReceive: connectivity changed");
                // 网络状态发生改变
                NetworkUtils.reset();
            }
        }

        /**
         * 注册网络状态广播
         */
        @Override
        public boolean register(Context context) {
            boolean success = false;
            if (context != null) {
                //编写过滤器
                IntentFilter filter = new IntentFilter();
                //接收网络状态改变广播
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                //注册广播接收者接收
                try {
                    // Any exception is swallowed without logging and leaves success false.
                    context.registerReceiver(this, filter);
                    success = true;
                } catch (Exception ignored) {

                }
            } else {
                TvLog2.error("ConnectivityHelper", "ERROR: register called with null context!");
            }
            return success;
        }

        /**
         * 取消网络状态广播
         */
        @Override
        public boolean unregister(Context context) {
            boolean success = false;
            if (context != null) {
                try {
                    // Android throws IllegalArgumentException for a receiver that is not
                    // registered; here that is swallowed and reported as false.
                    context.unregisterReceiver(this);
                    success = true;
                } catch (Exception ignored) {

                }
            } else {
                TvLog2.error("ConnectivityHelper", "ERROR: unRegister called with null context!");
            }
            return success;
        }
    }

    /**
     * Only availability and loss of a network reset NetworkUtils; onUnavailable just logs in debug
     * mode.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static class LollipopNetworkReceiver extends ConnectivityManager.NetworkCallback implements ConnectivityListener {
        /**
         * 注册网络状态回调
         */
        @Override
        public boolean register(Context context) {
            final ConnectivityManager connMgr = NetworkUtils.getConnectivityManager(context);
            if (connMgr == null) {
                TvLog2.error("ConnectivityHelper", "register: failed to get ConnectivityManager!!");
                return false;
            }

            boolean success = false;
            try {
                // The request is built with no transport or capability added, so no particular
                // network type is selected.
                connMgr.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
                success = true;
            } catch (Exception e) {
                TvLog2.error("ConnectivityHelper", "register: callback failed: ", e);
            }
            return success;
        }

        /**
         * 取消网络状态回调
         */
        @Override
        public boolean unregister(Context context) {
            final ConnectivityManager connMgr = NetworkUtils.getConnectivityManager(context);
            if (connMgr == null) {
                TvLog2.error("ConnectivityHelper", "register: failed to get ConnectivityManager!!");
                return false;
            }

            boolean success = false;
            try {
                connMgr.unregisterNetworkCallback(this);
                success = true;
            } catch (Exception e) {
                TvLog2.error("ConnectivityHelper", "unRegister: callback failed: ", e);
            }
            return success;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            if (TvLog2.isDebugMode()) {
                TvLog2.info("ConnectivityHelper", "onAvailable: " + network);
            }
            // 网络状态发生改变
            NetworkUtils.reset();
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);

            if (TvLog2.isDebugMode()) {
                TvLog2.info("ConnectivityHelper", "onLost: " + network);
            }
            // 网络状态发生改变
            NetworkUtils.reset();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            if (TvLog2.isDebugMode()) {
                TvLog2.debug("ConnectivityHelper", "onUnavailable: ");
            }
        }
    }

    private static class InstanceHolder {
        /**
         * getInstance() first touching InstanceHolder triggers creation, and JVM class
         * initialization runs that creation once.
         */
        public static ConnectivityHelper instance = new ConnectivityHelper();
    }

    public static ConnectivityHelper getInstance() {
        return InstanceHolder.instance;
    }

    private ConnectivityHelper() {
    }

    /**
     * registered mirrors the last register() result; receiver is created lazily and reused after a
     * failed registration.
     */
    private boolean registered = false;
    private ConnectivityListener receiver = null;

    public void registerReceiver(final Context context) {
        // When already registered, nothing is done, so the same listener is never registered
        // twice. After a failed register() the flag is false and the same receiver object is
        // retried.
        if (registered && receiver != null) {
            return;
        }

        if (receiver == null) {
            // Only SDK levels above M get the NetworkCallback; M and below, including Lollipop
            // devices that the annotation would accept, use the broadcast receiver.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // android 7
                receiver = new LollipopNetworkReceiver();
            } else {
                receiver = new NetWorkReceiver();
            }
        }

        registered = receiver.register(context);
    }

    /**
     * Always drops the listener, so the next registerReceiver() builds a fresh one. The unregister result
     * is ignored.
     */
    public void unregisterReceiver(final Context context) {
        // Skipped when the last register() failed, so no unregister call is made for a listener
        // the platform never accepted.
        if (registered && receiver != null) {
            receiver.unregister(context);
        }

        registered = false;
        receiver = null;
    }
}
