/*
 * Checks a server for a newer app build, decides whether and how to offer it, and sends a
 * statistics report at each stage; subclasses supply the download, install and step-change
 * behavior. A check starts in getUpdateInfo, which sets the config step and runs
 * getRemoteUpgradeInfo on a pool thread. That method posts the request with up to three attempts,
 * parses the JSON into an UpgradeInfo and passes accepted results to startUpgrade. startUpgrade
 * either posts the forced-upgrade screen to the main thread or hands the info to
 * actionForNonForceDownload. State is shared through mCurStep, mUpgradeInfo, the display flags,
 * UpgradePreference keys and mReportDataMap, whose extras genReportData merges into each report.
 */
package com.tencent.qqlivetv.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.download.FileHttpEngine;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ToastTool;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.ForceUpgradeActivity;
import com.lanvenex.video.aidl.IUpgradeCallback;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.FileUtils2;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.ProcessUtils;
import com.lanvenex.video.util.ReflectUtils;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本升级的管理类
 */
public abstract class UpgradeManager {

    private static final String TAG = "UpgradeManager";

    /**
     * The holder's static initializer runs on the first getInstance call, so the manager is built
     * lazily and only once, under the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        private static UpgradeManager instance;
        static {
            if (!DeviceHelper.isDisabled()) {
                instance = new GpUpgradeManager();
            } else {
                // The named class is created by reflection. GpUpgradeManager is used instead when
                // the result is null or is not an UpgradeManager.
                Object o = ReflectUtils.newInstance("com.tencent.qqlivetv.upgrade.UpgradeManagerForAosp");
                instance = (o instanceof UpgradeManager) ? (UpgradeManager) o : new GpUpgradeManager();
            }
        }
    }

    /**
     * Every check attempt sends these headers. The two MAC headers carry the wired and wireless
     * addresses, which are read once per check.
     */
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "text/plain";

    // 设备MAC地址
    private static final String HEAD_WIRED_MAC = "Q-WIRED-MAC";      // 有线MAC
    private static final String HEAD_WIRELESS_MAC = "Q-WIRELESS-MAC";// WiFi MAC

    /**
     * Per-attempt timeouts in milliseconds, indexed by a countdown. The loop in
     * getRemoteUpgradeInfo starts at index 2, so the first attempt gets 10000 ms to connect and
     * 20000 ms to read. The two retries get 5000 and 15000.
     */
    private static final int[] CONNECT_TIMEOUT = {5000, 5000, 10000};
    private static final int[] READ_TIMEOUT = {15000, 15000, 20000};

    /** 升级存储目录 */
    static final String UPGRADE_PATH = "upgrade";
    /**
     * Older folder name. checkDeleteOldVersionFiles removes it as well as UPGRADE_PATH, under both
     * the internal and the external files directories.
     */
    static final String OLD_UPGRADE_PATH = "KTCPVideo";
    // 最大重试数
    static final int MAX_CHECK_RETRY_TIMES = 3;
    // APK下载的尺寸
    static final long AVAILABLE_DOWNLOAD_SIZE = 40 * 1024 * 1024;
    // APK安装的尺寸
    static final long AVAILABLE_INSTALL_SIZE = 50 * 1024 * 1024;

    // 自动下载时默认的最大次数
    static final int AUTO_DOWNLOAD_MAXTIME = 2;

    /**
     * Intent extras read by the upgrade screen. showUpgradeDialog sets the force and push extras,
     * and showClearSpaceDialog sets the storage-failed extra.
     */
    public static final String EXTRA_FORCE = "extra_force";
    public static final String EXTRA_PUSH_UPGRADE = "extra_push_upgrade";
    public static final String EXTRA_CHECK_STORAGE_FAILED = "extra_check_storage_failed";
    public static final String EXTRA_BUTTON_POSITIVE_TEXT = "extra_button_positive_text";
    public static final String EXTRA_BUTTON_NAGETIVE_TEXT = "extra_button_nagetive_text";
    public static final String EXTRA_SHOW_DOWNLOADING_PROGRESS = "extra_show_downloading_progress";

    /**
     * 升级信息的种类
     */
    public static final String UPGRADE_SELF = "0";
    public static final String UPGRADE_SERVICE = "1";

    /**
     * Check types for getUpdateInfo. Only TYPE_MANUAL sets mIsManual, which enables toasts and
     * sends any parsed result straight to startUpgrade.
     */
    public static final int TYPE_AUTO = 1;
    public static final int TYPE_MANUAL = 2;

    // 更新步骤
    public static final int STEP_NONE = 0x0;
    /**
     * Values held in mCurStep. CONFIG and DOWNLOADING make getUpdateInfo ignore a new check,
     * INSTALL counts as finished, and DOWNLOAD_ERROR counts as failed.
     */
    public static final int STEP_CONFIG = 0x1;
    public static final int STEP_DOWNLOADING = 0x2;
    public static final int STEP_INSTALL = 0x3;
    public static final int STEP_DOWNLOAD_ERROR = 0x4;

    // 不强制升级
    public static final int UPGRADE_TYPE_PROMPT = 0x0;
    // 强制升级，后台已下载完成
    public static final int UPGRADE_TYPE_FORCE_DOWNLOADED = 0x1;
    // 强制升级，后台下载中
    public static final int UPGRADE_TYPE_FORCE_DOWNLOADING = 0x3;
    // 可选升级
    public static final int UPGRADE_TYPE_OPTIONAL = 0x2;

    /**
     * 错误代码
     */
    // 发现新版本
    public static final int ERROR_NEW_VERSION_OK = 0x0065;

    // 网络连接异常
    public static final int ERROR_SOCKET_READ_FAIL = 0x0066;
    /**
     * 0x0067 is 103. Like the other check codes, it falls in the 100 to 199 range, which
     * reportUpgradeStatus sends to reportUpgradeNeedUpgrade.
     */
    public static final int ERROR_STATUS_CODE = 0x0067;
    public static final int ERROR_RETURN_CODE = 0x0068;
    public static final int ERROR_NOT_NEW_VERSION = 0x0069;

    // 升级通道异常
    public static final int ERROR_GET_COMMON_EXCEPTION = 0x006b;
    // 没有读取到Md5
    public static final int ERROR_MD5_EMPTY = 0x006a;

    // 下载异常
    public static final int ERROR_DOWNLOAD_APK_CHECK = 0x00c9;
    /**
     * 0x00ca is 202. The download codes sit in the 200 to 299 range, which reportUpgradeStatus
     * sends to reportUpgradeDownloadFinished.
     */
    public static final int ERROR_SPACE_NOT_ENOUGH = 0x00ca;
    // 下载文件有问题
    public static final int ERROR_DOWNLOAD_FILE = 0x00cb;

    public static final int ERROR_CHECK_MD5 = 0x00cc;

    // Apk包有问题
    public static final int ERROR_PACKAGE_INVALID = 0x00cd;
    /**
     * 0x00ce is 206, in the download range like the other package checks.
     */
    public static final int ERROR_VERSIONCODE_INVALID = 0x00ce;
    public static final int ERROR_APK_FILE_INVALID = 0x00cf;

    // 下载URL为空
    public static final int ERROR_DOWNLOAD_URL_EMPTY = 0x00d0;

    // 安装 类型
    public static final int ERROR_NORMAL_INSTALL = 0x0191;
    /**
     * 0x0192 is 402, in the 400 to 499 range reported as started. 0x01f6 below is 502, so
     * reportUpgradeStatus routes it to the finished report.
     */
    public static final int ERROR_USER_CANCEL_INSTALL = 0x0192;
    public static final int ERROR_USER_BACK_CANCEL = 0x0193;
    public static final int ERROR_SYSTEM_INSTALL_ERROR = 0x01f6;
    public static final int ERROR_INSTALL_TYPE_ADB = 0x019a;
    public static final int ERROR_INSTALL_TYPE_ADBLIB = 0x019b;

