/*
 * Drives a carousel-type window player that steps through a list of Video entries held in one
 * lazily built TVMediaPlayerVideoInfo and its VideoCollection. Callers load the list with
 * setVideoList and pick an entry with playVideoAt. That marks the entry as the collection's
 * mainVideo and hands the shared info to the CarouselPlayerPresenter, unless the same video is
 * already open, in which case playback is kept running. Once enter has registered for player
 * events, handleSyncEvent keeps the media player manager active, starts and stops a one-second
 * TickClock around playback, and tells the CarouselListener when a video completes.
 */
package com.tencent.qqlivetv.windowplayer.ui;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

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
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.presenter.CarouselPlayerPresenter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CarouselPlayerFragment extends BaseWindowPlayer {

    public static final String TAG = "CarouselPlayerFragment";

    /**
     * Created on the first play event and reused after that; it stays null until then, so every
     * place that stops it checks for null first.
     */
    @Nullable
    private TickClock autoStopTimer = null;
    /**
     * A single info object reused for every video in the carousel; its collection holds the list,
     * and its seek position feeds lastUpdateTime when a video is reopened.
     */
    @Nullable
    private TVMediaPlayerVideoInfo videoInfo = null;

    public interface CarouselListener extends AnchorCallback {
        void onPlayCompleted();
    }

    /**
     * Also registered as an anchor callback by setListener; while it is null, completion is not
     * reported to anyone.
     */
    @Nullable
    private CarouselListener listener = null;

    public CarouselPlayerFragment(Context context) {
        super(context);
    }

    /**
     * Looks up the presenter registered under getPlayerType, so it returns a carousel presenter
     * only if the factory maps "carousel" to one; any other presenter type makes the cast throw.
     */
    protected CarouselPlayerPresenter getPresenter() {
        return (CarouselPlayerPresenter) PresenterFactory.getInstance().getPlayerPresenter(getPlayerType());
    }

    @Override
    protected BasePlayerPresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void enter() {
        super.enter();
        // Registers exactly the events that handleSyncEvent reacts to; an event left out of this
        // list would never reach it.
        ArrayList<String> list = new ArrayList<>();
        list.add("openPlay");
        list.add("completion");
        list.add("play");
        list.add("prepared");

        list.add("played");
        list.add("pause");
        list.add("stop");
        mediaPlayer.registerEvents(list, this);
        setPlayerActive(true);
    }

    @Override
    public void exit() {
        super.exit();
        // Deactivates the manager after the base exit, then stops the timer if one was ever
        // created.
        setPlayerActive(false);
        if (autoStopTimer != null) {
            autoStopTimer.stop();
        }
    }

    @Override
    public String getLayoutName() {
        return "mediaplayer_vip_layout";
    }

    @Override
    public String getPlayerType() {
        return "carousel";
    }

    @Override
    public PlayerEventHandler.EventResult handleSyncEvent(MediaEvent event) {
        // A null event yields a null name, which matches no branch, so it is only logged.
        String eventName = null == event ? null : event.getName();
        TvLog2.info(TAG, "onEvent: eventName = [" + eventName + "]");
        if (TextUtils.equals(eventName, "openPlay") ||
                TextUtils.equals(eventName, "prepared") ||
                TextUtils.equals(eventName, "played")) {
            setPlayerActive(true);
        } else if (TextUtils.equals(eventName, "completion")) {
            if (autoStopTimer != null) {
                autoStopTimer.stop();
            }
            if (listener != null) {
                listener.onPlayCompleted();
            }
        } else if (TextUtils.equals(eventName, "play")) {
            // Builds the timer on first use; pause, stop and completion stop it again.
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

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    /**
     * Does nothing when there is no controller or the controller has no manager.
     */
    private void setPlayerActive(boolean active) {
        MediaPlayerManager mediaPlayerMgr = null == playerController ? null : playerController.getMediaPlayerMgr();
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.setActive(active);
        }
    }

    public void playVideoAt(int index, boolean switchedByUser) {
        // The current video must be read before getVideoAt runs, because getVideoAt overwrites
        // mainVideo with the new pick.
        Video lastVideo = getCurrentVideo();
        Video curVideo = getVideoAt(index);

        if (curVideo == null) {
            TvLog2.error(TAG, "openPlay: missing data");
            return;
        }

        // Re-enters first, so event registration and activation happen before the presenter opens
        // anything.
        if (isExited()) {
            TvLog2.debug(TAG, "openPlay: has not enter yet");
            enter();
        }

        if (videoViewPresenter != null && WindowPlayerManager.getInstance().isLayerShowing()) {
            videoViewPresenter.resumeVideoView();
        }

        // For the same video, playback is kept and only the loading title is refreshed, provided
        // three things hold: the controller still holds this fragment's own info object (an
        // identity check), the presenter is playing or pausing, and a manager exists. Otherwise
        // the stored seek position is copied into lastUpdateTime before reopening.
        if (PlayerUtils.isSameVideo(lastVideo, curVideo)) {
            TVMediaPlayerVideoInfo lastInfo = getVideoInfo();
            TVMediaPlayerVideoInfo curInfo = playerController == null ? null : playerController.getVideoInfo();
            if (lastInfo == curInfo && ((CarouselPlayerPresenter) playerPresenter).isPlayingOrPausing()
                    && playerController.getMediaPlayerMgr() != null) {
                TvLog2.debug(TAG, "openPlay: we opened this vid. Let it be.");
                playerController.getMediaPlayerMgr().keepPlaying();
                loadingViewPresenter.showAndUpdateTitle(getVideoInfo().getDisplayTitle());
                return;
            } else {
                TVMediaPlayerVideoInfo info = getVideoInfo();
                info.setLastUpdateTime(info.getSeekPosition());
            }
        }

        ((CarouselPlayerPresenter)playerPresenter).setSwitchedByUser(switchedByUser);
        ((CarouselPlayerPresenter) playerPresenter).openPlay(getVideoInfo());
    }

    /**
     * Returns null for a negative index or one at or past the list size, and leaves mainVideo
     * unchanged in that case. With three videos, index 3 gives null, while index 1 makes videos[1]
     * the mainVideo.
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
     * Replaces the list contents in place without touching mainVideo, so mainVideo can name a
     * video absent from the new list until the next playVideoAt.
     */
    public void setVideoList(@NonNull ArrayList<Video> videoList) {
        VideoCollection collection = getVideoCollection();
        ArrayList<Video> videos = collection.videos;
        videos.clear();
        videos.addAll(videoList);
    }

    /**
     * Built once; every later call returns the same instance, so changes made through it carry
     * over from one play to the next.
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
     * Attaches a new collection with an empty list when the info has none, so callers here always
     * get a non-null collection.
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
     * The anonymous now() samples the manager's position, or 0 when there is no manager, and
     * writes it as the seek position into the manager's current info; onTick does nothing.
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
     * Passing null unregisters the previously stored listener as an anchor callback, while a
     * non-null listener is registered through setAnchorCallback2; in both cases the field is then
     * replaced.
     */
    public void setListener(CarouselListener listener) {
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

    public void stop() {
        stopPlayer();
    }
}
