/*
 * Static start-up routines that fill shared app parameters and set up crash reporting, statistics
 * reporting and the MID service. initAppInfo writes version, screen size, SDK level, Android ID
 * and MAC into CommonParams. initCrashReport and initStatistics read the version and device ID
 * back from there, so they see current values only if initAppInfo ran before them. Report hosts
 * come from TvBaseHelper, and initStatistics and initMidAndOdk set them in the same way.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.feedback.eup.a;
import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.File;

public class AppInitializer {
    /**
     * Builds one strategy object and applies all of its settings before handing it over with the
     * callback. The user identifier is the GUID, or the CommonParams device ID when the GUID is
     * null or empty.
     */
    public static void initCrashReport(boolean isDebugMode, Context context ,a crashCallback ) {
		if (isDebugMode){
			com.tencent.feedback.eup.b.a(true, false);
		}
        com.tencent.feedback.eup.c strategy = new com.tencent.feedback.eup.c();
        strategy.a(true);
        com.tencent.feedback.eup.b.a(context,CommonParams.getAppVersion());
        String guid = TvBaseHelper.getGUID();
        com.tencent.feedback.eup.b.b(context, TextUtils.isEmpty(guid) ? CommonParams.getDeviceId() : guid);

        // 添加定制app标识
        String customAppTag = TvBaseHelper.getCustomAppTag();
        TvLog2.info("InitializeUtils", "customAppTag " + customAppTag);
        // The extra version string is sent only when the tag is exactly "1". It joins app version,
        // pt and channel with dots, so "5.2.0", "CH" and 10 give "5.2.0.CH.10".
        if (TextUtils.equals("1", customAppTag)){
            String customVersion = TvBaseHelper.getAppVersion() + "." + TvBaseHelper.getPt() + "." + DeviceHelper.getChannelId();
            TvLog2.info("InitializeUtils", "CcustomVersion " + customVersion);
            com.tencent.feedback.eup.b.c(context, customVersion);
        }
        // 设置crash上报域名
        com.tencent.feedback.eup.b.a(TvBaseHelper.getCrashDomain());

        strategy.d(true);

        // 大小设置为1M
        strategy.f(1 * 1024 * 1024);
        // 大小设置为1M
        strategy.i(1 * 1024 * 1024);

        String crashSavePath = AppFilePaths.getCrashLogDir(context);
        TvLog2.info("InitializeUtils", "crash save:" + crashSavePath);
        // File drops the trailing slash, so a base of /data/crash yields /data/crash/crashlog.
        strategy.b(new File(crashSavePath + "/crashlog/").getAbsolutePath());

        com.tencent.feedback.eup.b.a(context, crashCallback, null, true, strategy);


        // 设置tomb目录保存路径
        com.tencent.feedback.eup.b.a(context, context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath(), true);


        // 启动ANR监控
        try {
            // Throwable is caught, so a failure here, even an Error, is only logged and does not
            // propagate to the caller.
            com.tencent.feedback.a.a.a(context);
        } catch (Throwable e) {
            TvLog2.error("InitializeUtils", "startANRMonitor + e: " + e.getMessage());
        }
    }

    public static void initStatistics(boolean isDebugMode, Context context) {
        // Both hosts are set before onStatHostSetFinished, so it applies the two new values together.
        StatHelper.setStatReportHost(TvBaseHelper.getODKReportHost());
        StatHelper.setBossReportHost(TvBaseHelper.getODKBossReportHost());
        StatHelper.onStatHostSetFinished();
        StatHelper.setEnableConcurrentProcess(true);
        StatHelper.setMaxStoreEventCount(6000);
        StatHelper.setMaxSendRetryCount(3);
        // Release builds also turn on automatic exception capture; debug builds only switch the
        // debug flag.
        if (isDebugMode) {
            StatHelper.setDebugEnable(true);
        } else {
            StatHelper.setDebugEnable(false);
            StatHelper.setAutoExceptionCaught(true);
        }
        StatHelper.setReportStrategy(context, OdkStatReportStrategy.INSTANT);
        // The user ID is the CommonParams device ID, which initAppInfo fills from the Android ID.
        StatHelper.setCustomUserId(context, CommonParams.getDeviceId());
        StatHelper.setInstallChannel(String.valueOf(CommonParams.getChannelId()));
    }

    public static void initMidAndOdk() {
        String MtaMidCGIUrl = TvBaseHelper.getMTAMidDomain();
        // Falls back to a built-in address when the configured MID domain is null or empty.
        com.tencent.mid.api.c.a(TextUtils.isEmpty(MtaMidCGIUrl) ? "http://pingmid.streaming.example:80/" : MtaMidCGIUrl);
        // Same host setup as initStatistics, again closed with onStatHostSetFinished, followed by
        // setting the app key.
        StatHelper.setStatReportHost(TvBaseHelper.getODKReportHost());
        StatHelper.setBossReportHost(TvBaseHelper.getODKBossReportHost());
        StatHelper.onStatHostSetFinished();
        StatHelper.setAppKey(TvBaseHelper.getODKAppKey());
    }

    public static void initAppInfo(Context context, Looper looper) {
        CommonParams.setAppVersion(AppUtils.getVersionName(context));
        CommonParams.setApkLastModified(AppUtils.getApkLastModified(context));
        CommonParams.setScreenWidth(AppUtils.getScreenWidth(context));
        CommonParams.setScreenHeight(AppUtils.getScreenHeight(context));
        CommonParams.setSdkVersion(AppUtils.getSdkVersion());
        CommonParams.setAndroidId(QQLiveUtils.getAndroidId(context));
        // Device ID and Android ID get the same value, so later reads of the device ID return the
        // Android ID.
        CommonParams.setDeviceId(QQLiveUtils.getAndroidId(context));
        CommonParams.setMacAddress(NetworkUtils.getWlanMac(context));
    }
}