    // #升级提示异常结果分类
    public static final int ERROR_SHOW_DIALOG_FORCE = 0x012d;//show dialog ok
    /**
     * 0x0130 is 304, in the 300 to 399 range that reportUpgradeStatus sends to
     * reportUpgradeShowTips.
     */
    public static final int ERROR_TOP_ACTIVITY_ERROR = 0x0130;// top activity error
    public static final int ERROR_DIALOG_EXPIRES = 0x012f;//  dialog expires
    public static final int ERROR_PROCESS_NOT_EXSIT = 0x0131;
    public static final int ERROR_COMMON_EXCEPTION = 0x0132;
    public static final int ERROR_ACTIVITY_IS_SHOWING = 0x012e;// Activity is showing already

    // 安装类型错误
    public static final int ERROR_APK_NOT_EXIST = 0x0194;
    /**
     * 0x0195 is 405, in the started range.
     */
    public static final int ERROR_INSTALL_COMMON_EXCEPTION = 0x0195;

    // 升级APK文件路径
    String mApkPath;

    /**
     * Defaults to the application object, and setContext replaces it. Several methods return early
     * when it is null.
     */
    Context mContext = QQLiveApplication.getApplication();
    /**
     * Read here to block overlapping checks and downloads and to answer the finished and failed
     * queries. Every transition goes through the subclass changeStep.
     */
    int mCurStep = STEP_NONE;
    /**
     * Callback registered from outside, so calls on it can throw RemoteException. Most callers
     * check it for null first.
     */
    IUpgradeCallback mUpgradeCallback;
    // 升级是否完成
    boolean mIsUpgradeFinished = false;
    // 是否手动点击升级
    boolean mIsManual = false;
    // 是否显示安装tips
    boolean mIsStepTip = false;
    // 应用的文件夹是否已经创建了
    volatile boolean mIsApkMkdir = false;
    // 是否可以显示升级
    volatile boolean mIsShowUpgrade = false;
    // 是否已开始升级
    volatile  boolean  mIsStartUpgrade = false;
    /**
     * Set when showUpgradeDialog could not show because the app was not in front.
     * notifyShowUpgradeDialog then shows the dialog even for a non-forced upgrade. It is cleared
     * at each new check and whenever the dialog or the forced screen is shown.
     */
    volatile boolean mIsPerdueUpgrade = false;
    //标记是否是push方式进入升级.//默认方式为pull.
    boolean mIsPushForceUpgrade = false;
    /**
     * Set once the download is started through the public startDownloadApk.
     */
    boolean mIsNotifyProcessToDialog = false;//是否已经唯一性的通知升级dialog处理事件了.
    /**
     * Latest parsed server answer. It is kept after a check that held back a valid result, so
     * notifyQQSplashWindowDestroy can start it later.
     */
    private UpgradeInfo mUpgradeInfo = null;
    //用于发现新版本情况下,保存下载的次数.
    int mDownloadTime = 0;
    ForceUpgradeListener mForceUpgradeListener = null;
    RequestUpgradeListener mRequestUpgradeListener = null;
    /**
     * Cached device figures for reports. A value below 1 means not yet read, and triggers another
     * query.
     */
    int memorySize = 0;
    int cupNumber = 0;

    /**
     * Starts as null and must be assigned before startDownloadApk runs, which calls it without a
     * null check.
     */
    FileHttpEngine mDownloader = null;
    long mDownloadStartTime = 0;

    /**
     * Bound to the main looper, so posted work such as opening the forced screen or installing
     * runs on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Extra report fields that genReportData adds to every report. The map is cleared at each
     * check and after most reports, so entries do not carry over into unrelated reports.
     */
    HashMap<String, String> mReportDataMap = new HashMap<>();

    UpgradeManager() {
    }

    // >>>>>> SECTION: 外部调用方法

    public static UpgradeManager getInstance() {
        // Reading InstanceHolder here triggers its static initializer on first use.
        return InstanceHolder.instance;
    }

    /**
     * 设置Context
     * @param context
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 设置升级回调(强制升级)
     * @param listener
     */
    public void setForceUpgradeListener(ForceUpgradeListener listener) {
        mForceUpgradeListener = listener;
    }


    /**
     * 设置升级请求的回调
     * @param listener
     */
    public void setRequestUpgradeListener(RequestUpgradeListener listener) {
        mRequestUpgradeListener = listener;
    }


    /**
     * 通知主进程可以显示升级框
     */
    public void notifyQQSplashWindowDestroy() {
        // Marks that dialogs may now be shown. If a valid result arrived earlier and was held
        // back, the upgrade starts on a pool thread. mIsStartUpgrade, set by startUpgrade,
        // prevents a second start.
        mIsShowUpgrade = true;
        if (!mIsStartUpgrade && UpgradeInfo.isValid(mUpgradeInfo)) {
            ThreadPoolManager.execute2(() -> startUpgrade(mUpgradeInfo));
        }
    }

    /**
     * 通知主进程可以显示升级框
     */
    public void notifyShowUpgradeDialog() {
        // Both forced types collapse to one value, so only forced versus not forced matters. For
        // example, versionForce 3 gives showType 1 and the dialog opens. Types 0 or 2 open it only
        // when an earlier attempt was held back.
        int showType = (mUpgradeInfo != null
                && (mUpgradeInfo.versionForce == UPGRADE_TYPE_FORCE_DOWNLOADED || mUpgradeInfo.versionForce == UPGRADE_TYPE_FORCE_DOWNLOADING)) ?
                UPGRADE_TYPE_FORCE_DOWNLOADED : UPGRADE_TYPE_PROMPT;
        if (mIsPerdueUpgrade || showType != UPGRADE_TYPE_PROMPT) {
            showUpgradeDialog();
        }
    }

    /**
     * 是否为强制升级
     */
    public boolean isForceUpgrade() {
        // Only type 3 (forced, still downloading) counts here; type 1 does not.
        return mUpgradeInfo != null && mUpgradeInfo.versionForce == UPGRADE_TYPE_FORCE_DOWNLOADING;
    }

    /**
     * 进入强制升级的界面
     */
    public void showForceUpgrade() {
        // Clears the held-back flag, so a later notifyShowUpgradeDialog does not show the dialog
        // again for that attempt.
        mIsPerdueUpgrade = false;
        try {
            mHandler.post(() -> {
                // The path is resolved on the main thread when the task runs, not at call time.
                String apkPath = getApkPath();
                try {
                    jumpForcedUpgradeActivity(mUpgradeInfo, apkPath);
                } catch (Exception e) {
                    TvLog2.error(TAG, "showForceUpgrade11 " + e.getMessage());
                }
            });
        } catch (Exception e) {
            TvLog2.error(TAG, "showForceUpgrade22 " + e.getMessage());
        }
    }

    public abstract void setContent(Context context);

    public abstract boolean installApk(String apkPath);

    abstract void actionForNonForceDownload(UpgradeInfo updateInfo);

    abstract boolean changeStep(int step);

    abstract boolean checkAPK(boolean isShowToast);

    /**
     * 注册回调类
     * @param callback
     */
    public void registerUpgradeCallback(IUpgradeCallback callback) {
        mUpgradeCallback = callback;
    }

    /**
     * 反注册
     */
    public void unRegisterUpgradeCallback() {
        mUpgradeCallback = null;
    }

