/*
 * Writes channel, preview program and watch next rows into the system TV content provider through
 * the ContentResolver, reads them back, and queues JobScheduler jobs for the sync services. Each
 * insert stores the new row id on the caller's Subscription or RecommendVideo (channelId,
 * programId, watchNextId), and the update and remove methods read that id back. An insert must
 * therefore succeed before a later update or delete can reach the row, and ids of zero or less are
 * treated as unpublished. Channel id 0 stands for the watch next list in both the program query
 * and the job scheduling. Provider calls are wrapped so that failures are logged and become a -1
 * id or an early return.
 */
package com.tencent.qqlivetv.android.recommendation.channel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.media.tv.Channel;
import android.support.media.tv.ChannelLogoUtils;
import android.support.media.tv.PreviewProgram;
import android.support.media.tv.TvContractCompat;
import android.support.media.tv.WatchNextProgram;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.AppContextHolder;
import com.tencent.qqlivetv.android.recommendation.model.PublishedChannel;
import com.tencent.qqlivetv.android.recommendation.model.PublishedProgram;
import com.tencent.qqlivetv.android.recommendation.model.RecommendVideo;
import com.tencent.qqlivetv.android.recommendation.model.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes recommendation channels, preview programs and watch next programs
 * to the Android TV home screen and schedules their sync jobs.
 */
@TargetApi(26)
public class TvChannelUtil {
    private static final String TAG = "AndroidTV_Recommend_TvChannelUtil";
    /**
     * Columns requested when listing channels; getPublishedChannels reads only the display name,
     * id and service id from each row built from them.
     */
    public static final String[] channelProjection = {
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_BROWSABLE,
            TvContract.Channels.COLUMN_SERVICE_ID,
    };
    /**
     * Shared by both program queries, preview and watch next; the browsable column is included so
     * the unbrowsable check can read it from each row.
     */
    public static final String[] programProjection = {
            TvContractCompat.PreviewPrograms._ID,
            TvContractCompat.PreviewPrograms.COLUMN_TITLE,
            TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID,
            TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID,
            TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContract.PreviewPrograms.COLUMN_BROWSABLE
    };

