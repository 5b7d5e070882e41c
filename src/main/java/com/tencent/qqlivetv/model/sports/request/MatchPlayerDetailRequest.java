/*
 * Builds the player-detail CGI request URL and turns the JSON reply into a PlayerDetailInfo.
 * makeRequestUrl merges the action parameters into the base URL, then appends the common and QAS
 * parameters. parse records the header code in mReturnCode and passes the "data" object to
 * createObjByJson. createObjByJson copies the text fields and hands the "videos" and "buttons"
 * arrays to the two list builders. An empty body or a reply without data yields null, while
 * missing arrays yield empty lists.
 */
package com.tencent.qqlivetv.model.sports.request;

import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.PlayerDetailInfo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchPlayerDetailRequest extends BaseCgiRequest<PlayerDetailInfo> {

    private static String TAG = "MatchPlayerDetailRequest";

    /**
     * Action parameters merged into the URL. It may be null, in which case only the base URL plus
     * the common and QAS parameters is requested.
     */
    private ActionValueMap mData;

    public MatchPlayerDetailRequest(ActionValueMap data) {
        mData = data;
    }

    @Override
    protected String makeRequestUrl() {
        String url = ApiUrls.CgiUrls.playerDetailUrl;
        if (mData != null) {
            url = TvVideoUtils.buildUrlWithActionParams(url, mData);
        }

        // The '&' is added here for both branches, so with mData null it follows the bare base URL
        // directly. getQAS() is always the last parameter.
        url += "&" + CommonParams.getCommonUrlParams() + "&" + getQAS();

        Log.d(TAG, "xxx-url=" + url);
        return url;
    }

    @Override
    public PlayerDetailInfo parse(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject root = new JSONObject(json);
        // The header code is kept in mReturnCode even when it is non-zero. A failing code is only
        // logged, and a body that carries data is still parsed.
        ResponseDataHeader header = this.parseRespDataHeader(root);
        if (header != null) {
            mReturnCode = header.getCode();
            if (header.getCode() != 0) {
                TvLog2.error(TAG, "return code is not success");
            }
        }

        // A reply without a data key gives null. If data exists but is not an object,
        // getJSONObject throws JSONException.
        if (!root.has("data")) {
            return null;
        }

        JSONObject data = root.getJSONObject("data");
        return createObjByJson(data);
    }

    private PlayerDetailInfo createObjByJson(JSONObject data) throws JSONException {

        PlayerDetailInfo playerDetailInfo = new PlayerDetailInfo();
        // optString yields "" for absent keys, so missing text fields are stored as empty strings
        // rather than null.
        playerDetailInfo.setPlayerName(data.optString("chinese_name"));
        playerDetailInfo.setPlayerEnglishName(data.optString("english_name"));
        playerDetailInfo.setPlayerLogo(data.optString("icon"));
        playerDetailInfo.setPlayerNumber(data.optString("jersey_num"));
        playerDetailInfo.setPlayerPosition(data.optString("position"));
        playerDetailInfo.setPlayerTeam(data.optString("team_name"));
        playerDetailInfo.setPlayerTeamLogo(data.optString("team_logo"));

        JSONArray videos = data.optJSONArray("videos");
        playerDetailInfo.setVideos(createVideosByJson(videos));

        JSONArray buttons = data.optJSONArray("buttons");
        playerDetailInfo.setButtons(createButtonsByJson(buttons));

        return playerDetailInfo;
    }

    /**
     * A null array gives an empty list, never null, and items keep the array order. An element
     * that is not an object makes getJSONObject throw, which fails the whole parse.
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
            item.setTitle(data.optString("title"));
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
            // duration uses getString, so one video without it throws JSONException and fails the
            // whole parse, unlike the optional fields around it.
            item.setDuration(data.getString("duration"));
            // has_right becomes 0 when it is absent.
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
        return "request_player_detail";
    }


}
