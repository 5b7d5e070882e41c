package com.tencent.qqlivetv.statusbarmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The status bar's message receiver: a marquee message from the message centre reaches the status
 * bar's listeners, and the shown message's status goes back to the message centre.
 */
@RunWith(AppTestRunner.class)
public class MessageManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String msg) {
        Intent intent = new Intent("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG");
        intent.setPackage(app.getPackageName());
        intent.putExtra("status_bar_data", msg);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent reported() {
        MessageManager.getInstance().notifyMessageStatus();
        shadowOf(DelayedHandlerHolder.getHandler().getLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.lanvenex.message.center.UPDATE_MESSAGE_STATUS", last.getAction());
        return last;
    }

    @Test
    public void marqueeMessageReachesListenersAndItsStatusIsReported() throws Exception {
        // The manager registers with the application it first sees, and the worker thread may be
        // a stopped one of an earlier test: drop both, as a new process has neither.
        for (Field f : new Field[]{MessageManager.class.getDeclaredField("sInstance"),
                DelayedHandlerHolder.class.getDeclaredField("handler")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        List<String> got = new ArrayList<>();
        MessageManager.getInstance().addListener(got::add);

        String msg = "{\"scope\":\"vip\",\"action_name\":\"已读\",\"db_row_id\":12}";
        send(msg);
        Intent status = reported();
        assertEquals("vip", status.getStringExtra("scope"));
        assertEquals("已读", status.getStringExtra("action_name"));
        assertEquals(12, status.getIntExtra("db_row_id", 0));

        // A message that is no JSON is still shown; the status of the last good one stays.
        send("plain text");
        assertEquals(Arrays.asList(msg, "plain text"), got);
        assertEquals(12, reported().getIntExtra("db_row_id", 0));
    }
}
