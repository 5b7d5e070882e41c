package com.tencent.qqlive.utils.log;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.login.LoginManager;
import com.lanvenex.video.logic.login.UserLoginInfo;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.DailyLogUploader;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlive.utils.log.upload.LogErrorReporter;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.File;

public class DailyLogUploadHelper {

    /**
     * 1 includes the logcat directory in upload tasks; any other value leaves it out. The mode is
     * read when each task is built, so tasks built earlier are not affected.
     */
    private static int logcatMode = 1;
    
    /**
     * Builds the task for the main log upload (options type 1). Returns null only when context is
     * null.
     */
    public static com.tencent.qqlive.utils.DailyLogUploader createDailyLogTask(final Context context) {
        if (context == null)
            return null;
        DailyLogUploader.Builder builder = new DailyLogUploader.Builder();
        builder.setContext(context);
        builder.setBroadcastAction("com.lanvenex.video.TVCommonLog.flushlog");
        LogDirConfig config = new LogDirConfig();
        config.uploadTotalLog = TvBaseHelper.isUploadTotalLog();
        config.dailyLogDir = AppFilePaths.getDailyLogDir(context);
        config.totalLogDir = AppFilePaths.getTotalLogDir(context);
        config.crashLogDir = AppFilePaths.getCrashLogDir(context);
        config.screenCapDir = AppFilePaths.getScreenCapDir(context);
        if(isLogcatEnabled()) {
            config.logcatDir = AppFilePaths.getLogcatDir(context);
        }
        config.dailyLogDirOld = AppFilePaths.getDailyLogDirOld(context);
        LogDeviceInfo userInfo = new LogDeviceInfo();

        /*
         * build device info
         */
        // network type
        userInfo.networkType = (com.lanvenex.video.util.NetworkUtils.isEthernetPreferred(context)
                && com.lanvenex.video.util.NetworkUtils.isEthernetAvailable(context)) ? 4 : 1;
        // app version
        userInfo.appVersion = AppUtils.getVersionName(context);
        // guid
        userInfo.guid = TvBaseHelper.getGUID();
        // openid & accesstoken
        UserLoginInfo loginInfo = LoginManager.getLoginInfo();
        // Without login info, openId and accessToken are sent as empty strings instead of null.
        userInfo.openId = (loginInfo != null) ? loginInfo.openId : "";
        userInfo.accessToken = (loginInfo != null) ? loginInfo.accessToken : "";
        // appId
        userInfo.appId = AppConstants.OPEN_APP_ID;
        // qua info
        userInfo.qua = DeviceHelper.getQuaParam(true);
        // android id
        userInfo.androidId = QQLiveUtils.getAndroidId(context);
        // device level
        userInfo.devLevel = CapabilityHelper.getCapability(context, "dev_level_static");
        userInfo.ktLogin = AccountProxy.getKtLogin();
        userInfo.ktUserid = AccountProxy.getKtUserid();
        userInfo.vuserid = AccountProxy.getVuserid();
        builder.setConfig(config);
        builder.setUserInfo(userInfo);
        builder.setUploadOptions(new LogUploadOptions(context, 1));
        // 设置错误处理器
        builder.setErrorReporter(new LogErrorReporter() {

            @Override
            public void report(int errorCode, final String errorMsg) {
                // Errors are reported with the same type, 1, as the upload options, so voice and
                // daily failures can be told apart.
                StatHelper.reportVideoError(context, 3, "logUpload", 1, errorCode, errorMsg);
            }
        });

        return builder.build();
    }
    
