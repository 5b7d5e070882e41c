/*
 * Records the current video's watch progress in the play history while a window player runs.
 * onEnter subscribes to player events, and onEvent reloads mTvMediaPlayerVideoInfo from the player
 * manager before routing each event to a handler. A play event starts repeating saves on the
 * shared history handler. It also schedules a one-off first save when mIsStartAddCloud is 0.
 * Pause, stop, completion, error and exit cancel these saves. Each save runs
 * checkIsNeedSaveHistory, builds a VideoInfo record in makeVideoInfo, sets the watched position
 * and an operate bit mask, then hands the record to HistoryManager.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.VideoRecordManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放历史
 */
public class PlayHistory extends AbstractWindowPlayer {
    private static final String TAG = "PlayHistory";
    /*add history
     * HISTORY_BROADCAST_INTERVAL:更新到历史页的频率
     * HISTORY_ADD_LOCAL:存储到本地的频率（缓存）
     * HISTORY_ADD_CLOUD:存储到云端的频率(历史记录)
     */
    private static final String HISTORY_BROADCAST_INTERVAL = "history_broadcast_interval";

    /**
     * Key of the local save period, in seconds, inside the history_configuration JSON.
     */
    private static final String HISTORY_ADD_LOCAL = "history_add_local";

    /**
     * Key of the cloud threshold, in seconds of accumulated periodic saving.
     */
    private static final String HISTORY_ADD_CLOUD = "history_add_cloud";
    /**
     * Key read into mIsStartAddCloud. Any nonzero value stops play start from scheduling
     * HistoryFirstRunnable.
     */
    private static final String HISTORY_START_ADD_CLOUD = "history_start_add_cloud";
    /**
     * Default and floor for the broadcast interval in seconds. setHistoryFrequency falls back to
     * it when the configured value is outside 20..1000.
     */
    private static final int HISTORY_BROADCAST_FREQUENCY = 20;
    /**
     * Default and floor for the local save period in seconds. The valid range is 5..60.
     */
    private static final int HISTORY_LOCAL_FREQUENCY = 5;
    /**
     * Default and floor for the cloud threshold in seconds. The valid range is 300..1000.
     */
    private static final int HISTORY_CLOUD_FREQUENCY = 300;

    /**
     * Floor and fallback used by getChildHistoryFrequency.
     */
    private static final int CHILD_HISTORY_FREQUENCY = 20;

    /**
     * Delay in seconds before HistoryFirstRunnable runs after a play event.
     */
    private static final int HISTORY_FIRST_SAVE_FREQUENCY = 5;

    /**
     * Existing record for the cover, fetched at play start when the video's saveHistory is -1.
     * dealMsgHistoryNotSave writes it back if the reloaded info forbids saving. When it is null,
     * the current record is deleted instead.
     */
    private VideoInfo mHistoryVideoInfo;

    /**
     * Repeating save loop. isRun lets the pause and stop handlers stop a run that is already
     * executing from posting itself again, because removeCallbacks only drops queued posts.
     */
    class HistoryRunnable implements Runnable {
        boolean isRun = true;

        public void run() {
            if (isRun) {
                // operate 0 marks a periodic save, so the counters in savePlayHistory decide
                // whether the record gets the cloud and broadcast bits.
                savePlayHistory(false, 0,false);
                if (PlayerThreads.getInstance().getHistoryHandler() != null) {
                    // Reposts the same mHistoryRunnable instance so
                    // removeCallbacks(mHistoryRunnable) can cancel it. With the default period of
                    // 5 the delay is 5000 ms.
                    PlayerThreads.getInstance().getHistoryHandler().postDelayed(mHistoryRunnable, mHistoryAddLocalFrequency * 1000);
                }
            } else {
                TvLog2.info(TAG, "mHistoryRunnable stopped");
            }
        }
    }

    /**
     * Same loop as HistoryRunnable, used only when the player info reports isHasAd. Each tick
     * first resets the VideoRecordManager limit to the local period.
     */
    class ChildHistoryRunnable implements Runnable {
        boolean isRun = true;

        public void run() {
            if (isRun) {
                // The same limit setHistoryFrequency sets. It is reapplied on every tick.
                VideoRecordManager.setVideoRecordLimit(mHistoryAddLocalFrequency);
                savePlayChildHistory(false, 0);
                if (PlayerThreads.getInstance().getHistoryHandler() != null) {
                    PlayerThreads.getInstance().getHistoryHandler().postDelayed(mChildHistoryRunnable, mHistoryAddLocalFrequency * 1000);
                }
            } else {
                TvLog2.info(TAG, "mChildHistoryRunnable stopped");
            }
        }
    }

    /**
     * One-off save posted once per play start. It is not reposted. Passing operate 1 gives the
     * record the cloud and broadcast bits without waiting for the counters.
     */
    class HistoryFirstRunnable implements Runnable {
        boolean isRun = true;

        public void run() {
            TvLog2.info(TAG, "mHistoryFirstRunnable add to cloud");
            savePlayHistory(false, 1,false);
            // The child save runs only for players reporting isHasAd, as in the other handlers.
            if (mTvMediaPlayerVideoInfo.isHasAd()) {
                savePlayChildHistory(false, 1);
            }
        }
    }

