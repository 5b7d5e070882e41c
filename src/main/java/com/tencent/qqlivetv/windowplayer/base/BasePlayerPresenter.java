package com.tencent.qqlivetv.windowplayer.base;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverPrePlayInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.PreferenceUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants.WindowType;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Subclasses supply the player type string, the report JSON passed when playback starts, and the
 * per-event handling in onEvent.
 */
public abstract class BasePlayerPresenter implements PlayerEventHandler {

    private static final String TAG = "BaseFragmentPresenter";
    /**
     * Preference key for a persisted count of tie toasts shown; handleTieToast stops showing once
     * the count reaches MAXIMUM_TIE_TOAST_SHOW.
     */
    private static final String KEY_TIE_TOAST_SHOW_COUNTER = "key.tie_toast_show_counter";
    private static final int MAXIMUM_TIE_TOAST_SHOW = 5;

    /**
     * Status codes passed to setVideoBufferStatusImpl; the event-name-to-code mapping lives in
     * notifyVideoBufferStatus.
     */
    protected static final int VIDEO_STATUS_OPEN = 0;
    protected static final int VIDEO_STATUS_PREPARING = 1;
    protected static final int VIDEO_STATUS_PREPARED = 2;
    protected static final int VIDEO_STATUS_START_BUFFERING = 3;
    protected static final int VIDEO_STATUS_END_BUFFERING = 4;
    protected static final int VIDEO_STATUS_NO_PLAYING = 5;
    protected static final int VIDEO_STATUS_SWITCH_DEFN = 6;
    protected static final int VIDEO_AD_STATUS_PREPARED = 7;
    protected static final int VIDEO_STATUS_VIDEO_FAIL = 8;
    protected static final int VIDEO_STATUS_SHOW_LOADING = 9;
    protected static final int VIDEO_STATUS_COMPLETED = 10;

    /**
     * Set by startSimplePlayer to the vid of the last entry in the video list.
     */
    protected String mLastVideoId;
    protected Context mContext;
    protected JSONObject mLastPlayDataJson;
    /**
     * The presenter's own video info, separate from the one the player manager holds (see
     * getCurrentPlayerVideoInfo).
     */
    protected TVMediaPlayerVideoInfo mPlayerVideoInfo = null;
    protected Video mCurrentVideo;
    protected MediaPlayerEventBus mTVMediaPlayerEventBus;
    /**
     * Window state written by doSwitchWindows; mIsFull is kept equal to (mCurrentWindowType ==
     * FULL).
     */
    protected WindowType mCurrentWindowType = WindowType.SMALL;
    protected boolean mIsFull = false;
    /**
     * Volatile because onExit clears it while event callbacks and module lookups read it to decide
     * whether to act.
     */
    protected volatile boolean mIsAlive = false;
    /**
     * Mirrored into the player manager by setForbidH5 and by the openPlay branch of onSyncEvent.
     */
    protected boolean mForbidH5 = false;


    public abstract String getPlayerType();

    /**
     * Index of the current video in the collection, written by startSimplePlayer and
     * updateCurrentPositionAndGetNextVideo.
     */
    protected int mPosition;
    protected MediaPlayerLogic mMediaPlayerLogic;

    public MediaPlayerLogic getTVMediaPlayerLogic() {
        return mMediaPlayerLogic;
    }

    public MediaPlayerEventBus getTVMediaPlayerEventBus() {
        return mTVMediaPlayerEventBus;
    }

    /**
     * The bus created here is replaced by the one passed to onEnter.
     */
    public BasePlayerPresenter(Context context) {
        mContext = context;
        mTVMediaPlayerEventBus = new MediaPlayerEventBus();
        setForbidH5(false);
    }

