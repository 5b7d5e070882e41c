/*
 * Covers a plug-in launch that has to wait for a download: the launch call returns false, and the
 * outcome comes later as broadcasts whose "pluginName" extra names the plug-in. Each test builds a
 * launch intent with plug-in name, activity, package and download link, and passes a listener that
 * counts onFail calls. It then sends broadcasts and idles the main looper, so the registered
 * receiver has run before the count is read.
 */
package com.tencent.qqlivetv.plugincenter.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * An APK plug-in that is not on the device: the launcher waits for its download through the
 * receiver it registers in code, and a failed download is reported to the caller once.
 */
@RunWith(AppTestRunner.class)
public class DLApkLauncherTest {
    @Test
    public void aFailedPluginDownloadIsReportedOnceToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still has to raise the count.
        final int[] fails = {0};
        DLApkLauncher launcher = new DLApkLauncher(app);
        Intent intent = new Intent()
                .putExtra(DLApkLauncher.PLUGIN_NAME, "tvgame")
                .putExtra(DLApkLauncher.ACTIVITY_NAME, "MainActivity")
                .putExtra(DLApkLauncher.PACKAGE_NAME, "com.example.tvgame")
                .putExtra(DLApkLauncher.DOWNLOAD_LINK, "http://127.0.0.1:9/tvgame.apk");
        boolean launched = launcher.launchPluginActivity(intent, new DLApkLauncher.OnLaunchListener() {
            public void onLaunch() {
            }

            public boolean onLoading() {
                return false;
            }

            public void onFail() {
                fails[0]++;
            }
        });
        // The plug-in is not installed, so the launch is expected to report false and leave the
        // result to the download broadcasts.
        assertFalse(launched);

        // The same failure is sent twice; a count of 1 means the second one must find nothing left
        // to report to.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("plugin_download_fail").putExtra("pluginName", "tvgame"));
            // Broadcast delivery is posted to the main looper; without this idle the receiver
            // never runs and the count stays 0.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fails[0]);
    }

    @Test
    public void downloadsOfAnotherPluginLeaveTheLaunchWaitingForItsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        final int[] fails = {0};
        DLApkLauncher launcher = new DLApkLauncher(app);
        Intent intent = new Intent()
                .putExtra(DLApkLauncher.PLUGIN_NAME, "tvgame")
                .putExtra(DLApkLauncher.ACTIVITY_NAME, "MainActivity")
                .putExtra(DLApkLauncher.PACKAGE_NAME, "com.example.tvgame")
                .putExtra(DLApkLauncher.DOWNLOAD_LINK, "http://127.0.0.1:9/tvgame.apk");
        launcher.launchPluginActivity(intent, new DLApkLauncher.OnLaunchListener() {
            public void onLaunch() {
            }

            public boolean onLoading() {
                return false;
            }

            public void onFail() {
                fails[0]++;
            }
        });

        // Both a success and a failure for "tvmusic" must neither count as a failure nor end the
        // wait for "tvgame".
        for (String action : new String[]{"plugin_update_success", "plugin_download_fail"}) {
            app.sendBroadcast(new Intent(action).putExtra("pluginName", "tvmusic"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.sendBroadcast(new Intent("plugin_download_fail").putExtra("pluginName", "tvgame"));
        shadowOf(Looper.getMainLooper()).idle();
        // The single counted failure is the "tvgame" one sent after the other plug-in's
        // broadcasts, which shows the launcher was still listening.
        assertEquals(1, fails[0]);
    }
}
