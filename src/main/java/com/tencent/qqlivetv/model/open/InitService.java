/*
 * Runs a one-shot initialization as a started service and then ends its own process.
 * onStartCommand launches an AsyncTask. Its background step calls
 * SimpleInitHelper.doSimpleInit(false), and its completion step on the main thread kills the
 * current process. On Android O and later the service first goes foreground with a notification so
 * that it may keep running while the task works.
 */
package com.tencent.qqlivetv.model.open;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.lanvenex.utils.app.NotificationChannels;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.SimpleInitHelper;
import com.lanvenex.video.service.TvBaseService;

public class InitService extends TvBaseService
{
    private static final String TAG = "InitService";
    private InitTask initTask;

    @Override
    public void onCreate()
    {
        super.onCreate();
        TvLog2.debug(TAG, "onCreate");
        // From API 26 a started background service must go foreground with a notification on an
        // existing channel, so the channels are created before the notification that names one of
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels(this);
            Notification notification = new NotificationCompat
                    .Builder(this, "push_msg_channel")
                    .setPriority(3)
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        TvLog2.debug(TAG, "onStartCommand");
        initTask = new InitTask();
        initTask.execute();
        // Not sticky: once the process has been killed, the system does not recreate the service
        // on its own.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        TvLog2.debug(TAG, "onStartCommand");
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        TvLog2.debug(TAG, "onDestroy");
        if (initTask != null) {
            // Passing false only marks the task cancelled and does not interrupt a running
            // doInBackground. A cancelled task skips onPostExecute, so the process is then not
            // killed through the task.
            initTask.cancel(false);
        }
    }

    private static class InitTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... v) {
            return initCore();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The Boolean result is not inspected; whatever initCore returns, the process is
            // ended.
            killProcessAfterInit(aBoolean);
        }

        protected Boolean initCore()
        {
            SimpleInitHelper.doSimpleInit(false);
            return true;
        }

        protected void killProcessAfterInit(Boolean ret)
        {
            // AsyncTask's own onPostExecute does nothing, so the real work here is killing the
            // process this service runs in.
            super.onPostExecute(ret);
            // the process is killed once init is done
            int pid = Process.myPid();
            Process.killProcess(pid);
        }
    }

}
