/*
 * Builds the request for time-restricted free movie info from its endpoint plus the common URL
 * parameters, and decodes reply bytes into a TimeRestrictedFreeMovieResp through parseJce.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.TimeRestrictedFreeMovieResp;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class FreeMovieRequest extends BaseJceRequest {

    @Override
    public Object parseJce(byte[] data) {
        return parseResponse(data);
    }

    @Override
    protected String makeRequestUrl() {
        // Common parameters are joined with an ampersand, so the endpoint constant is expected to
        // contain a query string already.
        return ApiUrls.CgiUrls.trfMovieUrl + "&" + CommonParams.getCommonUrlParams();
    }

    public TimeRestrictedFreeMovieResp parseResponse(byte[] data) {
        return new JceCommonConvertor<>(TimeRestrictedFreeMovieResp.class).decode(data);
    }

    @Override
    public String getRequstName() {
        return "FreeMovieRequest";
    }

}
