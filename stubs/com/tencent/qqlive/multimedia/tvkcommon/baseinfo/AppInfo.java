package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.multimedia.TVKSDKMgr;

/**
 * Stand-in for the player SDK's app info (Tencent video kit): what the app started the SDK with
 * and the app's own version.
 */
public class AppInfo {
    public static String getSdkVersion() {
        return TVKSDKMgr.getSdkVersion();
    }

    public static String getAppId() {
        String appKey = TVKSDKMgr.getAppKey();
        return appKey == null ? "" : appKey;
    }

    public static String getChannelId() {
        String channel = TVKSDKMgr.getChannel();
        return channel == null ? "" : channel;
    }

    public static String getAppVersionName() {
        Context context = TVKTencentDownloadProxy.getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
