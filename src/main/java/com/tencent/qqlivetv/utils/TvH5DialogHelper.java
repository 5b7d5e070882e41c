/*
 * Decides whether a recommendation web dialog can be shown and builds its request URL. The device
 * check runs once in the constructor of the lazily created singleton and is cached, while
 * isAvailable re-reads the config value and network state on every call. getJsonValue is a
 * separate helper that pulls one field out of a JSON string.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TvH5DialogHelper {

    public static String TAG = "TVH5DialogHelper";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TvH5DialogHelper instance;
    private boolean supported = false;
    public interface H5DialogCallback{
    }

    private TvH5DialogHelper(){
        checkSupport();
    }


    public static TvH5DialogHelper getInstance() {
        if (instance == null) {
            synchronized (TvH5DialogHelper.class) {
                if (instance == null) {
                    instance = new TvH5DialogHelper();
                }
            }
        }
        return instance;
    }

    private void checkSupport() {
        supported = isDeviceSupported();
    }

    public boolean isAvailable() {
                return supported && isConfigSupported() && isRecommendReady() && TvBaseHelper.isNetworkAvailable();
    }
    private boolean isDeviceSupported() {
        boolean isSupport;
        TvLog2.info(TAG, "TVH5DialogHelper isBoxMemorySupported-->" + AndroidNDKSyncHelper.getDevLevel());
        // Only device level 2 is rejected; every other value reported by the native helper counts
        // as supported.
        isSupport = AndroidNDKSyncHelper.getDevLevel() != 2;
        return isSupport;
    }


    private boolean isConfigSupported(){
        String strH5SupportConfig = ConfigManager.getInstance().getString("h5_recommend_page_support");
        boolean support = false;
        if (!TextUtils.isEmpty(strH5SupportConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(strH5SupportConfig);
                // The config must be JSON whose support field is exactly "yes"; a missing field or
                // malformed JSON ends in the catch and leaves support false.
                support = "yes".equals(jsonObject.getString("support"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TvLog2.info(TAG, "TVH5DialogHelper isConfigSupported-->" + support);
        return support;
    }


    private boolean isRecommendReady() {
        return true;
    }

    public String buildRecommendUrl(int sceneid,String cid,String vid){
        String baseURL = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain();
        StringBuilder url = new StringBuilder(baseURL);
        url.append( "/i-tvbin/qtv_video/video_recommend/get_recommend_url?");
        // The quality string goes straight after the question mark, and cover and video ids are
        // added only when non-empty; all values are appended as given, without encoding.
        url.append(DeviceHelper.getQua());
        url.append("&scene_id=").append(sceneid);
        if (!TextUtils.isEmpty(cid)) {
            url.append("&cover_id=").append(cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            url.append("&video_id=").append(vid);
        }
       return url.toString();
    }


    public static String getJsonValue(String json, String key) {
        TvLog2.info(TAG, "TVH5DialogHelper getJsonValue url-->" + json + "; key-->" + key);
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                // A JSON null value comes back as the text "null" from JSONObject.NULL; a missing
                // key, bad JSON or empty input returns Java null.
                return jsonObject.get(key).toString();
            }
        } catch (JSONException e) {
            TvLog2.warn(TAG, "TVH5DialogHelper getJsonValue JSONException-->" + e.getMessage());
        }
        return null;
    }
}
