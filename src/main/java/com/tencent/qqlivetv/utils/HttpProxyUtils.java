/*
 * Optionally routes Volley traffic through a debugging proxy. A server-side config switch must be
 * 1, and it defaults to 1 when absent. When it is, a device-side switch, host and port are read
 * through DeviceHelper. Only when that switch is on and the host is a dotted-quad IPv4 address are
 * Volley's host and port set.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.tencent.volley.toolbox.Volley;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;

public class HttpProxyUtils {

    public static void initProxy(Context context) {
        if (context == null)
            return;
        int open = ConfigManager.getInstance().getInt("is_open_fiddler_proxy", "open", 1);// 默认开启
        TvLog2.info("HttpProxyUtils", "proxyStatus: " + open);
        if (open == 1) {
            boolean isOpen = DeviceHelper.getBoolean("switch", false);// fiddler代理开关
            String host = DeviceHelper.getString4("host", "");// fiddler代理host
            // Falls back to port 8888 when no port is stored. The port value itself is not
            // range-checked.
            int port = DeviceHelper.getInt("port", 8888);// fiddler代理port
            TvLog2.info("HttpProxyUtils", "isOpen : " + isOpen + " host = " + host + " prot = " + port);
            if (isOpen && isLegalIpHost(host)) {
                Volley.setHost(host);
                Volley.setPort(port);
            }
        }
    }

    public static boolean isLegalIpHost(String host) {
        if (TextUtils.isEmpty(host))
            return false;
        // String.split drops trailing empty strings, so "1.2.3.4." still yields four parts.
        String[] ip = host.split("\\.");
        if (ip.length != 4)
            return false;

        try {
            for (int i = 0; i < ip.length; i++) {
                if (TextUtils.isEmpty(ip[i])) {
                    return false;
                }
                int value = Integer.parseInt(ip[i]);
                if (value < 0 || value > 255) {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            TvLog2.error("HttpProxyUtils", "isIpHostLegal Exception host: " + host);
            return false;
        }
        return true;
    }

}
