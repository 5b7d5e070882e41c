/*
 * Shows the detail page for one cover. In onCreate it reads the launch arguments. It watches
 * DetailCoverViewModel for the current CoverPageModel and feeds that model's row, title and
 * video-list live data to setRowList, setAdKey and setVideoModels. When data is ready it does one
 * of three things: opens the shared "detail" window player, resumes and opens it, or only picks
 * and focuses a starting episode and may start a VOD preload for it. Clicks go to star-call
 * handling, to back-to-top interception for actions that target this same cover, or to
 * FrameManager. Language switches arrive over EventBus between onShow and onHide, and the next
 * openPlayer rewrites watch history before choosing a video.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleInteractionViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.cards.CircleInteractionViewModel;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.dialog.StarCallDialogDataWrapper;
import com.tencent.qqlivetv.detail.dialog.StarCallDialogFragment;
import com.tencent.qqlivetv.detail.event.DialogShowEvent;
import com.tencent.qqlivetv.detail.event.FlagEvent;
import com.tencent.qqlivetv.detail.event.TextPair;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailCoverViewModel;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.detail.utils.DetailReportManager;
import com.tencent.qqlivetv.detail.utils.DynamicBackground;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.VODPreloadManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.interaction.InteractionManager;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.CircleInteractionView;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerDataWrapper;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 剧集/单片首页
 */
public class DetailCoverPageFragment extends DetailBasePageFragment {

    /**
     * Converted from 490dp to pixels once, when the class loads, and returned unchanged by
     * getAlignmentBaseOffset.
     */
    private static final int coverHeight = DensityUtils.dpToPx(490f);

    /**
     * Adds the instance hash code to the tag so log lines from several instances of this fragment
     * can be told apart.
     */
    private final String logTag = "DetailCoverPageFragment_" + hashCode();
    
    /**
     * Read from the arguments in onCreate. Used for history lookups, reports and the cover_id
     * match in interceptBack2TopAction.
     */
    private String coverId;

    /**
     * Taken from the page model in setCoverPageModel and set back to null when that model is
     * released. Every reader falls back to a default value when it is null.
     */
    @Nullable
    private CoverControlInfo coverInfo;

    /**
     * Passed to the player as DetailPlayerDataWrapper.isFree.
     */
    private boolean fromFourKChannel = false;

    /**
     * Set on the first openPlayer and cleared only by updatePage. While it is true,
     * isFullScreenPlayRequired returns false, and the index and specify_vid launch arguments are
     * skipped in getPlayVid and showPreviewPage.
     */
    private boolean playerOpened = false;

    @Nullable
    private CoverPageModel pageModel;

    /**
     * hasStatusBar returns the negation of this flag.
     */
    private boolean suppressStatusBar = false;

    /**
     * When true, setCoverPageModel creates no DynamicBackground for the new model.
     */
    private boolean suppressDynamicBackground = false;

    /**
     * Whether the cover takes the VIP style, decided from its pay status when the page model is set.
     */
    private boolean isVipCover = false;

    //预拉流状态
    private boolean cgiPreloaded = false;

    /**
     * Added to the first-show report only when it is non-empty.
     */
    private String actionId;

    /**
     * Fetched on first use by getCoverViewModel and then cached.
     */
    @Nullable
    private DetailCoverViewModel coverViewModel = null;

    /**
     * The base class gets the same cached DetailCoverViewModel, which may be null.
     */
    @Nullable
    @Override
    DetailPageAndroidViewModel getViewModel() {
        return getCoverViewModel();
    }

    /**
     * The given arguments are copied into a new Bundle, so later puts on the caller's bundle are
     * not seen by this fragment.
     */
    @NonNull
    public static DetailCoverPageFragment newInstance(@NonNull Bundle args) {
        TvLog2.debug("DetailCoverPageFragment", "newInstance:");

        DetailCoverPageFragment fragment = new DetailCoverPageFragment();
        fragment.setArguments(new Bundle(args));
        return fragment;
    }

    /**
     * getArguments() is dereferenced without a null check, so the fragment must be created with
     * arguments, as newInstance does.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TvLog2.debug(logTag, "onCreate:");
        super.onCreate(savedInstanceState);

        // 基本参数
        Bundle arg = getArguments();
        // Missing string keys give null, and missing boolean keys give false.
        this.coverId = arg.getString("common_argument.cover_id");
        this.fromFourKChannel = arg.getBoolean("common_argument.is_from_4k_channel");
        this.suppressStatusBar = arg.getBoolean("common_argument.suppress_status_bar", false);
        this.suppressDynamicBackground = arg.getBoolean("common_argument.suppress_dynamic_background", false);
        this.actionId = arg.getString("action_id");

        TvLog2.info(logTag, "onCreate: mCoverId = [" + coverId + "],mActionId=" + actionId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here and again in onStart. unobserveModels in onStop removes every observer this
        // fragment owns on these live data objects.
        observeModels();
    }

    @Override
    protected int getAlignmentBaseOffset() {
        // The fixed cover height is returned to the base class as the alignment base offset.
        return coverHeight;
    }

    @Override
    boolean hasStatusBar() {
        // The status bar is shown unless the launch arguments suppress it.
        return !suppressStatusBar;
    }

    @Override
    public void onStart() {
        super.onStart();
        TvLog2.debug(logTag, "onStart() called");
        // Observation starts again after a stop, because onStop removes the observers.
        observeModels();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs the play-or-preview decision only when the base class reports refresh state 0.
        if (pageRefreshState == 0) {
            onDataReady();
        }
        // The fragment registers only if it is not already registered, because EventBus throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the decision runs again only when all of these hold: refresh state
        // 0, videos present, lifecycle at least RESUMED, and the detail window player already
        // playing.
        if (!hidden && pageRefreshState == 0 && canPlay() && getTVLifecycle().getCurrentState().isAtLeast(
                TVLifecycle.State.RESUMED)) {
            if (WindowPlayerManager.isDetailPlaying()) {
                onDataReady();
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Matches the registration in onShow, so language-switch events are received only while
        // the page is shown.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TvLog2.debug(logTag, "onStop() called");
        unobserveModels();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unobserveModels();
        resetPlayingStates();
        //recycle
        setCoverPageModel(null);
        //关闭预拉流
        closeCgiPreload();
    }

    /**
     * Observes the current page model's rows, title and video list. It also observes the view
     * model's model live data, whose updates go to setCoverPageModel, which swaps pageModel and
     * moves these observers to the new model.
     */
    private void observeModels() {
        if (pageModel != null) {
            pageModel.getLiveData().observe(this, this::setRowList);

            pageModel.getTitleLive().observe(this, this::setAdKey);
            pageModel.getModelListLive().observe(this, this::setVideoModels);
        }
        //listen from DetailCoverViewModel
        DetailCoverViewModel _viewModel = getCoverViewModel();
        if (_viewModel != null) {
            _viewModel.getModelLiveData().observe(this, newModel -> setCoverPageModel(newModel));
        }
    }

