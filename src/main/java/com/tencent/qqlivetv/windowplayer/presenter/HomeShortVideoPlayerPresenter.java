/*
 * Opens home-page short videos through the base presenter's media-player logic and passes no
 * report JSON, since getReportString returns null here. The open fails with false until the
 * presenter has entered and the logic is set. isPlayingOrPausing likewise reports false when there
 * is no logic or player manager.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;

import org.json.JSONObject;

public class HomeShortVideoPlayerPresenter extends BasePlayerPresenter {
    private static final String TAG = "HomeShortVideoPlayerPresenter";

    public HomeShortVideoPlayerPresenter(Context context) {
        super(context);
    }

    @Override
    protected JSONObject getReportString() {
        return null;
    }


    public boolean openPlayerVideo(TVMediaPlayerVideoInfo videoInfo, String preStepReportSw) {
        TvLog2.info(TAG, "openPlayerVideo");
        // Guard before entry: nothing is opened and false is returned.
        if (mMediaPlayerLogic == null) {
            TvLog2.error(TAG, "openPlay: this presenter hasn't entered yet");
            return false;
        }

        return mMediaPlayerLogic.openVideoWithExtra(videoInfo, getReportString());
    }

    public boolean isPlayingOrPausing() {
        if (mMediaPlayerLogic == null) {
            return false;
        }
        MediaPlayerManager mgr = mMediaPlayerLogic.getMediaPlayerMgr();
        // True when the manager is playing, paused or in the middle of pausing; a null manager
        // counts as not playing.
        return mgr == null ? false : mgr.isPlaying() || mgr.isPaused() || mgr.isPausing();
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        return null;
    }

    @Override
    public String getPlayerType() {
        return "homeShortVideo";
    }
}
