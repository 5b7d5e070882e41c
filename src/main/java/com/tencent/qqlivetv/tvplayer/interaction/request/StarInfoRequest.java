/*
 * Fetches the stars or vote configuration for a content and video id and decodes the JCE reply
 * into TvStarsOrVoteConfig, keeping it only when ottResult.ret is 0. It follows the same decode,
 * check and URL steps as InteractionGuideRequest, and it logs the built URL at debug level before
 * the request uses it.
 */
package com.tencent.qqlivetv.tvplayer.interaction.request;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class StarInfoRequest extends BaseJceRequest {
    private String contentId;
    private String videoId;

    public StarInfoRequest(String contentId, String videoId) {
        this.contentId = contentId;
        this.videoId = videoId;
    }

    @Override
    public Object parseJce(byte[] response) {
        return parseStarsConfig(response);
    }

    public TvStarsOrVoteConfig parseStarsConfig(byte[] response) {
        JceCommonConvertor<TvStarsOrVoteConfig> convertor = new JceCommonConvertor<>(TvStarsOrVoteConfig.class);
        TvStarsOrVoteConfig info = convertor.decode(response);
        TvStarsOrVoteConfig result = info != null && info.ottResult != null && info.ottResult.ret == 0 ? info : null;
        // A non-zero ret is stored in mReturnCode before logging, so the warning prints the stored
        // code; null info or a missing ottResult returns null without touching it.
        if (info != null && info.ottResult != null && info.ottResult.ret != 0) {
            mReturnCode = info.ottResult.ret;
            TvLog2.warn("TvStarInfoRequest", "parseJce: ret = [" + mReturnCode + "], msg = [" + info.ottResult.msg + "]");
            return null;
        }
        return result;
    }

    @Override
    protected String makeRequestUrl() {
        String url = buildRequestUrl();
        TvLog2.debug("TvStarInfoRequest", "InteractionStarsUrl = " + url);
        return url;
    }

    public String buildRequestUrl() {
        // Built on playInteractUrl, with every parameter, cid included, joined with &.
        return new StringBuilder(ApiUrls.CgiUrls.playInteractUrl)
                .append("&cid=").append(contentId)
                .append("&vid=").append(videoId)
                .append("&").append(CommonParams.getCommonUrlParams()).toString();
    }

    @Override
    public String getRequstName() {
        // Returns null for the request name.
        return null;
    }
}
