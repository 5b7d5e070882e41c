/*
 * Builds the team-detail CGI request URL and maps the JSON reply to a TeamDetailInfo. parse stores
 * the response header code in mReturnCode, then passes the "data" object to createObjByJson.
 * createObjByJson copies the team's text fields and the integer total, and builds its video and
 * button lists from the "video_list" and "buttons" arrays. An empty body or a reply lacking data
 * returns null, and an absent array becomes an empty list.
 */
package com.tencent.qqlivetv.model.sports.request;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.sports.bean.TeamDetailInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchTeamDetailRequest extends BaseCgiRequest<TeamDetailInfo> {
    private static final String TAG = "MatchTeamDetailRequest";


    /**
     * Action parameters for the URL. They may be null.
     */
    private ActionValueMap mData;

    public MatchTeamDetailRequest(ActionValueMap data) {
        mData = data;
    }

    @Override
    protected String makeRequestUrl() {
        String url = ApiUrls.CgiUrls.teamDetailUrl;
        if (mData != null) {
            // The separator is appended inside this branch only, so with mData null the common
            // parameters are concatenated straight onto the base URL.
            url = TvVideoUtils.buildUrlWithActionParams(url, mData) + "&";

        }
        url += CommonParams.getCommonUrlParams() + "&" + getQAS();

        TvLog2.debug(TAG, "xxx-url=" + url);
        return url;
    }

    @Override
    public TeamDetailInfo parse(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject root = new JSONObject(json);
        ResponseDataHeader header = this.parseRespDataHeader(root);
        if (header != null) {
            // The code is recorded even when it signals failure. Parsing still goes on, so a
            // failing reply that has data still produces an object.
            mReturnCode = header.getCode();
            if (header.getCode() != 0) {
                TvLog2.error(TAG, "return code is not success");
            }
        }

        // Without data the result is null. A data value that is not an object makes getJSONObject
        // throw.
        if (!root.has("data")) {
            return null;
        }

        JSONObject data = root.getJSONObject("data");
        return createObjByJson(data);
    }


    private TeamDetailInfo createObjByJson(JSONObject data) throws JSONException {

        TeamDetailInfo teamDetailInfo = new TeamDetailInfo();
        // Absent text keys become "" through optString.
        teamDetailInfo.setTeamId(data.optString("team_id"));
        teamDetailInfo.setTeamName(data.optString("team_name"));
        teamDetailInfo.setTeamLogo(data.optString("team_logo"));
        teamDetailInfo.setScoreWording(data.optString("score_wording"));
        teamDetailInfo.setSerial(data.optString("serial"));
        teamDetailInfo.setDivision(data.optString("division"));
        teamDetailInfo.setVenue(data.optString("venue"));

        // total is 0 when it is missing or not numeric.
        teamDetailInfo.setTotal(data.optInt("total"));

        // Videos are read from video_list here.
        JSONArray videos = data.optJSONArray("video_list");
        teamDetailInfo.setVideos(createVideosByJson(videos));

        JSONArray buttons = data.optJSONArray("buttons");
        teamDetailInfo.setButtons(createButtonsByJson(buttons));

        return teamDetailInfo;
    }

    /**
     * Returns an empty list for a null array. A non-object element throws and aborts the parse.
     */
    private ArrayList<Button> createButtonsByJson(JSONArray buttons) throws JSONException {
        ArrayList<Button> items = new ArrayList<>();
        if (buttons == null)
            return items;

        JSONObject data = null;
        for (int i = 0; i < buttons.length(); i++) {
            data = buttons.getJSONObject(i);

            Button item = new Button();
            item.setTargetType(data.optString("target_type"));
            item.setTargetUrl(data.optString("target_url"));
            item.setTitle(data.optString("titile"));
            item.setIconUrl(data.optString("icon_url"));

            items.add(item);
        }
        return items;
    }

    private ArrayList<MatchVideo> createVideosByJson(JSONArray videos) throws JSONException {
        ArrayList<MatchVideo> items = new ArrayList<>();
        if (videos == null)
            return items;

        JSONObject data = null;
        for (int i = 0; i < videos.length(); i++) {
            data = videos.getJSONObject(i);

            MatchVideo item = new MatchVideo();
            item.setCid(data.optString("cid"));
            // getString makes duration mandatory: a video lacking it throws JSONException for the
            // entire reply.
            item.setDuration(data.getString("duration"));
            // has_right defaults to 0.
            item.setHasRight(data.optInt("has_right"));
            item.setPic(data.optString("pic"));
            item.setTitle(data.optString("title"));
            item.setVid(data.optString("vid"));

            items.add(item);
        }

        return items;
    }

    @Override
    public String getRequstName() {
        return "request_team_detail";
    }
}