    private HistoryFirstRunnable mHistoryFirstRunnable = new HistoryFirstRunnable();
    private HistoryRunnable mHistoryRunnable = new HistoryRunnable();
    private ChildHistoryRunnable mChildHistoryRunnable = new ChildHistoryRunnable();
    private int mChildCloudTime = 0;
    /**
     * Seconds of periodic saving since the record last got the cloud bit (1). It is reset to 0
     * once it reaches mHistoryAddCloudFrequency.
     */
    private int mCloudTime = 0;
    /**
     * Seconds since the record last got the broadcast bit (4). It is reset once it reaches
     * mHistoryBroadcastInterval.
     */
    private int mBrocastTime = 0;
    /**
     * Set once by the constructor from config, after range checks.
     */
    private int mHistoryBroadcastInterval = 0;
    private int mHistoryAddLocalFrequency = 0;
    private int mHistoryAddCloudFrequency = 0;
    /**
     * False from play start until stop or completion. makeVideoInfo attaches the tag image to the
     * record only while it is true.
     */
    private boolean mIsNeedSaveTag = false;
    /**
     * Raw config value with no range check. Only the comparison with 0 in dealPlayerStartEvent
     * reads it.
     */
    private int mIsStartAddCloud = 0;
    /**
     * Player info shared by all handlers. cheakPlayerEventAvailable replaces it for most events,
     * and so do RECORD_HISTORY_FORCE_PREPLAY and loadForSingleVideoInfoOnSucc.
     */
    private TVMediaPlayerVideoInfo mTvMediaPlayerVideoInfo;

    /**
     * Set when play start requests single video info. subVideosUpdate is acted on only while it is
     * true.
     */
    private boolean mIsRequestSingleVideoInfo = false;

    /**
     * Frequencies are read once here, so config changes take effect only for players created
     * afterwards.
     */
    public PlayHistory() {
        TvLog2.info(TAG, "enter.");
        setHistoryFrequency();
    }

    private void setHistoryFrequency() {
        // Expected to hold a JSON object with the four history_* keys.
        String historyConfigiration = ConfigManager.getInstance().getString("history_configuration");
        try {
            // An empty string or "{}" skips parsing. The fields stay 0, and the range checks below
            // replace them with defaults.
            if (!TextUtils.isEmpty(historyConfigiration) && !TextUtils.equals(historyConfigiration, "{}")) {
                // optInt yields 0 for a missing or non-numeric key, so a partial config still
                // falls back per field.
                JSONObject jsonObject = new JSONObject(historyConfigiration);
                mHistoryBroadcastInterval = jsonObject.optInt(HISTORY_BROADCAST_INTERVAL);
                mHistoryAddLocalFrequency = jsonObject.optInt(HISTORY_ADD_LOCAL);
                mHistoryAddCloudFrequency = jsonObject.optInt(HISTORY_ADD_CLOUD);
                mIsStartAddCloud = jsonObject.optInt(HISTORY_START_ADD_CLOUD);
                TvLog2.info(TAG, "" + "mHistoryBroadcastInterval=" + mHistoryBroadcastInterval + ",mHistoryAddLocalFrequency=" + mHistoryAddLocalFrequency +
                        ",mHistoryAddCloudFrequency=" + mHistoryAddCloudFrequency + ",mIsStartAddCloud = " + mIsStartAddCloud);
            }
        } catch (JSONException json) {
            // A parse failure leaves all fields at 0, so every value becomes its default below.
            TvLog2.error(TAG, "save JSONException:" + json.toString());
        }

        // A configured 10 is under the floor of 20 and becomes 20; 500 is kept. Anything above
        // 1000 also becomes 20.
        boolean isCorrect = (mHistoryBroadcastInterval >= HISTORY_BROADCAST_FREQUENCY && mHistoryBroadcastInterval <= 1000);
        mHistoryBroadcastInterval = isCorrect ? mHistoryBroadcastInterval : HISTORY_BROADCAST_FREQUENCY;

        isCorrect = (mHistoryAddLocalFrequency >= HISTORY_LOCAL_FREQUENCY && mHistoryAddLocalFrequency <= 60);
        mHistoryAddLocalFrequency = isCorrect ? mHistoryAddLocalFrequency : HISTORY_LOCAL_FREQUENCY;

        isCorrect = (mHistoryAddCloudFrequency >= HISTORY_CLOUD_FREQUENCY && mHistoryAddCloudFrequency <= 1000);
        mHistoryAddCloudFrequency = isCorrect ? mHistoryAddCloudFrequency : HISTORY_CLOUD_FREQUENCY;

        // Passes the validated local period to VideoRecordManager.
        VideoRecordManager.setVideoRecordLimit(mHistoryAddLocalFrequency);
    }

