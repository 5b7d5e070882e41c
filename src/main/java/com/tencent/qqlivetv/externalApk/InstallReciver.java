/*
 * Marks silently installed packages as installed. installApk records each package it sends for
 * silent install, and when the system broadcasts ACTION_PACKAGE_ADDED for one of those packages,
 * this receiver reports installed through DownloadApkService.notifyExernalAppStatus. Registration
 * goes through ReceiverRegistrar, with a filter for the package scheme.
 */
package com.tencent.qqlivetv.externalApk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.receiver.ReceiverRegistrar;

import java.util.HashMap;

/**
 * 根据apk安装回调来判断是否安装成功，主要用于静默安装
 */
public class InstallReciver extends BroadcastReceiver implements ReceiverRegistrar {

    /**
     * Keyed by package; entries are added here and looked up on each package-added broadcast.
     */
    private static HashMap<String, DownloadApkService.ApkInfo> pendingInstalls;

    public static void recordPendingInstall(String appName, String packageName, boolean isFormAd) {
        if (pendingInstalls == null) {
            pendingInstalls = new HashMap<String, DownloadApkService.ApkInfo>();
        }

        // The first record for a package is kept, and later calls do not change its name or ad
        // flag.
        if (!pendingInstalls.containsKey(packageName)) {
            pendingInstalls.put(packageName, new DownloadApkService.ApkInfo(appName, packageName, "", "", "", isFormAd));
        }
    }

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so a filter without this scheme would match
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) || intent.getData() == null) {
            return;
        }
        TvLog2.debug("InstallReciver", "InstallReciver ~~");

        if (pendingInstalls != null && !pendingInstalls.isEmpty()) {
            // The scheme-specific part of package:com.example.app is the package name,
            // com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(packageName) && pendingInstalls.containsKey(packageName)) {
                TvLog2.debug("InstallReciver", "InstallReciver packageName = " + packageName);
                DownloadApkService.ApkInfo apkInfo = pendingInstalls.get(packageName);
                // Only packages recorded here are reported; other packages installed at the same
                // time are ignored.
                DownloadApkService.notifyExernalAppStatus(apkInfo.appName, packageName, DownloadApkService.AppStatus.installed, apkInfo.isFromAd);
            }
        }
    }
}
