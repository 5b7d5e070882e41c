/*
 * Background service that fetches recommendations, keeps the latest response and shows it on the
 * TV home screen. A refresh intent sends RecommendRequest, caches the raw body in refreshScheduler
 * and sets the next refresh alarm through AndroidTvRecommendHelper; an immediate refresh also
 * starts the publish alarm. A publish intent, below Android O, loads each card image and posts one
 * notification per video once every load has reported; on O and above it schedules channel syncs,
 * with ChannelDataManager given the two providers registered in onCreate. Image results are shared
 * between load callbacks in bitmaps, guarded by lock.
 */
package com.tencent.qqlivetv.android.recommendation;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.service.TvBaseService;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.android.AndroidTvRecommendHelper;
import com.tencent.qqlivetv.android.recommendation.channel.ChannelDataManager;
import com.tencent.qqlivetv.android.recommendation.channel.TvChannelUtil;
import com.tencent.qqlivetv.android.recommendation.model.RecommendVideo;
import com.tencent.qqlivetv.android.recommendation.model.VideoListProvider;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;
import com.tencent.qqlivetv.tvglide.TvGlide;

import java.util.ArrayList;
import java.util.List;

public class UpdateRecommendService extends TvBaseService {
    private static final String TAG = "AndroidTV_Recommend_"
            + "UpdateRecommendService";
    private static final String NOTIFICATION_CATEGORY = "recommendation";
    /**
     * Thirty minutes in ms (1800000), the fallback for both the refresh interval and the publish
     * period.
     */
    private static final long NOTIFICATION_REQUEST_DEFAULT_INTERVAL = 30L * 60 * 1000;
    /**
     * These strings must stay equal to the ones AndroidTvRecommendHelper puts on its intents,
     * because onStartCommand matches on the action text.
     */
    private static final String RECOMMEND_ACTION_REFRESH_RECOMMEND = "action_refresh_recommend";
    private static final String RECOMMEND_ACTION_PUBLISH_RECOMMEND = "action_publish_recommend";
    private static final String RECOMMEND_ACTION_STOP_RECOMMEND_SERVICE = "action_stop_recommend_service";
    private static final String KEY_IS_IMMEDIATELY = "is_immediately";
    /**
     * Cap on cards posted or handed to a channel, equal to the req_num asked for in
     * RecommendRequest.
     */
    private static final int MAX_ITEMS_COUNT = 12;
    private Context context;
    private List<RecommendVideo> recommendVideos;
    /**
     * Holds the last raw response and the last server interval; publishing and the channel
     * provider read the cached response back from it.
     */
    private RecommandDataCache refreshScheduler;
    /**
     * Maps an index in recommendVideos to its loaded bitmap, or to null for a failed or cleared
     * load; all access happens while lock is held, because the image callbacks fill it.
     */
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Object lock = new Object();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        refreshScheduler = new RecommandDataCache();
        AndroidTvRecommendHelper.init(context);

        // Channel providers exist only from Android O; videoSupplier and videoPublisher are field
        // initializers, so they are already set when registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelDataManager.getInstance().init(context);
            ChannelDataManager.getInstance().registerChannelDataSource(
                    ChannelDataManager.getInstance().getAppName(context),
                    videoSupplier
            );
            ChannelDataManager.getInstance().registerWatchNextDataSource(videoPublisher);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action does nothing, and super's result is returned either
        // way.
        if (intent != null && intent.getAction() != null) {
            TvLog2.info(TAG, "onStartCommand " + intent);
            switch (intent.getAction()) {
                case RECOMMEND_ACTION_REFRESH_RECOMMEND:
                    boolean isImmediately = intent.getBooleanExtra(KEY_IS_IMMEDIATELY, false);
                    requestRecommend(isImmediately);
                    break;
                case RECOMMEND_ACTION_PUBLISH_RECOMMEND:
                    publishRecommend();
                    break;
                case RECOMMEND_ACTION_STOP_RECOMMEND_SERVICE:
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters what onCreate registered, under the same O check and with the same app name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelDataManager.getInstance().unregisterChannelDataSource(
                    ChannelDataManager.getInstance().getAppName(context));
            ChannelDataManager.getInstance().unregisterWatchNextDataSource();
        }
    }

