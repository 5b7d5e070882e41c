/*
 * Tracks the playback speed picked in the window player, reapplies it when the next video belongs
 * to the same collection, reports how long a non-normal speed stayed in use, and shows a hint
 * about speed control after repeated forward seeks. onEnter subscribes to player events and
 * onEvent sends each one to a private handler that works on the shared manager. A running timer
 * (mLastSpeedStartMills) and an accumulated total (mLastSpeedDurationMills) are started by
 * startPlaySpeedStats, paused and resumed by onPause/onPlay, and flushed and zeroed by
 * statsPlaySpeed. The hint path counts completed forward seeks, loads persisted counters on a
 * worker thread, then posts to a main-thread handler that shows the toast and writes the counters
 * back.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlaySpeed;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PlaySpeeding extends AbstractWindowPlayer {
    private static final String TAG = "PlaySpeeding";
    private static final boolean DEBUG_SWITCH = false;
    /**
     * Set by each constructor call, so getInstance returns the most recently built instance, or
     * null before any is built.
     */
    private static PlaySpeeding sInstance = null;
    /**
     * List order is meaningful: mLastSpeedIndex indexes into it, and index 0 (normal speed) is the
     * value that means no duration timing is started.
     */
    private static List<PlaySpeed> sPlaySpeedList = new ArrayList<PlaySpeed>();
    static {
        sPlaySpeedList.add(PlaySpeed.SPEED__ORIGIN);
        sPlaySpeedList.add(PlaySpeed.SPEED__1_25X);
        sPlaySpeedList.add(PlaySpeed.SPEED__1_5X);
    }

    public static PlaySpeeding getInstance() {
        return sInstance;
    }

    /***
     * 新功能提示标记
     */
    public static final String PLAY_SPEED_NEW_FLAG = "PLAY_SPEED_NEW_FLAG";

    /**
     * 是否隐藏的提示特效, 是的话, 不再显示快进的提示特效
     */
    private static final String PLAY_SPEED_TIPS_HIDE = "PLAY_SPEED_TIPS_HIDE";

    // 当前版本内已弹出提示的次数
    private static final String PLAY_SPEED_TIPS_IN_VER = "PLAY_SPEED_TIPS_IN_VER";

    /**
     * Upper bound on the persisted hint count; once the stored count reaches it,
     * shouldTriggerPlaySpeedTips is false and onEnter no longer subscribes to seek events.
     */
    private static final int PLAY_SPEED_TIPS_IN_VER_TIMES = 3;

    private static final String PLAY_SPEED_TIPS_LAST_TIME = "PLAY_SPEED_TIPS_LAST_TIME";

    /**
     * These static hint fields are written by the worker task in onSpeedControlStart and then read
     * by the main-thread handler it posts to.
     */
    private static boolean mShouldHideTips = false;

    private static long mLastTriggerTime = 0L;

    private static long mCurTriggerTime = 0L;

    private static int mTriggerTimesInVer = 0;

    // 快进拖拽达到该次数时触发提示
    private static final int PLAY_SPEED_TIPS_IN_TRIGGER_TIMES = 4;

    // 快进拖拽次数
    private long mForwardSeekCount = 0;

    /**
     * Limits the hint to one per opened play; reset() clears it on each "openPlay".
     */
    private boolean mHasShownTips = false;

    private final int MSG_ON_GET_TIPS_CONTENT = 1;

    /**
     * Runs on the main looper because the toast must be shown on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ON_GET_TIPS_CONTENT) {
                // 已经不出现了
                if (mShouldHideTips) {
                    return false;
                }
                // Each check returns without showing anything. The count check post-increments, so
                // with a stored count of 2 it tests 2 > 3, leaves 3 in the field, and 3 is
                // persisted; the next onEnter then sees 3 < 3 as false. A nonzero last time on the
                // same day as the current aligned time also blocks it.
                if (mHasShownTips) {
                    return false;
                }
                // 一天一次
                if (mTriggerTimesInVer++ > PLAY_SPEED_TIPS_IN_VER_TIMES
                        || (mLastTriggerTime != 0L && DateUtils.isSameDay(mLastTriggerTime, mCurTriggerTime))) {
                    return false;
                }
                Context context = QQLiveApplication.getAppContext();
                String tipsString = context.getString(ResourceHelper.getStringResId(context, "play_speeding_tips"));
                // Html.fromHtml strips the resource's markup so the toast receives plain text.
                tipsString = Html.fromHtml(tipsString).toString();
                // The toast width is given in dp and converted to pixels for the device density.
                int width = DensityUtils.dpToPx(380.0F);
                int xOffset = 1;
                ToastTipsNew.getInstance().showWithGravity(tipsString, width, xOffset);
                mHasShownTips = true;
                // Persisting happens off the main thread; the stored time and incremented count
                // feed the same-day and per-count checks on later triggers.
                ThreadPoolManager.execute2(new Runnable() {
                     @Override
                     public void run() {
                         LocalCache.putLong(PLAY_SPEED_TIPS_LAST_TIME, mCurTriggerTime);
                         LocalCache.putInt(PLAY_SPEED_TIPS_IN_VER, mTriggerTimesInVer);
                     }
                });
                // Posts a state change on the event bus once the hint is shown.
                PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "request_play_speed_focus");
            }
            return false;
        }
    });
    private int mLastSpeedIndex;
    private SpeedMemory mLastPlaySpeed;
    private long mLastSpeedStartMills;
    private long mLastSpeedDurationMills;

    private long mSeekStartPosition;

    public PlaySpeeding() {
        sInstance = this;
    }

    /**
     * The seek-event subscription is decided once per enter, so the hint path stays inactive for
     * this session if tips were hidden or the count limit was reached when entering.
     */
    @Override
    public void onEnter(@NonNull MediaPlayerManager manager, @NonNull MediaPlayerEventBus eventBus) {
        super.onEnter(manager, eventBus);

        ArrayList<String> eventList = new ArrayList<>();
        eventList.add("openPlay");
        eventList.add("prepared");

        eventList.add("play_speed_update");

        // 播放器扩展
        eventList.add("pause");
        eventList.add("play");

        eventList.add("completion");
        eventList.add("error");       // 出错
        eventList.add("stop");        // 结束
        if (shouldTriggerPlaySpeedTips()) {
            eventList.add("speedControlStart");
            eventList.add("speedCControlComplete");
        }
        mMediaPlayerEventBus.addEventListener(eventList, this);
    }

    @Override
    public void onPlayStateUpdate(int state) {
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    /**
     * If no manager is set yet, it is taken from the event's first item when that is a
     * MediaPlayerManager; otherwise the event is dropped, since every handler dereferences the
     * manager. "stop", "error" and "completion" all flush the speed statistics.
     */
    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.error(TAG, "onEvent : " + event.getName());
        if (mMediaPlayerMgr == null) {
            if (event.getItems() != null && event.getItems().size() > 0) {
                Object object = event.getItems().get(0);
                if ((object != null) && (object instanceof MediaPlayerManager)) {
                    mMediaPlayerMgr = (MediaPlayerManager) object;
                }
            }
            if (mMediaPlayerMgr == null) {
                TvLog2.error(TAG, "fatal: mMediaPlayerMgr is empty");
                return null;
            }
        }
        // "openPlay" clears only the per-play seek state and hint flag; the speed snapshot and
        // duration timer survive it.
        if (TextUtils.equals(event.getName(), "openPlay")) {
            reset();
        } else if (TextUtils.equals(event.getName(), "prepared")) {
            // when prepared, report play speed
            onPrepared();
        } else if (TextUtils.equals(event.getName(), "pause")) {
            onPause();
        } else if (TextUtils.equals(event.getName(), "play")) {
            onPlay();
        } else if (TextUtils.equals(event.getName(), "speedControlStart")) {
            onSpeedControlStart();
        } else if (TextUtils.equals(event.getName(), "speedCControlComplete")) {
            onSpeedControlComplete();
        } else if (TextUtils.equals(event.getName(), "play_speed_update")) {
            onPlaySpeedUpdate();
        } else if (TextUtils.equals(event.getName(), "stop") || TextUtils.equals(event.getName(), "error")
                || TextUtils.equals(event.getName(), "completion")) {
            // final
            statsPlaySpeed();
        }
        return null;
    }

    public void reset() {
        mSeekStartPosition = 0L;
        mForwardSeekCount = 0L;
        mHasShownTips = false;
    }

    /**
     * Returns the shared static list itself, so any change by a caller alters the index-to-speed
     * mapping used throughout this class.
     */
    public synchronized static List<PlaySpeed> getPlaySpeedList() {
        return sPlaySpeedList;
    }

    /**
     * Returns an empty string when the manager or its video info is null, otherwise the display
     * name PlaySpeed gives for the current speed.
     */
    public static String getPlaySpeed(MediaPlayerManager mediaPlayerMgr) {
        String speedString = "";
        if (mediaPlayerMgr == null) {
            return speedString;
        }
        TVMediaPlayerVideoInfo videoInfo = mediaPlayerMgr.getTvMediaPlayerVideoInfo();
        if (videoInfo != null) {
            PlaySpeed playSpeed = videoInfo.getPlaySpeed();
            speedString = PlaySpeed.toDisplayName(playSpeed);
        }
        return speedString;
    }

    public static String getPlaySpeedingTips(Context context, MediaPlayerManager mediaPlayerMgr) {
        if (mediaPlayerMgr == null) {
            return "";
        }
        return getPlaySpeedingTips(context, mediaPlayerMgr.getTvMediaPlayerVideoInfo());
    }

    @NonNull
    public static String getPlaySpeedingTips(Context context, TVMediaPlayerVideoInfo videoInfo) {
        String tips = "";
        if (videoInfo == null || context == null) {
            return tips;
        }
        PlaySpeed playSpeed = videoInfo.getPlaySpeed();
        String speed = PlaySpeed.toSpeedString(playSpeed);
        if (!TextUtils.isEmpty(speed)) {
            String tipsFormat = context.getResources().getString(ResourceHelper.getStringResId(context, "play_speeding_status_tips"));
            tips = String.format(tipsFormat, speed);
        }
        return tips;
    }

    /**
     * Flushes statistics when there is no snapshot, no vid, no video info, or the vid differs from
     * the snapshot, then restarts timing if the current index is not normal speed.
     */
    private void onPrepared() {
        final TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();
        // 如果切换了，则上报一次
        if ((mLastPlaySpeed == null) || (TextUtils.isEmpty(mLastPlaySpeed.vid)) || (videoInfo == null)
            || !TextUtils.equals(videoInfo.getVid(), mLastPlaySpeed.vid)) {
            TvLog2.debug(TAG, "statsPlaySpeed with vid changed");
            statsPlaySpeed();
        }
        startPlaySpeedStats();
    }

    /**
     * Folds the running interval into the total and zeroes the start, which marks the timer as
     * stopped.
     */
    private void onPause() {
        // save, stop
        if (mLastSpeedStartMills != 0L) {
            mLastSpeedDurationMills += System.currentTimeMillis() - mLastSpeedStartMills;
            mLastSpeedStartMills = 0L;
            TvLog2.debug(TAG, "onPause, mLastSpeedDurationMills:" + mLastSpeedDurationMills);
        }
    }

    /**
     * Resumes the timer only when time has accumulated and it is stopped; a first play at a fast
     * speed is timed by startPlaySpeedStats instead. It then reapplies the remembered speed.
     */
    private void onPlay() {
        // resume
        if (mLastSpeedDurationMills != 0L && mLastSpeedStartMills == 0L) {
            mLastSpeedStartMills = System.currentTimeMillis();
            TvLog2.debug(TAG, "onPlay, restart :" + mLastSpeedDurationMills);
        }
        onVideoUpdate();
    }

    /**
     * Builds a snapshot of the current vid, collection and video list and compares it with the
     * previous one. Example: episode 1 played at 1.5x (index 2), then another episode whose
     * collection key and video list match, so index 2 is kept and 1.5x is set again; any mismatch
     * falls back to index 0. The new snapshot always replaces the old one.
     */
    private void onVideoUpdate() {
        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();
        SpeedMemory currentMemory = new SpeedMemory();
        if (videoInfo != null) {
            if (videoInfo.getCurrentVideo() != null) {
                currentMemory.vid = videoInfo.getVid();
            }
            currentMemory.collection = videoInfo.getCurrentCollection();
            if (videoInfo.getCurrentCollection() != null) {
                ArrayList<Video> videos = videoInfo.getCurrentCollection().videos;
                if (videos != null) {
                    // The list is copied so later changes to the collection's own list do not
                    // alter the stored snapshot.
                    currentMemory.videos = new ArrayList<>(videos);
                }
            }
        }
        TvLog2.warn(TAG, "onVideoUpdate, mLastPlaySpeed:" + mLastPlaySpeed + ", currentSpeed:" + currentMemory);
        if (mLastPlaySpeed == null || !mLastPlaySpeed.equals(currentMemory)) {
            TvLog2.warn(TAG, "vid changed and not in same collection, reinit play speed");
            mLastSpeedIndex = 0;
        } else {
            TvLog2.warn(TAG, "vid not changed or in same collection, resume playspeed:" + sPlaySpeedList.get(mLastSpeedIndex));
        }
        PlaySpeed speed = sPlaySpeedList.get(mLastSpeedIndex);
        if (speed != null) {
            mMediaPlayerMgr.setPlaySpeed(speed);
        }
        mLastPlaySpeed = currentMemory;
    }

    /**
     * The worker task is started only when exactly four forward seeks have completed, i.e. as the
     * fifth seek begins; the count keeps growing afterwards, so later seeks in the same play do
     * not trigger it again. The start position recorded here is what onSpeedControlComplete
     * compares against.
     */
    private void onSpeedControlStart() {
        long curPosition = mMediaPlayerMgr.getCurrentPosition();
        if (mForwardSeekCount == PLAY_SPEED_TIPS_IN_TRIGGER_TIMES) {
            ThreadPoolManager.execute2(new Runnable() {
                @Override
                public void run() {
                    mShouldHideTips = LocalCache.getBoolean(PLAY_SPEED_TIPS_HIDE, false);

                    mLastTriggerTime = LocalCache.getLong(PLAY_SPEED_TIPS_LAST_TIME, 0L);

                    // Uses the aligned clock from TimeAlign rather than the device clock for the
                    // same-day comparison.
                    mCurTriggerTime = TimeAlign.getInstance().getAlignedTime();

                    mTriggerTimesInVer = LocalCache.getInt(PLAY_SPEED_TIPS_IN_VER, 0);
                    TvLog2.debug(TAG, "play speeding tips triggers, last trigger time:"
                            + com.tencent.qqlive.utils.DateUtils.formatDateTime(mLastTriggerTime) + ", current trigger time:"
                            + com.tencent.qqlive.utils.DateUtils.formatDateTime(mCurTriggerTime) + ", trigger in ver:"
                            + mTriggerTimesInVer);
                    mHandler.obtainMessage(MSG_ON_GET_TIPS_CONTENT).sendToTarget();
                }
            });
        }
        mSeekStartPosition = curPosition;
    }

    /**
     * Counts a seek only if a start position above zero was recorded and playback ended past it;
     * clearing the start keeps one start from being counted twice.
     */
    private void onSpeedControlComplete() {
        long curPosition = mMediaPlayerMgr.getCurrentPosition();
        if (mSeekStartPosition > 0L && curPosition > mSeekStartPosition) {
            mSeekStartPosition = 0L;
            mForwardSeekCount++;
            TvLog2.debug(TAG, "onSpeedControlComplete, mForwardSeekCount:" + mForwardSeekCount);
        }
    }

    /**
     * indexOf gives -1 for a speed not in the list, and the max clamps that to 0. Example:
     * switching from normal to 1.25x gives index 1, which differs from 0, so the previous speed's
     * statistics are flushed before the index is updated. Any non-normal speed also persists the
     * hide flag so the hint is not shown again.
     */
    private void onPlaySpeedUpdate() {
        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();
        if (videoInfo != null && videoInfo.getPlaySpeed() != null) {
            TvLog2.info(TAG, "onPlaySpeedUpdate:" + videoInfo.getPlaySpeed());
            int currentIndex = Math.min(sPlaySpeedList.size(), Math.max(sPlaySpeedList.indexOf(videoInfo.getPlaySpeed()), 0));
            if (currentIndex != mLastSpeedIndex) {
                statsPlaySpeed();
            }
            mLastSpeedIndex = Math.min(sPlaySpeedList.size(), Math.max(currentIndex, 0));
            if (currentIndex != 0) {
                // 用户使用了快进，则同样置为隐藏
                LocalCache.putBoolean(PLAY_SPEED_TIPS_HIDE, true);
            }
        }
        startPlaySpeedStats();
    }

    /**
     * True only when speed control is supported, the hide flag is not persisted, and the stored
     * hint count is below the limit.
     */
    private static boolean shouldTriggerPlaySpeedTips() {
        return isSupportPlaySpeed() && !LocalCache.getBoolean(PLAY_SPEED_TIPS_HIDE, false)
                && LocalCache.getInt(PLAY_SPEED_TIPS_IN_VER, 0) < PLAY_SPEED_TIPS_IN_VER_TIMES;
    }

    /**
     * Reports only while the timer is running; when it is stopped, nothing is reported and any
     * total gathered before a pause is cleared by the two resets below.
     */
    private void statsPlaySpeed() {
        // stats end
        if (mLastSpeedStartMills != 0L) {
            long endTime = System.currentTimeMillis();
            // If the clock went backwards or no time elapsed, nothing is added or reported.
            if (endTime > mLastSpeedStartMills) {
                mLastSpeedDurationMills += endTime - mLastSpeedStartMills;
                TvLog2.info(TAG, "record play speed:" + sPlaySpeedList.get(mLastSpeedIndex) + ", end time:"
                        + com.tencent.qqlive.utils.DateUtils.formatDateTime(endTime)
                        + ", duration:" + mLastSpeedDurationMills);
                reportPlaySpeedDuration(sPlaySpeedList.get(mLastSpeedIndex), mLastSpeedDurationMills);
            }
        }
        mLastSpeedStartMills = 0L;
        mLastSpeedDurationMills = 0L;
    }

    /**
     * Timing starts only for a non-normal index, and it overwrites any start time already running.
     */
    private void startPlaySpeedStats() {
        // stats start
        if (mLastSpeedIndex != 0) {
            if (mLastSpeedStartMills != 0L) {
                TvLog2.debug(TAG, "start play speed stats but mLastSpeedStartMills is not 0");
            }
            mLastSpeedStartMills = System.currentTimeMillis();
            TvLog2.info(TAG, "start play speed stats:" + sPlaySpeedList.get(mLastSpeedIndex) + ", start time:"
                    + com.tencent.qqlive.utils.DateUtils.formatDateTime(mLastSpeedStartMills));
        }
    }

    /**
     * Normal speed and null are never reported; 1.25x is sent as speed code 1, 1.5x as code 2,
     * along with the duration in milliseconds.
     */
    private void reportPlaySpeedDuration(PlaySpeed playSpeed, long duration) {
        if (playSpeed == null || playSpeed == PlaySpeed.SPEED__ORIGIN) {
            return;
        }
        Properties eventProps = new Properties();
        if (playSpeed == PlaySpeed.SPEED__1_25X) {
            eventProps.put("speed", 1);
        } else if (playSpeed == PlaySpeed.SPEED__1_5X) {
            eventProps.put("speed", 2);
        }

        eventProps.put("duration", duration);
        // The event is tagged with the player page, the play-control module and the
        // "playspeed_duration" name before it is filled and sent.
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                    UniformStatConstants.Module.MODULE_PLAY_CONTROL.name(),
                    null, null, null, null, "playspeed_duration");
        StatUtil.setUniformStatData(statData, eventProps,
                PathRecorder.getInstance().getPathInfo(), null, "");
        StatUtil.reportUAStream(statData);
    }

    // called in playview
    public void notifyPlayViewDestroy() {
        TvLog2.info(TAG, "notifyPlayViewDestroy, clear play speed memory");
        mLastPlaySpeed = null;
    }

    /**
     * Flushes any running timing so the last speed segment is reported on leaving.
     */
    @Override
    public void onExit() {
        super.onExit();
        TvLog2.info(TAG, "onExit");
        statsPlaySpeed();
    }


    /**
     * Config "0" disables the feature outright; otherwise a device capability value other than -1
     * decides (1 means supported). Without one, config "2" enables it when the stored player
     * choice is "self" or the SDK is M or later; example: config "2", system player, SDK 22 gives
     * false. Any other config value gives false.
     */
    public static boolean isSupportPlaySpeed() {
        final String openPlaySpeedType = ConfigManager.getInstance().getString("is_open_playspeed");
        if (TextUtils.equals(OPEN_CFG_CLOSE_ALL, openPlaySpeedType)) {
            // 下发彻底关闭。
            return false;
        }
        Context context = QQLiveApplication.getAppContext();
        int support = CapabilityHelper.getCapabilityInt(context, "is_support_play_speed", -1);
        if (support != -1) {
            return support == 1;
        }
        boolean support1 = false;
        if (TextUtils.equals(OPEN_CFG_NON_BLACK_LIST, openPlaySpeedType)) {

            String user_player_config = context.getSharedPreferences(context.getPackageName() + "_PlayerChoice", 0).getString("player_choice", "system");
            TvLog2.info(TAG, "### user player config=" + user_player_config + ", sdk version=" + Build.VERSION.SDK_INT);
            if (TextUtils.equals("self", user_player_config) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                support1 = true;
            }
        } else {
            // 默认情况下，不处理。
            support1 = false;
        }
        return support1;
    }

    /**
     * Values compared against the "is_open_playspeed" config string in isSupportPlaySpeed.
     */
    private static final String OPEN_CFG_CLOSE_ALL = "0";
    private static final String OPEN_CFG_WHITE_LIST = "1";
    private static final String OPEN_CFG_NON_BLACK_LIST = "2";

    /**
     * Snapshot of what was playing, compared in onVideoUpdate to decide whether the last speed
     * should be kept.
     */
    private static class SpeedMemory {
        private String vid;
        private VideoCollection collection;
        private ArrayList<Video> videos;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SpeedMemory)) {
                return false;
            }
            SpeedMemory that = (SpeedMemory) o;
            // A non-empty vid that matches case-insensitively makes the snapshots equal whatever
            // their collections are.
            if ((!TextUtils.isEmpty(vid)) && vid.equalsIgnoreCase(that.vid)) {
                return true;
            }
            // Differing collection keys make them unequal; if either collection is null, the key
            // check is skipped.
            if (collection != null && that.collection != null) {
                if (!TextUtils.equals(collection.key, that.collection.key)) {
                    return false;
                }
            }
            // Otherwise, only video lists of the same size with element-wise equal entries make
            // them equal; a missing list on either side gives false.
            if (videos != null && that.videos != null && videos.size() == that.videos.size()) {
                for (int i = 0; i < videos.size(); i++) {
                    if (!videos.get(i).equals(that.videos.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Uses Object's identity-based hash.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Used only in the onVideoUpdate log lines; it prints the collection key and list size
         * rather than the full objects.
         */
        @Override
        public String toString() {
            return "SpeedMemory{"
                    + "vid='" + vid + '\''
                    + ", collection=" + (collection == null ? "" : collection.key) + '\''
                    + ", videos size:" + (videos == null ? "" : videos.size())
                    + '}';
        }
    }

}
