/*
 * Collects device identity, app metadata and server settings into static fields, and builds the
 * Q-UA query string that describes the device. Values come from several places: ConfigManager
 * keys, an asset config.ini (decrypted by reflection), an asset channel.ini, a multi-process
 * SharedPreferences file, MMKV, system properties and Build fields. Most getters fill a static
 * field once and return it after that. Values kept in SharedPreferences only resolve after
 * loadPreferences has set pf, because before that the typed getters return their defaults. Any
 * change to the area or the locale clears the Q-UA caches and rebuilds qua.
 */
package com.lanvenex.video.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.MmkvUtils;
import com.lanvenex.video.util.ProcessUtils;
import com.tcl.deviceinfo.TDeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * app设备识别码、版本号等信息
 */
public class DeviceHelper {
    /**
     * Set only by init and read only by getConfigProperties; the other methods get their context
     * from AppContextHolder.getContext().
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Must run before getConfigProperties or the getAppId fallback. With a null context,
     * loadConfigProperties hits an exception on both open attempts and returns an empty
     * Properties, which the next call tries to load again.
     */
    public static void init(Context appContext) {
        DeviceHelper.appContext = appContext;
    }

    /**
     * Passed unchanged as the Integer argument of the reflective decrypt call; nothing in this
     * class assigns it again.
     */
    private static int decryptMode = 1;

    /**
     * -1 means the package manager has not been queried yet; the first successful lookup is kept
     * for the life of the process.
     */
    private static int cachedVersionCode = -1;

