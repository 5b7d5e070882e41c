/*
 * Builds the request for the recommendation feed and hands the raw response text back unparsed, so
 * the callback receives a String that AndroidRecommendResponse parses later.
 */
package com.tencent.qqlivetv.android.recommendation;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;

public class RecommendRequest extends BaseCgiRequest {
    private static final int MAX_ITEMS_COUNT = 12;

    @Override
    public Object parse(String response) {
        return parseBody(response);
    }

    @Override
    protected String makeRequestUrl() {
        // Asks for up to 12 items with fixed selectors, plus a Q-UA value built from the PR and PT
        // config entries (empty when unset) and the device GUID.
        StringBuilder builder = new StringBuilder();
        String tvPR = ConfigManager.getInstance().getStringOrDefault("PR", "");
        String tvPT = ConfigManager.getInstance().getStringOrDefault("PT", "");

        builder.append(ApiUrls.CgiUrls.specialChannelUrl);
        builder.append("&format=json");
        builder.append("&channel_selector=chosen");
        builder.append("&req_num=");
        builder.append(MAX_ITEMS_COUNT);
        builder.append("&scene=0");
        builder.append("&content_selector=album");
        builder.append("&Q-UA=");
        builder.append(DeviceHelper.buildQuaParam(tvPR, tvPT, true));
        builder.append("&guid=");
        builder.append(TvBaseHelper.getGUID());
        TvLog2.debug("AndroidRecommendRequest", builder.toString());

        return builder.toString();
    }

    /**
     * Identity: the response string is returned as is, which lets the service cast the result to
     * String.
     */
    public String parseBody(String response) {
        return response;
    }

    @Override
    public String getRequstName() {
        return "request_android_tv_recommendation";
    }
}
