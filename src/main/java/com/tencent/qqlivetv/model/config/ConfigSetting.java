/*
 * Registers the remote configuration keys this app reads and reacts when a value for one of them
 * is applied. init runs the base setup and then adds every key in one chain. applyValue runs the
 * base handling first. For some keys it then parses the value, usually as JSON, and writes the
 * result to local storage or hands it to the matching manager or helper. Any exception thrown
 * inside the switch is caught and logged, so a bad value for one key never stops the native
 * record-changed notification that ends each call.
 */
package com.tencent.qqlivetv.model.config;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.DefaultConfig;
import com.lanvenex.video.logic.response.JsonResponse;
import com.lanvenex.video.logic.validation.JsonValidator;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.ProcessUtils;
import com.lanvenex.lib.timealign.TimeAlign;
import com.tencent.odk.LogCallback;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlive.utils.log.DailyLogUploadHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.autotranslate.AutoTranslateHelper;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.device.DeviceFunctionManager;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.watermask.WaterMaskManager;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.tvglide.TvGlide;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Both overrides call their DefaultConfig counterpart first, so the base class has handled every
 * key before the subclass logic here runs.
 */
public class ConfigSetting extends DefaultConfig {

    private static final String TAG = "VideoConfigSetting";

    public static boolean configReady = false;

    public static String defaultRate = "0.5";