    /**
     * Must run before any events arrive: it sets the logic and bus, marks the presenter alive,
     * then registers the collected names. The HashSet drops names that a subclass adds twice.
     * Nothing is registered if the set ends up empty.
     */
    public void onEnter(MediaPlayerLogic logic, MediaPlayerEventBus mediaPlayerEventBus) {
        mMediaPlayerLogic = logic;
        mTVMediaPlayerEventBus = mediaPlayerEventBus;
        mIsAlive = true;

        // 注册事件
        Set<String> events = new HashSet<>();
        onBatchRegisterEvents(events);
        if (!events.isEmpty()) {
            mTVMediaPlayerEventBus.registerEvents(new ArrayList<>(events), this);
        }
    }

    /**
     * Overrides must call super and add their own names to the same set, so these base events stay
     * registered.
     */
    @CallSuper
    protected void onBatchRegisterEvents(@NonNull Set<String> events) {
        events.add("openPlay");
        events.add("retryPlay");
        events.add("adPlay");
        events.add("play");
        events.add("tie_logo_displayed");
        events.add("pause");
    }

    /**
     * mIsAlive is cleared first so that any callback arriving during teardown returns early.
     * setForbidH5 runs while mMediaPlayerLogic is still set, so the reset reaches the player
     * manager. mMediaPlayerLogic is left in place, which lets the error check below reach the
     * manager.
     */
    public void onExit() {
        mIsAlive = false;

        setForbidH5(false);

        // 注销事件
        if (mTVMediaPlayerEventBus != null) {
            mTVMediaPlayerEventBus.unregister(this);
            mTVMediaPlayerEventBus = null;
        }
        mLastPlayDataJson = null;
        mCurrentVideo = null;
        mPlayerVideoInfo = null;

        // 因VIP清晰度导致的错误，切回自动清晰度
        MediaPlayerManager playerManager = (mMediaPlayerLogic != null) ? mMediaPlayerLogic.getPlayerManager() : null;
        if (playerManager != null) {
            PlayerErrorInfo error = playerManager.getErrorInfo();
            if (error != null) {
                // True for any of the four listed errType values combined with errCode 1300091;
                // the second flag covers errType 50104 with errCode 130091.
                boolean isErrorVip = (error.errType == 50101 || error.errType == 50111
                        || error.errType == 50131 || error.errType == 50151)
                        && error.errCode == 1300091;

                boolean is_11 = error.errType == 50104 && error.errCode == 130091;

                boolean isNeedSwitchHd = is_11 || isErrorVip;
                if (isNeedSwitchHd) {
                    // The saved definition is rewritten to "auto" only when the currently saved
                    // one passes isDefinitionUnlocked; otherwise the preference is left untouched.
                    if (PlayDefinitionUtils.isDefinitionUnlocked(
                            PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext()))) {
                        TvLog2.info(TAG, "System definition is vip. Switch to auto");
                        PlayDefinitionUtils.saveDefinition("auto", QQLiveApplication.getAppContext());
                    }
                }
            }
        }
    }

    /**
     * Reads the manager's video info, not mPlayerVideoInfo. Returns null when there is no logic or
     * no manager.
     */
    @Nullable
    public TVMediaPlayerVideoInfo getCurrentPlayerVideoInfo() {
        MediaPlayerManager playerManager = (mMediaPlayerLogic != null) ? mMediaPlayerLogic.getPlayerManager() : null;
        return (playerManager != null) ? playerManager.getPlayerVideoInfo() : null;
    }


    public TVMediaPlayerVideoInfo getPlayerVideoInfo() {
        return mPlayerVideoInfo;
    }

    /**
     * Replaces any existing info with a fresh empty instance.
     */
    public TVMediaPlayerVideoInfo initPlayerVideoInfo() {
        mPlayerVideoInfo = new TVMediaPlayerVideoInfo();
        return mPlayerVideoInfo;
    }

    /**
     * Returning from another activity while full screen forbids H5. It is allowed again on a
     * full-to-small window switch or on adPlay, retryPlay, play and pause events.
     */
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isFullScreen()) {
            setForbidH5(true);
        }
    }

    /**
     * 处理从纠错跳转到播放
     */
    protected boolean handleBackFromDeviationReport(int requestCode, int resultCode, Intent data) {

        // Returns true whenever the charge info's scene is "menu.deviation_report", whether or not
        // playback is restored. restorePlay runs only when the "isClosePage" extra is false or
        // absent. Any other scene returns false.
        if (H5Helper.getChargeInfo() != null
                && "menu.deviation_report".equals(H5Helper.getChargeInfo().reqScene)) {
            boolean isClosePage = data.getBooleanExtra("isClosePage", false);
            if (!isClosePage) {
                mMediaPlayerLogic.restorePlay();
            }
            return true;
        }

        return false;
    }

    public JSONObject getLastPlayData() {
        return mLastPlayDataJson;
    }

    public Video getCurrentVideo() {
        return mCurrentVideo;
    }

    /**
     * Returns "" unless iid equals the current collection's key.
     */
    public String getVideoTitle(String iid, String vid) {
        if (mPlayerVideoInfo != null) {
            VideoCollection collection = mPlayerVideoInfo.getVideoCollection();
            if (collection != null && TextUtils.equals(iid, collection.key)) {
                return TvVideoUtils.getVideoDisplayTitle(collection.videos, vid, collection.collectionId);
            }
        }
        return "";
    }

    public void updateVideoInfo(TVMediaPlayerVideoInfo videoInfo) {
        mPlayerVideoInfo = videoInfo;
    }

    /**
     * With a null argument, the existing mPlayerVideoInfo is reopened unchanged. Without a logic,
     * nothing happens.
     */
    public void reopenPlayerVideo(TVMediaPlayerVideoInfo videoInfo) {
        if (mMediaPlayerLogic == null) {
            return;
        }

        if (videoInfo != null) {
            mPlayerVideoInfo = videoInfo;
            mCurrentVideo = mPlayerVideoInfo.getCurrentVideo();
        }

        mMediaPlayerLogic.openPlayerVideo(mPlayerVideoInfo);
    }

    /**
     * Base implementation only logs; subclasses override it to show the status.
     */
    protected void setVideoBufferStatusImpl(int status, int position, String surTitle, String nextTitle, String url) {
        TvLog2.info(TAG, "setVideoBufferStatus" + " status = " + status + " index = " + position
                + " title = " + surTitle + " next = " + nextTitle + " url = " + url);
    }

    /**
     * An "adPrepared" event reports the ad status with empty titles. It then continues and still
     * updates mPosition, but matches none of the later branches. For "pause", the status is
     * skipped when the player type is "detail".
     */
    protected void notifyVideoBufferStatus(MediaEvent event) {
        if (mMediaPlayerLogic == null) {
            return;
        }
        if (TextUtils.equals(event.getEventName(), "adPrepared")) {
            setVideoBufferStatusImpl(VIDEO_AD_STATUS_PREPARED, mPosition, "", "","");
        }
        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerLogic.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.info(TAG, "notifyVideoBufferStatus videoInfo nil");
            return;
        }

        TvLog2.info(TAG, "PlayerEvent = " + event.getEventName() + "currentInfo =" + videoInfo.getCurrentInfo());

        Video video = videoInfo.getCurrentVideo();
        String surTitle = (video != null ? video.title : "");
        String horizImgUrl = (video != null) ? video.horizImgUrl : "";
        String nextTitle = "";

        // Side effect: mPosition is moved to the current video's index before the status calls
        // below read it.
        Video nextVideo = updateCurrentPositionAndGetNextVideo(videoInfo, video);
        if (nextVideo != null) {
            nextTitle = nextVideo.title;
        }

        if (TextUtils.equals(event.getEventName(), "openPlay")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_OPEN, mPosition, surTitle, nextTitle, horizImgUrl);
        } else if (TextUtils.equals(event.getEventName(), "preparing")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_PREPARING, mPosition, surTitle, nextTitle, horizImgUrl);
        } else if (TextUtils.equals(event.getEventName(), "play")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_PREPARED, mPosition, surTitle, nextTitle, horizImgUrl);
        } else if (TextUtils.equals(event.getEventName(), "startBuffer")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_START_BUFFERING, mPosition, surTitle, nextTitle, horizImgUrl);
        } else if (TextUtils.equals(event.getEventName(), "endBuffer")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_END_BUFFERING, mPosition, surTitle, nextTitle, horizImgUrl);
        } else if (TextUtils.equals(event.getEventName(), "pause")) {
            if (!TextUtils.equals(getPlayerType(), "detail")) {
                setVideoBufferStatusImpl(VIDEO_STATUS_NO_PLAYING, mPosition, surTitle, nextTitle, horizImgUrl);
            }
        } else if (TextUtils.equals(event.getEventName(), "switchDefinition") ||
                TextUtils.equals(event.getEventName(), "switchDefinitionInnerStar")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_SWITCH_DEFN, mPosition, surTitle, nextTitle, horizImgUrl);
        } else if (TextUtils.equals(event.getEventName(), "completion")) {
            setVideoBufferStatusImpl(VIDEO_STATUS_COMPLETED, mPosition, surTitle, nextTitle,horizImgUrl);
        }

    }

    /**
     * Scans the collection for currentVideo's vid. Each match sets mPosition, and a match that is
     * not the last index returns the following video. Example: with 3 videos and the current one
     * at index 1, mPosition becomes 1 and index 2 is returned. At index 2, mPosition becomes 2 and
     * null is returned. With no match, mPosition keeps its old value and null is returned.
     */
    private Video updateCurrentPositionAndGetNextVideo(TVMediaPlayerVideoInfo videoInfo, Video currentVideo) {
        if (videoInfo != null && currentVideo != null) {
            VideoCollection collection = videoInfo.getVideoCollection();
            if (collection != null && collection.videos != null && !collection.videos.isEmpty()) {
                for (int i = 0; i < collection.videos.size(); i++) {
                    if (TextUtils.equals(currentVideo.vid, collection.videos.get(i).vid)) {
                        mPosition = i;
                        if (mPosition < collection.videos.size() - 1) {
                            return collection.videos.get(mPosition + 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Empty in the base class.
     */
    public void switchPlayerVideo(final ArrayList<Video> videos, final String collectionId, final String pageId,
                                  final String vid, final String pageTitle, final boolean isPlayRecord, final String lid) {

    }

    /**
     * The start index is chosen in this order: the index of vid in the list, then
     * findHistoryPosition, then 0. With the base findHistoryPosition (-1), an unknown vid starts
     * at index 0. coverPrePlayInfo is read without a null check, so it must be non-null whenever
     * playback proceeds.
     */
    protected void startSimplePlayer(final ArrayList<Video> videos, final String collectionId, final String pageId,
                                     final String vid, final String pageTitle, final CoverPrePlayInfo coverPrePlayInfo,
                                     final boolean needShowVirtualLogo) {
        mPosition = TvVideoUtils.indexOfVideo(videos, vid);
        if (mPosition < 0) {
            // 找不到指定的vid, 按历史位置查找
            mPosition = findHistoryPosition(videos, collectionId);
            if (mPosition < 0) {
                // 仍然找不到, 则默认为第0集开始
                mPosition = 0;
            }
        }
        TvLog2.debug(TAG, "startSimplePlayer.pos=" + mPosition);

        // Existing video info and collection are reused; only the listed fields, the video list
        // and the main video are overwritten.
        if (videos != null && mPosition >= 0 && mPosition < videos.size()) {
            if (mPlayerVideoInfo == null) {
                mPlayerVideoInfo = new TVMediaPlayerVideoInfo();
            }
            mPlayerVideoInfo.playerScene = pageTitle;
            mPlayerVideoInfo.pageId = pageId;
            mPlayerVideoInfo.prePlayBackgroundPic = coverPrePlayInfo.fullScreenBackGroundPic;
            mPlayerVideoInfo.prePlayPipBackgroundPic = coverPrePlayInfo.pipBackGroundPic;
            mPlayerVideoInfo.prePlayTips = coverPrePlayInfo.tips;
            mPlayerVideoInfo.showPrePlayInfo = coverPrePlayInfo.showPrePlayInfo;

            VideoCollection videoCollection = mPlayerVideoInfo.getVideoCollection();
            if (videoCollection == null) {
                videoCollection = new VideoCollection();
            }
            videoCollection.videos = videos;
            mCurrentVideo = videos.get(mPosition);
            videoCollection.mainVideo = mCurrentVideo;

            mPlayerVideoInfo.setVideoCollection(videoCollection);
            mPlayerVideoInfo.setNeedShowVirtualLogo(needShowVirtualLogo);
            // collectionId is passed as the pid argument of the history hook.
            setPlayHisPosition(mPlayerVideoInfo, collectionId);

            mLastVideoId = videos.get(videos.size() - 1).vid;

            // Playback starts only when a logic is bound; otherwise the info is prepared but not
            // played.
            if (mMediaPlayerLogic != null) {
                JSONObject extraData = getReportString();
                mMediaPlayerLogic.startPlayerVideo(mPlayerVideoInfo, extraData);
            }
        }
    }

    /**
     * Hook for subclasses; the base returns -1, which makes startSimplePlayer fall back to index
     * 0.
     */
    protected int findHistoryPosition(List<Video> videos, String collectionId) {
        return -1;
    }

    /**
     * pageTitle is stored as pageId. Missing JSON keys become "" through optString.
     */
    protected void setPlayerScene(TVMediaPlayerVideoInfo playerVideoInfo, String pageTitle, JSONObject jsonObject) {
        if (playerVideoInfo != null && jsonObject != null) {
            playerVideoInfo.playerScene = jsonObject.optString("player_scene");
            playerVideoInfo.pageId = pageTitle;
            playerVideoInfo.pid = jsonObject.optString("pid");
            TvLog2.debug(TAG, "setplayerscene.pid=" + playerVideoInfo.pid);
        }
    }

    /**
     * Empty hook for subclasses that restore a history position.
     */
    protected void setPlayHisPosition(TVMediaPlayerVideoInfo playerVideoInfo, String pid) {

    }

    /**
     * Missing keys give 0 for showPrePlayInfo and "" for the strings.
     */
    protected void setPrePlayInfo(TVMediaPlayerVideoInfo playerVideoInfo, JSONObject jsonObject) {
        if (playerVideoInfo != null && jsonObject != null) {
            playerVideoInfo.showPrePlayInfo = jsonObject.optInt("showPrePlayInfo");
            playerVideoInfo.prePlayBackgroundPic = jsonObject.optString("prePlayInfoBackGroundPic");
            playerVideoInfo.prePlayTips = jsonObject.optString("prePlayInfoTips");
            playerVideoInfo.prePlayPipBackgroundPic = jsonObject.optString("prePlayInfoPipBackGroundPic");
        }
    }

    /**
     * For a pre-play video that has a non-empty prePlayVid and hasExchangeVidAlready set,
     * prePlayVid is compared with startVid; every other video compares vid. Returns the first
     * match, or null when the list is null, empty or has no match.
     */
    protected Video chooseVideo(ArrayList<Video> videos, String startVid) {
        if (videos != null && !videos.isEmpty()) {
            Video tryVideo = null;
            for (Video video : videos) {
                if (video.isPrePlay && !TextUtils.isEmpty(video.prePlayVid) && video.hasExchangeVidAlready) {
                    if (TextUtils.equals(video.prePlayVid, startVid)) {
                        tryVideo = video;
                        break;
                    }
                } else {
                    if (TextUtils.equals(video.vid, startVid)) {
                        tryVideo = video;
                        break;
                    }
                }
            }
            return tryVideo;
        }
        return null;
    }

    /**
     * Sets where the next open resumes. isSkipEnd is read from the logic's info, while positions
     * come from mPlayerVideoInfo.
     */
    public void resetVideoInfoPostion() {
        if (mMediaPlayerLogic == null) {
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerLogic.getVideoInfo();
        if (videoInfo == null || mPlayerVideoInfo == null) {
            return;
        }

        if (videoInfo.isSkipEnd()) {
            // 距离结尾不足5秒时从头开始播放
            long playerDuration = mPlayerVideoInfo.getCurrentPosition();
            // getDuration is scaled by 1000 to compare against the position in the same unit.
            // Example: duration 120 gives 120000. A position of 116000 exceeds 115000, so playback
            // restarts at 0; a position of 100000 resumes at 100000.
            long duration = mPlayerVideoInfo.getDuration() * 1000L;
            if (playerDuration <= duration - 5000) {
                mPlayerVideoInfo.setStartPosition(mPlayerVideoInfo.getCurrentPosition());
            } else {
                mPlayerVideoInfo.setStartPosition(0L);
            }
        } else {
            mPlayerVideoInfo.setStartPosition(mPlayerVideoInfo.getCurrentPosition());
        }
    }

    /**
     * Records the new window type and derives mIsFull. H5 is re-allowed only on a transition from
     * full to non-full. The base always returns false.
     */
    protected boolean doSwitchWindows(WindowType windowType) {
        TvLog2.info(TAG, "doSwitchWindows"
                + " playerType = " + getPlayerType()
                + "  windowType = " + windowType);

        boolean oldIsFull = mIsFull;
        mCurrentWindowType = windowType;
        mIsFull = (mCurrentWindowType == WindowType.FULL);
        if (oldIsFull != mIsFull && !mIsFull) {
            // 全屏切小窗时，恢复H5引导
            setForbidH5(false);
        }

        return false;
    }

    protected abstract JSONObject getReportString();

    protected WindowType getCurrentWindowType() {
        return mCurrentWindowType;
    }

    protected boolean isFullScreen() {
        return mCurrentWindowType == WindowType.FULL;
    }

    /**
     * Called by onSyncEvent after the shared handling, and only while the presenter is alive.
     */
    public abstract PlayerEventHandler.EventResult onEvent(MediaEvent event);

    /**
     * Returns null without calling onEvent once onExit has run. A null event yields a null name,
     * matches no branch, and is still passed to onEvent.
     */
    @Override
    public PlayerEventHandler.EventResult onSyncEvent(MediaEvent event) {
        if (!mIsAlive) {
            return null;
        }

        String eventName = null;
        if (event != null) {
            eventName = event.getEventName();
        }

        TvLog2.debug(TAG, "onEvent() called with: eventName = [" + eventName + "]");

        if (TextUtils.equals(eventName, "openPlay")) {
            MediaPlayerManager playerManager = (mMediaPlayerLogic != null) ? mMediaPlayerLogic.getPlayerManager() : null;
            // At openPlay, the presenter's flag is pushed into the manager if the two differ. This
            // covers drift that setForbidH5 skips when the presenter's own flag did not change.
            if ((playerManager != null) && (playerManager.isForbidH5() != isH5Forbidden())) {
                playerManager.setForbidH5(isH5Forbidden());
            }
        } else if (TvVideoUtils.equalsAny(eventName, "adPlay", "retryPlay", "play", "pause")) {
            setForbidH5(false);
        } else if (TextUtils.equals(eventName, "tie_logo_displayed")) {
            TvLog2.debug(TAG, "onEvent: mIsFull = [" + mIsFull + "],"
                    + " mPlayerVideoInfo.isTieVideo = ["
                    + (mPlayerVideoInfo != null ? mPlayerVideoInfo.isTieVideo : null) + "]");
            // The tie toast is considered only in full screen for a tie video; handleTieToast
            // still applies its own count and content checks.
            if (mIsFull && mPlayerVideoInfo != null && mPlayerVideoInfo.isTieVideo) {
                handleTieToast(mContext);
            }
        } else if (TextUtils.equals(eventName, "error")) {
            if (mPlayerVideoInfo != null) {
                judgeVideoCopyRight(event, mPlayerVideoInfo.getVideoCollection());
            }
        }


        return onEvent(event);
    }

    public boolean isNeedShowLoadingView() {
        return true;
    }

    public void notifyPlayFinished() {
    }

    /**
     * Asynchronous events are ignored by default.
     */
    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    /**
     * Acts only when a history record exists for the collection key and event argument 1 is a
     * PlayerErrorInfo. errCode 1300080 shows the resource string as a toast; every other code is
     * ignored.
     */
    private void judgeVideoCopyRight(MediaEvent event, VideoCollection collection) {
        if (collection == null) {
            return;
        }
        String iid = collection.key;
        if (HistoryManageProxy.getInstance().getRecordByCid(iid) == null) {
            return;
        }

        if (event.getArguments().size() > 1 && event.getArguments().get(1) instanceof PlayerErrorInfo) {
            PlayerErrorInfo errorInfo = (PlayerErrorInfo) event.getArguments().get(1);
            if (errorInfo != null && errorInfo.errCode == 1300080) {
                // 暂无版权信息
                TvBaseHelper.showToast(QQLiveApplication.getAppContext().getString(R.string.video_no_copyright_in_area_id));
            }
        }
    }

    public void reportMtaPlayFinished() {
    }

    /**
     * Only a change to the flag triggers a sync. The manager is then updated only if its own value
     * differs.
     */
    public void setForbidH5(boolean forbidH5) {
        if (mForbidH5 == forbidH5) {
            return;
        }

        mForbidH5 = forbidH5;

        // 同步到播放器
        MediaPlayerManager playerManager = (mMediaPlayerLogic != null) ? mMediaPlayerLogic.getPlayerManager() : null;
        if (playerManager != null && playerManager.isForbidH5() != mForbidH5) {
            playerManager.setForbidH5(isH5Forbidden());
        }
    }

    private boolean isH5Forbidden() {
        return mForbidH5;
    }


    /**
     * Returns null after onExit. Otherwise it looks up the module in the window player that
     * WindowPlayerManager currently reports, or returns null if there is none.
     */
    protected AbstractWindowPlayer findBusinessModule(String tag) {
        if (!mIsAlive) {
            return null;
        }

        BaseWindowPlayer windowPlayer = WindowPlayerManager.getInstance().getCurrentWindowPlayer();
        return (windowPlayer != null) ? windowPlayer.getBusinessModule(tag) : null;
    }

    /**
     * Same alive and current-window checks as findBusinessModule, but returns a module presenter.
     */
    protected ModulePresenter findModulePresenter(String tag) {
        if (!mIsAlive) {
            return null;
        }

        BaseWindowPlayer windowPlayer = WindowPlayerManager.getInstance().getCurrentWindowPlayer();
        return (windowPlayer != null) ? windowPlayer.getModulePresenter(tag) : null;
    }

    /**
     * Reads the persisted count and stops at MAXIMUM_TIE_TOAST_SHOW. The count is raised only when
     * non-empty content is actually shown. Example: a stored 4 shows the toast and saves 5, and
     * every later call returns early. The "tie_toast_showed" state is posted to the bus before the
     * toast is forced on and shown.
     */
    private void handleTieToast(Context context) {
        TvLog2.debug(TAG, "handleTieToast() called");

        int counter = PreferenceUtils.getInt(context, KEY_TIE_TOAST_SHOW_COUNTER, 0);
        TvLog2.debug(TAG, "handleTieToast: count = [" + counter + "]");
        if (counter >= MAXIMUM_TIE_TOAST_SHOW) {
            return;
        }
        String toastContent = DeviceHelper.getString4("tie_toast_content", null);
        TvLog2.debug(TAG, "handleTieToast: content = [" + toastContent + "]");
        TvLog2.debug(TAG, "handleTieToast: content = [" + toastContent + "]");
        if (!TextUtils.isEmpty(toastContent)) {
            PlayerUtils.notifyStateChange(mTVMediaPlayerEventBus, "tie_toast_showed");
            // 强制打开Toast开关
            ToastTipsNew.getInstance().setEnabled(true);
            ToastTipsNew.getInstance().showCenterIfEnabled(toastContent);
            PreferenceUtils.putInt(context, KEY_TIE_TOAST_SHOW_COUNTER, counter + 1);
        }
    }
}
