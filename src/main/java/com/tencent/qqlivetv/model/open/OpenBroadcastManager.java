/*
 * Singleton facade that forwards history, follow, delete, clean and live-history broadcast
 * requests to one BroadcastSyncImpl. Most forwarding methods first drop requests whose cover id is
 * empty. Callers go through getInstance(). The delegate is created in the private constructor and
 * is never reassigned afterwards.
 */
package com.tencent.qqlivetv.model.open;

import android.text.TextUtils;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.synchronize.BroadcastSync;
import com.tencent.qqlivetv.model.open.synchronize.BroadcastSyncImpl;

/**
 * 开放能力发送广播类
 */
public class OpenBroadcastManager implements BroadcastSync
{
    private static final String TAG = "OpenBroadcastManager";
    private static volatile OpenBroadcastManager mInstance = null;
    private BroadcastSync openBroadcast = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance. The second check inside the lock stops two threads that both saw null from
     * creating two managers.
     */
    public static OpenBroadcastManager getInstance()
    {
        if(mInstance == null)
        {
            synchronized (OpenBroadcastManager.class)
            {
                if(mInstance == null)
                {
                    mInstance = new OpenBroadcastManager();
                }
            }
        }
        return mInstance;
    }

    private OpenBroadcastManager()
    {
        openBroadcast = new BroadcastSyncImpl();
    }

    @Override
    public void sendHistoryBroadcast(VideoInfo videoInfo)
    {
        if (openBroadcast != null)
        {
            // A history entry without a cover id is not forwarded, and a null videoInfo is also
            // dropped here rather than reaching the delegate.
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.c_cover_id))
            {
                return;
            }
            openBroadcast.sendHistoryBroadcast(videoInfo);
        }
    }

    @Override
    public void sendFollowBroadcast(VideoInfo videoInfo)
    {
        if (openBroadcast != null)
        {
            if (videoInfo != null && TextUtils.isEmpty(videoInfo.c_cover_id))
            {
                return;
            }
            openBroadcast.sendFollowBroadcast(videoInfo);
        }
    }

    @Override
    public void sendCleanHistory()
    {
        if (openBroadcast != null)
        {
            // Clean requests carry no data, so nothing is checked before forwarding.
            openBroadcast.sendCleanHistory();
        }
    }

    @Override
    public void sendCleanFollow()
    {
        if (openBroadcast != null)
        {
            openBroadcast.sendCleanFollow();
        }
    }

    @Override
    public void sendDeleteHistory(String coverId, String vid)
    {
        if (openBroadcast != null)
        {
            // Only the cover id is required; vid may be empty or null and is passed through as
            // given.
            if (TextUtils.isEmpty(coverId))
            {
                return;
            }
            openBroadcast.sendDeleteHistory(coverId, vid);
        }
    }

    @Override
    public void sendDeleteFollow(String coverId, String vid)
    {
        if (openBroadcast != null)
        {
            if (TextUtils.isEmpty(coverId))
            {
                return;
            }
            openBroadcast.sendDeleteFollow(coverId, vid);
        }
    }

    @Override
    public void sendVodVideoReachEnd(VideoInfo videoInfo, int coverIndex)
    {
        if (openBroadcast != null)
        {
            // Same guard as history: a reach-end event needs a non-null videoInfo with a cover id.
            // coverIndex is forwarded unchecked.
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.c_cover_id))
            {
                return;
            }
            openBroadcast.sendVodVideoReachEnd(videoInfo, coverIndex);
        }
    }

    @Override
    public void sendLiveHistoryBroadcast(String station_name, String logo,
                                         String programName, int delta, String title, String channel)
    {
        if (openBroadcast != null)
        {
            // Live history carries no cover id, so every field, including empty or null ones, goes
            // straight to the delegate.
            openBroadcast.sendLiveHistoryBroadcast(station_name, logo,
                    programName, delta, title, channel);
        }
    }
}
