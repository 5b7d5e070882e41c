/*
 * Drives the player's status-roll overlay from media-player events. onSyncEvent gets each
 * registered event name, updates the shared buffering, full-screen and ad observables, shows or
 * hides the StatusRollView, and then passes the event to handleSyncEvent for subclasses. The
 * constructor registers this object on the event bus and builds a ConditionGate and a
 * StateCombiner that observe those observables, so a full-screen change reaches both. While
 * buffering in full screen, a low-speed checker posted on the main looper counts long stalls and
 * shows a configured tip after a set number; its settings load in the background from
 * BufferTipsStore. release and detachPlayer remove this object from the bus and null it, after
 * which setPlayerController can attach a new bus.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll2;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.CapabilityHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.interaction.InteractionManager;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.presenter.InteractionPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.MenuViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusBarHelper;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.TopAdapter;
import com.tencent.qqlivetv.windowplayer.module.observer.BufferingState;
import com.tencent.qqlivetv.windowplayer.module.observer.EventObservable;
import com.tencent.qqlivetv.windowplayer.module.statusroll.observer.VisibilityState;
import com.tencent.qqlivetv.windowplayer.module.polling.CallbackTask;
import com.tencent.qqlivetv.windowplayer.module.state.ConditionGate;
import com.tencent.qqlivetv.windowplayer.module.state.StateCombiner;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

import java.util.ArrayList;

/**
 * One instance serves as the bus's event handler and fast-forward/rewind listener, the listener
 * given to TopAdapter.setStatusListener, and the StatusRollView dismiss callback.
 */
