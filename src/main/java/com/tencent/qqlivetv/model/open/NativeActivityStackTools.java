/*
 * Opens detail pages by handing an action id and a parameter map to FrameManager. Both detail
 * entry points refuse a missing or finishing activity and return false, otherwise put their keys
 * into an ActionValueMap and return true. The switch checks return true whatever they are given.
 */
package com.tencent.qqlivetv.model.open;

import android.app.Activity;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeActivityStackTools {
    private static volatile NativeActivityStackTools instance;

    public static String switchStack = "switch_stack";

    private NativeActivityStackTools() {
    }

    public static NativeActivityStackTools getInstance() {
        if (instance == null) {
            synchronized (NativeActivityStackTools.class) {
                if (instance == null) {
                    instance = new NativeActivityStackTools();
                }
            }
        }
        return instance;
    }

    public boolean startDetailFrame(Activity activity, int flag, String cid, boolean isKidsMode) {
        // Passes a null video id, so the map still gets a video_id entry with null.
        return startDetailFrameWithVideo(activity, flag, cid, isKidsMode, null);
    }

    public boolean startDetailFrameWithVideo(Activity activity, int flag, String cid, boolean isKidsMode, String vid) {
        // true only means the action was handed to FrameManager, not that the page opened.
        if (activity == null || activity.isFinishing()) {
            TvLog2.error("NativeActivityStackTools", "startDetailFrame activity is illegal!");
            return false;
        }
        ActionValueMap params = new ActionValueMap();
        params.put("cover_id", cid);
        params.put("episode_idx", flag);
        params.put("is_child_mode", isKidsMode);
        params.put("video_id",vid);

        // 1: 详情页
        FrameManager.getInstance().startAction(activity, 1, params);
        return true;
    }


    public boolean startLiveDetailFrame(Activity activity, String liveId) {
        if (activity == null || activity.isFinishing()) {
            TvLog2.error("NativeActivityStackTools", "startLiveDetailFrame activity is illegal!");
            return false;
        }
        ActionValueMap params = new ActionValueMap();
        params.put("pid", liveId);
        // The live page uses action 15 and carries only the pid key.
        FrameManager.getInstance().startAction(activity, 15, params);
        return true;
    }

    public boolean canSwitch(Activity activity, int from) {
        // Returns true for every argument, so callers that gate on it always go ahead.
        return true;
    }

    public boolean canSwitchLive(Activity data, String livePid, String channelId) {
        return true;
    }

    private AtomicBoolean switching = new AtomicBoolean(false);
}
