/*
 * Tracks live multi-angle streams for the current player collection, acting only on events that
 * arrive while the playing content is multi-angle. On "openPlay" it records the collection's
 * streams as a baseline and its key as the pid. Polling updates carry JSON that is parsed and
 * compared with that baseline, and a difference (or a menu opening on a non-match type) sends a
 * request keyed by the pid. The response rewrites the collection's videos and posts
 * "multiangle_update". Separately, a one-time entry-view tip is chosen once full screen meets
 * started playback or a first-play error, and match authorization events patch camera streams or
 * trigger pay, error or toast handling.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.multiangle.EntryViewType;
import com.tencent.qqlivetv.model.multiangle.LiveMultiAngleData;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.multiangle.MultiAngleRequest;
import com.tencent.qqlivetv.model.multiangle.EntryViewChooserHolder;
import com.tencent.qqlivetv.model.sports.bean.MatchAuthCameras;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多视角模块，主要处理直播的多视角
 * 
 */
public class MultiAngleModule extends AbstractWindowPlayer {

    private final static String TAG = "MultiAngleModule";
    // 播放pid
    private String mPid = "";
    // 是否已经开始播放
    private boolean mIsStartPlay = false;
    // 数据请求状态
    private boolean mIsRequesting = false;
    // 多视角气泡事件是否已经分发，避免重复
    private boolean mIsTipsEventSend = false;
    // 起播是否错误
    private boolean mIsErrorFirstPlay = false;
    // 当前数据
    private LiveMultiAngleData mCurrData;
    private EntryViewChooserHolder mEntryViewChooser;// 样式视图构造器
    /**
     * Created on first use and reused for every later choose call; it holds this module only
     * through a weak reference.
     */
    private MyChooseListener mChooseListener;
    /**
     * Reassigned from the player manager by checkPlayerEventAvailable on every event, so handlers
     * running after that check see the info current at the latest event.
     */
    private TVMediaPlayerVideoInfo mTvMediaPlayerVideoInfo;

    /**
     * Registers for the nine event names handled in onEvent, and no other names reach it. The
     * chooser is created here, so tips sent before onEnter would only log an error.
     */
    @Override
    public void onEnter(MediaPlayerManager playerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(playerMgr, eventBus);
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("openPlay");
        arrayList.add("play");
        arrayList.add("multiangle_polling_update");
        arrayList.add("interSwitchPlayerWindow");
        arrayList.add("multiangle_switch_stream");
        arrayList.add("menuViewOpen");
        arrayList.add("match_multiangle_auth_succ");
        arrayList.add("match_multiangle_auth_fail");
        arrayList.add("error");
        mMediaPlayerEventBus.addEventListener(arrayList, this);
        mEntryViewChooser = new EntryViewChooserHolder();
    }

    @Override
    public void onExit() {
        super.onExit();
        TvLog2.info(TAG, "onExit");
        mIsTipsEventSend = false;
        mIsStartPlay = false;
        mIsErrorFirstPlay = false;
        mIsRequesting = false;
        mPid = "";
        MultiAngleHelper.resetFlag();
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent evt) {
        // This check also refreshes mTvMediaPlayerVideoInfo, which is why it must run before any
        // handler below.
        if (!checkPlayerEventAvailable(evt)) {
            TvLog2.info(TAG, "checkPlayerEventAvailable false");
            return null;
        }
        // Kept outside the else-if chain, but since each event has a single name, at most one
        // branch acts per event.
        if (TextUtils.equals(evt.getName(), "openPlay")) {
            dealPlayerOpenPlayEvent();
        }
        if (TextUtils.equals(evt.getName(), "play")) {
            dealPlayerPlayEvent();
        } else if (TextUtils.equals(evt.getName(), "error")) {
            // Errors after playback has started are ignored, so only a failure before the first
            // "play" marks the first-play error and may trigger tips.
            if (!mIsStartPlay) {
                mIsErrorFirstPlay = true;
                dealErrorPlayEvent();
            }
        } else if (TextUtils.equals(evt.getName(), "multiangle_polling_update")) {
            dealMultiAngelPollingUpdateEvent(evt);
        } else if (TextUtils.equals(evt.getName(), "interSwitchPlayerWindow")) {
            // A window switch can make mIsFull true after playback has already started, so the tip
            // conditions are checked again here.
            triggerMultiAngleTips();
        } else if (TextUtils.equals(evt.getName(), "menuViewOpen")) {
            dealPlayerMenuViewOpenEvent();
        } else if (TextUtils.equals(evt.getName(), "multiangle_switch_stream")) {
            // 切换流事件不做处理
        } else if (TextUtils.equals(evt.getName(), "match_multiangle_auth_succ")) {
            dealMatchMultiAngleAuthSucc(evt);
        } else if (TextUtils.equals(evt.getName(), "match_multiangle_auth_fail")) {
            dealMatchMultiAngleAuthFail(evt);
        }

        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent evt) {
        return null;
    }