    @Override
    public void init() {
        // The base keys are set up before this chain adds its own. The chain works only because
        // each addKey returns an object that accepts the next addKey call.
        super.init();
        // Only tv_authentication and p2p_max_memory are added with JsonResponse and JsonValidator
        // classes; every later key uses the one-argument form. A key listed here but absent from
        // the applyValue switch gets no handling in this class beyond the base class and the
        // closing notification.
        addKey("tv_authentication", JsonResponse.class, JsonValidator.class)
                .addKey("is_app_version")
                .addKey("switch_picture_format")
                .addKey("p2p_max_memory", JsonResponse.class, JsonValidator.class)
                .addKey("extend_cookie")
                .addKey("p2p_use_service")
                .addKey("auth_icntv_exclude_error_code")
                .addKey("h5_close_process_interval")
                .addKey("dev_level_dynamic_config")
                .addKey("auto_switching_resolution")
                .addKey("cgi_preload_config")
                .addKey("performance_testing_videos")
                .addKey("plugin_support")
                .addKey("plugin_list")
                .addKey("vip_config")
                .addKey("uninstall_browser_config")
                .addKey("projection_connect_config")
                .addKey("multi_screen_config")
                .addKey("timer_config")
                .addKey("httpdns_support")
                .addKey("vip_pay_config")
                .addKey("h5_test_url")
                .addKey("feedback_qq_group")
                .addKey("splash_ad_logo")
                .addKey("pay_flow_control")
                .addKey("player_recommendation_control")
                .addKey("history_configuration")
                .addKey("voice_guide_configuration")
                .addKey("child_function_mask_list")
                .addKey("statusbar_configuration")
                .addKey("statusbar_svip_refresh_interval")
                .addKey("loading_pics")
                .addKey("tie_toast_content")
                .addKey("hippy_module_config")
                .addKey("is_support_detail_in_home")
                .addKey("support_knowledge_profile_long_pic")
                .addKey("clear_space_head_logo")
                .addKey("player_sdk_config")
                .addKey("letv_auth")
                .addKey("transfer_dialog_tips")
                .addKey("direct_transfer_switch")
                .addKey("auth_refresh_configuration")
                .addKey("PT")
                .addKey("PR")
                .addKey("APPKEY")
                .addKey("TVKPlatform")
                .addKey("MTA_HOST")
                .addKey("MTA_HOST_DEFAULT")
                .addKey("CRASH_HOST")
                .addKey("CRASH_HOST_DEFAULT")
                .addKey("MTA_LOG_HOST")
                .addKey("MTA_LOG_HOST_DEFAULT")
                .addKey("MTA_MID_HOST")
                .addKey("MTA_MID_HOST_DEFAULT")
                .addKey("MTA_APP_ID")
                .addKey("MTA_APP_KEY")
                .addKey("VIDEO_DOMAIN")
                .addKey("VIDEO_DOMAIN_DEFAULT")
                .addKey("LICENSE_TAG")
                .addKey("GUID_REQUEST_STRATEGY_TAG")
                .addKey("UPGRADE_STRATEGY_TAG")
                .addKey("STATUSBAR_STRATEGY_TAG")
                .addKey("MESSAGE_STRATEGY_TAG")
                .addKey("APP_INTEGRATE_TYPE")
                .addKey("SPLASH_CONFIG")
                .addKey("LICENSE_TYPE")
                .addKey("PerCenterShowList")
                .addKey("EXIT_TAG")
                .addKey("PLAYER_DOWNLOADER_MAX_USE_MEMORY")
                .addKey("DEFINITION_4k_FLAG")
                .addKey("LOGREPORT_URL")
                .addKey("LOGREPORT_URL_DEFAULT")
                .addKey("DEBUG_LOG")
                .addKey("VOICE_CONTROL_TAG")
                .addKey("PROJECTION_LONGPOLL")
                .addKey("PROJECTION_CGI")
                .addKey("CGI_PRELOAD_TAG")
                .addKey("IS_CORP")
                .addKey("WAKEUP_SPLASH")
                .addKey("USER_AGREEMENT")
                .addKey("ECONOMIC_MEMORY_POLICY")
                .addKey("USE_OLD_FEEDBACK")
                .addKey("odk_write_to_tvlog")
                .addKey("HTTPS_VERIFY_MODE")
                .addKey("home_key_kill_self")
                .addKey("is_use_capability")
                .addKey("ktcp_aop_config")
                .addKey("def4K_tips_cfg")
                .addKey("def4K_blacklist_cfg")
                .addKey("error_tips_path")
                .addKey("log_upload_config")
                .addKey("speed_manager_default_path")
                .addKey("play_auth_cfg")
                .addKey("service_control")
                .addKey("process_restart_control")
                .addKey("preloadcocosview_timeout")
                .addKey("is_support_auto_boot")
                .addKey("child_clock_config")
                .addKey("svip_skip_ad_tip")
                .addKey("filter_splash_orders")
                .addKey("zshortcut_cfg")
                .addKey("wetv_androidtv_publish_interval")
                .addKey("is_open_show_report")
                .addKey("def_control_cfg")
                .addKey("dolby_guide_cfg")
                .addKey("irs_report_cfg")
                .addKey("sound_tab_cfg")
                .addKey("voice_prompt_config")
                .addKey("show_clear_space")
                .addKey("play_common_config")
                .addKey("childonly_pay_cfg")
                .addKey("child_blacklist_pay_cfg")
                .addKey("is_open_danmaku")
                .addKey("is_danmaku_project_open")
                .addKey("is_external_pull_play_jump_detail")
                .addKey("external_pull_play_back_page")
                .addKey("need_refresh_mediaplayer")
                .addKey("time_align")
                .addKey("support_adblib")
                .addKey("voice_video_feedback_config")
                .addKey("capability_config")
                .addKey("capability_switch")
                .addKey("is_open_kanta")
                .addKey("child_clock_time_up_config")
                .addKey("default_enter_rotate_config")
                .addKey("fps_control")
                .addKey("detector_task_config")
                .addKey("detector_4k_config")
                .addKey("push_crash_maximum_time")
                .addKey("hide_screen_saver")
                .addKey("is_open_playspeed")
                .addKey("play_speed_list")
                .addKey("water_mask_config")
                .addKey("hover_support")
                .addKey("buffer_tips_config")
                .addKey("feedback_setting")
                .addKey("jump_to_feedback_path")
                .addKey("app_takecare_surface")
                .addKey("p2p_common_config")
                .addKey("THIRD_ACCOUNT_AUTH")
                .addKey("is_dailylog_upload_logcat")
                .addKey("ignore_history_flag")
                .addKey("upgrade_dialog_info")
                .addKey("is_killself_when_screenoff")
                .addKey("is_support_media_control")
                .addKey("is_open_fiddler_proxy")
                .addKey("default_screen_saver_config")
                .addKey("is_show_svip_degree_dialog")
                .addKey("tianqi_support")
                .addKey("detail_page_delay_config")
                .addKey("support_sport_mini_player")
                .addKey("third_app_package")
                .addKey("is_use_magnifier")
                .addKey("voice_need_pause_play")
                .addKey("child_history_entry")
                .addKey("video_search_config")
                .addKey("vip_activity")
                .addKey("web_ver_key")
                .addKey("def_preload_config")
                .addKey("vip_intro_login_button_config")
                .addKey("vip_intro_unlogin_button_config")
                .addKey("search_phone_scan")
                .addKey("hevc_support")
                .addKey("price_config")
                .addKey("vod_finish_threshold")
                .addKey("child_ui_config")
                .addKey("h5_recommend_page_support")
                .addKey("personal_invalid_menu_tips")
                .addKey("about_app_description")
                .addKey("home_wonderful_activities_config")
                .addKey("detail_ad_component")
                .addKey("vip_loop_play_delay")
                .addKey("vip_loop_play_interval")
                .addKey("keyboard_tip")
                .addKey("outside_video_control")
                .addKey("localhistory_postion")
                .addKey("screen_save_config")
                .addKey("screen_save_default_config")
                .addKey("support_vcoin")
                .addKey("voice_tips_support")
                .addKey("voice_helper_jumpto_type")
                .addKey("voice_helper_btn_support")
                .addKey("voice_helper_url")
                .addKey("voice_remote_agent_enabled")
                .addKey("sdk_log_report_config")
                .addKey("statusbar_hp_btn_cfg")
                .addKey("devid_check_interval")
                .addKey("devid_app_start_check_interval")
                .addKey("guid_check_interval")
                .addKey("guid_app_start_check_interval")
                .addKey("support_float_focus_hide")
                .addKey("support_glide_multiplier")
                .addKey("is_support_login_guide")
                .addKey("support_native_inline_hook")
                .addKey("max_detect_times_4k")
                .addKey("bitmap_decoder_use_in_bitmap")
                .addKey("bitmap_decoder_random_size")
                .addKey("support_native_inline_hook")
                .addKey("BIG_IMG_CONFIG")
                .addKey("history_external_sync")
                .addKey("login_small_bar_title")
                .addKey("new_pay_status")
                .addKey("support_optimize_memory")
                .addKey("is_show_personal_account_login_anim")
                .addKey("is_open_login_smallbar")
                .addKey("DETAILTAB_BACK_FLAG")
                .addKey("upgrade_notify_max_times")
                .addKey("is_plugin_report_eagleeye")
                .addKey("is_plugin_failed_upload_log")
                .addKey("external_app")
                .addKey("monkey_config")
                .addKey("bitmap_native_decoder")
                .addKey("channel_open_defn")
                .addKey("def_risk_cfg")
                .addKey("tv_exit_dialog_app_download_config")
                .addKey("auto_translate_config")
                .addKey("is_support_aosp_upgrade")
                .addKey("live_tips_config")
                .addKey("upgrade_alt_package_name");
    }