public class BaseStatusRollControl implements PlayerEventHandler, CallbackTask.TaskListener,
                                              StatusRollView.DismissCallback {
    private static final String TAG = "SRL-BaseStatusRollControl";
    protected final Context context;
    /**
     * Built in initStateMachine. It observes fullScreenSubject and is also updated with the
     * full-screen flag at the start of every onSyncEvent call that gets past the pre-play filter.
     */
    ConditionGate stateMachine;
    protected StatusRollView statusRollView;
    protected MediaPlayerEventBus playerController;
    protected MediaPlayerManager mediaPlayerManager;

    /**
     * Set by the "play" event, or by setFullScreen when the manager is already playing; this class
     * never clears it. Several handlers touch the view only once it is true.
     */
    @Deprecated
    protected boolean isStartPlay = false;
    /**
     * While true, onSyncEvent drops every event except "openPlay" and "videosUpdate"; only
     * "openPlay" recomputes it.
     */
    private boolean isPrePlay;
    private VisibilityState fullScreenSubject;
    private BufferingState bufferingSubject;
    private EventObservable adSubject;
    private final TopAdapter statusRollHelper;
    /**
     * Allows the current video's tips toast once per openPlay: openPlay sets it, and the prepared
     * branch clears it when it requests the toast.
     */
    private boolean isShowTips = true;
    /**
     * True from seamless_switch_view_show until the close event or an error, stop or completion;
     * startBuffer is ignored meanwhile.
     */
    private boolean isForbiddenBuffering = false;
    /**
     * Set when SHOW_STATUS_BAR shows the bar with this object as dismiss callback; cleared by
     * onDismiss and resetOnPrepared.
     */
    protected boolean isStatusBarShown = false;
    /**
     * Set by playerSwitchDefTypeReopen when keep-last-frame is supported. While it is set,
     * startBuffer and the up key are ignored. It is cleared after completion, openPlay, error,
     * retryPlayerStart, switchDefinitionInnerStar or prepared has been handled.
     */
    protected boolean isNonSeamLessProcessing = false;
    /**
     * -1 means the capability has not been read yet; it is read on the first
     * playerSwitchDefTypeReopen and cached, and only the value 1 turns on non-seamless processing.
     */
    private int keepLastFrameSupport = -1;
    private Handler mainHandler;
    /**
     * Created on a pool thread by initLowSpeedChecker and read under this object's monitor. It
     * stays null if the store yields no valid config, and then the low-speed tip never runs.
     */
    private LowSpeedChecker lowSpeedChecker;

    /**
     * statusRollHelper is built before initStateMachine because that method hands it to the
     * StateCombiner and, through the gate's condition, to the view.
     */
    public BaseStatusRollControl(Context mContext, StatusRollView statusRollView, MediaPlayerManager mediaPlayerMgr,
            MediaPlayerEventBus playerController) {
        context = mContext;
        this.statusRollView = statusRollView;
        this.playerController = playerController;
        mediaPlayerManager = mediaPlayerMgr;
        statusRollHelper = new TopAdapter(mediaPlayerMgr, playerController, context);
        statusRollHelper.setStatusListener(this);
        registerEvents(getEventNames());
        initStateMachine();
        initLowSpeedChecker();
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Creates the handler lazily on the context's main looper. Every post and removal of the
     * low-speed checker goes through this one handler, so removeCallbacks finds the earlier post.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(getContext().getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Called from the constructor and again from setPlayerController, so a new bus gets the same
     * event list and the fast-forward and fast-rewind listeners.
     */
    protected final void registerEvents(ArrayList<String> events) {
        // 事件监听
        getPlayerController().addEventListener(events, this);
        // 快进快退按键监听
        getPlayerController().setFastForwardListener(this);
        getPlayerController().setFastRewindListener(this);
    }

    @NonNull
    protected ArrayList<String> getEventNames() {
        ArrayList<String> events = new ArrayList<>();
        events.add("hide_for_preplayview");
        events.add("startBuffer");
        events.add("endBuffer");
        events.add("openPlay");
        events.add("switchDefinition");
        events.add("switchDefinitionInnerStar");
        events.add("videosUpdate");
        events.add("videoUpdate");
        events.add("prepared");
        events.add("stop");
        events.add("completion");
        events.add("error");
        events.add("pauseViewOpen");
        events.add("pauseViewClose");
        events.add("pause");
        events.add("smallWindowsToast");
        events.add("menuViewOpen");
        events.add("menuViewClose");
        events.add("InteractionViewOpen");
        events.add(PlayerKeyEventHelper.buildKeyEventName(
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP));
        events.add(PlayerKeyEventHelper.buildKeyEventName(
                KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
        events.add("play");
        events.add("interSwitchPlayerWindow");
        events.add("mid_ad_start");
        events.add("adPreparing");
        events.add("postroll_ad_prepared");
        events.add("retryPlayerStart");
        events.add("retryPlayerDown");
        events.add("seamless_switch_view_show");
        events.add("semalees_switch_view_close");
        events.add("SHOW_STATUS_BAR");
        events.add("playerSwitchDefTypeReopen");
        return events;
    }

    private void initStateMachine() {
        TvLog2.debug(TAG, "initStateMachine");
        // The condition binds the manager and TopAdapter to the view and calls onViewInit whenever
        // it is evaluated with context, view, manager and controller all non-null; otherwise it
        // logs and reports false.
        stateMachine = new ConditionGate(new ConditionGate.Condition() {

            @Override
            public boolean isMet() {
                if (getContext() != null && statusRollView != null
                        && mediaPlayerManager != null && playerController != null) {
                    TvLog2.debug(TAG, "initStateMachine:viewInit");
                    statusRollView.setMediaPlayerManager(mediaPlayerManager);
                    statusRollView.setTopAdapter(statusRollHelper);
                    onViewInit();
                    TvLog2.info(TAG, "ViewBirthObserver viewInit true");
                    return true;
                } else {
                    TvLog2.error(TAG, "ViewBirthObserver viewInit false.");
                }
                return false;
            }
        });
        // One combiner observes all three subjects (buffering, full screen and ads) together with
        // the adapter and manager; the gate observes only the full-screen subject.
        StateCombiner combiner = new StateCombiner(statusRollHelper, mediaPlayerManager);
        bufferingSubject = new BufferingState();
        bufferingSubject.registerObserver(combiner);
        fullScreenSubject = new VisibilityState();
        fullScreenSubject.registerObserver(stateMachine);
        fullScreenSubject.registerObserver(combiner);
        adSubject = new EventObservable(mediaPlayerManager);
        adSubject.registerObserver(combiner);
    }

    //==========================窗口状态切换处理======================
    protected void onViewInit() {
    }

    /**
     * Empty hook, reached through onSwitchWindow; subclasses react to window type changes here.
     */
    public void onWindowTypeChanged(WindowPlayerConstants.WindowType windowType) {
    }

    /**
     * Also marks playback as started if the manager is already playing, so after a switch to full
     * screen mid-playback the buffering and window-switch handlers can show the roll.
     */
    public void setFullScreen(boolean isFullScreenMode) {
        fullScreenSubject.setFullScreen(isFullScreenMode);
        if (mediaPlayerManager != null && mediaPlayerManager.isPlaying()) {
            isStartPlay = true;
        }
    }

    public boolean isFullScreen() {
        return fullScreenSubject.isFullScreen();
    }

    public VisibilityState getFullScreenSubject() {
        return fullScreenSubject;
    }

    public boolean isBuffering() {
        return bufferingSubject.isBuffering();
    }

    protected void setBuffering(boolean isBuffering) {
        // Logs, then updates the buffering subject, which notifies the combiner.
        TvLog2.debug(TAG, "jamietest setBuffering,buffering=" + isBuffering);
        bufferingSubject.setBuffering(isBuffering);
    }

    public BufferingState getBufferingSubject() {
        return bufferingSubject;
    }

    protected MediaPlayerEventBus getPlayerController() {
        return playerController;
    }

    public void setPlayerController(MediaPlayerEventBus controller) {
        playerController = controller;
        registerEvents(getEventNames());
    }

    public StatusRollView getStatusRollView() {
        return statusRollView;
    }

    /**
     * Public way for other code to end the buffering state without going through an event.
     */
    public final void clearBuffering() {
        bufferingSubject.setBuffering(false);
    }

    /**
     * Observers are unregistered before the buffering flag is cleared. Then the adapter is asked
     * to hide, the onExit hook runs, and this object leaves the bus and drops its reference.
     */
    public final void release() {
        TvLog2.debug(TAG, "exit");
        fullScreenSubject.unregisterAll();
        bufferingSubject.unregisterAll();
        adSubject.unregisterAll();
        bufferingSubject.setBuffering(false);
        if (statusRollHelper != null) {
            statusRollHelper.scheduleHide();
        }
        onExit();
        if (playerController != null) {
            playerController.removeListener(this);
            playerController = null;
        }
    }

    protected void onExit() {
    }

    /**
     * Resets adapter progress, cancels any pending low-speed check and zeroes its count, then
     * removes this handler from the bus. reset() calls it so that setPlayerController can attach
     * the control to another bus.
     */
    public final void detachPlayer() {
        stopStatusHelper();
        stopLowSpeedChecker(true);
        if (playerController != null) {
            playerController.removeListener(this);
            playerController = null;
        }
    }

    //=============================Event Handler=============================

    protected final void resetOnPrepared() {
        // Shared by the prepared and completion branches: clears buffering, adapter progress and
        // the view, runs the subclass hook, and marks the bar as hidden.
        setBuffering(false);
        stopStatusHelper();
        if (statusRollView != null) {
            statusRollView.reset();
        }
        onResetStatus();
        isStatusBarShown = false;
    }

    protected void onResetStatus() {
    }

    @Override
    public EventResult onSyncEvent(MediaEvent event) {
        // Each event goes through at most one branch of the chain below. playerSwitchDefTypeReopen
        // is then checked on its own, handleSyncEvent runs, and last the non-seamless flag may be
        // cleared. The result is the subclass's result, or null from an early exit.
        TvLog2.info(TAG, "onEvent event = " + event.getName());
        // During pre-play only openPlay and videosUpdate get through; any other event returns null
        // here and skips the gate update and handleSyncEvent.
        if (isPrePlay) {
            if (!TextUtils.equals("openPlay", event.getName()) && !TextUtils.equals(
                    "videosUpdate", event.getName())) {
                TvLog2.info(TAG, "onEvent mIsPrePlay=TRUE,return.");
                return null;
            }
        }
        // Refreshes the gate with the current full-screen flag before any branch acts on the view.
        stateMachine.update(fullScreenSubject.isFullScreen());
        if (TextUtils.equals("openPlay", event.getName())) {
            // A new play session: if current video info exists, this recomputes pre-play,
            // re-enables the tips toast, clears buffering and adapter state, hides the view, and
            // cancels the low-speed check with its count reset. Without info it returns before all
            // this and before handleSyncEvent.
            if (mediaPlayerManager == null || mediaPlayerManager.getCurrentVideoInfo() == null) {
                TvLog2.error(TAG, "onEvent,error,mTVMediaPlayerMgr is empty");
                return null;
            }
            isPrePlay = StatusBarHelper.isPrePlay(mediaPlayerManager);
            isShowTips = true;
            setBuffering(false);
            statusRollHelper.onReset();
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
            stopLowSpeedChecker(true);
        } else if (TextUtils.equals("prepared", event.getName())) {
            TvLog2.info(TAG, "reset when prepared");
            // The reset runs before the null checks, so the view is cleared even when no manager
            // or video info is available.
            resetOnPrepared();
            if (mediaPlayerManager == null) {
                TvLog2.error(TAG, "error,mTVMediaPlayerMgr is empty");
                return null;
            }
            TVMediaPlayerVideoInfo mVideoInfo = mediaPlayerManager.getCurrentVideoInfo();
            if (mVideoInfo == null || mediaPlayerManager.isPreviewPayShowing()) {
                TvLog2.error(TAG, "can't find mVideoInfo or isPreviewPayIsShow:" + mediaPlayerManager.isPreviewPayShowing());
                return null;
            }
            TvLog2.info(TAG, "PREPARED isPreViewMovie:" + mVideoInfo.isReady() + " mIsFull:" + fullScreenSubject.isFullScreen()
                    + " mIsShowTips:" + isShowTips + " isPlayingAD:" + mediaPlayerManager.isPlayingAd());
            Video currentVideo = mVideoInfo.getCurrentVideo();
            // The tips toast is requested at most once per openPlay, only for a non-empty tip,
            // when the info is not yet marked prepared and no ad is playing. showToastTipsTop also
            // requires full screen, but isShowTips is cleared either way.
            if (isShowTips && currentVideo != null && !TextUtils.isEmpty(
                    currentVideo.tips) && !mVideoInfo.isPrepared() && !mediaPlayerManager.isPlayingAd()) {
                isShowTips = false;
                showToastTipsTop(currentVideo.tips);
            }
        } else if (TextUtils.equals("startBuffer", event.getName())) {
            // Ignored during a non-seamless definition switch or while a seamless switch view is
            // up; these early returns also skip handleSyncEvent.
            if (isNonSeamLessProcessing) {
                TvLog2.info(TAG, "START_BUFFER but NonSeamLessProcessing now,just return");
                return null;
            }
            if (isForbiddenBuffering) {
                TvLog2.error(TAG, "startBuffer mIsForbiddenBuffering=true");
                return null;
            }
            bufferingSubject.setBuffering(true);
            // The view is updated only after playback has started, in full screen, with video info
            // present and neither the menu nor the interaction module visible.
            if (isStartPlay && fullScreenSubject.isFullScreen() && mediaPlayerManager != null && mediaPlayerManager.getCurrentVideoInfo() != null
                    && !PlayerUtils.areModulesVisible(MenuViewPresenter.class, InteractionPresenter.class)
                    && statusRollView != null) {
                statusRollView.setShown(false);
            }
            // Arms the low-speed tip, then resets the adapter's delay to 0.
            startLowSpeedChecker();
            setPlaybackDelay(0L);
        } else if (TextUtils.equals("endBuffer", event.getName())) {
            stopStatusHelper();
            // Passing false keeps the tick count, so stalls add up across one session: with
            // triggerCount 3, the third startBuffer that lasts at least delayMillis in full screen
            // shows the tip. Only openPlay, switchDefinition and detachPlayer clear the count
            // early.
            stopLowSpeedChecker(false);
            bufferingSubject.setBuffering(false);
            // Outside full screen the view is hidden as soon as buffering ends.
            if (!isFullScreen()) {
                TvLog2.debug(TAG, "endBuffer,disappear.");
                if (statusRollView != null) {
                    statusRollView.setShown(false, true);
                }
            }
        } else if (TextUtils.equals("videosUpdate", event.getName())) {
            if (mediaPlayerManager != null && mediaPlayerManager.getCurrentVideoInfo() != null) {
                if (isFullScreen()) {
                    statusRollHelper.refreshTitle();
                }
            }
        } else if (TextUtils.equals("interSwitchPlayerWindow", event.getName())) {
            // The event's second item carries the new full-screen flag and is cast to boolean. The
            // roll is shown or hidden to match only once playback has started.
            boolean isFullScreenMode = (boolean) event.getItems().get(1);
            fullScreenSubject.setFullScreen(isFullScreenMode);
            if (isStartPlay) {
                showOrHideStatusRoll(isFullScreenMode);
            }
        } else if (TextUtils.equals("pauseViewOpen", event.getName())) {
            bufferingSubject.setBuffering(false);
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals("pauseViewClose", event.getName())) {
            // Only when the manager reports an error while playing in full screen, with video info
            // present, not switching or previewing, and the menu not visible, is the view updated
            // and buffering turned back on.
            if (statusRollView != null && mediaPlayerManager != null && mediaPlayerManager.hasError()
                    && fullScreenSubject.isFullScreen() && mediaPlayerManager.getCurrentVideoInfo() != null && mediaPlayerManager.isPlaying()
                    && !mediaPlayerManager.isSwitching() && !mediaPlayerManager.isPreviewing()
                    && !PlayerUtils.areModulesVisible(MenuViewPresenter.class)) {
                statusRollView.setShown(false);
                bufferingSubject.setBuffering(true);
            }
        } else if (TextUtils.equals("error", event.getName())
                || TextUtils.equals("stop", event.getName())
                || TextUtils.equals("completion", event.getName())) {
            setForbiddenBuffering(false);
            bufferingSubject.setBuffering(false);
            // Completion also performs the full reset used on prepared; error and stop only lift
            // the seamless block, clear buffering and hide the view.
            if (TextUtils.equals("completion", event.getName())) {
                TvLog2.info(TAG, "reset when COMPLETION");
                resetOnPrepared();
            }
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP), event.getName())) {
            if (isNonSeamLessProcessing) {
                TvLog2.info(TAG, "KEYCODE_DPAD_UP but NonSeamLessProcessing now,just return");
                return null;
            }
            if (mediaPlayerManager == null) {
                return null;
            }
            // Does nothing when InteractionManager reports an action available for the current vid
            // at the current position.
            if (InteractionManager.getInstance().isActionAvailable(mediaPlayerManager.getCurrentVid(),
                    mediaPlayerManager.getCurrentPosition())) {
                return null;
            }
            if (fullScreenSubject.isFullScreen() && !mediaPlayerManager.isPreviewing()) {
                if (statusRollView != null) {
                    // Same call pair as SHOW_STATUS_BAR, but with no dismiss callback, so
                    // isStatusBarShown is left unchanged.
                    statusRollView.setShown(false);
                    statusRollView.setShown(true, true);
                }
            }
        } else if (TextUtils.equals("menuViewOpen", event.getName())) {
            // Whether the menu opens during buffering decides the second argument; menuViewClose
            // later updates the view again only if buffering is still on.
            if (!bufferingSubject.isBuffering()) {
                if (statusRollView != null) {
                    statusRollView.setShown(false, true);
                }
            } else {
                if (statusRollView != null) {
                    statusRollView.setShown(false, false);
                }
            }
        } else if (TextUtils.equals("menuViewClose", event.getName())) {
            if (bufferingSubject.isBuffering() && isStartPlay && fullScreenSubject.isFullScreen() && mediaPlayerManager != null
                    && mediaPlayerManager.getCurrentVideoInfo() != null
                    && !PlayerUtils.areModulesVisible(MenuViewPresenter.class)) {
                if (statusRollView != null) {
                    statusRollView.setShown(false);
                }
            }
        } else if (TextUtils.equals("InteractionViewOpen", event.getName())) {
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(
                KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN), event.getName())) {
            TvLog2.info(TAG, "onEvent KEYCODE_BACK");
            // Asks the manager to exit only when the current video info is ready; the view is
            // hidden in any case.
            if (mediaPlayerManager != null && mediaPlayerManager.getCurrentVideoInfo() != null
                    && mediaPlayerManager.getCurrentVideoInfo().isReady()) {
                mediaPlayerManager.requestExit(true);
            }
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals("mid_ad_start", event.getName()) || TextUtils.equals("adPreparing", event.getName())
            || TextUtils.equals("postroll_ad_prepared", event.getName())) {
            // Ad events notify the ad subject so the combiner sees them, then buffering is cleared
            // and the view hidden.
            adSubject.dispatch();
            bufferingSubject.setBuffering(false);
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals(event.getName(), "retryPlayerStart")) {
            bufferingSubject.setBuffering(false);
            if (statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals(event.getName(), "retryPlayerDown")) {
            // Buffering is set to the manager's error flag, so a failed retry keeps the buffering
            // state on; without a manager the state is left unchanged and the view is not touched.
            boolean hasError = false;
            if (mediaPlayerManager != null) {
                hasError = mediaPlayerManager.hasError();
                bufferingSubject.setBuffering(hasError);
            }
            if (statusRollView != null && hasError) {
                statusRollView.setShown(false);
            }
        } else if (TextUtils.equals(event.getName(), "play")) {
            isStartPlay = true;
            TvLog2.info(TAG, "onEvent mIsStartPlay === true ");
        } else if (TextUtils.equals(event.getName(), "hide_for_preplayview")) {
            // The first item is the boolean hide request.
            if ((boolean) event.getItems().get(0) && statusRollView != null) {
                statusRollView.setShown(false, true);
            }
        } else if (TextUtils.equals(event.getName(), "seamless_switch_view_show")) {
            // Blocks startBuffer until the seamless view closes and drops any current buffering
            // state.
            setForbiddenBuffering(true);
            bufferingSubject.setBuffering(false);
            statusRollView.setShown(false, true);
        } else if (TextUtils.equals(event.getName(), "semalees_switch_view_close")) {
            setForbiddenBuffering(false);
            // After unblocking buffering, the view is updated only if playback has started in full
            // screen with video info and buffering or an error is still pending.
            if (isStartPlay && fullScreenSubject.isFullScreen() && mediaPlayerManager != null && mediaPlayerManager.getCurrentVideoInfo() != null
                    && (bufferingSubject.isBuffering() || mediaPlayerManager.hasError())) {
                if (statusRollView != null) {
                    statusRollView.setShown(false);
                }
            }
        } else if (TextUtils.equals("SHOW_STATUS_BAR", event.getName())) {
            if (mediaPlayerManager == null) {
                return null;
            }
            // Passing this object as dismiss callback lets onDismiss clear isStatusBarShown when
            // the view goes away.
            if (getFullScreenSubject().isFullScreen() && !mediaPlayerManager.isPreviewing()) {
                if (statusRollView != null) {
                    statusRollView.setShown(false);
                    statusRollView.setShown(true, true, this);
                    isStatusBarShown = true;
                }
            }
        } else if (TextUtils.equals("switchDefinition", event.getName())
                || TextUtils.equals("switchDefinitionInnerStar", event.getName())) {
            // Resets the low-speed count, then has the manager notify endBuffer.
            stopLowSpeedChecker(true);
            if (mediaPlayerManager != null) {
                mediaPlayerManager.notifyEvent("endBuffer");
            }
        }
        // Handled outside the chain so it applies whatever branch ran above. The flag set here
        // stays until one of the ending events checked below.
        if (TextUtils.equals(event.getName(), "playerSwitchDefTypeReopen")) {
            if (keepLastFrameSupport == -1) {
                keepLastFrameSupport = CapabilityHelper.getCapabilityInt(getContext(), "is_support_keep_last_frame", 1);
            }
            if (keepLastFrameSupport == 1) {
                isNonSeamLessProcessing = true;
            }
        }
        // Subclasses see every event that got past the early returns, after this class has updated
        // its own state.
        EventResult eventResult = handleSyncEvent(event);
        // Cleared only after handleSyncEvent, so subclasses still see the flag set while handling
        // the ending event. playerSwitchDefTypeReopen is not an ending name, so the flag it sets
        // survives that event.
        if (isNonSeamLessProcessing) {
            if (TextUtils.equals(event.getName(), "completion") || TextUtils.equals(event.getName(), "openPlay") || TextUtils.equals(
                    event.getName(), "error") || TextUtils.equals(event.getName(), "retryPlayerStart") || TextUtils.equals(
                    event.getName(), "switchDefinitionInnerStar") || TextUtils.equals(event.getName(), "prepared")) {
                isNonSeamLessProcessing = false;
            }
        }
        return eventResult;
    }

    protected EventResult handleSyncEvent(MediaEvent event) {
        return null;
    }

    private void setForbiddenBuffering(boolean isForbidden) {
        TvLog2.info(TAG, "setIsForbiddenBuffering=" + isForbidden);
        isForbiddenBuffering = isForbidden;
    }

    /**
     * Showing needs a manager that is not previewing and a player state other than 103 or -1;
     * every other case goes to hideStatusRoll.
     */
    protected final void showOrHideStatusRoll(boolean show) {
        if (show && mediaPlayerManager != null && !mediaPlayerManager.isPreviewing()) {
            if (mediaPlayerManager.getPlayerState() != 103 && mediaPlayerManager.getPlayerState() != -1) {
                if (statusRollView != null) {
                    statusRollView.setShown(true);
                    statusRollView.setShown(true, true);
                }
            } else {
                hideStatusRoll();
            }
        } else {
            hideStatusRoll();
        }
    }

    /**
     * Besides hiding, this clears the view's content and cancels any current centred toast,
     * including a tips toast.
     */
    private void hideStatusRoll() {
        if (statusRollView != null) {
            statusRollView.setShown(false, true);
            statusRollView.clear();
        }
        ToastTipsNew.getInstance().cancelCurrent();
    }

    /**
     * Shows nothing outside full screen; otherwise the tip appears as a centred long toast.
     */
    protected final void showToastTipsTop(String tips) {
        TvLog2.info(TAG, "showToastTipsTop title");
        if (fullScreenSubject.isFullScreen()) {
            ToastTipsNew.getInstance().showCenter(tips, Toast.LENGTH_LONG);
        }
    }

    /**
     * Only the startBuffer branch calls this, with 0.
     */
    private void setPlaybackDelay(long delay) {
        statusRollHelper.updateProgress(delay);
    }

    private void stopStatusHelper() {
        if (statusRollHelper != null) {
            statusRollHelper.resetProgress();
        }
    }

    /**
     * The config is loaded on a pool thread. The checker is created under this object's monitor,
     * the same one startLowSpeedChecker and stopLowSpeedChecker hold. If the store returns null,
     * no checker is created and starting it does nothing.
     */
    private void initLowSpeedChecker() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                BufferTipsRule config = BufferTipsStore.getInstance().getConfig();
                if (config != null) {
                    synchronized (BaseStatusRollControl.this) {
                        if (lowSpeedChecker == null) {
                            lowSpeedChecker = new LowSpeedChecker(config.triggerTime, config.triggerCount, config.tipContent);
                        }
                    }
                }
            }
        });

    }

    private void startLowSpeedChecker() {
        // Skips when the current definition is already the top one, or when it cannot be
        // determined, since isLastDefinition returns true then.
        if (isLastDefinition()) {
            TvLog2.info(TAG, "already last def, do not need to show toast");
            return;
        }

        synchronized (this) {
            if (lowSpeedChecker != null) {
                TvLog2.debug(TAG, "start buffer checker");
                // Removing first keeps a single pending run, so back-to-back startBuffer events
                // restart the delay instead of stacking ticks.
                getMainHandler().removeCallbacks(lowSpeedChecker);
                getMainHandler().postDelayed(lowSpeedChecker, lowSpeedChecker.delayMillis);
            } else {
                TvLog2.info(TAG, "mLowSpeedChecker has not been initialized or already scheduled");
            }
        }
    }

    /**
     * resetCount true also zeroes the tick count; false only cancels the pending run.
     */
    private synchronized void stopLowSpeedChecker(boolean resetCount) {
        TvLog2.debug(TAG, "stop buffer checker, is reset:" + resetCount);
        if (lowSpeedChecker != null) {
            getMainHandler().removeCallbacks(lowSpeedChecker);
            if (resetCount) {
                lowSpeedChecker.tickCount = 0;
            }
        }
    }

    /**
     * A missing manager, video info or definition counts as the top definition, which turns off
     * the low-speed tip.
     */
    private boolean isLastDefinition() {
        if (mediaPlayerManager != null && mediaPlayerManager.getCurrentVideoInfo() != null) {
            Definition def = mediaPlayerManager.getCurrentVideoInfo().getDefinition();
            if (def != null) {
                return def.isTopDefinition();
            }
        }
        return true;
    }

    /**
     * Cancels the pending run but keeps the tick count.
     */
    public void cancelLowSpeedChecker() {
        stopLowSpeedChecker(false);
    }

    /**
     * Each startBuffer posts it once after delayMillis, and each run in full screen adds one tick;
     * when the count reaches triggerCount the tip is shown and the count goes back to 0.
     */
    private class LowSpeedChecker implements Runnable {

        /**
         * Taken from the config's triggerTime and used as the post delay in milliseconds.
         */
        final int delayMillis;
        final int triggerCount;
        /**
         * Zeroed by run when the tip fires and by stopLowSpeedChecker(true).
         */
        private int tickCount;
        String tipContent;

        private LowSpeedChecker(int delayMillis, int triggerCount, String tipContent) {
            this.delayMillis = delayMillis;
            this.triggerCount = triggerCount;
            this.tipContent = tipContent;
        }

        @Override
        public void run() {
            // 只在全屏模式下触发
            if (BaseStatusRollControl.this.isFullScreen()) {
                tickCount++;
                if (tickCount >= triggerCount) {
                    tickCount = 0;
                    // Re-reads the store, which reparses if it has been invalidated, so a changed
                    // non-empty tip replaces the one captured at creation; an empty store tip
                    // keeps the old one.
                    String newTip = BufferTipsStore.getInstance().getTipContent();
                    if (!TextUtils.isEmpty(newTip) && !TextUtils.equals(newTip, tipContent)) {
                        tipContent = newTip; // 更新tip
                    }
                    ToastTipsNew.getInstance().showCenterIfEnabled(tipContent);
                }
            }
        }
    }

    /**
     * Forwards a load-speed string and traffic type to the adapter; onMessage routes adapter
     * messages here.
     */
    protected final void dispatchEvent(String loadSpeed, int trafficType) {
        statusRollHelper.setLoadingSpeed(loadSpeed, trafficType);
    }

    @Override
    public void onReset() {
        // onReset and onPause both route to the onStop hook, which is empty here.
        onStop();
    }

    protected void onStop() {
    }

    @Override
    //statusRollHelper消息事件
    public void onMessage(String msg, int arg1) {
        // Adapter messages are passed straight to dispatchEvent with the same two values.
        dispatchEvent(msg, arg1);
    }

    @Override
    //StatusRollView消息
    public void onDismiss() {
        // Called by the view when the bar shown via SHOW_STATUS_BAR goes away.
        isStatusBarShown = false;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        // Asynchronous events are ignored; all handling happens in onSyncEvent.
        return null;
    }

    // ---- what StatusRollPresenter calls ----
    public void setEventBus(MediaPlayerEventBus eventBus) {
        // setEventBus, setFull and onSwitchWindow delegate to setPlayerController, setFullScreen
        // and onWindowTypeChanged.
        setPlayerController(eventBus);
    }

    public void setFull(boolean isFull) {
        setFullScreen(isFull);
    }

    public void onSwitchWindow(WindowPlayerConstants.WindowType windowType) {
        onWindowTypeChanged(windowType);
    }

    /**
     * Left when the player exits: it can be attached to the next bus.
     */
    public void reset() {
        // Unlike release, this leaves the observers registered, so the full-screen and buffering
        // subjects keep working after a new bus is attached.
        detachPlayer();
    }

    public void onPause() {
        onStop();
    }
}
