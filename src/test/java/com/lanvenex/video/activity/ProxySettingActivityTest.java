/*
 * Drives the proxy settings screen through its views and checks the toast text and the on and off
 * indicators. Each test builds a fresh activity with an empty intent, types into the host field
 * and clicks the open button. The saving test then finishes the activity, drains the main looper
 * and builds a second instance to see what the first one stored.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The proxy screen: a legal "host:port" typed in is switched on, stored and shown again on the
 * next visit; an illegal host is refused and stores nothing.
 */
@RunWith(AppTestRunner.class)
public class ProxySettingActivityTest {

    /**
     * Builds the activity and runs it up to resumed. In the saving test, the second call gives an
     * instance that reads what the first one stored.
     */
    private ProxySettingActivity open() {
        return Robolectric.buildActivity(ProxySettingActivity.class, new Intent()).setup().get();
    }

    @Test
    public void savesALegalProxyAndRefusesAnIllegalOne() {
        ProxySettingActivity activity = open();
        EditText host = activity.findViewById(R.id.rl_et_host);
        assertEquals("", host.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_open).getVisibility());

        host.setText("not a host");
        activity.findViewById(R.id.rl_btn_open).performClick();
        assertEquals(activity.getString(R.string.toast_ip_illegal), ShadowToast.getTextOfLatestToast());
        // A refused host leaves the on indicator hidden, so nothing was switched on.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_open).getVisibility());

        host.setText("127.0.0.1:9000");
        activity.findViewById(R.id.rl_btn_open).performClick();
        assertEquals(activity.getString(R.string.toast_proxy_opened), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_open).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());
        activity.finish();
        // Drains the main looper so the finishing activity's queued work runs before the second
        // instance is built and read.
        shadowOf(Looper.getMainLooper()).idle();

        // the next visit reads what was stored: the switch is on and the address is shown
        ProxySettingActivity again = open();
        assertEquals("127.0.0.1:9000", ((EditText) again.findViewById(R.id.rl_et_host)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_open).getVisibility());
    }

    @Test
    public void onlyColonsAsksForAnAddress() {
        ProxySettingActivity activity = open();
        ((EditText) activity.findViewById(R.id.rl_et_host)).setText("::");
        // A host made only of colons counts as no address at all. The toast asks for one instead
        // of calling it illegal, and the switch stays off.
        activity.findViewById(R.id.rl_btn_open).performClick();
        assertEquals(activity.getString(R.string.toast_input_ip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_open).getVisibility());
    }
}
