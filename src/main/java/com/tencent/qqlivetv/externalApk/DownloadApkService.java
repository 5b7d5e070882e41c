/*
 * Downloads external APKs on an IntentService worker thread, tracks each package from download
 * through install and launch in static maps, and broadcasts every change so the UI and the ad side
 * can follow it. A caller runs startDownloadService on the UI thread, which checks for a running
 * download, the network and free space before it queues the service. onHandleIntent then streams
 * the file, checks its md5, and either records it as preInstall or reports downloadfail. Recorded
 * packages are installed on a later switch of the player window to SMALL, through installApk, and
 * onActivityForResult or InstallReciver turns the install outcome into a final status. The status,
 * record and install state is static and shared by the UI thread, the worker thread and the
 * receiver.
 */
package com.tencent.qqlivetv.externalApk;

import android.app.Activity;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.FileUtils2;
import com.tencent.qqlive.utils.netdetect.NetDetector;
import com.tencent.qqlivetv.action.ProjectionLauncher;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.statusbarmanager.StatusbarManager;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerListener;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Queued intents are handled one at a time on the IntentService worker thread, and the static
 * members below hold the state that lasts beyond a single intent.
 */
public class DownloadApkService extends IntentService {

    /**
     * Intent extra key for the target file path; when the extra is absent, onHandleIntent builds
     * the path from getSaveDir and the package name.
     */
    private static final String SAVE_PATH = "save_path_extra";
    public static final String PACKAGE_NAME = "package_name";
    public static final String APP_NAME = "app_name";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String ACTION_URL = "action_url";
    public static final String FILE_MD5 = "";
    public static final String DOWNLOAD_LINK = "download_link";
    public static final String DISPLAY_URL = "display_url";
    /**
     * When this extra is true, every status change goes to the ad broadcast instead of the status
     * bar and the general broadcast.
     */
    public static final String IS_FORM_AD = "is_from_ad";

    private static final String TAG = "DownloadApkService";

    /**
     * An accepted installApk call sets this, and the main looper clears it 1000 ms later, so
     * repeat calls within that second only show the "installing" toast.
     */
    private static boolean mIsQuickClick = false;

    /**
     * startActivity opens this package with ACTION_VIEW on its actionUrl when no activity name is
     * given.
     */
    private static final String GAME_STICK_PKG = "com.tencent.gamestick";

    /**
     * Holds the target of the install in progress; installApk writes it and onActivityForResult
     * and its dialog read it, so only the most recent install is tracked.
     */
    private static ApkInfo sInstallingApkInfo;

    /**
     * Holds downloaded but not yet installed APKs keyed by package; recordDownloadedApk fills it,
     * each accepted installApk call removes one entry, and SwitchWindowListener reads it.
     */
    private static HashMap<String, ApkInfo> sRecordApkInfo;

    /**
     * This listener is registered with WindowPlayerManager at most once, on the first
     * recordDownloadedApk call.
     */
    private static WindowPlayerListener sSwitchPlayerWindowListener;

    /**
     * Raised while an install or its result dialog is in progress, and lowered when the dialog
     * closes or when silent install is not available.
     */
    private static boolean sIsInstalling;

    /**
     * Broadcasts and getAppStatus carry the ordinal, from 0 for undownloaded up to 10 for
     * preInstall, so reordering or inserting constants changes the numbers that listeners receive.
     */
    public enum AppStatus {//["未下载", "下载中", "已下载", "删除", "下载失败", "开始安装", "取消安装", "安装成功", "安装失败", "启动"]
        undownloaded,
        downloading,
        downloaded,
        delete,
        downloadfail,
        startInstall,
        cancelInstall,
        installed,
        installFaile,
        startApp,
        preInstall
    }
    /**
     * android外接广播的app的状态
     */
    public static HashMap<String, AppStatus> sAppStatus;

