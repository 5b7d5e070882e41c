/*
 * Keeps a children's viewing history in three stores built by a record factory: an in-memory
 * cache, a local database and a cloud store. Each add, delete or clear is applied to the stores
 * and followed by a change notification. The singleton loads database rows into the cache when
 * built, then starts a repeating main-thread task that pulls up to two pages of cloud records and
 * merges them locally, followed by a migration check on a pool thread. Playback reports become
 * watched seconds by comparing each addRecord call with the previous one, so calls for the same
 * video must arrive in order. Reads sort the cache by view time and split it into today, yesterday
 * and older.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.tencent.qqlivetv.model.record.cache.RecordStore;
import com.tencent.qqlivetv.model.record.manager.FollowStore;
import com.tencent.qqlivetv.model.record.history.HistoryStore;
import com.tencent.qqlivetv.model.record.factory.DefaultRecordFactory;
import com.tencent.qqlivetv.model.record.factory.RecordFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChildHistoryManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ChildHistoryManager instance = null;

    /**
     * Shared migration flag: seeded from LocalCache on a pool thread in the constructor, and set
     * true in checkChildHistoryMigration only while holding migrationLock.
     */
    public static Boolean migrationDone = false;
    public static final Object migrationLock = new Object();

    private RecordStore recordCache = null;
    private FollowStore cloudRecordManager = null;
    private HistoryStore dbRecordManager = null;

    /**
     * Holds the viewFraq from the latest successful cloud add response; getRealViewTime adds it to
     * the gap allowed between two reports.
     */
    private int cloudVersion = 0;
    /**
     * Seconds since the epoch at the previous getRealViewTime call; with lastVid and lastVtime it
     * is all the state used to turn reports into watched time.
     */
    private int lastRecordTime = 0;
    private String lastVid = "";
    private String lastVtime = "";
    /**
     * 记录上报频率
     */
    private int recordFrequency = 5;

    /**
     * Becomes true once the database load callback has filled the cache; until then
     * getRecordByCidAndVid falls back to the database.
     */
    private AtomicBoolean localLoaded = new AtomicBoolean(false);
    /**
     * Cover ids of migration rows, rebuilt on each check; migration counts as done only when this
     * ends up empty.
     */
    private Set<String> pendingCoverIds = new HashSet<String>();

    /**
     * Repeats every 900000 ms (15 minutes) for as long as the process runs.
     */
    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            syncRecordToLocal();
            // The next run is posted right after the sync request is sent, so the interval counts
            // from each start, not from when the cloud reply arrives.
            RecordCommonUtils.HANDLER_MAIN.postDelayed(
                    syncRunnable, 900000L);
        }
    };

    private ChildHistoryManager() {
        RecordFactory object = new DefaultRecordFactory();
        recordCache = object.createPlayRecordStore();
        cloudRecordManager = object.createFollowStore();
        dbRecordManager = object.createHistoryStore();

        // The stored flag is read on a pool thread, so migrationDone keeps its default of false
        // until that read finishes.
        ThreadPoolManager.execute2(() -> {
            migrationDone = LocalCache.getBoolean("CHILD_HISTORY_MIGRATION_KEY", false);
        } );

        dbRecordManager.loadRecords(new DbQuery.DbQueryCallback<VideoInfo>() {
            @Override
            public boolean onParseCompleted(ArrayList<VideoInfo> list) {
                TvLog2.info("ChildHistoryManagerProxy", "onParseCompleted=" + list.size());
                recordCache.addAll(list);

                localLoaded.set(true);
                RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
                // Removing any queued run before posting leaves a single sync chain on the main
                // handler, even if this callback fires more than once.
                RecordCommonUtils.HANDLER_MAIN.removeCallbacks(syncRunnable);
                RecordCommonUtils.HANDLER_MAIN.post(syncRunnable);
                return false;
            }
        });
    }

    public static ChildHistoryManager getInstance() {
        if (instance == null) {
            synchronized (ChildHistoryManager.class) {
                if (instance == null) {
                    instance = new ChildHistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Records one playback report. A zero from getRealViewTime means the position did not move
     * since the last report, so nothing is stored, sent or notified.
     */
    public void addRecord(VideoInfo video, final boolean syncCloud) {
        int time = getRealViewTime(video);
        if (0 == time) {
            return;
        }

        video.sort = time;
        video.view_vid_long = time;

        // Stamping today's date makes the cache key below one entry per video per day.
        video.datetime = RecordCommonUtils.getTodayTime();

        // An entry for the same vid today already holds the seconds watched so far; e.g. stored
        // 120 plus a report of 5 gives view_vid_long 125.
        VideoInfo videoInfo = recordCache.find(video.v_vid + video.datetime);
        if (videoInfo != null) {
            video.view_vid_long += videoInfo.view_vid_long;
        }

        TvLog2.error("ChildHistoryManagerProxy", "addRecord realViewTime=" + time + ",view_vid_long=" + video.view_vid_long);

        // Caps the history at 100 entries: before adding, the last entry in view-time order is
        // removed from cache, database and cloud.
        ArrayList<VideoInfo> records = getSortedRecords();
        if (records != null && records.size() >= 100) {
            VideoInfo lastOne = records.get(records.size() - 1);
            deleteRecord(lastOne);
        }

        recordCache.add(video);
        dbRecordManager.addRecord(video);

        // Without syncCloud the record stays local and cloudVersion keeps its old value.
        if (syncCloud) {
            TvLog2.info("ChildHistoryManagerProxy", "addRecord realViewTime=" + time + ",view_vid_long=" + video.view_vid_long);
            cloudRecordManager.addRecord(video, new ResponseCallback() {

                @Override
                public void onSuccess(Object data, boolean fromCache) {
                    handleResponse((CloudResponse) data, fromCache);
                }

                @Override
                public void onFailure(RequestError requestError) {
                    TvLog2.error("AppResponseHandler", "ChildHistoryManagerProxy addRecord onFailure errMsg=" + requestError.toString());
                }

                public void handleResponse(CloudResponse follow,
                                           boolean isCache) {
                    TvLog2.info("AppResponseHandler", "ChildHistoryManagerProxy addRecord success");
                    // A non-zero ret goes to the login-expiry check; only a successful reply
                    // updates cloudVersion.
                    if (null != follow && 0 != follow.ret) {
                        AccountProxy.checkLoginExpired(follow.ret);
                    } else if (null != follow) {
                        cloudVersion = follow.viewFraq;
                    }
                }
            });
        }

        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
    }

    /**
     * Unlike addRecord, this skips the watched-time calculation and the 100-entry cap, and always
     * sends to the cloud.
     */
    public void addRecordBatch(ArrayList<VideoInfo> videoList) {
        recordCache.addAll(videoList);
        dbRecordManager.addRecords(videoList);
        cloudRecordManager.addRecords(videoList, new ResponseCallback() {

            @Override
            public void onSuccess(Object data, boolean fromCache) {
                handleResponse((CloudResponse) data, fromCache);
            }

            @Override
            public void onFailure(RequestError requestError) {
                TvLog2.error("AppResponseHandler", "ChildHistoryManagerProxy addRecordBatch onFailure errMsg=" + requestError.toString());
            }

            public void handleResponse(CloudResponse follow,
                                       boolean isCache) {
                TvLog2.info("AppResponseHandler", "ChildHistoryManagerProxy addRecordBatch success");
                if (null != follow && 0 != follow.ret) {
                    AccountProxy.checkLoginExpired(follow.ret);
                }
            }
        });

        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
    }

    public void deleteRecord(VideoInfo videoInfo) {
        if (null != videoInfo) {
            TvLog2.info("ChildHistoryManagerProxy", "deleteRecord, cid:" + videoInfo.c_cover_id + " vid:" + videoInfo.v_vid);
        }
        recordCache.remove(videoInfo);
        dbRecordManager.deleteRecord(videoInfo);
        // No callback is passed, so the outcome of the cloud delete is not observed here.
        cloudRecordManager.deleteRecord(videoInfo, null);
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
    }

    public void deleteRecordBatch(ArrayList<VideoInfo> videoList) {
        if (null != videoList) {
            TvLog2.info("ChildHistoryManagerProxy", "deleteRecordBatch size:" + videoList.size());
        }
        recordCache.removeAll(videoList);
        dbRecordManager.deleteRecords(videoList);
        cloudRecordManager.deleteRecords(videoList, null);
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
    }

    public void cleanRecord(boolean syncCloud) {
        TvLog2.info("ChildHistoryManagerProxy", "cleanRecord");
        // The cache and database are always cleared; the cloud copy only when syncCloud is set.
        recordCache.clear();
        dbRecordManager.clearAll();
        if (syncCloud) {
            cloudRecordManager.cleanRecord();
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
    }

    public ArrayList<VideoInfo> getSortedRecords() {
        // Sorts whatever list getAll returns, in place; a null from the cache is passed through as
        // null.
        ArrayList<VideoInfo> ret = recordCache.getAll();
        if (ret != null) {
            RecordCommonUtils.sortVideoListByViewTime(ret);
        }
        return ret;
    }

    /**
     * Never returns null; TextUtils.equals treats two nulls as equal, so a null columnId matches
     * records with no columnid.
     */
    public ArrayList<VideoInfo> getRecordsByColumnId(String columnId) {
        ArrayList<VideoInfo> recordList = new ArrayList<VideoInfo>();
        ArrayList<VideoInfo> records = recordCache.getAll();
        if (records != null) {
            RecordCommonUtils.sortVideoListByViewTime(records);
            for (VideoInfo scanVideo : records) {
                if (TextUtils.equals(scanVideo.columnid, columnId)) {
                    recordList.add(scanVideo);
                }
            }
        }
        return recordList;
    }

    public VideoInfo getRecordByCidAndVid(String cid, String vid) {
        VideoInfo videoInfo = null;
        ArrayList<VideoInfo> records = getSortedRecords();
        // With an empty cache, the database is queried only while the initial load is still
        // running; after it, an empty cache yields null.
        if (records == null || records.size() == 0) {
            if (localLoaded.get() == false) {
                videoInfo = dbRecordManager.findRecord(cid, vid);
                TvLog2.info("ChildHistoryManagerProxy", "getRecordByCidAndVid videoInfo == null, mIDBRecordManage.getRecord( " + cid + " ) == " + videoInfo);
            }
            return videoInfo;
        }

        // A vid match wins; only when no record has the vid is the first record with the same
        // cover id returned, so a cid-only match may be another episode.
        for (VideoInfo scanVideo : records) {
            if (TextUtils.equals(scanVideo.v_vid, vid)) {
                videoInfo = scanVideo;
                break;
            }
        }

        if (videoInfo == null) {
            for (VideoInfo scanVideo : records) {
                if (TextUtils.equals(scanVideo.c_cover_id, cid)) {
                    videoInfo = scanVideo;
                    break;
                }
            }
        }

        return videoInfo;
    }

    /**
     * @brief 获取今天的观看记录
     */
    public ArrayList<VideoInfo> getRecordToday() {
        // Relies on newest-first order: the loop stops at the first record older than todayTime
        // and keeps those in [todayTime, todayTime + 86400).
        ArrayList<VideoInfo> sortedRecords = getSortedRecords();
        if (null == sortedRecords) {
            return null;
        }

        int todayTime = RecordCommonUtils.getTodayTime();
        ArrayList<VideoInfo> recordToday = new ArrayList<VideoInfo>();
        for (VideoInfo videoInfo : sortedRecords) {
            TvLog2.info("ChildHistoryManagerProxy", "getRecordToday vid : " + videoInfo.v_vid +
                    " viewTime : " + videoInfo.viewTime + " todayTime : " + todayTime);
            // Example: todayTime 1000, views at 90000, 5000 and 900 give 5000 and stop at 900;
            // 90000 is skipped as at least a full day later.
            if (videoInfo.viewTime < todayTime) {
                break;
            }
            if (videoInfo.viewTime < 86400 + todayTime) {
                TvLog2.info("ChildHistoryManagerProxy", "getRecordToday add vid : " + videoInfo.v_vid);
                recordToday.add(videoInfo);
            }
        }

        return recordToday;

    }

    /**
     * @brief 获取昨天的观看记录
     */
    public ArrayList<VideoInfo> getRecordWeekIn() {
        ArrayList<VideoInfo> sortedRecords = getSortedRecords();
        if (null == sortedRecords) {
            return null;
        }

        int todayTime = RecordCommonUtils.getTodayTime();
        // Window is the 86400 seconds before todayTime: [todayTime - 86400, todayTime). The same
        // newest-first early stop applies.
        int yesterday = todayTime - 86400;
        ArrayList<VideoInfo> recordWeek = new ArrayList<VideoInfo>();

        for (VideoInfo videoInfo : sortedRecords) {
            if (videoInfo.viewTime < yesterday) {
                break;
            }
            if (videoInfo.viewTime >= yesterday && videoInfo.viewTime < todayTime) {
                recordWeek.add(videoInfo);
            }
        }
        return recordWeek;

    }

    /**
     * 昨天之前的
     */
    public ArrayList<VideoInfo> getRecordWeekOut() {
        ArrayList<VideoInfo> sortedRecords = getSortedRecords();
        if (null == sortedRecords) {
            return null;
        }

        int todayTime = RecordCommonUtils.getTodayTime();
        // Everything earlier than the yesterday window; this loop scans the whole list without
        // breaking, so it does not depend on sort order.
        int lastWeekTime = todayTime - 86400;
        ArrayList<VideoInfo> recordWeekOut = new ArrayList<VideoInfo>();

        for (VideoInfo videoInfo : sortedRecords) {
            if (videoInfo.viewTime < lastWeekTime) {
                recordWeekOut.add(videoInfo);
            }
        }

        return recordWeekOut;
    }

    public int getCloudVersion() {
        return cloudVersion;
    }

    private void syncRecordToLocal() {
        TvLog2.info("ChildHistoryManagerProxy", "syncRecordToLocal start");
        // With no connection the sync is skipped until the next 15-minute run.
        if (NetworkUtils.isNetworkConnected(
                QQLiveApplication.mContext)) {
            ArrayList<VideoInfo> cloudList = new ArrayList<VideoInfo>();
            syncRecordPage(0, cloudList);
        }
    }

    /**
     * Fetches one page and recurses; cloudList is shared by all pages of one sync and merged only
     * after the last page.
     */
    private void syncRecordPage(final int pageID, final ArrayList<VideoInfo> cloudList) {
        cloudRecordManager.getRecordList(new ResponseCallback() {

            @Override
            public void onSuccess(Object data, boolean fromCache) {
                handleResponse((CloudResponse) data, fromCache);
            }

            @Override
            public void onFailure(RequestError requestError) {
                TvLog2.error("AppResponseHandler", "syncRecordToLocal onFailure errMsg=" + requestError.toString() + ",pageID=" + pageID);
            }

            public void handleResponse(CloudResponse follow,
                                       boolean isCache) {
                // A null reply ends this sync without merging, so earlier pages are dropped.
                if (null == follow) {
                    return;
                }

                // A non-zero ret only triggers the login check; a non-zero errcode below aborts
                // the whole sync.
                if (0 != follow.ret) {
                    AccountProxy.checkLoginExpired(follow.ret);
                }

                if (0 != follow.errcode) {
                    TvLog2.info("AppResponseHandler", "syncRecordToLocal errMsg=" + follow.toString() + ",pageID=" + pageID);

                    return;
                }

                TvLog2.info("AppResponseHandler", "syncRecordToLocal firstpage success msg=" + follow.toString() + ",pageID=" + pageID);
                if (null != follow.videos) {
                    cloudList.addAll(follow.videos);
                }

                // fetch at most two pages of 50 records each
                if (2 > pageID + 1
                        && follow.total > 50 * (pageID + 1)) {
                    // Example: total 120 on page 0 gives 2 > 1 and 120 > 50, so page 1 is fetched;
                    // on page 1, 2 > 2 fails and the merge runs with the two pages. Total 40
                    // merges after page 0.
                    syncRecordPage(pageID + 1, cloudList);
                } else {
                    // The merge compares against the cache as it is now, including records added
                    // while the pages were loading.
                    ArrayList<VideoInfo> localList = recordCache.getAll();
                    mergeRecordToLocal(cloudList, localList);
                    // The migration check runs a blocking database query, so it is moved off the
                    // main thread.
                    ThreadPoolManager.execute2(new Runnable() {

                        @Override
                        public void run() {
                            checkChildHistoryMigration();
                        }
                    });

                    TvLog2.info("AppResponseHandler", "syncRecordToLocal first end,pageID=" + pageID);
                }
            }

        }, pageID);
    }

    /**
     * Reads rows from child_view_historys whose c_type is not '106' and collects their non-empty
     * cover ids. Only when none are found is the flag set and stored under
     * CHILD_HISTORY_MIGRATION_KEY; otherwise the check repeats after the next sync.
     */
    private void checkChildHistoryMigration() {
        final String ChangKey = "CHILD_HISTORY_MIGRATION_KEY";
        TvLog2.info("ChildHistoryManagerProxy", "checkChildHistoryMigration enter flag : " + migrationDone);
        if (migrationDone == true)
            return;
        // The flag is checked again under the lock because two pool threads can pass the first
        // check at once.
        synchronized (migrationLock) {
            if (migrationDone == false) {
                StringBuilder where = new StringBuilder("");
                where.append("c_type").append("<>").append("'");
                where.append("106").append("'");

                @SuppressWarnings("unchecked")
                DbQuery<VideoInfo> query = new DbQuery<VideoInfo>();
                query.setTableName("child_view_historys");
                query.setWhere(where.toString());
                // Runs synchronously on the calling thread.
                List<VideoInfo> childInfoList = query.execute();

                pendingCoverIds.clear();
                for (VideoInfo child : childInfoList) {
                    if (!TextUtils.isEmpty(child.c_cover_id)) {
                        pendingCoverIds.add(child.c_cover_id);
                    }
                }

                if (pendingCoverIds.isEmpty()) {
                    migrationDone = true;
                    LocalCache.putBoolean(ChangKey, true);
                }
            } else {
                TvLog2.info("ChildHistoryManagerProxy", "checkChildHistoryMigration already done before");
            }
        }
        TvLog2.info("ChildHistoryManagerProxy", "checkChildHistoryMigration finish");
    }

    /**
     * 获取真正的播放时间
     */
    private int getRealViewTime(VideoInfo videoInfo) {
        //默认时长
        int time = 1;
        //当前时间（秒）
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        //时间差
        int timeFrag = currentTime - lastRecordTime;

        // A report for the same vid within (0, cloudVersion + recordFrequency + 2] seconds of the
        // last one counts the gap; e.g. frequency 5 and cloudVersion 0 accept a gap of 7 and count
        // 7, while a gap of 8 or 0 counts the default 1.
        if (TextUtils.equals(videoInfo.v_vid, lastVid)) {
            if (timeFrag <= getCloudVersion() + recordFrequency + 2 && timeFrag > 0) {
                // An unchanged v_time means the position has not moved, so 0 is returned; the
                // values -2 and -3 are exempt and still count the gap.
                if (TextUtils.equals(lastVtime, videoInfo.v_time)
                        && !TextUtils.equals(lastVtime, "-2")
                        && !TextUtils.equals(lastVtime, "-3")
                ) {//v_time与上次相同，不计时
                    time = 0;
                } else {
                    //否则记为时间差
                    time = timeFrag;
                }
            } else {
                TvLog2.info("ChildHistoryManagerProxy",
                        "getRealViewTime.timeDiff=" + timeFrag
                                + ",frag=" + getCloudVersion()
                                + ",mFrequency=" + recordFrequency);
            }
            //vTime不合法时，重置vid
            if (Long.parseLong(videoInfo.v_time) < 0
                    && !TextUtils.equals(lastVtime, "-2")
                    && !TextUtils.equals(lastVtime, "-3")
            ) {
                // Reached when v_time parses as negative and the previous one was not -2 or -3;
                // clearing lastVid makes the next report count as a new video. A non-numeric
                // v_time throws from Long.parseLong before any state is updated.
                lastVid = "";
                TvLog2.info("ChildHistoryManagerProxy", "getRealViewTime" +
                        ".vtime not right.v_time=" + videoInfo.v_time);

            }
        } else {
            TvLog2.debug("ChildHistoryManagerProxy", "getRealViewTime" +
                    ".vid not same.mLastVid=" + lastVid + ",not vid=" + videoInfo.v_vid);
            // A new vid counts the default 1 second and starts a new comparison chain.
            lastVid = videoInfo.v_vid;
        }
        // Updated after every call that does not throw, including those that return 0.
        lastVtime = videoInfo.v_time;
        lastRecordTime = currentTime;
        return time;
    }

    /**
     * Returns true when it wrote anything. An empty local list stops here, so cloud records are
     * never copied into an empty cache.
     */
    private boolean addRecordToLocal(final ArrayList<VideoInfo> cloudList,
                                     final ArrayList<VideoInfo> localVideoList) {
        if (localVideoList == null || localVideoList.isEmpty()) {
            TvLog2.error("ChildHistoryManagerProxy", "addRecordToLocal localVideoList empty or null");
            return false;
        }

        ArrayList<VideoInfo> sameVideoList =
                RecordCommonUtils.getSameVideoListByCidVid(localVideoList, cloudList);
        // Records outside the local list, logged below as cloud records missing locally.
        ArrayList<VideoInfo> videoListToAdd =
                RecordCommonUtils.getDistinctVideoListByCidVid(localVideoList, cloudList);

        for (VideoInfo video : videoListToAdd) {
            TvLog2.debug("ChildHistoryManagerProxy", "addRecordToLocal cloud not in local=" + video.c_title);
            //帐号已登录，当前记录是分集才添加
            if (!TextUtils.isEmpty(video.c_cover_id)
                    && !TextUtils.equals(video.c_cover_id, video.v_vid)
                    && TvBaseHelper.isSynLoginInfo()) {
                sameVideoList.add(video);
                TvLog2.info("ChildHistoryManagerProxy", "addRecordToLocal success");
            }
        }

        // Both the shared records and the accepted new ones are written back, so shared records
        // are refreshed from the cloud copy.
        videoListToAdd = sameVideoList;
        if (!videoListToAdd.isEmpty()) {
            TvLog2.info("ChildHistoryManagerProxy", "addRecordToLocal videoListToAdd");
            recordCache.addAll(videoListToAdd);
            dbRecordManager.addRecords(videoListToAdd);

            return true;
        } else {
            TvLog2.info("ChildHistoryManagerProxy", "addRecordToLocal null");
            return false;
        }
    }

    private boolean deleteRecordToLocal(ArrayList<VideoInfo> cloudList,
                                        ArrayList<VideoInfo> localVideoList) {
        // With the arguments swapped relative to addRecordToLocal, this picks local records that
        // the cloud list lacks and removes them from cache and database.
        ArrayList<VideoInfo> videoListToDel =
                RecordCommonUtils.getDistinctVideoListByCidVid(cloudList, localVideoList);
        if (!videoListToDel.isEmpty()) {
            TvLog2.info("ChildHistoryManagerProxy", "deleteRecordToLocal videoListToDel");
            recordCache.removeAll(videoListToDel);
            dbRecordManager.deleteRecords(videoListToDel);

            return true;
        } else {
            TvLog2.info("ChildHistoryManagerProxy", "deleteRecordToLocal null");
            return false;
        }
    }

    private void mergeRecordToLocal(ArrayList<VideoInfo> cloudList,
                                    ArrayList<VideoInfo> localVideoList) {
        // Both steps use the same localVideoList snapshot, so the delete step does not see records
        // just added; one notification covers both.
        boolean add = addRecordToLocal(cloudList, localVideoList);
        boolean del = deleteRecordToLocal(cloudList, localVideoList);

        if (add || del) {
            TvLog2.info("ChildHistoryManagerProxy", "mergeRecordToLocal NOTIFICATION_FOLLOW_HISOTYR_UPDATE");
            RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
        }
    }

    public void setRecordFrequency(int frequency) {
        // A larger frequency widens the gap getRealViewTime accepts between two reports of the
        // same video.
        recordFrequency = frequency;
        TvLog2.info("ChildHistoryManagerProxy", "setRecordFrequency mFrequency=" + recordFrequency);
    }

    public void release() {

    }
}
