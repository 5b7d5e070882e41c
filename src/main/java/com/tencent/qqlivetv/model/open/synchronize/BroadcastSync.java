package com.tencent.qqlivetv.model.open.synchronize;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

/**
 * Tells other apps on the device about the user's history and follows through broadcasts.
 */
public interface BroadcastSync {
    void sendHistoryBroadcast(VideoInfo info);

    void sendFollowBroadcast(VideoInfo info);

    void sendCleanHistory();

    void sendCleanFollow();

    void sendDeleteHistory(String cid, String title);

    void sendDeleteFollow(String cid, String title);

    void sendVodVideoReachEnd(VideoInfo info, int vodThresholdTime);

    void sendLiveHistoryBroadcast(String videoId, String videoName, String definition, int watchDuration, String cmdInfo, String userkey);
}
