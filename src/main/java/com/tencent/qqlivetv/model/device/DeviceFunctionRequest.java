/*
 * Builds the CGI request that fetches per-device feature switches and turns its JSON reply into a
 * DeviceFunctionConfig. makeRequestUrl adds the common parameters, app id, open id and access
 * token to the base URL. parseResponseHeader saves the Set-Cookie segment holding kt_from_apk_func
 * into a field, and parseDeviceFunction copies that field into the config it builds from the
 * reply's "data" object. The header therefore has to be parsed before the body for the cookie
 * segment to reach the config; otherwise the config gets the empty default.
 */
package com.tencent.qqlivetv.model.device;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取apkFuntions，根据机器指定一些功能是否开启
 */
public class DeviceFunctionRequest extends BaseCgiRequest {
    /**
     * Holds the whole cookie segment found by parseResponseHeader, not only its value. It stays ""
     * until a match is found, and a later header without the cookie leaves the earlier value in
     * place.
     */
    private String ktFromApkFunc = "";

    @Override
    public Object parse(String responseString) throws JSONException {
        // Returns null for an empty body or a non-zero "ret"; missing "result" or "data" objects
        // throw JSONException.
        return parseDeviceFunction(responseString);
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder builder = new StringBuilder(ApiUrls.CgiUrls.apkFunctionsUrl);
        builder.append(CommonParams.getCommonUrlParams());
        builder.append("&logintype=1");
        builder.append("&" + "appid=" + com.tencent.qqlive.constants.AppConstants.OPEN_APP_ID);
        builder.append("&" + "openid=" + AccountProxy.getOpenID());
        // The token goes last so the logged substring, which is cut at "&access_token=", still
        // shows every other parameter.
        builder.append("&" + "access_token=" + AccountProxy.getAccessToken());
        // access_token 不写入日志
        TvLog2.info("DeviceFunctionRequest", "makeRequestUrl: "
                + builder.substring(0, builder.indexOf("&access_token=")));
        return builder.toString();
    }

    /**
     * 从响应头的Set-Cookie中取出kt_from_apk_func字段，解析结果时一并带上
     */
    @Override
    public void parseResponseHeader(Map responseHeader) {
        // An empty map returns before the log line and leaves ktFromApkFunc unchanged.
        if (responseHeader.isEmpty()) {
            return;
        }
        if (responseHeader.containsKey("Set-Cookie")) {
            // The map has to hold the Set-Cookie value as a single String for this cast to work.
            String keyvalues = (String) responseHeader.get("Set-Cookie");
            if (!TextUtils.isEmpty(keyvalues)) {
                String comma = ";";
                // Only the first matching segment is kept, leading space included: "a=1;
                // kt_from_apk_func=2; path=/" stores " kt_from_apk_func=2".
                String[] items = keyvalues.split(comma);
                for (String item : items) {
                    if (!TextUtils.isEmpty(item) && item.contains("kt_from_apk_func")) {
                        ktFromApkFunc = item;
                        break;
                    }
                }
            }
        }
        TvLog2.debug("DeviceFunctionRequest", "parseResponseHeader " + responseHeader.size() + " ktFromApkFunc ="
                + ktFromApkFunc);
    }

