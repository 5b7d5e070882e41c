/*
 * Builds the request URLs, parameter maps and URL-encoded JSON bodies for cloud watch-history,
 * child-history and follow operations, and turns server JSON objects back into VideoInfo,
 * TopicInfo, StarInfo and similar records. On the request side, buildRequestParams and
 * buildRequestParamMap add fixed account fields and then call encodeRequestJson. That method uses
 * getOperateType to choose one of three JSON builders and URL-encodes the result. On the response
 * side, the parse methods read keys with optString and optInt, so a missing key becomes an empty
 * string or 0 rather than an exception. They share parseSquareTags, parseOttTags and formatScore.
 * Every member is static and no state is kept between calls.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.model.cloud.CloudRequestType.cloudOperateType;
import com.tencent.qqlivetv.model.cloud.CloudRequestType.cloudRequestType;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * cloud数据的封装包括接口请求数据拼装成接口需要的参数格式及返回的json串内容解析成响应的data对象
 */
public class CloudDataWrapper {

    /**
     * Joins the scheme from HttpProtocolHelper, the configured video domain and the follow path;
     * the result already carries a query string (tv_cgi_ver=2.0).
     */
    public static String getFollowVideoUrl() {
        return HttpProtocolHelper.getHttpScheme()+ GlobalCompileConfig.getVideoDomain() + "/pivos-tvbin/follow/followvideo?tv_cgi_ver=2.0";
    }

    /**
     * Uses the same scheme and domain as getFollowVideoUrl, but with the v3 follow path.
     */
    public static String getFollowVideoV3Url() {
        return HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain()+ "/v3/video/follow_video?tv_cgi_ver=2.0";
    }

    public static String getViewHistoryUrl() {
        if (GlobalCompileConfig.mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_RELEASE.ordinal()) {
             return "https://" + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/wetv_view_history?tv_cgi_ver=2.0";
        } else {
            return "https://" + GlobalCompileConfig.getVideoDomain() +"/i-tvbin/wetv_view_history?tv_cgi_ver=2.0";
        }
    }

    /**
     * 儿童版独立接口
     */
    public static String getChildViewHistoryUrl() {
        // Uses the path of the separate child history endpoint; the path ends in "/" before the
        // query string.
        return HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain()+ "/i-tvbin/kt_child_view_history/?tv_cgi_ver=2.0";
    }

    /**
     * Wraps each VideoInfo into a CloudRecord through RecordCommonUtils, then delegates with
     * guidClear and isSyncFollow both false, so a follow request built here sends guidclear 0 and
     * sync 0.
     */
    public static Map<String, String> buildRequestParams(ArrayList<VideoInfo> videoList, cloudRequestType operateType, int mPageIndex) {
        return buildRequestParamMap(RecordCommonUtils.packToCloudRecordList(videoList), operateType, mPageIndex, false, false);
    }

    /**
     * 构建请求的参数信息
     */
    public static Map<String, String> buildRequestParamMap(ArrayList<CloudRecord> cloudDatas, cloudRequestType operateType, int mPageIndex, boolean guidClear, boolean isSyncFollow) {
        // A fresh map per call: four fixed identity fields (app id, pf, platform "8", device guid)
        // plus the encoded JSON under "reqjson".
        Map<String, String> params = new HashMap<>();
        params.put("oauth_consumer_key", AppConstants.OPEN_APP_ID);
        params.put("pf", "qzone");
        params.put("platform", "8");
        params.put("guid", TvBaseHelper.getGUID());

        // This value is already URL-encoded, and it is an empty string if encoding failed.
        String reqStr = encodeRequestJson(cloudDatas, operateType, mPageIndex, guidClear, isSyncFollow);
        params.put("reqjson", reqStr);

        return params;
    }

