/*
 * Tests TimeAlign, which syncs the device clock with a time server and corrects it from the last
 * kept answer. Each test resets the singleton and starts it with init, which runs a sync and hands
 * each answer to a callback that appends it to answers. The tests wait on the size of that list to
 * know a sync has finished, then check how many requests a LocalProxy saw for the time server.
 * init registers a receiver for clock changes, and release must run after it so that the receiver
 * is taken off again.
 */
package com.lanvenex.lib.timealign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvenex.lib.timealign.storage.TimeStorage;
import com.lanvenex.lib.timealign.util.LogConfig;
import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.logic.GlobalCompileConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The device's clock against the time server's: synced at start, when the user sets the clock or
 * the network changes (TimeChangeReceiver), and corrected from the last answer kept.
 */
@RunWith(AppTestRunner.class)
public class TimeAlignTest {
    /**
     * The Robolectric application that TimeAlign, TimeStorage and the broadcasts all use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every ServerTimeInfo handed to init's callback, in order, so a count of answers is a count
     * of finished syncs.
     */
    private final List<ServerTimeInfo> answers = new ArrayList<>();
    /**
     * Drops all of TimeAlign's log output.
     */
    private final LogConfig log = new LogConfig() {
        @Override
        public void info(String tag, String msg) {
        }

        @Override
        public void error(String tag, String msg) {
        }
    };

    @Before
    public void newProcess() throws Exception {
        // Clearing the static instance makes getInstance build a new TimeAlign for each test, so
        // no init state or receiver carries over from an earlier test.
        Field instance = TimeAlign.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A kept server answer with only the time and a fixed areaId set.
     */
    private static ServerTimeInfo answer(long serverTime) {
        ServerTimeInfo info = new ServerTimeInfo();
        info.serverTime = serverTime;
        info.areaId = "11";
        return info;
    }

    /**
     * Counts the requests the proxy saw for the time server's host on port 443. The list is read
     * under its own lock because proxy threads append to it while the test reads.
     */
    private static int asked(LocalProxy proxy) {
        synchronized (proxy.requests) {
            return (int) proxy.requests.stream().filter(r -> r.contains("vv.play.ott.video.example:443")).count();
        }
    }

    @Test
    public void clockSetAsksTheTimeServerAtMostEveryHalfHour() throws Exception {
        // A kept answer must exist before init, so the start's failed sync has something to hand
        // back; the third argument is the device's offset from the server, here 0.
        TimeStorage.save(app, answer(1700000000000L), 0);
        TimeAlign align = TimeAlign.getInstance();
        try (LocalProxy proxy = new LocalProxy()) {
            // ok is always false in this test: the proxy never gets a server answer through, so
            // each callback carries the kept answer.
            align.init(app, GlobalCompileConfig.getVideoDomain(), "Q-UA=test", log, (info, ok) -> {
                assertFalse(ok);
                answers.add(info);
            });
            Await.until("the start's sync", () -> answers.size() == 1);
            assertEquals(1, asked(proxy));
            // the server can't be had: the last answer kept is handed on, and told to the app
            assertEquals(1700000000000L, answers.get(0).serverTime);
            assertTrue(shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.lanvenex.timealign.sync.receive".equals(i.getAction())));

            // A clock change right after the start's sync: idling the main looper delivers the
            // broadcast, and answers stays at 1 because the last sync is under half an hour old.
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, answers.size());

            // 31 minutes is just past the half hour, so the next clock change is allowed to sync.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            Await.until("the sync after the clock was set", () -> answers.size() == 2);
            assertEquals(2, asked(proxy));
        } finally {
            // release runs in finally so the receiver is unregistered even when an assert fails;
            // the check after the block depends on that.
            align.release(app);
        }
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_CHANGED)));
    }

    @Test
    public void clockIsCorrectedOnlyWhenItIsFarFromTheServers() throws Exception {
        TimeAlign align = TimeAlign.getInstance();
        try (LocalProxy proxy = new LocalProxy()) {
            // This init only runs the start's sync; query below still answers after release, from
            // what TimeStorage holds.
            align.init(app, GlobalCompileConfig.getVideoDomain(), "Q-UA=test", log, (info, ok) -> answers.add(info));
            Await.until("the start's sync", () -> answers.size() == 1);
        }
        align.release(app);
        long now = System.currentTimeMillis();
        AtomicLong aligned = new AtomicLong();

        // the device runs 2 minutes ahead, and the last answer is 2 hours old
        TimeStorage.save(app, answer(now - 7200000L), 120000L);
        // With an offset of 120000 ms the answer is the device time minus two minutes: for now =
        // 1,000,000,000 that is 999,880,000, within 5000 ms.
        align.query(aligned::set);
        Await.until("query", () -> aligned.get() != 0);
        assertEquals(now - 120000L, aligned.get(), 5000);

        // within a minute: the device's own clock
        TimeStorage.save(app, answer(now - 7200000L), 30000L);
        aligned.set(0);
        align.query(aligned::set);
        Await.until("query", () -> aligned.get() != 0);
        assertEquals(now, aligned.get(), 5000);

        // the server's config turns the correction off
        align.updateConfig("{\"maxDelta\":60,\"suddenlyChangeTime\":3600,\"syncIntervalByNet\":1800,"
                + "\"syncIntervalBySchedule\":43200,\"open\":\"off\"}");
        // The same two-minute offset as the first case, so only the "open":"off" config makes the
        // result differ.
        TimeStorage.save(app, answer(now - 7200000L), 120000L);
        aligned.set(0);
        align.query(aligned::set);
        Await.until("query", () -> aligned.get() != 0);
        assertEquals(now, aligned.get(), 5000);
    }

    @Test
    public void configWithoutTheScheduleIntervalDoesNotLoopTheSync() throws Exception {
        TimeAlign align = TimeAlign.getInstance();
        try (LocalProxy proxy = new LocalProxy()) {
            align.init(app, GlobalCompileConfig.getVideoDomain(), "Q-UA=test", log, (info, ok) -> answers.add(info));
            Await.until("the start's sync", () -> answers.size() == 1);
            // This config has every interval but syncIntervalBySchedule.
            align.updateConfig("{\"maxDelta\":60,\"suddenlyChangeTime\":3600,\"syncIntervalByNet\":1800,\"open\":\"on\"}");
            // no sync is due now: a scheduled one that re-arms at once would flood the server
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
            // Still the start's single request: updating the config sent none.
            assertEquals(1, asked(proxy));
        } finally {
            align.release(app);
        }
    }
}
