/*
 * Tests two registration paths: the network callbacks that registerReceiver adds, and
 * NetWorkReceiver for connectivity broadcasts. Both count NetworkUtils listener calls with one
 * AtomicInteger. Each test unregisters and removes its listener in finally, so the static
 * NetworkUtils and the singleton helper carry nothing into other tests.
 */
package com.tencent.qqlivetv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The network listeners that HomeActivityHelper registers: each change of network drops what
 * NetworkUtils has cached and tells its listeners.
 */
@RunWith(AppTestRunner.class)
public class ConnectivityHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger changes = new AtomicInteger();
    /**
     * Holding the method reference in a field makes add and remove use the same listener instance.
     */
    private final NetworkUtils.NetworkChangeListener listener = changes::incrementAndGet;

    @Test
    public void lostNetworkIsSeenByNetworkUtils() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // Clears NetworkUtils' cached state, so the first connectivity check reads the shadow's
        // current network.
        NetworkUtils.reset();
        NetworkUtils.addListener(listener);
        // Unregistering first means exactly one callback is registered even if an earlier test
        // left one, which the count of 1 below relies on.
        ConnectivityHelper.getInstance().unregisterReceiver(app);
        ConnectivityHelper.getInstance().registerReceiver(app);
        try {
            assertTrue(NetworkUtils.isNetworkConnected(app));
            assertEquals(1, shadow.getNetworkCallbacks().size());

            shadow.setActiveNetworkInfo(null);
            // Clearing the active network is not seen yet, because NetworkUtils answers from its
            // cache until a callback drops it.
            assertTrue("still the cached state", NetworkUtils.isNetworkConnected(app));
            Network network = ShadowNetwork.newInstance(100);
            // Calls onLost on every registered callback, as the system would when the network
            // goes.
            for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
                callback.onLost(network);
            }
            assertFalse(NetworkUtils.isNetworkConnected(app));
            // Exactly one change, from the single onLost.
            assertEquals(1, changes.get());
        } finally {
            ConnectivityHelper.getInstance().unregisterReceiver(app);
            NetworkUtils.removeListener(listener);
        }
        assertTrue(shadow.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void connectivityBroadcastResetsOnlyForItsAction() {
        ConnectivityHelper.NetWorkReceiver receiver = new ConnectivityHelper.NetWorkReceiver();
        NetworkUtils.addListener(listener);
        assertTrue(receiver.register(app));
        try {
            app.sendBroadcast(new Intent("android.intent.action.TIME_SET"));
            // Both broadcasts are queued and delivered by the one idle below; only
            // CONNECTIVITY_ACTION should count, so the TIME_SET broadcast must not raise the
            // count.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, changes.get());
        } finally {
            assertTrue(receiver.unregister(app));
            NetworkUtils.removeListener(listener);
        }
        // unregister returns true while registered and false once the receiver is already gone.
        assertFalse(receiver.unregister(app));
    }
}
