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
     * Each tag is read by RecommendationOttTag.parseJson with the given scale type; entries that
     * are not objects are skipped.
     */
    public static ArrayList<RecommendationOttTag> parseOttTags(JSONArray array, int scaleType) {
        ArrayList<RecommendationOttTag> tags = new ArrayList<RecommendationOttTag>();
        for (int i = 0; array != null && i < array.length(); i++) {
            RecommendationOttTag tag = new RecommendationOttTag();
            if (tag.parseJson(array.optJSONObject(i), scaleType)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Square tags have the same form as the ott tags.
     */
    public static ArrayList<RecommendationOttTag> parseSquareTags(JSONArray array, int scaleType) {
        return parseOttTags(array, scaleType);
    }

    /**
     * The block in "data": its title, its layout kind ("total", as RecommendView reads it: 1 long
     * videos, 2 short videos, 3 a picture) and its entries in "recommend_album", the key that the
     * sibling exit_app_recommend reply is read with (TvExitDialogRequest), each a cover ("cid",
     * "title", "pic") and its video ("vid"). With needVideos the entries come as a Video list
     * (RecommendToPlaylistHelper appends them to a playlist), else as the cover items that
     * RecommendView shows.
     */
    public static RecommendationInfo parseRecommendationInfo(JSONObject data, boolean needVideos) {
        RecommendationInfo info = new RecommendationInfo();
        info.setTitle(data.optString("title"));
        info.setTotal(data.optInt("total"));
        ArrayList<Video> videos = new ArrayList<Video>();
        ArrayList<RecommendationItem> items = new ArrayList<RecommendationItem>();
        JSONArray list = data.optJSONArray("recommend_album");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            if (!needVideos) {
                RecommendationItem item = new RecommendationItem();
                item.setItemType(1);
                item.setCoverId(obj.optString("cid"));
                item.setVideoId(obj.optString("vid"));
                item.setTitle(obj.optString("title"));
                item.setImageUrl(obj.optString("pic"));
                items.add(item);
            } else if (!TextUtils.isEmpty(obj.optString("vid"))) {
                Video video = new Video();
                video.vid = obj.optString("vid");
                video.cover_id = obj.optString("cid");
                video.title = obj.optString("title");
                videos.add(video);
            }
        }
        if (needVideos) {
            info.setVideos(videos);
        } else {
            info.setItems(items);
        }
        return info;
    }
}
