package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过MediaSession响应媒体控制的各个事件.
 */
public class MediaControl extends AbstractWindowPlayer {
    private static final String TAG = "MediaControl";
    private MediaPlayerManager mMediaPlayerMgr;
    private MediaPlayerEventBus mMediaPlayerEventBus;
    private MediaSessionCompat mSession;
    /**
     * Media session callbacks. Play, pause, stop and seek go straight to the player manager and
     * are ignored until onEnter has set it.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat
            .Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            TvLog2.info(TAG, "receive callback onPlay");
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.play();
            }
        }

        @Override
        public void onPause() {
            TvLog2.info(TAG, "receive callback onPause");
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.pause(false, false);
            }
        }

        @Override
        public void onSkipToNext() {
            TvLog2.info(TAG, "receive callback onSkipToNext");
            skipVideoTo(true);
        }

        @Override
        public void onSkipToPrevious() {
            TvLog2.info(TAG, "receive callback onSkipToPrevious");
            skipVideoTo(false);
        }

        // Fast forward and rewind become synthetic key events, so they follow the same path as
        // remote-control keys.
        @Override
        public void onFastForward() {
            TvLog2.info(TAG, "receive callback onFastForward");
            mockFastSeekEvent(true);
        }

        @Override
        public void onRewind() {
            TvLog2.info(TAG, "receive callback onRewind");
            mockFastSeekEvent(false);
        }

        @Override
        public void onStop() {
            TvLog2.info(TAG, "receive callback onStop");
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.stop();
            }
        }

        @Override
        public void onSeekTo(long pos) {
            TvLog2.info(TAG, "receive callback onSeekTo:" + pos);
            // pos is narrowed to int, so positions above 2147483647 ms wrap.
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.seekTo((int) pos);
            }
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            TvLog2.info(TAG, "receive callback onSetRepeatMode:" +
                    repeatMode);
            setRepeatMode(repeatMode);
        }

        // Unsupported requests log a warning and fall back to the base class behaviour.
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            TvLog2.warn(TAG, "receive callback onPlayFromMediaId, not " +
                    "support");
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            TvLog2.warn(TAG, "receive callback onPlayFromSearch, not " +
                    "support");
            super.onPlayFromSearch(query, extras);
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            TvLog2.warn(TAG, "receive callback onPlayFromUri, not " +
                    "support");
            super.onPlayFromUri(uri, extras);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            TvLog2.warn(TAG, "receive callback onSkipToQueueItem, not " +
                    "support");
            super.onSkipToQueueItem(id);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            TvLog2.warn(TAG, "receive callback onCustomAction, not " +
                    "support");
            super.onCustomAction(action, extras);
        }
    };

    /**
     * The session is created only when the config value is exactly 1. Any other value leaves it
     * off.
     */
    private static boolean isSupportMediaControl() {
        return ConfigManager.getInstance().getInt(
                "is_support_media_control") == 1;
    }

    private void createMediaSession() {
        mSession = new MediaSessionCompat(QQLiveApplication
                .getAppContext(), TAG);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setActive(true);
        mSession.setCallback(mMediaSessionCallback);
    }

