/*
 * Sends the open broadcasts to the test application and checks their effects. Opening broadcasts
 * must start HomeActivity with a link built from their extras. Query broadcasts are answered by a
 * broadcast sent off the main thread. History deletions are obeyed only when srcApp names the sync
 * source. awaitBroadcast and startedHome read what the application shadow recorded.
 */
package com.tencent.qqlivetv.model.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.receiver.ReceiverManager;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The open interfaces other apps use: broadcasts that open pages, ask for the guid or the login
 * state, and keep history and follows in step with a sync source.
 */
@RunWith(AppTestRunner.class)
public class OpenReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the broadcast that a worker thread sends. */
    private Intent awaitBroadcast(String action) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all, idling the main
        // looper each round so work posted back to it runs. Returns null if no broadcast with the
        // action appears.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Copies the list to an array first, since the worker thread may record a broadcast
            // while the loop runs.
            for (Intent intent : sent.toArray(new Intent[0])) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Runs the main looper so work the receiver posted there happens, then requires the next
     * started activity to be Home and returns its intent.
     */
    private Intent startedHome() {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(HomeActivity.CLASS.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void openDetailBroadcastOpensHomeWithTheCover() {
        app.sendBroadcast(new Intent("QQLIVETV.OPEN.INTENT.VOD.OPEN_DETAIL")
                .putExtra("QQLIVETV.OPEN.INTENT.VOD.KEY_COVER_ID", "cover9"));
        // The cover id extra becomes the cover_id parameter of the link Home receives.
        assertEquals("tenvideo2://?action=1&cover_id=cover9", TvVideoUtils.getUri(startedHome()));
    }

    @Test
    public void searchAndViewUrisReachHome() {
        app.sendBroadcast(new Intent("QQLIVETV.OPEN.INTENT.SEARCH.SEARCH")
                .putExtra("QQLIVETV.OPEN.INTENT.SEARCH.KEY_NAME", "hello"));
        assertEquals("tenvideo2://?action=9&search_key=hello", TvVideoUtils.getUri(startedHome()));

        app.sendBroadcast(new Intent("com.lanvenex.video"));
        // A view broadcast without a video id still opens Home, with the same link as the tv
        // station broadcast.
        assertEquals("no video id opens home", "tenvideo2://?action=4", TvVideoUtils.getUri(startedHome()));

        app.sendBroadcast(new Intent("com.tv.tothird.delall"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openTvStationBroadcastOpensHome() {
        app.sendBroadcast(new Intent("QQLIVETV.OPEN.INTENT.LIVE.OPEN_TVSTATION")
                .putExtra("QQLIVETV.OPEN.INTENT.LIVE.KEY_TVSTATION_NAME", "CCTV-1"));
        assertEquals("tenvideo2://?action=4", TvVideoUtils.getUri(startedHome()));
    }

    @Test
    public void guidAndLoginStateQueriesAreAnswered() throws Exception {
        app.sendBroadcast(new Intent("com.tencent.qqlivetv.open.query").putExtra("type", 1));
        Intent guid = awaitBroadcast("com.tencent.qqlivetv.open.result");
        assertNotNull(guid);
        assertEquals(1, guid.getIntExtra("type", 0));
        assertTrue(guid.hasExtra("guid"));

        AccountInfo account = new AccountInfo();
        account.open_id = "user";
        account.kt_login = "wx";
        account.is_expired = false;
        AccountProxy.saveAccount(account, false);
        app.sendBroadcast(new Intent("com.tencent.qqlivetv.login.req"));
        Intent in = awaitBroadcast("com.tencent.qqlivetv.login.rsp");
        assertEquals(1, in.getIntExtra("login_status", -1));
        assertEquals("wx", in.getStringExtra("login_type"));

        AccountProxy.logout();
        // Cleared so that awaitBroadcast, which returns the first match in the recorded list,
        // cannot return the earlier logged-in reply.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent("com.tencent.qqlivetv.login.req"));
        Intent out = awaitBroadcast("com.tencent.qqlivetv.login.rsp");
        assertEquals(0, out.getIntExtra("login_status", -1));
        assertEquals("", out.getStringExtra("login_type"));
    }

    @Test
    public void syncSourceDeletesHistory() {
        // The history receiver is registered with the dynamic receivers, so this must come before
        // the deletion broadcasts are sent.
        ReceiverManager.getInstance().registerDynamicReceivers();
        for (String cid : new String[]{"sync1", "sync2"}) {
            VideoInfo history = new VideoInfo();
            history.c_cover_id = cid;
            HistoryManager.addRecord(history);
        }
        String sync = "com.tv.ktcp.sync.open.detail";

        // First sent without srcApp, so the receiver must ignore it. The same intent is then
        // copied with srcApp set to the sync package, and it deletes sync1 only.
        Intent foreign = new Intent("com.tv.history.del.toapp").putExtra("videoId", "sync1");
        app.sendBroadcast(foreign);
        ShadowLooper.idleMainLooper();
        assertNotNull("only the sync source is obeyed", HistoryManager.getRecordByCid("sync1"));

        app.sendBroadcast(new Intent(foreign).putExtra("srcApp", sync));
        ShadowLooper.idleMainLooper();
        assertNull(HistoryManager.getRecordByCid("sync1"));
        assertNotNull(HistoryManager.getRecordByCid("sync2"));

        app.sendBroadcast(new Intent("com.tv.history.del.toapp").putExtra("srcApp", sync));
        ShadowLooper.idleMainLooper();
        assertNull("no video id cleans all", HistoryManager.getRecordByCid("sync2"));
    }

    @Test
    public void playerResponsesReachTheTestReceiver() {
        Intent rsp = new Intent("com.tencent.videotv.play_state_change");
        // Sends nothing; it only checks that the first receiver registered for the player's state
        // change action is ResponseTestReceiver.
        assertEquals(ResponseTestReceiver.class, shadowOf(app).getReceiversForIntent(rsp).get(0).getClass());
    }
}
