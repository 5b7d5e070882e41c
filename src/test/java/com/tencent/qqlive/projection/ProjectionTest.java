/*
 * Drives casting from the phone by feeding encoded push messages straight into Projection's
 * command callback. setUp wipes the singleton, starts the long pull service and broadcasts a guid,
 * so each test gets a Projection built after the channel is connected. The command and response
 * helpers assemble a push payload, and deliver wraps it in a response command whose head holds the
 * dispatch time in seconds. deliver then encodes both levels and idles the main looper. Assertions
 * read the activity starts and broadcasts that the shadow application recorded. The resume test
 * also runs the real Home and player activities, advancing the clock in small steps through run.
 */
package com.tencent.qqlive.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.command.CommandManagerFactory;
import com.tencent.qqlive.projection.net.RequestPackager;
import com.tencent.qqlive.projection.videoprojection.jce.ProVideoInfo;
import com.tencent.qqlive.projection.videoprojection.jce.Push2TVData;
import com.tencent.qqlive.projection.videoprojection.jce.Push2TVResponse;
import com.tencent.qqlive.projection.videoprojection.jce.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.jce.ResponseHead;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.jce.VolumeData;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.TVPlayerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Casting from a phone: the long pull service connects the command channel once the TV has a guid;
 * the phone's commands become the player's control broadcasts, and a play command for the video
 * already playing resumes it.
 */