    /**
     * Undoes observeModels, removing all observers owned by this fragment from the view model and
     * from the current page model.
     */
    private void unobserveModels() {
        //listen from DetailCoverViewModel
        DetailCoverViewModel _viewModel = getCoverViewModel();
        if (_viewModel != null) {
            _viewModel.getModelLiveData().removeObservers(this);
        }
        if (pageModel != null) {
            pageModel.getLiveData().removeObservers(this);

            pageModel.getTitleLive().removeObservers(this);
            pageModel.getModelListLive().removeObservers(this);
        }
    }

    /**
     * Decision order: nothing to play or player already open means no action. If tiny play is
     * supported or the detail player is playing, open later. If full-screen play is required,
     * resume the paused window player first and then open later. Otherwise show the preview page
     * without playing.
     */
    @Override
    void onDataReady() {
        if (videoModels == null || videoModels.isEmpty() || isPlayerOpened()) {
            //nothing to play or player already opened
        } else if (isSupportTinyPlay() || WindowPlayerManager.isDetailPlaying()) {
            openPlayerLater();
        } else if (isFullScreenPlayRequired()) {
            WindowPlayerManager.resumeIfPaused();
            openPlayerLater();

        } else {
            showPreviewPage();
        }
        // This check is separate from the chain above: with tiny play supported and no video
        // models, a FlagEvent is posted.
        if (isSupportTinyPlay() && (videoModels == null || videoModels.isEmpty())) {
            EventBus.getDefault().post(new FlagEvent());
        }
    }

    /**
     * 直接全屏播放
     */
    @Override
    protected final boolean isFullScreenPlayRequired() {
        // Once the player has opened, this never returns true again until updatePage resets
        // playerOpened.
        if (playerOpened) {//already opened and can't go back.
            return false;
        }

        // Returns true only when shown_this_cover is false and pull_type is 1 or 2. For example,
        // pull_type 2 with no shown_this_cover key gives true; with shown_this_cover true the
        // result is false whatever pull_type is.
        Bundle arg = getArguments();
        if (arg.getBoolean("common_argument.shown_this_cover", false)) {
            return false;
        }
        int pullType = arg.getInt("common_argument.pull_type", 0);
        return pullType == 1 ||
                pullType == 2;
    }

    @Override
    boolean canPlay() {
        // Playable means videoModels is non-null and holds at least one model.
        if (videoModels != null && !videoModels.isEmpty()) {
            return true;
        }
        return false;
    }

    /*
     * 获取需要播放的视频所在的model
     * 暂时使用已设置过焦点的model，若没有，则取默认可播放的model
     */
    private VideoDataListModel getPlayingOrDefaultModel() {
        // Returns null when videoModels is null. Otherwise it returns the first non-null model
        // with a selected video, and if there is none, whatever findPlayableModel returns.
        if (videoModels == null) {
            return null;
        }
        VideoDataListModel first = null;
        for (VideoDataListModel model : videoModels) {
            if (model != null && model.hasSelectedVideo()) {
                first = model;
                break;
            }
        }
        if (first == null) {
            first = findPlayableModel();
        }
        return first;
    }

