/*
 * Shows a tip naming the upcoming video once playback of the current one is within 6.5 seconds of
 * its end, and hides it when playback state changes. The show_next_video_info event runs
 * shouldShowNextVideoTips, which computes the remaining time from duration, position and an
 * optional end offset. If that passes, createTips builds the text: a colored resource prefix
 * followed by either the next cover's first video title or the next episode from the current
 * collection. Seeks and speed-control completion recheck the same time window, while stop, ad,
 * buffering, definition change, pause view and similar events hide the tip. Event-driven hiding is
 * posted to the main looper through one shared runnable, and the show subscription is dropped by
 * remove_show_next_video_info and restored on openPlay.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.VarietyItem;
import com.tencent.qqlivetv.model.detail.VarietyCoverPlaylist;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.tvplayer.playback.PlaybackUpdateRunnable;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.NextVideoTipsView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 只负责显示提示正片播放结束后自动跳转到下一集的提示图层
 */
public class NextVideoTipsPresenter extends ModulePresenter<NextVideoTipsView> {
    private static final String TAG = "NextVideoTipsPresenter";
    /**
     * 在距离正片播放结束前 X 秒时显示提示
     */
    static final long THRESHOLD = (long) (6.5 * DateUtils.SECOND_IN_MILLIS);
    /**
     * Hides and removes the view only if it is showing, then re-enables toast tips; being a single
     * instance lets removeCallbacks cancel any pending hide.
     */
    private final Runnable mHideNextVideoTipsRunnable = new Runnable() {
        @Override
        public void run() {
            TvLog2.debug(TAG, "mHideNextVideoTipsRunnable.run() called");
            if (isShowing()) {
                TvLog2.debug(TAG, "mHideNextVideoTipsRunnable.run: calling removeView()");
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
                removeView();
                ToastTipsNew.getInstance().setEnabled(true);
            }
        }
    };
    /**
     * Bound to the main looper so hide work posted from event callbacks runs on the UI thread.
     */
    @NonNull
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private ModuleStub viewStub;

    public NextVideoTipsPresenter(String moduleTag, ModuleStub viewStub) {
        super(moduleTag, viewStub);
    }

