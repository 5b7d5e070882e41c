/*
 * Builds a TVMediaPlayerVideoInfo for a detail page from a DetailPlayerDataWrapper and the focused
 * VideoDataListModel, then opens it through the player controller. openPlayerVideo observes the
 * model and defers itself until the anchor is shown; openPlayerImpl then takes one of three
 * routes: a reopen after a pay or login page, a live route (startLivePlayer), or an on-demand
 * route (loadDetailVideoInfo, startPlayer, startSimplePlayer). fillVideoCollection chooses the
 * current video and a resume point from watch history. handleSyncEvent keeps currentIndex and the
 * model focus in step with the player and, on completion, moves to the next variety cover or the
 * next model. onActivityResult sets refreshOnResume, which openAfterPay consumes on the next open;
 * currentIndex, currentVideo and playerInfo are shared by all these steps.
 */
package com.tencent.qqlivetv.windowplayer.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.ImageTag;
import com.lanvenex.video.data.jce.LiveDetails.LogoInfo;
import com.lanvenex.video.data.jce.LiveDetails.PollingStream;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverPrePlayInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StreamData;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.accountstrike.AccountStrikeHelper;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.detail.Playlist;
import com.tencent.qqlivetv.model.detail.VarietyCoverPlaylist;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper2;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.watermask.WaterMaskManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;
import com.tencent.qqlivetv.tvplayer.model.LivePlayLogoInfo;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.module.business.PlayDefinition;
import com.tencent.qqlivetv.windowplayer.module.presenter.PreviewViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.RecommendViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.VipErrorUtils;
import com.tencent.qqlivetv.windowplayer.module.presenter.VipErrorViewPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.DetailPlayerPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds per-open state across calls, so the order matters: setDataWrapper should come before
 * openPlayerVideo or openVideoAt, and enter() wires the event listeners that keep that state in
 * step with the player.
 */
public class DetailPlayerFragment extends BaseWindowPlayer {

    private final String tag = "DetailPlayerFragment";

    /**
     * Position of the chosen video in the current list. startSimplePlayer, fillVideoCollection,
     * openVideoAt and the openPlay event write it, and playCurrentModel reads it to pick the video
     * to open.
     */
    private int currentIndex = 0;
    /**
     * Vid of the last entry to play: the last playable vid in most places, and the last list entry
     * in startSimplePlayer.
     */
    private String playIds;
    /**
     * Video chosen to play. fillVideoCollection resets it to null before choosing again, so it
     * reflects only the most recent fill or open.
     */
    private Video currentVideo;

    /**
     * Model being played. While held it is marked, and modelObserver is attached to both of its
     * LiveData streams; exit() and a model swap in openPlayerVideo detach them.
     */
    private VideoDataListModel detailModel;
    private List<VideoDataListModel> modelList;
    /**
     * A single observer instance serves both LiveData streams, so removeObserver with the same
     * reference detaches it from each; any refresh or update copies the model's videos into the
     * player.
     */
    private Observer<Object> modelObserver = value -> refreshModelVideos();

    /**
     * Set when openPlayerVideo runs before the anchor is shown; onAnchorShown replays the open
     * with the stored model and list.
     */
    private boolean pendingOpen = false;
    /**
     * Set by openVideoAt and consumed by the next openPlayerImpl, which clears it right after
     * passing it to the presenter.
     */
    private boolean needRelatedPlay = false;
    /**
     * Read and cleared only in the multi-angle pay branch of onActivityResult, where it also drops
     * currentVideo.
     */
    private boolean pendingMultiAngle = false;
    /**
     * Set by onActivityResult after a pay or login refresh; openAfterPay consumes it once, so only
     * the first open after the page returns takes the reopen route.
     */
    private boolean refreshOnResume = false;
    /**
     * When true, openAfterPay pushes updated info to the controller instead of reopening, then
     * clears the flag.
     */
    private boolean reopenPending = false;
    /**
     * Set by onActivityResult when the player is not in full window; openAfterPay turns it into a
     * 100 ms delayed reopen and clears it.
     */
    private boolean delayReopen = false;

    /**
     * Read by startSimplePlayer to choose the login rule. Only startLivePlayer assigns it, to
     * true, and nothing in this class sets it back.
     */
    private Boolean isLive = false;
    /**
     * Copied from the wrapper's totalCount by startLivePlayer; the value 2 takes the branch that
     * builds the live collection itself.
     */
    private int liveStatus = 0;

    /**
     * Set by startLivePlayer after opening a live collection whose paid value is 0.
     */
    private boolean pendingPreview = false;

    /**
     * Null until setDataWrapper runs; openPlayerVideo and playCurrentModel create an empty wrapper
     * rather than fail when it is missing.
     */
    @Nullable
    private DetailPlayerDataWrapper dataWrapper;
    /**
     * Info object this class fills and hands to the controller. It is taken from the presenter in
     * enter() or getPlayerVideoInfo2 when still null, and the non-preview live route replaces it
     * with a fresh instance.
     */
    private TVMediaPlayerVideoInfo playerInfo = null;

    public DetailPlayerFragment(Context context) {
        super(context);
    }

    /**
     * Keeps the loading view out of full-screen mode, builds the status roll view and gives the
     * menu the login listener it uses when switching definition.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        loadingViewPresenter.setFull(false);
        statusRollPresenter.createView();
        menuViewPresenter.setDefSwitchLoginLsn(playerListener);
        setHoverListener();
    }

    /**
     * Takes the presenter's info object only if none is cached yet, so an info built before
     * entering survives re-entry.
     */
    @Override
    public void enter() {
        super.enter();

        if (playerPresenter != null && playerInfo == null)
            playerInfo = ((DetailPlayerPresenter) playerPresenter).getPlayerVideoInfo();

        // handleSyncEvent branches on openPlay, completion and channelVideoUpdateRequest; for any
        // other name, such as stop, it returns null.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("openPlay");
        arrayList.add("channelVideoUpdateRequest");
        arrayList.add("stop");
        mediaPlayer.addEventListener(arrayList, this);
        // Completion is registered on its own at high priority, apart from the other three events.
        mediaPlayer.addEventListener("completion",
                TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);

        menuViewPresenter.setDefSwitchLoginLsn(playerListener);
        // A fresh entry starts without a deferred open; openPlayerVideo sets the flag again if the
        // anchor is still hidden.
        pendingOpen = false;
    }

    /**
     * Clears the one-shot flags and detaches the menu listener so an exited player holds no
     * callbacks.
     */
    @Override
    public void exit() {
        super.exit();
        pendingOpen = false;
        needRelatedPlay = false;
        if (menuViewPresenter != null) {
            menuViewPresenter.setDefSwitchLoginLsn(null);
        }
        // Detaching here stops the model's LiveData from calling refreshModelVideos on an exited
        // player.
        if (detailModel != null) {
            detailModel.getRefreshLive().removeObserver(modelObserver);
            detailModel.getUpdateLive().removeObserver(modelObserver);
            detailModel = null;
        }
    }

    @Override
    public void onAnchorShown() {
        super.onAnchorShown();
        // Replays a deferred open only when a wrapper exists; without one pendingOpen stays true
        // for a later anchor show.
        if (pendingOpen) {
            if (dataWrapper != null) {
                pendingOpen = false;
                openPlayerVideo(detailModel, modelList);
            }
        }
    }

    /**
     * The base class gets the shared detail presenter, created lazily by getDetailPresenter.
     */
    @Override
    protected BasePlayerPresenter createPresenter() {
        return getDetailPresenter();
    }

    /**
     * The wrapper is kept by reference, and this class later writes to it (title, videoList,
     * isTrial), so the caller's object changes too.
     */
    public void setDataWrapper(@NonNull DetailPlayerDataWrapper dataWrapper) {
        this.dataWrapper = dataWrapper;
    }

