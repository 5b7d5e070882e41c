/*
 * Opens a video through the base presenter's media-player logic with a fixed report naming play
 * scene 1 and the HOMEFRAME page. Unlike the presenters with a user-switch flag, its report
 * carries no auto_play field and keeps no state between opens. openPlay fails with false before
 * the presenter has entered.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleLinePlayerPresenter extends BasePlayerPresenter {
    private static final String TAG = "CarouselPlayerPresenter";

    public SingleLinePlayerPresenter(Context context) {
        super(context);
    }

    @Override
    protected JSONObject getReportString() {
        // A fresh object is built on each call; a JSONException is only logged, and the object is
        // returned as filled so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PlayScene", 1);
            jsonObject.put("page", "HOMEFRAME");
        } catch (JSONException e) {
            TvLog2.error(TAG, e);
        }
        return jsonObject;
    }

    public boolean openPlay(TVMediaPlayerVideoInfo videoInfo) {
        // Before entry the logic is null, so nothing is opened and false is returned.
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
        // True for playing, paused or pausing; a null manager counts as neither playing nor
        // paused.
        return mgr == null ? false : mgr.isPlaying() || mgr.isPaused() || mgr.isPausing();
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        return null;
    }

    @Override
    public String getPlayerType() {
        return "carousel";
    }
}
