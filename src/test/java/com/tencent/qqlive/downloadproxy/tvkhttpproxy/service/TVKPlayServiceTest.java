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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The download proxy's service hands every client one play manager binder. The proxy's native
 * P2P library can't be had here, so the manager behind it answers as an uninitialised proxy.
 */
@RunWith(AppTestRunner.class)
public class TVKPlayServiceTest {
    @Test
    public void bindHandsOutOnePlayManagerThatAnswersWithoutTheP2PLibrary() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVKPlayService.class);
        TVKPlayService service = Robolectric.buildService(TVKPlayService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        assertSame(binder, service.onBind(intent));
        ITVKPlayManagerAIDL manager = ITVKPlayManagerAIDL.Stub.asInterface(binder);
        assertNull(manager.getCurrentVersion());
        assertEquals("", manager.buildPlayURLMP4(1, false));
        // Error codes come from the proxy only when it runs in this service.
        assertEquals(-1, manager.getErrorCode(1));
        TVKTencentDownloadProxy.setUseService(true);
        try {
            assertEquals(0, manager.getErrorCode(1));
        } finally {
            TVKTencentDownloadProxy.setUseService(false);
        }
        assertTrue(service.onUnbind(intent));
    }
}
