/*
 * Plays news videos in the home frame and reacts to results returned from activities started by
 * the player. openPlay marks the video info as news play and opens it with a report whose
 * auto_play value reflects a one-shot user-switch flag that is cleared once read. onActivityResult
 * first lets the definition module apply a pay result, and if it does, only updates the video
 * info. Otherwise it may resume playback for a deviation-report charge scene, refreshes the
 * current video and, for request code 1236, posts a login result on the player event bus.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.business.PlayDefinition;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPlayerPresenter extends BasePlayerPresenter {
    private static final String TAG = "NewsPlayerPresenter";

    private boolean mSwitchedByUser = false;

    public NewsPlayerPresenter(Context context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent counts as no login change.
        boolean isLoginStateChaged =
                data != null && data.getBooleanExtra("isLoginStateChaged", false);
        AbstractWindowPlayer module = findBusinessModule(PlayDefinition.class.getSimpleName());
        // When the definition module accepts the pay result and the logic exists, the method ends
        // after updating the video info, skipping the resume, refresh and login notification
        // below.
        if (module instanceof PlayDefinition
                && ((PlayDefinition) module).setDefinitionOnPayResult(requestCode, resultCode, data)
                && mMediaPlayerLogic != null) {
            mMediaPlayerLogic.updateVideoInfo(mPlayerVideoInfo);
            return;
        }

        if (mIsFull) {
            WindowPlayerManager.isLayerAnchored();
        }

        // Resumes only when the pending charge came from the deviation-report menu scene; null
        // charge info skips this, and the refresh below runs either way.
        if (H5Helper.getChargeInfo() != null
                && "menu.deviation_report".equals(H5Helper.getChargeInfo().reqScene)) {
            if (mMediaPlayerLogic != null) mMediaPlayerLogic.resumePlayer();
        }

        if (mMediaPlayerLogic != null) {
            mMediaPlayerLogic.refreshPlayerVideo(mPlayerVideoInfo);
        }

        // Posts true only when the intent flagged a changed login and the account login has not
        // expired; otherwise it posts false.
        if (1236 == requestCode) {
            PlayerUtils.notifyStateChange(getTVMediaPlayerEventBus(), "login_result",
                    (isLoginStateChaged && AccountProxy.isLoginNotExpired()));
        }
    }

    @Override
    protected JSONObject getReportString() {
        return getReportString(true);
    }

    /**
     * Example: setSwitchedByUser(true) followed by openPlay gives auto_play "0" and clears the
     * flag, and the next open gives "1". A JSONException is logged at debug level with only its
     * message, and the partial object is returned.
     */
    private JSONObject getReportString(boolean doClear) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PlayScene", 1);
            jsonObject.put("page", "HOMEFRAME");
            //(此处“auto_play”上报时需要反转下，即上报非用户操作时，auto_play=1 有用户操作时auto_play=0)
            jsonObject.put("auto_play", mSwitchedByUser ? "0" : "1");
        } catch (JSONException e) {
            TvLog2.debug(TAG, e.getMessage());
        }
        if (doClear) {
            clearReportFlag();
        }
        return jsonObject;
    }

    private void clearReportFlag() {
        mSwitchedByUser = false;
    }

    public boolean openPlay(TVMediaPlayerVideoInfo videoInfo) {
        // Returning here happens before the news flag is set, so the passed video info stays
        // unchanged.
        if (mMediaPlayerLogic == null) {
            TvLog2.error(TAG, "openPlay: this presenter hasn't entered yet");
            return false;
        }
        // 配置播放器参数
        if (videoInfo != null) {
            videoInfo.setNewsPlay(true);
        }
        // A null videoInfo skips the news flag but is still handed to the logic, whose result is
        // returned.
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
        return "news";
    }
}