    /**
     * Ensures the player is entered, swaps the observed model, then either defers until the anchor
     * is shown or shows the loading state and hands off to openPlayerImpl.
     */
    public void openPlayerVideo(@Nullable VideoDataListModel model, @Nullable List<VideoDataListModel> models) {
        ensureEntered();

        // When the model changes, the old one is unmarked, its focus reset to -1 and its observers
        // removed before the new one is marked and observed forever. Passing the same model skips
        // this, so no second observer is attached; passing null just drops the old model.
        if (model != detailModel) {
            if (detailModel != null) {
                detailModel.marked = false;
                detailModel.postFocusPosition(-1);
                detailModel.getRefreshLive().removeObserver(modelObserver);
                detailModel.getUpdateLive().removeObserver(modelObserver);
                detailModel = null;
            }
            if (model != null) {
                model.marked = true;
                detailModel = model;
                model.getRefreshLive().observeForever(modelObserver);
                model.getUpdateLive().observeForever(modelObserver);
            }
        }

        // A null list keeps the list already held, so a deferred open or a next-model open still
        // sees the full model list.
        if (models != null && modelList != models) {
            modelList = models;
        }

        // An empty wrapper lets the open go on with null or default fields instead of failing.
        if (dataWrapper == null) {
            TvLog2.warn(tag, "openPlayerVideo: you should call setDataWrapper first");
            dataWrapper = new DetailPlayerDataWrapper();
        }
        final DetailPlayerDataWrapper data = dataWrapper;

        // Model and list are stored above before this check, so onAnchorShown can replay the open
        // with them.
        if (!isAnchorShown) {
            TvLog2.error(tag, "openPlayerVideo anchor is not ready!");
            pendingOpen = true;
            return;
        }

        pendingOpen = false;
        if (playerRootView != null) {
            playerRootView.setVisibility(View.VISIBLE);
        }

        // The wrapper's subtitleUrl is used as cid. The vid is sourceTag only when hasSubtitle is
        // true and totalCount is 2, and title otherwise; for example hasSubtitle true with
        // totalCount 1 gives title.
        List<Video> videoList = data.videoList;
        String cid = data.subtitleUrl;
        String vid = (data.hasSubtitle && data.totalCount == 2) ? data.sourceTag : data.title;
        TvLog2.info(tag, "openPlayerVideo cid:[" + cid + "], vid:[" + vid + "], isLive: [" + data.hasSubtitle + "], status: [" + data.totalCount + "]");

        // Brings the video view back before anything is opened into it.
        if (videoViewPresenter != null) {
            videoViewPresenter.resumeVideoView();
        }

        // The presenter may still be missing when openPlayerVideo runs before createPresenter.
        if (playerPresenter == null) {
            playerPresenter = getDetailPresenter();
        }
        if (playerPresenter != null) {
            // The loading screen is shown only when the presenter asks for it. The ad controller
            // is told about cid and vid first, then the loading pictures are taken from lastVid,
            // lastCid and position.
            if (((DetailPlayerPresenter) playerPresenter).isNeedShowLoadingView()) {
                if (loadingViewPresenter != null) {
                    String lastVid = data.lastVid;
                    String lastCid = data.lastCid;
                    int sourceType = data.position;
                    String title = data.vid;
                    String windowType = PlayerUtils.getWindowVideoType(playerController);
                    MediaPlayerAdController.getInstance().updateAdWithoutLid(cid, vid, false, "NORMAL", windowType);
                    loadingViewPresenter.setLoadingPics(lastVid, lastCid, sourceType);

                    // The title comes from the first non-null video whose vid matches, formatted
                    // with the wrapper's vid field; with no match the wrapper's vid field is shown
                    // as it is. For example, a list holding vid "x" with vid "x" gives the
                    // formatted title of that video.
                    String titleStr = "";
                    boolean hasMatched = false;
                    if (videoList != null && !videoList.isEmpty()) {
                        for (Video video : videoList) {
                            if (video != null && TextUtils.equals(video.vid, vid)) {
                                titleStr = TvVideoUtils.formatSearchTitle(video.getTitle(), title);
                                hasMatched = true;
                                break;
                            }
                        }
                    }
                    if (!hasMatched) {
                        titleStr = title;
                    }
                    loadingViewPresenter.onVideoChanged(vid);
                    loadingViewPresenter.showAndUpdateTitle(titleStr);
                }
            }
        }

        // update vip level if need
        if (playerPresenter != null && data.starVipInfo != null) {
            ((DetailPlayerPresenter) playerPresenter).setReportVipLevel(data.starVipInfo.vipLevel);
        }
        // Tips are set to null when there is no star VIP info, so tips from an earlier open don't
        // carry over.
        if (svipHighLevelTipsPresenter != null) {
            if (data.starVipInfo != null) {
                svipHighLevelTipsPresenter.setTips(data.starVipInfo.v8TipsForPlayer);
            } else {
                svipHighLevelTipsPresenter.setTips(null);
            }
        }

        // The resolved vid may still be empty here; openPlayerImpl falls back to the wrapper
        // title.
        openPlayerImpl(videoList, cid, vid, data);
    }

    /**
     * Steps run in a fixed order: a pending pay reopen wins and ends the call, then the
     * related-play flag goes to the presenter, then the live or on-demand route opens the video.
     */
    private void openPlayerImpl(@Nullable List<Video> videoList, @NonNull String cid, @Nullable String currentVid, @NonNull DetailPlayerDataWrapper data) {
        TvLog2.info(tag, "openPlayerImpl currentVid = " + currentVid);

        // True whenever a page result set refreshOnResume and an info object exists, even if no
        // reopen was issued, so the normal open is skipped in that case.
        boolean isPayPlay = openAfterPay(videoList);
        if (isPayPlay) {
            TvLog2.info(tag, "openPlayerImpl pay play");
            return;
        }

        // The flag is passed for both related-play arguments and then cleared, so only the open
        // right after openVideoAt(..., true) counts as related.
        if (playerPresenter != null) {
            ((DetailPlayerPresenter) playerPresenter).openPlayVideoRelated(data.index, data.hasSubtitle, needRelatedPlay, needRelatedPlay);
            needRelatedPlay = false;
        }

        // Covers the case where sourceTag was chosen but empty, falling back to the wrapper title.
        if (TextUtils.isEmpty(currentVid)) {
            currentVid = data.title;
        }

        //直播标记
        if (data.hasSubtitle) {
            // The wrapper's hasSubtitle flag selects the live route here.
            startLivePlayer(videoList, cid, currentVid, data);
        } else {
            // Non-live route: loadDetailVideoInfo chooses between the simple player, a full
            // collection, or a presenter request when no videos are given.
            loadDetailVideoInfo(videoList, cid, currentVid, data);
        }
    }

    /**
     * Consumes refreshOnResume and delayReopen, rebuilds the current collection from videoList
     * around the last vid, then either updates the info or reopens it with the presenter's report
     * data.
     */
    private boolean openAfterPay(List<Video> videoList) {
        if (playerInfo == null) {
            return false;
        }

        if (!refreshOnResume) {
            return false;
        }

        refreshOnResume = false;

        // Copied into a local before clearing, so the flag affects only this reopen.
        boolean isDelayReopen = false;
        if (delayReopen) {
            delayReopen = false;
            isDelayReopen = true;
        }

        JSONObject reportString = null;

        boolean needReopen = true;
        // The vid to keep is taken from currentVideo, or from the wrapper title when no video is
        // held. fillVideoCollection resets currentVideo, so the checks after it see the newly
        // chosen video.
        if (videoList != null && !videoList.isEmpty()) {
            String currentVid = null;
            if (currentVideo == null && dataWrapper != null) {
                currentVid = dataWrapper.title;
            } else if (currentVideo != null) {
                currentVid = currentVideo.vid;
            }
            TvLog2.info(tag, "startPayResultOpen  currentVid = " + currentVid);
            VideoCollection collection = playerInfo.getCurrentCollection();
            if (collection == null) {
                collection = new VideoCollection();
            }
            fillVideoCollection(collection, videoList, currentVid);
            if (currentVideo != null) {
                TvLog2.info(tag, "startPayResultOpen  addVideoList currentVid  = " + currentVideo.vid);
            }
            // An empty collection means videoList had no non-null entries; fillVideoCollection has
            // already shown tips 5, so no reopen is issued.
            if (collection.videos.isEmpty()) {
                needReopen = false;
            } else {
                if (currentVideo != null) {
                    collection.mainVideo = currentVideo;
                }
            }
        }

        // A pending reopen only pushes the info to the controller; the reopen branch below is
        // skipped.
        if (reopenPending) {
            playerController.updateVideoInfo(playerInfo);
            reopenPending = false;
        } else if (needReopen) {
            // For live content the collection's paid value is refreshed from playMode before
            // reopening.
            if (dataWrapper != null && dataWrapper.hasSubtitle && playerInfo.getCurrentCollection() != null) {
                playerInfo.getCurrentCollection().paid = dataWrapper.playMode;
            }

            // The report data is read and then cleared, so it is attached to this one reopen only.
            if (playerPresenter != null) {
                reportString = ((DetailPlayerPresenter) playerPresenter).getReportString();
            }
            if (playerPresenter != null) {
                ((DetailPlayerPresenter) playerPresenter).clearReportFlag();
            }
            // A copy of the report goes into the lambda; the reopen runs 100 ms later through the
            // handler, which is the case when the page returned outside full window.
            if (isDelayReopen) {
                JSONObject tmpJson = reportString;
                handler.postDelayed(() -> playerController.openVideoWithExtra(playerInfo, tmpJson), 100L);
            } else {
                playerController.openVideoWithExtra(playerInfo, reportString);
            }
        }
        return true;
    }

