/*
 * Wraps a MediaPlayerManager built from a container and PlayerData. Most methods forward to it and
 * fall back to false, null, -1 or no action when it is null. bindPlayer stores the event bus and
 * loading presenter that openVideoFull and notifyStateChange rely on, and detach clears the bus
 * again. openVideoFull resets the manager, feeds the ad controller and loading presenter from the
 * video info, notifies state listeners with code 100, and then opens the video; stop notifies them
 * with code 5 before stopping. Several public methods are aliases that reach the same calls.
 */
package com.tencent.qqlivetv.windowplayer.logic;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.videoplayer.VODPreloadManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.tvplayer.model.PlayerData;
import com.tencent.qqlivetv.windowplayer.base.PlayerStateListener;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.presenter.LoadingViewPresenter;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * just a wrapper of {@link com.tencent.qqlivetv.tvplayer.MediaPlayerManager}
 */
public class MediaPlayerLogic {
    private static final String TAG = "MediaPlayerLogic";

    /**
     * Created in the constructor; every method below still checks it for null before use.
     */
    private MediaPlayerManager mediaPlayerMgr;
    private PlayerData videoSource;
    private ViewGroup rootView;

    /**
     * Listeners that receive play state codes: 100 when a video is opened and 5 when it is
     * stopped.
     */
    private LinkedList<PlayerStateListener> stateListeners = new LinkedList<>();
    private boolean isLoading = false;

    /**
     * Set by bindPlayer and cleared by detach; notifyStateChange posts nothing while it is null.
     */
    private MediaPlayerEventBus eventBus;
    private LoadingViewPresenter loadingPresenter;

    public MediaPlayerLogic(ViewGroup container, PlayerData source) {
        rootView = container;
        videoSource = source;
        mediaPlayerMgr = new MediaPlayerManager(rootView, videoSource);
    }

    public void updateContainer(ViewGroup container, PlayerData source) {
        if (mediaPlayerMgr == null) {
            // Rebuilds the manager from the stored rootView and videoSource rather than the
            // arguments, then returns without a container update.
            mediaPlayerMgr = new MediaPlayerManager(rootView, videoSource);
            return;
        }
        // Passing null or the current root view changes nothing. rootView is not reassigned here,
        // so later calls still compare against the constructor's container.
        if (container != null && container != rootView) {
            mediaPlayerMgr.updateContainer(container, source);
        }
    }