    /**
     * Returns false when the bus, manager or video info is missing, or when MultiAngleHelper
     * reports non-multi-angle content; in each of these cases the event is dropped.
     */
    private boolean checkPlayerEventAvailable(MediaEvent evt) {
        if (mMediaPlayerEventBus == null) {
            TvLog2.info(TAG, "mTVMediaPlayerEventBus == null");
            return false;
        }
        if (mMediaPlayerMgr == null) {
            TvLog2.info(TAG, "mTVMediaPlayerMgr == null");
            return false;
        }
        mTvMediaPlayerVideoInfo = mMediaPlayerMgr.getTvMediaPlayerVideoInfo();

        if (mTvMediaPlayerVideoInfo == null) {
            TvLog2.info(TAG, "mTvMediaPlayerVideoInfo == null");
            return false;
        }

        boolean isMultiAngle = MultiAngleHelper.isMultiAngle(mMediaPlayerMgr);
        if (!isMultiAngle) {
            return false;
        }
        return true;
    }

    // 播放器开始播放时记录当前多视角数据和pid
    private void dealPlayerOpenPlayEvent() {
        TvLog2.info(TAG, "dealPlayerOpenPlayEvent");
        // The snapshot becomes the baseline that polling updates are compared with, and the pid
        // becomes the request key used by fetchLiveMultiAngleData.
        mCurrData = generateCurrData(mTvMediaPlayerVideoInfo.getCurrentCollection());
        mPid = mTvMediaPlayerVideoInfo.getCurrentCollection().key;
    }

    // 从当前播放数据生成多视角数据
    private LiveMultiAngleData generateCurrData(VideoCollection videoCollection) {
        TvLog2.info(TAG, "generateCurrData");
        // Always returns a new object; streams is assigned only when the collection has videos,
        // and entries keep the collection's order, which diffPollingStreams compares index by
        // index.
        LiveMultiAngleData curData = new LiveMultiAngleData();
        if (videoCollection != null && videoCollection.videos != null && videoCollection.videos.size() > 0) {
            ArrayList<LiveMultiAngleData.StreamInfo> arrayList = new ArrayList<LiveMultiAngleData.StreamInfo>();
            for (int i = 0; i < videoCollection.videos.size(); i++) {
                LiveMultiAngleData.StreamInfo streamInfo = new LiveMultiAngleData.StreamInfo();

                Video video = videoCollection.videos.get(i);
                streamInfo.streamId = video.vid;
                streamInfo.viewId = video.view_id;
                streamInfo.payType = video.pay_type;
                streamInfo.paid = video.paid;
                streamInfo.liveStatus = video.live_status;
                streamInfo.title = video.title;
                streamInfo.coverPic = video.menuPicUrl;
                streamInfo.mBottomTags = video.bottomTagList;

                arrayList.add(streamInfo);
            }
            curData.streams = arrayList;

            TvLog2.debug(TAG, "generateCurrData, curData=" + curData.toString());
        } else {
            TvLog2.info(TAG, "generateCurrData finally curData = null");
        }
        return curData;
    }