    /**
     * Also handles the case where no session was created, since mSession may be null.
     */
    private void closeMediaSession() {
        if (mSession != null) {
            mSession.setActive(false);
            mSession.release();
        }
        mSession = null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        mMediaPlayerMgr = mgr;
        mMediaPlayerEventBus = eventBus;
        ArrayList<String> events = new ArrayList<>();
        events.add("prepared");
        events.add("stop");
        events.add("error");
        events.add("openPlay");
        events.add("seekComplete");
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent
                .KEYCODE_MEDIA_NEXT, 1));
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent
                .KEYCODE_MEDIA_PREVIOUS, 1));
        eventBus.subscribe(events, this);
        if (isSupportMediaControl()) {
            createMediaSession();
        } else {
            TvLog2.info(TAG, "media control not supported");
        }
    }

    @Override
    public void onExit() {
        closeMediaSession();
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent: " + event.getName());
        if (TextUtils.equals(event.getName(), PlayerKeyEventHelper
                .buildKeyEventName(KeyEvent.KEYCODE_MEDIA_NEXT, 1))) {
            skipVideoTo(true);
        } else if (TextUtils.equals(event.getName(), PlayerKeyEventHelper
                .buildKeyEventName(KeyEvent.KEYCODE_MEDIA_PREVIOUS, 1))) {
            skipVideoTo(false);
        }
        return null;
    }

    /**
     * Needs both the manager and its video info. Moves to the neighbouring playable video in the
     * current collection.
     */
    private void skipVideoTo(boolean isForward) {
        if (mMediaPlayerMgr == null || mMediaPlayerMgr.getVideoInfo() ==
                null) {
            TvLog2.error(TAG, "can not skip to next or previous with " +
                    "empty mgr or video info");
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        Video currentVideo = videoInfo.getCurrentVideo();
        // With both flags set (REPEAT_MODE_ONE sets cached), skipping in either direction reloads
        // the current video instead of moving.
        if (videoInfo.isHasAd() && videoInfo.isCached()) {

            TvLog2.info(TAG, "ChildrenMode Singlecycle,this video play " +
                    "again");
            videoInfo.setLastUpdateTime(0);
            mMediaPlayerMgr.reloadVideo(videoInfo);
            return;
        }

        // Nothing to move to, so a toast is shown and nothing is opened.
        if (videoCollection == null || videoCollection.videos == null ||
                videoCollection.videos.isEmpty() || currentVideo == null)
            {

            TvLog2.warn(TAG, "can't find videos,call stop, " +
                    "currentVideo:" + currentVideo);
            ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication
                    .getAppContext().getString(ResourceHelper
                            .getStringResId(QQLiveApplication
                                    .getAppContext(),
                                            "open_next_prev_empty_list")));
            return;
        }

        Video nextVideo = findNext(videoInfo, currentVideo, videoCollection
                .videos, mMediaPlayerMgr.isAutoPlayEnabled(), isForward);
        if (nextVideo == null) {
            return;
        }
        // mainVideo is set before the open call and is not restored if that call fails.
        videoCollection.mainVideo = nextVideo;
        boolean ret;
        if (isForward) {
            ret = mMediaPlayerMgr.openNext(videoInfo.isShowTitle());
        } else {
            ret = mMediaPlayerMgr.openPrevious(videoInfo.isShowTitle());
        }
        if (!ret) {
            TvLog2.info(TAG, "open next or previous fail");
            ToastTipsNew.getInstance().showCenterIfEnabled(QQLiveApplication
                    .getAppContext().getString(ResourceHelper
                            .getStringResId(QQLiveApplication
                                    .getAppContext(),
                                            "open_next_prev_fail")));
        } else {
            // openVideo runs only after openNext or openPrevious succeeded.
            mMediaPlayerMgr.openVideo(videoInfo);
        }
    }

    /**
     * Walks from video's index in the given direction and returns the first playable entry.
     * Returns null, with a toast, at the list end when wrapping is off. mIsVauleO receives
     * isAutoPlayEnabled(). A video not in the list has index -1, so a forward walk starts at 0.
     */
    private Video findNext(@NonNull TVMediaPlayerVideoInfo videoInfo,
                               @NonNull Video video, @NonNull List<Video>
                                       videos,
                               boolean mIsVauleO, boolean isForward) {
        Video vv;
        int playStatus;
        TvLog2.info(TAG, "current Video" + video.vid + " | " + video.title);
        int index = videos.indexOf(video);
        int steps = 0;
        while (true) {
            if (++steps > videos.size()) {
                TvLog2.info(TAG, "no playable video found");
                return null;
            }
            index = isForward ? index + 1 : index - 1;

            // Example with 5 videos: forward from index 4 gives 5 and wraps to 0. Backward from 0
            // gives -1 and wraps to 4.
            if (index >= videos.size() || index < 0) {
                // 播完了,校验单集是否续播
                TvLog2.info(TAG, "current video index =" + index + " , " +
                        "isAllCycle =" + videoInfo.isShowTitle());
                // setRepeatMode sets this flag for REPEAT_MODE_ALL, so here it turns on list
                // looping.
                if (videoInfo.isShowTitle()) {
                    index = isForward ? 0 : videos.size() - 1;
                } else if (videoInfo.isHasAd() && videos.size() > 1 &&
                        (videoInfo.getPlayerIntent() == null || videoInfo
                                .getPlayerIntent().coverIds == null || videoInfo
                                    .getPlayerIntent().coverIds.length <= 1)) {
                    // An ad video with more than one entry and at most one cover id also wraps. It
                    // turns on showTitle so later wraps take the first branch.
                    TvLog2.info(TAG, "ChildrenMode mCoverIdArray is " +
                            "empty");
                    index = isForward ? 0 : videos.size() - 1;
                    videoInfo.setShowTitle(true);
                } else {
                    // All videos is finish
                    TvLog2.info(TAG, "All videos is finish");
                    ToastTipsNew.getInstance().showCenterIfEnabled
                            (QQLiveApplication.getAppContext().getString
                            (ResourceHelper.getStringResId
                                            (QQLiveApplication
                                                            .getAppContext()
                                                    ,
                                            isForward ?
                                                    "open_next_already_last"
                                                    :
                                                            "open_prev_already_first")));
                    return null;
                }
            }

            vv = videos.get(index);
            TvLog2.info(TAG, "next Video" + vv.vid + " | " + vv.title +
                    " playStatus:" + vv.playStatus + " " + videoInfo
                            .isDownloaded());

            playStatus = vv.playStatus;
            // An entry is playable when it is pre-play, the video info is downloaded, or
            // playStatus is 0. Anything else is skipped and the loop moves on.
            if (vv.isPrePlay || videoInfo.isDownloaded() || playStatus ==
                    0) {
                break;
            } else if (!TextUtils.isEmpty(vv.tips)) {
                // When the skipped entry has a tip, the current toast is cancelled first. The tip
                // is then either toasted (auto play) or sent as a showTips state change, and the
                // walk continues either way.
                ToastTipsNew.getInstance().cancelCurrent();
                if (mIsVauleO) {
                    // The tip is shown with a fixed suffix appended.
                    ToastTipsNew.getInstance().showCenterIfEnabled(vv.tips +
                            "\uff0c\u81ea\u52a8\u64ad\u653e\u4e0b\u4e00\u96c6");
                    continue;
                } else {
                    if (mMediaPlayerEventBus != null) {
                        PlayerUtils.notifyStateChange
                                (mMediaPlayerEventBus,
                                "showTips", 5, vv.tips);
                    }
                }
            }
        }
        return vv;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent
                                                                  event) {
        return null;
    }

    /**
     * Wraps an ACTION_UP KeyEvent for the fast-forward or rewind key, plus the manager, in a
     * keyEvent MediaEvent. Does nothing before onEnter sets the event bus, or when the factory
     * returns null.
     */
    private void mockFastSeekEvent(boolean isForward) {
        TvLog2.info(TAG, "mockFastSeekEvent, isForward" + isForward);
        if (mMediaPlayerEventBus != null) {
            int keyCode = isForward ? KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                    : KeyEvent.KEYCODE_MEDIA_REWIND;
            KeyEvent keyMockEvent = new KeyEvent(KeyEvent.ACTION_UP,
                    keyCode);
            MediaEvent event = EventFactory.createEvent("keyEvent");
            if (event != null) {
                event.addItem(mMediaPlayerMgr);
                event.addItem(keyMockEvent);
                PlayerKeyEventHelper.dispatchKeyEvent(mMediaPlayerEventBus,
                        event, keyMockEvent);
            }
        }
    }

    /**
     * Maps the session repeat mode onto two video info flags: ONE sets cached only, ALL sets
     * showTitle only, and NONE clears both. Other values leave both unchanged. cached drives the
     * replay in skipVideoTo, and showTitle drives wrapping in findNext.
     */
    private void setRepeatMode(int repeatMode) {
        if (mMediaPlayerMgr == null || mMediaPlayerMgr.getVideoInfo() ==
                null) {
            TvLog2.error(TAG, "can not set repeat mode with empty mgr or " +
                    "video info");
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();

        //REPEAT_MODE_ONE 对应单集循环播放
        //REPEAT_MODE_ALL 对应列表循环播放
        //REPEAT_MODE_NONE 对应列表播放
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            videoInfo.setCached(true);
            videoInfo.setShowTitle(false);
        } else if (repeatMode == PlaybackStateCompat
                .REPEAT_MODE_ALL)
            {
            videoInfo.setCached(false);
            videoInfo.setShowTitle(true);
        } else if (repeatMode == PlaybackStateCompat
                .REPEAT_MODE_NONE)
            {
            videoInfo.setCached(false);
            videoInfo.setShowTitle(false);
        }
    }
}
