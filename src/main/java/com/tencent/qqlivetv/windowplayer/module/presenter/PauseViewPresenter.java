/*
 * Controls the pause overlay of the window player by listening to named player events and showing
 * or hiding a PauseView. onEnter subscribes to a fixed list of event names, and onEvent decides on
 * each one using the full-window flag, the player's pausing and ad state, and whether another
 * module should keep focus. While the overlay is shown, a minute-aligned Clock on the main looper
 * refreshes the system time on the view until hidePauseView or onExit stops it. Keys and clicks
 * from the view come back through PauseListener and resume playback or are forwarded as player key
 * events. Two flags, for a seamless switch and for a status message or speed change on screen,
 * keep the overlay hidden until the matching end event.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;
import com.tencent.qqlivetv.windowplayer.module.view.PauseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * 暂停View的Presenter。
 */
public class PauseViewPresenter extends ModulePresenter<PauseView> implements PauseView.PauseListener {
    private static final String TAG = "PauseViewPresenter";
    /**
     * Created lazily by getClock on the first show or hide, so it can stay null until then; onExit
     * stops it only if it exists.
     */
    @Nullable
    private Clock mClock;
    /**
     * 标记当前是否正在无缝切换中。
     */
    private boolean mIsSeamlessing = false;
    /**
     * 状态消息条正在浮现中。
     */
    private boolean mIsStatusRollViewAppearing = false;

    public PauseViewPresenter(final String name, final ModuleStub moduleStub) {
        super(name, moduleStub);
    }

