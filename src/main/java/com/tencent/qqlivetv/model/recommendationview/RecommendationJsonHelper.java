package com.tencent.qqlivetv.model.recommendationview;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the recommendation replies: picture tags, and the videos of a recommendation block.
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
     * The videos of the block in "data", the only part of the reply that its reader
     * (RecommendToPlaylistHelper, through getVideos) uses. Nothing in the code names this reply's
     * keys: the list and entry keys are those that the sibling exit_app_recommend reply is read
     * with (TvExitDialogRequest: "recommend_album", "cid", "title"), plus "vid", and no more.
     */
    public static RecommendationInfo parseRecommendationInfo(JSONObject data, boolean needVideos) {
        RecommendationInfo info = new RecommendationInfo();
        if (!needVideos) {
            return info;
        }
        ArrayList<Video> videos = new ArrayList<Video>();
        JSONArray list = data.optJSONArray("recommend_album");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null || TextUtils.isEmpty(obj.optString("vid"))) {
                continue;
            }
            Video video = new Video();
            video.vid = obj.optString("vid");
            video.cover_id = obj.optString("cid");
            video.title = obj.optString("title");
            videos.add(video);
        }
        info.setVideos(videos);
        return info;
    }
}