    /**
     * Reacts to a returning pay, login, preview or account page, using the intent flags together
     * with the current play position, and sets up a reopen or shows a matching tip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TvLog2.info(tag, "onActivityResult~~ [" + requestCode + ", " + resultCode + "]");
        // Without an intent there are no flags to act on, so nothing changes.
        if (null == data) {
            return;
        }

        // True only when a wrapper exists and its enabled flag is false.
        boolean isDefault = dataWrapper != null && !dataWrapper.enabled;
        //账号封禁，重新刷新页面
        boolean isAcctbanReopen = data.getBooleanExtra("IS_ACCTBAN_REOPEN", false);
        boolean isPay = data.getBooleanExtra("isPay", false);
        boolean isDoPreview = data.getBooleanExtra("isCanPlayPreview", false);
        boolean isOnlyUpdateData = data.getBooleanExtra("isLoginStateChaged", false);

        if (TvLog2.isDebugMode()) {
            TvLog2.info(tag, "onActivityResult  isPay=" + isPay + ", isChangedLoginState=" + isOnlyUpdateData + ", isCanPlayPreview=" + isDoPreview);
        }
        // A successful pay or a login state change both mean the page data must be refreshed.
        boolean isRefreshPage = isPay || isOnlyUpdateData;
        boolean isFullWindow = isFullWindow();

        int from = data.getIntExtra("from", -1);
        boolean isClosePage = data.getBooleanExtra("isClosePage", false);
        // Outside full window, the later reopen in openAfterPay is delayed; the state change is
        // sent to the player for both refresh and account-ban results.
        if (isRefreshPage || isAcctbanReopen) {
            delayReopen = !isFullWindow;
            PlayerUtils.notifyStateChange(mediaPlayer, "h5_result_refresh_page");
        }

        // The definition module gets the first chance at the result; if it handles it and no
        // refresh is needed, the video reopens at once, before the player is disabled below.
        AbstractWindowPlayer detailPlayerWindow = getModule(PlayDefinition.class.getSimpleName());
        if (detailPlayerWindow instanceof PlayDefinition && ((PlayDefinition) detailPlayerWindow).setDefinitionOnPayResult(requestCode, resultCode, data)) {
            if (!isRefreshPage) {
                playerController.openVideo(playerInfo);
                return;
            }
        }

        // The player is stopped on every path below this point, including the early returns; an
        // open below, or a later one, starts it again.
        if (playerController != null && playerController.getMediaPlayerMgr() != null) {
            playerController.getMediaPlayerMgr().setPlayerEnabled(false);
        }

        // For request code 1237, a login change without VIP type 1 returns here with the player
        // left disabled.
        if (requestCode == 1237) {
            if (isOnlyUpdateData && !VipManagerProxy.isVipForType(1)) {
                return;
            }
        }

        TvLog2.info(tag, "onActivityResult  isRefreshPage = " + isRefreshPage + " isDoPreview = " + isDoPreview);
        // Refresh route: unmutes, stops H5 pages, suspends the controller and sets refreshOnResume
        // so the next openPlayerVideo goes through openAfterPay.
        if (isRefreshPage && playerController != null && playerInfo != null) {
            WindowPlayerManager.setPlayerMuted(false);
            if (playerPresenter != null) {
                ((DetailPlayerPresenter) playerPresenter).setForbidH5(true);
            }
            playerController.suspend();

            // A paid multi-angle video activates the pending angle and returns without setting
            // refreshOnResume.
            if (isPay && MultiAngleHelper.isMultiAngleInfo(playerInfo)) {
                MultiAngleHelper2.activatePending();
                if (pendingMultiAngle) {
                    pendingMultiAngle = false;
                    currentVideo = null;
                }
                return;
            }

            // 设置可以播放第一部已付费未转码成功视频
            if (isDoPreview && currentVideo != null && currentVideo.payStatus == 0) {
                // The paid video found in the current collection becomes the main video, and a
                // zero update time makes it start from the beginning.
                VideoCollection collection = playerInfo.getCurrentCollection();
                if (collection != null && collection.videos != null && !collection.videos.isEmpty()) {
                    Video video = TvVideoUtils.findPaidVideo(collection);
                    if (video != null) {
                        collection.mainVideo = video;
                        playerInfo.setLastUpdateTime(0L);
                    }
                }
            }
            refreshOnResume = true;
        } else if (isAcctbanReopen) {
            // An account-ban result reopens the same info directly and stops here.
            if (playerController != null)
                playerController.openVideo(playerInfo);
            return;
        } else if (isDefault && (from == 201) && !isDoPreview && !isPay) {
            // A result with from == 201 on a non-enabled wrapper, with neither preview nor pay,
            // pauses playback.
            TvLog2.info(tag, "onActivityResult isPay false, isCanPlayPreView false stop preview");
            if (data.getIntExtra("from", -1) != 220) {
                WindowPlayerManager.pauseIfPlaying();
            }
        } else if (playerController != null && playerController.getVideoInfo() != null && currentVideo != null) {
            // Preview allowed: the saved position is reset and the same info reopened with the
            // screen kept on.
            if (isDoPreview) {
                if (playerPresenter != null) {
                    ((DetailPlayerPresenter) playerPresenter).resetVideoInfoPostion();
                }
                if (playerInfo != null) {
                    playerInfo.setKeepScreenOn(true);
                }
                playerController.openVideo(playerInfo);
                return;
            }

            //用户未付费成功
            int playPosition = playerController.getPlayPosition();

            // Account-ban and VIP errors are looked for only when error info exists and the play
            // position is 103; either the error code or AccountStrikeHelper can flag the ban.
            boolean isLiveAccountban = false;
            boolean isCoverVipError = false;

            PlayerErrorInfo errorInfo = playerController.getMediaPlayerMgr().getErrorInfo();
            if (null != errorInfo && playPosition == 103) {
                isLiveAccountban = errorInfo.errorCode == 1300094;
                isLiveAccountban = isLiveAccountban ? true : AccountStrikeHelper.isLiveAccountStrike(playerController);
            }

            if ((null != errorInfo && playPosition == 103) && (VipErrorUtils.isCoverVipError(errorInfo) || VipErrorUtils.isLiveVipError(errorInfo))) {
                isCoverVipError = true;
            }

            // isShowPreviewEpg becomes true if either the VIP error view or the preview view has
            // its end-of-preview screen up.
            TVMediaPlayerVideoInfo info = playerController.getVideoInfo();
            boolean isShowPreviewEpg = false;
            ModulePresenter vipPresenter = getPresenter(VipErrorViewPresenter.class.getSimpleName());
            if (vipPresenter instanceof VipErrorViewPresenter)
                isShowPreviewEpg |= ((VipErrorViewPresenter) vipPresenter).isPreviewEndShowing();
            vipPresenter = getPresenter(PreviewViewPresenter.class.getSimpleName());
            if (vipPresenter instanceof PreviewViewPresenter)
                isShowPreviewEpg |= ((PreviewViewPresenter) vipPresenter).isPreviewEndShowing();

            // False only when the info is in preview mode and an end-of-preview screen is showing,
            // which keeps position 5 from pausing in that case.
            boolean needStopToDisPlayRuningEpg = !(info != null && info.isPreviewMode() && isShowPreviewEpg);
            // Pauses and picks one tip or error, checked in order: forbidden, completed, charge
            // type, paid VIP preview, other. For example, position 102 with completed info shows
            // tips 2 and returns.
            if ((playPosition == 5 && needStopToDisPlayRuningEpg) || playPosition == 102
                    || (playPosition == 103 && !isLiveAccountban && !isCoverVipError)) {
                WindowPlayerManager.pauseIfPlaying();

                TVMediaPlayerVideoInfo videoInfo = playerController.getVideoInfo();
                if (videoInfo != null && videoInfo.isForbiddenOnAllDevices()) {
                    if (playPosition == 103
                            && playerController.getMediaPlayerMgr() != null
                            && playerController.getMediaPlayerMgr().getErrorInfo() != null) {
                        PlayerUtils.dispatchEvent(mediaPlayer,
                                "error", playerController.getMediaPlayerMgr(),
                                playerController.getMediaPlayerMgr().getErrorInfo());
                    } else {
                        PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(3));
                    }
                } else if (videoInfo != null && videoInfo.isCompleted()) {
                    PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(2));
                } else if (videoInfo != null && videoInfo.isChargeTypeNotMatched()) {
                    //for charge type not matched
                    PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(12));
                } else if (videoInfo != null && videoInfo.isPayVideo() && videoInfo.isVipRequired() && videoInfo.isPreviewMode()) {
                    // A zero-duration preview whose collection has no multi-angle style and a paid
                    // value of 0 shows tips 2. Otherwise position 103 with error info re-sends the
                    // error, and anything else shows tips 9 or 8 depending on login.
                    if (playerInfo != null && playerInfo.getDurationSec() == 0L
                            && (playerInfo.getCurrentCollection().liveStyle == null || playerInfo.getCurrentCollection().liveStyle.multiAngle == 0)
                            && playerInfo.getCurrentCollection().paid == 0) {
                        PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(2));
                    } else if (playPosition == 103
                            && playerController.getMediaPlayerMgr() != null
                            && playerController.getMediaPlayerMgr().getErrorInfo() != null) {
                        PlayerUtils.dispatchEvent(mediaPlayer,
                                "error", playerController.getMediaPlayerMgr(),
                                playerController.getMediaPlayerMgr().getErrorInfo());
                    } else {
                        if (AccountProxy.isLogin()) {
                            PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(9));
                        } else {
                            PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(8));
                        }
                    }
                } else if (videoInfo != null && videoInfo.isChargeTypeNotMatched()) {
                    PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(12));
                } else if (playPosition != 103) {
                    PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(6));
                }
                return;
            }

            // When no tip was shown, the player reopens if TvVideoUtils reports a refresh is
            // needed, or on request 2345 with result -1 when the page is not being refreshed.
            boolean isNeedReopen = TvVideoUtils.isMediaPlayerRefreshNeeded();

            TvLog2.info(tag, "NeedReOpenMediaplayer = " + isNeedReopen);
            if (isNeedReopen) {
                if (playerPresenter != null) {
                    ((DetailPlayerPresenter) playerPresenter).resetVideoInfoPostion();
                }
                playerController.openVideo(playerInfo);
            } else if (requestCode == 2345 && resultCode == -1 && !isRefreshPage) {
                playerController.openVideo(playerInfo);
            }
            // A deviation report scene resumes playback unless the page asked to close; for
            // requests 1236 and 1235 play() is called only if the controller already reports
            // playing.
            if (H5Helper.getChargeInfo() != null && "menu.deviation_report".equals(H5Helper.getChargeInfo().reqScene)) {
                if (!isClosePage)
                    playerController.play();
            } else if (requestCode == 1236 || requestCode == 1235) {
                if (playerController.isPlaying()) {
                    playerController.play();
                }
                if (1236 == requestCode) {
                    // The login result is true only when the login flag was set and the login has
                    // not expired.
                    PlayerUtils.notifyStateChange(mediaPlayer, "login_result", isOnlyUpdateData && AccountProxy.isLoginNotExpired() ? true : false);
                }
            }
        }
    }

    /**
     * Live data opens the simple player, a non-empty list builds a full collection, and an empty
     * list asks the presenter to load details. The variety playlist is then matched to coverId.
     */
    private void loadDetailVideoInfo(List<Video> videos, String cid, String currentVid, DetailPlayerDataWrapper data) {
        // This local shadows the isLive field; only the wrapper's flag decides the route here.
        boolean isLive = data.isLive;
        String coverId = data.coverId;
        if (isLive) {
            startSimplePlayer(videos, cid, currentVid, data.tagName, data.coverPrePlayInfo, data.needLogin);
        } else if (videos != null && !videos.isEmpty()) {
            startPlayer(new VideoCollection(), videos, currentVid, data);
        } else {
            TvLog2.info(tag, "loadDetailVideoInfo~~~~~  videoList isEmpty");
            if (playerPresenter != null) {
                ((DetailPlayerPresenter) playerPresenter).loadDetailVideoInfo(coverId, cid, 0, null, currentVid, data.needLogin);
            }
        }

        if (playerInfo != null) {
            if (!TextUtils.isEmpty(coverId)) {
                // The playlist is rebuilt only when the coverId changes, so its moveToNext
                // position survives reopening the same cover; for example provider id "A" with
                // coverId "A" keeps it. An empty coverId drops it.
                if (playerInfo.varietyProvider == null || !TextUtils.equals(playerInfo.varietyProvider.getId(), coverId)) {
                    playerInfo.varietyProvider = VarietyCoverPlaylist.create(coverId);
                }
            } else {
                playerInfo.varietyProvider = null;
            }
        }
    }

