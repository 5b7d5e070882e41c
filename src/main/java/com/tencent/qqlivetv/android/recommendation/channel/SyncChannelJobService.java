/*
 * Reconciles the app's channels with the system TV provider off the main thread. An AsyncTask
 * fetches the merged channel list from ChannelDataManager and inserts, updates or deletes each
 * channel according to its state. When the task finishes it reports the job done and asks for a
 * reschedule.
 */
package com.tencent.qqlivetv.android.recommendation.channel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;
import android.support.media.tv.TvContractCompat;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.android.recommendation.model.MetaState;
import com.tencent.qqlivetv.android.recommendation.model.Subscription;

@TargetApi(26)
@SuppressLint({"StaticFieldLeak"})
public class SyncChannelJobService extends JobService {
    private SyncChannelTask syncTask;

    @Override
    public boolean onStartJob(JobParameters params) {
        TvLog2.info("AndroidTV_Recommend_SyncChannelJobService", "onStartJob(): Scheduling syncing for channels");

        syncTask = new SyncChannelTask() {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                syncTask = null;
                // Passing true asks the scheduler to reschedule, so channel sync repeats after
                // every run.
                jobFinished(params, true);
            }
        };
        syncTask.execute();

        // True tells the scheduler the work continues until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (syncTask != null) {
            // Interrupts the background sync, and returning true asks for the job to be retried.
            syncTask.cancel(true);
        }
        return true;
    }

    private void syncChannels(final Context context) {
        // Channels in NORMAL state match none of the branches and are left as they are.
        for (Subscription channel : ChannelDataManager.getInstance().getChannels(context)) {
            if (channel.state == MetaState.UPDATE) {
                TvChannelUtil.updateChannel(context, channel);
            } else  if (channel.state == MetaState.ADD) {
                long channelId = TvChannelUtil.insertChannel(context, channel);
                // insertChannel returns -1 on failure; only a successful insert records the id and
                // asks the system to show the channel.
                if (channelId != -1) {
                    channel.channelId = channelId;
                    TvContractCompat.requestChannelBrowsable(context, channelId);
                }
            } else if (channel.state == MetaState.REMOVE) {
                context.getContentResolver().delete(TvContractCompat.buildChannelUri(channel.channelId), null, null);
            }
        }
        TvLog2.info("AndroidTV_Recommend_SyncChannelJobService", "Sync Channel finished");
    }

    class SyncChannelTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            syncChannels(getApplicationContext());
            return true;
        }
    }
}