    /**
     * 根据操作类型来把数据解析然后封装成接口规定的json串
     */
    public static String encodeRequestJson(ArrayList<CloudRecord> cloudDatas, cloudRequestType operateType, int mPageIndex, boolean guidClear, boolean isSyncFollow) {
        // Starts empty, so a request type that getOperateType maps to none of the three groups
        // (null) ends up sent as an empty string.
        String reqToString = "";

        // History and child-history builders get only the VideoInfo entries filtered out of the
        // records, while follow gets the full CloudRecord list, because a follow entry may be a
        // topic, star, team and so on.
        if (getOperateType(operateType) == cloudOperateType.CLOUD_REQUEST_HISTORY) {
            reqToString = buildHistoryReqJson(RecordCommonUtils.getCertainTypeRecordList(cloudDatas, VideoInfo.class), operateType, mPageIndex);
        } else if (getOperateType(operateType) == cloudOperateType.CLOUD_REQUEST_FOLLOW) {
            reqToString = buildFollowReqJson(cloudDatas, operateType, mPageIndex, guidClear, isSyncFollow);
        } else if (getOperateType(operateType) == cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY) {
            reqToString = buildChildHistoryReqJson(RecordCommonUtils.getCertainTypeRecordList(cloudDatas, VideoInfo.class), operateType, mPageIndex);
        }
        // Logged before encoding so the log shows readable JSON.
        TvLog2.debug("CloudDataWrapper", "reqToJson = " + reqToString);
        try {
            // UTF-8 URL encoding turns, for example, {"cmd":"add"} into
            // %7B%22cmd%22%3A%22add%22%7D.
            reqToString = URLEncoder.encode(reqToString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            reqToString = "";
            TvLog2.error("CloudDataWrapper", "encode error: " + e);
        }
        return reqToString;

    }

    /**
     * Maps the request type to a text cmd and adds fixed fields: ostype 8, pagenum 300, timeStamp
     * 0, all 1. dataVersion comes from HistoryManageProxy.getSyncPage().
     */
    public static String buildHistoryReqJson(ArrayList<VideoInfo> videoInfo, cloudRequestType operateType, int mPageIndex) {
        JSONObject json = new JSONObject();
        // A type not handled by the switch, such as a follow or child type, leaves cmd as "" in
        // the JSON.
        String cmd = "";
        switch (operateType) {
            case CLOUD_REQUEST_HISTORY_ADD:
                cmd = "add";
                break;
            case CLOUD_REQUEST_HISTORY_DEL:
                cmd = "del";
                break;
            case CLOUD_REQUEST_HISTORY_CLEAN:
                cmd = "clean";
                break;
            case CLOUD_REQUEST_HISTORY_CONTINUE:
                cmd = "continue";
                break;
            case CLOUD_REQUEST_HISTORY_GETLIST:
                cmd = "getlist";
                break;
            case CLOUD_REQUEST_HISTORY_GETALL:
                cmd = "get";
                break;
        }
        try {
            json.put("cmd", cmd);
            json.put("ostype", 8);
            json.put("appVer", TvBaseHelper.getAppVersion());
            // pageid is passed through from the caller, and each page asks for up to 300 entries.
            json.put("pageid", mPageIndex);
            json.put("pagenum", 300);
            json.put("timeStamp",0);
            json.put("all",1);
            json.put("dataVersion",HistoryManageProxy.getSyncPage());
            // Only a GETALL request carries the page context kept by HistoryManageProxy, which
            // lets a paged full fetch continue from where the server left off.
            if (operateType == cloudRequestType.CLOUD_REQUEST_HISTORY_GETALL) {
                json.put("pageContext",HistoryManageProxy.getPageContext());
            }

            // A null list leaves out viewInfo entirely instead of sending an empty array; the
            // follow builder, by contrast, always sends vidlist.
            if (videoInfo != null) {
                JSONArray videoInfoJson = new JSONArray();
                for (VideoInfo videoInfoTmp : videoInfo) {
                    JSONObject infoIndex = new JSONObject();
                    infoIndex.put("columnid", videoInfoTmp.columnid);
                    infoIndex.put("cid", videoInfoTmp.c_cover_id);
                    infoIndex.put("vid", videoInfoTmp.v_vid);
                    infoIndex.put("pid", videoInfoTmp.pid);
                    infoIndex.put("strTime", videoInfoTmp.v_time);
                    // viewTime is sent as a string, while iHD and the other numeric fields are put
                    // in as they are held on VideoInfo.
                    infoIndex.put("viewTime", String.valueOf(videoInfoTmp.viewTime));
                    infoIndex.put("iHD", videoInfoTmp.iHD);
                    infoIndex.put("totalTime", videoInfoTmp.v_tl);
                    videoInfoJson.put(infoIndex);
                }
                json.put("viewInfo", videoInfoJson);
            }
        } catch (JSONException e) {
            TvLog2.error("CloudDataWrapper", "historyReqToJson JSONException : " + e.getMessage());
        }
        return json.toString();
    }

    /**
     * Maps the request type to an integer cmd from 1 to 6 and sends the sync and guidclear flags
     * as 0 or 1, with 50 entries per page. appVer here is the version code, while the history
     * builders send the version string, and the guid is repeated inside the JSON.
     */
    public static String buildFollowReqJson(ArrayList<CloudRecord> cloudData, cloudRequestType operateType, int mPageIndex, boolean guidClear, boolean isSyncFollow) {
        JSONObject json = new JSONObject();
        // A type outside the follow group leaves cmd at 0.
        int cmd = 0;
        switch (operateType) {
            case CLOUD_REQUEST_FOLLOW_ADD:
                cmd = 1;
                break;
            case CLOUD_REQUEST_FOLLOW_CANCEL:
                cmd = 2;
                break;
            case CLOUD_REQUEST_FOLLOW_CLEAN:
                cmd = 3;
                break;
            case CLOUD_REQUEST_FOLLOW_GETLIST:
                cmd = 4;
                break;
            case CLOUD_REQUEST_FOLLOW_VERIFY:
                cmd = 5;
                break;
            case CLOUD_REQUEST_FOLLOW_SYNC:
                cmd = 6;
                break;
        }
        try {
            json.put("sync", (isSyncFollow? 1 : 0));
            json.put("guidclear", (guidClear? 1 : 0));
            json.put("pageid", mPageIndex);
            json.put("pagenum", 50);
            json.put("inlistflag", 0);
            json.put("lastreqtime", 0);
            json.put("cmd", cmd);
            json.put("ostype", 8);
            json.put("appVer", TvBaseHelper.getAppVersionCode());
            json.put("guid", TvBaseHelper.getGUID());

            // vidlist is always present; a null list gives an empty array.
            JSONArray videoInfoJson = new JSONArray();
            if (cloudData != null) {
                // Each record adds one object, keyed by the first non-null of video, topic, star,
                // bxbk, team or pgc. A record holding both a video and a topic sends only the
                // video ids, and a record holding none adds an empty {}.
                for (CloudRecord cloudRecord : cloudData) {
                    JSONObject infoIndex = new JSONObject();
                    if (cloudRecord.video != null) {
                        infoIndex.put("cid", cloudRecord.video.c_cover_id);
                        infoIndex.put("vid", cloudRecord.video.v_vid);
                        infoIndex.put("columnid", cloudRecord.video.columnid);
                        infoIndex.put("pid", cloudRecord.video.pid);
                    } else if (cloudRecord.topic != null) {
                        infoIndex.put("topic_id", cloudRecord.topic.topic_id);
                    } else if (cloudRecord.star != null) {
                        infoIndex.put("star_id", cloudRecord.star.star_id);
                    } else if (cloudRecord.bxbk != null) {
                        infoIndex.put("bxbk_aid", cloudRecord.bxbk.bxbk_aid);
                        infoIndex.put("bxbk_cid", cloudRecord.bxbk.bxbk_cid);
                    } else if (cloudRecord.team != null) {
                        infoIndex.put("team_id", cloudRecord.team.team_id);
                        infoIndex.put("competition_id", cloudRecord.team.competition_id);
                    } else if (cloudRecord.pgc != null) {
                        infoIndex.put("pgc_id", cloudRecord.pgc.pgc_id);
                    }
                    videoInfoJson.put(infoIndex);
                }
            }
            json.put("vidlist", videoInfoJson);

        } catch (JSONException e) {
            TvLog2.error("CloudDataWrapper", "followReqToJson JSONException : " + e.getMessage());
        }
        return json.toString();
    }

    /**
     * CHILD_ADD sends cmd 7 with nowviewflag 0, and CHILD_SYNC sends cmd 8 with nowviewflag 1. Any
     * other type leaves both at 0.
     */
    public static String buildChildHistoryReqJson(ArrayList<VideoInfo> videoInfo, cloudRequestType operateType, int mPageIndex) {
        JSONObject json = new JSONObject();
        int nowviewflag = 0 ;
        int cmd = 0;
        switch (operateType) {
            case CLOUD_REQUEST_HISTORY_CHILD_ADD:
                cmd = 7;
                nowviewflag = 0;
                break;
            case CLOUD_REQUEST_HISTORY_CHILD_SYNC:
                cmd = 8;
                nowviewflag = 1;
                break;
        }
        try {
            json.put("cmd", cmd);
            json.put("ostype", 8);
            json.put("appVer", TvBaseHelper.getAppVersion());
            json.put("pageid", mPageIndex);
            json.put("pagenum", 50);
            // The timestamp is the current time in whole seconds; for example, 12345678 ms becomes
            // 12345.
            json.put("timeStamp",System.currentTimeMillis() / 1000);
            // childmode is always 1, which marks this body apart from the adult history builder.
            json.put("childmode", 1);
            json.put("nowviewflag", nowviewflag);

            if (videoInfo != null) {
                JSONArray videoInfoJson = new JSONArray();
                for (VideoInfo videoInfoTmp : videoInfo) {
                    JSONObject infoIndex = new JSONObject();
                    infoIndex.put("columnid", videoInfoTmp.columnid);
                    infoIndex.put("cid", videoInfoTmp.c_cover_id);
                    infoIndex.put("vid", videoInfoTmp.v_vid);
                    infoIndex.put("viewTime", String.valueOf(videoInfoTmp.viewTime));
                    infoIndex.put("iHD", videoInfoTmp.iHD);
                    // Keys differ from the adult history: v_time goes out as strTimeOffset and
                    // sort as viewfraq, view_vid_long is added, and pid and totalTime are not
                    // sent.
                    infoIndex.put("strTimeOffset", videoInfoTmp.v_time);
                    infoIndex.put("view_vid_long", videoInfoTmp.view_vid_long);
                    infoIndex.put("viewfraq",videoInfoTmp.sort);
                    videoInfoJson.put(infoIndex);
                }
                json.put("viewInfo", videoInfoJson);
            }
        } catch (JSONException e) {
            TvLog2.error("CloudDataWrapper", "historyReqToJson JSONException : " + e.getMessage());
        }
        return json.toString();
    }

    /**
     * Reads the generic video keys into a new VideoInfo; absent keys become "" or 0. The score is
     * normalised through formatScore, and image tags are parsed from the same object.
     */
    public static VideoInfo parseVideoInfo(JSONObject cloudData) {
        VideoInfo cloudRecord = new VideoInfo();
        cloudRecord.columnid = cloudData.optString("columnid");
        cloudRecord.c_cover_id = cloudData.optString("c_cover_id");
        cloudRecord.c_title = cloudData.optString("c_title");
        cloudRecord.c_second_title = cloudData.optString("c_second_title");
        cloudRecord.tv_imgtag = cloudData.optString("tv_imgtag");
        cloudRecord.c_ep_num = cloudData.optString("c_ep_num");
        cloudRecord.c_publish_date = cloudData.optString("c_publish_date");
        cloudRecord.c_pic3_url = cloudData.optString("c_pic3_url");
        cloudRecord.c_pic_url = cloudData.optString("c_pic_url");
        cloudRecord.c_type = cloudData.optString("c_type");
        cloudRecord.v_vid = cloudData.optString("v_vid");
        cloudRecord.v_title = cloudData.optString("v_title");
        cloudRecord.v_imgtag = cloudData.optString("v_imgtag");
        cloudRecord.v_tl = cloudData.optString("v_tl");
        cloudRecord.v_time = cloudData.optString("v_time");
        // Reads the camel-case key "viewTime"; parseHistoryVideoInfo reads "viewtime" and
        // parseFollowVideoInfo reads "follow_time" for the same field.
        cloudRecord.viewTime = cloudData.optInt("viewTime");
        cloudRecord.c_episode = cloudData.optString("c_episode");
        cloudRecord.c_timelong  = cloudData.optString("c_timelong");
        cloudRecord.matchid  = cloudData.optString("matchid");
        cloudRecord.competitionid  = cloudData.optString("competitionid");
        cloudRecord.cateid  = cloudData.optString("cateid");
        cloudRecord.episode_updated = cloudData.optString("episode_updated");
        cloudRecord.pid = cloudData.optString("pid");
        cloudRecord.score = formatScore(cloudData.optString("score"));

        cloudRecord.squareTags = parseSquareTags(cloudData);
        cloudRecord.ottTags = parseOttTags(cloudData);
        return cloudRecord;
    }

    /**
     * Never returns null; a missing or non-array "square_imgtag" gives an empty list. If an
     * element is not an object, getJSONObject throws and the loop stops, so the earlier tags are
     * kept and the later ones dropped.
     */
    public static ArrayList<SquareTag> parseSquareTags(JSONObject cloudData) {
        ArrayList<SquareTag> squareTagList = new ArrayList<SquareTag>();
        try {
            JSONArray readTagArray = cloudData.optJSONArray("square_imgtag");
            if (readTagArray != null) {
                for (int j = 0; j < readTagArray.length(); j++) {
                    SquareTag squareTag = new SquareTag();
                    JSONObject readSquareTag = readTagArray.getJSONObject(j);
                    squareTag.width = readSquareTag.optInt("width");
                    squareTag.height = readSquareTag.optInt("height");
                    // The picture URL of a square tag comes from the "param" key.
                    squareTag.strPicUrl = readSquareTag.optString("param");
                    squareTagList.add(squareTag);
                }
            }
        } catch (JSONException e) {
            TvLog2.error("CloudDataWrapper", "readSquareTagJson JSONException : " + e.getMessage());
        }
        return squareTagList;
    }


    /**
     * Follows the same pattern as parseSquareTags, but reads "ott_imgtag" and maps position to
     * tagImageTyp and picUrl to strPicUrl; a bad element likewise ends the loop with the earlier
     * tags kept.
     */
    public static ArrayList<OttTagImage> parseOttTags(JSONObject cloudData) {
        ArrayList<OttTagImage> ottTagImageList = new ArrayList<>();
        try {
            JSONArray readTagArray = cloudData.optJSONArray("ott_imgtag");
            if (readTagArray != null) {
                for (int j = 0; j < readTagArray.length(); j++) {
                    OttTagImage  ottTagImage = new OttTagImage();
                    JSONObject readOttTag = readTagArray.getJSONObject(j);
                    ottTagImage.tagImageTyp = readOttTag.optInt("position");
                    ottTagImage.width = readOttTag.optInt("width");
                    ottTagImage.height = readOttTag.optInt("height");
                    ottTagImage.strPicUrl = readOttTag.optString("picUrl");
                    ottTagImageList.add(ottTagImage);
                }
            }
        } catch (JSONException e) {
            TvLog2.error("CloudDataWrapper", "readSquareTagJson JSONException : " + e.getMessage());
        }
        return ottTagImageList;
    }

    /**
     * Topic, team and pgc records all take title and picture from the shared c_title and c_pic_url
     * keys, and their follow time comes straight from follow_time.
     */
    public static TopicInfo parseTopicInfo(JSONObject cloudData) {
        TopicInfo topicInfo = new TopicInfo();
        topicInfo.topic_id = cloudData.optString("topic_id");
        topicInfo.title = cloudData.optString("c_title");
        topicInfo.pic_url = cloudData.optString("c_pic_url");
        topicInfo.followTime = cloudData.optInt("follow_time");
        return topicInfo;
    }

    public static TeamInfo parseTeamInfo(JSONObject cloudData) {
        TeamInfo teamInfo = new TeamInfo();
        teamInfo.team_id = cloudData.optString("team_id");
        teamInfo.title = cloudData.optString("c_title");
        teamInfo.pic_url = cloudData.optString("c_pic_url");
        teamInfo.competition_id = cloudData.optString("competition_id");
        teamInfo.followTime = cloudData.optInt("follow_time");
        return teamInfo;
    }

    public static PgcInfo parsePgcInfo(JSONObject cloudData) {
        PgcInfo pgcInfo = new PgcInfo();
        pgcInfo.pgc_id = cloudData.optString("pgc_id");
        pgcInfo.title = cloudData.optString("c_title");
        pgcInfo.pic_url = cloudData.optString("c_pic_url");
        pgcInfo.followTime = cloudData.optInt("follow_time");
        return pgcInfo;
    }

    /**
     * The stored time is the later of follow_time and update_time; for example, follow 100 and
     * update 250 give 250. When both keys are missing the result is 0.
     */
    public static StarInfo parseStarInfo(JSONObject cloudData) {
        StarInfo starInfo = new StarInfo();
        starInfo.star_id = cloudData.optString("star_id");
        starInfo.title = cloudData.optString("c_title");
        starInfo.pic_url = cloudData.optString("c_pic_url");
        int followTime = cloudData.optInt("follow_time");
        int updateTime = cloudData.optInt("update_time");
        starInfo.followTime = followTime > updateTime ? followTime : updateTime;
        return starInfo;
    }

    /**
     * Applies the same rule of taking the larger of follow_time and update_time, here for bxbk
     * entries.
     */
    public static BxbkInfo parseBxbkInfo(JSONObject cloudData) {
        BxbkInfo pgcInfo = new BxbkInfo();
        pgcInfo.bxbk_aid = cloudData.optString("bxbk_aid");
        pgcInfo.bxbk_cid = cloudData.optString("bxbk_cid");
        pgcInfo.title = cloudData.optString("c_title");
        pgcInfo.pic_url = cloudData.optString("c_pic_url");
        int followTime = cloudData.optInt("follow_time");
        int updateTime = cloudData.optInt("update_time");
        pgcInfo.followTime = followTime > updateTime ? followTime : updateTime;
        return pgcInfo;
    }

    /**
     * Follow-list entries use their own key names: c_column_id for the column, video_id for the
     * vid, duration for the total length. The follow time is stored in viewTime.
     */
    public static VideoInfo parseFollowVideoInfo(JSONObject cloudData) {
        VideoInfo cloudRecord = new VideoInfo();
        cloudRecord.columnid = cloudData.optString("c_column_id");
        cloudRecord.c_cover_id = cloudData.optString("c_cover_id");
        cloudRecord.pid = cloudData.optString("pid");
        // A non-empty pid sets iSubType to 2; otherwise iSubType keeps VideoInfo's default.
        if (!TextUtils.isEmpty(cloudRecord.pid)) {//栏目
            cloudRecord.iSubType = 2;
        }
        cloudRecord.c_title = cloudData.optString("c_title");
        cloudRecord.c_second_title = cloudData.optString("c_second_title");
        cloudRecord.tv_imgtag = cloudData.optString("tv_imgtag");
        cloudRecord.c_ep_num = cloudData.optString("c_ep_num");
        cloudRecord.c_outsite_episode = cloudData.optString("c_outsite_episode");
        cloudRecord.c_pic3_url = cloudData.optString("c_pic3_url");
        cloudRecord.c_pic_url = cloudData.optString("c_pic_url");
        cloudRecord.c_publish_date = cloudData.optString("c_publish_date");
        cloudRecord.c_type = cloudData.optString("c_type");
        cloudRecord.v_vid = cloudData.optString("video_id");
        cloudRecord.v_title = cloudData.optString("v_title");
        cloudRecord.v_imgtag = cloudData.optString("v_imgtag");
        cloudRecord.v_tl = cloudData.optString("duration");
        cloudRecord.v_time = cloudData.optString("v_time");
        cloudRecord.redpoint = cloudData.optString("redpoint");
        cloudRecord.episode_updated = cloudData.optString("episode_updated");
        cloudRecord.score = formatScore(cloudData.optString("score"));
        cloudRecord.viewTime = cloudData.optInt("follow_time");
        cloudRecord.squareTags = parseSquareTags(cloudData);
        cloudRecord.ottTags = parseOttTags(cloudData);
        return cloudRecord;
    }

    /**
     * Like parseVideoInfo, but it reads lower-case "viewtime", adds redpoint and view_vid_long,
     * and derives datetime as the start of the viewing day.
     */
    public static VideoInfo parseHistoryVideoInfo(JSONObject cloudData){
        VideoInfo cloudRecord = new VideoInfo();
        cloudRecord.columnid = cloudData.optString("columnid");
        cloudRecord.c_cover_id = cloudData.optString("c_cover_id");
        cloudRecord.c_title = cloudData.optString("c_title");
        cloudRecord.c_second_title = cloudData.optString("c_second_title");
        cloudRecord.tv_imgtag = cloudData.optString("tv_imgtag");
        cloudRecord.c_ep_num = cloudData.optString("c_ep_num");
        cloudRecord.c_publish_date = cloudData.optString("c_publish_date");
        cloudRecord.c_pic3_url = cloudData.optString("c_pic3_url");
        cloudRecord.c_pic_url = cloudData.optString("c_pic_url");
        cloudRecord.c_type = cloudData.optString("c_type");
        cloudRecord.v_vid = cloudData.optString("v_vid");
        cloudRecord.v_title = cloudData.optString("v_title");
        cloudRecord.v_imgtag = cloudData.optString("v_imgtag");
        cloudRecord.v_tl = cloudData.optString("v_tl");
        cloudRecord.v_time = cloudData.optString("v_time");
        cloudRecord.viewTime = cloudData.optInt("viewtime");
        cloudRecord.redpoint = cloudData.optString("redpoint");
        cloudRecord.view_vid_long = cloudData.optInt("view_vid_long");
        cloudRecord.datetime = convertViewTimeToDate(cloudRecord.viewTime);
        cloudRecord.squareTags = parseSquareTags(cloudData);
        cloudRecord.ottTags = parseOttTags(cloudData);
        return cloudRecord;
    }

    /**
     * Reduces a time in seconds to the start of its day in the device's default time zone by
     * formatting it as yyyy-MM-dd and parsing that back. With UTC as the default zone, i = 90000
     * gives 86400.
     */
    private static int convertViewTimeToDate(int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The multiplication is done in long because seconds times 1000 overflows int for values
        // above about 2.1 million.
        long time = i * 1000L;
        long millisecond = 0;
        try {
            millisecond = simpleDateFormat.parse(simpleDateFormat.format(new Date(time))).getTime();
        } catch (Throwable ex) {
            TvLog2.error("CloudDataWrapper",
                    "convertFromViewTimeToDateTime ParseException:" + ex.getMessage());
        }
        // Returns seconds again, and 0 if formatting or parsing threw.
        return (int) (millisecond/1000);
    }

    /**
     * Groups each fine-grained request type into history, follow or child history, and
     * encodeRequestJson uses this to pick a builder. A type not listed yields null, and a null
     * requestType makes the enum switch throw NullPointerException.
     */
    public static cloudOperateType getOperateType(cloudRequestType requestType) {
        cloudOperateType operateType = null;
        switch (requestType) {
            case CLOUD_REQUEST_HISTORY_ADD:
            case CLOUD_REQUEST_HISTORY_DEL:
            case CLOUD_REQUEST_HISTORY_CLEAN:
            case CLOUD_REQUEST_HISTORY_CONTINUE:
            case CLOUD_REQUEST_HISTORY_GETLIST:
            case CLOUD_REQUEST_HISTORY_GETALL:
                operateType = cloudOperateType.CLOUD_REQUEST_HISTORY;
                break;
            case CLOUD_REQUEST_FOLLOW_ADD:
            case CLOUD_REQUEST_FOLLOW_CANCEL:
            case CLOUD_REQUEST_FOLLOW_CLEAN:
            case CLOUD_REQUEST_FOLLOW_GETLIST:
            case CLOUD_REQUEST_FOLLOW_VERIFY:
            case CLOUD_REQUEST_FOLLOW_SYNC:
                operateType = cloudOperateType.CLOUD_REQUEST_FOLLOW;
                break;

            case CLOUD_REQUEST_HISTORY_CHILD_ADD:
            case CLOUD_REQUEST_HISTORY_CHILD_SYNC:
                operateType = cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY ;
                break;
        }
        return operateType;
    }

    /**
     * Returns null for null input; otherwise only the cover id and title are copied.
     */
    public static TraceHistory parseTraceHistory(JSONObject jsonObject) {
        TraceHistory history = null;
        if (jsonObject != null) {
            history = new TraceHistory();
            history.cid = jsonObject.optString("c_cover_id");
            history.title = jsonObject.optString("c_title");
        }
        return history;
    }

    /**
     * 格式化分数, 都需要精确到小数点一位
     */
    public static String formatScore(String score) {
        // -1 marks a score that is not a plain integer, so only an exact integer zero such as "0"
        // is blanked; "0.0" fails parseInt and is kept.
        int scoreInt = -1;
        try {
            scoreInt = Integer.parseInt(score);
        } catch (NumberFormatException e) {
        }
        if (scoreInt == 0) {// 无评分为零分的情况需要去除
            return "";
        }
        // Examples: "8" becomes "8.0", "8.5" is kept, and "8.75" becomes "8.7", because extra
        // digits are cut off rather than rounded. An empty string is returned as it is.
        if (!TextUtils.isEmpty(score)) {
            int index = score.indexOf(".");
            if (index < 0) {// 没有小数点补.0
                score += ".0";
            } else if (index < score.length() - 2) {// 超过一位小数时截取一位
                score = score.substring(0, index + 2);
            }
        }
        return score;
    }

}
