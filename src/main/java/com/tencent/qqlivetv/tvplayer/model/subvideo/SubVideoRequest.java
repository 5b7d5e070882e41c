/*
 * Builds the batch query for the vids chosen by SubVideoManager and turns the JSON reply into a
 * SubVideoResponse of PlayerVideoInfo entries. The constructor only stores the query values, and
 * makeRequestUrl joins them into the request URL. parse passes the reply text to
 * parseSubVideoData. That method returns null for an empty body, a missing result object, a
 * non-zero ret or an empty data array; the manager's listener treats null as an empty result.
 */
package com.tencent.qqlivetv.tvplayer.model.subvideo;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.BottomTag;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubVideoRequest extends BaseCgiRequest {
    private String cid;
    private String vids;
    private String scene;
    private String subScene;
    private String extendField;
    private String reqFrom;

    @Override
    public Object parse(String json) throws JSONException {
        return parseSubVideoData(json);
    }

    public SubVideoRequest(String cid, String vids, String scene, String subScene,
            String extendField, String reqFrom) {
        TvLog2.debug("SubVideoRequest", "SubVideoRequest");
        this.cid = cid;
        this.vids = vids;
        this.scene = scene;
        this.subScene = subScene;
        this.extendField = extendField;
        this.reqFrom = reqFrom;
        setRequestMode(3);
    }

    public SubVideoResponse parseSubVideoData(String data) throws JSONException {
        TvLog2.debug("SubVideoRequest", "parse SubVideoData:" + data);

        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject resultObject = jsonObject.optJSONObject("result");
            if (resultObject == null) {
                TvLog2.error("SubVideoRequest", "result is empty");
                return null;
            }
            // optInt returns 0 when ret is absent, so a reply without ret counts as success.
            int ret = resultObject.optInt("ret");
            if (ret != 0) {
                TvLog2.error("SubVideoRequest", "result ret fail:" + resultObject.toString());
                return null;
            }
            // ret comes from the result object, while the items come from a top-level data array
            // next to it.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                TvLog2.error("SubVideoRequest", "data is empty");
                return null;
            }
            SubVideoResponse subVideoResponse = new SubVideoResponse();
            subVideoResponse.videoInfoList = new ArrayList<PlayerVideoInfo>();
            // Each data entry becomes one PlayerVideoInfo, in reply order. Through the opt
            // getters, a missing string field becomes an empty string and a missing int becomes 0.
            for (int i = 0; i < jsonArray.length(); i++) {
                PlayerVideoInfo playerVideoInfo = new PlayerVideoInfo();
                JSONObject obj = jsonArray.optJSONObject(i);
                playerVideoInfo.duration = obj.optString("duration");
                playerVideoInfo.vid = obj.optString("vid");
                playerVideoInfo.picUrl = obj.optString("pic_url");
                playerVideoInfo.recordHistory = obj.optInt("record_history");
                playerVideoInfo.title = obj.optString("title");
                JSONArray stBottomTagsArray = obj.optJSONArray("stBottomTags");
                // extendFieldMap is created only when extend_field is present, and holds the type
                // object's intval, which the manager compares with 106.
                JSONObject extendField = obj.optJSONObject("extend_field");
                if (extendField != null) {
                    playerVideoInfo.extendFieldMap = new HashMap<String, Object>();
                    JSONObject typeJson = extendField.optJSONObject("type");
                    if (typeJson != null) {
                        playerVideoInfo.extendFieldMap.put("type", typeJson.optInt("intval"));    // 目前只需要"type"参数
                    }
                }
                // Bottom tags stay null when the array is missing or empty, which matches the
                // manager's null and size check.
                if (stBottomTagsArray != null && stBottomTagsArray.length() > 0) {
                    playerVideoInfo.bottomTags = new ArrayList<BottomTag>();
                    for (int j = 0; j < stBottomTagsArray.length(); j++) {
                        JSONObject tag = stBottomTagsArray.optJSONObject(j);
                        BottomTag bottomTag = new BottomTag();
                        bottomTag.strPicUrl = tag.optString("strPicUrl");
                        bottomTag.height = tag.optInt("height");
                        bottomTag.width = tag.optInt("width");
                        playerVideoInfo.bottomTags.add(bottomTag);
                    }
                }
                subVideoResponse.videoInfoList.add(playerVideoInfo);
            }
            TvLog2.info("SubVideoRequest", "parse SubVideoData end ============");

            return subVideoResponse;
        }
        TvLog2.info("SubVideoRequest", "parse SubVideoData end ============");

        return null;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder sb = new StringBuilder();
        // Values are appended without encoding; vids already carries the %2B separators added by
        // getRequestVids.
        sb.append(ApiUrls.CgiUrls.overseasVideoInfoUrl)
                .append("cid=").append(cid)
                .append("&vids=").append(vids)
                .append("&batch=1")
                .append("&format=json")
                .append("&scene=").append(scene)
                .append("&sub_scene=").append(subScene)
                .append("&reqFrom=").append(reqFrom)
                .append("&extend_field=").append(extendField);
        // The common URL parameters are appended last, after an ampersand.
        sb.append("&").append(CommonParams.getCommonUrlParams());
        String url = sb.toString();
        TvLog2.info("SubVideoRequest", "makeRequestUrl url:" + url);
        return url;
    }

    @Override
    public String getRequstName() {
        return null;
    }
}
