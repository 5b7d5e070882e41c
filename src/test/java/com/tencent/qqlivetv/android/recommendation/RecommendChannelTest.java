/*
 * Exercises the TV recommendation channel against a local content server. The application is
 * loaded lazily, so the server setup in @Before runs before it exists. Services are started
 * through Robolectric, and their effects are read back through helpers. job finds a pending job by
 * id, inserted returns the first recorded insert into a URI, and run starts a job service with a
 * channel id and waits until it reports finished. TvProvider, registered under the TvContract
 * authority in some tests, answers channel queries with the single row held in its static field.
 */
package com.tencent.qqlivetv.android.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.os.PersistableBundle;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.android.AndroidTvRecommendHelper;
import com.tencent.qqlivetv.android.recommendation.channel.SyncChannelJobService;
import com.tencent.qqlivetv.android.recommendation.channel.SyncProgramsJobService;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The recommendation channel: the service keeps the special channel that the content server stand-in
 * answers and schedules the sync jobs, which write to TvContract.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecommendChannelTest {
    private Application app;

    @Before
    public void pointAppAtServer() throws Exception {
        // LazyApplication defers creating the application to its first access, so pointing at the
        // server first means the application is built already using it.
        LocalContentServer.pointAppAtIt();
        app = RuntimeEnvironment.getApplication();
    }

    private JobInfo job(int id) {
        for (JobInfo info : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (info.getId() == id) {
                return info;
            }
        }
        // A missing job fails the test and names the id it was looking for.
        throw new AssertionError("no job " + id);
    }

    private static void run(JobService service, long channelId) throws InterruptedException {
        PersistableBundle extras = new PersistableBundle();
        extras.putLong(TvContract.EXTRA_CHANNEL_ID, channelId);
        // Only the extras matter to the job; everything else in the hidden constructor is null,
        // false or zero. Returning true means the work goes on asynchronously.
        assertTrue(service.onStartJob(new JobParameters(null, null, 0, extras, null, null, 0,
                false, false, false, null, null, null)));
        // This waits at most 100 × 50 ms, about five seconds of real time, and drains the main
        // looper while the job works in the background.
        for (int i = 0; i < 100 && !Shadows.shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Shadows.shadowOf(service).getIsJobFinished());
    }

    private ContentValues inserted(Uri uri) {
        // Statements are kept in order, so the first insert into the URI wins when there are
        // several.
        for (ShadowContentResolver.InsertStatement insert : Shadows.shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (uri.equals(insert.getUri())) {
                return insert.getContentValues();
            }
        }
        throw new AssertionError("nothing inserted into " + uri);
    }

    @Test
    public void noRefreshAlarmWhenRecommendationIsOff() {
        // Setting the value for the key tuijian to off must stop any refresh alarm from being
        // armed.
        DeviceHelper.putValue("tuijian", "off");
        AndroidTvRecommendHelper.scheduleRecommendRefresh(app, 0, true);
        assertNull(Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void publishSchedulesChannelAndWatchNextSync() {
        // The publish action schedules both the channel sync and the program sync for channel 0.
        Robolectric.buildService(UpdateRecommendService.class, new Intent("action_publish_recommend"))
                .create().startCommand(0, 1);
        assertEquals(SyncChannelJobService.class.getName(), job(1).getService().getClassName());
        JobInfo watchNext = job(1000);
        assertEquals(SyncProgramsJobService.class.getName(), watchNext.getService().getClassName());
        // The default of -1 tells a missing extra apart from the expected channel id 0.
        assertEquals(0L, watchNext.getExtras().getLong(TvContract.EXTRA_CHANNEL_ID, -1));
    }

    @Test
    public void channelSyncAddsTheAppChannel() throws Exception {
        // The recommendation service is created first, as in the other sync tests.
        Robolectric.buildService(UpdateRecommendService.class).create();
        run(Robolectric.setupService(SyncChannelJobService.class), 0);
        ContentValues channel = inserted(TvContract.Channels.CONTENT_URI);
        assertEquals(app.getString(com.lanvenex.video.R.string.app_name),
                channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        // The channel is inserted as a preview channel named after the application.
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE));
    }

    /** The system's TV provider, as far as the sync jobs read it: one published channel. */
    public static class TvProvider extends ContentProvider {
        /**
         * The row's values must follow the cursor's column order: id, display name, browsable flag
         * and service id.
         */
        static Object[] channel;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries for any other path return no cursor.
            if (!uri.getPath().startsWith("/channel")) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{TvContract.Channels._ID,
                    TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_BROWSABLE,
                    TvContract.Channels.COLUMN_SERVICE_ID});
            cursor.addRow(channel);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Assertions read the statements that the shadow resolver records, so writes here only
         * need to return nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void channelSyncLeavesAnUnchangedPublishedChannelAlone() throws Exception {
        Robolectric.buildService(UpdateRecommendService.class).create();
        run(Robolectric.setupService(SyncChannelJobService.class), 0);
        ContentValues channel = inserted(TvContract.Channels.CONTENT_URI);

        // The row repeats the inserted name and service id under id 7 and is browsable, so the
        // second sync finds the channel it would publish.
        TvProvider.channel = new Object[]{7L, channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME), 1,
                channel.getAsInteger(TvContract.Channels.COLUMN_SERVICE_ID)};
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        run(Robolectric.setupService(SyncChannelJobService.class), 0);
        // The first sync's insert is still the only one, and no update was made.
        assertEquals(1, Shadows.shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertTrue(Shadows.shadowOf(app.getContentResolver()).getUpdateStatements().isEmpty());
    }

    @Test
    public void refreshPublishesTheServersSpecialChannelIntoTheAppChannel() throws Exception {
        // Here the published channel has the application's name and service id 0, and the programs
        // are expected to go into its id 7.
        TvProvider.channel = new Object[]{7L, app.getString(com.lanvenex.video.R.string.app_name), 1, 0};
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        // Home arms the first refresh alarm (no switch set); the service it starts keeps the reply
        // and arms the publish alarm.
        AndroidTvRecommendHelper.scheduleRecommendRefreshOnce(app);
        Intent refresh = Shadows.shadowOf(Shadows.shadowOf(app.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("action_refresh_recommend", refresh.getAction());
        Robolectric.buildService(UpdateRecommendService.class, refresh).create().startCommand(0, 1);
        Intent publish = null;
        // The refresh reaches the server in the background. The loop checks the scheduled alarms
        // for the publish action for about five seconds and keeps the last match.
        for (int i = 0; i < 100 && publish == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
                Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
                publish = "action_publish_recommend".equals(intent.getAction()) ? intent : publish;
            }
        }
        Robolectric.buildService(UpdateRecommendService.class, publish).create().startCommand(0, 1);
        // The program sync runs with the channel id taken from job 1007's extras.
        run(Robolectric.setupService(SyncProgramsJobService.class), job(1007).getExtras().getLong(TvContract.EXTRA_CHANNEL_ID));
        List<String> titles = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : Shadows.shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (TvContract.PreviewPrograms.CONTENT_URI.equals(insert.getUri())) {
                titles.add(insert.getContentValues().getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
                // Every preview program must belong to the published channel 7.
                assertEquals(7L, (long) insert.getContentValues().getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID));
            }
        }
        // Insertion order is not part of the contract, so titles are sorted before the comparison.
        Collections.sort(titles);
        assertEquals(Arrays.asList("唱响今夜", "山河故梦", "星河旅人"), titles);
        ContentValues first = inserted(TvContract.PreviewPrograms.CONTENT_URI);
        // The poster URI is built from the program's content id, which ties the picture to its
        // entry in the server's reply.
        assertEquals("http://pic.example.test/" + first.getAsString(TvContract.PreviewPrograms.COLUMN_CONTENT_ID) + ".png",
                first.getAsString(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI));
    }

    @Test
    public void watchNextSyncAddsWatchedCovers() throws Exception {
        Robolectric.buildService(UpdateRecommendService.class).create();
        VideoInfo info = new VideoInfo();
        info.c_cover_id = "mzc00200abc";
        info.c_title = "西游记";
        info.c_pic_url = "http://127.0.0.1/pic.png";
        // The record in watch history is what the program sync for channel 0 turns into a
        // watch-next program.
        HistoryManageProxy.getInstance().addRecord(info, false, false);
        run(Robolectric.setupService(SyncProgramsJobService.class), 0);
        ContentValues program = inserted(TvContract.WatchNextPrograms.CONTENT_URI);
        assertEquals("西游记", program.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE));
        assertEquals("mzc00200abc", program.getAsString(TvContract.WatchNextPrograms.COLUMN_CONTENT_ID));
    }

    @Test
    public void programSyncWithoutAChannelHasNothingToDo() {
        SyncProgramsJobService service = Robolectric.setupService(SyncProgramsJobService.class);
        // Without a channel id in the extras, onStartJob returns false, so there is no work left
        // to finish.
        assertFalse(service.onStartJob(new JobParameters(null, null, 0, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null)));
    }
}
