/*
 * Connects a detail page to the window player: it loads a cover's episode list through
 * DetailInfoManager, picks the episode to play and the resume position, and hands a
 * TVMediaPlayerVideoInfo to MediaPlayerLogic. loadDetailVideoInfo records the cover id and sends a
 * request; the DetailInfoResponse callback feeds startPlayer, which fills a VideoCollection and
 * calls addVideoList to choose the current video. Player events arriving at onEvent fill a
 * QuickPlayReport with startup timings, restore history positions after errors, stop live covers
 * that have no playable duration, and switch variety covers. getReportString turns the stored
 * report JSON plus the click, switch and auto-play flags into the extra sent with each open.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.ImageTag;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverPrePlayInfo;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.accountstrike.AccountStrikeHelper;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.report.QuickPlayReport;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.detail.event.TagEvent;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.module.business.PlayAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the detail-page player. State set by openPlayVideoRelated, switchPlayerVideo and
 * doSwitchWindows is read later by getReportString, so each open sends report flags that match how
 * playback started.
 */
public class DetailPlayerPresenter extends BasePlayerPresenter {
    /**
     * Log tag used by every log call in this class and in its inner callback.
     */
    private final String TAG = "DetailPlayerPresenter";

    /**
     * Set to true when the player posts a multianglePay event; nothing in this class resets it.
     */
    protected boolean mIsMultiAnglePay;

    /**
     * Gates getPlayData: only while this is true does the last play-data JSON get handed back.
     * onEnter resets it to false.
     */
    private boolean mIsIgnoreRefresh = false;

    /**
     * When true, isNeedShowLoadingView returns false, so the player shows no loading view. onEnter
     * resets it.
     */
    public boolean mOnlyUpdateVideoInfo = false;

    /**
     * Copied into the video info's sequenceNumber in startPlayer.
     */
    @Nullable
    private Long mDetailPageEnterTime = 0L;

    /**
     * Second flag that hides the loading view in isNeedShowLoadingView; onEnter resets it.
     */
    private boolean mNeedRestoreSamllWindow = false;

    /**
     * Page name used as both key and page in reportMtaPlayFinished. If it stays empty, that report
     * is skipped.
     */
    private String mCurrentPage;
    /**
     * Cover id of the latest loadDetailVideoInfo call. DetailInfoResponse drops answers for any
     * other id, and error recovery and reports look it up.
     */
    private String mCurrentCId;

    /**
     * Decides between LIVE_DETAIL_PAGE and DETAILPAGE as the page field in getReportString.
     */
    private Boolean mIsLiving = false;

    /**
     * Report flags read by getReportString. clearReportFlag resets all three after a switch has
     * been reported.
     */
    private boolean mIsClickedByUser = false;
    private boolean mIsAutoPlay = false;
    private boolean mIsSwitchByUser = false;

    /**
     * Startup timing record. onEnter creates it and onExit drops it; it is reported once, on the
     * first prepared event.
     */
    private QuickPlayReport mDetailQuickPlayReport;

    /**
     * Live states compared against mLivingState. Only the LIVING value is checked here: it blocks
     * setPlayHisPosition.
     */
    private final int LIVING_STATUS_BEFORE = 1;
    private final int LIVING_STATUS_LIVING = 2;
    private final int LIVING_STATUS_AFTER = 3;
    private int mLivingState = 0;
    /**
     * When true, entering full screen before the video has loaded shows a pay or login error
     * instead of playing.
     */
    private boolean mIsLivingPay = false;
    /**
     * JSON text of report fields, replaced by openPlayVideoRelated or switchPlayerVideo and parsed
     * again in each getReportString call.
     */
    private String mReportData;
    /**
     * -1 means no level was set, and getReportString then leaves out vip_level.
     */
    private int mReportVipLevel = -1;
    /**
     * Cover type from openPlayVideoRelated. play_variety_cover events are handled only when it
     * equals 10.
     */
    private int mCoverType = 0;

    public DetailPlayerPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * Adds this presenter's player event names to the set the base class registers. Only some of
     * them have a branch in onEvent; the rest fall through to its null return.
     */
    @Override
    protected void onBatchRegisterEvents(@NonNull Set<String> eventSet) {
        super.onBatchRegisterEvents(eventSet);
        eventSet.add("openPlay");
        eventSet.add("preparing");
        eventSet.add("prepared");
        eventSet.add("startBuffer");
        eventSet.add("endBuffer");
        eventSet.add("adPrepared");
        eventSet.add("videoUpdate");
        eventSet.add("error");
        eventSet.add("retryPlay");
        eventSet.add("previewPay");
        eventSet.add("play");
        eventSet.add("multianglePay");
        eventSet.add("channelVideoUpdateRequest");
        eventSet.add("play_variety_cover");
        eventSet.add("request_page_from_menu_view");
    }

