package com.tencent.qqlive.utils.log;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.utils.DailyLogUploader;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传管理器 
 */
public class LogUploadManager {

    /**
     * Volatile, so the double-checked lock in getInstance publishes the instance fully built.
     */
    private static volatile LogUploadManager instance = null;
    private boolean uploadAfterCrash = false;
    /**
     * Default is 300000 ms. applyCommonConfig replaces it only with values of 180 s or more.
     */
    private long autoUploadInterval = 5 * 60 * 1000; // 300s = 300 * 1000ms
    private boolean uploadOnAppError = false;
    /**
     * Default is 86400000 ms. applyCommonConfig replaces it only with values of 7200 s or more.
     */
    private long appErrorUploadInterval = 24 * 60 * 60 * 1000; // 一个自然天，86400s = 86400 * 1000ms
    /**
     * Static and starts at 0, and it is compared with elapsedRealtime. So the first automatic
     * upload also needs the device to have been up longer than the interval.
     */
    private static long lastUploadTime;
    private boolean uploading = false;
    private WeakReference<com.tencent.qqlive.utils.DailyLogUploader.UploadCallback> listenerRef = null;
    
    private DailyLogUploader.UploadCallback dailyUploadListener = new DailyLogUploader.UploadCallback() {
        @Override
        public void onResult(boolean isSuccess) {
            TvLog2.info("LogUploadManager", "onDailyLogUpload.isSuccess=" + isSuccess);
            // Cleared on both results so a failed upload does not block later ones; only a success
            // restarts the interval.
            uploading = false;
            if(isSuccess) {
                lastUploadTime = SystemClock.elapsedRealtime();
            }
            
            if(listenerRef != null) {
                DailyLogUploader.UploadCallback listener = listenerRef.get();
                if(listener != null) {
                    listener.onResult(isSuccess);
                }
            }
        }
    };
    public static LogUploadManager getInstance() {

        if (instance == null) {
            synchronized (LogUploadManager.class) {
                if (instance == null) {
                    instance = new LogUploadManager();
                }
            }
        }

        return instance;
    }
    
    /**
     * 更新上传的配置
     * @param config
     */
    public void applyCommonConfig(final String config) {
        TvLog2.debug("LogUploadManager", "setCommonConfig.config=" + config);
        if(TextUtils.isEmpty(config)) {
            return;
        }
        
        try {
            JSONObject obj = new JSONObject(config);
            // Keys that are missing read as 0, which turns off both flags. Intervals below their
            // minimums keep the current values.
            this.uploadAfterCrash = (obj.optInt("log_upload_after_crash", 0) == 1);
            int interval = obj.optInt("log_auto_upload_interval", 0);
            TvLog2.debug("LogUploadManager", "setCommonConfig.need=" + uploadAfterCrash + ",interval=" + interval);
            
            this.uploadOnAppError = (obj.optInt("log_upload_apperror", 0) == 1);
            int apperrorInterval = obj.optInt("log_upload_apperror_interval", 0);
            
            if(interval >= 180) {
                this.autoUploadInterval = interval * 1000;
            }
            
            if(apperrorInterval >= 2 * 3600) {
                this.appErrorUploadInterval = apperrorInterval * 1000;
            }
        } catch (JSONException e) {
            TvLog2.error("LogUploadManager", "setCommonConfig.pass error." + e.toString());
        }
    }
    
    /**
     * 检测是否需要上传日志，并触发UploadService启动上传
     * @param context
     */
    public void checkNeedUploadLog(Context context) {

        TvLog2.info("LogUploadManager", "checkNeedUploadLog.");
        // Goes on only if a log type is stored or the log level has been set for more than a day.
        // In the second case logType may be -1.
        if (context == null || (!LogUploadSetting.hasLogType(context) && !LogUploadSetting.isLogLevelExpired(context)))
            return;

        boolean ret = true;
        int logType = LogUploadSetting.getLogType(context);
        // Type 101 is uploaded only when the server config enables uploads after a crash.
        if (logType == 101 && !LogUploadManager.getInstance().isUploadAfterCrash()) {
            ret = false;
            TvLog2.debug("LogUploadManager", "checkNeedUploadLog.after crash.no upload.");
        }

        if (ret) {
            TvLog2.info("LogUploadManager", "checkNeedUploadLog.ret = " + ret);
            // 启动上传服务，并传递此次上传的参数
            Intent intent = new Intent(context, UploadService.class);
            intent.putExtra("logtype", logType);
            intent.putExtra("logmask", 31);
            try {
                context.startService(intent);
            } catch (Exception e) {
                // Failing to start the service is only logged, so the stored log type stays set
                // for a later check.
                TvLog2.debug("LogUploadManager", "start UploadService with exception: " + e);
            }

        }
    
    }
    
    /**
     * 崩溃后是否需要上传日志
     *
     * @return
     */
    public boolean isUploadAfterCrash() {
        return this.uploadAfterCrash;
    }
    
    /**
     * 自动上传日志的间隔
     * @return
     */
    public long getAutoUploadInterval() {
        return this.autoUploadInterval;
    }
    
    /**
     * 判断自动上传日志的间隔是否足够
     * @return
     */
    private boolean isUploadIntervalElapsed() {
        long currentTime = SystemClock.elapsedRealtime();
        TvLog2.info("LogUploadManager", "current=" + currentTime + ", sLastUploadTimestamp=" + lastUploadTime);
        return (currentTime - lastUploadTime > getAutoUploadInterval());
    }
    
