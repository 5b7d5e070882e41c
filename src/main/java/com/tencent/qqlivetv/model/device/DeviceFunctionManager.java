/*
 * Fetches the device-function configuration from the server and applies it on the device. When the
 * request succeeds, onConfigLoaded settles 4K support from several inputs: the server flag, the
 * HEVC config switches, a cached or newly probed hardware result, and the user's saved video
 * format. It then writes every flag to the capability store in one saveCapabilities call. After
 * the save, it adjusts the saved playback definition, turns on native text when asked, pushes
 * play-control parameters, syncs hover settings, reports HDR capability and applies the definition
 * blacklist, in that order. The manager is a lazily created singleton, and each requestConfig call
 * sends a new request.
 */
package com.tencent.qqlivetv.model.device;

import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.tencent.volley.Request;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.hover.HoverManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.utils.HardwareDecodeUtils;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DeviceFunctionManager {
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    private static volatile DeviceFunctionManager instance;

    public static DeviceFunctionManager getInstance() {
        if (instance == null) {
            synchronized (DeviceFunctionManager.class) {
                if (instance == null) {
                    instance = new DeviceFunctionManager();
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        DeviceFunctionRequest request = new DeviceFunctionRequest();
        request.setRequestMode(Request.REQUEST_MODE_NETWORK_ONLY);
        // Network-only mode means a cached response is never used; the outcome arrives through
        // FunctionConfigCallback.
        GlobalManager.getInstance().getAppEngine().sendRequest(request, new FunctionConfigCallback());
    }

    private void reportHdrCapability() {
        // Below Android N (API 24), no HDR report is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        int isSupportDolby = AndroidNDKSyncHelper.hasDolbyCapability() ? 1 : 0;
        int isSupportHDR10 = AndroidNDKSyncHelper.hasHdr10Capability() ? 1 : 0;

        Properties params = new Properties();
        // Each capability is reported as 1 or 0, alongside the SDK level.
        params.put("sdk_int", Build.VERSION.SDK_INT);
        params.put("dolby_capability", isSupportDolby);
        params.put("hdr10_capability", isSupportHDR10);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("", "", "", "", "", "", "device_diaplay_hdr_capability");
        StatUtil.setUniformStatData(statData, params, null, null, null);
        StatUtil.reportUAStream(statData);
    }

    private class FunctionConfigCallback extends ResponseCallback {
        @Override
        public void onSuccess(Object data, boolean fromCache) {
            onConfigLoaded((DeviceFunctionConfig) data, fromCache);
        }

        @Override
        public void onFailure(RequestError error) {
            // Defaults of zero and an empty URL let the log line be built even when error is null.
            int errorCode = 0;
            int bizCode = 0;
            String requestUrl = "";
            if (error != null) {
                errorCode = error.errorCode;
                bizCode = error.bizCode;
                requestUrl = error.url;
            }
            TvLog2.error("DeviceFunctionManager", "onFailure: errorCode" + errorCode + " requestUrl: " + requestUrl + " bizCode: " + bizCode);
        }

        public void onConfigLoaded(DeviceFunctionConfig data, boolean fromCache) {
            if (data == null) {
                TvLog2.error("DeviceFunctionManager", "data == null");
                return;
            }
            String sInfo = "mSupport4KType: " + data.support4k + ";mSupportDolbyType: " + data.supportDolby
                    + ";mSupportWebPermanentType: " + data.webPermanent + ";mRotateModel: " + data.rotateModel
                    + ";mSupportHippyType: " + data.hippy + ";mWebkeyFlag: " + data.webkeyFlag + ";mIsPreloadFlag: " + data.preloadFlag
                    + ";mH5_Layer_Type: " + data.h5LayerType + ";mSupportToastPosstting: " + data.toastPosition
                    + ";mSupportTrailerLoopPlay: " + data.trailerLoopSupport + ";mSupportAndroidTV: " + data.androidTvSupport
                    + ";mSupportPreloadCocosview: " + data.preloadCocosView + ";ktFromApkFunc: " + data.ktFromApkFunc
                    + ";mIsSupportHover: " + data.hoverSupport + ";mIsSupportPlaySpeed: " + data.playSpeedSupport
                    + ";mIsSupportSinglePlayer: " + data.singlePlayerSupport + ";mIsSupportKeepLastFrame: " + data.keepLastFrame
                    + ";mBlackDefnConfig: " + data.blackDefnConfig;
            TvLog2.info("DeviceFunctionManager", sInfo);

            CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_screen_saver_support", 1);

            Map<String, Object> capabilities = new HashMap<>();
            // The is_use_hevc switch defaults to true. When it is off, 4K is forced to 0 and the
            // saved video format is reset to -1 whatever the server says.
            boolean useHevc = ConfigManager.getInstance().getBoolean("play_common_config", "is_use_hevc", true);
            if (useHevc) {
                // The server value goes in first so checkHardware4k can overwrite it with 1. That
                // is the only change the check makes to the map.
                capabilities.put("is_support_4k", data.support4k);

                if (-1 == data.support4k) {
                    checkHardware4k(capabilities);
                }

                // Reads the resolved map entry back as an int. It holds either the server value or
                // the 1 written by checkHardware4k. For example, server -1 with a cached hardware
                // result of 1 gives 1, but a saved video_format_key of 0 then drops it to 0.
                if ((1 == data.support4k || 1 == (int) capabilities.get("is_support_4k"))
                        && 0 == DeviceHelper.getInt("video_format_key", -1)) {
                    TvLog2.info("DeviceFunctionManager", "### user choose h264 ###");
                    capabilities.put("is_support_4k", 0);
                }
            } else {
                TvLog2.info("DeviceFunctionManager", "### guid in not support hevc list ###");
                capabilities.put("is_support_4k", 0);
                TvBaseHelper.setIntegerForKey("video_format_key", -1);
            }

            // 2. 从服务器获取配置储存到各个对应本地中
            capabilities.put("is_support_web_permanent", data.webPermanent);
            capabilities.put("is_support_hippy", data.hippy);
            capabilities.put("is_support_dolby", data.supportDolby);
            capabilities.put("sdk_device", data.sdkDevice);
            capabilities.put("sdk_hevclv", data.sdkHevcLevel);
            capabilities.put("rotate_model", data.rotateModel);
            capabilities.put("webkeyFlag", data.webkeyFlag);
            capabilities.put("upDownVolFlag", data.upDownVolFlag);
            capabilities.put("IsPreloadFlag", data.preloadFlag);
            capabilities.put("playMenuFlag", data.playMenuFlag);
            capabilities.put("h5_reload_policy", data.h5ReloadPolicy);
            capabilities.put("is_support_live", data.liveSupport);
            capabilities.put("ffr_key_release_duration", data.ffrKeyReleaseDuration);
            capabilities.put("is_support_h5_recommend_page", data.h5RecommendPage);
            capabilities.put("h5_Layer_Type", data.h5LayerType);
            capabilities.put("support_toast_possetting", data.toastPosition);
            capabilities.put("trailer_loop_support", data.trailerLoopSupport);
            capabilities.put("is_support_home_rotate_player", data.homeRotatePlayer);
            capabilities.put("is_support_news_loop", data.newsLoop);
            capabilities.put("hook_all_sopath", data.hookSoPath);
            capabilities.put("is_need_system_exit", data.needSystemExit);
            capabilities.put("player_config", data.playerConfig);
            capabilities.put("is_need_delay_openplay", data.delayOpenPlay);
            capabilities.put("silent_install_flag", data.silentInstallFlag);
            capabilities.put("adb_socket_port", data.adbSocketPort);
            capabilities.put("detail_tinyplay_support", data.detailTinyPlay);
            capabilities.put("is_support_androidtv", data.androidTvSupport);
            capabilities.put("kt_from_apk_func", data.ktFromApkFunc);
            capabilities.put("is_net_detect_open", data.netDetectOpen);
            capabilities.put("is_support_preload_cocosview", data.preloadCocosView);
            capabilities.put("detail_quickplay_config", data.detailQuickPlayConfig);
            capabilities.put("is_support_channel_bg", data.channelBg);
            capabilities.put("play_extend_param", data.playExtendParam);
            capabilities.put("is_support_preview", data.previewSupport);
            capabilities.put("is_support_native_text", data.nativeText);
            capabilities.put("is_screen_saver_support", data.screenSaverSupport);
            capabilities.put("is_support_danmaku", data.danmakuSupport);
            capabilities.put("is_support_hover", data.hoverSupport);
            capabilities.put("play_control_param", data.playControlParam);
            capabilities.put("is_support_play_speed", data.playSpeedSupport);
            // The key for this entry comes from DeviceFunctionConfig's static field rather than a
            // literal.
            capabilities.put(DeviceFunctionConfig.FULLPLAYER_IN_ACTIVITY_KEY, data.fullPlayerInActivity);
            capabilities.put("short_video_portrait_max_def", data.shortVideoMaxDef);
            capabilities.put("is_support_hdcp", data.hdcpSupport);
            capabilities.put("is_support_pending_intent", data.pendingIntentSupport);
            capabilities.put("is_support_single_player", data.singlePlayerSupport);
            capabilities.put("is_support_hdr_api", data.hdrApiSupport);
            capabilities.put("is_support_keep_last_frame", data.keepLastFrame);

            // Writes every entry gathered above in one call. The hardware probe's callback writes
            // is_support_4k separately with setCapabilityInt, so the stored value depends on which
            // write happens last.
            CapabilityHelper.saveCapabilities(QQLiveApplication.getAppContext(), capabilities);

            String definition = PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
            // Tests the server's support4k, not the resolved map entry. A saved "uhd" is therefore
            // lowered to "shd" whenever the server sent -1, even if the hardware check found 4K
            // support.
            if (-1 == data.support4k && TextUtils.equals(definition, "uhd")) {
                PlayDefinitionUtils.saveDefinition("shd", QQLiveApplication.getAppContext());
                TvLog2.info("DeviceFunctionManager", "### change uhd to shd.");
            }

            // 如果设置了nativetext标记的如果开关打开的
            if (data.nativeText == 1) {
                // Only turns native text on; a value of 0 leaves any earlier setting untouched.
                AndroidNDKSyncHelper.setNativeTextEnabled(true);
            }

            // 4. 更新play control参数
            MediaPlayerLoadHelper.updatePlayControlParam(data.playControlParam);

            HoverManager.getInstance().syncHoverSetting();

            // Sent on every successful config load, subject to the SDK check inside.
            reportHdrCapability();

            // Runs last, so it compares against the definition after any uhd-to-shd change above.
            resetDefaultForListedDevices(data.blackDefnConfig);
        }

        private void checkHardware4k(Map<String, Object> capabilities) {
            // Below Android M (API 23) there is no probe, and the map keeps the server's -1.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            // The is_use_hw_hevc switch defaults to true; when it is off, the map keeps -1 and no
            // probe runs.
            boolean isUseHevc = ConfigManager.getInstance().getBoolean("play_common_config", "is_use_hw_hevc", true);
            if (!isUseHevc) {
                TvLog2.info("DeviceFunctionManager", "isUseHWHevc: " + isUseHevc);
                return;
            }

            // A cached 1 sets the map entry to 1, and a cached 0 leaves it as is. -1 (never
            // probed) starts the asynchronous HEVC check, whose result is stored for later loads
            // and reported as a statistic.
            int isSupport4KHW = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_4k_hw", -1);
            TvLog2.info("DeviceFunctionManager", "isSupport4KHW: " + isSupport4KHW);
            if (isSupport4KHW == 1) {
                capabilities.put("is_support_4k", 1);
            } else if (isSupport4KHW == -1) {
                HardwareDecodeUtils.checkHevcSupport(new HardwareDecodeUtils.Support4KListener() {
                    @Override
                    public void onResult(boolean isSupport) {
                        if (isSupport) {
                            // These writes go straight to the capability store, not to the local
                            // map, because the result arrives through a listener.
                            CapabilityHelper.setCapabilityInt(QQLiveApplication.getAppContext(),
                                    "is_support_4k_hw", 1);
                            CapabilityHelper.setCapabilityInt(QQLiveApplication.getAppContext(),
                                    "is_support_4k", 1);
                        } else {
                            CapabilityHelper.setCapabilityInt(QQLiveApplication.getAppContext(),
                                    "is_support_4k_hw", 0);
                        }

                        Properties params = new Properties();
                        params.put("sdk_int", Build.VERSION.SDK_INT);
                        params.put("is_support_hevc", isSupport ? 1 : 0);

                        UniformStatData statData = StatUtil.getInitedStatData();
                        statData.setElementInfo("", "", "", "", "", "", "device_hardware_hevc_capability");
                        StatUtil.setUniformStatData(statData, params, null, null, null);
                        StatUtil.reportUAStream(statData);
                    }
                });
            }
        }
    }

    private void resetDefaultForListedDevices(String blackDefnConfig) {
        // A null or empty blacklist leaves the saved definition unchanged.
        if (TextUtils.isEmpty(blackDefnConfig)) {
            return;
        }
        String definition = PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
        // Splits on commas and compares each entry exactly against the saved definition, with no
        // trimming. For example, "uhd,hdr" with a saved "hdr" resets it to "auto", but " hdr"
        // would not match.
        String[] blackModels = blackDefnConfig.split(",");
        for (String model : blackModels) {
            if (TextUtils.equals(model, definition)) {
                PlayDefinitionUtils.saveDefinition("auto", QQLiveApplication.getAppContext());
                break;
            }
        }
    }
}