    /**
     * 检查升级信息
     */
    public void checkUpgradeInfo() {
        // A plain check turns the step tip off. getUpdateInfo(true, type) is the path that turns
        // it on.
        mIsStepTip = false;
        getUpdateInfo(false, TYPE_AUTO);
    }

    /**
     * 检查APK
     */
    public boolean checkAPK() {
        return checkAPK(false);
    }

    /**
     * 清除升级目录下面的所有apk
     */
    public void checkDeleteOldVersionFiles() {
        if (mContext == null) {
            return;
        }
        // 清除Internal和ExternalFiles目录下面的升级文件夹
        try {
            // Internal目录
            String pathDir = mContext.getFilesDir().getPath() + File.separator + UPGRADE_PATH;
            if (!TextUtils.isEmpty(pathDir)) {
                FileUtils2.deleteFolder(pathDir);
            }

            String oldPathDir = mContext.getFilesDir().getPath() + File.separator + OLD_UPGRADE_PATH;
            if (!TextUtils.isEmpty(oldPathDir)) {
                FileUtils2.deleteFolder(oldPathDir);
            }

            // ExternalFiles目录
            String state1 = Environment.getExternalStorageState();
            if (!TextUtils.isEmpty(state1) && Environment.MEDIA_MOUNTED.equals(state1)) {
                File fileDir = mContext.getExternalFilesDir(UPGRADE_PATH);
                if (fileDir != null) {
                    FileUtils2.deleteFolder(fileDir.getPath());
                }
                File oldFileDir = mContext.getExternalFilesDir(OLD_UPGRADE_PATH);
                if (oldFileDir != null) {
                    FileUtils2.deleteFolder(oldFileDir.getPath());
                }
            }
        } catch (Throwable throwable) {
            TvLog2.error(TAG, "checkDeleteOldVersionFiles " + throwable.getMessage());
        }
    }

    /**
     * 检查升级信息并显示升级的界面
     */
    public void checkUpgradeInfoAndShow() {
        // Set before checking, so a valid non-forced result is started at once instead of held
        // back.
        mIsShowUpgrade = true;
        checkUpgradeInfo();
    }

    /**
     * 后台检查升级信息
     */
    public void checkUpgradeInfoByBackend() {
        if (mContext == null) {
            return;
        }

        checkUpgradeInfo();
    }

    /**
     * 查询强制升级信息
     */
    public void pushForceUpgrade() {
        if (mContext == null) {
            TvLog2.debug(TAG, "pushForceUpgrade   mContext = null~~~~~~~~");
            return;
        }
        //默认是pull方式进入,发现main 进程未启动,则push方式进入
        if (!ProcessUtils.isMainProcessAlive()) {
            mIsPushForceUpgrade = true;
        }

        TvLog2.debug(TAG, "pushForceUpgrade   checkUpgradeInfo~~~");
        checkUpgradeInfo();
    }

    /**
     * 上报版本更新的状态
     */
    public void reportUpgradeFinished() {
        // The upgrade_* keys record an upgrade in progress. A report is sent only when the
        // recorded target version equals the version now running.
        String targetVersion = UpgradePreference.getInstance().getValue("upgrade_target_version", "");
        if (TextUtils.isEmpty(targetVersion)) {
            return;
        }

        String currVersion = AppUtils.getVersionName(QQLiveApplication.getAppContext());
        // Any mismatch, such as an install that did not happen or a different version, discards
        // the record without reporting.
        if (!targetVersion.equals(currVersion)) {
            TvLog2.info(TAG, "reportUpgradeFinished: verison mismatch: " + targetVersion + "---" + currVersion);
            clearUpgradeInfo();
            return;
        }

        String currentVersion = UpgradePreference.getInstance().getValue("upgrade_current_version", "");
        String entrance = UpgradePreference.getInstance().getValue("upgrade_entrance", "");
        String startTimeStr = UpgradePreference.getInstance().getValue("upgrade_start_time", "");
        // A missing or malformed start time leaves 0, so the elapsed time is measured from the
        // epoch.
        long startTime = 0L;
        try {
            startTime = Long.parseLong(startTimeStr);
        } catch (NumberFormatException nfe) {
            TvLog2.error(TAG, "invalid startTime: " + startTimeStr);
        }
        TvLog2.info(TAG, "reportUpgradeFinished: currentVersion = " + currentVersion + ", targetVersion = " + targetVersion
                + ", entrance = " + entrance + ", startTime = " + startTimeStr);
        // 501 is at least 500, so reportUpgradeStatus routes it to reportUpgradeFinished. The time
        // is in whole seconds: 90500 ms elapsed gives 90.
        reportUpgradeStatus(501, "upgrade success.", entrance, (int) ((System.currentTimeMillis() - startTime) / 1000));

        clearUpgradeInfo();
    }

    /**
     * 清除升级上报信息
     */
    private void clearUpgradeInfo() {
        // Writes empty strings rather than removing keys. reportUpgradeFinished treats an empty
        // target version as no record.
        UpgradePreference.getInstance().setValue("upgrade_target_version", "");
        UpgradePreference.getInstance().setValue("upgrade_current_version", "");
        UpgradePreference.getInstance().setValue("upgrade_entrance", "");
        UpgradePreference.getInstance().setValue("upgrade_start_time", "");
    }

