/*
 * Requests operation-intervene data and turns its JSON reply into an OperIntRsp. The constructor
 * stores the two ids that makeRequestUrl appends to the base URL. parse hands the reply text to
 * parseOperIntRsp, which fills a Body of ContinuousPlayInfo items from "data" and a Head from
 * "result".
 */
package com.tencent.qqlive.request;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.OperationIntervene.Body;
import com.lanvenex.video.data.jce.OperationIntervene.ContinuousPlayInfo;
import com.lanvenex.video.data.jce.OperationIntervene.Head;
import com.lanvenex.video.data.jce.OperationIntervene.OperIntRsp;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationInterveneRequest extends BaseCgiRequest {
    private static String TAG = "OperationInterveneRequest";
    private String operId;
    private String sourceCid;

    @Override
    public String getRequstName() {
        return "request_operation_intervene";
    }

    @Override
    public Object parse(String response) throws JSONException {
        return parseOperIntRsp(response);
    }

    public OperationInterveneRequest(String operId, String sourceCid) {
        this.operId = operId;
        this.sourceCid = sourceCid;
    }

    @Override
    public void setCookie(String cookie) {
        // Cookies carry login state, so only their length is logged
        TvLog2.info(TAG, "setCookie length:" + (cookie == null ? 0 : cookie.length()));
        super.setCookie(cookie);
    }

    @Override
    protected String makeRequestUrl() {
        // The base URL is followed directly by operId. With operId "A" and sourceCid "B", the URL
        // is the base, then "A&source_cid=B&", then the common parameters.
        String url = new StringBuffer(ApiUrls.CgiUrls.interveneInfoUrl).append(this.operId).append("&source_cid=").append(this.sourceCid).append("&").append(CommonParams.getCommonUrlParams()).toString();
        TvLog2.info(TAG, "makeRequestUrl url:" + url);
        return url;
    }

    /**
     * Returns null for an empty reply or one without a "data" key. A reply that is not JSON at all
     * throws JSONException to the caller, because that parse sits outside the try.
     */
    public OperIntRsp parseOperIntRsp(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        TvLog2.info(TAG, "responseString:" + response);
        JSONObject root = new JSONObject(response);
        if (!root.has("data")) {
            return null;
        }
        OperIntRsp operIntRsp = null;
        // Any missing or wrongly typed field below throws, and the catch returns whatever was
        // built up to that point. For example, a "data" object without "continuous_play_info"
        // yields an OperIntRsp with neither data nor result set.
        try {
            JSONObject data = root.getJSONObject("data");
            // org.json's getJSONObject throws rather than returning null, so this check and the
            // one on result pass whenever the call returns.
            if (data != null) {
                operIntRsp = new OperIntRsp();
                Body body = new Body();
                ArrayList playInfos = new ArrayList();
                JSONArray playInfoArray = data.getJSONArray("continuous_play_info");
                if (playInfoArray != null) {
                    for (int i = 0; i < playInfoArray.length(); i++) {
                        JSONObject item = playInfoArray.getJSONObject(i);
                        ContinuousPlayInfo playInfo = new ContinuousPlayInfo();
                        // Both fields are required. One item lacking either stops the loop and
                        // skips the assignment to operIntRsp.data, so no items are kept.
                        playInfo.continuous_cid = item.getString("continuous_cid");
                        playInfo.pic_226x127 = item.getString("pic_226x127");
                        playInfos.add(playInfo);
                    }
                    body.continuous_play_info = playInfos;
                    operIntRsp.data = body;
                }
            }
            // A missing "result" object throws here, leaving data filled but result unset.
            JSONObject result = root.getJSONObject("result");
            if (result != null) {
                if (operIntRsp == null) {
                    operIntRsp = new OperIntRsp();
                }
                Head head = new Head();
                head.msg = result.getString("msg");
                head.ret = result.getInt("ret");
                head.cost_time = result.getLong("cost_time");
                operIntRsp.result = head;
            }
        } catch (Exception unused) {
            TvLog2.error(TAG, "OperationInterveneRequest JSON data parse error.");
        }
        return operIntRsp;
    }
}