    /**
     * AD app的状态
     */
    private static final int AD_STATE_DOWNLOADING = 1;
    /**
     * The values 2 through 8 match the ordinals of downloaded through installFaile in AppStatus,
     * which are the same numbers the broadcasts carry.
     */
    private static final int AD_STATE_DOWNLOADED = 2;
    private static final int AD_STATE_DELETE = 3;//deleted
    private static final int AD_STATE_DOWNLOAD_FAILED = 4;
    private static final int AD_STATE_START_INSTALL = 5;
    private static final int AD_STATE_CANCEL_INSTALL = 6;
    private static final int AD_STATE_INSTALL_SUC = 7;
    private static final int AD_STATE_INSTALL_FAIL = 8;

    public static final int INSTALL_REQUEST_CODE = 10092;

    private static final String SAVE_DIR = "externalApk";

    /**
     * Caches the result of getSaveDir; it stays null until a directory exists or has been created,
     * so a failed lookup is tried again on the next call.
     */
    private static String sSaveDir = null;

    /**
     * Main-thread handler used for toasts and for the delayed install in SwitchWindowListener.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Free-space threshold for checkApkDirAvailable: 40 × 1024 × 1024 = 41,943,040 bytes.
     */
    private static final long AVAILABLE_DOWNLOAD_SIZE = 40 * 1024 * 1024;

    public DownloadApkService() {
        super(DownloadApkService.class.getSimpleName());
    }

    public static void startAdDownload(Context context, final String developerInfo, final String packageName, final String displayUrl, final String downloadLink, final int posId) {

    }

    /**
     * 用于启动别的app
     */
    @Deprecated
    public static void startApp(String action, String developer, String packageName, String deviceId, String picUrl, int videoId) {

    }

    /**
     * Returns true only when the package's APK file exists in the save directory and its computed
     * md5 equals the given one, ignoring case; a null or different md5, a missing file or an
     * unavailable directory gives false.
     */
    public static boolean isDownloadApp(Context context, String packageName, String md5) {
        if (TextUtils.isEmpty(sSaveDir)) {
            sSaveDir = DownloadApkService.getSaveDir(context);
        }

        if (!TextUtils.isEmpty(sSaveDir)) {
            String fileName = AppUtils.toApkFileName(packageName);
            String absFilePath = sSaveDir + File.separator + fileName;
            File apkFile = new File(absFilePath);
            if (apkFile.exists()) {
                String external_md5 = FileHashUtils.getFileMd5(absFilePath);
                if (!TextUtils.isEmpty(external_md5) && external_md5.equalsIgnoreCase(md5))
                    return true;
            }
        }
        return false;
    }

    /**
     * Prefers the app's external files subdirectory when external storage is mounted, and falls
     * back to filesDir/externalApk; the path is cached only once the directory exists, so a failed
     * mkdirs returns null.
     */
    public static String getSaveDir(Context context) {
        if (!TextUtils.isEmpty(sSaveDir))
            return sSaveDir;

        String dir = null;
        String sdcardState = Environment.getExternalStorageState();
        if (!TextUtils.isEmpty(sdcardState) && TextUtils.equals(Environment.MEDIA_MOUNTED, sdcardState)) {
            // getExternalFilesDir can return null even when storage is mounted, so its result is
            // checked before its path is taken.
            if (context.getExternalFilesDir(SAVE_DIR) != null)
                dir = context.getExternalFilesDir(SAVE_DIR).getPath();
        }
        if (TextUtils.isEmpty(dir)) {
            dir = context.getFilesDir().getPath() + File.separator + SAVE_DIR;
        }
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (file.exists()) {
                sSaveDir = dir;
            } else {
                // Existence is checked again after mkdirs instead of relying on its return value.
                file.mkdirs();
                if (file.exists()) {
                    sSaveDir = dir;
                }
            }
        }

