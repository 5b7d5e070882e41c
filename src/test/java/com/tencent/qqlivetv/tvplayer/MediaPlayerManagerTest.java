/*
 * Drives MediaPlayerManager through openVideo, pause and resume, play after completion and retry
 * after an error. Between calls it idles the main looper so that callbacks posted there can
 * arrive, then reads back the state constants and flags. Each test gets its own manager on a bare
 * FrameLayout. The video info is built by a helper that sets only a vid and a total time.
 */
package com.tencent.qqlivetv.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivetv.model.videoplayer.VideoInfoUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The player manager's states as the player SDK reports preparing, prepared, completion and errors
 * (here its stand-in, which plays nothing).
 */
@RunWith(AppTestRunner.class)
public class MediaPlayerManagerTest {
    /**
     * JUnit creates a new test instance for each test method, so no manager state is shared
     * between tests.
     */
    private final MediaPlayerManager manager =
            new MediaPlayerManager(new FrameLayout(RuntimeEnvironment.getApplication()), null);

    /**
     * totalTime is a string of seconds; the video is wrapped in a collection as its main video,
     * and the tests set no other field.
     */
    private static TVMediaPlayerVideoInfo video(String vid, String totalTime) {
        Video video = new Video();
        video.vid = vid;
        video.totalTime = totalTime;
        VideoCollection collection = new VideoCollection();
        collection.mainVideo = video;
        TVMediaPlayerVideoInfo info = new TVMediaPlayerVideoInfo();
        info.setCurrentCollection(collection);
        return info;
    }

    @Test
    public void opensThenPlaysOnceTheSdkIsPrepared() {
        TVMediaPlayerVideoInfo info = video("v001", "60");
        // Opening succeeds at once but stays in OPENING and loading until the looper runs the
        // prepared callback.
        assertTrue(manager.openVideo(info));
        assertEquals(MediaPlayerManager.STATE_OPENING, manager.getPlayerState());
        assertTrue(manager.isLoading());
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
        assertTrue(manager.isPlaybackStarted());
        // The duration of 60 s comes from the totalTime string "60".
        assertEquals(60, info.getDurationSec());
    }

    @Test
    public void videoWithoutVidIsNotOpened() {
        // An empty vid makes openVideo return false, and the manager stays RELEASED and not
        // loaded.
        assertFalse(manager.openVideo(video("", "60")));
        assertEquals(MediaPlayerManager.STATE_RELEASED, manager.getPlayerState());
        assertFalse(manager.isLoaded());
    }

    @Test
    public void userPauseHoldsUntilBackOrPlay() {
        manager.openVideo(video("v001", "60"));
        ShadowLooper.idleMainLooper();
        // The first user pause returns true and the second returns false because the manager is
        // already paused. The plain resume that follows does not lift a user pause, but the back
        // key does; handleBackKey returns true.
        assertTrue(manager.pause(true, true));
        assertFalse(manager.pause(true, true));
        manager.resume();
        assertEquals(MediaPlayerManager.STATE_PAUSED, manager.getPlayerState());
        assertTrue(manager.handleBackKey());
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
    }

    @Test
    public void completesAtTheEndAndPlayOpensAgain() {
        TVMediaPlayerVideoInfo info = video("v001", "2");
        manager.openVideo(info);
        // With a total time of "2", idling 3 s runs past the end, so completion fires and marks
        // the info completed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MediaPlayerManager.STATE_COMPLETED, manager.getPlayerState());
        assertTrue(info.isCompleted());
        // Playing after completion opens the video again, which clears the completed flag; it
        // plays once the looper has been idled.
        assertTrue(manager.play());
        assertFalse(info.isCompleted());
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
    }

    @Test
    public void sdkErrorStopsInErrorStateAndRetryOpensAgain() {
        TVMediaPlayerVideoInfo info = video("v001", "60");
        manager.openVideo(info);
        ShadowLooper.idleMainLooper();
        // The private errorListener field is read so that the test can report an error the way the
        // SDK would: model 101, what 1300080.
        ITVKMediaPlayer.OnErrorListener sdk = ReflectionHelpers.getField(manager, "errorListener");
        sdk.onError(null, 101, 1300080, 0, "net error", null);
        assertTrue(manager.hasError());
        assertFalse(manager.isPlaying());
        assertEquals(1300080, manager.getErrorInfo().what);
        assertEquals(101, manager.getErrorInfo().model);
        // Retry raises the info's retry count to 1, and the error info is cleared once playback is
        // back.
        assertTrue(manager.retry(info));
        assertEquals(1, info.getRetryCount());
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
        assertEquals(null, manager.getErrorInfo());
    }

    /**
     * The diagnostics' bitrate of a 60 s video whose definition is 7.5 MB: 7500000 * 8 bits over
     * the 60000 ms that the player keeps as the video's length.
     */
    @Test
    public void bitrateOfThePlayingVideoComesFromItsLength() {
        TVMediaPlayerVideoInfo info = video("v001", "60");
        manager.openVideo(info);
        ShadowLooper.idleMainLooper();
        info.setDefinition("shd");
        TVKNetVideoInfo.DefnInfo defnInfo = new TVKNetVideoInfo.DefnInfo();
        defnInfo.setFileSize(7500000);
        // The size is attached to the current definition set just above, which is where
        // getBitrateKbps reads it.
        info.getDefinition().currentDefinition.setDefnInfo(defnInfo);
        assertEquals("1000kbps", VideoInfoUtils.getBitrateKbps(info));
    }
}
