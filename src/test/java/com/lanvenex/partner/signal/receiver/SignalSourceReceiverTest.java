/*
 * Tests the signal source receivers with the partner code and channel set as on that TV. setUp
 * writes both statics and clears PartnerManager's oemPartner, so the partner is worked out again
 * from these settings. Each test sends a broadcast, idles the main looper, and checks the saved
 * source or the broadcasts sent on.
 */
package com.lanvenex.partner.signal.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvenex.partner.PartnerManager;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.helper.DeviceHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The input source receivers on a TCL TV (partner ICNKTTV, channel 10078, whose source list the
 * TCL SDK gives: ATV, AV1, HDMI1-3 in that order).
 */
@RunWith(AppTestRunner.class)
public class SignalSourceReceiverTest {
    private Application app;

    /** The TV's build settings; the receivers run in a process that they started (cold start). */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TvBaseHelper.setPT("ICNKTTV");
        Field channel = DeviceHelper.class.getDeclaredField("channelCode");
        channel.setAccessible(true);
        // channelCode is a private static, set through reflection.
        channel.set(null, 10078);
        Field oem = PartnerManager.class.getDeclaredField("oemPartner");
        oem.setAccessible(true);
        // With oemPartner cleared, PartnerManager no longer uses the partner of an earlier test.
        oem.set(null, null);
    }

    @Test
    public void changeSignalSwitchesToTheNamedSourceAndSavesIt() {
        app.sendBroadcast(new Intent("com.tencent.changeSignal").putExtra("signal", "hdmi2"));
        shadowOf(Looper.getMainLooper()).idle();
        // In the source order ATV, AV1, HDMI1, HDMI2, HDMI3, "hdmi2" is index 3, the number saved
        // as last_signal.
        assertEquals(3, app.getSharedPreferences("signal", 0).getInt("last_signal", -1));
    }

    @Test
    public void sourceChangeIsPassedOnWithThePortNameAndAgainAfterPlugIn() {
        app.sendBroadcast(new Intent("com.tpv.tv.source.change").putExtra("source", 2).putExtra("action", "plugin"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sourceChanges().size());
        Intent change = sourceChanges().get(0);
        // Source 2 is index 2 in that order, named "HDMI1".
        assertEquals("HDMI1", change.getStringExtra("name"));
        assertEquals(2, change.getIntExtra("source", -1));
        // Advancing the looper 6 seconds lets the delayed resend after "plugin" run, giving a
        // second broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, sourceChanges().size());
    }

    @Test
    public void aLauncherBuildIsTakenForTheLauncher() {
        TvBaseHelper.setPR("LAUNCHER");
        try {
            assertTrue(PartnerManager.isLauncher());
        } finally {
            // The build setting is reset in finally so later tests are not run as a launcher
            // build.
            TvBaseHelper.setPR("");
        }
    }

    /**
     * Only the broadcasts the receiver sends on, picked from all those the application sent.
     */
    private List<Intent> sourceChanges() {
        List<Intent> result = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.lanvenex.source.change".equals(intent.getAction())) {
                result.add(intent);
            }
        }
        return result;
    }
}