    /*
     * @param model first playable model
     */
    private String getPlayVid(@NonNull VideoDataListModel model) {
        // Priority order: a valid focused item in the model; then, if the cover is not yet shown
        // and the player is not yet opened, the index argument and then specify_vid; then history
        // for coverId; then, for a shown cover, index and specify_vid; finally the first non-null
        // video. For example, with index 3 and history present, an unshown cover plays item 3 and
        // a shown cover plays the history vid.
        String vid = null;

        //1. 直接获取当前获取焦点（被聚焦）的Item（注意默认是没聚焦的，即结果可能小于0）
        Integer pos = model.getFocusPositionLive().getValue();
        if (pos != null) {
            int position1 = pos;
            List<Video> videoList = model.getVideos();
            if (position1 >= 0 && position1 < videoList.size()) {
                TvLog2.info(logTag, "getPlayVid pos: " + position1);
                Video video = videoList.get(position1);
                if (video != null) vid = video.vid;
            }
        }
        Bundle arg = getArguments();
        boolean shownThisCover = arg.getBoolean("common_argument.shown_this_cover", false);

        if (!shownThisCover &&
                !playerOpened &&
                TextUtils.isEmpty(vid)) {
            //2. 不存在聚焦焦点，尝试恢复上一次的播放位置
            //from intent
            int position1 = arg.getInt("common_argument.index", Integer.MIN_VALUE);
            if (position1 >= 0) {
                VideoDataListModel list = findPlayableModel();
                if (list != null) {
                    List<Video> videoList = list.getVideos();
                    if (position1 < videoList.size()) {
                        TvLog2.info(logTag, "getPlayVid: index = [" + position1 + "]");
                        Video video = videoList.get(position1);
                        // A null entry gives an empty vid. TextUtils.isEmpty treats that as unset,
                        // so the later steps still run.
                        vid = video==null ?"":video.vid;
                    }
                }
            }

            //3. 尝试 prepareplay 传递过来的指定焦点
            if (TextUtils.isEmpty(vid)) {
                //from prepareplay
                String specifyVid = arg.getString("common_argument.specify_vid");
                if (!TextUtils.isEmpty(specifyVid)) {
                    TvLog2.info(logTag, "getPlayVid specify:" + specifyVid);
                    vid = specifyVid;
                }
            }
        }
        // History is looked up by this page's coverId, which handleLanguageSwitch may just have
        // rewritten.
        if (TextUtils.isEmpty(vid)) {
            //4. 没有指定焦点，尝试使用历史记录
            VideoInfo rcd = HistoryManager.getRecordByCid(coverId);
            if (rcd != null) {
                TvLog2.info(logTag, "getPlayVid history");
                vid = rcd.v_vid;
            }
        }
        // For an already shown cover, the index and specify_vid steps still run, but only after
        // history has failed to give a vid.
        if (shownThisCover && TextUtils.isEmpty(vid)) {

            if (TextUtils.isEmpty(vid)) {
                //2. 不存在聚焦焦点，尝试恢复上一次的播放位置
                //from intent
                int position1 = arg.getInt("common_argument.index", Integer.MIN_VALUE);
                if (position1 >= 0) {
                    VideoDataListModel list = findPlayableModel();
                    if (list != null) {
                        List<Video> videoList = list.getVideos();
                        if (position1 < videoList.size()) {
                            TvLog2.info(logTag, "getPlayVid: index = [" + position1 + "]");
                            Video video = videoList.get(position1);
                            vid = video==null ?"":video.vid;
                        }
                    }
                }

                //3. 尝试 prepareplay 传递过来的指定焦点
                if (TextUtils.isEmpty(vid)) {
                    //from prepareplay
                    String specifyVid = arg.getString("common_argument.specify_vid");
                    if (!TextUtils.isEmpty(specifyVid)) {
                        TvLog2.info(logTag, "getPlayVid specify:" + specifyVid);
                        vid = specifyVid;
                    }
                }
            }
        }
        // This last step can still leave vid null when the model has no videos or only null
        // entries.
        if (TextUtils.isEmpty(vid)) {
            //5. 使用第一个非空视频
            List<Video> videoList = model.getVideos();
            if (videoList != null && !videoList.isEmpty()) {
                for (Video video : videoList) {
                    if (video != null) {
                        TvLog2.info(logTag, "getPlayVid default");
                        vid = PlayerUtils.getVideoVid(video);
                        break;
                    }
                }
            }
        }
        return vid;
    }

    /**
     * 进入全屏播放模式
     */
    @Override
    void openPlayer() {
        TvLog2.info(logTag, "openPlayer() called");

        // Runs first so that any history it writes or deletes for coverId is already in place when
        // getPlayVid reaches its history step.
        handleLanguageSwitch();

        VideoDataListModel model = getPlayingOrDefaultModel();
        // With no model there is nothing to open, and playerOpened stays false.
        if (model == null) {
            TvLog2.error(logTag, "openPlayer: no default playable model");
            return;
        }
        // The vid is resolved before playerOpened flips, so on the first open the launch arguments
        // can still choose the episode. Later opens skip them.
        String vid = getPlayVid(model);

        // The parent is notified only on the first open after creation or after updatePage.
        if (!playerOpened) {
            playerOpened = true;
            model.postNotifyParent();// notify parent
        }
        openPlayerWith(model, vid);
    }

    private void setPlayerData(VideoDataListModel model, String vid) {
        DetailPlayerDataWrapper data = new DetailPlayerDataWrapper();
        // Each field read from coverInfo falls back to a fixed default when coverInfo is null.
        data.cid = coverInfo != null ? coverInfo.coverId : "";
        data.videoList = model == null ? Collections.emptyList() : model.getVideos();
        data.title = vid;
        data.position = coverInfo != null ? coverInfo.paystatus : TvVideoUtils.levelEight;
        data.vid = coverInfo != null ? coverInfo.title : "";
        data.coverId = coverInfo != null ? coverInfo.columnId : "";
        data.index = coverInfo != null ? coverInfo.type : 1;
        data.coverPrePlayInfo = coverInfo != null ? coverInfo.prePlayInfo : null;
        data.enabled = isSupportTinyPlay();
        data.autoPlay = model != null && model.isPlay();
        data.starVipInfo = coverInfo != null ? coverInfo.starVipInfo : null;
        data.tagName = "0";
        // data.index is coverInfo.type, or 1 without cover info, so needLogin is false whenever
        // coverInfo is null.
        data.needLogin = data.index == 106;
        data.isFree = fromFourKChannel;
        data.pageTitle = coverInfo != null ? coverInfo.imageUrl : null;
        // Without a tinyPreviewFlag value, the wrapper keeps its own default for isTrial.
        if (tinyPreviewFlag != null) {
            data.isTrial = tinyPreviewFlag;
        }
        // The "detail" player is looked up once and cached in windowPlayerUi. The cast requires
        // the fragment's context to be an Activity.
        if (windowPlayerUi == null) {
            windowPlayerUi = (DetailPlayerFragment) WindowPlayerManager.getInstance().getPlayerByTag(
                    (Activity) getContext(), "detail");
        }
        if (windowPlayerUi != null) {
            windowPlayerUi.setDataWrapper(data);
        }
    }

