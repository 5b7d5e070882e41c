/*
 * Turns the JSON body of the recommendation request into a list of RecommendVideo entries and
 * reads the server's suggested refresh interval. Only the first channel under data is read; the
 * items of every module are flattened into one list, and items without a usable picture are
 * dropped. parseInterval is a separate light pass used to schedule the next refresh, while parse
 * builds the full result.
 */
package com.tencent.qqlivetv.android.recommendation;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.android.recommendation.model.RecommendVideo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidRecommendResponse {
    private static final String KEY_DATA = "data";
    private static final String KEY_RESULT = "result";

    private final List<RecommendVideo> videos;
    private final long intervalMs;

    private AndroidRecommendResponse(long intervalMs, List<RecommendVideo> videos) {
        this.intervalMs = intervalMs;
        this.videos = videos;
    }

    public List<RecommendVideo> getVideos() {
        return videos;
    }

    /**
     * Returns milliseconds from the seconds in data.req_interval_time: 1800 gives 1800000. Empty
     * input, no data key, a missing field or malformed JSON all yield 0, which callers treat as no
     * interval.
     */
    public static long parseInterval(String data) {
        long result = 0;
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            JSONObject dataObj = new JSONObject(data);
            if (!dataObj.has(KEY_DATA)) {
                return result;
            }
            dataObj = dataObj.optJSONObject(KEY_DATA);

            result = dataObj.optLong("req_interval_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result *= 1000;
        return result;
    }

    /**
     * Returns null for empty input or when data is absent, but throws JSONException when channels
     * is missing or empty, or when an item has no uri.
     */
    public static AndroidRecommendResponse parse(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject dataObj = new JSONObject(data);
        if (!dataObj.has(KEY_DATA)) {
            return null;
        }
        ResponseDataHeader header = parseHeader(dataObj);
        if (header != null) {
            // A non-zero result code is only logged; parsing goes on with whatever data holds.
            if (header.getCode() != 0) {
                TvLog2.error("AndroidTV_Recommend_AndroidRecommendResponse", "return code is not success");
            }
        }
        List<RecommendVideo> result = new ArrayList<>();
        dataObj = dataObj.optJSONObject(KEY_DATA);
        JSONArray channels = dataObj.getJSONArray("channels");
        // get(0) throws on an empty channels array.
        JSONObject recommend = (JSONObject) channels.get(0);
        JSONArray modules = recommend.getJSONArray("modules");
        long intervalMs = dataObj.optLong("req_interval_time");
        int moduleCount = modules.length();
        if (moduleCount > 0) {
            for (int i = 0; i < moduleCount; i++) {
                JSONObject module = (JSONObject) modules.get(i);
                JSONArray items = module.optJSONArray("items");
                // A module without items is skipped through the null check in the loop condition,
                // not treated as an error.
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject itemObj = (JSONObject) items.get(j);
                    String title = itemObj.optString("item_title");

                    JSONObject pics = itemObj.optJSONObject("pics");
                    String imageUrl = pics == null ? null : pickImageUrl(pics);
                    // getString is required even for items later dropped for lacking an image, so
                    // one missing uri aborts the whole parse.
                    String intentUrl = itemObj.getString("uri");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        result.add(new RecommendVideo.Builder()
                                .setVideoId(itemObj.optString("item_id"))
                                .setTitle(title)
                                .setDescription(itemObj.optString("item_stitle"))
                                .setCardImageUrl(imageUrl)
                                .setIntentUrl(intentUrl)
                                .build());
                    } else {
                        TvLog2.warn("AndroidTV_Recommend_AndroidRecommendResponse", title + " imageUrl is empty");
                    }
                }
            }
        }

        return new AndroidRecommendResponse(intervalMs, result);
    }

    /**
     * Tries sizes from largest to smallest and keeps the first non-empty URL; optString gives an
     * empty string for a missing key, so null comes back only when none of the four is set.
     */
    private static String pickImageUrl(JSONObject pics) {
        String result = null;
        String[] sizes = new String[]{"pic_852x480",
                "pic_750x422", "pic_556x312", "pic_408x230"};

        for (String key : sizes) {
            String picUrl = pics.optString(key);
            if (!TextUtils.isEmpty(picUrl)) {
                result = picUrl;
                break;
            }
        }

        return result;
    }

    /**
     * Returns null when there is no result key, which parse treats as nothing to log; a result
     * that is not an object throws.
     */
    protected static ResponseDataHeader parseHeader(JSONObject dataJson) throws JSONException {
        ResponseDataHeader header = null;
        if (dataJson.has(KEY_RESULT)) {
            header = new ResponseDataHeader();
            JSONObject resultObj = dataJson.getJSONObject(KEY_RESULT);
            header.setCode(resultObj.optInt("code"));
            header.setRet(resultObj.optInt("ret"));
            header.setMsg(resultObj.optString("msg"));
            header.setCosttime(resultObj.optInt("costtime"));
        }
        return header;
    }
}
