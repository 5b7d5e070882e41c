/*
 * Gathers in one static class the TV app's configuration lookups, preference storage, device and
 * process probes, toast display and a few intent helpers. Most configuration getters first ask
 * ConfigManager for a key and, when that yields an empty string, read the same or a related key
 * from DeviceHelper.getConfigProperties; some cache the answer in a static field after the first
 * non-empty result, while others recompute on every call. The preference helpers work on
 * sSharedPreferences, which stays null until initSharepreferenceData runs, so earlier calls return
 * defaults and skip writes without error. init (or setContext) must run before the helpers that
 * use sContext, sPackageName or sFileDirectory, such as the path, version, custom-preference and
 * toast code. The String-only toast overloads, sendBroadcast and startActivity post their work to
 * the main looper, so they may be called from a worker thread.
 */
package com.lanvenex.utils.helper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.konka.android.tv.KKFactoryManager;
import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.NetworkUtils;
import com.tcl.deviceinfo.TDeviceInfo;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JAVA语言接口公共方法
 */
public class TvBaseHelper {
    public static final String APPID = "appid";
    public static final int APP_FLAG = 1;
    public static final String APP_INTEGRATE_TYPE_FULL = "0";
    public static final String APP_INTEGRATE_TYPE_MINI = "1";
    public static final String AUTHENTICATION = "tv_authentication";
    public static final String AUTHENTICATION_KEY = "open";
    public static final String AUTHENTICATION_NOT_TOAST_KEY = "ntoast";
    public static final String AUTH_DIALOG_FLAG = "is_need_future_auth";
    public static final String AUTH_FLAG = "auth_flag";
    public static final String AUTH_FLAG_VALUE = "auth_flag_value";
    public static final String AUTH_ICNTV_EXCLUDE_ERROR_CODE = "auth_icntv_exclude_error_code";
    public static final String AUTH_MODE = "auth_mode";
    public static final String AUTH_NOT_TOAST_FLAG = "is_auth_not_toast";
    public static final String CHANNEL_ID = "channel_id";
    public static final int CHANNEL_ID_DEFAULT = 16215;
    public static final String CHILD_MODE_TAG = "children_mode";
    public static final String COCOS2DX_CPU_OPTIMIZATION = "cocos2dx_cpu_optimization";
    public static final String COCOS2DX_FPS_CONTROL = "cocos2dx_fps_control";
    public static final String COCOS2DX_RENDER_CONTROL = "cocos2dx_render_control";
    public static final int CORP_FLAG = 0;
    public static final String DEV_LEVEL_DYNAMIC_CONFIG = "dev_level_dynamic_config";
    public static final int DOMAIN_CHOOSE_DEFAULT = 1;
    public static final String DOMAIN_CHOOSE_FLAG = "DOMAIN_CHOOSE_FLAG";
    /**
     * DOMAIN_CHOOSE_LICENSE (2) is compared with DeviceHelper.getDomainCurrentFlag by the report
     * and log host getters: a flag of 2 selects keys such as MTA_HOST, while any other flag,
     * including DOMAIN_CHOOSE_DEFAULT (1), selects the matching key ending in _DEFAULT.
     */
    public static final int DOMAIN_CHOOSE_LICENSE = 2;
    public static final String DOMAIN_CURRENT_FLAG = "DOMAIN_CURRENT_FLAG";
    public static final String DYNAMIC_REGISTER_RECEIVER = "DYNAMIC_REGISTER_RECEIVER";
    public static final String EXCLUDE_ERROR_CODE = "exclude_error_code";
    /**
     * EXIT_TAG values kept as strings; getExitTag falls back to EXITTAG_SHOWDIALOG_EXIT ("0") when
     * neither ConfigManager nor the properties supply one.
     */
    public static final String EXITTAG_DOUBLE_BACK_EXIT = "3";
    public static final String EXITTAG_NODIALOG_EXIT = "1";
    public static final String EXITTAG_NODIALOG_NOEXIT = "2";
    public static final String EXITTAG_SHOWDIALOG_EXIT = "0";
    public static final String EXTEND_COOKIE = "extend_cookie";
    public static final String FUTURE_TV_SN = "future_tv_sn";
    public static final String FUTURE_TV_SN_REPORT_RESULT = "future_tv_sn_report_result";
    private static final String GLOBAL_DEFAULT_DOMAIN = "tv.video.example";
    public static final String GUID = "guid";
    public static final String GUID_GENERA_TIME = "guid_genera_time";
    /**
     * getRequestGuidType returns the configured strategy string and falls back to the "service"
     * value; isRequestGuidBySelf compares only against "service", so "self" and any unknown value
     * both lead to the app requesting the GUID itself.
     */
    public static final String GUID_REQUEST_STRATEGY_SELF_STRING = "self";
    public static final String GUID_REQUEST_STRATEGY_SERVICE_STRING = "service";
    public static final String GUID_REQUEST_STRATEGY_TAG_STRING = "GUID_REQUEST_STRATEGY_TAG";
    public static final String GUID_SECRET = "guid_secret";
    public static final String H5_CLOSE_PROCESS_INTERVAL = "h5_close_process_interval";
    public static final String ICNTV_EXCLUDE_ERROR_CODE = "icntv_exclude_error_code";
    public static final String IS_APP_VERSION = "is_app_version";
    public static final String IS_APP_VERSION_VALUE = "is_app_version_value";
    public static final String IS_CORP_APP = "1";
    public static final String IS_FIRST_INSTALL = "is_first_install";
    public static final int IS_MINI_VERSION = 1;
    public static final String IS_NEED_FUTURE_AUTH = "is_need_future_auth";
    public static final String IS_OPEN_ASYNC_TEXTURE = "is_open_async_texture";
    public static final String IS_OPEN_VOICE_PRINT_UNLOCK = "is_open_voice_print_unlock";
    // 请求网络类型：安全连接为https，非安全连接为http。
    public static final String IS_USE_HTTPS = "is_use_https";
    public static final String KT_EXTEND = "kt_extend";
    public static final String LAUNCHER_UPLOAD_BUGREPORT = "launcher_upload_bugreport";
    public static final String LICENSE_ACCOUNT = "license_account";
    public static final String LICENSE_TAG = "license_tag";
    public static final String LICENSE_TAG_CIBNTV = "cibntv";
    public static final String LICENSE_TAG_CNRTV = "cnr";
    public static final String LICENSE_TAG_ICNTV = "icntv";
    public static final String LICENSE_TAG_SARFT = "sarft";
    public static final String LICENSE_TAG_SNM = "snm";
    /**
     * Key inside upgradeVersionPrefsFile; getMigrateVersionCode reads it with -1 as the "no
     * migration recorded" fallback, and that result decides whether saved version values come from
     * the legacy store or from that file.
     */
    public static final String MIGRATION_VERSION_CODE = "migration_verion_code";
    public static final String NEED_DATABASE_MIGRATION = "need_database_migration";
    public static final String NEED_REFRESH_ICON = "NEED_REFRESH_ICON";
    public static final String OTT_FLAG = "ott_flag";
    public static final String P2P_MAX_MEMORY = "p2p_max_memory";
    public static final int P2P_MAX_MEMORY_1G = 80;
    public static final int P2P_MAX_MEMORY_512M = 30;
    public static final int P2P_MAX_MEMORY_768M = 80;
    public static final int P2P_MAX_MEMORY_ABOVE_1G = 100;
    public static final String P2P_USE_SERVICE = "p2p_use_service";
    /**
     * PACKAGE_NAME_DEFAULT ("0") serves as the properties fallback for USER_AGREEMENT,
     * CONFIRM_PERMISSION, VOICE_CONTROL_TAG and LOGOUT_TAG, while PACKAGE_NAME_COOPERATE ("1") is
     * the value isLogoutWhenLogin tests for and the fallback for WATCH_HISTORY_TAG.
     */
    public static final String PACKAGE_NAME_COOPERATE = "1";
    public static final String PACKAGE_NAME_DEFAULT = "0";
    public static final String PR = "pr";
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Name of the separate preference file for version bookkeeping; the saved-version setters
     * always write here, but the getters read it only after a migration version code has been
     * stored.
     */
    public static final String PREFS_UPGRADE_RELATED_NAME = "upgradeVersionPrefsFile";
    private static final int PROCESS_STATE_TOP = 2;
    public static final String PT = "pt";
    public static final String REQUEST_DANGER_PERMISSIONS = "REQUEST_DANGER_PERMISSIONS";
    private static final int RUNNABLES_PER_FRAME = 5;
    public static final String RUNNING_UNKNOWN = "unknown";
    public static final String SAVED_FORMER_VERSION_CODE = "saved_former_version_code";
    public static final String SAVED_VERSION_CODE = "saved_version_code";
    public static final String SAVED_VERSION_NAME = "saved_version_name";
    public static final String SERVER_ENV_PREFS_ID = "serverEvn";
    /**
     * Also reused as the properties fallback for HOME_DATA_PRELOAD in getHomeDataPreload, so both
     * settings default to "1".
     */
    public static final String SHOW_WAKE_UP_SPLASH = "1";
    public static final String SWITCH_OPEN = "open";
    public static final String SWITCH_OPEN_FLAG = "openflag";
    private static final String TAG = "TvBaseHelper";
    /**
     * getTvDevid falls back through these names: TV_DEVID_SP is the preference key tried first,
     * TV_DEVID_DIR is the folder under the fixed files root, and TV_DEVID is the file read inside
     * its package+pt subfolder.
     */
    private static final String TV_DEVID = "tv_devid";
    private static final String TV_DEVID_DIR = "tvdevid";
    public static final String TV_DEVID_SP = "tv_devid_sp";
    public static final String USER_AGREEMENT_AGREE = "user_agreement_agree";
    public static final String VIDEO_COOKIE = "video_cookie";
    public static final int VROM_TYPE_CHANGHONG = 3;
    public static final int VROM_TYPE_KONKA = 2;
    public static final int VROM_TYPE_PHILIPS = 4;
    public static final int VROM_TYPE_SHARP = 5;
    public static final int VROM_TYPE_SKYWORTH_COOL = 7;
    public static final int VROM_TYPE_TCL = 6;
    public static final int VROM_TYPE_TENCENT = 1;
    public static final int VROM_TYPE_THIRD_PARTY = 0;
    /**
     * Set by initProperties from DeviceHelper.getConfigProperties; the getters below call
     * DeviceHelper directly each time rather than reading this copy.
     */
    private static Properties cfgProperties;
    private static String encodeQua = "";
    /**
     * Tri-state cache for isIntalledAutoUpgradeApp: -1 means not checked yet, 0 not installed, 1
     * installed; after the first check the answer holds for the life of the process.
     */
    private static int installAutoUpgradeAppStatus = -1;
    private static String isCanInitHttpDns = "";
    private static String isDisProjection = "";
    private static String isJumpToMe = "";
    /**
     * Starts true and changes only through setUsbDiskMounted; nothing in this class probes the
     * mount state.
     */
    private static boolean isUsbDiskMounted = true;
    private static String mAppRequestType = "";
    public static int mChannelID = -1;
    private static String mCommonSurfix = "";
    public static String mCorpTag;
    /**
     * Overwritten by every getDomain call; it holds the last answer and is never consulted as a
     * cache.
     */
    private static String mDomain = "";
    private static String mGUID = "";
    private static String mGuidSecret = "";
    /**
     * Root view of the icon toast layout, inflated once and reused until a reset; its tag carries
     * the ToastViewHolder so later calls skip the child lookups.
     */
    @SuppressLint("StaticFieldLeak")
    private static View mIconView;
    private static String mIsSupportWifiSettings;
    /**
     * Set only to true; isYunOS returns early once it is, and a false result is probed again on
     * the next call.
     */
    private static boolean mIsYunOs;
    private static int mPlatform = 8;
    /**
     * -2 means the legacy value has not been read yet, while -1 is what DeviceHelper.getInt gives
     * when nothing was stored, so the two stay distinct; mSavedVersionCode below uses the same
     * sentinels.
     */
    private static int mSavedFormerVersionCoed = -2;
    private static int mSavedVersionCode = -2;
    /**
     * null until getSavedVersionName reads the legacy store; an empty string afterwards means
     * nothing was stored there.
     */
    private static String mSavedVersionName;
    /**
     * null means not probed; after the first getTDeviceClientType call it holds the client type or
     * "" and is not probed again.
     */
    private static String mTDeviceClientType;
    /**
     * Root view of the text-only toast layout, cached and reused like mIconView, with a holder
     * whose iconView stays null.
     */
    @SuppressLint("StaticFieldLeak")
    private static View mTextView;
    /**
     * A single Toast reused for every custom message; it is created on first use and replaced only
     * when a caller asks for a reset.
     */
    private static Toast mToast;
    /**
     * Cached device id; an empty value makes getTvDevid repeat its preference and file lookups on
     * the next call.
     */
    private static String mTvDevId = "";
    public static int mVRomType = -1;
    /**
     * -1 until getAppVersionCode succeeds once.
     */
    private static int mVersionCode = -1;
    private static String mVersionName = "";
    private static String mVoiceHelperUrl = "";
    private static String qua = "";
    public static String requestGuidStrategyTag;
    public static String sAddWebsocketWithAndroidSDK = "";
    public static String sAppIntegrateType = "";
    /**
     * -1 until getAppRunEnv resolves it; a later non-empty ConfigManager value still overwrites
     * it.
     */
    public static int sAppRunEnv = -1;
    private static String sAppkey = "";
    private static AssetManager sAssetManager;
    /**
     * Cached result of getAssetsPath; empty until the first call.
     */
    private static String sAssetsPath = "";
    public static String sAuthTag = "";
    public static String sBackgroundQuitType = "";
    public static String sBeaconAppKey = "";
    private static String sBeaconLogDoamin = "";
    private static String sBeaconPolicyDoamin = "";
    private static String sBoard = "";
    private static String sBoxId = "";
    public static String sCgiPreloadTag = "";
    private static String sConfirmPermissionTAG = "";
    /**
     * Replaced by every init and setContext call; several helpers dereference it without a null
     * check, so init must have run before them.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static String sCrashDoamin = "";
    private static String sCustomAppTag = "";
    public static String sDebugLog = "";
    public static String sDefPreloadTag = "";
    public static String sDefinition4kTag = "";
    private static String sDevice = "";
    private static boolean sDialogBlurBg;
    private static String sDisappearBufferIcon = "";
    private static String sDropPauseWhenBuffering = "";
    public static String sDynamicRegistReceiver = "";
    private static String sExitTag = "";
    /**
     * Internal files directory captured by init; getCocos2dxWritablePath may replace it with the
     * external storage root.
     */
    private static String sFileDirectory;
    private static String sForceUseSystemPlayer = "";
    public static String sH5DispatchTag = "";
    private static String sHideMenuOnKeyDown = "";
    private static String sHomeDataPreload = "";
    /**
     * -1 means not loaded yet; getImageLoadInterval stores 300 or the configured value on its
     * first call, and getImageLoadIntervalMiddle does the same for the field below with 0.
     */
    private static int sImageLoadInterval = -1;
    private static int sImageLoadIntervalMiddle = -1;
    /**
     * Guards the one-time capture of package name and files directory in init.
     */
    private static boolean sInited;
    /**
     * -1 until isKeyMenu loads KEYCODE_MENU from the properties.
     */
    private static int sKeyCodeMenu = -1;
    public static String sKillSelfTag = "";
    private static String sLicenseTag = "";
    public static String sLicenseType = "";
    private static String sLoadVodFinishThresholdConfig = "";
    private static String sLogReportDoamin = "";
    private static String sLogoutTag = "";
    public static String sMTAAppId = "";
    public static String sMTAAppKey = "";
    private static String sManu = "";
    public static String sMatchWebDomain = "";
    public static String sMediaPlayerReleasePolicy = "";
    public static String sMessageStatusBarShowStrategyTag = "";
    public static String sMessageStrategyTag = "";
    private static String sModel = "";
    private static String sMtaDoamin = "";
    private static String sMtaLogDoamin = "";
    private static String sMtaMidDoamin = "";
    private static String sNeedSaveHistory = "";
    private static String sPR = "";
    private static String sPT = "";
    /**
     * Package name captured once by init; getAssetsPath uses it to name the obb file.
     */
    private static String sPackageName;
    public static String sPerCenterMenu = "";
    private static String sPlayOnSeekComplete = "";
    /**
     * Cached by getProcessName after the first call.
     */
    private static String sProcessName;
    private static String sRegisterConnectivityAction = "";
    private static String sRegisterH5RestartAction = "";
    private static String sRegisterLocaleChangedAction = "";
    private static String sRegisterScreenOffReceiver = "";
    private static String sReportPlayEvents = "";
    private static String sReportPlayState = "";
    private static String sSendPlayWillEndBroadcast = "";
    private static String sSetErrorViewBackground = "";
    private static String sSetHostDefaultIP = "";
    /**
     * Main preference store, null until initSharepreferenceData; every getter and setter on it
     * checks for null first.
     */
    private static SharedPreferences sSharedPreferences;
    private static String sShowClearSpace = "";
    public static String sShowWakeUpSplash = "";
    private static int sStaticMemoryPolicy = -2;  //used to record memory policy
    public static String sStatusbarStrategyTag = "";
    private static String sStatusbarVoice = "";
    private static String sStatusbarVoiceUrl = "";
    private static String sStayFlag = "";
    private static String sSubTitleList = "";
    public static String sSupportJDIOT = "";
    public static String sSupportJDMall = "";
    public static String sSupportSVIP = "";
    public static String sSupportSetting = "";
    private static String sSupportSportMiniPlayer = "";
    private static String sSynLoginInfo = "";
    /**
     * Total RAM in kB from /proc/meminfo; 0 until a read succeeds, so a failed read is retried on
     * the next call.
     */
    public static int sTotalMemory;
    private static boolean sTranslucent;
    private static String sTransmitPT = "";
    public static String sUpDownVol = "";
    /**
     * Preference store of the autoupgrade package, opened lazily by getAuoupgradeValue and reused
     * once opened.
     */
    private static SharedPreferences sUpgradeSP;
    public static String sUpgradeStrategyTag = "";
    private static String sUserAgreementTag = "";
    public static String sVideoDomain = "";
    private static String sVipPlatform = "";
    public static String sVoiceControlTag = "";
    /**
     * -1 until getVolumeTag resolves a value; from then on the properties file is not read again
     * for it.
     */
    public static int sVolumeTag = -1;
    private static String sWatchHistoryTag = "";
    /**
     * Tri-state cache for isOpenAsyncTexture: -1 unread, 0 false, 1 true.
     */
    private static int s_isOpenAsyncTexture = -1;
    private static String useMagnifierSdk = "";
    private static String useOutPaySdk = "";
    private static String useSkyWorthPaySdk = "";
    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves every
     * getDateTime call; the pattern yields 19-character local times.
     */
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Top-activity class names for which getMediaPlayerReleasePolicy returns an empty policy.
     */
    private static String[] sFitlerActivityArr = new String[]{
        "com.cvte.tv.hotkey.setting.TvSettingActivity",
        "com.cvte.tv.hotkey.InputSourceActivity",
        "com.cvte.tv.setting.InputSourceActivity"
    };

