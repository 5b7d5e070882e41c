/*
 * Static holder of the device, app and user values that message reports carry. Most values are set
 * by plain setters. Channel id and pt are set only by initChannelInfo, the licence only by
 * initLicenseInfo, and the openid pair by its setters or by initAccountInfo. Every value starts as
 * an empty string, so a read before the matching setter or init returns empty.
 */
package com.lanvenex.msg.lib.item;

import android.content.Context;

import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.tencent.qqlivetv.model.account.AccountProxy;

/**
 * What the message reports say about this device, app and user (guid, account, package, QUA,
 * channel, licence). AppInfoReporter refreshes it before each report.
 */
public class MsgConfig {
    /**
     * These fields are static, so one set of values is shared by every report in the process.
     */
    private static String guid = "";
    private static String openId = "";
    private static String openIdType = "";
    private static String deviceInfo = "";
    private static String packageName = "";
    private static String qua = "";
    private static String versionCode = "";
    private static String channelId = "";
    private static String pt = "";
    private static String license = "";

    public static String getGuid() {
        return guid;
    }

    public static void setGuid(String value) {
        guid = value;
    }

    public static String getOpenId() {
        return openId;
    }

    public static void setOpenId(String value) {
        openId = value;
    }

    public static String getOpenIdType() {
        return openIdType;
    }

    public static void setOpenIdType(String value) {
        openIdType = value;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(String value) {
        deviceInfo = value;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String value) {
        packageName = value;
    }

    public static String getQua() {
        return qua;
    }

    public static void setQua(String value) {
        qua = value;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static void setVersionCode(String value) {
        versionCode = value;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getPt() {
        return pt;
    }

    public static String getLicense() {
        return license;
    }

    public static void initChannelInfo(Context context) {
        // Both values are fetched again on each call and replace the old ones.
        channelId = PushChannelInfo.getInstance(context).getChannelId();
        pt = MsgAppUtils.getPt(context);
    }

    /**
     * The logged-in account's openid and login type; nothing for a logged-out or expired account.
     */
    public static void initAccountInfo(Context context) {
        // When this is false the fields are not cleared, so the values from an earlier login stay
        // as they were.
        if (AccountProxy.isLoginNotExpired()) {
            openId = AccountProxy.getOpenID();
            openIdType = AccountProxy.getMainLogin();
        }
    }

    public static void initLicenseInfo(Context context) {
        // Copies the licence that MsgFilterMng holds at this moment; a later change there is seen
        // only after another call.
        license = MsgFilterMng.getInstance().getLicense();
    }
}
