/*
 * Presents the player's video surface view and acts as a gate for remote-control keys. Attaching
 * and detaching the view goes through a Handler. Each of onResume, onPause, hideVideoView,
 * resumeVideoView and onPlayStateUpdate first cancels the pending add and remove messages, so the
 * most recent request wins. Player events registered in onEnter set or clear two flags,
 * isForbiddenKeyForAd and isForbiddenKey. dispatchKeyEvent reads these flags to decide whether a
 * key goes to the media player manager, is swallowed, goes to the partner hook or reaches the
 * view. Each key-up is also reported to statistics on the player worker thread.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.VideoPlayerKeyMatcher;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.VideoView;
import com.tencent.tads.main.AdManager;

import java.util.ArrayList;
import java.util.Properties;

public class VideoViewPresenter extends ModulePresenter<VideoView> implements KeyEventNotifier {
    private final String TAG = "VideoViewPresenter";
    /**
     * Built on the looper of the thread that runs the constructor, so all view attach and detach
     * work runs on that thread in queue order.
     */
    private Handler mHandler;
    private final int MSG_REMOVE_CONTENT_VIEW = 1;
    private final int MSG_ADD_CONTENT_VIEW = 2;
    /**
     * Marker that hideVideoView puts in arg1. Only a removal that carries it also releases the
     * media player manager; onPause's removal leaves the manager alive.
     */
    private final int NEED_RECORD_PAUSE = 100;
    private boolean isForbiddenKeyForAd = false; //点播 贴片广告和中插广告时，屏蔽按键处理的标识
    private boolean isForbiddenKey = false;        //为true时屏蔽返回键以外的按键
    /**
     * True only while detachView runs inside the handler. onPause and hideVideoView check it so
     * they do not queue a second removal during one.
     */
    private volatile boolean mIsRemoving = false;

    public VideoViewPresenter(String presenterName, ModuleStub rootStub) {
        super(presenterName, rootStub);
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REMOVE_CONTENT_VIEW:
                        TvLog2.info(TAG, "MSG_REMOVE_CONTENT_VIEW ~");
                        // With no stub or no view, removal does nothing, and a request carrying
                        // NEED_RECORD_PAUSE then also skips the release.
                        if (mCurrentModuleStub != null && mView != null) {
                            mIsRemoving = true;
                            mCurrentModuleStub.detachView(mView);
                            TvLog2.info(TAG, "MSG_REMOVE_CONTENT_VIEW removeContentView ~");
                            // Marks the view as no longer inflated, so it has to be created again
                            // before it is shown.
                            mIsViewInflated = false;
                            mIsRemoving = false;
                            if (msg.arg1 == NEED_RECORD_PAUSE && mMediaPlayerMgr != null) {
                                mMediaPlayerMgr.release();
                            }
                        }
                        break;
                    case MSG_ADD_CONTENT_VIEW:
                        TvLog2.info(TAG, "MSG_ADD_CONTENT_VIEW createView ~");
                        // Same steps as resumeVideoView, but queued, so they run after the message
                        // that posted them.
                        createView();
                        requestFocus();
                        break;
                }
            }
        };
    }

    @Override
    public void onEnter(MediaPlayerManager tvMediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(tvMediaPlayerMgr, eventBus);
        // When the player layer already exists and is showing, re-attach the view at once instead
        // of waiting for a resume.
        if (WindowPlayerManager.getInstance().getPlayerLayer3() != null && WindowPlayerManager.getInstance().isLayerShowing()) {
            resumeVideoView();
        }
        // Clears both key-blocking flags so a previous session's state cannot block keys here.
        resetData();
        // Menu open and close are registered on their own with high priority, unlike the shared
        // list below.
        mMediaPlayerEventBus.addEventListener("menuViewClose", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        mMediaPlayerEventBus.addEventListener("menuViewOpen", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        // Each name in this list is compared as a string in onEvent.
        ArrayList<String> events = new ArrayList<>();
        events.add("init");
        events.add("play");
        events.add("openPlay");
        events.add("pauseViewClose");
        events.add("switchPlayerWindow");
        events.add("preparing");
        events.add("adPrepared");
        events.add("adPreparing");
        events.add("playerDialogHide");
        events.add("error");
        events.add("errorBeforPlay");
        events.add("mid_ad_start");
        events.add("mid_ad_end");
        events.add("VIDEOVIEW_REQUEST_FOCUS");
        events.add("postroll_ad_prepared");
        mMediaPlayerEventBus.addEventListener(events, this);
    }

    private void resetData() {
        isForbiddenKeyForAd = false;
        isForbiddenKey = false;
    }

    @Override
    protected void onClearMemory() {
    }

    @Override
    public VideoView onCreateView(ModuleStub moduleStub) {
        // The layout is resolved by name when the stub inflates, so this resource name has to
        // exist.
        moduleStub.setLayoutResName("mediaplayer_module_video_view");
        mView = (VideoView) moduleStub.inflate();
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onPlayStateUpdate(int playerState) {
        // Cancels a pending delayed removal, for example one from hideVideoView, so a state change
        // inside its 500 ms window keeps the view. A queued add is left in place.
        mHandler.removeMessages(MSG_REMOVE_CONTENT_VIEW);
        createView();
    }

    @Override
    public void onExit() {
        super.onExit();
        hideVideoView();
    }

    /**
     * Cancels pending requests, then queues an add only when the view is not inflated or the
     * config key app_takecare_surface equals "1".
     */
    public void onResume() {
        mHandler.removeMessages(MSG_ADD_CONTENT_VIEW);
        mHandler.removeMessages(MSG_REMOVE_CONTENT_VIEW);
        if ((!isInflatedView()) || isAppTakeCareSurface()) {
            TvLog2.info(TAG, "onResume~~~~~");
            mHandler.removeMessages(MSG_ADD_CONTENT_VIEW);
            mHandler.removeMessages(MSG_REMOVE_CONTENT_VIEW);
            mHandler.sendEmptyMessage(MSG_ADD_CONTENT_VIEW);
        }
    }

    /**
     * Queues an immediate removal without the release marker, so pausing detaches the view but
     * keeps the player manager. Skipped while a removal is already running.
     */
    public void onPause() {
        TvLog2.info(TAG, "onPause   mIsRemoving = " + mIsRemoving);
        if (!mIsRemoving) {
            mHandler.removeMessages(MSG_ADD_CONTENT_VIEW);
            mHandler.removeMessages(MSG_REMOVE_CONTENT_VIEW);
            mHandler.sendEmptyMessage(MSG_REMOVE_CONTENT_VIEW);
        }
    }

    public void hideVideoView() {
        //延迟移除视图，移除后再通知播放器
        if (!mIsRemoving) {
            mHandler.removeMessages(MSG_ADD_CONTENT_VIEW);
            mHandler.removeMessages(MSG_REMOVE_CONTENT_VIEW);
            // With arg1 set to NEED_RECORD_PAUSE, the handler releases the player after detaching.
            // The 500 ms delay lets a following onPlayStateUpdate or resumeVideoView cancel the
            // removal.
            Message msg = mHandler.obtainMessage(MSG_REMOVE_CONTENT_VIEW);
            msg.arg1 = NEED_RECORD_PAUSE;
            mHandler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * Calls WindowPlayerManager.resetPlayer only when full-screen, showing and the player is not
     * paused; otherwise it does nothing.
     */
    public void requestFocus() {
        if (mIsFull && isShowing() && !WindowPlayerManager.getInstance().isPlayerPaused()) {
            WindowPlayerManager.getInstance().resetPlayer();
        }
    }

    /**
     * Runs the add path at once. Both queued messages are cancelled first so neither runs after
     * the view is back.
     */
    public void resumeVideoView() {
        mHandler.removeMessages(MSG_ADD_CONTENT_VIEW);
        mHandler.removeMessages(MSG_REMOVE_CONTENT_VIEW);
        createView();
        requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        TvLog2.debug(TAG, "dispatchKeyEvent:" + event.getKeyCode() + " action:" + event.getAction());
        final KeyEvent reportEvent = event;
        // Only key-up is reported, so a press is counted once. The report runs on the player
        // worker thread, not on this one.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            PlayerThreads.getInstance().getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    reportKeyEvent(reportEvent);
                }
            });
        }
        // A key accepted by the matcher, while a content view exists, is consumed and sends
        // open_egg_view on the bus.
        if (getContentView() != null && VideoPlayerKeyMatcher.getInstance().matchKey(event)) {
            TvLog2.info(TAG, "showVideoPlayerInfoView");
            notifyEventBus("open_egg_view");
            return true;
        }
        // Keys that TvBaseHelper calls no-shield skip every check below and return unhandled.
        if (TvBaseHelper.isNoShieldKey(event.getKeyCode())) {
            TvLog2.info(TAG, "dispatchKeyEvent isNoShieldKey");
            return false;
        }
        //广告播放时屏蔽按键，返回键和音量键除外
        if (mMediaPlayerMgr != null && (isForbiddenKeyForAd || AdManager.getAdConfig().isPlayingAd())) {
            TvLog2.info(TAG, "isForbiddenKeyForAd is true keyCode:" + event.getKeyCode() + " is block");
            // During an ad the player manager sees the key first. If it handles the key, or the
            // key is back or escape, its answer is returned as is, so back and escape never reach
            // the view here.
            boolean isHandled = mMediaPlayerMgr.dispatchKeyEvent(event.getKeyCode(), event);
            if (isHandled || event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                TvLog2.info(TAG, "TVMediaPlayerMgr isHandled is " + isHandled);
                return isHandled;
            }

            // With the ad flag set, every key except volume up and down is swallowed. When only
            // AdManager reports an ad, unhandled keys carry on below.
            if (isForbiddenKeyForAd && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            }
        }

        // Back and escape are handled here only when full-screen, paused after playback started
        // and with no ad; otherwise they fall through to the partner hook and the view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            // 只在全屏且暂停时才需要处理返回键
            if (mIsFull && mMediaPlayerMgr != null && mMediaPlayerMgr.isPaused() && mMediaPlayerMgr.isPlaybackStarted() &&
                    !isForbiddenKeyForAd && !AdManager.getAdConfig().isPlayingAd()) {

                TvLog2.info(TAG, "dispatchKeyEvent:isFull=" + mIsFull
                        + ",isPause=" + mMediaPlayerMgr.isPaused() + ",isForbiddenKeyForAd=" + isForbiddenKeyForAd + "isPlayingAd=" + AdManager.getAdConfig().isPlayingAd());
                // In that case, KEYCODE_BACK is left unhandled unless getPlayerState() returns 3.
                // Escape skips this check.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && mMediaPlayerMgr.getPlayerState() != 3) {
                    return false;
                }
                // Only key-up calls handleBackKey, so the down event returns false and one press
                // triggers it once.
                return KeyEvent.ACTION_UP == event.getAction() ? mMediaPlayerMgr.handleBackKey() : false;
            }
        } else if (isForbiddenKey) { //是否拦截按键事件
            // Blocks every key except back and escape, which take the branch above instead.
            TvLog2.info(TAG, "isForbiddenKey is true keyCode:" + event.getKeyCode() + " is block");
            return true;
        }

        //交给合作方处理按键
        if (mMediaPlayerMgr != null && PartnerFactory.createPartnerInfo().onKeyEvent(mMediaPlayerMgr.getPlayerState(), event)) {
            return true;
        }
        // The partner hook above gets first say, with the player state. Then the view's normal
        // dispatch runs. Only if it declines and a child holds focus are onKeyDown or onKeyUp
        // called directly, chosen by action, so any action other than down goes to onKeyUp.
        boolean isHandled = mView.dispatchKeyEventToSuper(event);
        if (!isHandled && mView.getFocusedChild() != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                isHandled = mView.onKeyDown(event.getKeyCode(), event);
            else
                isHandled = mView.onKeyUp(event.getKeyCode(), event);
        }
        return isHandled;
    }

    @Override
    public void notifyKeyEvent(KeyEvent event) {
        TvLog2.info(TAG, "notifKeyEvent action:" + event.getAction() + " keycode:" + event.getKeyCode());
        // Wraps the player manager and the key in a keyEvent MediaEvent for PlayerKeyEventHelper.
        // Without a manager or bus, the key is only logged as an error.
        if (mMediaPlayerMgr != null && mMediaPlayerEventBus != null) {
            MediaEvent se = EventFactory.createEvent("keyEvent");
            se.addItem(mMediaPlayerMgr);
            se.addItem(event);
            PlayerKeyEventHelper.dispatchKeyEvent(mMediaPlayerEventBus, se, event);
        } else {
            TvLog2.error(TAG, "notifKeyEvent fail,can;t get mMediaPlayerMgr");
        }
    }

    public void reportKeyEvent(KeyEvent event) {
        // Makes two reports from the same properties, the key code and the ad flag: a custom
        // event, then a UA-stream record that adds the recorded path.
        Properties properties = new Properties();
        properties.put("remoterkey", String.valueOf(event.getKeyCode()));
        properties.put("isAdPlaying", String.valueOf(isForbiddenKeyForAd));
        UniformStatData statData = StatUtil.getInitedStatData();
        StatUtil.reportCustomEvent("mediaplayer_remotcontrol_clicked", properties);
        statData.setElementInfo("PlayerActivity", null, null,
                "event_player_remote_control_click", null, null, "mediaplayer_remotcontrol_clicked");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(),
                "click", "PlayerActivity");
        StatUtil.reportUAStream(statData);
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.debug(TAG, "onEvent=" + event.getName() + " isFull:" + mIsFull + " " + this);
        if (TextUtils.equals(event.getName(), "init")) {
            // Pushes the current full-screen flag to the manager and announces it as
            // interSwitchPlayerWindow.
            mMediaPlayerMgr.setFullScreen(mIsFull);
            TvLog2.info(TAG, "init first get tvmediaplayermgr ,send full status " + mIsFull);
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "interSwitchPlayerWindow", mMediaPlayerMgr, mIsFull);
        } else if (TextUtils.equals(event.getName(), "errorBeforPlay")) {
            //播放前出错时解除广告按键屏蔽
            isForbiddenKeyForAd = false;
        } else if (TextUtils.equals(event.getName(), "openPlay")
                || TextUtils.equals(event.getName(), "error")
                || TextUtils.equals(event.getName(), "preparing")) {
            // These events start or abort playback, so both key blocks are lifted.
            isForbiddenKey = false;
            isForbiddenKeyForAd = false;
        } else if (TextUtils.equals(event.getName(), "play")) {
            //交互浮层显示时不抢焦点
            InteractionPresenter presenter = (InteractionPresenter) getModulePresenter(InteractionPresenter.class.getSimpleName());
            // While the interaction overlay shows, play leaves the flags as they are and does not
            // call requestFocus.
            if (presenter != null && presenter.isShowing()) {
                return null;
            } else if (mMediaPlayerMgr != null && mMediaPlayerMgr.isAdPending()) {
                // An ad still pending at play turns the ad block on. mid_ad_end, openPlay,
                // preparing, error, errorBeforPlay or a later play without a pending ad clears it.
                isForbiddenKeyForAd = true;
            } else {
                isForbiddenKeyForAd = false;
                isForbiddenKey = false;
                requestFocus();
            }
        } else if (TextUtils.equals(event.getName(), "menuViewOpen")) {
            // Drops focus from the video view when a menu opens, but only if the view is showing
            // and holds focus.
            if (isShowing() && mView.hasFocus()) {
                mView.clearFocus();
            }
        } else if (TextUtils.equals(event.getName(), "menuViewClose")
                || TextUtils.equals(event.getName(), "playerDialogHide")
                || TextUtils.equals(event.getName(), "pauseViewClose")) {
            // After a menu, dialog or pause view closes, the player is reset unless isForbiddenKey
            // is set.
            if (!isForbiddenKey) {
                WindowPlayerManager.getInstance().resetPlayer();
            }
        } else if (TextUtils.equals(event.getName(), "adPrepared")
                || TextUtils.equals(event.getName(), "postroll_ad_prepared")) {
            isForbiddenKeyForAd = true;
        } else if (TextUtils.equals(event.getName(), "mid_ad_start")) {
            isForbiddenKeyForAd = true;
        } else if (TextUtils.equals(event.getName(), "mid_ad_end")) {
            isForbiddenKeyForAd = false;
        } else if (TextUtils.equals(event.getName(), "VIDEOVIEW_REQUEST_FOCUS")) {
            requestFocus();
        }

        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {

        // videoViewHFocusChanged is sent as a state change without the manager. Every other name
        // is dispatched with mMediaPlayerMgr passed alongside the params.
        if (TextUtils.equals(eventName, "videoViewHFocusChanged")) {
            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, eventName, params);
        } else {
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, eventName, mMediaPlayerMgr, params);
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType newWindowType) {
        super.doSwitchWindows(newWindowType);
        // The base class handles the switch first; the view then applies the new window type, but
        // only if it has been created.
        if (mView != null)
            mView.applyWindowType(newWindowType);
    }

    /**
     * Sets the block on every key except back and escape. onEnter, openPlay, error, preparing or a
     * play with no pending ad clears it again.
     */
    public void setForbiddenKey(boolean isForbiddenKey) {
        this.isForbiddenKey = isForbiddenKey;
    }

    public boolean getPlayerVideoForbiddenKeyForAd() {
        return isForbiddenKeyForAd;
    }

    @Override
    protected boolean onAssignedFocus() {
        // Accepts assigned focus only when showing full-screen. If the view lacks focus it calls
        // requestFocus and returns that result.
        return isShowing() && mIsFull && mView != null && (mView.hasFocus() || mView.requestFocus());
    }

    private boolean isAppTakeCareSurface() {
        // Compares with "1" first, so a missing or different config value gives false.
        return "1".equals(ConfigManager.getInstance().getString("app_takecare_surface"));
    }
}
