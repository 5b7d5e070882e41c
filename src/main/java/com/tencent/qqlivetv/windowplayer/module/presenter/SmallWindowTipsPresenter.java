package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.model.accountstrike.AccountStrikeHelper;
import com.tencent.qqlivetv.model.accountstrike.StrikeManager;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.detail.PageInfo;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.preauth.PreAuthManager;
import com.tencent.qqlivetv.preauth.PreAuthUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.SmallWindowTipsView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 窗口状态发生切换时，如窗口播放、小窗切换、拉起大窗控制界面等，显示或隐藏不同 状态的提示文案内容
 */
public class SmallWindowTipsPresenter extends ModulePresenter<SmallWindowTipsView> {

    private final String TAG = "SmallWindowTipsPresenter";

    /**
     * Three seconds (3000 ms), the delay hideTipsDelay waits before mHideRunnable clears every
     * tip.
     */
    private static final long DELAY_HIDE_TIME = TimeUnit.SECONDS.toMillis(3);

    /**
     * 2500 ms, since TimeUnit.MILLISECONDS.toMillis returns its argument unchanged.
     */
    public static final long DISAPPEAR_SHORT_DURATION = TimeUnit.MILLISECONDS.toMillis(2500);

    private Handler mHandler;

    protected boolean mIsFocused = false;

    private boolean mHasShowCopyRight = false;

