/*
 * Registers the receivers of PathRecorder and VipSourceManager on the application, sends their
 * broadcasts, idles the main looper so they are delivered, and reads the singletons' state. Each
 * test unregisters in finally, so no registration carries over to later tests on the same
 * singleton.
 */
package com.tencent.qqlivetv.model.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.model.vip.VipSourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The receivers that the home page registers: pages of other processes add and remove their
 * entries of the path, and the message list sets the first vip source.
 */
@RunWith(AppTestRunner.class)
public class PathAndVipSourceReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pathEntriesOfOtherProcessesAreAddedAndRemoved() {
        PathRecorder recorder = PathRecorder.getInstance();
        recorder.registerPathUpdateReceiver(app);
        try {
            // The frame key identifies the entry, and the remove broadcast carries only that key.
            // The page name msg_page is what getPathInfo shows for the entry.
            PathRecorder.sendAddPathBroadcast(app, "frame-msg", "消息", "msg_page", null);
            // Robolectric delivers a sent broadcast when the main looper runs, so each idle is
            // needed before reading.
            ShadowLooper.idleMainLooper();
            assertEquals("frame-msg", recorder.getLastPath().optString("framekey"));
            assertTrue(recorder.getPathInfo().contains("msg_page"));

            PathRecorder.sendRemovePathBroadcast(app, "frame-msg");
            ShadowLooper.idleMainLooper();
            assertFalse(recorder.getPathInfo().contains("msg_page"));
        } finally {
            recorder.unregisterPathUpdateReceiver(app);
        }
    }

    @Test
    public void vipSourceBroadcastSetsTheFirstSource() {
        VipSourceManager manager = VipSourceManager.getInstance();
        manager.registerVipSourceUpdateReceiver(app);
        try {
            app.sendBroadcast(new Intent("vip_source_info_update_action").putExtra("first_source_code", 123));
            ShadowLooper.idleMainLooper();
            // The int extra first_source_code becomes the manager's first source.
            assertEquals(123, manager.getFirstSource());
        } finally {
            manager.unregisterVipSourceUpdateReceiver(app);
        }
    }
}