    /**
     * Player data is set first so the player opens with the current model. If no player was found,
     * the open call is skipped.
     */
    private void openPlayerWith(@Nullable VideoDataListModel model, @Nullable String vid) {
        TvLog2.info(logTag, "openPlayer: model " + (model == null ? "==" : "!=") + " null, vid = [" + vid + "]");
        setPlayerData(model, vid);

        if (windowPlayerUi != null) windowPlayerUi.openPlayerVideo(model, videoModels);
    }

    /*
     *仅暂停播放进入预览模式
     */
    @Override
    void showPreviewPage() {
        // Chooses and focuses a starting episode without playing it. The order matches getPlayVid:
        // index and specify_vid for an unshown, unopened cover, then history, then index and
        // specify_vid for a shown cover, then the first video with a vid. Each hit posts the focus
        // and starts a preload.
        VideoDataListModel list = findPlayableModel();
        if (list == null) {
            return;
        }
        Integer pos = list.getFocusPositionLive().getValue();
        // If an item is already focused, the earlier choice is kept and nothing is re-selected.
        if (pos != null && pos >= 0) {
            //has matched already
            return;
        }
        List<Video> videoList = list.getVideos();
        if (videoList == null) {
            return;
        }
        // Player data is set with a null vid before any focus has been chosen.
        setPlayerData(list, null);

        Bundle arg = getArguments();
        boolean shownThisCover = arg.getBoolean("common_argument.shown_this_cover", false);
        if (!shownThisCover &&


                !playerOpened) {
            int position = arg.getInt("common_argument.index", Integer.MIN_VALUE);
            if (position >= 0) {
                VideoDataListModel playableModel = findPlayableModel();
                if (playableModel != null) {
                    List<Video> videos = playableModel.getVideos();
                    // The index must fall inside the list. For example, index 5 against four
                    // videos falls through to the specify_vid check.
                    if (videos != null && !videos.isEmpty() && position < videos.size()) {
                        TvLog2.info(logTag, "initPlayingPosition get index:" + position);
                        Video video = videos.get(position);
                        list.postFocusPosition(position);
                        handleCgiPreload(video, 0);
                        return;
                    }
                }
            }
            String specifyVid = arg.getString("common_argument.specify_vid");
            if (!TextUtils.isEmpty(specifyVid)) {
                // Scans in list order, so the first video that PlayerUtils.isSameVideoVid matches
                // wins.
                for (int i = 0; i < videoList.size(); i++) {
                    Video video = videoList.get(i);
                    if (PlayerUtils.isSameVideoVid(video, specifyVid)) {
                        list.postFocusPosition(i);
                        handleCgiPreload(video, 0);
                        return;
                    }
                }
            }
        }

        //观看历史
        VideoInfo rcd = HistoryManager.getRecordByCid(coverId);
        if (rcd != null) {
            String v_vid = rcd.v_vid;
            if (!TextUtils.isEmpty(v_vid)) {
                for (int i = 0; i < videoList.size(); i++) {
                    Video video = videoList.get(i);
                    if (PlayerUtils.isSameVideoVid(video, v_vid)) {
                        list.postFocusPosition(i);
                        try {
                            // The saved time is parsed as seconds so the preload can start from
                            // it. A null or non-numeric v_time skips the preload, but the focus is
                            // still posted and the method returns.
                            int time = Integer.parseInt(rcd.v_time);//seconds
                            handleCgiPreload(video, time);

                        } catch (NumberFormatException ignored) {
                        }
                        return;
                    }
                }
            }
        }
      
        // A cover that was already shown reaches the index and specify_vid arguments only after
        // history has failed to match.
        if (shownThisCover) {
            int position = arg.getInt("common_argument.index", Integer.MIN_VALUE);
            if (position >= 0) {
                VideoDataListModel playableModel = findPlayableModel();
                if (playableModel != null) {
                    List<Video> videos = playableModel.getVideos();
                    if (videos != null && !videos.isEmpty() && position < videos.size()) {
                        TvLog2.info(logTag, "initPlayingPosition get index:" + position);
                        Video video = videos.get(position);
                        list.postFocusPosition(position);
                        handleCgiPreload(video, 0);
                        return;
                    }
                }
            }
            String specifyVid = arg.getString("common_argument.specify_vid");
            if (!TextUtils.isEmpty(specifyVid)) {
                for (int i = 0; i < videoList.size(); i++) {
                    Video video = videoList.get(i);
                    if (PlayerUtils.isSameVideoVid(video, specifyVid)) {
                        list.postFocusPosition(i);
                        handleCgiPreload(video, 0);
                        return;
                    }
                }
            }
        }

        //从头播放
        for (int i = 0; i < videoList.size(); i++) {
            Video video = videoList.get(i);
            if (video != null && !TextUtils.isEmpty(PlayerUtils.getVideoVid(video))) {
                list.postFocusPosition(i);
                handleCgiPreload(video, 0);
                return;
            }
        }
    }