    public void bindPlayer(MediaPlayerEventBus bus, TVMediaPlayerVideoInfo videoInfo, LoadingViewPresenter loadingPresenter, boolean isFull) {
        // 1. register eventbus
        eventBus = bus;
        // The bus and the presenter are stored even when there is no manager to attach.
        this.loadingPresenter = loadingPresenter;
        //2. init player
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.attach(bus, videoInfo);
            mediaPlayerMgr.setFullWindow(isFull);
        }
    }

    public boolean openVideo(TVMediaPlayerVideoInfo videoInfo) {
        // openVideo and openVideoWithExtra pass null for the account info and scene config, and
        // the manager receives those nulls.
        return openVideoFull(videoInfo, null, null, null);
    }

    public boolean openVideoWithExtra(TVMediaPlayerVideoInfo videoInfo, JSONObject extra) {
        return openVideoFull(videoInfo, null, extra, null);
    }

    public boolean openVideoFull(TVMediaPlayerVideoInfo videoInfo, AccountInfo accountInfo, JSONObject extra, HashMap<String, String> sceneConfig) {
        boolean openSucc = false;
        if (mediaPlayerMgr == null) {
            return openSucc;
        }

        // The reset runs first, before any ad, loading or listener step, including when videoInfo
        // is null.
        mediaPlayerMgr.resetState();
        if (accountInfo != null) {
            TvLog2.info(TAG, "ktLogin=" + accountInfo.kt_login + " vuid=" + accountInfo.vuserid + " openId=" + accountInfo.open_id);
        }

        // With a null videoInfo the ad and loading-view steps are skipped, but listeners are still
        // notified and the manager is still asked to open null.
        if (videoInfo != null) {
            MediaPlayerAdController.getInstance().updateAdFromVideoInfo(videoInfo);
            if (loadingPresenter != null) {
                VideoCollection curColl = videoInfo.getCurrentCollection();
                if (curColl != null) {
                    TvLog2.info(TAG, "get mLoadingLogoPic from ad");
                    // Loading pictures come from the current collection's sortOrder, filterKey and
                    // pageSize; without a collection they are set to empty strings and 0.
                    loadingPresenter.setLoadingPics(curColl.sortOrder, curColl.filterKey, curColl.pageSize);
                } else {
                    loadingPresenter.setLoadingPics("", "", 0);
                }

                loadingPresenter.onVideoChanged(videoInfo.getVid());
                loadingPresenter.showAndUpdateTitle(videoInfo.getDisplayTitle());
            }
        }

        // report the open state to listeners
        if (stateListeners != null && !stateListeners.isEmpty()) {
            for (PlayerStateListener listener : stateListeners) {
                TvLog2.info(TAG, "call " + listener + " open State");
                listener.onPlayStateUpdate(100);
            }
        }
        /** switch video **/
        openSucc = mediaPlayerMgr.openVideo(videoInfo, accountInfo, extra, sceneConfig);
        return openSucc;
    }


    public void updateTitle(String movieTitle) {
        TvLog2.info(TAG, "showAndUpdateTitle " + movieTitle);
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.updateTitle(movieTitle);
        } else {
            TvLog2.error(TAG, "mTVMediaPlayerMgr is empty,showAndUpdateTitle fail");
        }
    }


    public void updateVideoInfo(TVMediaPlayerVideoInfo videoInfo) {
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.updateVideoInfo(videoInfo);
        } else {
            TvLog2.error(TAG, "updateVideoInfo fail,mTVMediaPlayerMgr is empty");
        }
    }

    public TVMediaPlayerVideoInfo getVideoInfo() {
        if (mediaPlayerMgr != null) {
            return mediaPlayerMgr.getVideoInfo();
        } else {
            TvLog2.error(TAG, "TVMediaPlayerVideoInfo fail,mTVMediaPlayerMgr is empty");
        }
        return null;
    }

    public MediaPlayerManager getMediaPlayerMgr() {
        return mediaPlayerMgr;
    }

    // The presenters call these under their own names as well.
    public MediaPlayerManager getPlayerManager() {
        return mediaPlayerMgr;
    }

    public boolean openPlayerVideo(TVMediaPlayerVideoInfo videoInfo) {
        return openVideo(videoInfo);
    }

    public boolean startPlayerVideo(TVMediaPlayerVideoInfo videoInfo, JSONObject extra) {
        return openVideoWithExtra(videoInfo, extra);
    }

    /**
     * Goes through updateVideoInfo rather than openVideoFull, so there is no reset, listener
     * notification or loading-view update.
     */
    public void refreshPlayerVideo(TVMediaPlayerVideoInfo videoInfo) {
        updateVideoInfo(videoInfo);
    }

    public void resumePlayer() {
        resume();
    }

    /**
     * Back from a page opened over the player: playing goes on where it was.
     */
    public void restorePlay() {
        resume();
    }


    public boolean isPlaying() {
        if (mediaPlayerMgr != null) {
            return mediaPlayerMgr.isPlaying();
        }
        return false;
    }

    public boolean isLoaded() {
        if (mediaPlayerMgr != null) {
            return mediaPlayerMgr.isLoaded();
        }
        return false;
    }

    public boolean play() {
        if (mediaPlayerMgr != null) {
            return mediaPlayerMgr.play();
        } else {
            TvLog2.error(TAG, "doPlay fail,mTVMediaPlayerMgr is empty");
        }

        return false;
    }

    public boolean pause(boolean toUI) {
        if (mediaPlayerMgr != null) {
            // The first flag is true here, while the no-argument pause passes false for both; toUI
            // is passed through as the second flag.
            return mediaPlayerMgr.pause(true, toUI);
        } else {
            TvLog2.error(TAG, "doPause fail,mTVMediaPlayerMgr is empty or mTVMediaPlayerMgr is no playing status " + mediaPlayerMgr);
        }

        return false;
    }

    public boolean isReady() {
        return mediaPlayerMgr != null ? mediaPlayerMgr.isReady() : false;
    }

    public void resume() {
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.resume();
        }
    }

    public void prepare() {
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.prepare();
        }
    }

    public void suspend() {
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.suspend();
        }
    }

    public void detach() {
        eventBus = null;
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.detach();
        }
    }

    public void reset() {
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.reset();
        }
    }

    public boolean startSpecial() {
        boolean isDoStartSpec = false;
        if (mediaPlayerMgr != null) {
            // prepare runs before every startSpecial attempt, and the result is what startSpecial
            // returns.
            mediaPlayerMgr.prepare();
            isDoStartSpec = mediaPlayerMgr.startSpecial();
        } else {
            TvLog2.error(TAG, "doSpecialStart fail,mTVMediaPlayerMgr is empty");
        }

        return isDoStartSpec;
    }

    // 获取播放时间位置
    public int getPlayPosition() {
        if (mediaPlayerMgr != null) {
            return mediaPlayerMgr.getPlayPosition();
        }
        // -1 means there is no manager to ask.
        return -1;
    }

    /**
     * Reports the stopped state to listeners and stops the player.
     */
    public void stop(boolean hideUI) {
        TvLog2.info(TAG, "doStop " + this);
        if (mediaPlayerMgr != null) {
            // Listeners get state 5 only when a manager exists, and before the manager stops.
            if (stateListeners != null && !stateListeners.isEmpty()) {
                for (PlayerStateListener listener : stateListeners) {
                    TvLog2.info(TAG, "call " + listener + " stopped State");
                    listener.onPlayStateUpdate(5);
                }
            }
            mediaPlayerMgr.stop(hideUI);
        }
    }

    public void release() {
        TvLog2.info(TAG, "doStop " + this);
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.release();
        }
        //清空预加载任务
        VODPreloadManager.getInstance().clearPreloadTask(true);
    }

    public boolean sendExtra(JSONObject extra) {
        if (mediaPlayerMgr != null) {
            return mediaPlayerMgr.sendExtra(extra);
        }
        return false;
    }

    public void switchWindow(WindowPlayerConstants.WindowType type) {
        if (mediaPlayerMgr != null) {
            // Only FULL sets a full window; any other type passes false.
            mediaPlayerMgr.setFullWindow(type == WindowPlayerConstants.WindowType.FULL ? true : false);
        }
    }

    public void destroy() {
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.destroy();
        }
    }

    public void notifyStateChange(@NonNull String eventName, Object... objects) {
        // Returns before any event is built when no bus is bound.
        if (eventBus == null) {
            return;
        }
        MediaEvent event = EventFactory.createEvent(eventName);
        TvLog2.debug(TAG, "notifStateChange " + eventName + "  " + this);
        // This logic object is always the first item, followed by the extra objects in order:
        // notifyStateChange(name, a, b) posts [this, a, b]. A null varargs array adds only this
        // object.
        event.addItem(this);
        if (objects != null) {
            for (Object object : objects) {
                TvLog2.debug(TAG, "notifStateChange object " + object);
                event.addItem(object);
            }
        }
        if (eventBus != null) {
            eventBus.postEvent(event);
        }
    }

    /**
     * The host went away: the player pauses without showing its pause view, and resume plays on.
     */
    public boolean pause() {
        // With no manager this returns false without logging, unlike pause(boolean).
        return mediaPlayerMgr != null && mediaPlayerMgr.pause(false, false);
    }
}
