/*
 * Keeps viewing-history records in step across an in-memory cache, a local database and a cloud
 * service, through one shared instance. Each add or remove call writes to the cache and the
 * database. When the login has not expired, it also forwards the change to the cloud, then posts a
 * native change notification. A main-thread task downloads the cloud list page by page into two
 * accumulating lists, merges the finished list into the cache and database, and hands trace
 * entries to the track manager. After records change, cover and single-video details are fetched,
 * and the listeners copy newer titles, pictures, tags and scores back into stored records,
 * notifying once per final page.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudCoverInfo;
import com.tencent.qqlivetv.model.cloud.CloudDataWrapper;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.provider.db.DbQuery;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.TrackHistoryManager;
import com.tencent.qqlivetv.model.record.cache.VideoRecordCache;
import com.tencent.qqlivetv.model.record.manager.HistoryCloudManager;
import com.tencent.qqlivetv.model.record.history.ViewHistoryDbManager;
import com.tencent.qqlivetv.tvplayer.model.subvideo.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HistoryManageProxy {
    /**
     * Paging state for the cloud download, shared by every caller because it is static; syncPage
     * is reset to 0 whenever a fresh sync round starts.
     */
    private static int syncPage = 0;
    private static String pageContext = "";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile HistoryManageProxy instance;
    private static boolean hasMorePages = false;
    private static boolean loadMoreEnabled = true;
    /**
     * True while a cloud download round is in progress; it decides whether the next run continues
     * a round, keeping the accumulated lists, or starts a new one.
     */
    private static AtomicBoolean syncing = new AtomicBoolean(false);
    private VideoRecordCache localRecords = null;
    private HistoryCloudManager cloudRecords = null;
    private ViewHistoryDbManager dbRecords = null;
    private CoverInfoManager coverInfoFetcher = null;
    private SingleVideoInfoManager videoInfoFetcher = null;
    /**
     * Becomes true once the asynchronous database load has filled the cache; until then getRecord
     * falls back to querying the database directly.
     */
    private AtomicBoolean dbLoaded = new AtomicBoolean(false);
    /**
     * Self-rescheduling task that runs syncRecordToLocal on the main handler and then re-posts
     * itself.
     */
    private Runnable periodicSyncTask;
    /**
     * Cloud results gathered across the pages of one sync round; they are cleared only when a new
     * round begins.
     */
    private ArrayList<VideoInfo> cloudVideoList;
    private ArrayList<TraceHistory> cloudTraceList;

    public static int getSyncPage() {
        return syncPage;
    }

    public static void setSyncPage(int syncPage2) {
        syncPage = syncPage2;
    }

    /**
     * Reads pageContext under the class lock, the same lock setHasMorePages takes.
     */
    public static synchronized String getPageContext() {
        String str;
        synchronized (HistoryManageProxy.class) {
            str = pageContext;
        }
        return str;
    }

    public static void setPageContext(String val) {
        pageContext = val;
    }

    public static boolean isHasMorePages() {
        return hasMorePages;
    }

    public static synchronized void setHasMorePages(boolean val) {
        synchronized (HistoryManageProxy.class) {
            hasMorePages = val;
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking; the constructor starts the
     * database load, so the first call triggers it.
     */
    public static HistoryManageProxy getInstance() {
        if (instance == null) {
            synchronized (HistoryManageProxy.class) {
                if (instance == null) {
                    instance = new HistoryManageProxy();
                }
            }
        }
        return instance;
    }

    private HistoryManageProxy() {
        // 900000 ms is 15 minutes, so after each run the next sync happens 15 minutes later unless
        // startPeriodicSync re-posts the task sooner.
        this.periodicSyncTask = new Runnable() {
            public void run() {
                HistoryManageProxy.this.syncRecordToLocal();
                RecordCommonUtils.HANDLER_MAIN.postDelayed(HistoryManageProxy.this.periodicSyncTask, 900000);
            }
        };
        this.cloudVideoList = new ArrayList<>();
        this.cloudTraceList = new ArrayList<>();
        TvLog2.info("HistoryManageProxy", "init History start");
        this.localRecords = new VideoRecordCache();
        this.cloudRecords = new HistoryCloudManager();
        this.dbRecords = new ViewHistoryDbManager();
        this.coverInfoFetcher = new CoverInfoManager();
        this.videoInfoFetcher = new SingleVideoInfoManager();
        // The database load completes through this callback: records join the cache, dbLoaded is
        // set, cover details are refreshed for everything loaded, and listeners are notified.
        this.dbRecords.loadRecords(new DbQuery.DbQueryCallback<VideoInfo>() {
            @Override
            public boolean onParseCompleted(ArrayList<VideoInfo> arrayList) {
                TvLog2.info("HistoryManageProxy", "onParseCompleted=" + arrayList.size());
                HistoryManageProxy.this.localRecords.addAll(arrayList);
                HistoryManageProxy.this.dbLoaded.set(true);
                HistoryManageProxy.this.refreshCoverInfo();
                RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
                return false;
            }
        });
        TvLog2.info("HistoryManageProxy", "init History end");
    }

    /**
     * Stores one watched video. Fields the caller left empty are filled from any record already
     * stored for the same cover id or vid, so a partial update does not wipe existing metadata.
     * The cloud upload runs when ignoreLoginState is true, whatever addToCloud says, or when
     * addToCloud is true and the login is valid.
     */
    public void addRecord(VideoInfo videoInfo, boolean addToCloud, boolean ignoreLoginState) {
        // Detail fetches run only for a cover or vid not yet in the cache. The lookup must come
        // before localRecords.add below, or the new record would always be found and no fetch
        // would start. Records with a cover id fetch cover info; vid-only records fetch
        // single-video info.
        if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
            if (this.localRecords.findVideo(videoInfo.c_cover_id, "") == null) {
                this.coverInfoFetcher.getCoverInfoById(videoInfo.c_cover_id, this.coverInfoListener);
            }
        } else if (!(TextUtils.isEmpty(videoInfo.v_vid) || this.localRecords.findVideo("", videoInfo.v_vid) != null)) {
            this.videoInfoFetcher.refreshCoverInfoById(videoInfo.v_vid, this.singleVideoInfoListener, "history");
        }
        VideoInfo smallVideo = getRecord(videoInfo.c_cover_id, videoInfo.v_vid);
        // v_tl is taken from the stored record only when the incoming value is the string "0"; any
        // other incoming value overwrites the stored one.
        if (!(smallVideo == null || !TextUtils.equals(videoInfo.v_tl, "0") || smallVideo == null)) {
            TvLog2.debug("HistoryManageProxy", "addrecord.lastv_tl=" + smallVideo.v_tl);
            videoInfo.v_tl = smallVideo.v_tl;
        }
        if (TextUtils.isEmpty(videoInfo.score) && smallVideo != null) {
            videoInfo.score = smallVideo.score;
        }
        if (!(smallVideo == null || !TextUtils.isEmpty(videoInfo.c_pic_url) || smallVideo == null)) {
            videoInfo.c_pic_url = smallVideo.c_pic_url;
        }
        if (TextUtils.isEmpty(videoInfo.episode_updated) && smallVideo != null) {
            videoInfo.episode_updated = smallVideo.episode_updated;
        }
        if (TextUtils.isEmpty(videoInfo.c_publish_date) && smallVideo != null) {
            videoInfo.c_publish_date = smallVideo.c_publish_date;
        }
        if (TextUtils.isEmpty(videoInfo.c_second_title) && smallVideo != null) {
            videoInfo.c_second_title = smallVideo.c_second_title;
        }
        // Tag lists are copied over only when the incoming list is null or empty and the stored
        // one has at least one element; the same rule applies to squareTags below.
        if ((videoInfo.ottTags == null || videoInfo.ottTags.size() < 1) && smallVideo != null && smallVideo.ottTags != null && smallVideo.ottTags.size() > 0) {
            if (videoInfo.ottTags == null) {
                videoInfo.ottTags = new ArrayList<>();
            }
            videoInfo.ottTags.addAll(smallVideo.ottTags);
        }
        if ((videoInfo.squareTags == null || videoInfo.squareTags.size() < 1) && smallVideo != null && smallVideo.squareTags != null && smallVideo.squareTags.size() > 0) {
            if (videoInfo.squareTags == null) {
                videoInfo.squareTags = new ArrayList<>();
            }
            videoInfo.squareTags.addAll(smallVideo.squareTags);
        }
        // The filled-in record is written to the cache and the database before the cloud upload
        // starts, so local storage is updated whatever the upload result.
        this.localRecords.add(videoInfo);
        this.dbRecords.addRecord(videoInfo);
        if (ignoreLoginState || (addToCloud && AccountProxy.isLoginNotExpired())) {
            addRecordToCloud(videoInfo);
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * Upload result handling: ret -24 triggers LanmeVan.requestTvskeyFromNetWork, and any non-zero
     * ret is passed to AccountProxy.checkLoginExpired. Failures are only logged, and the local
     * copy is kept either way.
     */
    private void addRecordToCloud(VideoInfo videoInfo) {
        this.cloudRecords.addRecord(videoInfo, new ResponseCallback() {
            @Override
            public void onSuccess(Object result, boolean isFinal) {
                handleResponse((CloudResponse) result, isFinal);
            }

            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("AppResponseHandler", "HistoryManagerProxy addRecord onFailure errMsg=" + error.toString());
            }

            public void handleResponse(CloudResponse cloudResponse, boolean isFinal) {
                TvLog2.info("AppResponseHandler", "HistoryManagerProxy addRecord success");
                if (cloudResponse != null && cloudResponse.ret == -24) {
                    LanmeVan.requestTvskeyFromNetWork(QQLiveApplication.getAppContext());
                }
                if (cloudResponse != null && cloudResponse.ret != 0) {
                    AccountProxy.checkLoginExpired(cloudResponse.ret);
                }
            }
        });
    }

    /**
     * Batch version of addRecord without the metadata backfill or detail fetches; the boolean
     * addToLocal gates the cloud upload, which also needs a valid login.
     */
    public void addRecords(ArrayList<VideoInfo> videoInfoArrayList, boolean addToLocal) {
        this.localRecords.addAll(videoInfoArrayList);
        this.dbRecords.addRecords(videoInfoArrayList);
        if (addToLocal && AccountProxy.isLoginNotExpired()) {
            this.cloudRecords.addRecords(videoInfoArrayList, new ResponseCallback() {
                @Override
                public void onSuccess(Object result, boolean isFinal) {
                    handleResponse((CloudResponse) result, isFinal);
                }

                @Override
                public void onFailure(RequestError error) {
                    TvLog2.error("AppResponseHandler", "HistoryManagerProxy addRecordBatch onFailure errMsg=" + error.toString());
                }

                public void handleResponse(CloudResponse cloudResponse, boolean isFinal) {
                    TvLog2.info("AppResponseHandler", "HistoryManagerProxy addRecordBatch success");
                    if (cloudResponse != null && cloudResponse.ret != 0) {
                        AccountProxy.checkLoginExpired(cloudResponse.ret);
                    }
                }
            });
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    public void removeRecord(VideoInfo videoInfo) {
        removeRecordFromCloud(videoInfo, true);
    }

    /**
     * The local removal always happens; the cloud delete runs only with a valid login.
     */
    public void removeRecordFromCloud(VideoInfo videoInfoToDelete, boolean needDeleteToCloud) {
        this.localRecords.remove(videoInfoToDelete);
        this.dbRecords.deleteRecord(videoInfoToDelete);
        if (AccountProxy.isLoginNotExpired()) {
            // A single-record cloud delete is used when needDeleteToCloud is false, the record is
            // null, or it has no cover id. Otherwise the cached records listed for that cover id,
            // with the record itself appended, are deleted from the cloud in one batch.
            if (!needDeleteToCloud || videoInfoToDelete == null || TextUtils.isEmpty(videoInfoToDelete.c_cover_id)) {
                this.cloudRecords.deleteRecord(videoInfoToDelete, null);
            } else {
                ArrayList<VideoInfo> videoInfoArrayList = getRecordsByCid(videoInfoToDelete.c_cover_id);
                videoInfoArrayList.add(videoInfoToDelete);
                this.cloudRecords.deleteRecords(videoInfoArrayList, null);
            }
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * Same three-layer removal as removeRecordFromCloud, sending exactly the given records to the
     * cloud as one batch.
     */
    public void removeRecords(ArrayList<VideoInfo> videoInfoArrayList) {
        this.localRecords.removeAll(videoInfoArrayList);
        this.dbRecords.deleteRecords(videoInfoArrayList);
        if (AccountProxy.isLoginNotExpired()) {
            this.cloudRecords.deleteRecords(videoInfoArrayList, null);
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    public void cleanRecord(boolean cleanCloudRecord) {
        clearRecords(cleanCloudRecord, false);
    }

    /**
     * The cloud delete list is taken before the cache is cleared, because after clear and
     * clearLists nothing would be left to collect. silent suppresses only the change notification.
     */
    public void clearRecords(boolean cleanCloudRecord, boolean silent) {
        TvLog2.info("HistoryManageProxy", "cleanRecord isNeedCleanToCloud=" + cleanCloudRecord + ", quietly=" + silent);
        ArrayList<VideoInfo> list = cleanCloudRecord ? getRecordsToClean() : null;
        this.localRecords.clear();
        this.localRecords.clearLists();
        this.dbRecords.clearAll();
        if (cleanCloudRecord && AccountProxy.isLoginNotExpired()) {
            this.cloudRecords.cleanRecords(list);
        }
        if (!silent) {
            RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
        }
    }

    /**
     * Deletes every record with a cover id from the cloud, leaving vid-only records. Local cover
     * records are removed only after the cloud call succeeds; on failure nothing local changes and
     * HISTORY_CLOUD_DELETE_FAIL is posted. Nothing happens when no record has a cover id, and no
     * login check is made here.
     */
    public void removeRecordsExceptSingle() {
        TvLog2.info("HistoryManageProxy", "cleanRecordExceptSingle");
        ArrayList<VideoInfo> coverInfoList = getRecordsWithCoverId();
        if (coverInfoList != null && !coverInfoList.isEmpty()) {
            this.cloudRecords.deleteRecords(coverInfoList, new ResponseCallback() {
                @Override
                public void onSuccess(Object result, boolean isFinal) {
                    handleResponse((CloudResponse) result, isFinal);
                }

                @Override
                public void onFailure(RequestError error) {
                    TvLog2.info("AppResponseHandler", "cleanRecordExceptSingle fail");
                    RecordCommonUtils.notifyNativeRecordChangedImpl("HISTORY_CLOUD_DELETE_FAIL");
                }

                public void handleResponse(CloudResponse cloudResponse, boolean isFinal) {
                    TvLog2.info("AppResponseHandler", "cleanRecordExceptSingle success");
                    HistoryManageProxy.this.localRecords.clearCovers(true);
                    HistoryManageProxy.this.dbRecords.clearHistory(true);
                    RecordCommonUtils.notifyNativeRecordChangedImpl("HISTORY_CLOUD_DELETE_SUCCESS");
                    RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
                }
            });
        }
    }

    /**
     * Returns the cache's records ordered by sortVideoListByViewTime; the date-range methods below
     * depend on this order.
     */
    public ArrayList<VideoInfo> getLocalRecords() {
        ArrayList<VideoInfo> result = this.localRecords.getAll();
        if (result != null) {
            RecordCommonUtils.sortVideoListByViewTime(result);
        }
        return result;
    }

    /**
     * Reads from the database layer instead of the cache, sorted the same way as getLocalRecords.
     */
    public ArrayList<VideoInfo> getDbRecords() {
        ArrayList<VideoInfo> allRecords = this.dbRecords.getAllRecords();
        if (allRecords != null) {
            RecordCommonUtils.sortVideoListByViewTime(allRecords);
        }
        return allRecords;
    }

    public ArrayList<VideoInfo> getRecordsToClean() {
        return this.localRecords.getAllWithLists();
    }

    public ArrayList<VideoInfo> getRecordsByCid(String cid) {
        return this.localRecords.getListByCover(cid);
    }

    /**
     * Drops entries with an empty c_cover_id from the list returned by getLocalRecords, keeping
     * the view-time order.
     */
    public ArrayList<VideoInfo> getRecordsWithCoverId() {
        ArrayList<VideoInfo> lists = getLocalRecords();
        Iterator<VideoInfo> iterator = lists.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().c_cover_id)) {
                iterator.remove();
            }
        }
        return lists;
    }

    public VideoInfo getRecordByCid(String cid) {
        return getRecord(cid, "");
    }

    /**
     * Looks in the cache first. A miss is final once the database load has finished, but before
     * that the database is queried, so early callers still see stored records.
     */
    public VideoInfo getRecord(String coverId, String vid) {
        VideoInfo videoInfo = this.localRecords.findVideo(coverId, vid);
        if (videoInfo != null || this.dbLoaded.get()) {
            return videoInfo;
        }
        VideoInfo dbRecord = this.dbRecords.findRecord(coverId, vid);
        TvLog2.info("HistoryManageProxy", "getRecordByCid videoInfo == null, mIDBRecordManage.getRecord( cid:" + coverId + " vid:" + vid + " ) == " + dbRecord);
        return dbRecord;
    }

    /**
     * Filters by columnid after sorting, so the result keeps view-time order; an empty list, not
     * null, is returned when nothing matches or the cache returns null.
     */
    public ArrayList<VideoInfo> getRecordsByColumnId(String columnId) {
        ArrayList<VideoInfo> result = new ArrayList<>();
        ArrayList<VideoInfo> records = this.localRecords.getAll();
        if (records != null) {
            RecordCommonUtils.sortVideoListByViewTime(records);
            Iterator<VideoInfo> iterator = records.iterator();
            while (iterator.hasNext()) {
                VideoInfo item = iterator.next();
                if (TextUtils.equals(item.columnid, columnId)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public ArrayList<VideoInfo> getRecordsByTopicId(String topicId) {
        ArrayList<VideoInfo> result = new ArrayList<>();
        ArrayList<VideoInfo> records = this.localRecords.getAll();
        if (records != null) {
            RecordCommonUtils.sortVideoListByViewTime(records);
            Iterator<VideoInfo> iterator = records.iterator();
            while (iterator.hasNext()) {
                VideoInfo item = iterator.next();
                if (TextUtils.equals(item.topic_id, topicId)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Collects records whose viewTime is at or after getTodayTime(). The loop stops at the first
     * older record, so it is correct only for a newest-first list. Returns null when the cache
     * returned null.
     */
    public ArrayList<VideoInfo> getTodayRecords(HistoryManager.HISTORY_FILTER_TYPE filterType) {
        ArrayList<VideoInfo> lastRecords = getLocalRecords();
        if (lastRecords == null) {
            return null;
        }
        int today = RecordCommonUtils.getTodayTime();
        ArrayList<VideoInfo> todayRecords = new ArrayList<>();
        Iterator<VideoInfo> iterator = lastRecords.iterator();
        while (iterator.hasNext()) {
            VideoInfo item = iterator.next();
            if (item.viewTime < today) {
                break;
            }
            todayRecords.add(item);
        }
        filterRecords(todayRecords, filterType);
        return todayRecords;
    }

    public ArrayList<VideoInfo> getRecentRecords(HistoryManager.HISTORY_FILTER_TYPE filterType) {
        ArrayList<VideoInfo> lastRecords = getLocalRecords();
        if (lastRecords == null) {
            return null;
        }
        int today = RecordCommonUtils.getTodayTime();
        // 518400 equals 6 × 86400; with second-based times the window is the six days before
        // today's start, and today's records are excluded by the upper bound below.
        int afterWeek = today - 518400;
        ArrayList<VideoInfo> oneWeekRecords = new ArrayList<>();
        Iterator<VideoInfo> iterator = lastRecords.iterator();
        while (iterator.hasNext()) {
            VideoInfo item = iterator.next();
            // A record below the window ends the scan, again relying on newest-first order;
            // records from today pass this check but fail the next one and are skipped.
            if (item.viewTime >= afterWeek) {
                if (item.viewTime >= afterWeek && item.viewTime < today) {
                    oneWeekRecords.add(item);
                }
            } else {
                break;
            }
        }
        filterRecords(oneWeekRecords, filterType);
        return oneWeekRecords;
    }

    /**
     * Scans the whole list without stopping early and keeps every record older than the six-day
     * window's start, the complement of today plus recent.
     */
    public ArrayList<VideoInfo> getOlderRecords(HistoryManager.HISTORY_FILTER_TYPE filterType) {
        ArrayList<VideoInfo> lastRecords = getLocalRecords();
        if (lastRecords == null) {
            return null;
        }
        int afterWeek = RecordCommonUtils.getTodayTime() - 518400;
        ArrayList<VideoInfo> oldRecords = new ArrayList<>();
        Iterator<VideoInfo> iterator = lastRecords.iterator();
        while (iterator.hasNext()) {
            VideoInfo item = iterator.next();
            if (item.viewTime < afterWeek) {
                oldRecords.add(item);
            }
        }
        filterRecords(oldRecords, filterType);
        return oldRecords;
    }

    /**
     * Removes records in place. CHILD keeps only records with c_type "106" or a non-zero
     * isChildMode. OLD drops records with c_type "3" or "106" or with isChildMode 1. Any other
     * filter type, and a null list, leave the input untouched. Example: a record with c_type "2"
     * and isChildMode 0 is removed by CHILD and kept by OLD.
     */
    public void filterRecords(List<VideoInfo> videos, HistoryManager.HISTORY_FILTER_TYPE filterType) {
        if (videos != null) {
            Iterator<VideoInfo> iterator = videos.iterator();
            while (iterator.hasNext()) {
                VideoInfo videoInfo = iterator.next();
                if (filterType == HistoryManager.HISTORY_FILTER_TYPE.CHILD) {
                    if (!TextUtils.equals(videoInfo.c_type, "106") && videoInfo.isChildMode == 0) {
                        iterator.remove();
                    }
                } else if (filterType == HistoryManager.HISTORY_FILTER_TYPE.OLD && (TextUtils.equals(videoInfo.c_type, "3") || TextUtils.equals(videoInfo.c_type, "106") || videoInfo.isChildMode == 1)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Starts or continues a sync round. If no round is active, the page counter and accumulated
     * lists are reset. During paging, syncing is already true, so the lists are kept and the next
     * page adds to them. Removing pending callbacks first leaves a single queued copy of the task,
     * which is posted to run at once.
     */
    public void startPeriodicSync() {
        if (!syncing.get()) {
            setSyncPage(0);
            this.cloudVideoList.clear();
            this.cloudTraceList.clear();
        }
        syncing.set(true);
        RecordCommonUtils.HANDLER_MAIN.removeCallbacks(this.periodicSyncTask);
        RecordCommonUtils.HANDLER_MAIN.post(this.periodicSyncTask);
    }

    /**
     * One download step, skipped when there is no network or the login has expired. On the last
     * page, it merges the accumulated videos into local storage and passes the traces to
     * TrackHistoryManager.
     */
    private void syncRecordToLocal() {
        if (!NetworkUtils.isNetworkConnected(QQLiveApplication.mContext)) {
            return;
        }
        if (!AccountProxy.isLoginNotExpired()) {
            TvLog2.info("HistoryManageProxy", "syncRecordToLocalTime AccountProxy.isLoginNotExpired() false");
            return;
        }
        // getAndSet both marks the round active and reports whether it is new; only a new round
        // clears the lists, so pages from an earlier round are not mixed in.
        if (!syncing.getAndSet(true)) {
            setSyncPage(0);
            this.cloudVideoList.clear();
            this.cloudTraceList.clear();
        }
        TvLog2.info("HistoryManageProxy", "syncRecordToLocal start");
        this.cloudRecords.getRecordList(new ResponseCallback() {
            @Override
            public void onSuccess(Object result, boolean isFinal) {
                handleResponse((CloudResponse) result, isFinal);
            }

            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("AppResponseHandler", "syncRecordToLocal onFailure errMsg=" + error.toString());
                // Clearing syncing makes the next scheduled run start a fresh round from page 0.
                HistoryManageProxy.syncing.set(false);
            }

            public void handleResponse(CloudResponse cloudResponse, boolean isFinal) {
                if (cloudResponse != null) {
                    // Any non-zero ret is passed to checkLoginExpired, but whether the page is
                    // used depends on errcode alone.
                    if (cloudResponse.ret != 0) {
                        AccountProxy.checkLoginExpired(cloudResponse.ret);
                    }
                    // A non-zero errcode ends this round before merging. syncing is cleared on
                    // this path.
                    if (cloudResponse.errcode != 0) {
                        TvLog2.info("AppResponseHandler", "syncRecordToLocal errMsg=" + cloudResponse.toString());
                        HistoryManageProxy.syncing.set(false);
                        return;
                    }
                    TvLog2.info("AppResponseHandler", "syncRecordToLocal success msg=" + cloudResponse.toString());
                    if (cloudResponse.videos != null) {
                        HistoryManageProxy.this.cloudVideoList.addAll(cloudResponse.videos);
                    }
                    if (cloudResponse.traceHistories != null) {
                        HistoryManageProxy.this.cloudTraceList.addAll(cloudResponse.traceHistories);
                    }
                    // More pages exist when hasMorePages is set and pageContext is not empty.
                    // startPeriodicSync then re-posts the task right away and, because syncing is
                    // still true, keeps the lists already gathered.
                    if (HistoryManageProxy.loadMoreEnabled && HistoryManageProxy.isHasMorePages() && !TextUtils.isEmpty(HistoryManageProxy.getPageContext())) {
                        TvLog2.debug("AppResponseHandler", "syncRecordToLocal request more pagecontext: " + HistoryManageProxy.getPageContext());
                        HistoryManageProxy.this.startPeriodicSync();
                        return;
                    }
                    TvLog2.info("AppResponseHandler", "syncRecordToLocal request finish: history size:" + HistoryManageProxy.this.cloudVideoList.size());
                    // The login is checked again because it may have expired while pages
                    // downloaded. Without a valid login the merge is skipped, but traces are still
                    // passed on and the round still ends.
                    if (AccountProxy.isLoginNotExpired()) {
                        // localRecords.getAll() is evaluated here, before addRecordsToLocal calls
                        // addBatch with the cloud list.
                        HistoryManageProxy.this.mergeRecordToLocal(HistoryManageProxy.this.cloudVideoList, HistoryManageProxy.this.localRecords.getAll());
                    } else {
                        TvLog2.info("AppResponseHandler", "syncRecordToLocal onSuccess AccountProxy.isLoginNotExpired() false");
                    }
                    TrackHistoryManager.getInstance().onTrackListResponse(HistoryManageProxy.this.cloudTraceList);
                    TvLog2.info("AppResponseHandler", "syncRecordToLocal end");
                    HistoryManageProxy.syncing.set(false);
                }
            }
        }, 0);
    }

    /**
     * Uploads every cached record, then starts a download round whatever the upload result, so the
     * merge sees the uploaded records. With an empty cache the download starts at once. A valid
     * login is required.
     */
    public void syncRecordToCloud() {
        if (!AccountProxy.isLoginNotExpired()) {
            TvLog2.info("HistoryManageProxy", "syncRecordToCloud AccountProxy.isLoginNotExpired() false");
            return;
        }
        TvLog2.info("HistoryManageProxy", "syncRecordToCloud start");
        ArrayList<VideoInfo> localVideoList = this.localRecords.getAll();
        if (localVideoList == null || localVideoList.isEmpty()) {
            TvLog2.info("HistoryManageProxy", "syncRecordToCloud localVideoList empty");
            startPeriodicSync();
            return;
        }
        this.cloudRecords.addRecords(localVideoList, new ResponseCallback() {
            @Override
            public void onSuccess(Object result, boolean isFinal) {
                handleResponse((CloudResponse) result, isFinal);
            }

            @Override
            public void onFailure(RequestError error) {
                HistoryManageProxy.this.startPeriodicSync();
                TvLog2.error("AppResponseHandler", "HistoryManagerProxy addRecordBatch onFailure errMsg=" + error.toString());
            }

            public void handleResponse(CloudResponse cloudResponse, boolean isFinal) {
                TvLog2.info("AppResponseHandler", "HistoryManagerProxy addRecordBatch success");
                if (cloudResponse != null && cloudResponse.ret != 0) {
                    AccountProxy.checkLoginExpired(cloudResponse.ret);
                }
                HistoryManageProxy.this.startPeriodicSync();
                TvLog2.info("AppResponseHandler", "syncRecordToCloud end");
            }
        });
    }

    /**
     * Merge step for additions. cloudVideos are first handed to localRecords.addBatch.
     * videoListToAdd comes from getSameVideoListByCidVid and videoListToUpdate from
     * getDistinctVideoListByCidVid. Whether each list is non-empty is recorded in the result flags
     * before the loop below can grow videoListToAdd.
     */
    private HistoryRecordMergeResult addRecordsToLocal(ArrayList<VideoInfo> cloudVideos, ArrayList<VideoInfo> localVideoList) {
        boolean updated;
        boolean added = false;
        HistoryRecordMergeResult ret = new HistoryRecordMergeResult();
        this.localRecords.addBatch(cloudVideos);
        ArrayList<VideoInfo> videoListToAdd = RecordCommonUtils.getSameVideoListByCidVid(localVideoList, cloudVideos);
        ArrayList<VideoInfo> videoListToUpdate = RecordCommonUtils.getDistinctVideoListByCidVid(localVideoList, cloudVideos);
        if (!videoListToUpdate.isEmpty()) {
            updated = true;
        } else {
            updated = false;
        }
        ret.hasUpdated = updated;
        if (!videoListToAdd.isEmpty()) {
            added = true;
        }
        ret.hasAdded = added;
        Iterator it = videoListToUpdate.iterator();
        while (it.hasNext()) {
            VideoInfo tmpInfo = (VideoInfo) it.next();
            // Only records whose cover id differs from their vid, or vid-only records, are
            // processed; for them bit 32 is set in operate.
            if ((!TextUtils.isEmpty(tmpInfo.c_cover_id) && !TextUtils.equals(tmpInfo.c_cover_id, tmpInfo.v_vid)) || (TextUtils.isEmpty(tmpInfo.c_cover_id) && !TextUtils.isEmpty(tmpInfo.v_vid))) {
                tmpInfo.operate = 32 | tmpInfo.operate;
                // When isSynLoginInfo is true the picture URLs are rebuilt and the record is
                // queued for broadcast and storage. The last path segment of c_pic3_url is
                // replaced with 408 and stored in c_pic_url, while that of c_pic_url is replaced
                // with 260 and stored in c_pic3_url: "a/b/x" becomes "a/b/408". An empty URL, or
                // one with no slash after index 0, yields an empty string.
                if (TvBaseHelper.isSynLoginInfo()) {
                    String coverPic = "";
                    String posterPic = "";
                    if (!TextUtils.isEmpty(tmpInfo.c_pic3_url)) {
                        int lastIndex = tmpInfo.c_pic3_url.lastIndexOf("/");
                        if (lastIndex > 0) {
                            coverPic = tmpInfo.c_pic3_url.substring(0, lastIndex) + "/408";
                        }
                    }
                    if (!TextUtils.isEmpty(tmpInfo.c_pic_url)) {
                        int lastIndex2 = tmpInfo.c_pic_url.lastIndexOf("/");
                        if (lastIndex2 > 0) {
                            posterPic = tmpInfo.c_pic_url.substring(0, lastIndex2) + "/260";
                        }
                    }
                    tmpInfo.c_pic_url = coverPic;
                    tmpInfo.c_pic3_url = posterPic;
                    videoListToAdd.add(tmpInfo);
                }
            }
        }
        // Each queued record is broadcast through OpenBroadcastManager, then written to the cache
        // and the database.
        if (!videoListToAdd.isEmpty()) {
            TvLog2.info("HistoryManageProxy", "sync OpenBroadcastManager OPERATE_BROCAST_ADD");
            Iterator<VideoInfo> it2 = videoListToAdd.iterator();
            while (it2.hasNext()) {
                VideoInfo openVideoInfo = it2.next();
                OpenBroadcastManager.getInstance().sendHistoryBroadcast(openVideoInfo);
            }
            TvLog2.info("HistoryManageProxy", "addRecordToLocal videoListToAdd");
            this.localRecords.addAll(videoListToAdd);
            this.dbRecords.addRecords(videoListToAdd);
        } else {
            TvLog2.info("HistoryManageProxy", "addRecordToLocal null");
        }
        return ret;
    }

    /**
     * Merge step for deletions. It takes getDistinctVideoListByCidVid(cloudVideos,
     * localVideoList), broadcasts a delete by cover id for each entry, and removes those entries
     * from the cache and the database. When isSynLoginInfo is false the list is emptied, so
     * nothing is deleted. Returns whether anything was removed.
     */
    private boolean deleteRecordsToLocal(ArrayList<VideoInfo> cloudVideos, ArrayList<VideoInfo> localVideoList) {
        ArrayList<VideoInfo> videoListToDel = RecordCommonUtils.getDistinctVideoListByCidVid(cloudVideos, localVideoList);
        if (!TvBaseHelper.isSynLoginInfo()) {
            videoListToDel.clear();
            TvLog2.info("HistoryManageProxy", "Acme videoListToDel clear");
        }
        if (!videoListToDel.isEmpty()) {
            TvLog2.info("HistoryManageProxy", "deleteRecordToLocal videoListToDel");
            TvLog2.info("HistoryManageProxy", "sync OpenBroadcastManager OPERATE_BROCAST_DELETE");
            Iterator<VideoInfo> it = videoListToDel.iterator();
            while (it.hasNext()) {
                OpenBroadcastManager.getInstance().sendDeleteHistory(it.next().c_cover_id, "");
            }
            this.localRecords.removeAll(videoListToDel);
            this.dbRecords.deleteRecords(videoListToDel);
            return true;
        }
        TvLog2.info("HistoryManageProxy", "deleteRecordToLocal null");
        return false;
    }

    /**
     * Adds before deleting, both with the same pair of lists. One notification is posted if
     * anything was added, updated or deleted, and cover details are refreshed only when the update
     * list was non-empty.
     */
    private void mergeRecordToLocal(ArrayList<VideoInfo> cloudVideos, ArrayList<VideoInfo> localVideoList) {
        HistoryRecordMergeResult ret = addRecordsToLocal(cloudVideos, localVideoList);
        boolean isDeleteFromLocal = deleteRecordsToLocal(cloudVideos, localVideoList);
        if (ret.hasAdded || ret.hasUpdated || isDeleteFromLocal) {
            TvLog2.info("HistoryManageProxy", "mergeRecordToLocal NOTIFICATION_WATCH_HISOTYR_UPDATE");
            RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
            if (ret.hasUpdated) {
                refreshCoverInfo();
            }
        }
    }

    public void refreshCoverInfo() {
        refreshCoverInfoForced(false);
    }

    /**
     * Splits cached records into those with a cover id, sent to the cover-info fetch, and vid-only
     * ones, sent to the single-video fetch; records with neither are skipped. When
     * forcePosterUpdate is true, the cover records also go to a single-video fetch whose results
     * update v_title through updateCoverViewVideoInfo.
     */
    public void refreshCoverInfoForced(boolean forcePosterUpdate) {
        TvLog2.info("HistoryManageProxy", "refreshCoverInfo needRefreshCoverVidTitle:" + forcePosterUpdate);
        ArrayList<VideoInfo> localVideoList = this.localRecords.getAll();
        ArrayList<VideoInfo> coverInfoList = new ArrayList<>();
        ArrayList<String> vidList = new ArrayList<>();
        Iterator<VideoInfo> it = localVideoList.iterator();
        while (it.hasNext()) {
            VideoInfo info = it.next();
            if (!TextUtils.isEmpty(info.c_cover_id)) {
                coverInfoList.add(info);
            } else if (!TextUtils.isEmpty(info.v_vid)) {
                vidList.add(info.v_vid);
            }
        }
        if (!coverInfoList.isEmpty()) {
            this.coverInfoFetcher.getCoverInfoByVideos(coverInfoList, this.coverInfoListener);
            if (forcePosterUpdate) {
                this.videoInfoFetcher.refreshCoverInfoByVideos(coverInfoList, this.coverViewVideoInfoListener, "history");
            }
        }
        if (!vidList.isEmpty()) {
            this.videoInfoFetcher.refreshCoverInfoByIds(vidList, this.singleVideoInfoListener, "history");
        }
    }

    /**
     * Applies titles from a single-video response to stored records. The map is looked up by vid
     * to get a cover id. A record is updated only when the item has a title and a vid, the vid
     * maps to a non-empty cover id, and getRecord finds the record. The final page notifies even
     * if nothing changed.
     */
    private void updateCoverViewVideoInfo(Map<String, String> cidVidMap, List<PlayerVideoInfo> subVideoDataItems, boolean isFinalPage) {
        if (cidVidMap == null || cidVidMap.size() == 0) {
            TvLog2.debug("HistoryManageProxy", "updateCoverViewVideoInfo vid2CidMap is null");
        } else if (subVideoDataItems == null || subVideoDataItems.size() == 0) {
            TvLog2.debug("HistoryManageProxy", "updateCoverViewVideoInfo subVideoDataItems is null");
        } else {
            TvLog2.debug("HistoryManageProxy", "updateCoverViewVideoInfo subVideoDataItems size:" + subVideoDataItems.size() + ", finalPage:" + isFinalPage);
            ArrayList<VideoInfo> videoListToRefresh = new ArrayList<>();
            for (PlayerVideoInfo info : subVideoDataItems) {
                if (!(info == null || TextUtils.isEmpty(info.title))) {
                    String vid = info.vid;
                    if (!TextUtils.isEmpty(vid)) {
                        String cid = cidVidMap.get(vid);
                        if (!TextUtils.isEmpty(cid)) {
                            VideoInfo viewInfo = getInstance().getRecord(cid, vid);
                            if (viewInfo != null) {
                                viewInfo.v_title = info.title;
                                videoListToRefresh.add(viewInfo);
                            }
                        }
                    }
                }
            }
            if (videoListToRefresh.size() > 0) {
                this.localRecords.addAll(videoListToRefresh);
                this.dbRecords.addRecords(videoListToRefresh);
            }
            if (isFinalPage) {
                RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
            }
        }
    }

    /**
     * Receives pages of cover details and passes each page to updateCoverInfo.
     */
    private CoverInfoManager.CoverInfoCallback coverInfoListener = new CoverInfoManager.CoverInfoCallback() {
        @Override
        public void onResult(List<CloudCoverInfo> list, boolean isFinalPage) {
            HistoryManageProxy.this.updateCoverInfo(list, isFinalPage);
        }
    };
    /**
     * Results of the forced poster refresh from refreshCoverInfoForced; errors are only logged.
     */
    private SingleVideoInfoManager.SingleVideoInfoCallback coverViewVideoInfoListener = new SingleVideoInfoManager.SingleVideoInfoCallback() {
        @Override
        public void onSuccess(Map<String, String> vidCidMap, List<PlayerVideoInfo> subVideoDataItems, boolean isFinal) {
            HistoryManageProxy.this.updateCoverViewVideoInfo(vidCidMap, subVideoDataItems, isFinal);
        }

        @Override
        public void onError(RequestError errorModel, boolean isFinal) {
            TvLog2.error("HistoryManageProxy", "mCoverViewVideoInfoListener onFailure errorInfoStr:" + errorModel.errMsg + " isFinalPage:" + isFinal);
        }
    };
    /**
     * Carries a change seen on any page of a single-video response to its final page, where one
     * notification is posted and the flag is reset.
     */
    private boolean singleVideoChanged = false;
    private SingleVideoInfoManager.SingleVideoListCallback singleVideoInfoListener = new SingleVideoInfoManager.SingleVideoListCallback() {
        @Override
        public void onSuccess(List<PlayerVideoInfo> singleList, boolean isFinal) {
            if (singleList != null) {
                TvLog2.info("HistoryManageProxy", "mSingleVideoInfoListener onSuccess data size : " + singleList.size() + " isFinalPage:" + isFinal);
            }
            int changed;
            if (singleList == null || singleList.isEmpty()) {
                TvLog2.error("HistoryManageProxy", "mSingleVideoInfoListener onSuccess data is empty");
                return;
            }
            ArrayList<VideoInfo> refreshVideoList = new ArrayList<>();
            ArrayList<VideoInfo> local = HistoryManageProxy.this.localRecords.getAll();
            // Each returned item is matched against every vid-only cached record with the same
            // vid; records with a cover id are ignored here.
            for (PlayerVideoInfo itemData : singleList) {
                for (int i = 0; i < local.size(); i++) {
                    VideoInfo itemView = local.get(i);
                    if (TextUtils.isEmpty(itemView.c_cover_id)) {
                        if (TextUtils.equals(itemView.v_vid, itemData.vid)) {
                            // On each match the picture is replaced only when the response has a
                            // non-empty, different URL; the title check after it can also mark the
                            // record changed.
                            if (TextUtils.isEmpty(itemData.picUrl) || TextUtils.equals(itemData.picUrl, itemView.c_pic_url)) {
                                changed = 0;
                            } else {
                                itemView.c_pic_url = itemData.picUrl;
                                changed = 1;
                            }
                            if (!TextUtils.isEmpty(itemData.title) && !TextUtils.equals(itemData.title, itemView.v_title)) {
                                itemView.v_title = itemData.title;
                                changed = 1;
                            }
                            if (changed != 0) {
                                refreshVideoList.add(itemView);
                            }
                        }
                    }
                }
            }
            TvLog2.info("HistoryManageProxy", "mSingleVideoInfoListener onSuccess refreshVideoList size : " + refreshVideoList.size());
            if (refreshVideoList.size() > 0) {
                HistoryManageProxy.this.localRecords.addAll(refreshVideoList);
                HistoryManageProxy.this.dbRecords.addRecords(refreshVideoList);
                HistoryManageProxy.this.singleVideoChanged = true;
            }
            if (isFinal) {
                if (HistoryManageProxy.this.singleVideoChanged) {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
                }
                HistoryManageProxy.this.singleVideoChanged = false;
            }
        }

        @Override
        public void onError(RequestError errorModel, boolean isFinal) {
            TvLog2.error("HistoryManageProxy", "mSingleVideoInfoListener onFailure errorInfoStr:" + errorModel.errMsg + " isFinalPage:" + isFinal);
        }
    };
    /**
     * Plays the same cross-page role as singleVideoChanged, for cover-info pages.
     */
    private boolean coverInfoChanged = false;

    /**
     * Copies fields from each cover info onto every cached record sharing its coverId; entries
     * with an empty coverId are skipped. A field is replaced only when the response value is
     * non-empty and different, and c_type only when the stored one is empty and the response type
     * is non-zero. Changed records are rewritten to the cache and the database, and the
     * notification waits for the final page.
     */
    private void updateCoverInfo(List<CloudCoverInfo> coverInfos, boolean isFinalPage) {
        int lastIndex;
        TvLog2.info("HistoryManageProxy", "updateCoverInfo. isFinalPage:" + isFinalPage);
        if (coverInfos != null && !coverInfos.isEmpty()) {
            ArrayList<VideoInfo> local = this.localRecords.getAll();
            ArrayList<VideoInfo> videoListToRefresh = new ArrayList<>();
            if (!(local == null || local.size() <= 0 || coverInfos == null)) {
                for (int i = 0; i < coverInfos.size(); i++) {
                    CloudCoverInfo itemData = coverInfos.get(i);
                    if (TextUtils.isEmpty(itemData.coverId)) {
                        TvLog2.debug("HistoryManageProxy", "cid is empty.i=" + i);
                    } else {
                        int j = 0;
                        while (j < local.size()) {
                            VideoInfo itemView = local.get(j);
                            int changed = 0;
                            if (itemView != null && TextUtils.equals(itemView.c_cover_id, itemData.coverId)) {
                                if (TextUtils.isEmpty(itemView.c_type) && itemData.type != 0) {
                                    itemView.c_type = "" + itemData.type;
                                    changed = 1;
                                }
                                if (!TextUtils.isEmpty(itemData.title) && !TextUtils.equals(itemView.c_title, itemData.title)) {
                                    itemView.c_title = itemData.title;
                                    changed = 1;
                                }
                                String score = "";
                                // Scores strictly between 0 and 100 are divided by 10 before
                                // formatScore, so 85 becomes "8.5". Other values give an empty
                                // score, which leaves the stored score unchanged.
                                if (itemData.score > 0 && itemData.score < 100) {
                                    score = CloudDataWrapper.formatScore("" + (((double) itemData.score) / 10.0d));
                                }
                                // Tags are replaced wholesale when isOttTagsEqual reports a
                                // difference; a null response list leaves the stored list empty
                                // rather than null.
                                if (!RecordCommonUtils.isOttTagsEqual(itemData.ottTags, itemView.ottTags)) {
                                    if (itemView.ottTags == null) {
                                        itemView.ottTags = new ArrayList<>();
                                    } else {
                                        itemView.ottTags.clear();
                                    }
                                    if (itemData.ottTags != null) {
                                        itemView.ottTags.addAll(itemData.ottTags);
                                    }
                                    changed = 1;
                                }
                                if (!TextUtils.isEmpty(score) && !TextUtils.equals(score, itemView.score)) {
                                    itemView.score = score;
                                    changed = 1;
                                }
                                if (!TextUtils.isEmpty(itemData.episodeUpdated) && !TextUtils.equals(itemData.episodeUpdated, itemView.episode_updated)) {
                                    itemView.episode_updated = itemData.episodeUpdated;
                                    changed = 1;
                                }
                                if (!TextUtils.isEmpty(itemData.publishDate) && !TextUtils.equals(itemData.publishDate, itemView.c_publish_date)) {
                                    itemView.c_publish_date = itemData.publishDate;
                                    changed = 1;
                                }
                                if (!TextUtils.isEmpty(itemData.secondTitle) && !TextUtils.equals(itemData.secondTitle, itemView.c_second_title)) {
                                    itemView.c_second_title = itemData.secondTitle;
                                    changed = 1;
                                }
                                // Picture URLs get their last path segment replaced: picUrl
                                // "a/b/x" becomes c_pic_url "a/b/408", and pic3Url becomes a
                                // c_pic3_url ending in "/260". A URL with no slash after index 0
                                // is ignored.
                                if (!TextUtils.isEmpty(itemData.picUrl) && (lastIndex = itemData.picUrl.lastIndexOf("/")) > 0) {
                                    String coverPic = itemData.picUrl.substring(0, lastIndex) + "/408";
                                    if (!TextUtils.equals(coverPic, itemView.c_pic_url)) {
                                        itemView.c_pic_url = coverPic;
                                        changed = 1;
                                    }
                                }
                                if (!TextUtils.isEmpty(itemData.pic3Url)) {
                                    int lastIndex2 = itemData.pic3Url.lastIndexOf("/");
                                    if (lastIndex2 > 0) {
                                        String posterPic = itemData.pic3Url.substring(0, lastIndex2) + "/260";
                                        if (!TextUtils.equals(posterPic, itemView.c_pic3_url)) {
                                            itemView.c_pic3_url = posterPic;
                                            changed = 1;
                                        }
                                    }
                                }
                                if (changed != 0) {
                                    TvLog2.info("HistoryManageProxy", "updateCoverInfo.otttag change.cid=" + itemView.c_cover_id + ",score=" + score + ",ep=" + itemView.episode_updated + ",sectitle=" + itemView.c_second_title + ",pic=" + itemView.c_pic_url + ",publish_date=" + itemView.c_publish_date);
                                    videoListToRefresh.add(itemView);
                                }
                            }
                            j++;
                        }
                    }
                }
            }
            if (videoListToRefresh.size() > 0) {
                TvLog2.info("HistoryManageProxy", "updateCoverInfo videoListToRefresh.size=" + videoListToRefresh.size());
                this.localRecords.addAll(videoListToRefresh);
                this.dbRecords.addRecords(videoListToRefresh);
                this.coverInfoChanged = true;
            }
            // Unlike updateCoverViewVideoInfo, the final page notifies only if some page changed a
            // record.
            if (isFinalPage) {
                if (this.coverInfoChanged) {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
                }
                this.coverInfoChanged = false;
            }
        }
    }
}