    /**
     * Builds the voice log task (options type 2). Returns null if the voice zip directory is empty
     * or does not exist, so callers skip the voice upload.
     */
    public static com.tencent.qqlive.utils.DailyLogUploader createVoiceLogTask(final Context context) {
        if (context == null)
            return null;

        String enterDir = AppFilePaths.getVoiceZipLogDir(context);
        if (TextUtils.isEmpty(enterDir))
            return null;
        
        File enterDirFile = new File(enterDir);
        if (!enterDirFile.exists()) {
            return null;
        }
        
        DailyLogUploader.Builder builder = new DailyLogUploader.Builder();
        builder.setContext(context);
        builder.setBroadcastAction("com.lanvenex.video.TVCommonLog.flushlog");
        LogDirConfig config = new LogDirConfig();
        // Total logs are never included in voice uploads, whatever TvBaseHelper reports.
        config.uploadTotalLog = false;
        config.dailyLogDir = AppFilePaths.getVoiceDailyLogDir(context);
        config.totalLogDir = AppFilePaths.getTotalLogDir(context);
        config.crashLogDir = AppFilePaths.getVoiceCrashLogDir(context);
        config.screenCapDir = AppFilePaths.getScreenCapDir(context);
        if(isLogcatEnabled()) {
            config.logcatDir = AppFilePaths.getLogcatDir(context);
        }
        config.dailyLogDirOld = AppFilePaths.getDailyLogDirOld(context);
        config.zipLogDir = enterDir;
        LogDeviceInfo userInfo = new LogDeviceInfo();

        /*
         * build device info
         */
        // network type
        userInfo.networkType = (com.lanvenex.video.util.NetworkUtils.isEthernetPreferred(context)
                && com.lanvenex.video.util.NetworkUtils.isEthernetAvailable(context)) ? 4 : 1;
        // app version
        userInfo.appVersion = AppUtils.getVersionName(context);
        // guid
        userInfo.guid = TvBaseHelper.getGUID();
        // openid & accesstoken
        UserLoginInfo loginInfo = LoginManager.getLoginInfo();
        userInfo.openId = (loginInfo != null) ? loginInfo.openId : "";
        userInfo.accessToken = (loginInfo != null) ? loginInfo.accessToken : "";
        // appId
        userInfo.appId = AppConstants.OPEN_APP_ID;
        // qua info
        userInfo.qua = DeviceHelper.buildQuaParam("VOICE", TvBaseHelper.getPt(), true);
        // android id
        userInfo.androidId = QQLiveUtils.getAndroidId(context);
        // device level
        userInfo.devLevel = CapabilityHelper.getCapability(context, "dev_level_static");
        userInfo.ktLogin = AccountProxy.getKtLogin();
        userInfo.ktUserid = AccountProxy.getKtUserid();
        userInfo.vuserid = AccountProxy.getVuserid();
        builder.setConfig(config);
        builder.setUserInfo(userInfo);
        builder.setUploadOptions(new LogUploadOptions(context, 2));
        // 设置错误处理器
        builder.setErrorReporter(new LogErrorReporter() {

            @Override
            public void report(int errorCode, final String errorMsg) {
                StatHelper.reportVideoError(context, 3, "logUpload", 2, errorCode, errorMsg);
            }
        });

        return builder.build();
    }
    
    /**
     * 获取新日志域名
     * 
     * @return
     */
    public static String getNewLogDomain() {

        String videoDomain = TvBaseHelper.getVideoDomain();
        if (TextUtils.isEmpty(videoDomain))
            return "";

        String ret = "";
        String[] domainItems = videoDomain.split("\\.");
        if (!TextUtils.isEmpty(domainItems[0]) && ("1".equals(domainItems[0]) || "2".equals(domainItems[0]))) {
            ret = domainItems[0] + ".";
            // The first label here is exactly "1" or "2", so removing 2 characters drops that
            // label and its dot.
            videoDomain = videoDomain.substring(2);
        }
        int pos = videoDomain.indexOf(".");
        ret += (pos >= 0) ? ("tv-log" + videoDomain.substring(pos)) : videoDomain;

        TvLog2.debug("DailyLogUploadHelper", "getNewLogDomain =" + ret);

        return ret;
    }
    
    public static boolean isLogcatEnabled() {
        return logcatMode == 1;
    }

    public static void setLogcatMode(int logcatMode) {
        DailyLogUploadHelper.logcatMode = logcatMode;
    }
}
