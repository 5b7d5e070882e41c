package com.tencent.qqlivetv.tvplayer;

import android.text.TextUtils;

import com.lanvenex.video.logic.stat.NullableProperties;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

import java.util.Map;
import java.util.Properties;

/**
 * Reports the player's custom stat events: the page, the action, the caller's extras and the
 * video that plays (cid, vid, title).
 */
public class PlayerStatReporter {
    private static String defaultPageName = "PlayerActivity";

    /**
     * The page that events without a page name of their own are reported for.
     */
    public static void setDefaultPageName(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            defaultPageName = pageName;
        }
    }

    public static String getDefaultPageName() {
        return defaultPageName;
    }

    public static void reportEvent(String pageName, String eventId, Map<String, String> extras, String action,
            TVMediaPlayerVideoInfo videoInfo) {
        reportEventFull(pageName, eventId, eventId, extras, false, action, videoInfo, null, null);
    }

    /**
     * withPath adds the page path the user came along; module and position say where on the page
     * the event happened.
     */
    public static void reportEventFull(String pageName, String eventId, String eventName, Map<String, String> extras,
            boolean withPath, String action, TVMediaPlayerVideoInfo videoInfo, String module, String position) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Properties properties = new NullableProperties();
        properties.put("page", TextUtils.isEmpty(pageName) ? defaultPageName : pageName);
        properties.put("event_name", eventName == null ? eventId : eventName);
        if (!TextUtils.isEmpty(action)) {
            properties.put("action", action);
        }
        if (!TextUtils.isEmpty(module)) {
            properties.put("module", module);
        }
        if (!TextUtils.isEmpty(position)) {
            properties.put("position", position);
        }
        if (videoInfo != null) {
            properties.put("cid", videoInfo.getCoverId() == null ? "" : videoInfo.getCoverId());
            properties.put("vid", videoInfo.getVid());
            properties.put("title", videoInfo.getDisplayTitle());
        }
        if (withPath) {
            properties.put("path", PathRecorder.getInstance().getPathInfo());
        }
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StatUtil.reportCustomEvent(eventId, properties);
    }
}
