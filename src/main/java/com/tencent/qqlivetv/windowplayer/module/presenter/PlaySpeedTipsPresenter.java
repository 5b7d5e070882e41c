/*
 * Shows a one-time tip overlay while a non-original playback speed is active in the full-screen
 * player, and keeps it up until the user confirms it with OK or Enter. onEnter subscribes to
 * player broadcasts and to the centre and Enter key-up events, and onEvent routes every event.
 * Opening or updating a video, or switching window, prepares the view. Any other overlay opening
 * hides the tip. Its matching close event brings the tip back only if it was showing, the player
 * is playing and the menu is shut. The rule for whether the tip is needed is in
 * isNeedShowPlaySpeedTips. onClicked clears the cached flag that rule reads, so the tip is not
 * offered again.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlaySpeed;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;
import com.tencent.qqlivetv.windowplayer.module.view.PlaySpeedTipsView;

import java.util.ArrayList;

/**
 * 播放倍速提示浮层
 */

public class PlaySpeedTipsPresenter extends ModulePresenter<PlaySpeedTipsView> {
    private final String TAG = "PlaySpeedTipsPresenter";
    //倍速提示浮层的本地缓存  key
    private static final String PLAY_SPEED_FIRST_USE = "PLAY_SPEED_FIRST_USE";

    /**
     * Set true by menuViewOpen and false by menuViewClose or onEnter; while true, close events of
     * other overlays do not bring the tip back.
     */
    private boolean mIsShowMenu = false;
    /**
     * Set only in onClicked and never reset here, so after the user confirms, onEvent ignores
     * every event for the rest of this presenter's life.
     */
    private boolean mIsConfirmed = false;
    /**
     * Means the tip should be on screen. It is cleared only by confirming or by a return to the
     * original speed, not by hidePlaySpeedTips(false), so a tip hidden for another overlay stays
     * marked and can come back.
     */
    private boolean mIsShowingTips = false;

    public PlaySpeedTipsPresenter(String id, ModuleStub stub) {
        super(id, stub);
    }

