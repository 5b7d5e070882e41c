/*
 * Fetches the play interaction guide for a content and video id as a JCE response and decodes it
 * into TvPlayInteractionInfo. parseJce delegates to parseGuideResult, which keeps the decoded
 * object only when its ottResult reports ret 0.
 */
package com.tencent.qqlivetv.tvplayer.interaction.request;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteractionInfo;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class InteractionGuideRequest extends BaseJceRequest {
    private String contentId;
    private String videoId;

    public InteractionGuideRequest(String contentId, String videoId) {
        this.contentId = contentId;
        this.videoId = videoId;
    }

    @Override
    public Object parseJce(byte[] response) {
        return parseGuideResult(response);
    }

    public TvPlayInteractionInfo parseGuideResult(byte[] response) {
        JceCommonConvertor<TvPlayInteractionInfo> convertor = new JceCommonConvertor<>(TvPlayInteractionInfo.class);
        TvPlayInteractionInfo info = convertor.decode(response);
        // Null comes back when decoding yields nothing, when ottResult is absent or when ret is
        // non-zero.
        TvPlayInteractionInfo result = info != null && info.ottResult != null && info.ottResult.ret == 0 ? info : null;
        // Only a non-zero ret is logged and copied into mReturnCode; the other null cases leave
        // mReturnCode unchanged.
        if (info != null && info.ottResult != null && info.ottResult.ret != 0) {
            TvLog2.error("TvInteractionGuideRequest", "parseJce: ret = [" + info.ottResult.ret + "], msg = [" + info.ottResult.msg + "]");
            mReturnCode = info.ottResult.ret;
        }
        return result;
    }

    @Override
    protected String makeRequestUrl() {
        return buildRequestUrl();
    }

    public String buildRequestUrl() {
        // Every parameter, cid included, is joined with &, unlike CallActionRequest, which opens
        // its query with ?.
        return new StringBuilder(ApiUrls.CgiUrls.playInteractGuideUrl)
                .append("&cid=").append(contentId)
                .append("&vid=").append(videoId)
                .append("&").append(CommonParams.getCommonUrlParams()).toString();
    }

    @Override
    public String getRequstName() {
        return "TvInteractionGuideRequest";
    }
}