    /**
     * Sets the live page name and live state, then either builds the collection itself (status 2)
     * or stamps the status on the given videos and opens them through startSimplePlayer with a
     * fresh info object.
     */
    private void startLivePlayer(@Nullable List<Video> videoList, String cid, String vid, @NonNull DetailPlayerDataWrapper data) {
        //直播参数初始化
        TvLog2.info(tag, "startLivePlayer status:[" + data.totalCount + "]");
        PlayerStatReporter.setDefaultPageName("LIVE_DETAIL_PAGE");
        String title = data.vid;
        String pageId = "" + data.pageIndex;
        liveStatus = data.totalCount;
        int paid = data.playMode;
        isLive = true;
        VideoCollection collection = new VideoCollection();
        //预告（直播未开始)
        if (liveStatus == 2) {
            // Without style data from the wrapper the control keeps its defaults, so the
            // multi-angle check below fails and the single-video branch runs.
            LiveStyleControl control = new LiveStyleControl();
            if (data.liveStyleControl != null) {
                control.multiAngle = data.liveStyleControl.is_multi_angle;
                control.showTip = data.liveStyleControl.is_show_tip;
                control.tipText = data.liveStyleControl.tip_text;
            }
            collection.collectionId = title;
            collection.key = cid;
            collection.liveStyle = control;
            collection.livePageId = pageId;
            collection.paid = paid;
            collection.categoryType = data.legacyType;

            // One placeholder video carries cid, vid, title and the live status for the
            // non-multi-angle case.
            Video video = new Video();
            //设置是否是直播视频
            video.isLive = true;
            video.cover_id = cid;
            video.vid = vid;
            video.title = title;
            video.live_status = liveStatus;

            ArrayList<Video> liveVideos = new ArrayList<Video>();
            // Angle videos are built from the stream data; the helper's chosen index sets
            // mainVideo and vid only if that vid is non-empty and not "0", otherwise mainVideo
            // stays unset. MultiAngleHelper2 is cleared afterwards.
            if (control.multiAngle == 1) {
                TvLog2.info(tag, "openPlayerVideo is multiAngle");
                MultiAngleHelper.addVideosFromStreamData(liveVideos, data.streamDataList, cid, vid, null, liveStatus);

                int index = MultiAngleHelper.indexOfCurrentVideo(liveVideos);
                if (index >= 0 && index < liveVideos.size()) {
                    Video currentVideo = liveVideos.get(index);
                    if (!TextUtils.isEmpty(currentVideo.vid) && !TextUtils.equals("0", currentVideo.vid)) {
                        collection.mainVideo = currentVideo;
                        vid = currentVideo.vid;
                    }
                }
                MultiAngleHelper2.clear();
            } else {
                TvLog2.info(tag, "openPlayerVideo not multiAngle");
                liveVideos.add(video);
                collection.mainVideo = video;
            }

            TvLog2.info(tag, "LIVING_STATUS_LIVING  paid = " + paid);
            // startPlayer fills and opens the collection; pendingPreview is then set when paid is
            // 0.
            startPlayer(collection, liveVideos, vid, data);
            if (paid == 0)
                pendingPreview = true;

        } else {
            collection.collectionId = title;
            collection.paid = paid;
            collection.categoryType = data.legacyType;
            // The status is written onto each non-null video given by the caller.
            setLiveStatus(videoList, liveStatus);
            // The previous info is replaced, so nothing from an earlier open remains on it.
            playerInfo = new TVMediaPlayerVideoInfo();
            if (dataWrapper != null) {
                collection.key = dataWrapper.cid;
                playerInfo.mediaId = dataWrapper.subtitleUrl;
                // The fallback view id comes from the first stream, or is empty when there is
                // none.
                StreamData sd = MultiAngleHelper.firstStream(dataWrapper.streamDataList);
                String view_id = sd != null ? sd.view_id : "";
                playerInfo.fallbackViewId = view_id;
            }
            playerInfo.setCurrentCollection(collection);
            playerInfo.setShowTitle(false);
            if (playerPresenter != null) {
                ((DetailPlayerPresenter) playerPresenter).updateVideoInfo(playerInfo);
            }
            // Opens through the simple player using the wrapper's tag name, pre-play info and
            // login flag.
            startSimplePlayer(videoList, cid, vid, data.tagName, data.coverPrePlayInfo, data.needLogin);
        }
    }