        return sSaveDir;
    }

    /**
     * 保存下载的app状态
     */
    public static void notifyExernalAppStatus(String appName, String packageName, AppStatus status, boolean isFromAd) {
        TvLog2.info(TAG, "notifyExernalAppStatus  AppName = " + appName + "AppStatus = "+ status + "" + isFromAd);
        if (sAppStatus == null) {
            sAppStatus = new HashMap<String, AppStatus>();
        }

        // The status is stored before routing so that getStatusAppTitle below already sees it; a
        // downloading status therefore gives an empty status-bar title.
        sAppStatus.put(packageName, status);

        // Non-ad apps update the status bar and the general broadcast with progress 0, while ad
        // apps get only the ad broadcast.
        if (!isFromAd) {
            StatusbarManager.notifyExternalAppStatus(getStatusAppTitle(appName, packageName));
            sendAppStatus(packageName, status.ordinal(), 0f);
        } else {
            notifyStatusForAd(packageName, status.ordinal());
        }

    }

    /**
     * Sends the ad broadcast with 0 as the percent.
     */
    public static void notifyStatusForAd(String packageName, int status) {
        notifyStatusForAd(packageName, status, 0f);
    }


    /**
     * 通知广告去更新应用状态的方法
     * @param packageName 应用的包名
     * @param status 应用目前的状态。目前有已下载、正在下载、已删除、下载失败、开始安装、安装成功、安装失败，
     */
    private static void notifyStatusForAd(String packageName, int status, float percent) {
        //0是未下载，1是正在下载，10是已下载
        if (status == 10) {
            // Example: recordDownloadedApk reports preInstall, ordinal 10, which leaves here as
            // state 2, the downloaded value.
            status = 2;
        }
        TvLog2.info(TAG, "notifyStatusForAd  packageName = " + packageName + "status = "+ status + "progress = " + percent);
        Intent browserIntent = new Intent();
        browserIntent.setAction("com.lanvenex.video.AD_APP_DOWNLOAD");
        browserIntent.putExtra("package_name", packageName);
        browserIntent.putExtra("state", status);
        browserIntent.putExtra("progress", percent);
        // The broadcast is sent through the activity that FrameManager reports on top, including
        // when this is called from the download worker thread.
        FrameManager.getInstance().getTopActivity().sendBroadcast(browserIntent);
    }

    /**
     * 获取需要在状态栏中显示的APP的名字
     */
    public static String getStatusAppTitle(String appName, String packageName) {
        appName = appName != null ? appName.trim() : appName;
        AppStatus appStatus;
        // As a side effect, a package not seen before is recorded as undownloaded; the trimmed
        // name is returned except while the package is downloading, when the title is empty.
        if (sAppStatus != null && sAppStatus.containsKey(packageName)) {
            appStatus = sAppStatus.get(packageName);
        } else {
            appStatus = AppStatus.undownloaded;
            if (sAppStatus == null) {
                sAppStatus = new HashMap<>();
            }
            sAppStatus.put(packageName, AppStatus.undownloaded);
        }
        if (appStatus == AppStatus.downloading) {
            appName = "";
        }
        return appName;
    }

    public static void installApk(final Activity activity, String appName, String packageName, String activityName, String actionUrl, String fileName) {
        installApk(activity, appName, packageName, activityName, actionUrl, fileName, false);
    }

    /**
     * 安装apk
     */
    public static void installApk(final Activity activity, String appName, String packageName, String activityName, String actionUrl, String fileName, boolean isFormAd) {
        // The call is accepted only outside the one-second quick-click window and only when the
        // package is not already at startInstall; otherwise a toast is shown and no state changes.
        if (!mIsQuickClick && (sAppStatus == null || !sAppStatus.containsKey(packageName)
                || sAppStatus.get(packageName) != AppStatus.startInstall)) {
            TvLog2.info(TAG, "installApk packageName = " + packageName + "action = " + actionUrl);
            mIsQuickClick = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsQuickClick = false;
                }
            }, 1000);
            // Removing the record keeps SwitchWindowListener from offering the same APK again.
            if (sRecordApkInfo != null && sRecordApkInfo.containsKey(packageName)) {
                sRecordApkInfo.remove(packageName);
            }
            sIsInstalling = true;
            // Stored for onActivityForResult, which reports the result for this package and can
            // launch it; the fileName goes into the downloadLink slot.
            sInstallingApkInfo = new ApkInfo(appName, packageName, activityName, actionUrl, fileName, isFormAd);
            notifyExernalAppStatus(appName, packageName, AppStatus.startInstall, isFormAd);
            // Silent install counts as available when either the silent_install_flag capability or
            // the support_adblib config equals 1; the package is then handed to InstallReciver so
            // that a later ACTION_PACKAGE_ADDED can mark it installed.
            if ((CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(),
                    "silent_install_flag", 0) != 1) && (ConfigManager.getInstance().getIntOrDefault("support_adblib", 0) != 1)) {
                // Without silent install, sIsInstalling is lowered right away.
                sIsInstalling = false;
                notifyExernalAppStatus(appName, packageName, AppStatus.startInstall, isFormAd);
            } else {
                InstallReciver.recordPendingInstall(appName, packageName, isFormAd);
                TvLog2.info(TAG, "installAPK, call installAdb for silent install");
                notifyExernalAppStatus(appName, packageName, AppStatus.startInstall, isFormAd);
            }
        } else {
            showToastTipsBottom("正在安装中，请稍后", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取下载状态
     * @param context 上下文
     * @param packageName 应用的包名
     * @param md5 硬盘上该app的md5
     * @return 0: 不可用或未下载
     *         2: 已下载
     */
    public static int getDownloadStatus(Context context, String packageName, String md5) {
        // The value 2 is AppStatus.downloaded's ordinal; a null context or any failed
        // isDownloadApp check gives 0.
        if(context == null){
            return 0;
        }
        if(isDownloadApp(context, packageName, md5)){
            return 2;
        }

        return 0;

    }

    /**
     * 获取应用的状态
     * @param packageName 应用的包名
     * @param md5 硬盘上该app的md5
     * @return 应用状态 AppStatus 的序号
     */
    public static int getAppStatus(String packageName, String md5, int version) {
        TvLog2.info(TAG, "getAppStatus packageName = " + packageName);
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        // A status held in memory wins over the disk check, so a package at downloading returns 1
        // even if a matching file already exists; only packages not seen before fall back to the
        // md5 check, using the top activity as context.
        if (sAppStatus != null && sAppStatus.containsKey(packageName)) {
            return sAppStatus.get(packageName).ordinal();
        }
        //刚进入到应用，需要同步判断MD5的话，在这里实现
        if (isDownloadApp(topActivity, packageName, md5)) {
            return AppStatus.downloaded.ordinal();
        }

        return AppStatus.undownloaded.ordinal();
    }


    /**
     * 广播app状态的变化
     */
    private static void sendAppStatus(String packageName, int status, float percent) {
        //0是未下载，1是正在下载，10是已下载
        if (status == 10) {
            status = 2;
        }
        TvLog2.info(TAG, "notifyStatusForAd  packageName = " + packageName + "status = "+ status + "progress = " + percent);
        Intent browserIntent = new Intent();
        // Uses the same payload as the ad broadcast (package_name, state, progress) under the
        // general download-status action, with the same rewrite of 10 to 2 applied above.
        browserIntent.setAction("com.lanvenex.video.APP_DOWNLOAD_STATUS");
        browserIntent.putExtra("package_name", packageName);
        browserIntent.putExtra("state", status);
        browserIntent.putExtra("progress", percent);
        FrameManager.getInstance().getTopActivity().sendBroadcast(browserIntent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String appName = intent.getStringExtra(APP_NAME);
        String packageName = intent.getStringExtra(PACKAGE_NAME);
        String savePath = intent.getStringExtra(SAVE_PATH);
        String md5 = intent.getStringExtra(FILE_MD5);
        boolean isFormAd = intent.getBooleanExtra(IS_FORM_AD, false);
        // Without a save path, the file goes into the save directory under the file name AppUtils
        // gives the package.
        if (TextUtils.isEmpty(savePath)) {
            savePath = getSaveDir(this) + File.separator + AppUtils.toApkFileName(packageName);
        }
        // The file counts as downloaded only when it is whole and, with an md5 given, matches it.
        boolean downloaded = download(intent.getStringExtra(DOWNLOAD_LINK), savePath, packageName, isFormAd)
                && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(FileHashUtils.getFileMd5(savePath)));
        TvLog2.info(TAG, "onHandleIntent packageName = " + packageName + " downloaded = " + downloaded);
        // On success the APK is recorded for a later install; on failure any partial or mismatched
        // file is deleted first, so isDownloadApp cannot match it, and then downloadfail is
        // reported.
        if (downloaded) {
            recordDownloadedApk(appName, packageName, intent.getStringExtra(ACTIVITY_NAME),
                    intent.getStringExtra(ACTION_URL), savePath, isFormAd);
        } else {
            new File(savePath).delete();
            notifyExernalAppStatus(appName, packageName, AppStatus.downloadfail, isFormAd);
        }
    }

    /**
     * Writes the link's body to savePath and reports the progress; false on any failure.
     */
    private static boolean download(String link, String savePath, String packageName, boolean isFormAd) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(link).openConnection();
            // The connection waits up to 15 s to connect and up to 30 s for each read; a longer
            // stall throws, and the catch returns false.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any response code other than 200 fails before the file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the server sends no length; progress then stays at
            // 0 and the size check at the end is skipped.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            // Creates the directory that will hold the file before the file is opened.
            new File(savePath).getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(savePath);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The percent uses long arithmetic; with total 1,000,000 and done 8,192,
                    // 819,200 / 1,000,000 gives 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reporting only when the integer percent changes limits a transfer to at most
                    // 101 progress broadcasts (0 to 100), whatever the read size; the first read
                    // always reports, because lastPercent starts at -1.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        if (isFormAd) {
                            notifyStatusForAd(packageName, AppStatus.downloading.ordinal(), percent);
                        } else {
                            sendAppStatus(packageName, AppStatus.downloading.ordinal(), percent);
                        }
                    }
                }
            } finally {
                // Both streams are closed even when a read or a write throws.
                out.close();
                in.close();
            }
            // A known length must equal the byte count exactly, so a body cut short returns false,
            // while an unknown length accepts whatever arrived.
            return total < 0 || done == total;
        } catch (Exception e) {
            TvLog2.error(TAG, "download " + link + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, including the early return for a code other than
                // 200.
                conn.disconnect();
            }
        }
    }
    /**
     * 跳转到服务下载
     * @param appName 应用名
     * @param packageName 应用的包名
     * @param activityName 要打开的activity
     * @param actionUrl 应用的启动参数
     * @param downLoadLink 应用的下载地址
     * @param savePath 应用下载到本地后的SD卡存储位置
     * @param md5 应用的MD5
     */
    public static void startDownloadService(final Activity activity, String appName, String packageName, String activityName, String actionUrl, String downLoadLink, String savePath, String md5){
        startDownloadService(activity, appName, packageName, activityName, actionUrl, downLoadLink, savePath, md5, false);
    }

    /**
     * 开启服务下载
     * @param isFormAd 是否是广告来的
     */
    public static void startDownloadService(final Activity activity, final String appName, final String packageName, final String activityName, final String actionUrl, String downLoadLink, String savePath, String md5, final boolean isFormAd){
        TvLog2.info(TAG, "startDownloadService  packageName = " + packageName + "" + isFormAd);
        // A package already at downloading only gets a toast, so this path never queues the same
        // package twice while its download runs.
        if(sAppStatus != null && sAppStatus.containsKey(packageName) && sAppStatus.get(packageName) == AppStatus.downloading) {
            showToastTipsBottom(appName + "后台下载中，请稍后", Toast.LENGTH_SHORT);
            return;
        }
        NetDetector.getInstance().refresh();
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a network that is present but unavailable or not connected stops the download here;
        // when no active network info is returned, the download goes ahead.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if ((info != null) && !(info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED)) {

            if (isFormAd) {
                notifyStatusForAd(packageName, AppStatus.downloadfail.ordinal());
            }
            showToastTipsBottom("", Toast.LENGTH_SHORT);
            return;
        }
        // Needs 40 MiB free in the directory of savePath; otherwise a no-space dialog is shown and
        // nothing is queued.
        if (!DownloadApkService.checkApkDirAvailable(savePath)) {
            if (isFormAd) {
                notifyStatusForAd(packageName, AppStatus.downloadfail.ordinal());
            }
            InstallResultDialog.Builder builder = new InstallResultDialog.Builder(activity);
            InstallResultDialog mDialog = builder
                    .setAppInfo(appName, packageName, savePath)
                    .setType(InstallResultDialog.Type.downloadNoSpace)
                    .setCallback(new InstallResultDialog.Builder.Callback2() {
                        @Override
                        public void onConfirm() {
                            //Do nothing
                        }

                        @Override
                        public void onCancel() {
                            // Cancel opens the clear-space plugin screen and resets the status to
                            // undownloaded, while confirm just closes the dialog.
                            Bundle bundle = new Bundle();
                            bundle.putString("plugin_name","clearspace");
                            bundle.putString("activity_name","ClearSpaceActivity");
                            ProjectionLauncher.onProjectionBundle(activity,bundle);
                            notifyExernalAppStatus(appName, packageName, AppStatus.undownloaded, isFormAd);
                        }
                    }).build();
            mDialog.show();
            return;
        }
        // These extras are the ones onHandleIntent reads back on the worker thread.
        Intent intent = new Intent(activity, DownloadApkService.class);
        intent.putExtra(APP_NAME, appName);
        intent.putExtra(PACKAGE_NAME, packageName);
        intent.putExtra(ACTIVITY_NAME, activityName);
        intent.putExtra(ACTION_URL, actionUrl);
        intent.putExtra(DOWNLOAD_LINK, downLoadLink);
        intent.putExtra(SAVE_PATH, savePath);
        intent.putExtra(FILE_MD5, md5);
        intent.putExtra(IS_FORM_AD, isFormAd);
        // A failed startService is only logged; the toast and the downloading status below are
        // still issued.
        try {
            activity.startService(intent);
        } catch (Exception e) {
            TvLog2.info(TAG, "start DownloadApkService with exception: " + e);
        }
        showToastTipsBottom("已进入下载列表", Toast.LENGTH_SHORT);

        // The status becomes downloading here, on the caller's thread, and this is what later
        // blocks duplicate requests.
        notifyExernalAppStatus(appName, packageName, AppStatus.downloading, isFormAd);
    }

    public static void onResume(Activity activity) {
        TvLog2.info(TAG, "onResume~~~~");
    }

    /**
     * 安装apk的回调，根据包名
     * @param activity 当前activity
     */
    public static void onActivityForResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        sIsInstalling = false;
        boolean isValid = false;
        InstallResultDialog.Type type = null;
        if (data != null && data.getExtras() != null) {
            // EXTRA_INSTALL_RESULT 1 maps to installed, -1 to undownloaded, and any other value,
            // including the 0 returned when the extra is missing, maps to installFaile; a result
            // with no extras maps to cancelInstall.
            int result = data.getExtras().getInt(Intent.EXTRA_INSTALL_RESULT);
            TvLog2.info(TAG, "onActivityForResult  result = " + result);
            // With extras present but no install target, nothing is reported or shown.
            if (sInstallingApkInfo == null) {
                return;
            }
            TvLog2.info(TAG, "onActivityForResult  InstallingApkInfo  appName = " + sInstallingApkInfo.appName + "" + sInstallingApkInfo.isFromAd);
            if (result == 1) {
                notifyExernalAppStatus(sInstallingApkInfo.appName, sInstallingApkInfo.packageName, AppStatus.installed, sInstallingApkInfo.isFromAd);
                type = InstallResultDialog.Type.installSuccess;
            } else if (result == -1) {
                notifyExernalAppStatus(sInstallingApkInfo.appName, sInstallingApkInfo.packageName, AppStatus.undownloaded, sInstallingApkInfo.isFromAd);
                type = InstallResultDialog.Type.installFail;
            } else {
                notifyExernalAppStatus(sInstallingApkInfo.appName, sInstallingApkInfo.packageName, AppStatus.installFaile, sInstallingApkInfo.isFromAd);
                type = InstallResultDialog.Type.installFail;
            }
            isValid = true;
        } else {
            TvLog2.info(TAG, "onActivityForResult data is null~~");
            if (sInstallingApkInfo != null) {
                notifyExernalAppStatus(sInstallingApkInfo.appName, sInstallingApkInfo.packageName, AppStatus.cancelInstall, sInstallingApkInfo.isFromAd);
            }
        }

        if (isValid) {
            // sIsInstalling stays raised while the result dialog is open, and either button lowers
            // it.
            sIsInstalling = true;
            InstallResultDialog.Builder builder = new InstallResultDialog.Builder(activity);
            // The dialog receives the local file path, which installApk stored in downloadLink.
            InstallResultDialog mDialog = builder
                    .setAppInfo(sInstallingApkInfo.appName, sInstallingApkInfo.packageName, sInstallingApkInfo.downloadLink)
                    .setType(type)
                    .setCallback(new InstallResultDialog.Builder.Callback2() {
                        @Override
                        public void onConfirm() {
                            sIsInstalling = false;
                            if (sInstallingApkInfo != null) {
                                // Confirm launches the app, which also reports startApp; the
                                // dialog offers this after a failed install too.
                                startActivity(activity, sInstallingApkInfo.appName, sInstallingApkInfo.packageName, sInstallingApkInfo.activityName, sInstallingApkInfo.actionUrl, sInstallingApkInfo.isFromAd);
                            }
                        }

                        @Override
                        public void onCancel() {
                            sIsInstalling = false;
                        }
                    }).build();
            mDialog.show();
        }
    }

    /**
     * 打开app
     * @param activity 当前的activity
     * @param packageName 加载app的包名
     * @param actionUrl 应用的启动参数
     */
    public static void startActivity(Activity activity, String appName, String packageName, String activityName, String actionUrl, boolean isFromAd) {
        try {
            TvLog2.info(TAG, "startActivity packageName = " + packageName + "action = " + actionUrl);
            Intent intent;
            // Picks the launch intent: an explicit component when activityName is given, otherwise
            // ACTION_VIEW on actionUrl in a new task for GAME_STICK_PKG, otherwise the package
            // manager's launch intent, which is null for a package with no launcher activity.
            if (!TextUtils.isEmpty(activityName)) {
                intent = new Intent();
                ComponentName name = new ComponentName(packageName, activityName);
                intent.setComponent(name);
            } else if (TextUtils.equals(packageName, GAME_STICK_PKG) && !TextUtils.isEmpty(actionUrl)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(actionUrl));
            } else {
                intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            ContextCompats.startActivitySafely(activity, intent);
        } catch (Exception e) {
            TvLog2.error(TAG, "startActivity  error  " + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
        // startApp is reported even when the launch threw.
        notifyExernalAppStatus(appName, packageName, AppStatus.startApp, isFromAd);
    }

    /**
     * 判断目录是否可用
     * @param apkPath 存放app的路径
     * @return true 目录可用
     */
    public static boolean checkApkDirAvailable(String apkPath) {
        try {
        	TvLog2.info(TAG, "checkApkDirAvailable  apkPath = " + apkPath);
            // Drops the file name, so "/a/externalApk/x.apk" gives "/a/externalApk"; a null path
            // or one without "/" throws, and the catch makes the method return true.
            String path = apkPath.substring(0, apkPath.lastIndexOf("/"));
            return FileUtils2.checkAvailableStorage(path, AVAILABLE_DOWNLOAD_SIZE);
        } catch (Exception e) {
        	ThrowableExtension.printStackTrace(e);	
        }
        return true;
    }


    /**
     * Posts to the main handler so it can be called from any thread, and shows the text centered.
     */
    public static void showToastTipsBottom(final String text, final int duration) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastTipsNew.getInstance().showCenter(text, duration);
            }
        });
    }

    /**
     * Plain holder for install and launch data; the callers here put a local file path, or an
     * empty string, in downloadLink.
     */
    public static class ApkInfo {
        public String appName;
        public String packageName;
        public String activityName;
        public String actionUrl;
        public String downloadLink;
        public boolean isFromAd;
        public ApkInfo(String appName, String packageName, String activityName, String actionUrl, String downloadLink, boolean isFromAd) {
            this.appName = appName;
            this.packageName = packageName;
            this.activityName = activityName;
            this.actionUrl = actionUrl;
            this.downloadLink = downloadLink;
            this.isFromAd = isFromAd;
        }
    }

    /**
     * 记录已经下载未安装的apk以及相关信息
     * @Param appName 应用名字
     * @Param packageName 应用包名
     * @Param activityName 应用的app名字跟包名不一致但是要跳转到的activity的路径
     * @Param actionUrl 应用所带的参数
     * @Param fileName 应用所在的文件路径
     * @Param isFormAd 是否是广告发起的
     */
    public static void recordDownloadedApk(String appName, String packageName, String activityName, String actionUrl, String fileName, boolean isFormAd) {
        if (sRecordApkInfo == null) {
            sRecordApkInfo = new HashMap<String, ApkInfo>();
        }
        // A second download of the same package replaces its earlier record.
        sRecordApkInfo.put(packageName, new ApkInfo(appName, packageName, activityName, actionUrl, fileName, isFormAd));

        // SwitchWindowListener waits for preInstall before it starts an install.
        notifyExernalAppStatus(appName, packageName, AppStatus.preInstall, isFormAd);

        // Registering the listener lazily ties the install prompt to the next player-window
        // switch.
        if (sSwitchPlayerWindowListener == null) {
            sSwitchPlayerWindowListener = new SwitchWindowListener();
            WindowPlayerManager.getInstance().addListener(sSwitchPlayerWindowListener);
        }
    }

    /**
     * Only a switch to the SMALL window type starts an install; entering and exiting the window
     * player do nothing.
     */
    public static class SwitchWindowListener implements WindowPlayerListener {

        @Override
        public void onWindowPlayerEnter() {

        }

        @Override
        public void onWindowPlayerExit() {
        }

        @Override
        public void onSwitchPlayerWindow(WindowPlayerConstants.WindowType winType) {
            if (winType == WindowPlayerConstants.WindowType.SMALL) {
                // After 600 ms on the main thread, the first entry of the HashMap, which has no
                // defined order, is installed if its status is still preInstall; at most one APK
                // starts per switch.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sRecordApkInfo != null && !sRecordApkInfo.isEmpty()) {
                            Map.Entry<String, DownloadApkService.ApkInfo> next = sRecordApkInfo.entrySet().iterator().next();
                            String packageName = next.getKey();
                            DownloadApkService.ApkInfo apkInfo = next.getValue();

                            if (sAppStatus != null && sAppStatus.containsKey(packageName) && sAppStatus.get(packageName) == AppStatus.preInstall) {
                                installApk(FrameManager.getInstance().getTopActivity(), apkInfo.appName, apkInfo.packageName, apkInfo.activityName, apkInfo.actionUrl, apkInfo.downloadLink, apkInfo.isFromAd);
                            }
                        }
                    }
                }, 600);

            }
        }
    }
}
