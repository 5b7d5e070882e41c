/*
 * Does the per-tick work for the current video while a player is active. Each run counts toward a
 * periodic status report, then works out the remaining play time. It uses that time to announce
 * the next video, handle the end of the last episode in a collection, queue a preload of the next
 * video and send a one-time near-end event. Once set, the flags nextTipShown, preloadSent and
 * reachEndSent skip their sections until resetFlags clears them.
 */
package com.tencent.qqlivetv.tvplayer.playback;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.videoplayer.VODPreloadManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Periodic playback task: reports the playing status, shows hints near the end of a video
 * and preloads the next video of the collection.
 */
public class PlaybackUpdateRunnable implements Runnable {
    private MediaPlayerManager player;
    private MediaPlayerEventBus eventDispatcher;
    /**
     * 25 minutes, or 1,500,000 ms. run compares it with tickCount * 900, so a report goes out on
     * the 1667th run after each reset: 1666 * 900 is 1,499,400, and 1667 * 900 is 1,500,300.
     */
    private long reportInterval = 25 * 60 * 1000; //上报间隔时间
    private long tickCount = 0;// 用于和上报时间间隔作比较

    //SmallVideo:小窗Loading结束的Toast提示
    private boolean isSmallWindow = false;

    /**
     * Seconds before the end at which vodReachEnd is sent; a value of 0 or less disables the
     * event.
     */
    private int reachEndSeconds = 0;
    private boolean reachEndSent = false;
    private boolean preloadSent = false;

    // 为true时，剩余时间按视频设置的结束位置计算
    public static boolean useEndPosition = false;

    /**
     * Once true, the last-episode and end-position block of run is skipped until resetFlags is
     * called.
     */
    private boolean nextTipShown = false;

    public PlaybackUpdateRunnable(MediaPlayerManager player, MediaPlayerEventBus dispatcher) {
        this.player = player;
        this.eventDispatcher = dispatcher;
    }

    protected MediaPlayerEventBus getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * Only the targets change here; the once-only flags keep their state until resetFlags is
     * called.
     */
    public void setPlayerAndDispatcher(MediaPlayerManager player, MediaPlayerEventBus dispatcher) {
        this.player = player;
        this.eventDispatcher = dispatcher;
    }

    public void setReachEndSeconds(int seconds) {
        this.reachEndSeconds = seconds;
    }

    public void setSmallWindowMode(boolean smallWindow) {
        this.isSmallWindow = smallWindow;
    }