    @Override
    public void updatePage(Bundle extras) {
        super.updatePage(extras);
        // Clearing the flag lets the next data-ready pass autoplay again and lets the launch
        // arguments choose the episode again.
        playerOpened = false;
    }

    private void setCoverPageModel(@Nullable CoverPageModel newModel) {
        TvLog2.info(logTag, "setCoverPageModel: oldModel = [" + (pageModel == null ? null : pageModel.hashCode()) + "]");
        TvLog2.info(logTag, "setCoverPageModel: newModel = [" + (newModel == null ? null : newModel.hashCode()) + "]");
        // Setting the same model again, including null over null, is ignored.
        if (pageModel == newModel) {
            //no change
            return;
        }
        // getActivity() must be non-null here. Observers are only moved once the activity's
        // lifecycle is at least CREATED.
        boolean created = getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
        TvLog2.info(logTag, "setCoverPageModel: created = [" + created + "]");
        if (pageModel != null) {
            //release old
            coverInfo = null;
            isVipCover = false;
            // isVipCover was just set to false, so the style always goes back to UI_NORMAL while
            // no model is attached.
            getOrCreateAdapter().setStyle(getPageKey(), isVipCover ? UiType.UI_VIP : UiType.UI_NORMAL, "", "");
            if (created) {
                pageModel.getLiveData().removeObservers(this);

                pageModel.getTitleLive().removeObservers(this);
                pageModel.getModelListLive().removeObservers(this);

                // Old video models are dropped and any pending open is cancelled, so the player
                // cannot open with the old cover's videos.
                videoModels = null;
                cancelOpenPlayer();
            }
        }
        pageModel = newModel;
        if (pageModel != null) {
            //fill the rest with new
            coverInfo = pageModel.getCoverControlInfo();
            if (!suppressDynamicBackground && coverInfo != null) {
                // A new DynamicBackground, tied to this fragment, is created for each attached
                // model whose cover info is present.
                DynamicBackground dynamicBackground = new DynamicBackground(this, coverInfo.imageUrl);
                dynamicBackground.startObserving();
            }
            // The style is VIP only when cover info exists and its pay status is not a free one.
            // Without cover info the page uses the normal style.
            isVipCover = (coverInfo != null) && !ConstantsHelper.isFreePayStatus(coverInfo.paystatus);
            getOrCreateAdapter().setStyle(getPageKey(), isVipCover ? UiType.UI_VIP : UiType.UI_NORMAL, "", "");

            if (created) {
                pageModel.getLiveData().observe(this, this::setRowList);

                pageModel.getTitleLive().observe(this, this::setAdKey);
                pageModel.getModelListLive().observe(this, this::setVideoModels);
            }
        }
    }

    private String getCoverId() {
        return coverId;
    }

    @Override
    void bindRowViewHolder(@NonNull RecyclerView.ViewHolder holder1, int positionForReport) {
        ComponentViewHolder holder11 = (ComponentViewHolder) holder1;
        ItemInfo data = holder11.getPresenter().getItemInfo();
        onClickStarPlayCall(holder11, positionForReport);
        if (data == null || data.action == null || data.action.actionId == 0) {
            TvLog2.warn(logTag, "onClickImpl: invalid action! forget to call setAction?");
            return;
        }
        if (interceptBack2TopAction(data)) {
            TvLog2.info(logTag, "onClickImpl: intercept startAction");
        } else {
            FrameManager.getInstance()
                    .startAction(getActivity(), data.action.getActionId(), TvVideoUtils.convertAction(data.action));
        }
    }

    private void onClickStarPlayCall(ComponentViewHolder holder1, int positionForReport) {
        // Only circle interaction cards are handled here. For other items this method does
        // nothing.
        if (holder1.itemView instanceof CircleInteractionView) {

            int position0 = holder1.getAdapterPosition();

            CircleInteractionView view = (CircleInteractionView) holder1.itemView;

            CircleInteractionViewModel viewModel = (CircleInteractionViewModel) holder1.getPresenter();

            if (view == null || viewModel == null) {
                TvLog2.error(logTag, "onClickStarPlayCall view or viewModel null");
                return;
            }

            Bundle args = getArguments();
            // Reads the cover id from the arguments using the same key as onCreate, instead of the
            // coverId field.
            String cid = args.getString("common_argument.cover_id");

            VideoDataListModel playingModel = getPlayingOrDefaultModel();
            // The vid follows getPlayVid's priority, so the call action is tied to the episode
            // that would play. It stays empty when no model is available.
            String vid = "";
            if (playingModel != null) {
                vid = getPlayVid(playingModel);
            }

            CircleInteractionViewInfo info = view.getViewInfo();
            // A call goes out only once per view: the card must not be already clicked, its call
            // status must be 0, and the star's popularity must still be 0.
            if (info != null && !view.isViewClickedAgain() &&
                    info.callStatus == 0 &&
                    InteractionManager.getInstance().getPopularity(info.starID) == 0) {
                view.setViewClickedAgain(true);
                if (view.getTag() == CircleInteractionView.CircleTagCallStatus.NO_CALL_ACTION) {
                    view.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
                    view.invalidate();
                }
                InteractionManager.getInstance().requestCallAction(cid, vid, info.starID, true);
                try {
                    // Popularity is set to callNum plus one. For example, "41" gives 42. A
                    // non-numeric callNum leaves popularity unchanged, and the dialog and report
                    // still run.
                    int callNum = Integer.valueOf(info.callNum);
                    InteractionManager.getInstance().setPopularity(info.starID, callNum + 1);
                } catch (NumberFormatException e) {
                }
                showStarCallDialog(info);
                reportStarClick(cid, info.starName, positionForReport, position0, viewModel.getCount());
                ((CircleInteractionViewModel) viewModel).toggleLike(true);
            }
        }
    }

