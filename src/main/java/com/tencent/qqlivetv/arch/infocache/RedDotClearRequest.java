/*
 * Builds a request that clears the badge with a given id, sent with method 1, and decodes its
 * reply. makeRequestUrl serializes a ClearRedDotWarnReq to JSON, URL-encodes it into a query
 * string with the TVS key, format and QAS values, then splits that query into the map returned by
 * getParams. parseResponse turns a ret of 0 into an empty GetRedDotWarnRsp and anything else into
 * null.
 */
package com.tencent.qqlivetv.arch.infocache;

import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.RedDotObj.ClearRedDotWarnReq;
import com.lanvenex.video.data.jce.RedDotObj.ClearRedDotWarnRsp;
import com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnRsp;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 清除消息角标信息请求
 *
 */
public class RedDotClearRequest extends BaseJceRequest {

    private int redDotId;

    private Map<String, String> params;

    @Override
    public Object parseJce(byte[] data) {
        return parseResponse(data);
    }


    public RedDotClearRequest(int redDotId) {
        super();
        this.redDotId = redDotId;
        this.setMethod(1);
        // Filled only by makeRequestUrl, so getParams returns an empty map until the URL has been
        // built.
        params = new HashMap<>();
    }

    @Override
    protected String makeRequestUrl() {

        ClearRedDotWarnReq req = new ClearRedDotWarnReq();{
            req.redDotId = redDotId;
        }

        String tvsKey = LanmeVan.getTVSKey(QQLiveApplication.getAppContext());


        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("?req_para=");
        // If encoding throws, req_para is left with no value and the URL is still built.
        try {
            urlBuilder.append(URLEncoder.encode(req.writeToJsonString(), "UTF-8"));
        } catch (Exception e) {
        }
        urlBuilder.append("&guid_tvskey=").append(tvsKey).append("&format=jce");
        urlBuilder.append("&hv=1&").append(getQAS());

        // also expose the query string as request params
        parseParams(urlBuilder.substring(1));

        return ApiUrls.CgiUrls.clearReddotWarnUrl + urlBuilder.toString() + "&"
                + CommonParams.getCommonUrlParams();
    }


    /**
     * Splits on the last ampersand, adds that pair, then recurses on the rest, so pairs are added
     * from last to first. Example: "a=1&b=2" adds b=2, then recurses on "a=1" and adds a=1. With a
     * repeated key the earliest pair is stored last and wins.
     */
    private void parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        int index = params.lastIndexOf("&");
        if (index != -1) {
            addParam(params.substring(index + 1));
            parseParams(params.substring(0, index));
        } else {
            addParam(params);
        }

    }

    /**
     * Splits at the first equals sign, so a value may itself contain one; text with no equals
     * sign, an empty key or an empty value is dropped.
     */
    private void addParam(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        int dividor = params.indexOf("=");
        if (dividor != -1) {
            String key = params.substring(0, dividor);
            String value = params.substring(dividor + 1);

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.params.put(key, value);
            }
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    public GetRedDotWarnRsp parseResponse(byte[] data) {
        ClearRedDotWarnRsp rsp = new JceCommonConvertor<>(ClearRedDotWarnRsp.class).decode(data);
        if (rsp != null && rsp.result != null) {
            if (rsp.result.ret == 0) {
                return new GetRedDotWarnRsp();
            }

        }

        return null;
    }

    @Override
    public String getRequstName() {
        return "red_dot_info";
    }

}