    @Override
    public NextVideoTipsView onCreateView(ModuleStub viewStub) {
        viewStub.setLayoutResName("mediaplayer_module_next_video_tips_view");
        mView = (NextVideoTipsView) viewStub.inflate();
        // The layout is sized for the current window mode at inflation; doSwitchWindows re-applies
        // it when the mode changes.
        mView.adjustLayout(mIsFull);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        final ArrayList<String> eventList = new ArrayList<>();
        eventList.add("stop");
        eventList.add("switchPlayerWindow");
        eventList.add("show_next_video_info");
        eventList.add("remove_show_next_video_info");
        eventList.add("interSwitchPlayerWindow");
        eventList.add("openPlay");
        eventList.add("speedControlStart");
        eventList.add("pauseViewOpen");
        eventList.add("switchDefinition");
        eventList.add("switchDefinitionInnerStar");
        eventList.add("speedCControlComplete");
        eventList.add("seekComplete");
        eventList.add("adPlay");
        eventList.add("startBuffer");
        eventList.add("seek_time");
        eventList.add("LOADINGVIEW_STATE");
        getEventBus().subscribe(eventList, this);
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(final MediaEvent event) {
        TvLog2.info(TAG, "onEvent=" + event.getName());
        // remove_show_next_video_info unsubscribes show_next_video_info, so opening a new play
        // subscribes it again; any tip left from the previous video is hidden.
        if (TextUtils.equals(event.getName(), "openPlay")) {
            if (getEventBus() != null) {
                final ArrayList<String> eventList = new ArrayList<>();
                eventList.add("show_next_video_info");
                getEventBus().subscribe(eventList, this);
            }
            if (isShowing()) {
                hideNextVideoTips();
            }
        } else if (TextUtils.equals(event.getName(), "speedControlStart")
                || TextUtils.equals(event.getName(), "pauseViewOpen")
                || TextUtils.equals(event.getName(), "switchDefinition")
                || TextUtils.equals(event.getName(), "adPlay")
                || TextUtils.equals(event.getName(), "interSwitchPlayerWindow")
                || TextUtils.equals(event.getName(), "stop")
                || TextUtils.equals(event.getName(), "error")
                || TextUtils.equals(event.getName(), "startBuffer")) {
            if (isShowing()) {
                hideNextVideoTips();
            }
        } else if (TextUtils.equals(event.getName(), "LOADINGVIEW_STATE")) {
            // Argument 0 tells whether the loading view is shown; a missing or false value leaves
            // the tip alone.
            Boolean ifShow = PlayerUtils.getEventArgOrNull(event, Boolean.class, 0);
            if (ifShow != null) {
                if (ifShow && isShowing()) {
                    hideNextVideoTips();
                }
            }
        } else if (TextUtils.equals(event.getName(), "seekComplete")) {
            if (isShowing()) {
                final MediaPlayerManager manager = mMediaPlayerMgr;
                if (manager != null) {
                    final TVMediaPlayerVideoInfo videoInfo = manager.getVideoInfo();
                    final com.lanvenex.video.data.jce.Video currentVideo;
                    if (videoInfo == null) {
                        currentVideo = null;
                    } else {
                        currentVideo = videoInfo.getCurrentVideo();
                    }
                    // Rechecks the window with the player's position after the seek; a tip outside
                    // the last 6.5 seconds is hidden, but a seek never shows one.
                    if (!shouldShowNextVideoTips(currentVideo,
                            PlaybackUpdateRunnable.useEndPosition, manager.getCurrentPosition(), manager.getDuration())) {
                        hideNextVideoTips();
                    }
                }
            }
        } else if (TextUtils.equals(event.getName(), "speedCControlComplete")) {
            if (isShowing()) {
                final TVMediaPlayerVideoInfo videoInfo;
                if (mMediaPlayerMgr == null) {
                    videoInfo = null;
                } else {
                    videoInfo = mMediaPlayerMgr.getVideoInfo();
                }
                if (videoInfo != null) {
                    // Uses the info's seek position rather than the player position; a null video
                    // info leaves the tip as it is.
                    if (!shouldShowNextVideoTips(videoInfo.getCurrentVideo(), PlaybackUpdateRunnable.useEndPosition, videoInfo.getSeekPosition(), mMediaPlayerMgr.getDuration())) {
                        hideNextVideoTips();
                    }
                }
            }
        } else if (TextUtils.equals(event.getName(), "seek_time")) {
            if (isShowing()) {
                final MediaPlayerManager manager = mMediaPlayerMgr;
                // The requested seek target comes from argument 1, defaulting to 0, so the tip can
                // be hidden before the seek completes.
                final int askSeek = PlayerUtils.getEventArgOrDefault(event, Integer.class, 1, 0);
                if (manager != null) {
                    final TVMediaPlayerVideoInfo videoInfo = manager.getVideoInfo();
                    final long seekPosition = askSeek;
                    final com.lanvenex.video.data.jce.Video currentVideo;
                    if (videoInfo == null) {
                        currentVideo = null;
                    } else {
                        currentVideo = videoInfo.getCurrentVideo();
                    }
                    if (!shouldShowNextVideoTips(currentVideo,
                            PlaybackUpdateRunnable.useEndPosition, seekPosition, manager.getDuration())) {
                        hideNextVideoTips();
                    }
                }
            }
        } else if (TextUtils.equals(event.getName(), "show_next_video_info")) {
            final TVMediaPlayerVideoInfo videoInfo;
            if (mMediaPlayerMgr == null) {
                videoInfo = null;
            } else {
                videoInfo = mMediaPlayerMgr.getVideoInfo();
            }
            // Only this event can show the tip; the window check uses the info's seek position.
            if (videoInfo != null && shouldShowNextVideoTips(videoInfo.getCurrentVideo(),
                    PlaybackUpdateRunnable.useEndPosition, videoInfo.getSeekPosition(), mMediaPlayerMgr.getDuration())) {
                showNextVideoTips();
            }
        } else if (TextUtils.equals(event.getName(), "remove_show_next_video_info")) {
            // After this the show event is no longer delivered until the next openPlay.
            getEventBus().unsubscribe(this, "show_next_video_info");
        }
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        // Cancels any pending hide before the view is removed directly, so no queued hide runs
        // after exit.
        reset();
        if (isInflatedView()) {
            TvLog2.debug(TAG, "onExit: calling removeView()");
            removeView();
        }
    }

    public void reset() {
        TvLog2.debug(TAG, "reset() called");
        mUIHandler.removeCallbacks(mHideNextVideoTipsRunnable);
    }

    private void hideNextVideoTips() {
        TvLog2.debug(TAG, "hideNextVideoTips() called");
        // Removing first keeps at most one hide queued, even when several hiding events arrive
        // together.
        mUIHandler.removeCallbacks(mHideNextVideoTipsRunnable);
        mUIHandler.post(mHideNextVideoTipsRunnable);
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);

        if (mView != null) {
            // Re-lays out the existing view for the new full-screen or windowed mode.
            mView.adjustLayout(mIsFull);
        }
    }

    @Override
    public void notifyEventBus(String eventName, Object... args) {

    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int event) {

    }

