/*
 * Opens TVPlayerActivity with an intent whose video list carries a 600 s video, then waits on the
 * fake clock until the media player manager reports playing. The tests then drive the player with
 * key events and control broadcasts and check the pause view, the saved history, the next-episode
 * tip and the intervene layer. Private fields are read through ReflectionHelpers: the activity's
 * playerController is the TvPlayerView, whose own playerController is the MediaPlayerLogic holding
 * the manager. @Before reattaches process-wide singletons, and @After takes the activity
 * controller through pause, stop and destroy.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.Await;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.detail.VideoListData;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.module.view.OperatorInterveneView;
import com.tencent.qqlivetv.windowplayer.ui.TvPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The player screen with a video whose length comes with it (the intent's video list, ten minutes),
 * so that the player SDK's stand-in reports that length: the times that the player shows.
 */
@RunWith(AppTestRunner.class)
public class PlayerSeek51Test {
    /** As in TVPlayerActivityTest: the process-wide singletons are hooked to this Application. */
    @Before
    public void hookWindowPlayerToThisApplication() {
        // Robolectric builds a new Application for each test while singletons survive. When the
        // manager still holds an earlier Application, its four fields are nulled and init runs
        // again against the current one.
        WindowPlayerManager manager = WindowPlayerManager.getInstance();
        if (ReflectionHelpers.getField(manager, "appContext") != RuntimeEnvironment.getApplication()) {
            for (String field : new String[] {"currentContext", "currentPlayer", "activityPlayers", "rootView"}) {
                ReflectionHelpers.setField(manager, field, null);
            }
            ReflectionHelpers.callInstanceMethod(manager, "init");
        }
        // Nulled on every run, unlike the conditional resets around it.
        ReflectionHelpers.setStaticField(PresenterFactory.class, "sInstance", null);
        FrameManager frames = FrameManager.getInstance();
        if (ReflectionHelpers.getField(frames, "mAppContext") != RuntimeEnvironment.getApplication()) {
            // mInited is cleared first so that init runs again instead of treating the manager as
            // already set up.
            ReflectionHelpers.setField(frames, "mInited", false);
            frames.init(RuntimeEnvironment.getApplication());
        }
    }

    private ActivityController<TVPlayerActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            // Walks the lifecycle in its order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The videos in later follow the ten-minute video in list order. totalTime is the length in
     * seconds, as a string. The intent's video_id names the first entry.
     */
    private TVPlayerActivity openTenMinuteVideo(Video... later) throws InterruptedException {
        Video video = new Video();
        video.vid = "v0012345678";
        video.title = "测试";
        video.totalTime = "600";
        ArrayList<Video> videos = new ArrayList<>();
        videos.add(video);
        Collections.addAll(videos, later);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
        intent.putExtra("cover_id", "mzc00200abcdefg");
        intent.putExtra("video_id", "v0012345678");
        intent.putExtra("video_name", "测试");
        intent.putParcelableArrayListExtra("videoList", videos);
        controller = Robolectric.buildActivity(TVPlayerActivity.class, intent);
        final TVPlayerActivity activity = controller.setup().get();
        // Returns only after the manager reports playing; otherwise Await fails the test.
        Await.clockUntil("playing", () -> manager(activity).isPlaying());
        return activity;
    }

    private static TvPlayerView player(TVPlayerActivity activity) {
        return ReflectionHelpers.getField(activity, "playerController");
    }

    private static MediaPlayerManager manager(TVPlayerActivity activity) {
        // Both levels name their field playerController: the activity's holds the view, and the
        // view's holds the logic.
        MediaPlayerLogic logic = ReflectionHelpers.getField(player(activity), "playerController");
        return logic.getMediaPlayerMgr();
    }

    /** The pause view's total time is the video's length (ten minutes here), not 00:00:00. */
    @Test
    public void pauseViewShowsTheVideoLength() throws Exception {
        TVPlayerActivity activity = openTenMinuteVideo();
        MediaPlayerManager manager = manager(activity);
        // DPAD_CENTER during playback pauses, which the state check below confirms.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PAUSED, manager.getPlayerState());
        View pause = (View) player(activity).getPresenter("PauseViewPresenter").getContentView();
        assertTrue(pause.isShown());
        // 600 s is shown as hours, minutes and seconds: 00:10:00.
        assertEquals("00:10:00", ((TextView) pause.findViewById(R.id.video_total_time_text)).getText().toString());
    }

    /**
     * Seeking to five minutes and stopping (as a phone's remote control does) saves the watch history
     * record with the video's length (600 s) beside the place reached.
     */
    @Test
    public void savedHistoryKeepsTheVideoLength() throws Exception {
        TVPlayerActivity activity = openTenMinuteVideo();
        // A type 3 request seeks to the time given in seconds, here 300, halfway through.
        activity.sendBroadcast(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 3).putExtra("time", 300));
        ShadowLooper.idleMainLooper();
        // A type 1 request with sub_type 4 stops playback, which is when the record is saved.
        activity.sendBroadcast(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 1).putExtra("sub_type", 4));
        ShadowLooper.idleMainLooper();
        Await.clockUntil("the saved record", () -> HistoryManager.getRecordByCid("mzc00200abcdefg") != null);
        VideoInfo record = HistoryManager.getRecordByCid("mzc00200abcdefg");
        // v_time holds the place reached and v_tl the video's length, both in seconds, as strings.
        assertEquals("300", record.v_time);
        assertEquals("600", record.v_tl);
    }

    /** Played on from ten seconds before the end, the player names the next episode in the last five. */
    @Test
    public void nearTheEndTheNextEpisodeIsNamed() throws Exception {
        Video next = new Video();
        next.vid = "v0012345679";
        next.title = "预告";
        TVPlayerActivity activity = openTenMinuteVideo(next);
        // Seeking to 590 leaves 10 s. The tip appears only in the last 5, so Await's clock must
        // move on past 595.
        activity.sendBroadcast(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 3).putExtra("time", 590));
        Await.clockUntil("the next episode's tip", () -> {
            View tips = (View) player(activity).getPresenter("NextVideoTipsPresenter").getContentView();
            return tips != null && tips.isShown()
                    && ((TextView) tips.findViewById(R.id.next_video_tip)).getText().toString().contains("预告");
        });
    }

    /**
     * The layer that offers another cover in the last 12 s of a collection (the offer stored as the
     * intervene answer stores it) goes away when one seeks back out of them (90 s left).
     */
    @Test
    public void seekingBackClosesTheLastSecondsLayer() throws Exception {
        Video other = new Video();
        other.vid = "v0098765432";
        VideoListData offer = new VideoListData();
        CoverItemData cover = new CoverItemData();
        cover.cid = "mzc00300hijklmn";
        offer.setCoverItem(cover);
        offer.setVideos(new ArrayList<>(Collections.singletonList(other)));
        // Stored before the activity opens, under the same cover id the intent carries.
        DetailInfoManager.getInstance().setDetailOperationIntervenes("mzc00200abcdefg", offer);
        TVPlayerActivity activity = openTenMinuteVideo();
        activity.sendBroadcast(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 3).putExtra("time", 590));
        ModulePresenter presenter = player(activity).getPresenter("OperatorIntervenePresenter");
        Await.clockUntil("the layer", () -> presenter.getContentView() != null
                && ((OperatorInterveneView) presenter.getContentView()).isIntervening());
        activity.sendBroadcast(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 3).putExtra("time", 510));
        // 510 leaves 90 s, outside the last 12. The 1.5 s of clock gives the layer time to close
        // before the check.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(((OperatorInterveneView) presenter.getContentView()).isIntervening());
    }
}