    @Override
    public void applyValue(String key, String value) {
        // The base class applies the value before the per-key reactions below, so those reactions
        // run after whatever DefaultConfig does with the same key.
        super.applyValue(key, value);

        // One try covers every case, so a JSONException from new JSONObject or getInt ends only
        // the current case. Control still reaches the notification after the catch.
        try {
            switch (key) {
                case "switch_picture_format":
                    // The debug check keeps the string concatenation from running when debug
                    // logging is off.
                    if (TvLog2.isDebugMode()) {
                        TvLog2.debug(TAG, "picture format : " + value);
                    }

                    TvGlide.setPictureFormat(value);
                    break;

                case "sound_tab_cfg":
                    TvLog2.info(TAG, "### sound_tab_cfg:" + value);
                    break;

                case "is_app_version":
                    // The default 0 is used when nothing has been stored yet. On a first run, an
                    // incoming value of 0 therefore counts as no change and does not trigger a
                    // device-function request.
                    int oldIsAppVersionValue = DeviceHelper.getInt("is_app_version_value", 0);
                    // optInt returns 0 when the field is missing or not numeric, so a JSON object
                    // without is_app_version_value behaves like a value of 0.
                    int nowIsAppVersionValue = new JSONObject(value).optInt("is_app_version_value");
                    TvLog2.info(TAG, "### get config IsAppVersionValue before:" + oldIsAppVersionValue
                            + ", now:" + nowIsAppVersionValue);
                    // A refresh is requested only when the number differs from the stored one. For
                    // example, stored 3 and received 4 posts the request; stored 4 and received 4
                    // does not.
                    if (nowIsAppVersionValue != oldIsAppVersionValue) {
                        TvLog2.info(TAG, "### IsAppVersionValue change " + oldIsAppVersionValue + ", to " + nowIsAppVersionValue + ", getDeviceFunction");
                        try {
                            // The Handler is bound to the main looper. requestConfig therefore
                            // runs later on the main thread, not inside this applyValue call,
                            // whatever thread the call comes from.
                            Handler handler = new Handler(TvBaseHelper.getContext().getMainLooper());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceFunctionManager.getInstance().requestConfig();
                                }
                            });
                        } catch (Exception e) {
                            // A failure to build or post the handler is only logged. The new value
                            // is still stored below, so a later identical value will not retry the
                            // request.
                            TvLog2.error(TAG, "### getDeviceFunction Exception:" + e.toString());
                        }
                    }
                    // The value is written whether or not it changed, and asynchronously, so an
                    // immediate read of is_app_version_value may still see the old number.
                    TvBaseHelper.setIntegerForKeyAsync("is_app_version_value", nowIsAppVersionValue);
                    break;