    /**
     * 添加事件监听
     */
    private void addPlayerEventListener() {
        // Stop and completion are registered at high priority. The remaining events go through
        // addEventListeners without a priority argument.
        mMediaPlayerEventBus.addEventListener("stop", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH,this,null);
        mMediaPlayerEventBus.addEventListener("completion", TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH,this,null);
        ArrayList<String> events = new ArrayList<String>();
        events.add("RECORD_HISTORY_FORCE_PREPLAY");
        events.add("play");
        events.add("pause");
        events.add("error");
        events.add("vodReachEnd");
        events.add("subVideosUpdate");
        events.add("changePlayerScene");
        mMediaPlayerEventBus.addEventListeners(events,this);
    }


    /**
     * Always returns null, whatever the event.
     */
    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {

        // Most events reload the player info here first. When this returns false the event is
        // dropped.
        if(!cheakPlayerEventAvailable(event)){
            TvLog2.info(TAG,"cheakPlayerEventAvailable false.");
            return null;
        }

        if (TextUtils.equals(event.getName(), "play")) {
            dealPlayerStartEvent();
        } else if (TextUtils.equals(event.getName(), "stop")) {
            dealPlayerStopEvent();
        } else if (TextUtils.equals(event.getName(), "pause")) {
            dealPlayerPauseEvent();
        } else if (TextUtils.equals(event.getName(), "completion")) {
            dealPlayerCompleteEvent();
        } else if (TextUtils.equals(event.getName(), "error")) {
            dealPlayerErrorEvent();
        } else if (TextUtils.equals(event.getName(), "subVideosUpdate")) {
            // Ignored unless this play's start handler requested single video info.
            if (mIsRequestSingleVideoInfo) {
                loadForSingleVideoInfoOnSucc();
            }
        } else if (TextUtils.equals(event.getName(), "vodReachEnd")) {
            try {
                // The first item must be an Integer reach-end type. A missing item or a wrong type
                // is caught and logged.
                int reachEndType = (Integer) event.getItems().get(0);
                dealPlayerReachEndBroadcast(reachEndType);
            } catch (Exception e) {
                TvLog2.error(TAG, "### event VOD_REACH_END deal err:" + e.toString());
            }
        } else if (TextUtils.equals(event.getName(), "RECORD_HISTORY_FORCE_PREPLAY")) {
            // The first item must be a TVMediaPlayerVideoInfo. It replaces the info just loaded by
            // cheakPlayerEventAvailable.
            TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = (TVMediaPlayerVideoInfo)event.getItems().get(0);
            if (tvMediaPlayerVideoInfo != null){
                mTvMediaPlayerVideoInfo = tvMediaPlayerVideoInfo;
                // Forced save with operate 1 through addRecordAndSync.
                savePlayHistory(false, 1,true);
            }
        } else if (TextUtils.equals(event.getName(), "changePlayerScene")) {
            Vector item = event.getItems();
            // The new scene is the second item, so events with fewer than two items are ignored.
            if (item.isEmpty() || item.size() <= 1) {
                return null;
            }
            TVMediaPlayerConstants.PlayerScene currentScene = (TVMediaPlayerConstants.PlayerScene) event.getItems().get(1);
            TvLog2.info(TAG, "onEvent CHANGE_PLAYER_SCENE:" + currentScene);
            // Leaving or hiding the player saves and cancels the loops, exactly as a pause does.
            if (currentScene == TVMediaPlayerConstants.PlayerScene.LEAVE || currentScene == TVMediaPlayerConstants.PlayerScene.HIDE) {
                dealPlayerPauseEvent();
            }
        }
        return null;

    }


    /**
     * Returns true for vodReachEnd without touching any field, so that event uses whatever info
     * the previous event stored.
     */
    private boolean cheakPlayerEventAvailable(MediaEvent event){
        if (TextUtils.equals(event.getName(), "vodReachEnd")) {
            return true;
        }

        if(mMediaPlayerMgr == null){
            TvLog2.info(TAG,"mTVMediaPlayerMgr == null.");
            return false;
        }

        // Overwrites the shared field on every accepted event. Later handlers read this snapshot.
        mTvMediaPlayerVideoInfo = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();
        if (mTvMediaPlayerVideoInfo == null){
            TvLog2.info(TAG, "mTvMediaPlayerVideoInfo == null.");
            return false;
        }
        return true;
    }

