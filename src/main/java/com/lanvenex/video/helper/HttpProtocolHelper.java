/*
 * Chooses the URL scheme once and remembers it: the first getHttpScheme call reads the
 * is_use_https config value (default "1"), and the result is reused for the rest of the process.
 */
package com.lanvenex.video.helper;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.config.ConfigManager;

public class HttpProtocolHelper {

    private static int currentDomainFlag = -1;

    private static String httpScheme = null;

    public static String getHttpScheme() {
        if(TextUtils.isEmpty(httpScheme)) {
            String isUseHttps = ConfigManager.getInstance().getStringOrDefault("is_use_https", "1");
            TvLog2.error("HttpHelper", "isUseHttps=" + isUseHttps);
            // 非debug且配置关闭https时使用http协议
            if(!"1".equals(isUseHttps) && (!TvLog2.isDebugMode())) {
                httpScheme = "http://";
            }  else {
                httpScheme = "https://";
            }
        }
        return httpScheme;
    }
    public static void setDomainFlag(int flag) {
        currentDomainFlag = flag;
        DeviceHelper.putValue("DOMAIN_CURRENT_FLAG", flag);
    }
}
