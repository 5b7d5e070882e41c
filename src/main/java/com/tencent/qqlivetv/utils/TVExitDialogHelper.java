/*
 * Prepares data for an exit dialog and caches the latest server response in a process-wide
 * singleton. loadExitDialogDataFromNetwork encodes up to five watch-history records into a
 * play_record parameter on a worker thread, records their count and ids, then sends the request
 * from the main looper. The response callback stores the result unless a caller holds it through
 * lockAndGetExitDialogData. A receiver registered by initExitDialogData clears that history and
 * reloads without it when history changes.
 */
package com.tencent.qqlivetv.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.request.TvExitDialogRequest;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;
import com.tencent.tads.main.AdManager;

import java.util.ArrayList;

public class TVExitDialogHelper {
    private static String TAG = "TVExitDialogHelper";

    private static TVExitDialogHelper mTVExitDialogHelper;

    private ExitDialogData mExitDialogData;
    /**
     * True between lockAndGetExitDialogData and unlockExitDialogData; a response that arrives then
     * is dropped, not queued.
     */
    private boolean mIsDataUsed = false;
    private long mAppStartTime;
    /**
     * The load task and the receiver write these on worker threads, and the getters read them.
     */
    private int historyNum = 0;
    private StringBuilder historyCids = new StringBuilder();
    private Handler mUiHandler = null;
    private BroadcastReceiver mExitDialogWatchHistoryChangedReceiver = null;
    private static long TIME_CACHE_SPAN = 24 * 3600L;//24h
    static {
        // Created eagerly when the class loads, so the main-looper Handler exists from the start.
        mTVExitDialogHelper = new TVExitDialogHelper();
    }

    public static TVExitDialogHelper getInstance() {
        return mTVExitDialogHelper;
    }

