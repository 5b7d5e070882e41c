/*
 * Tests the push message jobs under Robolectric, each one on its own. Two tests start the channel
 * as the app does: PushMsgInitTask first, then PushMsgService. Pushed messages reach the receiver
 * as broadcasts that idling the main looper delivers. The tests then read what was stored through
 * the content resolver, or from the list page's RecyclerView, which fills only after work that
 * runs later.
 */
package com.lanvenex.msg.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvenex.msg.lib.db.MessageEntity;
import com.lanvenex.msg.lib.page.PushMsgListActivity;
import com.lanvenex.msg.lib.utils.ResourceUtils;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.video.AppTestRunner;
import com.tencent.oma.push.PushConfig;
import com.tencent.qqlive.projection.LongPullService;
import com.tencent.qqlivetv.start.task.PushMsgInitTask;
import com.tencent.oma.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The push message jobs: the service, the receiver, the message provider, the list of stored
 * messages signed out.
 */
@RunWith(AppTestRunner.class)
public class PushMsgJobsTest {

    @Test
    public void serviceRegistersWithPushChannelAndStartsProjection() {
        Application app = RuntimeEnvironment.getApplication();
        new PushMsgInitTask().run();
        // The guid is written after the init task but before the service starts, and PushConfig's
        // device id then equals it.
        app.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("guid", "guid-1").commit();
        Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        assertTrue(PushManager.isStarted());
        assertEquals("guid-1", PushConfig.getDeviceId());
        // Starting the push service also starts LongPullService, the next service the application
        // shows as started.
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(LongPullService.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void receiverStoresPushedVideoMessage() {
        // With no extra flags, a message for the "video" platform is stored as one row.
        assertEquals(1, pushAndCount("m1", "video", ""));
    }

    @Test
    public void receiverDropsMessagesOfOtherPlatformsAndExpiredOnes() {
        // A "music" platform gives 0 rows, and so does a showtime of -60 with the platform right.
        assertEquals(0, pushAndCount("o1", "music", ""));
        assertEquals(0, pushAndCount("e1", "video", ",\"showtime\":-60"));
    }

    /** Sends a pushed system message through the receiver; gives how many rows it stored. */
    private static int pushAndCount(String msgId, String platform, String flags) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE");
        // flags is appended inside push_flags after marquee_flag: ",\"showtime\":-60" gives
        // {"marquee_flag":"off","showtime":-60}.
        intent.putExtra("push_data", "{\"msgid\":\"" + msgId + "\",\"msgtype\":1,\"action_name\":\"system_msg\","
                + "\"push_scope\":[{\"pushplat\":\"" + platform + "\"}],\"push_flags\":{\"marquee_flag\":\"off\"" + flags + "},"
                + "\"data\":{\"vidinfo\":[{\"name\":\"新剧上线\",\"context\":\"第1集\",\"app_path\":\"tenvideo2://?action=1\"}]}}");
        app.sendBroadcast(intent);
        // The receiver runs only when the main looper is idled; before that nothing is stored.
        shadowOf(Looper.getMainLooper()).idle();
        // Filtering by msgid counts just this message's rows.
        Cursor cursor = app.getContentResolver().query(Uri.parse(MsgFilterMng.getInstance().getContentUri()),
                null, MessageEntity.COL_MSG_ID + " = ?", new String[] {msgId}, null);
        assertNotNull(cursor);
        return cursor.getCount();
    }

    @Test
    public void providerAnswersThroughContentResolver() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider's authority is the package name plus ".pushmsg"; the insert and the query
        // go through the content resolver, not the database directly.
        Uri uri = Uri.parse("content://" + app.getPackageName() + ".pushmsg/message");
        ContentValues values = new ContentValues();
        values.put(MessageEntity.COL_MSG_ID, "p1");
        values.put(MessageEntity.COL_TITLE, "标题");
        Uri row = app.getContentResolver().insert(uri, values);
        assertNotNull(row);
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        assertEquals(1, cursor.getCount());
    }

    @Test
    public void listShowsTheStoredMessagesSignedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PushMsgInitTask().run();
        Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        for (String title : new String[] {"新剧上线", "会员活动"}) {
            ContentValues values = new ContentValues();
            // Each title doubles as the msg id, so the two rows have distinct ids.
            values.put(MessageEntity.COL_MSG_ID, title);
            values.put(MessageEntity.COL_TYPE, 1);
            values.put(MessageEntity.COL_TITLE, title);
            app.getContentResolver().insert(Uri.parse(MsgFilterMng.getInstance().getContentUri()), values);
        }

        PushMsgListActivity activity = Robolectric.buildActivity(PushMsgListActivity.class).setup()
                .windowFocusChanged(true).get();
        RecyclerView list = (RecyclerView) activity.findViewById(ResourceUtils.getViewId(app, "rcb_list"));
        // Polls at most 50 times, each step advancing the looper by 200 ms and sleeping 50 ms of
        // real time so background loading can finish; it stops as soon as the list is visible.
        for (int i = 0; i < 50 && list.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the two stored rows: while signed out no messages are pulled.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