@RunWith(AppTestRunner.class)
public class ProjectionTest {
    private Application app;
    private Projection projection;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The instance field is static, so setting it to null on a null receiver makes the next
        // getInstance build a fresh Projection.
        Field field = Projection.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // The service must be running before the guid broadcast so that it can receive the guid
        // and connect the channel.
        Robolectric.buildService(LongPullService.class).create().startCommand(0, 1);
        // setPackage limits delivery to this application's receivers; the guid becomes the device
        // id checked in the first test.
        app.sendBroadcast(new Intent("com.tencent.guid").setPackage(app.getPackageName())
                .putExtra("guid", "tv-guid-1").putExtra("qua", "QV=1"));
        // Robolectric delivers broadcasts on the main looper, so nothing reacts to the guid until
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        projection = Projection.getInstance(app);
    }

    @Test
    public void longPullServiceConnectsTheCommandChannelWithTheGuid() {
        assertTrue(CommandManagerFactory.getInstance().connected());
        assertEquals("tv-guid-1", CommandConfig.getDeviceId());
    }

    @Test
    public void playCommandOpensThePlayerAndItsStartIsQueried() {
        Push2TVData play = command(1, "cid-1", "vid-1");
        deliver(response(play, null), System.currentTimeMillis());
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("com.tencent.qqlivetv.projection.open", open.getAction());
        ProjectionPlayControl control = open.getParcelableExtra("control");
        assertEquals("vid-1", control.getVid());

        // The extra carries this application's package name and the cid and vid of the video the
        // play command opened; a broadcast without them may be ignored.
        app.sendBroadcast(new Intent("com.tencent.videotv.play_start").putExtra("PROJECTION_PACKAGE_CHECK_KEY",
                app.getPackageName()).putExtra("cid", "cid-1").putExtra("vid", "vid-1"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> queries = broadcasts("com.tencent.qqlivetv.play_query_req");
        assertEquals(1, queries.size());
        // Exactly one query is expected, and its type is 4.
        assertEquals(4, queries.get(0).getIntExtra("type", -1));
    }

    @Test
    public void playCommandForThePlayingVideoResumesIt() throws Exception {
        // The window player manager is the process's: hook it to this test's Application.
        ReflectionHelpers.callInstanceMethod(WindowPlayerManager.getInstance(), "init");
        // With the choreographer paused, frame callbacks run only when the looper clock advances,
        // so run() is what drives the player's drawing.
        ShadowChoreographer.setPaused(true);
        Push2TVData play = command(1, "mzc00200abcdefg", "v0012345678");
        deliver(response(play, null), System.currentTimeMillis());
        // The cast cold-starts Home, which opens the player; the player starts once the video's
        // details have failed to come (no server here).
        Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent open = null;
        // There are at most 100 rounds of 100 ms of looper time each, so the player start has up
        // to ten seconds of simulated time to appear.
        for (int i = 0; i < 100 && open == null; i++) {
            run();
            open = shadowOf(app).getNextStartedActivity();
        }
        TVPlayerActivity activity = Robolectric.buildActivity(TVPlayerActivity.class, open).setup().get();
        // The player's media manager is reached by reflection through two private fields, both
        // named playerController.
        Object view = ReflectionHelpers.getField(activity, "playerController");
        MediaPlayerManager player = ((MediaPlayerLogic) ReflectionHelpers.getField(view, "playerController"))
                .getMediaPlayerMgr();
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            run();
        }
        // The device reports the player on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = open.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        // Action 2 for the same cid and vid pauses the playback, and one round of run is enough to
        // reach the paused state.
        deliver(response(command(2, "mzc00200abcdefg", "v0012345678"), null), System.currentTimeMillis());
        run();
        assertEquals(MediaPlayerManager.STATE_PAUSED, player.getPlayerState());
        // The command seeks to the phone's position, then plays; the seek completes a moment later.
        deliver(response(play, null), System.currentTimeMillis());
        // Five rounds give 500 ms of looper time, which lets the seek complete before the state is
        // checked.
        for (int i = 0; i < 5; i++) {
            run();
        }
        assertEquals(MediaPlayerManager.STATE_PLAYING, player.getPlayerState());
        // Null means no new activity was started, so the command resumed the open player instead
        // of relaunching it.
        assertNull("the playing video is opened again", shadowOf(app).getNextStartedActivity());
    }

    private static void run() throws InterruptedException {
        // idleFor runs every main-thread task that falls due within 100 ms of looper time, and the
        // real sleep then lets worker threads catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    @Test
    public void pauseAndVolumeCommandsBecomeControlRequests() {
        VolumeData volume = new VolumeData();
        volume.volume = 30;
        // A single response carries both a pause command and a volume entry, so it yields two
        // control broadcasts.
        deliver(response(command(2, "cid-1", "vid-1"), volume), System.currentTimeMillis());
        List<Intent> controls = broadcasts("com.tencent.qqlivetv.play_control_req");
        // The pause request comes first, with type 1 and sub_type 2, followed by the volume
        // request with type 6.
        assertEquals(2, controls.size());
        assertEquals(1, controls.get(0).getIntExtra("type", -1));
        assertEquals(2, controls.get(0).getIntExtra("sub_type", -1));
        assertEquals(6, controls.get(1).getIntExtra("type", -1));
        // A volume of 30 becomes the fraction 0.3 (30 / 100); the tolerance absorbs float
        // rounding.
        assertEquals(0.3f, controls.get(1).getFloatExtra("volume_percentage", -1), 0.001f);
    }

    @Test
    public void commandsDispatchedMoreThanEightSecondsAgoAreDropped() {
        // A dispatch time 9000 ms in the past becomes a head value 9 seconds old, which is past
        // the eight-second limit, so no control request is sent.
        deliver(response(command(2, "cid-1", "vid-1"), null), System.currentTimeMillis() - 9000);
        assertEquals(0, broadcasts("com.tencent.qqlivetv.play_control_req").size());
    }

    private static Push2TVData command(int action, String cid, String vid) {
        Push2TVData data = new Push2TVData();
        data.action = action;
        data.videoInfo = new ProVideoInfo();
        data.videoInfo.cid = cid;
        data.videoInfo.vid = vid;
        return data;
    }

    private static Push2TVResponse response(Push2TVData data, VolumeData volume) {
        Push2TVResponse response = new Push2TVResponse();
        // Every response says platform 3 and names the same phone guid; only the pushed data and
        // the volume differ between tests.
        response.platform = 3;
        response.phoneInfo = new TvBindPhoneInfo();
        response.phoneInfo.phoneGuid = "phone-1";
        response.vecPush2TVData = new ArrayList<>();
        response.vecPush2TVData.add(data);
        // Without a volume, vecVolumeData stays unset, so only the push command is handled.
        if (volume != null) {
            response.vecVolumeData = new ArrayList<>();
            response.vecVolumeData.add(volume);
        }
        return response;
    }

    private void deliver(Push2TVResponse body, long dispatchTimeMs) {
        ResponseCommand command = new ResponseCommand();
        command.head = new ResponseHead();
        // The head holds whole seconds and integer division truncates, so 9999 ms becomes 9 s; any
        // age check therefore works at one-second resolution.
        command.head.timeDispatch = dispatchTimeMs / 1000;
        // The body is the encoded response nested inside the encoded command, matching the bytes
        // that onMessage receives.
        command.body = RequestPackager.encodeStruct(body);
        projection.new CommandPushCallback().onMessage(RequestPackager.encodeStruct(command));
        // Idling here makes the broadcasts and activity starts that the callback posted visible to
        // the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> result = new ArrayList<>();
        // The shadow keeps every broadcast since the test began, in send order, so the filtered
        // list keeps that order.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                result.add(intent);
            }
        }
        return result;
    }
}