    /**
     * Stores the context on every call but captures the package name and files directory only the
     * first time, so a later call with a different context changes sContext alone.
     */
    public static void init(Context context) {
        sContext = context;
        if (!sInited) {
            sPackageName = context.getApplicationInfo().packageName;
            // This internal path is also what getCocos2dxWritablePath hands back when external
            // storage is mounted but not writable.
            sFileDirectory = context.getFilesDir().getAbsolutePath();
            sInited = true;
        }
    }

    /**
     * Must run before the preference getters and setters below do real work; until it does they
     * return their defaults or skip the write.
     */
    public static synchronized void initSharepreferenceData() {
        sSharedPreferences = DeviceHelper.getPreferences();
    }

    /**
     * Copies the configuration properties into cfgProperties.
     */
    public static void initProperties() {
        cfgProperties = DeviceHelper.getConfigProperties();
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Resolves once and caches: an expansion file under external storage wins, otherwise the
     * installed APK path is used. Example: package p at version 12 looks for
     * <external>/Android/obb/p/main.12.p.obb. Because the result is cached, an obb file that
     * appears later is not picked up in the same process.
     */
    public static String getAssetsPath() {
        if (TextUtils.isEmpty(sAssetsPath)) {
            // Stays 1 when the package lookup fails, so the obb name is then built with version 1.
            int versionCode = 1;
            try {
                PackageInfo pi = sContext.getPackageManager().getPackageInfo(sPackageName, 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            //如果使用obb的方法使用, 要从根据版本判断是否正在使用obb
            final String obbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + sPackageName + "/main." + versionCode + "." + sPackageName + ".obb";
            File obbFile = new File(obbPath);
            if (obbFile.exists()) {
                //obb存在表示在使用obb存储assets
                sAssetsPath = obbPath;
            } else {
                // No obb file exists, so the assets are read from the installed APK file itself.
                sAssetsPath = sContext.getApplicationInfo().sourceDir;
            }
        }
        return sAssetsPath;
    }

    public static String getCocos2dxPackageName() {
        return sPackageName;
    }

    /**
     * Prefers the external storage root when it is mounted and writable, uses the internal files
     * directory when storage is not mounted, and returns the previously stored path when storage
     * is mounted but not writable. The chosen path is stored in sFileDirectory, so init must have
     * run to give the fallback a value.
     */
    public static String getCocos2dxWritablePath() {
        TvLog2.error("qqlivetv", "cocos2dx default : " + sFileDirectory);

        String state = Environment.getExternalStorageState();
        try {
            File f;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                f = Environment.getExternalStorageDirectory();
                TvLog2.error("qqlivetv", "Environment.MEDIA_MOUNTED :" + f.getAbsolutePath() + " R:" + f.canRead() + " W:" + f.canWrite());
                // Read-only external storage returns the stored path unchanged: the files
                // directory from init, or whatever an earlier call stored.
                if (!f.canWrite()) {
                    return sFileDirectory;
                }
            } else {
                f = sContext.getFilesDir();
            }

            TvLog2.error("qqlivetv", "App use:" + f.getAbsolutePath() + " R:" + f.canRead() + " W:" + f.canWrite());
            // Remembered so that a later call hitting the read-only branch returns this same path.
            sFileDirectory = f.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // After an exception the previously stored path is returned unchanged.
        return sFileDirectory;
    }

    /**
     * Gets current language.
     *
     * @return current language string
     */
    public static String getCurrentLanguage() {
        // Language code of the default locale, such as "en" or "zh", without the country part.
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Always the internal files directory, unlike getCocos2dxWritablePath, which may point at
     * external storage.
     */
    public static String getAppFlashPath() {
        File dir = sContext.getFilesDir();
        TvLog2.error(TAG, "getAppFlashPath:" + dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    public static void setTranslucent(boolean translucent) {
        sTranslucent = translucent;
    }

    public static boolean isTranslucent() {
        return sTranslucent;
    }

    public static void installNewApk(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + url), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * Caches the version name after the first successful lookup; any exception returns "0" without
     * caching, so the next call tries again.
     */
    public static String getAppVersion() {
        try {
            if (TextUtils.isEmpty(mVersionName)) {
                mVersionName = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(),
                        0).versionName;
            }
            return mVersionName;
        } catch (PackageManager.NameNotFoundException ex) {
            TvLog2.error("TvBaseHelper", "NameNotFoundException: " + ex);
            return "0";
        } catch (RuntimeException ex) {
            TvLog2.error("TvBaseHelper", "RuntimeException: " + ex);
            return "0";
        }  catch (Exception ex) {
            TvLog2.error("TvBaseHelper", "Exception: " + ex);
            return "0";
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用版本
     */
    public static int getAppVersionCode() {
        // mVersionCode -1 means not loaded; a failure returns 0 and leaves -1 in place, so the
        // lookup is retried later.
        try {
            if (-1 == mVersionCode) {
                mVersionCode = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(),
                        0).versionCode;
            }
            return mVersionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            TvLog2.error("exception", "NameNotFoundException: " + ex);
            return 0;
        }
        catch (Exception ex) {
            TvLog2.error("TvBaseHelper", "Exception: " + ex);
            return 0;
        }
    }

    /**
     * Takes the APK file's modification time as the install time, converted from milliseconds to
     * seconds, e.g. 123456789 ms becomes 123456. File.lastModified returns 0 for a missing file,
     * so that and a failed lookup both give 0.
     */
    private static long getAppInstallTime() {
        final PackageManager pm = sContext.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(sContext.getPackageName(), 0);
            String appFile = appInfo.sourceDir;
            return new File(appFile).lastModified() / 1000;
        } catch (PackageManager.NameNotFoundException ex) {
            TvLog2.error(TAG, "NameNotFoundException: " + ex);
            return 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException ex) {
            TvLog2.error(TAG, "NameNotFoundException: " + ex);
        }
        return sdkVersion;
    }

    /**
     * Hex MD5 of a string, 32 lowercase characters; returns "" only when MessageDigest offers no
     * MD5 implementation.
     */
    static String string2MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            TvLog2.error(TAG, "string2MD5: " + e);
            return "";
        }
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        // Each char keeps only its low 8 bits, so ASCII input hashes like its UTF-8 bytes, while
        // characters above U+00FF do not.
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuilder hexValue = new StringBuilder();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking maps the signed byte to 0..255, and values below 0x10 get a leading zero so
            // every byte takes two digits, e.g. 0x0A becomes "0a".
            int val = 0xff & md5Bytes[i];
            if (val < 0x10) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * 获取guid
     */
    public static String getGUID() {
        return DeviceHelper.getGuid();
    }

    public static String getGUIDToken() {
        return DeviceHelper.getGuidSecret();
    }

    /**
     * Returns "" before init; otherwise the ANDROID_ID setting, which is null when the resolver
     * holds no such value.
     */
    public static String getDeviceID() {
        if (sContext == null) {
            return "";
        }
        return Settings.System.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * URL-encodes the serial from DeviceInfo so it can go into a query string, e.g. "A B/1"
     * becomes "A+B%2F1"; a null or empty serial is returned unchanged.
     */
    public static String getDeviceSNEncoded() {
        String serialNumber = DeviceInfo.getSerialNumber();
        try {
            if (!TextUtils.isEmpty(serialNumber)) {
                serialNumber = URLEncoder.encode(serialNumber, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return serialNumber;
    }

    /**
     * 获取设备型号
     */
    public static String getBoxModel() {
        return Build.MODEL;
    }

    /**
     * 获取版本详情
     *
     * @return 版本名(版本号,PT,渠道号)
     */
    public static String getBoxVersionDetail() {
        // Builds versionName(versionCode,PT,channel), e.g. "1.0(10,X,7)"; returns "" before init.
        if (sContext == null) {
            return "";
        }
        return AppUtils.getVersionName(sContext) + "(" + getAppVersionCode() + "," + getPt() + "," + DeviceHelper.getChannelId() + ")";
    }

    /**
     * getPr consults configuration only while sPR is empty, so a non-empty value set here wins
     * over configuration for the rest of the process.
     */
    public static void setPR(String strPR) {
        sPR = strPR;
    }

    /**
     * Same precedence for getPt: a non-empty value set here is returned from then on.
     */
    public static void setPT(String strPT) {
        sPT = strPT;
    }

    /**
     * Stores the tag, which getLicenseTag then returns, and asks DeviceHelper.buildQua to rebuild
     * on a pool thread so the caller does not wait for it.
     */
    public static void setLicenseTag(String strLicenseTag) {
        sLicenseTag = strLicenseTag;
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                DeviceHelper.buildQua(); // 重新构建QUA
            }
        });
    }

    /**
     * Reads player_sdk_config.ini from the assets into a fresh Properties on each call; a missing
     * or unreadable file is logged and yields the entries loaded so far, usually none.
     */
    public static Properties getSdkConfig() {
        Properties config = new Properties();

        InputStream in = null;
        try {
            in = sContext.getAssets().open("player_sdk_config.ini");
            config.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so a load failure does not leave the asset stream open.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return config;
    }

    /**
     * Caches the first non-empty value: ConfigManager's PR is tried, then the properties file; an
     * empty result from both is retried on the next call.
     */
    public static String getPr() {
        if (TextUtils.isEmpty(sPR)) {
            sPR = ConfigManager.getInstance().getStringOrDefault("PR", "");
        }

        if (TextUtils.isEmpty(sPR)) {
            sPR = DeviceHelper.getConfigProperties().getProperty("PR", "");
        }
        return sPR;
    }

    /**
     * Same lookup and caching as getPr for the PT key; getBoxVersionDetail, getCacheRootDir and
     * isTianWeiBox depend on it.
     */
    public static String getPt() {
        if (TextUtils.isEmpty(sPT)) {
            sPT = ConfigManager.getInstance().getStringOrDefault("PT", "");
        }

        if (TextUtils.isEmpty(sPT)) {
            sPT = DeviceHelper.getConfigProperties().getProperty("PT", "");
        }
        return sPT;
    }

    /**
     * Same cached two-source lookup as getPr, for SUBTITLE_LIST.
     */
    public static String getSupportedSubTitleList() {
        if (TextUtils.isEmpty(sSubTitleList)) {
            sSubTitleList = ConfigManager.getInstance().getStringOrDefault("SUBTITLE_LIST", "");
        }

        if (TextUtils.isEmpty(sSubTitleList)) {
            sSubTitleList = DeviceHelper.getConfigProperties().getProperty("SUBTITLE_LIST", "");
        }
        return sSubTitleList;
    }

    /**
     * Same cached lookup as getPr; the field starts null, which TextUtils.isEmpty treats as empty.
     */
    public static String getIsSupportWifiSettings() {
        if (TextUtils.isEmpty(mIsSupportWifiSettings)) {
            mIsSupportWifiSettings = ConfigManager.getInstance().getStringOrDefault("IS_SUPPORT_WIFI_SETTINGS", "");
        }

        if (TextUtils.isEmpty(mIsSupportWifiSettings)) {
            mIsSupportWifiSettings = DeviceHelper.getConfigProperties().getProperty("IS_SUPPORT_WIFI_SETTINGS", "");
        }
        return mIsSupportWifiSettings;
    }

    /**
     * Same cached lookup as getPr, except that the properties fallback is "1", so the value is "1"
     * when neither source has the key.
     */
    public static String getCustomAppTag() {
        if (TextUtils.isEmpty(sCustomAppTag)) {
            sCustomAppTag = ConfigManager.getInstance().getStringOrDefault("CUSTOM_APP_TAG", "");
        }

        if (TextUtils.isEmpty(sCustomAppTag)) {
            sCustomAppTag = DeviceHelper.getConfigProperties().getProperty("CUSTOM_APP_TAG", "1");
        }
        return sCustomAppTag;
    }

    /**
     * Recomputed on every call rather than cached, so a change of domain flag or remote config
     * takes effect at once. Flag 2 reads MTA_HOST and any other flag reads MTA_HOST_DEFAULT, first
     * from ConfigManager and then, if that is empty, the same key from the properties.
     */
    public static String getMTADomain() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sMtaDoamin = ConfigManager.getInstance().getStringOrDefault("MTA_HOST", "");
        } else {
            sMtaDoamin = ConfigManager.getInstance().getStringOrDefault("MTA_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sMtaDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sMtaDoamin = prop.getProperty("MTA_HOST", "");
            } else {
                sMtaDoamin = prop.getProperty("MTA_HOST_DEFAULT", "");
            }
        }
        return sMtaDoamin;
    }

    /**
     * Same flag-driven choice as getMTADomain, between MTA_LOG_HOST and MTA_LOG_HOST_DEFAULT.
     */
    public static String getMTALogDomain() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sMtaLogDoamin = ConfigManager.getInstance().getStringOrDefault("MTA_LOG_HOST", "");
        } else {
            sMtaLogDoamin = ConfigManager.getInstance().getStringOrDefault("MTA_LOG_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sMtaLogDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sMtaLogDoamin = prop.getProperty("MTA_LOG_HOST", "");
            } else {
                sMtaLogDoamin = prop.getProperty("MTA_LOG_HOST_DEFAULT", "");
            }
        }
        return sMtaLogDoamin;
    }

    /**
     * Same flag-driven choice as getMTADomain, between MTA_MID_HOST and MTA_MID_HOST_DEFAULT.
     */
    public static String getMTAMidDomain() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sMtaMidDoamin = ConfigManager.getInstance().getStringOrDefault("MTA_MID_HOST", "");
        } else {
            sMtaMidDoamin = ConfigManager.getInstance().getStringOrDefault("MTA_MID_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sMtaMidDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sMtaMidDoamin = prop.getProperty("MTA_MID_HOST", "");
            } else {
                sMtaMidDoamin = prop.getProperty("MTA_MID_HOST_DEFAULT", "");
            }
        }
        return sMtaMidDoamin;
    }