    /**
     * 取得应用版本号
     *
     * @return 版本号 int
     */
    @SuppressWarnings("unused")
    public static int getVersionCode() {
        // With no context the method returns 0 without touching the cache, so a later call can
        // still read the real value.
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        try {
            if (-1 == cachedVersionCode) {
                cachedVersionCode = context.getPackageManager()
                                           .getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            return cachedVersionCode;

        } catch (PackageManager.NameNotFoundException ne) {
            TvLog2.error("exception", "NameNotFoundException: " + ne);
            return 0;
        } catch (Exception e) {
            TvLog2.error("DeviceHelper", "Exception: " + e);
            return 0;
        }
    }

    /**
     * Public and rewritten on every getVideoDomain call, so reading the field directly gives
     * whatever the last call resolved.
     */
    public static String videoDomain = "";

    public static String getVideoDomain() {
        // When the current-domain flag equals DOMAIN_CHOOSE_RELEASE_TEST (2), the domain comes
        // from VIDEO_DOMAIN; any other flag value reads VIDEO_DOMAIN_DEFAULT.
        if (getDomainCurrentFlag() == DOMAIN_CHOOSE_RELEASE_TEST) {
            videoDomain = ConfigManager.getInstance().getStringOrDefault("VIDEO_DOMAIN", "");
        } else {
            videoDomain = ConfigManager.getInstance().getStringOrDefault("VIDEO_DOMAIN_DEFAULT", "");
        }
        // An empty config value is reported to stats and replaced by a built-in domain only when a
        // context exists; with no context the empty string is returned.
        if (TextUtils.isEmpty(videoDomain)) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                StatHelper.reportVideoError(context, 4, "readConfig", 10000, 1001, "Using the default domain");
                videoDomain = "tv.ott.video.example";
                TvLog2.warn("DeviceHelper", "video domain is empty~~~~~");
            }
        }
        return videoDomain;
    }

    private static String guid = "";

    /**
     * 获取tv的guid
     */
    public static String getGuid() {
        // A non-empty cached guid short-circuits. Otherwise the preferences are tried first and
        // MMKV second. An empty result stays uncached, so the lookup repeats on the next call.
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        guid = getString4("guid", "");
        if (TextUtils.isEmpty(guid)) {
            guid = MmkvUtils.getString("guid", "");
        }
        return guid;
    }

    private static String appId = "";

    /**
     * 获取APPID
     *
     * @return appid
     */
    public static String getAppId() {
        // ConfigManager is consulted first and config.ini second; once either gives a non-empty
        // value it is kept and neither source is read again.
        if (TextUtils.isEmpty(appId)) {
            appId = ConfigManager.getInstance().getStringOrDefault("APPID", "");
        }

        if (TextUtils.isEmpty(appId)) {
            appId = getConfigProperties().getProperty("APPID", "");
        }

        return appId;
    }

    /**
     * Shared cache for config.ini. An empty Properties counts as not loaded, so a failed or empty
     * load is retried on every call.
     */
    private static Properties configProperties;

    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public static Properties getConfigProperties() {
        return loadConfigProperties(appContext);
    }

    /**
     * Reads the asset through a decryption class found by name; if that class, its method or the
     * decryption fails, the same asset is read again as plain key=value text into the same
     * Properties object.
     */
    public static Properties loadConfigProperties(Context context) {
        if (configProperties != null && !configProperties.isEmpty()) {
            return configProperties;
        }
        configProperties = new Properties();
        InputStream is = null;//文件内输入流
        InputStream realIn = null;//解密的真实输入流
        try {
            is = context.getAssets().open("config.ini");
            // Reflection looks up a no-arg constructor and a decrypt(InputStream, Integer) method
            // that returns the decrypted InputStream.
            Class<?> desClass = Class.forName("com.tencent.qqlive.utils.Des3Utils");
            Object desObj = desClass.newInstance();
            Method method = desClass.getMethod("decrypt", InputStream.class, Integer.class);
            realIn = (InputStream) method.invoke(desObj, is, decryptMode);
            configProperties.load(realIn);
        } catch (Exception e) {
            TvLog2.error("DeviceHelper", "getPrPt error :" + e.getMessage());
            // 解密失败则按明文读取
            try {
                is = context.getAssets().open("config.ini");
                configProperties.load(is);
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }

        } finally {
            // Each stream is closed in its own try, so a failure closing the decrypted stream
            // still lets the raw asset stream close.
            if (realIn != null) {
                try {
                    realIn.close();
                } catch (IOException ex) {
                    TvLog2.error("DeviceHelper", "realIn closed failed");
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    TvLog2.error("DeviceHelper", "is closed failed");
                }
            }
        }
        return configProperties;
    }

    private static int runEnv = -1;

    /**
     * 获取APK的环境变量
     *
     * @return runEnv
     */
    public static int getRunEnv() {
        // Reads the config on every call with a default of "3", so a missing key gives 3. An empty
        // configured value leaves runEnv at its previous value, which starts at -1.
        String value = ConfigManager.getInstance().getStringOrDefault("APP_RUN_ENV", "3");
        if (!TextUtils.isEmpty(value)) {
            runEnv = Integer.parseInt(value);
        }

        return runEnv;
    }

    private static String serverEvn = "";

    public static String getServerEvn() {
        // A missing "serverEvn" preference makes loadPreferences store null, which counts as
        // empty, so every call reloads the preferences until a value exists.
        if (TextUtils.isEmpty(serverEvn)) {
            loadPreferences();
        }
        return serverEvn;
    }

    /**
     * Updates the string and persists it; the enum cached in serverEnv is not cleared here, so
     * getServerEnv keeps returning whatever it resolved first.
     */
    public static void setServerEnv(String value) {
        serverEvn = value;
        putValue("serverEvn", value);
    }

    public static SERVER_ENV serverEnv = null;

    /**
     * Resolved once. A stored name such as "SERVER_ENV_TEST" maps through valueOf. A null or
     * unknown name, e.g. "test" in lower case, falls back to
     * fromValue(GlobalCompileConfig.mSverEnv).
     */
    public static SERVER_ENV getServerEnv() {
        if (null == serverEnv) {
            String serverEvn = DeviceHelper.getServerEvn();
            if (serverEvn != null) {
                try {
                    serverEnv = SERVER_ENV.valueOf(serverEvn);
                } catch (IllegalArgumentException e) {
                    serverEnv = SERVER_ENV.fromValue(GlobalCompileConfig.mSverEnv);
                }
            } else {
                serverEnv = SERVER_ENV.fromValue(GlobalCompileConfig.mSverEnv);
            }
        }

        // Logged on every call, including the cached path.
        TvLog2.info("DeviceHelper", "getServerEvn serverEvn: " + serverEnv);
        return serverEnv;
    }

    /**
     * 进程共享p
     */
    private static SharedPreferences pf = null;

    /**
     * Reopens the shared file in MODE_MULTI_PROCESS and overwrites every cached field from it,
     * even fields that already hold values. This lets values written by another process become
     * visible. With no context, pf and the fields keep their old values.
     */
    public static synchronized void loadPreferences() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        pf = AppUtils.getSharedPreferencesSafe(context,
                "Cocos2dxPrefsFile", Context.MODE_MULTI_PROCESS);
        // When no SharedPreferences is returned, pf becomes null and every typed getter and
        // putValue falls back to its default or does nothing.
        if (pf != null) {
            domainChooseFlag = pf.getInt("DOMAIN_CHOOSE_FLAG", DOMAIN_CHOOSE_RELEASE_TEST);
            serverEvn = pf.getString("serverEvn", null);
            guid = pf.getString("guid", "");
            guidSecret = pf.getString("guid_secret", "");
            tvDevId = pf.getString("tv_devid_sp", "");
            tvCommDevId = pf.getString("tv_comm_devid_sp", "");
            tvCommDevIdSeq = pf.getString("tv_comm_devid_seq_sp", "");
            tvQimei = pf.getString("tv_qimei_sp", "");
        }
    }

    /**
     * Reloads on every call, so callers always get a freshly opened file and freshly refreshed
     * static fields.
     */
    public static SharedPreferences getPreferences() {
        loadPreferences();
        return pf;
    }

    /**
     * -1 means not yet loaded; loadPreferences fills it with the stored flag or 2.
     */
    private static int domainChooseFlag = -1;

    public static int getDomainChooseFlag() {
        // If loading cannot run (no context), the flag still ends up as DOMAIN_CHOOSE_RELEASE_TEST
        // rather than staying at -1.
        if (domainChooseFlag == -1) {
            loadPreferences();
        }
        if (domainChooseFlag == -1) {
            domainChooseFlag = DOMAIN_CHOOSE_RELEASE_TEST;
        }
        return domainChooseFlag;
    }


    private static int domainCurrentFlag = -1;

    /**
     * Read once through getInt. If pf is still null on the first call, the default 2 is cached,
     * and a later loadPreferences does not change it.
     */
    public static int getDomainCurrentFlag() {
        if (domainCurrentFlag == -1) {
            domainCurrentFlag = getInt("DOMAIN_CURRENT_FLAG", DOMAIN_CHOOSE_RELEASE_TEST);
        }

        return domainCurrentFlag;
    }

    /**
     * 更新guid
     */
    public static void refreshGuid() {
        // Unlike getGuid, this always re-reads both values. It then rebuilds qua, but quaCache is
        // not cleared, so only the guid and licence parts of qua can change.
        guid = getString4("guid", "");
        if (TextUtils.isEmpty(guid)) {
            guid = MmkvUtils.getString("guid", "");
        }
        guidSecret = getString4("guid_secret", "");
        buildQua();
    }

    private static String guidSecret = "";

    /**
     * Same lazy pattern as getGuid, without the MMKV fallback; an empty result is not cached, so
     * the lookup repeats.
     */
    public static String getGuidSecret() {
        if (!TextUtils.isEmpty(guidSecret)) {
            return guidSecret;
        }
        guidSecret = getString4("guid_secret", "");
        return guidSecret;
    }


    private static String tvDevId = "";

    /**
     * Reads the stored device id lazily; empty values stay uncached, and loadPreferences also
     * overwrites this field.
     */
    public static String getTvDevId() {
        if (!TextUtils.isEmpty(tvDevId)) {
            return tvDevId;
        }
        tvDevId = getString4("tv_devid_sp", "");
        return tvDevId;
    }

    private static String tvCommDevId = "";

    /**
     * Same lazy, uncached-when-empty lookup as getTvDevId, using its own preference key.
     */
    public static String getTvCommDevId() {
        if (!TextUtils.isEmpty(tvCommDevId)) {
            return tvCommDevId;
        }
        tvCommDevId = getString4("tv_comm_devid_sp", "");
        return tvCommDevId;
    }


    private static String tvCommDevIdSeq = "";

    /**
     * Same lazy lookup as the other device ids; loadPreferences refreshes it together with them.
     */
    public static String getTvCommDevIdSeq() {
        if (!TextUtils.isEmpty(tvCommDevIdSeq)) {
            return tvCommDevIdSeq;
        }
        tvCommDevIdSeq = getString4("tv_comm_devid_seq_sp", "");
        return tvCommDevIdSeq;
    }

    private static String tvQimei = "";

    /**
     * Same lazy lookup as the other device ids, keyed by "tv_qimei_sp".
     */
    public static String getTvQimei() {
        if (!TextUtils.isEmpty(tvQimei)) {
            return tvQimei;
        }
        tvQimei = getString4("tv_qimei_sp", "");
        return tvQimei;
    }

    /**
     * quaCache holds the URL-encoded form and quaRawCache the plain form. buildQuaParam fills them
     * only for the app's own PR and only when the platform value is non-empty.
     */
    private static String quaCache = "";
    private static String quaRawCache = "";

    // 多语言
    private static Locale locale = null;
    private static String encodedDevice = "";
    /**
     * -1 means channel.ini has not been read; after the first read with a context it holds the
     * parsed or default channel.
     */
    private static int channelCode = -1;

    /**
     * -1 means not yet detected. getDeviceType replaces it with one of the constants below, and 0
     * (unknown) is cached too.
     */
    private static int deviceType = -1;
    private static final int DEVICE_TYPE_UNKNOWN = 0;
    private static final int DEVICE_TYPE_TV = 1;
    private static final int DEVICE_TYPE_KONKA = 2;
    private static final int DEVICE_TYPE_CHANGHONG = 3;
    private static final int DEVICE_TYPE_TPV = 4;
    private static final int DEVICE_TYPE_SHARP = 5;
    private static final int DEVICE_TYPE_XIAOMI = 6;
    private static final int DEVICE_TYPE_SKYWORTH = 7;
    private static final int DEVICE_TYPE_SONY = 8;


    /**
     * The cache for the requested form is returned when filled; otherwise a fresh string is built
     * from the configured PR and PT, which may fill that cache.
     */
    public static String getQuaParam(boolean forUrl) {
        String quaParam = null;
        if (forUrl && !TextUtils.isEmpty(quaCache)) {
            quaParam = quaCache;
        } else if (!forUrl && !TextUtils.isEmpty(quaRawCache)) {
            quaParam = quaRawCache;
        } else {
            quaParam = buildQuaParam(ConfigManager.getInstance().getStringOrDefault("PR", ""), ConfigManager.getInstance().getStringOrDefault("PT", ""),
                    forUrl);
        }
        return quaParam;
    }

    public static String buildQuaParam(String pr, String pt, boolean forUrl) {
        String vn = AppUtils.getVersionName();
        int chid = getChannelId();
        String vn_build = "0";
        String[] vns = vn.split("\\.");
        if (vns.length > 3) {
            vn_build = vns[3];
            vn = vns[0] + "." + vns[1] + "." + vns[2];
        }
        String rl = getScreenResolution();
        // Any missing piece, including a null resolution when there is no context or a channel of
        // 0 or less, returns "" and caches nothing, so the next getQuaParam builds again.
        if (TextUtils.isEmpty(pr) || TextUtils.isEmpty(pt) || TextUtils.isEmpty(vn) || TextUtils.isEmpty(rl) || chid <= 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("QV=").append(1);
        stringBuilder.append("&").append("PR=").append(pr);
        stringBuilder.append("&").append("PT=").append(pt);
        stringBuilder.append("&").append("CHID=").append(chid);
        stringBuilder.append("&").append("ORIPT=").append(SimpleInitHelper.getOriginalPt());
        stringBuilder.append("&").append("ORICHID=").append(SimpleInitHelper.getOriginalChid());

        String qua = null;

        boolean isCacheable = true;
        try {
            String enc = "UTF-8";
            // qua is first set to the fields up to ORICHID, so if an encoding exception stops the
            // build, that partial string is returned.
            qua = stringBuilder.toString();
            rl = URLEncoder.encode(rl, enc);
            stringBuilder.append("&").append("RL=").append(rl);
            vn = URLEncoder.encode(vn, enc);
            stringBuilder.append("&").append("VN=").append(vn);
            stringBuilder.append("&").append("VN_CODE=").append(getVersionCode());
            String sv = URLEncoder.encode(Build.VERSION.RELEASE, enc);
            stringBuilder.append("&").append("SV=").append(sv);
            stringBuilder.append("&").append("SI=").append(Build.VERSION.SDK_INT);
            stringBuilder.append("&").append("DV=").append(getEncodedDevice());
            stringBuilder.append("&").append("VN_BUILD=").append(vn_build);
            stringBuilder.append("&").append("MD=").append(getEncodedModel());
            stringBuilder.append("&").append("BD=").append(getEncodedBoard());
            stringBuilder.append("&").append("MF=").append(getEncodedManufacturer());

            // TVKPlatform is added only for PR values VIDEO and LAUNCHER, and for those the caches
            // are filled only when the platform value is non-empty.
            if ("VIDEO".equals(pr) || "LAUNCHER".equals(pr)) {
                isCacheable = !TextUtils.isEmpty(getMediaPlayerPlatform2());
                stringBuilder.append("&").append("TVKPlatform=").append(getMediaPlayerPlatform2());
            }
            stringBuilder.append("&").append("LANG=").append(getLanguageCode());

            // getAreaId assigns areaId itself, so DIST is added whenever any of its sources has a
            // value and is left out otherwise.
            if (TextUtils.isEmpty(areaId)) {
                getAreaId();
            }

            if (!TextUtils.isEmpty(areaId)) {
                stringBuilder.append("&").append("DIST=").append(areaId);
            }

            // Only strings for the app's own PR are cached; strings for other PR values are
            // rebuilt on every call.
            if (TextUtils.equals(pr, getPr())) {
                if (forUrl) {
                    // The single-argument encoder encodes the whole string again, so separators
                    // become %26 and %3D. Parts already encoded above are encoded twice: a space
                    // in SV first becomes '+' and then '%2B'.
                    qua = URLEncoder.encode(stringBuilder.toString());
                    if (isCacheable) {
                        quaCache = qua;
                    }
                } else {
                    qua = stringBuilder.toString();
                    if (isCacheable) {
                        quaRawCache = qua;
                    }
                }
            } else {
                if (forUrl) {
                    qua = URLEncoder.encode(stringBuilder.toString());
                } else {
                    qua = stringBuilder.toString();
                }
            }
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            TvLog2.error("DeviceHelper", "exception qua: " + quaRawCache + ".");
        }
        return qua;
    }

    /**
     * Holds the full "Q-UA=...&guid=...&licence=..." string; it is empty until getQua or buildQua
     * runs and again after clearQuaCache.
     */
    private static String qua = "";
    private static String licence = "";

    public static String getQua() {
        if (TextUtils.isEmpty(qua)) {
            buildQua();
        }
        return qua;
    }

    /**
     * Always overwrites qua. The Q-UA part comes from getQuaParam(true), so it reuses quaCache
     * when that is filled.
     */
    public static void buildQua() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Q-UA=").append(getQuaParam(true));
        stringBuilder.append("&").append("guid=").append(getGuid());
        if (!TextUtils.isEmpty(licence)) {
            stringBuilder.append("&").append("licence=").append(licence);
        } else {
            stringBuilder.append("&").append("licence=").append(getLicence());
        }
        qua = stringBuilder.toString();
    }

    /**
     * Clears all three caches together, so the next getQua rebuilds the Q-UA part from current
     * config, locale and area.
     */
    public static synchronized void clearQuaCache() {
        quaRawCache = "";
        quaCache = "";
        qua = "";
    }

    private static String mediaPlayerPlatform = "";

    /**
     * Consulted by getMediaPlayerPlatform2 only while mediaPlayerPlatform is empty; once a
     * non-empty value is cached, a provider set later is ignored.
     */
    private static DeviceHelper.MediaPlayerPlatformProvider platformProvider;

    public interface MediaPlayerPlatformProvider {
        String getMediaPlayerPlatform();
    }

    public static void setMediaPlayerPlatformProvider(DeviceHelper.MediaPlayerPlatformProvider provider) {
        platformProvider = provider;
    }

    /**
     * The configured LICENSE_TAG is cached once non-empty; an empty config value is looked up
     * again on the next call.
     */
    public static String getLicence() {
        if (!TextUtils.isEmpty(licence)) {
            return licence;
        }
        licence = ConfigManager.getInstance().getStringOrDefault("LICENSE_TAG", "");
        return licence;
    }

    private static String platform = "";
    private static String platformType = "";

    /**
     * PR and PT are each read from ConfigManager until they are non-empty, then kept;
     * buildQuaParam compares against getPr to decide whether to cache.
     */
    public static String getPr() {
        if (TextUtils.isEmpty(platform)) {
            platform = ConfigManager.getInstance().getStringOrDefault("PR", "");
        }
        return platform;
    }

    public static String getPt() {
        if (TextUtils.isEmpty(platformType)) {
            platformType = ConfigManager.getInstance().getStringOrDefault("PT", "");
        }
        return platformType;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 取得设备屏幕尺寸
     *
     * @return 屏幕尺寸: like（1920*1080）
     */
    public static String getScreenResolution() {
        // Returns e.g. "1920*1080" from the current display metrics, or null without a context,
        // which makes buildQuaParam return "".
        Context context = AppContextHolder.getContext();
        if (null == context) {
            return null;
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获得渠道、市场ID
     *
     * @return 市场ID
     */
    public static int getChannelId() {
        // Any value of 0 or more is final. Without a context the default is returned but not
        // stored, so a later call with a context still reads channel.ini.
        if (channelCode >= 0) {
            return channelCode;
        }

        Context context = AppContextHolder.getContext();
        if (context == null) {
            return 16215;
        }

        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        BufferedReader reader = null;
        // The default is stored before reading, so every early return and every IO failure leaves
        // it cached as the channel.
        channelCode = 16215;
        try {
            is = assetManager.open("channel.ini");
            reader = new BufferedReader(new InputStreamReader(is));
            String line = reader.readLine();
            // Only the first line is read, and the text after its first '=' is used. "CHANNEL=123"
            // gives 123, while "CHANNEL= 123" or "CHANNEL=12a" fails the digits check and keeps
            // the default.
            if (!TextUtils.isEmpty(line) && line.contains("CHANNEL=")) {
                line = line.substring(line.indexOf("=") + 1);
                if (TextUtils.isEmpty(line) || !TextUtils.isDigitsOnly(line)) {
                    return channelCode;
                }
                line = line.trim();
                try {
                    channelCode = Integer.parseInt(line);
                    return channelCode;
                } catch (NumberFormatException e) {
                    TvLog2.error("DeviceHelper", "NameNotFoundException: " + e);
                    return channelCode;
                }
            }
        } catch (IOException ne) {
            TvLog2.error("DeviceHelper", "NameNotFoundException: " + ne);
        } finally {
            // The underlying stream is closed before the reader; the reader's close also closes
            // that stream.
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                TvLog2.error("DeviceHelper", "NameNotFoundException: " + e);
            }
        }

        return channelCode;
    }

    /**
     * Android返回MODEL
     *
     * @return MODEL
     */
    private static String encodedModel = "";

    /**
     * For a detected device type, a vendor property from resolveSkyByType is tried; when it is
     * empty, Build.MODEL is used instead. The result is URL-encoded and cached, and an empty
     * result is looked up again on the next call.
     */
    public static String getEncodedModel() {
        if (TextUtils.isEmpty(encodedModel)) {
            int deviceType = getDeviceType();
            // The check deviceType > 0 skips DEVICE_TYPE_UNKNOWN (0); DEVICE_TYPE_TV and the
            // others still go through resolveSkyByType, which returns "" for types it does not
            // handle.
            if (deviceType > 0 && AppContextHolder.getContext() != null) {
                encodedModel = resolveSkyByType(AppContextHolder.getContext(), deviceType);
            }
            if (!TextUtils.isEmpty(encodedModel)) {
                try {
                    encodedModel = URLEncoder.encode(encodedModel, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return encodedModel;
            }
            try {
                encodedModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return encodedModel;
    }

    /**
     * Android返回BOARD
     *
     * @return BOARD
     */
    private static String encodedBoard = "";

    /**
     * Works the same way as getEncodedModel, with resolveModelByType as the vendor source and
     * Build.BOARD as the fallback.
     */
    public static String getEncodedBoard() {
        if (TextUtils.isEmpty(encodedBoard)) {

            int deviceType = getDeviceType();
            if (deviceType > 0 && AppContextHolder.getContext() != null) {
                encodedBoard = resolveModelByType(AppContextHolder.getContext(), deviceType);
            }

            if (!TextUtils.isEmpty(encodedBoard)) {
                try {
                    encodedBoard = URLEncoder.encode(encodedBoard, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return encodedBoard;
            }

            try {
                encodedBoard = URLEncoder.encode(Build.BOARD, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return encodedBoard;
    }

    /**
     * Only DEVICE_TYPE_XIAOMI, TPV, SKYWORTH and CHANGHONG have a source; TPV reads the product
     * model only when ktc.customer.tvid is set. Every other case, and any empty or null value,
     * returns "".
     */
    private static String resolveModelByType(Context context, int type) {
        String result = "";
        if (type == DEVICE_TYPE_XIAOMI) {
            result = getTDeviceClientType();
        } else if (type == DEVICE_TYPE_TPV) {
            if (!TextUtils.isEmpty(getSystemProperty("ktc.customer.tvid", ""))) {
                result = getSystemProperty("ro.product.model", "");
            }
        } else if (type == DEVICE_TYPE_SKYWORTH) {
            result = getSystemProperty("ro.build.skymodel", "");
        } else if (type == DEVICE_TYPE_CHANGHONG) {
            result = getSystemProperty("ro.build.firmwaretag", "");
        }

        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        return "";
    }

    /**
     * null means the lookup has not run. It becomes "" before the lookup, so even a failed lookup
     * happens only once per process.
     */
    private static String serverEvnName;

    /**
     * TDeviceInfo is queried only when the device-info file exists. Catching Throwable as well
     * means errors such as missing classes also end as "" instead of propagating.
     */
    public static String getTDeviceClientType() {
        if (serverEvnName == null) {
            serverEvnName = "";
            try {
                //判断机型
                String strFilePath = "/data/devinfo.txt";
                File file = new File(strFilePath);
                if (file.exists()) {
                    TDeviceInfo deviceInfo = TDeviceInfo.getInstance();
                    serverEvnName = deviceInfo.getClientType(deviceInfo.getProjectID());
                }
            } catch (Exception e) {
                serverEvnName = "";
                TvLog2.error("DeviceHelper", "getTDeviceClientType error: " + e.getMessage());
            } catch (Throwable e) {
                serverEvnName = "";
                TvLog2.error("DeviceHelper", "getTDeviceClientType error: " + e.getMessage());
            }
        }
        return serverEvnName;
    }

    private static String encodedManufacturer = "";

    /**
     * Cached once encoded; if encoding fails the field stays empty and encoding is tried again on
     * the next call.
     */
    public static String getEncodedManufacturer() {
        if (TextUtils.isEmpty(encodedManufacturer)) {
            try {
                encodedManufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return encodedManufacturer;
    }

    /**
     * Maps a device type to the vendor property used for the MD field: TPV, SHARP and SKYWORTH
     * each read one property, and every other type returns "".
     */
    private static String resolveSkyByType(Context context, int type) {
        String result = "";
        if (type == DEVICE_TYPE_TPV) {
            result = getSystemProperty("ktc.customer.tvid", "");
        } else if (type == DEVICE_TYPE_SHARP) {
            result = getSystemProperty("ro.sharp.modulename", "");
        } else if (type == DEVICE_TYPE_SKYWORTH) {
            result = getSystemProperty("ro.build.skytype", "");
        }

        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        return "";
    }


    /**
     * The sources are tried in order: the provider, then the TVKPlatform asset property, then a
     * fixed fallback. The fallback is returned but not cached, so the provider and the asset are
     * checked again on later calls.
     */
    public static String getMediaPlayerPlatform2() {
        if (TextUtils.isEmpty(mediaPlayerPlatform) && platformProvider != null) {
            mediaPlayerPlatform = platformProvider.getMediaPlayerPlatform();
        }

        if (TextUtils.isEmpty(mediaPlayerPlatform)) {
            mediaPlayerPlatform = readTvkPlatform();
            if (TextUtils.isEmpty(mediaPlayerPlatform)) {
                return "670603";
            }
        }

        return mediaPlayerPlatform;
    }

    private static String readTvkPlatform() {
        Properties properties = ConfigManager.loadAssetProperties();
        return properties.getProperty("TVKPlatform", "");
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, def) through reflection. As a static
     * method it ignores the receiver argument, and any failure returns "" rather than
     * defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String result = defaultValue;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getDeclaredMethod("get", String.class, String.class);
            result = (String) get.invoke(SystemProperties, key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = "";
        }
        return result;
    }

    /**
     * Android返回DEVICE
     *
     **/
    public static String getEncodedDevice() {
        // DEVICE_TYPE_KONKA devices report Build.MODEL in the DV field, while all others report
        // Build.DEVICE; the encoded value is cached once non-empty.
        if (TextUtils.isEmpty(encodedDevice)) {
            int deviceType = getDeviceType();
            if (deviceType == DEVICE_TYPE_KONKA) {
                try {
                    encodedDevice = URLEncoder.encode(Build.MODEL, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                try {
                    encodedDevice = URLEncoder.encode(Build.DEVICE, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return encodedDevice;
    }

    /**
     * The property checks run in a fixed order and the first match wins, so a device with both
     * konka.version and ro.build.skytype becomes DEVICE_TYPE_KONKA. A client type starting with
     * "tcl" (any case) yields DEVICE_TYPE_XIAOMI.
     */
    public static int getDeviceType() {
        if (deviceType < 0) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method method = systemProperties.getDeclaredMethod("get", String.class, String.class);
                if (!TextUtils.isEmpty((String) method.invoke(systemProperties, "konka.version", ""))) {
                    deviceType = DEVICE_TYPE_KONKA;
                    return deviceType;
                }

                if (!TextUtils.isEmpty((String) method.invoke(systemProperties, "ro.build.TPV.BRAND", ""))) {
                    deviceType = DEVICE_TYPE_TPV;
                    return deviceType;
                }

                if (!TextUtils.isEmpty((String) method.invoke(systemProperties, "ro.sharp.modulename", ""))) {
                    deviceType = DEVICE_TYPE_SHARP;
                    return deviceType;
                }

                if (!TextUtils.isEmpty((String) method.invoke(systemProperties, "ro.build.skytype", ""))) {
                    deviceType = DEVICE_TYPE_SKYWORTH;
                    return deviceType;
                }

                String clientType = getTDeviceClientType();
                if (!TextUtils.isEmpty(clientType) && clientType.toLowerCase().startsWith("tcl")) {
                    deviceType = DEVICE_TYPE_XIAOMI;
                    return deviceType;
                }

            } catch (Exception e) {
                // A reflection failure skips the remaining property checks and goes straight to
                // the fallback chain below.
                ThrowableExtension.printStackTrace(e);
            }

            // Fallback chain: a TV ROM flag, then Build.DEVICE "ChangHong", then Build.BRAND
            // "SONY", else unknown; whichever is picked, including 0, is cached.
            if (isTvRom()) {
                deviceType = DEVICE_TYPE_TV;
            } else if ("ChangHong".equalsIgnoreCase(Build.DEVICE)) {
                deviceType = DEVICE_TYPE_CHANGHONG;
            } else if ("SONY".equalsIgnoreCase(Build.BRAND)) {
                deviceType = DEVICE_TYPE_SONY;
            } else {
                deviceType = DEVICE_TYPE_UNKNOWN;
            }
        }

        return deviceType;
    }

    /**
     * -2 means not read yet and -1 means the key is empty or absent. A value that cannot be parsed
     * leaves -2, so parsing is tried again on every call.
     */
    private static int economicMemoryPolicy = -2;

    public static int getStaticMemoryPolicy() {
        if (economicMemoryPolicy != -2) {
            return economicMemoryPolicy;
        }

        String memoryInfo = ConfigManager.getInstance().getStringOrDefault("ECONOMIC_MEMORY_POLICY", "");
        if (!TextUtils.isEmpty(memoryInfo)) {
            try {
                economicMemoryPolicy = Integer.valueOf(memoryInfo);
            } catch (NumberFormatException e) {
                TvLog2.error("DeviceHelper", "getStaticMemoryPolicy NumberFormatException");
            }
        } else {
            economicMemoryPolicy = -1;
        }
        return economicMemoryPolicy;
    }


    /**
     * 是否为tv rom
     *
     * @return boolean
     */
    public static boolean isTvRom() {
        // Not cached; true only when ro.tencent.tvrom equals "true" ignoring case, and a missing
        // property or any reflection failure gives false.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", String.class,
                    String.class);
            String tag = (String) method.invoke(systemProperties, "ro.tencent.tvrom", "false");
            if ((tag != null) && tag.equalsIgnoreCase("true")) {
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Default for both the domain choose flag and the current domain flag; getVideoDomain compares
     * against it to pick the config key.
     */
    private static final int DOMAIN_CHOOSE_RELEASE_TEST = 2;

    /**
     * Returns the default until loadPreferences has set pf. In a non-main process,
     * "device_name_key" is taken from MMKV first when it holds a value there. A read that throws,
     * e.g. a stored int 5, is converted by getFallbackValue to "5".
     */
    public static String getString4(String key, String defaultValue) {
        if (pf == null) {
            return defaultValue;
        }

        if (!ProcessUtils.isMainProcess() && TextUtils.equals(key, "device_name_key")) {
            String result = MmkvUtils.getString(key, "");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        String result = defaultValue;
        try {
            result = pf.getString(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = (String) getFallbackValue(key, defaultValue, String.class);
        }
        return result;
    }

    /**
     * A typed read throws when the stored value has another type; the fallback then converts it,
     * e.g. a stored "12" becomes 12 and a stored true becomes 1.
     */
    public static int getInt(String key, int defaultValue) {
        if (pf == null) {
            return defaultValue;
        }

        int result = defaultValue;
        try {
            result = pf.getInt(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = (Integer) getFallbackValue(key, defaultValue, Integer.class);
        }
        return result;
    }

    /**
     * Same pattern as getInt; a stored Integer is not among the converted types, so it yields the
     * default.
     */
    public static long getLong(String key, long defaultValue) {
        if (pf == null) {
            return defaultValue;
        }

        long result = defaultValue;
        try {
            result = pf.getLong(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = (Long) getFallbackValue(key, defaultValue, Long.class);
        }
        return result;
    }

    /**
     * Goes through getFloat, so the default and the stored value have float precision; e.g. 0.1
     * comes back as about 0.10000000149.
     */
    public static double getDouble(String key, double defaultValue) {
        return getFloat(key, (float) defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        if (pf == null) {
            return defaultValue;
        }

        float result = defaultValue;
        try {
            result = pf.getFloat(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = (Float) getFallbackValue(key, defaultValue, Float.class);
        }
        return result;
    }

    /**
     * Same pattern as the other typed getters; a stored 0 gives false, any other int gives true,
     * and "true" in any case gives true.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        if (pf == null) {
            return defaultValue;
        }

        boolean result = defaultValue;
        try {
            result = pf.getBoolean(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = (Boolean) getFallbackValue(key, defaultValue, Boolean.class);
        }
        return result;
    }

    /**
     * Callers reach this only after pf is non-null. Source types that are not listed keep the
     * default: an Integer target accepts Integer, String, Boolean or Float, so a stored Long gives
     * the default. Float to int truncates (2.9f gives 2), and a failed parse also gives the
     * default.
     */
    private static Object getFallbackValue(String key, Object defaultValue, Class<?> type) {
        Map<String, ?> allPrefs = pf.getAll();
        if (allPrefs == null) {
            return defaultValue;
        }
        Object originalObj = allPrefs.get(key);
        if (originalObj == null) {
            return defaultValue;
        }
        Object result = defaultValue;
        try {
            if (type == String.class) {
                if (originalObj instanceof String) {
                    result = originalObj;
                } else {
                    result = originalObj.toString();
                }
            } else if (type == Integer.class) {
                if (originalObj instanceof Integer) {
                    result = originalObj;
                } else if (originalObj instanceof String) {
                    result = Integer.parseInt(originalObj.toString());
                } else if (originalObj instanceof Boolean) {
                    boolean tmp = (boolean) originalObj;
                    result = tmp ? 1 : 0;
                } else if (originalObj instanceof Float) {
                    float tmp = (float) originalObj;
                    result = (int) tmp;
                }
            } else if (type == Long.class) {
                if (originalObj instanceof Long) {
                    result = originalObj;
                } else if (originalObj instanceof String) {
                    result = Long.parseLong(originalObj.toString());
                } else if (originalObj instanceof Boolean) {
                    boolean tmp = (boolean) originalObj;
                    result = tmp ? 1L : 0L;
                } else if (originalObj instanceof Float) {
                    float tmp = (float) originalObj;
                    result = (long) tmp;
                }
            } else if (type == Float.class) {
                if (originalObj instanceof Float) {
                    result = originalObj;
                } else if (originalObj instanceof String) {
                    result = Float.parseFloat(originalObj.toString());
                } else if (originalObj instanceof Integer) {
                    int tmp = (int) originalObj;
                    result = (float) tmp;
                } else if (originalObj instanceof Boolean) {
                    boolean tmp = (boolean) originalObj;
                    result = tmp ? 1.0f : 0.0f;
                }
            } else if (type == Boolean.class) {
                if (originalObj instanceof Boolean) {
                    result = originalObj;
                } else if (originalObj instanceof String) {
                    result = Boolean.parseBoolean(originalObj.toString());
                } else if (originalObj instanceof Integer) {
                    int tmp = (int) originalObj;
                    result = tmp != 0;
                } else if (originalObj instanceof Float) {
                    float tmp = (float) originalObj;
                    // A Float counts as true when non-zero; NaN is neither above nor below zero,
                    // so it gives false.
                    result = tmp > 0 || tmp < 0;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Does nothing when pf is null. Values of other types, such as Double, produce an empty edit.
     * apply writes asynchronously, while the in-memory preferences reflect the change at once.
     */
    public static void putValue(String key, Object value) {
        if (pf == null) {
            return;
        }
        SharedPreferences.Editor editor = pf.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.apply();
    }

    /**
     * Compares locale references, not their contents, so an equal but separate Locale still clears
     * the caches and rebuilds qua; the LANG field then follows the new locale.
     */
    public static synchronized void setLocale(Locale loc) {
        if (locale != loc) {
            quaRawCache = quaCache = qua = "";
            locale = loc;
            buildQua();
        }
    }

    /**
     * A locale set through setLocale overrides the system default; until one is set, the current
     * default is read on every call.
     */
    public static String getLanguageCode() {
        Locale defaultLocale = Locale.getDefault();
        if (null == locale) {
            return getLocaleCode(defaultLocale);
        } else {
            return getLocaleCode(locale);
        }
    }

    /**
     * Unlisted languages give the English code. "zh" with a country other than TW, HK or CN (e.g.
     * "SG") also keeps the English code, because the inner switch has no default.
     */
    public static String getLocaleCode(@NonNull Locale locale) {
        String code = DeviceHelper.LANG_ENGLISH;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        switch (language) {
            case "zh":
                switch (country) {
                    case "TW":
                    case "HK":
                        code = DeviceHelper.LANG_CHINESE_TRADITIONAL;
                        break;
                    case "CN":
                        code = DeviceHelper.LANG_CHINESE_SIMPLIFIED;
                        break;
                }
                break;
            case "en":
                code = DeviceHelper.LANG_ENGLISH;
                break;
            case "hi":
                code = DeviceHelper.LANG_HINDI;
                break;
            case "vi":
                code = DeviceHelper.LANG_VI;
                break;
            case "in":
                code = DeviceHelper.LANG_IN;
                break;
            case "th":
                code = DeviceHelper.LANG_THAI;
                break;
        }
        return code;
    }

    private static final String LANG_IN = "1491937"; // Bahasa Indonesia
    private static final String LANG_CHINESE_SIMPLIFIED = "1491963"; // 中文简体
    private static final String LANG_ENGLISH = "1491988"; // English
    private static final String LANG_HINDI = "35"; // Hindi
    private static final String LANG_CHINESE_TRADITIONAL = "8229847"; // 中文繁體
    private static final String LANG_THAI = "1491973"; // Thai
    private static final String LANG_VI = "1491994"; // Vietnamese

    //是否设置了彩蛋
    private static boolean isEastereggsSet = false;
    private static boolean isSelfDefBtn = false;

    /**
     * Reads the stored flag on every call, overwriting the in-memory value from setAreaInfo. If pf
     * is not loaded the result is false.
     */
    public static boolean isEastereggsSet() {
        isEastereggsSet = getBoolean(KEY_IS_EASTEREGGS_SET, false);
        return isEastereggsSet;
    }

    /**
     * Same as isEastereggsSet: the stored flag wins over the in-memory value, and the result is
     * false while pf is null.
     */
    public static boolean isSelfDefBtn() {
        isSelfDefBtn = getBoolean(KEY_IS_SELFDEF, false);
        return isSelfDefBtn;
    }

    /**
     * The two flags always update in memory, but they are persisted only when the area id changes.
     * Calling again with the same area and new flags leaves the stored flags as they were, and the
     * getters above read the stored ones. A changed area is written to preferences and MMKV, and
     * qua is rebuilt so DIST follows it.
     */
    public static void setAreaInfo(String areaId, boolean isEastereggsSet, boolean isSelfDefBtn) {
        DeviceHelper.isEastereggsSet = isEastereggsSet;
        DeviceHelper.isSelfDefBtn = isSelfDefBtn;
        if (TextUtils.equals(DeviceHelper.areaId, areaId)) {
            return;
        }
        DeviceHelper.areaId = areaId;
        putValue(KEY_AREA_ID, DeviceHelper.areaId);
        MmkvUtils.setString(KEY_AREA_ID, DeviceHelper.areaId);
        putValue(KEY_IS_EASTEREGGS_SET, DeviceHelper.isEastereggsSet);
        putValue(KEY_IS_SELFDEF, DeviceHelper.isSelfDefBtn);
        clearQuaCache();
        buildQua();
    }

    /**
     * A plain holder with no persistence and no link to getChannelId or channel.ini.
     */
    public static void setChannel(String channelId) {
        channel = channelId;
    }

    public static String getChannel() {
        return channel;
    }

    //区域id
    private static String channel = "";
    private static String areaId = "";
    private static final String KEY_AREA_ID = "area_id";
    private static final String KEY_IS_EASTEREGGS_SET = "is_eastereggs_set";
    private static final String KEY_IS_SELFDEF = "is_selfdef_btn";

    private static final String AREA_ID_THAILAND = "153548";

    /**
     * Builds a new list on every call, in a fixed order, with the same ids that getAreaName
     * recognises.
     */
    public static List<String> getAreaIds() {
        List<String> areaIds = new ArrayList<>();
        areaIds.add(AREA_ID_THAILAND); //泰国
        areaIds.add("153514"); //中国台湾
        areaIds.add("153513"); //印尼
        areaIds.add("153512"); //印地
        areaIds.add("153575"); //中国香港
        areaIds.add("153505"); //中国大陆
        areaIds.add("153569"); //越南
        return areaIds;
    }

    /**
     * Looks in the shared preferences first, then a separate private preferences file; a hit from
     * either is written back to pf. The MMKV lookup below runs on every call while areaId is
     * empty, and its result is not written back.
     */
    public static String getAreaId() {
        if (TextUtils.isEmpty(areaId)) {
            areaId = getString4(KEY_AREA_ID, "");
            if (TextUtils.isEmpty(areaId)) {
                try {
                    // A null context throws here; the exception is caught, and the search goes on
                    // to MMKV.
                    SharedPreferences pf = AppContextHolder.getContext().getSharedPreferences("ktcp_kill_by_system_sp", Context.MODE_PRIVATE);
                    areaId = pf.getString(KEY_AREA_ID, "");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (!TextUtils.isEmpty(areaId)) {
                putValue(KEY_AREA_ID, areaId);
            }
        }

        if (TextUtils.isEmpty(areaId)) {
            String tempId = MmkvUtils.getString(KEY_AREA_ID, "");
            areaId = tempId;
        }
        return areaId;
    }

    /**
     * Null and unrecognised ids give ""; the names cover exactly the ids listed in getAreaIds.
     */
    public static String getAreaName(String areaId) {
        if (null == areaId) {
            return "";
        }
        switch (areaId) {
            case "153548":
                return "泰国";
            case "153514":
                return "中国台湾";
            case "153513":
                return "印尼";
            case "153512":
                return "印地";
            case "153575":
                return "中国香港";
            case "153505":
                return "中国大陆";
            case "153569":
                return "越南";
            default:
                return "";
        }
    }

    /**
     * Always false; no state is consulted.
     */
    public static boolean isDisabled() {
        return false;
    }

    /**
     * Returns one of the ids from getAreaIds.
     */
    public static String getDefaultAreaId() {
        return "153569";
    }

    /**
     * getServerEnv turns stored names into constants with valueOf, so renaming a constant breaks
     * stored values. fromValue maps 0, 1 and 2 and sends any other number, e.g. -1 or 7, to
     * SERVER_ENV_RELEASE.
     */
    public enum SERVER_ENV {
        SERVER_ENV_TEST,
        SERVER_ENV_PRERELEASE,
        SERVER_ENV_RELEASE;

        public static SERVER_ENV fromValue(int value) {
            switch (value) {
                case 0:
                    return SERVER_ENV_TEST;
                case 1:
                    return SERVER_ENV_PRERELEASE;
                case 2:
                    return SERVER_ENV_RELEASE;
                default:
                    return SERVER_ENV_RELEASE;
            }
        }
    }
}