    private void dealPlayerMenuViewOpenEvent() {
        TvLog2.info(TAG, "dealPlayerMenuViewOpenEvent");
        LiveStyleControl.MultiAngleType multiAngleType = MultiAngleHelper.getMultiAngleType(mMediaPlayerMgr);
        // Match-type content does not refetch on menu open; its streams change through the match
        // authorization events handled below.
        if (multiAngleType != LiveStyleControl.MultiAngleType.MATCH) {
            fetchLiveMultiAngleData();
        }
    }

    private void dealPlayerPlayEvent() {
        TvLog2.info(TAG, "dealPlayerPlayEvent");
        // Set before the trigger so its check sees playback as started; from now on, error events
        // are ignored by onEvent.
        mIsStartPlay = true;
        triggerMultiAngleTips();
    }

    private void dealErrorPlayEvent() {
        TvLog2.info(TAG, "dealErrorPlayEvent");
        triggerMultiAngleTipsForError();
    }

    private void triggerMultiAngleTipsForError() {
        // Mirrors triggerMultiAngleTips with the first-play error in place of started playback;
        // the shared mIsTipsEventSend flag keeps the tips to one sending until onExit clears it.
        if (mIsFull && mIsErrorFirstPlay && !mIsTipsEventSend) {
            sendMultiAngleTips();
        }
    }

    // 播放开始+进入窗口，触发多视角气泡行为
    private void triggerMultiAngleTips() {
        TvLog2.info(TAG, "triggerMultiAngleTips mIsFullScreen=" + mIsFull + ",mIsStartPlay=" + mIsStartPlay
                + ",mIsTipsEventSend=" + mIsTipsEventSend);
        if (mIsFull && mIsStartPlay && !mIsTipsEventSend) {
            sendMultiAngleTips();
        }
    }

    private void sendMultiAngleTips() {
        // Set before anything else, so the tips are attempted once whether or not the chooser
        // exists.
        mIsTipsEventSend = true;
        if (mEntryViewChooser != null) {
            if (mChooseListener == null) {
                mChooseListener = new MyChooseListener(this);
            }
            // The collection's layoutId and liveStyle decide the entry view type, which is
            // delivered back through MyChooseListener.onChoose.
            mEntryViewChooser.choose(mTvMediaPlayerVideoInfo.getCurrentCollection().layoutId,
                    mTvMediaPlayerVideoInfo.getCurrentCollection().liveStyle, mChooseListener);
        } else {
            TvLog2.error(TAG, "mEntryViewChooser==NULL!");
        }
    }

    /**
     * Holds the module weakly so a pending choice does not keep it reachable; a choice arriving
     * after the module is gone or no longer alive is dropped.
     */
    static class MyChooseListener implements EntryViewChooserHolder.EntryViewCallback {

        private WeakReference<MultiAngleModule> mMultiAngleReference;

        public MyChooseListener(MultiAngleModule module) {
            mMultiAngleReference = new WeakReference<>(module);
        }

        @Override
        public void onChoose(EntryViewType type) {
            MultiAngleModule module = null;
            if (mMultiAngleReference != null) {
                module = mMultiAngleReference.get();
            }

            if (module == null || !module.mIsAlive) {
                TvLog2.warn(TAG, "MultiAngleResponse onChoose multiAngleModule is null or mIsExited, return.");
                return;
            }

            TvLog2.info(TAG, "onChoose,type=" + type.name());
            // Only list and bar types post an event; any other type posts nothing.
            if (type == EntryViewType.TYPE_LIST) {
                module.postEntryViewListEvent();
            } else if (type == EntryViewType.TYPE_BAR) {
                module.postEntryViewBarEvent();
            }
        }
    }

    private void dealMultiAngelPollingUpdateEvent(MediaEvent evt) {
        // The first event item is taken as the JSON play data string. For example, if the baseline
        // holds stream A with view 1 and status 1, and polling reports A, view 1, status 2, the
        // diff is true and a fetch starts.
        String playData = (String) evt.getItems().get(0);
        LiveMultiAngleData waitData = generateWaitData(playData);
        // 检查数据源是否有变化
        if (diffPollingStreams(mCurrData, waitData)) {
            TvLog2.info(TAG, "diffPollingStreams=true.");
            fetchLiveMultiAngleData();
        } else {
            TvLog2.info(TAG, "diffPollingStreams=false.");
        }
    }

