package com.tencent.qqlivetv.model.recommendationview;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recommendation replies: picture tags, and a recommendation block with its items.
 */
public class RecommendationJsonHelper {

    public static boolean hasKey(JSONObject obj, String key) {
        return obj != null && obj.has(key) && !obj.isNull(key);
    }

    /**
     * Each tag is read by RecommendationTag2.parseJson with the given scale type; entries that are
     * not objects are skipped.
     */
    public static ArrayList<RecommendationTag2> parseOttTags(JSONArray array, int scaleType) {
        ArrayList<RecommendationTag2> tags = new ArrayList<RecommendationTag2>();
        for (int i = 0; array != null && i < array.length(); i++) {
            RecommendationTag2 tag = new RecommendationTag2();
            if (tag.parseJson(array.optJSONObject(i), scaleType)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Square tags have the same form as the ott tags.
     */
    public static ArrayList<RecommendationTag2> parseSquareTags(JSONArray array, int scaleType) {
        return parseOttTags(array, scaleType);
    }

    /**
     * The block in "data": its title, type, total and time span, and the items of "recommend_list".
     * With needVideos, every item that names a video is also put into the video list, in order.
     */
    public static RecommendationInfo parseRecommendationInfo(JSONObject data, boolean needVideos) throws JSONException {
        RecommendationInfo info = new RecommendationInfo();
        info.setTitle(data.optString("title"));
        info.setType(data.optInt("type"));
        info.setTotal(data.optInt("total"));
        info.setStartTime(data.optLong("start_time"));
        info.setEndTime(data.optLong("end_time"));
        ArrayList<RecommendationItem> items = new ArrayList<RecommendationItem>();
        ArrayList<Video> videos = new ArrayList<Video>();
        JSONArray list = data.optJSONArray("recommend_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            RecommendationItem item = parseItem(obj);
            items.add(item);
            if (needVideos && !TextUtils.isEmpty(item.getVideoId())) {
                Video video = new Video();
                video.vid = item.getVideoId();
                video.cover_id = item.getCoverId();
                video.title = TextUtils.isEmpty(item.getVideoName()) ? item.getTitle() : item.getVideoName();
                if (item.getDuration() > 0) {
                    video.totalTime = RecommendationViewAdapter.formatDuration(item.getDuration());
                }
                videos.add(video);
            }
        }
        info.setItems(items);
        if (needVideos) {
            info.setVideos(videos);
        }
        return info;
    }

    private static RecommendationItem parseItem(JSONObject obj) throws JSONException {
        RecommendationItem item = new RecommendationItem();
        item.setItemType(obj.optInt("item_type"));
        item.setCoverId(obj.optString("cid"));
        item.setVideoId(obj.optString("vid"));
        item.setTopicId(obj.optString("topic_id"));
        item.setTitle(obj.optString("title"));
        item.setVideoName(obj.optString("video_name"));
        item.setImageUrl(obj.optString("pic"));
        item.setPicUrl(obj.optString("pic_url"));
        item.setPicId(obj.optString("pic_id"));
        item.setDuration(obj.optLong("duration"));
        if (hasKey(obj, "imgtag")) {
            item.setTags(RecommendationTag.getImageTag(obj.getJSONObject("imgtag")));
        }
        if (hasKey(obj, "square_imgtag")) {
            item.setSquareTags(parseSquareTags(obj.getJSONArray("square_imgtag"), 0));
        }
        JSONObject report = obj.optJSONObject("report_items");
        if (report != null) {
            HashMap<String, String> reportData = new HashMap<String, String>();
            Iterator<String> keys = report.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                reportData.put(key, report.optString(key));
            }
            item.reportInfo = new ReportInfo(reportData, false);
        }
        return item;
    }
}
