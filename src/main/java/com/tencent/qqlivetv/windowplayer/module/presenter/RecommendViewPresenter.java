/*
 * Drives the player's recommendation view from player events and the back key. onEnter subscribes
 * to a fixed set of events and clears per-session flags. onEvent then creates, schedules, shows or
 * clears the view, or hands the request to RecommendToPlaylistHelper when "recommendToPlaylist"
 * arrives. Back handling is two-step: the first press during normal playback shows the
 * recommendation view and consumes the key, and the next press lets the exit through. Visibility
 * is tracked from "showRemmen"/"hideRemmen" names passing through notifyEventBus, and isShowing
 * and focus assignment depend on it.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.episodelist.PicTextListAdapter;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.RecommendView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecommendViewPresenter extends ModulePresenter<RecommendView> implements RecommendView.ModuleListener {

    private final String TAG = "RecommendViewPresenter";
    private String mCoverId;

    private String mVideoId;

    /**
     * True by default, false after "error", reset by "stop" or "openPlay"; passed to the view when
     * scheduling or showing recommendations.
     */
    private boolean mbPlaySuccess = true;

    /**
     * Set by the first accepted back press or by the view through notifyToExitActivity; when true,
     * the next back press is not consumed.
     */
    private boolean mToExitActivity = false;

    /**
     * Kept so that a view inflated after "recommendToPlaylist" receives the same setting in
     * onCreateView; cleared on every onEnter.
     */
    private boolean mSetNotNeedRecommendview = false;

    /**
     * Changed only by notifyEventBus and onExit, so it reflects the last show/hide name the view
     * reported.
     */
    private boolean mVisible = false;

    /**
     * One helper for every "recommendToPlaylist", so a later request replaces the earlier one.
     */
    private final RecommendToPlaylistHelper mRecommendToPlaylistHelper = new RecommendToPlaylistHelper();

    public RecommendViewPresenter(String moduleName, ModuleStub moduleStub) {
        super(moduleName, moduleStub);
    }

    @Override
    public RecommendView onCreateView(ModuleStub moduleStub) {
        // The layout name must be set before inflate, which builds the view from it.
        moduleStub.setLayoutResName("mediaplayer_module_recommend_view");
        mView = (RecommendView) moduleStub.inflate();
        mView.setModuleListener(this);
        // Applies a flag that may have been recorded before this view existed.
        mView.setNotNeedRecommendview(mSetNotNeedRecommendview);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager playerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(playerMgr, eventBus);
        ArrayList<String> registeredEvent = new ArrayList<String>();
        registeredEvent.add("player_exit");
        registeredEvent.add("prepared");
        registeredEvent.add("stop");
        registeredEvent.add("error");
        registeredEvent.add("openPlay");
        registeredEvent.add("seekComplete");
        registeredEvent.add("speedCControlComplete");
        registeredEvent.add("recommendToPlaylist");
        getEventBus().addEventListener(registeredEvent, this);
        // Clears flags left from a previous session so a new one starts with the recommendation
        // view allowed and no pending exit.
        resetData();
    }

    private void resetData() {
        mToExitActivity = false;
        mSetNotNeedRecommendview = false;
        if (mView != null) {
            mView.setNotNeedRecommendview(false);
        }
    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {
        // Visibility is updated before forwarding, so isShowing is already current when listeners
        // react.
        updateVisibility(eventName);
        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, eventName, params);
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "event=" + event.getName() + " " + RecommendViewPresenter.this);

        // Without a player manager, every event is ignored.
        if (mMediaPlayerMgr == null) {
            return null;
        }

        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
        if (TextUtils.equals(event.getName(), "player_exit")) {
            // With no network, a "player_exit" event shows nothing.
            if (!PlayerUtil.isNetworkConnected(WindowPlayerManager.getInstance().getContext())) {
                return null;
            } else {
                doPlayerExit(event);
            }
        } else if (TextUtils.equals(event.getName(), "recommendToPlaylist")) {
            if (videoInfo != null && videoInfo.getCurrentCollection() != null && videoInfo.getCurrentVideo() != null) {
                mCoverId = videoInfo.getCurrentCollection().key;
                mVideoId = videoInfo.getVid();
            }
            // If the video info is incomplete, the ids from the last event are reused and may
            // still be null on the first call.
            mRecommendToPlaylistHelper.prepareRecommendatonDatas(mCoverId, mVideoId, mMediaPlayerMgr);
            if (mView != null) {
                mView.setNotNeedRecommendview(true);
            }
            mSetNotNeedRecommendview = true;
        } else if (TextUtils.equals("prepared", event.getName())) {
            if (videoInfo != null && videoInfo.getCurrentCollection() != null && videoInfo.getCurrentVideo() != null) {
                mCoverId = videoInfo.getCurrentCollection().key;
                mVideoId = videoInfo.getVid();
            }

            // The config value defaults to 2 when absent; only that type creates and schedules the
            // view here.
            if (ConfigManager.getInstance().getInt("player_recommendation_control", "player_recommendation_show_type", 2) == 2) {
                if (mView == null) {
                    createView();
                }

                // createView may leave the view uninflated, so the inflation check guards the
                // calls below.
                if (isInflatedView()) {
                    mView.setPlayer(mMediaPlayerMgr);
                    // Live streams never get a scheduled recommendation.
                    if (mMediaPlayerMgr != null && !mMediaPlayerMgr.getVideoInfo().isLive()) {
                        mView.scheduleRecommendation(mbPlaySuccess, mCoverId, mVideoId);
                    }
                }
                TvLog2.info(TAG, "hsh. Prepare Recommendaton View. mCoverId = " + mCoverId + " mVideoId = " + mVideoId);
            }

            // After a playlist was extended by recommendations, each later "prepared" fills an
            // empty total time the same way the helper does, e.g. 90000 ms becomes "90" seconds
            // for formatDuration.
            if (mSetNotNeedRecommendview) {
                if (mMediaPlayerMgr != null) {
                    VideoCollection videoList = videoInfo == null ? null : videoInfo.getCurrentCollection();
                    Video video = mMediaPlayerMgr.getCurrentVideo();
                    long duration = mMediaPlayerMgr.getDuration();
                    TvLog2.info(TAG, "onEvent: duration: " + duration + ", totalTime: " + (video != null ? video.totalTime : ""));
                    // Fill in the missing total time of the current video from the player's duration
                    if (video != null && TextUtils.isEmpty(video.totalTime) && duration >= TimeUnit.SECONDS.toMillis(1)) {
                        int videoIndex = PlayerUtils.indexOfVideo(video, videoList);
                        if (videoIndex != -1) {
                            video.totalTime = PicTextListAdapter.formatDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration)));
                            mMediaPlayerMgr.postEvent("subVideosUpdate", videoIndex, videoIndex);
                        }
                    }
                }
            }
        } else if (TextUtils.equals("stop", event.getName()) || TextUtils.equals("openPlay", event.getName())) {
            // A new or stopped playback counts as successful again, and any shown, scheduled or
            // loaded recommendation state is dropped.
            mbPlaySuccess = true;
            if (isInflatedView()) {
                mView.setPlayer(mMediaPlayerMgr);
                mView.setVisible(false);
                mView.dismissH5Dialog();
                mView.cancelScheduledRecommendation();
                mView.clearRecommendationData();
                mView.dismissExitDialog();
            }
        } else if (TextUtils.equals("error", event.getName())) {
            // Marks the failure so later recommendation calls are told playback did not succeed,
            // and stops a pending scheduled display.
            mbPlaySuccess = false;
            if (isInflatedView()) {
                mView.setPlayer(mMediaPlayerMgr);
                mView.cancelScheduledRecommendation();
            }
        } else if (TextUtils.equals("seekComplete", event.getName()) || TextUtils.equals("speedCControlComplete", event.getName())) {
            // A seek or speed change while the view is visible pauses the player again, so
            // playback does not resume under the view.
            if (mView != null && mView.getVisibility() == View.VISIBLE) {
                mMediaPlayerMgr.pause(false, false);
            }
        }
        return null;
    }

    /**
     * Returns true when the key is consumed by showing the recommendation view, false when the
     * exit should proceed.
     */
    public boolean onBackPressed() {
        int nPlayerState = mMediaPlayerMgr.getPlayerState();
        TvLog2.info(TAG, "onBackPressed: playerState = [" + nPlayerState + "]");
        // In player state 5, the view is hidden and the press is not consumed.
        if (nPlayerState == 5) {
            mToExitActivity = false;
            if (mView != null) {
                mView.hideViewAndStopPlayer(false);
            }
            return false;
        }

        final boolean isPlaying = mMediaPlayerMgr.isPlaying();
        final boolean isShowingAD = mMediaPlayerMgr.isShowingAd();
        final boolean isAdCountDown = mMediaPlayerMgr.isAdCountDown();
        TvLog2.info(TAG, "onBackPressed: isPlaying = [" + isPlaying + "], isShowingAD = [" + isShowingAD + "], isAdCountDown = [" + isAdCountDown + "], mToExitActivity = [" + mToExitActivity + "]");
        // Not playing, an ad or ad countdown on screen, or a second press all let the back key
        // through and reset the pending-exit flag.
        if (!isPlaying || isShowingAD || isAdCountDown || mToExitActivity) {
            mToExitActivity = false;
            if (mView != null) {
                mView.hideViewAndStopPlayer(false);
            }
            return false;
        }

        // Trace: the first press during normal playback sets the flag, shows the view and returns
        // true; a second press then takes the branch above and returns false.
        mToExitActivity = true;
        TvLog2.info(TAG, "send PLAYER_EXIT " + mMediaPlayerMgr);
        doPlayerExit(null);
        return true;
    }

    /**
     * A null event comes from the back key and leaves the cancel button shown.
     */
    private void doPlayerExit(MediaEvent event) {
        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null
                && mMediaPlayerMgr.getVideoInfo().getCurrentCollection() != null && mMediaPlayerMgr.getVideoInfo().getCurrentVideo() != null) {
            mCoverId = mMediaPlayerMgr.getVideoInfo().getCurrentCollection().key;
            Video video = mMediaPlayerMgr.getVideoInfo().getCurrentVideo();
            mVideoId = video != null ? video.vid : null;
            TvLog2.info(TAG, "doPlayerExit ~~~~~~~");
            boolean isShowCancelButton = true;
            // When the event carries at least two items, the second is read as a Boolean choosing
            // whether the cancel button appears.
            if (event != null && event.getItems().size() >= 2) {
                isShowCancelButton = (Boolean) event.getItems().get(1);
                TvLog2.info(TAG, "isShowCancelButton " + isShowCancelButton + " size:" + event.getItems().size());
            }
            // Hides the interaction overlay so it is not on screen together with the
            // recommendation view.
            InteractionPresenter interactionPresenter = (InteractionPresenter) getModulePresenter(InteractionPresenter.class.getSimpleName());
            if (interactionPresenter != null && interactionPresenter.isShowing()) {
                interactionPresenter.hideView();
            }

            if (!isInflatedView()) {
                createView();
            }

            if (mView != null) {
                mView.setPlayer(mMediaPlayerMgr);
                // The ids were just re-read from the player, so the view gets the video playing at
                // exit.
                mView.showRecommendationView2(isShowCancelButton, mbPlaySuccess, mCoverId, mVideoId);
            }
        } else {
            TvLog2.error(TAG, "can'get player id");
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Cleanup runs only for an inflated view; mVisible is reset there because the view is
        // removed.
        if (isInflatedView()) {
            mView.cancelPendingMessages();
            GlobalManager.getInstance().clearImageCache();
            removeView();
            mVisible = false;
        }
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void notifyKeyEvent(KeyEvent event) {
    }

    public void reportKeyEvent(KeyEvent event) {
    }

    @Override
    public void notifyToExitActivity(boolean toExit) {
        mToExitActivity = toExit;
    }

    private void updateVisibility(String eventName) {
        if (TextUtils.equals("showRemmen", eventName)) {
            mVisible = true;
        } else if (TextUtils.equals("hideRemmen", eventName)) {
            mVisible = false;
        }
    }

    @Override
    public boolean isShowing() {
        // Both conditions are needed: mVisible may stay true from an earlier show if the view was
        // never removed.
        return isInflatedView() && mVisible;
    }

    @Override
    protected boolean onAssignedFocus() {
        // Takes focus only when showing in full-screen mode and the view already has focus or
        // obtains it.
        return isShowing() && mIsFull && mView != null && (mView.hasFocus() || mView.getFocus());
    }

    @Override
    public void onPlayStateUpdate(int state) {
    }
}
