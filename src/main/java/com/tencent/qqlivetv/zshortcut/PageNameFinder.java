/*
 * Maps the activity on screen to the page name that Zshortcut uses for config lookup, show filters
 * and statistics. Four activity types get fixed names. The checks run in order, so a class
 * extending one of them takes the first match. Any other BaseActivity falls back to the name of
 * the last path held by PathRecorder. Every remaining case, including a null activity, returns an
 * empty string rather than null.
 */
package com.tencent.qqlivetv.zshortcut;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.activity.ChannelActivity;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.activity.detail.DetailLiveActivity;
import com.tencent.qqlivetv.model.path.PathRecorder;

import org.json.JSONObject;

/**
 * 根据Activity获取当前页面名称
 */
public class PageNameFinder {
    private final static String TAG = "zsc-PageNameFinder";

    public static String getPageName(Activity activity) {
        if (activity instanceof HomeActivity) {
            return "HOMEPAGE";
        }

        if (activity instanceof DetailCoverActivity) {
            return "DETAILPAGE";
        }

        if (activity instanceof DetailLiveActivity) {
            return "DETAILLIVEPAGE";
        }

        if (activity instanceof ChannelActivity) {
            return "CHANNELPAGE";
        }

        if (activity instanceof BaseActivity) {// 其他使用path方式
            JSONObject lastPath = PathRecorder.getInstance().getLastPath();
            // optString yields an empty string for a missing key, so this one emptiness check
            // covers both an absent name and a blank one.
            if (lastPath != null && !TextUtils.isEmpty(lastPath.optString("name"))) {
                return lastPath.optString("name");
            } else {
                TvLog2.error(TAG, "getCurPageName return null.");
                return "";
            }
        }

        TvLog2.error(TAG, "getCurPageName: unknown activity");
        return "";
    }
}
