/*
 * Builds NetworkSniffActivity with Robolectric, polls the main looper until the button row
 * appears, then checks the tip text, the chain's icons and lines, and where each button leads. The
 * ping target comes from a system property. The @Before hook sets it to the loopback address, and
 * @After finishes the activity and clears the property. A test that wants another target
 * overwrites the property before it builds the activity. The three tests cover an answered ping, a
 * host that never resolves, and no active network.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The network diagnosis screen: it runs the detector's chain (pings pointed at this machine by
 * networksniff.ping_target) and ends with the buttons shown, the right one matching the outcome.
 */
@RunWith(AppTestRunner.class)
public class NetworkSniffActivityTest {
    private NetworkSniffActivity activity;

    @Before
    public void pointPingsHere() {
        // Set before any test builds the activity. The unresolvable-host test overwrites it before
        // its own build.
        System.setProperty("networksniff.ping_target", "127.0.0.1");
    }

    @After
    public void stop() {
        if (activity != null) {
            activity.finish();
        }
        // System properties are process-wide, so clearing the property keeps one test's target
        // from reaching later tests in the same JVM.
        System.clearProperty("networksniff.ping_target");
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Alternates a 100 ms real sleep with draining the main looper, so results posted to it get
     * handled. The 60 s limit is wall-clock time, at most about 600 rounds. After that, the assert
     * reports the timeout.
     */
    private void waitForButtons() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (view(R.id.network_btn_layout).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the diagnosis never ended", View.VISIBLE, view(R.id.network_btn_layout).getVisibility());
    }

    @Test
    public void diagnosisRunsAndOffersTheNextStep() throws InterruptedException {
        activity = Robolectric.buildActivity(NetworkSniffActivity.class, new Intent()).setup().get();
        // The TV end of the chain is visible straight after setup, before any result arrives.
        assertEquals(View.VISIBLE, view(R.id.icon_tv_icon).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.line_tv_route).getVisibility());
        waitForButtons();
        // the system's ping answers from this machine: the whole chain is lit and the speed test is offered
        assertEquals(activity.getString(R.string.network_sniff_detect_succ), text(R.id.network_tip_text));
        assertEquals(View.VISIBLE, view(R.id.icon_server_circle).getVisibility());
        Button right = (Button) view(R.id.network_btn_right);
        assertEquals(activity.getString(R.string.network_speed_btn_text), right.getText().toString());
        // The shadow records the started intent instead of launching the activity, so
        // getNextStartedActivity can return it.
        right.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NetworkSpeedActivity.class.getName(), next.getComponent().getClassName());
        view(R.id.network_btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnansweredPingReddensItsLineAndRetryDetectsAgain() throws InterruptedException {
        // Overrides the loopback target set in @Before. A host under the reserved .invalid domain
        // never resolves, so its ping goes unanswered.
        System.setProperty("networksniff.ping_target", "no-such-host.invalid");
        activity = Robolectric.buildActivity(NetworkSniffActivity.class, new Intent()).setup().get();
        waitForButtons();
        assertEquals(View.VISIBLE, view(R.id.line_tv_route_tip).getVisibility());
        Button right = (Button) view(R.id.network_btn_right);
        assertEquals(activity.getString(R.string.player_error_page_retry_text), right.getText().toString());
        right.performClick();
        // Retry hides the buttons and resets the tip within the click itself, before the second
        // run ends. The second waitForButtons then waits for that run.
        assertEquals(View.INVISIBLE, view(R.id.network_btn_layout).getVisibility());
        assertEquals(activity.getString(R.string.network_sniff_local_detecting), text(R.id.network_tip_text));
        waitForButtons();
    }

    @Test
    public void withoutNetworkItSaysSoAndOffersRetry() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports no active network, so the activity takes its no-network path and the
        // route icon never becomes visible.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(NetworkSniffActivity.class, new Intent()).setup().get();
        waitForButtons();
        assertEquals(activity.getString(R.string.network_sniff_detect_nonetwork), text(R.id.network_tip_text));
        assertEquals(activity.getString(R.string.player_error_page_retry_text), text(R.id.network_btn_right));
        assertNotEquals(View.VISIBLE, view(R.id.icon_route_icon).getVisibility());
    }
}
