/*
 * Drives the player's loading overlay from media-player events: onEvent maps each event to
 * showing, starting, hiding or ending the loading animation on the LoadingView, and to the
 * separate definition-switch and Dolby loading paths. While mSwitchDolbyLoading is set, most
 * events are swallowed so the Dolby loading screen is not disturbed. A small state machine on
 * mLastRecordedVid and mOngoingVid works out when the current video has really changed. Only then
 * is the native loading picture cleared and the cached picture URLs applied again. A main-thread
 * Handler delays the preparing loading after a pre-roll ad, and any event that ends loading
 * cancels that delayed task.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.LoadingView;

import java.util.ArrayList;
import java.util.Random;

public class LoadingViewPresenter extends ModulePresenter<LoadingView> {
    final private String TAG = "LoadingViewPresenter";
    /**
     * Last picture, logo and pay status handed to the view, cached so handleLoadingPicsUpdate can
     * apply them again after clearing the native loading picture.
     */
    private String mLogoUrl;
    private String mPicUrl;

    private int mPayStatus;

    // 记录切换清晰度时的标记位
    private String mSwitchDef;

    /**
     * Video id whose loading picture is currently in use; null means nothing has been recorded
     * yet, so the next update only records the current id.
     */
    @Nullable
    private String mLastRecordedVid = null;
    /**
     * Id reported through onVideoChanged that differs from mLastRecordedVid and has not yet been
     * settled by handleLoadingPicsUpdate; null when no switch is pending.
     */
    @Nullable
    private String mOngoingVid = null;

    /**
     * True between switchDolbyDefBegin and switchDolbyDefEnd or switchDolbyDefQuit; while set,
     * checkUsingDolbyLoading makes onEvent ignore most events.
     */
    private boolean mSwitchDolbyLoading = false;

    public LoadingViewPresenter(String key, ModuleStub moduleStub) {
        super(key, moduleStub);
    }

    @Override
    public LoadingView onCreateView(ModuleStub moduleStub) {
        // The layout name has to be set on the stub before inflate, since inflate builds the view
        // from it.
        moduleStub.setLayoutResName("mediaplayer_module_loading_view");
        mView = (LoadingView) moduleStub.inflate();
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager playerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(playerMgr, eventBus);
        createView();
        ArrayList<String> events = new ArrayList<>();
        events.add("hide_for_preplayview");
        events.add("error");
        events.add("errorBeforPlay");
        events.add("videosUpdate");
        events.add("adPreparing");
        events.add("adPlay");
        events.add("preparing");
        events.add("videoUpdate");
        events.add("interSwitchPlayerWindow");
        events.add("retryPlay");
        events.add("switchDefinitionInnerStar");
        events.add("switchDefinitionInnerEnd");
        events.add("retryPlayerStart");
        events.add("retryPlayerDown");
        events.add("completion");
        events.add("showTips");
        events.add("loading");
        events.add("switchDefinition");
        events.add("pause");
        // These events are subscribed at default priority; the ones below use high priority so
        // that this presenter reacts to play start, buffering and Dolby switches ahead of
        // default-priority handlers.
        getEventBus().subscribeAll(events, this);
        getEventBus().subscribe("openPlay", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().subscribe("prepared", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().subscribe("startBuffer", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().subscribe("play", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().subscribe("switchDolbyDefBegin", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().subscribe("switchDolbyDefEnd", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().subscribe("switchDolbyDefQuit", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);

        if (mView != null) {
            // Relays the view's own show or hide state to other modules as a LOADINGVIEW_STATE
            // event with a single boolean item; nothing is posted once the event bus is gone.
            mView.setLoadingCallback(new LoadingView.LoadingCallback() {
                @Override
                public void onLoading(boolean show) {
                    MediaEvent mediaEvent = EventFactory.createEvent("LOADINGVIEW_STATE");
                    mediaEvent.addItem(show);
                    if (getEventBus() != null) {
                        getEventBus().postEvent(mediaEvent);
                    }
                }
            });
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        if (mView != null) {
            mView.release();
        }
        // Clearing both ids makes the next handleLoadingPicsUpdate take the first-record branch
        // instead of comparing against a video from the previous session.
        mLastRecordedVid = null;
        mOngoingVid = null;

        AndroidNDKSyncHelper.clearCurrentLoadingPic();
    }

    @Override
    protected void onClearMemory() {
        if (mView != null) {
            mView.reset();
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType toType) {
        super.doSwitchWindows(toType);
        if (mView != null) {
            // Applies the full-screen flag to the view again and relayouts it after the base class
            // has switched the window type.
            mView.setFull(mIsFull);
            mView.updateSizeLayout();
        }
    }

    public void setFull(boolean isFull) {
        mIsFull = isFull;
        if (mView != null) {
            mView.setFull(isFull);
        }
    }

    public void showDefLoading(String hdrDynamicType) {
        if (mView != null) {
            mView.showDefLoading(hdrDynamicType);
        }
    }

    public void hideDefLoading() {
        if (mView != null) {
            mView.hideDefLoading();
        }
    }

    /**
     * Public entry for new loading pictures; it is skipped entirely while a Dolby loading screen
     * is active or about to start, so the Dolby screen's pictures are not overwritten.
     */
    public void setLoadingPics(String picUrl, String logoUrl, int payStatus) {
        // 如果正在显示杜比加载动画则不再处理，避免重复设置图片等改变状态
        if (isNeedShowDolbyLoadingView()) {
            TvLog2.info(TAG, "### setLoadingPics dolby loading is showing return.");
            return;
        }

        // Running the video-change check first means any clearing of the native loading picture,
        // and any reapply of the old cached pictures, happens before the new pictures below are
        // set, not after.
        handleLoadingPicsUpdate();
        innerSetLoadingPics(picUrl, logoUrl, payStatus);
    }

    /**
     * Nothing is cached when the view is null, so the cached URLs only ever reflect what was
     * actually handed to a view; it also hides any definition loading so the two screens do not
     * overlap.
     */
    private void innerSetLoadingPics(String picUrl, String logoUrl, int payStatus) {
        if (mView != null) {
            mView.hideDefLoading();
            this.mView.setFull(mIsFull);
            this.mPicUrl = picUrl;
            this.mLogoUrl = logoUrl;
            this.mPayStatus = payStatus;
            this.mView.setLoadingPics(picUrl, logoUrl, payStatus);
        }
    }

    /**
     * Returns true when the Dolby loading screen is already up, or when the player reports a Dolby
     * vision or audio type; in the latter case it also dispatches switchDolbyDefBegin with that
     * type, whose handling in onEvent sets mSwitchDolbyLoading.
     */
    private boolean isNeedShowDolbyLoadingView() {
        if (mSwitchDolbyLoading) {
            TvLog2.info(TAG, "### showAndUpdateTitle dolby loading is showing return.");
            return true;
        }

        String dolbyLoadingType = PlayerUtils.getDolbyType(mMediaPlayerMgr);
        if ("dolbyVision".equalsIgnoreCase(dolbyLoadingType)) {
            TvLog2.info(TAG, "### showAndUpdateTitle need show DOLBY_LOADINGTYPE_VISION.");
            // The type string is passed as the event's only argument so the Dolby loading view can
            // tell vision from audio.
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "switchDolbyDefBegin", mMediaPlayerMgr, new Object[]{"dolbyVision"});
            return true;
        } else if ("dolbyAudio".equalsIgnoreCase(dolbyLoadingType)) {
            TvLog2.info(TAG, "### showAndUpdateTitle need show DOLBY_LOADINGTYPE_AUDIO.");
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "switchDolbyDefBegin", mMediaPlayerMgr, new Object[]{"dolbyAudio"});
            return true;
        }

        return false;
    }

    /**
     * Shows the loading title for the given reason, but yields to the Dolby loading screen first
     * and settles any video change so the right picture is shown.
     */
    public void showAndUpdateTitle(String reason) {
        if (mView != null) {
            if (isNeedShowDolbyLoadingView()) {
                return;
            }
            mView.hideDefLoading();
            handleLoadingPicsUpdate();
            mView.showAndUpdateTitle(reason);
        }
    }

    public void onVideoChanged(@Nullable String vid) {
        TvLog2.debug(TAG, "onVideoChanged() called with: vid = [" + vid + "], mLastRecordedVid = [" + mLastRecordedVid + "]");
        // A null id or the id already recorded is not treated as a switch, so mOngoingVid is only
        // set for a real change; the menu tips are hidden either way.
        if (vid != null && !TextUtils.equals(mLastRecordedVid, vid)) {
            mOngoingVid = vid;
        }

        if (null != mView) {
            mView.hideMenuTips();//隐藏loading的menu浮层
        }
    }

    /**
     * Compares the player's current vid with the recorded and pending ids to decide whether the
     * reused native loading picture is stale. Example: last A, ongoing B, current A clears the
     * picture, reapplies the cached pictures and moves last to B; a later call with current B
     * finds all three ids equal and clears ongoing.
     */
    private void handleLoadingPicsUpdate() {
        String currentVid = safeGetCurrentVid(mMediaPlayerMgr);

        TvLog2.debug(TAG, "handleLoadingPicsUpdate: mLastRecordedVid = [" + mLastRecordedVid + "]");
        TvLog2.debug(TAG, "handleLoadingPicsUpdate: mOngoingVid = [" + mOngoingVid + "]");
        TvLog2.debug(TAG, "handleLoadingPicsUpdate: current currentVid = [" + currentVid + "]");

        // First call after creation or exit: just record what is playing, with no clearing.
        if (mLastRecordedVid == null) {
            mLastRecordedVid = currentVid;
            mOngoingVid = null;
        } else if (mOngoingVid == null) { // last not null, no ongoing vid
            // No pending switch but the player has moved to another video, for example through a
            // path that never called onVideoChanged; the picture is cleared and the record follows
            // the player.
            if (!TextUtils.equals(currentVid, mLastRecordedVid)) {
                // 当前视频已变化，清除复用的底图后重新设置
                AndroidNDKSyncHelper.clearCurrentLoadingPic();
                mLastRecordedVid = currentVid;
                innerSetLoadingPics(mPicUrl, mLogoUrl, mPayStatus);
            }
        } else { // last and ongoing not null
            // Player still on the recorded video while a switch is pending: the picture for the
            // new video is prepared early and the record moves to the pending id, which stays set
            // until the player catches up.
            if (TextUtils.equals(currentVid, mLastRecordedVid)) {
                if (TextUtils.equals(currentVid, mOngoingVid)) {
                    TvLog2.warn(TAG, "handleLoadingPicsUpdate: invalid state!");
                    mOngoingVid = null;
                } else {
                    AndroidNDKSyncHelper.clearCurrentLoadingPic();
                    innerSetLoadingPics(mPicUrl, mLogoUrl, mPayStatus);
                    mLastRecordedVid = mOngoingVid;
                }
            } else if (TextUtils.equals(currentVid, mOngoingVid)) { // last not equal to current
                mOngoingVid = null;
                mLastRecordedVid = currentVid;
            } else { // current neither equal to last nor to ongoing
                // Player is on a third video; if last and ongoing differ, the pending switch is
                // dropped and the record resynced to the player, while equal ids are left for a
                // later call.
                if (!TextUtils.equals(mLastRecordedVid, mOngoingVid)) {
                    TvLog2.warn(TAG, "handleLoadingPicsUpdate: invalid state!");
                    mOngoingVid = null;
                    mLastRecordedVid = currentVid;
                }
            }
        }
    }

    /**
     * Walks manager, video info and current video, returning null as soon as any link is missing
     * rather than throwing.
     */
    @Nullable
    private static String safeGetCurrentVid(@Nullable MediaPlayerManager playerMgr) {
        TVMediaPlayerVideoInfo videoInfo = playerMgr == null ? null : playerMgr.getVideoInfo();
        Video video = videoInfo == null ? null : videoInfo.getCurrentVideo();
        return video == null ? null : video.vid;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent mediaEvent) {
        // Dolby gating comes first, so events swallowed during Dolby loading never reach the
        // branches below.
        if (checkUsingDolbyLoading(mediaEvent)) {
            return null;
        }

        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
        TvLog2.info(TAG, "PlayerEventUpdate " + mediaEvent.getName() + " " + this);
        if (TextUtils.equals(mediaEvent.getName(), "adPreparing") || TextUtils.equals(mediaEvent.getName(), "preparing")
                || TextUtils.equals(mediaEvent.getName(), "openPlay")) {
            // When a pre-roll ad has already played, loading is not shown at once for preparing;
            // it is scheduled after the configured delay, 1500 ms by default, and play, prepared,
            // hide events or Dolby begin cancel it if they arrive first.
            if (TextUtils.equals(mediaEvent.getName(), "preparing") && mMediaPlayerMgr != null
                    && mMediaPlayerMgr.isPreAdPlayed() && mView != null) {
                int notifyPreparingDelay = ConfigManager.getInstance().getInt("play_common_config",
                        "notify_preparing_delay", 1500);
                TvLog2.info(TAG, "PreAd played, not show loading" + ", notifyPreparingDelay: " + notifyPreparingDelay);
                // The runnable later calls showLoading with preparing, taking the same path as an
                // immediate show.
                getMainHandler().postDelayed(mPreParingRunnable, notifyPreparingDelay);
            } else {
                showLoading(mediaEvent.getName());
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "videoUpdate")) {
            if (mView != null) {
                mView.setMenuReady(true);
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "loading")) {
            // Loading can arrive before the view exists, so it is created first; argument 0 is the
            // reason and argument 1 an optional new vid.
            createView();
            if (mView != null) {
                String reason = PlayerUtils.getEventArgOrNull(mediaEvent, String.class, 0);
                String vid = PlayerUtils.getEventArgOrNull(mediaEvent, String.class, 1);
                // Registering the vid before showAndUpdateTitle lets its handleLoadingPicsUpdate
                // see the pending switch in the same pass.
                if (vid != null) {
                    onVideoChanged(vid);
                }
                showAndUpdateTitle(reason);
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "retryPlay") ||
                TextUtils.equals(mediaEvent.getName(), "switchDefinitionInnerStar") ||
                TextUtils.equals("retryPlayerStart", mediaEvent.getName())) {
            // Retries and inner definition switches restart the animation without resetting title
            // or menu tips as showLoading does.
            startLoading();
        } else if (TextUtils.equals(mediaEvent.getName(), "adPlay") ||
                TextUtils.equals("error", mediaEvent.getName()) ||
                TextUtils.equals("errorBeforPlay", mediaEvent.getName()) ||
                TextUtils.equals("switchDefinitionInnerEnd", mediaEvent.getName()) ||
                TextUtils.equals("completion", mediaEvent.getName()) ||
                TextUtils.equals("showTips", mediaEvent.getName()) ||
                TextUtils.equals("retryPlayerDown", mediaEvent.getName()) ||
                TextUtils.equals("startBuffer", mediaEvent.getName()) ||
                TextUtils.equals(mediaEvent.getName(), "pause")) {
            // Every terminating event also drops a pending delayed preparing show, otherwise the
            // loading could reappear after it was hidden.
            if (mView != null) {
                getMainHandler().removeCallbacks(mPreParingRunnable);
                mView.hideLoading();
            }
        } else if (TextUtils.equals("play", mediaEvent.getName())) {
            if (mView != null) {
                getMainHandler().removeCallbacks(mPreParingRunnable);
                // The flag handed to endLoading comes from whether the video info reports a source
                // URL, and is false when there is no video info.
                boolean hasAd = videoInfo != null && videoInfo.hasSourceUrl();
                mView.endLoading(hasAd);
            }
        } else if (TextUtils.equals("prepared", mediaEvent.getName())) {
            if (mView != null) {
                getMainHandler().removeCallbacks(mPreParingRunnable);
                boolean hasAd = videoInfo != null && videoInfo.hasSourceUrl();
                // With a source URL only a showing definition loading is cancelled and the main
                // loading stays; otherwise the loading is hidden.
                if (hasAd) {
                    mView.cancelDefLoadingIfShowing();
                } else {
                    mView.hideLoading();
                }
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "videosUpdate")) {
            if (videoInfo != null) {
                TvLog2.info(TAG, "mTitleText:" + videoInfo.getDisplayTitle());
                if (mView != null) {
                    mView.setTitle(videoInfo.getDisplayTitle());
                }
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "switchFloatWindow")) {
            boolean isFloating = (boolean) mediaEvent.getItems().get(0);
            TvLog2.info(TAG, "SHOW_FLOAT_WINDOW isFloating:" + isFloating);
            if (mView != null) {
                mView.setFloating(isFloating);
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "hide_for_preplayview")) {
            boolean hide = (boolean) mediaEvent.getItems().get(0);
            if (hide) {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "switchDefinition")) {
            // Item 1 of switchDefinition holds the target definition; only hdr10 gets the
            // definition loading screen, and any other value hides it.
            mSwitchDef = (String) mediaEvent.getItems().get(1);
            if (TextUtils.equals(mSwitchDef, "hdr10")) {
                showDefLoading(mSwitchDef);
            } else {
                hideDefLoading();
            }
            // The Dolby logo is shown only for the dolby definition and only while a player
            // manager is attached.
            boolean isDolby = mMediaPlayerMgr != null && TextUtils.equals(mSwitchDef, "dolby");
            if (mView != null) {
                mView.setIsShowDolbyLogo(isDolby);
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "switchDolbyDefBegin")) {
            // Setting the flag here is what makes later events be swallowed; the normal loading is
            // hidden so only the Dolby screen remains.
            mSwitchDolbyLoading = true;
            if (mView != null) {
                getMainHandler().removeCallbacks(mPreParingRunnable);
                mView.hideLoading();
            }
        } else if (TextUtils.equals(mediaEvent.getName(), "switchDolbyDefEnd")
                || TextUtils.equals(mediaEvent.getName(), "switchDolbyDefQuit")) {
            // Clearing the flag lets events through again on both normal end and quit.
            mSwitchDolbyLoading = false;
        } else if (TextUtils.equals(mediaEvent.getName(), "playerSwitchDefTypeReopen")) {
            if (TextUtils.equals(mSwitchDef, "hdr10")
                    || TextUtils.equals(mSwitchDef, "dolby")) {
                return null;
            }
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent mediaEvent) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int state) {
    }

    @Override
    public void notifyEventBus(String eventName, Object... args) {
        PlayerUtils.dispatchEvent(mMediaPlayerEventBus, eventName, mMediaPlayerMgr, args);
    }

    private void showLoading(String eventName) {
        //如果当前播放器处于非无缝处理阶段，不显示加载动画
        SeamlessSwitchPresenter presenter = (SeamlessSwitchPresenter) getModulePresenter(SeamlessSwitchPresenter.class.getSimpleName());
        if (presenter != null && presenter.isNonSeamLessProcessing()) {
            TvLog2.info(TAG, "isNonSeamLessProcessing, do not show loading");
            return;
        }

        // The view is created only while the module is alive, so a late delayed show after exit
        // does not rebuild it.
        if (mIsAlive) {
            createView();
        }
        if (mView != null && mMediaPlayerMgr != null) {
            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
            if (videoInfo != null) {
                // Opening a video whose play id is hdr10 shows only the definition loading and
                // skips title, animation and menu tips; any other open hides a leftover definition
                // loading first.
                if (TextUtils.equals(eventName, "openPlay") && TextUtils.equals(videoInfo.getPlayId(), "hdr10")) {
                    mView.showDefLoading("hdr10");
                    return;
                } else if (TextUtils.equals(eventName, "openPlay")) {
                    mView.hideDefLoading();
                }
                mView.setFull(mIsFull);
                mView.setMediaPlayerMgr(mMediaPlayerMgr);
                mView.setTitle(videoInfo.getDisplayTitle());

                {
                    startLoading();
                }
                mView.setMenuReady(false);
                //设置Menu相关提示界面
                if (TextUtils.equals(eventName, "openPlay")) {
                    // Menu tips default to VOD, use LIVE for live streams, and for videos with an
                    // ad pick CHILD when nextDouble falls below 0.5, so roughly half of those
                    // openings show the child tips.
                    LoadingView.VideoMode videoMode = LoadingView.VideoMode.VOD;
                    if (videoInfo.isLive()) {
                        videoMode = LoadingView.VideoMode.LIVE;
                    } else if (videoInfo.isHasAd()) {
                        double randomNumd = new Random().nextDouble();
                        if (randomNumd < 0.5) {//50%显示少儿模式提示
                            videoMode = LoadingView.VideoMode.CHILD;
                        }
                    }
                    mView.setMenuTipsByMode(videoMode);
                }
            }
        }
    }

    /**
     * Public counterpart to the event-driven hides; it does nothing unless the module reports
     * itself as showing.
     */
    public void endLoading() {
        if (isShowing()) {
            mView.hideLoading();
        }
    }

    private void startLoading() {
        if (mView == null) {
            return;
        }

        // The vid check runs before the animation starts so a stale native picture is cleared
        // before it can be displayed.
        handleLoadingPicsUpdate();
        mView.startLoading();
    }

    @MainThread
    @NonNull
    private Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Kept in a field so the same instance can be removed from the handler when loading ends
     * before the delay expires.
     */
    private Runnable mPreParingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading("preparing");
        }
    };

    @Nullable
    private Handler mHandler = null;

    /**
     * Returns true when onEvent should ignore the event. Opening a video with no Dolby type resets
     * the flag and lets the event through; with a Dolby type the stored type is cleared and the
     * event is then judged by the flag like any other.
     */
    private boolean checkUsingDolbyLoading(MediaEvent mediaEvent) {
        if (mediaEvent != null && TextUtils.equals(mediaEvent.getName(), "openPlay")) {
            if (!TextUtils.isEmpty(PlayerUtils.getDolbyType(mMediaPlayerMgr))) {
                PlayerUtils.clearDolbyLoadingType(mMediaPlayerMgr);
            } else {
                mSwitchDolbyLoading = false;
                return false;
            }
        }

        // The Dolby begin, end and quit events must always pass, or the flag could never be set or
        // cleared.
        if (mediaEvent != null && (TextUtils.equals(mediaEvent.getName(), "switchDolbyDefBegin")
                || TextUtils.equals(mediaEvent.getName(), "switchDolbyDefEnd")
                || TextUtils.equals(mediaEvent.getName(), "switchDolbyDefQuit"))) {
            return false;
        }

        // Any other event is dropped while Dolby loading is active.
        if (mSwitchDolbyLoading) {
            if (mediaEvent != null) {
                TvLog2.info(TAG, "### dolbyLoading return, onEvent:" + mediaEvent.getName());
            }
            return true;
        }

        return false;
    }
}
