/*
 * A window-player module that listens on the media event bus for playback lifecycle events and
 * drives a periodic playback-update task, plus toasts at the start of play. onEnter registers the
 * event names. onEvent first checks the bus, the manager and the video info, and on the first
 * passing event creates a PlaybackUpdateRunnable wrapped in a PeriodicTaskRunner on a main-looper
 * Handler. "prepared" restarts that task from reset flags; "error", "stop" and "completion" stop
 * it; "position_runnable_switch" toggles it. "play" may show one toast per opened video, for
 * resuming from history or skipping the opening.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.playback.PeriodicTaskRunner;
import com.tencent.qqlivetv.tvplayer.playback.PlaybackUpdateRunnable;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusBarHelper;

import java.util.ArrayList;

/**
 * 辅助业务
 */
public class MiscModule extends AbstractWindowPlayer {
    private static final String TAG = "MiscModule";

    /**
     * Created lazily by getHandler, so the reset step clears its callbacks only once it exists.
     */
    private Handler mHandler;

    /**
     * Limits the resume or skip-start toast to once per opened video; "openPlay" clears it and
     * either toast branch sets it.
     */
    private boolean mIsSkipStartVideoToastShow = false;

    /**
     * Reassigned from the manager by checkPlayerEventAvailable on every event, so the handlers in
     * onEvent read the current video's info.
     */
    private TVMediaPlayerVideoInfo mVideoInfo;
    private PlaybackUpdateRunnable mUpdateRunnable;
    /**
     * Created in the same step as mUpdateRunnable in createUpdateRunnable, so the two are either
     * both null or both set.
     */
    private PeriodicTaskRunner mWrapperRunnable;