    public DeviceFunctionConfig parseDeviceFunction(String responseString) throws JSONException {
        TvLog2.info("DeviceFunctionRequest", "responseString: " + responseString);
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        // Keys read with optInt or optString fall back to 0 or "" when absent, so a sparse "data"
        // object still yields a config.
        JSONObject jsonObj = new JSONObject(responseString);
        JSONObject result = jsonObj.getJSONObject("result");
        int retCode = result.getInt("ret");
        if (retCode != 0) {
            TvLog2.error("DeviceFunctionRequest", "responseString fail: " + responseString);
            return null;
        }
        DeviceFunctionConfig functionConfig = new DeviceFunctionConfig();
        JSONObject json = jsonObj.getJSONObject("data");
        functionConfig.rotateModel = json.optInt("rotate_model");
        // An is_app_version_value of 0, or no stored value at all, selects the "_corp" keys for 4K
        // support, SDK device and HEVC level; any other value selects the plain keys.
        boolean isCopy = DeviceHelper.getInt("is_app_version_value", 0) == 0;
        if (isCopy) {
            functionConfig.support4k = json.optInt("is_support_4k_corp");
            functionConfig.sdkDevice = json.optInt("sdk_device_corp");
            functionConfig.sdkHevcLevel = json.optInt("sdk_hevclv_corp");
        } else {
            functionConfig.support4k = json.optInt("is_support_4k");
            functionConfig.sdkDevice = json.optInt("sdk_device");
            functionConfig.sdkHevcLevel = json.optInt("sdk_hevclv");
        }
        functionConfig.hoverSupport = json.optInt("is_support_hover");
        functionConfig.supportDolby = json.optInt("is_support_dolby");
        functionConfig.webkeyFlag = json.optInt("webkeyFlag");
        functionConfig.webPermanent = json.optInt("is_support_web_permanent");
        functionConfig.hippy = json.optInt("is_support_hippy");
        functionConfig.preloadFlag = json.optInt("is_preload");
        functionConfig.playMenuFlag = json.optInt("playMenuFlag");
        functionConfig.upDownVolFlag = json.optInt("upDownVolFlag");
        functionConfig.h5ReloadPolicy = json.optInt("h5_reload_policy");
        functionConfig.liveSupport = json.optInt("is_support_live");
        functionConfig.ffrKeyReleaseDuration = json.optInt("ffr_key_release_duration");
        functionConfig.h5RecommendPage = json.optInt("is_support_h5_recommend_page");
        functionConfig.h5LayerType = json.optString("h5_layer_type");
        functionConfig.toastPosition = json.optInt("support_toast_possetting");
        functionConfig.trailerLoopSupport = json.optInt("trailer_loop_support");
        functionConfig.newsLoop = json.optInt("is_support_news_loop");
        functionConfig.hookSoPath = json.optString("hook_all_sopath");
        functionConfig.needSystemExit = json.optInt("is_need_system_exit");
        functionConfig.playerConfig = json.optInt("player_config");
        functionConfig.delayOpenPlay = json.optInt("is_need_delay_openplay");
        functionConfig.silentInstallFlag = json.optInt("silent_install_flag");
        functionConfig.adbSocketPort = json.optInt("adb_socket_port");
        functionConfig.netDetectOpen = json.optInt("is_net_detect_open");
        functionConfig.screenSaverSupport = json.optInt("is_screen_saver_support");
        functionConfig.detailTinyPlay = json.optInt("detail_tinyplay_support");
        functionConfig.androidTvSupport = json.optInt("is_support_androidtv");
        functionConfig.preloadCocosView = json.optInt("is_support_preload_cocosview");
        functionConfig.detailQuickPlayConfig = json.optString("detail_quickplay_config");
        functionConfig.channelBg = json.optInt("is_support_channel_bg");
        functionConfig.playExtendParam = json.optString("play_extend_param");
        functionConfig.previewSupport = json.optInt("is_support_preview");
        functionConfig.nativeText = json.optInt("is_support_native_text");
        functionConfig.danmakuSupport = json.optInt("is_support_danmaku");
        functionConfig.hdrApiSupport = json.optInt("is_support_hdr_api");
        // Uses the cookie segment captured from this response's header, or whatever an earlier
        // header left behind.
        functionConfig.ktFromApkFunc = ktFromApkFunc;
        functionConfig.playControlParam = json.optString("play_control_param");
        functionConfig.playSpeedSupport = json.optInt("is_support_play_speed");
        functionConfig.fullPlayerInActivity = json.optInt(DeviceFunctionConfig.FULLPLAYER_IN_ACTIVITY_KEY);
        functionConfig.shortVideoMaxDef = json.optString("short_video_portrait_max_def");
        functionConfig.homeRotatePlayer = json.optInt("is_support_home_rotate_player");
        // These three keys fall back to DeviceFunctionConfig constants rather than 0 when absent,
        // and keep_last_frame falls back to 1.
        functionConfig.hdcpSupport = json.optInt("is_support_hdcp", DeviceFunctionConfig.DEFAULT_HDCP);
        functionConfig.pendingIntentSupport = json.optInt("is_support_pending_intent", DeviceFunctionConfig.DEFAULT_PENDING_INTENT);
        functionConfig.singlePlayerSupport = json.optInt("is_support_single_player", DeviceFunctionConfig.DEFAULT_SINGLE_PLAYER);
        functionConfig.keepLastFrame = json.optInt("is_support_keep_last_frame", 1);
        functionConfig.blackDefnConfig = json.optString("black_defn_config");
        return functionConfig;
    }

    @Override
    public String getRequstName() {
        // Identifies this request by name to the base class.
        return "request_device_function";
    }
}