    @Override
    public void run() {
        // Without a player or current video info, the tick returns before anything else, so even
        // the report counter does not advance.
        if (player == null) {
            TvLog2.error("MISC-UpdateRunnable", "UpdateRunnable fail !!!!");
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = player.getCurrentVideoInfo();

        if (videoInfo == null) {
            TvLog2.error("MISC-UpdateRunnable", "UpdateRunnable fail !!!!");
            return;
        }

        //按照固定时间间隔来上报播放状态
        tickCount++;
        if (tickCount * 900 > reportInterval) {
            reportPlayingStatus(); //到达上报时间间隔上报一次
            tickCount = 0;
        }

        Video currVideo = videoInfo.getCurrentVideo();

        // Nothing below runs without a current video or when getTotalDurationMs() is 5000 or less.
        if (currVideo == null || videoInfo.getTotalDurationMs() <= 5000) {
            return;
        }
        long playEnd = 0;
        if (!TextUtils.isEmpty(currVideo.end)) {
            // The end field is treated as seconds and scaled to milliseconds to match the
            // durations.
            playEnd = Long.valueOf(currVideo.end) * 1000;
        }
        long remainTime;
        // remainTime subtracts playEnd whenever it is set, but time subtracts it only under
        // useEndPosition. Example: length 600000, seek 590000, end "3" gives a remainTime of 7000
        // and a time of 10000 (7000 with useEndPosition).
        if (playEnd <= 0) {
            remainTime = videoInfo.getTotalDurationMs() - videoInfo.getSeekPosition();
        } else {
            remainTime = videoInfo.getTotalDurationMs() - videoInfo.getSeekPosition() - playEnd;
        }

        long time = useEndPosition ? videoInfo.getTotalDurationMs() - videoInfo.getSeekPosition() - playEnd
                : videoInfo.getTotalDurationMs() - videoInfo.getSeekPosition();

        // 剩余播放时间小于5s时，通知显示下一个视频的信息
        if (time < 5000 && !currVideo.isPrePlay) {
            // No flag guards this notification, so it repeats on every tick while the condition
            // holds; pre-play videos are left out.
            PlayerUtils.notifyStateChange(eventDispatcher, "show_next_video_info");
        }

        // 如果播放最后一集,对这一级的末尾做处理
        if (!player.getCurrentVideoInfo().isReady() && !nextTipShown && !player.isLoading()) {
            List<Video> collection = videoInfo.getCurrentCollection() == null ? null
                    : videoInfo.getCurrentCollection().videos;
            // The current video counts as the last one when its vid equals the vid of the final
            // entry; a missing or empty collection skips this part.
            if (collection != null && !collection.isEmpty()) {
                Video lastVideo = collection.get(collection.size() - 1);
                if (TextUtils.equals(currVideo.vid, lastVideo.vid)) {
                    String cid = player.getCurrentVideoInfo().getCurrentCollection().key;
                    // This notice does not set nextTipShown, so it repeats on each tick inside the
                    // last 12 seconds. It carries remainTime less 500 and the collection key: for
                    // example, 11800 ms left sends 11300.
                    if (remainTime < 12000
                            && DetailInfoManager.getInstance().isOperationIntervene(cid, lastVideo.vid)) {
                        // 剩余12s且有运营干预的时候，通知显示相关信息
                        PlayerUtils.notifyStateChange(eventDispatcher, "operation_intervene",
                                remainTime - 500, cid);
                    } else if (videoInfo.isHasAd() && !videoInfo.isCached() && remainTime < 10 * 1000) {
                        // With ads and no cached copy, the last 10 seconds only mark the tip as
                        // shown, which skips this block on later ticks.
                        nextTipShown = true;
                    }
                } else if (playEnd > 0 && useEndPosition) {
                    // 是否在当前播放视频的设置区间的最后5s,给出提示
                    if (remainTime <= 5000) {
                        // This branch covers videos other than the last one, and only when an end
                        // position is in use. In the final 5 seconds, the end message is shown as
                        // a centered toast in small-window mode, or is otherwise sent as a
                        // smallWindowsToast state change; either way it happens once.
                        if (isSmallWindow) {
                            ToastTipsNew.getInstance().showCenter(
                                    QQLiveApplication.getAppContext().getResources()
                                            .getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(),
                                                    "video_player_loading_end")),
                                    1);
                        } else {
                            String msg = QQLiveApplication.getAppContext().getResources()
                                    .getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(),
                                            "video_player_loading_end"));
                            PlayerUtils.notifyStateChange(eventDispatcher, "smallWindowsToast", msg);
                        }

                        nextTipShown = true;
                    }
                }
            }
        }


        if (AndroidNDKSyncHelper.isSupportCgiPreload()) {
            // Preloading starts once remainTime is above 0 and no more than 120000 ms, and it
            // happens once per video. A failure before preloadSent is set leaves the flag false,
            // so a later tick tries again.
            if (remainTime > 0 && remainTime <= 120000
                    && !preloadSent) {
                try {
                    if (videoInfo.getCurrentCollection() != null) {
                        List<Video> listData = videoInfo.getCurrentCollection().videos;
                        if (listData == null || listData.isEmpty()) {
                            TvLog2.info("MISC-UpdateRunnable",
                                    "### onVideoPlayPos setNextVid not need preload.");
                        } else {
                            // indexOf gives -1 when the current video is not in the list, so the
                            // first entry is chosen. The last index also wraps: with a size of 10,
                            // index 9 gives 10, which is reset to 0.
                            int nNextPos = listData.indexOf(currVideo) + 1;
                            if (nNextPos >= listData.size())
                                nNextPos = 0;
                            Video nextVideo = listData.get(nNextPos);
                            // A missing start or end defaults to 0 or -1; parsed values go to the
                            // preload task without scaling.
                            long start_position = 0, end_position = -1;
                            if (TextUtils.isEmpty(nextVideo.start)) {
                                start_position = 0;
                            } else {
                                start_position = Long.valueOf(nextVideo.start);
                            }
                            if (TextUtils.isEmpty(nextVideo.end)) {
                                end_position = -1;
                            } else {
                                end_position = Long.valueOf(nextVideo.end);
                            }
                            String savedDefinition =
                                    PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
                            TvLog2.debug("MISC-UpdateRunnable",
                                    "### onVideoPlayPos setNextVid nNextPos:" + nNextPos + ", szie:" + listData.size()
                                            + ", NextVid:" + nextVideo.vid);
                            TvLog2.debug("MISC-UpdateRunnable",
                                    "### onVideoPlayPos setNextVid definition:" + savedDefinition + ", mIsCharge:"
                                            + videoInfo.isNeedLogin()
                                            + ", startPos:" + start_position + ", endPos:" + end_position);
                            VODPreloadManager.getInstance().addPreloadTask(nextVideo.vid, savedDefinition, videoInfo.isNeedLogin(), start_position, end_position, 5);
                            preloadSent = true;
                        }

                    }
                } catch (Throwable e) {
                    // Any error in this section, including an unparsable start or end, is only
                    // logged.
                    TvLog2.info("MISC-UpdateRunnable", "### onVideoPlayPos preload next vid err.");
                }
            }
        }

        // 剩余时间小于设定秒数时，发送即将播放结束的事件
        if (TvBaseHelper.sendPlayWillEndBroadcast()) {
            // Live streams and a non-positive reachEndSeconds never get the event. For example,
            // with reachEndSeconds 10, the first tick with remainTime below 10000, such as 9800,
            // sends it, and reachEndSent blocks repeats.
            if (!videoInfo.isLive() && this.reachEndSeconds > 0) {
                if (!reachEndSent && remainTime < reachEndSeconds * 1000) {
                    reachEndSent = true;
                    MediaEvent event = EventFactory.createEvent("vodReachEnd");
                    // If createEvent returns null, the flag stays set and no event goes out.
                    if (event != null) {
                        event.addItem(this.reachEndSeconds);
                        getEventDispatcher().sendEvent(event);
                    }
                }
            }
        }
    }

    private void reportPlayingStatus() {
        // LinkedHashMap keeps the report fields in insertion order.
        Map<String, String> data = new LinkedHashMap<>();

        data.put("apk_name", "PlayerActivity");
        data.put("guid", TvBaseHelper.getGUID());
        data.put("openid", AccountProxy.getOpenID());
        data.put("openid_type", "qq");
        data.put("qua", DeviceHelper.getQuaParam(false));
        if (player.isPlaying()) {
            data.put("play_status", "1");
        } else {
            data.put("play_status", "2"); //1-正在播放，2-停止播放
        }
        PlayerStatReporter.reportEventFull("", "event_player_is_playing", "event_player_is_playing", data, true, null,
                player.getCurrentVideoInfo(), null, null);
    }

    /**
     * Re-arms the tip, the preload and the near-end event; tickCount and the static useEndPosition
     * are left unchanged.
     */
    public void resetFlags() {
        nextTipShown = false;
        preloadSent = false;
        reachEndSent = false;
    }

}
