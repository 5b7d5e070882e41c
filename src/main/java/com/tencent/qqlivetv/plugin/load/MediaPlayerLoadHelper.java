/*
 * Configures the video player SDK and its download proxy for this app, then forwards later app
 * events to them, all through static methods with no instances. initPlayerSdk, initPlayerSdkInP2P
 * and initP2P each begin by applying the SDK host config through initPlayerP2PDomain. The static
 * flag mIsInitPlayerP2PDomain stops that step from repeating once it has succeeded. initPlayerSdk
 * then wires logging, report hosts, device strings and the GUID-based SDK init, while initP2P and
 * setPlayerP2PSetting tune the download proxy from device settings. The remaining methods pass
 * front/back changes, account cookies, cleanup and DNS lookups on to the player manager or the
 * proxy.
 */
package com.tencent.qqlivetv.plugin.load;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.odk.player.LogCallback;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.utils.SdkConfigLoader;
import com.tencent.qqlivetv.AppHttpDns;
import com.tencent.qqlivetv.DnsResolver;
import com.tencent.qqlivetv.DnsResolverProvider;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.videoplayer.PlayRecordProvider;
import com.tencent.qqlivetv.model.videoplayer.sdkimpl.TVK_SDKMgrOnLogImpl;
import com.tencent.qqlivetv.model.videoplayer.sdkimpl.TVK_SDKMgrOnLogReportImpl;
import com.tencent.tads.main.AppAdConfig;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerLoadHelper {
    public static final String TAG = "MediaPlayerLoadHelper";
    /**
     * Set only after the host config has been applied in initPlayerP2PDomain; while it stays
     * false, each of the three init entry points tries again.
     */
    private static boolean mIsInitPlayerP2PDomain = false;

    /**
     * Applies the loaded SDK config to both the download proxy and the player SDK, but only when
     * the device domain flag equals 2; for any other flag nothing is applied and the flag stays
     * false.
     */
    private static void initPlayerP2PDomain(Context context) {
        try {
            int domainFlag = DeviceHelper.getDomainCurrentFlag();
            TvLog2.info(TAG, "### initPlayerP2PDomain currentDomainFlag: " + domainFlag);

            if (2 == domainFlag) {
                String config = SdkConfigLoader.loadSdkConfig(context);
                TVKTencentDownloadProxy.setHostConfig(config);
                TvLog2.info(TAG, "### initPlayerP2PDomain:" + config);

                TVKSDKMgr.setHostConfigBeforeInitSDK(config);
                // Set last, so an exception from loading the config or from either setter leaves
                // the flag false and the next init call retries.
                mIsInitPlayerP2PDomain = true;
            }
        } catch (Exception e) {
            TvLog2.info(TAG, "### initPlayerP2PDomain exception:" + e.toString());
        }
    }

    /**
     * The host config step runs first, ahead of initSdkWithGuid further down. Log callbacks,
     * report hosts, sub model and QUA are also set before the SDK init, and the ott flag and play
     * control config are applied after it.
     */
    public static void initPlayerSdk(Context context) {
        TvLog2.info(TAG, "initPlayerSdk start, mIsInitPlayerP2PDomain: " + mIsInitPlayerP2PDomain);
        if (!mIsInitPlayerP2PDomain) {
            initPlayerP2PDomain(context);
        }

        AppAdConfig.getInstance().setShowAdLog(true);

        // Forwards the stat library's log levels to TvLog2; the throwable variants of onError and
        // onWarn both go through TvLog2.error.
        StatConfig.setLogCallback(new LogCallback() {
            @Override
            public void onDebug(String object, String message) {
                TvLog2.debug(object, message);
            }

            @Override
            public void onDebug(String object, Throwable throwable) {
                TvLog2.debug(object, throwable.toString());
            }

            @Override
            public void onError(String object, String message, Throwable throwable) {
                TvLog2.error(object, message, throwable);
            }

            @Override
            public void onError(String object, String message) {
                TvLog2.error(object, message);
            }

            @Override
            public void onInfo(String object, String message) {
                TvLog2.info(object, message);
            }

            @Override
            public void onVervose(String object, String message) {
                TvLog2.verbose(object, message);
            }

            @Override
            public void onWarn(String object, String message, Throwable throwable) {
                TvLog2.error(object, message, throwable);
            }

            @Override
            public void onWarn(String object, String message) {
                TvLog2.warn(object, message);
            }
        });
        StatConfig.setStatReportHost(TvBaseHelper.getODKReportHost());
        StatConfig.setBossReportHost(TvBaseHelper.getODKBossReportHost());

        TVKTencentDownloadProxy.setApplicationContext(QQLiveApplication.getAppContext());

        // Debug output is on if the build is a debug build or TvLog2 runs in debug mode.
        TVKSDKMgr.setDebugEnable(GlobalCompileConfig.isDebugVersion()||TvLog2.isDebugMode());
        TVKSDKMgr.setOnLogListener(new TVK_SDKMgrOnLogImpl());

        // Joins the encoded model, device and board with underscores, then URL-encodes the whole
        // string once more; the underscores stay as they are and any percent sign in the parts
        // becomes %25.
        String deviceStr = DeviceHelper.getEncodedModel() + "_"
                + DeviceHelper.getEncodedDevice() + "_"
                + DeviceHelper.getEncodedBoard();
        // Stays empty if encoding throws, and that empty value is still passed to setSubModel.
        String subModel = "";
        try {
            subModel = URLEncoder.encode(deviceStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            TvLog2.error(TAG, "encodeUrlParam UnsupportedEncodingException-->" + e);
        }
        TVKCommParams.setSubModel(subModel);

        TVKSDKMgr.setQUA(DeviceHelper.getQuaParam(true));

        TVKSDKMgr.initSdkWithGuid(context, TvBaseHelper.getAppKey(), "", TvBaseHelper.getGUID());

        // Falls back to 2 when no ott_flag value is stored.
        TVKCommParams.setOttFlag(DeviceHelper.getInt("ott_flag", 2));

        // The empty default turns updatePlayControlParam into a no-op when the capability is
        // absent.
        String playControlParam = CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(),"play_control_param","");
        updatePlayControlParam(playControlParam);

        TvLog2.debug(TAG, "PlayerSdk version = " + TVKSDKMgr.getSdkVersion());

        // Catches Errors as well as Exceptions, so a QUA refresh failure never aborts the init;
        // both are logged through android Log rather than TvLog2.
        try {
            QQLiveApplication.refreshQuaInfo();
        } catch (Exception e) {
            Log.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            Log.e(TAG, "Throwable error: " + e.getMessage());
        }

        TvLog2.info(TAG, "initPlayerSdk end");
    }

    /**
     * Passes the config to the SDK only when it is non-null and non-empty; null or "" is ignored.
     */
    public static void updatePlayControlParam(String sdkConfig) {
        if (!TextUtils.isEmpty(sdkConfig)) {
            TVKSDKMgr.initSdkConfig(sdkConfig);
        }
    }

    /**
     * A lighter setup: after the host config it forces SDK debug output on whatever the build
     * type, and hands the proxy the caller's context instead of the application context.
     */
    public static void initPlayerSdkInP2P(Context context) {
        if (!mIsInitPlayerP2PDomain) {
            initPlayerP2PDomain(context);
        }

        TVKSDKMgr.setDebugEnable(true);
        TVKTencentDownloadProxy.setApplicationContext(context);
    }

    /**
     * Chooses service mode or in-process mode for the download proxy. A stored p2p_use_service
     * above 0 enables the service and starts its download, while 0, a negative value or no stored
     * value disables it.
     */
    public static void initP2P() {
        TvLog2.info(TAG, "initP2P start, mIsInitPlayerP2PDomain: " + mIsInitPlayerP2PDomain);
        if (!mIsInitPlayerP2PDomain) {
            initPlayerP2PDomain(QQLiveApplication.getAppContext());
        }

        TVKTencentDownloadProxy.setApplicationContext(QQLiveApplication.getAppContext());
        if (DeviceHelper.getInt("p2p_use_service", 0) > 0) {
            TvLog2.info(TAG, "initP2P, P2P_USE_SERVICE: 1");
            TVKTencentDownloadProxy.setUseService(true);
            TVKTencentDownloadProxy.initServiceDownload();
        } else {
            TvLog2.info(TAG, "initP2P, P2P_USE_SERVICE: 0");
            TVKTencentDownloadProxy.setUseService(false);
        }

        TVKTencentDownloadProxy.setAppUtils(new PlayRecordProvider());

        // Acceleration defaults to on when video_acceleration_open_key is unset.
        boolean p2pSwitch = DeviceHelper.getBoolean("video_acceleration_open_key", true);
        TvLog2.info(TAG, "init SetVideoAcceleration: " + p2pSwitch);
        TVKTencentDownloadProxy.SetVideoAcceleration(p2pSwitch);
    }

    public static void setPlayerP2PSetting() {
        TVKSDKMgr.setOnLogReportListener(new TVK_SDKMgrOnLogReportImpl());

        // -1 is the default when nothing is stored. Any stored value of 0 or more, 0 included, is
        // used directly and skips the memory-based tiers.
        int p2pMaxMemory = DeviceHelper.getInt("p2p_max_memory", -1);
        if (p2pMaxMemory >= 0) {
            TVKTencentDownloadProxy.setMaxUseMemory(p2pMaxMemory);
        } else {
            // Tiers by getTotalMemory: below 500*1024 gives 30, below 1024*1024 gives 80,
            // otherwise 100. For example, a total of 614400 fails the first check (512000) and
            // passes the second (716800), so the cap is 80. The two middle branches set the same
            // value.
            int total = TvBaseHelper.getTotalMemory();
            if (total < 500 * 1024) {
                TVKTencentDownloadProxy.setMaxUseMemory(30);
            } else if (total < 700 * 1024) {
                TVKTencentDownloadProxy.setMaxUseMemory(80);
            } else if (total < 1024 * 1024) {
                TVKTencentDownloadProxy.setMaxUseMemory(80);
            } else {
                TVKTencentDownloadProxy.setMaxUseMemory(100);
            }
        }

        TVKFactoryManager.getPlayManager().appToFront();

        // Only a positive configured value is sent, as a one-entry map under key
        // system_reserve_memory; 0 or a missing key sends nothing.
        int systemReserveMemory = ConfigManager.getInstance().getInt("p2p_common_config", "system_reserve_memory", 0);
        if (systemReserveMemory > 0) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("system_reserve_memory", systemReserveMemory);
            TVKFactoryManager.getPlayManager().setUserData(dataMap);
        }
    }

    /**
     * Any Throwable from the SDK, Errors included, is printed and turned into an empty string, so
     * callers never get an exception or null from this method.
     */
    public static String getPlatform() {
        try {
            return TVKSDKMgr.getPlatform();
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
        return "";
    }

    public static void notifyAppToFront() {
        TVKFactoryManager.getPlayManager().appToFront();
    }

    public static void notifyAppToBack() {
        TVKFactoryManager.getPlayManager().appToBack();
    }

    public static void killP2pProcess() {
        TVKTencentDownloadProxy.killSubProcess();
    }

    public static void deinitP2pProcess() {
        TVKTencentDownloadProxy.deinit();
    }

    public static void notifyClearChargeVideoInfo() {
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
    }

    /**
     * Runs only in the main process. Each branch sets both the open API credentials and the
     * cookie, clearing whichever one the login type does not use, so values from an earlier login
     * do not linger.
     */
    public static void setP2pCookie() {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        if (AccountProxy.isLogin()) {
            if (TextUtils.equals(AccountProxy.getKtLogin(), "qq")) {
                TvLog2.info(TAG, "setCookieForP2p qq open_id: " + AccountProxy.getOpenID());
                // "qq" logins go through setOpenApi with the "qzone" tag and an empty cookie.
                TVKFactoryManager.getPlayManager().setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), AccountProxy.getAppId(), "qzone");
                TVKFactoryManager.getPlayManager().setCookie("");
            } else if (TextUtils.equals(AccountProxy.getKtLogin(), "wx")) {
                // Builds
                // vuserid=...;vusession=...;main_login=wx;openid=...;appid=...;access_token=...
                // with no trailing separator.
                StringBuilder cookie = new StringBuilder("");
                cookie.append("vuserid=");
                cookie.append(AccountProxy.getVuserid());
                cookie.append(";vusession=");
                cookie.append(AccountProxy.getVuSession());
                cookie.append(";main_login=");
                cookie.append("wx");
                cookie.append(";openid=");
                cookie.append(AccountProxy.getOpenID());
                cookie.append(";appid=");
                cookie.append(AccountProxy.getAppId());
                cookie.append(";access_token=");
                cookie.append(AccountProxy.getAccessToken());
                TvLog2.info(TAG, "setCookieForP2p wx cookie set");
                TVKFactoryManager.getPlayManager().setCookie(cookie.toString());
                TVKFactoryManager.getPlayManager().setOpenApi("", "", "", "");
            } else {
                // Any other logged-in type, not only phone logins, gets this shorter cookie with
                // main_login=vu.
                String loginCookie = "vuserid=" + AccountProxy.getVuserid() + ";vusession=" + AccountProxy.getVuSession() + ";main_login=vu";
                TvLog2.info(TAG, "setCookieForP2p phone cookie set");
                TVKFactoryManager.getPlayManager().setCookie(loginCookie);
                TVKFactoryManager.getPlayManager().setOpenApi("", "", "", "");
            }
        } else {
            // When logged out, both credentials are cleared.
            TVKFactoryManager.getPlayManager().setOpenApi("", "", "", "");
            TVKFactoryManager.getPlayManager().setCookie("");
        }
    }

    public static void initDNSResolver() {
        TvLog2.debug(TAG, "initDNSResolver");
        // DNS lookups from the SDK go through the adapter below to the app's resolver.
        TVKSDKMgr.setDnsResolverListener(new DNSResolverAdatpor(DnsResolverProvider.getDnsResolver()));
    }

    /**
     * Adapts the app resolver, wrapped in AppHttpDns, to the SDK's DNS listener interface.
     */
    private static class DNSResolverAdatpor implements com.tencent.qqlive.multimedia.TVKSDKMgr.DnsResolverListener {
        private AppHttpDns mAdaptee;
        private DNSResolverAdatpor(@NonNull DnsResolver resolver) {
            mAdaptee = new AppHttpDns(resolver);
        }

        @Override
        public List<InetAddress> lookup(String s) {
            try {
                return mAdaptee.lookup(s);
            } catch (UnknownHostException e) {
                TvLog2.warn(TAG, "lookup failed with exception:" + e);
                // An unresolvable host is logged and reported to the SDK as null rather than as an
                // exception; other exceptions are not caught here.
                return null;
            }
        }
    }
}