    /**
     * Builds a preview-type channel from the subscription and inserts it, mapping serialId to the
     * service id that getPublishedChannels later reports. Returns -1 when sub is null, when the
     * insert throws, or when the provider returns no uri. On success the id is written back to
     * sub.channelId and the logo decoded from the sub.channelLogo resource is stored for that
     * channel. The provider write and the bitmap decode are why it belongs off the main thread.
     */
    @WorkerThread
    public static long insertChannel(Context context, Subscription sub) {
        long channelId = -1;
        if (sub == null) {
            return channelId;
        }

        Channel.Builder builder = new Channel.Builder();
        builder.setType(TvContractCompat.Channels.TYPE_PREVIEW)
                .setDisplayName(sub.name)
                .setDescription(sub.description)
                .setServiceId(sub.serialId);
        // An explicit app link uri takes priority; otherwise the channel falls back to the generic
        // action=4 intent from buildChannelIntent.
        if (!TextUtils.isEmpty(sub.appLinkIntentUri)) {
            builder.setAppLinkIntentUri(Uri.parse(sub.appLinkIntentUri));
        } else {
            builder.setAppLinkIntent(buildChannelIntent());
        }

        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI,
                    builder.build().toContentValues());
        } catch (Exception e) {
            TvLog2.error(TAG, "insert channel with something wrong:" + e.getMessage());
            return channelId;
        }
        // With a null uri, channelId stays -1, sub is left untouched and no logo is stored, but
        // the creation message is still logged below.
        if (uri != null) {
            channelId = ContentUris.parseId(uri);
            // Written back so that updateChannel can later address this row by id.
            sub.channelId = channelId;
            ChannelLogoUtils.storeChannelLogo(context, channelId,
                    BitmapFactory.decodeResource(context.getResources(), sub.channelLogo));
        }

        TvLog2.info(TAG, "### Creating channel: " + sub);
        return channelId;
    }

    /**
     * Returns every channel row with a non-empty display name as a PublishedChannel. A null cursor
     * or any exception yields an empty or partial list instead of an error.
     */
    public static List<PublishedChannel> getPublishedChannels(Context context) {
        List<PublishedChannel> channelList = new ArrayList<>();
        try {
            Cursor cursor = context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, channelProjection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            Channel channel = Channel.fromCursor(cursor);
                            // Rows without a display name are skipped, so they never appear in the
                            // result.
                            if (!TextUtils.isEmpty(channel.getDisplayName())) {
                                PublishedChannel publishedChannel = new PublishedChannel(
                                        channel.getDisplayName(), channel.getId(), channel.getServiceId());
                                channelList.add(publishedChannel);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // Closing in finally releases the cursor even if Channel.fromCursor throws;
                    // the outer catch then logs the failure.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            TvLog2.error(TAG, "getPublishedChannels with something wrong:" + e.getMessage());
        }
        return channelList;
    }


    /**
     * Rebuilds the same values that insertChannel writes and overwrites the existing row at
     * sub.channelId. It needs a channel already published by insertChannel (channelId > 0),
     * otherwise it logs and returns. The logo is rewritten only when the update did not throw.
     */
    @WorkerThread
    public static void updateChannel(Context context, Subscription sub) {
        if (sub == null) {
            return;
        }

        Channel.Builder builder = new Channel.Builder();
        builder.setType(TvContractCompat.Channels.TYPE_PREVIEW)
                .setDisplayName(sub.name)
                .setDescription(sub.description)
                .setServiceId(sub.serialId);

        if (!TextUtils.isEmpty(sub.appLinkIntentUri)) {
            builder.setAppLinkIntentUri(Uri.parse(sub.appLinkIntentUri));
        } else {
            builder.setAppLinkIntent(buildChannelIntent());
        }


        // The builder is filled in before this check, so an unpublished subscription costs only
        // the wasted build.
        long channelId = sub.channelId;
        if (channelId <= 0) {
            TvLog2.error(TAG, "can not update channel which is not published");
            return;
        }
        try {
            context.getContentResolver().update(TvContractCompat.buildChannelUri(channelId),
                    builder.build().toContentValues(), null, null);
        } catch (Exception e) {
            TvLog2.error(TAG, "update channel with something wrong: " + e.getMessage());
            return;
        }

        ChannelLogoUtils.storeChannelLogo(context, channelId,
                BitmapFactory.decodeResource(context.getResources(), sub.channelLogo));
    }

    /**
     * Inserts one preview program into the given channel and records the new id in
     * video.programId. Returns -1 when video is null, when buildPreviewProgram rejects it for an
     * empty cardImageUrl, or when the insert throws or returns no uri.
     */
    public static long insertPreviewProgram(Context context, long channelId, RecommendVideo video) {
        long programId = -1;
        if (video == null) {
            return programId;
        }

        PreviewProgram previewProgram = buildPreviewProgram(channelId, video);
        if (previewProgram == null) {
            return programId;
        }

        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI,
                    previewProgram.toContentValues());
        } catch (Exception e) {
            TvLog2.error(TAG, "insert preview program with something wrong: " + e.getMessage());
            return programId;
        }
        if (uri != null) {
            programId = ContentUris.parseId(uri);
            video.programId = programId;
        }

        TvLog2.info(TAG, "### channel[" + channelId + "]:Inserted new program:" + video);
        return programId;
    }

    /**
     * Same flow as insertPreviewProgram, but for the watch next table. No channel id is involved,
     * and the id is recorded in video.watchNextId.
     */
    public static long insertWatchNextProgram(Context context, RecommendVideo video) {
        long programId = -1;
        if (video == null) {
            return programId;
        }

        WatchNextProgram watchNextProgram = buildWatchNextProgram(video);
        if (watchNextProgram == null) {
            return programId;
        }

        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI,
                    watchNextProgram.toContentValues());
        } catch (Exception e) {
            TvLog2.error(TAG, "insert watch next program with something wrong: " + e.getMessage());
            return programId;
        }
        if (uri != null) {
            programId = ContentUris.parseId(uri);
            video.watchNextId = programId;
        }

        TvLog2.info(TAG, "###Inserted new watch next program:" + video);
        return programId;
    }

    /**
     * Replaces the whole preview row at video.programId with freshly built values. The channelId
     * argument is written too, so passing a different channel moves the program. It does nothing
     * for an unpublished video (programId <= 0) or one without a card image.
     */
    public static void updatePreviewProgram(Context context, long channelId, RecommendVideo video) {
        if (video == null) {
            return;
        }

        final long id = video.programId;
        if (id <= 0) {
            TvLog2.error(TAG, "can not update program which is not published");
            return;
        }

        PreviewProgram previewProgram = buildPreviewProgram(channelId, video);
        if (previewProgram == null) {
            return;
        }

        try {
            context.getContentResolver().update(TvContractCompat.buildPreviewProgramUri(id),
                    previewProgram.toContentValues(), null, null);
        } catch (Exception e) {
            TvLog2.error(TAG, "update preview program with something wrong: " + e.getMessage());
        }
    }

    /**
     * Replaces the watch next row at video.watchNextId. Because buildWatchNextProgram stamps the
     * current time, each update also moves the last engagement time to now.
     */
    public static void updateWatchNextProgram(Context context, RecommendVideo video) {
        if (video == null) {
            return;
        }

        final long id = video.watchNextId;
        if (id <= 0) {
            TvLog2.error(TAG, "can not update program which is not published");
            return;
        }

        WatchNextProgram watchNextProgram = buildWatchNextProgram(video);
        if (watchNextProgram == null) {
            return;
        }

        try {
            context.getContentResolver().update(TvContractCompat.buildWatchNextProgramUri(id),
                    watchNextProgram.toContentValues(), null, null);
        } catch (Exception e) {
            TvLog2.error(TAG, "update watch next program with something wrong: " + e.getMessage());
        }
    }

    /**
     * Deletes by the id stored on the video; a video that was never inserted has programId <= 0
     * and is rejected by deletePreviewProgram.
     */
    public static void removePreviewProgram(Context context, RecommendVideo video) {
        if (video == null) {
            return;
        }
        deletePreviewProgram(context, video.programId);
    }

    public static void removeWatchNextProgram(Context context, RecommendVideo video) {
        if (video == null) {
            return;
        }
        deleteWatchNextProgram(context, video.watchNextId);
    }

    /**
     * Shared by removePreviewProgram and the unbrowsable-row pruning; ids of zero or less are
     * logged and skipped, and provider errors are logged rather than thrown.
     */
    public static void deletePreviewProgram(Context context, long programId) {
        if (programId <= 0) {
            TvLog2.error(TAG, "can not delete program which is not published");
            return;
        }
        try {
            context.getContentResolver().delete(TvContractCompat.buildPreviewProgramUri(programId), null, null);
        } catch (Exception e) {
            TvLog2.error(TAG, "delete preview program with something wrong: " + e.getMessage());
        }
    }

    public static void deleteWatchNextProgram(Context context, long programId) {
        if (programId <= 0) {
            TvLog2.error(TAG, "can not delete program which is not published");
            return;
        }
        try {
            context.getContentResolver().delete(TvContractCompat.buildWatchNextProgramUri(programId), null, null);
        } catch (Exception e) {
            TvLog2.error(TAG, "delete watch next program with something wrong: " + e.getMessage());
        }
    }

    /**
     * Returns null, despite the annotation, when cardImageUrl is null or empty; every caller
     * checks for that. videoId becomes the content id and contentKey the internal provider id,
     * which getPublishedPrograms reads back. The logo is the app's drawable resource turned into a
     * uri.
     */
    @NonNull
    public static PreviewProgram buildPreviewProgram(long channelId, RecommendVideo video) {
        if (TextUtils.isEmpty(video.cardImageUrl)) {
            TvLog2.warn(TAG, "can not build preview program, cardImageUrl is empty");
            return null;
        }
        Uri posterArtUri = Uri.parse(video.cardImageUrl);

        PreviewProgram.Builder builder = new PreviewProgram.Builder();
        builder.setChannelId(channelId)
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
                .setLogoUri(CommonUtils.resourceIdToUri(QQLiveApplication.getAppContext(), R.drawable.recommendvideo_logo))
                .setTitle(video.title)
                .setDescription(video.description)
                .setPosterArtUri(posterArtUri)
                .setContentId(video.videoId)
                .setInternalProviderId(video.contentKey)
                .setIntent(buildProgramIntent(video.videoId, video.intentUrl));
        return builder.build();
    }

    @NonNull
    public static WatchNextProgram buildWatchNextProgram(RecommendVideo video) {
        if (TextUtils.isEmpty(video.cardImageUrl)) {
            TvLog2.warn(TAG, "can not build watch next program, cardImageUrl is empty");
            return null;
        }

        // The last engagement time is taken from the clock on every build, so both inserts and
        // updates record the moment of the call.
        WatchNextProgram.Builder builder = new WatchNextProgram.Builder();
        builder.setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                .setWatchNextType(video.watchNextType)
                .setLogoUri(CommonUtils.resourceIdToUri(QQLiveApplication.getAppContext(), R.drawable.recommendvideo_logo))
                .setTitle(video.title)
                .setDescription(video.description)
                .setPosterArtUri(video.cardImageUrl == null ? null : Uri.parse(video.cardImageUrl))
                .setContentId(video.videoId)
                .setInternalProviderId(video.contentKey)
                .setIntent(buildProgramIntent(video.videoId, video.intentUrl));
        return builder.build();
    }

    /**
     * A channelId of 0 selects the watch next table; any other value queries all preview programs
     * and keeps only rows whose channel id matches. The query has no selection, so the filtering
     * happens here in memory. Example: with channelId 5 and preview rows in channels 3 and 5, only
     * the channel 5 rows are returned. Rows the user made unbrowsable are deleted from the
     * provider and left out, so calling this is not read-only.
     */
    @SuppressLint("RestrictedApi")
    public static List<PublishedProgram> getPublishedPrograms(Context context, long channelId) {
        List<PublishedProgram> programList = new ArrayList<>();
        if (channelId == 0) {
            try {
                Cursor cursor = context.getContentResolver().query(TvContractCompat.WatchNextPrograms.CONTENT_URI, programProjection, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                WatchNextProgram program = WatchNextProgram.fromCursor(cursor);
                                // A false browsable flag is treated as the user having removed the
                                // program; the row is deleted and not reported.
                                if (removeUnbrowsableWatchNextProgram(context, program)) {
                                    TvLog2.warn(TAG, "program is removed by user:" + program.getTitle());
                                } else {
                                    // Watch next results carry channelId 0, matching the value the
                                    // caller passed in.
                                    PublishedProgram publishedProgram = new PublishedProgram(
                                            program.getContentId(),
                                            program.getTitle(),
                                            channelId,
                                            program.getId(),
                                            program.getInternalProviderId());
                                    programList.add(publishedProgram);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                TvLog2.error(TAG, "getPublishedPrograms with something wrong:" + e.getMessage());
            }
        } else {
            try {
                Cursor cursor = context.getContentResolver().query(TvContractCompat.PreviewPrograms.CONTENT_URI, programProjection, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                PreviewProgram program = PreviewProgram.fromCursor(cursor);
                                // The browsable check runs before the channel filter, so
                                // unbrowsable rows of every channel are deleted, not only those of
                                // channelId.
                                if (removeUnbrowsablePreviewProgram(context, program)) {
                                    TvLog2.warn(TAG, "program is removed by user:" + program.getTitle());
                                } else {
                                    if (program.getChannelId() == channelId) {
                                        PublishedProgram publishedProgram = new PublishedProgram(
                                                program.getContentId(),
                                                program.getTitle(),
                                                channelId,
                                                program.getId(),
                                                program.getInternalProviderId());
                                        programList.add(publishedProgram);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                TvLog2.error(TAG, "getPublishedPrograms with something wrong:" + e.getMessage());
            }
        }

        return programList;
    }


    /**
     * Returns true only when the row was not browsable and a delete was attempted; the caller then
     * drops the row from its result.
     */
    @SuppressLint("RestrictedApi")
    private static boolean removeUnbrowsablePreviewProgram(Context context, PreviewProgram program) {
        if (!program.isBrowsable()) {
            deletePreviewProgram(context, program.getId());
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    private static boolean removeUnbrowsableWatchNextProgram(Context context, WatchNextProgram program) {
        if (!program.isBrowsable()) {
            deleteWatchNextProgram(context, program.getId());
            return true;
        }
        return false;
    }

    @NonNull
    private static Intent buildProgramIntent(String videoId, String orgIntentUri) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(videoId)) {
            return intent;
        }

        intent.setPackage(AppContextHolder.getPackageName());
        if (!TextUtils.isEmpty(orgIntentUri)) {
            String intentUri = orgIntentUri;
            if (intentUri.startsWith("tenvideo2://?")) {
                intentUri = intentUri.replace("tenvideo2://?",
                        String.format("tenvideo2://tvrecommendation/%s?", "osvideo"));
            }
            // Appended with a leading '&', so the given uri is expected to carry a query string
            // already.
            intentUri += "&stay_flag=1&pull_from=androidTV";
            intent.setData(Uri.parse(intentUri));
        } else {
            String data = String.format("tenvideo2://tvrecommendation/%s?action=1&cover_id=%s", "osvideo", videoId);
            data += "&stay_flag=1&pull_from=androidTV";
            intent.setData(Uri.parse(data));
            intent.setAction("com.tencent.qqlivetv.open");
        }

        TvLog2.debug(TAG, "data======" + intent.getDataString());
        return intent;
    }

    /**
     * Default channel link used when a subscription has no app link uri: an action=4 deep link
     * into this app's package, with no intent action set.
     */
    private static Intent buildChannelIntent() {
        Intent intent = new Intent();
        intent.setPackage(AppContextHolder.getPackageName());
        String data = String.format("tenvideo2://tvrecommendation/%s?action=4&pull_from=androidTV", "osvideo");
        intent.setData(Uri.parse(data));
        return intent;
    }

    /**
     * Uses the fixed job id 1 for channel sync. The 30 s override deadline lets the job run even
     * if the network constraint is still unmet by then. Scheduling again with the same id replaces
     * a pending job instead of adding a second one.
     */
    public static void scheduleChannelSync(Context context) {
        TvLog2.debug(TAG, "Scheduled channel sync.");
        ComponentName componentName = new ComponentName(context, SyncChannelJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setOverrideDeadline(30000L);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.schedule(builder.build());
        }
    }

    /**
     * Queues a program sync for one channel under job id 1000 + channelId and passes the channel
     * id in the extras under EXTRA_CHANNEL_ID. Cancelling first keeps at most one pending sync per
     * channel.
     */
    public static void scheduleProgramSync(Context context, long channelId) {
        if (TvLog2.isDebugMode()) {
            TvLog2.info(TAG, "Scheduled program sync for channel:" + channelId);
        }

        ComponentName componentName = new ComponentName(context, SyncProgramsJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(getJobId(channelId), componentName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setOverrideDeadline(30000L);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putLong(TvContract.EXTRA_CHANNEL_ID, channelId);
        builder.setExtras(bundle);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(getJobId(channelId));
            scheduler.schedule(builder.build());
        }
    }

    /**
     * Uses channel id 0 for both the job id and the extras, so the watch next sync gets job id
     * 1000 and 0 is the value that getPublishedPrograms treats as the watch next table.
     */
    public static void scheduleWatchNextSync(Context context) {
        TvLog2.debug(TAG, "Scheduled program sync for watch next");

        ComponentName componentName = new ComponentName(context, SyncProgramsJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(getJobId(0), componentName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setOverrideDeadline(30000L);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putLong(TvContract.EXTRA_CHANNEL_ID, 0);
        builder.setExtras(bundle);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(getJobId(0));
            scheduler.schedule(builder.build());
        }
    }

    /**
     * Offsets program-sync job ids away from the channel-sync id 1: channel 7 gives 1007 and watch
     * next (0) gives 1000. The cast keeps only the low 32 bits, so channel ids beyond int range
     * wrap around.
     */
    private static int getJobId(long channelId) {
        return 1000 + ((int) channelId);
    }
}