    /**
     * Does nothing without player info or a history handler, because every step below posts to
     * that handler.
     */
    private void dealPlayerStartEvent() {
        if (mTvMediaPlayerVideoInfo == null || PlayerThreads.getInstance().getHistoryHandler() == null) {
            return;
        }

        TvLog2.info(TAG, "dealPlayerStartEvent enter.");
        // Resets per-play state so a tag, saved record or pending request from the previous video
        // is not reused.
        mIsNeedSaveTag = false;
        mHistoryVideoInfo = null;
        mIsRequestSingleVideoInfo = false;
        VideoCollection collection = mTvMediaPlayerVideoInfo.getCurrentCollection();
        if (collection != null) {
            Video video = mTvMediaPlayerVideoInfo.getCurrentVideo();

            if (video != null) {
                String cid = "";
                // The cover id falls back to the collection key when the video has none.
                if (TextUtils.isEmpty(video.cover_id)) {
                    cid = mTvMediaPlayerVideoInfo.getCurrentCollection().key;
                } else {
                    cid = video.cover_id;
                }
                // Only when saveHistory is -1 and both cid and vid are non-empty does it keep the
                // stored record and request full video info. The subVideosUpdate handler checks
                // the answer.
                if (video.saveHistory == -1 && !TextUtils.isEmpty(cid) &&
                        !TextUtils.isEmpty(video.vid)) {
                    TvLog2.debug(TAG, "dealPlayerStartEvent loadForSingleVideoInfo cid=" + cid);
                    mIsRequestSingleVideoInfo = true;
                    mHistoryVideoInfo = HistoryManager.getRecordByCid(cid);
                    loadForSingleVideoInfo(video);
                }
            }
        }

        if (mIsStartAddCloud == 0) {
            mHistoryFirstRunnable.isRun = true;
            // Removing before posting keeps at most one pending instance, even when play fires
            // repeatedly.
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryFirstRunnable);
            PlayerThreads.getInstance().getHistoryHandler().postDelayed(mHistoryFirstRunnable, HISTORY_FIRST_SAVE_FREQUENCY * 1000);
        }
        mHistoryRunnable.isRun = true;
        PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
        // Posted without delay, so the first periodic save runs at once and already adds one
        // period to the counters.
        PlayerThreads.getInstance().getHistoryHandler().post(mHistoryRunnable);