    /**
     * Resets the loading-view and refresh flags on every enter. It registers completion with high
     * priority so this presenter hears it before lower-priority handlers. The timing report is
     * created only when none exists; because onExit nulls it, each enter after an exit starts a
     * fresh timing.
     */
    @Override
    public void onEnter(MediaPlayerLogic logic, MediaPlayerEventBus eventBus) {
        super.onEnter(logic, eventBus);
        mOnlyUpdateVideoInfo = false;
        mIsIgnoreRefresh = false;
        mNeedRestoreSamllWindow = false;
        TvLog2.info(TAG, "onEnter~~~~~~~~~~~~~~");
        eventBus.registerEvent("completion",
                TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        if (mDetailQuickPlayReport == null) {
            mDetailQuickPlayReport = new QuickPlayReport();
            mDetailQuickPlayReport.onEnterTime = SystemClock.elapsedRealtime();
            mDetailQuickPlayReport.needReport = true;
        }
    }

    /**
     * Clears live and pay state and the timing report, and detaches the variety playlist from the
     * video info. A later play_variety_cover event then finds no playlist to edit.
     */
    @Override
    public void onExit() {
        super.onExit();
        mIsLiving = false;
        mLivingState = 0;
        mIsLivingPay = false;
        mDetailQuickPlayReport = null;
        if (mPlayerVideoInfo != null) {
            mPlayerVideoInfo.varietyProvider = null;
        }
    }


    /**
     * Returns the last play-data JSON only while mIsIgnoreRefresh is set; otherwise null.
     */
    public JSONObject getPlayData() {
        if (mIsIgnoreRefresh) {
            return mLastPlayDataJson;
        }
        return null;
    }

    /**
     * Records how the coming playback was started. mIsAutoPlay is true only when it was neither a
     * user click nor a switch, for example isUserClicked=false and isSwitch=false. The report data
     * is replaced with {"manual_insert":0}, so any earlier report fields are dropped.
     */
    public void openPlayVideoRelated(int coverType, boolean isLiving, boolean isUserClicked, boolean isSwitch) {
        mCoverType = coverType;
        mIsLiving = isLiving;
        mIsClickedByUser = isUserClicked;
        mIsSwitchByUser = isSwitch;
        mIsAutoPlay = !isUserClicked && !isSwitch;
        JSONObject info = new JSONObject();
        // put only throws for a null key or a non-finite number, neither of which can happen with
        // this key and the constant 0.
        try {
            info.put("manual_insert", 0);
        } catch (JSONException e) {
        }
        mReportData = info.toString();

        MediaPlayerLogic logic = mMediaPlayerLogic;
        if (mDetailQuickPlayReport != null) {
            // The log shows the previous start time, because startToPlayTime is only overwritten
            // on the next line.
            TvLog2.info(TAG, "reportQuickPlayRelated total_duration startToPlayTime: " + mDetailQuickPlayReport.startToPlayTime
                    + ", onEnterTime: " + mDetailQuickPlayReport.onEnterTime);
            // Starts the clock for the startup timings. totalDuration is the time from onEnter to
            // here, for example 1600 ms minus 1000 ms gives 600 ms. adDuration, getVinfoDuration
            // and playerMediaDuration in onEvent are all measured from this point.
            mDetailQuickPlayReport.startToPlayTime = SystemClock.elapsedRealtime();
            mDetailQuickPlayReport.totalDuration = mDetailQuickPlayReport.startToPlayTime - mDetailQuickPlayReport.onEnterTime;
        }
    }

    /**
     * Finds where the cover's watch-history episode sits in videos. It gives -1 when the history
     * has no record for cid; otherwise it gives whatever TvVideoUtils.indexOfVideo returns for the
     * recorded vid.
     */
    @Override
    public int findHistoryPosition(List<Video> videos, String cid) {
        int position = -1;
        VideoInfo info = HistoryManager.getRecordByCid(cid);
        if (info != null) {
            position = TvVideoUtils.indexOfVideo(videos, info.v_vid);
        }
        return position;
    }

    /**
     * Builds the collection for a freshly loaded cover and starts or refreshes playback. An empty
     * list posts the no-video error and stops. When currentVid is empty, the vid in data is used.
     */
    private void startPlayer(VideoCollection videos, ArrayList<Video> videoList,
                             String currentVid, JSONObject data, boolean isChildMode) {

        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "startPlayer  error videos is empty");
            sendNoPlayVideoError(true);
            return;
        }
        TvLog2.info(TAG, "startPlayer  currentVid = " + currentVid);
        // The collection and the video info are created lazily, so callers may pass null for
        // videos.
        if (videos == null) {
            videos = new VideoCollection();
        }
        if (mPlayerVideoInfo == null) {
            mPlayerVideoInfo = new TVMediaPlayerVideoInfo();
        }
        TvLog2.info(TAG, "startPlayer currentVid = " + currentVid);
        // Session token defaults to empty and is set even when data is null or has no ptag.
        String token = "";
        if (data != null) {
            // Copies cover fields from the play-data JSON into the collection fields named on the
            // left. optString and optInt return empty or 0 for missing keys, so a sparse JSON
            // still gets through.
            try {
                if (TextUtils.isEmpty(currentVid)) {
                    currentVid = data.optString("vid");
                }
                String title = data.optString("title");
                String cid = data.optString("cid");
                String trailerPic = data.optString("c_vertical_pic");
                String coverPic = data.optString("c_horizontal_pic");
                int pay_status = data.optInt("c_pay_status");
                String full_screen_cover_pic = data.optString("full_screen_cover_pic");
                String full_screen_loading_logo = data.optString("full_screen_loading_logo");
                int latestOrder = data.optInt("c_type");
                String stTags = data.optString("stTags");

                videos.collectionId = title;
                videos.key = cid;
                videos.tag = trailerPic;
                videos.subtitle = coverPic;
                videos.total = latestOrder;
                videos.sortOrder = full_screen_cover_pic;
                videos.filterKey = full_screen_loading_logo;
                videos.pageSize = pay_status;
                // stTags is parsed into a single ImageTag, which becomes the collection's only
                // image tag.
                ImageTag imageTag = new ImageTag();
                imageTag.setParams(stTags);
                ArrayList<ImageTag> arrayList = new ArrayList<>();
                arrayList.add(imageTag);
                videos.imageTags = arrayList;
                token = data.optString("ptag");
                TvLog2.debug(TAG, "startPlayer ptag=" + token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPlayerVideoInfo.setSessionToken(token);
        // Refills videos.videos from videoList, picks mCurrentVideo and sets the resume time. It
        // also writes to mPlayerVideoInfo, which is why that object is created above before this
        // call.
        addVideoList(videos, videoList, currentVid);
        if (!videos.videos.isEmpty()) {
            // addVideoList leaves mCurrentVideo null only when no entry was playable. In that case
            // the first entry becomes the main video, and the player only gets updateVideoInfo
            // rather than an open with report extras.
            boolean needNext = (mCurrentVideo == null);
            if (needNext) {
                mCurrentVideo = videos.videos.get(0);
            }
            // Records the vid of the last playable episode in the list, as
            // TvVideoUtils.getLastPlayableVid works it out.
            mLastVideoId = TvVideoUtils.getLastPlayableVid(videos.videos);
            videos.mainVideo = mCurrentVideo;
            mPlayerVideoInfo.setCurrentCollection(videos);

            mPlayerVideoInfo.setHasAd(isChildMode);

            mPlayerVideoInfo.setShowTitle(false);
            if (data != null) {
                // isEntryFrom4k defaults to false when the key is missing.
                mPlayerVideoInfo.setForced(data.optBoolean("isEntryFrom4k", false));
            }
            TvLog2.info(TAG, "### startPlayer   setEntryFrom4k = " + mPlayerVideoInfo.isForced());
            mPlayerVideoInfo.sequenceNumber = mDetailPageEnterTime;
            if (data != null) {
                String play_scene = "";
                setPlayerScene(mPlayerVideoInfo, play_scene, data);
                setPrePlayInfo(mPlayerVideoInfo, data);
            }
            TvLog2.info(TAG, "startPlayer   videoInfo = " + (mCurrentVideo != null ? mCurrentVideo.title : ""));
            if (mMediaPlayerLogic != null) {
                if (needNext) {
                    mMediaPlayerLogic.updateVideoInfo(mPlayerVideoInfo);
                } else {
                    mMediaPlayerLogic.openVideoWithExtra(mPlayerVideoInfo, getReportString());
                }
            }
        }
    }

    /**
     * Copies every entry of videoList into the collection and chooses the video to play. Only
     * entries with playStatus 0 or isPrePlay can be chosen. The first one whose vid equals
     * currentVid wins, and mPosition is set to its index. If none matches, the first playable
     * entry is used. The tips of the last unplayable entry are kept for the empty-list tip.
     */
    private void addVideoList(@NonNull VideoCollection videos, ArrayList<Video> videoList, String currentVid) {
        if (videos.videos == null) {
            videos.videos = new ArrayList<Video>();
        } else {
            videos.videos.clear();
        }
        // The config flag "1" turns off both choosing by currentVid and resuming from history.
        boolean ignoreHistory = TextUtils.equals(CommonCfgUtils.getIgnoreHistoryFlag(), "1");
        // Cleared so a selection left from an earlier list cannot survive a refill.
        mCurrentVideo = null;
        Video playVideo = null;
        String tip = null;
        for (int i = 0; i < videoList.size(); ++i) {
            Video video = videoList.get(i);
            videos.videos.add(video);

            if (video.playStatus == 0 || video.isPrePlay) {
                if (!ignoreHistory && mCurrentVideo == null && !TextUtils.isEmpty(currentVid) && TextUtils.equals(currentVid, video.vid)) {
                    mPosition = i;
                    mCurrentVideo = video;
                }
                if (playVideo == null) {
                    playVideo = video;
                }
            } else {
                tip = video.tips;
            }
        }
        // fall back to first video candidate
        if (mCurrentVideo == null) {
            mCurrentVideo = playVideo;
        }
        if (videos.videos.isEmpty()) {
            PlayerUtils.notifyStateChange(getTVMediaPlayerEventBus(),
                    "showTips", 5, tip);
        } else {
            mLastVideoId = TvVideoUtils.getLastPlayableVid(videos.videos);
            // Resume position in milliseconds. It stays 0 unless history for this cover points at
            // the chosen video.
            long startTime = 0;
            if (!TextUtils.isEmpty(videos.key) && !ignoreHistory) {
                VideoInfo record = HistoryManager.getRecordByCid(videos.key);
                if (record != null && mCurrentVideo != null && TextUtils.equals(mCurrentVideo.vid, record.v_vid) && !TextUtils.isEmpty(record.v_time)) {
                    long duration = PlayerUtils.getVideoDuration(record, mCurrentVideo);
                    // v_time "-2" marks a finished episode, as the log line says. Playback then
                    // restarts 20 seconds before the end, for example a 1,500,000 ms episode
                    // resumes at 1,480,000 ms. Episodes of 20 s or less start at 0.
                    if (Integer.toString(-2).equals(record.v_time)) {
                        TvLog2.info(TAG, "startPlayer watch finished.total=" + mCurrentVideo.totalTime);
                        if (duration > 20000L) {
                            startTime = duration - 20000L;
                        }
                    } else {
                        // v_time holds seconds. For example "1495" becomes 1,495,000 ms; with a
                        // duration of 1,500,000 ms that is past the end minus 20 s, so it is
                        // clamped to 1,480,000 ms. A v_time that is not a number leaves 0.
                        try {
                            startTime = Long.parseLong(record.v_time) * 1000;
                            if (duration > 20000L
                                    && startTime > (duration - 20000L)) {
                                startTime = duration - 20000L;
                            }
                        } catch (NumberFormatException e) {
                            TvLog2.error(TAG, "startPlayerd.history vtime format exception." + record.v_time);
                        }
                    }
                    TvLog2.info(TAG, "startPlayer   watchedTime = " + startTime);

                }
            }
            // Written even when no history applied, so a position from an earlier cover is
            // replaced by 0.
            mPlayerVideoInfo.setLastUpdateTime(startTime);
        }
    }

    /**
     * Switches to another episode the user picked on the page. It returns quietly when there is no
     * player logic or no video info yet. Exceptions, including bad play_data JSON, are caught and
     * only printed.
     */
    @Override
    public void switchPlayerVideo(@NonNull ArrayList<Video> videoList, String cid, String c_recreview, String vid, String play_data,
                                  boolean isChildMode, String reportData) {
        try {
            if (mMediaPlayerLogic == null) {
                return;
            }
            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerLogic.getVideoInfo();
            if (videoInfo == null) {
                return;
            }
            mReportData = reportData;
            // A switch always counts as a user click, not auto-play, for the report built below.
            mIsClickedByUser = true;
            VideoCollection videoCollection = videoInfo.getCurrentCollection();
            // A different vid drops the saved resume position, so the new episode does not start
            // at the old episode's offset.
            if (mCurrentVideo != null && !TextUtils.equals(mCurrentVideo.vid, vid)) {
                videoInfo.setLastUpdateTime(0L);
            }
            mIsAutoPlay = false;
            mIsSwitchByUser = true;

            JSONObject data = null;
            if (!TextUtils.isEmpty(play_data)) {
                data = new JSONObject(play_data);
            }
            // When the detail cache knows the episode, the current collection is reused with the
            // component's episode list. When it doesn't, the video falls back to a simple player
            // built from the pre-play fields in play_data.
            Video video = DetailInfoManager.getInstance().getVideo(cid, c_recreview, vid);
            if (video != null) {
                String title = videoCollection != null ? TvVideoUtils.formatSearchTitle(video.getTitle(), videoCollection.collectionId) : video.getTitle();
                mMediaPlayerLogic.updateTitle(title);
                if (videoCollection == null) {
                    videoCollection = new VideoCollection();
                }
                videoCollection.videos = DetailInfoManager.getInstance().getDetailComponentVideoList(cid, c_recreview);
                videoCollection.mainVideo = video;

                // Sends the report with the switch flags still set, then clears them so later
                // reports for this playback aren't marked as clicked or switched.
                mMediaPlayerLogic.openVideoWithExtra(videoInfo, getReportString());
                clearReportFlag();
                mLastVideoId = TvVideoUtils.getLastPlayableVid(videoList);
            } else {
                mMediaPlayerLogic.updateTitle("");
                // Without play_data there is nothing to build the simple player from, so only the
                // title is cleared.
                if (data != null) {
                    String play_scene = data.optString("play_scene");
                    CoverPrePlayInfo coverPrePlayInfo = new CoverPrePlayInfo();
                    coverPrePlayInfo.showPrePlayInfo = data.optInt("showPrePlayInfo");
                    coverPrePlayInfo.fullScreenBackGroundPic = data.optString("prePlayInfoBackGroundPic");
                    coverPrePlayInfo.tips = data.optString("prePlayInfoTips");
                    coverPrePlayInfo.pipBackGroundPic = data.optString("prePlayInfoPipBackGroundPic");
                    startSimplePlayer(videoList, cid, "", vid, play_scene, coverPrePlayInfo, isChildMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the resume position for targetVid from the cover's watch history. Nothing happens while
     * the live state is LIVING, when targetVid is not in the collection, or when the history
     * record is for a different vid. Unlike addVideoList, a normal v_time is not clamped to 20 s
     * before the end: "1495" gives 1,495,000 ms as it stands.
     */
    @Override
    public void setPlayHisPosition(TVMediaPlayerVideoInfo videoInfo, String targetVid) {
        TvLog2.info(TAG, "setPlayHisPosition");
        if (videoInfo != null && videoInfo.getCurrentCollection() != null && mLivingState != LIVING_STATUS_LIVING) {
            if (TvVideoUtils.indexOfVideo(videoInfo.getCurrentCollection().videos, targetVid) >= 0
                    && !TextUtils.isEmpty(videoInfo.getCurrentCollection().key)) {
                VideoInfo record = HistoryManager.getRecordByCid(videoInfo.getCurrentCollection().key);
                if (record != null && TextUtils.equals(targetVid, record.v_vid)) {
                    int currentIndex = TvVideoUtils.indexOfVideo(videoInfo.getCurrentCollection().videos, record.v_vid);
                    if (currentIndex >= 0 && !TextUtils.isEmpty(record.v_time)) {
                        Video video = videoInfo.getCurrentCollection().videos.get(currentIndex);
                        long hisPos = 0;
                        try {
                            if (Integer.toString(-2).equals(record.v_time)) {
                                TvLog2.info(TAG, "setPlayHisPosition watch finished.total=" + video.totalTime);
                                long duration = PlayerUtils.getVideoDuration(record, video);
                                if (duration > 20000L) {
                                    hisPos = duration - 20000L;
                                }
                            } else {
                                try {
                                    hisPos = Long.parseLong(record.v_time) * 1000;
                                } catch (NumberFormatException e) {
                                    TvLog2.error(TAG, "startPlayerd.history vtime format exception." + record.v_time);
                                }
                            }
                            TvLog2.info(TAG, "setPlayHisPosition hispos=" + hisPos);
                            videoInfo.setLastUpdateTime(hisPos);
                        } catch (NumberFormatException exception) {
                            TvLog2.info(TAG, "NumberFormatException :" + exception);
                        }

                    }
                }
            }
        }
    }

    /**
     * Marks buffering with status 8 at the current position and posts errorBeforPlay with the
     * detail error's model and what codes and extra 0. When reportStat is true, it also sends a
     * video-error statistic tagged "vid is null.".
     */
    private void sendNoPlayVideoError(boolean reportStat) {
        TvLog2.error(TAG, "sendNoPlayVideoError~~~~~~~~~~~");
        TVErrorUtil.ErrorInfo detailError = TVErrorUtil.createErrorInfo(2040, 2);
        if (reportStat) {
            StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4,
                    "GetPlayInfo", detailError.model,
                    detailError.what, "vid is null.");
        }
        setVideoBufferStatusImpl(8, mPosition, "", "", "");
        PlayerErrorInfo playerError = new PlayerErrorInfo();
        playerError.model = detailError.model;
        playerError.what = detailError.what;
        playerError.extra = 0;
        MediaEvent event = EventFactory.createEvent("errorBeforPlay");
        event.addItem(playerError);
        getTVMediaPlayerEventBus().postEvent(event);
    }

    /**
     * Stored for getReportString; -1 means leave vip_level out.
     */
    public void setReportVipLevel(int vipLevel) {
        mReportVipLevel = vipLevel;
    }

    /**
     * Resets the click, switch and auto-play flags. Until openPlayVideoRelated, switchPlayerVideo
     * or a full-screen switch sets them again, reports read as not clicked and with auto_play 0,
     * unless manual_insert is "1".
     */
    public void clearReportFlag() {
        mIsClickedByUser = false;
        mIsSwitchByUser = false;
        mIsAutoPlay = false;
    }

    /**
     * Returns null when no report data is stored. Otherwise it copies every key of mReportData as
     * a string, makes sure bucket_id, algorithm_id and rec_scene exist, empty if absent, and adds
     * PlayScene 4, is_from_click, page, an optional vip_level and auto_play.
     */
    @Override
    public JSONObject getReportString() {
        if (TextUtils.isEmpty(mReportData)) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            JSONObject data = new JSONObject(mReportData);
            Iterator<String> itor = data.keys();
            while (itor.hasNext()) {
                String key = itor.next();
                String value = data.optString(key, "");
                // home_box_id arrives URL-encoded and is decoded as UTF-8 before it is copied.
                if (TextUtils.equals(key, "home_box_id")) {
                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // 字段不能为空,为空时设置为缺省值空字符串
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                info.put(key, value);
            }
            String value = TextUtils.isEmpty(data.optString("bucket_id", "")) ? "" : data.optString("bucket_id", "");
            info.put("bucket_id", value);
            value = TextUtils.isEmpty(data.optString("algorithm_id", "")) ? "" : data.optString("algorithm_id", "");
            info.put("algorithm_id", value);
            value = TextUtils.isEmpty(data.optString("rec_scene", "")) ? "" : data.optString("rec_scene", "");
            info.put("rec_scene", value);

            // is_from_click is the text "true" or "false".
            info.put("PlayScene", 4);
            info.put("is_from_click", String.valueOf(mIsClickedByUser));
            info.put("page", mIsLiving ? "LIVE_DETAIL_PAGE" : "DETAILPAGE");
            if (mReportVipLevel != -1) {
                info.put("vip_level", "" + mReportVipLevel);
            }
            // A user switch always reports auto_play 0. Otherwise auto_play is 1 when mIsAutoPlay
            // is set or manual_insert is "1"; the {"manual_insert":0} stored by
            // openPlayVideoRelated reads as "0". When the data has no manual_insert key, getString
            // throws and the catch returns info as filled so far, without auto_play.
            if (mIsSwitchByUser) {
                info.put("auto_play", "0");
            } else {
                if (mIsAutoPlay || TextUtils.equals(info.getString("manual_insert"), "1")) {
                    info.put("auto_play", "1");
                } else {
                    info.put("auto_play", "0");
                }
            }
        } catch (JSONException e) {
            TvLog2.error(TAG, "getReportString " + e.getMessage());
        }
        return info;
    }

    /**
     * Handles player events on the synchronous path and always returns null. prepared, adPrepared
     * and videoUpdate fill the timing report; error restores the history position; multianglePay
     * sets a flag; play_variety_cover edits the variety playlist.
     */
    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "PlayerEvent = " + event.getName());
        // playerMediaDuration runs from openPlayVideoRelated to prepared. needReport is cleared in
        // reportQuickPlayRelated, so only the first prepared after onEnter is reported.
        if (TextUtils.equals(event.getName(), "prepared")) {
            if (mDetailQuickPlayReport != null) {
                TvLog2.info(TAG, "reportQuickPlayRelated PREPARED playerMedia_duration");
                mDetailQuickPlayReport.playerMediaDuration = SystemClock.elapsedRealtime() - mDetailQuickPlayReport.startToPlayTime;
                mDetailQuickPlayReport.isQuickPlay = TVUtils.isEnableQuickplay();
                if (mDetailQuickPlayReport.needReport) {
                    reportQuickPlayRelated();
                }
            }
        } else if (TextUtils.equals(event.getName(), "adPrepared")) {
            if (mDetailQuickPlayReport != null) {
                TvLog2.info(TAG, "reportQuickPlayRelated AD_PREPARED ad_duration");
                mDetailQuickPlayReport.adDuration = SystemClock.elapsedRealtime() - mDetailQuickPlayReport.startToPlayTime;
            }
        } else if (mCurrentVideo != null && TextUtils.equals(event.getName(), "videoUpdate")) {
            if (mMediaPlayerLogic != null && mPlayerVideoInfo != null && mPlayerVideoInfo.isLive()) {
                TvLog2.info(TAG, "onEvent VIDEO_UPDATE isLive  getPrePlayTime  = " + mPlayerVideoInfo.getDurationSec());
                // A live video with duration 0 is treated as not playable, unless its collection
                // has a live style type other than 0 or a nonzero startIndex. In that case the
                // player shows tip 2, stops, and, when play auth is on, sends the live auth
                // failure with code 3 for the current cover.
                if (mPlayerVideoInfo != null && mPlayerVideoInfo.getDurationSec() == 0) {
                    if ((mPlayerVideoInfo.getCurrentCollection().liveStyle != null && mPlayerVideoInfo.getCurrentCollection().liveStyle.type != 0) ||
                            mPlayerVideoInfo.getCurrentCollection().startIndex != 0) {
                        // do nothing
                    } else {
                        MediaEvent show_tips = EventFactory.createEvent("showTips");
                        show_tips.addItem(2);
                        getTVMediaPlayerEventBus().postEvent(show_tips);
                        mMediaPlayerLogic.stop(true);
                        if (PlayAuth.isPlayAuthOpen()) {
                            PlayAuth auth = new PlayAuth();
                            int liveAuthValue = 3;
                            auth.sendLivePlayAuthFailRequest(mCurrentCId, String.valueOf(liveAuthValue));
                        }
                    }
                }
            }
            if (mDetailQuickPlayReport != null) {
                TvLog2.info(TAG, "reportQuickPlayRelated VIDEO_UPDATE getvinfo_duration");
                mDetailQuickPlayReport.getVinfoDuration = SystemClock.elapsedRealtime() - mDetailQuickPlayReport.startToPlayTime;
            }
        } else if (TextUtils.equals(event.getName(), "error")) {
            // After an error, the resume position is reset from history so a retry continues where
            // the saved record says. The history seconds are used without clamping.
            setVideoBufferStatusImpl(8, mPosition, "", "", "");
            if (!TextUtils.isEmpty(mCurrentCId)) {
                VideoInfo record = HistoryManager.getRecordByCid(mCurrentCId);

                if (record != null && mCurrentVideo != null && TextUtils.equals(mCurrentVideo.vid, record.v_vid)
                        && !TextUtils.isEmpty(record.v_time)) {
                    try {
                        long watchedTime = Long.parseLong(record.v_time) * 1000;
                        mPlayerVideoInfo.setLastUpdateTime(watchedTime);
                    } catch (NumberFormatException exception) {
                        TvLog2.info(TAG, "NumberFormatException :" + exception);
                    }
                }
            }
        } else if (TextUtils.equals("play", event.getName()) ||
                TextUtils.equals("adPlay", event.getName())) {
            TvLog2.info(WindowPlayerManager.mediaPlayerTag,
                    "PLAY -------------" + (System.currentTimeMillis() - WindowPlayerManager.timestamp));
            if (!isFullScreen()) {
                if (mPlayerVideoInfo != null) {
                    TvLog2.info(TAG, "onEvent PLAY showFullScreen showTrial = " + mPlayerVideoInfo.isReady());
                }
            }
        } else if (TextUtils.equals("multianglePay", event.getName())) {
            mIsMultiAnglePay = true;
        } else if (TextUtils.equals("play_variety_cover", event.getName())) {
            if (mCoverType == 10) {
                TVMediaPlayerVideoInfo videoInfo = getCurrentPlayerVideoInfo();
                Playlist<VarietyItem> playlist = (videoInfo != null) ? videoInfo.varietyProvider : null;
                boolean remove = (Boolean) event.getItems().get(0);
                VarietyItem item = (event.getItems().size() >= 2) ? (VarietyItem) event.getItems().get(1) : null;
                int duration = (event.getItems().size() >= 3) ? (int) (event.getItems().get(2)) : -1;
                if (remove) {
                    if (playlist != null && item != null) {
                        if (playlist.remove(item)) {
                            if (switchVarietyCover(item, duration)) {
                                playlist.setDirty(true);
                            }
                        }
                    }
                } else {
                    if (playlist != null) {
                        playlist.setDirty(false);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    /**
     * Moves playback to the first video of a variety item. It returns false when the player, video
     * info, collection, cover data or video list is missing, or when cid or vid is empty. If the
     * same cover and episode are already playing, it shows the already-playing toast (only when
     * duration > 0) and returns true. The same cover with another episode goes to switchVid;
     * another cover goes to switchCid.
     */
    public boolean switchVarietyCover(@NonNull VarietyItem targetItem, int duration) {
        MediaPlayerManager mgr = mMediaPlayerLogic == null ? null : mMediaPlayerLogic.getMediaPlayerMgr();
        if (mgr == null) {
            TvLog2.warn(TAG, "switchVarietyCover: mgr is NULL");
            return false;
        }
        TVMediaPlayerVideoInfo videoInfo = mgr.getCurrentVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn(TAG, "switchVarietyCover: videoInfo is NULL");
            return false;
        }
        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.warn(TAG, "switchVarietyCover: videoCollection is NULL");
            return false;
        }
        CoverItemData coverItemData = targetItem.data.coverData;
        if (coverItemData == null) {
            TvLog2.warn(TAG, "switchVarietyCover: coverItemData is NULL");
            return false;
        }
        ArrayList<com.lanvenex.video.data.jce.BaseCommObj.Video> videoList = targetItem.data.videoList;
        if (videoList == null) {
            TvLog2.warn(TAG, "switchVarietyCover: videoList is NULL");
            return false;
        }
        com.lanvenex.video.data.jce.BaseCommObj.Video targetVideo = videoList.isEmpty() ? null : videoList.get(0);
        if (targetVideo == null) {
            TvLog2.warn(TAG, "switchVarietyCover: video is NULL");
            return false;
        }
        String targetCid = coverItemData.cid;
        String targetVid = targetVideo.vid;
        // The title is formatted against the current collection's collectionId before the cover
        // check, so switchCid shows it on the loading state.
        String videoTitle = TvVideoUtils.formatSearchTitle(targetVideo.title, videoCollection.collectionId);
        if (TextUtils.isEmpty(targetCid) || TextUtils.isEmpty(targetVid)) {
            TvLog2.warn(TAG, "switchVarietyCover: invalid input! " +
                    "targetCid = [" + targetCid + "], targetVid = [" + targetVid + "]");
            return false;
        }
        Video currentVideo = videoInfo.getCurrentVideo();
        if (TextUtils.equals(videoCollection.key, targetCid)) {
            if (currentVideo != null && TextUtils.equals(currentVideo.vid, targetVid)) {
                TvLog2.info(TAG, "switchVarietyCover: targetCid = [" + targetCid + "], " +
                        "targetVid = [" + targetVid + "] is playing now!");
                if (duration > 0) {
                    String text = mContext.getResources().getString(ResourceHelper.getStringResId(mContext,
                            "player_menu_toast_already_playing"));
                    ToastTipsNew.getInstance().showIfEnabledWithDuration(text, duration);
                }
                return true;
            }
            return switchVid(targetVid);
        }
        return switchCid(targetCid, targetVid, videoTitle);
    }

    /**
     * Stops playback, shows the loading state with the new title and vid, and posts a TagEvent for
     * targetCid on the default EventBus for the page to load the new cover. If that cover's
     * history points at a different vid than targetVid, the record is deleted, so history lookups
     * here then find no record for the cover. It returns true once the player manager exists.
     */
    public boolean switchCid(@NonNull String targetCid, @Nullable String targetVid, @NonNull String videoTitle) {
        MediaPlayerManager mgr = (mMediaPlayerLogic == null) ? null : mMediaPlayerLogic.getMediaPlayerMgr();
        if (mgr == null) {
            TvLog2.warn(TAG, "switchCid: mgr is NULL");
            return false;
        }
        mgr.stopPlayback();
        PlayerUtils.notifyStateChange(mTVMediaPlayerEventBus,
                "loading", videoTitle, targetVid);
        EventBus.getDefault().post(new TagEvent(targetCid));
        VideoInfo videoInfo = HistoryManager.getRecordByCid(targetCid);
        if (videoInfo != null && !TextUtils.isEmpty(targetVid)
                && !TextUtils.equals(videoInfo.v_vid, targetVid)) {
            HistoryManager.deleteRecord(videoInfo);
        }
        return true;
    }

    /**
     * Makes targetVid the main video of the current collection and replays it from the start, with
     * the resume time set to 0. The loop does not stop at a match, so with duplicate vids the last
     * matching entry is used. It returns false when the vid is not in the collection.
     */
    public boolean switchVid(@NonNull String targetVid) {
        MediaPlayerManager mgr = (mMediaPlayerLogic == null) ? null : mMediaPlayerLogic.getMediaPlayerMgr();
        if (mgr == null) {
            TvLog2.warn(TAG, "switchVid: mgr is NULL");
            return false;
        }
        TVMediaPlayerVideoInfo videoInfo = mgr.getCurrentVideoInfo();
        if (videoInfo == null) {
            TvLog2.warn(TAG, "switchVid: videoInfo is NULL");
            return false;
        }
        VideoCollection videoCollection = videoInfo.getCurrentCollection();
        if (videoCollection == null) {
            TvLog2.warn(TAG, "switchVid: videoCollection is NULL");
            return false;
        }
        Video targetVideo = null;
        for (Video video : videoCollection.videos) {
            if (video != null && TextUtils.equals(video.vid, targetVid)) {
                targetVideo = video;
            }
        }
        if (targetVideo == null) {
            TvLog2.warn(TAG, "switchVid: can not found correct video by vid = [" + targetVid + "]");
            return false;
        }
        videoCollection.mainVideo = targetVideo;
        mgr.getCurrentVideoInfo().setLastUpdateTime(0L);
        mgr.updatePlayerInfo(videoInfo);
        return true;
    }

    /**
     * Only the change from a small window to full screen gets special handling. Entering full
     * screen counts as a user click, so the report extra is sent once with is_from_click true.
     */
    @Override
    protected boolean doSwitchWindows(WindowPlayerConstants.WindowType type) {
        if (!mIsFull && type == WindowPlayerConstants.WindowType.FULL) {
            boolean isSwitch = super.doSwitchWindows(type);
            if (mMediaPlayerLogic != null && !mIsClickedByUser) {
                mIsClickedByUser = true;
                mMediaPlayerLogic.sendExtra(getReportString());
            }
            // For a paid live video that hasn't loaded, the switch is taken over. A logged-in user
            // with mForbidH5 gets the base switch result. A ready video with a logged-out user
            // gets error tips "103". Otherwise a play error with code 206 is shown, unless a live
            // account strike is in effect. Either of the last two returns true.
            if (mIsLivingPay && mMediaPlayerLogic != null &&
                    mPlayerVideoInfo != null && mPlayerVideoInfo.getCurrentVideo() != null &&
                    !mMediaPlayerLogic.isLoaded()) {
                if (AccountProxy.isLogin() && mForbidH5) {
                    return isSwitch;
                }
                if (mPlayerVideoInfo.isReady() && !AccountProxy.isLogin()) {
                    WindowPlayerManager.getInstance().showErrorTips("103");
                } else {
                    if (!AccountStrikeHelper.isLiveAccountStrike(mMediaPlayerLogic)) {
                        WindowPlayerManager.getInstance().showPlayError(-1, 1, "",
                                mPlayerVideoInfo.getCurrentCollection().key, mPlayerVideoInfo.getCurrentVideo().vid,
                                206, "", mPlayerVideoInfo.getExtras());
                    }
                }
                return true;
            }
            return isSwitch;
        }
        return super.doSwitchWindows(type);
    }

    /**
     * Stores cid before sending the request, so the callback's cid check accepts this answer and
     * drops late answers for earlier covers. A request that could not be sent posts the no-video
     * error at once.
     */
    public void loadDetailVideoInfo(String pageId, String cid, int action, JSONObject data, String vid, boolean isChildMode) {
        mCurrentCId = cid;
        if (!DetailInfoManager.getInstance().requestVideoDetail(pageId, cid, "", action,
                new DetailInfoResponse(cid, "", vid, data, isChildMode))) {
            sendNoPlayVideoError(true);
        }
    }

    /**
     * Fills in the page load timings for the current cover, if DetailInfoManager has them, and
     * sends all timings as the video_detail_player_duration custom event and UA stream. It clears
     * needReport first, so later prepared events do not report again.
     */
    private void reportQuickPlayRelated() {
        if (mDetailQuickPlayReport == null) {
            return;
        }
        TvLog2.info(TAG, "reportQuickPlayRelated~~~");
        DetailInfoManager.DetailPageTime pageTime = DetailInfoManager.getInstance().getDetailPageTime(mCurrentCId);
        if (pageTime != null) {
            mDetailQuickPlayReport.loadDataDuration = pageTime.startTime;
            mDetailQuickPlayReport.onLoadFinishDuration = pageTime.endTime;
        }

        Properties properties = new Properties();
        properties.put("isQuickPlay", mDetailQuickPlayReport.isQuickPlay);
        properties.put("loaddata_duration", mDetailQuickPlayReport.loadDataDuration);
        properties.put("onLoadFinish_duration", mDetailQuickPlayReport.onLoadFinishDuration);
        properties.put("getvinfo_duration", mDetailQuickPlayReport.getVinfoDuration);
        properties.put("setplayData_duration", mDetailQuickPlayReport.setPlayDataDuration);
        properties.put("playerMedia_duration", mDetailQuickPlayReport.playerMediaDuration);
        properties.put("total_duration", mDetailQuickPlayReport.totalDuration);
        properties.put("loadVideo_duration", mDetailQuickPlayReport.loadVideoDuration);
        properties.put("ad_duration", mDetailQuickPlayReport.adDuration);
        mDetailQuickPlayReport.needReport = false;
        StatUtil.reportCustomEvent("video_detail_player_duration", properties);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("DETAILPAGE", null, null, "video_detail_player_duration"
                , null, null, "video_detail_player_duration");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(statData);

    }

    /**
     * Pauses the window player before posting tip 6, so the finish tip appears over a stopped
     * player.
     */
    @Override
    public void notifyPlayFinished() {
        TvLog2.info(TAG, "notifyplayFinished");
        WindowPlayerManager.pauseIfPlaying();
        notifyPlayFinishedImp();
    }

    private void notifyPlayFinishedImp() {
        PlayerUtils.notifyStateChange(getTVMediaPlayerEventBus(),
                "showTips", 6);
    }

    /**
     * Reports a finished play for the current page. The cover id goes under cid on DETAILPAGE and
     * under pid on LIVE_DETAIL_PAGE; other page names send neither. mini_screen_play is "1" when
     * not in full screen.
     */
    @Override
    public void reportMtaPlayFinished() {
        Properties prop = new Properties();
        if (TextUtils.isEmpty(mCurrentPage)) {
            return;
        }
        if (mCurrentPage.equalsIgnoreCase("DETAILPAGE")) {
            prop.put("cid", (mCurrentCId != null ? mCurrentCId : ""));
        } else if (mCurrentPage.equalsIgnoreCase("LIVE_DETAIL_PAGE")) {
            prop.put("pid", (mCurrentCId != null ? mCurrentCId : ""));
        }

        prop.put("mini_screen_play", isFullScreen() ? "0" : "1");
        StatUtil.reportCustomEvent("mediaplayer_play_finished", prop);

        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo(mCurrentPage, null, null, "mediaplayer_play_finished"
                , null, null, "mediaplayer_play_finished");
        StatUtil.setUniformStatData(statData, prop, PathRecorder.getInstance().getPathInfo(), "finished", mCurrentPage);
        StatUtil.reportUAStream(statData);
    }

    /**
     * The loading view is hidden when either mOnlyUpdateVideoInfo or mNeedRestoreSamllWindow is
     * set.
     */
    @Override
    public boolean isNeedShowLoadingView() {
        return !(mOnlyUpdateVideoInfo || mNeedRestoreSamllWindow);
    }

    @Override
    public String getPlayerType() {
        return "detail";
    }

    /**
     * Callback for one detail request. It keeps the cover id, vid, play data and child-mode flag
     * of its request, so a late answer can be matched against mCurrentCId.
     */
    public class DetailInfoResponse implements DetailInfoManager.VideoDetailCallback {
        String cId;
        String componentId;
        String vId;
        JSONObject playDataJson;
        boolean isChildMode;

        public DetailInfoResponse(String cId, String componentId, String vId, JSONObject data, boolean isChildMode) {
            this.cId = cId;
            this.componentId = componentId;
            this.vId = vId;
            this.playDataJson = data;
            this.isChildMode = isChildMode;
        }

        /**
         * Ignored when the presenter is no longer alive or a newer request changed mCurrentCId. A
         * non-empty list starts the player; an empty or null list posts the no-video error.
         * fromCache is only logged.
         */
        @Override
        public void onSuccess(ArrayList<Video> videoList, CoverItemData coverItemData, boolean fromCache) {
            TvLog2.info(TAG, "DetailResponse Success fromCache：" + fromCache);
            if (!mIsAlive) {
                TvLog2.error(TAG, "DetailInfoResponse  DetailPlayerFragment Is Not Alive");
                return;
            }
            if (!TextUtils.equals(cId, mCurrentCId)) {
                return;
            }
            if (videoList != null && !videoList.isEmpty()) {
                VideoCollection videos = new VideoCollection();
                // The collection gets a copy of the list; startPlayer and addVideoList then clear
                // it and add every entry again.
                videos.videos = new ArrayList<Video>(videoList);
                if (mPlayerVideoInfo == null) {
                    mPlayerVideoInfo = new TVMediaPlayerVideoInfo();
                    mPlayerVideoInfo.setShowTitle(false);
                }
                startPlayer(videos, videoList, vId, playDataJson, isChildMode);
                return;
            }
            TvLog2.info(TAG, "DetailInfoResponse videoList is empty");
            sendNoPlayVideoError(true);
        }

        /**
         * Any request failure posts the no-video error with statistics, whatever the RequestError
         * holds.
         */
        @Override
        public void onFailure(@NonNull RequestError error) {
            TvLog2.info(TAG, "DetailInfoResponse  onFailure");
            sendNoPlayVideoError(true);
        }
    }

}
