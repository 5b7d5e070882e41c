/*
 * Runs the news window player around one lazily built TVMediaPlayerVideoInfo whose VideoCollection
 * holds the news videos. playVideoAt marks an entry as mainVideo and opens it through the
 * NewsPlayerPresenter, unless that video is already playing or paused. The openPlay, prepared and
 * played events, and switchWindow during playback, set the media player manager active in the
 * small window and inactive in the full window. handleSyncEvent also runs a one-second TickClock
 * that records the play position. It reports openPlay and completion to the NewsPlayerListener
 * along with the current video's index. enter hands playerListener to the menu presenter through
 * setDefSwitchLoginLsn, and exit clears it.
 */
package com.tencent.qqlivetv.windowplayer.ui;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.TickClock;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.presenter.NewsPlayerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NewsPlayerFragment extends BaseWindowPlayer {

    public static final String TAG = "NewsPlayerFragment";

    /**
     * One info object reused for every video; its collection holds the list.
     */
    @Nullable
    private TVMediaPlayerVideoInfo videoInfo = null;
    /**
     * Stays null until the first play event, so every stop call checks it first.
     */
    @Nullable
    private TickClock autoStopTimer = null;

    public interface NewsPlayerListener extends AnchorCallback {
        void onVideoEvent(int index, String eventName);
    }

    @Nullable
    private NewsPlayerListener listener = null;

    public NewsPlayerFragment(Context context) {
        super(context);
    }

    /**
     * Fetched through getNewsPresenter rather than looked up by player type.
     */
    protected NewsPlayerPresenter getPresenter() {
        return (NewsPlayerPresenter) PresenterFactory.getInstance().getNewsPresenter();
    }

    @Override
    protected BasePlayerPresenter createPresenter() {
        return getPresenter();
    }

    /**
     * After the base view setup, builds the status roll view, hands playerListener to the menu
     * presenter and installs the hover listener.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        statusRollPresenter.createView();
        menuViewPresenter.setDefSwitchLoginLsn(playerListener);
        setHoverListener();
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if (isFullWindow()) {
            WindowPlayerManager.isLayerAnchored();
        }
    }

    /**
     * After the base switch, the manager is re-flagged only while the presenter is playing or
     * pausing: active in the small window, inactive in the full window.
     */
    @Override
    public void switchWindow(WindowPlayerConstants.WindowType toWindow) {
        super.switchWindow(toWindow);
        if ((null == playerPresenter) || (!((NewsPlayerPresenter) playerPresenter).isPlayingOrPausing())) {
            return;
        }
        setPlayerActive(!isFullWindow);
    }

    @Override
    public void enter() {
        super.enter();
        // Registers the events that handleSyncEvent handles; the menu listener is set again here
        // because exit clears it.
        ArrayList<String> list = new ArrayList<>();
        list.add("openPlay");
        list.add("completion");
        list.add("play");
        list.add("prepared");

        list.add("played");
        list.add("pause");
        list.add("stop");
        mediaPlayer.registerEvents(list, this);
        menuViewPresenter.setDefSwitchLoginLsn(playerListener);
        setPlayerActive(true);
    }

    @Override
    public void exit() {
        super.exit();
        setPlayerActive(true);
        if (autoStopTimer != null) {
            autoStopTimer.stop();
        }
        // Detaches the playerListener that enter attached.
        if (null != menuViewPresenter) {
            menuViewPresenter.setDefSwitchLoginLsn(null);
        }
    }

    public void playVideoAt(int index, boolean switchedByUser) {
        // Read before getVideoAt, because getVideoAt overwrites mainVideo with the new pick.
        Video lastVideo = getCurrentVideo();
        Video curVideo = getVideoAt(index);

        if (curVideo == null) {
            TvLog2.error(TAG, "openPlay: missing data");
            return;
        }

        if (isExited()) {
            TvLog2.debug(TAG, "openPlay: has not enter yet");
            enter();
        }

        if (videoViewPresenter != null && WindowPlayerManager.getInstance().isLayerShowing()) {
            videoViewPresenter.resumeVideoView();
        }

        // For the same video, playback simply continues, with no title update, when the controller
        // still holds this fragment's own info object and the presenter is playing or pausing.
        // Otherwise the saved seek position becomes lastUpdateTime before reopening.
        if (PlayerUtils.isSameVideo(lastVideo, curVideo)) {
            TVMediaPlayerVideoInfo lastInfo = getVideoInfo();
            TVMediaPlayerVideoInfo curInfo = playerController == null ? null : playerController.getVideoInfo();
            if (lastInfo == curInfo && ((NewsPlayerPresenter) playerPresenter).isPlayingOrPausing()
                    && playerController.getMediaPlayerMgr() != null) {
                TvLog2.debug(TAG, "openPlay: we opened this vid. Let it be.");
                playerController.getMediaPlayerMgr().keepPlaying();
                return;
            } else {
                TVMediaPlayerVideoInfo info = getVideoInfo();
                info.setLastUpdateTime(info.getSeekPosition());
            }
        }

        ((NewsPlayerPresenter) playerPresenter).setSwitchedByUser(switchedByUser);
        ((NewsPlayerPresenter) playerPresenter).openPlay(getVideoInfo());
    }

    @Override
    public String getLayoutName() {
        return "mediaplayer_news_layout";
    }

    @Override
    public String getPlayerType() {
        return "news";
    }

    @Override
    public PlayerEventHandler.EventResult handleSyncEvent(MediaEvent event) {
        String eventName = null == event ? null : event.getName();
        TvLog2.info(TAG, "onEvent: eventName = [" + eventName + "]");
        // Both openPlay and completion report getCurrentIndex to the listener, while prepared and
        // played only adjust activity.
        if (TextUtils.equals(eventName, "openPlay")) {
            // Active in the small window and inactive in the full window, the same rule that
            // switchWindow applies.
            if (!isFullWindow) {
                setPlayerActive(true);
            } else {
                setPlayerActive(false);
            }
            if (listener != null) {
                listener.onVideoEvent(getCurrentIndex(), eventName);
            }
        } else if (TextUtils.equals(eventName, "played")
                || TextUtils.equals(eventName, "prepared")) {
            if (!isFullWindow) {
                setPlayerActive(true);
            } else {
                setPlayerActive(false);
            }
        } else if (TextUtils.equals(eventName, "completion")) {
            if (autoStopTimer != null) {
                autoStopTimer.stop();
            }
            if (listener != null) {
                listener.onVideoEvent(getCurrentIndex(), eventName);
            }
        } else if (TextUtils.equals(eventName, "play")) {
            // Creates the timer on first use; completion, pause and stop halt it.
            getAutoStopTimer().start();
        } else if (TvVideoUtils.equalsAny(eventName,
                "pause",
                "stop")) {
            if (autoStopTimer != null) {
                autoStopTimer.stop();
            }
        }
        return null;
    }

    /**
     * Scans the controller's info, not this fragment's own, for the mainVideo's vid and keeps the
     * last match. It returns 0 when info, collection, mainVideo or list is missing, or when
     * nothing matches. For vids [a, b, a] with mainVideo a, the result is 2.
     */
    private int getCurrentIndex() {
        int result = 0;
        TVMediaPlayerVideoInfo videoInfo = playerController.getVideoInfo();
        if (videoInfo == null) {
            return result;
        }
        VideoCollection collection = videoInfo.getCurrentCollection();
        if (collection == null) {
            return result;
        }
        List<Video> videoList = collection.videos;
        Video curVideo = collection.mainVideo;
        if (curVideo == null || videoList == null || videoList.isEmpty()) {
            return result;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (TextUtils.equals(curVideo.vid, videoList.get(i).vid)) {
                result = i;
            }
        }
        return result;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    /**
     * Forwards visibility as the focus state of the small-window tips, when that presenter exists.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (smallWindowTipsPresenter != null) {
            smallWindowTipsPresenter.setFocused(visible);
        }
    }

    /**
     * Pauses through the controller, passing false, rather than stopping; does nothing when there
     * is no controller.
     */
    public void stopPlayer() {
        if (playerController != null) {
            playerController.pause(false);
        }
    }

    /**
     * Returns null for a negative index or one past the end, leaving mainVideo as it is; otherwise
     * a non-null entry becomes mainVideo, so index 0 of two videos selects the first.
     */
    @Nullable
    private Video getVideoAt(int index) {
        if (index < 0) {
            return null;
        }

        VideoCollection collection = getVideoCollection();
        ArrayList<Video> videos = collection.videos;


        if (index >= videos.size()) {
            return null;
        }
        Video video = videos.get(index);
        if (video != null) {
            collection.mainVideo = video;
        }
        return video;
    }

    @Nullable
    private Video getCurrentVideo() {
        VideoCollection collection = getVideoCollection();
        return collection.mainVideo;
    }

    /**
     * Swaps the list contents in place without touching mainVideo.
     */
    public void setVideoList(@NonNull ArrayList<Video> videoList) {
        VideoCollection collection = getVideoCollection();
        ArrayList<Video> videos = collection.videos;
        videos.clear();
        videos.addAll(videoList);
    }

    /**
     * Built once and then returned on every call, so settings made through it carry over between
     * plays.
     */
    @NonNull
    private TVMediaPlayerVideoInfo getVideoInfo() {
        if (videoInfo == null) {
            videoInfo = new TVMediaPlayerVideoInfo();
            videoInfo.playType = String.valueOf(8);
            videoInfo.setTitle("DISABLED");
            videoInfo.setContinuePlay(false);
            videoInfo.setSkipTrailer(false);
        }
        return videoInfo;
    }

    /**
     * Attaches a fresh collection with an empty list when none exists, so the result is never
     * null.
     */
    @NonNull
    private VideoCollection getVideoCollection() {
        TVMediaPlayerVideoInfo videoInfo = getVideoInfo();
        VideoCollection collection = videoInfo.getCurrentCollection();
        if (collection == null) {
            collection = new VideoCollection();
            collection.videos = new ArrayList<>();
            videoInfo.setCurrentCollection(collection);
        }
        return collection;
    }

    /**
     * now() samples the manager's position, or 0 when there is no manager, and stores it as the
     * seek position on the manager's info; onTick is empty.
     */
    @MainThread
    @NonNull
    private TickClock getAutoStopTimer() {
        if (autoStopTimer == null) {
            autoStopTimer = new TickClock(Looper.getMainLooper(), TimeUnit.SECONDS) {
                // Reads the player position and stores it as the seek position.
                @Override
                protected long now() {
                    MediaPlayerManager mediaPlayerMgr = null == playerController ? null : playerController.getMediaPlayerMgr();
                    long position = mediaPlayerMgr == null ? 0L : mediaPlayerMgr.getCurrentPosition();
                    TVMediaPlayerVideoInfo videoInfo = mediaPlayerMgr == null ? null : mediaPlayerMgr.getVideoInfo();
                    if (videoInfo != null) {
                        videoInfo.setSeekPosition(position);
                    }
                    return position;
                }

                @Override
                public void onTick() {
                }
            };
        }
        return autoStopTimer;
    }

    /**
     * Skips silently when there is no controller or manager.
     */
    private void setPlayerActive(boolean active) {
        MediaPlayerManager mediaPlayerMgr = null == playerController ? null : playerController.getMediaPlayerMgr();
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.setActive(active);
        }
    }

    /**
     * Passing null unregisters the listener stored before, while a non-null one is registered with
     * setAnchorCallback2; the field is then replaced.
     */
    public void setListener(NewsPlayerListener listener) {
        if (listener == null) {
            removeAnchorCallback(this.listener);
        } else {
            setAnchorCallback2(listener);
        }
        this.listener = listener;
    }

    @Override
    public JSONObject getPlayData() {
        return null;
    }

    /**
     * Behaves exactly like setListener.
     */
    public void setPlayerListener(NewsPlayerListener listener) {
        setListener(listener);
    }
}
