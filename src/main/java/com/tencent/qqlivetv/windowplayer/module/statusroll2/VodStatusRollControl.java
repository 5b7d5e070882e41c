/*
 * Drives the on-demand playback status bar and the auto-seek logic that keeps playback inside a
 * video's footage segments when the "watch only him" mode is on. Player events arrive through
 * handleSyncEvent, which updates loading, seeking and key-seek flags. It starts or stops a
 * PositionPoller and forwards fast-forward and rewind keys to the KanTaController, which also
 * serves as the status roll view's content adapter. checkKanTaSeek compares the current position
 * with the footage list and either seeks to the next footage, asks for the next episode, or does
 * nothing. A one-shot flag set by setForbiddenBuffering makes the next check start from the first
 * footage.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlaySpeed;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.presenter.MenuViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusBarHelper;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.KanTaController;
import com.tencent.qqlivetv.windowplayer.module.polling.CallbackTask;
import com.tencent.qqlivetv.windowplayer.module.polling.PositionPoller;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
 * 点播的状态条流程模块
 */
public class VodStatusRollControl extends BaseStatusRollControl {

    /**
     * Log tag for general status-bar flow messages.
     */
    private static final String TAG = "SRL-VodStatusRollControl";
    /**
     * Separate log tag so the footage auto-seek trace can be filtered on its own.
     */
    private static final String LOG_KANTA = "SRL-VodStatusRollControl-KANTA";

    /**
     * True while the loading view is shown, as reported by LOADINGVIEW_STATE; while set, forward
     * and rewind key events are dropped.
     */
    private boolean mIsLoading = false;

    //下一次检查时是否从第一个片段开始强制检查KanTa seek
    private boolean mNeedKanTaSeekWhenFirst = false;

    //本次检查是否需要执行KanTa seek
    private boolean mNeedKanTaSeek = false;
    /**
     * Set from the "seek_time" event; -1 means no seek has been recorded since the last reset.
     */
    private long mSeekStartPos = -1; //seek开始时间
    /**
     * Compared with the current position in checkKanTaSeek so that an earlier auto-seek can finish
     * before another check acts.
     */
    private long mSeekTargetPos = -1; //seek目标时间
    /**
     * Set right after checkKanTaSeek issues seekTo, and cleared once the position has passed the
     * recorded target or no seek is in flight.
     */
    private boolean mPendingKanTaSeek = false; //是否正在进行开天seek

    /**
     * Polls playback position on the main handler and reports through seekTask; start and stop go
     * through setPlaybackDelay and initLowSpeedChecker.
     */
    private PositionPoller seekController;
    /**
     * Polling callback created with this object as its listener; onExit clears that listener and
     * onResetStatus removes any pending post of it from the main handler.
     */
    private final CallbackTask seekTask;
    /**
     * Handles seek keys, the seek preview, buffering and pop views; it shares the buffering
     * subject with this control.
     */
    private final KanTaController kanTaController;

    //是否正在切换清晰度
    private boolean isSwitchingDefinition = false;



    /**
     * Set when playback resumes after a definition switch, so the next KANTA_MODE_CHANGE only
     * resets the controller and does not force a footage check.
     */
    private boolean skipNextKantaModeChange = false;
    /**
     * Blocks new key-down seeks while true; setSeeking clears it after at most four seconds even
     * if no completion event arrives.
     */
    private boolean isSeeking = false;

    /**
     * Posted by setSeeking(true) as a timeout so a lost "seekComplete" cannot leave key seeks
     * blocked.
     */
    private final Runnable seekEndRunnable = new Runnable() {
        @Override
        public void run() {
            setSeeking(false);
        }
    };

    /**
     * Passed to onSeekKeyUp so the controller knows whether a key-down was accepted before this
     * key-up.
     */
    private boolean isKeySeeking = false; //快进快退键是否处于按下状态

    /**
     * The poller is built last because it needs both the callback task and the main handler from
     * the base class.
     */
    public VodStatusRollControl(Context context, StatusRollView statusRollView,
                                MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus playerController) {
        super(context, statusRollView, mediaPlayerMgr, playerController);
        TvLog2.info(TAG, "NEW");
        this.isKeySeeking = false;
        //初始化开天的控制器
        kanTaController = new KanTaController(mediaPlayerMgr);
        kanTaController.setBufferingSubject(getBufferingSubject());

        seekTask = new CallbackTask(0);
        seekTask.setListener(this);
        seekController = new PositionPoller(mediaPlayerMgr, seekTask, getMainHandler());
    }

