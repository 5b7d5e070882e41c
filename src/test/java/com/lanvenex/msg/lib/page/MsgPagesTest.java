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
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.start.task.PushMsgInitTask;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The message pages: the list shows what the provider stores; a live notice opens its dialog.
 */
@RunWith(AppTestRunner.class)
public class MsgPagesTest {

    @Test
    public void listShowsAMessageStoredWhileItIsOpenAfterTheStartSetItsStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PushMsgInitTask().run();
        PushMsgListActivity activity = Robolectric.buildActivity(PushMsgListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(ResourceUtils.getViewId(app, "rcb_list"));
        assertEquals(0, list.getAdapter().getItemCount());

        ContentValues values = new ContentValues();
        values.put(MessageEntity.COL_MSG_ID, "s1");
        values.put(MessageEntity.COL_TYPE, 1);
        values.put(MessageEntity.COL_TITLE, "新剧上线");
        values.put(MessageEntity.COL_RCV_TIME, System.currentTimeMillis());
        app.getContentResolver().insert(Uri.parse(PushMsgProviderHelper.getContentUri()), values);
        for (int i = 0; i < 50 && list.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        Cursor shown = app.getContentResolver().query(Uri.parse(PushMsgProviderHelper.getContentUri()), null,
                MessageEntity.COL_READ_STATUS + " = 1", null, null);
        assertEquals(1, shown.getCount());
    }

    @Test
    public void liveNoticeOpensTheLiveDialogWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PushMsgService.class).create().startCommand(0, 1);
        Intent push = new Intent("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE");
        push.putExtra("push_data", "{\"msgid\":\"l1\",\"msgtype\":1,\"action_name\":\"live_video_update\","
                + "\"push_scope\":[{\"pushplat\":\"video\"}],\"data\":{\"vidinfo\":[{\"name\":\"直播开始\","
                + "\"info\":\"今晚八点\",\"clicktext\":\"去看看\",\"app_path\":\"tenvideo2://?action=1\"}]}}");
        app.sendBroadcast(push);
        Intent dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(dialog);
        assertEquals(LiveDialogActivity.class.getName(), dialog.getComponent().getClassName());

        LiveDialogActivity activity = Robolectric.buildActivity(LiveDialogActivity.class, dialog).setup().get();
        assertTrue(!activity.isFinishing());
        TextView title = (TextView) activity.findViewById(ResourceUtils.getViewId(app, "msg_lib_live_msg_title"));
        assertEquals("直播开始", title.getText().toString());
        TextView ok = (TextView) activity.findViewById(ResourceUtils.getViewId(app, "msg_lib_live_btn_ok"));
        assertEquals("去看看", ok.getText().toString());
        app.sendBroadcast(new Intent(LiveDialogActivity.FINISH_DIALOG_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
