/*
 * Drives the player's pop-up menu. It listens on the player event bus for key, playback, ad,
 * definition and multi-angle events and turns them into show, hide, tab-selection and list-refresh
 * calls on a lazily inflated MenuView. onEnter clears the per-playback flags, registers the event
 * names and subscribes to the default EventBus, and onExit unsubscribes and resets the view. The
 * flags mIsDataReady, mIsPlayingVideo and mNeedShowPlaySpeed carry state from one event to the
 * next. For example, the menu and down keys open the menu only after an update event has marked
 * data ready, unless playback is multi-angle or a pre-play video. Menus opened by the user are
 * reported to statistics while no video is playing yet.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.multiangle.MultiAngleReporter;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.episodelist.PicTextListAdapter;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.DefinitionLoginInfo.DefinitionLoginCallback;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;
import com.tencent.qqlivetv.windowplayer.module.view.MenuView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Module presenter bound to MenuView. As a KeyEventNotifier it receives key notifications, but
 * notifyKeyEvent and dispatchKeyEvent do nothing, so keys reach it only as bus events whose names
 * PlayerKeyEventHelper builds.
 */
public class MenuViewPresenter extends ModulePresenter<MenuView> implements KeyEventNotifier {
    private final String TAG = "MenuViewPresenter";
    /**
     * Set true by videosUpdate, videoUpdate and multiangle_update, and cleared by stop, openPlay
     * and onEnter; isDataReadySmart falls back to it.
     */
    private boolean mIsDataReady = false;
    /**
     * True from prepared until the next openPlay. It is mirrored into the view and decides whether
     * a menu opening counts as a call-up during loading.
     */
    private boolean mIsPlayingVideo = false;
    /**
     * One-shot request set by request_play_speed_focus. The next menu or down key tries tab 12
     * first and clears the flag whether or not that tab was selected.
     */
    private boolean mNeedShowPlaySpeed = false;
    /**
     * The callback is also held strongly in mDefSwitchLoginCallback, so onCreateView can hand it
     * to the view even when nothing else references it.
     */
    private WeakReference<DefinitionLoginCallback> mDefSwitchLoginListener;
    /**
     * Null means no listener; onCreateView passes the value to a newly inflated view as it is.
     */
    private DefinitionLoginCallback mDefSwitchLoginCallback;

    public MenuViewPresenter(String name, ModuleStub lazyLoad) {
        super(name, lazyLoad);
    }

    public void reportKeyEvent(KeyEvent event) {

    }

    @Override
    public void notifyEventBus(String event, Object... args) {
        // Hands the event name and arguments to PlayerUtils.dispatchEvent together with this
        // module's bus and player manager, so callers need hold neither.
        PlayerUtils.dispatchEvent(mMediaPlayerEventBus, event, mMediaPlayerMgr, args);
    }