                case "p2p_max_memory":
                    // Four optional fields are expected, one per memory bracket. Only the field
                    // for the bracket this device falls into is read.
                    JSONObject jsonObject = new JSONObject(value);
                    // The total memory figure is compared against the raw thresholds 512000,
                    // 716800 and 1048576 in order. The first bracket whose bound is strictly
                    // greater wins.
                    int ram = ProcessUtils.getTotalMemory();//system ram
                    // -1 marks "no limit configured". It is kept when the field for the matching
                    // bracket is absent from the JSON.
                    int p2pMaxMemory = -1;
                    // Worked example: a total of 800000 fails the 512000 and 716800 checks and
                    // passes the 1048576 check, so device_1G is read. A total of exactly 1048576
                    // falls through to device_above_1G.
                    if (ram < 512000) {    // less 512M
                        if (jsonObject.has("device_512M")) {
                            // getInt throws if the field exists but is not a number. The outer
                            // catch then skips the store, so the previous p2p_max_memory stays in
                            // effect.
                            p2pMaxMemory = jsonObject.getInt("device_512M");
                        }
                    } else if (ram < 716800) {
                        if (jsonObject.has("device_768M")) {
                            p2pMaxMemory = jsonObject.getInt("device_768M");
                        }
                    } else if (ram < 1048576) {
                        if (jsonObject.has("device_1G")) {
                            p2pMaxMemory = jsonObject.getInt("device_1G");
                        }
                    } else {
                        if (jsonObject.has("device_above_1G")) {
                            p2pMaxMemory = jsonObject.getInt("device_above_1G");
                        }
                    }
                    // -1 is stored too, which replaces any earlier limit with "none" when the
                    // bracket field is missing. The player is only reconfigured for a value of 0
                    // or more.
                    TvBaseHelper.setIntegerForKeyAsync("p2p_max_memory", p2pMaxMemory);
                    if (p2pMaxMemory >= 0) {
                        MediaPlayerLoadHelper.setPlayerP2PSetting();
                        TvLog2.info(TAG, "### set P2P_MAX_MEMORY:" + p2pMaxMemory);
                    }
                    break;

