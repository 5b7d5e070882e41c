/*
 * Runs a live detail page. It takes a LivePageModel from the live view model and observes the
 * model's rows, video lines and control info. It then hands a DetailPlayerDataWrapper to the
 * player fragment tagged "detail". Control status 2 plays the live stream named by pid; any other
 * status plays a video line, which is the line flagged isPlay or else the first line. Between
 * onResume and onPause it polls live status, with at most one request in flight, tracked in
 * pollingRequest. Each reply that is still current schedules the next poll, updates header tips,
 * player streams and logo, and may reload the page when the status changes.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.detail.DetailLiveActivity;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.LiveDetails.PollingInfo;
import com.lanvenex.video.data.jce.LiveDetails.PollingStream;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StreamData;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ExtraModel;
import com.tencent.qqlivetv.detail.data.PageUrlUtils;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.detail.page.LivePageModel;
import com.tencent.qqlivetv.detail.page.LivePollingData;
import com.tencent.qqlivetv.detail.page.LivePollingRequest;
import com.tencent.qqlivetv.detail.page.LivePollingResponse;
import com.tencent.qqlivetv.detail.event.FlagEvent;
import com.tencent.qqlivetv.detail.utils.DetailLiveViewModel;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.detail.utils.DynamicBackground;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerDataWrapper;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailLivePageFragment extends DetailBasePageFragment {
    private static final String TAG = "DetailLivePageFragment";
    /**
     * Fixed panel height in pixels, derived from 490 dp and returned as the alignment base offset.
     */
    private static final int PANEL_HEIGHT = DensityUtils.dpToPx(490.0F);
    private String pid;
    @Nullable
    private String currentCid;
    @Nullable
    private LiveControlInfo controlInfo;
    @Nullable
    private LivePageModel livePageModel;
    /**
     * Local live status. It is set from control info or polling replies. A main status of 3
     * becomes 2 when any sub-stream reports 2. isLiveEnded treats 3 as ended.
     */
    private int liveStatus;
    private String actionId;
    /**
     * Seconds between polls. It starts at 10 and is replaced by each reply's polling_interval when
     * that value is positive.
     */
    private int pollingInterval = 10;
    /**
     * Checked in onActivityResult before reopening the player after payment, and reset to false
     * there.
     */
    private boolean payHandled = false;
    private boolean suppressStatusBar = false;
    private boolean suppressDynamicBackground = false;
    /**
     * Returned by shouldShowPlayFailToast; canPlay() sets it back to true on every call.
     */
    private boolean canPlay = true;
    /**
     * Previous polling reply. It is compared by reference, so the player is told about streams
     * only when a different reply object arrives.
     */
    private PollingInfo lastPollingInfo;

    /**
     * Posted to handler to run a poll. Callers remove it before posting, which keeps one pending
     * poll at a time.
     */
    private final Runnable pollingRunnable = this::pollLiveStatus;

    @NonNull
    private final AtomicReference<LivePollingRequest> pollingRequest = new AtomicReference<>();

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. Every ExtraModel event on the
     * main thread replaces any pending poll with one due in one second.
     */
    private final Object eventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNeedPolling(ExtraModel extraModel) {
            handler.removeCallbacks(pollingRunnable);
            handler.postDelayed(pollingRunnable, 1000);
        }

    };

    @NonNull
    public static DetailLivePageFragment newInstance(@NonNull Bundle arguments) {
        TvLog2.debug(TAG, "newInstance:");
        DetailLivePageFragment fragment = new DetailLivePageFragment();
        Bundle args = new Bundle(arguments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TvLog2.debug(TAG, "onCreate:");
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        pid = arguments.getString("common_argument.pid");
        suppressStatusBar = arguments.getBoolean("common_argument.suppress_status_bar", false);
        suppressDynamicBackground = arguments.getBoolean("common_argument.suppress_dynamic_background", true);
        actionId = arguments.getString("action_id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeModels();
        EventBus.getDefault().register(eventSubscriber);
    }

    @Override
    protected int getAlignmentBaseOffset() {
        return PANEL_HEIGHT;
    }

    @Override
    boolean hasStatusBar() {
        return !suppressStatusBar;
    }

    @Override
    public void onStart() {
        super.onStart();
        observeModels();
    }

    @Override
    public void onResume() {
        super.onResume();
        TvLog2.debug(TAG, "onResume() called");
        if (controlInfo != null) {
            openPlayerLater();
        }
        // 轮询
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止轮询
        handler.removeCallbacks(pollingRunnable);
        // A poll still in flight is dropped too: its reply is then outdated and schedules no next poll.
        pollingRequest.set(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        unobserveModels();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unobserveModels();
        setLivePageModel(null);
        EventBus.getDefault().unregister(eventSubscriber);
    }

    /**
     * Wires the page model's rows to setRowList, its lines to setVideoModels and its control info
     * to setControlInfo. If no page model is set yet, only the view model's model LiveData is
     * observed. When that delivers a model, setLivePageModel adds the page-model observers.
     */
    private void observeModels() {
        if (livePageModel != null) {
            livePageModel.getLiveData().observe(this, this::setRowList);
            livePageModel.getModelListLive().observe(this, this::setVideoModels);
            livePageModel.getModelListLive().observe(this, this::setVideoModels);
            livePageModel.getControlInfoLiveData().observe(this, info -> setControlInfo(info));
        }
        DetailLiveViewModel viewModel = getLiveViewModel();
        if (viewModel != null) {
            viewModel.getModelLiveData().observe(this, m -> setLivePageModel(m));
        }
    }

    /**
     * Reverse of observeModels: drops every observer this fragment added to
     * the view model and the page model.
     */
    private void unobserveModels() {
        DetailLiveViewModel viewModel = getLiveViewModel();
        if (viewModel != null) {
            viewModel.getModelLiveData().removeObservers(this);
        }
        if (livePageModel != null) {
            livePageModel.getLiveData().removeObservers(this);
            livePageModel.getModelListLive().removeObservers(this);
            livePageModel.getModelListLive().removeObservers(this);
            livePageModel.getControlInfoLiveData().removeObservers(this);
        }
    }

    @Override
    boolean canPlay() {
        canPlay = true;
        TvLog2.info(TAG, "isCanPlay: [" + liveStatus + "]");
        if (liveStatus == 2) {
            return !TextUtils.isEmpty(pid);
        }
        return videoModels != null && !videoModels.isEmpty();
    }

    @Override
    protected boolean shouldShowPlayFailToast() {
        return canPlay;
    }

    @Override
    void openPlayerLater() {
        TvLog2.debug(TAG, "fireOpenPlay");
        // The embedded player is driven only when tiny play is supported or the detail window is
        // already playing; otherwise showPreviewPage only prepares data.
        if (isSupportTinyPlay() || WindowPlayerManager.isDetailPlaying()) {
            if (!TextUtils.isEmpty(pid) && controlInfo != null && controlInfo.live_status == 2) {
                EventBus.getDefault().post(new FlagEvent(false));
                openPlayer();
            } else if (videoModels != null && !videoModels.isEmpty()) {
                EventBus.getDefault().post(new FlagEvent(false));
                openPlayer();
            } else {
                TvLog2.info(TAG, "no play data");
                EventBus.getDefault().post(new FlagEvent());
                if (WindowPlayerManager.isDetailPlaying())
                    WindowPlayerManager.pauseIfPlaying();
            }
        } else {
            showPreviewPage();
        }
    }

    // 数据填充逻辑
    @Override
    void openPlayer() {
        // The wrapper is built before the null check, but nothing is sent when control info is
        // missing.
        DetailPlayerDataWrapper dataWrapper = new DetailPlayerDataWrapper();
        VideoDataListModel videoDataListModel = null;
        if (controlInfo == null) {
            TvLog2.error(TAG, "openPlayer controlInfo null");
            return;
        }
        TvLog2.info(TAG, "openPlayer() status:[" + controlInfo.live_status + "]");
        // For non-live statuses, the line flagged isPlay wins, else the first line. Its videos are
        // copied and its cover id becomes currentCid. With no line at all, the method stops before
        // touching the player. In status 2, videoList and cid stay unset.
        if (controlInfo.live_status != 2) {
            boolean findPlay = false;
            if (videoModels != null) {
                for (VideoDataListModel item : videoModels) {
                    if (item.isPlay()) {
                        videoDataListModel = item;
                        findPlay = true;
                        break;
                    }
                }
            }
            if (!findPlay && videoModels != null && videoModels.size() > 0) {
                videoDataListModel = videoModels.get(0);
            }
            if (videoDataListModel == null) {
                TvLog2.error(TAG, "openPlayer failed due to no play line");
                return;
            }
            dataWrapper.videoList = new ArrayList<>(videoDataListModel.getVideos());
            dataWrapper.cid = resolveCoverId(videoDataListModel);
            currentCid = dataWrapper.cid;
        }

        // The player is looked up by tag on every call. The context is cast to Activity, so the
        // fragment must be attached. If no player is found, nothing is sent, although currentCid
        // may already have changed.
        this.windowPlayerUi = (DetailPlayerFragment) WindowPlayerManager.getInstance().getPlayerByTag((Activity) getContext(), "detail");
        if (this.windowPlayerUi != null) {
            // Wrapper fields are not filled by matching names: title goes into vid, pid into
            // subtitleUrl, live_status into totalCount, and pay_type into both position and
            // legacyType. showPreviewPage fills the same mapping, so change both together.
            dataWrapper.vid = controlInfo.title;
            dataWrapper.hasSubtitle = true; // isLivePlayContent
            dataWrapper.subtitleUrl = controlInfo.pid;
            List<Video> videos = null;
            VideoDataListModel playableModel = findPlayableModel();
            if (playableModel != null) {
                videos = playableModel.getVideos();
            }
            // Live or line-less pages carry the stream id as text instead of a vid. For example,
            // stream_id 5 gives "5".
            if (playableModel == null || videos == null || controlInfo.live_status == 2) {
                dataWrapper.title = Integer.toString(controlInfo.stream_id);
            } else {
                dataWrapper.title = resolveVid(videos, playableModel);
            }
            dataWrapper.totalCount = controlInfo.live_status;
            dataWrapper.playMode = controlInfo.paid;
            dataWrapper.position = controlInfo.pay_type;
            dataWrapper.legacyType = controlInfo.pay_type;
            dataWrapper.liveStyleControl = controlInfo.live_style;
            dataWrapper.streamDataList = controlInfo.streams_info;
            dataWrapper.enabled = isSupportTinyPlay();
            dataWrapper.tagName = "1";
            TvLog2.info(TAG, "openPlayer() pid:[" + controlInfo.pid + "], stream_id:" +
                    "[" + controlInfo.stream_id + "], vid:[" + dataWrapper.title + "]");
            this.windowPlayerUi.setDataWrapper(dataWrapper);
            // Passes the chosen line, which is null in live status 2, together with the full line
            // list.
            this.windowPlayerUi.openPlayerVideo(videoDataListModel, videoModels);
        }
    }

    /**
     * Picks the vid in three tiers: the specify_vid argument, then the history record for
     * currentCid, then the first non-null video. currentCid must be set before the call. The
     * history lookup runs even after a specified match, so it overrides that match. For example,
     * specify at index 1 and history at index 4 post focus 1, then focus 4, and return the vid at
     * index 4.
     */
    private String resolveVid(@NonNull List<Video> playables, @NonNull VideoDataListModel playableModel) {
        String vid = null;
        // 1. 从外部指定的vid中寻找
        String specifyVid = getArguments().getString("common_argument.specify_vid");
        if (!TextUtils.isEmpty(specifyVid)) {
            for (int i = 0; i < playables.size(); i++) {
                Video video = playables.get(i);
                if (PlayerUtils.isSameVideoVid(video, specifyVid)) {
                    playableModel.postFocusPosition(i);
                    vid = video.vid;
                    break;
                }
            }
        }
        // 2. 从历史记录中寻找
        VideoInfo videoInfo = HistoryManager.getRecordByCid(currentCid);
        if (videoInfo != null) {
            String specifyId = videoInfo.v_vid;
            if (!TextUtils.isEmpty(specifyId)) {
                for (int i = 0; i < playables.size(); i++) {
                    Video video = playables.get(i);
                    if (PlayerUtils.isSameVideoVid(video, specifyId)) {
                        playableModel.postFocusPosition(i);
                        vid = video.vid;
                        break;
                    }
                }
            }
        }
        // 选取第一个
        if (TextUtils.isEmpty(vid)) {
            List<Video> videos = playableModel.getVideos();
            if (videos != null && !videos.isEmpty()) {
                for (Video video : videos) {
                    if (video != null) {
                        vid = PlayerUtils.getVideoVid(video);
                        break;
                    }
                }
            }
        }
        return vid;
    }

    @Override
    void showPreviewPage() {
        VideoDataListModel videoDataListModel = findPlayableModel();
        if (videoDataListModel == null || controlInfo == null) {
            return;
        }

        currentCid = resolveCoverId(videoDataListModel);
        List<Video> videos = videoDataListModel.getVideos();
        if (videos == null) return;

        String vid = resolveVid(videos, videoDataListModel);

        boolean isPuid = controlInfo.live_status == 2;
        if (isPuid) {
            return;
        }

        DetailPlayerDataWrapper dataWrapper = new DetailPlayerDataWrapper();
        dataWrapper.vid = controlInfo.title;
        dataWrapper.hasSubtitle = true; // isLivePlayContent
        dataWrapper.subtitleUrl = controlInfo.pid;
        dataWrapper.totalCount = controlInfo.live_status;
        dataWrapper.liveStyleControl = controlInfo.live_style;
        dataWrapper.playMode = controlInfo.paid;
        dataWrapper.legacyType = controlInfo.pay_type;
        dataWrapper.position = controlInfo.pay_type;
        dataWrapper.streamDataList = controlInfo.streams_info;
        dataWrapper.enabled = isSupportTinyPlay();
        dataWrapper.tagName = "1";

        dataWrapper.cid = currentCid;
        dataWrapper.title = vid;

        boolean isLive = controlInfo.live_status == 2;
        VideoDataListModel hasPlayModel = null;
        // 如果是点播
        if (!isLive) {
            boolean has = false;
            if (videoModels != null) {
                for (VideoDataListModel item : videoModels) {
                    if (item.isPlay()) {
                        hasPlayModel = item;
                        has = true;
                        break;
                    }
                }
            }
            // Same line choice as openPlayer: the isPlay line, else the first.
            if (!has && videoModels != null && videoModels.size() > 0) {
                hasPlayModel = videoModels.get(0);
            }
            // The chosen line's cover id overwrites the cid resolved from the playable model.
            // currentCid then follows the wrapper's cid, which can be null if no line exists.
            if (hasPlayModel != null) {
                dataWrapper.videoList = new ArrayList<>(hasPlayModel.getVideos());
                dataWrapper.cid = resolveCoverId(hasPlayModel);

            }
            currentCid = dataWrapper.cid;
        }
        // Only hands over the data wrapper; unlike openPlayer, no openPlayerVideo call is made.
        windowPlayerUi = (DetailPlayerFragment) WindowPlayerManager.getInstance().getPlayerByTag((Activity) getContext(), "detail");
        if (windowPlayerUi != null) {
            windowPlayerUi.setDataWrapper(dataWrapper);
        }
    }

    /**
     * Swaps the page model. Passing the same instance is a no-op. The old model's state is reset:
     * control info is cleared, tiny play is turned off and the style returns to normal. Its
     * observers and line list are dropped only when the activity is at least CREATED. The new
     * model's control info sets the live status, tiny play (on for non-free pay types), the
     * adapter style and the status bar highlight.
     */
    private void setLivePageModel(@Nullable LivePageModel newModel) {
        TvLog2.info(TAG, "setLivePageModel: oldModel = [" + (livePageModel == null ? null : livePageModel.hashCode()) + "]");
        TvLog2.info(TAG, "setLivePageModel: newModel = [" + (newModel == null ? null : newModel.hashCode()) + "]");
        if (livePageModel == newModel) {
            return;
        }
        // Reads the activity's lifecycle, not the fragment's; observers are only attached or
        // removed when this is true.
        boolean created = getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
        TvLog2.info(TAG, "setLivePageModel: created = [" + created + "]");
        if (livePageModel != null) {
            controlInfo = null;
            supportTinyPlay = false;
            getOrCreateAdapter().setStyle(getPageKey(), supportTinyPlay ? UiType.UI_VIP : UiType.UI_NORMAL, "", "");
            if (created) {
                livePageModel.getLiveData().removeObservers(this);
                livePageModel.getModelListLive().removeObservers(this);
                livePageModel.getModelListLive().removeObservers(this);
                livePageModel.getControlInfoLiveData().removeObservers(this);

                videoModels = null;
                cancelOpenPlayer();
            }
        }
        if (livePageModel != newModel) {
            livePageModel = newModel;
        }
        if (newModel != null) {
            controlInfo = newModel.updateVideoDataModelList();
            if (!suppressDynamicBackground && controlInfo != null) {
                new DynamicBackground(this, controlInfo.backgroundUrl).startObserving();
            }
            setLiveStatusFromControl(controlInfo);
            // Tiny play needs control info whose pay type is not free; a null control info turns
            // it off.
            supportTinyPlay = controlInfo != null && !ConstantsHelper.isFreePayType(controlInfo.pay_type);
            getOrCreateAdapter().setStyle(getPageKey(), supportTinyPlay ? UiType.UI_VIP : UiType.UI_NORMAL, "", "");
            if (statusBar != null) {
                statusBar.setHighlighted(supportTinyPlay);
            }

            if (created) {
                newModel.getLiveData().observe(this, this::setRowList);
                newModel.getModelListLive().observe(this, this::setVideoModels);
                newModel.getModelListLive().observe(this, this::setVideoModels);
                newModel.getControlInfoLiveData().observe(this, info -> setControlInfo(info));
            }
        }
    }

    /**
     * Handles each control info update. Null is ignored, and tips are reposted whenever a page
     * model is set. If the status is unchanged and tiny play is off, only the info is replaced.
     * Otherwise liveStatus is set directly from the new info. Playback may open when the status is
     * 2, or 3 with an empty line list, provided tiny play is on or the detail window is playing.
     */
    private void setControlInfo(@Nullable LiveControlInfo newInfo) {
        if (newInfo == null) {
            TvLog2.error(TAG, "setControlInfo null");
            return;
        }
        TvLog2.info(TAG, "setControlInfo newStatus: [" + newInfo.live_status + ", oldStatus:[" + (controlInfo != null ?
                controlInfo.live_status : -1));
        if (livePageModel != null) {
            postTipsToHeader(newInfo); // 更新Tips
        }
        // livePage 状态是否需要切换？ 切换live状态
        if (controlInfo != null && controlInfo.live_status == newInfo.live_status && !isSupportTinyPlay()) {
            // 状态没有切换
            TvLog2.info(TAG,  "setControlInfo control same");
            controlInfo = newInfo;
        } else {
            controlInfo = newInfo;
            liveStatus = newInfo.live_status;

            if (livePageModel != null) {
                // A null line list does not count as empty here. For example, status 3 with null
                // lines gives false, while status 3 with an empty list gives true.
                boolean isNeedOpenPlay = newInfo.live_status == 2 | (newInfo.live_status == 3
                        && (videoModels != null && videoModels.isEmpty()));
                if (isNeedOpenPlay && isSupportTinyPlay()) {
                    TvLog2.info(TAG, "setControlInfo fireOpenPlay");
                    openPlayerLater();
                } else if (isNeedOpenPlay && WindowPlayerManager.isDetailPlaying()) {
                    TvLog2.info(TAG, "setControlInfo no tiny fireOpenPlay");
                    openPlayerLater();
                }
            }
        }
    }

    @Override
    void setVideoModels(@Nullable List<VideoDataListModel> models) {
        super.setVideoModels(models);
        if (models == null || models.isEmpty()) {
            if (liveStatus == 1 || liveStatus == 3) {
                TvLog2.info(TAG, "setVideoDataModelList live no play data");
                EventBus.getDefault().post(new FlagEvent());
                if (WindowPlayerManager.isDetailPlaying()) {
                    WindowPlayerManager.pauseIfPlaying();
                }
            }
        }
    }

    @Override
    protected void onEnterTransitionStarted() {
        if (controlInfo != null) {
            postTipsToHeader(controlInfo);
        }
    }

    /**
     * Copies status, tips, highlight tips and remaining time into a fresh PollingInfo. The header
     * therefore receives the same kind of page state that polling replies post, here with
     * start_time attached.
     */
    private void postTipsToHeader(@NonNull LiveControlInfo info) {
        if (livePageModel == null) {
            TvLog2.error(TAG, "postTips2Header model null");
            return;
        }
        PollingInfo pif = new PollingInfo();
        pif.live_status = info.live_status;
        pif.live_tips = info.live_tips;
        pif.highlight_tips = info.highlight_tips;
        pif.remainder_time = info.remainder_time;
        livePageModel.postPageState(LivePollingData.of(pif, info.start_time));
    }

    @Override
    void bindRowViewHolder(@NonNull RecyclerView.ViewHolder holder, int row) {
        Action action = ((ComponentViewHolder) holder).getPresenter().getSubtitle();
        if (action != null && action.actionId != 0) {
            FrameManager.getInstance().startAction(getActivity(), action.getActionId(), TvVideoUtils.convertAction(action));
        }
    }

    @Nullable
    private String resolveCoverId(@NonNull VideoDataListModel model) {
        BatchData data = model.getBatchData();
        String cid = PageUrlUtils.getUriArg(data, "cover_id");
        if (TextUtils.isEmpty(cid)) {
            cid = PageUrlUtils.getUriArg(data, "cid");
        }
        return cid;
    }

    @MainThread
    private void pollLiveStatus() {
        TvLog2.debug(TAG, "polling");
        if (pollingRequest.get() != null || (controlInfo == null)) { // 尚在请求,无法请求
            return;
        }
        String pid = controlInfo.pid;
        if (pollingRequest.get() != null || TextUtils.isEmpty(pid)) {
            return;
        }
        String streamId = null;
        if (controlInfo != null && controlInfo.streams_info != null
                && !controlInfo.streams_info.isEmpty() && controlInfo.streams_info.get(0) != null) {
            streamId = "" + controlInfo.streams_info.get(0).stream_id;
        }
        TVMediaPlayerVideoInfo videoInfo = null;
        if (windowPlayerUi != null) {
            videoInfo = windowPlayerUi.getPlayerVideoInfo2();
        }
        // The player's current stream id, when non-empty, replaces the first stream's id.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getStreamId())) {
            streamId = videoInfo.getStreamId();
        }
        LivePollingRequest request = new LivePollingRequest(pid, streamId);
        if (pollingRequest.compareAndSet(null, request)) {
            TvLog2.info(TAG, "polling, pid = [" + pid + "], streamId: " + streamId);
            // The response object carries the request, so the callback can tell whether its reply
            // is still current.
            GlobalManager.getInstance().getAppEngine().sendRequest(request, new LivePollingResponse(this, request));
        }
    }

    @MainThread
    public void onPollingSuccess(@Nullable PollingInfo content, @NonNull LivePollingRequest request) {
        if (content != null && controlInfo != null) {
            TvLog2.info(TAG, "onPollingSuccess status:[" + content.live_status + "]," +
                    " old_status:[" + controlInfo.live_status + "]");
        } else {
            TvLog2.error(TAG, "onPollingSuccess fatal null");
        }
        if (pollingRequest.compareAndSet(request, null)) {
            if (content != null) {
                pollingInterval = content.polling_interval > 0 ? content.polling_interval : 10;
                if (livePageModel != null) {
                    // Remaining time is kept only while both the reply and the current control
                    // info report status 1. For example, a reply of 2 while control is 1 zeroes
                    // it.
                    if (content.live_status != 1 || (controlInfo != null && controlInfo.live_status != 1)) {
                        content.remainder_time = 0; // reset it
                    }
                    // Page state is posted only when the reply's status matches the control info.
                    // A different status is left to the reload path below.
                    if (controlInfo != null && content.live_status == controlInfo.live_status) {
                        livePageModel.postPageState(LivePollingData.of(content));
                    }
                }
                if (lastPollingInfo != content) {
                    if (windowPlayerUi != null) {
                        windowPlayerUi.notifyLivePollingUpdated(content.streams_info);
                    }
                }
                lastPollingInfo = content;
                // Schedules the next poll before the ended check, so an ended reply removes the
                // poll just posted.
                handler.postDelayed(pollingRunnable, (pollingInterval * 1000));
                // 判断直播是否end
                if (isLiveEnded(content)) { // 直播结束
                    handler.removeCallbacks(pollingRunnable);
                }
                // 直播是否变化
                if (isLiveStateChanged(content)) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof DetailLiveActivity && !activity.isFinishing()) {
                        TvLog2.info(TAG, "onPollingSuccess refresh");
                        onAccountChanged();
                    }
                }
                // 更新本地 liveStatus
                updateLiveStatus(content);
                // 更新台标
                if (content.logo_info != null && content.logo_info.w != 0 && content.logo_info.h != 0
                        && this.windowPlayerUi != null) {
                    this.windowPlayerUi.updateLogoInfo(content.logo_info);
                }
            } else {
                TvLog2.warn(TAG, "onPollingSuccess: content null");
            }
        } else {
            TvLog2.warn(TAG, "onPollingSuccess: outdated request");
        }
    }

    /**
     * Clears the current request. Unless liveStatus is 3, it reschedules a poll after the current
     * interval. Stale failures are ignored.
     */
    public void onPollingFailed(@Nullable RequestError error, @NonNull LivePollingRequest request) {
        TvLog2.warn(TAG, "onPollingFailed");
        if (pollingRequest.compareAndSet(request, null)) {
            if (liveStatus != 3) {
                handler.removeCallbacks(pollingRunnable);
                // Retries after the last polling interval (10 s before any success) unless the
                // status is 3, so polling stops after a failure once ended.
                handler.postDelayed(pollingRunnable, (pollingInterval * 1000));
            }
        } else {
            TvLog2.warn(TAG, "onPollingFailed: outdated request");
        }
    }

    /**
     * Without sub-streams, the live counts as ended when the main status is 3. With sub-streams,
     * the main status and every stream must be 3. For example, a main 3 with streams [3, 2] is not
     * ended.
     */
    private static boolean isLiveEnded(@NonNull PollingInfo newInfo) {
        if (newInfo.streams_info == null || newInfo.streams_info.isEmpty()) {
            return newInfo.live_status == 3;
        } else {
            if (newInfo.live_status != 3) { // 主状态不是end，子状态也不是
                return false;
            }
            for (PollingStream data : newInfo.streams_info) {
                if (data.live_status != 3) { // 子状态不是end
                    TvLog2.info(TAG, "isLiveStateAfterSmarter false, streamId: [" + data.stream_id + "]," +
                            " status: [" + data.live_status + "]");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Compares the reply with the local liveStatus. A main status of 3 while local is 2 is not a
     * change if any sub-stream still reports 2. For example, local 2 with main 3 and streams [3,
     * 2] gives false, while streams [3, 3] give true.
     */
    private boolean isLiveStateChanged(@NonNull PollingInfo newInfo) {
        TvLog2.debug(TAG, "isLiveStateDiffSmarter polling:[" + newInfo.live_status + "], " +
                        "mstatus:[" + liveStatus + "]");
        if (newInfo.streams_info == null || newInfo.streams_info.isEmpty()) {
            return liveStatus != newInfo.live_status;
        } else {
            if (newInfo.live_status == 3 && liveStatus == 2) {// 后台预测状态，需要进一步判断子状态
                for (PollingStream data : newInfo.streams_info) {
                    if (data.live_status == 2) {
                        TvLog2.info(TAG, "isLiveStateDiffSmarter false, streamId: [" + data.stream_id + "]," +
                                " status: [" + data.live_status + "]");
                        return false;
                    }
                }
            }
            return liveStatus != newInfo.live_status;
        }
    }

    /**
     * Keeps local status at 2 while any sub-stream reports 2 under a main status of 3, matching
     * isLiveStateChanged. Otherwise the main status is copied. Null streams copy the main status.
     */
    private void updateLiveStatus(@NonNull PollingInfo newInfo) {
        TvLog2.debug(TAG, "setLiveStatusSmarter polling:[" + newInfo.live_status + "], mstatus:[" + liveStatus + "]");
        if (newInfo.live_status == 3 && newInfo.streams_info != null) { // 预测后台状态end的情况下，查看每一个子线路状态
            for (PollingStream data : newInfo.streams_info) {
                if (data.live_status == 2) {
                    TvLog2.info(TAG, "setLiveStatusSmarter living, streamId: [" + data.stream_id + "]," +
                            " status: [" + data.live_status + "]");
                    liveStatus = data.live_status;
                    return;
                }
            }
            liveStatus = newInfo.live_status;
        } else {
            liveStatus = newInfo.live_status;
        }
    }

    /**
     * Applies the same sub-stream rule to control info streams. A null info leaves liveStatus
     * unchanged.
     */
    private void setLiveStatusFromControl(@Nullable LiveControlInfo info) {
        if (info == null) {
            return;
        }
        TvLog2.debug(TAG, "setLiveStatusSmarter control:[" + info.live_status + "], mstatus:[" + liveStatus + "]");
        if (info.streams_info == null || info.streams_info.isEmpty()) {
            liveStatus = info.live_status;
        } else {
            if (info.live_status == 3) { // 预测后台状态end的情况下，查看每一个子线路状态
                for (StreamData data : info.streams_info) {
                    if (data.live_status == 2) {
                        TvLog2.info(TAG, "setLiveStatusSmarter living, streamId: [" + data.stream_id + "]");
                        liveStatus = data.live_status;
                        return;
                    }
                }
            }
            liveStatus = info.live_status;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isPaid = data != null && data.getBooleanExtra("isPay", false);
        boolean isLoginStateChaged = data != null && data.getBooleanExtra("isLoginStateChaged", false);
        if (isLoginStateChaged && isPaid) {
            if (requestCode == 1235) {
                if (!isSupportTinyPlay() && !TextUtils.isEmpty(pid) && controlInfo != null && controlInfo.live_status == 2) {
                    if (!payHandled) {
                        openPlayer(); // 直播情况
                        WindowPlayerManager.resumeIfPaused();
                        hasOpenedPlayer = true;
                    }
                    payHandled = false; // 恢复
                    TvLog2.info(TAG, "onActivityResult: live isPaid");
                    resetPlayingStates();
                    onAccountChanged();
                    return;
                }
            }
        } else {
            if (!isSupportTinyPlay()) {
                if (requestCode == 1235 && !isPaid) {
                    if (controlInfo != null && controlInfo.live_status == 2) { // 仅仅在直播的情况下，pause
                        TvLog2.info(TAG, "onActivityResult restoreSmallWindow");
                        WindowPlayerManager.pauseIfPlaying();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected ReportInfo getExtraReportInfo() {
        ReportInfo info = new ReportInfo();
        info.reportData = new HashMap<>();
        info.reportData.put("pid", pid);
        info.reportData.put("cid", currentCid);
        return info;
    }

    @Override
    protected void onFirstShowInit() {
        Properties properties = new Properties();
        properties.put("pid", pid);
        properties.put("miniscreen_play", isSupportTinyPlay() ? "1" : "0");
        if (!TextUtils.isEmpty(actionId)) {
            properties.put("action_id", actionId);
        }
        UniformStatData statData = StatHelper.createUniformStatData();
        statData.setElementInfo(getReportPageName(), "", "", "", "", "", "detail_load_finished");
        StatHelper.setUniformStatElement(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatHelper.reportUAStream(statData);
    }

    @Override
    protected void onDelayedShow() {
        Properties properties = new Properties();
        properties.put("pid", pid);
        UniformStatData statData = StatHelper.createUniformStatData();
        statData.setElementInfo(getReportPageName(), "", "", "", "", "", "detailpage_page_show");
        StatHelper.setUniformStatElement(statData, properties, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatHelper.reportUAStream(statData);
    }

    @Override
    @Nullable
    protected String createPageKey() {
        return "live_detail_" + hashCode();
    }

    @Override
    protected void onPlayDataMissing() {

    }

    @Override
    boolean isSingleReportMode() {
        return true;
    }

    @Override
    protected String getReportPageName() {
        return "LIVE_DETAIL_PAGE";
    }

    @Nullable
    private DetailLiveViewModel liveViewModel = null;

    @Nullable
    DetailLiveViewModel getLiveViewModel() {
        if (liveViewModel == null) {
            liveViewModel = getViewModel(DetailLiveViewModel.class);
        }
        return liveViewModel;
    }

    @Override
    @Nullable
    DetailPageAndroidViewModel getViewModel() {
        return getLiveViewModel();
    }
}