    /**
     * Stores the callback in both fields and installs it at once if the view exists; otherwise
     * onCreateView installs the stored one when it inflates.
     */
    public void setDefSwitchLoginLsn(DefinitionLoginCallback callback) {
        mDefSwitchLoginListener = new WeakReference<>(callback);
        mDefSwitchLoginCallback = callback;
        if (mView != null) {
            if (callback == null) {
                mView.setDefSwitchLoginListener(null);
            } else {
                mView.setDefSwitchLoginListener(callback);
            }
        }
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        String name = event.getName();
        TvLog2.debug(TAG, "onEvent: eventName = [" + name + "]");
        // Key events arrive as names built from a key code plus a second argument of 1. onEnter
        // registers the same two names, so both places must build them with identical arguments.
        if (TextUtils.equals(name, PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_MENU, 1))) {
            dealPlayerKeycodeMenuEvent();
        } else if (TextUtils.equals(name, PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_DOWN, 1))) {
            dealPlayerKeycodeDpadDownEvent();
        } else if (TextUtils.equals(name, "statusbarToMenu")) {
            if (mView != null) {
                mView.setIsFromStatusbar(true);
            }
        } else if (TextUtils.equals(name, "stop")) {
            // Only the data flag is cleared here; the playing flag and the speed request survive a
            // stop until the next openPlay or onEnter.
            mIsDataReady = false;
            TvLog2.info(TAG, " TVMediaPlayerConstants.EVENT_NAME.OPEN_PLAY   MENU_READY =  false");
        } else if (TextUtils.equals(name, "openPlay")) {
            // All three flags are cleared before dealPlayerOpenPlayEvent resets the view for the
            // new playback.
            resetData();
            TvLog2.info(TAG, " TVMediaPlayerConstants.EVENT_NAME.OPEN_PLAY   mIsPlayingAD = false");
            dealPlayerOpenPlayEvent();
        } else if (TextUtils.equals(name, "prepared")) {
            mIsPlayingVideo = true;
            TvLog2.info(TAG, " TVMediaPlayerConstants.EVENT_NAME.PREPARED   mIsPlayingAD = false 2");
            mIsPlayingVideo = true;
            // If the menu is on screen when the video becomes prepared, the current video info is
            // marked not to continue play and to skip the trailer.
            if (mView != null) {
                if (mView.getVisibility() == View.VISIBLE) {
                    TVMediaPlayerVideoInfo mVideoInfo = mMediaPlayerMgr == null ? null : mMediaPlayerMgr.getVideoInfo();
                    if (null != mVideoInfo) {
                        mVideoInfo.setContinuePlay(false);
                        mVideoInfo.setSkipTrailer(true);
                    }
                }
                // The view learns the playing state here. onCreateView copies mIsPlayingVideo into
                // views inflated later.
                mView.setPlayingVideo(true);
            }
        } else if (TextUtils.equals(name, "play")) {
            dealPlayerPlayEvent();
        } else if (TextUtils.equals("adPrepared", name)) {
            if (mView != null) {
                // The pre-roll ad is ready, so the menu is hidden with both hideMenu2 flags false.
                mView.hideMenu2(false, false);
            }
            TvLog2.info(TAG, " AD_PREPARED  mIsPlayingAD = true ");
        } else if (TextUtils.equals(name, "postroll_ad_prepared") || TextUtils.equals(name, "showRemmen")) {
            if (mView != null) {
                mView.hideMenu2(true, false);
            }
            TvLog2.info(TAG, " SHOW_RECOMMEN or POSTROLL_AD_PREPARED  mIsPlayingAD = true ");
        } else if (TextUtils.equals(name, "completion")
                || TextUtils.equals(name, "mid_ad_start") || TextUtils.equals(name, "adPreparing")
                || TextUtils.equals(name, "startBuffer")
                || TextUtils.equals(name, "showRemmen")
                || TextUtils.equals(name, "loading")
                || TextUtils.equals(name, "show_dolby_audio_exit_view")
                || TextUtils.equals(name, "danmaku_repoort_show")
                ) {
            // Interruptions such as completion, mid-roll ads, buffering and loading close the menu
            // with both hideMenu2 flags false.
            if (mView != null) {
                mView.hideMenu2(false, false);
            }
        } else if (TextUtils.equals(name, "error")) {
            dealPlayerErrorEvent();
        } else if (TextUtils.equals(name, "subVideosUpdate")) {
            dealPlayerSubVideosUpdateEvent(event);
        } else if (TextUtils.equals(name, "videosUpdate")) {
            TvLog2.info(TAG, " VIDEOS_UPDATE   MENU_READY = true");
            mIsDataReady = true;
            dealPlayerVideosUpdateEvent();
        } else if (TextUtils.equals(name, "videoUpdate")) {
            TvLog2.info(TAG, " VIDEO_UPDATE   MENU_READY = true");
            mIsDataReady = true;
            dealPlayerVideoUpdateEvent();
        } else if (TextUtils.equals(name, "multiangle_play_entryview_list")) {
            // The multi-angle list is auto-shown only while the player manager reports itself
            // active.
            if (mMediaPlayerMgr != null && mMediaPlayerMgr.isActive()) {
                dealMultiAngleShowEvent();
            }
        } else if (TextUtils.equals(name, "switchDefinition") || TextUtils.equals(name, "switchDefinitionInnerStar")
                || TextUtils.equals(name, "switchAudioTrack")) {
            dealPlayerSwitchDefEvent();
        } else if (TextUtils.equals(name, "multiangle_update")) {
            mIsDataReady = true;
            TvLog2.info(TAG, " MULTIANGLE_UPDATE   MENU_READY = true");
            dealPlayerMultiAngleUpdateEvent();
        } else if (TextUtils.equals(name, "MATCH_MULTIANGLE_FAILCODE_UPDATE")) {
            dealPlayerMatchMultiAngleAuthFailCodeUpdateEvent(event);
        } else if (TextUtils.equals(name, "def_guide_show")) {
            if (mView != null) {
                mView.hideMenu2(false, false);
            }
        } else if (TextUtils.equals(name, "MENUVIEW_HIDE")) {
            if (mView != null && mView.getVisibility() == View.VISIBLE) {
                // Argument 0 is read as hideAnim and argument 1 as hideChild, with false given as
                // the default for each.
                boolean hideAnim = PlayerUtils.getEventArgOrDefault(event, Boolean.class, 0, false);
                boolean hideChild = PlayerUtils.getEventArgOrDefault(event, Boolean.class, 1, false);
                mView.hideMenu2(hideAnim, hideChild);
            }
        } else if (TextUtils.equals(name, "menu_view_update")) {
            dealMenuUpdate();
        } else if (TextUtils.equals(name, "KANTA_DATA_UPDATE") || TextUtils.equals(name, "SHOW_KANTA_MENU")) {
            //Nothing
        } else if (TextUtils.equals(name, "request_play_speed_focus")) {
            mNeedShowPlaySpeed = true;
        } else if (TextUtils.equals(name, "play_speed_update")) {
            // Hides the menu, then shows a bottom toast using the play_speeding_switch_tips string
            // as a format with the current speed. An empty speed string shows no toast.
            if (mView != null) {
                mView.hideMenu2(false, false);
                Context context = mView.getContext();
                String speed = PlaySpeeding.getPlaySpeed(mMediaPlayerMgr);
                if (!TextUtils.isEmpty(speed)) {
                    ToastTipsNew.getInstance().showBottom(String.format(context.getString(ResourceHelper.getStringResId(context, "play_speeding_switch_tips")), speed), 0);
                }
            }
        }
        // Returns null for every event, whether a branch handled it or not.
        return null;
    }

    @Override
    public MenuView onCreateView(ModuleStub lazy) {
        // The inflated view starts GONE. It then receives the player, fresh tabs, the stored login
        // callback and the current playing flag, so state gathered before inflation carries over.
        lazy.setLayoutResName("mediaplayer_module_menu_view");
        mView = (MenuView) lazy.inflate();
        mView.setVisibility(View.GONE);
        mView.attachPlayer(mMediaPlayerMgr, mMediaPlayerEventBus);
        mView.resetTabs();
        mView.setDefSwitchLoginListener(mDefSwitchLoginCallback);
        mView.setPlayingVideo(mIsPlayingVideo);
        return mView;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        // Leaving full screen closes the menu. mIsFull is read after super.doSwitchWindows has run
        // for the new window type.
        if (!mIsFull && null != mView) {
            mView.hideMenu2(false, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Reports every key as not handled here.
        return false;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public void notifyKeyEvent(KeyEvent event) {

    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        // Flags are cleared before listeners are added, so a re-entered presenter starts with no
        // data-ready, playing or speed state.
        resetData();
        // prepared and openPlay are registered with high priority, unlike the names in the list
        // below, which use addEventListeners without a priority argument.
        getEventBus().addEventListener("prepared", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().addEventListener("openPlay", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);

        // onEvent only receives names registered here or in the two calls above, so any new branch
        // there needs a matching entry here.
        ArrayList<String> events = new ArrayList<>();
        events.add("completion");
        events.add("play");
        events.add("error");
        events.add("videosUpdate");
        events.add("subVideosUpdate");
        events.add("statusbarToMenu");
        events.add("videoUpdate");
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_MENU, 1));
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_DOWN, 1));
        events.add("multiangle_play_entryview_list");
        events.add("switchDefinition");
        events.add("switchDefinitionInnerStar");
        events.add("switchAudioTrack");
        events.add("multiangle_update");
        events.add("mid_ad_start");
        events.add("mid_ad_end");
        events.add("postroll_ad_prepared");
        events.add("adPreparing");
        events.add("adPrepared");
        events.add("showRemmen");
        events.add("hideRemmen");
        events.add("MATCH_MULTIANGLE_FAILCODE_UPDATE");
        events.add("MENUVIEW_HIDE");
        events.add("stop");
        events.add("def_guide_show");
        events.add("menu_view_update");
        events.add("loading");
        events.add("CHILD_CLOCK_CHOOSED");
        events.add("KANTA_DATA_UPDATE");
        events.add("SHOW_KANTA_MENU");
        events.add("request_play_speed_focus");
        events.add("play_speed_update");
        events.add("danmaku_repoort_show");
        events.add("show_dolby_audio_exit_view");
        getEventBus().addEventListeners(events, this);
        // A view kept from an earlier session is pointed at the new manager and bus.
        if (mView != null) {
            mView.updatePlayer(mgr, eventBus);
        }
        // The guard is needed because registering the same subscriber twice with the default
        // EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TvLog2.info(TAG, "onEnter");
    }

    /**
     * Runs on the main thread for TitleSubtitleHolder posts on the default EventBus while
     * registered, between onEnter and onExit. Posts that arrive before the view exists are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowEventCloud(TitleSubtitleHolder holder) {
        if (mView != null) {
            mView.bindViewModel(holder);
        }
    }

    private void resetData() {
        mIsDataReady = false;
        mIsPlayingVideo = false;
        mNeedShowPlaySpeed = false;
    }

    /**
     * Multi-angle playback and pre-play videos count as ready at once. Otherwise readiness waits
     * for an update event to set mIsDataReady; with no manager, only that flag is used.
     */
    private boolean isDataReadySmart() {
        if (mMediaPlayerMgr != null) {
            if (MultiAngleHelper.isMultiAngle(mMediaPlayerMgr)) {
                return true;
            }
            Video curVideo = mMediaPlayerMgr.getCurrentVideo();
            if (curVideo != null && curVideo.isPrePlay) {
                return true;
            }
        }
        return mIsDataReady;
    }

    private void dealPlayerMatchMultiAngleAuthFailCodeUpdateEvent(MediaEvent event) {
        if (mView != null) {
            // The fail code defaults to 0 when the event has no first argument. 0 is also the
            // value dealPlayerMultiAngleUpdateEvent sets for match-type angles.
            int failCode = PlayerUtils.getEventArgOrDefault(event, Integer.class, 0, 0);
            TvLog2.info(TAG, "dealPlayerMatchMultiAngleAuthFailCodeUpdateEvent: failCode = [" + failCode + "]");
            mView.setMultiAngleSelection(failCode);
        }
    }

    /**
     * Opens the menu on the menu key, and the first rule that matches picks the tab. A pending
     * speed request tries tab 12. A pre-play video on play count 1 tries tab 1 when a playlist id
     * exists, else falls back to position 0, and video type 3 returns without showing. Otherwise
     * video type 4 that is not live_status 3 selects position 1, and every other case tries tab 1
     * with a playlist id, else position 0.
     */
    public void dealPlayerKeycodeMenuEvent() {
        boolean isShowMenu = isOkToShowMenu();
        TvLog2.debug(TAG, "dealPlayerKeycodeMenuEvent() called " + " isOkToShowMenu =  " + isShowMenu);
        if (!isShowMenu) {
            return;
        }
        TvLog2.info(TAG, "dealPlayerKeycodeMenuEvent");
        // createView can leave mView null, so it is checked again before use.
        createView();
        if (mView == null) {
            return;
        }
        TVMediaPlayerVideoInfo mVideoInfo = mMediaPlayerMgr == null ? null : mMediaPlayerMgr.getVideoInfo();
        if (mVideoInfo == null) {
            return;
        }
        int videoType = PlayerUtils.getVideoType(mVideoInfo);
        boolean selected = false;
        if (mNeedShowPlaySpeed) {
            mNeedShowPlaySpeed = false;
            selected = mView.selectMenuTab(12);
        }
        if (!selected) {
            Video newCurVideo = mVideoInfo.getCurrentVideo();
            // The pre-play branch needs isPrePlay, a non-empty prePlayVid and a playCount of
            // exactly 1. A pre-play video with playCount 2 goes to the general branch instead.
            if (newCurVideo != null && newCurVideo.isPrePlay && !TextUtils.isEmpty(newCurVideo.prePlayVid) && mVideoInfo.playCount == 1) {
                //预告片
                if (videoType != 3) {
                    if (!TextUtils.isEmpty(mMediaPlayerMgr.getPlaylistId())) {
                        selected = mView.selectMenuTab(1);
                    }
                    if (!selected) {
                        TvLog2.info(TAG, "dealPlayerKeycodeMenuEvent select def failed!(isPrePlay)");
                        mView.selectMenuTabByPosition(0);
                    }
                } else {
                    TvLog2.info(TAG, "dealPlayerKeycodeMenuEvent videoType == TVMediaPlayerUtils.SINGVIDEO_VIEW");
                    return;
                }
            } else {
                // isLiveEnd is true only for video type 4 with live_status 3. Such videos skip
                // position 1 and use the playlist-tab rule.
                boolean isLiveEnd = newCurVideo != null && newCurVideo.live_status == 3 && videoType == 4;
                if (videoType == 4 && !isLiveEnd) {
                    mView.selectMenuTabByPosition(1);
                } else {
                    if (!TextUtils.isEmpty(mMediaPlayerMgr.getPlaylistId())) {
                        selected = mView.selectMenuTab(1);
                    }
                    if (!selected) {
                        TvLog2.info(TAG, "dealPlayerKeycodeMenuEvent select def failed!");
                        mView.selectMenuTabByPosition(0);
                    }
                }
            }
        }

        // Tagged USER_CLICK, unlike the AUTO_SHOW used by dealMultiAngleShowEvent. hideMenu2(true,
        // true) follows directly, in the same order as the down-key and multi-angle paths.
        mView.showMenu2(true, false, MultiAngleReporter.MenuShowType.USER_CLICK);
        TvLog2.info(TAG, "hshshshshsh   MENU_READY show dealPlayerKeycodeMenuEvent");
        mView.hideMenu2(true, true);
        // Openings are reported only before prepared, as element loading_menu_callup with btn 1
        // for the menu key; the down key reports btn 2.
        if (!mIsPlayingVideo) {
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_MENU.name(), null, null, null, null, "loading_menu_callup");
            Properties properties = new Properties();
            properties.put("btn", "1");
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
            StatUtil.reportUAStream(statData);
        }
    }

    /**
     * Opens the menu on the down key with the same guards as the menu key. It selects position 0
     * unless a pending speed request selects tab 12, and returns early for a pre-play video on
     * play count 1 when the video type is 3.
     */
    private void dealPlayerKeycodeDpadDownEvent() {
        TvLog2.debug(TAG, "dealPlayerKeycodeDpadDownEvent() called");
        if (!isOkToShowMenu()) {
            return;
        }
        createView();
        if (mView == null) {
            return;
        }
        TVMediaPlayerVideoInfo info = mMediaPlayerMgr == null ? null : mMediaPlayerMgr.getVideoInfo();
        if (info == null) {
            return;
        }
        int videoType = PlayerUtils.getVideoType(info);
        Video newCurVideo = info.getCurrentVideo();
        if (newCurVideo != null && newCurVideo.isPrePlay && !TextUtils.isEmpty(newCurVideo.prePlayVid) && info.playCount == 1) {
            //预告片
            if (videoType == 3) {
                TvLog2.info(TAG, "dealPlayerKeycodeDpadDownEvent videoType == TVMediaPlayerUtils.SINGVIDEO_VIEW");
                return;
            }
        }
        boolean selected = false;
        if (mNeedShowPlaySpeed) {
            mNeedShowPlaySpeed = false;
            selected = mView.selectMenuTab(12);
        }
        if (!selected) {
            TvLog2.debug(TAG, "dealPlayerKeycodeDpadDownEvent select SERIES failed!");
            mView.selectMenuTabByPosition(0);
        }
        mView.showMenu2(true, false, MultiAngleReporter.MenuShowType.USER_CLICK);
        mView.hideMenu2(true, true);
        // Unlike the menu-key path, this path also reports event_player_menu_show on every
        // opening.
        reportDefButtonShow();
        if (!mIsPlayingVideo) {
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_MENU.name(), null, null, null, null, "loading_menu_callup");
            Properties properties = new Properties();
            properties.put("btn", "2");
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
            StatUtil.reportUAStream(statData);
        }
    }

    private void dealPlayerOpenPlayEvent() {
        TvLog2.info(TAG, "dealPlayerOpenPlayEvent");
        mIsPlayingVideo = false;
        // Multi-angle playback creates the view here instead of waiting for a key.
        if (MultiAngleHelper.isMultiAngle(mMediaPlayerMgr)) {
            createView();
        }
        if (mView != null) {
            // Tabs are rebuilt and the menu is closed so the new playback starts with a fresh menu
            // that is not playing.
            mView.resetTabs();
            mView.hideMenu2(false, false);
            mView.setPlayingVideo(false);
        }
    }

    private void dealPlayerPlayEvent() {
        TvLog2.info(TAG, "dealPlayerPlayEvent");
        if (mView != null) {
            if (MultiAngleHelper.isMultiAngle(mMediaPlayerMgr)) {
                mView.showMultiAngleSwitchToast();
            }
            // The list is redrawn only when updateCurrentVideoTotalTime filled in a missing
            // duration.
            if (updateCurrentVideoTotalTime()) {
                mView.updateListView();
            }
        }
    }

    /**
     * Fills the current video's empty totalTime from the player duration. It returns false when
     * the manager or video is missing, totalTime is already set, or the duration is under 1000 ms.
     * For example, 125000 ms becomes 125 seconds, passed to formatDuration as "125". It returns
     * true even when the view is null or the video is not in the current collection (position -1),
     * and in that case nothing is written.
     */
    private boolean updateCurrentVideoTotalTime() {
        TVMediaPlayerVideoInfo info = mMediaPlayerMgr == null ? null : mMediaPlayerMgr.getVideoInfo();
        VideoCollection collection = info == null ? null : info.getCurrentCollection();
        Video video = info == null ? null : info.getCurrentVideo();
        long duration = mMediaPlayerMgr == null ? 0L : mMediaPlayerMgr.getDuration();
        TvLog2.info(TAG, "updateCurrentVideoTotalTime duration: " + duration
                + ", totalTime: " + (video != null ? video.totalTime : ""));
        if (mMediaPlayerMgr == null || null == video || !TextUtils.isEmpty(video.totalTime) ||
                duration < TimeUnit.SECONDS.toMillis(1)) {
            return false;
        }
        int position = PlayerUtils.indexOfVideo(video, collection);

        if (mView != null && position != -1) {
            video.totalTime = PicTextListAdapter.formatDuration(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration)));
            // Only the single row at the video's index is refreshed.
            mView.setListRange(position, position);
        }

        return true;
    }

    private void dealPlayerErrorEvent() {
        TvLog2.info(TAG, "dealPlayerErrorEvent");
        if (mView != null) {
            mView.hideMenu2(false, false);
        }
    }

    private void dealPlayerSubVideosUpdateEvent(MediaEvent e) {
        if (mView != null) {
            // The event must carry Integer items at indices 1 and 2; item 0 is not read here.
            int start = (Integer) e.getItems().get(1);
            int end = (Integer) e.getItems().get(2);
            TvLog2.info(TAG, "dealPlayerSubVideosUpdateEvent start=" + start + ",end=" + end);
            mView.setListRange(start, end);
        }
    }

    private void dealPlayerVideosUpdateEvent() {
        TvLog2.info(TAG, "dealPlayerVideosUpdateEvent");
        if (mView != null) {
            // The return value is ignored because the whole list is redrawn either way.
            updateCurrentVideoTotalTime();
            mView.updateListView();
        }
    }

    private void dealPlayerVideoUpdateEvent() {
        TvLog2.info(TAG, "dealPlayerVideoUpdateEvent");
        if (mView != null) {
            // A single-video update refreshes only the secondary menu, not the list.
            mView.updateSecondaryMenu();
        }
    }

    private void dealMultiAngleShowEvent() {
        // Acts only when the menu is not already visible. The auto-show is skipped when
        // VipErrorUtils.isLiveVipError reports the current player error.
        if (mView != null && mView.getVisibility() != View.VISIBLE) {
            boolean willShowError = VipErrorUtils.isLiveVipError(mMediaPlayerMgr == null ? null : mMediaPlayerMgr.getPlayerError());
            TvLog2.info(TAG, "dealMultiAngleShowEvent willShowError: " + willShowError);
            if (willShowError) {
                return;
            }
            mView.selectMenuTabByPosition(0);
            mView.showMenu2(true, false, MultiAngleReporter.MenuShowType.AUTO_SHOW);
            mView.hideMenu2(true, true);
        }
    }

    private void dealPlayerSwitchDefEvent() {
        TvLog2.info(TAG, "dealPlayerSwitchDefEvent");
        if (mView != null) {
            mView.hideMenu2(false, false);
        }
    }

    private void dealPlayerMultiAngleUpdateEvent() {
        TvLog2.info(TAG, "dealPlayerMultiAngleUpdateEvent");
        if (mView != null) {
            mView.refreshMultiAngleMenu();
            // After the refresh, match-type multi-angle playback resets the selection to 0.
            if (MultiAngleHelper.getMultiAngleType(mMediaPlayerMgr) == LiveStyleControl.MultiAngleType.MATCH) {
                mView.setMultiAngleSelection(0);
            }
        }
    }

    private void dealMenuUpdate() {
        if (mView != null) {
            // Tabs are rebuilt from scratch on request, whether or not the menu is visible.
            mView.resetTabs();
        }
    }

    @Override
    public void onExit() {
        TvLog2.info(TAG, "onExit");
        super.onExit();
        // Undoes the registration made in onEnter.
        EventBus.getDefault().unregister(this);
        if (mView != null) {
            // The view is kept for a later onEnter, so its multi-angle and menu state are reset
            // here.
            mView.updateMultiAngle();
            mView.resetMenu();
        }
    }

    private boolean isOkToShowMenu() {
        // Checks run in order: full screen, ready data, a player that is not busy, and no
        // non-seamless switch in progress. The player manager is dereferenced once
        // isDataReadySmart has passed.
        if (!mIsFull) return false;
        if (!isDataReadySmart()) {
            return false;
        } else if (mMediaPlayerMgr.isPlayerBusy()) {
            return false;
        }
        // The seamless switch presenter is looked up by its simple class name; if none is found,
        // that check is skipped.
        SeamlessSwitchPresenter modulePresenter = (SeamlessSwitchPresenter) getModulePresenter(SeamlessSwitchPresenter.class.getSimpleName());
        if (modulePresenter != null) {
            if (modulePresenter.isNonSeamLessProcessing()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onAssignedFocus() {
        // Takes focus only when shown in full screen and the view already has focus or can acquire
        // it.
        if (isShowing() && mIsFull) {
            if (mView != null && (mView.hasFocus() || mView.requestFocus())) {
                return true;
            }
        }
        return false;
    }

    private void reportDefButtonShow() {
        UniformStatData mUniformStatData = StatUtil.getInitedStatData();
        // Every element field is an empty string, so only the event name identifies this report.
        mUniformStatData.setElementInfo("", "", "", "", "", "", "event_player_menu_show");
        StatUtil.setUniformStatData(mUniformStatData, null, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(mUniformStatData);
    }
}
