/*
 * Runs the diagnosis page with its pings aimed at the loopback address through a JVM-wide system
 * property that is set before and cleared after each test. The procedure runs off the main thread,
 * so the test polls in real time while draining the main looper. It stops once the end marker
 * appears or after 60 seconds, and then checks the report, the button label and the progress view.
 */
package com.tencent.qqlive.networksniff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/**
 * The diagnosis test page: a click runs the controller's procedure (pings pointed at this machine
 * by networksniff.ping_target) to its end, whose report and end marker are shown.
 */
@RunWith(AppTestRunner.class)
public class TestProcedureActivityTest {

    @Before
    public void pointPingsHere() {
        // The property must be set before the activity is built, because the procedure reads it
        // when it runs.
        System.setProperty("networksniff.ping_target", "127.0.0.1");
    }

    @After
    public void clear() {
        // Clearing the property keeps later test classes in the same JVM from pinging the loopback
        // address.
        System.clearProperty("networksniff.ping_target");
    }

    @Test
    public void aClickRunsTheProcedureToItsReport() throws InterruptedException {
        TestProcedureActivity activity = Robolectric.buildActivity(TestProcedureActivity.class, new Intent()).setup().get();
        Button start = activity.findViewById(R.id.btn);
        TextView result = activity.findViewById(R.id.text);
        start.performClick();
        // The label switches to the stopping text at once on click, before any stage has run.
        assertEquals("停止诊断", start.getText().toString());

        // with a ping command each stage pings for a few seconds
        long end = System.currentTimeMillis() + 60000;
        // If the deadline passes without the end marker, the loop ends and the assertions below
        // fail with the report text as their message.
        while (!result.getText().toString().contains("网络诊断结束") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // The sleep gives the background stages real time to run, and idling delivers the text
            // updates they posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        String report = result.getText().toString();
        assertTrue(report, report.contains("检查网关连通性测试结果"));
        assertTrue(report, report.contains(activity.getString(R.string.isConnected)));
        // After the procedure ends, the button goes back to its start label and the progress view
        // is hidden.
        assertEquals("开始诊断", start.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        activity.finish();
    }
}
