/*
 * Network request that turns a SearchQuery into a search URL and parses the JSON reply into a
 * SearchResult. makeRequestUrl and getParams read the query's key, selection, session id and
 * session data. parse hands the body to parseResponse, which walks every group of vecGroupData and
 * turns each entry that has a jump path into an AndroidSearchData with tag-free text and a chosen
 * image. It stops early once the query's limit is reached. The reply's session id and data are
 * kept in the result for the next request.
 */
package com.tencent.qqlivetv.android.search;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.android.search.model.AndroidSearchData;
import com.tencent.qqlivetv.android.search.model.AndroidSearchDataDesc;
import com.tencent.qqlivetv.android.search.model.SearchQuery;
import com.tencent.qqlivetv.android.search.model.SearchResult;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidSearchRequest extends BaseCgiRequest {
    private SearchQuery query;


    @Override
    public Object parse(String response) throws JSONException {
        return parseResponse(response);
    }

    AndroidSearchRequest(@NonNull SearchQuery query) {
        this.query = query;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // A null session, as on the first search, is sent as an empty string.
        map.put("session_data", urlEncode(query.sessionData));
        return map;
    }


    public SearchResult parseResponse(String response) throws JSONException {
        // An empty body, or one without a data field, yields null, which leaves the provider with
        // no result and no session.
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(response);
        if (!jsonObject.has("data")) {
            return null;
        }

        ResponseDataHeader dataHeader = parseRespDataHeader(jsonObject);
        // A non-zero code is only logged, and parsing carries on with whatever the data holds.
        if ((dataHeader != null) && (dataHeader.getCode() != 0)) {
            TvLog2.error("AndroidTV_Search_AndroidSearchRequest", "return code is not success");
        }

        SearchResult searchResult = new SearchResult();
        JSONObject data = jsonObject.optJSONObject("data");
        JSONObject searchData = data.optJSONObject("search_data");

        // Without search_data the result has an empty list but still carries the session id and
        // data.
        JSONArray vecGroupData = searchData != null ? searchData.optJSONArray("vecGroupData") : null;
        List<AndroidSearchData> searchDataList = searchResult.dataList = new ArrayList<>();

        // optString gives an empty string when the field is absent.
        String sessionId = data.optString("session_id");
        searchResult.sessionId = sessionId;
        String sessionData = data.optString("session_data");
        searchResult.sessionData = sessionData;

        TvLog2.info("AndroidTV_Search_AndroidSearchRequest",
                "## search sessionId=" + sessionId + "session data=" + sessionData);

        int vecGroupDataLength = vecGroupData != null ? vecGroupData.length() : 0;
        if ( vecGroupDataLength> 0) {
            // Counts kept items across all groups, not per group; e.g. a limit of 3 over groups of
            // two items returns after the first item of the second group.
            int pendingItemCount = 0;
            for (int i = 0; i < vecGroupDataLength; i++) {
                JSONObject curData = (JSONObject)vecGroupData.get(i);
                JSONArray groupDataArray = curData.optJSONArray("group_data");
                int groupDataLength = groupDataArray != null ? groupDataArray.length() : 0;
                if (groupDataLength <= 0) {
                    continue;
                }
                for (int j = 0; j < groupDataLength; j++) {
                    JSONObject groupData = (JSONObject)groupDataArray.get(j);
                    String jumpPath = groupData.optString("jump_path");
                    if (TextUtils.isEmpty(jumpPath)) { // 无效数据，直接跳过
                        continue;
                    }
                    // Entries skipped for lacking a jump path are not counted toward the limit.
                    AndroidSearchData androidSearchData = new AndroidSearchData();
                    androidSearchData.jumpPath = jumpPath;
                    JSONObject cellInfo = groupData.optJSONObject("cell_info");
                    androidSearchData.id = cellInfo.optString("id");
                    String imageUrl = cellInfo.optString("image_url");
                    String hzImageUrl = cellInfo.optString("hz_image_url");
                    androidSearchData.imageUrl = pickImageUrl(imageUrl, hzImageUrl);
                    String title = cellInfo.optString("title");
                    androidSearchData.title = stripHtml(title);
                    JSONArray descs = cellInfo.optJSONArray("descs");
                    int descsLen = descs != null ? descs.length() : 0;
                    if (descsLen > 0) {
                        List<AndroidSearchDataDesc> descList = new ArrayList<>();
                        for (int k = 0; k < descsLen; k++) {
                            JSONObject curDesc = (JSONObject)descs.get(k);
                            AndroidSearchDataDesc dataDesc = new AndroidSearchDataDesc();
                            dataDesc.prefix = stripHtml(curDesc.optString("prefix"));
                            dataDesc.content = stripHtml(curDesc.optString("content"));
                            descList.add(dataDesc);
                        }
                        androidSearchData.descs = descList;
                    }
                    String subTitle = cellInfo.optString("sub_title");
                    subTitle = stripHtml(subTitle);
                    // An empty subtitle after tag removal falls back to the first description,
                    // e.g. prefix 'Cast' and content 'X' give 'Cast:X'.
                    if (TextUtils.isEmpty(subTitle)) {
                        subTitle = firstDescription(androidSearchData.descs);
                    }
                    androidSearchData.subTitle = subTitle;

                    TvLog2.debug("AndroidTV_Search_AndroidSearchRequest", androidSearchData.toString());
                    searchDataList.add(androidSearchData);
                    // A limit of zero or less means no limit; the partial result returned here
                    // still holds the session fields set above.
                    if (query.limit > 0 && ++pendingItemCount >= query.limit) {
                        return searchResult;
                    }
                }
            }
        }
        return searchResult;
    }

    /**
     * Returns null when there are no descriptions, so subTitle can end up null.
     */
    private String firstDescription(List<AndroidSearchDataDesc> descList) {
        String description = null;
        if (descList != null && !descList.isEmpty()) {
            AndroidSearchDataDesc dataDesc = descList.get(0);
            // Without a prefix only the content is used, with no leading colon.
            if (TextUtils.isEmpty(dataDesc.prefix)) {
                description = dataDesc.content;
            } else {
                description = dataDesc.prefix + ":" + dataDesc.content;
            }
        }
        return description;
    }

    private String pickImageUrl(String imageUrl, String hzImageUrl) {
        // 横版优先
        if (!TextUtils.isEmpty(hzImageUrl)) {
            return hzImageUrl;
        }

        // 将/175替换成/450
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith("/175")) {
            // String.replace swaps every '/175', not just the last one, e.g. 'a/175/b/175' becomes
            // 'a/450/b/450'.
            imageUrl = imageUrl.replace("/175", "/450");
        }

        return imageUrl;
    }

    /**
     * Removes everything from a '<' to the next '>', e.g. '<em>Hero</em> 2' becomes 'Hero 2'; a
     * '<' with no later '>' is kept.
     */
    private String stripHtml(String input) {
        // Null becomes an empty string, so callers always get a non-null string.
        if (input == null) {
            return "";
        }

        // 去除html标签
        return input.replaceAll("<[^>]*>", "");
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder sb = new StringBuilder(CgiUrls.searchAllTypeUrl);
        String key = "";
        // The first selection argument is the typed text; without one the key is empty.
        if (query.selectionArgs != null && query.selectionArgs.length > 0) {
            key = query.selectionArgs[0];
        }
        // Every parameter is appended after '&', so the base search URL is expected to already
        // contain a query string.
        sb.append("&");
        sb.append("key=");
        sb.append(urlEncode(key));
        sb.append("&");
        sb.append("intent_selection=");
        sb.append(urlEncode(query.selection));
        sb.append("&");
        sb.append("intent_args=");
        // The same key is sent as both key and intent_args.
        sb.append(urlEncode(key));
        sb.append("&");
        // Paging is fixed to the first page of 20, independent of the query's limit, which is
        // applied only while parsing.
        sb.append("page_size=20&page_num=0&tabid=0&format=json&is_filter_video=1&is_support_star=1");
        sb.append("&");
        sb.append("Q-UA=");
        // The Q-UA value is appended as returned, without urlEncode.
        sb.append(DeviceHelper.getQuaParam(true));
        sb.append("&");
        sb.append("session_id=");
        sb.append(urlEncode(query.sessionId));
        TvLog2.info("AndroidTV_Search_AndroidSearchRequest", sb.toString());
        return sb.toString();
    }

    private static String urlEncode(String originUrl) {
        // Null becomes an empty string; the one-argument URLEncoder.encode uses the platform
        // default charset.
        if (originUrl == null) {
            return "";
        }
        return URLEncoder.encode(originUrl);
    }

    @Override
    public String getRequstName() {
        return "request_android_tv_search";
    }

}
