package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the config storage of the player SDK's download proxy (Tencent video kit): the
 * proxy's server config, kept in the app's shared preferences.
 */
public class TVKConfigStorage {
    private static final String PREFS = "tvk_download_proxy";
    private static final String KEY_DOWN_PROXY_CONFIG = "down_proxy_config";

    public static String getDownProxyConfig(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_DOWN_PROXY_CONFIG, "");
    }

    public static void saveDownProxyConfig(Context context, String config) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_DOWN_PROXY_CONFIG, config).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
