/*
 * Drives NetworkSpeedActivity in two ways. End to end, a JDK HttpServer on the loopback serves a
 * playlist and its segments, and the last played url is stored in shared preferences before the
 * activity starts. Directly, onSpeedResult is called to check how a speed maps to the tip, the
 * suggested definition and the right button's text and target. waitForButtons moves the fake
 * main-looper clock together with real time until the button row shows. @After finishes the
 * activity and stops the server, skipping either when the test did not create it.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * The speed test: it downloads the segments of the last played stream (here served on 127.0.0.1)
 * for five seconds and shows the speed with the definition it suggests.
 */
@RunWith(AppTestRunner.class)
public class NetworkSpeedActivityTest {
    /**
     * Bound to port 0 so the system picks a free port. The url written to preferences uses the
     * port actually chosen.
     */
    private HttpServer server;
    private NetworkSpeedActivity activity;

    @After
    public void stop() {
        if (activity != null) {
            activity.finish();
        }
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for exchanges still open.
            server.stop(0);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives up after 20 s of wall time, then the assert reports that the test never ended.
     */
    private void waitForButtons() throws InterruptedException {
        View buttons = activity.findViewById(R.id.network_speed_btn_layout);
        long end = System.currentTimeMillis() + 20000;
        while (buttons.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            // the test runs on the fake clock: it moves with the time that passes
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("the speed test never ended", View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void measuresTheLastStreamAndSuggestsADefinition() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler serves every path under /v/. A path ending in .m3u8 gets a two-segment
        // playlist whose relative names seg0.ts and seg1.ts resolve under /v/, so they come back
        // here. Any other path gets 256 KiB of zero bytes. The exact body length goes into the
        // headers before the body is written.
        server.createContext("/v/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".m3u8")
                    ? "#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXTINF:10,\nseg1.ts\n".getBytes("UTF-8")
                    : new byte[256 * 1024];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are in place before setup starts the
        // activity. The url carries the server's real port and a query. last_play_time is the
        // current time in milliseconds, as a string.
        app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("last_play_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v/list.m3u8?k=1")
                .putString("last_play_time", String.valueOf(System.currentTimeMillis())).commit();

        activity = Robolectric.buildActivity(NetworkSpeedActivity.class, new Intent()).setup().get();
        // Straight after setup the download is still running, so the tip reads checking.
        assertEquals(activity.getString(R.string.network_speed_checking), text(R.id.network_speed_tip));
        waitForButtons();
        assertEquals(activity.getString(R.string.network_speed_def_suggestion), text(R.id.network_speed_tip));
        // a loopback link is far above 9 MB/s: the highest definition is suggested
        assertEquals(activity.getString(R.string.play_definition_title_4k), text(R.id.network_speed_tip_color));
        assertTrue(Double.parseDouble(text(R.id.network_speed_value)) > 9);
        assertEquals(activity.getString(R.string.player_error_page_retry_text), text(R.id.network_speed_btn_right));
    }

    @Test
    public void theResultChoosesTheSuggestionOrTheSniffer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows the no-network tip and the buttons at once,
        // without downloading. That leaves onSpeedResult free to be called directly with chosen
        // speeds.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(NetworkSpeedActivity.class, new Intent()).setup().get();
        assertEquals(activity.getString(R.string.network_speed_no_network), text(R.id.network_speed_tip));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_speed_btn_layout).getVisibility());

        // below 500 the link is too slow; above, the tier follows speed / 1024 (2000: 480p, 5000: 1080p)
        activity.onSpeedResult(300, 0, 0);
        assertEquals(activity.getString(R.string.network_speed_tips_too_slow), text(R.id.network_speed_tip));
        // 2000 / 1024 is about 1.95, which this test expects in the 480p tier.
        activity.onSpeedResult(2000, 0, 0);
        assertEquals(activity.getString(R.string.play_definition_title_480p), text(R.id.network_speed_tip_color));
        // 5000 / 1024 is about 4.88, which this test expects in the 1080p tier.
        activity.onSpeedResult(5000, 0, 0);
        assertEquals(activity.getString(R.string.play_definition_title_1080p), text(R.id.network_speed_tip_color));

        // a test that downloaded nothing offers the network check, which opens the sniffer
        activity.onSpeedResult(0, 0, 0);
        assertEquals(activity.getString(R.string.network_speed_check_network), text(R.id.network_speed_btn_right));
        // The right button, relabelled for the empty result, now starts the sniffer. The shadow
        // records that intent.
        activity.findViewById(R.id.network_speed_btn_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NetworkSniffActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void theSuggestionShowsAboveTheButtonsOnATvScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(NetworkSpeedActivity.class, new Intent()).setup().get();
        activity.onSpeedResult(5000, 0, 0);
        // Drains the work posted by the result, so the views reflect it before their positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View tip = activity.findViewById(R.id.network_speed_tip);
        View buttons = activity.findViewById(R.id.network_speed_btn_layout);
        assertTrue(tip.isShown() && buttons.isShown());
        // The tip's container ends at or above the top of the button row, so the two do not
        // overlap vertically.
        assertTrue(((View) tip.getParent()).getBottom() <= buttons.getTop());
    }
}
