/*
 * Decides what a window player does when the current video finishes. On entry it listens for
 * "openPlay", "completion" and "interSwitchPlayerWindow" on the player bus, but onEvent acts only
 * on "completion" by running onCompletion. That method checks, in order: a live stream that is not
 * ready, single-video looping, the end of a full-screen source-URL playback, and pay-required
 * cases. Most of these branches return. Otherwise it searches the collection for the next playable
 * video, opens the next item and broadcasts which one was picked. mLastErrorTime is the only state
 * kept between calls, and it throttles live retries.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理收到播放完成事件播放下一集的代理
 */
public class VideoCompletion extends AbstractWindowPlayer {
    private static final String TAG = "TVMediaPlayerVideoCompletion";
    /**
     * Time of the last live completion handled with the retry flag set, from
     * System.currentTimeMillis. The starting value of 0 lets the first retry through.
     */
    private long mLastErrorTime = 0; // 上次播放错误的时间
    /**
     * Minimum gap in milliseconds between two live retries.
     */
    private static final long ERROR_TIME_INTERVEL = 3000; // 错误间隔时间

    /**
     * 实现事件重载方法，处理关心的playEvent
     *
     * @param mediaEvent 播放事件
     */
    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent mediaEvent) {
        // The field manager is passed, so onCompletion's parameter and mMediaPlayerMgr are the
        // same object on this path.
        if (TextUtils.equals(mediaEvent.getName(), "completion")) {
            onCompletion(mMediaPlayerMgr);
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent mediaEvent) {
        return null;
    }

    /**
     * 播放状态更新，此处不处理
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateUpdate(int playState) {

    }

    /**
     * 播放完成监听事件
     */
    protected void onCompletion(MediaPlayerManager tvMediaPlayerMgr) {
        if (tvMediaPlayerMgr == null)
            return;
        TvLog2.info(TAG, "onCompletion ");
        TVMediaPlayerVideoInfo tvMediaPlayerVideoInfo = tvMediaPlayerMgr.getTvMediaPlayerVideoInfo();
        if (tvMediaPlayerVideoInfo == null) {
            TvLog2.error(TAG, "can't find videoInfo");
            return;
        }
        //外层容器
        VideoCollection videoCollection = tvMediaPlayerVideoInfo.getCurrentCollection();
        //当前选中的videoItem
        Video currentVideo = tvMediaPlayerVideoInfo.getCurrentVideo();

        // The auto_play flag is set on the manager before any branch, so every outcome below,
        // including stop, runs with it set.
        JSONObject json = new JSONObject();
        try {
            json.put("auto_play", "1");
        } catch (JSONException e) {

        }
        mMediaPlayerMgr.setExtraParams(json);

        // Branch order matters. Each branch returns before the next-video search, except one pay
        // case: a video not marked completed whose player is not full screen or is previewing
        // falls through.
        if (tvMediaPlayerVideoInfo.isLive() && !tvMediaPlayerVideoInfo.isReady()) {
            TvLog2.info(TAG, "this is live,check retry flag");
            if (currentVideo != null && currentVideo.isRetry) { //需要重试
                //检查时间间隔
                TvLog2.info(TAG, "currTime:" + System.currentTimeMillis() + " mLastErrorTime:" + mLastErrorTime);
                // A retry happens only when more than 3000 ms have passed, and the timestamp is
                // refreshed even when the retry is skipped, so rapid completions keep suppressing
                // retries. Example: last 8000, now 10000 gives 2000, so no retry and last becomes
                // 10000; a completion at 14000 gives 4000 and retries.
                if (System.currentTimeMillis() - mLastErrorTime > ERROR_TIME_INTERVEL) {
                    tvMediaPlayerMgr.retry(tvMediaPlayerVideoInfo);
                }
                mLastErrorTime = System.currentTimeMillis();
                return;
            } else {   //播放失败直播结束了
                TvLog2.info(TAG, "send live end msg");
                // Without the retry flag, the end of the live stream is reported as an error event
                // with code 1006 on the player bus.
                PlayerErrorInfo error = new PlayerErrorInfo();
                error.errorCode = 1006;
                error.errorType = 1;
                error.subErrorCode = 0;
                error.errorMessage = null;
                error.extraInfo = null;
                PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "error", tvMediaPlayerMgr, error);
                return;
            }
        } else if (tvMediaPlayerVideoInfo.isHasAd() && tvMediaPlayerVideoInfo.isCached()) {   //单集循环
            TvLog2.info(TAG, "ChildrenMode Singlecycle,this video play again");
            // The same video is replayed, so this case never reaches the next-video search.
            tvMediaPlayerVideoInfo.setLastUpdateTime(0);
            tvMediaPlayerMgr.replay(tvMediaPlayerVideoInfo);
            return;
        } else if (mIsFull && tvMediaPlayerVideoInfo.hasSourceUrl() && !mMediaPlayerMgr.isPreviewing()) {

            boolean isLive = tvMediaPlayerVideoInfo.isLive();
            int scenes;
            // Playback state 7 or 4 selects scene 206 for live and 201 otherwise. Any other state
            // selects 240.
            if (mMediaPlayerMgr.getPlaybackState() == 7 || mMediaPlayerMgr.getPlaybackState() == 4) {
                scenes = isLive ? 206 : 201;
            } else {
                scenes = 240;
            }

            long currentPosition = tvMediaPlayerVideoInfo.getSeekPosition();
            tvMediaPlayerVideoInfo.setFileSize(currentPosition);
            tvMediaPlayerVideoInfo.setSubtitleUrl(tvMediaPlayerVideoInfo.getSourceUrl());
            TvLog2.info(TAG, "definition preview completion~~~ currentPosition =  " + currentPosition);

            VipSourceManager.getInstance().setFirstSource(726);
            String collectionKey = videoCollection == null ? "" : videoCollection.key;
            // The collection key goes in the fourth argument for live and in the third otherwise,
            // and the other slot gets an empty string. A null collection gives an empty key.
            WindowPlayerManager.getInstance().notifyPreviewEnd(-1, 1,
                    isLive ? "" : collectionKey,
                    isLive ? collectionKey : "",
                    tvMediaPlayerVideoInfo.getVid(), scenes, "", tvMediaPlayerVideoInfo.getExtras());
            // Reports a player_preview_end custom event and a UA stream record whose element is
            // the player page and whose target is the charge page.
            Properties properties = new Properties();
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName,
                    null, null, null, null, null);
            StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(),
                    "end", UniformStatConstants.Page.PAGE_CHARGE_ACTIVITY.pageName);
            StatUtil.reportUAStream(statData);
            StatUtil.reportCustomEvent("player_preview_end", properties);
            return;
        } else if (tvMediaPlayerVideoInfo.isCompleted() || DolbyAudioTrackUtils.isDolbyPayRequired(mMediaPlayerMgr)) {
            // In full screen the viewer is prompted at once: special types get vip_error_show and
            // all others get previewPay.
            if (mIsFull && !mMediaPlayerMgr.isPreviewing()) {
                TvLog2.info(TAG, "mPreviewPayIsShow:" + mMediaPlayerMgr.isPreviewPayShowing());

                boolean isSpecialType = PlayerUtils.isSpecialType(mMediaPlayerMgr);
                TvLog2.info(TAG, "video need pay,isFullScreen = true, notify previewEnd：" + !isSpecialType);
                if (isSpecialType) {
                    PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "vip_error_show", 3);
                } else {
                    //通知播放器预览结束
                    PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "previewPay");
                }
                return;
            } else if (tvMediaPlayerVideoInfo.isCompleted()) {
                // Out of full screen, playback is paused and showTips carries 3 while still in
                // preview (isReady) and 2 otherwise.
                WindowPlayerManager.pauseIfPlaying();
                TvLog2.info(TAG, "video need pay,isFullScreen = false,send SHOW_TIPS,videoInfo.isPreViewMovie():" + tvMediaPlayerVideoInfo.isReady());
                if (tvMediaPlayerVideoInfo.isReady()) { //当前在预览期间
                    PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "showTips", 3);
                } else { //预览结束
                    PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "showTips", 2);
                }
                return;
            }
        }

        // Without a collection, its videos or a current video, there is nothing to advance to, so
        // playback stops.
        if (videoCollection == null || videoCollection.videos == null || videoCollection.videos.isEmpty() || currentVideo == null) {
            //没有可播放的视频列表，停止播放
            TvLog2.info(TAG, "can't find videos,call stop,currentVideo:" + currentVideo);

            tvMediaPlayerMgr.stop();
            return;
        }

        int size = videoCollection.videos.size();

        // The search starts just after the current video's position in the collection.
        int index = TvVideoUtils.indexOfVideo(videoCollection.videos, currentVideo.vid) + 1;
        TvLog2.info(TAG, "current Video" + currentVideo.vid + " | " + currentVideo.title);
        // Past the end, playback stops unless isShowTitle is already set. The exception is when
        // isHasAd holds and the intent carries at most one cover id, or none; that sets
        // isShowTitle and wraps. Example: five videos with the current one at position 4 give
        // index 5, which reaches this check; with isShowTitle already true it wraps to 0.
        if (index >= size) {
            TvLog2.info(TAG, "next:" + index + " tvMediaPlayerMgr.getTvMediaPlayerVideoInfo().isAllcycle():" + tvMediaPlayerMgr.getTvMediaPlayerVideoInfo().isShowTitle() + " ChildrenMode:" + tvMediaPlayerVideoInfo.isHasAd());
            // 列表循环或者全部播放标记 更新到起始位置
            if (!tvMediaPlayerVideoInfo.isShowTitle()) {
                if (!tvMediaPlayerVideoInfo.isHasAd() || (tvMediaPlayerVideoInfo.getPlayerIntent() != null && tvMediaPlayerVideoInfo.getPlayerIntent().coverIdArray != null && tvMediaPlayerVideoInfo.getPlayerIntent().coverIdArray.length > 1)) {
                    TvLog2.info(TAG, "All videos is finish，stop");
                    mMediaPlayerMgr.stop();
                    return;
                } else {
                    TvLog2.info(TAG, "ChildrenMode mCoverIdArray is empty");
                    tvMediaPlayerVideoInfo.setShowTitle(true);
                }
            }
            index = 0;
        }
        int playCount = index;
        // The loop stops at the first non-null video that is a pre-play item or has playStatus 0,
        // or when the info is downloaded. A skipped video with tips shows a toast in full screen
        // or a showTips event otherwise, and becomes the collection's mainVideo. If none
        // qualifies, nextVideo and playCount end at the last position.
        Video nextVideo = null;
        //找到下一个可以播放的视频
        while (index < size) {
            nextVideo = videoCollection.videos.get(index);
            if (null != nextVideo) {
                TvLog2.info(TAG, "next Video" + nextVideo.vid + " | "
                        + nextVideo.title + " playStatus:" + nextVideo.playStatus + " " + tvMediaPlayerVideoInfo.isDownloaded());
                if (nextVideo.isPrePlay || tvMediaPlayerVideoInfo.isDownloaded() || nextVideo.playStatus == 0) {    //预览视频或者下载了
                    playCount = index;
                    break;
                } else {
                    //提示当前不能播放
                    if (!TextUtils.isEmpty(nextVideo.tips)) {
                        if (mIsFull) {
                            ToastTipsNew.getInstance().showCenterIfEnabled(nextVideo.tips + "\n自动播放下一集");
                        } else {
                            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "showTips", 5, nextVideo.tips);
                        }
                        tvMediaPlayerMgr.getTvMediaPlayerVideoInfo().getCurrentCollection().mainVideo = nextVideo;
                    }
                }
            }
            playCount = index;
            index++;
        }
        //播放下一集
        if (!tvMediaPlayerMgr.openNext(tvMediaPlayerMgr.getTvMediaPlayerVideoInfo().isShowTitle())) {
            // openNext is called with isShowTitle whatever the loop found, so the search only
            // affects mainVideo and the broadcast. A failed open stops playback.
            TvLog2.info(TAG, "openNext fail，stop");
            tvMediaPlayerMgr.stop();
        }
        else {
            tvMediaPlayerMgr.notifyOpened(tvMediaPlayerVideoInfo);
            if (nextVideo != null) {
                //发送自动播放下一集广播
                sendAutoPlayNextBroadcast(playCount, nextVideo.vid);
            }

        }
    }

    /**
     * 发送继续播放下一个广播
     *
     * @param playCount 点击项位置
     * @param vid       自动播放的视频id
     */
    private void sendAutoPlayNextBroadcast(int playCount, String vid) {
        // The broadcast is posted through DelayedHandlerHolder's handler rather than sent on the
        // calling thread. Nothing is sent without an application context.
        Context applicationContext = QQLiveApplication.getAppContext();
        if (null != applicationContext) {
            Intent i = new Intent();
            i.setAction(ACTION_AUTO_PLAY_NEXT);
            i.putExtra("index", playCount);
            i.putExtra("videoId", vid);
            DelayedHandlerHolder.getHandler().post(() -> applicationContext.sendBroadcast(i));
        }
    }

    /**
     * Action of the broadcast sent after an automatic advance. It carries the index and videoId
     * extras.
     */
    private static final String ACTION_AUTO_PLAY_NEXT = "com.tencent.videotv.auto_play_next";

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus mediaPlayerEventBus) {
        super.onEnter(mediaPlayerMgr, mediaPlayerEventBus);
        ArrayList<String> events = new ArrayList<>();
        events.add("openPlay");
        events.add("completion");
        events.add("interSwitchPlayerWindow");
        mMediaPlayerEventBus.addEventListener(events, this);
    }

    @Override
    public void onExit() {
        super.onExit();
    }


    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        // Leaving full screen cancels the current toast, which is where tips for skipped videos
        // appear while in full screen.
        super.doSwitchWindows(type);

        //非全屏，取消掉当前tips
        if (!mIsFull)
            ToastTipsNew.getInstance().cancelCurrent();

    }
}