    /**
     * Null entries are skipped; an empty or null list is left alone.
     */
    private void setLiveStatus(List<Video> videos, int status) {
        if (videos == null || videos.isEmpty()) {
            return;
        }

        for (Video video : videos) {
            if (video != null) {
                video.live_status = status;
            }
        }
    }

    /**
     * The title parameter holds a vid. The index is where that vid sits in videoList, else the
     * presenter's history position, else 0; for example [a,b,c] with "b" gives 1, and an unknown
     * vid with no history gives 0.
     */
    private void startSimplePlayer(List<Video> videoList, String cid, String title, String tagName, CoverPrePlayInfo coverPrePlayInfo, boolean needLogin) {
        currentIndex = TvVideoUtils.indexOfVideo(videoList, title);
        if (currentIndex < 0) {
            if (playerPresenter != null) {
                currentIndex = ((DetailPlayerPresenter) playerPresenter).findHistoryPosition(videoList, cid);
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }

        TvLog2.debug(tag, "startSimplePlayer.pos=" + currentIndex);

        // 存在列表、当前索引位置存在，才播放
        if (videoList != null && currentIndex >= 0 && currentIndex < videoList.size()) {

            // The info object is created if missing, and its session token is reset before each
            // open.
            if (playerInfo == null) {
                playerInfo = new TVMediaPlayerVideoInfo();
            }
            playerInfo.tagName = tagName;
            playerInfo.setSessionToken("");
            if (coverPrePlayInfo != null) {
                playerInfo.coverUrl = coverPrePlayInfo.fullScreenBackGroundPic;
                playerInfo.sourceType = coverPrePlayInfo.pipBackGroundPic;
                playerInfo.sid = coverPrePlayInfo.tips;
                playerInfo.playCount = coverPrePlayInfo.showPrePlayInfo;
            }
            // Live content decides login from legacyType and on-demand content from position;
            // without a wrapper, live gives false and on-demand gives false.
            if (isLive) {
                playerInfo.setNeedLogin(dataWrapper == null || ConstantsHelper.isFreeType(dataWrapper.legacyType) ? false : true);
            } else {
                playerInfo.setNeedLogin(dataWrapper != null && !ConstantsHelper.isFreeType(dataWrapper.position));
            }
            // The existing collection is reused, but its video list is cleared and refilled from
            // videoList.
            VideoCollection collection = playerInfo.getCurrentCollection();
            if (collection == null) {
                collection = new VideoCollection();
            }
            if (collection.videos == null) {
                collection.videos = new ArrayList<Video>();
            }
            collection.videos.clear();
            collection.videos.addAll(videoList);
            currentVideo = videoList.get(currentIndex);
            collection.mainVideo = currentVideo;
            playerInfo.setCurrentCollection(collection);
            playerInfo.setHasAd(needLogin);
            // Sets the history position, records the last list entry's vid, and opens with report
            // data, which is cleared afterwards. Without a presenter nothing is opened.
            if (playerPresenter != null) {
                ((DetailPlayerPresenter) playerPresenter).setPlayHisPosition(playerInfo, title);
                playIds = videoList.get(videoList.size() - 1).vid;
                if (playerController != null) {
                    JSONObject reportObject = ((DetailPlayerPresenter) playerPresenter).getReportString();
                    playerController.openVideoWithExtra(playerInfo, reportObject);
                    ((DetailPlayerPresenter) playerPresenter).clearReportFlag();
                }
            }
        }
    }

    /**
     * May be null until a fill or open has chosen a video.
     */
    public Video getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Returns the cached info, else the presenter's, else a new one when there is no presenter; if
     * the presenter returns null, null comes back.
     */
    public TVMediaPlayerVideoInfo getPlayerVideoInfo2() {
        if (playerPresenter != null && playerInfo == null) {
            playerInfo = ((DetailPlayerPresenter) playerPresenter).getPlayerVideoInfo();
        } else if (playerInfo == null) {
            playerInfo = new TVMediaPlayerVideoInfo();
        }
        return playerInfo;
    }

    //设置播放列表信息
    private void startPlayer(VideoCollection collection, List<Video> videoList, String currentVid, DetailPlayerDataWrapper data) {
        // isVid becomes false when fillVideoCollection found no entry with playStatus 0 or
        // isPrePlay. In that case the first video is used and the info is only pushed, not opened.
        boolean isVid = true;

        TvLog2.info(tag, "startPlayer  currentVid = " + currentVid);

        if (collection == null) {
            collection = new VideoCollection();
        }
        if (playerInfo == null) {
            playerInfo = new TVMediaPlayerVideoInfo();
        }

        TvLog2.info(tag, "startPlayer currentVid = " + currentVid);

        // Copies page fields from the wrapper into the collection; any exception while copying is
        // caught, and the rest of startPlayer continues with what was set.
        try {
            if (data != null) {
                collection.collectionId = data.vid;
                // Live collections use subtitleUrl as key and mediaId; others use cid. When the
                // wrapper is not enabled, isTrial is turned into keep-screen-on once and then
                // cleared.
                if (data.hasSubtitle) {
                    collection.key = data.subtitleUrl;
                    playerInfo.mediaId = data.subtitleUrl;
                } else {
                    collection.key = data.cid;
                    if (!data.enabled) {
                        playerInfo.setKeepScreenOn(data.isTrial);
                        data.isTrial = false;
                    }
                }
                // With no model held the collection gets uiType 3.
                collection.uiType = (detailModel != null) ? detailModel.getUiType() : 3;
                collection.autoPlay = data.autoPlay;
                collection.pageTitle = data.pageTitle;
                collection.pageId = data.pageId;
                collection.sourceIndex = data.index;
                collection.lastVid = data.lastVid;
                collection.lastCid = data.lastCid;
                collection.categoryType = data.position;
                // The collection always gets a single ImageTag with empty params, replacing any
                // earlier tags.
                ImageTag tag = new ImageTag();
                tag.setParams("");
                ArrayList<ImageTag> its = new ArrayList<ImageTag>();
                its.add(tag);
                collection.imageTags = its;

            }
        } catch (Exception e) {

        }

        playerInfo.setSessionToken("");
        // Login is needed when the wrapper's position is not a free type; a null wrapper gives
        // false.
        playerInfo.setNeedLogin((data != null && !ConstantsHelper.isFreeType(data.position)) ? true : false);

        // The key must be set before this call, because fillVideoCollection reads collection.key
        // to look up watch history.
        fillVideoCollection(collection, videoList, currentVid);

        // Nothing opens without videos or a wrapper; fillVideoCollection has already shown a tip
        // when the list came back empty.
        if (collection.videos.isEmpty() || data == null) {
            return;
        }

        if (currentVideo == null) {
            isVid = false;
            currentVideo = collection.videos.get(0);
        }
        // Playable-last vid, mainVideo and the collection are set before the pre-play fields are
        // copied onto the info.
        playIds = TvVideoUtils.getLastPlayableVid(collection.videos);
        collection.mainVideo = currentVideo;
        playerInfo.setCurrentCollection(collection);
        playerInfo.setHasAd(data.needLogin);
        playerInfo.setShowTitle(false);
        playerInfo.setForced(data.isFree);
        playerInfo.tagName = data.tagName;
        if (data.coverPrePlayInfo != null) {
            playerInfo.playCount = data.coverPrePlayInfo.showPrePlayInfo;
            playerInfo.sid = data.coverPrePlayInfo.tips;
            playerInfo.sourceType = data.coverPrePlayInfo.pipBackGroundPic;
            playerInfo.coverUrl = data.coverPrePlayInfo.fullScreenBackGroundPic;
        }
        // The presenter gets the info first; the controller then opens it, or only updates it when
        // no matching video was found.
        if (playerPresenter != null) {
            ((DetailPlayerPresenter) playerPresenter).updateVideoInfo(playerInfo);
        }
        if (playerController != null) {
            if (!isVid) {
                playerController.updateVideoInfo(playerInfo);
            } else if (playerPresenter != null) {
                playerController.openVideoWithExtra(playerInfo, ((DetailPlayerPresenter) playerPresenter).getReportString());
                ((DetailPlayerPresenter) playerPresenter).clearReportFlag();
            }
        }
    }

    // multiangle
    public void notifyLivePollingUpdated(@NonNull ArrayList<PollingStream> streamList) {
        // Builds {"streams_info":[...]} with one object per non-null stream; an empty list still
        // sends the event, with "{}". For example, two streams, one of them null, give an array of
        // one object.
        JsonObject stream = new JsonObject();
        if (streamList.size() > 0) {
            JsonArray array = new JsonArray();
            for (PollingStream status : streamList) {
                JsonObject obj = new JsonObject();
                if (null != status) {
                    obj.addProperty("stream_id", status.stream_id);
                    obj.addProperty("start_time", status.start_time);
                    obj.addProperty("end_time", status.end_time);
                    obj.addProperty("live_status", status.live_status);
                    obj.addProperty("view_id", status.view_id);
                    array.add(obj);
                }
            }
            stream.add("streams_info", array);
        }

        TvLog2.info(tag, "notifyLivePollingUpdated");
        // The event factory may return null, in which case nothing is sent.
        final MediaEvent event = EventFactory.createEvent("multiangle_polling_update");
        if (null != event) {
            event.addItem(stream.toString());
            dispatchEvent(event);
        }
    }

    /**
     * Converts live logo coordinates into watermark info; a zero width or height marks it
     * invisible, for example w=0 gives visible false. The info is stored in WaterMaskManager and
     * also sent in an event together with this player.
     */
    public void updateLogoInfo(LogoInfo logoInfo) {
        if (logoInfo == null) {
            return;
        }
        int x = logoInfo.x;
        int y = logoInfo.y;
        int w = logoInfo.w;
        int h = logoInfo.h;
        LivePlayLogoInfo waterMaskInfo = new LivePlayLogoInfo();
        waterMaskInfo.liveType = 1;
        waterMaskInfo.x = x;
        waterMaskInfo.y = y;
        waterMaskInfo.width = w;
        waterMaskInfo.height = h;
        waterMaskInfo.visible = (0 == w || 0 == h) ? false : true;

        // pid comes from the wrapper's subtitleUrl.
        if (dataWrapper != null) {
            waterMaskInfo.pid = dataWrapper.subtitleUrl;
            // The player's stream id, when set, takes priority over the wrapper title. Without a
            // wrapper, pid and streamId stay unset.
            if (playerInfo != null && !TextUtils.isEmpty(playerInfo.getStreamId())) {
                waterMaskInfo.steamId = playerInfo.getStreamId();
            } else {
                waterMaskInfo.steamId = dataWrapper.title;
            }
        }
        WaterMaskManager.getInstance().setLivePlayLogoInfo(waterMaskInfo);

        MediaEvent event = EventFactory.createEvent("liveWaterMaskUpdate");
        if (null != event) {
            event.addItem(this);
            event.addItem(waterMaskInfo);
            dispatchEvent(event);
        }
    }

    /**
     * Opens the video at currentIndex from the model by setting the wrapper's title to its vid and
     * its list to the model's videos, then shows the detail player if it isn't playing. An empty
     * list or an index past the end stops with an error log.
     */
    private void playCurrentModel(@NonNull VideoDataListModel model) {
        List<Video> videos = model.getVideos();

        if (videos.size() == 0 || currentIndex >= videos.size()) {
            TvLog2.error(tag, "index invalid, size:[" + videos.size() + "], pos:[" + currentIndex + "]");
            return;
        }

        Video video = videos.get(currentIndex);
        if (dataWrapper == null) {
            TvLog2.warn(tag, "openPlayerVideo: you should call setDataWrapper first");
            dataWrapper = new DetailPlayerDataWrapper();
        }
        dataWrapper.title = video.vid;
        dataWrapper.videoList = videos;
        openPlayerVideo(model, modelList);
        if (!WindowPlayerManager.isDetailPlaying()) {
            WindowPlayerManager.showDetailPlayer();
        }
    }

    /**
     * Copies the observed model's videos into the controller's current collection and pushes the
     * update; a missing controller, info or collection leaves everything unchanged.
     */
    private void refreshModelVideos() {
        VideoDataListModel model = detailModel;
        MediaPlayerLogic playerController = this.playerController;
        if (playerController == null) {
            return;
        }
        TVMediaPlayerVideoInfo info = playerController.getVideoInfo();
        if (info == null) return;
        VideoCollection collection = info.getCurrentCollection();
        if (collection == null) {
            return;
        }
        // A new list is made so later changes to the model's list don't change the player's
        // collection.
        collection.videos = new ArrayList<Video>(model.getVideos());
        playerController.updateVideoInfo(info);
        playIds = TvVideoUtils.getLastPlayableVid(collection.videos);
    }

    /**
     * Entry point for choosing an episode. Picking the same model and position while isDefault
     * only shows the player, and returns early when the wrapper is enabled; otherwise the index
     * and focus are updated and the model is opened.
     */
    public void openVideoAt(@NonNull VideoDataListModel model, @IntRange(from = 0) int position, boolean isRelated) {
        // True when there is no wrapper, it is enabled, or its position is 1.
        boolean isDefault = dataWrapper == null || dataWrapper.enabled || dataWrapper.position == 1;

        if (model == detailModel && position == currentIndex && isDefault) {
            WindowPlayerManager.showDetailPlayer();
            if (dataWrapper != null && dataWrapper.enabled) {
                return;
            }
        }
        // A position beyond the model's list leaves currentIndex as it was, so playCurrentModel
        // opens the previous index.
        if (position < model.getVideos().size()) {
            currentIndex = position;
            model.postFocusPosition(position);
        }

        // The model is appended once, so completion can later move through modelList in order.
        if (modelList == null || modelList.isEmpty()) {
            modelList = new ArrayList<>();
            modelList.add(model);
        } else if (!modelList.contains(model)) {
            modelList.add(model);
        }

        needRelatedPlay = isRelated;
        playCurrentModel(model);
    }

    /**
     * Refills the collection from videoList, chooses currentVideo and currentIndex, and sets the
     * resume time on playerInfo from watch history.
     */
    private void fillVideoCollection(VideoCollection collection, List<Video> videoList, String currentVid) {
        if (collection.videos == null) {
            collection.videos = new ArrayList<Video>();
        } else {
            collection.videos.clear();
        }
        String tips = null;
        // When the config flag is "1", both the vid match and the history resume are skipped, so
        // the first eligible video starts from 0.
        boolean ignoreHistory = TextUtils.equals(CommonCfgUtils.getIgnoreHistoryFlag(), "1");
        currentVideo = null;
        Video firstVideo = null;
        // Null entries are skipped but still counted by i, so currentIndex is the position in
        // videoList.
        for (int i = 0; i < videoList.size(); i++) {
            Video video = videoList.get(i);
            if (video == null) {
                continue;
            }
            collection.videos.add(video);
            // Videos with non-zero playStatus that aren't pre-play are added but can't become
            // current; the tips of the last such video are kept.
            if (video.playStatus != 0 && !video.isPrePlay) {
                tips = video.tips;
            } else {
                if (!ignoreHistory && currentVideo == null && !TextUtils.isEmpty(currentVid) && TextUtils.equals(currentVid, video.vid)) {
                    currentIndex = i;
                    currentVideo = video;
                }
                if (firstVideo == null) {
                    firstVideo = video;
                }
            }
        }
        // With no vid match, the first eligible video is used; it stays null when no entry has
        // playStatus 0 or isPrePlay.
        if (currentVideo == null) {
            currentVideo = firstVideo;
        }
        // Empty only when videoList has no non-null entries; tips 5 is then shown.
        if (collection.videos.isEmpty()) {
            PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(5), tips);
        } else {
            playIds = TvVideoUtils.getLastPlayableVid(collection.videos);

            long playTime = 0;
            // History counts only when the key is set, the record's vid equals the current vid and
            // its time is non-empty.
            if (!TextUtils.isEmpty(collection.key) && !ignoreHistory) {
                VideoInfo playHistory = HistoryManager.getRecordByCid(collection.key);
                if (playHistory != null && currentVideo != null
                        && TextUtils.equals(currentVideo.vid, playHistory.v_vid)
                        && !TextUtils.isEmpty(playHistory.v_time)) {

                    long videoDuration = PlayerUtils.getVideoDuration(playHistory, currentVideo);
                    boolean skipTitle = PlayerUtils.isSkipVideoTitle(context);
                    long titlesTime = 0;

                    // The video's end value is read as seconds and turned into milliseconds; a
                    // parse failure leaves titlesTime at 0.
                    try {
                        titlesTime = 1000L * Long.parseLong(currentVideo.end);
                    } catch (NumberFormatException e) {
                        TvLog2.error(tag, "parseLong mCurrentVideo.end wrong, " + e.getMessage());
                    }

                    // A stored time of "-2" sets the resume point to the full duration, or to the
                    // duration minus titlesTime when titles are skipped; other values are seconds
                    // turned into milliseconds.
                    if (Integer.toString(-2).equals(playHistory.v_time)) {
                        playTime = skipTitle ? videoDuration - titlesTime : videoDuration;
                    } else {
                        try {
                            playTime = 1000 * Long.parseLong(playHistory.v_time);
                        } catch (NumberFormatException e) {
                            TvLog2.error(tag, "parseLong playHistory.v_time wrong, " + e.getMessage());
                        }
                    }

                    // The resume point is moved back by 20 s and capped at 20 s before the end (or
                    // before the end titles when skipping). For example, duration 600000, titles
                    // 60000, skipping: 550000 becomes 520000, 100000 becomes 80000, and 10000
                    // stays.
                    final long TWENTY_SECONDS_MS = 20L * 1000L;
                    if (titlesTime > 0) {
                        if (skipTitle) {
                            if (playTime >= (videoDuration - titlesTime - TWENTY_SECONDS_MS)) {
                                playTime = videoDuration - titlesTime - TWENTY_SECONDS_MS;
                            } else if (playTime >= TWENTY_SECONDS_MS) {
                                playTime -= TWENTY_SECONDS_MS;
                            }
                        } else {
                            if (playTime >= (videoDuration - TWENTY_SECONDS_MS))
                                playTime = videoDuration - TWENTY_SECONDS_MS;
                            else if (playTime >= TWENTY_SECONDS_MS)
                                playTime -= TWENTY_SECONDS_MS;
                        }
                    } else {
                        if (playTime >= (videoDuration - TWENTY_SECONDS_MS))
                            playTime = videoDuration - TWENTY_SECONDS_MS;
                        else if (playTime >= TWENTY_SECONDS_MS)
                            playTime -= TWENTY_SECONDS_MS;
                    }
                }
            }
            // Set even with no history, so a fill without a record resets the resume point to 0.
            playerInfo.setLastUpdateTime(playTime);
        }
    }