    @Override
    public PauseView onCreateView(final ModuleStub moduleStub) {
        // The layout name must be set before inflate, and the inflated root is cast straight to
        // PauseView.
        moduleStub.setLayoutResName("mediaplayer_module_pause_view");
        mView = (PauseView) moduleStub.inflate();
        // Routes the view's key and click callbacks (onPauseViewKey, onPauseViewClicked) back to
        // this presenter.
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(final MediaPlayerManager mediaPlayerMgr, final MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        // A leftover true seamless flag would make checkFocusableModuleExceptMe return true and
        // block every show, so it is cleared before subscribing.
        resetData();

        // Each name here must match the literal compared in onEvent exactly; a name left out here
        // never reaches onEvent.
        ArrayList<String> registerEvents = new ArrayList<>();
        registerEvents.add("hide_for_preplayview");
        registerEvents.add("videosUpdate");
        registerEvents.add("interSwitchPlayerWindow");
        registerEvents.add("openPlay");
        registerEvents.add("play");
        registerEvents.add("played");
        registerEvents.add("pause");
        registerEvents.add("menuViewOpen");
        registerEvents.add("previewbarOpen");
        registerEvents.add("statusbarOpen");
        registerEvents.add("menuViewClose");
        // Key events are subscribed only for ACTION_UP of center, play/pause and enter, the same
        // three names onEvent uses to toggle play and pause.
        registerEvents.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP));
        registerEvents.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP));
        registerEvents.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP));

        registerEvents.add("seamless_switch_start");
        registerEvents.add("seamless_switch_success");
        registerEvents.add("seamless_switch_fail");
        registerEvents.add("semalees_switch_view_close");
        registerEvents.add("status_disappear");
        registerEvents.add("status_appear");
        registerEvents.add("speedCControlComplete");
        registerEvents.add("speedControlStart");
        registerEvents.add("errorBeforPlay");
        registerEvents.add("prepared");
        registerEvents.add("completion");
        registerEvents.add("KANTA_MODE_CHANGE");
        registerEvents.add("danmaku_setting_open");
        registerEvents.add("danmaku_setting_close");
        registerEvents.add("danmaku_repoort_show");
        registerEvents.add("danmaku_repoort_hide");

        // One call registers this presenter for the whole list.
        getEventBus().addEventListener(registerEvents, this);
    }

    /**
     * Clears only the seamless flag; mIsStatusRollViewAppearing keeps its value across onEnter.
     */
    private void resetData() {
        mIsSeamlessing = false;
    }

    /**
     * 获取定时器。如果定时器尚未创建，则创建。
     * @return 创建好的定时器。
     */
    @NonNull
    private Clock getClock() {
        // hidePauseView also calls getClock, so even a hide creates the clock.
        if (mClock == null) {
            // Built on the main looper, so onUpdate, and the view update in it, runs on the UI
            // thread; MINUTES makes each tick land just after a minute boundary.
            mClock = new Clock(Looper.getMainLooper(), TimeUnit.MINUTES) {
                @Override
                public void onUpdate() {
                    onClockUpdate();
                }
            };
        }
        return mClock;
    }

    /**
     * 定时器更新时，更新时间显示。
     */
    private void onClockUpdate() {
        // Ticks keep firing until stop is called, so the visibility check skips updates while the
        // view is hidden.
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            mView.setSystemTime(DateUtils.formatDate(getCurrentTime()));
        }
    }

    @Override
    public void notifyEventBus(final String event, final Object... params) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        MediaPlayerManager mediaPlayerMgr = mMediaPlayerMgr;
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.notifyEventBus(event, params);
        } else {
            TvLog2.error(TAG, "notifyEventBus: mMediaPlayerMgr is NULL");
        }
    }

    public void reportKeyEvent(final KeyEvent keyEvent) {
    }

    @Override
    public void notifyKeyEvent(final KeyEvent keyEvent) {
        MediaPlayerManager mediaPlayerMgr = mMediaPlayerMgr;
        if (mediaPlayerMgr != null) {
            // Key events are swallowed while an ad plays and never reach the event bus.
            boolean isPlayingAd = mediaPlayerMgr.isPlayingAd();
            TvLog2.debug(TAG, "notifyKeyEvent: isPlayingAd = [" + isPlayingAd + "]");
            if (!isPlayingAd) {
                TvLog2.info(TAG, "notifyKeyEvent keyCode : " + keyEvent.getKeyCode());
                // The event carries the manager first and the key event second, in that order.
                MediaEvent event = EventFactory.createEvent("keyEvent");
                event.addItem(mMediaPlayerMgr);
                event.addItem(keyEvent);
                PlayerKeyEventHelper.dispatchKeyEvent(getEventBus(), event, keyEvent);
            }
        } else {
            TvLog2.error(TAG, "notifyKeyEvent: mMediaPlayerMgr is NULL");
        }
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(final MediaEvent event) {
        TvLog2.info(TAG, "onEvent() called with: event = [" + event.getName() + "]");
        // videoInfo is fetched once and used by the videosUpdate, key and KANTA branches;
        // status_disappear reads it again on its own. Every branch returns null.
        TVMediaPlayerVideoInfo videoInfo = null;
        if (mMediaPlayerMgr != null) {
            videoInfo = mMediaPlayerMgr.getVideoInfo();
        }
        // The title is refreshed only while the view is shown; showPauseView sets it again
        // whenever it opens.
        if (TextUtils.equals("videosUpdate", event.getName())) {
            if (videoInfo == null) {
                TvLog2.info(TAG, "onEvent: videoInfo is NULL");
                return null;
            }
            if (isShowing()) {
                mView.setTitle(videoInfo.getDisplayTitle());
            }
        } else if (TextUtils.equals("openPlay", event.getName())
                || TextUtils.equals("play", event.getName())
                || TextUtils.equals("played", event.getName())) {
            // Playback starting hides with fromAction true, so pause_disappear and pauseViewClose
            // fire even when the view was already hidden.
            if (isShowing()) {
                hidePauseView(true, true);
            }
        } else if (TextUtils.equals("menuViewClose", event.getName())) {
            // 如果是大窗口，且当前处于暂停
            if (mIsFull && mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing()) {
                // 正在播放广告时，不显示暂停模块
                if (!mMediaPlayerMgr.isPlayingAd()) {
                    // If another module should keep focus, the overlay stays hidden even though
                    // the player is paused.
                    if (!checkFocusableModuleExceptMe()) {
                        showPauseView(true);
                    }
                }
            }
        } else if (TextUtils.equals("danmaku_setting_open", event.getName())
                || TextUtils.equals("danmaku_repoort_show", event.getName())) {
            if (mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing()) {
                // With fromAction false, the disappear events fire only if the view was actually
                // visible.
                hidePauseView(false, false);
            }
        } else if (TextUtils.equals("danmaku_setting_close", event.getName())) {
            if (mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing()) {
                // Reopens whenever the player is pausing, with no full-window, ad or other-module
                // checks, unlike the menuViewClose branch.
                showPauseView(true);
            }
        } else if (TextUtils.equals("seamless_switch_success", event.getName())
                || TextUtils.equals("seamless_switch_fail", event.getName())
                || TextUtils.equals("semalees_switch_view_close", event.getName())) {
            // The flag must be cleared before checkFocusableModuleExceptMe, which returns true
            // while it is set and would block the show.
            mIsSeamlessing = false;
            if (mIsFull && mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing()) {
                if (!mMediaPlayerMgr.isPlayingAd()) {
                    if (!checkFocusableModuleExceptMe()) {
                        showPauseView(true);
                    }
                }
            }
        } else if (TextUtils.equals("menuViewOpen", event.getName())
                || TextUtils.equals("previewbarOpen", event.getName())
                || TextUtils.equals("statusbarOpen", event.getName())
                || TextUtils.equals("errorBeforPlay", event.getName())) {
            // Another overlay or an error takes the screen, so the pause view hides and the events
            // fire only if it was visible.
            hidePauseView(false, false);
        } else if (TextUtils.equals("seamless_switch_start", event.getName())) {
            // Set before hiding, so any later show attempt is blocked until a success, fail or
            // close event clears it.
            mIsSeamlessing = true;
            hidePauseView(true, true);
        } else if (TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP))
                || TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP))
                || TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP))) {
            // Toggling with OK or play/pause is allowed only in full window, for non-live content
            // with videoInfo present and isReady false.
            if (!mIsFull) {
                TvLog2.info(TAG, "onEvent: Not full window. don't do anything");
                return null;
            }
            if (videoInfo == null) {
                TvLog2.warn(TAG, "onEvent: videoInfo is NULL. we don't know what to do!");
                return null;
            }
            if (videoInfo.isLive()) {
                TvLog2.info(TAG, "onEvent: this is live, don't do anything");
                return null;
            }
            if (videoInfo.isReady()) {
                TvLog2.info(TAG, "onEvent: this is preview, don't do anything");
                return null;
            }
            if (mMediaPlayerMgr != null) {
                if (mMediaPlayerMgr.isPlayingAd()) {
                    TvLog2.info(TAG, "onEvent: playing ad, don't do anything");
                } else if (mMediaPlayerMgr.isPaused()) {
                    startPlayer();
                } else if (mMediaPlayerMgr.isPlaying()) {
                    pausePlayer();
                }
            } else {
                TvLog2.error(TAG, "onEvent: mMediaPlayerMgr is NULL");
            }
        } else if (TextUtils.equals("KANTA_MODE_CHANGE", event.getName())) {
            if (!mIsFull) {
                TvLog2.info(TAG, "onEvent: Not full window. don't do anything");
                return null;
            }
            if (videoInfo == null) {
                TvLog2.warn(TAG, "onEvent: videoInfo is NULL. we don't know what to do!");
                return null;
            }
            if (videoInfo.isLive()) {
                TvLog2.info(TAG, "onEvent: this is live, don't do anything");
                return null;
            }
            if (videoInfo.isReady()) {
                TvLog2.info(TAG, "onEvent: this is preview, don't do anything");
                return null;
            }
            if (mMediaPlayerMgr != null) {
                if (mMediaPlayerMgr.isPlayingAd()) {
                    TvLog2.info(TAG, "onEvent: playing ad, don't do anything");
                } else {
                    if (mMediaPlayerMgr.isPaused()) {
                        // Item 0 must be a non-null Boolean or the cast and unboxing throw. Only a
                        // switch into Kanta mode resumes a paused player; a switch out of it
                        // leaves the player paused.
                        boolean isKanta = (boolean) event.getItems().get(0);
                        if (isKanta) {
                            TvLog2.debug(TAG + "-KANTA", "KANTA_MODE_CHANGE");
                            startPlayer();
                        }
                    }
                }
            } else {
                TvLog2.error(TAG, "onEvent: mMediaPlayerMgr is NULL");
            }
        } else if (TextUtils.equals("pause", event.getName())) {
            // Item 1 is read before any check, so a pause event with fewer than two items throws
            // even in a small window.
            boolean isShowView = (boolean) event.getItems().get(1);
            TvLog2.info(TAG, "onEvent: isShowView = [" + isShowView + "]");
            if (mIsFull && mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing()) {
                if (!checkFocusableModuleExceptMe()) {
                    if (isShowView) {
                        showPauseView(true);
                    }
                }
            }
        } else if (TextUtils.equals("hide_for_preplayview", event.getName())) {
            // Item 0 must be a Boolean; the overlay hides only when it is true and the view
            // exists.
            final boolean pause = (boolean) event.getItems().get(0);
            if (pause && mView != null) {
                hidePauseView(true, true);
            }
        } else if (TextUtils.equals("status_disappear", event.getName())) {
            // Acts only after a matching status_appear or speedControlStart set the flag, so a
            // repeated disappear does nothing.
            if (mIsStatusRollViewAppearing) {
                mIsStatusRollViewAppearing = false;
                // 状态消息条消失的时候，再次判断一次条件，如果满足条件就展示暂停View
                if (mIsFull && mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing() && mMediaPlayerMgr.isPrepared()
                        && mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().getCurrentVideo() != null && !TextUtils.isEmpty(mMediaPlayerMgr.getVideoInfo().getCurrentVideo().vid)) {
                    // Besides pausing, this path needs the player prepared and a current video
                    // with a non-empty vid before the overlay can reappear.
                    if (!mMediaPlayerMgr.isPlayingAd()) {
                        if (!checkFocusableModuleExceptMe()) {
                            TvLog2.info(TAG, "onEvent: StatusRollView disappeared and the player is still pausing. So display the PauseView");
                            showPauseView(true);
                            // isPausing held but isPaused did not; the overlay is still shown and
                            // the mismatch is only logged.
                            if (!mMediaPlayerMgr.isPaused()) {
                                TvLog2.error(TAG, "The player is not pausing. Inconsistent state!!!");
                            }
                        }
                    }
                }
            }
        } else if (TextUtils.equals("status_appear", event.getName())
                || TextUtils.equals("speedControlStart", event.getName())) {
            // Status messages and speed changes share one flag, so either can be followed by
            // status_disappear, which may reshow the overlay.
            if (!mIsStatusRollViewAppearing) {
                mIsStatusRollViewAppearing = true;
                hidePauseView(true, true);
            }
        } else if (TextUtils.equals("prepared", event.getName())) {
            reset();
        } else if (TextUtils.equals("completion", event.getName())) {
            reset();
        } else if (TextUtils.equals("danmaku_repoort_hide", event.getName())) {
            final boolean isShowView = (boolean) event.getItems().get(1);
            if (mIsFull && mMediaPlayerMgr != null && mMediaPlayerMgr.isPausing()) {
                if (!checkFocusableModuleExceptMe()) {
                    if (isShowView) {
                        showPauseView(true);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onClearMemory() {
    }

    @Override
    public void onExit() {
        super.onExit();
        // The clock is stopped only if it was ever created; stop removes its pending
        // self-reposting runnable.
        if (mClock != null) {
            mClock.stop();
        }
        reset();
    }

    @Override
    public void doSwitchWindows(final WindowPlayerConstants.WindowType targetWindow) {
        super.doSwitchWindows(targetWindow);
        // Checked after the base switch; when the window is not full, the overlay hides and
        // pause_disappear and pauseViewClose fire even if it was hidden.
        if (!mIsFull) {
            hidePauseView(true, true);
        }
    }

    protected final void reset() {
    }

    @Override
    public void onPlayStateUpdate(final int playState) {
    }

    @Override
    public boolean onPauseViewKey(final KeyEvent event) {
        // The local shadows the field so the whole method reads one reference.
        final MediaPlayerManager mMediaPlayerMgr = this.mMediaPlayerMgr;
        int keyCode = event.getKeyCode();
        TvLog2.debug(TAG, "onPauseViewKey() called with: event = [" + event + "]");
        // 只有全屏才响应
        if (!mIsFull) {
            TvLog2.info(TAG, "onPauseViewKey: Not full window! This key should not come here.");
            // Returning false leaves the key unconsumed for other handlers.
            return false;
        }
        // 广告需要按键时，拦截按键
        if (mMediaPlayerMgr != null) {
            // An ad that wants the key gets it first; the pause handling is skipped when the ad
            // blocks it.
            boolean blockKey = mMediaPlayerMgr.dispatchAdKeyEvent(event);
            if (blockKey) {
                TvLog2.info(TAG, "onPauseViewKey: ad need key, block this key");
                return true;
            }
        } else {
            TvLog2.error(TAG, "onPauseViewKey: mediaPlayerMgr is NULL");
        }

        // On key up, back, OK and play/pause-style keys all resume playback, so each of them
        // closes the pause state.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    startPlayer();
                    break;
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    notifyKeyEvent(event);
                    break;
                // Volume keys return false so they are not consumed here.
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return false;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    notifyKeyEvent(event);
                    break;
                default:
                    break;
            }
        } else {
            // For any other action, only seek-style keys are forwarded, so presses that repeat
            // before key up still reach the player. For example, OK's ACTION_DOWN is consumed with
            // no effect and only its ACTION_UP calls startPlayer.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    notifyKeyEvent(event);
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    return false;
                default:
                    break;
            }
        }
        // Every key not returned earlier is consumed, including keys with no case.
        return true;
    }

    @Override
    public void onPauseViewClicked() {
        MediaPlayerManager mediaPlayerMgr = mMediaPlayerMgr;
        // Only a player reporting isPaused is resumed; a click in any other state does nothing.
        if (mediaPlayerMgr != null && mediaPlayerMgr.isPaused()) {
            startPlayer();
        }
    }

    @Override
    protected boolean onAssignedFocus() {
        // requestFocus is tried only when the view does not already hold focus, and only while
        // shown in full window.
        return isShowing() && mIsFull && mView != null && (mView.hasFocus() || mView.requestFocus());
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Always returns false, so this method consumes no key.
        return false;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(final MediaEvent event) {
        return null;
    }

    /**
     * 开始播放。
     */
    private void startPlayer() {
        MediaPlayerManager mediaPlayerMgr = mMediaPlayerMgr;
        if (mediaPlayerMgr != null) {
            TvLog2.info(TAG, "startPlayer: start player");
            // A false result from play is only logged; nothing is retried.
            boolean success = mediaPlayerMgr.play();
            if (!success) {
                TvLog2.error(TAG, "startPlayer: player is starting");
            }
        }
    }

    /**
     * 暂停播放。
     */
    private void pausePlayer() {
        MediaPlayerManager mediaPlayerMgr = mMediaPlayerMgr;
        if (mediaPlayerMgr != null) {
            // While buffering, the pause is dropped only when the TvBaseHelper setting asks for
            // it; otherwise it goes ahead.
            if (mediaPlayerMgr.isBuffering()) {
                TvLog2.info(TAG, "pausePlayer: is buffering");
                if (TvBaseHelper.isDropPauseWhenBuffering()) {
                    TvLog2.info(TAG, "pausePlayer: drop pause");
                    return;
                }
            }
            TvLog2.info(TAG, "pause player");
            mediaPlayerMgr.pause(true, true);
        } else {
            TvLog2.error(TAG, "pausePlayer: mMediaPlayerMgr is NULL");
        }
    }

    /**
     * 隐藏暂停模块
     */
    private void hidePauseView(final boolean fromAction, final boolean isFromPauseOperation) {
        TvLog2.info(TAG, "hidePauseView() called ");
        // The clock stops even when mView is null, and getClock creates it first if needed.
        getClock().stop();
        if (mView != null) {
            boolean isVisible = mView.getVisibility() == View.VISIBLE;
            TvLog2.info(TAG, "hidePauseView: isVisible = " + isVisible);
            if (isVisible) {
                // With fromAction false, the events fire before hiding and only when the view was
                // visible.
                if (!fromAction) {
                    notifyEventBus("pause_disappear");
                    if (isFromPauseOperation) {
                        notifyEventBus("pauseViewClose");
                    }
                }
                mView.setVisibility(View.GONE);
            }
        } else {
            TvLog2.info(TAG, "hidePauseView: mView is NULL. No need to disappear");
        }

        // With fromAction true, the events fire after hiding and regardless of visibility. For
        // example, (false, false) on a hidden view fires nothing, while (true, true) fires
        // pause_disappear and pauseViewClose.
        if (fromAction) {
            notifyEventBus("pause_disappear");
            if (isFromPauseOperation) {
                notifyEventBus("pauseViewClose");
            }
        }
    }

    private void showPauseView(final boolean fromAction) {
        // mView is used below without a null check, so createView must leave it set.
        createView();
        // Starting on the main thread runs the first update right away, then one at each following
        // minute boundary.
        getClock().start();
        PauseView pauseView = mView;
        MediaPlayerManager mediaPlayerManager = mMediaPlayerMgr;
        TVMediaPlayerVideoInfo videoInfo = mediaPlayerManager != null ? mediaPlayerManager.getVideoInfo() : null;
        // Missing player or videoInfo fall back to an empty title and zero duration and position.
        pauseView.setTitle(videoInfo != null ? videoInfo.getDisplayTitle() : "");
        pauseView.setDuration(videoInfo != null ? videoInfo.getTotalDurationMs() : 0);
        pauseView.setCurrentVideoTime(mediaPlayerManager != null ? mediaPlayerManager.getCurrentPosition() : 0);

        boolean isKantaPlaying = false;
        if (videoInfo != null) {
            boolean watchOnlyHimMode = videoInfo.isWatchOnlyHimMode();
            LookHimItem lookHimItem = videoInfo.getLookHimItem();
            // Kanta mode counts as playing only while watch-only-him is on and the item's add-on
            // type is 0.
            isKantaPlaying = (watchOnlyHimMode && lookHimItem != null && lookHimItem.getAddOnType() == 0);
        }
        // 加速播放效果
        boolean isSpeedPlaying = false;
        // setPlaySpeedTips reports whether a speed tip is shown, which then decides the menu tip
        // below.
        if (videoInfo != null && videoInfo.getPlaySpeed() != null) {
            final String speedTips = PlaySpeeding.getPlaySpeedingTips(pauseView.getContext(), videoInfo);
            isSpeedPlaying = pauseView.setPlaySpeedTips(speedTips);
        }

        // Menu tips follow a priority: Kanta first, then a speed tip, then a random ad tip.
        if (isKantaPlaying) {
            pauseView.setMenuTipsHtml(true, mMediaPlayerMgr);
        } else if (isSpeedPlaying) {
            pauseView.adjustMenuTipsText(false, true);
        } else {
            boolean isTipShowed = false;
            // With ads, the tip shows when Math.random() is below 0.5, so on about half of the
            // shows; without ads, never.
            if (videoInfo != null && videoInfo.isHasAd()) {
                double random = Math.random();
                if (0.5 /*50%*/> random) {
                    isTipShowed = true;
                }
            } else {
                isTipShowed = false;
            }
            pauseView.adjustMenuTipsText(isTipShowed, false);
        }

        final boolean isVisible = pauseView.getVisibility() == View.VISIBLE;
        TvLog2.info(TAG, "showPauseView: isVisible = " + isVisible);
        // Only the hidden-to-visible change sets visibility, reports the show and, with fromAction
        // false, fires the open events.
        if (!isVisible) {
            pauseView.setVisibility(View.VISIBLE);
            if (!fromAction) {
                notifyEventBus("pause_appear");
                notifyEventBus("pauseViewOpen");
            }
            reportShow();
        }
        adjustPauseViewSeekBar(pauseView);
        final boolean focused = pauseView.isFocused() || pauseView.hasFocus();
        // Focus is taken only when the view lacks it and no other module should keep it.
        if (!focused && !checkFocusableModuleExceptMe()) {
            pauseView.requestFocus();
        }
        // With fromAction true, the open events fire after every call, even when the view was
        // already visible.
        if (fromAction) {
            notifyEventBus("pause_appear");
            notifyEventBus("pauseViewOpen");
        }
    }

    private void adjustPauseViewSeekBar(final PauseView pauseView) {
        if (pauseView != null) {
            // Passes the player manager to the view's Kanta-mode seek bar setup.
            pauseView.setKanTaMode(mMediaPlayerMgr);
        }
    }

    private void reportShow() {
        String eventKey = "mediaplayer_pause_show";
        // One empty Properties object serves both the custom event and the uniform stat report.
        Properties properties = new Properties();
        StatUtil.reportCustomEvent(eventKey, properties);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("PlayerActivity", null, "pauseView", "event_player_pause_layer_show", null, null, "mediaplayer_pause_show");
        // The uniform stat data takes the current path info from PathRecorder and is reported as a
        // "show" action.
        StatUtil.setUniformStatData(uniformStatData, properties, PathRecorder.getInstance().getPathInfo(), "show", "PlayerActivity");
        StatUtil.reportUAStream(uniformStatData);
    }

    /**
     * 获取对齐后的时间。
     * @return 对齐后的时间。
     */
    private static long getCurrentTime() {
        // Uses TimeAlign's aligned time, both for the displayed clock and for Clock's delay math.
        long time = TimeAlign.getInstance().getAlignedTime();
        TvLog2.debug(TAG, "getCurrentTime() returned: " + time);
        return time;
    }

    /**
     * 检查当前是否有其他可获取焦点的模块。
     * @return 是否有其他可获取焦点的模块。
     */
    private boolean checkFocusableModuleExceptMe() {
        List<ModulePresenter> presenters = WindowPlayerManager.getInstance().getPlayerControls();
        // A null list returns false before the seamless flag is read, so the overlay can show even
        // mid-switch.
        if (presenters == null) {
            TvLog2.warn(TAG, "checkFocusableModuleExceptMe: Empty Presenter List!! Return false");
            return false;
        }
        if (mIsSeamlessing) {
            return true;
        }
        for (final ModulePresenter presenter : presenters) {
            if (presenter == null) {
                continue;
            }
            // The first five presenter types block the overlay just by being in the list; Preview
            // and Interaction block only while they are showing.
            if (presenter instanceof RecommendViewPresenter) {
                return true;
            }
            if (presenter instanceof ErrorViewPresenter) {
                return true;
            }
            if (presenter instanceof AccountStrikeViewPresenter) {
                return true;
            }
            if (presenter instanceof DefinitionGuidePresenter) {
                return true;
            }
            if (presenter instanceof DolbyAudioExitViewPresenter) {
                return true;
            }
            if (presenter instanceof PreviewViewPresenter && presenter.isShowing()) {
                return true;
            }
            if (presenter instanceof InteractionPresenter && ((InteractionPresenter) presenter).isInteractionShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses supply onUpdate; start and stop must run on the handler's looper and re-post
     * themselves there when called from another thread.
     */
    private static abstract class Clock {
        private static final String TAG = "PauseViewPresenter.Clock";
        private final TimeUnit mUnit;
        private final Handler mHandler;
        /**
         * Each run updates and then reposts itself, forming a chain that lasts until stop removes
         * the pending post.
         */
        private final Runnable mInnerRunnable = new Runnable() {
            @Override
            public void run() {
                TvLog2.debug(TAG, "Clock.mInnerRunnable.run() called");
                onUpdate();
                mHandler.postDelayed(mInnerRunnable, getDelay());
            }
        };

        /**
         * 构造一个Clock。
         * @param looper 指定的Looper。
         * @param unit 时间单位。
         * @see TimeUnit
         */
        private Clock(final Looper looper, final TimeUnit unit) {
            mHandler = new Handler(looper);
            mUnit = unit;
        }

        /**
         * 获取延时时间。单位是毫秒。
         * @return 延时时间。
         */
        private long getDelay() {
            // Waits until just past the next boundary. For example, with MINUTES the unit is
            // 60000; at aligned time 125300 the remainder is 5300, so the delay is 60000 - 5300 +
            // 1 = 54701 and the tick lands at 180001.
            final long unit = mUnit.toMillis(1);
            return unit - getCurrentTime() % unit + TimeUnit.MILLISECONDS.toMillis(1);
        }

        /**
         * 开始定时器，立即进行第一次更新。
         */
        private void start() {
            // removeCallbacks comes before post, so repeated starts keep a single chain and never
            // stack runnables.
            if (Looper.myLooper() == mHandler.getLooper()) {
                mHandler.removeCallbacks(mInnerRunnable);
                mHandler.post(mInnerRunnable);
            } else {
                // From another thread, start is re-posted and does its work on the handler's
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                });
            }
        }

        /**
         * 停止Clock。
         */
        private void stop() {
            // From another thread, stop is only posted, so a tick already queued may still run
            // first.
            if (Looper.myLooper() == mHandler.getLooper()) {
                mHandler.removeCallbacks(mInnerRunnable);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                    }
                });
            }
        }

        /**
         * 定时器更新时回调。
         */
        public abstract void onUpdate();
    }
}