    private void reportStarClick(String cid, String starName, int row0, int position0, ReportInfo count) {
        // isSingleReportMode returns true in this class, so unless a subclass overrides it, the
        // DetailReportManager branch runs, passing the item's ReportInfo.
        if (isSingleReportMode()) {
            DetailReportManager.reportViewClickWithType(getReportPageName(), "", String.valueOf(row0),
                    String.valueOf(position0), Collections.singletonList(count));
        } else {
            Properties p = new Properties();
            p.put("star_name", starName);
            p.put("cid", cid);
            UniformStatData uniformStatData = StatUtil.getInitedStatData();
            uniformStatData.setElementInfo(getReportPageName(), "", "", "", String.valueOf(row0),
                    String.valueOf(position0), "detailpage_ranking_click");
            StatUtil.setUniformStatData(uniformStatData, p, PathRecorder.getInstance().getPathInfo(), "click",
                    null);
            StatUtil.reportUAStream(uniformStatData);
        }
    }

    private void showStarCallDialog(@NonNull CircleInteractionViewInfo info) {
        // Copies the star fields into the dialog data. The text tag and call tag fields are copied
        // only when present, otherwise they keep the wrapper defaults.
        StarCallDialogDataWrapper data = new StarCallDialogDataWrapper();
        data.starUrl = info.starUrl;
        data.starId = info.starID;
        data.starName = info.starName;
        data.callNum = info.callNum;

        if (info.textTag != null) {
            data.textPicUrl = info.textTag.picUrl;
            data.textHeight = info.textTag.height;
            data.textWidth = info.textTag.width;
            data.mainText = info.textTag.mainText;
            data.subText = info.textTag.subText;
        }
        if (info.callTag != null) {
            data.unfocusUnActionUrl = info.callTag.unfocusUnActionUrl;
            data.focusUnActionUrl = info.callTag.focusUnActionUrl;
            data.unfocusActionUrl = info.callTag.unfocusActionUrl;
            data.focusActionUrl = info.callTag.focusActionUrl;
        }

        data.animationPicUrl = info.animationPicUrl;
        data.callStatus = info.callStatus;
        data.statisticalCount = info.statisticalCount;
        // vipStatus is 1 for a VIP-styled cover and 0 otherwise.
        data.vipStatus = isVipCover ? 1 : 0;

        DialogShowEvent.post(StarCallDialogFragment.newInstance(data));
    }

