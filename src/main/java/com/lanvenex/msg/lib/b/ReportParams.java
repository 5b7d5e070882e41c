/*
 * Collects the identity values held in MsgConfig into a Properties map for reports, under the keys
 * guid, openid_type, openid, apk_name and qua.
 */
package com.lanvenex.msg.lib.b;

import android.text.TextUtils;

import com.lanvenex.msg.lib.item.MsgConfig;

import java.util.Properties;

public class ReportParams {
    public static Properties buildReportParams() {
        // Properties, being a Hashtable, throws on a null value, so each value first goes through
        // a helper that turns null or empty into "".
        Properties params = new Properties();
        params.put("guid", valueOrEmpty(MsgConfig.getGuid()));
        params.put("openid_type", valueOrEmpty(MsgConfig.getOpenIdType()));
        params.put("openid", valueOrEmpty(MsgConfig.getOpenId()));
        params.put("apk_name", valueOrEmpty(MsgConfig.getPackageName()));
        params.put("qua", quaOrEmpty(MsgConfig.getQua()));
        return params;
    }

    private static String valueOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private static String quaOrEmpty(String qua) {
        return TextUtils.isEmpty(qua) ? "" : qua;
    }
}
