package com.tencent.qqlive.utils.log;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.lanvenex.utils.log.TvLog2;

/**
 * 日志上传工作器，在后台线程处理日志上传
 */
public class UploadService extends Service {

    private static final String logTag = "UploadService";
    private Handler mainHandler;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private int logLevel;
    private int logType;
    private int logMask;

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs on the main thread, so this Handler posts to the main looper; stopSelf is
        // sent through it.
        mainHandler = new Handler();
        workerThread = new HandlerThread("Upload Dailylog");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        TvLog2.info(logTag, "Upload dailylog work created.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // The level is read only for the log line below; the upload uses logType and logMask.
            // A missing mask defaults to 31, which includes all five bits.
            this.logLevel = intent.getIntExtra("loglevel", 0);
            this.logType = intent.getIntExtra("logtype", 0);
            this.logMask = intent.getIntExtra("logmask", 31);
            TvLog2.info(logTag, "Upload dailylog service onStartCommand. mLogLevel=" + this.logLevel + ", mLogType=" + this.logType);
            if (this.workerHandler != null) {
                // The upload runs on the worker thread, 2500 ms after each start command. Several
                // starts queue several uploads, and LogUploadManager rejects any that arrive while
                // one is running.
                workerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadDailyLog();
                    }
                }, 2500L);

            }

            return super.onStartCommand(intent, flags, startId);
        }
        // With a null intent there are no parameters to upload with, so nothing is posted.
        return START_NOT_STICKY;
    }

    

    @Override
    public IBinder onBind(Intent intent) {
        TvLog2.debug(logTag, "Upload dailylog work onBind.");
        return null;
    }

    /**
     * 执行日志上传，结束后停止服务
     */
    private void uploadDailyLog() {
        TvLog2.info(logTag, "uploadDailyLog.");
        LogUploadManager.getInstance().doUploadLogWithType(getApplicationContext(), false, this.logType, this.logMask, null, false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        });
        TvLog2.info(logTag, "Upload dailylog work completed.");

    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if(workerThread != null) {
            // Quitting the looper drops uploads that are posted but have not started yet.
            workerThread.getLooper().quit();
        }
        
        TvLog2.debug(logTag, "Upload dailylog service destroy.");
    }

}