    public SmallWindowTipsPresenter(String name, ModuleStub parent) {
        super(name, parent);
        if (mHandler == null) {
            // Bound to the main looper so the delayed hide in mHideRunnable touches the view on
            // the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public SmallWindowTipsView onCreateView(ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_small_window_tips_view");
        mView = (SmallWindowTipsView) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        resetData();

        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("openPlay");
        nameList.add("play");
        nameList.add("error");
        nameList.add("completion");
        nameList.add("KANTA_MODE_CHANGE");
        getEventBus().addEventListener(nameList, this);
    }

    private void resetData() {
        mIsFocused = false;
        mHasShowCopyRight = false;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(final MediaEvent event) {
        final TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
        if (TextUtils.equals(event.getName(), "play")) {
            // Tips are only for the small window, so in full screen a play event does nothing and
            // schedules no hide.
            if (!mIsFull && videoInfo!= null) {
                TvLog2.info(TAG, "onEvent PLAY showFullScreen showTrial = " + videoInfo.isPreview());
                if (!isInflatedView()) {
                    createView();
                }
                TvLog2.debug(TAG, "PLAY  tips!");
                PlayerUtils.notifyStateChange(getEventBus(), "HIDE_KANTA_POP_VIEW");
                boolean hasShownCopyRight = false;
                Video vh = videoInfo.getCurrentVideo();
                if (!mHasShowCopyRight && !TextUtils.equals(getPlayerType(), "rotate")
                        && vh != null && vh.getId() != null) {
                    PageInfo videoCopyRightInfo = DetailInfoManager.getInstance().getDetailCopyRightInfo(videoInfo.getVideoCollection().key);
                    if (videoCopyRightInfo != null && videoCopyRightInfo.getTitle() != null && videoCopyRightInfo.getCid() != null) {
                        StringBuilder sbCopyRight = new StringBuilder()
                                .append(videoCopyRightInfo.getTitle())
                                .append(videoCopyRightInfo.getCid());

                        if (mView != null) {
                            mView.setCopyRightTips(sbCopyRight.toString());
                        }

                        PlayerUtils.notifyStateChange(getEventBus(), "HIDE_KANTA_POP_VIEW");
                        showWindowTips(mIsFocused, videoInfo.isPreview(), PreAuthUtils.getDurationText(videoInfo), true, getFullScreenTips());
                        hasShownCopyRight = true;
                        mHasShowCopyRight = true;

                    }
                }

                if (!hasShownCopyRight) {
                    showWindowTips(mIsFocused, videoInfo.isPreview(), PreAuthUtils.getDurationText(videoInfo), (mIsFocused || mHasShowCopyRight) ? false : true, getFullScreenTips());
                }

                // Restarts the 3 s countdown whichever branch above ran.
                hideTipsDelay();
            }
        } else if (TextUtils.equals(event.getName(), "showTips")) {
            // Expects an Integer as the first event item; another type throws ClassCastException.
            int tipId = (Integer) event.getItems().get(0);
            if (tipId == 6) {
                if (!mIsFull) {
                    createView();
                    TvLog2.debug(TAG, "SHOW_TIPS tips!");
                    PlayerUtils.notifyStateChange(getEventBus(), "HIDE_KANTA_POP_VIEW");
                    // Shows only the full-screen hint, with no focus, no preview text and no
                    // full-video emphasis, and no hide is scheduled on this path.
                    showWindowTips(false, false, "", false, getFullScreenTips());
                }
            }
        } else if (TextUtils.equals(event.getName(), "LOADINGVIEW_STATE")) {
            Boolean islouading = PlayerUtils.getEventArgOrNull(event, Boolean.class, 0);
            // Hides the view while loading is reported true and this module is showing. In every
            // other case, including a null argument, the view is made visible again if the player
            // is playing.
            if (islouading != null && islouading && isShowing()) {
                if (null != mView) {
                    mView.setVisibility(View.GONE);
                }
            } else {
                if (null != mMediaPlayerMgr && mMediaPlayerMgr.isPlaying()) {
                    if (null != mView) {
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (TextUtils.equals("KANTA_MODE_CHANGE", event.getName())){
            if (!mIsFull && videoInfo != null) {
                if (!isInflatedView()) {
                    createView();
                }
                TvLog2.debug(TAG, "KANTA_MODE_CHANGE tips!");
                LookHimItem info = videoInfo.getLookHimItem();
                // The entry-view position applies only in KanTa mode with a LookHim item whose
                // add-on type is 0.
                boolean isEntryViewPosition = videoInfo.isKanTaMode() && info != null && info.getAddOnType() == 0;
                if (mView != null) {
                    // Charged videos get the watching HTML text and all others get the plain KanTa
                    // tip text.
                    mView.showKantaTip(isEntryViewPosition, videoInfo.isCharge() ? KanTaUtils.getWatchingHtml(mMediaPlayerMgr) : KanTaUtils.getKanTaTipText(mMediaPlayerMgr));
                }

                hideTipsDelay();
            }
        }
        return null;
    }

    private void hideTipsDelay() {
        // Removing the callback first means repeated calls restart the countdown instead of
        // queuing several hides, so the tips disappear 3 s after the last call.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, DELAY_HIDE_TIME);
    }

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers a view that onExit removed before the delay fired.
            if (mView != null) {
                mView.hideAll();
            }
        }
    };

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void notifyEventBus(String eventName, Object... extraArgs) {

    }

    @Override
    public void onPlayStateUpdate(int state) {
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        if (mView != null) {
            // Entering full screen hides a visible view, and returning to the small window
            // redisplays only a view that was hidden.
            if (mIsFull && mView.getVisibility() == View.VISIBLE) {
                mView.setVisibility(View.GONE);
            } else if (!mIsFull && mView.getVisibility() == View.GONE) {
                // No tips are restored when there is no player manager or its play state is 5 or
                // higher.
                if (mMediaPlayerMgr == null || mMediaPlayerMgr.getPlayState() >= 5) {
                    return;
                }
                final TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                if (videoInfo != null) {
                    TvLog2.debug(TAG, " tips!");
                    PlayerUtils.notifyStateChange(getEventBus(), "HIDE_KANTA_POP_VIEW");
                    // Restored tips carry no focus and no full-video emphasis.
                    showWindowTips(false, videoInfo.isPreview(), PreAuthUtils.getDurationText(videoInfo), false, getFullScreenTips());
                }
                // Scheduled even when the video info is null, so any leftover tips still clear
                // after 3 s.
                hideTipsDelay();
            }
        }


    }

    /**
     * 获取小窗中显示的全屏提示文案
     */
    private String getFullScreenTips() {
        // Defaults to the full-screen hint, and an account-strike record replaces it with the
        // strike hint. Returns an empty string before the view is inflated.
        if (mView != null) {

            String strTips = mView.getResources().getString(R.string.show_player_fullscreen_tip);

            if (StrikeManager.getInstance().getStrikeInfo() != null) {

                strTips = mView.getResources().getString(R.string.show_player_accountstrike_tip);
            }

            return  strTips;
        }

        return "";
    }

    public void setFocused(boolean focused) {
        // Focus is recorded even in full screen, so a later play event in the small window uses
        // it.
        mIsFocused = focused;
        if (mIsFull) {
            return;
        }

        if (!isInflatedView()) {
            createView();
        }

        //如果在加载或者正在显示tips，则隐藏其它tips即可
        if (isModuleShowing(LoadingViewPresenter.class.getSimpleName()) ||
                (isModuleShowing(TipsViewPresenter.class.getSimpleName()) && (StrikeManager.getInstance().getStrikeInfo() == null))) {
            // While the loading view is showing, or the tips view is showing with no account
            // strike, this whole view is hidden instead of updated.
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }
        } else {
            if (focused) {
                // Only gaining focus schedules the hide and closes the KanTa pop-up; losing focus
                // leaves the current timer running.
                hideTipsDelay();
                PlayerUtils.notifyStateChange(getEventBus(), "HIDE_KANTA_POP_VIEW");
            }
            if (focused && mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null) {
                TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                // Here mIsFocused equals focused, which is true, so hasFocus is true and
                // impactFullVideo is always false.
                showWindowTips(mIsFocused, videoInfo.isPreview(), PreAuthUtils.getDurationText(videoInfo), (mIsFocused || mHasShowCopyRight) ? false : true, getFullScreenTips());
            } else if (mView != null) {
                // Reached when focus is lost or there is no video info, and the view's own focus
                // tip takes the focus state directly.
                mView.showWindowFocusedTip(focused, getFullScreenTips());
            }
            if (focused) {
                // Reported on every focus gain that reaches this branch.
                AccountStrikeHelper.reportSmallWinOkShow();
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // mHasShowCopyRight is kept here; only onEnter clears it.
        mIsFocused = false;
        removeView();
    }

    /**
     * @param previewVideo 是否是预览视频
     * @param durationText 视频的时长
     */
    private void showWindowTips(boolean hasFocus, boolean previewVideo, String durationText, boolean impactFullVideo, String fullScreenTips) {
        if (mView == null) {
            return;
        }
        // Yields entirely to TipsViewPresenter while that presenter is showing.
        if (isModuleShowing(TipsViewPresenter.class.getSimpleName())) {
            TvLog2.debug(TAG, "showWindowTips tipShowing return!");
            return;
        }
        // The rotate player never shows preview text or full-video emphasis.
        if (TextUtils.equals(getPlayerType(), "rotate")) {
            previewVideo = false;
            impactFullVideo = false;
        }
        // A VIP tip, once shown, replaces every other tip for this call.
        if (handleVipTips()) {
            return;
        }
        ModulePresenter presenterPreviewEnd = WindowPlayerManager.getInstance().getPlayerItem
                (TipsViewPresenter.class.getSimpleName());
        boolean isPreviewEndShowing = false;
        if (presenterPreviewEnd instanceof TipsViewPresenter) {
            isPreviewEndShowing = ((TipsViewPresenter) presenterPreviewEnd).isShowPreviewEnd();
        }
        ModulePresenter presenterVipError = WindowPlayerManager.getInstance().getPlayerItem(VipErrorViewPresenter.class.getSimpleName());
        boolean isVipErrorShowing = false;
        if (presenterVipError instanceof VipErrorViewPresenter) {
            // Preview-end state is the OR of both presenters, and a missing presenter counts as
            // not showing.
            isPreviewEndShowing |= ((VipErrorViewPresenter) presenterVipError).isPreviewEndShowing();
            isVipErrorShowing = ((VipErrorViewPresenter) presenterVipError).isVipErrorShowing();
        }
        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr != null ? mMediaPlayerMgr.getVideoInfo() : null;
        Video videoHolder = videoInfo != null ? videoInfo.getCurrentVideo() : null;
        boolean isLive = videoInfo != null && videoInfo.isLive();
        // An appointment user here means a current video whose live_status passes
        // DetailFragmentUtils.isModeOne.
        boolean isAppointmentUser = videoHolder != null && DetailFragmentUtils.isModeOne(videoHolder.live_status);
        boolean isCharge = videoInfo != null && videoInfo.isCharge();
        boolean isSpecialType = PlayerUtils.isSpecialType(mMediaPlayerMgr);

        //直播 & 预约用户 & 收费 & 非预览结束 => 显示直播预览tips
        boolean showLivePreviewingTip = isLive && isAppointmentUser && isCharge && !isPreviewEndShowing;
        // Preview text shows for a preview video or the live case, but never while a preview-end
        // screen is up.
        boolean previewingTipShowing = !isPreviewEndShowing && (previewVideo || showLivePreviewingTip);
        String previewingTips = "";

        if (previewingTipShowing) {
            if (showLivePreviewingTip) {
                // 直播预览 tip
                previewingTips = PreAuthUtils.getSmallStartText(PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr));
                if (TextUtils.isEmpty(previewingTips)) {
                    int resId = isSpecialType ? R.string.small_window_previewing_tip_live_single_pay : R.string.small_window_previewing_tip_live;
                    previewingTips = QQLiveApplication.getAppContext().getString(resId);
                }
            } else if (!TextUtils.isEmpty(durationText)) {
                previewingTips = PreAuthUtils.getSmallStartText(PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr));
                if (TextUtils.isEmpty(previewingTips)) {
                    int resId = isSpecialType ? R.string.small_window_previewing_tip_single_pay : R.string.small_window_previewing_tip;
                    previewingTips = QQLiveApplication.getAppContext().getString(resId, durationText);
                }
            }
        }

        // Focus and full-video emphasis are both dropped while a preview-end or VIP-error screen
        // is showing.
        mView.showWindowTips(hasFocus && !isPreviewEndShowing && !isVipErrorShowing , previewingTipShowing, previewingTips, impactFullVideo && !isPreviewEndShowing && !isVipErrorShowing, fullScreenTips);
    }

    //点小窗播放，如果是付费视频则显示付费提示
    private boolean handleVipTips() {
        // Returns true only when it actually displayed the VIP tip, which tells showWindowTips to
        // stop.
        if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null) {
            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
            ModulePresenter presenterVipError = WindowPlayerManager.getInstance().getPlayerItem(VipErrorViewPresenter.class.getSimpleName());
            boolean isVipErrorShowing = false;
            if (presenterVipError instanceof VipErrorViewPresenter) {
                isVipErrorShowing = ((VipErrorViewPresenter) presenterVipError).isVipErrorShowing();
            }
            VipManagerProxy.isVip();
            boolean isSpecialVideo = PlayerUtils.isSpecialType(mMediaPlayerMgr);
            boolean isCharge = videoInfo.isCharge();
            // No VIP tip is shown while the VIP error view is showing, for a non-charged video,
            // for a charged live that is not playing, or for a non-live preview.
            if (isVipErrorShowing) {
                TvLog2.debug(TAG, "handleVipTips isVipErrorShowing return!");
            } else if (isCharge) {
                boolean isLive = videoInfo.isLive();
                if (isLive && !videoInfo.isLivePlaying()) {
                    TvLog2.info(TAG, "handleVipTips: not playing live return!");
                } else if (!isLive && videoInfo.isPreview()) {
                    TvLog2.debug(TAG, "handleVipTips isPreviewVideo return!");
                } else {
                    // Pre-auth text comes first; otherwise a resource is picked by live versus
                    // non-live and by single-pay special type.
                    String vipInfo = PreAuthUtils.getSmallStartText(PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr));
                    if (TextUtils.isEmpty(vipInfo)) {
                        int resId;
                        if (isLive) {
                            resId = isSpecialVideo ? R.string.small_window_vip_tips_live_single_pay : R.string.small_window_vip_tips_live;
                        } else {
                            resId = isSpecialVideo ? R.string.small_window_vip_tips_single_pay : R.string.small_window_vip_tips;
                        }
                        vipInfo = QQLiveApplication.getAppContext().getString(resId);
                    }
                    TvLog2.info(TAG, "handleVipTips singlePay: " + isSpecialVideo);
                    Scene scene = isLive ? Scene.SCENE_LIVE : Scene.SCENE_COVER;

                    // Frequency is limited by TipsFrequencyUtils per scene, live or cover, and by
                    // special type. The show is recorded only when mView exists after createView.
                    if (TipsFrequencyUtils.isAbleToShow(scene, false, isSpecialVideo) && !TextUtils.isEmpty(vipInfo)) {
                        createView();
                        if (mView != null) {
                            mView.showVipTip(true, vipInfo);
                            TipsFrequencyUtils.recordShown(scene, false, isSpecialVideo);
                            hideTipsDelay();
                            return true;
                        }
                    }
                }
            } else {
                TvLog2.info(TAG, "handleVipTips isVip: true, isCharge:" + isCharge + ", return!");
            }

            // Reached on every path that did not display the tip, so showWindowTips continues.
            return false;
        }
        TvLog2.info(TAG, "handleVipTips: null player data");
        return false;
    }

}
