/*
 * Builds the status-bar entry request URL from the configured endpoint plus the common query
 * parameters, and decodes the JCE response bytes into a StatusBarEntryResp that VcoinManager's
 * callback receives as its success data.
 */
package com.tencent.qqlivetv.statusbarmanager.vcoin;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.StatusBarEntry.StatusBarEntryResp;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class VcoinRequest extends BaseJceRequest {
    @Override
    public Object parseJce(byte[] jceData) {
        return parseResponse(jceData);
    }

    public StatusBarEntryResp parseResponse(byte[] jceData) {
        JceCommonConvertor<StatusBarEntryResp> convertor = new JceCommonConvertor<>(StatusBarEntryResp.class);
        // The decoded object is returned as is; a null result reaches handleResponse, which
        // ignores it.
        return convertor.decode(jceData);
    }

    @Override
    protected String makeRequestUrl() {
        String url = ApiUrls.CgiUrls.statusBarEntryUrl + "&" + CommonParams.getCommonUrlParams();
        TvLog2.debug("VcoinExtRequest", "makeRequestUrl,url=" + url);
        return url;
    }

    @Override
    public String getRequstName() {
        return "VcoinExtRequest";
    }
}
