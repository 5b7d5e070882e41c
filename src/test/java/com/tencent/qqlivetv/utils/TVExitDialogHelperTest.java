/*
 * Stores a cached recommendation JSON in the app's cache directory and lets the helper register
 * its receiver through initExitDialogData. It then sends the history-deleted broadcast with this
 * app as srcApp, waits until the cache file is empty, and checks that the request values are
 * reset. The finally block unregisters, after which no receiver may remain for the action.
 */
package com.tencent.qqlivetv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanvenex.utils.Await;
import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The exit dialog's recommendation follows the watch history: when the history is deleted
 * (BroadcastSyncImpl's "com.tv.history.del.tolauncher"), the cached one is dropped and asked again.
 */
@RunWith(AppTestRunner.class)
public class TVExitDialogHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deletedHistoryDropsTheCachedRecommendation() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The test expects writeStringToJson to add ".json" to the name it is given, so this File
        // points at the file written below.
        File cache = new File(app.getCacheDir(), "tv_exit_diaolg_datas.json");
        JsonFileUtils.writeStringToJson(app.getCacheDir().getAbsolutePath(), "{\"type\":1}", "tv_exit_diaolg_datas");
        TVExitDialogHelper helper = TVExitDialogHelper.getInstance();
        // as HomeActivityHelper registers it with the home screen
        helper.initExitDialogData(home);
        try {
            Intent deleted = new Intent("com.tv.history.del.tolauncher").putExtra("srcApp", app.getPackageName());
            // Checking that a receiver exists makes a missing registration fail here instead of as
            // a timeout in the wait.
            assertTrue(shadowOf(app).hasReceiverForIntent(deleted));
            app.sendBroadcast(deleted);
            // File.length is also 0 for a file that no longer exists, so both emptying and
            // deleting the cache end the wait.
            Await.until("the cache is dropped", () -> cache.length() == 0);
            // "0" and "" are the values expected once the cached recommendation is gone.
            assertEquals("0", helper.getRequestNum());
            assertEquals("", helper.getRequestCids());
        } finally {
            helper.unregisterReceiver(home);
        }
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.tv.history.del.tolauncher")));
    }
}
