package com.tencent.qqlivetv.windowplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlayerIntent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.module.presenter.DolbyAudioExitViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.RecommendViewPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.TvPlayerPresenter;

import org.json.JSONObject;

/**
 * The full-screen player of TVPlayerActivity ("tvPlayer"): it plays what the activity's intent
 * asks for and hands back to the activity when the user leaves.
 */
public class TvPlayerView extends BaseWindowPlayer<TvPlayerPresenter> {
    private static final String TAG = "TvPlayerView";

    public TvPlayerView(Context context) {
        super(context);
    }

    @Override
    public String getPlayerType() {
        return "tvPlayer";
    }

    @Override
    public String getLayoutName() {
        return "mediaplayer_tv_player";
    }

    @Override
    public JSONObject getPlayData() {
        return null;
    }

    @Override
    protected TvPlayerPresenter createPresenter() {
        return (TvPlayerPresenter) PresenterFactory.getInstance().getTvPlayerPresenter();
    }

    @Override
    public PlayerEventHandler.EventResult handleSyncEvent(MediaEvent event) {
        return null;
    }

    /**
     * The player of this screen is always full screen.
     */
    @Override
    public void enter() {
        super.enter();
        switchWindow(WindowPlayerConstants.WindowType.FULL);
        showWindow();
    }

    /**
     * Plays what the intent asks for; a new intent of the running screen replaces the video.
     */
    public void playIntent(PlayerIntent intent, boolean isNewIntent) {
        TvLog2.info(TAG, "playIntent vid=" + (intent != null ? intent.vid : null) + " new=" + isNewIntent);
        if (intent == null || playerPresenter == null) {
            return;
        }
        playerPresenter.openPlayerVideo(intent);
    }

    /**
     * Stops playing and closes the screen.
     */
    public void exitPlayer() {
        if (playerPresenter != null) {
            playerPresenter.videoFinish();
        } else {
            WindowPlayerManager.getInstance().finishActivity();
        }
    }

    /**
     * Back goes to the module that is showing something to close first; false lets the activity
     * leave.
     */
    public boolean handleBackPressed() {
        if (isExited()) {
            return false;
        }
        ModulePresenter dolby = getPresenter(DolbyAudioExitViewPresenter.class.getSimpleName());
        if (dolby instanceof DolbyAudioExitViewPresenter && dolby.isShowing()
                && ((DolbyAudioExitViewPresenter) dolby).onKeyBackPressed()) {
            return true;
        }
        ModulePresenter recommend = getPresenter(RecommendViewPresenter.class.getSimpleName());
        return recommend instanceof RecommendViewPresenter && ((RecommendViewPresenter) recommend).onBackPressed();
    }

    /**
     * The login changed on a page over the player: the current cover is loaded again.
     */
    public void setActivityLoginInfo(String isLogin) {
        TVMediaPlayerVideoInfo videoInfo = playerController != null ? playerController.getVideoInfo() : null;
        if (playerPresenter != null && videoInfo != null && videoInfo.getCurrentCollection() != null) {
            playerPresenter.refreshTvPlayer(videoInfo.getCurrentCollection().key);
        }
    }

    public void releaseMediaPlayer() {
        if (playerController != null) {
            playerController.release();
        }
    }

    /**
     * Puts what plays now into the intent, so that the screen can be opened again on it.
     */
    public void updateIntent(Intent intent) {
        TVMediaPlayerVideoInfo videoInfo = playerController != null ? playerController.getVideoInfo() : null;
        if (intent == null || videoInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoInfo.getVid())) {
            intent.putExtra("video_id", videoInfo.getVid());
        }
        if (videoInfo.getCurrentCollection() != null && !TextUtils.isEmpty(videoInfo.getCurrentCollection().key)) {
            intent.putExtra("cover_id", videoInfo.getCurrentCollection().key);
        }
    }
}
