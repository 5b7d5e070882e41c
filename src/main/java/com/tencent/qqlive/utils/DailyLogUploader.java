/*
 * Collects selected log sources on the device, packs them into zip files in a temporary directory
 * and sends each file to a log server through a LogUploadEngine. A caller configures an instance
 * through Builder and can adjust the scheme, host, extra query or error info. It then calls
 * upload, which runs uploadLogs either on the calling thread or on a new one. uploadLogs flushes
 * logs, builds the base URL and gathers source paths by mask bit. It then splits those paths into
 * chunks, zips and uploads each chunk, and retries with a fallback chunk list if any part fails.
 * Finally it reports the result to the callback and deletes temporary files. The callback, URL
 * path, zipError and tempFiles are instance fields written and read across these steps.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.dailylog.DailyLogUtil;
import com.tencent.qqlive.utils.log.LogDeviceInfo;
import com.tencent.qqlive.utils.log.LogDirConfig;
import com.tencent.qqlive.utils.log.LogFileUtils;
import com.tencent.qqlive.utils.log.LogErrorInfo;
import com.tencent.qqlive.utils.log.LogUploadOptions;
import com.tencent.qqlive.utils.log.LogcatProxy;
import com.tencent.qqlive.utils.log.LogcatRecorder;
import com.tencent.qqlive.utils.log.upload.DefaultLogUploadEngine;
import com.tencent.qqlive.utils.log.upload.LogErrorReporter;
import com.tencent.qqlive.utils.log.upload.LogUploadEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipOutputStream;

public class DailyLogUploader {
    private static String TAG = "DailyLogUpload";
    /**
     * Used both as the zip entry argument for the traces file and as the leading part of the
     * package-specific traces path.
     */
    private static final String FILE_SEPARATOR = "" + File.separator;
    private final Context context;
    private final LogDeviceInfo userInfo;
    private final LogDirConfig config;
    private final String broadcastAction;
    private String scheme = "https://";
    private String host = "log-server.example";
    private String path = "/client_log/client_log_upload_auto?";
    /**
     * Passed to each LogcatProxy as its buffer size; no method in this class changes it.
     */
    private int logcatLevel = LogcatProxy.DEFAULT_BUFFER_SIZE;
    /**
     * Paths added during a run, here only the logcat directory, which cleanTempFiles deletes and
     * then empties.
     */
    private ArrayList<String> tempFiles = new ArrayList<>();
    private boolean uploading = false;
    private UploadCallback callback;
    /**
     * When non-empty, buildUploadUrl appends this text as given in place of the whole error and
     * playback parameter block.
     */
    private String extraQuery = "";
    private LogErrorInfo errorInfo = new LogErrorInfo();
    /**
     * Outcome of the most recent zipLogFile: 0 after a completed zip, 1 when the output file could
     * not be opened, 2 on any other write or close IOException. uploadFile adds it to the URL only
     * when it is nonzero.
     */
    private int zipError = 0;
    private LogUploadEngine uploadEngine;
    private LogErrorReporter errorReporter;
    /**
     * Monitor shared by recordLogcatAndWait and its worker thread to signal that logcat has been
     * saved.
     */
    private final Object lock = new Object();

    /**
     * Copies the builder's values; only the upload engine gets a default, so context, config and
     * userInfo stay null if they were never set.
     */
    private DailyLogUploader(Builder builder) {
        this.context = builder.context;
        this.userInfo = builder.userInfo;
        this.config = builder.config;
        this.broadcastAction = builder.broadcastAction;
        uploadEngine = builder.uploadEngine;
        errorReporter = builder.errorReporter;
        if (uploadEngine == null) {
            uploadEngine = new DefaultLogUploadEngine();
        }
    }

    /**
     * 设置上传host的scheme
     * @param scheme http://或https://
     */
    public void setScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            this.scheme = scheme;
        }
    }

    /**
     * 设置日志上传的host
     * @param host host
     */
    public void setHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            this.host = host;
        }
    }

    /**
     * 设置额外的query，该参数会在URL上拼上&extraQuery字段，若设置了该参数，那么会忽略errorInfo参数
     * @param extraQuery 拼在日志上传URL上的额外query
     */
    public void setExtraQuery(String extraQuery) {
        this.extraQuery = extraQuery;
    }

    /**
     * setErrorInfo  由上层业务方进行设置
     *
     * @param info ErrorInfo
     */
    public void setErrorInfo(LogErrorInfo info) {
        errorInfo = info;
    }

    /**
     * upload 日志上传
     *
     * @param masks    日志上传的掩码
     * @param async    是否异步上传
     * @param isManual 是否是手动上传或者离线上传
     */
    public void upload(final int masks, boolean async, boolean isManual, UploadCallback callback) {
        // Stored in a field so that uploadLogs, which may run on another thread, can report to it;
        // each later call replaces it.
        this.callback = callback;
        // Manual or offline uploads go to a different server endpoint; the chosen path is read
        // later by buildUploadUrl and by the NOFILE report in uploadFile.
        if (isManual) {
            path = "/client_log/client_log_upload?";
        } else {
            path = "/client_log/client_log_upload_auto?";
        }
        if (async) {
            uploadAsync(masks);
        } else {
            uploadLogs(masks);
        }
    }

    /**
     * Runs the whole upload on a new named thread and returns at once; the result arrives only
     * through the callback.
     */
    private void uploadAsync(final int masks) {
        TvLog2.info(TAG, "Upload async!");
        new Thread(new Runnable() {
            @Override public void run() {
                uploadLogs(masks);
            }
        }, "DailyLogUploadThread").start();
    }

    /**
     * Runs the full pipeline on the calling thread. masks is a bit set: 1 daily log, 2 crash logs,
     * 4 ANR traces, 8 logcat, 0x10 screen captures, so only 1 through 31 pass the check below; for
     * example, 5 uploads the daily log and traces.
     */
    public void uploadLogs(int masks) {
        TvLog2.info(TAG, "reportLogWork masks=" + masks);
        // A null context returns without calling the callback, unlike the mask check below, which
        // reports false.
        if (context == null) {
            TvLog2.info(TAG, "Upload context can't be null!");
            return;
        }
        if (masks <= 0 || masks > 31) {
            if (callback != null) {
                callback.onResult(false);
            }
            TvLog2.info(TAG, "The upload masks overflow!");
            return;
        }
        String tempZipPath;
        if (!TextUtils.isEmpty(config.zipLogDir)) {
            tempZipPath = config.zipLogDir;
        } else {
            tempZipPath = DailyLogUtil.getLogZipPath(context);
        }
        // The zip directory is emptied before new parts are written so that old part files are not
        // mixed in, and it is emptied again after the upload.
        LogFileUtils.clearDir(new File(tempZipPath));
        // Must run before collectLogFiles so the daily log on disk already holds the latest
        // entries when it is zipped.
        sendFlushBroadcast(masks);
        String url = buildUploadUrl();
        HashMap<String, String> map = collectLogFiles(masks);
        List<HashMap<String, String>> sourceList = LogFileUtils.splitIntoChunks(map, config);
        // An empty chunk list is only reported here; uploadChunks then returns false, so the
        // fallback list is tried next.
        if ((sourceList == null || sourceList.isEmpty()) && errorReporter != null) {
            errorReporter.report(8, "chunkList is empty");
        }
        // The first pass tries each chunk once. If any part fails, the fallback chunk list built
        // from the same map is uploaded with up to three attempts per part.
        boolean success = uploadChunks(url, sourceList, 1);
        if (!success) {
            List<HashMap<String, String>> fullList = LogFileUtils.buildFallbackChunks(map, config);
            success = uploadChunks(url, fullList, 3);
        }
        if (callback != null) {
            callback.onResult(success);
        }
        LogFileUtils.clearDir(new File(tempZipPath));
        deleteLogDir();
        cleanTempFiles();
        TvLog2.info(TAG, "Upload log finished. success=" + success);
    }

    /**
     * Returns true only when the list is non-empty and every part uploads within retryCount
     * attempts; a null or empty list gives false. All parts share one timestamp T, so a pass
     * produces T_part0, T_part1 and so on.
     */
    private boolean uploadChunks(String url, List<HashMap<String, String>> chunkFiles, int retryCount) {
        long currentTime = System.currentTimeMillis();
        String path;
        int partIndex = 0;
        boolean success = false;
        if (chunkFiles != null && !chunkFiles.isEmpty()) {
            success = true;
            for (HashMap<String, String> map : chunkFiles) {
                path = buildChunkPath(currentTime, partIndex);
                File zipFile = new File(path);
                try {
                    // A failure here is only reported. zipLogFile then sees no file and returns,
                    // and uploadFile reports NOFILE and returns false for this part.
                    zipFile.createNewFile();
                } catch (IOException e) {
                    if (errorReporter != null) {
                        errorReporter.report(1, "uploadFile:" + e);
                    }
                }
                zipLogFile(path, zipFile, map);
                boolean partSuccess = false;
                // Stops at the first successful attempt; each retry resends the same zip file
                // without zipping it again.
                for (int i = 0; !partSuccess && i < retryCount; i++) {
                    partSuccess = uploadFile(zipFile, path, url, partIndex);
                }
                // One failed part makes the whole pass fail, but the remaining parts are still
                // zipped and sent.
                success &= partSuccess;
                partIndex++;
            }
        }
        return success;
    }

    /**
     * Builds the query from the device info, followed by either the built-in error and playback
     * block or extraQuery. All values are concatenated as given.
     */
    private String buildUploadUrl() {
        int netType = userInfo.networkType;
        // path ends with ?, so the first parameter begins with & and the result reads like scheme
        // + host + path + &guid=....
        String serverUrl = scheme + host + path;
        StringBuilder sb = new StringBuilder(serverUrl);
        sb.append("&guid=");
        sb.append(userInfo.guid);
        sb.append("&kt_login=");
        sb.append(userInfo.ktLogin);
        sb.append("&kt_userid=");
        sb.append(userInfo.ktUserid);
        sb.append("&openid=");
        sb.append(userInfo.openId);
        sb.append("&access_token=");
        sb.append(userInfo.accessToken);
        sb.append("&appid=");
        sb.append(userInfo.appId);
        sb.append("");
        sb.append(userInfo.qua);
        sb.append("&deviceid=");
        sb.append(userInfo.androidId);
        sb.append("&vuserid=");
        sb.append(userInfo.vuserid);
        // An empty extraQuery selects the built-in block, which uses errorInfo and networkType. A
        // non-empty one replaces the whole block and is appended without a separator being added.
        if (TextUtils.isEmpty(extraQuery)) {
            sb.append("&errcode=");
            sb.append(errorInfo.errorCode);
            sb.append("&error=");
            sb.append(errorInfo.errorSubCode);
            sb.append("&player_type=");
            sb.append(3);
            sb.append("&log_type=");
            sb.append(errorInfo.logType);
            sb.append("&play_mode=");
            sb.append(1);
            sb.append("&video_format=");
            sb.append(0);
            sb.append("&video_type=");
            sb.append(3);
            sb.append("&network_type=");
            sb.append(netType);
            sb.append("&download_type=");
            sb.append(0);
            sb.append("");
            sb.append(1);
            sb.append("&has_sdcard=");
            sb.append(0);
            sb.append("&has_ad=");
            sb.append(0);
            sb.append("&devlevel=");
            sb.append(userInfo.devLevel);
        } else {
            sb.append(extraQuery);
        }
        // 只打印服务地址，避免access_token写入日志
        TvLog2.info(TAG, "getLogUploadUrl, url=" + serverUrl);
        return sb.toString();
    }

    /**
     * Resolves the same directory as uploadLogs (config.zipLogDir, else DailyLogUtil's default),
     * so the clearDir calls there remove these parts. Example: timestamp T and part 2 give
     * <dir>/T_part2.log.gz.
     */
    private String buildChunkPath(long timestamp, int partIndex) {
        String tempZipPath;
        if (!TextUtils.isEmpty(config.zipLogDir)) {
            tempZipPath = config.zipLogDir;
        } else {
            tempZipPath = DailyLogUtil.getLogZipPath(context);
        }
        return tempZipPath + File.separator + timestamp + "_part" + partIndex + ".log.gz";
    }

    public interface UploadCallback {
        void onResult(boolean success);
    }

    /**
     * Sleeps 300 ms after the broadcast; an interrupt only shortens the wait and is logged.
     */
    private void waitLogFlush() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            TvLog2.error(TAG, "waitLogFlushBroadcast InterruptedException: " + e);
        }
    }

    private void sendFlushBroadcast(int masks) {
        // Runs only for bit 1, the daily log, which is the only source this flush and broadcast
        // precede.
        if ((masks & 1) != 0) {
            TvLog2.flush(true);
            if (!TextUtils.isEmpty(broadcastAction)) {
                Intent intent = new Intent(broadcastAction);
                context.sendBroadcast(intent);
                waitLogFlush();
            }
        }
    }

    /**
     * Appends per-part parameters to the local url, for example &filesize=2048&part=0, plus
     * &ziperr=2 when the preceding zip hit an IOException, then hands the file and URL to the
     * engine. Reassigning the parameter leaves the caller's base URL unchanged across retries and
     * parts.
     */
    private boolean uploadFile(File zipFile, String zipPath, String url, int partIndex) {
        if (zipFile == null || !zipFile.exists()) {
            if (errorReporter != null) {
                // Here path is the URL path field, not the zip path, which is shadowed only inside
                // uploadChunks.
                errorReporter.report(1,
                        "error=NOFILE,file=" + zipPath + ",url=" + scheme + host + path);
            }
            return false;
        }
        url += "&filesize=" + zipFile.length();
        if (zipError != 0) {
            url += "&ziperr=" + zipError;
        }
        url += "&part=" + partIndex;
        boolean success = false;
        if (uploadEngine != null) {
            success = uploadEngine.upload(zipFile, url);
        } else {
            TvLog2.error(TAG, "mLogUploadEngine is null!");
        }
        return success;
    }

    /**
     * Maps each source path to the third argument later passed to LogFileUtils.addToZip: an empty
     * string for directories and FILE_SEPARATOR for the traces file. Keys are paths, so a path
     * selected by two bits appears only once.
     */
    private HashMap<String, String> collectLogFiles(int masks) {
        HashMap<String, String> zipFileMap = new HashMap<>();
        if ((masks & 1) != 0) {
            String path = config.dailyLogDir;
            // uploadTotalLog replaces the daily directory with totalLogDir.
            if (config.uploadTotalLog) {
                zipFileMap.put(config.totalLogDir, "");
            } else {
                zipFileMap.put(path, "");
            }
        }
        if ((masks & 2) != 0) {
            String path = config.crashLogDir;
            zipFileMap.put(path, "");
        }
        // add traces.txt
        if ((masks & 4) != 0) {
            String tracesPath = findAnrTraces();
            if (tracesPath != null) {
                zipFileMap.put(tracesPath, FILE_SEPARATOR);
            }
        }
        if ((masks & 0x10) != 0) {
            String logPath = config.screenCapDir;
            if (logPath != null) {
                zipFileMap.put(logPath, "");
            }
        }
        // 记录logcat日志
        if ((masks & 8) != 0) {
            String path = config.logcatDir;
            if (!TextUtils.isEmpty(path)) {
                recordLogcatAndWait(path, logcatLevel);
                tempFiles.add(path);
                zipFileMap.put(path, "");
            } else {
                TvLog2.debug(TAG, "logcatDir is empty");
            }
        }
        TvLog2.debug(TAG, "addFilesToZipList:masks=" + masks);
        return zipFileMap;
    }

    /**
     * Writes every existing source into zipFile. A source that does not exist is logged and
     * reported with code 9 but does not fail the zip. Ends by setting zipError, which the
     * following uploadFile call reads.
     */
    private void zipLogFile(String filePath, File zipFile, HashMap<String, String> zipFileMap) {
        if (zipFileMap == null || zipFile == null || !zipFile.exists()) {
            TvLog2.error(TAG, "zipLogFile failed! zipFileMap is null");
            return;
        }
        ZipOutputStream zos = null;
        try {
            FileOutputStream fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fos);
            for (Map.Entry<String, String> entry : zipFileMap.entrySet()) {
                File sourceFile = new File(entry.getKey());
                if (sourceFile.exists()) {
                    LogFileUtils.addToZip(sourceFile, zos, entry.getValue());
                    TvLog2.info(TAG,
                            "reportLog, logFile=" + entry.getKey() + ", zipFile=" + filePath);
                } else {
                    TvLog2.info(TAG,
                            "reportLog, logFile=" + entry.getKey() + " does not exist!");
                    if (errorReporter != null) {
                        errorReporter.report(9,
                                entry.getKey() + " does not exist!");
                    }
                }
            }
            // Empties the caller's chunk map once its entries have been written.
            zipFileMap.clear();
            zos.flush();
            TvLog2.info(TAG, "zipLogFile, finish...");
            zipError = 0;
        } catch (FileNotFoundException fe) {
            TvLog2.error(TAG, "zipLogFile:FileNotFoundException: " + fe);
            zipError = 1;
            if (errorReporter != null) {
                errorReporter.report(9, "zipLogFile:FileNotFoundException:" + fe);
            }
            TvLog2.info(TAG, "zipLogFile, failed...");
        } catch (IOException ie) {
            TvLog2.error(TAG, "zipLogFile:IOException: " + ie);
            zipError = 2;
            if (errorReporter != null) {
                errorReporter.report(9, "zipLogFile:IOException:" + ie);
            }
            TvLog2.info(TAG, "zipLogFile, failed...");
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException ie) {
                    TvLog2.error(TAG, "zipLogFile:IOException: " + ie);
                    zipError = 2;
                    if (errorReporter != null) {
                        errorReporter.report(9, "zipLogFile:close,IOException:" + ie);
                    }
                }
            }
        }
    }

    /**
     * Returns a readable traces path or null. When the listing is null or has exactly one entry,
     * only /data/anr/traces.txt is tried. Otherwise traces_<package>.txt under FILE_SEPARATOR is
     * preferred, with the same default path as the fallback.
     */
    private String findAnrTraces() {
        File directory = new File("");
        if (!directory.exists()) {
            return null;
        }
        File[] files = directory.listFiles();
        if (files == null || files.length == 1) {
            File anrTraces = new File("/data/anr/traces.txt");
            if (anrTraces.exists() && anrTraces.canRead()) {
                return anrTraces.getAbsolutePath();
            } else {
                return null;
            }
        }
        // 优先使用当前应用的traces文件，找不到时使用默认路径
        String specialPath = FILE_SEPARATOR + "traces_" + context.getPackageName() + ".txt";
        File specialTracesFile = new File(specialPath);
        File anrTracesFile = new File("/data/anr/traces.txt");
        if (specialTracesFile.exists() && specialTracesFile.canRead()) {
            return specialTracesFile.getAbsolutePath();
        } else if (anrTracesFile.exists() && anrTracesFile.canRead()) {
            return anrTracesFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Runs LogcatRecorder on a worker thread and blocks the caller until the worker signals or a
     * wait times out. The output file is named after the formatted current time plus .txt, inside
     * dir.
     */
    private void recordLogcatAndWait(String path, final int logcatSize) {
        final AtomicInteger threadControl = new AtomicInteger(0);
        final String dir = path;
        new Thread(new Runnable() {
            @Override public void run() {
                SimpleDateFormat format = new SimpleDateFormat("", Locale.CHINESE);
                String fileName = format.format(new Date(System.currentTimeMillis())) + ".txt";
                String logFile = dir + File.separator + fileName;
                LogcatProxy logcatProxy = new LogcatProxy(logcatSize);
                LogcatRecorder.start(logcatProxy);
                LogcatRecorder.saveTo(logcatProxy, logFile);
                synchronized (lock) {
                    // Setting the flag under the lock before notifyAll means that if the worker
                    // finishes before the caller enters its synchronized block, the while test
                    // already sees 1 and no wait happens.
                    threadControl.set(1);
                    lock.notifyAll();
                }
                TvLog2.debug(TAG, "recordLogcatAndWait,LogcatProxy end");
            }
        }, "recordLogcat").start();
        TvLog2.debug(TAG, "recordLogcatAndWait,start");

        synchronized (lock) {
            while (1 != threadControl.get()) {
                switch (threadControl.get()) {
                    case 0:
                        try {
                            // After wait returns, whether notified or timed out, the flag is
                            // forced to 1, so a 30-second timeout ends the wait even if the worker
                            // is still saving. An interrupt leaves the flag at 0 and the loop
                            // waits again.
                            lock.wait(30000L);
                            threadControl.set(1);
                        } catch (InterruptedException e) {
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        TvLog2.debug(TAG, "recordLogcatAndWait,end");
    }

    /**
     * Removes config.dailyLogDirOld when it is an existing directory; runs after every upload,
     * whether it succeeded or not.
     */
    private void deleteLogDir() {
        if (context == null) {
            return;
        }
        String path = config.dailyLogDirOld;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                LogFileUtils.deleteDir(file);
            }
        }
    }

    /**
     * Deletes directories through LogFileUtils.deleteDir and plain files only when they are
     * writable, then empties the list so the next run starts fresh.
     */
    private void cleanTempFiles() {
        for (String path : tempFiles) {
            File file = new File(path);
            if (file.isDirectory()) {
                LogFileUtils.deleteDir(file);
            } else if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        tempFiles.clear();
    }

    /**
     * Mutable holder for constructor values. The setters return void, so each is a separate
     * statement before build(), and every build() creates a new uploader from the current values.
     */
    public static class Builder {
        private Context context;
        private LogDeviceInfo userInfo;
        private LogDirConfig config;
        private String broadcastAction;
        private LogUploadEngine uploadEngine;
        private LogErrorReporter errorReporter;
        private LogUploadOptions uploadOptions;

        public DailyLogUploader build() {
            return new DailyLogUploader(this);
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setUserInfo(LogDeviceInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setConfig(LogDirConfig config) {
            this.config = config;
        }

        public void setBroadcastAction(String broadcastAction) {
            this.broadcastAction = broadcastAction;
        }

        public void setUploadEngine(LogUploadEngine engine) {
            this.uploadEngine = engine;
        }

        public void setErrorReporter(LogErrorReporter reporter) {
            this.errorReporter = reporter;
        }

        public void setUploadOptions(LogUploadOptions options) {
            this.uploadOptions = options;
        }
    }
}