    /**
     * Same flag-driven choice, between ODK_REPORT_HOST and its _DEFAULT key; the result is only
     * returned, never stored in a field.
     */
    public static String getODKReportHost() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        String host;
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            host = ConfigManager.getInstance().getStringOrDefault("ODK_REPORT_HOST", "");
        } else {
            host = ConfigManager.getInstance().getStringOrDefault("ODK_REPORT_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(host)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                host = prop.getProperty("ODK_REPORT_HOST", "");
            } else {
                host = prop.getProperty("ODK_REPORT_HOST_DEFAULT", "");
            }
        }
        return host;
    }

    /**
     * Same flag-driven choice, between ODK_BOSS_REPORT_HOST and its _DEFAULT key, returned without
     * storing.
     */
    public static String getODKBossReportHost() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        String host;
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            host = ConfigManager.getInstance().getStringOrDefault("ODK_BOSS_REPORT_HOST", "");
        } else {
            host = ConfigManager.getInstance().getStringOrDefault("ODK_BOSS_REPORT_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(host)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                host = prop.getProperty("ODK_BOSS_REPORT_HOST", "");
            } else {
                host = prop.getProperty("ODK_BOSS_REPORT_HOST_DEFAULT", "");
            }
        }
        return host;
    }

    /**
     * No domain flag here: ConfigManager's ODK_APP_KEY first, then the properties, recomputed on
     * each call.
     */
    public static String getODKAppKey() {
        String value = ConfigManager.getInstance().getStringOrDefault("ODK_APP_KEY", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("ODK_APP_KEY", "");
        }
        return value;
    }

    /**
     * Same flag-driven choice as getMTADomain, between CRASH_HOST and CRASH_HOST_DEFAULT.
     */
    public static String getCrashDomain() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sCrashDoamin = ConfigManager.getInstance().getStringOrDefault("CRASH_HOST", "");
        } else {
            sCrashDoamin = ConfigManager.getInstance().getStringOrDefault("CRASH_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sCrashDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sCrashDoamin = prop.getProperty("CRASH_HOST", "");
            } else {
                sCrashDoamin = prop.getProperty("CRASH_HOST_DEFAULT", "");
            }
        }
        return sCrashDoamin;
    }

    /**
     * Same flag-driven choice, here between the LOGREPORT_URL and LOGREPORT_URL_DEFAULT keys.
     */
    public static String getLogReportDomain() {
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sLogReportDoamin = ConfigManager.getInstance().getStringOrDefault("LOGREPORT_URL", "");
        } else {
            sLogReportDoamin = ConfigManager.getInstance().getStringOrDefault("LOGREPORT_URL_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sLogReportDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sLogReportDoamin = prop.getProperty("LOGREPORT_URL", "");
            } else {
                sLogReportDoamin = prop.getProperty("LOGREPORT_URL_DEFAULT", "");
            }
        }
        return sLogReportDoamin;
    }

    /**
     * Recomputed on every call; mDomain holds only the last answer.
     */
    public static String getDomain() {
        mDomain = ConfigManager.getInstance().getStringOrDefault("DOMAIN", "");
        if (TextUtils.isEmpty(mDomain)) {
            mDomain = DeviceHelper.getConfigProperties().getProperty("DOMAIN", "");
        }
        return mDomain;
    }

    /**
     * Same as getDomain(), but the properties come from DeviceHelper.loadConfigProperties with the
     * given context instead of getConfigProperties.
     */
    public static String getDomain(Context context) {
        mDomain = ConfigManager.getInstance().getStringOrDefault("DOMAIN", "");
        if (TextUtils.isEmpty(mDomain)) {
            mDomain = DeviceHelper.loadConfigProperties(context).getProperty("DOMAIN", "");
        }
        return mDomain;
    }

    /**
     * Recomputed on every call from ConfigManager, then the properties.
     */
    public static String getAppKey() {
        sAppkey = ConfigManager.getInstance().getStringOrDefault("APPKEY", "");
        if (TextUtils.isEmpty(sAppkey)) {
            sAppkey = DeviceHelper.getConfigProperties().getProperty("APPKEY", "");
        }
        return sAppkey;
    }

    /**
     * Recomputed on every call from ConfigManager, then the properties, for BOXID.
     */
    public static String getBoxId() {
        sBoxId = ConfigManager.getInstance().getStringOrDefault("BOXID", "");
        if (TextUtils.isEmpty(sBoxId)) {
            sBoxId = DeviceHelper.getConfigProperties().getProperty("BOXID", "");
        }
        return sBoxId;
    }

    public static String getTvAppQUA(boolean flag) {
        return DeviceHelper.getQuaParam(flag);
    }

    public static String getTvAppQUA(String value1, String value2, boolean flag) {
        return DeviceHelper.buildQuaParam(value1, value2, flag);
    }

    /**
     * 通过反射读取系统属性，失败时返回""
     */
    public static String getSystemStringValue(String key, String defaultValue) {
        // Calls the hidden android.os.SystemProperties.get(key, default) by reflection; the Class
        // object passed as receiver is ignored because the method is static. Any failure logs and
        // returns "", not defaultValue.
        String value;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    public static boolean isTencentVRom() {
        return DeviceHelper.isTvRom();
    }

    /**
     * 获取升级请求的公共参数：版本号、渠道ID、安装时间、GUID、系统版本、设备型号、语言
     */
    public static String getComUrlSufForUpgrade() {
        // Builds the common upgrade query string, e.g.
        // "appver=1.0&market_id=7&install_time=123456&guid=g&sysver=s&device=d&lang=en". Only
        // sysver, device and lang pass through URLEncoder; the version name and GUID are appended
        // as they are.
        String appVersion = getAppVersion();
        int marketId = DeviceHelper.getChannelId();
        long timeInstall = getAppInstallTime();

        String guid = getGUID();

        StringBuilder builder = new StringBuilder();
        builder.append("appver=").append(appVersion);
        builder.append("&market_id=").append(marketId);
        builder.append("&install_time=").append(timeInstall);
        builder.append("&guid=").append(guid);

        // If encoding fails partway, the parameters already appended stay and the rest are
        // dropped.
        try {
            String sysver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            builder.append("&sysver=").append(sysver);
            String device = URLEncoder.encode(Build.MODEL, "UTF-8");
            builder.append("&device=").append(device);
            String lang = URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8");
            builder.append("&lang=").append(lang);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /*
     * 获取当前网络是否可用
     */
    public static boolean isNetworkAvailable() {
        // false without a context or without an active network; otherwise the active network's
        // isAvailable.
        if (sContext != null) {
            NetworkInfo result = ((ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (result != null) {
                return result.isAvailable();
            }
        }

        return false;
    }

    /**
     * Shows a short text-only custom toast; safe to call from any thread because the work is
     * posted to the main looper.
     */
    public static void showToastShort(final String toast) {
        if (sContext == null) {
            TvLog2.error(TAG, "showToast.context is null.");
            return;
        }

        // A new Handler on the main looper per call; the toast appears after this method has
        // returned.
        Handler handler = new Handler(sContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the main looper lets callers on any thread show a toast, since a
                // Toast must be built on a looper thread.
                showToast(sContext, toast, 0, Toast.LENGTH_SHORT, false);
            }
        });
    }

    /**
     * 显示toast提示信息
     */
    public static void showToast(final String toast) {
        // Posts to the main looper like showToastShort, but the overload used shows with duration
        // 1, which is Toast.LENGTH_LONG.
        if (sContext == null) {
            TvLog2.error(TAG, "showToast.context is null.");
            return;
        }

        Handler handler = new Handler(sContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(sContext, toast, 0);
            }
        });
    }

    /**
     * 显示toast提示信息
     */
    public static void showToast(final String toast, final boolean isResetToast) {
        // Same as showToast(String) but passes isResetToast through, which discards the cached
        // toast and views before a new one is built.
        if (sContext == null) {
            TvLog2.error(TAG, "showToast.context is null.");
            return;
        }

        Handler handler = new Handler(sContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(sContext, toast, 0, isResetToast);
            }
        });
    }

    /**
     * Duration 1 equals Toast.LENGTH_LONG. Unlike the String-only overloads this one does not
     * post, so it runs on the caller's thread.
     */
    public static void showToast(Context context, String message, int icon, boolean isResetToast) {
        showToast(context, message, icon, 1, isResetToast);
    }

    /**
     * Text or icon toast with long duration and no reset, built on the caller's thread.
     */
    public static void showToast(Context context, String message, int icon) {
        showToast(context, message, icon, 1, false);
    }

    /**
     * Stored as the tag of a cached toast view so later calls reach its children without
     * findViewById; iconView stays null for the text-only layout.
     */
    private static class ToastViewHolder {
        ImageView iconView;
        TextView textView;
    }

    /**
     * Builds or reuses one custom toast: an icon above 0 uses the icon layout and 0 or less the
     * text layout, each inflated once and cached in mIconView or mTextView. Layouts, ids and
     * drawables are resolved by name at runtime, so the app must ship toast_icon_layout,
     * toast_layout, toast_icon, toast_textview and the two wifi drawables.
     */
    public static void showToast(Context context, String message, int icon, int duration,
                                 boolean isResetToast) {
        // A null or empty message or a null context is logged and nothing is shown.
        if (message == null || message.length() <= 0 || context == null) {
            TvLog2.info(TAG, "showToast3. param is null.");
            return;
        }

        // When isYunOS() is true a plain platform toast with LENGTH_LONG is shown instead,
        // ignoring icon, duration and the reset flag.
        if (isYunOS()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }

        // Cancels the toast on screen and drops the cached views so they are rebuilt, with the new
        // context, during this call.
        if (isResetToast) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = null;
            mIconView = null;
            mTextView = null;
        }

        // Created once; BOTTOM | FILL_HORIZONTAL makes it span the screen width along the bottom
        // edge.
        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        }

        // Applied on each call because the one Toast is shared by calls asking for different
        // durations.
        mToast.setDuration(duration);

        ToastViewHolder holder = null;
        // Any positive icon value selects the icon layout; the text layout handles 0 and
        // negatives.
        if (icon > 0) {
            if (mIconView == null) {
                holder = new ToastViewHolder();
                // Inflated without a parent, so the root carries no layout params of its own.
                mIconView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutResIDByName(context, "toast_icon_layout"), null);

                try {
                    if (mIconView != null) {
                        // Gives the parentless root WRAP_CONTENT params; a failure here is logged
                        // and the toast is still built.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mIconView.setLayoutParams(lp);
                    }
                } catch (Exception ex) {
                    TvLog2.error(TAG, "showToast mTextView  setLayoutParams Exception = " + ex.getMessage());
                }

                int iIconId = getIdResIDByName(context, "toast_icon");
                if (mIconView != null) {
                    holder.iconView = (ImageView) (mIconView.findViewById(iIconId));
                    int iTextViewId = getIdResIDByName(context, "toast_textview");
                    holder.textView = (TextView) (mIconView.findViewById(iTextViewId));
                    // Tagging lets the next call reach the holder through getTag instead of
                    // repeating the id lookups.
                    mIconView.setTag(holder);
                }
            } else {
                holder = (ToastViewHolder) mIconView.getTag();
            }
        } else {
            if (mTextView == null) {
                holder = new ToastViewHolder();
                mTextView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutResIDByName(context, "toast_layout"), null);

                try {
                    if (mTextView != null) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mTextView.setLayoutParams(lp);
                    }
                } catch (Exception ex) {
                    TvLog2.error(TAG, "showToast mTextView  setLayoutParams Exception = " + ex.getMessage());
                }

                if (mTextView != null) {
                    int iTextViewId = getIdResIDByName(context, "toast_textview");

                    holder.textView = (TextView) (mTextView.findViewById(iTextViewId));
                    mTextView.setTag(holder);
                }
            } else
                holder = (ToastViewHolder) mTextView.getTag();
        }

        // No holder means no view was prepared; setView and the icon and text updates are then
        // skipped.
        if (holder != null) {
            try {
                if (icon > 0) {
                    mToast.setView(mIconView);
                } else {
                    mToast.setView(mTextView);
                }
            } catch (Exception ex) {
                TvLog2.error(TAG, "showToast setView failed");
                return;
            }

            // Icon 1 shows toast_wifi, 2 shows toast_wifi_wrong, and any other positive value
            // hides the image.
            if (holder.iconView != null) {
                if (icon == 1)
                    holder.iconView.setImageResource(getDrawableResIDByName(context, "toast_wifi"));
                else if (icon == 2)
                    holder.iconView.setImageResource(getDrawableResIDByName(context, "toast_wifi_wrong"));
                else
                    holder.iconView.setVisibility(View.GONE);

            }

            if (holder.textView != null) {
                holder.textView.setText(message);
            }
        } else {
            TvLog2.error(TAG, "showToast3.holder is null.");
        }

        mToast.show();

    }

    /**
     * get Mac address
     *
     */
    @Deprecated
    public static String getEthMacAddress() {
        return NetworkUtils.getEthernetMac();
    }

    /**
     * get Mac address
     *
     */
    @Deprecated
    public static String getWifiMacAddress() {
        // Falls back to a random UUID when no MAC is found, so such a device gets a different
        // value on every call.
        String mac = NetworkUtils.getCompactMacAddress(sContext);
        if (TextUtils.isEmpty(mac)) {
            mac = UUID.randomUUID().toString();
        }
        return mac;
    }

    /**
     * get wifi IP address
     *
     * @return Ip address（int）
     */
    @Deprecated
    public static int getWifiIpAddress() {
        // 0 when the Wi-Fi service or its connection info is unavailable; otherwise the address
        // packed into an int as WifiInfo reports it.
        int ip = 0;
        WifiManager wifiManager = (WifiManager) sContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            @SuppressLint("MissingPermission")
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ip = wifiInfo.getIpAddress();
            }
        }

        return ip;
    }

    /**
     * 获取用户协议
     *
     * @return 用户协议的地址
     */
    public static String getAgreementUrl() {
        String agreementUrl = "";
        String agreementConfig = ConfigManager.getInstance().getStringOrDefault("agreement_config", "");
        if (!TextUtils.isEmpty(agreementConfig)) {
            try {
                // getString throws JSONException when the key is missing or the config is not
                // JSON; that is logged and "" is returned.
                agreementUrl = new JSONObject(agreementConfig).getString("agreement_url");
                if (!TextUtils.isEmpty(agreementUrl)) {
                    agreementUrl = getAPPRequestType() + getVideoDomain() + agreementUrl;
                    TvLog2.info(TAG, "AgreementUrl : " + agreementUrl);
                } else {
                    agreementUrl = getAPPRequestType() + getVideoDomain() + "/weixinact/Public/page/user_policy.html?v=1";
                }
            } catch (JSONException e) {
                TvLog2.error(TAG, "Json Error : " + e);
            }
        } else {
            agreementUrl = getAPPRequestType() + "www.video.example/oversea/terms-en.html";
        }
        return agreementUrl;
    }

    /**
     * 获取dpi
     *
     */
    public static int getDPI() {
        // Density-based dpi of the default display, or -1 without a context, window manager or
        // display.
        if (sContext != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return -1;
            }
            Display display = wm.getDefaultDisplay();
            if (display == null) {
                return -1;
            }
            display.getMetrics(metrics);
            // density is relative to 160 dpi, so a density of 1.5 gives 240 and 2.0 gives 320.
            return (int) (metrics.density * 160.0f);
        } else {
            return -1;
        }
    }

    /**
     * Reads an int from the main store and tolerates values stored under another type: the typed
     * getter throws ClassCastException on a mismatch, and the catch converts the raw value
     * instead.
     */
    public static int getIntegerForKey(String key, int defaultValue) {
        if (null == sSharedPreferences) {
            return defaultValue;
        }
        try {
            return sSharedPreferences.getInt(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            final Map<String, ?> kvs = sSharedPreferences.getAll();
            if (null == kvs) {
                return defaultValue;
            }

            Object Obj = kvs.get(key);
            if (null == Obj) {
                return defaultValue;
            }

            // Conversion examples: "42" becomes 42, 2.7f becomes 2, true becomes 1 and false 0. A
            // String that is not a number makes parseInt throw out of this method.
            if (Obj instanceof String) {
                String strObj = Obj.toString();
                return Integer.parseInt(strObj);
            } else if (Obj instanceof Float) {
                Float fObj = (Float) Obj;
                return fObj.intValue();
            } else if ((Obj instanceof Boolean)) {
                Boolean bObj = (Boolean) Obj;
                if (bObj) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

        // Reached for any other stored type, such as a Long, and returns 0 rather than
        // defaultValue.
        return 0;
    }

    /**
     * Same fallback scheme as getIntegerForKey, converting "1.5" to 1.5f, Integer 3 to 3.0f and
     * booleans to 1.0f or 0.0f; any other type gives 0.0f.
     */
    public static float getFloatForKey(String key, float defaultValue) {
        if (null == sSharedPreferences) {
            return defaultValue;
        }
        try {
            return sSharedPreferences.getFloat(key, defaultValue);
        } catch (Exception ex) {
            final Map<String, ?> kvs = sSharedPreferences.getAll();
            if (null == kvs) {
                return defaultValue;
            }

            Object Obj = kvs.get(key);
            if (null == Obj) {
                return defaultValue;
            }

            if (Obj instanceof String) {
                String strObj = Obj.toString();
                return Float.parseFloat(strObj);
            } else if (Obj instanceof Integer) {
                Integer fObj = (Integer) Obj;
                return fObj.floatValue();
            } else if ((Obj instanceof Boolean)) {
                Boolean bObj = (Boolean) Obj;
                if (bObj) {
                    return 1.0f;
                } else {
                    return 0.0f;
                }
            }
        }

        return 0.0f;
    }

    /**
     * Doubles are kept as floats, so precision is lost on the way: a stored 0.1 comes back as
     * 0.10000000149011612.
     */
    public static double getDoubleForKey(String key, double defaultValue) {
        float fValue = (float) defaultValue;
        fValue = getFloatForKey(key, fValue);

        return (double) fValue;
    }

    /**
     * Falls back to the raw value's toString when the stored type is not String, e.g. an int 5
     * becomes "5" and a boolean true becomes "true".
     */
    public static String getStringForKey(String key, String defaultValue) {
        if (null == sSharedPreferences) {
            return defaultValue;
        }

        try {
            return sSharedPreferences.getString(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            final Map<String, ?> kvs = sSharedPreferences.getAll();
            if (null == kvs) {
                return defaultValue;
            }

            Object objItem = kvs.get(key);
            if (null == objItem) {
                return defaultValue;
            }

            return objItem.toString();
        }
    }

    /**
     * apply updates the in-memory store at once and writes to disk in the background, so a read
     * right after this call already sees the value.
     */
    public static void setBoolForKey(String key, boolean value) {
        if (null == sSharedPreferences) {
            return;
        }

        Editor editor = sSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setIntegerForKey(String key, int value) {
        if (null == sSharedPreferences) {
            return;
        }
        Editor editor = sSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setFloatForKey(String key, float value) {
        if (null == sSharedPreferences) {
            return;
        }
        Editor editor = sSharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Narrowed to float before storing, the counterpart of getDoubleForKey.
     */
    public static void setDoubleForKey(String key, double value) {
        if (null == sSharedPreferences) {
            return;
        }
        float fValue = (float) value;

        Editor editor = sSharedPreferences.edit();
        editor.putFloat(key, fValue);
        editor.apply();
    }

    public static void setStringForKey(String key, String value) {
        if (null == sSharedPreferences) {
            return;
        }

        Editor editor = sSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A long is read back only through getStringForKey, as its toString; getIntegerForKey and
     * getFloatForKey return 0 for it.
     */
    public static void setLongForKey(String key, long value) {
        if (null == sSharedPreferences) {
            return;
        }

        Editor editor = sSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Does nothing while the main store is not initialised.
     */
    public static void deleteValueForKey(String key) {
        if (null == sSharedPreferences) {
            return;
        }
        Editor editor = sSharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Reads a named private preference file through sContext; unlike the main-store getters there
     * is no null check and no type fallback, so a value stored under another type throws
     * ClassCastException to the caller.
     */
    public static boolean getBoolForKeyFromCustomSP(String spName, String key, boolean defaultValue) {
        return sContext.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static String getStringForKeyFromCustomSP(String spName, String key, String defaultValue) {
        return sContext.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getIntegerForKeyFromCustomSP(String spName, String key, int defaultValue) {
        return sContext.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * Writes to a named private file with apply; sContext must already be set.
     */
    public static void setBoolForKeyToCustomSP(String spName, String key, boolean value) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setStringForKeyToCustomSP(String spName, String key, String value) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setIntegerForKeyToCustomSP(String spName, String key, int value) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Writes the same way as setBoolForKey, with apply on the main store.
     */
    public static void setBoolForKeyAsync(String key, boolean value) {
        if (null == sSharedPreferences) {
            return;
        }
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setIntegerForKeyAsync(String key, int value) {
        if (null == sSharedPreferences) {
            return;
        }
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setFloatForKeyAsync(String key, float value) {
        if (null == sSharedPreferences) {
            return;
        }
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Stored as a float, like setDoubleForKey.
     */
    public static void setDoubleForKeyAsync(String key, double value) {
        if (null == sSharedPreferences) {
            return;
        }
        float fValue = (float) value;

        Editor editor = sSharedPreferences.edit();
        editor.putFloat(key, fValue);
        editor.apply();
    }

    public static void setStringForKeyAsync(String key, String value) {
        if (null == sSharedPreferences) {
            return;
        }

        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Writes every non-null entry through one editor and one apply, choosing the typed put from
     * the value's class.
     */
    public static void setMap(Map<String, Object> values) {
        if (values == null || values.isEmpty()){
            return;
        }
        if (null == sSharedPreferences) {
            return;
        }

        Editor editor = sSharedPreferences.edit();
        for (Entry<String, Object> entry : values.entrySet()) {
            final String key = entry.getKey();
            final Object valObject = entry.getValue();
            if (null == valObject) {
                continue;
            }

            final Class<?> valueType = valObject.getClass();
            // Class names are compared exactly, so only String, Integer, Boolean, Float and Long
            // pass; a Double or Short value reaches the exception branch.
            if (String.class.getName().equals(valueType.getName())) {
                String item = (String) valObject;
                editor.putString(key, item);
            } else if (Integer.class.getName().equals(valueType.getName())) {
                int item = (Integer) valObject;
                editor.putInt(key, item);
            } else if (Boolean.class.getName().equals(valueType.getName())) {
                boolean item = (Boolean) valObject;
                editor.putBoolean(key, item);
            } else if (Float.class.getName().equals(valueType.getName())) {
                float item = (Float) valObject;
                editor.putFloat(key, item);
            } else if (Long.class.getName().equals(valueType.getName())) {
                long item = (Long) valObject;
                editor.putLong(key, item);
            } else {
                // Thrown before apply, so none of this map's entries are written, including those
                // already put into the editor.
                throw new IllegalArgumentException("SharedPreferences does not support the class" + valueType.getName());
            }
        }

        editor.apply();
    }

    /**
     * Same conversion and all-or-nothing behaviour as setMap.
     */
    public static void setMapAsync(Map<String, Object> values) {
        if (values == null || values.isEmpty() ){
            return;
        }

        if (null == sSharedPreferences) {
            return;
        }

        Editor editor = sSharedPreferences.edit();
        for (Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            final Object valObject = entry.getValue();
            if (null == valObject) {
                continue;
            }

            final Class<?> valueType = valObject.getClass();
            if (String.class.getName().equals(valueType.getName())) {
                String item = (String) valObject;
                editor.putString(key, item);
            } else if (Integer.class.getName().equals(valueType.getName())) {
                int item = (Integer) valObject;
                editor.putInt(key, item);
            } else if (Boolean.class.getName().equals(valueType.getName())) {
                boolean item = (Boolean) valObject;
                editor.putBoolean(key, item);
            } else if (Float.class.getName().equals(valueType.getName())) {
                float item = (Float) valObject;
                editor.putFloat(key, item);
            } else if (Long.class.getName().equals(valueType.getName())) {
                long item = (Long) valObject;
                editor.putLong(key, item);
            } else {
                throw new IllegalArgumentException("SharedPreferences does not support the class" + valueType.getName());
            }
        }

        editor.apply();
    }


    /**
     * Current local time in the default time zone, formatted with the shared yyyy-MM-dd HH:mm:ss
     * pattern.
     */
    public static String getDateTime() {
        return DATE_TIME_FORMAT.print(DateTime.now());
    }

    /**
     * Resolves a resource id by name in the context's own package; getIdentifier returns 0 when no
     * such resource exists. The sibling methods below do the same for other resource types.
     */
    public static int getLayoutResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStringResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "string", context.getPackageName());
    }

    public static int getDrawableResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getRawResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "raw", context.getPackageName());
    }

    public static int getDimenResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getColorResIDByName(Context context, String name){
        Resources resources = context.getResources();

        return resources.getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * Posted to the main thread; sContext is read when the runnable runs, not when this method is
     * called.
     */
    public static void sendBroadcast(final String action) {
        ThreadPoolManager.postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(action);
                sContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * Posted to the main thread with FLAG_ACTIVITY_NEW_TASK, since sContext need not be an
     * Activity; a missing handler or any other throwable is logged, not rethrown.
     */
    public static void startActivity(final String action) {
        if (sContext == null) {
            TvLog2.error(TAG, "startActivity.context is null.");
            return;
        }

        ThreadPoolManager.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(action);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    TvLog2.error(TAG, "startActivity.e:" + e.getMessage());
                } catch (Throwable e) {
                    TvLog2.error(TAG, "startActivity.e:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Reads a string from the autoupgrade package's preference file, opening it on first use and
     * keeping it in sUpgradeSP; synchronized so concurrent first calls do not both open it.
     */
    public static synchronized String getAuoupgradeValue(String key, String defValue) {
        if (sUpgradeSP != null) {
            return sUpgradeSP.getString(key, defValue);
        }
        if (sContext == null) {
            TvLog2.error(TAG, "getAuoupgradeValue: sContext is null");
            return "";
        }
        try {
            // CONTEXT_IGNORE_SECURITY lets the other package's context be created without the
            // usual security restrictions.
            Context otherAppContext = sContext.createPackageContext("com.lanvenex.autoupgrade", Context.CONTEXT_IGNORE_SECURITY);
            // MODE_WORLD_READABLE is 1 and MODE_MULTI_PROCESS is 4, so the sum 5 equals both flags
            // combined.
            sUpgradeSP = ContextCompats.getSharedPreferences(otherAppContext, "autoupgrade_pref", Context.MODE_WORLD_READABLE + Context.MODE_MULTI_PROCESS);
            if (sUpgradeSP != null) {
                return sUpgradeSP.getString(key, defValue);
            }
            return "";
        } catch (Exception e) {
            Log.i("TvBaseHelper", "com.lanvenex.autoupgrade is not exsit!");
            // A missing package returns defValue, whereas a missing sContext above returns "".
            return defValue;
        }
    }

    /**
     * Not cached: the public field is overwritten on each call, and the properties fallback is
     * "service".
     */
    public static String getRequestGuidType() {
        requestGuidStrategyTag = ConfigManager.getInstance().getStringOrDefault(GUID_REQUEST_STRATEGY_TAG_STRING, "");
        if(TextUtils.isEmpty(requestGuidStrategyTag)){
            requestGuidStrategyTag = DeviceHelper.getConfigProperties().getProperty(GUID_REQUEST_STRATEGY_TAG_STRING, GUID_REQUEST_STRATEGY_SERVICE_STRING);
        }
        return requestGuidStrategyTag;
    }

    /**
     * true for "self" or any non-"service" strategy, and for "service" when sContext is null or
     * the autoupgrade package is absent; false only for "service" with the package installed.
     */
    public static boolean isRequestGuidBySelf(){
        boolean requestBySelf = true;
        if(GUID_REQUEST_STRATEGY_SERVICE_STRING.equals(getRequestGuidType())){
            if(sContext == null){
                return requestBySelf;
            }
            else{
                return !isIntalledAutoUpgradeApp(sContext);
            }
        }

        return requestBySelf;
    }

    /**
     * Not cached; the properties fallback is "0".
     */
    public static String getDefinition4kTag() {
        sDefinition4kTag = ConfigManager.getInstance().getStringOrDefault("DEFINITION_4k_FLAG", "");
        if(TextUtils.isEmpty(sDefinition4kTag)) {
            sDefinition4kTag = DeviceHelper.getConfigProperties().getProperty("DEFINITION_4k_FLAG", "0");
        }
        return sDefinition4kTag;
    }

    /**
     * 获取请求的类型，http or https，https更安全
     */
    public static String getAPPRequestType() {
        // Computed once: ConfigManager's is_use_https is read with a fallback of "1", and only
        // when it yields "" is the properties IS_USE_HTTPS read; the result then stays fixed for
        // the process.
        if (TextUtils.isEmpty(mAppRequestType)) {
            boolean isUseHttps = true;
            String is_use_https = ConfigManager.getInstance().getStringOrDefault(IS_USE_HTTPS, "1");
            TvLog2.error(TAG, "isUseHttps=" + is_use_https);
            if (TextUtils.isEmpty(is_use_https)) {
                is_use_https = DeviceHelper.getConfigProperties().getProperty("IS_USE_HTTPS", "");
            }
            // Only the exact string "1" means https, so "true" and "0" both count as not https.
            isUseHttps = "1".equals(is_use_https);

            if (!isUseHttps && !isDebug()) {
                mAppRequestType = "http://";
            } else {
                mAppRequestType = "https://";
            }
        }
        return mAppRequestType;
    }

    /**
     * Caches the first non-empty value, ConfigManager first, then the properties.
     */
    public static String getMatchWebDomain() {
        if(TextUtils.isEmpty(sMatchWebDomain)) {
            sMatchWebDomain = ConfigManager.getInstance().getStringOrDefault("MATCHWEB_DOMAIN",
                    "");
        }

        if (TextUtils.isEmpty(sMatchWebDomain)) {
            sMatchWebDomain = DeviceHelper.getConfigProperties().getProperty("MATCHWEB_DOMAIN", "");
        }

        return sMatchWebDomain;
    }

    /**
     * Parses SPLASH_CONFIG as an int; empty or non-numeric values give 0. Not cached.
     */
    public static int getSplashConfigType() {
        String value = ConfigManager.getInstance().getStringOrDefault("SPLASH_CONFIG", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("SPLASH_CONFIG", "");
        }

        int type = 0;
        if (value == null || value.isEmpty()) {
            return type;
        }

        try {
            type = Integer.valueOf(value);
        } catch (Exception e) {
            type = 0;
        }

        return type;
    }

    /**
     * 图片加载间隔，默认300毫秒
     *
     * @return 间隔时间
     */
    public static int getImageLoadInterval() {
        // Cached after the first call, whether the value came from configuration or the 300
        // fallback.
        if (sImageLoadInterval != -1) {
            return sImageLoadInterval;
        }

        String value = ConfigManager.getInstance().getStringOrDefault("IMAGE_LOAD_INTERVAL", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("IMAGE_LOAD_INTERVAL", "");
        }

        // Set before parsing so an empty or non-numeric value leaves the 300 ms fallback in place.
        sImageLoadInterval = 300;
        if (!TextUtils.isEmpty(value)) {
            try {
                sImageLoadInterval = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                TvLog2.info(TAG, "NumberFormatException");
            }
        }
        return sImageLoadInterval;
    }

    /**
     * 图片加载间隔，默认0毫秒
     *
     * @return 间隔时间
     */
    public static int getImageLoadIntervalMiddle() {
        // Same caching as getImageLoadInterval, with a 0 ms fallback.
        if (sImageLoadIntervalMiddle != -1) {
            return sImageLoadIntervalMiddle;
        }

        String value = ConfigManager.getInstance().getStringOrDefault("IMAGE_LOAD_INTERVAL_MIDDLE", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("IMAGE_LOAD_INTERVAL_MIDDLE", "");
        }

        sImageLoadIntervalMiddle = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                sImageLoadIntervalMiddle = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                Log.i(TAG, "NumberFormatException");
            }
        }
        return sImageLoadIntervalMiddle;
    }

    /**
     * Resolves VOICE_HELPER_BTN_SUPPORT (properties fallback "0") and copies it into the
     * commoncfgmanager file under voice_helper_btn_support, where getConfigFromComCfgMng can read
     * it.
     */
    public static void setStatusbarVoice() {
        sStatusbarVoice = ConfigManager.getInstance().getStringOrDefault("VOICE_HELPER_BTN_SUPPORT", "");
        if (TextUtils.isEmpty(sStatusbarVoice)) {
            sStatusbarVoice = DeviceHelper.getConfigProperties().getProperty("VOICE_HELPER_BTN_SUPPORT", "0");
        }

        SharedPreferences pref = sContext.getSharedPreferences("commoncfgmanager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("voice_helper_btn_support", sStatusbarVoice);
        editor.apply();
        TvLog2.debug(TAG, "setStatusbarVoice=" + sStatusbarVoice);

    }

    /**
     * Same copy into commoncfgmanager for VOICE_HELPER_URL, stored under voice_helper_url.
     */
    public static void setStatusbarVoiceUrl() {
        sStatusbarVoiceUrl = ConfigManager.getInstance().getStringOrDefault("VOICE_HELPER_URL", "");
        if (TextUtils.isEmpty(sStatusbarVoiceUrl)) {
            sStatusbarVoiceUrl = DeviceHelper.getConfigProperties().getProperty("VOICE_HELPER_URL", "");
        }

        SharedPreferences pref = sContext.getSharedPreferences("commoncfgmanager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("voice_helper_url", sStatusbarVoiceUrl);
        editor.apply();
        TvLog2.debug(TAG, "setStatusbarVoiceUrl=" + sStatusbarVoiceUrl);
    }

    /**
     * Total RAM in kB, read from the first line of /proc/meminfo and cached once a read succeeds.
     */
    public static int getTotalMemory() {
        if (sTotalMemory > 0) {
            return sTotalMemory;
        }

        FileReader fileReader = null;
        BufferedReader bufReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufReader = new BufferedReader(fileReader, 8192);
            String sMemInfo = bufReader.readLine();
            if (!TextUtils.isEmpty(sMemInfo)) {
                // A first line such as "MemTotal:   2048000 kB" splits into ["MemTotal:",
                // "2048000", "kB"], so index 1 is the number.
                String[] memInfo = sMemInfo.split("\\s+");
                if (memInfo != null && memInfo.length > 1) {
                    sTotalMemory = Integer.valueOf(memInfo[1]);
                }
            }
        } catch (IOException e) {
            TvLog2.error(TAG, "getTotalMemory IOException: " + e.toString());
        } catch (NumberFormatException e) {
            TvLog2.error(TAG, "getTotalMemory NumberFormatException: " + e.toString());
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }

                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                TvLog2.error(TAG, "getTotalMemory close IOException: " + e.toString());
            }
        }

        return sTotalMemory;
    }

    /**
     * 获取可用内存
     *
     */
    public static long getAvailMemory() {
        // Available memory in bytes from ActivityManager; -1 without a context, and 0 if the
        // service is missing because the fresh MemoryInfo is never filled.
        if (sContext == null) {
            return -1;
        }
        ActivityManager am = null;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        return mi.availMem;
    }

    public static int getCPUNumCores() {
        // Private Class to display only CPU devices in the directory listing
        class CpuCoreFilter implements FileFilter
        {
            @Override
            public boolean accept(File pathname)
            {
                // Check if filename is "cpu", followed by a single digit number
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        }

        // Stays 1 when the directory cannot be listed. Only cpu0 to cpu9 match, so a device
        // exposing cpu0 to cpu11 is counted as 10.
        int nCores = 1;

        try
        {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuCoreFilter());
            // Return the number of cores (virtual CPU devices)
            if (files != null) {
                TvLog2.debug(TAG, "CPU Count: " + files.length);
                nCores = files.length;
            }
        }
        catch(Exception e)
        {
            TvLog2.error(TAG, "CPU Count: Failed. " + e.toString());
        }

        return nCores;
    }

    /**
     * Parses PLAYER_DOWNLOADER_MAX_USE_MEMORY as an int; an empty or invalid value gives 0.
     */
    public static int getPlayerDownloaderMaxUseMemory() {
        String value = ConfigManager.getInstance().getStringOrDefault("PLAYER_DOWNLOADER_MAX_USE_MEMORY", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("PLAYER_DOWNLOADER_MAX_USE_MEMORY", "");
        }

        int type = 0;
        if (TextUtils.isEmpty(value)) {
            return type;
        }

        try {
            type = Integer.valueOf(value);
        } catch (Exception e) {
            type = 0;
        }

        return type;
    }

    /**
     * Returns a non-empty tag as is, including one set through setLicenseTag, and otherwise caches
     * the first non-empty configured value.
     */
    public static String getLicenseTag() {
        if (!TextUtils.isEmpty(sLicenseTag)) {
            return sLicenseTag;
        }

        sLicenseTag = ConfigManager.getInstance().getStringOrDefault("LICENSE_TAG", "");
        if (TextUtils.isEmpty(sLicenseTag)) {
            sLicenseTag = DeviceHelper.getConfigProperties().getProperty("LICENSE_TAG", "");
        }
        return sLicenseTag;
    }

    /**
     * Not cached; falls back to EXITTAG_SHOWDIALOG_EXIT.
     */
    public static String getExitTag() {

        sExitTag = ConfigManager.getInstance().getStringOrDefault("EXIT_TAG", "");
        if(TextUtils.isEmpty(sExitTag)) {
            sExitTag = DeviceHelper.getConfigProperties().getProperty("EXIT_TAG", EXITTAG_SHOWDIALOG_EXIT);
        }
        return sExitTag;
    }

    /**
     * Not cached; isNeedShowUserAgreement compares this value with "1".
     */
    public static String getUserAgreementTag() {
        sUserAgreementTag = ConfigManager.getInstance().getStringOrDefault("USER_AGREEMENT", "");
        if(TextUtils.isEmpty(sUserAgreementTag)) {
            sUserAgreementTag = DeviceHelper.getConfigProperties().getProperty("USER_AGREEMENT", PACKAGE_NAME_DEFAULT);
        }

        TvLog2.info(TAG, "getUserAgreementTag, " + sUserAgreementTag);
        return sUserAgreementTag;
    }

    /**
     * Not cached; falls back to "0" and logs each result.
     */
    public static String getConfirmPermissionTag() {
        sConfirmPermissionTAG = ConfigManager.getInstance().getStringOrDefault("CONFIRM_PERMISSION", "");
        if(TextUtils.isEmpty(sConfirmPermissionTAG)) {
            sConfirmPermissionTAG = DeviceHelper.getConfigProperties().getProperty("CONFIRM_PERMISSION", PACKAGE_NAME_DEFAULT);
        }

        TvLog2.info(TAG, "getConfirmPermissionTag, " + sConfirmPermissionTAG);
        return sConfirmPermissionTAG;
    }

    /**
     * Recomputed on each call from ConfigManager, then the properties.
     */
    public static String getMTAAppKey() {
        sMTAAppKey = ConfigManager.getInstance().getStringOrDefault("MTA_APP_KEY", "");
        if (TextUtils.isEmpty(sMTAAppKey)) {
            sMTAAppKey = DeviceHelper.getConfigProperties().getProperty("MTA_APP_KEY", "");
        }

        return sMTAAppKey;
    }

    /**
     * 获取MTA APPID
     * @return appid
     */
    public static String getMTAAppId() {
        // Recomputed on each call from ConfigManager, then the properties.
        sMTAAppId = ConfigManager.getInstance().getStringOrDefault("MTA_APP_ID", "");
        if (TextUtils.isEmpty(sMTAAppId)) {
            sMTAAppId = DeviceHelper.getConfigProperties().getProperty("MTA_APP_ID", "");
        }

        return sMTAAppId;
    }

    /**
     * 获取升级策略tag，
     * 如果为1，则支持自动升级模块做升级，
     * 如果获取不成功，或者为0，则不支持升级模块做升级
     *
     * @return 0 或 1
     */
    public static String getUpgradeStrategyTag() {
        // Not cached. A "1" that comes from the properties becomes "0" when the autoupgrade
        // package is missing, while a "1" from ConfigManager is returned unchanged.
        sUpgradeStrategyTag = ConfigManager.getInstance().getStringOrDefault("UPGRADE_STRATEGY_TAG", "");
        if(TextUtils.isEmpty(sUpgradeStrategyTag)) {
            sUpgradeStrategyTag = DeviceHelper.getConfigProperties().getProperty("UPGRADE_STRATEGY_TAG", "");
            // 如果没有自动升级模块，即使定制方表示有以安装，也不应该认为有自动升级模块
            if (TextUtils.equals(sUpgradeStrategyTag, "1")
                    && !isIntalledAutoUpgradeApp(sContext)) {
                sUpgradeStrategyTag = "0";
            }
        }
        return sUpgradeStrategyTag;
    }

    public static String getAuthTag() {
        // The log line shows ConfigManager's value before the properties fallback is applied.
        sAuthTag = ConfigManager.getInstance().getStringOrDefault("AUTH_TAG", "");
        TvLog2.info(TAG, "sAuthTag = " + sAuthTag);
        if(TextUtils.isEmpty(sAuthTag)) {
            sAuthTag = DeviceHelper.getConfigProperties().getProperty("AUTH_TAG", "");
        }
        return sAuthTag;
    }

    /**
     * 获取要显示的牌照类型，默认为"0"
     */
    public static String getShowLicenseType() {
        // Not cached; falls back to "0".
        sLicenseType = ConfigManager.getInstance().getStringOrDefault("LICENSE_TYPE",  "");
        TvLog2.debug(TAG, "sLicenseType = " + sLicenseType);
        if (TextUtils.isEmpty(sLicenseType)) {
            sLicenseType = DeviceHelper.getConfigProperties().getProperty("LICENSE_TYPE",
                    "0");
        }
        return sLicenseType;
    }

    public static String getVoiceControlTag() {
        // Not cached; falls back to "0".
        sVoiceControlTag = ConfigManager.getInstance().getStringOrDefault("VOICE_CONTROL_TAG", "");
        if(TextUtils.isEmpty(sVoiceControlTag)) {
            sVoiceControlTag = DeviceHelper.getConfigProperties().getProperty("VOICE_CONTROL_TAG", PACKAGE_NAME_DEFAULT);
        }
        return sVoiceControlTag;
    }

    /**
     * 获取个人中心菜单栏列表
     */
    public static String getPerCenterMenu() {
        // Not cached; empty when neither source has PerCenterShowList.
        sPerCenterMenu = ConfigManager.getInstance().getStringOrDefault("PerCenterShowList","");
        if (TextUtils.isEmpty(sPerCenterMenu)) {
            sPerCenterMenu = DeviceHelper.getConfigProperties().getProperty("PerCenterShowList","");
        }
        return sPerCenterMenu;
    }

    /**
     * 获取SVIP配置项，默认为"1"
     */
    public static String getSupportSVIP() {
        // Not cached; falls back to "1" and logs the result.
        sSupportSVIP = ConfigManager.getInstance().getStringOrDefault("SUPPORT_SVIP", "");
        if (TextUtils.isEmpty(sSupportSVIP)) {
            sSupportSVIP = DeviceHelper.getConfigProperties().getProperty("SUPPORT_SVIP", "1");
        }
        TvLog2.info(TAG,"getSupportSVIP, sSupportSVIP=" + sSupportSVIP);
        return sSupportSVIP;
    }

    /**
     * 判断是否安装了自动升级模块
     *
     * @param context
     * @return true 已安装，false 未安装。
     */
    public static boolean isIntalledAutoUpgradeApp(Context context) {
        // Checked once per process; see installAutoUpgradeAppStatus for the three states.
        if (-1 == installAutoUpgradeAppStatus) {
            // Set to 0 before the lookup, so a failed lookup is remembered as "not installed" and
            // not repeated.
            installAutoUpgradeAppStatus = 0;

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lanvenex.autoupgrade", 0);
                if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
                    installAutoUpgradeAppStatus = 1; // 本机已安装自动升级模块
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return 1 == installAutoUpgradeAppStatus;
    }

    public static String getDebugLog() {
        // Not cached; falls back to "0", which isDebug treats as off.
        sDebugLog = ConfigManager.getInstance().getStringOrDefault("DEBUG_LOG", "");
        if (TextUtils.isEmpty(sDebugLog)) {
            sDebugLog = DeviceHelper.getConfigProperties().getProperty("DEBUG_LOG", "0");
        }
        return sDebugLog;
    }

    /**
     * 获取DebugLog状态，不为"0"即为debug
     */
    public static boolean isDebug() {
        // Any value other than "0", including an empty properties entry, counts as debug.
        return !TextUtils.equals("0", getDebugLog());
    }

    public static String getIsNeedKillSelf() {
        // The two sources use different keys, home_key_kill_self in ConfigManager and
        // HOME_KEY_KILL_SELF in the properties, with "0" as the fallback.
        sKillSelfTag = ConfigManager.getInstance().getStringOrDefault("home_key_kill_self", "");
        if (TextUtils.isEmpty(sKillSelfTag)) {
            sKillSelfTag = DeviceHelper.getConfigProperties().getProperty("HOME_KEY_KILL_SELF", "0");
        }
        return sKillSelfTag;
    }

    public static String getShowWakeUpSplash() {
        // Cached after the first non-empty value; falls back to "1".
        if (TextUtils.isEmpty(sShowWakeUpSplash)) {
            sShowWakeUpSplash = ConfigManager.getInstance().getStringOrDefault("WAKEUP_SPLASH", "");
            if (TextUtils.isEmpty(sShowWakeUpSplash)) {
                sShowWakeUpSplash = DeviceHelper.getConfigProperties().getProperty("WAKEUP_SPLASH", SHOW_WAKE_UP_SPLASH);
            }
        }
        return sShowWakeUpSplash;
    }

    public static String getHomeDataPreload() {
        // Not cached; falls back to "1" through SHOW_WAKE_UP_SPLASH.
        sHomeDataPreload = ConfigManager.getInstance().getStringOrDefault("HOME_DATA_PRELOAD", "");
        if (TextUtils.isEmpty(sHomeDataPreload)) {
            sHomeDataPreload = DeviceHelper.getConfigProperties().getProperty("HOME_DATA_PRELOAD", SHOW_WAKE_UP_SPLASH);
        }
        return sHomeDataPreload;
    }

    public static String getVipPlatform() {
        // Not cached; falls back to "1001".
        sVipPlatform = ConfigManager.getInstance().getStringOrDefault("VIPPLATFORM", "");
        if(TextUtils.isEmpty(sVipPlatform)) {
            sVipPlatform = DeviceHelper.getConfigProperties().getProperty("VIPPLATFORM", "1001");
        }
        return sVipPlatform;
    }

    public static String getStatusbarStrategyTag() {
        // Not cached; falls back to "service".
        sStatusbarStrategyTag = ConfigManager.getInstance().getStringOrDefault("STATUSBAR_STRATEGY_TAG", "");
        if(TextUtils.isEmpty(sStatusbarStrategyTag)) {
            sStatusbarStrategyTag = DeviceHelper.getConfigProperties().getProperty("STATUSBAR_STRATEGY_TAG", "service");
        }
        return sStatusbarStrategyTag;
    }

    public static String getMessageStrategyTag() {
        // Not cached; falls back to "service".
        sMessageStrategyTag = ConfigManager.getInstance().getStringOrDefault("MESSAGE_STRATEGY_TAG", "");
        if(TextUtils.isEmpty(sMessageStrategyTag)) {
            sMessageStrategyTag = DeviceHelper.getConfigProperties().getProperty("MESSAGE_STRATEGY_TAG", "service");
        }
        return sMessageStrategyTag;
    }

    public static String getMessageStatusShowStrategyTag() {
        // Not cached; falls back to "1".
        sMessageStatusBarShowStrategyTag = ConfigManager.getInstance().getStringOrDefault("STATUSBAR_MESSAGE_SHOW_STRATEGY_TAG", "");
        if(TextUtils.isEmpty(sMessageStatusBarShowStrategyTag)) {
            sMessageStatusBarShowStrategyTag = DeviceHelper.getConfigProperties().getProperty("STATUSBAR_MESSAGE_SHOW_STRATEGY_TAG", "1");
        }
        return sMessageStatusBarShowStrategyTag;
    }

    /**
     * A non-empty ConfigManager value is parsed on every call and overwrites sAppRunEnv; only
     * while it is still -1 are the properties read, with "3" as fallback. Example: ConfigManager
     * empty on the first call gives 3, which then stays until ConfigManager supplies a value. A
     * non-numeric value makes parseInt throw out of this method.
     */
    public static int getAppRunEnv() {
        String value = ConfigManager.getInstance().getStringOrDefault("APP_RUN_ENV","");
        if(!TextUtils.isEmpty(value))
            sAppRunEnv = Integer.parseInt(value);

        if(sAppRunEnv == -1)
            sAppRunEnv = Integer.parseInt(DeviceHelper.getConfigProperties().getProperty("APP_RUN_ENV", "3"));

        return sAppRunEnv;
    }

    public static String getCgiPreloadTag() {
        // Not cached; falls back to "1".
        sCgiPreloadTag = ConfigManager.getInstance().getStringOrDefault("CGI_PRELOAD_TAG", "");
        if(TextUtils.isEmpty(sCgiPreloadTag)) {
            sCgiPreloadTag = DeviceHelper.getConfigProperties().getProperty("CGI_PRELOAD_TAG", "1");
        }
        return sCgiPreloadTag;
    }

    public static String getDefPreloadTag() {
        // Not cached; falls back to "0".
        sDefPreloadTag = ConfigManager.getInstance().getStringOrDefault("DEF_PRELOAD_TAG", "");
        if(TextUtils.isEmpty(sDefPreloadTag)) {
            sDefPreloadTag = DeviceHelper.getConfigProperties().getProperty("DEF_PRELOAD_TAG", "0");
        }
        return sDefPreloadTag;
    }

    private static String getMediaPlayerPlatformFromConfig(){
        // Properties only, with "670603" as fallback, logged on each call.
        String platformStr = DeviceHelper.getConfigProperties().getProperty("TVKPlatform", "670603");
        TvLog2.info("TvBaseHelper", "getMediaPlayerPlatformFromConfig platfom : " + platformStr);
        return platformStr;
    }

    public static String getIsNeedSendNotificationFromConfig(){
        // Properties only, with "1" as fallback.
        String isNeedNotification = DeviceHelper.getConfigProperties().getProperty("IS_NEED_NOTIFICATION", "1");
        TvLog2.info("TvBaseHelper", "getIsNeedSendNotificationFromConfig isNeedNotification : " + isNeedNotification);
        return isNeedNotification;
    }

    public static String getUseSkyWorthPaySdk() {
        // Not cached; falls back to "no".
        useSkyWorthPaySdk = ConfigManager.getInstance().getStringOrDefault("USE_SKYWORTH_PAY_SDK", "");
        if (TextUtils.isEmpty(useSkyWorthPaySdk)) {
            useSkyWorthPaySdk = DeviceHelper.getConfigProperties().getProperty("USE_SKYWORTH_PAY_SDK", "no");
        }

        return useSkyWorthPaySdk;
    }

    public static String getUseThirdpartyPaySdk() {
        // Not cached; empty when neither source has USE_OUT_PAY_SDK.
        useOutPaySdk = ConfigManager.getInstance().getStringOrDefault("USE_OUT_PAY_SDK", "");
        if (TextUtils.isEmpty(useOutPaySdk)) {
            useOutPaySdk = DeviceHelper.getConfigProperties().getProperty("USE_OUT_PAY_SDK", "");
        }
        return useOutPaySdk;
    }

    public static String getUseMagnifierSDK() {
        // Same key in both sources, logged on each call.
        useMagnifierSdk = ConfigManager.getInstance().getStringOrDefault("is_use_magnifier", "");
        if (TextUtils.isEmpty(useMagnifierSdk)) {
            useMagnifierSdk = DeviceHelper.getConfigProperties().getProperty("is_use_magnifier", "");
        }
        TvLog2.info(TAG, "getUseMagnifierSDK: " + useMagnifierSdk);
        return useMagnifierSdk;
    }

    /**
     * A non-empty ConfigManager value is parsed and returned on each call. Otherwise a cached
     * value is returned; only while sVolumeTag is -1 is VOLOME_ADJUST read from the properties
     * with "0" as fallback, and a parse failure there leaves -1 so the next call reads again.
     */
    public static int getVolumeTag() {
        String value = ConfigManager.getInstance().getStringOrDefault("VOLOME_ADJUST", "");
        if(!TextUtils.isEmpty(value))
            sVolumeTag = Integer.parseInt(value);

        if(sVolumeTag != -1)
            return sVolumeTag;

        String tag = DeviceHelper.getConfigProperties().getProperty("VOLOME_ADJUST", "0");

        try {
            sVolumeTag = Integer.parseInt(tag);
        } catch (NumberFormatException e) {
            TvLog2.info(TAG, "getVolumeTag NumberFormatException: " + e.getMessage());
        }

        return sVolumeTag;
    }

    /**
     * Finds this process's name by matching its pid in the running-process list, falling back to
     * the package name; the first result is cached for the process.
     */
    public static String getProcessName(Context context) {

        if(TextUtils.isEmpty(sProcessName)) {
            // Fallback used when the list is empty, unavailable, holds no match, or the lookup
            // throws.
            String processName = AppContextHolder.getPackageName();
            try {
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
                if (null != mActivityManager) {
                    List<ActivityManager.RunningAppProcessInfo> processinfos = mActivityManager.getRunningAppProcesses();

                    if (null != processinfos && processinfos.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : processinfos) {
                            if (appProcess.pid == pid) {
                                TvLog2.info(TAG, "getCurProcessName processName : " + appProcess.processName);
                                processName = appProcess.processName;
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            sProcessName = processName;
        }
        return sProcessName;
    }

    /**
     * 获取进程名的最短形式，如果不存在，则返回 ""
     * @param context
     * @return
     */
    public static String getProcessSimpleNameOrEmpty(Context context) {
        // Returns what follows "<package>:" in the process name. Example with package com.x.y:
        // "com.x.y:push" gives "push", and the main process "com.x.y" gives "" because the
        // computed offset 7 equals the name length.
        String processName = getProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            String packageName = AppContextHolder.getPackageName() + ":";
            int index = processName.lastIndexOf(packageName) + packageName.length();

            if (0 <= index && index < processName.length()) {
                processName = processName.substring(index);
            } else {
                processName = "";
            }
        }

        TvLog2.debug(TAG, "getProcessSimpleNameOrEmpty=" + processName);
        return processName;
    }

    /**
     * Properties only, fallback "no", cached after the first read.
     */
    public static String getBackgroundQuitType(){
        if (TextUtils.isEmpty(sBackgroundQuitType)) {
            sBackgroundQuitType = DeviceHelper.getConfigProperties().getProperty("BACKGROUND_QUIT_TYPE", "no");
        }
        return sBackgroundQuitType;
    }

    /**
     * Returns the configured release policy, except "" when the system property
     * persist.sys.topactivity names one of sFitlerActivityArr; the policy is re-read on each call.
     */
    public static String getMediaPlayerReleasePolicy() {

        sMediaPlayerReleasePolicy = ConfigManager.getInstance().getStringOrDefault("MEDIAPLAYER_RELEASE_POLICY","");
        if (TextUtils.isEmpty(sMediaPlayerReleasePolicy)) {
            sMediaPlayerReleasePolicy = DeviceHelper.getConfigProperties().getProperty("MEDIAPLAYER_RELEASE_POLICY", "");
        }

        String topActivity = "";

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            // A reflection failure leaves topActivity "", which matches no entry, so the
            // configured policy is returned.
            topActivity = (String) (get.invoke(c, "persist.sys.topactivity", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TvLog2.info(TAG, "getMediaPlayerReleasePolicy, topActivity: " + topActivity);

        for (String item: sFitlerActivityArr) {
            if (item.equals(topActivity)) {
                return "";
            }
        }

        return sMediaPlayerReleasePolicy;
    }

    /**
     * true when the asset can be opened; the stream is closed in finally after the return value is
     * fixed, and a missing asset logs the IOException and gives false.
     */
    public static boolean isAssetFileExist(String assetsFilePath) {

        try {
            InputStream is = null;
            try {
                is = sContext.getResources().getAssets().open(assetsFilePath);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            throw e;
        }

        return false;
    }

    /**
     * Uses Uri.parse for URLs with a scheme; for scheme-less input such as "example.com/path" Uri
     * finds no host, so the text before the first "/" after index 0 is taken, giving
     * "example.com".
     */
    public static String getHostFromUrl(String url) {

        if (TextUtils.isEmpty(url)){
            return "";
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if (TextUtils.isEmpty(host) && url.contains("/")) {
            host = url.substring(0, url.indexOf("/", 1));
        }

        return host;
    }


    /**
     * InetAddress.getByName may do a blocking DNS query, so this belongs on a worker thread; an
     * unresolvable name returns "". A literal IP string is returned without a lookup.
     */
    public static String getHostIp(String url) {
        String ip = "";

        try
        {
            InetAddress ipAddr = InetAddress.getByName(url);  //根据主机名得到IP地址
            if (null != ipAddr) {
                ip = ipAddr.getHostAddress();
            }
        }

        catch(UnknownHostException e)

        {
        }
        return ip;
    }

    /**
     * Stored with apply in the main store under children_mode.
     */
    public static void setChildMode(int childMode) {
        setIntegerForKeyAsync(TvBaseHelper.CHILD_MODE_TAG, childMode);
    }

    public static boolean isChildMode() {
        // Read back through DeviceHelper.getInt with 1 as fallback, so child mode is on until a
        // value other than 1 is stored.
        return DeviceHelper.getInt(TvBaseHelper.CHILD_MODE_TAG, 1) == 1;
    }

    /**
     * Reads a string from the commoncfgmanager file written by setStatusbarVoice and
     * setStatusbarVoiceUrl; a stored "{}" counts as no value and gives defaultVal.
     */
    public static String getConfigFromComCfgMng(String key, String defaultVal) {
        SharedPreferences pref = sContext.getSharedPreferences("commoncfgmanager", Context.MODE_PRIVATE);
        String value = pref.getString(key, defaultVal);
        if ("{}".equals(value)) {
            value = defaultVal;
        }
        return value;
    }

    public static int getMigrateVersionCode() {
        // -1 means no migration has been recorded.
        return getIntegerForKeyFromCustomSP(PREFS_UPGRADE_RELATED_NAME, MIGRATION_VERSION_CODE, -1);
    }

    public static void setMigrationVersionCode(int versionCode) {
        setIntegerForKeyToCustomSP(PREFS_UPGRADE_RELATED_NAME, MIGRATION_VERSION_CODE, versionCode);
    }

    /**
     * Before migration (-1 from getMigrateVersionCode) the legacy value is read from DeviceHelper
     * once and cached, with -2 marking "not read"; after migration the value comes from
     * upgradeVersionPrefsFile on every call, -1 when absent.
     */
    public static int getSavedVersionCode() {
        if (getMigrateVersionCode() == -1) {
            if (mSavedVersionCode == -2) {
                mSavedVersionCode = DeviceHelper.getInt(SAVED_VERSION_CODE, -1);
            }

            return mSavedVersionCode;
        }

        return getIntegerForKeyFromCustomSP(PREFS_UPGRADE_RELATED_NAME, SAVED_VERSION_CODE, -1);
    }

    public static void setSavedVersionCode(int versionCode) {
        // Writes only upgradeVersionPrefsFile, so the value is visible through getSavedVersionCode
        // once a migration version code exists.
        setIntegerForKeyToCustomSP(PREFS_UPGRADE_RELATED_NAME, SAVED_VERSION_CODE, versionCode);
    }

    /**
     * Same legacy-or-file choice as getSavedVersionCode, for the former version code.
     */
    public static int getSavedFormerVersionCode() {
        if (getMigrateVersionCode() == -1) {
            if (mSavedFormerVersionCoed == -2) {
                mSavedFormerVersionCoed = DeviceHelper.getInt(SAVED_FORMER_VERSION_CODE, -1);

            }

            return mSavedFormerVersionCoed;
        }
        else {
            return getIntegerForKeyFromCustomSP(PREFS_UPGRADE_RELATED_NAME, SAVED_FORMER_VERSION_CODE, -1);
        }

    }

    public static void setSavedFormerVersionCode(int versionCode) {
        setIntegerForKeyToCustomSP(PREFS_UPGRADE_RELATED_NAME, SAVED_FORMER_VERSION_CODE, versionCode);
    }

    /**
     * Same choice for the version name, with null as the "not read" marker and "" as the fallback.
     */
    public static String getSavedVersionName() {
        if (getMigrateVersionCode() == -1) {
            if (mSavedVersionName == null) {
                mSavedVersionName = DeviceHelper.getString4(SAVED_VERSION_NAME, "");
            }

            return mSavedVersionName;
        }

        return getStringForKeyFromCustomSP(PREFS_UPGRADE_RELATED_NAME, SAVED_VERSION_NAME, "");
    }

    public static void setSavedVersionName(String versionName) {
        // A null name is ignored, so the file never receives one.
        if (versionName == null) {
            return;
        }

        setStringForKeyToCustomSP(PREFS_UPGRADE_RELATED_NAME, SAVED_VERSION_NAME, versionName);
    }

    public static boolean isNeedDatabaseMigration() {
        // Defaults to true, so migration counts as needed until setNeedDatabaseMigration(false) is
        // stored.
        return DeviceHelper.getBoolean(NEED_DATABASE_MIGRATION, true);
    }

    public static void setNeedDatabaseMigration(boolean needMigration){
        TvBaseHelper.setBoolForKeyAsync(NEED_DATABASE_MIGRATION, needMigration);
    }

    /**
     * 获取Beacon AppKey
     */
    public static String getBeaconAppKey() {

        // Recomputed on each call from ConfigManager, then the properties.
        sBeaconAppKey = ConfigManager.getInstance().getStringOrDefault("BEACON_APP_KEY", "");
        if (TextUtils.isEmpty(sBeaconAppKey)) {
            sBeaconAppKey = DeviceHelper.getConfigProperties().getProperty("BEACON_APP_KEY", "");
        }
        return sBeaconAppKey;
    }

    public static String getBeaconPolicyDomain() {
        // Same flag-driven choice as getMTADomain, between BEACON_POLICY_HOST and
        // BEACON_POLICY_HOST_DEFAULT.
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sBeaconPolicyDoamin = ConfigManager.getInstance().getStringOrDefault("BEACON_POLICY_HOST", "");
        } else {
            sBeaconPolicyDoamin = ConfigManager.getInstance().getStringOrDefault("BEACON_POLICY_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sBeaconPolicyDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sBeaconPolicyDoamin = prop.getProperty("BEACON_POLICY_HOST", "");
            } else {
                sBeaconPolicyDoamin = prop.getProperty("BEACON_POLICY_HOST_DEFAULT", "");
            }
        }
        return sBeaconPolicyDoamin;
    }

    public static String getBeaconLogDomain() {
        // Same flag-driven choice as getMTADomain, between BEACON_LOG_HOST and
        // BEACON_LOG_HOST_DEFAULT.
        int flag = DeviceHelper.getDomainCurrentFlag();
        if (flag == DOMAIN_CHOOSE_LICENSE) {
            sBeaconLogDoamin = ConfigManager.getInstance().getStringOrDefault("BEACON_LOG_HOST", "");
        } else {
            sBeaconLogDoamin = ConfigManager.getInstance().getStringOrDefault("BEACON_LOG_HOST_DEFAULT", "");
        }
        if (TextUtils.isEmpty(sBeaconLogDoamin)) {
            Properties prop = DeviceHelper.getConfigProperties();
            if (flag == DOMAIN_CHOOSE_LICENSE) {
                sBeaconLogDoamin = prop.getProperty("BEACON_LOG_HOST", "");
            } else {
                sBeaconLogDoamin = prop.getProperty("BEACON_LOG_HOST_DEFAULT", "");
            }
        }
        return sBeaconLogDoamin;
    }

    public static String getDefaultIPList() {
        // Properties only, empty when the key is absent.
        return DeviceHelper.getConfigProperties().getProperty("DEFAULT_IP_LIST", "");
    }

    public static String getTDeviceClientType() {
        // Probed once: only when /data/devinfo.txt exists is TDeviceInfo asked for the client type
        // of its project id, and any error or Throwable leaves "" cached.
        if (mTDeviceClientType == null) {
            mTDeviceClientType = "";
            try {
                File file = new File("/data/devinfo.txt");
                if (file.exists()) {
                    TDeviceInfo devInfo = TDeviceInfo.getInstance();
                    String projectId = devInfo.getProjectID();
                    mTDeviceClientType = devInfo.getClientType(projectId);
                }
            } catch (Exception e) {
                mTDeviceClientType = "";
                TvLog2.error(TAG, "getTDeviceClientType error: " +  e.getMessage());
            } catch (Throwable e) {
                mTDeviceClientType = "";
                TvLog2.error(TAG, "getTDeviceClientType error: " +  e.getMessage());
            }
        }
        return mTDeviceClientType;
    }

    public static boolean isSplashShowLogo() {
        // Anything but "0", including the empty fallback, shows the logo.
        String value = DeviceHelper.getConfigProperties().getProperty("SPLASH_IS_SHOW_LOGO", "");
        return !TextUtils.equals(value, "0");
    }

    public static boolean isUploadTotalLog() {
        // The fallback "0" means off; any other value turns it on.
        String value = DeviceHelper.getConfigProperties().getProperty("UPLOAD_TOTAL_LOG", "0");
        return !TextUtils.equals(value, "0");
    }

    public static boolean isHideUpdateOnAboutPage() {
        // true only when the property is exactly "0"; a missing key gives "" and false.
        String value = DeviceHelper.getConfigProperties().getProperty("HIDE_UPDATE_ON_ABOUT_PAGE", "");
        return TextUtils.equals(value, "0");
    }

    public static boolean isBackToLauncherAfterNetSetting() {
        // Same "0 means true" rule, false when the key is absent.
        String value = DeviceHelper.getConfigProperties().getProperty("BACK_TO_LAUNCHER_AFTER_NET_SETTING", "");
        return TextUtils.equals(value, "0");
    }

    public static boolean isEnableStatusbar() {
        // Here "0" means enabled and is also the fallback, so the status bar is on unless the
        // property is set to something else.
        String value = DeviceHelper.getConfigProperties().getProperty("SHOW_STATUSBAR", "0");
        return TextUtils.equals(value, "0");
    }

    public static boolean isShowNetworkDialog() {
        // Same inverted rule: on by default, off for any value other than "0".
        String value = DeviceHelper.getConfigProperties().getProperty("SHOW_NETWORK_OFF_DIALOG", "0");
        return TextUtils.equals(value, "0");
    }

    public static boolean isFilterLauncherInvoke() {
        // true only for "1"; the fallback "0" gives false.
        String value = DeviceHelper.getConfigProperties().getProperty("FILTER_LAUNCHER_INVOKE", "0");
        return TextUtils.equals(value, "1");
    }

    public static boolean isKeepScreenOn() {
        // Maps hide_screen_saver: 0 and 2 keep the screen on, 1 and 3 do not; a non-numeric value
        // keeps it on.
        String value = getHideScreenSaver();
        try {
            int type = Integer.valueOf(value);
            return type == 0 || type == 2;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isHideScreenSaver() {
        // 2 and 3 hide the screen saver, 0 and 1 do not; a non-numeric value does not hide it.
        // Together with isKeepScreenOn: 0 keeps the screen on only, 2 does both, 3 hides only, 1
        // does neither.
        String value = getHideScreenSaver();
        try {
            int type = Integer.valueOf(value);
            return type == 2 || type == 3;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getHideScreenSaver() {
        // The stored hide_screen_saver value wins; the properties are read, with "0" as fallback,
        // only when it is empty.
        String value = DeviceHelper.getString4("hide_screen_saver", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("hide_screen_saver", "0");
        }
        return value;
    }

    public static boolean isSupportOpenScreenProtection() {
        boolean isOpen = false;
        try {
            // Boolean.parseBoolean is true only for "true" in any letter case.
            String value = DeviceHelper.getConfigProperties().getProperty("OPEN_SCREEN_PROTECTION", "false");
            isOpen = Boolean.parseBoolean(value);
        } catch (Exception e) {
            isOpen = false;
        }
        return isOpen;
    }

    public static boolean isLauncher() {
        // Compares DeviceHelper.getPr, not this class's getPr, with "LAUNCHER".
        return TextUtils.equals(DeviceHelper.getPr(), "LAUNCHER");
    }

    /**
     * Cached: -2 means not loaded, -1 means no value configured, otherwise the parsed policy.
     */
    public static int getStaticMemoryPolicy() {

        //first check whether we have initialize it
        if (sStaticMemoryPolicy != -2) {
            return sStaticMemoryPolicy;
        }

        //secondly we should get config properties
        String value = ConfigManager.getInstance().getStringOrDefault("ECONOMIC_MEMORY_POLICY", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("ECONOMIC_MEMORY_POLICY", "");
        }

        //thirdly set policy and return it.
        if (!TextUtils.isEmpty(value)) {
            try {
                sStaticMemoryPolicy = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                // A parse failure leaves -2, so the next call reads configuration again.
                TvLog2.error(TAG, "getStaticMemoryPolicy NumberFormatException");
            }
        }
        else {
            // Empty configuration is cached as -1 and not read again.
            sStaticMemoryPolicy = -1;
        }

        return sStaticMemoryPolicy;
    }

    public static void setProcessPriority(int priority) {
        // setThreadPriority(int) changes the calling thread, so only the thread that calls this is
        // affected; the log shows the resulting priority.
        android.os.Process.setThreadPriority(priority);
        TvLog2.info(TAG, "setProcessPriority tid:" + android.os.Process.myTid() + ", priority:" +
                android.os.Process.getThreadPriority(android.os.Process.myTid()));
    }

    public static boolean isSupportDetailTiny() {
        // Properties only; fallback "1", true only for "1".
        String value = DeviceHelper.getConfigProperties().getProperty("IS_SUPPORT_DETAILTINY", "1");
        return TextUtils.equals(value, "1");
    }

    public static boolean isSupportClearSpace() {
        // Cached after the first read; "0", which is also the fallback, means supported.
        if (TextUtils.isEmpty(sShowClearSpace)) {
            sShowClearSpace = DeviceHelper.getConfigProperties().getProperty("SHOW_CLEAR_SPACE", "0");
        }
        return TextUtils.equals(sShowClearSpace, "0");
    }

    public static String getVoiceToSvipURL() {
        String value = DeviceHelper.getConfigProperties().getProperty("VOICE_TO_SVIP_URL", "");
        return value;
    }

    /**
     * 语音开通体育VIP地址
     */
    public static String getVoiceToSportVipURL() {
        String vipUrl = DeviceHelper.getConfigProperties().getProperty("VOICE_TO_SPORT_VIP_URL", "");
        return vipUrl;
    }

    /**
     * Logs this process's thread and descriptor counts next to the kernel thread limit and the
     * open-files line of the process limits.
     */
    public static void printOOMRelated() {
        int threadCount = getTaskCount();
        int fdCount = getFdCount();
        String threadlimit = getMaxThreadsLimits();

        TvLog2.info(TAG, "getThreadCount 当前线程总数: " + threadCount + ", "
                + "当前文件总数: " + fdCount + ", " + "内核规定的线程最大总数: " + threadlimit);

        String fdlimit = getMaxFdCount();
        TvLog2.info(TAG, "getThreadCount 最大文件句柄数: [" + fdlimit + "]");
    }

    public static String getMaxThreadsLimits() {
        // /proc/sys/kernel/threads-max holds one number; any other line count leaves "".
        List<String> threads = getFileLists("/proc/sys/kernel/threads-max");
        String threadlimit = "";
        if (threads != null) {
            TvLog2.info(TAG, "getThreadCount 内核规定的最大线程数: ");
            if (threads.size() == 1) {
                threadlimit = threads.get(0);
            }
        }
        return threadlimit;
    }

    public static String getMaxFdCount() {
        // Returns the whole "open files" line from /proc/<pid>/limits, soft and hard limits
        // included, or "" when absent.
        List<String> threads = getFileLists("/proc/" + android.os.Process.myPid() + "/limits");
        if (threads != null) {
            for (String thread : threads) {
                if (thread.contains("open files")) {
                    return thread;
                }
            }

        }
        return "";
    }

    public static int getTaskCount() {
        // Each entry under /proc/<pid>/task is one thread of this process.
        return getProcCount("/proc/" + android.os.Process.myPid() + "/task");
    }

    public static int getFdCount() {
        // Each entry under /proc/<pid>/fd is one open descriptor of this process.
        return getProcCount("/proc/" + android.os.Process.myPid() + "/fd");
    }

    /**
     * Number of entries in a directory; 0 when the path is empty, not a directory or cannot be
     * listed.
     */
    private static int getProcCount(String path) {

        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null) {
                    return files.length;
                }
            }
        }

        return 0;

    }

    /**
     * Reads all lines of a file decoded as GBK; a missing file or a read error gives the lines
     * read so far, possibly none.
     */
    private static List<String> getFileLists(String filePath) {

        List<String> result = new ArrayList<String>();

        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            File f = new File(filePath);
            if ((!f.isFile()) || (!f.exists())) {
                return result;
            }

            inputStreamReader = new InputStreamReader(new FileInputStream(f), "GBK");
            bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null)
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                }

            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
        }

        return result;
    }

    /**
     * A stored COCOS2DX_FPS_CONTROL between 30 and 60 is used as is; otherwise FPS_CONTROL from
     * the properties is parsed without a range check, and an empty or invalid value gives 60.
     * Example: stored -1 and no property gives 60; property "25" gives 25.
     */
    public static int getAnimationInterval() {
        int fpsControl = DeviceHelper.getInt(COCOS2DX_FPS_CONTROL, -1);
        Log.d(TAG, "getAnimationInterval " + fpsControl);
        if (fpsControl <= 60 && fpsControl >= 30) {
            return fpsControl;
        }

        String value = DeviceHelper.getConfigProperties().getProperty("FPS_CONTROL", "");
        try {
            fpsControl = Integer.parseInt(value);
        } catch (Exception e) {
            fpsControl = 60;
        }
        return fpsControl;
    }

    public static boolean isOpenCleanCache() {
        // Properties only; fallback "1", true only for "1".
        String value = DeviceHelper.getConfigProperties().getProperty("CLEAN_CACHE", "1");
        return TextUtils.equals(value, "1");
    }

    public static boolean isOpenAsyncTexture() {
        // Read once from the stored IS_OPEN_ASYNC_TEXTURE flag (false when unset) and cached as 0
        // or 1.
        if (s_isOpenAsyncTexture == -1) {
            boolean hasOpen = DeviceHelper.getBoolean(IS_OPEN_ASYNC_TEXTURE, false);
            s_isOpenAsyncTexture = hasOpen ? 1 : 0;
        }
        return s_isOpenAsyncTexture == 1;
    }

    public static boolean getDialogBlurBg() {
        return sDialogBlurBg;
    }

    public static void setDialogBlurBg(boolean isDialogBlurBg) {
        sDialogBlurBg = isDialogBlurBg;
    }

    public static String getWifiSSID() {
        return NetworkUtils.getSsid(sContext);
    }

    public static boolean isUsbDiskMounted() {
        return isUsbDiskMounted;
    }

    public static void setUsbDiskMounted(boolean isUsbDiskmounted) {
        isUsbDiskMounted = isUsbDiskmounted;
    }

    /**
     * 是否使用旧意见反馈
     *
     * @return true or false
     */
    public static boolean isUseOldFeedback() {
        // Only "true" in any letter case returns true; the properties fallback is "false".
        String isUseOldFeedback = ConfigManager.getInstance().getStringOrDefault("USE_OLD_FEEDBACK", "");
        if (TextUtils.isEmpty(isUseOldFeedback)) {
            isUseOldFeedback = DeviceHelper.getConfigProperties().getProperty("USE_OLD_FEEDBACK", "false");
        }

        return Boolean.parseBoolean(isUseOldFeedback);
    }

    public static boolean isBottomLineApplicationKey() {
        // Same parsing as isUseOldFeedback, for BOTTOM_TITLE_APPLICATION_KEY.
        String value = ConfigManager.getInstance().getStringOrDefault("BOTTOM_TITLE_APPLICATION_KEY", "");
        if (TextUtils.isEmpty(value)) {
            value = DeviceHelper.getConfigProperties().getProperty("BOTTOM_TITLE_APPLICATION_KEY", "false");
        }

        return Boolean.parseBoolean(value);
    }

    public static String getVoiceHelperUrl() {
        // Cached after the first non-empty value; ConfigManager uses the lower-case key
        // voice_helper_url and the properties the upper-case VOICE_HELPER_URL.
        if(TextUtils.isEmpty(mVoiceHelperUrl)) {
            mVoiceHelperUrl = ConfigManager.getInstance().getStringOrDefault("voice_helper_url", "");
        }

        if (TextUtils.isEmpty(mVoiceHelperUrl)) {
            mVoiceHelperUrl = DeviceHelper.getConfigProperties().getProperty("VOICE_HELPER_URL", "");
        }

        return mVoiceHelperUrl;
    }

    public static boolean isLogoutWhenLogin() {
        // true only when LOGOUT_TAG is "1"; the fallback "0" gives false. Logged on each call.
        sLogoutTag = ConfigManager.getInstance().getStringOrDefault("LOGOUT_TAG", "");
        if(TextUtils.isEmpty(sLogoutTag)) {
            sLogoutTag = DeviceHelper.getConfigProperties().getProperty("LOGOUT_TAG", PACKAGE_NAME_DEFAULT);
        }

        TvLog2.error(TAG, "LOGOUT_TAG :" + sLogoutTag);
        return TextUtils.equals(sLogoutTag, PACKAGE_NAME_COOPERATE);
    }

    public static String getWatchHistoryTag() {
        // Not cached; falls back to "1" and logs each result.
        sWatchHistoryTag = ConfigManager.getInstance().getStringOrDefault("WATCH_HISTORY_TAG", "");
        if(TextUtils.isEmpty(sWatchHistoryTag)) {
            sWatchHistoryTag = DeviceHelper.getConfigProperties().getProperty("WATCH_HISTORY_TAG", PACKAGE_NAME_COOPERATE);
        }

        TvLog2.error(TAG, "WATCH_HISTORY_TAG :" + sWatchHistoryTag);
        return sWatchHistoryTag;
    }

    /**
     * 通过KKFactoryManager读取设备序列号，失败时返回""
     */
    public static String getKKSerialNum(Context context) {
        // If KKFactoryManager is unavailable or fails, the caught Throwable leaves ""; the serial
        // bytes are decoded with the platform default charset.
        String value = "";
        try {
            KKFactoryManager mKkFactoryManager = KKFactoryManager.getInstance(context);
            byte[] serial =  mKkFactoryManager.getSerialNumber();
            value = new String(serial);
        } catch (Throwable e) {
            TvLog2.error(TAG, "### KKFactoryManager getSerialNumber err:" + e.getMessage());
        }
        return value;
    }

    /**
     * 读取指定路径文件的内容
     * @param path 路径
     */
    public static String getFromExternalStorageByPath(String path) {
        // Returns the file content, "" when the file does not exist or reading throws, and null
        // when readStringFromFile read nothing.
        String retValue = "";
        TvLog2.debug(TAG, "getFromExternalStorageByPath, file=" + path);
        try {
            File file = new File(path);
            if (file.exists()) {
                retValue = readStringFromFile(file);
            } else {
                TvLog2.error(TAG, "getFromExternalStorageByPath, file=" + path + " not exist");
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "getFromExternalStorageByPath, failed to read from sdcard storage");
        }
        return retValue;
    }

    /**
     * Reads the whole file with one read call into a char array sized from the file length.
     */
    private static String readStringFromFile(File file) throws FileNotFoundException {
        BufferedReader buffer = null;
        String strTvDevidFromStorage = null;
        try {
            buffer = new BufferedReader(new FileReader(file));
            // A file longer than Integer.MAX_VALUE is skipped and null is returned.
            if(file.length() <= Integer.MAX_VALUE) {
                char[] tem = new char[(int)file.length()];
                // An empty file reads no characters, so null is returned.
                if(buffer.read(tem,0,(int)file.length()) > 0){
                    strTvDevidFromStorage = new String(tem);
                }
            }
        } catch (FileNotFoundException e) {
            TvLog2.error(TAG, "readStringFromFile, file: " + file.toString() + " not found");
            // Rethrown so callers can tell a missing file from one that could not be read.
            throw e;
        } catch (IOException e) {
            TvLog2.error(TAG, "readStringFromFile, read from sdcard fail\r\n" + e.getMessage());
        } finally {
            try {
                if(buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                TvLog2.error(TAG, "readStringFromFile, IOException\r\n" + e.getMessage());
            }
        }
        return strTvDevidFromStorage;
    }

    /**
     * 从sdcard中获取
     */
    private static String getTvDevIdFromSdcard() {
        // Reads the id file from the cache root directory built for this package and PT; ""
        // without a context.
        if(sContext == null) {
            TvLog2.error(TAG, "getTvDevIdFromSdcard context null");
            return "";
        }

        String dir = getCacheRootDir(sContext.getApplicationContext());
        TvLog2.debug(TAG, "getTvDevIdFromSdcard, dir=" + dir);
        return getFromExternalStorageByPath(dir + File.separator + TV_DEVID);
    }

    /**
     * Example: with package com.x and PT "ABC" the result is <fixed files
     * root>/tvdevid/com.x+ABC/, ending in a separator.
     */
    public static String getCacheRootDir(Context context) {
        String packageName = AppContextHolder.getPackageName();
        String pt = TvBaseHelper.getPt();
        String subPath = packageName + "+" + pt;
        return AppFilePaths.getFixedFilesRootDir(context) + File.separator
                + TV_DEVID_DIR + File.separator
                + subPath + File.separator;
    }

    /**
     * Three sources in order: the in-memory value, the TV_DEVID_SP preference, then the tv_devid
     * file. Whatever the file gives is kept in memory but not written back to the preference.
     */
    public static String getTvDevid() {

        //从内存中获取
        if(!TextUtils.isEmpty(mTvDevId)) {
            return mTvDevId;
        }

        //从sp获取
        mTvDevId = DeviceHelper.getString4(TV_DEVID_SP, "");
        // A non-empty preference value ends the search and is kept in memory.
        if(!TextUtils.isEmpty(mTvDevId))
            return mTvDevId;

        //从sdcard获取
        mTvDevId = getTvDevIdFromSdcard();
        TvLog2.debug(TAG, "getTvdevId [" + mTvDevId + "]");
        return mTvDevId;
    }

    /**
     * 返回最多5个保存的设备ID，每项为 目录名+ID，以|分隔
     * 如果返回"",则表示没有保存设备ID
     * @param context
     */
    public static String getSdTvDevIdList(Context context) {

        // Walks each subfolder of the tvdevid directory and reads the files inside; "" when the
        // directory is missing or cannot be listed.
        String path = AppFilePaths.getFixedFilesRootDir(context) + File.separator + TV_DEVID_DIR;
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            return "";
        }

        File[] files = fileDir.listFiles();
        if (files == null) {
            return "";
        }

        //最多只要5个
        int index = 0;
        int idSize = 5;
        StringBuilder deviceIds = new StringBuilder();
        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }

            File[] devFiles = file.listFiles();
            if (devFiles == null) continue;
            for (File devFile : devFiles) {
                if (!devFile.isFile()) continue;

                // index counts files already taken; once five are taken, the next regular file
                // ends the scan and the ids built so far are returned.
                if (index < idSize) {

                    if (index > 0 && index < idSize - 1) {
                        deviceIds.append("|");
                    }
                    index++;

                    try {
                        // Each entry is the subfolder name, "+", and the file's text, so it names
                        // the package and PT the id was saved under.
                        deviceIds.append(file.getName()).append("+").append(readStringFromFile(devFile));
                    } catch (FileNotFoundException e) {
                        continue;
                    }
                } else {
                    return deviceIds.toString();
                }
            }
        }

        return deviceIds.toString();
    }

    public static boolean isDynamicRegistReceiver() {
        // Not cached; true only for "1", with "0" as the properties fallback.
        sDynamicRegistReceiver = ConfigManager.getInstance().getStringOrDefault(TvBaseHelper.DYNAMIC_REGISTER_RECEIVER, "");
        if (TextUtils.isEmpty(sDynamicRegistReceiver)) {
            sDynamicRegistReceiver = DeviceHelper.getConfigProperties()
                    .getProperty(TvBaseHelper.DYNAMIC_REGISTER_RECEIVER, "0");
        }
        return sDynamicRegistReceiver.equals("1");
    }

    public static boolean isNeedShowUserAgreement() {
        // true only when the agreement tag is "1" and the stored USER_AGREEMENT_AGREE flag shows
        // the user has not yet agreed.
        boolean isNeedUserAgree = TextUtils.equals("1", TvBaseHelper.getUserAgreementTag());
        boolean isUserClickAgree = DeviceHelper.getBoolean(TvBaseHelper.USER_AGREEMENT_AGREE, false);
        TvLog2.info("TvBaseHelper", "MainActivity onCreate isNeedUserAgree = "+ isNeedUserAgree + " , isUserClickAgree = " + isUserClickAgree);
        if (isNeedUserAgree && !isUserClickAgree) {
            // 本地没有同意过用户协议
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取请求加入权限的完整列表（字段名为：REQUEST_DANGER_PERMISSIONS）
     */
    public static String[] getRequestedDangerPermissions() {
        // Splits the properties value on "&", e.g. "a&b" gives ["a", "b"]; returns null, not an
        // empty array, when the key is absent or empty.
        String ret = DeviceHelper.getConfigProperties().getProperty(REQUEST_DANGER_PERMISSIONS);
        TvLog2.info("TvBaseHelper","request danger permission:"+ret);
        if (!TextUtils.isEmpty(ret)){
            return ret.split("&");
        }
        return null;
    }

    public static boolean isTianWeiBox() {
        // Compares the PT from getPt with "OTTAPP".
        return TextUtils.equals(getPt(), "OTTAPP");
    }

    /**
     * Probes system properties through reflection; a true answer is cached, while a false one is
     * probed again on the next call.
     */
    private static boolean isYunOS() {

        if (mIsYunOs) {
            return mIsYunOs;
        }

        Method getMethod = null;

        String yunOSVersion = null;
        String yunOSRelease = null;
        String vm = null;
        try {
            @SuppressWarnings("rawtypes")
            Class cl = Class.forName("android.os.SystemProperties");
            getMethod = cl.getMethod("get", String.class);
            yunOSVersion = (String) getMethod.invoke(null, "ro.yunos.version");
            vm = (String) getMethod.invoke(null, "java.vm.name");
            yunOSRelease = (String)getMethod.invoke(null, "ro.yunos.version.release");
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            // 读取失败时保留已读到的值
        }

        // A VM name containing "lemur", compared in lower case, makes isYunOS return true
        // regardless of the version properties.
        if (vm != null && vm.toLowerCase(Locale.US).contains("lemur")) {
            mIsYunOs = true;
            return true;
        }

        // Either version property being non-empty also makes it return true.
        if (!TextUtils.isEmpty(yunOSVersion) || !TextUtils.isEmpty(yunOSRelease)) {
            mIsYunOs = true;
            return true;
        }

        return false;
    }
    public static boolean isSeekFromStart() {
        // true only for exactly "true"; the fallback is "false".
        String value = DeviceHelper.getConfigProperties().getProperty("SEEK_FROM_START", "false");
        return TextUtils.equals(value, "true");
    }

    public static boolean isSupportSportMiniPlayer() {
        // ConfigManager's fallback is "true", so the properties are read only when it returns an
        // empty string; true only for "true".
        sSupportSportMiniPlayer = ConfigManager.getInstance().getStringOrDefault("SUPPORT_SPORT_MINI_PLAYER", "true");
        if(TextUtils.isEmpty(sSupportSportMiniPlayer)) {
            sSupportSportMiniPlayer = DeviceHelper.getConfigProperties().getProperty("SUPPORT_SPORT_MINI_PLAYER", "true");
        }
        return TextUtils.equals(sSupportSportMiniPlayer, "true");
    }

    public static String getOpenAppId() {
        // Properties only, falling back to AppConstants.OPEN_APP_ID_COMM.
        String openAppId = DeviceHelper.getConfigProperties()
                .getProperty("OPEN_APP_ID", AppConstants.OPEN_APP_ID_COMM);
        return openAppId;
    }

    /**
     * Like the flags after it, reads the properties once, caches the string and is true only for
     * the exact text "true"; the fallback here is "false".
     */
    public static boolean isForceUseSystemPlayer() {
        if (TextUtils.isEmpty(sForceUseSystemPlayer)) {
            sForceUseSystemPlayer = DeviceHelper.getConfigProperties().getProperty("FORCE_USE_SYSTEM_PLAYER", "false");
        }
        return TextUtils.equals(sForceUseSystemPlayer, "true");
    }

    public static boolean isRegisterScreenOffReceiver() {
        if (TextUtils.isEmpty(sRegisterScreenOffReceiver)) {
            sRegisterScreenOffReceiver = DeviceHelper.getConfigProperties()
                    .getProperty("REGISTER_SCREEN_OFF_RECEIVER", "false");
        }

        return TextUtils.equals(sRegisterScreenOffReceiver, "true");
    }

    public static boolean isReportPlayState() {
        if (TextUtils.isEmpty(sReportPlayState)) {
            sReportPlayState = DeviceHelper.getConfigProperties()
                    .getProperty("REPORT_PLAY_STATE", "false");
        }

        return TextUtils.equals(sReportPlayState, "true");
    }

    public static boolean isDropPauseWhenBuffering() {

        if (TextUtils.isEmpty(sDropPauseWhenBuffering)) {
            sDropPauseWhenBuffering = DeviceHelper.getConfigProperties()
                    .getProperty("DROP_PAUSE_WHEN_BUFFERING", "false");
        }

        return TextUtils.equals(sDropPauseWhenBuffering, "true");
    }

    public static boolean isNeedSaveHistory() {
        // Fallback "true", so history is saved unless the property says otherwise.
        if (TextUtils.isEmpty(sNeedSaveHistory)) {
            sNeedSaveHistory = DeviceHelper.getConfigProperties()
                    .getProperty("NEED_SAVE_HISTORY", "true");
        }

        return TextUtils.equals(sNeedSaveHistory, "true");
    }


    public static boolean isLoadVodFinishThresholdConfig() {
        if (TextUtils.isEmpty(sLoadVodFinishThresholdConfig)) {
            sLoadVodFinishThresholdConfig = DeviceHelper.getConfigProperties()
                    .getProperty("LOAD_VOD_FINISH_THRESHOLD_CONFIG", "false");
        }

        return TextUtils.equals(sLoadVodFinishThresholdConfig, "true");
    }

    public static boolean isDisappearBufferIcon() {
        if (TextUtils.isEmpty(sDisappearBufferIcon)) {
            sDisappearBufferIcon = DeviceHelper.getConfigProperties()
                    .getProperty("DISAPPEAR_BUFFER_ICON", "false");
        }

        return TextUtils.equals(sDisappearBufferIcon, "true");
    }

    public static boolean isSetErrorViewBackground() {
        if (TextUtils.isEmpty(sSetErrorViewBackground)) {
            sSetErrorViewBackground = DeviceHelper.getConfigProperties()
                    .getProperty("SET_ERRORVIEW_BACKGROUND", "false");
        }

        return TextUtils.equals(sSetErrorViewBackground, "true");
    }

    public static boolean isRegisterH5RestartAction() {
        if (TextUtils.isEmpty(sRegisterH5RestartAction)) {
            sRegisterH5RestartAction = DeviceHelper.getConfigProperties()
                    .getProperty("REGISTER_H5_RESTART_BROADCAST", "false");
        }

        return TextUtils.equals(sRegisterH5RestartAction, "true");
    }

    public static boolean isSetHostDefaultIP() {
        if (TextUtils.isEmpty(sSetHostDefaultIP)) {
            sSetHostDefaultIP = DeviceHelper.getConfigProperties()
                    .getProperty("SET_DEFAULT_IP", "false");
        }

        return TextUtils.equals(sSetHostDefaultIP, "true");
    }

    public static boolean isHideMenuOnKeyDown() {
        // Fallback "true", so the menu is hidden on key down unless configured otherwise.
        if (TextUtils.isEmpty(sHideMenuOnKeyDown)) {
            sHideMenuOnKeyDown = DeviceHelper.getConfigProperties()
                    .getProperty("HIDE_MENU_ON_KEYDOWN", "true");
        }

        return TextUtils.equals(sHideMenuOnKeyDown, "true");
    }

    public static boolean isSynLoginInfo() {
        // Fallback "true", so login info is synchronised unless configured otherwise.
        if (TextUtils.isEmpty(sSynLoginInfo)) {
            sSynLoginInfo = DeviceHelper.getConfigProperties()
                    .getProperty("SYN_LOGIN_INFO", "true");
        }

        return TextUtils.equals(sSynLoginInfo, "true");
    }

    public static boolean reportPlayEvents(){
        if (TextUtils.isEmpty(sReportPlayEvents)) {
            sReportPlayEvents = DeviceHelper.getConfigProperties()
                    .getProperty("REPORT_PLAY_EVENTS", "false");
        }

        return TextUtils.equals(sReportPlayEvents, "true");
    }

    public static boolean sendPlayWillEndBroadcast(){
        if (TextUtils.isEmpty(sSendPlayWillEndBroadcast)) {
            sSendPlayWillEndBroadcast = DeviceHelper.getConfigProperties()
                    .getProperty("SEND_PLAY_WILL_END_BROADCAST", "false");
        }

        return TextUtils.equals(sSendPlayWillEndBroadcast, "true");
    }

    public static boolean isPlayOnSeekComplete() {
        if (TextUtils.isEmpty(sPlayOnSeekComplete)) {
            sPlayOnSeekComplete = DeviceHelper.getConfigProperties()
                    .getProperty("PLAY_ON_SEEK_COMPLETE", "false");

        }
        return TextUtils.equals(sPlayOnSeekComplete, "true");
    }

    public static boolean isDisProjection() {
        if (TextUtils.isEmpty(isDisProjection)) {
            isDisProjection = DeviceHelper.getConfigProperties()
                    .getProperty("DISCONNECT_PROJECTION", "false");
        }
        return TextUtils.equals(isDisProjection, "true");
    }

    public static boolean canInitHttpDns() {
        // Fallback "true", so HTTP DNS may be initialised unless configured otherwise.
        if (TextUtils.isEmpty(isCanInitHttpDns)) {
            isCanInitHttpDns = DeviceHelper.getConfigProperties()
                    .getProperty("CAN_INIT_HTTPDNS", "true");
        }
        return TextUtils.equals(isCanInitHttpDns, "true");
    }

    public static boolean jumpToMe() {
        if (TextUtils.isEmpty(isJumpToMe)) {
            isJumpToMe = DeviceHelper.getConfigProperties()
                    .getProperty("JUMP_TO_ME", "false");
        }
        return TextUtils.equals(isJumpToMe, "true");
    }

    public static boolean isRegisterConnectivityActionWhenPrepared() {
        if (TextUtils.isEmpty(sRegisterConnectivityAction)) {
            sRegisterConnectivityAction = DeviceHelper.getConfigProperties()
                    .getProperty("REGISTER_CONNECTIVITY_ACTION_ON_PLAY", "false");

        }
        return TextUtils.equals(sRegisterConnectivityAction, "true");
    }

    public static boolean isRegisterLocaleChangedAction() {
        if (TextUtils.isEmpty(sRegisterLocaleChangedAction)) {
            sRegisterLocaleChangedAction = DeviceHelper.getConfigProperties()
                    .getProperty("REGISTER_LOCALE_CHANGE_ACTION", "false");

        }
        return TextUtils.equals(sRegisterLocaleChangedAction, "true");
    }

    public static boolean isTransmitPT() {
        if (TextUtils.isEmpty(sTransmitPT)) {
            sTransmitPT = DeviceHelper.getConfigProperties()
                    .getProperty("TRANSMIT_PT", "false");
        }
        return TextUtils.equals(sTransmitPT, "true");
    }

    /**
     * Caches the STAY_FLAG string once and parses it on each call; a non-numeric value gives 0.
     */
    public static int getStayFlag() {
         if (TextUtils.isEmpty(sStayFlag)) {
             sStayFlag = DeviceHelper.getConfigProperties()
                     .getProperty("STAY_FLAG", "0");
         }
         int stayFlag = 0;
         try {
             stayFlag = Integer.parseInt(sStayFlag);
         } catch (Exception ex) {
         }

         return stayFlag;
    }

    /**
     * The configured key code is parsed once and cached; the fallback "82" is
     * KeyEvent.KEYCODE_MENU, which is also used when parsing fails.
     */
    public static boolean isKeyMenu(int keycode) {
        if (sKeyCodeMenu == -1) {
           String keycodeMenu = DeviceHelper.getConfigProperties()
                    .getProperty("KEYCODE_MENU", "82");
           try {
               sKeyCodeMenu = Integer.parseInt(keycodeMenu);
           } catch (Exception e) {
               sKeyCodeMenu = KeyEvent.KEYCODE_MENU;
           }
        }
        return sKeyCodeMenu == keycode;
    }

    public static boolean isOpenUploadBugReport() {
        // Reads the stored launcher_upload_bugreport flag; true only for "1".
        return TextUtils.equals(DeviceHelper.getString4(LAUNCHER_UPLOAD_BUGREPORT, "0"), "1");
    }

    public static String getMediaPlayerPlatform(){
        // Always returns an empty string.
        return "";
    }

    public static String getVideoDomain(){
        // Fixed domain, used by getAgreementUrl to build agreement links.
        return "tv.video.example";
    }

    public static boolean isNeedFixExternalPullUp() {
        return false;
    }

    /**
     * true for the ten digit keys, whose codes form a contiguous range, and for search, TV input,
     * channel up and down, TV network and mute.
     */
    public static boolean isNoShieldKey(int keyCode) {
        return (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                || keyCode == KeyEvent.KEYCODE_SEARCH
                || keyCode == KeyEvent.KEYCODE_TV_INPUT
                || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
                || keyCode == KeyEvent.KEYCODE_TV_NETWORK
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }
}