        if (mTvMediaPlayerVideoInfo.isHasAd()) {
            mChildHistoryRunnable.isRun = true;
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().post(mChildHistoryRunnable);
        }
    }

    /**
     * Saves once as a periodic save (operate 0), then stops the loops.
     */
    private void dealPlayerPauseEvent() {
        TvLog2.info(TAG, "dealPlayerPauseEvent enter.");
        savePlayHistory(false, 0,false);
        if (PlayerThreads.getInstance().getHistoryHandler() != null) {
            mHistoryFirstRunnable.isRun = false;
            mHistoryRunnable.isRun = false;
            mChildHistoryRunnable.isRun = false;
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
        }
    }

    /**
     * Final save with operate 1 before cancelling every loop, including the pending first save.
     */
    private void dealPlayerStopEvent() {
        if (mTvMediaPlayerVideoInfo == null) {
            return;
        }
        TvLog2.info(TAG, "dealPlayerStopEvent enter.");
        // Set before saving so the record built below includes the tag image.
        mIsNeedSaveTag = true;
        // An empty TVS key from LanmeVan selects addRecord. A non-empty key selects
        // addRecordAndSync.
        if (TextUtils.isEmpty(LanmeVan.getTVSKey(QQLiveApplication.getAppContext()))) {
            savePlayHistory(false, 1,false);
        } else {
            savePlayHistory(false, 1,true);
        }
        if (mTvMediaPlayerVideoInfo.isHasAd()) {
            savePlayChildHistory(false, 1);
        }
        if (PlayerThreads.getInstance().getHistoryHandler() != null) {
            mHistoryFirstRunnable.isRun = false;
            mHistoryRunnable.isRun = false;
            mChildHistoryRunnable.isRun = false;
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryFirstRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
        }
    }

    /**
     * Same shape as the stop handler, but passes isEpisodeEnd true and always uses
     * addRecordAndSync.
     */
    private void dealPlayerCompleteEvent() {
        if (mTvMediaPlayerVideoInfo == null) {
            return;
        }
        TvLog2.info(TAG, "dealPlayerCompleteEvent enter.");
        mIsNeedSaveTag = true;
        // Completion always counts as the episode end, unless getTotalDurationMs() is positive and
        // the remaining time is 5000 or more.
        savePlayHistory(true, 1,true);
        if (mTvMediaPlayerVideoInfo != null && mTvMediaPlayerVideoInfo.isHasAd()) {
            savePlayChildHistory(true, 1);
        }
        if (PlayerThreads.getInstance().getHistoryHandler() != null) {
            mHistoryFirstRunnable.isRun = false;
            mHistoryRunnable.isRun = false;
            mChildHistoryRunnable.isRun = false;
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryFirstRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
        }
    }

    /**
     * No save on error. It only cancels the loops, so the last periodic save stands.
     */
    private void dealPlayerErrorEvent() {
        TvLog2.info(TAG, "dealPlayerErrorEvent enter.");
        if (PlayerThreads.getInstance().getHistoryHandler() != null) {
            mHistoryFirstRunnable.isRun = false;
            mHistoryRunnable.isRun = false;
            mChildHistoryRunnable.isRun = false;
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryFirstRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
        }
    }

    /**
     * 到达尾部
     *
     * @param reachEndType reach end type
     */
    private void dealPlayerReachEndBroadcast(int reachEndType) {
        // Requires a collection and a current video before building the record for the broadcast.
        if (mTvMediaPlayerVideoInfo == null ||
                mTvMediaPlayerVideoInfo.getCurrentCollection() == null ||
                mTvMediaPlayerVideoInfo.getCurrentVideo() == null) {
            TvLog2.error(TAG, "sendVodVideoReachEndBroadcast videoinfo null");
            return;
        }

        // Built directly, without checkIsNeedSaveHistory, so the broadcast is sent even when
        // history saving is switched off.
        VideoInfo videoInfo = makeVideoInfo(mTvMediaPlayerVideoInfo);

        OpenBroadcastManager.getInstance().sendVodVideoReachEnd(videoInfo, reachEndType);
    }

    /**
     * Clamps the VideoRecordManager count. Below 20 or above 10000 it yields 20; a count of 50
     * yields 50 and a count of 5 yields 20.
     */
    private int getChildHistoryFrequency() {
        int frequency = VideoRecordManager.getVideoRecordCount();
        TvLog2.info(TAG, "getChildHistoryFrequency = " + frequency);
        if (frequency < CHILD_HISTORY_FREQUENCY || frequency > 10000) return CHILD_HISTORY_FREQUENCY;
        return frequency;
    }

    /**
     * operate above 0 forces the cloud and broadcast bits. isSaveHistoryWithoutLogin selects
     * addRecordAndSync over addRecord.
     */
    private void savePlayHistory(boolean isEpisodeEnd, int operate, boolean isSaveHistoryWithoutLogin) {
        if (!checkIsNeedSaveHistory()) {
            TvLog2.info(TAG, "savePlayHistory.isNeedSaveHistory = false.");
            return;
        }
        // Integer division makes any seek position under 100 count as not yet played; for example
        // 99 / 100 is 0. The exception is a preview that has prePlayVid, or playCount 1 with a
        // non-empty sid.
        Video video = mTvMediaPlayerVideoInfo.getCurrentVideo();
        // 未播放到有效位置且不是预览时，不记录历史
        if (!isEpisodeEnd && mTvMediaPlayerVideoInfo.getSeekPosition() / 100 <= 0 && (video == null
                || !video.isPrePlay || (TextUtils.isEmpty(video.prePlayVid) && !(mTvMediaPlayerVideoInfo
                .playCount == 1 && !TextUtils
                .isEmpty(mTvMediaPlayerVideoInfo.sid))))) {
            TvLog2.info(TAG, "mVideoView.getCurrentVideoTime() == " + mTvMediaPlayerVideoInfo.getSeekPosition());
            return;
        }

        // Built before isEpisodeEnd is recomputed, so v_tl comes from the same
        // getTotalDurationMs() value used below.
        VideoInfo historyEntry = makeVideoInfo(mTvMediaPlayerVideoInfo);
        // When getTotalDurationMs() is positive, the caller's isEpisodeEnd is replaced, not
        // combined. For example, 1800000 minus a seek of 1796000 leaves 4000, under 5000, so the
        // save counts as the end.
        if (mTvMediaPlayerVideoInfo.getTotalDurationMs() > 0) {
            isEpisodeEnd = (mTvMediaPlayerVideoInfo.getTotalDurationMs() - mTvMediaPlayerVideoInfo.getSeekPosition()) < 5000;
        }

        //视频观看位置赋值
        if (mTvMediaPlayerVideoInfo.isReady()) {
            // Applies only when isReady() is true. The position is in whole seconds and capped 20
            // seconds short of the duration.
            long duration = 0;
            try {
                // v_tl is built in makeVideoInfo from getTotalDurationMs() / 1000. A value that
                // will not parse falls back to 0, so the clamp below then stores 0.
                duration = Long.parseLong(historyEntry.v_tl);
            } catch (NumberFormatException e) {
                TvLog2.error(TAG, "savePlayHistory pars error,historyEntry.v_tl=" + historyEntry.v_tl + ",e=" + e);
            }
            // Keeps a negative parsed duration from producing a negative cap.
            duration = Math.max(duration, 0);
            long mSeconds = mTvMediaPlayerVideoInfo.getSeekPosition() / 1000;
            // At the episode end the target is the full duration; otherwise it is the seek
            // position in seconds.
            long targetTime = isEpisodeEnd ? duration : mSeconds;
            final long cutOff = 20L;
            // With duration 1800 and seek 1795 s the target is min(1795, 1780) = 1780, the same
            // value an end save gets. With duration 10 the cap is max(-10, 0) = 0, so 0 is stored.
            targetTime = Math.min(targetTime, Math.max(duration - cutOff, 0));
            historyEntry.v_time = "" + targetTime;
        } else {
            if (isEpisodeEnd) {
                // Without isReady() the end is stored as "-2", not as a position.
                historyEntry.v_time = "-2";
            } else {
                // Seek milliseconds truncated to seconds; for example 65432 gives "65".
                historyEntry.v_time = "" + (mTvMediaPlayerVideoInfo.getSeekPosition() / 1000);
            }
        }

        //视频预览，v_time=0
        if (video != null && (video.isPrePlay &&
                (!TextUtils.isEmpty(video.prePlayVid) ||
                        (mTvMediaPlayerVideoInfo.playCount == 1 && !TextUtils.isEmpty(mTvMediaPlayerVideoInfo.sid))))) {
            TvLog2.debug(TAG, "historyEntry.set vtime = 0,pos=" + historyEntry.v_time);
            // Preview playback overrides any position set above, including "-2", with 0.
            historyEntry.v_time = "" + 0;
        }
        TvLog2.info(TAG, "historyEntry.v_tl=" + historyEntry.v_tl + ",viewTime=" + historyEntry.viewTime + ",isPreViewMovie=" + mTvMediaPlayerVideoInfo.isReady() + ",vtime=" + historyEntry.v_time);

        if (mTvMediaPlayerVideoInfo.isReady()) {
            // iSubType follows isReady(): 3 when true, 0 otherwise.
            historyEntry.iSubType = 3;
        } else {
            historyEntry.iSubType = 0;
        }

        // Forced saves get 1 | 4 = 5, both bits.
        if (operate > 0) {
            historyEntry.operate = 1;
            historyEntry.operate |= 4;
        } else {
            TvLog2.debug(TAG, "mHistoryAddCloudFrequency = " + mHistoryAddCloudFrequency + ",mHistoryBroadcastInterval =" + mHistoryBroadcastInterval + ",mHistoryAddLocalFrequency = " + mHistoryAddLocalFrequency);
            // With the defaults (5, 300, 20), the cloud bit is set on every 60th periodic save and
            // the broadcast bit on every 4th. Pause saves use operate 0 and advance the counters
            // too.
            mCloudTime += mHistoryAddLocalFrequency;
            mBrocastTime += mHistoryAddLocalFrequency;
            if (mCloudTime >= mHistoryAddCloudFrequency) {
                mCloudTime = 0;
                historyEntry.operate = 1;

            } else {
                historyEntry.operate = 0;
            }

            // Combined with the cloud result by OR, so one save can carry 1, 4 or 5.
            if (mBrocastTime >= mHistoryBroadcastInterval) {
                mBrocastTime = 0;
                historyEntry.operate |= 4;
            }
        }


        if(isSaveHistoryWithoutLogin){
            TvLog2.info(TAG,"SaveHistoryWithoutLogin");
            // Forced saves from stop (with a TVS key), completion and RECORD_HISTORY_FORCE_PREPLAY
            // take this path.
            HistoryManager.addRecordAndSync(historyEntry);

        }else {
            HistoryManager.addRecord(historyEntry);
        }

    }

    /**
     * Only logs. Both parameters are ignored, so the child runnable and child-save calls write
     * nothing.
     */
    private void savePlayChildHistory(boolean isEpisodeEnd, int operate) {
        TvLog2.info(TAG, "savePlayChildHistory.no need to save child history return");
    }

    /**
     * 本地数据是否可存储
     */
    private boolean checkIsNeedSaveHistory() {
        // Checks run in order, and the first failing one returns false. A switch tag of "0" turns
        // all history off.
        String switchTag = TvBaseHelper.getWatchHistoryTag();
        if (TextUtils.equals(switchTag, "0")) {
            //开关关闭,不存历史
            return false;
        }

        if (mTvMediaPlayerVideoInfo == null) {
            TvLog2.info(TAG, "isNeedSaveHistory mTvMediaPlayerVideoInfo = null");
            return false;
        }

        VideoCollection videoCollection = mTvMediaPlayerVideoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.info(TAG, "isNeedSaveHistory videoCollection = null");
            return false;
        }

        // The videos list is required because makeVideoInfo reads its size for c_ep_num.
        if (videoCollection.videos == null) {
            TvLog2.info(TAG, "isNeedSaveHistory isNeedSaveHistory videos = null");
            return false;
        }

        // Checks the collection's mainVideo, not getCurrentVideo(), because makeVideoInfo takes
        // its fields from mainVideo.
        Video video = videoCollection.mainVideo;
        if (video == null) {
            TvLog2.info(TAG, "isNeedSaveHistory video = null");
            return false;
        }

        // Returns false whenever isPrepared() is true.
        if (mTvMediaPlayerVideoInfo.isPrepared()) {
            TvLog2.info(TAG, "isNeedSaveHistory isProjection");
            return false;
        }
        if (mTvMediaPlayerVideoInfo.isLive()) {
            TvLog2.info(TAG, "isNeedSaveHistory isLive");
            return false;
        }

        TvLog2.info(TAG, "isNeedSaveHistory video.vid = " + video.vid + " video.saveHistory = " + video.saveHistory);
        // saveHistory 0 or an invisible player blocks saving. The value -1 passes here.
        if (video.saveHistory == 0 || !mTvMediaPlayerVideoInfo.isVisible()) return false;

        // Rejected only when cover_id, the collection key and vid are all empty.
        if (TextUtils.isEmpty(video.cover_id) && TextUtils.isEmpty(videoCollection.key) && TextUtils.isEmpty(video.vid)) {
            TvLog2.info(TAG, "isNeedSaveHistory cover_id = null");
            return false;
        }

        // Rejects a player that has completed but is not ready.
        if ((mTvMediaPlayerVideoInfo.isCompleted() && !mTvMediaPlayerVideoInfo.isReady())) {
            TvLog2.info(TAG, "isNeedSaveHistory PreViewtime = 0");
            return false;
        } else if ((mTvMediaPlayerVideoInfo.getSeekPosition() <= 0) && !TvBaseHelper.isNeedSaveHistory()) {
            TvLog2.info(TAG, TvBaseHelper.getPt() + " getCurrentPostion <=0 ");
            return false;
        } else {
            TvLog2.debug(TAG, "isNeedSaveHistory end true");
            return true;
        }
    }

    //帮助类-历史记录创建版本
    private VideoInfo makeVideoInfo(TVMediaPlayerVideoInfo kPlayerInfo) {
        // Reads getCurrentCollection() and its mainVideo without null checks. savePlayHistory
        // calls this only after checkIsNeedSaveHistory has confirmed both.
        if (kPlayerInfo == null) return null;
        VideoInfo historyEntry = new VideoInfo();
        VideoCollection videoCollection = kPlayerInfo.getCurrentCollection();
        Video video = videoCollection.mainVideo;
        historyEntry.pid = kPlayerInfo.mediaId;
        historyEntry.c_title = kPlayerInfo.getCollectionTitle();
        historyEntry.v_title = video.title;
        // Integer milliseconds are truncated to seconds; for example 1799500 gives "1799".
        historyEntry.v_tl = ""+kPlayerInfo.getTotalDurationMs() / 1000;
        if (TextUtils.isEmpty(video.cover_id)) {
            historyEntry.c_cover_id = videoCollection.key;
        } else {
            historyEntry.c_cover_id = video.cover_id;
        }

        // A non-empty getCoverId() overrides both cover sources above.
        if (!TextUtils.isEmpty(kPlayerInfo.getCoverId())) {
            historyEntry.c_cover_id = kPlayerInfo.getCoverId();
        }

        // An empty prePlayVid uses vid. Otherwise prePlayVid is used only when isPrePlay is true,
        // and v_vid is left unset when it is not.
        if (TextUtils.isEmpty(video.prePlayVid)) {
            historyEntry.v_vid = video.vid;
        } else if (video.isPrePlay) {//如果为预览
            historyEntry.v_vid = video.prePlayVid;
        }

        historyEntry.matchid = video.matchId;
        historyEntry.competitionid = video.competitionId;
        historyEntry.cateid = video.cateId;
        historyEntry.c_ep_num = "" + videoCollection.videos.size();
        // Aligned time in whole seconds, taken from TimeAlign rather than the device clock.
        historyEntry.viewTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        if(kPlayerInfo.getDefinition() != null && kPlayerInfo.getDefinition().currentDefinition != null) {
            // Definition names map to numbers through getIHD. iHD is left at its default when no
            // definition is known.
            historyEntry.iHD = getIHD(kPlayerInfo.getDefinition().currentDefinition.getDefn());//清晰度检测
        }else{
            TvLog2.error(TAG, "HD is null");
        }
        if (kPlayerInfo.isHasAd()) {//是否进入加锁模式
            historyEntry.isChildMode = 1;
        }

        // Collection fields are preferred here and in the blocks below; each falls back to the
        // matching player intent field. coverUrl is stored as c_second_title.
        if (!TextUtils.isEmpty(videoCollection.coverUrl)) {
            historyEntry.c_second_title = videoCollection.coverUrl;
        } else if (kPlayerInfo.getPlayerIntent() != null) {
            historyEntry.c_second_title = kPlayerInfo.getPlayerIntent().secondTitle;
        }

        // The collection subtitle is stored as c_pic_url.
        if (!TextUtils.isEmpty(videoCollection.subtitle)) {
            historyEntry.c_pic_url = videoCollection.subtitle;
        } else if (kPlayerInfo.getPlayerIntent() != null) {
            historyEntry.c_pic_url = kPlayerInfo.getPlayerIntent().picUrl;
        }

        if (!TextUtils.isEmpty(videoCollection.tag)) {
            historyEntry.c_pic3_url = videoCollection.tag;
        } else if (kPlayerInfo.getPlayerIntent() != null) {
            historyEntry.c_pic3_url = kPlayerInfo.getPlayerIntent().pic3Url;
            TvLog2.debug(TAG, "makeVideoInfo.vimg=" + historyEntry.c_pic_url);

        }

        // A total of 0 counts as unset and falls back to the intent type.
        if (videoCollection.total != 0) {
            historyEntry.c_type = "" + videoCollection.total;
        } else if (kPlayerInfo.getPlayerIntent() != null) {
            historyEntry.c_type = "" + kPlayerInfo.getPlayerIntent().type;
        }

        if (videoCollection.imageTags != null && !videoCollection.imageTags.isEmpty()) {
            // Only the first image tag's params are used.
            historyEntry.v_imgtag = videoCollection.imageTags.get(0).getParams();
        } else if (kPlayerInfo.getPlayerIntent() != null) {
            historyEntry.v_imgtag = kPlayerInfo.getPlayerIntent().imgTag;
        }

        // The tag image is attached only for stop or completion saves.
        if (mIsNeedSaveTag && !TextUtils.isEmpty(historyEntry.v_imgtag)) {
            ArrayList<OttTagImage> tags = new ArrayList<OttTagImage>();
            OttTagImage tag = new OttTagImage();
            tag.height = 110;// 标签高度：110px
            tag.width = 110;// 标签宽度：110px
            tag.tagImageTyp = 1;
            tag.strPicUrl = historyEntry.v_imgtag;
            tags.add(tag);
            historyEntry.ottTags = tags;
            TvLog2.info(TAG, "imgtag = " + historyEntry.v_imgtag);
        }

        if (kPlayerInfo.getPlayerIntent() != null) {
            historyEntry.columnid = kPlayerInfo.getPlayerIntent().columnId;
            historyEntry.otype = kPlayerInfo.getPlayerIntent().otype;
        }
        TvLog2.info(TAG, "makeVideoInfo.cid = " + historyEntry.c_cover_id + ",vid = " + video.vid + ",c_title = " + historyEntry.c_title + ",v_title = " + historyEntry.v_title
                + ",c_pic3_url = " + historyEntry.c_pic3_url + ",c_pic_url = " + historyEntry.c_pic_url + ",c_type =" + historyEntry.c_type + ",viewTime=" +
                historyEntry.viewTime + ",duration = " + historyEntry.v_tl + ",otype =" + historyEntry.otype+",matchid="+historyEntry.matchid+",competitionid="+historyEntry.competitionid
                +",cateid="+historyEntry.cateid+",pid="+historyEntry.pid);

        return historyEntry;
    }

    /**
     * 根据清晰度名称，获取清晰度值
     */
    private int getIHD(String ihd) {
        // Maps fhd 0, shd 1, hd 2, sd 3, uhd 4. Any other name, including null, returns 1, the
        // same as shd.
        if (TextUtils.equals(ihd, "fhd")) {
            return 0;
        } else if (TextUtils.equals(ihd, "shd")) {
            return 1;
        } else if (TextUtils.equals(ihd, "hd")) {
            return 2;
        } else if (TextUtils.equals(ihd, "sd")) {
            return 3;
        } else if (TextUtils.equals(ihd, "uhd")) {
            return 4;
        }
        return 1;
    }

    private void loadForSingleVideoInfo(Video video) {
        if (mMediaPlayerMgr != null) {
            // Asks the manager for fuller info on this video. mIsRequestSingleVideoInfo gates the
            // subVideosUpdate follow-up.
            mMediaPlayerMgr.requestSingleVideoInfo(video);
        }
    }

    private void loadForSingleVideoInfoOnSucc() {
        if (mMediaPlayerMgr != null) {
            // Reloads the info so the saveHistory check sees the requested details.
            mTvMediaPlayerVideoInfo = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();
            if (mTvMediaPlayerVideoInfo != null) {
                Video video = mTvMediaPlayerVideoInfo.getCurrentVideo();
                // Only an explicit saveHistory of 0 undoes the history written for this play.
                if (video != null && video.saveHistory == 0) {
                    dealMsgHistoryNotSave();
                }
            }
        }

    }

    /**
     * Undoes this play's history. It restores the record saved at play start, or deletes the
     * record when none existed, then drops queued saves.
     */
    private void dealMsgHistoryNotSave() {
        TvLog2.info(TAG, "dealMsgHistoryNotSave ============ ");
        if (mHistoryVideoInfo == null) {
            if (mTvMediaPlayerVideoInfo != null && mTvMediaPlayerVideoInfo.getCurrentCollection() != null
                    && mTvMediaPlayerVideoInfo.getCurrentVideo() != null) {
                TvLog2.info(TAG, "dealMsgHistoryNotSave deleteRecord:" + mTvMediaPlayerVideoInfo.getVid());
                HistoryManager.deleteRecord(makeVideoInfo(mTvMediaPlayerVideoInfo));
            }
        } else {
            // Writes back the record read at play start, replacing the progress saved during this
            // play.
            HistoryManager.addRecord(mHistoryVideoInfo);
        }
        if (PlayerThreads.getInstance().getHistoryHandler() != null) {
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryFirstRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
        }
    }

    /**
     * The base onEnter runs first, presumably so the event bus used by addPlayerEventListener is
     * set.
     */
    @Override
    public void onEnter(MediaPlayerManager mediaPlayer, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayer, eventBus);
        addPlayerEventListener();
    }

    /**
     * Runs the stop save once more on exit, then cancels every loop again.
     */
    @Override
    public void onExit() {
        super.onExit();
        dealPlayerStopEvent();
        if (PlayerThreads.getInstance().getHistoryHandler() != null) {
            mHistoryFirstRunnable.isRun = false;
            mHistoryRunnable.isRun = false;
            mChildHistoryRunnable.isRun = false;
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryFirstRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mHistoryRunnable);
            PlayerThreads.getInstance().getHistoryHandler().removeCallbacks(mChildHistoryRunnable);
        }
    }

    /**
     * Returns null; async events are not handled.
     */
    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int state) {

    }
}