    /**
     * Extends the base subscription list; events handled below but missing from this list are only
     * seen if the base class subscribes to them.
     */
    @Override
    @NonNull
    protected ArrayList<String> getEventNames() {
        ArrayList<String> eventNames = super.getEventNames();
        eventNames.add("position_runnable_switch");
        eventNames.add("LOADINGVIEW_STATE");
        eventNames.add("KANTA_MODE_CHANGE");
        eventNames.add("KANTA_AUTO_SEEK");
        eventNames.add("HIDE_KANTA_POP_VIEW");
        eventNames.add("NEED_FORBID_SHOW_KANTA_POP_VIEW");
        eventNames.add("seek_time");
        eventNames.add("seekComplete");
        eventNames.add("previewbarOpen");
        eventNames.add("switchDefinition");
        eventNames.add("switchDefinitionInnerStar");
        eventNames.add("play_speed_update");
        TvLog2.info(TAG, "provideEventNames " + eventNames.size());
        return eventNames;
    }

    /**
     * Installs the controller as the view's adapter once the view exists, then refreshes its
     * player manager reference.
     */
    @Override
    protected void onViewInit() {
        statusRollView.setContentAdapter(kanTaController);
        kanTaController.setPlayerManager(mediaPlayerManager);
    }

    /**
     * The poller is stopped and the listener is detached before the reset, so no poll callback can
     * run on a control that is exiting.
     */
    @Override
    public void onExit() {
        initLowSpeedChecker();

        if (seekTask != null) {
            seekTask.clearListener();
        }
        //重置各种状态
        onResetStatus();
    }



    /**
     * Returns every flag to its initial value, stops polling and any queued poll post, and clears
     * footage-seek state in both KanTaUtils and the controller; -1 marks the seek positions as
     * unset.
     */
    @Override
    protected void onResetStatus() {
        mIsLoading = false;
        isKeySeeking = false;
        initLowSpeedChecker();
        getMainHandler().removeCallbacks(seekTask);
        KanTaUtils.resetKanTaState(mediaPlayerManager);
        if (kanTaController != null) {
            kanTaController.resetSeekState();
            kanTaController.hideBufferingView();
        }
        mPendingKanTaSeek = false;
        mSeekStartPos = -1;
        mSeekTargetPos = -1;
        setForbiddenBuffering(false);
        skipNextKantaModeChange = false;
        setSeeking(false);
    }

