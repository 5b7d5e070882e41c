/*
 * Keeps followed content (videos plus topic, star, bxbk, team and pgc records) in an in-memory
 * MultiTypeRecordCache, copies it into DbRecordManager, and sends user edits to
 * FollowCloudManager. Single adds and deletes call the cloud first and change cache and database
 * only in the success callback, while the batch calls and the local-only clear change them at
 * once. A repeating main-handler task pages through the cloud list, then merges it with the cache
 * by storing cloud entries and dropping entries the cloud lacks. After changes, cover or per-vid
 * details are fetched and any differing fields are written back. Observers hear of changes through
 * RecordCommonUtils notifications, OpenBroadcastManager broadcasts and EventBus RecordResultEvent
 * posts.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudCoverInfo;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.cache.MultiTypeRecordCache;
import com.tencent.qqlivetv.model.record.manager.FollowCloudManager;
import com.tencent.qqlivetv.model.record.history.DbRecordManager;
import com.tencent.qqlivetv.tvplayer.model.subvideo.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton: the constructor is private, so callers reach it only through
 * getInstance.
 */
public final class RecordFollowManager {

    /**
     * Volatile so that double-checked locking in getInstance never hands out a reference before
     * the constructor has finished.
     */
    private static volatile RecordFollowManager instance = null;

    /**
     * Collaborators are created once in the constructor and never replaced, so every callback
     * below works on the same cache and database objects.
     */
    private MultiTypeRecordCache recordCache = null;
    private FollowCloudManager cloudRecordManager = null;
    private DbRecordManager dbRecordManager = null;
    private CoverInfoManager coverInfoFetcher = null;
    private SingleVideoInfoManager videoInfoFetcher = null;

