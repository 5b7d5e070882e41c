package com.lanvenex.lib.timealign.network;

import android.text.TextUtils;

import java.util.Map;

/**
 * The address of the time server: "https://vv.play.&lt;domain without its first label&gt;/checktime"
 * with otype=json, the app's key query (e.g. "Q-UA=..."), the request's own key query and the
 * extra parameters.
 */
public class UrlBuilder {
    public static String build(String appId, String appKey, String requestKey, String paramKey,
            Map<String, String> params) {
        String domain = appId == null ? "" : appId;
        int dot = domain.indexOf('.');
        if (dot >= 0) {
            domain = domain.substring(dot + 1);
        }
        StringBuilder url = new StringBuilder("https://vv.play.").append(domain).append("/checktime?otype=json");
        appendQuery(url, appKey);
        appendQuery(url, requestKey);
        appendQuery(url, paramKey);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return url.toString();
    }

    private static void appendQuery(StringBuilder url, String query) {
        if (!TextUtils.isEmpty(query)) {
            url.append('&').append(query);
        }
    }
}
