/*
 * Builds the VIP panel request URL from the endpoint, the Q-UA parameter and the device GUID, and
 * decodes replies into the VipPanel they carry. parseResponse returns the panel only when the Rsp
 * decodes and its ret is 0, recording that code in mReturnCode; otherwise it returns null.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.WetvVipPanel.Rsp;
import com.lanvenex.video.data.jce.WetvVipPanel.VipPanel;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

/**
 * 会员信息二级拉取
 *
 */
public class VipPanelInfoRequest extends BaseJceRequest {

    @Override
    public Object parseJce(byte[] data) {
        return parseResponse(data);
    }

    public VipPanel parseResponse(byte[] data) {
        Rsp rsp = new JceCommonConvertor<>(Rsp.class).decode(data);
        VipPanel result = null;
        if (rsp != null && rsp.ret == 0) {
            // mReturnCode is set only on success, so a failing ret leaves the inherited value as
            // it was.
            mReturnCode = rsp.ret;
            result = rsp.panel;
            // Logs an empty string when a successful reply carries no panel.
            TvLog2.debug("LoginPannelInfoRequest", "result==" + (result == null ? ""
                    : result.toString()));
        }
        return result;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiUrls.CgiUrls.wetvVipPanelUrl);
        urlBuilder.append("&Q-UA=").append(
                DeviceHelper.getQuaParam(true));
        urlBuilder.append("&guid=").append(TvBaseHelper.getGUID());
        TvLog2.debug("LoginPannelInfoRequest", "URL_WETV_VIP_PANEL_INFO=" + urlBuilder.toString());
        return urlBuilder.toString();
    }

    @Override
    public String getRequstName() {
        return "vip_panel_info";
    }

}
