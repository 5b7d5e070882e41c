/*
 * Tests the message pages against the local content server, which pointAppAtIt sets up before each
 * test. The first test stores one message and saves a signed-in account, opens the list page and
 * waits until it shows. It then checks that the list holds the stored message and the pulled ones,
 * and that all of them are marked read in the provider. The second test pushes a live notice,
 * catches the dialog activity the app starts and opens it with that intent. It checks the pushed
 * texts on its views, and that a finish broadcast closes it.
 */
package com.lanvenex.msg.lib.page;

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
import android.widget.TextView;

import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.db.MessageEntity;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.utils.ResourceUtils;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.start.task.PushMsgInitTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The message pages: the list shows the stored messages and those that it pulls for the signed-in
 * account from the content server stand-in; a live notice opens its dialog.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MsgPagesTest {

    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void listShowsTheStoredMessagesAndTheSignedInAccountsPulledOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device that has its guid; what the start does once Home is ready; the push service.
        app.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("guid", "guid-1").commit();
        new PushMsgInitTask().run();
        Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        ContentValues values = new ContentValues();
        values.put(MessageEntity.COL_MSG_ID, "s1");
        values.put(MessageEntity.COL_TYPE, 1);
        values.put(MessageEntity.COL_TITLE, "新剧上线");
        // The receive time is stored in seconds, the current time in milliseconds divided by 1000.
        values.put(MessageEntity.COL_RCV_TIME, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(Uri.parse(PushMsgProviderHelper.getContentUri()), values);
        // A login as the sign-in page leaves it.
        AccountInfo account = new AccountInfo();
        account.kt_login = "wx";
        account.open_id = "user1";
        account.access_token = "token1";
        account.is_login = true;
        account.is_expired = false;
        // Saving an account with is_login true and is_expired false makes the list pull messages
        // for that account.
        AccountProxy.saveAccount(account, false);

        // The window must gain focus as well as be set up before the list loads.
        PushMsgListActivity activity = Robolectric.buildActivity(PushMsgListActivity.class).setup()
                .windowFocusChanged(true).get();
        RecyclerView list = (RecyclerView) activity.findViewById(ResourceUtils.getViewId(app, "rcb_list"));
        // Polls at most 50 times, advancing the looper 200 ms and sleeping 50 ms each time, until
        // the list becomes visible.
        for (int i = 0; i < 50 && list.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((MessageListAdapter) list.getAdapter()).getMessage(i).title);
        }
        // The stored message comes first, then the three pulled ones in the order the list holds
        // them.
        assertEquals(Arrays.asList("新剧上线", "会员片单更新", "直播预告", "新片上线"), titles);
        // A read status of 1 on 4 rows shows that the pulled messages were stored in the provider
        // too, and that all four were marked read once shown.
        Cursor shown = app.getContentResolver().query(Uri.parse(PushMsgProviderHelper.getContentUri()), null,
                MessageEntity.COL_READ_STATUS + " = 1", null, null);
        assertEquals(4, shown.getCount());
    }

    @Test
    public void liveNoticeOpensTheLiveDialogWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the push service is started here; no init task and no guid are needed for the
        // receiver to handle the push.
        Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        Intent push = new Intent("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE");
        // The live notice's name, info and clicktext are what the dialog shows.
        push.putExtra("push_data", "{\"msgid\":\"l1\",\"msgtype\":1,\"action_name\":\"live_video_update\","
                + "\"push_scope\":[{\"pushplat\":\"video\"}],\"data\":{\"vidinfo\":[{\"name\":\"直播开始\","
                + "\"info\":\"今晚八点\",\"clicktext\":\"去看看\",\"app_path\":\"tenvideo2://?action=1\"}]}}");
        app.sendBroadcast(push);
        Intent dialog = null;
        // Polls at most 50 times: each pass idles the main looper and takes the next started
        // activity, sleeping 20 ms so work off the main thread can go on.
        for (int i = 0; i < 50 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(dialog);
        assertEquals(LiveDialogActivity.class.getName(), dialog.getComponent().getClassName());

        // Building the activity with the started intent gives it the extras the push carried.
        LiveDialogActivity activity = Robolectric.buildActivity(LiveDialogActivity.class, dialog).setup().get();
        assertTrue(!activity.isFinishing());
        TextView title = (TextView) activity.findViewById(ResourceUtils.getViewId(app, "msg_lib_live_msg_title"));
        assertEquals("直播开始", title.getText().toString());
        TextView ok = (TextView) activity.findViewById(ResourceUtils.getViewId(app, "msg_lib_live_btn_ok"));
        assertEquals("去看看", ok.getText().toString());
        // The finish broadcast is delivered only when the looper is idled, and only then is the
        // activity finishing.
        app.sendBroadcast(new Intent(LiveDialogActivity.FINISH_DIALOG_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
