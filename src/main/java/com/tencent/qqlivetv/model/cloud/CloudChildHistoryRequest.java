/*
 * Builds and parses a cloud request for child viewing history. makeRequestUrl assembles the
 * endpoint with the common query parameters, and getParams supplies the request parameters from
 * the constructor's video list, type and count. parse hands the response text to parseResponse,
 * which converts the JSON into a CloudResponse carrying status, totals and a flattened list of
 * VideoInfo.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudChildHistoryRequest extends BaseCgiRequest {

    private CloudRequestType.cloudRequestType type;
    private ArrayList<VideoInfo> videoList;
    private int count;

    @Override
    public Object parse(String s) throws JSONException {
        return parseResponse(s);
    }

    public CloudChildHistoryRequest(final CloudRequestType.cloudRequestType type, int count, ArrayList<VideoInfo> videoList) {
        this.type = type;
        this.videoList = videoList;
        this.count = count;
    }

    /**
     * Returns null for empty text or when result or data is missing. A nonzero ret returns a
     * response with only ret set, and a zero total returns one without videos.
     */
    public CloudResponse parseResponse(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            TvLog2.error("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse nulll"); //$NON-NLS-1$
            return null;
        }

        TvLog2.debug("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse paramString : " + response); //$NON-NLS-1$

        CloudResponse cloudResponse = new CloudResponse();
        // Malformed JSON, or a result or data value that is not an object, throws JSONException to
        // the caller.
        JSONObject root = new JSONObject(response);
        if (!root.has("result") || !root.has("data")) { //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }

        JSONObject resultObj = root.getJSONObject("result"); //$NON-NLS-1$
        cloudResponse.ret = resultObj.optInt("ret"); //$NON-NLS-1$
        if (cloudResponse.ret != 0) {
            return cloudResponse;
        }

        // This line is only reached when ret is 0, so errcode is 0 here.
        cloudResponse.errcode = resultObj.optInt("ret"); //$NON-NLS-1$
        cloudResponse.errmsg = resultObj.optString("msg"); //$NON-NLS-1$

        JSONObject dataObj = root.getJSONObject("data"); //$NON-NLS-1$
        cloudResponse.total = dataObj.optInt("total"); //$NON-NLS-1$
        cloudResponse.timestamp = dataObj.optString("timestamp"); //$NON-NLS-1$
        cloudResponse.viewFraq = dataObj.optInt("viewfraq");

        if (cloudResponse.total == 0) {
            TvLog2.debug("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse succeed total == 0"); //$NON-NLS-1$
            return cloudResponse;
        }

        // Each viewInfo entry holds a viewdata array, and the entries from every group are
        // appended in order into one list, so groups of 3 and 2 give 5 videos. A missing viewdata
        // array throws JSONException.
        if (dataObj.has("viewInfo")) { //$NON-NLS-1$
            ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
            JSONArray jsonViewInfoArray = dataObj.getJSONArray("viewInfo"); //$NON-NLS-1$
            int n = jsonViewInfoArray.length();
            for (int i = 0; i < n; i++) {
                JSONObject jsonViewInfoObject = jsonViewInfoArray.getJSONObject(i);
                JSONArray jsonViewDataArray = jsonViewInfoObject.getJSONArray("viewdata"); //$NON-NLS-1$
                int m = jsonViewDataArray.length();
                for (int j = 0; j < m; j++) {
                    JSONObject jsonViewDataObject = jsonViewDataArray.getJSONObject(j);
                    VideoInfo videoInfo= CloudDataWrapper.parseHistoryVideoInfo(jsonViewDataObject);
                    videos.add(videoInfo);
                }
            }
            cloudResponse.videos = videos;
        }
        TvLog2.debug("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse succeed"); //$NON-NLS-1$
        return cloudResponse;
    }

    @Override
    public String getRequstName() {
        // Appends the type's string form so the request name varies with the request type.
        return "CloudChildHistoryRequest" + type;
    }

    @Override
    protected String makeRequestUrl() {
        // Parameters are joined with ampersands, hv is fixed at 1, and the getQAS output is
        // appended last.
        StringBuilder url = new StringBuilder();
        url.append(CloudDataWrapper.getChildViewHistoryUrl());
        url.append("&"); //$NON-NLS-1$
        url.append(CommonParams.getCommonUrlParams());
        url.append("&hv="); //$NON-NLS-1$
        url.append(1);
        url.append("&"); //$NON-NLS-1$
        
        url.append(getQAS());
        TvLog2.debug("CloudChildHistoryRequest", "makeRequestUrl=" + url.toString()); //$NON-NLS-1$
        return url.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return CloudDataWrapper.buildRequestParams(videoList, type, count);
    }

}
