/*
 * Reconciles the preview programs of one channel, or the watch-next row when the channel id is 0,
 * with the system TV provider. onStartJob reads the channel id from the job extras and runs a
 * SyncProgramsTask, which calls syncPrograms or syncWatchNextPrograms. Each of these asks
 * ChannelDataManager.getVideos for the merged list and removes, updates or inserts programs by
 * state. For a channel the user has made non-browsable, every published program is deleted
 * instead.
 */
package com.tencent.qqlivetv.android.recommendation.channel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.media.tv.Channel;
import android.support.media.tv.TvContractCompat;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.android.recommendation.model.MetaState;
import com.tencent.qqlivetv.android.recommendation.model.RecommendVideo;

import java.util.Arrays;
import java.util.List;

@TargetApi(26)
@SuppressLint({"StaticFieldLeak"})
public class SyncProgramsJobService extends JobService {
    // Holds the running task so onStopJob can cancel it, and is cleared once the task posts its
    // result.
    SyncProgramsTask syncTask;

    public boolean onStartJob(final JobParameters params) {
        long channelId = getChannelId(params);
        // A missing extra yields -1, and returning false tells the scheduler there is no work to
        // finish.
        if (channelId == -1) {
            return false;
        }

        TvLog2.info("AndroidTV_Recommend_SyncProgramsJobService", "onStartJob(): Scheduling syncing for programs for channel " + channelId);

        syncTask = new SyncProgramsTask() {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                syncTask = null;
                // doInBackground always returns true, so this passes false and the job is not
                // rescheduled.
                jobFinished(params, !result);
            }
        };
        syncTask.execute(channelId);

        return true;
    }

    public boolean onStopJob(JobParameters params) {
        if (syncTask != null) {
            syncTask.cancel(true);
        }
        return true;
    }

    private long getChannelId(JobParameters params) {
        // Reads the framework extra that carries the channel id, falling back to -1 when it is
        // absent.
        return params.getExtras().getLong("android.media.tv.extra.CHANNEL_ID", -1);
    }

    private void syncPrograms(final Context context, long channelId) {
        TvLog2.info("AndroidTV_Recommend_SyncProgramsJobService", "Sync programs for channel: " + channelId);

        // try-with-resources closes the cursor; a null cursor or a missing row skips the sync
        // without logging an error.
        try (Cursor cursor = getContentResolver().query(TvContractCompat.buildChannelUri(channelId), null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                Channel channel = Channel.fromCursor(cursor);
                // The channel row is read first so a hidden channel has its programs deleted
                // instead of refreshed.
                if (!channel.isBrowsable()) {
                    // channel is not browsable anymore, remove all programs for this channel
                    TvLog2.error("AndroidTV_Recommend_SyncProgramsJobService", "channel is not browsable, remove all vidoes");
                    ChannelDataManager.getInstance().removeChannelPrograms(context, channelId);
                } else {
                    for (RecommendVideo program : ChannelDataManager.getInstance().getVideos(context, channelId)) {
                        if (program.state == MetaState.REMOVE) {
                            TvLog2.error("AndroidTV_Recommend_SyncProgramsJobService", "### remove program:" + program);
                            TvChannelUtil.removePreviewProgram(context, program);
                        } else if (program.state == MetaState.UPDATE) {
                            TvLog2.warn("AndroidTV_Recommend_SyncProgramsJobService", "### update program:" + program);
                            TvChannelUtil.updatePreviewProgram(context, channelId, program);
                        } else if (program.state == MetaState.ADD) {
                            TvLog2.warn("AndroidTV_Recommend_SyncProgramsJobService", "### add program:" + program);
                            TvChannelUtil.insertPreviewProgram(context, channelId, program);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TvLog2.error("AndroidTV_Recommend_SyncProgramsJobService", "syncPrograms with something wrong:" + e.getMessage());
        }

        TvLog2.info("AndroidTV_Recommend_SyncProgramsJobService", "Sync programs finished");
    }

    private void syncWatchNextPrograms(final Context context) {
        TvLog2.info("AndroidTV_Recommend_SyncProgramsJobService", "Sync programs for watch next");

        // Id 0 selects the watch-next provider in getVideos; unlike syncPrograms, exceptions
        // thrown here are not caught in this method.
        for (RecommendVideo program : ChannelDataManager.getInstance().getVideos(context, 0)) {
            // NORMAL items match none of the branches and are skipped.
            if (program.state == MetaState.REMOVE) {
                TvLog2.error("AndroidTV_Recommend_SyncProgramsJobService", "### remove watch next program:" + program);
                TvChannelUtil.removeWatchNextProgram(context, program);
            } else if (program.state == MetaState.UPDATE) {
                TvLog2.warn("AndroidTV_Recommend_SyncProgramsJobService", "### update watch next program:" + program);
                TvChannelUtil.updateWatchNextProgram(context, program);
            } else if (program.state == MetaState.ADD) {
                TvLog2.warn("AndroidTV_Recommend_SyncProgramsJobService", "### add watch next program:" + program);
                TvChannelUtil.insertWatchNextProgram(context, program);
            }
        }

        TvLog2.info("AndroidTV_Recommend_SyncProgramsJobService", "Sync programs finished");
    }

    class SyncProgramsTask extends AsyncTask<Long, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Long... channelIds) {
            List<Long> ids = Arrays.asList(channelIds);
            if (!ids.isEmpty()) {
                for (Long channelId : ids) {
                    // Negative ids are ignored; only positive channel ids and 0 for watch next are
                    // synced.
                    if (channelId > 0) {
                        syncPrograms(getApplicationContext(), channelId);
                    } else if (channelId == 0) {  /* watch next */
                        syncWatchNextPrograms(getApplicationContext());
                    }
                }
            }
            // Always true, whatever the outcome of each sync.
            return true;
        }
    }
}