    /**
     * 是否可以显示升级弹窗
     */
    private boolean isCanDisplayDialog(Context context) {
        // Returns true only when the app is in front and a registered callback says no upgrade is
        // running. A callback failure counts as not displayable.
        if (context == null) {
            return false;
        }

        if (AppUtils.isAppInForeground(context) && mUpgradeCallback != null) {
            try {
                return !mUpgradeCallback.isUpgrading();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
    }

    public void getUpdateInfo(boolean stepTip, int type) {
        TvLog2.info(TAG, "getUpdateInfo stepTip = " + stepTip + " type = " + type);
        // A step-tip check is dropped entirely while the app is not in front. Other checks
        // continue.
        if (stepTip && !AppUtils.isAppInForeground(mContext)) {
            TvLog2.info(TAG, "not call setContent, has no context, or QQLiveTV is not top return");
            return;
        }
        mIsStepTip = stepTip;
        getUpdateInfo(type);
    }
    /**
     * 获取最新版本信息
     * @param type 更新方式
     */
    public void getUpdateInfo(int type) {
        // Set before the step guard, so even a rejected call changes mIsManual. An in-progress
        // check reads that flag when deciding whether to toast.
        mIsManual = (type == TYPE_MANUAL ? true : false);
        TvLog2.info(TAG, "getUpdateInfo.curStrp=" + mCurStep + ",type=" + type);
        // A check already fetching, or a download in progress, makes this call do nothing.
        if (mCurStep == STEP_CONFIG || mCurStep == STEP_DOWNLOADING) {
            return;
        }
        // The step is set on the calling thread before the network task is queued, so a second
        // call arriving in the meantime is rejected.
        changeStep(STEP_CONFIG);
        TvLog2.info(TAG, "getUpdateInfo.type=" + type);

        ThreadPoolManager.execute2(() -> getRemoteUpgradeInfo(makeRequestUrl()));
    }

    public void getUpgradeForJni() {
        if (mContext == null) {
            return;
        }
        // Marks the flow as manual before delegating, so later steps in this object treat it as
        // started by the user.
        mIsManual = true;
        //调用绑定对象，获取更新信息。
        UpgradeBindHelper.getInstance().installPackage();
    }
    /**
     * 远程获取升级信息
     */
    private void getRemoteUpgradeInfo(String strUrl) {
        // Runs on a pool thread. A fresh report map keeps extras from an earlier check out of this
        // check's reports.
        if (mReportDataMap == null) {
            mReportDataMap = new HashMap<>();
        } else {
            mReportDataMap.clear();
        }

        mIsPerdueUpgrade = false;
        if (mIsManual == true || mIsStepTip == true) {
            ToastTool.showToast(mContext, getRemoteString(R.string.upgrade_check_new));
        }

        // The MAC addresses are read once and reused for every attempt.
        String wiredMac = NetworkUtils.getEthernetMac();
        String wirelessMac = NetworkUtils.getWlanMac(QQLiveApplication.getAppContext());

        mReportDataMap.put("trigger_check_type", "" + mIsManual);

        // Counts down from 3. Only an exception thrown inside the try leads to another attempt;
        // every other outcome hits a break or return on the first pass.
        for (int i = MAX_CHECK_RETRY_TIMES; i > 0; i--) {
            try {
                // Attempt 1 uses index 2, attempt 2 uses index 1 and attempt 3 uses index 0. The
                // index picks the timeouts and gives check_upgrade_times as 3 minus the index,
                // which is 1, 2 and 3.
                int nIndex = i - 1;//int 数组是从0开始的.根据-1 进行映射

                // The cookie and the connection are rebuilt for each attempt.
                String commonCookie = AccountProxy.getCommonCookie();
                URL url = new URL(strUrl);

                HttpURLConnection conn = CommonUtils.getCommonHttpsConn(url);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("cookie", commonCookie);
                conn.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_VALUE);
                conn.setRequestProperty(HEAD_WIRED_MAC, wiredMac);
                conn.setRequestProperty(HEAD_WIRELESS_MAC, wirelessMac);
                conn.setConnectTimeout(CONNECT_TIMEOUT[nIndex]);
                conn.setReadTimeout(READ_TIMEOUT[nIndex]);
                mReportDataMap.put("check_upgrade_times", "" + (MAX_CHECK_RETRY_TIMES - nIndex));

                int statusCode = conn.getResponseCode();
                TvLog2.info(TAG, "statusCode:" + statusCode);
                // A non-200 status is reported and ends the loop without a retry. The step is
                // reset after the loop.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    addExternalParam();
                    StatUtil.reportUpgradeNeedUpgrade(genReportData(ERROR_STATUS_CODE, "request return ok, but status code is " + statusCode));
                    if (mRequestUpgradeListener != null) {
                        mRequestUpgradeListener.onRequestError(ERROR_STATUS_CODE);
                    }
                    if (mIsManual == true || mIsStepTip == true) {
                        ToastTool.showToast(mContext, getRemoteString(R.string.upgrade_check_fail));
                    }
                    break;
                }
                String strRet = null;

                // Reads the whole body into memory in 1 KB chunks and decodes it with the platform
                // default charset. A read failure is reported here and leaves strRet null, so the
                // empty-data branch below reports and notifies the listener again.
                try (InputStream is = conn.getInputStream()) {
                    try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                        byte[] buf = new byte[1024];
                        int length = 0;
                        while ((length = is.read(buf)) != -1) {
                            baos.write(buf, 0, length);
                        }
                        strRet = baos.toString();
                    }
                } catch (Exception e) {
                    addExternalParam();
                    StatUtil.reportUpgradeNeedUpgrade(genReportData(ERROR_SOCKET_READ_FAIL, "request return ok, but read socket data failed."));
                    if (mRequestUpgradeListener != null) {
                        mRequestUpgradeListener.onRequestError(ERROR_SOCKET_READ_FAIL);
                    }
                    TvLog2.error(TAG, "getRemoteUpgradeInfo Exception1" + e.getMessage());
                }

                TvLog2.info(TAG, "getRemoteUpgradeInfo: jsonResult = " + strRet);
                if (!TextUtils.isEmpty(strRet)) {

                    // parse always returns an object, even for malformed JSON, so the fields below
                    // can be read. A bad body yields default values.
                    mUpgradeInfo = parse(strRet);

                    // next_req_time is in seconds: 30 becomes a 30000 ms delay passed to the
                    // listener.
                    if (mUpgradeInfo.retryTimes != 0) {
                        int nextDelay = mUpgradeInfo.retryTimes * 1000;
                        if (mRequestUpgradeListener != null) {
                            mRequestUpgradeListener.onNextRequestDelay(nextDelay);
                        }
                    }

                    // A valid result triggers the callback's onCancel before anything else is done
                    // with it.
                    if (mUpgradeCallback != null && UpgradeInfo.isValid(mUpgradeInfo)) {
                        mUpgradeCallback.onCancel();
                    }

                    // Manual and step-tip checks pass any result, valid or not, to startUpgrade,
                    // which handles the toasts and reports. The return skips the step reset after
                    // the loop and leaves the step to startUpgrade.
                    if (mIsManual || mIsStepTip) {
                        startUpgrade(mUpgradeInfo);
                        return;
                    }

                    // Classifies an invalid result. A nonzero status is a server error, and an
                    // empty URL means no new version. Anything else is reported as an empty MD5.
                    // The last two cases also delete stale upgrade files.
                    if (!UpgradeInfo.isValid(mUpgradeInfo)) {
                        String extralStatusMsg = "";
                        int extralStatusCode = ERROR_MD5_EMPTY;
                        if (mUpgradeInfo.status != 0) {
                            extralStatusCode = ERROR_RETURN_CODE;
                            extralStatusMsg = "request return ok, but retCode is: " + mUpgradeInfo.status;
                        } else if (TextUtils.isEmpty(mUpgradeInfo.versionUrl)) {
                            extralStatusCode = ERROR_NOT_NEW_VERSION;
                            extralStatusMsg = "request return ok, but don't return new version";
                            checkDeleteOldVersionFiles();
                        } else {
                            extralStatusMsg = "request return ok, but response md5 is empty.";
                            checkDeleteOldVersionFiles();
                        }
                        addExternalParam();
                        StatUtil.reportUpgradeNeedUpgrade(genReportData(extralStatusCode, extralStatusMsg));

                        break;
                    } else {
                        // A forced-while-downloading result starts regardless of the display
                        // flags.
                        if (mUpgradeInfo.versionForce == UPGRADE_TYPE_FORCE_DOWNLOADING) {
                            startUpgrade(mUpgradeInfo);
                            return;
                        }

                        // With the main process alive, a non-forced result starts only after
                        // dialogs are allowed; otherwise it waits in mUpgradeInfo for
                        // notifyQQSplashWindowDestroy. With no main process, only a push check
                        // starts it, raised to type 1 (forced, downloaded).
                        if (ProcessUtils.isMainProcessAlive()) {
                            if (mIsShowUpgrade) {
                                startUpgrade(mUpgradeInfo);
                                return;
                            }
                        } else {
                            if (mIsPushForceUpgrade) {
                                mUpgradeInfo.versionForce = UPGRADE_TYPE_FORCE_DOWNLOADED;
                                startUpgrade(mUpgradeInfo);
                                return;
                            }
                        }
                    }
                } else {
                    addExternalParam();
                    StatUtil.reportUpgradeNeedUpgrade(genReportData(ERROR_MD5_EMPTY, "request return ok, but response data is empty."));
                    if (mRequestUpgradeListener != null) {
                        mRequestUpgradeListener.onRequestError(ERROR_MD5_EMPTY);
                    }
                }
                // 请求已有结果，不再重试
                break;
            } catch (Exception e) {
                // Any exception, such as a bad URL, a connect timeout or a failing callback, is
                // reported, and the loop retries with the next timeout pair.
                addExternalParam();
                StatUtil.reportUpgradeNeedUpgrade(genReportData(ERROR_GET_COMMON_EXCEPTION, "getRemoteUpgradeInfo Exception2" + e.getMessage()));

                if (mRequestUpgradeListener != null) {
                    mRequestUpgradeListener.onRequestError(ERROR_GET_COMMON_EXCEPTION);
                }

                TvLog2.error(TAG, "getRemoteUpgradeInfo Exception2" + e.getMessage());
                // i is 2 on the second attempt, so the failure toast appears when that attempt
                // fails. A failure on the third attempt shows none.
                if (i == 2) {
                    if (mIsManual == true || mIsStepTip == true) {
                        ToastTool.showToast(mContext, getRemoteString(R.string.upgrade_check_fail));
                    }
                }
                // 最后一次失败时由循环结束后的调用重置状态
                if (i > 1) {
                    changeStep(STEP_NONE);
                }
            }
        }

