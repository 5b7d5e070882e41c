/*
 * Reads the server's play_extend_param capability as JSON, takes its param_cfg text and adds each
 * "key=value" pair separated by "|" to the video request's extra parameters; a missing or empty
 * config, malformed JSON or empty param_cfg adds nothing.
 */
package com.tencent.qqlivetv.tvplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the extra play parameters that the server configures for this device to a video request:
 * each "key=value" of the param_cfg of the play_extend_param capability ("a=1|b=2").
 */
public class PlayerExParamHandler {
    private static final String TAG = "PlayerExParamHandler";

    public static void handlePlayExtendParam(TVKPlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        String paramCfg;
        try {
            String config = CapabilityHelper.getCapabilityString(QQLiveApplication.getAppContext(),
                    "play_extend_param", "");
            if (TextUtils.isEmpty(config)) {
                return;
            }
            paramCfg = new JSONObject(config).optString("param_cfg");
        } catch (JSONException e) {
            TvLog2.error(TAG, "handlePlayExtendParam: " + e.getMessage());
            return;
        }
        if (TextUtils.isEmpty(paramCfg)) {
            return;
        }
        // The bar is escaped because split takes a regex, where a bare "|" would match the empty
        // string.
        for (String pair : paramCfg.split("\\|")) {
            int index = pair.indexOf('=');
            // Skips pairs with no "=" or starting with it; only the first "=" splits, so "a=b=c"
            // gives key "a", value "b=c".
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index).trim();
            String value = pair.substring(index + 1).trim();
            // A key of only spaces, as in " =1", is empty once trimmed.
            if (!TextUtils.isEmpty(key)) {
                videoInfo.addExtraRequestParamsMap(key, value);
            }
        }
    }
}
