/*
 * Persists the last recommendation response as a JSON string, plus a request interval, in
 * key-value storage and reads them back, with getCache parsing the stored JSON into an
 * AndroidRecommendResponse.
 */
package com.tencent.qqlivetv.android.recommendation;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;

import org.json.JSONException;

public class RecommandDataCache {
    private static final String TAG = "AndroidTV_Recommend_RecommandDataCache";

    /**
     * Returns null when no JSON is stored, when it is empty, or when parsing throws, so callers
     * must handle a missing cache.
     */
    public AndroidRecommendResponse getCache() {
        AndroidRecommendResponse response = null;
        String json = DeviceHelper.getString4("recommand_cache", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                response = AndroidRecommendResponse.parse(json);
            } catch (JSONException e) {
                TvLog2.error(TAG, "getCacheRespose failed, something wrong with cache content");
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * A null response is logged and ignored, which leaves any earlier cached value in place.
     */
    public void saveCache(String response) {
        if (response == null) {
            TvLog2.error(TAG, "cache recommend response failed, response can not be null");
            return;
        }

        TvBaseHelper.setStringForKey("recommand_cache", response);
    }

    public void saveRequestInterval(long interval) {
        // The cast keeps only the low 32 bits, so an interval above Integer.MAX_VALUE does not
        // come back unchanged.
        TvBaseHelper.setIntegerForKey("request_interval_cache", (int)interval);
    }

    public long getRequestInterval() {
        // Defaults to 0 when nothing has been saved.
        return DeviceHelper.getInt("request_interval_cache", 0);
    }
}
