/*
 * Drives the full-screen player activity with Robolectric and reads the playback state from its
 * MediaPlayerManager, reached by reflection from the activity's player view. Before each test the
 * process-wide window player, presenter factory and frame manager singletons are bound again to
 * the current Application. After each test the activity is taken through pause, stop and destroy,
 * so no test sees another's players. Opening a video polls the main looper in 50 ms steps until
 * the manager plays or the activity finishes. Keys are sent as down and up pairs, broadcasts and
 * SDK error callbacks are injected directly, and two recursive helpers search a view tree for
 * text.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.tvplayer.episodelist.PicTextEpisodeListViewManager;
import com.tencent.qqlivetv.widget.CheckNumDialog;
import com.tencent.qqlivetv.widget.TvPlayerExitDialog;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.ui.TvPlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The player screen: it opens the video of its intent in the full-screen window player, whose
 * manager drives the player SDK's stand-in (it reports preparing and prepared, and plays nothing).
 */
@RunWith(AppTestRunner.class)
public class TVPlayerActivityTest {
    /**
     * WindowPlayerManager is a process-wide singleton that hooks the Application's activity
     * callbacks once. Robolectric makes a new Application for each test in the same class loader,
     * so the singleton is hooked to this one, with no players of earlier tests, as in a new process.
     */
    @Before
    public void hookWindowPlayerToThisApplication() {
        WindowPlayerManager manager = WindowPlayerManager.getInstance();
        // Comparing by reference detects a singleton still tied to an earlier test's Application,
        // and only then is it reset.
        if (ReflectionHelpers.getField(manager, "appContext") != RuntimeEnvironment.getApplication()) {
            // These fields are cleared before init so that no references to the earlier
            // Application's activities and views survive into this test.
            for (String field : new String[] {"currentContext", "currentPlayer", "activityPlayers", "rootView"}) {
                ReflectionHelpers.setField(manager, field, null);
            }
            // init runs only after the reset, so it binds the manager to the current Application.
            ReflectionHelpers.callInstanceMethod(manager, "init");
        }
        // The presenters that PresenterFactory keeps belong to the earlier Application's players.
        ReflectionHelpers.setStaticField(PresenterFactory.class, "sInstance", null);
        // FrameManager (the activity stack that dialogs are shown over) is hooked the same way.
        FrameManager frames = FrameManager.getInstance();
        if (ReflectionHelpers.getField(frames, "mAppContext") != RuntimeEnvironment.getApplication()) {
            // mInited is cleared before init so the frame manager is set up again against the
            // current Application.
            ReflectionHelpers.setField(frames, "mInited", false);
            frames.init(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Set by open and read by the after step. It stays null in a test that never opens the
     * activity.
     */
    private ActivityController<TVPlayerActivity> controller;

    /** The screen is left at the end of each test, as the singleton's next activity expects. */
    @After
    public void leave() {
        if (controller != null) {
            // Ends the activity's lifecycle so the shared singletons see it leave before the next
            // test binds them again.
            controller.pause().stop().destroy();
        }
    }

    private TVPlayerActivity open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(TVPlayerActivity.class, intent);
        TVPlayerActivity activity = controller.setup().get();
        // The player starts once the video's details have failed to come (no server here).
        for (int i = 0; i < 200 && !activity.isFinishing() && !manager(activity).isPlaying(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return activity;
    }

    private TVPlayerActivity openVideo() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
        // Both a cover id and a video id are given. The manager is expected to report this video
        // id as current.
        intent.putExtra("cover_id", "mzc00200abcdefg");
        intent.putExtra("video_id", "v0012345678");
        intent.putExtra("video_name", "测试");
        return open(intent);
    }

    private static TvPlayerView player(TVPlayerActivity activity) {
        // The activity's field named playerController holds the TvPlayerView. That view has its
        // own field of the same name, which holds the MediaPlayerLogic read below.
        return ReflectionHelpers.getField(activity, "playerController");
    }

    private static MediaPlayerManager manager(TVPlayerActivity activity) {
        MediaPlayerLogic logic = ReflectionHelpers.getField(player(activity), "playerController");
        return logic.getMediaPlayerMgr();
    }

    private static void press(TVPlayerActivity activity, int keyCode) {
        // Both halves of a key press are sent, and the idle then runs whatever the handlers posted
        // to the main looper.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsTheVideoOfItsIntent() throws Exception {
        TVPlayerActivity activity = openVideo();
        MediaPlayerManager manager = manager(activity);
        assertFalse(activity.isFinishing());
        assertEquals("v0012345678", manager.getCurrentVid());
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
    }

    @Test
    public void intentWithoutVideoFinishes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
        intent.putExtra("video_name", "测试");
        // With no video id the activity finishes, and open returns as soon as it does instead of
        // polling for 10 s.
        assertTrue(open(intent).isFinishing());
    }

    @Test
    public void okAndPlayPauseToggleAndBackResumesPlayback() throws Exception {
        TVPlayerActivity activity = openVideo();
        MediaPlayerManager manager = manager(activity);
        // The centre key toggles the player between paused and playing.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(MediaPlayerManager.STATE_PAUSED, manager.getPlayerState());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
        // The media play/pause key pauses as well.
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(MediaPlayerManager.STATE_PAUSED, manager.getPlayerState());
        // Back while paused resumes playback and keeps the activity. Back while playing shows the
        // exit dialog instead, as a later test checks.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anotherScreenOverThePlayerPausesItAndBackPlaysOn() throws Exception {
        TVPlayerActivity activity = openVideo();
        MediaPlayerManager manager = manager(activity);
        // Pausing the controller is what another screen covering the player does to the activity.
        // Resuming it must start playback again.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PAUSED, manager.getPlayerState());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
    }

    @Test
    public void seekBarShownAtTheStartHidesByItself() throws Exception {
        View statusRoll = (View) player(openVideo()).getPresenter("StatusRollPresenter").getContentView();
        View seekBar = statusRoll.findViewById(R.id.seek_bar);
        assertTrue(seekBar.isShown());
        // Advancing the looper clock by 5 s is enough for the seek bar shown at start to hide by
        // itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(seekBar.isShown());
    }

    @Test
    public void titleBarShownByUpHidesByItself() throws Exception {
        TVPlayerActivity activity = openVideo();
        View title = ((View) player(activity).getPresenter("StatusRollPresenter").getContentView())
                .findViewById(R.id.video_title_text);
        // First lets the bars shown at start hide, so that the up press is what shows the title
        // afterwards.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(title.isShown());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(title.isShown());
    }

    @Test
    public void straightSwipeOnTheVideoSendsItsDirectionKey() throws Exception {
        TVPlayerActivity activity = openVideo();
        final List<String> keys = new ArrayList<>();
        // Listens only for the event name of a right-key down. The handler records each such event
        // it receives.
        manager(activity).getEventBus().addEventListener(new ArrayList<>(Arrays.asList(
                PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN))),
                new PlayerEventHandler() {
                    @Override
                    public EventResult onSyncEvent(MediaEvent event) {
                        keys.add(event.getName());
                        return null;
                    }

                    @Override
                    public EventResult onAsyncEvent(MediaEvent event) {
                        return null;
                    }
                });
        ShadowLooper.idleMainLooper();
        View video = (View) player(activity).getPresenter("VideoViewPresenter").getContentView();
        // A swipe from x=100 to x=400 at a constant y=300 over 100 ms moves 300 px to the right
        // with no vertical move. It must give exactly one right-key down event.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 400, 300, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, keys.size());
    }

    @Test
    public void backWhilePlayingOffersTheExitRecommendationWhoseExitLeaves() throws Exception {
        TVPlayerActivity activity = openVideo();
        press(activity, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The first back while playing opens the exit dialog and leaves the activity running.
        assertTrue(exit instanceof TvPlayerExitDialog && exit.isShowing());
        assertFalse(activity.isFinishing());
        // The exit button is found by its label anywhere under the dialog's decor view.
        find(exit.getWindow().getDecorView(), "退出").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickOnThePlayingEpisodeInThePictureListKeepsItPlaying() throws Exception {
        TVPlayerActivity activity = openVideo();
        MediaPlayerManager manager = manager(activity);
        // The list manager is built with a null second argument and only bound to the player. Its
        // item click handler is then called by reflection with the current video at position 0.
        PicTextEpisodeListViewManager list = new PicTextEpisodeListViewManager(activity, null);
        list.bindPlayer(manager);
        ReflectionHelpers.callInstanceMethod(list, "onItemClicked",
                ReflectionHelpers.ClassParameter.from(Video.class, manager.getVideoInfo().getCurrentVideo()),
                ReflectionHelpers.ClassParameter.from(int.class, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
    }

    @Test
    public void outsideControlBroadcastPausesAndPlays() throws Exception {
        TVPlayerActivity activity = openVideo();
        MediaPlayerManager manager = manager(activity);
        // Type 1 with sub type 2 must pause and sub type 1 must play, as the assertions check.
        control(activity, 2);
        assertEquals(MediaPlayerManager.STATE_PAUSED, manager.getPlayerState());
        control(activity, 1);
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
    }

    private static void control(TVPlayerActivity activity, int subType) {
        activity.sendBroadcast(new Intent("com.tencent.qqlivetv.play_control_req")
                .putExtra("type", 1).putExtra("sub_type", subType));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void projectionShowsTheCheckNumberSentToThisPackageOnly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
        intent.putExtra("cover_id", "mzc00200abcdefg");
        intent.putExtra("video_id", "v0012345678");
        intent.putExtra("control", new ProjectionPlayControl());
        TVPlayerActivity activity = open(intent);
        // The first send has no package set and must show no dialog. The same intent restricted to
        // this package must then show one.
        Intent checkNum = new Intent("ACTION_BROADCAST_CHECKNUM")
                .putExtra("CHECKNUM_VISIBILITY_KEY", true)
                .putExtra("PROJECTIONBINDCHECKNUMACTIVITY_CHECKNUM_KEY", "1234");
        activity.sendBroadcast(checkNum);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        // setPackage changes this intent in place, so the later hiding broadcast still carries the
        // package.
        activity.sendBroadcast(checkNum.setPackage(activity.getPackageName()));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckNumDialog && dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains("1234"));
        // putExtra also changes the same intent, so this third send asks for the dialog to be
        // hidden.
        activity.sendBroadcast(checkNum.putExtra("CHECKNUM_VISIBILITY_KEY", false));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sdkErrorShowsTheErrorViewAndRetryPlaysAgain() throws Exception {
        TVPlayerActivity activity = openVideo();
        MediaPlayerManager manager = manager(activity);
        ITVKMediaPlayer.OnErrorListener sdk = ReflectionHelpers.getField(manager, "errorListener");
        // Calls the error listener the manager handed to the SDK, as the SDK would on a failure.
        // The player argument is passed as null.
        sdk.onError(null, 101, 1300080, 0, "net error", null);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isPlaying());
        ModulePresenter error = player(activity).getPresenter("ErrorViewPresenter");
        assertTrue(error.isShowing());
        View view = (View) error.getContentView();
        // The error view shows the two codes in parentheses, separated by a comma, as
        // (101,1300080).
        assertTrue(text(view).contains("(101,1300080)"));
        find(view, "重试").performClick();
        // Allows at most 40 rounds of 50 ms, about 2 s of real time, for the retry to reach
        // playing again.
        for (int i = 0; i < 40 && !manager.isPlaying(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(MediaPlayerManager.STATE_PLAYING, manager.getPlayerState());
        assertFalse(error.isShowing());
    }

    private static String text(View view) {
        // Joins the text of the view and of every descendant, depth first, putting a '|' before
        // each child's text. Views without text add an empty string, so a contains check works
        // across the whole tree.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        // The instanceof test in the loop condition makes the loop run zero times for a view that
        // is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append('|').append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static View find(View view, String label) {
        // The search is depth first and returns the first TextView whose whole text equals the
        // label, or null when none does.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