    private TVExitDialogHelper() {
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Callers must call unlockExitDialogData afterwards; until they do, new responses are
     * discarded. Returns null until a response has been stored.
     */
    public synchronized ExitDialogData lockAndGetExitDialogData() {
        mIsDataUsed = true;
        TvLog2.info(TAG, "hsh. mExitDialogData lock ");
        return mExitDialogData;
    }

    public synchronized void unlockExitDialogData() {
        mIsDataUsed = false;
        TvLog2.info(TAG, "hsh. mExitDialogData unlock ");
    }

    @Deprecated
    public void initExitDialogData(Activity activity) {
        // The start time used by getAppUsingTime; each call restarts it.
        mAppStartTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tv.history.del.tolauncher");
        // The receiver is created and registered only once, on the first non-null activity; later
        // calls only reload.
        if (null != activity && null == mExitDialogWatchHistoryChangedReceiver) {
            mExitDialogWatchHistoryChangedReceiver = new ExitDialogBroadcastReceiver();
            activity.registerReceiver(mExitDialogWatchHistoryChangedReceiver, filter);
        }
        loadExitDialogDataFromNetwork(true);
    }

    public class ExitDialogBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Accepts both the delete and the add action strings; the filter built in
            // initExitDialogData subscribes to the delete action.
            if ("com.tv.history.del.tolauncher".equals(intent.getAction()) ||
                    "com.tv.history.add".equals(intent.getAction())) {
                ThreadPoolManager.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the recorded history and empties the cache file, then reloads
                        // with includeHistory false, so the request carries only the bare
                        // play_record= prefix.
                        historyNum = 0;
                        historyCids.setLength(0);
                        JsonFileUtils.writeStringToJson(QQLiveApplication.getAppContext().getCacheDir().getAbsolutePath(),
                                "",
                                "tv_exit_diaolg_datas");
                        TvLog2.debug(TAG, "hsh. mExitDialogWatchHistoryChangedReceiver history delete.");
                        loadExitDialogDataFromNetwork(false);
                    }
                });
            }
        }
    }

    public void unregisterReceiver(Activity activity) {
        if (mExitDialogWatchHistoryChangedReceiver != null) {
            try {
                // Failures, including a null activity, are logged, and the field is cleared either
                // way so initExitDialogData can register again.
                activity.unregisterReceiver(mExitDialogWatchHistoryChangedReceiver);
            } catch (Exception e) {
                TvLog2.error(TAG, "unregisterReceiver mExitDialogWatchHistoryChangedReceiver Exception = " + e.getMessage());
            }
            mExitDialogWatchHistoryChangedReceiver = null;
        }
    }

    public void loadExitDialogDataFromNetwork(final boolean includeHistory) {
        // The exit ad preload runs even when the request below is skipped for a missing GUID.
        if (null != AdManager.getInstance()) {
            AdManager.getAdUtil().preloadExitAd();
        }
        if (TextUtils.isEmpty(TvBaseHelper.getGUID())) {
            TvLog2.info(TAG, "loadExitDialogDataFromNetwork.guid is null.");
            return;
        }
        TvLog2.debug(TAG, "hsh. loadExitDialogDataFromNetwork");
        final StringBuilder playRecord = new StringBuilder("play_record=");
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    if (includeHistory) {
                        ArrayList<VideoInfo> videoInfos = HistoryManager.getRecords();
                        // With no history list the task returns before posting, so no request is
                        // sent at all.
                        if (null == videoInfos) {
                            return;
                        }
                        // 从本次行的历史记录中获取前5个
                        if (videoInfos.size() > 5) {
                            // Only the first five records are encoded.
                            videoInfos = new ArrayList<>(videoInfos.subList(0, 5));
                        }
                        TvLog2.debug(TAG, "hsh. histroy size = " + videoInfos.size());
                        historyNum = 0;
                        historyCids.setLength(0);
                        for (VideoInfo caidItem : videoInfos) {
                            // A separator goes before every entry except the first. Records cidA
                            // (type 2, time 120) and cidB (type 1, time -1) give
                            // play_record=cidA:2:120-cidB:1:0, ids cidA|cidB and a count of 2.
                            if (historyNum != 0) {
                                playRecord.append("-");
                                historyCids.append("|");
                            }
                            ++historyNum;
                            playRecord.append(caidItem.c_cover_id).append(":").append(caidItem.c_type).append(":");
                            if (caidItem.v_time.contains("-")) {
                                playRecord.append("0");
                            } else {
                                playRecord.append(caidItem.v_time);
                            }
                            historyCids.append(caidItem.c_cover_id);
                            TvLog2.debug(TAG, "hsh. histroy title = " + caidItem.c_title
                                    + " cid = " + caidItem.c_cover_id
                                    + " vid = " + caidItem.v_vid
                                    + " getVideoWatchedTime " + caidItem.v_time
                                    + " getVideoViewTime " + caidItem.v_time
                                    + " get " + caidItem.c_type);
                        }
                    }
                } catch (Exception e) {
                    // An exception part-way through still sends the request with whatever entries
                    // were appended before it.
                    TvLog2.error(TAG, "Exception error: " + e.getMessage());
                } catch (Throwable e) {
                    TvLog2.error(TAG, "Throwable error: " + e.getMessage());
                }
                TvLog2.debug(TAG, "hsh. histroy pay_record " + playRecord.toString());

                final String recordParam = playRecord.toString();
                // The request is built and executed on the main looper through mUiHandler.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseRequest req = new TvExitDialogRequest(recordParam, true);
                            req.setRequestMode(1);
                            GlobalManager.getInstance().getAppEngine().execute(req, mTVExitDialogDataResp);
                        } catch (Exception e) {
                            TvLog2.error(TAG, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    //获取应用使用时间
    public String getAppUsingTime() {
        // Milliseconds since initExitDialogData, or "0" if it was never called.
        if (mAppStartTime == 0)
            return "0";

        return String.valueOf(System.currentTimeMillis() - mAppStartTime);
    }

    //获取历史记录数
    public String getRequestNum() {
        return "" + historyNum;
    }

    //获取历史记录的所有cid
    public String getRequestCids() {
        return historyCids.toString();
    }

    private ResponseCallback<ExitDialogData> mTVExitDialogDataResp = new ResponseCallback<ExitDialogData>() {
        @Override
        public void onSuccess(ExitDialogData data, boolean fromCache) {
            // Stored whether it came from cache or from the network.
            handleExitDialogData(data, fromCache);
        }

        public void handleExitDialogData(ExitDialogData data, boolean fromCache) {
            // Skips storing while a caller holds the data; otherwise it replaces the data, setting
            // and clearing the flag around the write.
            if (!mIsDataUsed) {
                mIsDataUsed = true;
                TvLog2.debug("AppResponseHandler", "hsh. mExitDialogData lock ");
                mExitDialogData = data;
                mIsDataUsed = false;
                TvLog2.debug("AppResponseHandler", "hsh. mExitDialogData unlock ");
            }
            TvLog2.debug("AppResponseHandler", "hsh. mTVExitDialogDataResp onSuccess");
        }

        @Override
        public void onFailure(RequestError error) {
            // A failure keeps the previous data and is only logged.
            TvLog2.error("AppResponseHandler", "hsh. mTVExitDialogDataResp onFailure errorCode= " + (error != null ? "" + error.errorCode : "null"));
        }
    };
}
