package com.tencent.qqlivetv.externalApk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanvenex.utils.download.FileHttpEngine;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.ErrorPageActivity;
import com.lanvenex.video.receiver.ReceiverManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * External apps: DownloadApkService downloads an APK that a page asks for (from a server the test
 * starts on 127.0.0.1), checks its md5 and records it for install; InstallReciver marks it
 * installed when the system says the package was added.
 */
@RunWith(AppTestRunner.class)
public class DownloadApkServiceTest {
    private static final String PKG = "com.example.tvgame";
    /**
     * Refilled with (byte) i in each setUp, so the body is known in advance and its md5 can be
     * computed in the test; the values wrap every 256 bytes.
     */
    private static final byte[] APK = new byte[50000];
    private HttpServer server;
    private Activity activity;
    private File savePath;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; link() reads back the port that was actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The declared length equals the body length, so the client is told exactly how many
            // bytes to read.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        // A new process's FrameManager follows the Application that this test runs with.
        Field inited = FrameManager.class.getDeclaredField("mInited");
        inited.setAccessible(true);
        inited.setBoolean(FrameManager.getInstance(), false);
        FrameManager.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ErrorPageActivity.class, new Intent()).setup().get();
        // The service gets this same path through download() and the assertions read it, so both
        // sides agree on where the file lands.
        savePath = new File(DownloadApkService.getSaveDir(activity), PKG + ".apk");
        // StatFs on the save directory reports 100000 blocks in all, with 50000 free and 50000
        // available.
        ShadowStatFs.registerStats(savePath.getParent(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // sAppStatus is static and outlives a test, so it is reset here;
        // anInstallResultWithNoDataAndNoInstallUnderWayIsIgnored relies on it starting out null.
        DownloadApkService.sAppStatus = null;
    }

    private String link() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
    }

    /**
     * Robolectric records a started service rather than running it, so the queued intent is taken,
     * the service is built from it and onHandleIntent runs on the test thread; idling afterwards
     * runs whatever it posted to the main looper.
     */
    private void download(String link, String md5) {
        DownloadApkService.startDownloadService(activity, "小游戏", PKG, "", "", link, savePath.getPath(), md5);
        Intent started = shadowOf(activity).getNextStartedService();
        assertNotNull("no download started", started);
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, started).create().get();
        service.onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares statuses by ordinal; it throws if nothing has been recorded for PKG.
     */
    private static int status() {
        return DownloadApkService.sAppStatus.get(PKG).ordinal();
    }

    @Test
    public void downloadsTheApkAndRecordsItForInstallThenMarksItInstalled() throws Exception {
        // signum 1 keeps the digest positive, and %032x pads it to 32 lowercase hex digits, so a
        // digest whose first byte is 0x0a still gives 32 characters and not 31.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
        download(link(), md5);
        assertArrayEquals(APK, Files.readAllBytes(savePath.toPath()));
        assertEquals(DownloadApkService.AppStatus.preInstall.ordinal(), status());

        // The install receiver is registered here, PKG is recorded as awaiting install, and only
        // then does the package-added broadcast naming package:PKG arrive.
        ReceiverManager.getInstance().registerDynamicReceivers();
        InstallReciver.recordPendingInstall("小游戏", PKG, false);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadApkService.AppStatus.installed.ordinal(), status());
    }

    @Test
    public void aFileThatDoesNotMatchItsMd5IsDroppedAsFailed() {
        download(link(), "00000000000000000000000000000000");
        assertEquals(DownloadApkService.AppStatus.downloadfail.ordinal(), status());
        // Besides the failed status, the downloaded file must be gone from the save path.
        assertFalse(savePath.exists());
    }

    @Test
    public void aMissingFileOnTheServerIsAFailedDownload() {
        // The server has no context for none.apk, so the request gets an error answer and not the
        // file.
        download(link().replace("game.apk", "none.apk"), "");
        assertEquals(DownloadApkService.AppStatus.downloadfail.ordinal(), status());
    }

    @Test
    public void anInstallResultWithNoDataAndNoInstallUnderWayIsIgnored() {
        // Cancelled, with no data and no download before it, the result leaves sAppStatus null and
        // records nothing.
        DownloadApkService.onActivityForResult(activity, DownloadApkService.INSTALL_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertNull(DownloadApkService.sAppStatus);
    }

    @Test
    public void openingAnAppStartsItOnce() {
        DownloadApkService.startActivity(activity, "小游戏", PKG, PKG + ".Main", "", false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the app was not started", started);
        assertEquals(PKG + ".Main", started.getComponent().getClassName());
        // getNextStartedActivity takes each start once, so a second null shows the app was started
        // a single time.
        assertNull("the app was started twice", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theUpgradeDownloaderQueuesEachRequestUnderTheNextNumber() {
        FileHttpEngine engine = new FileHttpEngine();
        int first = engine.sendDownloadFile(link(), 0);
        // Each sendDownloadFile returns the number of its request, and the next request gets that
        // number plus one.
        assertEquals(first + 1, engine.sendDownloadFile(link(), 100));
    }
}