    @Nullable
    private CharSequence createTips() {
        final MediaPlayerManager mgr = mMediaPlayerMgr;
        if (mgr == null) {
            TvLog2.warn(TAG, "createTips: mgr is NULL");
            return null;
        }
        // No tip is built while idle, during an ad or when paused.
        if (!mgr.isPlaying() || mgr.isAdPlaying() || mgr.isPaused()) {
            TvLog2.warn(TAG, "createTips: play is not playing");
            return null;
        }
        final TVMediaPlayerVideoInfo videoInfo = mgr.getVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn(TAG, "createTips: videoInfo is NULL");
            return null;
        }
        // The cached and ready checks apply only outside a variety cover playlist; in that mode
        // those states do not block the tip.
        if (videoInfo.varietyProvider == null || !(videoInfo.varietyProvider instanceof VarietyCoverPlaylist)) {
            if (videoInfo.isCached()) {
                TvLog2.debug(TAG, "createTips: is in single cycle mode");
                return null;
            }
            if (videoInfo.isReady()) {
                TvLog2.debug(TAG, "createTips: this is a preview movie");
                return null;
            }
        }

        // There are two parts: the prefix (colored in orange), and then the title to be played
        final String prefix = QQLiveApplication.getAppContext().getString(R.string.player_next_video_tips_prefix);
        final String contentToBePlayed;
        if (videoInfo.varietyProvider instanceof VarietyCoverPlaylist) {
            TvLog2.debug(TAG, "createTips: playing variety covers");

            // peekNext reads the next cover; a null result means there is nothing next, so no tip.
            VarietyItem coverItem = videoInfo.varietyProvider.peekNext();
            if (coverItem == null) {
                TvLog2.debug(TAG, "createTips: there is no next video");
                return null;
            }

            if (coverItem.data.coverData == null) {
                TvLog2.warn(TAG, "createTips: coverItemData is NULL");
                return null;
            }

            ArrayList<Video> videoList = coverItem.data.videoList;
            if (videoList == null) {
                TvLog2.warn(TAG, "switchVarietyCover: videoList is NULL");
                return null;
            }
            // Only the first video of the next cover supplies the title; an empty list or a null
            // first entry gives no tip.
            Video video = videoList.isEmpty() ? null : videoList.get(0);
            if (video == null) {
                TvLog2.warn(TAG, "switchVarietyCover: video is NULL");
                return null;
            }
            final String videoTitle = TextUtils.isEmpty(video.title) ? "" : video.title;
            // A title made only of whitespace is treated as missing.
            if (TextUtils.isEmpty(videoTitle) || isOnlyWhitespaces(videoTitle)) {
                return null; // no title
            } else {
                contentToBePlayed = prefix + " " + videoTitle;
            }
        } else {
            final String collectionTitle = videoInfo.getCollectionTitle(); // "该电视剧标题"
            final String nextVidTitle = getNextVidTitle(videoInfo); // "201"
            // Example: next title "201" with a collection title gives the prefix, the collection
            // name in 《》 and the formatted episode string; a title such as "Finale", or any title
            // without a usable collection title, gives just the prefix, a space and the title.
            if (TextUtils.isEmpty(nextVidTitle) || isOnlyWhitespaces(nextVidTitle)) {
                return null; // no next video
            } else if (TextUtils.isEmpty(collectionTitle)
                    || isOnlyWhitespaces(collectionTitle)
                    || !isOnlyDigitsOrEndsWithOneLetter(nextVidTitle)
                    ) {
                contentToBePlayed = prefix + " " + nextVidTitle;
            } else {
                contentToBePlayed = prefix + " " + '《' + collectionTitle + '》' + QQLiveApplication.
                        getAppContext().getString(R.string.common_text_episode_index, nextVidTitle);
            }
        }
        // validate the result again
        if (TextUtils.isEmpty(contentToBePlayed)) {
            return null;
        }
        final WindowPlayerManager windowPlayerManager = WindowPlayerManager.getInstance();
        final Context context = windowPlayerManager.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder(contentToBePlayed);
        // Only the prefix is colored: the span runs from 0 to prefix.length(), so the space and
        // the title keep the default color.
        ssb.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.ui_color_orange_100)),
                0, // start (inclusive)
                prefix.length(), // end (exclusive)
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    private void showNextVideoTips() {
        CharSequence text = createTips();
        if (text == null) {
            return;
        }
        createView();
        if (mView == null) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mView.setTips(text);
        // A hide queued before this show is cancelled so the fresh tip is not removed right away.
        mUIHandler.removeCallbacks(mHideNextVideoTipsRunnable);
    }

    /**
     * 获取下一个vid的title
     */
    @Nullable
    private static String getNextVidTitle(@NonNull TVMediaPlayerVideoInfo videoInfo) {
        // Returns null when there is no collection, list, current video or vid.
        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            return null;
        }
        ArrayList<com.lanvenex.video.data.jce.Video> videos = videoCollection.videos;
        if (videos == null) {
            return null;
        }
        if (videos.isEmpty()) {
            return null;
        }

        com.lanvenex.video.data.jce.Video vidInfo = videoInfo.getCurrentVideo();
        if (vidInfo == null) {
            return null;
        }

        String vid = vidInfo.vid;
        if (TextUtils.isEmpty(vid)) {
            return null;
        }

        com.lanvenex.video.data.jce.Video nextVidInfo = null;
        // the last video has no next one, so the search stops before it
        for (int i = 0; i < videos.size() - 1; i++) {
            com.lanvenex.video.data.jce.Video video = videos.get(i);
            if (video == null || !TextUtils.equals(vid, video.vid)) {
                continue;
            }
            // found the current video; take the next non-null one after it
            while (nextVidInfo == null) {
                i++;
                if (i >= videos.size()) {
                    break;
                }
                nextVidInfo = videos.get(i);
            }
            if (nextVidInfo == null) {
                return null;
            } else {
                return nextVidInfo.getTitle();
            }
        }
        //如果是正片列表，找到头都没有找到这一集，说明这一集有问题，直接返回空
        return null;
    }

    /**
     * Steps by code point so a surrogate pair is tested as one character; an empty string counts
     * as only whitespace.
     */
    private static boolean isOnlyWhitespaces(@NonNull String str) {
        final int length = str.length();
        for (int offset = 0; offset < length; ) {
            final int codePoint = Character.codePointAt(str, offset);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
            offset += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * Needs a non-empty string, since substring(0, length - 1) fails on ""; all but the last
     * character must be digits. Example: "201" and "12a" pass, "ep1" fails, and a single letter or
     * digit passes because TextUtils.isDigitsOnly accepts the empty prefix.
     */
    private static boolean isOnlyDigitsOrEndsWithOneLetter(@NonNull String str) {
        // checks if 1) the first whole part is an integer, and 2) anything else
        // contains a uni-code character which is either a letter and/or a digit.

        final int length = str.length();

        // the first whole part:
        String s = str.substring(0, length - 1);
        if (!TextUtils.isDigitsOnly(s)) {
            return false;
        }

        // anything else:
        s = str.substring(length - 1, length); // end is exclusive
        return isOnlyLetterOrDigit(s);
    }

    /**
     * Walks code points the same way as isOnlyWhitespaces; an empty string returns true.
     */
    private static boolean isOnlyLetterOrDigit(@NonNull String s) {
        final int length = s.length();
        for (int offset = 0; offset < length; ) {
            final int codePoint = Character.codePointAt(s, offset);
            if (!Character.isLetterOrDigit(codePoint)) {
                return false;
            }
            offset += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * Checks if the next-video-tips view should be shown or not.
     *
     * @param currentVideo   meta data for the current video
     * @param useEndOffset   whether the video's end offset is subtracted from the remaining time
     * @param seekPosMs      current playback position in milliseconds
     * @param durationTimeMs the total amount of time for the video, in milliseconds
     */
    public static boolean shouldShowNextVideoTips(@Nullable com.lanvenex.video.data.jce.Video currentVideo,
                                                  boolean useEndOffset,
                                                  long seekPosMs, long durationTimeMs) {
        // Videos shorter than the 6,500 ms threshold never get a tip, and neither do pre-play
        // videos.
        if (durationTimeMs < THRESHOLD) {
            return false;
        }
        if (currentVideo != null && currentVideo.isPrePlay) {
            return false;
        }
        long endOffsetMs = 0;
        // end holds seconds; an unparseable value is logged and treated as 0, so the check falls
        // back to the raw duration.
        if (currentVideo != null && !TextUtils.isEmpty(currentVideo.end)) {
            try {
                final long endOffsetSecond = Long.valueOf(currentVideo.end);
                endOffsetMs = TimeUnit.SECONDS.toMillis(endOffsetSecond);
            } catch (Exception e) {
                TvLog2.warn(TAG, "shouldShowNextVideoTips: currentVideo.end = [" + currentVideo.end + "]");
            }
        }
        long timeRemainingToBePlayed;
        if (useEndOffset) {
            // Example: duration 2,700,000 ms and end "120" give an offset of 120,000 ms; position
            // 2,575,000 leaves 5,000 ms, under 6,500, so the tip shows, while without the offset
            // 125,000 ms remain and it does not. A negative position is clamped to 0.
            timeRemainingToBePlayed = durationTimeMs - endOffsetMs - Math.max(seekPosMs, 0);
        } else {
            timeRemainingToBePlayed = durationTimeMs - Math.max(seekPosMs, 0);
        }
        // Both bounds are exclusive: exactly 0 ms or exactly 6,500 ms remaining gives false.
        return (0 < timeRemainingToBePlayed) && (timeRemainingToBePlayed < THRESHOLD);
    }
}