    // 数据比对
    private boolean diffPollingStreams(LiveMultiAngleData currData, LiveMultiAngleData waitData) {
        if (currData == null) {
            return waitData != null;
        }
        if (waitData == null) {
            return true;
        }

        ArrayList<LiveMultiAngleData.StreamInfo> currStreams = currData.streams;
        ArrayList<LiveMultiAngleData.StreamInfo> waitStreams = waitData.streams;
        if (currStreams == null || waitStreams == null) {
            return currStreams != waitStreams;
        }
        if (currStreams.size() != waitStreams.size()) {
            return true;
        }

        for (int i = 0; i < currStreams.size(); i++) {
            LiveMultiAngleData.StreamInfo currStreamInfo = currStreams.get(i);
            LiveMultiAngleData.StreamInfo waitStreamInfo = waitStreams.get(i);
            if (!TextUtils.equals(currStreamInfo.streamId, waitStreamInfo.streamId)) {
                return true;
            }
            if (!TextUtils.equals(currStreamInfo.viewId, waitStreamInfo.viewId)) {
                return true;
            }
            if (currStreamInfo.liveStatus != waitStreamInfo.liveStatus) {
                return true;
            }
        }

        return false;
    }

    /**
     * Never returns null. Empty input or a JSON parse failure leaves streams unassigned, while a
     * missing "streams_info" array gives an empty list.
     */
    private LiveMultiAngleData generateWaitData(String playData) {
        LiveMultiAngleData waitData = new LiveMultiAngleData();
        if (TextUtils.isEmpty(playData)) {
            TvLog2.error(TAG, "generateWaitData  playData is empty");
            return waitData;
        }
        ArrayList<LiveMultiAngleData.StreamInfo> arrayList = new ArrayList<LiveMultiAngleData.StreamInfo>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(playData);
            JSONArray streamsInfoArray = jsonObject.optJSONArray("streams_info");
            if (streamsInfoArray != null) {
                for (int i = 0; i < streamsInfoArray.length(); i++) {
                    JSONObject currStreamData = streamsInfoArray.optJSONObject(i);
                    LiveMultiAngleData.StreamInfo streamInfo = new LiveMultiAngleData.StreamInfo();
                    // A non-object array element still adds a blank StreamInfo, so the list length
                    // always matches the array length; missing keys read as empty strings or 0.
                    if (currStreamData != null) {
                        streamInfo.streamId = currStreamData.optString("stream_id");
                        streamInfo.viewId = currStreamData.optString("view_id");
                        streamInfo.liveStatus = currStreamData.optInt("live_status");
                    }
                    arrayList.add(streamInfo);
                }
            }
            waitData.streams = arrayList;
            TvLog2.debug(TAG, "generateWaitData, waitData=" + waitData.toString());
        } catch (JSONException e) {
            TvLog2.error(TAG, "generateWaitData  playData = " + playData + "JSONException = " + e.getMessage());
            return waitData;
        }
        return waitData;
    }

    private void fetchLiveMultiAngleData() {
        TvLog2.info(TAG, "fetchLiveMultiAngleData mPid=" + mPid + ",mIsRequesting=" + mIsRequesting);
        // 如果pid为空，从播放器里取
        if (TextUtils.isEmpty(mPid)) {
            mPid = mTvMediaPlayerVideoInfo.getCurrentCollection().key;
        }
        // mIsRequesting stays true until a callback clears it while the module is alive, or until
        // onExit; no second request is sent in the meantime.
        if (!TextUtils.isEmpty(mPid) && !mIsRequesting) {
            BaseRequest request = new MultiAngleRequest(mPid);
            request.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().sendRequest(request, new MultiAngleResponse((this)));
            mIsRequesting = true;
        }

    }

    /**
     * Holds the module weakly; results for a module that is gone or no longer alive are ignored,
     * and in that case mIsRequesting is not cleared here.
     */
    static class MultiAngleResponse extends ResponseCallback<LiveMultiAngleData> {

        private WeakReference<MultiAngleModule> mMultiAngleReference;

        public MultiAngleResponse(MultiAngleModule module) {
            mMultiAngleReference = new WeakReference<>(module);
        }

        @Override
        public void onSuccess(LiveMultiAngleData data, boolean fromCache) {
            MultiAngleModule module = null;
            if (mMultiAngleReference != null) {
                module = mMultiAngleReference.get();
            }

            if (module == null || !module.mIsAlive) {
                TvLog2.info(TAG, "MultiAngleResponse onSuccess multiAngleModule is null or mIsExited, return.");
                return;
            }

            module.mIsRequesting = false;
            TvLog2.info(TAG, "MultiAngleResponse onSuccess fromCache=" + fromCache);
            // A null result or an empty stream list leaves the collection untouched, but the
            // request flag has already been cleared, so later triggers can fetch again.
            if (data == null || data.streams.size() <= 0) {
                TvLog2.error(TAG, "MultiAngleResponse onSuccess data == null.");
                return;
            }
            // Only the first stream's liveStatus is checked; when it is 3, the collection is left
            // unchanged.
            if (data.streams.get(0).liveStatus == 3) {
                TvLog2.info(TAG, "MultiAngleResponse live after");
                return;
            }
            final MediaPlayerManager playerMgr = module.mMediaPlayerMgr;
            if (playerMgr != null) {
                TVMediaPlayerVideoInfo playerVideoInfo = playerMgr.getTvMediaPlayerVideoInfo();
                if (playerVideoInfo != null) {
                    module.updatePlayerVideoCollection(playerVideoInfo, data);
                }
            }

        }

        @Override
        public void onFailure(RequestError error) {
            MultiAngleModule module = null;
            if (mMultiAngleReference != null) {
                module = mMultiAngleReference.get();
            }

            if (module == null || !module.mIsAlive) {
                TvLog2.warn(TAG, "MultiAngleResponse onFailure multiAngleModule is null or mIsExited, return.");
                return;
            }

            // Failure only clears the flag and logs, so the next polling difference or menu open
            // may retry.
            module.mIsRequesting = false;
            int errorCode = 0;
            int bizCode = 0;
            String errorMsg = "";
            if (error != null) {
                errorCode = error.errorCode;
                bizCode = error.bizCode;
                errorMsg = error.errMsg;
            }
            TvLog2.info(TAG, "MultiAngleResponse onFailure errorCode=" + errorCode + ",bizCode=" + bizCode
                    + ",errMsg=" + errorMsg);
        }
    }

    /**
     * Rebuilds the collection's videos from the fetched streams in their order, skipping null
     * entries. For example, with streams [s1, s2] and a main video whose id is s2, videos becomes
     * two new Video objects and mainVideo points to the second.
     */
    private void updatePlayerVideoCollection(TVMediaPlayerVideoInfo playerVideoInfo, LiveMultiAngleData data) {
        TvLog2.debug(TAG, "updatePlayerVideoCollection data=" + data.toString() + ",mCurrData="
                + mCurrData.toString());
        // 防呆
        if (data.equals(mCurrData)) {
            TvLog2.info(TAG, "updatePlayerVideoCollection data == mCurrData");
            return;
        }

        VideoCollection videoCollection = playerVideoInfo.getCurrentCollection();
        ArrayList<Video> arrayList = new ArrayList<Video>();
        for (int i = 0; i < data.streams.size(); i++) {
            LiveMultiAngleData.StreamInfo streamInfo = data.streams.get(i);
            if (streamInfo != null) {
                Video video = new Video();
                video.vid = streamInfo.streamId;
                video.view_id = streamInfo.viewId;
                video.pay_type = streamInfo.payType;
                video.paid = streamInfo.paid;
                video.isLive = true;
                video.live_status = streamInfo.liveStatus;
                video.title = streamInfo.title;
                video.menuPicUrl = streamInfo.coverPic;
                video.bottomTagList = streamInfo.mBottomTags;

                arrayList.add(video);
                // The main video is swapped for the new object, so it is the same instance as the
                // entry in the videos list.
                if (TextUtils.equals(streamInfo.streamId, videoCollection.mainVideo.getId())) {
                    TvLog2.info(TAG, "updatePlayerVideoCollection currentVideo find");
                    videoCollection.mainVideo = video;
                }
            }
        }
        // The baseline is replaced and the update posted only when at least one stream produced a
        // video.
        if (arrayList.size() > 0) {
            // The existing list is cleared and refilled rather than replaced, so any other
            // reference to this list sees the new content.
            videoCollection.videos.clear();
            videoCollection.videos.addAll(arrayList);
            playerVideoInfo.setCurrentCollection(videoCollection);
            mCurrData = data;
            // 更新完collection，通知播放器
            TvLog2.info(TAG, "updatePlayerVideoCollection post EVENT_NAME.MULTIANGLE_UPDATE");
            MediaEvent multiAngleUpdateCollection = EventFactory
                    .createEvent("multiangle_update");
            mMediaPlayerEventBus.postEvent(multiAngleUpdateCollection);
        }

    }

    private void postEntryViewListEvent() {
        // Both the manager and the bus must be present; the posted event carries no items.
        if (null != mMediaPlayerMgr && null != mMediaPlayerEventBus) {
            MediaEvent evt = EventFactory.createEvent("multiangle_play_entryview_list");
            mMediaPlayerEventBus.postEvent(evt);
        } else {
            TvLog2.info(TAG, "postEntryViewListEvent,but mTVMediaPlayerMgr or mTVMediaPlayerEventBus is null!");
        }
    }

    private void postEntryViewBarEvent() {
        // Same guard as the list event; the bar event also carries no items.
        if (null != mMediaPlayerMgr && null != mMediaPlayerEventBus) {
            MediaEvent evt = EventFactory.createEvent("multiangle_play_entryview_bar");
            mMediaPlayerEventBus.postEvent(evt);
        } else {
            TvLog2.info(TAG, "postEntryViewBarEvent,but mTVMediaPlayerMgr or mTVMediaPlayerEventBus is null!");
        }
    }

    /*
     * 收到比赛多视角授权成功
     */
    private void dealMatchMultiAngleAuthSucc(MediaEvent evt) {
        // Maps each authorized camera by position, so a later camera with the same position
        // replaces an earlier one. Every video whose camera position matches receives can_play and
        // stream_id, and its vid switches to that stream_id unless main_camera is 1. For example,
        // an authorized camera at "L" with stream "x", matched by a video at "L" with main_camera
        // 0, sets that video's vid to "x" and posts an update.
        boolean needUpdate = false;// 播放器中的collection是否需要更新
        Vector<Object> items = evt.getItems();
        // The first event item is cast to MatchAuthCameras; a null value falls through to the
        // failure toast below.
        MatchAuthCameras authCameras = (MatchAuthCameras) items.get(0);
        if (authCameras != null && authCameras.multi_cameras != null && authCameras.multi_cameras.size() > 0) {
            HashMap<String, MatchAuthCameras.MatchAuthCamera> cameraMap = new HashMap<>();
            for (MatchAuthCameras.MatchAuthCamera authCamera : authCameras.multi_cameras) {
                cameraMap.put(authCamera.position, authCamera);
            }

            MediaPlayerManager playerMgr = mMediaPlayerMgr;
            if (null != playerMgr) {
                TVMediaPlayerVideoInfo playerVideoInfo = playerMgr.getTvMediaPlayerVideoInfo();
                if (null != playerVideoInfo) {
                    VideoCollection videoCollection = playerVideoInfo.getCurrentCollection();
                    if (null != videoCollection) {
                        ArrayList<Video> videos = videoCollection.videos;
                        if (null != videos && videos.size() > 0) {
                            for (final Video video : videos) {
                                if (null != video && null != video.mMatchCamera) {
                                    String position = video.mMatchCamera.position;
                                    if (!TextUtils.isEmpty(position)) {
                                        MatchAuthCameras.MatchAuthCamera authCamera = cameraMap.get(position);
                                        if (null != authCamera) {
                                            video.mMatchCamera.can_play = authCamera.can_play;
                                            video.mMatchCamera.stream_id = authCamera.stream_id;
                                            if (video.mMatchCamera.main_camera != 1) {
                                                // 非主摄场景
                                                video.vid = authCamera.stream_id;
                                            }
                                            needUpdate = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            TvLog2.info(TAG, "dealMatchMultiAngleAuthResult post needUpdate=" + needUpdate);
            if (needUpdate) {
                // 更新完collection，通知播放器
                MediaEvent event = EventFactory.createEvent("multiangle_update");
                // Unlike the update from updatePlayerVideoCollection, this event carries the
                // player manager as its item.
                event.addItem(mMediaPlayerMgr);
                mMediaPlayerEventBus.postEvent(event);
            } else {
                // Reached when cameras were authorized but no video position matched, and shows
                // the same toast as an empty camera list.
                String authFailTips = QQLiveApplication.getAppContext().getResources()
                        .getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "match_multi_angel_auth_fail"));
                showToastTipsTop(authFailTips);
            }

        } else {
            TvLog2.info(TAG, "dealMatchMultiAngleAuthSucc,authCameras empty");
            String authFailTips = QQLiveApplication.getAppContext().getResources()
                    .getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "match_multi_angel_auth_fail"));
            showToastTipsTop(authFailTips);
        }
    }

    /*
     * 收到授权失败
     */
    private void dealMatchMultiAngleAuthFail(MediaEvent evt) {
        Vector<Object> items = evt.getItems();
        // The first event item must be an Integer. Codes 4000 and 4001 request payment, 1000 stops
        // playback with an error, and any other code shows the failure toast.
        int failcode = (Integer) items.get(0);
        TvLog2.info(TAG, "dealMatchMultiAngleAuthFail,failcode=" + failcode);
        switch (failcode) {
        case 4000:
        case 4001:
            // 通知付费
            MediaEvent payEvent = EventFactory.createEvent("MATCH_MULTIANGLE_PAY");
            if (null != mMediaPlayerEventBus) {
                mMediaPlayerEventBus.postEvent(payEvent);
            }
            break;
        case 1000:
            if (null != mMediaPlayerMgr) {
                // 授权失败，发送播放失败
                PlayerErrorInfo playerErrorInfo = new PlayerErrorInfo();
                // This error type and code are sent as they are to listeners of the "error" event.
                playerErrorInfo.errorType = 1022;
                playerErrorInfo.errorCode = 1;
                // The error is dispatched before the player is stopped, and the fail code update
                // is posted last.
                PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "error", mMediaPlayerMgr, new Object[]{playerErrorInfo});
                mMediaPlayerMgr.stop();
                // 授权失败，通知更新失败码
                MediaEvent resetFailCodeEvent = EventFactory.createEvent("MATCH_MULTIANGLE_FAILCODE_UPDATE");
                resetFailCodeEvent.addItem(1000);
                if (null != mMediaPlayerEventBus) {
                    mMediaPlayerEventBus.postEvent(resetFailCodeEvent);
                }
            }
            break;
        default:
            String authFailTips = QQLiveApplication.getAppContext().getResources()
                    .getString(ResourceHelper.getStringResId(QQLiveApplication.getAppContext(), "match_multi_angel_auth_fail"));
            showToastTipsTop(authFailTips);
            break;
        }
    }

    /**
     * 顶部toast展示
     *
     */
    protected final void showToastTipsTop(final String title) {
        TvLog2.info(TAG, "showToastTipsTop title");
        // In full screen the title is shown as a centered toast; otherwise it is handed on as a
        // "smallWindowsToast" state change for the small window to display.
        if (mIsFull) {
            ToastTipsNew.getInstance().showCenter(title, 1);
        } else {
            // 小窗播放
            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "smallWindowsToast", title);
        }
    }

    @Override
    public void onPlayStateUpdate(int status) {
    }
}
