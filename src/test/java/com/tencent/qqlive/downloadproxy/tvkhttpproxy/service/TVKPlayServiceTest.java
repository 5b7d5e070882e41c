/*
 * Tests the service that hands out the play manager binder, driven through Robolectric's service
 * controller with one intent per test. The first test checks that binding is idempotent and how
 * the manager answers queries, including an error code that changes with the static use-service
 * switch. The other two tests start a play and then drain the main looper. They read the per-play
 * error string, once with an empty extra-parameter map and once with null.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The download proxy's service hands every client one play manager binder. The proxy's native
 * P2P library can't be had here, so the manager behind it answers as an uninitialised proxy.
 */
@RunWith(AppTestRunner.class)
public class TVKPlayServiceTest {
    @Test
    public void bindHandsOutOnePlayManagerThatAnswersWithoutTheP2PLibrary() throws Exception {
        // The same intent is used to create the service, to bind it and to unbind it, so all three
        // see one component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVKPlayService.class);
        TVKPlayService service = Robolectric.buildService(TVKPlayService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        // A second bind gets the identical object, so every client shares one manager and its
        // state.
        assertSame(binder, service.onBind(intent));
        // The binder lives in this process, so asInterface returns the local stub and the calls
        // below run directly, without parcelling.
        ITVKPlayManagerAIDL manager = ITVKPlayManagerAIDL.Stub.asInterface(binder);
        assertNull(manager.getCurrentVersion());
        assertEquals("", manager.buildPlayURLMP4(1, false));
        // Error codes come from the proxy only when it runs in this service.
        assertEquals(-1, manager.getErrorCode(1));
        // The switch is static and outlives this test, so the finally block puts it back to false
        // for later tests in the same JVM.
        TVKTencentDownloadProxy.setUseService(true);
        try {
            assertEquals(0, manager.getErrorCode(1));
        } finally {
            TVKTencentDownloadProxy.setUseService(false);
        }
        // Returning true from onUnbind tells Android to call onRebind, not onBind, when a client
        // binds again.
        assertTrue(service.onUnbind(intent));
    }

    @Test
    public void aPlayStartedWithoutListenerAsksTheVideoInfoServerAndKeepsItsAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVKPlayService.class);
        TVKPlayService service = Robolectric.buildService(TVKPlayService.class, intent).create().get();
        ITVKPlayManagerAIDL manager = ITVKPlayManagerAIDL.Stub.asInterface(service.onBind(intent));
        int playId = manager.startOnlineOrOfflinePlay(2, "", "v0012345678", "hd", false, false, 0, null,
                new HashMap<String, String>(), new HashMap<String, String>());
        // Any id above zero is accepted; the same id is the key for reading the play's error
        // string below.
        assertTrue(playId > 0);
        // Without the P2P library the play goes by CDN: the video info server can't be reached.
        ShadowLooper.idleMainLooper();
        assertEquals("video info server unreachable", manager.getPlayErrorCodeStr(playId));
    }

    @Test
    public void aPlayStartedWithoutExtraParamsStillAsksTheVideoInfoServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVKPlayService.class);
        TVKPlayService service = Robolectric.buildService(TVKPlayService.class, intent).create().get();
        ITVKPlayManagerAIDL manager = ITVKPlayManagerAIDL.Stub.asInterface(service.onBind(intent));
        int playId = manager.startOnlineOrOfflinePlay(2, "", "v0012345678", "hd", false, false, 0, null,
                new HashMap<String, String>(), null);
        assertTrue(playId > 0);
        ShadowLooper.idleMainLooper();
        assertEquals("video info server unreachable", manager.getPlayErrorCodeStr(playId));
    }
}
