/*
 * Shows a buffering indicator with a live network-speed readout in the small player window. It
 * also posts a toast with the start position when playback begins. Player events reaching onEvent
 * set mIsBuffering and mIsPlayed, and updateView combines those flags with mIsFull and the ad
 * state to show or hide the indicator. While buffering, NetWorkSpeedRunnable polls the player's
 * network speed on the shared worker thread every two seconds and passes each reading to MyHandler
 * on the main looper, which writes it into the view. The poll runs from startBuffer until an
 * end-type event, doSwitchWindows or onExit removes it.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.SmallWindowBufferingView;

import java.util.ArrayList;

public class SmallWindowBufferingPresenter extends ModulePresenter<SmallWindowBufferingView> {
    private final static String TAG = "SmallWindowBufferingPresenter";
    /**
     * Set only by startBuffer. It is cleared by openPlay, preparing, prepared, the end, pause,
     * retry, ad, error, stop and completion events, and by resetData. updateView shows the
     * indicator only while it is true.
     */
    private boolean mIsBuffering = false;
    /**
     * Created on the first startBuffer, so it stays null until buffering has begun once;
     * doSwitchWindows and onExit check for that before using it.
     */
    private MyHandler mHandler;
    private boolean mIsShowTips = true;
    /**
     * Set by played and cleared by openPlay, error, stop and completion; while it is set, a play
     * event does not post the start-position toast.
     */
    private boolean mIsPlayed = false;
    private static final int MSG_UPDATE_SPEED = 1;
    /**
     * A single shared instance, so post, postDelayed and removeCallbacks on the worker handler all
     * refer to the same task, and stopNetWorkRunnable can cancel its pending repeat.
     */
    private NetWorkSpeedRunnable mNetWorkRunnable = new NetWorkSpeedRunnable();

    public SmallWindowBufferingPresenter(String name, ModuleStub moduleStub) {
        super(name, moduleStub);
    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus bus) {
        super.onEnter(mgr, bus);
        // Clears both flags before subscribing, so buffering state from an earlier session cannot
        // show the indicator after entering again.
        resetData();
        // Subscribes this presenter to these names on the player's event bus; onEvent then
        // dispatches on the event name.
        ArrayList<String> events = new ArrayList<String>();
        events.add("openPlay");
        events.add("play");
        events.add("played");
        events.add("prepared");
        events.add("preparing");
        events.add("startBuffer");
        events.add("endBuffer");
        events.add("pauseViewOpen");
        events.add("error");
        events.add("stop");
        events.add("completion");
        events.add("retryPlayerStart");
        events.add("retryPlayerDown");
        events.add("seamless_switch_start");
        events.add("mid_ad_start");
        events.add("adPreparing");
        events.add("postroll_ad_prepared");
        events.add("smallWindowsToast");
        getEventBus().addEventListener(events, this);

    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    private void resetData() {
        mIsBuffering = false;
        mIsShowTips = true;
    }

    @Override
    public SmallWindowBufferingView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_small_window_buffering_view");
        mView = (SmallWindowBufferingView) stub.inflate();
        return mView;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent: eventName = [" + event.getName() + "]");
        if (TextUtils.equals("openPlay", event.getName())) {
            mIsPlayed = false;
            // Without video info nothing changes; with it, the flags return to their defaults and
            // updateView hides the indicator.
            if (mMediaPlayerMgr == null || mMediaPlayerMgr.getVideoInfo() == null) {
                TvLog2.error(TAG, "onEvent,error,mTVMediaPlayerMgr is empty");
            } else {
                mIsShowTips = true;
                mIsBuffering = false;
                updateView();
            }
        } else if (TextUtils.equals("played", event.getName())) {
            mIsPlayed = true;
        } else if (TextUtils.equals("preparing", event.getName())) {
            // reset clears buffering, hides every element of the view and cancels a pending toast
            // hide while a new video prepares.
            reset();
        } else if (TextUtils.equals("prepared", event.getName())) {
            reset();
            if (mIsFull) {

            } else {
            }
            TvLog2.error(TAG, "can't find mVideoInfo or isPreviewPayIsShow:" + mMediaPlayerMgr.isPreviewPayShown());
            return null;

        } else if (TextUtils.equals("play", event.getName())) {
            // Only in the small window, before the first played event, and with both the manager
            // and the bus present. The start position is shown only when it is above zero,
            // formatted by formatHourMinuteSecond.
            if (!mIsFull && !mIsPlayed && mMediaPlayerMgr != null && mMediaPlayerEventBus != null) {
                if (mMediaPlayerMgr.getVideoInfo() == null) return null;
                long duration = mMediaPlayerMgr.getVideoInfo().getStartPosition();
                if (duration > 0) {
                    String text = QQLiveApplication.getAppContext().getResources().getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "video_player_loading_play"), PlayerUtils.formatHourMinuteSecond(duration));
                    TvLog2.debug(TAG, "SMALL_WINDOWS_TOAST text=" + text);
                    // Sent through the bus rather than shown directly, so it comes back through
                    // the smallWindowsToast branch below, which applies the ad and player-type
                    // checks.
                    PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "smallWindowsToast", text);
                }
            }
        } else if (TextUtils.equals("startBuffer", event.getName())) {

            // Inflates the view on demand, because buffering can begin before anything else has
            // created it.
            if (!mIsViewInflated || mView == null) {
                createView();
            }
            if (mHandler == null) {
                mHandler = new MyHandler(Looper.getMainLooper());
            }
            // A zero delay posts the first speed poll at once; the runnable then reposts itself
            // every two seconds.
            startNetWorkRunnable(0);
            mIsBuffering = true;
            updateView();
        } else if (TextUtils.equals("endBuffer", event.getName())
                || TextUtils.equals("pauseViewOpen", event.getName())
                || TextUtils.equals(event.getName(), "retryPlayerStart")
                || TextUtils.equals(event.getName(), "retryPlayerDown")) {
            // Pause, both retry events and endBuffer all end buffering and remove the next speed
            // poll; a reading already queued on MyHandler can still update the text once.
            mIsBuffering = false;
            updateView();
            stopNetWorkRunnable();
        } else if (TextUtils.equals("error", event.getName()) || TextUtils.equals("stop", event.getName()) || TextUtils.equals("completion", event.getName())) {
            // Clearing mIsPlayed here lets the next play event toast the start position of the
            // following video.
            mIsPlayed = false;
            mIsBuffering = false;
            updateView();
            if (mView != null) {
                mView.hideAll();
            }
        } else if (TextUtils.equals("mid_ad_start", event.getName())
                || TextUtils.equals("adPreparing", event.getName())
                || TextUtils.equals("postroll_ad_prepared", event.getName())) {
            // Buffering is cleared when an ad starts or prepares; updateView also hides the
            // indicator whenever isAdPlaying is true.
            mIsBuffering = false;
            updateView();
        } else if (TextUtils.equals("prepared", event.getName())) {
            mIsBuffering = false;
            updateView();
            if (mView != null) {
                mView.hideAll();
                mView.cancelHideToast();
            }
        } else if (TextUtils.equals("smallWindowsToast", event.getName())) {
            // The toast appears only in the small window, with no ad playing and player type
            // "detail"; its text is the event's first item.
            if (!mIsFull && mMediaPlayerMgr != null && !mMediaPlayerMgr.isAdPlaying()) {
                createView();
                if (mView != null && TextUtils.equals("detail", getPlayerType())) {
                    mView.showToast((String) event.getItems().get(0));
                }
            }
        } else if (TextUtils.equals(event.getName(), "seamless_switch_start")) {
            if (mView != null) {
                mView.hideAll();
            }
        }

        return null;
    }

    /**
     * Shows the indicator only when the window is not full, buffering is set and no ad is playing;
     * any other combination hides it. With no view or no player manager it does nothing.
     */
    private void updateView() {
        TvLog2.debug(TAG, "UPDATE,mIsBuffering=" + mIsBuffering + ",mIsFull=" + mIsFull);
        //只在小窗才显示
        if (mView != null && mMediaPlayerMgr != null) {
            if (!mIsFull && mIsBuffering && !mMediaPlayerMgr.isAdPlaying()) {
                TvLog2.debug(TAG, "update show");
                mView.showBuffering();
            } else {
                TvLog2.debug(TAG, "update hide");
                mView.hideBuffering();
            }
        }
    }

    /**
     * Unlike updateView alone, this also hides every element of the view and cancels a pending
     * toast hide. With no view it only clears the flag.
     */
    private void reset() {
        mIsBuffering = false;
        if (mView != null) {
            updateView();
            mView.hideAll();
            mView.cancelHideToast();
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType targetType) {
        super.doSwitchWindows(targetType);
        // mIsFull is read after the base call. Going full removes queued speed messages, stops the
        // poll and hides the view. Going small recomputes the indicator and sends an empty
        // MSG_UPDATE_SPEED; it carries no speed, so MyHandler leaves the text unchanged.
        if (mIsFull) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_SPEED);
                stopNetWorkRunnable();
            }
            if (mView != null) {
                mView.hideAll();
            }
        } else {
            updateView();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPDATE_SPEED);
                stopNetWorkRunnable();
            }
        }


    }

    @Override
    public void onExit() {
        super.onExit();
        // Stops the worker-thread poll and drops every queued main-thread message, so no speed
        // update reaches the view after exit.
        stopNetWorkRunnable();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void notifyEventBus(String eventName, Object... objs) {

    }

    /**
     * Runs on the worker thread. It reads the speed, hands it to mHandler for the main thread,
     * then reposts itself 2000 ms later, so it repeats until removeCallbacks cancels it. It
     * reposts even when the player manager is null, and it relies on mHandler already existing, as
     * the startBuffer branch ensures before starting it.
     */
    class NetWorkSpeedRunnable implements Runnable {

        @Override
        public void run() {
            if (mMediaPlayerMgr != null) {
                String netSpeed = mMediaPlayerMgr.getNetworkSpeed();
                Message message = mHandler.obtainMessage(MSG_UPDATE_SPEED, netSpeed);
                mHandler.sendMessage(message);
            }
            PlayerThreads.getInstance().getWorkerHandler().postDelayed(mNetWorkRunnable, 2000);
        }
    }

    private class MyHandler extends Handler {

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The text changes only for MSG_UPDATE_SPEED when there is a player manager, a view
            // and a non-empty speed string; a null or empty reading leaves the last value on
            // screen.
            if (msg.what == MSG_UPDATE_SPEED && mMediaPlayerMgr != null) {
                //指定控件显示
                if (mView != null) {
                    String netSpeed = (String) msg.obj;
                    if (!TextUtils.isEmpty(netSpeed)) {
                        mView.setNetworkText(netSpeed);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * A delay of 0 posts the runnable at once; any other value schedules it that many milliseconds
     * later on the worker handler.
     */
    public void startNetWorkRunnable(long delay) {
        if (mNetWorkRunnable != null) {
            if (0 == delay) {
                PlayerThreads.getInstance().getWorkerHandler().post(mNetWorkRunnable);
            } else {
                PlayerThreads.getInstance().getWorkerHandler().postDelayed(mNetWorkRunnable, delay);
            }
        }

    }

    private void stopNetWorkRunnable() {
        if (mNetWorkRunnable != null) {
            PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(mNetWorkRunnable);
        }
    }
}
