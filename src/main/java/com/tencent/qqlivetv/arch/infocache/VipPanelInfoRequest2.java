/*
 * Builds the VIP panel request URL from a panel-type list and decodes the JCE reply into a
 * VipPanelInfo. parseJce passes the bytes to parsePanelInfo, which decodes a PanelResp2 envelope
 * and records a nonzero result code in mReturnCode. It then decodes each panel's bytes by
 * panelType into the matching VipPanelInfo field.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.VipPannelInfo.JingTengLoginPanel;
import com.lanvenex.video.data.jce.VipPannelInfo.LoginPanel;
import com.lanvenex.video.data.jce.VipPannelInfo.PanelInfo;
import com.lanvenex.video.data.jce.VipPannelInfo.PanelResp;
import com.lanvenex.video.data.jce.VipPannelInfo.PanelResp2;
import com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel;
import com.lanvenex.video.data.jce.VipPannelInfo.VipInfoPanel2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class VipPanelInfoRequest2 extends BaseJceRequest {
    /**
     * Comma-separated panel types, placed directly after the base URL.
     */
    private String requestParams;
    @Override
    public Object parseJce(byte[] buffer) {
        return parsePanelInfo(buffer);
    }


    public VipPanelInfoRequest2(String params) {
        requestParams = params;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(CgiUrls.vipPanelInfoUrl);
        sb.append(requestParams);
        sb.append("&hv=" + 1);
        sb.append("&");
        sb.append(CommonParams.getCommonUrlParams());
        sb.append("&");
        sb.append(getQAS());
        TvLog2.debug("VipPannelInfoRequest", "xxx-url=" + sb.toString());
        return sb.toString();
    }

    /**
     * Returns an empty VipPanelInfo rather than null when decoding fails, the result block is
     * missing or ret is nonzero; callers then see tokenStatus 0 and every panel null. A later
     * panel of the same type replaces an earlier one, and unknown types are logged and skipped.
     */
    public VipPanelInfo parsePanelInfo(byte[] bs) {
        VipPanelInfo info = new VipPanelInfo();
        JceCommonConvertor<PanelResp2> convertor = new JceCommonConvertor<>(PanelResp2.class);
        PanelResp2 resp = convertor.decode(bs);
        if (resp == null || resp.result == null)
            return info;
        if (resp.result.ret != 0) {
            mReturnCode = resp.result.ret;
            TvLog2.warn("VipPannelInfoRequest", "parseJce: ret = [" + resp.result.ret + "], msg = [" + resp.result.msg + "]");
        }
        if (resp == null
                || resp.result == null
                || resp.result.ret != 0)
            return info;

        PanelResp data = resp.data;
        info.tokenStatus = data.tokenStatus;

        for (PanelInfo panelInfo : data.pannelInfos) {
            switch (panelInfo.panelType) {
                case 1:
                    JceCommonConvertor<LoginPanel> loginConvert = new JceCommonConvertor<>(LoginPanel.class);
                    LoginPanel loginPanel = loginConvert.decode(panelInfo.panelData);
                    info.loginPanel = loginPanel;
                    break;

                case 2:
                    JceCommonConvertor<VipInfoPanel> vipInfoConvert = new JceCommonConvertor<>(VipInfoPanel.class);
                    VipInfoPanel vipInfoPanel = vipInfoConvert.decode(panelInfo.panelData);
                    info.vipInfoPanel = vipInfoPanel;
                    break;

                case 3:
                    JceCommonConvertor<VipInfoPanel2> vipInfoConvert2 = new JceCommonConvertor<>(VipInfoPanel2.class);
                    VipInfoPanel2 vipInfoPanel2 = vipInfoConvert2.decode(panelInfo.panelData);
                    info.vipInfoPanel2 = vipInfoPanel2;
                    break;

                case 4:
                    JceCommonConvertor<JingTengLoginPanel> jingTengConvert = new JceCommonConvertor<>(JingTengLoginPanel.class);
                    JingTengLoginPanel jingTengPanel = jingTengConvert.decode(panelInfo.panelData);
                    info.jingTengLoginPanel = jingTengPanel;
                    break;
                default:
                    TvLog2.error("VipPannelInfoRequest", "VipPannelInfoData invalid pannelType");
                    break;
            }
        }

        return info;
    }

    @Override
    public String getRequstName() {
        return "vip_panel_info";
    }
}