                case "extend_cookie":
                    // optString yields an empty string when extend_cookie is missing. The stored
                    // default is also empty, so a missing field on a fresh install causes no
                    // reset.
                    String extendCookie = new JSONObject(value).optString("extend_cookie");
                    String curExtendCookie = DeviceHelper.getString4("extend_cookie", "");
                    // The cookie is saved and the account cookie reset only when the value really
                    // changes. Repeated identical values leave account state untouched.
                    if (!TextUtils.equals(extendCookie, curExtendCookie)) {
                        TvBaseHelper.setStringForKeyAsync("extend_cookie", extendCookie);
                        AccountProxy.resetCookie();
                    }
                    break;
                case "error_tips_path":
                    ErrorTipsManager.getInstance().setConfigContent(value);
                    break;
                case "dev_level_dynamic_config":
                    // getInt throws when dev_level_dynamic_open is missing or not numeric. The
                    // capability then is not written, and the error is logged by the outer catch.
                    int devLevelDynamicOpen = new JSONObject(value).getInt("dev_level_dynamic_open");
                    CapabilityHelper.setCapabilityInt(QQLiveApplication.getAppContext(), "dev_level_dynamic_open", devLevelDynamicOpen);
                    break;

                case "is_support_auto_boot":
                    TvLog2.info(TAG, "IS_SUPPORT_AUTO_BOOT value: " + value);
                    // Only the exact string "0" acts: it clears auto_boot_key. Any other value,
                    // including an empty one, leaves the stored auto-boot setting as it was.
                    if (TextUtils.equals(value, "0")) {
                        TvBaseHelper.setIntegerForKeyAsync("auto_boot_key", 0);
                    }
                    break;

                case "h5_close_process_interval":
                    // second_value is in seconds and is stored in milliseconds: 30 becomes 30000.
                    // A missing field gives optInt's 0, which stores 0.
                    int intervalTime = new JSONObject(value).optInt("second_value");
                    // This write is synchronous, unlike the async setters used for the other keys,
                    // so the new interval can be read back right after this call.
                    TvBaseHelper.setIntegerForKey("h5_close_process_interval", intervalTime * 1000);
                    if (TvLog2.isDebugMode()) {
                        TvLog2.debug(TAG, "save H5_CLOSE_PROCESS_INTERVAL : " + intervalTime);
                    }
                    break;
                case "odk_write_to_tvlog":
                    // A logging callback is installed only when CommonCfgUtils accepts the value;
                    // otherwise this case sets none. The callback routes each level to the
                    // matching TvLog2 call.
                    if (CommonCfgUtils.isWriteToTvLog(value)) {
                        StatHelper.setLogCallback(new LogCallback() {
                            @Override
                            public void onVervose(String tag, String msg) {
                                TvLog2.verbose(tag, msg);
                            }

                            @Override
                            public void onDebug(String log, String content) {
                                // Debug output from the callback is dropped unless TvLog2 is in
                                // debug mode, matching how this class gates its own debug logs.
                                if (TvLog2.isDebugMode()) {
                                    TvLog2.debug(log, content);
                                }
                            }

                            @Override
                            public void onInfo(String tag, String msg) {
                                TvLog2.info(tag, msg);
                            }

                            @Override
                            public void onWarn(String tag, String msg) {
                                TvLog2.warn(tag, msg);
                            }

                            @Override
                            public void onError(String tag, String msg) {
                                TvLog2.error(tag, msg);
                            }

                            @Override
                            public void onDebug(String tag, Throwable throwable) {
                                if (TvLog2.isDebugMode()) {
                                    TvLog2.debug(tag, throwable.toString());
                                }
                            }

                            @Override
                            public void onWarn(String tag, String msg, Throwable throwable) {
                                TvLog2.error(tag, msg, throwable);
                            }

                            @Override
                            public void onError(String tag, String msg, Throwable throwable) {
                                TvLog2.error(tag, msg, throwable);
                            }
                        });
                    }

                    break;

                case "HTTPS_VERIFY_MODE":
                    TvLog2.info(TAG, "### HTTPS_VERIFY_MODE:" + value);
                    break;

                case "screen_save_config":
                    break;

