/*
 * Static checks over player state for the status roll: whether the current video is a first-pass
 * pre-play with no separate pre-play id, whether the opening title should be skipped, and the
 * duration with a seek position clamped against it. A null manager or video info gives false or
 * zero instead of throwing.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

public class StatusBarHelper {
    public static boolean isPrePlay(MediaPlayerManager manager) {
        if(manager ==null ||manager.getVideoInfo() ==null)
            return false;

        Video video = manager.getVideoInfo().getCurrentVideo();
        // A non-empty prePlayVid means this video is not treated as pre-play here, even when
        // isPrePlay is set.
        if(video ==null ||!video.isPrePlay ||!TextUtils.isEmpty(video.prePlayVid)) {
            return false;
        }

        // Only the first play counts, so a replay of the same video is not reported as pre-play.
        return manager.getVideoInfo().playCount == 1;
    }

    public static boolean isSkipStart(TVMediaPlayerVideoInfo videoInfo, Context context){
        boolean result = false;
        Video currentVideo = videoInfo != null ? videoInfo.getCurrentVideo() : null;
        if(videoInfo !=null &&currentVideo !=null && context !=null) {
            TvLog2.info("SRL-StatusBarHelper", "isSkipStart PlayHistoryPos:" + videoInfo.getLastUpdateTime() +
                    " currentVideo:" + currentVideo.title +
                    " start:" + currentVideo.start +
                    " SystemSkip flag:" + PlayerUtils.isSkipVideoTitle(context)
            );
            // Skipping needs no saved history (last update time zero or less), a start value, the
            // system skip setting on, and a positive start. For example, start "90" gives 90000
            // and qualifies, while "0" does not. A non-numeric start makes Long.valueOf throw
            // NumberFormatException.
            if (videoInfo.getLastUpdateTime() <= 0 &&
                    !TextUtils.isEmpty(currentVideo.start) &&
                    PlayerUtils.isSkipVideoTitle(context) &&
                    Long.valueOf(currentVideo.start) * 1000 > 0) {
                result = true;
            }
        } else {
            TvLog2.error("SRL-StatusBarHelper", "isSkipStart check fail,videoInfo empty or CurrentVideo empty");
        }

        TvLog2.error("SRL-StatusBarHelper", "isSkipStart isSkip:"+result);
        return result;
    }

    public static long getVideoDuration(MediaPlayerManager manager) {
        long duration = 0;
        if(manager !=null) {
            duration = manager.getDuration();
        }
        return duration;
    }

    public static long clampPosition(long position, MediaPlayerManager manager) {
        if(manager ==null) {
            return 0;
        }

        long videoLength = getVideoDuration(manager);
        // Keeps the position at least 7000 ms before the end: with a 60000 ms duration, 58000
        // becomes 53000. A duration under 7000 makes the limit negative, and the next check pulls
        // it to 0.
        if(position > videoLength - 7000) {
            position = videoLength - 7000;
        }
        if(position < 0) position = 0;

        return position;
    }
}
