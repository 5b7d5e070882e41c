/*
 * Opens DetailLiveActivity for the show "live_newyear" and reads its state from the text of its
 * DetailButtonTipsView. The tests change the ContentServer's data in place, either by setting a
 * show's status or by swapping the lives list for a subclass whose iterator counts or empties
 * look-ups. Each test puts the data back in a finally block. Looper time is moved by idleFor and
 * Await.clockUntil, with short real sleeps in between so work off the main thread can finish and
 * post back.
 */
package com.lanvenex.video.activity.detail;

import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.find;
import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.detail.view.DetailButtonTipsView;
import com.tencent.qqlivetv.framemgr.ActionValueMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import contentserver.ContentData;
import contentserver.ContentServer;

/** A live show's detail page, against the content server stand-in. */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowFrameDelay.class)
public class DetailLiveActivityTest {
    private ContentServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = LocalContentServer.pointAppAtIt();
    }

    /**
     * Returns null until the tips view exists; the waits compare a literal with equals, so null
     * just reads as not yet.
     */
    private static String tips(View root) {
        View tips = find(root, DetailButtonTipsView.class::isInstance);
        return tips == null ? null : ((DetailButtonTipsView) tips).getTips().toString();
    }

    @Test
    public void livePageShowsTheServersShowAndFollowsItsStateByPolling() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put(DetailLiveActivity.KEY_PID, "live_newyear");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailLiveActivity.class)
                .putExtra(DetailLiveActivity.KEY_EXTRA_DATA, values);
        View root = Robolectric.buildActivity(DetailLiveActivity.class, intent).setup().get().getWindow().getDecorView();
        Await.clockUntil("the show on air", () -> find(root, text("新年音乐会")) != null
                && find(root, text("交响乐团现场演奏，陪你迎接新年。")) != null && "直播中".equals(tips(root)));

        // The show ends on the server: the page's next poll finds it so.
        ContentData.Live live = server.data.live("live_newyear");
        // Status 3 is what makes the next poll report the end; the finally block writes 2 back
        // rather than a value saved beforehand.
        live.status = 3;
        try {
            Await.clockUntil("the show ended", () -> "直播已结束".equals(tips(root)));
        } finally {
            live.status = 2;
        }
    }

    @Test
    public void pausedLivePageStopsPollingThoughAPollWasInFlight() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put(DetailLiveActivity.KEY_PID, "live_newyear");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailLiveActivity.class)
                .putExtra(DetailLiveActivity.KEY_EXTRA_DATA, values);
        // The controller is kept so the test can pause and resume the page itself.
        ActivityController<DetailLiveActivity> page = Robolectric.buildActivity(DetailLiveActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        Await.clockUntil("the show on air", () -> "直播中".equals(tips(root)));

        // Resumed, the page polls a second later; it is paused while that poll is in flight.
        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.pause();
        // Gives the in-flight request real time to finish off the main thread; the following
        // idle() then runs whatever it posted back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // From here on, each look-up of a show on the server is counted (a poll is one).
        AtomicInteger polls = new AtomicInteger();
        // The original list is kept so the finally block can restore it.
        List<ContentData.Live> lives = server.data.lives;
        server.data.lives = new ArrayList<ContentData.Live>(lives) {
            @Override
            public Iterator<ContentData.Live> iterator() {
                polls.incrementAndGet();
                return super.iterator();
            }
        };
        try {
            // Three polling intervals (10 s each) pass paused: no poll; resumed, it polls again.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            // Zero shows that the reply of the in-flight poll did not start polling again while
            // the page was paused.
            assertEquals(0, polls.get());
            page.resume();
            // Counting is still on, so the first look-up after resume shows that polling
            // restarted.
            Await.clockUntil("a poll after resuming", () -> polls.get() > 0);
        } finally {
            server.data.lives = lives;
        }
    }

    @Test
    public void firstPollThatFailsIsRetriedAfterAnIntervalNotAtOnce() throws Exception {
        // Each poll is counted and fails (the server knows no such show); the detail page loads.
        AtomicInteger polls = new AtomicInteger();
        List<ContentData.Live> lives = server.data.lives;
        server.data.lives = new ArrayList<ContentData.Live>(lives) {
            @Override
            public Iterator<ContentData.Live> iterator() {
                // Only iterations made under a method named polling are counted and emptied, so
                // the page's first load still finds the show and only polls fail.
                if (Arrays.stream(Thread.currentThread().getStackTrace()).anyMatch(e -> e.getMethodName().equals("polling"))) {
                    polls.incrementAndGet();
                    return Collections.emptyIterator();
                }
                return super.iterator();
            }
        };
        try {
            ActionValueMap values = new ActionValueMap();
            values.put(DetailLiveActivity.KEY_PID, "live_newyear");
            Robolectric.buildActivity(DetailLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    DetailLiveActivity.class).putExtra(DetailLiveActivity.KEY_EXTRA_DATA, values)).setup();
            Await.clockUntil("a failed poll", () -> polls.get() > 0);
            // Count after the first failure; any later change means a retry.
            int failed = polls.get();
            // Five seconds later the page has not polled again.
            for (int i = 0; i < 10; i++) {
                // 10 steps of 500 ms move the clock 5 s, half of a 10 s interval, so a retry at
                // once would raise the count and one after an interval would not yet.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            assertEquals(failed, polls.get());
        } finally {
            server.data.lives = lives;
        }
    }
}
