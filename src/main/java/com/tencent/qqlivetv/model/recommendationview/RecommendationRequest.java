package com.tencent.qqlivetv.model.recommendationview;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the videos recommended after one cover and video. With needVideos the reply's videos
 * come as a Video list, ready to be appended to a playlist; without, as the cover items of the
 * exit recommendation.
 */
public class RecommendationRequest extends BaseCgiRequest<RecommendationInfo> {
    private static final String TAG = "RecommendationRequest";
    private final String cid;
    private final String vid;
    private final boolean needVideos;

    public RecommendationRequest(String cid, String vid, boolean needVideos) {
        this.cid = cid == null ? "" : cid;
        this.vid = vid == null ? "" : vid;
        this.needVideos = needVideos;
    }

    @Override
    public String getRequstName() {
        return "request_exit_recommendation";
    }

    @Override
    protected String makeRequestUrl() {
        String url = ApiUrls.CgiUrls.exitRecommendUrl + "cid=" + cid + "&vid=" + vid
                + "&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        TvLog2.debug(TAG, "makeRequestUrl: " + url);
        return url;
    }

    /**
     * A non-zero ret is kept in mReturnCode, which fails the request; an empty reply or one without
     * "data" gives an empty block.
     */
    @Override
    public Object parse(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return new RecommendationInfo();
        }
        JSONObject json = new JSONObject(response);
        ResponseDataHeader header = parseRespDataHeader(json);
        if (header != null && header.getRet() != 0) {
            mReturnCode = header.getRet();
            TvLog2.error(TAG, "parse: ret = " + header.getRet() + ", msg = " + header.getMsg());
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        return data == null ? new RecommendationInfo() : RecommendationJsonHelper.parseRecommendationInfo(data, needVideos);
    }
}