    /*
     *拦截返回顶部的对应交互行为
     */
    private boolean interceptBack2TopAction(@NonNull final ItemInfo data) {
        // Only actions with actionId 1 can be intercepted. The method returns true when the target
        // matches this page, where it shows a toast, or when it switches the parent to another
        // cover.
        if (data.action == null) return false;

        final String toast;
        if (data.action.actionId == 1) {

            // preferRefresh is true only when prefer_refreshing equals 1. A missing key reads as
            // 0.
            long expectedTop = TvVideoUtils.getLongValue(data.action.actionArgs, "prefer_refreshing", 0L);
            boolean preferRefresh = expectedTop == 1;

            Map<String, Value> actionArgs = data.action.actionArgs;
            // The target cover id comes from cover_id, or from id when cover_id is absent.
            String coverId2 = TvVideoUtils.getStringValue(actionArgs, "cover_id", null);
            if (coverId2 == null) {
                coverId2 = TvVideoUtils.getStringValue(data.action.actionArgs, "id", null);
            }
            String columnId2 = TvVideoUtils.getStringValue(data.action.actionArgs, "column_id", null);

            //compare
            //在数据设置类型match_type属性，是否有cover_id属性相同，或者column_id属性相同
            //match_type若没有是cover_id
            String string = TvVideoUtils.getStringValue(data.extraData, "match_type", "cover_id");

            boolean matched = false;
            String matchedCoverId = getCoverId();
            String matchedColumnId = coverInfo != null ? coverInfo.columnId : "";

            // Column handling needs cover info with a non-empty columnId and type 10.
            boolean matchColumn = coverInfo != null && !TextUtils.isEmpty(coverInfo.columnId) &&
                    (coverInfo.type == 10);

            if (TextUtils.equals(string, "cover_id") &&
                    TextUtils.equals(matchedCoverId, coverId2)) {
                //cover
                matched = true;
                if (matchColumn) {
                    final VideoDataListModel model = findPlayableModel();
                    List<Video> videoList = model == null ? null : model.getVideos();
                    Video video = videoList != null && !videoList.isEmpty() ? videoList.get(0) : null;
                    // Decided from the first video's isFull flag, so an empty or missing list
                    // counts as not fullscreen.
                    boolean uiFullscreen = video != null && video.isFull;
                    if (isSupportTinyPlay()) {
                        if (uiFullscreen) {
                            Video video1 = null;
                            if (windowPlayerUi != null) {
                                video1 = windowPlayerUi.getCurrentVideo();
                            }
                            String currentVid = video1 == null ? "" : video1.getId();
                            boolean isPresentPlaying = video1 != null ? video1.isFull : false;
                            toast = getString(R.string.detailpage_back2top_toast_playing);
                            resetListToTop("fullscreen");
                            // The player is reopened on the first video only when the current
                            // video is not marked isFull and its id differs from the first video's
                            // vid.
                            if (!isPresentPlaying && !TextUtils.equals(currentVid, video.vid)) {
                                openPlayerWith(model, video.vid);
                            }
                        } else {
                            toast = getString(R.string.detailpage_back2top_toast_watching_show);
                            resetListToTop("fullscreen");
                        }
                    } else {
                        if (uiFullscreen) {
                            toast = getString(R.string.detailpage_back2top_toast_watch);
                            resetListToTop("play");

                            // Safe to dereference here: uiFullscreen is true only when a first
                            // video exists, which requires model to be non-null.
                            model.postFocusPosition(0);

                        } else {
                            toast = getString(R.string.detailpage_back2top_toast_watch_continue);
                            resetListToTop("play");
                        }
                    }
                } else {
                    toast = isSupportTinyPlay() ?
                            getString(R.string.detailpage_back2top_toast_watching) :
                            getString(R.string.detailpage_back2top_toast_click2watch);
                }
            } else if (TextUtils.equals(string, "column_id") &&
                    TextUtils.equals(matchedColumnId, columnId2)) {
                //column
                if (matchColumn) {
                    matched = true;
                    toast = isSupportTinyPlay() ?
                            getString(R.string.detailpage_back2top_toast_watching_column) :
                            getString(R.string.detailpage_back2top_toast_click2watch_column);
                } else {
                    // Column ids match but this is not a column cover, so matched stays false and
                    // the click proceeds normally.
                    toast = null;
                }
            } else {
                //other
                toast = null;
                // For an action that points to another cover from a column page with
                // prefer_refreshing, the parent switches cover in place instead of starting the
                // action.
                if (preferRefresh && matchColumn && !TextUtils.isEmpty(coverId2)) {
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof CoverDetailFragment) {
                        ((CoverDetailFragment) parentFragment).switchCover(coverId2);
                        return true;
                    }
                }
            }
            if (matched) {
                // Every path that sets matched also sets a non-null toast.
                ToastTipsNew.getInstance().showCenterIfEnabled(toast);
                return true;
            }
        }
        return false;
    }

    /*
     *拉VOD流
     */
    private void handleCgiPreload(@NonNull Video video, int watchedTime) {
        // Runs at most once until closeCgiPreload clears the flag, and never when tiny play is
        // supported.
        if (cgiPreloaded || isSupportTinyPlay()) {
            return;
        }
        if (!AndroidNDKSyncHelper.isSupportCgiPreload()) {
            TvLog2.info(logTag, "handleCgiPreload NOT support cgiPreload!");
            return;
        }
        TvLog2.info(logTag, "handleCgiPreload");
        boolean mHasVBody = video.hasUhd;
        String targetDefinition = PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
        // The flag is set before the request, so a second preview pass does not send another
        // request.
        cgiPreloaded = true;
        // watchedTime is in seconds, and 0 means from the start. The saved definition and VIP
        // status are passed along with the vid.
        VODPreloadManager.getInstance()
                .notifyPreloadVODData(video.vid, targetDefinition, isVipCover, watchedTime, -1);
    }

    /*
     * 关闭预拉流
     */
    private void closeCgiPreload() {
        // Only undoes a preload that handleCgiPreload actually started, and clears the flag so a
        // later preview can preload again.
        if (!cgiPreloaded) {
            return;
        }
        if (!AndroidNDKSyncHelper.isSupportCgiPreload()) {
            return;
        }
        TvLog2.debug(logTag, "closeCgiPreload");
        cgiPreloaded = false;
        VODPreloadManager.getInstance().notifyClosePreLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageSwitch(TextPair event) {
        if (BoolHelper.verify(event == null)) {
            TvLog2.error(logTag, "onLanguageSwitch: event is NULL");
            return;
        }
        String previousCid = event.key;
        if (TextUtils.isEmpty(previousCid)) {
            TvLog2.error(logTag, "onLanguageSwitch previousCid empty");
            return;
        }
        String targetCid = event.value;
        if (TextUtils.isEmpty(targetCid)) {
            TvLog2.error(logTag, "onLanguageSwitch targetCid empty");
            return;
        }
        // Needs a playable list with videos so the focused episode can be mapped to its
        // counterpart in the target language.
        VideoDataListModel list = findPlayableModel();
        if (list == null || list.getVideos().isEmpty()) {
            TvLog2.info(logTag, "onLanguageSwitch: default playList invalid");
            return;
        }
        String targetVid = null;
        Integer position = list.getFocusPositionLive().getValue();
        if (position != null) {
            int position1 = position;
            List<Video> videoList = list.getVideos();
            if (position1 >= 0 && position1 < videoList.size()) {
                Video video = videoList.get(position1);
                if (video != null && video.languageVids != null) {
                    // targetVid stays null when nothing is focused or the focused video has no
                    // entry for the target cover. The parent is asked to switch either way.
                    targetVid = video.languageVids.get(targetCid);
                }
            }
        }
        Fragment parent = getParentFragment();
        if (parent instanceof CoverDetailFragment) {
            ((CoverDetailFragment) parent).switchCoverWithLanguage(targetCid, targetVid);
        }
    }

    /*
     * 语言切换默认播放
     */
    private void handleLanguageSwitch() {

        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        // Runs only when the page was opened by a language switch, which is marked by the
        // previous-cover argument.
        String previousCid = arg.getString("common_argument.previous_cover_id_for_language_switch");
        if (TextUtils.isEmpty(previousCid)) {
            return;
        }
        String expectedVid = arg.getString("common_argument.target_video_id_for_language_switch");

        TvLog2.info(logTag, "handleLanguageSwitch:");

        VideoInfo rcd1 = HistoryManager.getRecordByCid(previousCid);
        VideoInfo rcd2 = HistoryManager.getRecordByCid(coverId);

        // When both covers have records but neither has a vid, history is left alone.
        if (rcd1 != null && rcd2 != null && TextUtils.isEmpty(rcd1.v_vid) &&
                TextUtils.isEmpty(rcd2.v_vid)) {
            //neither have history. pass
            TvLog2.info(logTag, "handleLanguageSwitch neither has history");
            return;
        }

        // History is written for this cover when an expected vid is known and either record is
        // missing, the previous cover has a vid, or this cover has none. For example, previous vid
        // "a" at 120 seconds, no current record and expected vid "b" give a new record with vid
        // "b" and v_time 120.
        if (!TextUtils.isEmpty(expectedVid) && (rcd1 == null || rcd2 == null ||
                !TextUtils.isEmpty(rcd1.v_vid) || TextUtils.isEmpty(
                rcd2.v_vid))) {//assemble history based on previous
            TvLog2.info(logTag, "handleLanguageSwitch Assembling history!");
            //fill the expectedVid into rcd2 and put it back

            if (rcd2 == null) {
                rcd2 = new VideoInfo();
            }
            rcd2.v_vid = expectedVid;
            VideoDataListModel list = findPlayableModel();
            if (list != null && !list.getVideos().isEmpty()) {
                // Title and total time come from the first list video whose vid equals the
                // expected vid.
                for (Video video : list.getVideos()) {
                    if (video != null && TextUtils.equals(rcd2.v_vid, video.vid)) {
                        rcd2.v_title = video.title;
                        rcd2.v_tl = video.totalTime;
                        break;
                    }
                }
            }
            if (coverInfo != null) {
                rcd2.c_title = coverInfo.title;
                rcd2.c_cover_id = coverInfo.coverId;
                // The aligned time in milliseconds is divided by 1000 to get seconds before the
                // cast to int.
                rcd2.viewTime = (int) (TimeAlign.getInstance().getAlignedTime() / 1000L);
                rcd2.c_second_title = coverInfo.title;
                rcd2.c_pic_url = coverInfo.imageUrl;
                rcd2.c_type = coverInfo.type + "";
            }
            // Episode fields and the watched time are carried over from the previous cover's
            // record, so playback resumes at the same point.
            if (rcd1 != null) {
                rcd2.iSubType = rcd1.iSubType;
                rcd2.c_episode = rcd1.c_episode;
                rcd2.c_ep_num = rcd1.c_ep_num;
                rcd2.v_time = rcd1.v_time;
            }

            rcd2.operate |= 1;
            HistoryManager.addRecord(rcd2);
            return;
        }

        //exists previous history; delete
        TvLog2.info(logTag, "handleLanguageSwitch previous history, delete");
        // Reached when no expected vid is given, or when both records exist, the previous vid is
        // empty and this cover has a vid. The record for this cover is deleted.
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(rcd2);
        HistoryManager.deleteRecords(list);
    }

    @Nullable
    @Override
    protected ReportInfo getExtraReportInfo() {
        // Adds cid, an empty pid and a mediatype taken from coverInfo.type, or "1" when cover info
        // is null.
        ReportInfo info = new ReportInfo();
        info.reportData = new HashMap<>();
        info.reportData.put("cid", coverId);
        info.reportData.put("pid", "");
        info.reportData.put("mediatype", coverInfo != null ? String.valueOf(coverInfo.type) : "1");
        return info;
    }

    @Override
    protected void onFirstShowInit() {
        // The load-finished report carries the cid, whether tiny play is on ("1" or "0"), and the
        // action id when there is one.
        Properties p2 = new Properties();
        p2.put("cid", coverId);
        p2.put("miniscreen_play", isSupportTinyPlay() ? "1" : "0");
        if (!TextUtils.isEmpty(actionId)) {
            p2.put("action_id", actionId);
        }
        UniformStatData data2 = StatUtil.getInitedStatData();
        data2.setElementInfo("DETAILPAGE", "", "", "", "", "",
                "detail_load_finished");
        StatUtil.setUniformStatData(data2, p2, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(data2);
    }

    @Override
    protected void onDelayedShow() {
        // The page-show report carries only the cid.
        Properties p1 = new Properties();
        p1.put("cid", coverId);
        UniformStatData data1 = StatUtil.getInitedStatData();
        data1.setElementInfo("DETAILPAGE", "", "", "", "", "", "detailpage_page_show");
        StatUtil.setUniformStatData(data1, p1, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(data1);
    }

    /**
     * 创建页面唯一的key
     */
    @Nullable
    @Override
    protected String createPageKey() {
        // The key is built from the instance hash code, the same scheme used for logTag.
        return "cover_detail_" + this.hashCode();
    }

    @Nullable
    DetailCoverViewModel getCoverViewModel() {
        // Fetched once and then cached, so getViewModel and observeModels share one instance. It
        // stays null and is fetched again on the next call if the lookup returns null.
        if (coverViewModel == null) {
            coverViewModel = getViewModel(DetailCoverViewModel.class);
        }
        return coverViewModel;
    }

    @Override
    protected boolean isSingleReportMode() {
        // Because this returns true, star-click reports take the DetailReportManager path.
        return true;
    }

    @Override
    protected String getReportPageName() {
        // The same page name is used as the literal in the show reports above.
        return "DETAILPAGE";
    }
}