    /**
     * Becomes true only when the database load callback has filled the cache; until then the id
     * lookups fall back to a direct database query on a cache miss.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * First link of the sync chain: runs a non-forced sync, then hands over to forcedSyncTask
     * 900,000 ms (15 minutes) later, so only the first run after startSync passes false.
     */
    private Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            syncRecordToLocal(false);
            RecordCommonUtils.HANDLER_MAIN.postDelayed(forcedSyncTask, 15 * 60 * 1000);
        }
    };

    /**
     * Reposts itself every 15 minutes after each forced sync, so once started the chain keeps
     * running until startSync removes it.
     */
    private Runnable forcedSyncTask = new Runnable() {
        @Override
        public void run() {
            syncRecordToLocal(true);
            RecordCommonUtils.HANDLER_MAIN.postDelayed(forcedSyncTask, 15 * 60 * 1000);
        }
    };

    /**
     * Used for the bulk refresh from refreshCoverInfo; forced is false, so updateCoverInfo sends
     * no single-record follow broadcast for these replies.
     */
    private CoverInfoManager.CoverInfoCallback coverInfoListener = new CoverInfoManager.CoverInfoCallback() {
        @Override
        public void onResult(List<CloudCoverInfo> data, boolean isFinalPage) {
            updateCoverInfo(data, isFinalPage, false);
        }
    };

    /**
     * Used only after a single addVideoRecord succeeds; with forced true, a page that changes
     * exactly one record also broadcasts that record.
     */
    private CoverInfoManager.CoverInfoCallback forcedCoverInfoListener = new CoverInfoManager.CoverInfoCallback() {
        @Override
        public void onResult(List<CloudCoverInfo> data, boolean isFinalPage) {
            updateCoverInfo(data, isFinalPage, true);
        }
    };

    /**
     * Records whether any page of a SingleVideoInfoManager reply changed a record; it survives
     * between page callbacks and is cleared only on a final page, so one notification covers the
     * whole reply.
     */
    private boolean needNotify = false;

    /**
     * Merges per-vid details into cached videos that have no cover id; records with a cover id are
     * skipped here and get their details through the cover listeners.
     */
    private SingleVideoInfoManager.SingleVideoListCallback singleVideoInfoListener = new SingleVideoInfoManager.SingleVideoListCallback() {
        @Override
        public void onSuccess(List<PlayerVideoInfo> data, boolean isFinalPage) {
            if (null != data) {
                TvLog2.info(TAG, "mSingleVideoInfoListener onSuccess data size : " + data.size()
                        + " isFinalPage:" + isFinalPage);
            }
            if (null == data || data.isEmpty()) {
                TvLog2.error(TAG, "mSingleVideoInfoListener onSuccess data is empty");
                return;
            }
            ArrayList<VideoInfo> videoListToRefresh = new ArrayList<VideoInfo>();

            // Matched records from this list are edited directly and then passed to
            // recordCache.addAll and saveVideos, so both stores receive the new values.
            ArrayList<VideoInfo> videoListLocal = recordCache.getAll();
            for (PlayerVideoInfo videoInfo : data) {
                // Every local entry is checked against every returned item, so a vid held by
                // several cover-less records updates each of them.
                for (int i = 0; i < videoListLocal.size(); ++i) {
                    VideoInfo videoInfoLocal = videoListLocal.get(i);
                    if (TextUtils.isEmpty(videoInfoLocal.c_cover_id)
                            && TextUtils.equals(videoInfoLocal.v_vid, videoInfo.vid)) {
                        // 判断是否需要更新封面
                        boolean refresh = false;

                        // A field is taken only when the reply has a non-empty value that differs,
                        // so blank fields in the reply never erase local data; an empty picUrl
                        // leaves c_pic_url unchanged.
                        if (!TextUtils.isEmpty(videoInfo.picUrl) && !TextUtils.equals(videoInfo.picUrl, videoInfoLocal.c_pic_url)) {
                            videoInfoLocal.c_pic_url = videoInfo.picUrl;
                            refresh = true;
                        }

                        if (!TextUtils.isEmpty(videoInfo.title)
                                && !TextUtils.equals(videoInfo.title, videoInfoLocal.v_title)) {
                            videoInfoLocal.v_title = videoInfo.title;
                            refresh = true;
                        }

                        if (!TextUtils.isEmpty(videoInfo.duration) && !TextUtils.equals(videoInfo.duration, videoInfoLocal.v_tl)) {
                            videoInfoLocal.v_tl = videoInfo.duration;
                            refresh = true;
                        }

                        if (refresh) {
                            videoListToRefresh.add(videoInfoLocal);
                        }
                    }
                }
            }
            TvLog2.info(TAG, "mSingleVideoInfoListener onSuccess refreshVideoList size : "
                    + videoListToRefresh.size());
            // Only records with at least one changed field reach the cache and database; the flag
            // lets the final page know an earlier page changed something.
            if (videoListToRefresh.size() > 0) {
                recordCache.addAll(videoListToRefresh);
                dbRecordManager.saveVideos(videoListToRefresh);

                needNotify = true;
            }

            // Reached only for non-empty pages: a null or empty final page returns earlier,
            // leaving needNotify as it was until a later final page.
            if (isFinalPage) {
                if (needNotify) {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
                }
                needNotify = false;
            }
        }

        // Errors are only logged; needNotify is not touched, so a flag set by earlier pages
        // carries over.
        @Override
        public void onError(RequestError errorInfo, boolean isFinalPage) {
            TvLog2.error(TAG, "mSingleVideoInfoListener onFailure errorInfoStr:"
                    + errorInfo.errMsg + " isFinalPage:" + isFinalPage);
        }
    };

    private static final String TAG = "FollowManageProxy";

    /**
     * Builds all collaborators and registers the database load callback; that callback is what
     * fills the cache and sets initialized.
     */
    private RecordFollowManager() {
        TvLog2.info(TAG, "init Follow start");
        recordCache = new MultiTypeRecordCache();
        cloudRecordManager = new FollowCloudManager();
        dbRecordManager = new DbRecordManager();
        coverInfoFetcher = new CoverInfoManager();
        videoInfoFetcher = new SingleVideoInfoManager();
        dbRecordManager.setLoadCallback(new DbRecordManager.LoadCallback() {

            // The cache is filled before initialized is set, so a lookup that sees initialized
            // true finds the loaded data in memory; the cover refresh then works on the full
            // loaded set.
            @Override
            public void onLoad(ArrayList<VideoInfo> videoInfoList, ArrayList<TopicInfo> topicInfoList,
                               ArrayList<StarInfo> starInfoList, ArrayList<BxbkInfo> bxbkInfoList, ArrayList<TeamInfo> teamInfoList,
                               ArrayList<PgcInfo> pgcInfoList) {
                // 保存视频数据
                recordCache.addAll(videoInfoList);

                // 保存全部多类型播单记录
                recordCache.addItems(topicInfoList);
                recordCache.addItems(starInfoList);
                recordCache.addItems(bxbkInfoList);
                recordCache.addItems(teamInfoList);
                recordCache.addItems(pgcInfoList);

                // 设置初始化标志
                initialized.set(true);

                // 更新封面信息
                refreshCoverInfo();
                // 数据更新，通知观察者
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
                TvLog2.info(TAG, "init Follow end");
            }

        });
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static RecordFollowManager getInstance() {
        if (null == instance) {
            synchronized (RecordFollowManager.class) {
                if (null == instance) {
                    instance = new RecordFollowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stamps the follow time, sends the record to the cloud, and stores it locally only when the
     * cloud call succeeds. A type outside the five handled ones keeps an empty name and id and
     * gets no follow time, yet is still sent and, on success, cached and saved.
     */
    public <T> void addRecord(final T record) {
        if (null == record) {
            TvLog2.info(TAG, "FollowManagerProxy addRecord record is null");
            return;
        }
        String recordName = "";
        String recordId = "";
        // followTime is in seconds: aligned milliseconds divided by 1000 and cast to int, so
        // 123,456,789 ms becomes 123,456.
        if (record instanceof TopicInfo) {
            recordName = "TopicInfo";
            recordId = ((TopicInfo) record).topic_id;
            ((TopicInfo) record).followTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        } else if (record instanceof StarInfo) {
            recordName = "StarInfo";
            recordId = ((StarInfo) record).star_id;
            ((StarInfo) record).followTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        } else if (record instanceof BxbkInfo) {
            recordName = "BxbkInfo";
            // Bxbk records use the union id built by RecordCommonUtils rather than one field; that
            // id goes into the log and the result notifications.
            recordId = RecordCommonUtils.getBxbkUnionId((BxbkInfo) record);
            ((BxbkInfo) record).followTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        } else if (record instanceof TeamInfo) {
            recordName = "TeamInfo";
            recordId = ((TeamInfo) record).team_id;
            ((TeamInfo) record).followTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        } else if (record instanceof PgcInfo) {
            recordName = "PgcInfo";
            recordId = ((PgcInfo) record).pgc_id;
            ((PgcInfo) record).followTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);
        }
        TvLog2.info(TAG, "FollowManagerProxy add" + recordName + " id=" + recordId);
        // Copied into final locals so the anonymous callback can read them.
        final String _recordName = recordName;
        final String _recordId = recordId;

        // Cache and database are not touched before this call returns; the record object itself is
        // kept by the callback and stored only if the cloud accepts it.
        cloudRecordManager.addRecord(record, new ResponseCallback<CloudResponse>() {

            @Override
            public void onSuccess(CloudResponse response, boolean isFinalPage) {
                // Cache and database take the record before the two notifications, so observers
                // that re-read after FOLLOW_HISPTORY_UPDATE see it; FOLLOW_CLOUD_ADD_SUCCESS
                // carries the id worked out above.
                TvLog2.info("AppResponseHandler", "FollowManagerProxy add" + _recordName
                        + " success");
                // 数据更新
                recordCache.addItem(record);
                dbRecordManager.saveRecord(record);

                // 数据更新，通知观察者
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
                // 通知端上本地匹配
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_ADD_SUCCESS", _recordId);
            }

            // On failure nothing local changes; only the failure notification with the id goes
            // out.
            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("AppResponseHandler", "FollowManagerProxy add" + _recordName
                        + " onFailure errMsg=" + error.toString());
                // 数据更新，通知观察者
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_ADD_FAIL", _recordId);
            }
        });
    }

    /**
     * Same cloud-first flow as addRecord for one VideoInfo, but it stamps viewTime in seconds
     * instead of followTime and, after success, also fetches fresh details and posts a
     * RecordResultEvent.
     */
    public void addVideoRecord(final VideoInfo video) {
        // 检测参数
        if (null == video) {
            TvLog2.info(TAG, "FollowManagerProxy addRecord video is null");
            return;
        }
        TvLog2.info(TAG, "FollowManagerProxy addRecord"
                + " cid=" + video.c_cover_id
                + " ,vid=" + video.v_vid);
        // 记录播放时间
        video.viewTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000);

        // 远端操作
        cloudRecordManager.addRecord(video, new ResponseCallback<CloudResponse>() {

            // A record with a cover id is refreshed through CoverInfoManager with the forced
            // listener; one with only a vid goes to SingleVideoInfoManager; one with neither gets
            // no refresh.
            @Override
            public void onSuccess(CloudResponse response, boolean isFinalPage) {
                // 输出日志
                TvLog2.info("AppResponseHandler", "FollowManagerProxy addRecord success");

                // 数据更新
                recordCache.add(video);
                dbRecordManager.saveRecord(video);
                // 拉取对应的cover信息
                if (!TextUtils.isEmpty(video.c_cover_id)) {
                    coverInfoFetcher.getCoverInfoByCid(video.c_cover_id, forcedCoverInfoListener);
                } else if (!TextUtils.isEmpty(video.v_vid)) {
                    videoInfoFetcher.refreshCoverInfoById(video.v_vid, singleVideoInfoListener, "follow");
                }

                // 数据更新，通知观察者
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
                // 通知端上本地匹配
                org.greenrobot.eventbus.EventBus.getDefault().post(new RecordResultEvent(true));

                // Login expiry is checked only when the response carries a non-empty video list
                // with a non-null first entry.
                if (null == response) {
                    TvLog2.error("AppResponseHandler", "FollowManagerProxy arg0 == null");
                } else {
                    // judge data is valid
                    if (null != response.videos && !response.videos.isEmpty() && null != response.videos.get(0)) {
                        TvLog2.info("AppResponseHandler", "FollowManagerProxy" + video.toString());
                        // 登录失效
                        if (response.ret != 0) {
                            AccountProxy.checkLoginExpired(response.ret);
                        }
                    }
                }
                // The success notification carries the cover id when there is one, otherwise the
                // vid; with an empty cover id and vid "v1" it sends "v1".
                if (TextUtils.isEmpty(video.c_cover_id)) {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_ADD_SUCCESS", video.v_vid);
                } else {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_ADD_SUCCESS", video.c_cover_id);
                }
            }

            // Nothing is stored locally; the id chosen as on success goes out with
            // FOLLOW_CLOUD_ADD_FAIL and a RecordResultEvent with false is posted.
            @Override
            public void onFailure(RequestError error) {
                // 输出日志
                TvLog2.error("AppResponseHandler", "FollowManagerProxy addRecord onFailure errMsg=" + error.toString());
                // 数据更新，通知观察者
                if (TextUtils.isEmpty(video.c_cover_id)) {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_ADD_FAIL", video.v_vid);
                } else {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_ADD_FAIL", video.c_cover_id);
                }

                // 通知端上本地匹配
                org.greenrobot.eventbus.EventBus.getDefault().post(new RecordResultEvent(false));
            }
        });
    }

    /**
     * Unlike the single adds, cache and database are written before the cloud call and the update
     * notification goes out without waiting for the reply, so local data shows the batch even when
     * the upload fails; the callbacks only log and pass ret to the login check.
     */
    public void addRecordBatch(final ArrayList<VideoInfo> videoList) {
        // 数据更新
        recordCache.addAll(videoList);
        dbRecordManager.saveVideos(videoList);

        // 远端操作
        cloudRecordManager.addRecords(videoList, new ResponseCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse response, boolean isFinalPage) {
                // 输出日志
                TvLog2.info("AppResponseHandler", "FollowManagerProxy addRecordBatch success");
                // 登录失效
                if (response != null && response.ret != 0) {
                    AccountProxy.checkLoginExpired(response.ret);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // 输出日志
                TvLog2.error("AppResponseHandler", "FollowManagerProxy addRecordBatch onFailure errMsg=" + error.toString());
            }
        });

        // 数据更新，通知观察者
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
    }

    /**
     * Mirror of addRecord for removal: the cloud delete runs first, and cache and database lose
     * the record only in the success callback; the id is resolved by the same type checks.
     */
    public <T> void deleteRecord(final T record) {
        if (null == record) {
            TvLog2.info(TAG, "FollowManagerProxy addRecord record is null");
            return;
        }
        String recordName = "";
        String recordId = "";
        if (record instanceof TopicInfo) {
            recordName = "TopicInfo";
            recordId = ((TopicInfo) record).topic_id;
        } else if (record instanceof StarInfo) {
            recordName = "StarInfo";
            recordId = ((StarInfo) record).star_id;
        } else if (record instanceof BxbkInfo) {
            recordName = "BxbkInfo";
            recordId = RecordCommonUtils.getBxbkUnionId((BxbkInfo) record);
        } else if (record instanceof TeamInfo) {
            recordName = "TeamInfo";
            recordId = ((TeamInfo) record).team_id;
        } else if (record instanceof PgcInfo) {
            recordName = "PgcInfo";
            recordId = ((PgcInfo) record).pgc_id;
        }
        TvLog2.info(TAG, "FollowManagerProxy delete" + recordName + " id=" + recordId);
        final String _recordName = recordName;
        final String _recordId = recordId;

        cloudRecordManager.deleteRecord(record, new ResponseCallback<CloudResponse>() {

            @Override
            public void onSuccess(CloudResponse response, boolean isFinalPage) {
                TvLog2.info("AppResponseHandler", "FollowManagerProxy delete" + _recordName + " success " + response);
                // The database delete is chosen by runtime type so the overload for that record
                // class runs; a record of any other type is only removed from the cache.
                recordCache.removeItem(record);
                if (record instanceof TopicInfo) {
                    dbRecordManager.deleteRecord(((TopicInfo) record));
                } else if (record instanceof StarInfo) {
                    dbRecordManager.deleteRecord(((StarInfo) record));
                } else if (record instanceof BxbkInfo) {
                    dbRecordManager.deleteRecord(((BxbkInfo) record));
                } else if (record instanceof TeamInfo) {
                    dbRecordManager.deleteRecord(((TeamInfo) record));
                } else if (record instanceof PgcInfo) {
                    dbRecordManager.deleteRecord(((PgcInfo) record));
                }

                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_DELETE_SUCCESS", _recordId);

                // 数据更新，通知观察者
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
            }

            // Local data is kept on failure; only the failure notification goes out.
            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("AppResponseHandler", "FollowManagerProxy delete" + _recordName
                        + " onFailure errMsg=" + error.toString());

                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_DELETE_FAIL", _recordId);
            }
        });
    }

    /**
     * Cloud-first removal of one video: cache and database are changed only after the cloud
     * reports success. The argument is dereferenced for logging before anything else, so it must
     * not be null.
     */
    public void deleteVideoRecord(final VideoInfo video) {
        TvLog2.info(TAG, "FollowManagerProxy deleteRecord"
                + " cid=" + video.c_cover_id
                + ", vid=" + video.v_vid + "c_title=" + video.c_title);

        cloudRecordManager.deleteRecord(video, new ResponseCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse response, boolean isFinalPage) {
                TvLog2.info("AppResponseHandler", "FollowManagerProxy deleteRecord success " + response);

                // 数据更新
                recordCache.remove(video);
                dbRecordManager.deleteVideo(video);

                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_DELETE_SUCCESS", video.c_cover_id);

                // 数据更新，通知观察者
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");

            }

            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("AppResponseHandler", "FollowManagerProxy deleteRecord onFailure errMsg=" + error.toString());
                // The failure id falls back to the vid when the record has no cover id.
                if (TextUtils.isEmpty(video.c_cover_id)) {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_DELETE_FAIL", video.v_vid);
                } else {
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_CLOUD_DELETE_FAIL", video.c_cover_id);
                }
                // 通知端上本地匹配
                org.greenrobot.eventbus.EventBus.getDefault().post(new RecordResultEvent(false));
            }

        });
    }

    /**
     * Removes locally and notifies at once; the cloud delete gets a null callback, so its outcome
     * is never seen here.
     */
    public void deleteRecordBatch(ArrayList<VideoInfo> videoList) {
        recordCache.removeAll(videoList);
        dbRecordManager.deleteVideos(videoList);
        cloudRecordManager.deleteRecords(videoList, null);

        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
    }

    /**
     * With true, local data is cleared only after the cloud clear succeeds and stays as is on
     * failure; with false, cache and database are cleared at once and the cloud is not contacted.
     */
    public void cleanRecord(boolean isNeedCleanToCloud) {
        TvLog2.info(TAG, "cloud cleanRecord isNeedCleanToCloud:" + isNeedCleanToCloud);

        if (isNeedCleanToCloud) {
            // 远端操作
            cloudRecordManager.cleanRecordWithCallback(new ResponseCallback<CloudResponse>() {
                @Override
                public void onSuccess(CloudResponse response, boolean isFinalPage) {
                    TvLog2.info("AppResponseHandler", "cloud cleanRecord success");
                    // 数据更新
                    recordCache.clear();
                    dbRecordManager.clear();

                    // 数据更新，通知观察者
                    RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");

                    // 登录失效
                    if (response != null && response.ret != 0) {
                        AccountProxy.checkLoginExpired(response.ret);
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                    TvLog2.error("AppResponseHandler", "cloud cleanRecord onFailure errMsg=" + error.toString());
                }
            });
        } else {
            recordCache.clear();
            dbRecordManager.clear();

            // 数据更新，通知观察者
            RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
        }

    }

    /**
     * Returns the cached video list after sorting it with sortVideoListByViewTime; a null list
     * from the cache is returned as is, which the three date filters below pass on as null.
     */
    public ArrayList<VideoInfo> getVideoRecords() {
        ArrayList<VideoInfo> data = recordCache.getAll();

        if (null != data) {
            RecordCommonUtils.sortVideoListByViewTime(data);
        }

        return data;
    }

    /**
     * The class argument picks which cache bucket getItems reads; the result is sorted by follow
     * time.
     */
    public <T> ArrayList<T> getRecordsByType(Class<T> type) {
        ArrayList<T> data = recordCache.getItems(type);

        if (null != data) {
            RecordCommonUtils.sortRecordListByFollowTime(data);
        }

        return data;
    }

    /**
     * Memory first; the database is read only while initialized is false, before the load callback
     * has run. After that a cache miss returns null without a query.
     */
    public PgcInfo getPgcRecordByPgcId(String id) {
        // 内存缓存优先
        PgcInfo pgcInfo = recordCache.getPgc(id);
        if (pgcInfo == null && !initialized.get()) {
            pgcInfo = dbRecordManager.getPgcInfo(id);
            TvLog2.info(TAG, "getPgcRecordByPgcId pgcInfo == null, mDBRecordManage.getPgcInfo( " + id + " ) == " + pgcInfo);
        }
        return pgcInfo;
    }

    /**
     * Same memory-then-database rule; the bxbkId argument is the value passed to both the team
     * cache and the team database lookup.
     */
    public TeamInfo getTeamRecordByTeamId(String bxbkId) {
        // 内存缓存优先
        TeamInfo teamInfo = recordCache.getTeam(bxbkId);
        if (teamInfo == null && !initialized.get()) {
            teamInfo = dbRecordManager.getTeamInfo(bxbkId);
            TvLog2.info(TAG, "getTeamRecordByTeamId topicInfo == null, mDBRecordManage.getTeamInfo( " + bxbkId + " ) == " + teamInfo);
        }
        return teamInfo;
    }

    /**
     * Same memory-then-database rule for topics.
     */
    public TopicInfo getTopicRecordByTopicId(String id) {
        // 内存缓存优先
        TopicInfo topicInfo = recordCache.getTopic(id);
        if (topicInfo == null && !initialized.get()) {
            topicInfo = dbRecordManager.getTopicInfo(id);
            TvLog2.info(TAG, "getTopicRecordByTopicId topicInfo == null, mDBRecordManage.getTopicInfo( " + id + " ) == " + topicInfo);
        }
        return topicInfo;
    }

    /**
     * Same memory-then-database rule for stars.
     */
    public StarInfo getStarRecordByStarId(String id) {
        // 内存缓存优先
        StarInfo starInfo = recordCache.getStar(id);
        if (starInfo == null && !initialized.get()) {
            starInfo = dbRecordManager.getStarInfo(id);
            TvLog2.info(TAG, "getStarRecordByStarId starInfo == null, mDBRecordManage.getStarInfo( " + id + " ) == " + starInfo);
        }
        return starInfo;
    }

    /**
     * Bxbk records are looked up by both ids together in cache and database.
     */
    public BxbkInfo getBxbkRecordByBxbkId(String bxbkId, String bxbkAid) {
        // 内存缓存优先
        BxbkInfo bxbkInfo = recordCache.getBxbk(bxbkId, bxbkAid);
        if (bxbkInfo == null && !initialized.get()) {
            bxbkInfo = dbRecordManager.getBxbkInfo(bxbkId, bxbkAid);
            TvLog2.info(TAG, "getBxbkRecordByBxbkId bxbkInfo == null"
                    + ", mDBRecordManage.getBxbkInfo( " + bxbkId + "," + bxbkAid + " )"
                    + " == " + bxbkInfo);
        }
        return bxbkInfo;
    }

    /**
     * Passes null as the vid, so the database fallback is by cover id alone.
     */
    public VideoInfo getRecordByCid(String cid) {
        // 内存缓存优先
        VideoInfo videoInfo = recordCache.find(cid);
        if (videoInfo == null && !initialized.get()) {
            videoInfo = dbRecordManager.getRecord(cid, null);
            TvLog2.info(TAG, "getRecordByCid videoInfo == null, mDBRecordManage.getRecord( " + cid + " ) == " + videoInfo);
        }
        return videoInfo;
    }

    /**
     * Same rule keyed by cover id and vid; this fallback is not logged.
     */
    public VideoInfo getRecordByCidVid(String cid, String vid) {
        // 内存缓存优先
        VideoInfo videoInfo = recordCache.findVideo(cid, vid);
        if (videoInfo == null && !initialized.get()) {
            videoInfo = dbRecordManager.getRecord(cid, vid);
        }
        return videoInfo;
    }

    /**
     * Collects the leading run of records viewed at or after the start of today; the loop stops at
     * the first older record, so the result is right only when sortVideoListByViewTime puts newer
     * view times first.
     */
    public ArrayList<VideoInfo> getTodayRecords() {
        ArrayList<VideoInfo> records = getVideoRecords();
        if (records == null) {
            return null;
        }

        ArrayList<VideoInfo> todayRecords = new ArrayList<VideoInfo>();
        // Compared straight with viewTime, which addVideoRecord stores in seconds.
        int today = RecordCommonUtils.getTodayTime();

        for (VideoInfo info : records) {
            if (info.viewTime < today) {
                break;
            }
            todayRecords.add(info);
        }

        return todayRecords;
    }

    /**
     * 获取今天之前6天内的记录
     */
    public ArrayList<VideoInfo> getRecentWeekRecords() {
        ArrayList<VideoInfo> records = getVideoRecords();
        if (records == null) {
            return null;
        }

        ArrayList<VideoInfo> weekRecords = new ArrayList<VideoInfo>();
        int today = RecordCommonUtils.getTodayTime();
        // 6 * 1440 * 60 = 518,400 seconds, six days; with today at 1,000,000 the window runs from
        // 481,600 inclusive up to 1,000,000 exclusive, so today's records are left to
        // getTodayRecords.
        int weekAgo = today - 6 * 1440 * 60;

        // Stops at the first record older than the window, again relying on newest-first order;
        // today's records are passed over without stopping.
        for (VideoInfo info : records) {
            if (info.viewTime < weekAgo) {
                break;
            } else if (info.viewTime >= weekAgo && info.viewTime < today) {
                weekRecords.add(info);
            }
        }

        return weekRecords;
    }

    /**
     * Everything viewed before the six-day window; unlike the two methods above it scans the whole
     * list without breaking, so it does not depend on order.
     */
    public ArrayList<VideoInfo> getOlderRecords() {
        ArrayList<VideoInfo> records = getVideoRecords();
        if (records == null) {
            return null;
        }

        ArrayList<VideoInfo> olderRecords = new ArrayList<VideoInfo>();
        int today = RecordCommonUtils.getTodayTime();
        int weekAgo = today - 6 * 1440 * 60;

        for (VideoInfo info : records) {
            if (info.viewTime < weekAgo) {
                olderRecords.add(info);
            }
        }

        return olderRecords;
    }

    /** Runs syncTask now; a chain already running is dropped, so just one keeps repeating. */
    public void startSync() {
        RecordCommonUtils.HANDLER_MAIN.removeCallbacks(syncTask);
        RecordCommonUtils.HANDLER_MAIN.removeCallbacks(forcedSyncTask);
        // Posting rather than calling runs the first sync on the main handler's thread, like all
        // later repeats.
        RecordCommonUtils.HANDLER_MAIN.post(syncTask);
    }

    // 数据同步，默认15分钟执行一次
    private void syncRecordToLocal(boolean isNeedRefresh) {
        // 检测
        TvLog2.info(TAG, "syncRecordToLocal start");
        // Offline rounds are skipped silently; the calling task reposts its next run regardless,
        // so the chain keeps going while the network is down.
        if (!NetworkUtils.isNetworkConnected(QQLiveApplication.mContext)) {
            return;
        }
        // 获取第一页数据
        fetchCloudRecordPage(0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), isNeedRefresh);
    }

    /**
     * Requests one page and appends its six lists to the accumulators passed in, then either
     * recurses from the callback for the next page or, after the last one, merges everything with
     * the cache. The same accumulators serve every page of one round, and a page that fails ends
     * the round without a merge, so a partial cloud list never drives the delete step.
     */
    private void fetchCloudRecordPage(final int pageId,
                                      final ArrayList<VideoInfo> videoListCloud,
                                      final ArrayList<TopicInfo> topicListCloud,
                                      final ArrayList<StarInfo> starListCloud,
                                      final ArrayList<BxbkInfo> bxbkListCloud,
                                      final ArrayList<TeamInfo> teamListCloud,
                                      final ArrayList<PgcInfo> pgcListCloud,
                                      boolean isNeedRefresh) {
        // 远端操作
        cloudRecordManager.getRecordListWithRefresh(new ResponseCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse response, boolean isFinalPage) {
                // A null response ends the round silently, with no merge.
                if (response == null) {
                    return;
                }

                // 登录失效
                if (response.ret != 0) {
                    // A non-zero ret is handed to the login check, but the page is still used;
                    // only errcode decides that.
                    AccountProxy.checkLoginExpired(response.ret);
                }

                // 请求失败
                if (response.errcode != 0) {
                    // A non-zero errcode stops the round here, dropping the pages already
                    // collected.
                    TvLog2.info("AppResponseHandler", "syncRecordToLocal errMsg=" + response.toString()
                            + ",pageID=" + pageId);
                    return;
                }

                TvLog2.info("AppResponseHandler", "syncRecordToLocal firstpage success"
                        + " msg=" + response.toString()
                        + ",pageID=" + pageId);
                // 合并本页数据
                if (response.videos != null) {
                    // Null lists in a page are skipped, so a page may add to some lists only.
                    videoListCloud.addAll(response.videos);
                }
                if (response.topics != null) {
                    topicListCloud.addAll(response.topics);
                }
                if (response.stars != null) {
                    starListCloud.addAll(response.stars);
                }
                if (response.bxbks != null) {
                    bxbkListCloud.addAll(response.bxbks);
                }
                if (response.teams != null) {
                    teamListCloud.addAll(response.teams);
                }
                if (response.pgcs != null) {
                    pgcListCloud.addAll(response.pgcs);
                }

                // 获取下一页数据
                if (response.total > 50 * (pageId + 1)) {
                    // Pages hold 50 entries: with total 120, page 0 sees 120 > 50 and asks for
                    // page 1, page 1 sees 120 > 100 and asks for page 2, page 2 sees 120 > 150
                    // fail and merges.
                    fetchCloudRecordPage(pageId + 1, videoListCloud, topicListCloud, starListCloud, bxbkListCloud, teamListCloud, pgcListCloud, isNeedRefresh);
                } else {// 数据获取完成
                    // The local side of the merge is read from the in-memory cache, not the
                    // database, and only once all pages are in.
                    ArrayList<VideoInfo> videoListDB = recordCache.getAll();
                    ArrayList<TopicInfo> topicListDB = recordCache.getItems(TopicInfo.class);
                    ArrayList<StarInfo> starListDB = recordCache.getItems(StarInfo.class);
                    ArrayList<BxbkInfo> bxbkListDB = recordCache.getItems(BxbkInfo.class);
                    ArrayList<TeamInfo> teamListDB = recordCache.getItems(TeamInfo.class);
                    ArrayList<PgcInfo> pgcListDB = recordCache.getItems(PgcInfo.class);
                    // 合并结果到本地
                    mergeRecordToLocal(videoListCloud, videoListDB,
                            topicListCloud, topicListDB,
                            starListCloud, starListDB,
                            bxbkListCloud, bxbkListDB,
                            teamListCloud, teamListDB,
                            pgcListCloud, pgcListDB);
                    TvLog2.info("AppResponseHandler", "syncRecordToLocal first end,pageID=" + pageId);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                TvLog2.error("AppResponseHandler", "syncRecordToLocal onFailure errMsg=" + error.toString()
                        + ",pageID=" + pageId);
            }
        }, pageId, isNeedRefresh);
    }

    /**
     * Decides which cloud entries to store locally and stores them in cache and database,
     * returning whether anything was stored and whether the video distinct helper returned any
     * entries.
     */
    private RecordMergeResult addCloudRecordsToLocal(final ArrayList<VideoInfo> videoListCloud, final ArrayList<VideoInfo> videoListDB,
                                                     final ArrayList<TopicInfo> topicListCloud, final ArrayList<TopicInfo> topicListDB,
                                                     final ArrayList<StarInfo> starListCloud, final ArrayList<StarInfo> starListDB,
                                                     final ArrayList<BxbkInfo> bxbkListCloud, final ArrayList<BxbkInfo> bxbkListDB,
                                                     final ArrayList<TeamInfo> teamListCloud, final ArrayList<TeamInfo> teamListDB,
                                                     final ArrayList<PgcInfo> pgcListCloud, final ArrayList<PgcInfo> pgcListDB) {

        RecordMergeResult result = new RecordMergeResult();
        ArrayList<VideoInfo> videoListToAdd = RecordCommonUtils.getSameVideoListByCidVid(videoListDB, videoListCloud);
        // needRefreshCover depends only on this list being non-empty, before the filter further
        // down drops any of its entries.
        ArrayList<VideoInfo> videoListToRefresh = RecordCommonUtils.getDistinctVideoListByCidVid(videoListDB, videoListCloud);

        result.needRefreshCover = !(videoListToRefresh.isEmpty());
        ArrayList<TopicInfo> topicListToAdd = RecordCommonUtils.getSameRecordListById(topicListCloud, topicListDB);
        ArrayList<TopicInfo> topicListToRefresh = RecordCommonUtils.getDistinctRecordListById(topicListCloud, topicListDB);
        ArrayList<StarInfo> starListToAdd = RecordCommonUtils.getSameRecordListById(starListCloud, starListDB);
        ArrayList<StarInfo> starListToRefresh = RecordCommonUtils.getDistinctRecordListById(starListCloud, starListDB);
        ArrayList<BxbkInfo> bxbkListToAdd = RecordCommonUtils.getSameRecordListById(bxbkListCloud, bxbkListDB);
        ArrayList<BxbkInfo> bxbkListToRefresh = RecordCommonUtils.getDistinctRecordListById(bxbkListCloud, bxbkListDB);
        ArrayList<TeamInfo> teamListToAdd = RecordCommonUtils.getSameRecordListById(teamListCloud, teamListDB);
        ArrayList<TeamInfo> teamListToRefresh = RecordCommonUtils.getDistinctRecordListById(teamListCloud, teamListDB);
        ArrayList<PgcInfo> pgcListToAdd = RecordCommonUtils.getSameRecordListById(pgcListCloud, pgcListDB);
        ArrayList<PgcInfo> pgcListToRefresh = RecordCommonUtils.getDistinctRecordListById(pgcListCloud, pgcListDB);

        // True when the sole non-empty list is bxbkListToAdd; those entries are still saved below,
        // but result.changed is forced to false at the end, so the merge sends no update
        // notification for them.
        boolean onlyBxbkValid = false;
        if (videoListToAdd.isEmpty() && videoListToRefresh.isEmpty()
                && topicListToAdd.isEmpty() && topicListToRefresh.isEmpty()
                && starListToAdd.isEmpty() && starListToRefresh.isEmpty()
                && teamListToAdd.isEmpty() && teamListToRefresh.isEmpty()
                && pgcListToAdd.isEmpty() && pgcListToRefresh.isEmpty()
                && bxbkListToRefresh.isEmpty() && !bxbkListToAdd.isEmpty()) {
            onlyBxbkValid = true;
        }

        // 端外：端内不存储的数据需要进行同步
        for (PgcInfo pgcInfo : pgcListToRefresh) {
            TvLog2.info(TAG, "addPgcRecordToLocal cloud not in local=" + pgcInfo.title);
            // Each ToRefresh entry with a non-empty id is appended to its ToAdd list so it is
            // stored with the rest; entries without an id are only logged.
            if (!TextUtils.isEmpty(pgcInfo.pgc_id)) {
                pgcListToAdd.add(pgcInfo);
            }
        }

        for (TeamInfo teamInfo : teamListToRefresh) {
            TvLog2.info(TAG, "addTeamRecordToLocal cloud not in local=" + teamInfo.title);
            if (!TextUtils.isEmpty(teamInfo.team_id)) {
                teamListToAdd.add(teamInfo);
            }
        }

        for (StarInfo starInfo : starListToRefresh) {
            TvLog2.info(TAG, "addStarRecordToLocal cloud not in local=" + starInfo.title);
            if (!TextUtils.isEmpty(starInfo.star_id)) {
                starListToAdd.add(starInfo);
            }
        }

        for (BxbkInfo bxbkInfo : bxbkListToRefresh) {
            TvLog2.info(TAG, "addBxbkRecordToLocal cloud not in local=" + bxbkInfo.title);
            // Bxbk entries are kept when bxbk_aid is non-empty, the field this filter checks
            // rather than the union id.
            if (!TextUtils.isEmpty(bxbkInfo.bxbk_aid)) {
                bxbkListToAdd.add(bxbkInfo);
            }
        }

        for (TopicInfo topicInfo : topicListToRefresh) {
            TvLog2.info(TAG, "addTopicRecordToLocal cloud not in local=" + topicInfo.title);
            if (!TextUtils.isEmpty(topicInfo.topic_id)) {
                topicListToAdd.add(topicInfo);
            }
        }

        // A video entry is kept if it has a cover id that is neither its vid nor the text "null",
        // or has no cover id but a vid; an entry whose cover id equals its vid is dropped.
        for (VideoInfo info : videoListToRefresh) {
            if ((!TextUtils.isEmpty(info.c_cover_id) && !TextUtils.equals(info.c_cover_id, info.v_vid)
                    && !TextUtils.equals(info.c_cover_id, "null"))
                    || (TextUtils.isEmpty(info.c_cover_id) && !TextUtils.isEmpty(info.v_vid))) {

                // While isSynLoginInfo is false every video entry is skipped here, although the
                // record lists above are still added.
                if (!TvBaseHelper.isSynLoginInfo()) {
                    continue;
                }
                // c_pic_url is rebuilt from c_pic3_url's path with "/408" and c_pic3_url from
                // c_pic_url's path with "/260"; "a/b/x" has its last slash at 3 and gives
                // "a/b/408". A url with no slash after position 0 leaves the field empty, since
                // both start as empty strings.
                String pic = "";
                String pic3 = "";
                if (!TextUtils.isEmpty(info.c_pic3_url)) {
                    int index = info.c_pic3_url.lastIndexOf("/");
                    if (index > 0) {
                        pic = info.c_pic3_url.substring(0, index) + "/408";
                    }
                }
                if (!TextUtils.isEmpty(info.c_pic_url)) {
                    int index = info.c_pic_url.lastIndexOf("/");
                    if (index > 0) {
                        pic3 = info.c_pic_url.substring(0, index) + "/260";
                    }
                }
                info.c_pic_url = pic;
                info.c_pic3_url = pic3;
                videoListToAdd.add(info);
            }
        }

        // changed is set whenever anything is stored, before the onlyBxbkValid override at the
        // end.
        if (videoListToAdd.isEmpty()
                && topicListToAdd.isEmpty()
                && starListToAdd.isEmpty()
                && bxbkListToAdd.isEmpty()
                && teamListToAdd.isEmpty()
                && pgcListToAdd.isEmpty()) {
            TvLog2.info(TAG, "addRecordToLocal null");
            result.changed = false;
        } else {
            // 广播数据 && 更新所有数据
            TvLog2.info(TAG, "sync OpenBroadcastManager OPERATE_BROCAST_ADD");
            // Each added video is broadcast before caching; topic, star and the other record types
            // get no broadcast.
            for (VideoInfo info : videoListToAdd) {
                OpenBroadcastManager.getInstance().sendFollowBroadcast(info);
            }
            // 更新云端有本地没有数据
            recordCache.addAll(videoListToAdd);
            recordCache.addItems(topicListToAdd);
            recordCache.addItems(starListToAdd);
            recordCache.addItems(bxbkListToAdd);
            recordCache.addItems(teamListToAdd);
            recordCache.addItems(pgcListToAdd);

            // Database writes repeat the cache writes list by list, keeping both stores in step.
            dbRecordManager.saveVideos(videoListToAdd);
            dbRecordManager.saveRecords(topicListToAdd);
            dbRecordManager.saveRecords(starListToAdd);
            dbRecordManager.saveRecords(bxbkListToAdd);
            dbRecordManager.saveRecords(teamListToAdd);
            dbRecordManager.saveRecords(pgcListToAdd);
            TvLog2.info(TAG, "addRecordToLocal videoListToAdd");
            result.changed = true;
        }

        if (onlyBxbkValid) {
            result.changed = false;
        }
        return result;
    }

    /**
     * Finds local entries that the distinct helpers report for the local list against the cloud
     * list, removes them from cache and database, and returns whether anything was removed.
     */
    private boolean deleteRecordsFromLocal(final ArrayList<VideoInfo> videoListCloud, final ArrayList<VideoInfo> videoListDB,
                                           final ArrayList<TopicInfo> topicListCloud, final ArrayList<TopicInfo> topicListDB,
                                           final ArrayList<StarInfo> starListCloud, final ArrayList<StarInfo> starListDB,
                                           final ArrayList<BxbkInfo> bxbkListCloud, final ArrayList<BxbkInfo> bxbkListDB,
                                           final ArrayList<TeamInfo> teamListCloud, final ArrayList<TeamInfo> teamListDB,
                                           final ArrayList<PgcInfo> pgcListCloud, final ArrayList<PgcInfo> pgcListDB) {
        ArrayList<VideoInfo> videoListToDel = RecordCommonUtils.getDistinctVideoListByCidVid(videoListCloud, videoListDB);
        ArrayList<TopicInfo> topicListToDel = RecordCommonUtils.getDistinctRecordListById(topicListDB, topicListCloud);
        ArrayList<StarInfo> starListToDel = RecordCommonUtils.getDistinctRecordListById(starListDB, starListCloud);
        ArrayList<BxbkInfo> bxbkListToDel = RecordCommonUtils.getDistinctRecordListById(bxbkListDB, bxbkListCloud);
        ArrayList<TeamInfo> teamListToDel = RecordCommonUtils.getDistinctRecordListById(teamListDB, teamListCloud);
        ArrayList<PgcInfo> pgcListToDel = RecordCommonUtils.getDistinctRecordListById(pgcListDB, pgcListCloud);

        // When isSynLoginInfo is false all delete lists are emptied, so a sync never removes local
        // records in that mode and the method returns false.
        if (!(TvBaseHelper.isSynLoginInfo())) {
            videoListToDel.clear();
            topicListToDel.clear();
            starListToDel.clear();
            bxbkListToDel.clear();
            teamListToDel.clear();
            pgcListToDel.clear();

            TvLog2.info(TAG, "TCL videoListToDel clear");
        }

        if (!videoListToDel.isEmpty()
                || !topicListToDel.isEmpty()
                || !starListToDel.isEmpty()
                || !bxbkListToDel.isEmpty()
                || !teamListToDel.isEmpty()
                || !pgcListToDel.isEmpty()) {// 本地存在云端没有的数据

            TvLog2.info(TAG, "sync OpenBroadcastManager OPERATE_BROCAST_DELETE");
            // Delete broadcasts go out only for videos, keyed by cover id with an empty second
            // argument.
            for (VideoInfo info : videoListToDel) {
                OpenBroadcastManager.getInstance().sendDeleteFollow(info.c_cover_id, "");
            }
            recordCache.removeAll(videoListToDel);
            recordCache.removeItems(topicListToDel);
            recordCache.removeItems(starListToDel);
            recordCache.removeItems(bxbkListToDel);
            recordCache.removeItems(teamListToDel);
            recordCache.removeItems(pgcListToDel);

            dbRecordManager.deleteVideos(videoListToDel);
            dbRecordManager.deleteTopics(topicListToDel);
            dbRecordManager.deleteStars(starListToDel);
            dbRecordManager.deleteBxbks(bxbkListToDel);
            dbRecordManager.deleteTeams(teamListToDel);
            dbRecordManager.deletePgcs(pgcListToDel);

            TvLog2.info(TAG, "deleteRecordToLocal videoListToDel");
            return true;
        } else {
            TvLog2.info(TAG, "deleteRecordToLocal null");
            return false;
        }
    }

    /**
     * Runs the add step before the delete step on the same inputs and sends one
     * FOLLOW_HISPTORY_UPDATE if either changed anything.
     */
    private void mergeRecordToLocal(final ArrayList<VideoInfo> videoListCloud, final ArrayList<VideoInfo> videoListDB,
                                    final ArrayList<TopicInfo> topicListCloud, final ArrayList<TopicInfo> topicListDB,
                                    final ArrayList<StarInfo> starListCloud, final ArrayList<StarInfo> starListDB,
                                    final ArrayList<BxbkInfo> bxbkListCloud, final ArrayList<BxbkInfo> bxbkListDB,
                                    final ArrayList<TeamInfo> teamListCloud, final ArrayList<TeamInfo> teamListDB,
                                    final ArrayList<PgcInfo> pgcListCloud, final ArrayList<PgcInfo> pgcListDB) {

        // 增加事件
        RecordMergeResult result = addCloudRecordsToLocal(videoListCloud, videoListDB,
                topicListCloud, topicListDB,
                starListCloud, starListDB,
                bxbkListCloud, bxbkListDB,
                teamListCloud, teamListDB,
                pgcListCloud, pgcListDB);

        // 删除事件
        boolean deleted = deleteRecordsFromLocal(videoListCloud, videoListDB,
                topicListCloud, topicListDB,
                starListCloud, starListDB,
                bxbkListCloud, bxbkListDB,
                teamListCloud, teamListDB,
                pgcListCloud, pgcListDB);

        // 通知
        if (result.changed || deleted) {
            TvLog2.info(TAG, "mergeRecordToLocal NOTIFICATION_FOLLOW_HISOTYR_UPDATE");
            RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");

            // The refresh needs both a change and video entries from the add step; if every video
            // entry was filtered out and nothing else changed, no refresh runs.
            if (result.needRefreshCover) {
                refreshCoverInfo();
            }
        }
    }

    /**
     * Like needNotify but for cover replies: set by any page that changed a record and cleared on
     * the final page, so one notification covers a multi-page reply.
     */
    private boolean coverChanged = false;

    /**
     * Copies non-empty, differing fields of each cover result onto every cached video with the
     * same cover id, then saves the changed videos to cache and database. A null or empty page
     * returns at once, before the final-page check.
     */
    private void updateCoverInfo(List<CloudCoverInfo> data, boolean isFinalPage, boolean forced) {
        TvLog2.info(TAG, "updateCoverInfo.");
        if (null == data || data.size() < 1) {
            return;
        }

        ArrayList<VideoInfo> videoListLocal = recordCache.getAll();
        ArrayList<VideoInfo> videoListToRefresh = new ArrayList<VideoInfo>();

        // With an empty cache nothing can match, but the final-page handling below still runs.
        if (null != videoListLocal && videoListLocal.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CloudCoverInfo coverInfo = data.get(i);
                // Results without a cover id are skipped, so they never match cached records that
                // also lack one.
                if (TextUtils.isEmpty(coverInfo.coverId)) {
                    TvLog2.debug(TAG, "cid is empty." + "i=" + i);
                    continue;
                }

                // 更新本地数据cover对应的数据
                for (int j = 0; j < videoListLocal.size(); j++) {
                    VideoInfo detailInfo = videoListLocal.get(j);
                    if (detailInfo == null || !TextUtils.equals(detailInfo.c_cover_id, coverInfo.coverId)) {
                        continue;
                    }
                    // 是否发送关注更新广播
                    boolean sendBroadCast = false;

                    String score = "";
                    // Scores strictly between 0 and 100 are stored divided by ten as text: 85
                    // becomes "8.5"; 0 and 100 or more leave the local score alone.
                    if (coverInfo.score > 0 && coverInfo.score < 100) {
                        score = coverInfo.score / 10.0 + "";
                        if (!TextUtils.equals(score, detailInfo.score)) {
                            detailInfo.score = score;
                            sendBroadCast = true;
                        }
                    }

                    if (!TextUtils.isEmpty(coverInfo.episodeUpdated) && !TextUtils.equals(coverInfo.episodeUpdated, detailInfo.episode_updated)) {
                        detailInfo.episode_updated = coverInfo.episodeUpdated;
                        sendBroadCast = true;
                    }

                    if (!TextUtils.isEmpty(coverInfo.title) && !TextUtils.equals(coverInfo.title, detailInfo.c_title)) {
                        detailInfo.c_title = coverInfo.title;
                        sendBroadCast = true;
                    }

                    // Picture urls keep everything before the last slash and get a fixed size
                    // suffix: "a/b/x" becomes "a/b/408" here and "a/b/260" for pic3Url; a url with
                    // no slash, or only one at position 0, is ignored.
                    if (!TextUtils.isEmpty(coverInfo.picUrl)) {
                        int index = coverInfo.picUrl.lastIndexOf("/");
                        if (index > 0) {
                            String coverUrl = coverInfo.picUrl.substring(0, index) + "/408";

                            if (!TextUtils.equals(coverUrl, detailInfo.c_pic_url)) {
                                detailInfo.c_pic_url = coverUrl;
                                sendBroadCast = true;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(coverInfo.pic3Url)) {
                        int index = coverInfo.pic3Url.lastIndexOf("/");
                        if (index > 0) {
                            String coverUrl3 = coverInfo.pic3Url.substring(0, index) + "/260";

                            if (!TextUtils.equals(coverUrl3, detailInfo.c_pic3_url)) {
                                detailInfo.c_pic3_url = coverUrl3;
                                sendBroadCast = true;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(coverInfo.publishDate)
                            && !TextUtils.equals(coverInfo.publishDate, detailInfo.c_publish_date)) {
                        detailInfo.c_publish_date = coverInfo.publishDate;
                        sendBroadCast = true;
                    }

                    if (!TextUtils.isEmpty(coverInfo.secondTitle)
                            && !TextUtils.equals(coverInfo.secondTitle, detailInfo.c_second_title)) {
                        detailInfo.c_second_title = coverInfo.secondTitle;
                        sendBroadCast = true;
                    }

                    // String concatenation never yields an empty string, so the emptiness check
                    // never blocks and c_type is replaced whenever its text differs from the
                    // result's type.
                    String c_type = "" + coverInfo.type;
                    if (!TextUtils.isEmpty(c_type) && !TextUtils.equals(c_type, detailInfo.c_type)) {
                        detailInfo.c_type = c_type;
                        sendBroadCast = true;
                    }

                    // On a tag difference the local list is emptied and refilled, or created when
                    // null, so a null result list leaves an empty list rather than null.
                    if (!RecordCommonUtils.isOttTagsEqual(coverInfo.ottTags, detailInfo.ottTags)) {
                        TvLog2.info(TAG, "updateCoverInfo.otttag change."
                                + "cid=" + detailInfo.c_cover_id
                                + ",score=" + score
                                + ",ep=" + coverInfo.episodeUpdated
                        );
                        if (detailInfo.ottTags == null) {
                            detailInfo.ottTags = new ArrayList<>();
                        } else {
                            detailInfo.ottTags.clear();
                        }

                        if (coverInfo.ottTags != null) {
                            detailInfo.ottTags.addAll(coverInfo.ottTags);
                        }
                        sendBroadCast = true;
                    }

                    if (sendBroadCast) {
                        videoListToRefresh.add(detailInfo);
                    }
                }
            }
        }

        // 更新本地数据信息
        if (videoListToRefresh.size() > 0) {
            TvLog2.info(TAG, "updateCoverInfo videoListToRefresh.size=" + videoListToRefresh.size());
            recordCache.addAll(videoListToRefresh);
            dbRecordManager.saveVideos(videoListToRefresh);

            coverChanged = true;
            // The single-record broadcast happens only for the forced listener, used after
            // addVideoRecord, and only when exactly one record changed in this page.
            if (forced && videoListToRefresh.size() == 1) {
                OpenBroadcastManager.getInstance().sendFollowBroadcast(videoListToRefresh.get(0));
            }
        }

        // On the final page one notification covers every page that changed something, then the
        // flag is cleared for the next reply.
        if (isFinalPage) {
            if (coverChanged) {
                RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
            }
            coverChanged = false;
        }
    }

    /**
     * 拉取记录对应的剧集或视频信息
     */
    public void refreshCoverInfo() {
        TvLog2.info(TAG, "refreshCoverInfo.");

        // 刷新剧集信息
        ArrayList<VideoInfo> records = recordCache.getAll();
        ArrayList<VideoInfo> mCoverRecords = new ArrayList<VideoInfo>();
        ArrayList<String> mVideoRecords = new ArrayList<String>();
        // Records with a cover id go to the cover fetcher as whole objects, records with only a
        // vid go by vid string, and records with neither are not refreshed.
        for (VideoInfo info : records) {
            if (!TextUtils.isEmpty(info.c_cover_id)) {
                mCoverRecords.add(info);
            } else if (!TextUtils.isEmpty(info.v_vid)) {
                mVideoRecords.add(info.v_vid);
            }
        }
        // Each fetcher is called only with a non-empty list; both may run in one refresh, and
        // their replies reach separate listeners with separate change flags.
        if (!mCoverRecords.isEmpty()) {
            // 有cover id
            coverInfoFetcher.getCoverInfoByVideos(mCoverRecords, coverInfoListener);
        }
        if (!mVideoRecords.isEmpty()) {
            // 无cover id，则拉取对应的vid信息
            videoInfoFetcher.refreshCoverInfoByIds(mVideoRecords, singleVideoInfoListener, "follow");
        }
    }

    /**
     * EventBus payload: addVideoRecord posts it with true on success and false on failure, and
     * deleteVideoRecord posts it with false on failure.
     */
    public static final class RecordResultEvent {
        public final boolean success;

        public RecordResultEvent(boolean value) {
            this.success = value;
        }
    }

}
