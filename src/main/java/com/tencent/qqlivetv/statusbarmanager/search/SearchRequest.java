/*
 * Builds the search-ranking CGI URL and parses its JSON reply into a SearchResponseInfo whose
 * title list feeds SearchManager. The network layer calls parse, which delegates to
 * parseSearchResponse.
 */
package com.tencent.qqlivetv.statusbarmanager.search;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends BaseCgiRequest {
    private static final String TAG = "SearchRequest";
    @Override
    public Object parse(String paramString) {
        return parseSearchResponse(paramString);
    }

    /**
     * Returns null only for an empty body. Otherwise it returns an object that may be only partly
     * filled: a non-zero ret returns early without a list, and a JSONException keeps whatever
     * fields were set before it.
     */
    public SearchResponseInfo parseSearchResponse(String searchResponse) {
        if (TextUtils.isEmpty(searchResponse)) {
            TvLog2.error(TAG, "SearchRequest::onResponse null");
            return null;
        }

        TvLog2.debug(TAG, "SearchRequest::onResponse paramString : " + searchResponse);
        SearchResponseInfo responseInfo = new SearchResponseInfo();
        try {
            JSONObject responseJson = new JSONObject(searchResponse);
            if (responseJson.has("result")) {
                JSONObject result = responseJson.optJSONObject("result");
                responseInfo.ret = result.optInt("ret");
                // Returning here skips the data block, so list stays unset and SearchManager
                // counts the reply as a failure.
                if (responseInfo.ret != 0) {
                    return responseInfo;
                }
                responseInfo.msg = result.optString("msg");
                responseInfo.costtime = result.optInt("costtime");
                responseInfo.code = result.optInt("code");
            }
            if (responseJson.has("data")) {
                JSONObject data = responseJson.optJSONObject("data");
                // getJSONArray throws when "list" is absent or not an array; the catch below then
                // returns the object with list still unset.
                JSONArray list = data.getJSONArray("list");
                int length = list.length();
                ArrayList<String> searchList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject searchObj = list.getJSONObject(i);
                    // optString gives "" for a missing title, so empty strings can enter the list.
                    String title = searchObj.optString("title");
                    TvLog2.info(TAG,"SearchRequest responseInfo.title = "+title);
                    searchList.add(title);
                }

                responseInfo.list = searchList;
            }
            TvLog2.debug(TAG, "SearchRequest::onResponse succeed");
        } catch (JSONException e) {
            TvLog2.error(TAG, "SearchResponseInfo JSONException");
        }
        return responseInfo;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.CgiUrls.searchRankUrl);

        sb.append("&");
        sb.append(CommonParams.getCommonUrlParams());
        // Asks the server for up to 20 ranked entries.
        int req_num = 20;
        sb.append("&req_num=").append(req_num);
        TvLog2.debug(TAG, "makeRequestUrl=" + sb.toString());
        return sb.toString();
    }

    @Override
    public String getRequstName() {
        return "request_search_info";
    }
}