    /**
     * 上传日志的实例方法
     * @param context
     * @param isManul
     * @param errorInfo
     * @param logMask
     * @param reportParams
     */
    public void doUploadLog(Context context, final boolean isManul, final LogErrorInfo errorInfo, int logMask, Map<String, String> reportParams, boolean isAppError) {
        // errorInfo is read here before any check, so it must not be null.
        TvLog2.info("LogUploadManager", "doUploadLog.isManul=" + isManul + ",logType=" + errorInfo.logType);
        if(context == null) {
            TvLog2.error("LogUploadManager", "doUploadLog.context is null.");
            return;
        }
        
        // A manual upload is also refused while another is running, but it skips the interval
        // check below.
        if(uploading) {
            TvLog2.error("LogUploadManager", "doUploadLog.loading.");
            return;
        }
        
        if(!isManul && !isUploadIntervalElapsed()) {
            TvLog2.error("LogUploadManager", "doUploadLog.auto interval is not enough.");
            return;
        }
        
        // Masks outside 1..31 mean all logs (31).
        if(logMask <= 0 || logMask > 31) {
            logMask = 31;
        }
        
        // 日志上传
        com.tencent.qqlive.utils.DailyLogUploader dailyLogTask = DailyLogUploadHelper.createDailyLogTask(context);
        if (dailyLogTask != null) {
            // 启动统计
            StatHelper.reportVideoError(context, 3, "logUpload", 1, 0, "uploading,logcat=" + DailyLogUploadHelper.isLogcatEnabled());
            // Set before upload starts; dailyUploadListener clears it.
            this.uploading = true;
            if (reportParams != null) {
                // 额外的参数上报
                String reportParam = converReportParam(reportParams);
                if (!TextUtils.isEmpty(reportParam)) {
                    dailyLogTask.setExtraQuery(reportParam);
                }
            }
            dailyLogTask.setScheme(HttpProtocolHelper.getHttpScheme());
            dailyLogTask.setHost(DailyLogUploadHelper.getNewLogDomain());
            dailyLogTask.setErrorInfo(errorInfo);

            // 上传
            dailyLogTask.upload(logMask, isAppError, isManul, dailyUploadListener);
            // The stored log type is cleared once the upload has started, whatever its result.
            LogUploadSetting.clearLogType(context); // 清除日志上传标志
        }
        
        // 语音日志上传
        com.tencent.qqlive.utils.DailyLogUploader enterLogTask = DailyLogUploadHelper.createVoiceLogTask(context);
        if(enterLogTask != null) {
            enterLogTask.setScheme(HttpProtocolHelper.getHttpScheme());
            enterLogTask.setHost(DailyLogUploadHelper.getNewLogDomain());
            enterLogTask.setErrorInfo(errorInfo);
            enterLogTask.upload(7, isAppError, isManul, null);
        }
    }
    
    
    public void doUploadLogWithType(Context context, final boolean isManul, int errorCode, int logMask, Map<String, String> reportParams, boolean isAppError) {
        LogErrorInfo errorInfo = new LogErrorInfo();
        errorInfo.logType = errorCode;
        doUploadLog(context, isManul, errorInfo, logMask, reportParams, isAppError);
    }
    

    /**
     * 当应用出现错误，检测是否需要把日志上传到后台，以方便问题定位
     * @param context
     * @param code
     * @param subCode
     */
    public void checkLogUploadWhenAppError(Context context, int code, int subCode) {
        TvLog2.info("LogUploadManager", "checkLogUploadWhenApperror.");
        if (isEnableUploadWhenAppError(context)) {
            LogErrorInfo errorInfo = new LogErrorInfo();
            errorInfo.logType = 104;
            errorInfo.errorCode = code;
            errorInfo.errorSubCode = subCode;
            this.doUploadLog(context, false, errorInfo, 31, null, true);
            LogUploadSetting.setAppErrorUploadTime(context, System.currentTimeMillis());
        }
    }

    /**
     * 检测当前是否满足条件：网络畅通，距上次上传有足够间隔, 该接口不代表真实的可以上传判断
     * @param context
     * @return
     */
    private boolean isEnableUploadWhenAppError(Context context) {
        boolean ret = (context != null && uploadOnAppError && isUploadIntervalElapsed());
        if (ret) {  // 网络畅通
            ret = NetworkUtils.isNetworkConnected(context);
        }

        if (ret) { // 检测距离上次间隔是否足够
            long lastUploadTime = LogUploadSetting.getAppErrorUploadTime(context);
            ret = (System.currentTimeMillis() - lastUploadTime) > appErrorUploadInterval;
        }

        TvLog2.info("LogUploadManager", "isEnableUploadWhenApperror.ret=" + ret);
        return ret;
    }

    /**
     * 将业务的一些参数转换为参数上报
     * @param reportParams
     * @return
     */
    public String converReportParam(Map<String, String> reportParams) {
        TvLog2.debug("LogUploadManager", "converReportParam.");
        StringBuilder sb = new StringBuilder();
        if(reportParams != null) {
            Set<Entry<String, String>> reportSet = reportParams.entrySet();
            Iterator<Entry<String, String>> reportIterator = reportSet.iterator();
            
            Entry<String, String> currItem = null;
            String key = "", value = "";
            while(reportIterator.hasNext()) {
                currItem = reportIterator.next();
                key = currItem.getKey();
                value = currItem.getValue();
                if(!TextUtils.isEmpty(key)) {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 设置日志上传监听器，这里仅以WeakReference的形式引用
     * @param listener
     */
    public void setUploadListener(DailyLogUploader.UploadCallback listener) {
        // Only a weak reference is kept, so the caller must keep the listener reachable or results
        // are not delivered.
        this.listenerRef = new WeakReference<com.tencent.qqlive.utils.DailyLogUploader.UploadCallback>(listener);        
    }
}
