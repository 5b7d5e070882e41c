package com.tencent.qqlive.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import com.lanvenex.video.AppTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Casting from a phone: the long pull service connects the command channel once the TV has a guid;
 * the phone's commands become the player's control broadcasts.
 */
@RunWith(AppTestRunner.class)
public class ProjectionTest {
    private Application app;
    private Projection projection;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field field = Projection.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        Robolectric.buildService(LongPullService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("com.tencent.guid").setPackage(app.getPackageName())
                .putExtra("guid", "tv-guid-1").putExtra("qua", "QV=1"));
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
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("com.tencent.qqlivetv.projection.open", open.getAction());
        ProjectionPlayControl control = open.getParcelableExtra("control");
        assertEquals("vid-1", control.getVid());

        app.sendBroadcast(new Intent("com.tencent.videotv.play_start").putExtra("PROJECTION_PACKAGE_CHECK_KEY",
                app.getPackageName()).putExtra("cid", "cid-1").putExtra("vid", "vid-1"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> queries = broadcasts("com.tencent.qqlivetv.play_query_req");
        assertEquals(1, queries.size());
        assertEquals(4, queries.get(0).getIntExtra("type", -1));
    }

    @Test
    public void pauseAndVolumeCommandsBecomeControlRequests() {
        VolumeData volume = new VolumeData();
        volume.volume = 30;
        deliver(response(command(2, "cid-1", "vid-1"), volume), System.currentTimeMillis());
        List<Intent> controls = broadcasts("com.tencent.qqlivetv.play_control_req");
        assertEquals(2, controls.size());
        assertEquals(1, controls.get(0).getIntExtra("type", -1));
        assertEquals(2, controls.get(0).getIntExtra("sub_type", -1));
        assertEquals(6, controls.get(1).getIntExtra("type", -1));
        assertEquals(0.3f, controls.get(1).getFloatExtra("volume_percentage", -1), 0.001f);
    }

    @Test
    public void commandsDispatchedMoreThanEightSecondsAgoAreDropped() {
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
        response.platform = 3;
        response.phoneInfo = new TvBindPhoneInfo();
        response.phoneInfo.phoneGuid = "phone-1";
        response.vecPush2TVData = new ArrayList<>();
        response.vecPush2TVData.add(data);
        if (volume != null) {
            response.vecVolumeData = new ArrayList<>();
            response.vecVolumeData.add(volume);
        }
        return response;
    }

    private void deliver(Push2TVResponse body, long dispatchTimeMs) {
        ResponseCommand command = new ResponseCommand();
        command.head = new ResponseHead();
        command.head.timeDispatch = dispatchTimeMs / 1000;
        command.body = RequestPackager.encodeStruct(body);
        projection.new CommandPushCallback().onMessage(RequestPackager.encodeStruct(command));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> result = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                result.add(intent);
            }
        }
        return result;
    }
}
