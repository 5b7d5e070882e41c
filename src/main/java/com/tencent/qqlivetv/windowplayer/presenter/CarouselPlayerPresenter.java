/*
 * Opens carousel videos through the base presenter's media-player logic and attaches a JSON report
 * describing the play. A caller marks a user-driven switch with setSwitchedByUser. The next report
 * built by getReportString turns that flag into the auto_play field and then resets it, so the
 * flag covers a single open. isPlayingOrPausing answers false until the presenter has entered and
 * a player manager exists.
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

public class CarouselPlayerPresenter extends BasePlayerPresenter {
    private static final String TAG = "CarouselPlayerPresenter";

    /**
     * One-shot flag that stays true from setSwitchedByUser(true) until the next report is built.
     */
    private boolean mSwitchedByUser = false;

    public CarouselPlayerPresenter(Context context) {
        super(context);
    }

    @Override
    protected JSONObject getReportString() {
        // The overriding form always clears the flag after reading it, so every open consumes it.
        return getReportString(true);
    }

    private void clearReportFlag() {
        mSwitchedByUser = false;
    }

    /**
     * Example: after setSwitchedByUser(true), the first call yields auto_play "0" and resets the
     * flag, so a second call yields "1". A JSONException is only logged, and the partly filled
     * object is still returned.
     */
    private JSONObject getReportString(boolean doClear) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PlayScene", 1);
            jsonObject.put("page", "HOMEFRAME");
            //(此处“auto_play”上报时需要反转下，即上报非用户操作时，auto_play=1 有用户操作时auto_play=0)
            jsonObject.put("auto_play", mSwitchedByUser ? "0" : "1");
        } catch (JSONException e) {
            TvLog2.error(TAG, e);
        }
        if (doClear) {
            clearReportFlag();
        }
        return jsonObject;
    }

    public boolean openPlay(TVMediaPlayerVideoInfo videoInfo) {
        // Before the presenter enters, the logic is null, so the open fails with false and the
        // flag is left untouched because no report is built.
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
        return mgr == null ? false : mgr.isPlaying() || mgr.isPaused() || mgr.isPausing();
    }

    public void setSwitchedByUser(boolean value) {
        this.mSwitchedByUser = value;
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