                case "is_open_show_report":
                    // Devices whose NDK level is 2 always get 0 and 0, whatever the config value
                    // says. The value is only parsed on other levels.
                    if (AndroidNDKSyncHelper.getDevLevel() == 2) {
                        StatUtil.setOpenShowReport(TvBaseHelper.getGUID(), 0, 0);
                    } else {
                        if (!TextUtils.isEmpty(value)) {
                            // Spaces are removed before splitting, so "1, 30" becomes "1,30" and
                            // then the pair 1 and 30.
                            value = value.replace(" ", "");
                            String[] values = value.split(",");
                            // Exactly two non-empty parts are required. "1,30,5" has three parts
                            // and "1," splits to a single part, since String.split drops trailing
                            // empty strings; both are ignored without changing the report setting.
                            if ((values.length == 2) && !TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {
                                // Non-numeric parts are caught here rather than by the outer
                                // catch. Nothing is set for them, and the "save JSONException" log
                                // is not written.
                                try {
                                    StatUtil.setOpenShowReport(TvBaseHelper.getGUID(), Integer.parseInt(values[0]), Integer.parseInt(values[1]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;

                case "voice_prompt_config":
                    JSONObject promptConfig = new JSONObject(value);
                    // Every top-level entry is copied into storage under its own name, not under
                    // voice_prompt_config. If getString fails partway, the entries copied before
                    // the failure stay stored.
                    Iterator<String> keys = promptConfig.keys();
                    while (keys.hasNext()) {
                        String promptKey = keys.next();
                        TvBaseHelper.setStringForKeyAsync(promptKey, promptConfig.getString(promptKey));
                    }
                    break;
                case "zshortcut_cfg":
                    // The value itself is not passed on; the shortcut data is only reloaded
                    // whenever this key is applied.
                    Zshortcut.getInstance().reloadDataRepository();
                    break;

                case "water_mask_config":
                    WaterMaskManager.getInstance().parseWaterMaskConfig(value);
                    break;
                case "letv_auth":
                    TvLog2.info(TAG, "LETV_AUTH：" + value);
                    // The raw value is kept as is, with no parsing, under the same key name.
                    TvBaseHelper.setStringForKeyAsync("letv_auth", value);
                    break;
                case "is_dailylog_upload_logcat":
                    if (TvLog2.isDebugMode()) {
                        TvLog2.debug(TAG, "parseconfig:IS_DAILYLOG_UPLOAD_LOGCAT,value=" + value);
                    }
                    // An empty value and "1" both give mode 1; any other string gives 0. For
                    // example, "0" gives 0 and "" gives 1.
                    DailyLogUploadHelper.setLogcatMode(TextUtils.isEmpty(value) ? 1 : (TextUtils.equals(value, "1") ? 1 : 0));
                    break;
                case "bitmap_decoder_use_in_bitmap":
                    TvLog2.info(TAG, "bitmap_decoder_use_in_bitmap value " + value);
                    break;
                case "bitmap_decoder_random_size":
                    TvLog2.info(TAG, "bitmap_decoder_random_size value " + value);
                    break;
                case "time_align":
                    TimeAlign.getInstance().updateConfig(value);
                    break;
                case "auto_translate_config":
                    TvLog2.info(TAG, "auto_translate_config get");
                    // The value is not read; merely receiving this key turns the auto-translate
                    // config flag on.
                    AutoTranslateHelper.getInstance().setConfigEnabled(true);
                    break;
                case "fps_control":
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Logging here covers every case, not only JSON errors. For example, a Handler or
            // storage failure is reported with the same message.
            TvLog2.error(TAG, "save JSONException:" + e.toString());
        }
        if (TvLog2.isDebugMode()) {
            TvLog2.debug(TAG, "STATUSBAR_VOICE_UPDATE");
        }
        // This runs after every call, whatever the key and whether or not its case failed.
        // Applying many keys therefore sends the same notification many times.
        RecordCommonUtils.notifyNativeRecordChangedImpl("STATUSBAR_VOICE_UPDATE");
    }
}