        // Reached on every path that breaks out of the loop or runs out of attempts. The paths
        // that return leave the step to startUpgrade.
        changeStep(STEP_NONE);
    }

    /**
     * 启动升级
     */
    private void startUpgrade(UpgradeInfo upgradeInfo) {
        try {
            // A null result is treated as already up to date: the step resets and an empty-data
            // report is sent.
            if (upgradeInfo == null) {
                if (mIsManual == true || mIsStepTip == true) {
                    //已是最新版本
                    ToastTool.showToast(mContext, getRemoteString(R.string.upgrade_new_already));
                }
                changeStep(STEP_NONE);
                addExternalParam();
                StatUtil.reportUpgradeNeedUpgrade(genReportData(ERROR_MD5_EMPTY, "request return ok, but response data is empty."));
                return;
            }

            TvLog2.info(TAG, "startUpgrade");
            // Set before validation, so even an invalid result stops notifyQQSplashWindowDestroy
            // from starting the upgrade again.
            mIsStartUpgrade = true;

            // The path is computed before validation, so an invalid result can delete any leftover
            // file at that path.
            String fileName = getApkPath();
            if (!UpgradeInfo.isValid(upgradeInfo)) {
                TvLog2.debug(TAG, "startUpgrade invalid data");
                if (mIsManual == true || mIsStepTip == true) {
                    // 已是最新版本
                    ToastTool.showToast(mContext, getRemoteString(R.string.upgrade_new_already));
                }

                String extralStatusMsg = "";
                int extralStatusCode = ERROR_MD5_EMPTY;
                if (upgradeInfo.status != 0) {
                    extralStatusCode = ERROR_RETURN_CODE;
                    extralStatusMsg = "request return ok, but retCode is: " + upgradeInfo.status;
                } else if (TextUtils.isEmpty(upgradeInfo.versionUrl)) {
                    extralStatusCode = ERROR_NOT_NEW_VERSION;
                    extralStatusMsg = "request return ok, but don't return new version";
                } else {
                    extralStatusMsg = "request return ok, but response md5 is empty.";
                }
                addExternalParam();
                StatUtil.reportUpgradeNeedUpgrade(genReportData(extralStatusCode, extralStatusMsg));

                TvLog2.info(TAG, "getUpdateInfo.onSuccess no new version");
                changeStep(STEP_NONE);
                // No new version: all stored upgrade preferences are cleared, the APK at the
                // computed path is removed, and the callback is told through onStart.
                UpgradePreference.getInstance().clear();
                removeUnusableFile(fileName);
                notifyVersionAlreadyUpgradedImpl();
                return;
            }

            //获取旧版本的信息
            int oldVerCode = UpgradePreference.getInstance().getValue("new_version_code", 0);
            String oldVerBield = UpgradePreference.getInstance().getValue("new_version_build", "");
            int fromForce = UpgradePreference.getInstance().getValue("new_version_force", 0);
            TvLog2.info(TAG, "old versionBuild:" + oldVerBield + ",new versionNameBuild:" + upgradeInfo.versionBuild);
            //从code、build和force三方面判断更新信息是否改变,任意一个有变化,则认为版本有了变化.
            boolean isVersionChange = !(oldVerCode == upgradeInfo.versionCode && TextUtils.equals(oldVerBield, upgradeInfo.versionBuild) && fromForce == upgradeInfo.versionForce);

            // Any difference in code, build or force type resets the prompt counter and the
            // red-dot flag, so the new offer is prompted afresh. For example, the same code and
            // build with force changing from 0 to 2 counts as a change.
            if (isVersionChange) {
                UpgradePreference.getInstance().setValue("new_notify_times", 0);
                UpgradePreference.getInstance().setValue("has_shown_reddot", false);
            }
            addExternalParam();
            StatUtil.reportUpgradeNeedUpgrade(genReportData(ERROR_NEW_VERSION_OK, "request return ok, and return new version."));
            // Cleared after the success report, so later download or dialog reports carry only
            // their own extras.
            mReportDataMap.clear();

            // A forced-while-downloading result opens the forced screen on the main thread. All
            // other types go to the subclass.
            if (upgradeInfo.versionForce == UPGRADE_TYPE_FORCE_DOWNLOADING) {
                mHandler.post(() -> {
                    jumpForcedUpgradeActivity(upgradeInfo, fileName);
                });
            } else {
                actionForNonForceDownload(upgradeInfo);
            }
        } catch (Exception e) {
            // Any failure resets the step and is reported through the download report under code
            // 208 (0x00d0).
            e.printStackTrace();

            if (mIsManual == true || mIsStepTip == true) {
                ToastTool.showToast(mContext, getRemoteString(R.string.upgrade_check_fail));
            }

            StatUtil.reportUpgradeDownloadFinished(genReportData(ERROR_DOWNLOAD_URL_EMPTY, "download exception: " + e.toString()));
            TvLog2.error(TAG, "startCheckVersion Exception" + e.getMessage());
            changeStep(STEP_NONE);
        }
    }

    /**
     * Deletes one file if it exists. An empty path does nothing, and a failure is only logged.
     */
    void removeUnusableFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (!file.delete()) {
                    TvLog2.warn(TAG, "removeUnusableFile: failed to delete file " + filePath);
                }
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "removeUnusableFile exception" + e.getMessage());
        }
    }

    /**
     * 获取下载到本地的Apk文件路径
     */
    public String getApkPath() {
        // A cached path is reused once set. It is cached only when a version name is stored, so
        // with no name it is recomputed on every call.
        if (!TextUtils.isEmpty(mApkPath)) {
            return mApkPath;
        }

        String newVerName = UpgradePreference.getInstance().getValue("new_version_name", "");
        String dir = getUpdateDir();
        File cacheFile = new File(dir);
        if (!cacheFile.exists()) {
            // mkdirs is tried at most once per instance. The flag is set even when mkdirs fails.
            if (!mIsApkMkdir) {
                TvLog2.info(TAG, "getApkPath cacheFile.exists() MkdirApkdir");
                mIsApkMkdir = true;
                if (!cacheFile.mkdirs()) {
                    TvLog2.warn(TAG, "getApkPath: failed to mkdirs " + dir);
                }
            }
        }

        if (!TextUtils.isEmpty(newVerName)) {
            // For a stored name 7.3.0 the file becomes the directory plus
            // /video_upgrade_7.3.0.apk, and it is cached.
            mApkPath = dir + "/video_upgrade_" + newVerName + ".apk";
            return mApkPath;
        }

        // Without a stored name the file is video_upgrade_.apk, and the path is not cached.
        return dir + "/video_upgrade_" + newVerName + ".apk";
    }

    /**
     * 检查升级目录是否有足够的可用空间.
     *
     * @param isForInstall 是否为了安装,否则是用于下载.
     */
    public boolean checkApkDirAvailable(boolean isForInstall) {
        // Starts as true, so any exception leaves space reported as available. For example, a path
        // with no slash makes substring receive -1 and throw.
        boolean isAvaliable = true;
        try {
            String strPath = getApkPath();
            TvLog2.info(TAG, "checkApkDirAvailable  apkPath = " + strPath);

            // Strips the file name to test the directory. An install needs more than 50 MB free; a
            // download needs more than 40 MB.
            int nIndex = strPath.lastIndexOf("/");
            isAvaliable = checkAvailableStorage(strPath.substring(0, nIndex), isForInstall ? AVAILABLE_INSTALL_SIZE : AVAILABLE_DOWNLOAD_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvaliable;
    }

    /**
     * 开始下载Apk
     */
    public void startDownloadApk() {
        // This public entry marks that the dialog-driven flow started the download, and passes on
        // the current manual flag.
        mIsNotifyProcessToDialog = true;
        startDownloadApk(mIsManual);
    }

    protected abstract void jumpForcedUpgradeActivity(UpgradeInfo upgradeInfo, String fileName);

    /**
     * 开始下载Apk
     */
    void startDownloadApk(boolean isHandClick) {
        TvLog2.info(TAG, "startDownloadApk.isManual=" + isHandClick);
        //正在下载中
        if (mCurStep == STEP_DOWNLOADING) {
            TvLog2.info(TAG, "startDownloadApk.file is loading.");
            changeStep(STEP_DOWNLOADING);
            return;
        }

        //下载链接不存在
        String strUrl = UpgradePreference.getInstance().getValue("new_version_url", "");
        // The URL comes from preferences, not from mUpgradeInfo. An empty URL is reported as 208
        // in the download range and resets the step.
        if (TextUtils.isEmpty(strUrl)) {
            StatUtil.reportUpgradeDownloadFinished(genReportData(ERROR_DOWNLOAD_URL_EMPTY, "download url is empty."));
            TvLog2.error(TAG, "startDownloadApk failed caused by download url is empty.");
            changeStep(STEP_NONE);
            return;
        }

        // The step is set before the download begins, so checks and further downloads are blocked
        // meanwhile.
        changeStep(STEP_DOWNLOADING);

        String path = getApkPath();

        mDownloader.setOutputFilePath(path, true);
        File apkFile = new File(path);
        // Passes the downloader the length of any file already at the path, or 0 when none exists,
        // cast to int.
        long initSize = apkFile.exists() ? apkFile.length() : 0;

        mDownloader.sendDownloadFile(strUrl, (int) initSize);
        // Start time kept for timing the download.
        mDownloadStartTime = System.currentTimeMillis();

    }

    /**
     * Adds device facts to the pending report. getResidualSpace goes through getUpdateDir, which
     * can create the internal upgrade folder.
     */
    private void addExternalParam() {
        if (mReportDataMap == null) {
            mReportDataMap = new HashMap<>();
        }
        mReportDataMap.put("is_has_sdcard", "" + isHasSDCard());
        mReportDataMap.put("memory_total_size", "" + getMemorySize());
        mReportDataMap.put("cpu_number", "" + cpuNumber());
        mReportDataMap.put("residual_space", "" + getResidualSpace());
    }

    /**
     * 构建请求地址
     */
    private String makeRequestUrl() {
        // Every parameter goes in the query string, appended to the base URL as returned by each
        // helper. The POST in getRemoteUpgradeInfo writes no body.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.CgiUrls.appUpgradeInfoUrl);
        sb.append("version=1");
        sb.append("&hv=1");

        sb.append("&guid=");
        sb.append(TvBaseHelper.getGUID());
        sb.append("&openid=");
        sb.append(AccountProxy.getOpenID());
        sb.append("&access_token=");
        sb.append(AccountProxy.getAccessToken());
        sb.append("&appid=");
        sb.append(AppConstants.OPEN_APP_ID);
        sb.append("&Q-UA=");
        sb.append(DeviceHelper.getQuaParam(true));

        TvLog2.info(TAG, "get upgrade.url=" + sb.toString());
        return sb.toString();
    }

    /**
     * 解析升级信息
     */
    private UpgradeInfo parse(String strJson) {
        // Always returns a new UpgradeInfo. On malformed JSON, fields set before the failure keep
        // their values and the rest stay at their defaults.
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        if (TextUtils.isEmpty(strJson)) {
            return upgradeInfo;
        }

        TvLog2.info(TAG, "parse=" + strJson);
        try {
            JSONObject root = new JSONObject(strJson);
            if (root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                // A result object without ret gives status -1. The checks treat any nonzero status
                // as a server error.
                upgradeInfo.status = result.optInt("ret", -1);
                upgradeInfo.versionNote = result.optString("msg");
                upgradeInfo.retryTimes = result.optInt("next_req_time");
            }

            if (root.has("data")) {
                JSONObject data = root.getJSONObject("data");
                upgradeInfo.versionName = data.optString("app_version");
                upgradeInfo.versionBuild = data.optString("app_version_build");
                upgradeInfo.versionCode = data.optInt("app_version_code");
                upgradeInfo.versionDesc = data.optString("desc");
                // Trimmed so surrounding whitespace is not passed to the downloader.
                upgradeInfo.versionUrl = data.optString("download_link").trim();
                upgradeInfo.versionForce = data.optInt("force");
                upgradeInfo.versionMd5 = data.optString("md5");
                upgradeInfo.versionSize = data.optInt("size");
                upgradeInfo.versionGpUrl = data.optString("gp_url", "");
                upgradeInfo.versionPackageName = getBestPackageName(data);
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "parse Exception: " + e.getMessage());
        }
        return upgradeInfo;
    }

    /**
     * 查找最适合的升级包
     * @param data
     * @return
     */
    private String getBestPackageName(JSONObject data) {
        // Picks the package whose channel_id equals this device's channel, or else the first
        // non-empty package. With entries (a, 3), (b, 5) and channel 5 the result is b; with (a,
        // 3), (c, 4) it is a. An absent or empty list gives an empty string.
        JSONArray appList = data.optJSONArray("app_list");
        if (appList == null || appList.length() == 0) {
            return "";
        }

        String alternativePkg = ""; // 保存一个替代的
        int targetChannelId = DeviceHelper.getChannelId();
        for (int i = 0, size = appList.length(); i < size; ++i) {
            JSONObject item = appList.optJSONObject(i);
            if (item != null) {
                String pkg = item.optString("package_name");
                if (!TextUtils.isEmpty(pkg)) {
                    int channelId = item.optInt("channel_id");
                    if (channelId == targetChannelId) {
                        return pkg;
                    }
                    if (TextUtils.isEmpty(alternativePkg)) {
                        alternativePkg = pkg;
                    }
                }
            }
        }
        return alternativePkg;
    }

    /**
     * 是否有新版本可供升级
     * @return
     */
    public boolean hasNewVersion() {
        // Read from the newer preferences store rather than the one used for the other keys.
        return UpgradePreference.getInstance().getValueInNewSharedPreferences("has_new_upgrade_info", false);
    }

    /**
     * 获取新版本号
     * @return
     */
    public String getNewVersionName() {
        String verBulid;

        // Name and build are joined unless the build is the string "0". Name 7.2 with build 3
        // gives 7.2.3, and with build 0 gives 7.2. With no new version or no stored name the
        // result is empty.
        if (hasNewVersion()) {
            String versionName = UpgradePreference.getInstance().getValue("new_version_name", "");
            if (!TextUtils.isEmpty(versionName)) {
                verBulid = UpgradePreference.getInstance().getValue("new_version_build", "");

                if (!TextUtils.equals("0", verBulid)) {
                    versionName += "." + verBulid;
                }
            }
            TvLog2.info(TAG, "newVersionName=" + versionName);
            return versionName;
        }

        return "";
    }

    /**
     * 保存升级的入口
     *
     * @param entrance 入口
     */
    public void saveUpgradeEntrance(String entrance) {
        // Null is ignored. An empty string is stored, and reportUpgradeStatus later leaves out an
        // empty entrance.
        if (entrance == null) {
            return;
        }
        UpgradePreference.getInstance().setValue("upgrade_entrance", entrance);
    }

    void showUpgradeDialog() {
        // If the upgrade screen is already in front, reports 302 (0x012e) and stops.
        if (AppUtils.isTopActivity(mContext, ForceUpgradeActivity.class.getName())) {
            TvLog2.info(TAG, "mUpdateDialog isShow already!");
            StatUtil.reportUpgradeShowTips(genReportData(ERROR_ACTIVITY_IS_SHOWING, "this upgrade activity is showing."));
            mReportDataMap.clear();
            return;
        }

        // Push checks skip the foreground test. Otherwise a state that cannot show the dialog
        // marks the attempt as held back for notifyShowUpgradeDialog and reports 304.
        if (!mIsPushForceUpgrade && !isCanDisplayDialog(mContext)) {
            mIsPerdueUpgrade = true;
            TvLog2.info(TAG, "App is in  background!!");
            StatUtil.reportUpgradeShowTips(genReportData(ERROR_TOP_ACTIVITY_ERROR, "Top Activity is not QQLiveTv!"));
            mReportDataMap.clear();
            return;
        }
        mIsPerdueUpgrade = false;

        int forceType = UpgradePreference.getInstance().getValue("new_version_force", 0);

        // Only non-forced prompts count toward new_notify_times. startUpgrade resets the counter
        // when the offer changes.
        if (forceType == 0) {
            int notifyTimes = UpgradePreference.getInstance().getValue("new_notify_times", 0);
            TvLog2.info(TAG, "showUpgradeDialog, notifyTimes: " + notifyTimes + ", force: " + forceType);

            UpgradePreference.getInstance().setValue("new_notify_times", notifyTimes + 1);
        }

        StatUtil.reportUpgradeShowTips(genReportData(ERROR_SHOW_DIALOG_FORCE, "show upgrade dailog ok."));
        mReportDataMap.clear();

        // NEW_TASK is required because mContext can be the application rather than an activity.
        Intent intent = new Intent(mContext, ForceUpgradeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FORCE, forceType);
        intent.putExtra(EXTRA_PUSH_UPGRADE, mIsPushForceUpgrade);
        mContext.startActivity(intent);
    }

    /**
     * 存储不足,显示清理的弹窗.
     */
    public void showClearSpaceDialog(UpgradeInfo upgradeInfo) {
        // When the upgrade screen is already in front, a report is sent and the screen is still
        // started with the storage-failed extra.
        if (AppUtils.isTopActivity(mContext, ForceUpgradeActivity.class.getName())) {
            TvLog2.info(TAG, "mUpdateDialog isShow already!");
            StatUtil.reportUpgradeShowTips(genReportData(ERROR_ACTIVITY_IS_SHOWING, "this upgrade activity is showing."));
            mReportDataMap.clear();
        }

        Intent intent = new Intent(mContext, ForceUpgradeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CHECK_STORAGE_FAILED, true);
        // upgradeInfo must be non-null, since its force type is read directly.
        intent.putExtra(EXTRA_FORCE, upgradeInfo.versionForce);

        FrameManager.getInstance().startActivity(mContext, intent);
    }

    public boolean isUpgradeFinished() {
        // Finished means flagged as finished or at the install step. Failed means at the
        // download-error step and not flagged as finished.
        return mIsUpgradeFinished || (mCurStep == STEP_INSTALL);
    }

    public boolean isUpgradeFailed() {
        return !mIsUpgradeFinished && (mCurStep == STEP_DOWNLOAD_ERROR);
    }

    public int isShowingAboutMenuFragment() {
        // Always returns 0.
        return 0;
    }

    public void notifyExitApp() {
        if (mUpgradeCallback != null) {
            try {
                // Exit is signalled through onComplete. A remote failure is logged.
                mUpgradeCallback.onComplete();
            } catch (RemoteException e) {
                TvLog2.error(TAG, "notifyExitApp Exception" + e.getMessage());
            }
        }
    }

    public void reportUpgradeStatus(int errorCode, String errStr, String upgradeEntrance, int timecost) {
        if (mReportDataMap == null) {
            mReportDataMap = new HashMap<>();
        } else {
            mReportDataMap.clear();
        }

        // Clears the map first, so earlier extras are dropped. A negative time cost and a null or
        // empty entrance are left out.
        if (timecost >= 0) {
            mReportDataMap.put("timecost", "" + timecost);
        }

        if (!TextUtils.isEmpty(upgradeEntrance)) {
            mReportDataMap.put("entrance", upgradeEntrance);
        }

        // Routes by range: 100-199 need-upgrade, 200-299 download, 300-399 tips, 400-499 started,
        // 500 and above finished. Codes below 100 are only logged; for example, 0x01f6 (502) goes
        // to finished.
        if (errorCode >= 100 && errorCode < 200) {
            StatUtil.reportUpgradeNeedUpgrade(genReportData(errorCode, errStr));
        } else if (errorCode >= 200 && errorCode < 300) {
            StatUtil.reportUpgradeDownloadFinished(genReportData(errorCode, errStr));
        } else if (errorCode >= 300 && errorCode < 400) {
            StatUtil.reportUpgradeShowTips(genReportData(errorCode, errStr));
        } else if (errorCode >= 400 && errorCode < 500) {
            StatUtil.reportUpgradeStarted(genReportData(errorCode, errStr));
        } else if (errorCode >= 500) {
            StatUtil.reportUpgradeFinished(genReportData(errorCode, errStr));
        } else {
            TvLog2.error(TAG, "reportUpgradeStatus, exception code, statusCode: " + errorCode + ", statusMsg: " + errStr);
        }
    }

    public String getUpgradeStrategyTag() {
        String tag = TvBaseHelper.getUpgradeStrategyTag();
        // A null or empty tag becomes "0".
        return TextUtils.isEmpty(tag) ? "0" : tag;
    }

    /**
     * 生成上报的信息
     */
    public Properties genReportData(int statusCode, String statusMsg) {
        // Properties is a Hashtable, so statusMsg and every map value must be non-null. Map
        // entries are added last and override base keys of the same name.
        Properties preProperties = new Properties();
        String strVersionName = AppUtils.getVersionName(mContext);

        preProperties.put("current_version", strVersionName);
        preProperties.put("target_version", getNewVersionName());
        preProperties.put("new_version_md5", UpgradePreference.getInstance().getValue("new_version_md5", ""));
        preProperties.put("new_version_url", UpgradePreference.getInstance().getValue("new_version_url", ""));
        preProperties.put("new_version_force", UpgradePreference.getInstance().getValue("new_version_force", 0));
        preProperties.put("status_code", "" + statusCode);
        preProperties.put("status_msg", statusMsg);

        if (mReportDataMap != null && mReportDataMap.size() > 0) {
            Set<String> keys = mReportDataMap.keySet();
            for (String key : keys) {
                preProperties.put(key, mReportDataMap.get(key));
            }
        }

        return preProperties;
    }

    /**
     * Returns 1 when external storage is mounted, and 0 otherwise, including when the state query
     * throws.
     */
    private int isHasSDCard() {
        String status = "";
        try {
            status = Environment.getExternalStorageState();
        } catch (Exception e) {
        }

        if (TextUtils.equals(Environment.MEDIA_MOUNTED, status)) {
            return 1;
        }

        return 0;
    }

    private int getMemorySize() {
        // Queried again on every call while the cached value is below 1.
        if (memorySize < 1) {
            memorySize = TvBaseHelper.getTotalMemory();
        }

        return memorySize;
    }

    private int cpuNumber() {
        if (cupNumber < 1) {
            cupNumber = TvBaseHelper.getCPUNumCores();
        }

        return cupNumber;
    }

    /**
     * Forwards the new version string through the callback's onError. Any exception or error from
     * the call is logged.
     */
    public void notifyUpgradeNewVersionImpl(String newVersion) {
        try {
            TvLog2.debug(TAG, "notifyUpgradeNewVersionImpl newVersion = " + newVersion);
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onError(newVersion);
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "notifyUpgradeNewVersionImpl exception " + e.getMessage());
        } catch (Throwable throwable) {
            TvLog2.error(TAG, "notifyUpgradeNewVersionImpl throwable " + throwable.getMessage());
        }
    }

    private void notifyVersionAlreadyUpgradedImpl() {
        try {
            TvLog2.debug(TAG, "notifyVersionAlreadyUpgradedImpl ~~~ ");
            if (mUpgradeCallback != null) {
                // startUpgrade calls this when the server offers no new version, and it is
                // signalled through onStart.
                mUpgradeCallback.onStart();
            }

        } catch (Exception e) {
            TvLog2.error(TAG, "notifyVersionAlreadyUpgradedImpl exception " + e.getMessage());
        } catch (Throwable throwable) {
            TvLog2.error(TAG, "notifyVersionAlreadyUpgradedImpl throwable " + throwable.getMessage());
        }
    }

    public void disPatchActivityStatus(String activityName, int downProgress, int type) {
        if (mUpgradeCallback != null) {
            try {
                // Forwards the screen name, download progress and type to the callback. A failure
                // is only printed.
                mUpgradeCallback.onUpgradeInfo(activityName, downProgress, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查指定目录的剩余空间
     */
    boolean checkAvailableStorage(String path, long thresholdBytes) {
        // Creates the directory if it is missing and returns false if that fails. An exception
        // after this point makes the method return true.
        try {
            File dir = new File(path);
            boolean exists = dir.exists();

            if (!exists) {
                exists = dir.mkdirs();
            }

            if (exists == false) {
                return false;
            }

            StatFs statFs = new StatFs(path);
            long blocks = statFs.getAvailableBlocks();
            long size = statFs.getBlockSize();
            // Free space is available blocks times block size and must exceed the threshold. For
            // example, 10,000 blocks of 4096 bytes gives 40,960,000, which is below the
            // 41,943,040-byte download threshold, so the result is false.
            long localSize = blocks * size;

            if (localSize <= thresholdBytes) {
                TvLog2.error(TAG, "checkAvailableStorage, <<<<<AVAILABLE_SPACE_SIZE " + "  localSize: " + localSize);
                return false;
            }
            TvLog2.info(TAG, "checkAvailableStorage, localSize: " + localSize);
        } catch (Exception e) {
            TvLog2.error(TAG, "checkAvailableStorage exception " + e.getMessage());
        }

        return true;
    }

    /**
     * 获取升级文件夹
     */
    String getUpdateDir() {
        String dir = "";
        try {
            //先试试Internal目录有没有空间
            if (mContext != null) {
                // Internal files/upgrade is preferred when it has more than 40 MB free; the check
                // can create that folder. Otherwise the external files upgrade folder is used when
                // media is mounted. The result is empty when neither applies.
                String interalPathDir = mContext.getFilesDir().getPath() + File.separator + UPGRADE_PATH;

                if (!TextUtils.isEmpty(interalPathDir)) {
                    boolean isSpaceEnough = checkAvailableStorage(interalPathDir, AVAILABLE_DOWNLOAD_SIZE);
                    if (isSpaceEnough) {
                        dir = interalPathDir;
                    }
                }
            }
            if (TextUtils.isEmpty(dir)) {
                String state = Environment.getExternalStorageState();
                if (!TextUtils.isEmpty(state) && Environment.MEDIA_MOUNTED.equals(state)) {
                    if (mContext != null) {
                        File file = mContext.getExternalFilesDir(UPGRADE_PATH);
                        if (file != null) {
                            dir = file.getPath();
                        }
                    }
                }
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "getUpdateDir exception" + e.getMessage());
        }
        return dir;
    }

    // 计算定量可使用的剩余空间
    long getResidualSpace() {
        // Bytes free at the upgrade directory, or 0 when StatFs throws.
        long availableSpace = 0;
        String strPath = getUpdateDir();
        try {
            StatFs statFs = new StatFs(strPath);
            availableSpace = statFs.getAvailableBlocks();
            availableSpace *= statFs.getBlockSize();
            return availableSpace;
        } catch (Exception e) {
            TvLog2.error(TAG, "getResidualSpace exception " + e.getMessage());
            return 0;
        }
    }


    /**
     * 在主线程中安装APK
     */
    public void installAPK() {
        if (mHandler != null) {
            // installApk runs on the main thread with the literal "about" as its argument.
            mHandler.post(() -> installApk("about"));
        }
    }

    public static boolean isShowClearSpace() {
        boolean isSpport = TvBaseHelper.isSupportClearSpace();
        boolean isShow = CommonCfgUtils.isShowClearSpace();
        TvLog2.info(TAG, "isSupportClearSpace = " + isSpport + "  isShowClearSpace = " + isShow);
        // Shown only when both the device helper and the config allow it.
        return isSpport && isShow;
    }

    /**
     * 获取文本
     */
    String getRemoteString(@StringRes final int stringRes) {
        // Prefers text from the callback for the resource id. Falls back to this process's
        // resources when there is no callback, the call fails, or it returns empty.
        String errorMessage = "";
        if (mUpgradeCallback != null) {
            try {
                errorMessage = mUpgradeCallback.getErrorMessage(stringRes);
            } catch (RemoteException e) {
                TvLog2.error(TAG, "getRemoteString: " + e.toString());
            }
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = QQLiveApplication.getAppContext().getString(stringRes);
        }
        return errorMessage;
    }

    /**
     * 尝试更新apk（主要走GP）
     */
    public void tryUpdateApk(@NonNull Context context) {
        String targetPkg = getBestApplicationId();

        // 优先选择GP市场的地址
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String gpUrl = UpgradePreference.getInstance().getValue("new_version_gp_url", "");
        if (!TextUtils.isEmpty(gpUrl)) {
            intent.setData(Uri.parse(gpUrl));
        } else if (!TextUtils.isEmpty(targetPkg)) {
            intent.setData(Uri.parse("market://details?id=" + targetPkg));
        }
        // 尝试GP市场
        if (intent.getData() != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            TvLog2.info(TAG, "tryUpdateApk gp");
            return;
        }
        // 尝试浏览器
        if (!TextUtils.isEmpty(targetPkg)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + targetPkg));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                TvLog2.info(TAG, "tryUpdateApk browser");
                return;
            }
        }
        ToastTipsNew.getInstance().showCenterIfEnabled(context.getString(R.string.aboutus_gp_tips));
    }

    private static String getBestApplicationId() {
        // Uses the stored package name first, and otherwise the configured alternative.
        String targetPkg = UpgradePreference.getInstance().getValue("new_package_name", "");
        if (!TextUtils.isEmpty(targetPkg)) {
            return targetPkg;
        }
        return ConfigManager.getInstance().getString("upgrade_alt_package_name");
    }

    public interface ForceUpgradeListener {
    }

    /**
     * onRequestError receives one of the ERROR_ codes. onNextRequestDelay receives milliseconds
     * derived from next_req_time.
     */
    public interface RequestUpgradeListener {
        void onRequestError(int error);
        void onNextRequestDelay(int delay);
    }
}
