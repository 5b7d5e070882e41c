/*
 * Covers the log upload path with the upload manager singleton and the stored log type reset
 * before each test, as in a fresh process. A LocalProxy opened with try-with-resources refuses
 * every request and records which hosts were asked, so tests can check whether an upload was
 * attempted. The tests cover a pushed start of UploadService, starting it from a stored type only
 * once the configuration allows it, and the interval check for automatic uploads. They also cover
 * splitting logs into parts and the crash log uploader's error report and retry.
 */
package com.tencent.qqlive.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.tencent.dailylog.DailyLogUtil;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.DailyLogUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The log upload: a push or a stored log type starts UploadService, which zips the logs and sends
 * them to the log server (unreachable here: a local proxy refuses every request).
 */
@RunWith(AppTestRunner.class)
public class UploadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        // The instance field is static, so setting it to null on a null receiver forces
        // getInstance to build a new manager with default configuration.
        Field instance = LogUploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LogUploadSetting.clearLogType(app);
    }

    /**
     * Creates any missing parent folders and fills the file with the given number of zero bytes,
     * returning it so calls can be chained.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void pushedUploadSendsTheLogsAndKeepsThemWhenTheServerIsUnreachable() throws Exception {
        File log = write(new File(AppFilePaths.getProcessLogPath(app.getPackageName(), app), "TaskLog_20240101.xlog"), 100);
        LogUploadSetting.setLogType(app, 100);
        try (LocalProxy proxy = new LocalProxy()) {
            // as PushReceiver starts it for a "user_upload_msg" push
            Intent intent = new Intent(app, UploadService.class).putExtra("logtype", 100).putExtra("logmask", 1);
            // The intent carries the same extras a push would supply, and startCommand hands them
            // to the service.
            UploadService service = Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1).get();
            // the device has been up longer than the automatic uploads' interval
            ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
            // The upload runs on the service's own HandlerThread, so its looper is idled first and
            // then the main looper runs whatever it posted back.
            Field worker = UploadService.class.getDeclaredField("workerThread");
            worker.setAccessible(true);
            shadowOf(((HandlerThread) worker.get(service)).getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue("the log server was not asked", proxy.asked("tv-log.video.example:443"));
            // The stored log type is cleared even though the upload failed, so a later start will
            // not retry it.
            assertFalse(LogUploadSetting.hasLogType(app));
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
        assertTrue("the upload deleted the logs", log.exists());
        // list() returns null when the folder does not exist, and that case counts as zero parts,
        // the same as an empty folder.
        String[] parts = new File(DailyLogUtil.getLogZipPath(app)).list();
        assertEquals("zip parts left behind", 0, parts == null ? 0 : parts.length);
    }

    @Test
    public void storedLogTypeStartsTheUploadAfterACrashOnlyWhenConfigured() {
        LogUploadManager manager = LogUploadManager.getInstance();
        LogUploadSetting.setLogType(app, 101);
        manager.checkNeedUploadLog(app);
        // With default configuration a stored type alone starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        manager.applyCommonConfig("{\"log_upload_after_crash\":1,\"log_auto_upload_interval\":60}");
        // The configured interval of 60 reads back as 300000 ms, which is five minutes.
        assertEquals(5 * 60 * 1000, manager.getAutoUploadInterval());
        manager.checkNeedUploadLog(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("logtype", 0));
        // The started service carries the stored type 101 and a mask of 31, which is binary 11111
        // with the five low bits set.
        assertEquals(31, started.getIntExtra("logmask", 0));
    }

    @Test
    public void automaticUploadWaitsForItsIntervalButAManualOneGoes() throws Exception {
        LogUploadSetting.setLogType(app, 100);
        try (LocalProxy proxy = new LocalProxy()) {
            // The first boolean is false here; with the manager just reset, the upload does not go
            // out and the stored type is kept.
            LogUploadManager.getInstance().doUploadLogWithType(app, false, 100, 1, null, false);
            assertFalse(proxy.asked("tv-log"));
            assertTrue(LogUploadSetting.hasLogType(app));

            // The same call with true goes out despite the interval and clears the stored type.
            LogUploadManager.getInstance().doUploadLogWithType(app, true, 100, 1, null, false);
            assertTrue(proxy.asked("tv-log.video.example:443"));
            assertFalse(LogUploadSetting.hasLogType(app));
        }
    }

    @Test
    public void logsGoInPartsOfAtMostFourMegabytesNewestFirst() throws Exception {
        File dir = new File(app.getCacheDir(), "logs");
        File old = write(new File(dir, "old.xlog"), 3 * 1024 * 1024);
        File mid = write(new File(dir, "mid.xlog"), 2 * 1024 * 1024);
        File big = write(new File(dir, "sub/big.xlog"), 5 * 1024 * 1024);
        // The timestamps order the files big, mid and old from newest to oldest, which is the
        // order the parts are expected in.
        old.setLastModified(1000000L);
        mid.setLastModified(2000000L);
        big.setLastModified(3000000L);
        HashMap<String, String> files = new HashMap<>();
        files.put(dir.getAbsolutePath(), "");

        List<HashMap<String, String>> parts = LogFileUtils.splitIntoChunks(files, new LogDirConfig());
        // At most 4 MB per part gives three parts. The 5 MB file is alone, and mid (2 MB) plus old
        // (3 MB) is 5 MB, which is too much for one part.
        assertEquals(3, parts.size());
        assertEquals(Arrays.asList(big.getAbsolutePath()), Arrays.asList(parts.get(0).keySet().toArray()));
        // The value for each file is its folder path relative to the given folder's parent, with a
        // trailing slash.
        assertEquals("logs/sub/", parts.get(0).get(big.getAbsolutePath()));
        assertEquals(Arrays.asList(mid.getAbsolutePath()), Arrays.asList(parts.get(1).keySet().toArray()));
        assertEquals(Arrays.asList(old.getAbsolutePath()), Arrays.asList(parts.get(2).keySet().toArray()));
    }

    private DailyLogUploader crashLogUploader(File crashDir, String zipDir, List<String> reports, List<String> urls) {
        LogDirConfig config = new LogDirConfig();
        config.crashLogDir = crashDir.getAbsolutePath();
        config.zipLogDir = zipDir;
        LogDeviceInfo user = new LogDeviceInfo();
        user.accessToken = "secret-token";
        DailyLogUploader.Builder builder = new DailyLogUploader.Builder();
        builder.setContext(app);
        builder.setConfig(config);
        builder.setUserInfo(user);
        // Each error report's message is collected so tests can search the text.
        builder.setErrorReporter((code, message) -> reports.add(message));
        // the server refuses the first part once and takes everything after
        builder.setUploadEngine((zip, url) -> urls.add(url) && urls.size() > 1);
        return builder.build();
    }

    @Test
    public void aMissingZipIsReportedWithoutTheAccessToken() throws Exception {
        File crashDir = write(new File(app.getCacheDir(), "crash/c.log"), 100).getParentFile();
        List<String> reports = new ArrayList<>();
        // The zip folder does not exist, so the upload reports a missing file.
        crashLogUploader(crashDir, new File(app.getCacheDir(), "no/dir").getPath(), reports, new ArrayList<>()).uploadLogs(2);
        assertTrue(reports.toString(), reports.toString().contains("error=NOFILE"));
        // The report must not contain the access token set on the user.
        assertFalse(reports.toString(), reports.toString().contains("secret-token"));
    }

    @Test
    public void aPartThatFailsSendsAllTheLogsAgain() throws Exception {
        // Two 3 MB logs make 6 MB, which is more than one 4 MB part, so they are sent as two
        // parts.
        File crashDir = write(new File(app.getCacheDir(), "crash/a.log"), 3 * 1024 * 1024).getParentFile();
        write(new File(crashDir, "b.log"), 3 * 1024 * 1024);
        List<String> urls = new ArrayList<>();
        // The callback writes into the one-element array, because a lambda cannot assign a local
        // variable.
        boolean[] result = {false};
        crashLogUploader(crashDir, null, new ArrayList<>(), urls).upload(2, false, true, ok -> result[0] = ok);
        assertEquals("two parts, then all logs in one", 3, urls.size());
        // The first part fails and the second succeeds, and then all logs are sent again in one
        // upload whose URL ends in part 0.
        assertTrue(urls.get(2).endsWith("&part=0"));
        assertTrue(result[0]);
    }
}