    /**
     * The presenter comes lazily from PresenterFactory and is kept in playerPresenter for later
     * calls.
     */
    protected DetailPlayerPresenter getDetailPresenter() {
        if (playerPresenter == null) {
            playerPresenter = (DetailPlayerPresenter) PresenterFactory.getInstance().getDetailPresenter();
        }
        return (DetailPlayerPresenter) playerPresenter;
    }

    /**
     * Play data comes from the detail presenter; null only if none can be obtained.
     */
    @Override
    public JSONObject getPlayData() {
        if (getDetailPresenter() != null) {
            return getDetailPresenter().getPlayData();
        }
        return null;
    }

    /**
     * Returns EventResult(event, true) where this player handles the event itself, and null
     * otherwise.
     */
    @Override
    public EventResult handleSyncEvent(MediaEvent event) {
        String name = event == null ? null : event.getName();
        // Syncs currentIndex and currentVideo with what the player opened; indexOf gives -1 for a
        // video not in the list, and the model focus is moved only for an index in range.
        if (TextUtils.equals(name, "openPlay")) {
            if (playerController != null) {
                MediaPlayerManager mgr = playerController.getMediaPlayerMgr();
                if (mgr != null && mgr.getPlayerVideoInfo() != null) {
                    VideoCollection collection = mgr.getPlayerVideoInfo().getCurrentCollection();
                    Video video = mgr.getPlayerVideoInfo().getCurrentVideo();
                    if (collection != null && video != null && collection.videos != null) {
                        currentIndex = collection.videos.indexOf(video);
                        currentVideo = video;
                        TvLog2.info(tag, "onEvent openplay vid " + video.vid + " | " + video.title + ", pos: " + currentIndex);
                        if (currentIndex >= 0 && currentIndex < collection.videos.size()) {
                            if (detailModel != null) {
                                detailModel.postFocusPosition(currentIndex);
                            }
                        }
                    }
                }
            }
        } else if (TextUtils.equals(name, "completion")) {
            TvLog2.info(tag, "onEvent: COMPLETION");

            // A completion with a play position other than 5 is handled here and goes no further.
            if (playerController != null && playerController.getPlayPosition() != 5) {
                return new EventResult(event, true);
            }

            // Variety covers move to the next playlist item; with no next item or a failed switch,
            // the player stops, pauses and shows tips 6.
            if (PlayerUtils.hasVarietyItems(playerController)) {
                TvLog2.info(tag, "onEvent: playing variety cover");
                Playlist<VarietyItem> itemList = playerInfo.varietyProvider;
                VarietyItem item = itemList == null ? null : itemList.moveToNext();
                DetailPlayerPresenter presenter = getDetailPresenter();
                if (item == null || presenter == null || !presenter.switchVarietyCover(item, 0)) {
                    TvLog2.info(tag, "onEvent: no next or fail to open next");
                    if (playerController != null) {
                        playerController.stop(false);
                        WindowPlayerManager.pauseIfPlaying();
                        PlayerUtils.notifyStateChange(getMediaPlayer(), "showTips", Integer.valueOf(6));
                    } else {
                        TvLog2.error(tag, "onEvent: missing player logic object");
                    }
                }
                return new EventResult(event, true);
            }

            // Only the last video needs special handling; otherwise null is returned.
            final boolean isLastVideo = isLastVideo();
            TvLog2.info(tag, "onEvent: isLast = [" + isLastVideo + "], isDefault: [" + (dataWrapper != null && dataWrapper.autoPlay ? "1" : "0") + "]");

            if (isLastVideo) {
                // For wrapper index 10 an operation intervene takes priority; otherwise the
                // playlist is scanned for the current cover, and the first later cover that
                // switches is played. For example, items [A,B,C] with cid B try C.
                if (dataWrapper != null && dataWrapper.index == 10) {
                    final DetailInfoManager helper = DetailInfoManager.getInstance();
                    final boolean isOperationIntervene = helper.isOperationIntervene(dataWrapper.cid, currentVideo.vid);
                    if (isOperationIntervene && dataWrapper != null && dataWrapper.autoPlay) {
                        TvLog2.info(tag, "onEvent OPERATION_INTERVENE hit");
                        PlayerUtils.notifyStateChange(mediaPlayer, "operation_intervene", -1L, dataWrapper.cid);
                    } else {
                        Playlist<VarietyItem> itemList = playerInfo.varietyProvider;
                        if (itemList == null) {
                            TvLog2.error(tag, "onEvent: mising varietyItemList");
                        } else {
                            List<VarietyItem> itemVector = itemList.getItems();
                            if (itemVector.isEmpty()) {
                                TvLog2.error(tag, "onEvent: varietyItemList is empty");
                            } else {
                                boolean isSwitched = false;
                                boolean isCurrent = false;
                                final String coverId = dataWrapper.cid;
                                if (!TextUtils.isEmpty(coverId)) {
                                    for (int i = 0; i < itemVector.size(); i++) {
                                        VarietyItem item = itemVector.get(i);
                                        if (item != null && item.data != null && item.data.coverData != null) {
                                            if (!isCurrent) {
                                                if (TextUtils.equals(item.data.coverData.cid, coverId))
                                                    isCurrent = true;
                                            } else {
                                                if (getDetailPresenter().switchVarietyCover(item, 0)) {
                                                    isSwitched = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (isSwitched) {
                                        if (isFullWindow) {
                                            PlayerUtils.notifyStateChange(mediaPlayer, "loading", playerInfo.getCollectionTitle());
                                        }
                                        return new EventResult(event, true);
                                    }
                                } else {
                                    TvLog2.error(tag, "onEvent: coverId is empty");
                                }
                            }
                        }
                    }
                }

                // With the info not completed, an intervene check comes first, then playback moves
                // to the model after detailModel in modelList.
                if (dataWrapper != null && playerInfo != null && !playerInfo.isCompleted()) {
                    final DetailInfoManager helper = DetailInfoManager.getInstance();
                    final boolean isOperationIntervene = helper.isOperationIntervene(dataWrapper.cid, currentVideo.vid);
                    if (isOperationIntervene) {
                        PlayerUtils.notifyStateChange(mediaPlayer, "operation_intervene", -1L, dataWrapper.cid);
                        return new EventResult(event, true);
                    }

                    if (modelList != null && modelList.size() > 0 && detailModel != null) {
                        int index = modelList.indexOf(detailModel);
                        // No next model: finish is reported, then an enabled wrapper pauses and
                        // resets through onInit, and otherwise player_exit is sent.
                        if (index < 0 || index >= modelList.size() - 1) {
                            if (playerPresenter != null) {
                                ((DetailPlayerPresenter) playerPresenter).reportMtaPlayFinished();
                            }
                            if (dataWrapper != null && dataWrapper.enabled) {
                                WindowPlayerManager.pauseIfPlaying();
                                onInit();
                            } else {
                                PlayerUtils.dispatchEvent(mediaPlayer, "player_exit", playerController.getMediaPlayerMgr(), false);
                            }
                        } else {
                            // The next model's first video becomes the wrapper title and its list
                            // the wrapper's list before it is opened; a null or empty next model
                            // stops here.
                            VideoDataListModel next = modelList.get(index + 1);
                            if (next == null || next.getVideos().size() == 0) {
                                TvLog2.error(tag, "onCompletion next model invalid");
                                return new EventResult(event, true);
                            } else {
                                if (dataWrapper != null && next.getVideos().get(0) != null) {
                                    dataWrapper.title = next.getVideos().get(0).vid;
                                    dataWrapper.videoList = next.getVideos();
                                }
                            }
                            TvLog2.info(tag, "onCompletion play next model");
                            next.postNotifyParent();
                            openPlayerVideo(next, modelList);
                        }
                    }
                    return new EventResult(event, true);
                }
            }
        } else if (TextUtils.equals(name, "channelVideoUpdateRequest")) {
            // Argument 3 is read as the position, with Integer.MIN_VALUE when absent; any negative
            // value is ignored.
            int position = PlayerUtils.getEventArgOrDefault(event, Integer.class, 3, Integer.MIN_VALUE);
            if (position >= 0 && detailModel != null) {
                detailModel.selectPosition(position);
            }
        }
        return null;
    }

    /**
     * True when the current video can't be found, the list is empty, the current video is the last
     * entry by reference or vid, or it is the first entry, scanning from the end, that is null,
     * pre-play, playStatus 0 or in downloaded info.
     */
    private boolean isLastVideo() {
        DetailPlayerPresenter presenter = getDetailPresenter();
        TVMediaPlayerVideoInfo info = presenter == null ? null : presenter.getCurrentPlayerVideoInfo();
        Video currentPlaying = info == null ? null : info.getCurrentVideo();

        /* Assume for now that if we lost track of the current video, we're playing the last one.
         * Otherwise, 'current video' should not be null */
        if (currentPlaying == null) {
            TvLog2.error(tag, "onEvent: missing current video. considering this as playing last video");
        } else {
            VideoCollection collection = info.getCurrentCollection();
            List<Video> videos = collection == null ? null : collection.videos;
            if (videos != null && !videos.isEmpty()) {
                // find last video
                Video lastVideo = null;
                // The last non-null entry is compared; if every entry is null, the current video
                // counts as last.
                for (int i = videos.size() - 1; i >= 0; --i) {
                    lastVideo = videos.get(i);
                    if (lastVideo != null) {
                        break;
                    }
                }

                boolean isCurrentVideoLast;
                if (lastVideo == null) {
                    TvLog2.error(tag, "onEvent: Videos list are empty! considering this as playing last video");
                    isCurrentVideoLast = true;
                } else {
                    String lastVid = PlayerUtils.getVideoVid(lastVideo);
                    String currentVid = PlayerUtils.getVideoVid(currentPlaying);
                    isCurrentVideoLast = lastVideo == currentPlaying || TextUtils.equals(lastVid, currentVid);
                }

                if (isCurrentVideoLast) {
                    return true;
                }

                // scan from the end for the first entry that stops the search
                for (int i = videos.size() - 1; i >= 0; --i) {
                    Video video = videos.get(i);
                    if (video == null || video.isPrePlay || info.isDownloaded() || video.playStatus == 0) {
                        return video != null && (video == currentPlaying || TextUtils.equals(video.vid, PlayerUtils.getVideoVid(currentPlaying)));
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        return true;
    }

    /**
     * After the base reset the player is paused and tips 6 shown.
     */
    @Override
    public void onInit() {
        super.onInit();

        WindowPlayerManager.pauseIfPlaying();
        PlayerUtils.notifyStateChange(mediaPlayer, "showTips", Integer.valueOf(6));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // An exited player ignores visibility so its tips view isn't touched.
        if (isExited()) {
            return;
        }
        // The small-window tips follow visibility as their focused state.
        if (smallWindowTipsPresenter != null) {
            smallWindowTipsPresenter.setFocused(isVisible);
        }
    }

    public boolean handleBackPressed() {
        TvLog2.info(tag, "showRecommendView: mIsShowing = [" + isAnchorShown + "]");
        boolean isExited = isExited();
        TvLog2.info(tag, "showRecommendView: exited = [" + isExited + "]");
        // Back is offered to the recommend view only while the anchor is shown, the player hasn't
        // exited and that presenter is registered; false otherwise.
        if (isAnchorShown && !isExited
                && presenters.containsKey(RecommendViewPresenter.class.getSimpleName())) {
            return ((RecommendViewPresenter) presenters.get(RecommendViewPresenter.class.getSimpleName())).onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        TvLog2.debug(tag, "onResume() called");
        // prepare runs before resume so the suspended controller can continue; an open interaction
        // view is hidden on return.
        if (playerController != null) {
            playerController.prepare();
            playerController.resume();
        }
        if (interactionPresenter != null && interactionPresenter.isShowing()) {
            interactionPresenter.hideView();
        }
    }

    @Override
    public void onPause() {
        TvLog2.debug(tag, "onPause() called");
        // Suspends the controller while paused; onResume prepares and resumes it.
        if (playerController != null) {
            playerController.suspend();
        }
    }

    @Override
    public String getLayoutName() {
        return "mediaplayer_detail_layout";
    }

    @Override
    public String getPlayerType() {
        return "detail";
    }

    // ---- what the detail pages call ----
    public void addAnchorCallback(@Nullable AnchorCallback callback) {
        // Thin entry for detail pages; the callback is passed on to setAnchorCallback2.
        setAnchorCallback2(callback);
    }

    @Nullable
    public TVMediaPlayerVideoInfo getPlayerVideoInfo() {
        // Returns the controller's live info, which can differ from the playerInfo field that
        // getPlayerVideoInfo2 returns.
        return playerController != null ? playerController.getVideoInfo() : null;
    }

    public boolean isClosed() {
        // Closed means exited in the base class.
        return isExited();
    }

    public boolean onBackPressed() {
        // Same as handleBackPressed, for detail pages.
        return handleBackPressed();
    }
}