    /**
     * Dispatches each player event by name and always returns null. Several branches return early
     * while a non-seamless switch is running or playback has not yet been recognised as started.
     */
    @Override
    protected PlayerEventHandler.EventResult handleSyncEvent(MediaEvent event) {
        TvLog2.debug(TAG, "processEvent() called with: event = [" + event.getName() + "]");
        // A new open resets the whole state machine before any other event of this playback is
        // handled.
        if (TextUtils.equals("openPlay", event.getName())) {
            initStateMachine();
        } else if (TextUtils.equals(event.getName(), "play")) {
            if (isSwitchingDefinition) {
                isSwitchingDefinition = false;
                skipNextKantaModeChange = true;
            }
            setSeeking(false);
            setPlaybackDelay(0);
        } else if (TextUtils.equals("pause", event.getName())) {
            initLowSpeedChecker();
        } else if (TextUtils.equals("prepared", event.getName())) {
            if (isNonSeamLessProcessing) {
                TvLog2.info(TAG, "PREPARED but NonSeamLessProcessing now,just return");
                return null;
            }
            if (mediaPlayerManager != null) {
                int playerState = mediaPlayerManager.getPlayerState();

                TvLog2.info(TAG, "processEvent: received 'prepared' and playerState = [" + playerState + "]");
                if (playerState == 1 ||
                        playerState == 2 ||
                        playerState == 3 ||
                        playerState == 4) {
                    hideStatusRoll();
                }
            }
        } else if (TextUtils.equals("interSwitchPlayerWindow", event.getName())) {
            stopStatusHelper();
            if (isFullScreen() && isBuffering()) {
                kanTaController.setBufferingVisibility(View.GONE);
            }
        } else if (TextUtils.equals("error", event.getName()) ||
                TextUtils.equals("stop", event.getName()) ||
                TextUtils.equals("completion", event.getName())) {
            // Terminal events stop polling and clear loading and seeking, so no stale flag blocks
            // key handling on the next open.
            initLowSpeedChecker();
            mIsLoading = false;
            setSeeking(false);
        } else if (TextUtils.equals("keyEvent-forward", event.getName())) {
            // Both seek-key branches share the same guards: a non-seamless switch, playback not
            // yet started, or loading each drop the key.
            if (isNonSeamLessProcessing) {
                TvLog2.info(TAG, "KEY_EVENT_FORWARD but NonSeamLessProcessing now,just return");
                return null;
            }
            if (!isStartPlay) { //还未辨别开播，丢弃不处理
                TvLog2.debug(TAG, "not start play now,just return");
                return null;
            }
            if (mIsLoading) {
                TvLog2.debug(TAG, "loading now,just return");
                return null;
            }
            // Marks that the user has touched the seek keys before the key itself is inspected.
            kanTaController.setKeyOperated(true);
            // The event payload holds the KeyEvent at index 1.
            KeyEvent keyEvent = (KeyEvent) event.getItems().get(1);
            TvLog2.info(TAG, " KEY_EVENT_FORWARD action:" + keyEvent.getAction());
            // Only key-down is dropped while seeking; key-up still passes so the controller always
            // gets its release.
            if (isSeeking && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                TvLog2.debug(TAG, "processEvent: player is doing seeking!");
                return null;
            }
            // On key-up the controller gets the previous key-seek state first, and only then is
            // the flag cleared.
            if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
                kanTaController.onSeekKeyUp(isFullScreen(), isKeySeeking);
                isKeySeeking = false;
            } else {
                // Fast seek needs both no ad and the controller's consent; it first broadcasts
                // position_runnable_switch false and stops polling so the poller does not move the
                // bar during the seek.
                isKeySeeking = true;
                if (!mediaPlayerManager.isPlayingAd() && kanTaController.canStartFastSeek()) {
                    PlayerUtils.notifyStateChange(playerController, "position_runnable_switch", false);
                    initLowSpeedChecker();
                    kanTaController.startFastSeek(true);
                }
                // Each key-down outside an ad also moves the seek preview forward, whether or not
                // a fast seek has just started.
                if(!mediaPlayerManager.isPlayingAd()){
                    kanTaController.onSeekKeyDown(true, isFullScreen());
                }
            }
        } else if (TextUtils.equals("keyEvent-rewind", event.getName())) {
            // Mirrors the forward branch with direction false for startFastSeek and onSeekKeyDown.
            if (isNonSeamLessProcessing) {
                TvLog2.info(TAG, "KEY_EVENT_REWIND but NonSeamLessProcessing now,just return");
                return null;
            }
            if (!isStartPlay) { //还未辨别开播，丢弃不处理
                TvLog2.debug(TAG, "not start play now,just return");
                return null;
            }
            if (mIsLoading) {
                TvLog2.debug(TAG, "loading now,just return");
                return null;
            }
            kanTaController.setKeyOperated(true);
            KeyEvent keyEvent = (KeyEvent) event.getItems().get(1);
            TvLog2.info(TAG, "KEY_EVENT_REWIND action:" + keyEvent.getAction());
            if (isSeeking && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                TvLog2.debug(TAG, "processEvent: player is doing seeking!");
                return null;
            }
            // Key-up handling is the same as for forward keys; the controller is not told the
            // direction on release.
            if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
                kanTaController.onSeekKeyUp(isFullScreen(), isKeySeeking);
                isKeySeeking = false;
            } else {
                isKeySeeking = true;
                if (!mediaPlayerManager.isPlayingAd() && kanTaController.canStartFastSeek()) {
                    PlayerUtils.notifyStateChange(playerController, "position_runnable_switch", false);
                    initLowSpeedChecker();
                    kanTaController.startFastSeek(false);
                }
                if(!mediaPlayerManager.isPlayingAd()) {
                    kanTaController.onSeekKeyDown(false, isFullScreen());
                }
            }
        } else if (TextUtils.equals("endBuffer", event.getName())) {
            // During a fast seek the controller owns the bar, so the bar is only restored after
            // ordinary buffering.
            boolean isFastSeeking = kanTaController.isFastSeeking();
            if (!isFastSeeking) {
                TvLog2.debug(TAG, "endBuffer,when no fast,mIsStatusBarShowing=" + isStatusBarShown);
                if (statusRollView != null) {
                    if (isStatusBarShown) {
                        statusRollView.setStatusBarVisible(true, true);
                        kanTaController.hideBufferingView();
                        kanTaController.setBufferingVisibility(0);
                    } else {
                        statusRollView.setStatusBarVisible(false, true);
                    }
                }
                setSeeking(false);
            }
        } else if (TextUtils.equals("position_runnable_switch", event.getName())) {
            // Payload index 0 is a Boolean: true restarts polling at once, false stops it.
            boolean isStart = (boolean) event.getItems().get(0);
            TvLog2.debug(TAG, "POSITION_RUNNABLE_SWITCH isStart=" + isStart);
            if (isStart) {
                setPlaybackDelay(0);
            } else {
                initLowSpeedChecker();
            }
        } else if (TextUtils.equals("LOADINGVIEW_STATE", event.getName())) {
            // Showing the loading view also clears seeking, because key input is blocked by
            // mIsLoading until the view is hidden again.
            boolean isShowLoading = (boolean) event.getItems().get(0);
            if (isShowLoading) {
                mIsLoading = true;
                setSeeking(false);
            } else {
                mIsLoading = false;
            }
        } else if (TextUtils.equals("KANTA_MODE_CHANGE", event.getName())) {
            // Each mode change clears the controller's seek and buffering state; unless a
            // definition switch asked to skip it, the first-footage check is then armed and run at
            // once.
            if (kanTaController != null) {
                kanTaController.resetSeekState();
                kanTaController.hideBufferingView();
                if (skipNextKantaModeChange) {
                    skipNextKantaModeChange = false;
                } else {
                    // Arms the one-shot check that starts at the first footage; checkKanTaSeek
                    // clears it again on its first run.
                    setForbiddenBuffering(true);
                    boolean isShowRoll = (boolean) event.getItems().get(0);
                    stopLowSpeedChecker(isShowRoll);
                    if (!isShowRoll) {
                        // When the roll is not shown, the current position is shown and
                        // KANTA_AUTO_SEEK is broadcast 100 ms later, after the check above has
                        // run.
                        getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startLowSpeedChecker();
                            }
                        }, 100);

                    }
                }
            }
        } else if (TextUtils.equals("startBuffer", event.getName())) {
            //全屏才进行特殊处理，小屏直接跳过这个逻辑
            if (getFullScreenSubject().getValue()) {
                // Only in full screen and with video info present is the controller's buffering
                // view forced to GONE.
                if (mediaPlayerManager != null && mediaPlayerManager.getVideoInfo() != null) {
                    kanTaController.setBufferingVisibility(View.GONE);
                }
            }
        } else if (TextUtils.equals("KANTA_AUTO_SEEK", event.getName())) {
            // A full-screen auto-seek outside an ad pins the status bar visible with a 10-second
            // dismiss callback to this object and records that the bar is shown.
            if (mediaPlayerManager == null) {
                return null;
            }
            //小屏时跳过这个逻辑
            if (getFullScreenSubject().getValue()) {
                if (!mediaPlayerManager.isPlayingAd()) {
                    if (statusRollView != null) {
                        statusRollView.setAutoHide(false);
                        statusRollView.setStatusBarVisibleWithCallback(true, true, this, StatusRollView.AUTO_DISMISS_TIME_10S);
                        isStatusBarShown = true;
                    }
                }
            }
        } else if (TextUtils.equals("HIDE_KANTA_POP_VIEW", event.getName())) {
            // Closes the controller's pop view on request.
            if (kanTaController != null) {
                kanTaController.hidePopView();
            }
        } else if (TextUtils.equals("NEED_FORBID_SHOW_KANTA_POP_VIEW", event.getName())) {
            // Payload index 0 is a Boolean that sets whether the controller may show its pop view.
            if (kanTaController != null) {
                boolean needForbidShow = (boolean) event.getItems().get(0);
                kanTaController.setForbidShowPopView(needForbidShow);
            }
        } else if (TextUtils.equals(event.getName(), "seekComplete")) {
            // Completion clears the flag and cancels the four-second timeout.
            TvLog2.debug(TAG, "processEvent: player complete seeking");
            setSeeking(false);
        } else if (TextUtils.equals(event.getName(), "seek_time")) {
            TvLog2.debug(TAG, "processEvent: player start seeking");
            // Payload indices 1 and 2 carry the seek's start and target positions as longs;
            // checkKanTaSeek reads them.
            mSeekStartPos = (long) event.getItems().get(1);
            mSeekTargetPos = (long) event.getItems().get(2);
            setSeeking(true);
        } else if (TextUtils.equals("previewbarOpen", event.getName())) {
            if (kanTaController != null) {
                kanTaController.hidePopView();
            }
        }
        else if (TextUtils.equals("switchDefinition", event.getName())
                || TextUtils.equals("switchDefinitionInnerStar", event.getName())) {
                // Consumed by the next "play" event, which turns it into skipNextKantaModeChange.
                isSwitchingDefinition = true;
         }
        else if (TextUtils.equals("switchDefinitionInnerEnd", event.getName())) {
                isSwitchingDefinition = false;
         } else if (TextUtils.equals("retryPlayerDown", event.getName())) {
            setSeeking(false);
        } else if (TextUtils.equals("play_speed_update", event.getName())) {
            // The controller is told of a speed change only when not buffering, but the poller
            // always gets the new speed if video info and speed are present.
            if (getBufferingSubject() != null && !getBufferingSubject().getValue()) {
                if (kanTaController != null) {
                    kanTaController.onPlaySpeedChanged();
                }
            }
            TVMediaPlayerVideoInfo videoInfo = mediaPlayerManager.getVideoInfo();
            if (videoInfo != null) {
                PlaySpeed playSpeed = videoInfo.getPlaySpeed();
                if (playSpeed != null) {
                    seekController.setSpeed(playSpeed.getValue());
                }
            }
        }
        // No branch hands a result back to the event dispatcher.
        return null;
    }


    /**
     * Resets per-open state, tells the controller the current screen mode, and restarts polling
     * from zero delay; the stop just before the start drops any earlier polling run.
     */
    private void initStateMachine() {
        mIsLoading = false;
        setSeeking(false);
        kanTaController.setFullScreen(isFullScreen());
        initLowSpeedChecker();
        setPlaybackDelay(0);
        kanTaController.onOpenPlay();
    }

    /**
     * Despite its name, this shows the status bar with auto-hide off when the player is ready, no
     * ad is playing and no menu is visible; it then restarts polling and may show a format or
     * Dolby tip.
     */
    private void hideStatusRoll() {
        if (mediaPlayerManager == null) {
            return;
        }
        // Any one of a not-ready player, a playing ad or a visible menu leaves the bar as it is.
        if (mediaPlayerManager.isReady() && !mediaPlayerManager.isPlayingAd()
                && !PlayerUtils.areModulesVisible(MenuViewPresenter.class)) {
            if (statusRollView != null) {
                statusRollView.setAutoHide(false);
                statusRollView.setStatusBarVisible(true, true);
            }
        }
        initLowSpeedChecker();
        setPlaybackDelay(0);
        kanTaController.setPlayerManager(mediaPlayerManager);
        mIsLoading = false;
        setSeeking(false);
        // A special-format tip takes precedence over the Dolby tip, so at most one of them is
        // shown.
        if (mediaPlayerManager.isSpecialFormat()) {
            kanTaController.showFormatTips();
        } else if (DolbyAudioTrackUtils.isDolbyAudio(mediaPlayerManager)) {
            kanTaController.showDolbyTips();
        }
    }

    /**
     * Stopping the player runs the same handling as a window switch.
     */
    @Override
    protected void onStop() {
        stopStatusHelper();
    }

    /**
     * Runs the footage check without forcing it, then clears the controller's seek view; both
     * steps are skipped when no view exists.
     */
    private void stopStatusHelper() {
        if (statusRollView != null) {
            stopLowSpeedChecker(false);
            // Arguments false and -1 ask the controller to show no seek position.
            kanTaController.updateSeekView(false, -1, false, isFullScreen());
        }
    }

    /**
     * Adds nothing to the base class handling.
     */
    @Override
    public void onWindowTypeChanged(WindowPlayerConstants.WindowType windowType) {
        super.onWindowTypeChanged(windowType);
    }

    //根据KanTa片段决定是否自动seek或播放下一个
    private void stopLowSpeedChecker(boolean showLoading) {
        // The result is 0 when nothing happened, 1 when a seek to the next footage was issued, or
        // 2 when the footage list has been exhausted.
        int seekResult = checkKanTaSeek(showLoading);
        // After an auto-seek, KANTA_AUTO_SEEK is broadcast; this class subscribes to it and shows
        // the bar in full screen.
        if (seekResult == 1) {
            if (getPlayerController() != null) {
                PlayerUtils.notifyStateChange(playerController, "KANTA_AUTO_SEEK");
            }
        } else if (seekResult == 2) {
            // For the end-of-footage case, listeners are notified first; then polling and any
            // queued poll are stopped before the next episode opens, so no stale poll acts on the
            // old video.
            PlayerUtils.notifyStateChange(playerController, "KANTA_AUTO_PLAY_NEXT");
            initLowSpeedChecker();
            getMainHandler().removeCallbacks(seekTask);
            TvLog2.debug(LOG_KANTA, "doKanTaSeekIfNeed: openNext="
                    + mediaPlayerManager.openNext(false));
        }
    }

    //启动位置轮询
    private void setPlaybackDelay(long mPlaybackDelay) {
        // Starts the position poller after the given delay; every call site here passes 0.
        seekController.start(mPlaybackDelay);
    }

    //停止位置轮询
    private void initLowSpeedChecker() {
        // Stops the position poller; the name does not describe this.
        seekController.stop();
    }

    // 返回0：不需要seek，返回1：已执行seek，返回2：需要自动播放下一个
    private int checkKanTaSeek(boolean needShowLoading) {
        // Returns early with 0 when there is no player or video info, the mode is off, a fast seek
        // is running, or the footage data is empty or has add-on type 1.
        if (mediaPlayerManager == null) {
            TvLog2.debug(LOG_KANTA, "kanTaSeekIfNeed:return cuz mTVMediaPlayerMgr=null");
            return 0;
        }
        TVMediaPlayerVideoInfo tvMediaPlayerVideoinfo = mediaPlayerManager.getVideoInfo();
        if (tvMediaPlayerVideoinfo == null) {
            return 0;
        }
        //a.是否广告
        boolean watchOnlyHimMode = tvMediaPlayerVideoinfo.isWatchOnlyHimMode();
        //b.是否有开天数据
        LookHimItem lookHimItem = tvMediaPlayerVideoinfo.getLookHimItem();
        if (!watchOnlyHimMode) {
            return 0;
        }

        if (kanTaController != null && kanTaController.isFastSeeking()) {
            TvLog2.debug(LOG_KANTA, "kanTaSeekIfNeed:return cuz isFastSeeking");
            return 0;
        }

        if (lookHimItem == null ||
                lookHimItem.getAddOnType() == 1 ||
                lookHimItem.getVidFootages() == null ||
                lookHimItem.getVidFootages().size() == 0) {
            return 0;
        }

        int size = lookHimItem.getVidFootages().size();

        // 然后是时间判断
        int totalTime = (int) mediaPlayerManager.getDuration();
        int curpos = (int) mediaPlayerManager.getCurrentPosition();
        // End of the last real footage; it lets a position well past all footages be told apart
        // from one just at their end.
        int lastEndTime = lookHimItem.getVidFootages().get(lookHimItem.getVidFootages().size() - 1).end;
        //上次自动seek尚未到达目标位置时不处理
        if (mPendingKanTaSeek && mSeekStartPos < mSeekTargetPos && curpos <= mSeekTargetPos) {
            // Reached while an earlier seek is still moving forward and has not passed its target,
            // e.g. start 21000 and target 50000 with the position at 30000, so the check waits.
            TvLog2.debug(LOG_KANTA, "kanTaSeekIfNeed: return error." +
                    "t_pos=" + mSeekTargetPos + ",c_pos=" + curpos);
            return 0;
        } else {
            mPendingKanTaSeek = false;
        }
        // Works on a copy so that the sentinel added next does not change the list held by the
        // video info.
        List<LookHimItem.VidFootage> footages = new ArrayList<>(size);
        footages.addAll(lookHimItem.getVidFootages());
        // A sentinel footage at twice the duration can never be reached by playback; seeing it as
        // the next footage means no real footage lies ahead.
        footages.add(new LookHimItem.VidFootage(2 * totalTime, 2 * totalTime + 1000));
        //当前位置是否在某个片段附近
        boolean isOnCurPosFootage = false;
        // First pass: checks whether the position is within 3 s of any footage, sentinel included,
        // e.g. footage 10000–20000 covers positions 7000 to 23000.
        for (int index = 0; index < footages.size(); index++) {
            LookHimItem.VidFootage f = footages.get(index);
            if (f == null) {
                continue;
            }
            if (f.begin - 3000 <= curpos && f.end + 3000 >= curpos) {
                mNeedKanTaSeek = true;
                isOnCurPosFootage = true;
                break;
            }
        }

        // Overwrites the flag from the first pass, so a position far from every footage normally
        // skips the seek.
        if (isOnCurPosFootage == false) {
            mNeedKanTaSeek = false;
        } else {
            mNeedKanTaSeek = true;
        }

        boolean isFirstSeek = false;
        // The armed first-footage check always forces a seek pass and treats index 0 as already
        // found; it disarms itself so it fires once.
        if (mNeedKanTaSeekWhenFirst) {
            TvLog2.debug(LOG_KANTA, "kanTaSeekIfNeed:mNeedKanTaSeekWhenFirst=true");
            mNeedKanTaSeek = true;
            setForbiddenBuffering(false);
            isFirstSeek = true;
        }
        // A shown roll from KANTA_MODE_CHANGE also forces the pass, even far from any footage.
        if (needShowLoading) {
            mNeedKanTaSeek = true;
        }

        // findCurFootage becomes true after a footage that ends at or before the position, so the
        // next footage that starts at or after the position is the seek target.
        boolean findCurFootage = false; // 遍历过程中，是否找到当前footage
        boolean hasSeeked = false;
        // Example with footages 10000–20000 and 50000–60000, duration 100000 and position 21000:
        // index 0 ends before it, index 1 starts after it and more than 3 s away, so the method
        // seeks to 50000 and returns 1.
        for (int index = 0; index < footages.size(); index++) {
            LookHimItem.VidFootage f = footages.get(index);
            if (f == null) {
                continue;
            }
            if (mNeedKanTaSeek) {
                // In forced first-check mode, footage 0 itself can be the target, e.g. position
                // 2000 and footage 0 starting at 10000 seeks to 10000.
                if (index == 0 && isFirstSeek) {
                    isFirstSeek = false;
                    findCurFootage = true;
                }
                if (findCurFootage) {
                    //开天footage curpos之后的一个，直接做seek
                    if (f.begin >= curpos) {
                        //离片段起点很近时不seek
                        if (f.begin - 3000 <= curpos) {
                            // Within 3 s of the next footage's start, playback just runs into it,
                            // so the loop ends without seeking and the method returns 0.
                            mNeedKanTaSeek = true;
                            TvLog2.debug(LOG_KANTA, "kanTaSeekIfNeed:break cuz curpos nearby footage");
                            break;
                        }
                        //到达片尾标记的情况
                        if (f.begin == 2 * totalTime) {
                            // Sentinel reached: with the last footage ending at 60000, position
                            // 61000 returns 2, but position 64000 returns 0 unless the roll is
                            // shown.
                            if (curpos > (lastEndTime + 3000) && !needShowLoading) {
                                return 0;
                            }
                            return 2;
                        }
                        // Clamps the footage start using StatusBarHelper and the current player
                        // before seeking.
                        int realSeekPos = (int) StatusBarHelper.clampPosition(f.begin, mediaPlayerManager);
                        mediaPlayerManager.seekTo(realSeekPos);
                        // Marks the seek as in flight so later checks wait until the position
                        // passes the recorded target.
                        mPendingKanTaSeek = true;
                        if (kanTaController != null) {
                            kanTaController.showSeekPosition(realSeekPos, isFullScreen());
                        }
                        hasSeeked = true;
                        break;
                    } else {
                        findCurFootage = false;
                    }
                }
                // Also covers a footage passed over above with begin before the position, so the
                // following footage can still become the target.
                if (f.end <= curpos) {
                    findCurFootage = true;
                }
            } else {
                TvLog2.debug(TAG, "kanTaSeekIfNeed:break cuz mNeedKanTaSeek=false");
                break;
            }
        }

        // The value 2 is only returned from inside the loop, so reaching here means either one
        // seek or none.
        if (hasSeeked) {
            return 1;
        }
        return 0;
    }

    //开始播放时，按开天片段跳转到当前位置
    private void startLowSpeedChecker() {
        // Runs 100 ms after a mode change without the roll; it does not seek, but shows the
        // clamped current position and broadcasts KANTA_AUTO_SEEK.
        TvLog2.debug(LOG_KANTA, "doKanTaSeekWhenStartPlay");
        if (mediaPlayerManager == null) {
            TvLog2.debug(LOG_KANTA, "doKanTaSeekWhenStartPlay:return cuz mTVMediaPlayerMgr=null");
            return;
        }
        TVMediaPlayerVideoInfo tvMediaPlayerVideoinfo = mediaPlayerManager.getVideoInfo();
        if (tvMediaPlayerVideoinfo == null) {
            return;
        }
        //a.是否广告
        boolean watchOnlyHimMode = tvMediaPlayerVideoinfo.isWatchOnlyHimMode();
        //b.是否有开天数据
        LookHimItem lookHimItem = tvMediaPlayerVideoinfo.getLookHimItem();
        // Uses the same guards as checkKanTaSeek, and in addition requires the player to be
        // playing.
        if (!watchOnlyHimMode) {
            return;
        }
        // 这个逻辑检查播放器是否在fastseeking
        if (kanTaController != null && kanTaController.isFastSeeking()) {
            TvLog2.debug(LOG_KANTA, "doKanTaSeekWhenStartPlay:return cuz isFastSeeking");
            return;
        }
        // 确认正在播放
        if (!mediaPlayerManager.isPlaying()) {
            TvLog2.debug(LOG_KANTA, "doKanTaSeekWhenStartPlay:return cuz TVPlayerMgr not playing");
            return;
        }

        // Without usable footage data there is nothing to show, so neither the position nor the
        // broadcast is sent.
        if (lookHimItem == null ||
                lookHimItem.getAddOnType() == 1 ||
                lookHimItem.getVidFootages() == null ||
                lookHimItem.getVidFootages().size() == 0) {
            return;
        }

        // The position is clamped the same way as an auto-seek target before the controller shows
        // it.
        int curpos = (int) StatusBarHelper.clampPosition(mediaPlayerManager.getCurrentPosition(), mediaPlayerManager);
        if (kanTaController != null) {
            kanTaController.showSeekPosition(curpos, isFullScreen());
        }
        //通知开天自动seek
        if (getPlayerController() != null) {
            // Same broadcast as after an auto-seek, so the full-screen bar is shown with its
            // 10-second dismiss.
            PlayerUtils.notifyStateChange(playerController, "KANTA_AUTO_SEEK");
        }
    }



    /**
     * 设置下一次检查时是否从第一个片段开始强制检查开天seek
     *
     * @param mForbiddenKantaBuffering 是否强制检查
     */
    public void setForbiddenBuffering(boolean mForbiddenKantaBuffering) {
        // Despite its name, this only arms or disarms the one-shot first-footage check read by
        // checkKanTaSeek.
        mNeedKanTaSeekWhenFirst = mForbiddenKantaBuffering;
    }

    /**
     * Setting true posts a four-second clear; setting false removes every pending clear, so an
     * early completion cancels the timeout.
     */
    private void setSeeking(boolean isSeeking) {
        if (isSeeking) {
            this.isSeeking = true;
            // Each true call posts another timeout; the first to fire clears the flag.
            getMainHandler().postDelayed(seekEndRunnable,
                    TimeUnit.SECONDS.toMillis(4L));
        } else {
            this.isSeeking = false;
            getMainHandler().removeCallbacks(seekEndRunnable);
        }
    }

}
