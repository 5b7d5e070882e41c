/*
 * Builds a request for the badge info of one scene and decodes the reply. makeRequestUrl wraps a
 * RedDotReqInfo holding the scene and the device's Wi-Fi and Ethernet MAC addresses in a
 * GetRedDotWarnReq, serializes it to JSON and URL-encodes it after the endpoint. It then appends
 * the TVS key, the common parameters, hv and the QAS values. parseResponse unwraps the data field
 * of the GetRedDotWarnRspV2 envelope.
 */
package com.tencent.qqlivetv.arch.infocache;

import com.LanmeVan.LanmeVan;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnReq;
import com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnRsp;
import com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnRspV2;
import com.lanvenex.video.data.jce.RedDotObj.RedDotReqInfo;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * jce请求单条消息角标信息
 *
 */
public class RedDotInfoRequest extends BaseJceRequest {
    private int redDotScene;

    @Override
    public Object parseJce(byte[] data) {
        return parseResponse(data);
    }

    public RedDotInfoRequest(int redDotScene) {
        super();
        this.redDotScene = redDotScene;
    }

    @Override
    protected String makeRequestUrl() {
        RedDotReqInfo info = new RedDotReqInfo();{
            info.reddot_scene = redDotScene;

        }

        String wlanMac = NetworkUtils.getWlanMac(QQLiveApplication.getAppContext());
        String ethMac = NetworkUtils.getEthernetMac();
        info.map_extent = new HashMap<>();
        info.map_extent.put("wifimac", wlanMac);
        info.map_extent.put("ethmac", ethMac);

        GetRedDotWarnReq req = new GetRedDotWarnReq();
        req.vecRedDotType = new ArrayList<>();
        req.vecRedDotType.add(info);

        String tvsKey = LanmeVan.getTVSKey(QQLiveApplication.getAppContext());

        StringBuilder urlBuilder = new StringBuilder();
        // The encoded JSON follows the endpoint directly with no separator, unlike the pairs
        // appended after it.
        urlBuilder.append(ApiUrls.CgiUrls.reddotWarnUrl);
        // If encoding throws, nothing is added for the request body and the rest of the URL is
        // still built.
        try {
            urlBuilder.append(URLEncoder.encode(req.writeToJsonString(), "UTF-8"));
        } catch (Exception e) {
        }
        urlBuilder.append("&guid_tvskey=").append(tvsKey).append("&")
                .append(CommonParams.getCommonUrlParams());
        urlBuilder.append("&hv=1").append("&").append(getQAS());

        return urlBuilder.toString();
    }


    public GetRedDotWarnRsp parseResponse(byte[] data) {
        GetRedDotWarnRspV2 rsp = new JceCommonConvertor<>(GetRedDotWarnRspV2.class).decode(data);
        // A failed decode or a missing data field both give null, which callers must handle.
        if (rsp != null && rsp.data != null) {
            GetRedDotWarnRsp rsp1 = rsp.data;
            if (rsp1 != null) {
                return rsp1;
            }
        }

        return null;
    }

    @Override
    public String getRequstName() {
        return "red_dot_info";
    }

}