    @Override
    public PlaySpeedTipsView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_playspeed_tips_view");
        mView = (PlaySpeedTipsView) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        TvLog2.info(TAG, "onEnter");
        super.onEnter(mgr, eventBus);
        ArrayList<String> eventList = new ArrayList<String>();
        eventList.add("openPlay");
        eventList.add("videoUpdate");
        eventList.add("menuViewOpen");
        eventList.add("menuViewClose");
        eventList.add("seamless_switch_view_show");
        eventList.add("semalees_switch_view_close");
        eventList.add("statusbarOpen");
        eventList.add("statusbarClose");
        eventList.add("speedControlStart");
        eventList.add("showRemmen");
        eventList.add("hideRemmen");
        eventList.add("show_next_video_info");
        eventList.add("remove_show_next_video_info");
        eventList.add("interSwitchPlayerWindow");
        eventList.add("completion");
        eventList.add("dolby_audio_exit_view_hide");
        eventList.add("dolby_audio_exit_view_show");
        eventList.add("play_speed_update");
        eventList.add("mid_ad_start");
        eventList.add("mid_ad_end");
        // 广播
        getEventBus().registerEvents(eventList, this);
        // 监听KEY事件
        getEventBus().registerEvent(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP), TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        getEventBus().registerEvent(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP), TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);

        // The menu flag is reset on each enter, so a menu left open in an earlier session cannot
        // block the tip.
        mIsShowMenu = false;
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        // After confirmation the presenter stops reacting, including to keys, so OK presses pass
        // through untouched.
        if (mIsConfirmed) {
            return null;
        }
        TvLog2.debug(TAG, "onEvent: " + event.getName());

        final TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
        if (TextUtils.equals(event.getName(), "openPlay") || TextUtils.equals(event.getName(), "videoUpdate")) {
            // Only the view is prepared here; mIsShowingTips is not set, so the tip appears on a
            // later close or speed event. Outside full screen it is hidden without a broadcast.
            if (mIsFull && isNeedShowPlaySpeedTips()) {
                createView();
            } else {
                hidePlaySpeedTips(false);
            }
        } else if (TextUtils.equals(event.getName(), "menuViewOpen")
                || TextUtils.equals(event.getName(), "showRemmen")
                || TextUtils.equals(event.getName(), "speedControlStart")
                || TextUtils.equals(event.getName(), "mid_ad_start")
                || TextUtils.equals(event.getName(), "seamless_switch_view_show")
                || TextUtils.equals(event.getName(), "dolby_audio_exit_view_show")
                || TextUtils.equals(event.getName(), "show_next_video_info")
                || TextUtils.equals(event.getName(), "completion")
        ) { // 与其他浮层互斥
            if (TextUtils.equals(event.getName(), "menuViewOpen")) {
                mIsShowMenu = true;
            }
            // The tip is hidden without the CLOSE broadcast, and mIsShowingTips is left as it was,
            // so the matching close event can restore it.
            hidePlaySpeedTips(false);
        } else if (TextUtils.equals(event.getName(), "statusbarOpen")) {
            // 视频进度条出来的时候隐藏倍速提示
            if (isNeedShowPlaySpeedTips()) {
                // While the progress bar is up the view is prepared but kept hidden;
                // statusbarClose then decides whether to show it.
                createView();
            }
            hidePlaySpeedTips(false);
        } else if (TextUtils.equals(event.getName(), "menuViewClose")
                || TextUtils.equals(event.getName(), "statusbarClose")
                || TextUtils.equals(event.getName(), "hideRemmen")
                || TextUtils.equals(event.getName(), "mid_ad_end")
                || TextUtils.equals(event.getName(), "dolby_audio_exit_view_hide")
                || TextUtils.equals(event.getName(), "remove_show_next_video_info")
                || TextUtils.equals(event.getName(), "semalees_switch_view_close")) {
            if (TextUtils.equals(event.getName(), "menuViewClose")) {
                mIsShowMenu = false;
            }
            TvLog2.debug(TAG, "videoInfo=" + videoInfo + ", mIsShowingTips=" + mIsShowingTips
                    + ", isNeedShowPlaySpeedTip=" + isNeedShowPlaySpeedTips()
                    +", isPlaying=" + mMediaPlayerMgr.isPlaying()
                    +", mIsShowMenu=" + mIsShowMenu);
            // The tip is restored only when all of these hold: it was showing, the speed is still
            // non-original and unconfirmed, playback is running (not paused) and the menu is
            // closed. If any fails, it is hidden.
            if (videoInfo != null && mIsShowingTips && isNeedShowPlaySpeedTips()
                    && mMediaPlayerMgr != null && mMediaPlayerMgr.isPlaying() && !mIsShowMenu) {  // 暂停不显示弹框
                TvLog2.debug(TAG, "event=" + event.getName() + ": isKeyBack=" + mMediaPlayerMgr.isKeyBack());
                if (mIsFull) {
                    showPlaySpeedTips();
                }
                // The manager's speed-tips pause is cleared whenever the tip qualifies, even when
                // not in full screen.
                mMediaPlayerMgr.setSpeedTipsPause(false);
            } else {
                hidePlaySpeedTips(false);
            }
        } else if (TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP))
                || TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP))) {
            // 倍速提示显示时拦截ok事件
            if (onClicked()) {
                TvLog2.debug(TAG, "return event result");
                // Returning a result marked true consumes the key; when the tip is not visible the
                // method falls through to null and the key goes on.
                return new EventResult(event, true);
            }
        } else if (TextUtils.equals(event.getName(), "interSwitchPlayerWindow")) {
            if (mIsFull && isNeedShowPlaySpeedTips()) {
                createView();
            }
        } else if (TextUtils.equals(event.getName(), "play_speed_update")) {
            if (videoInfo == null || videoInfo.getPlaySpeed() == null) {
                return null;
            }
            PlaySpeed speed = videoInfo.getPlaySpeed();
            // A return to the original speed while the tip is up counts as the user leaving speed
            // mode: the flag is cleared and CLOSE is broadcast. Any other speed change in full
            // screen shows the tip at once.
            if (mIsShowingTips && speed == PlaySpeed.SPEED__ORIGIN) {
                mIsShowingTips = false;
                hidePlaySpeedTips(true);
            } else if (mIsFull && isNeedShowPlaySpeedTips()) {
                createView();
                showPlaySpeedTips();
            }
        }
        return null;
    }

    @Override
    public void onPlayStateUpdate(int state) {

    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void notifyEventBus(String event, Object... args) {

    }

    /**
     * 是否需要显示
     */
    private boolean isNeedShowPlaySpeedTips() {
        // Example: speed supported, speed other than SPEED__ORIGIN, and no cached value yet
        // (default true) gives true. After onClicked stores false, the result is always false.
        boolean isEnable = false;
        final TVMediaPlayerVideoInfo info = mMediaPlayerMgr.getVideoInfo();
        if (null != info && null != info.getPlaySpeed()) {
            // 原速时不需要提示
            isEnable = (info.getPlaySpeed() != PlaySpeed.SPEED__ORIGIN);
        }
        boolean need = PlaySpeeding.isSupportPlaySpeed() && isEnable
                && LocalCache.getBoolean(PLAY_SPEED_FIRST_USE, true);
        return need;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        // Leaving full screen hides the tip and clears the speed-tips pause. mIsShowingTips is
        // kept, but showing again needs mIsFull.
        if (!mIsFull) {
            if (mView != null) {
                hidePlaySpeedTips(false);
                if (mMediaPlayerMgr != null) {
                    mMediaPlayerMgr.setSpeedTipsPause(false);
                }
            }
        }

    }

    /**
     * 展示倍速提示浮层
     */
    private void showPlaySpeedTips() {
        TvLog2.debug(TAG, "showPlaySpeedTips");
        // The flag is set before the null check, so the state counts as showing even when no view
        // exists yet.
        mIsShowingTips = true;
        if (mView != null) {
            // OPEN is broadcast only when show() reports that the view actually became visible.
            if (mView.show()) {
                PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "PLAY_SPPED_TIPS_OPEN");
            }
        }
    }

    /**
     * 隐藏倍速提示浮层
     *
     * @param actively 主动触发隐藏，只有主动隐藏时候，才发送状态广播
     */
    private void hidePlaySpeedTips(boolean actively) {
        TvLog2.debug(TAG, "hidePlaySpeedTips");
        if (mView != null) {
            mView.hide();
        }
        // A passive hide (another overlay, or leaving full screen) sends no broadcast; only a
        // confirm or a return to the original speed sends CLOSE.
        if (actively) {
            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "PLAY_SPPED_TIPS_CLOSE");
        }
    }

    /**
     * 确认倍速提示
     *
     * @return true 表示拦截
     */
    private boolean onClicked() {
        boolean b = false;
        // The key is intercepted only when the tip is really visible; a prepared but hidden view
        // lets OK pass.
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            mIsConfirmed = true;
            mIsShowingTips = false;
            // Storing false under the cache key makes isNeedShowPlaySpeedTips return false from
            // now on.
            LocalCache.putBoolean(PLAY_SPEED_FIRST_USE, false);
            b = true;
            hidePlaySpeedTips(true);
        }
        return b;
    }
}