    private Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper, so anything posted to it runs on the main thread whichever
            // thread makes the call.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onEnter(MediaPlayerManager tvMediaPlayerMgr, MediaPlayerEventBus tvMediaPlayerEventBus) {
        super.onEnter(tvMediaPlayerMgr, tvMediaPlayerEventBus);
        // The bus delivers only these names to this module, so any new name handled in onEvent
        // must also be added here.
        ArrayList<String> list = new ArrayList<String>();
        list.add("openPlay");
        list.add("play");
        list.add("prepared");
        list.add("stop");
        list.add("completion");
        list.add("error");
        list.add("position_runnable_switch");
        list.add("interSwitchPlayerWindow");
        mMediaPlayerEventBus.registerEvents(list, this);
    }

    @Override
    public void onExit() {
        super.onExit();
        TvLog2.info(TAG, "onExit");
        // Stops and resets the update task so that nothing stays queued after the module leaves.
        resetUpdateRunnableStat();
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        if (mUpdateRunnable != null) {
            // Passes mIsFull to the runnable after the base class has switched the window.
            mUpdateRunnable.setSmallWindowMode(mIsFull);
        }
    }

    @Override
    public EventResult onEvent(MediaEvent mediaEvent) {
        // The check also assigns mVideoInfo and creates or rebinds the update runnable; on failure
        // the event is ignored and null is returned.
        if (!checkPlayerEventAvailable(mediaEvent)) {
            TvLog2.info(TAG, "checkPlayerEventAvailable false");
            return null;
        }
        if (TextUtils.equals("openPlay", mediaEvent.getName())) {
            resetUpdateRunnableStat();
            mIsSkipStartVideoToastShow = false;
            // A static field, so the skip-title setting read at each open applies to every
            // PlaybackUpdateRunnable.
            PlaybackUpdateRunnable.useEndPosition = PlayerUtils.isSkipVideoTitle(QQLiveApplication.getAppContext());
        }
        if (TextUtils.equals("play", mediaEvent.getName())) {
            if (!mVideoInfo.isReady()) {
                if (!mIsSkipStartVideoToastShow) {
                    // The resume branch needs a positive history time that is not before the start
                    // position. For example, history 600000 with start 0 qualifies, while history
                    // 0 falls through to the skip-start check.
                    if (mVideoInfo.getLastUpdateTime() > 0 && mVideoInfo.getLastUpdateTime() >= mMediaPlayerMgr.getStartPosition() &&
                            mVideoInfo.isContinuePlay()) {
                        // In full screen the flag is still set below, so no resume toast appears
                        // for this video at all.
                        if (!mIsFull) {
                            long historyPos = mMediaPlayerMgr.getVideoInfo().getLastUpdateTime();
                            TvLog2.info(TAG, "historyPos = " + historyPos);
                            String toastStr = QQLiveApplication.getAppContext().getResources().getString(
                                    ResourceHelper.getStringResId(QQLiveApplication.getAppContext(),
                                            "video_player_loading_play"), PlayerUtils.formatHourMinuteSecond(historyPos));
                            PlayerUtils.notifyStateChange(mMediaPlayerEventBus,
                                    "smallWindowsToast", toastStr);
                        }
                        mIsSkipStartVideoToastShow = true;
                    } else if (StatusBarHelper.isSkipStart(mVideoInfo, QQLiveApplication.getAppContext()) &&
                            mVideoInfo.isContinuePlay()) {
                        mIsSkipStartVideoToastShow = true;
                        String toastStr = QQLiveApplication.getAppContext().getResources().getString(
                                ResourceHelper.getStringResId(QQLiveApplication.getAppContext(),
                                        "video_player_loading_start"));
                        showToastTipsTop(toastStr);
                    }
                }
            }
        } else if (TextUtils.equals("prepared", mediaEvent.getName())) {
            // Reset, then stop, then start with delay 0, so each prepare begins one task from
            // cleared flags.
            resetUpdateRunnableStat();
            stopUpdateRunnable();
            startUpdateRunnable(0);
        } else if (TextUtils.equals("error", mediaEvent.getName())
                || TextUtils.equals("stop", mediaEvent.getName())
                || TextUtils.equals("completion", mediaEvent.getName())) {
            stopUpdateRunnable();
        } else if (TextUtils.equals("position_runnable_switch",
                mediaEvent.getName())) {
            boolean isStart = false;
            if (mediaEvent.getItems() != null && mediaEvent.getItems().size() > 0) {
                // Only the last item is read, and it is cast to Boolean; a null or empty list
                // leaves isStart false, which stops the task.
                isStart = (Boolean) mediaEvent.getItems().get(mediaEvent.getItems().size() - 1);
            }
            TvLog2.debug(TAG, "POSITION_RUNNABLE_SWITCH isStart=" + isStart);
            if (isStart) {
                startUpdateRunnable(0);
            } else {
                stopUpdateRunnable();
            }
        }
        return null;
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent mediaEvent) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int stateCode) {

    }

    private boolean checkPlayerEventAvailable(MediaEvent mediaEvent) {
        if (mMediaPlayerEventBus == null) {
            TvLog2.info(TAG, "mTVMediaPlayerEventBus == null");
            return false;
        }
        if (mMediaPlayerMgr == null) {
            TvLog2.info(TAG, "mTVMediaPlayerMgr == null");
            return false;
        }

        mVideoInfo = mMediaPlayerMgr.getVideoInfo();
        if (mVideoInfo == null) {
            TvLog2.info(TAG, "mTvMediaPlayerVideoInfo == null");
            return false;
        }

        // Runs on every event that passes, so the runnable always holds the current manager and
        // bus.
        createUpdateRunnable();
        return true;
    }

    private void createUpdateRunnable() {
        if (mUpdateRunnable == null) {
            mUpdateRunnable = new PlaybackUpdateRunnable(mMediaPlayerMgr, mMediaPlayerEventBus);
            // Stays zero when the config switch is off; otherwise the value comes from the native
            // config helper.
            int endThreshold = 0;
            if (TvBaseHelper.isLoadVodFinishThresholdConfig()) {
                endThreshold = AndroidNDKSyncHelper.getVodFinishThresholdConfig();
                TvLog2.info(TAG, "### get mVodFinishNotifyThreshold:" + endThreshold);
            }
            mUpdateRunnable.setReachEndSeconds(endThreshold);
            mWrapperRunnable = new PeriodicTaskRunner(mUpdateRunnable, getHandler());
        } else {
            mUpdateRunnable.setPlayerAndDispatcher(mMediaPlayerMgr, mMediaPlayerEventBus);
        }
    }

    private void startUpdateRunnable(long millis) {
        // Both helpers do nothing until a valid event has created the runner.
        if (mWrapperRunnable != null) {
            mWrapperRunnable.start(millis);
        }
    }

    private void stopUpdateRunnable() {
        if (mWrapperRunnable != null) {
            mWrapperRunnable.stop();
        }
    }

    private void resetUpdateRunnableStat() {
        stopUpdateRunnable();
        if (mHandler != null) {
            // A null token removes every pending callback and message on this handler, not only
            // the ones the runner posted.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mUpdateRunnable != null) {
            mUpdateRunnable.resetFlags();
            mUpdateRunnable.setSmallWindowMode(mIsFull);
        }
    }

    /**
     * In full screen this shows a centered toast; otherwise it sends the text as a
     * "smallWindowsToast" state change on the bus.
     */
    protected final void showToastTipsTop(String title) {
        TvLog2.info(TAG, "showToastTipsTop title");
        if (mIsFull) {
            ToastTipsNew.getInstance().showCenterIfEnabled(title);
        } else {
            PlayerUtils.notifyStateChange(mMediaPlayerEventBus,
                    "smallWindowsToast", title);
        }
    }
}