    private void requestRecommend(boolean isImmediately) {
        boolean connect = NetworkUtils.isNetworkConnected(context);
        // With no network it returns without setting another alarm, so refreshing resumes only
        // when some caller schedules again.
        if (!connect) {
            TvLog2.info(TAG, "requestRecommendData network is unconnect.");
            return;
        }
        RecommendRequest request = new RecommendRequest();
        request.setRequestMode(3);

        GlobalManager.getInstance().getAppEngine().sendRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object response, boolean fromCache) {
                handleResponse((String) response, fromCache);
            }

            public void handleResponse(String response, boolean fromCache) {
                // The raw body is cached first, so a later publish can use it even when the
                // interval is missing.
                cacheResponse(response);
                long nextSchedule = AndroidRecommendResponse.parseInterval(response);
                TvLog2.info("AppResponseHandler", "request recommend data success, get next schedule:" + nextSchedule);
                // Interval choice: server value, else refreshScheduler's saved one, else 30 min. A
                // body with req_interval_time 600 saves and uses 600000 ms; a body without it and
                // 900000 saved reuses 900000; with neither, 1800000.
                if (nextSchedule > 0) {
                    refreshScheduler.saveRequestInterval(nextSchedule);
                } else {
                    nextSchedule = refreshScheduler.getRequestInterval();
                    TvLog2.info("AppResponseHandler", "get next schedule failed, try to get last obtained inteval:" + nextSchedule);
                    if (nextSchedule <= 0) {
                        TvLog2.info("AppResponseHandler", "get last obtained inteval failed, use default:" + nextSchedule);
                        nextSchedule = NOTIFICATION_REQUEST_DEFAULT_INTERVAL;
                    }
                }
                // Passing false makes the helper use nextSchedule instead of its 5 s start delay,
                // so refreshes chain one alarm at a time.
                AndroidTvRecommendHelper.scheduleRecommendRefresh(context, nextSchedule, false);
                // Only an immediate refresh starts the repeating publish alarm; getPublishInterval
                // is always positive, so schedulePublish takes its alarm branch.
                if (isImmediately) {
                    TvLog2.info("AppResponseHandler", "immediate publish recommend");
                    AndroidTvRecommendHelper.schedulePublish(context, getPublishInterval());
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // Failures only log, and no further refresh alarm is set from here.
                TvLog2.warn("AppResponseHandler", error.errMsg);
            }
        });
    }

    private void publishRecommend() {
        TvLog2.debug(TAG, "publish recommend data @time:" + DateUtils.formatDateTime(System.currentTimeMillis()));
        // Below O the cached videos are posted as notifications; a missing cache just skips this
        // run until the repeating alarm fires again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AndroidRecommendResponse response = refreshScheduler.getCache();
            if (response == null || response.getVideos() == null) {
                return;
            }
            publishVideos(response.getVideos());
        } else {
            publishOnOreo();
        }
    }

    private void publishVideos(@NonNull List<RecommendVideo> videos) {
        // Emptying bitmaps first matters because the targets publish once its size reaches the new
        // total; entries left from an earlier run would make that happen too soon.
        clearBitmaps();
        int maxSize = MAX_ITEMS_COUNT;
        int videoSize = videos.size();
        // For example 15 cached videos become a view of the first 12, and 12 image targets start
        // with total 12.
        if (videoSize <= maxSize) {
            recommendVideos = videos;
        } else {
            recommendVideos = videos.subList(0, maxSize);
        }

        int size = recommendVideos.size();
        if (size > 0) {
            AndroidTvRecommendHelper.reportRecommendShow();
        }

        for (int i = 0; i < size; i++) {
            RecommendVideo video = recommendVideos.get(i);
            if (video != null) {
                // Each load gets its own target carrying its index; callbacks may come back in any
                // order, and each adds one entry.
                TvGlide.with(this)
                        .asBitmap()
                        .load(video.cardImageUrl)
                        .into(new RecommendImageTarget(i, size));
            }
        }
    }

    private void clearBitmaps() {
        synchronized (lock) {
            if (bitmaps != null) {
                bitmaps.clear();
            }
        }
    }

    /**
     * Called inside a target callback while lock is held; clearBitmaps re-enters the same monitor,
     * which Java allows, and empties the map for the next run.
     */
    private void publishWithBitmaps(SparseArray<Bitmap> bitmaps) {
        int size = recommendVideos.size();

        for (int position = 0; position < size; position++) {
            Bitmap bitmap = bitmaps.get(position);
            // Videos whose image failed get no notification, so fewer than size notifications can
            // appear.
            if (bitmap != null) {
                postNotification(position, bitmap);
            }
        }
        clearBitmaps();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void postNotification(int position, Bitmap bitmap) {
        RecommendVideo recommendVideo = recommendVideos.get(position);
        if (bitmap == null) {
            TvLog2.warn(TAG, position + " , " + recommendVideo.title);
            return;
        }

        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return;
            }
            Notification.Builder builder = new Notification.Builder(context)
                    .setCategory(NOTIFICATION_CATEGORY)
                    .setContentTitle(recommendVideo.title)
                    .setContentText(recommendVideo.description)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setColor(0xA10D1B);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("recommendation_channel");
            }

            // Request code 0 with FLAG_UPDATE_CURRENT still yields one PendingIntent per video,
            // because intents with different data URIs do not compare equal.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, 0,
                    buildIntent(recommendVideo.videoId, recommendVideo.intentUrl), PendingIntent.FLAG_UPDATE_CURRENT, null);
            builder.setContentIntent(contentIntent);
            // The id is the hash of the video id, or 0 without one, so posting the same video
            // again cancels and replaces its earlier notification.
            int id = recommendVideo.videoId != null ? recommendVideo.videoId.hashCode() : 0;
            nm.cancel(id);
            nm.notify(id, builder.build());
        } catch (Exception e) {
            TvLog2.error(TAG, "publish [" + recommendVideo.description + "] failed:" + e);
        }
    }

    /**
     * The config value is in seconds and must be digits only: "600" gives 600000 ms. A missing,
     * non-digit or zero value falls back to 30 min.
     */
    private long getPublishInterval() {
        long result = 0L;
        String data = ConfigManager.getInstance().getString("wetv_androidtv_publish_interval");
        if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
            long res = Long.valueOf(data);
            result = (res * 1000);
        }
        if (result <= 0) {
            result = NOTIFICATION_REQUEST_DEFAULT_INTERVAL;
        }
        return result;
    }

    private VideoListProvider videoSupplier = () -> getRecommendVideos();

    private VideoListProvider videoPublisher = () -> getWatchNextVideos();

    /**
     * Reports the show event and schedules the two syncs through TvChannelUtil; no notifications
     * are posted on this path.
     */
    private void publishOnOreo() {
        TvLog2.info(TAG, "start recommend videos on Oreo or higher");
        AndroidTvRecommendHelper.reportRecommendShow();

        // sync video list
        TvChannelUtil.scheduleProgramSync(context, ChannelDataManager.getInstance().getWatchNextChannelId(context));
        TvChannelUtil.scheduleWatchNextSync(context);
    }

    /**
     * Prefers the server uri and appends stay_flag=1 and pull_from=androidTV; without one it
     * builds a fallback URL from the cover id, so cover id abc gives
     * ?action=1&cover_id=abc&stay_flag=1&pull_from=androidTV after the scheme. Setting the package
     * keeps the intent inside this app.
     */
    private Intent buildIntent(String coverId, String intentUrl) {
        Intent startIntent = new Intent();
        startIntent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        if (!TextUtils.isEmpty(intentUrl)) {
            intentUrl = intentUrl + "&" + "stay_flag" + "=" + "1" + "&" + "pull_from" + "=" + "androidTV";
            startIntent.setData(Uri.parse(intentUrl));
        } else {
            String url =
                    String.format("tenvideo2://?action=1&cover_id=%s", coverId);
            url = url + "&" +
                    "stay_flag" + "=" + "1" + "&" +
                    "pull_from" + "=" + "androidTV"
            ;
            startIntent.setData(Uri.parse(url));
        }
        startIntent.setAction("com.tencent.qqlivetv.open");
        return startIntent;
    }

    private void cacheResponse(@Nullable String data) {
        // Empty bodies are not cached, so the previous cache stays in place.
        if (TextUtils.isEmpty(data)) {
            TvLog2.error(TAG, "cache response failed with empty content");
            return;
        }
        refreshScheduler.saveCache(data);
    }

    /**
     * Reports one image result per card into bitmaps; whichever success or failure brings the
     * entry count to total triggers publishing.
     */
    private class RecommendImageTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
        private final int position;
        private final int total;

        private RecommendImageTarget(int position, int total) {
            this.position = position;
            this.total = total;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable drawable) {
            synchronized (lock) {
                bitmaps.put(position, null);
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            synchronized (lock) {
                bitmaps.put(position, bitmap);
                // Null entries added by the other callbacks also count toward size, and publishing
                // happens from this callback or from a failed load.
                if (bitmaps.size() == total) {
                    publishWithBitmaps(bitmaps);
                }
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            synchronized (lock) {
                bitmaps.put(position, null);
                if (bitmaps.size() == total) {
                    publishWithBitmaps(bitmaps);
                }
            }
        }
    }

    /**
     * Builds up to three watch-next cards from history records that have a picture, cover id and
     * title; null records and records missing any of these are skipped without counting. Returns
     * an empty list, not null, when there is no history.
     */
    public List<RecommendVideo> getWatchNextVideos() {
        List<RecommendVideo> watchNexts = new ArrayList<>();
        List<VideoInfo> historys = HistoryManageProxy.getInstance().getDbRecords();
        if (historys == null || historys.isEmpty()) {
            TvLog2.error(TAG, "no watch record");
            return watchNexts;
        }

        int id = 0;
        final int MAX_COUNT = 3;
        for (VideoInfo recode : historys) {
            if (recode == null) {
                continue;
            }
            TvLog2.info(TAG, "getWatchNextMovies: " + recode.c_title);
            if (!TextUtils.isEmpty(recode.c_pic_url)
                    && !TextUtils.isEmpty(recode.c_cover_id)
                    && !TextUtils.isEmpty(recode.c_title)) {
                watchNexts.add(
                        new RecommendVideo.Builder()
                                .setVideoId(recode.c_cover_id)
                                .setTitle(recode.c_title)
                                .setDescription(recode.c_second_title)
                                .setCardImageUrl(recode.c_pic_url)
                                .build());
                id++;
                if (id >= MAX_COUNT) {
                    break;
                }
            }
        }
        return watchNexts;
    }

    /**
     * Channel provider: null below O or when nothing is cached, otherwise the cached videos capped
     * at 12, as a subList view when longer.
     */
    public List<RecommendVideo> getRecommendVideos() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        AndroidRecommendResponse response = refreshScheduler.getCache();
        if (response == null || response.getVideos() == null) {
            TvLog2.error(TAG, "empty recommend content");
            return null;
        }
        List<RecommendVideo> videos = response.getVideos();
        if (videos != null) {
            int maxSize = MAX_ITEMS_COUNT;

            int videoSize = videos.size();
            if (videoSize <= maxSize) {
                return videos;
            } else {
                return videos.subList(0, maxSize);
            }
        }

        return null;
    }
}
