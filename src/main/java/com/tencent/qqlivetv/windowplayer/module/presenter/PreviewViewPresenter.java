/*
 * Drives the trial and preview overlay of the window player from events on the player event bus.
 * The overlay is needed when any of these holds: the video is a live video in a live scene with
 * live status, it is a preview or trial, or Dolby is needed. Open and update events fill it with
 * text and button labels from pre-auth config or built-in strings, and previewPay switches it to
 * end mode (mode 1). Overlays such as the menu, speed tips, seamless switch and status bar hide
 * it, and their close events set it back to mode 0 only while playing with no menu or speed tips
 * flagged. Center and Enter key-up events launch a configured or default action. The three flags
 * are shared between onEvent and onClicked, and onEnter must run first so that events are
 * registered at all.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ActionId;
import com.lanvenex.video.data.jce.WeTvPreAuth.Conf;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthData;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreViewButton;
import com.lanvenex.video.util.BooleanUtils;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.preauth.PreAuthManager;
import com.tencent.qqlivetv.preauth.PreAuthUtils;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.model.videoplayer.VideoPlayerKeyMatcher;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.TVMediaPlayerConstants;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.PreviewView;

import java.util.ArrayList;

/**
 * Acts both as the module presenter that owns PreviewView and as its key listener. The view is
 * created lazily through createView, so most paths null-check mView before using it.
 */
public class PreviewViewPresenter extends ModulePresenter<PreviewView> implements KeyEventNotifier {
    private final String TAG = "PreviewViewPresenter";
    /**
     * Set by seamless_switch_view_show and cleared by semalees_switch_view_close or resetData.
     * While it is true, clicks are ignored and openPlay or videoUpdate leave the view's live-scene
     * flag unchanged.
     */
    private boolean mIsSeamlessing = false;
    /**
     * True from menuViewOpen until menuViewClose. While it is set, every close-type event keeps
     * the overlay hidden.
     */
    private boolean mIsShowMenu = false;
    /**
     * Set and cleared by the speed-tips open and close events. resetData does not clear it, so its
     * value survives a new onEnter.
     */
    private boolean mIsShownSpeedTips = false;

    public PreviewViewPresenter(String module, ModuleStub moduleStub) {
        super(module, moduleStub);
    }

    /**
     * Loads the layout by name and casts the stub's view, so the layout must inflate a
     * PreviewView. Registers this presenter as the listener and hands the view the current player
     * manager and bus.
     */
    @Override
    public PreviewView onCreateView(ModuleStub stub) {
        stub.loadView("mediaplayer_module_preview_view");
        mView = (PreviewView) stub.getView();
        mView.setModuleListener(this);
        mView.setPlayerInfo(mMediaPlayerMgr, mMediaPlayerEventBus);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager manager, MediaPlayerEventBus mEventBus) {
        // Calls super first so the base class can store the manager and bus before the flags are
        // reset and events are registered.
        super.onEnter(manager, mEventBus);
        resetData();
        // Every name added here reaches onEvent at default priority. An event that onEvent checks
        // but that is not listed here is never delivered.
        ArrayList<String> eventArrayList = new ArrayList<>();
        eventArrayList.add("openPlay");
        eventArrayList.add("play");
        eventArrayList.add("previewPay");
        eventArrayList.add("videoUpdate");
        eventArrayList.add("menuViewOpen");
        eventArrayList.add("menuViewClose");
        eventArrayList.add("seamless_switch_view_show");
        eventArrayList.add("semalees_switch_view_close");
        eventArrayList.add("statusbarOpen");
        eventArrayList.add("statusbarClose");
        eventArrayList.add("speedControlStart");
        eventArrayList.add("showRemmen");
        eventArrayList.add("hideRemmen");
        eventArrayList.add("interSwitchPlayerWindow");
        eventArrayList.add("completion");
        eventArrayList.add("dolby_audio_exit_view_hide");
        eventArrayList.add("dolby_audio_exit_view_show");
        eventArrayList.add("PLAY_SPPED_TIPS_OPEN");
        eventArrayList.add("PLAY_SPPED_TIPS_CLOSE");
        eventArrayList.add("h5_result_refresh_page");
        // Key-ups are registered under names built by PlayerKeyEventHelper. onEvent rebuilds the
        // same names to match them, so both places must use the same key code and action.
        eventArrayList.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP));
        eventArrayList.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP));
        getEventBus().registerEvents(eventArrayList, this);
        //切换杜比放在第一位，先代码消费掉
        getEventBus().registerEvent("switchDolbyDefBegin",
                TVMediaPlayerConstants.EventPriority.EVENT_PRIORITY_HIGH, this, null);
        // On the first enter the view may not exist yet. In that case createView later builds it,
        // and onCreateView passes the player info instead.
        if (mView != null) {
            mView.setPlayerInfo(manager, mEventBus);
        }
    }

    /**
     * Clears only the menu and seamless flags; mIsShownSpeedTips is left as it was.
     */
    private void resetData () {
        mIsSeamlessing = false;
        mIsShowMenu = false;
    }

    /**
     * Nothing is handled asynchronously; every registered event is processed in onEvent.
     */
    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }


    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent: " + event.getName());
        boolean needPreview = false;
        TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getCurrentVideoInfo();
        if (TextUtils.equals(event.getName(), "openPlay") || TextUtils.equals(event.getName(), "videoUpdate")) {
            // Only full-screen playback builds and fills the overlay. In the small window it is
            // just hidden.
            if (mIsFull && isPreviewViewNeeded()) {
                // isPreviewViewNeeded returned true, which requires non-null current video info,
                // so videoInfo can be dereferenced here.
                TvLog2.info(TAG, videoInfo.getVid() + "preview view is needed");
                createView();
                setTrialInfo();
                // During a seamless switch the view's live-scene flag is left untouched. The close
                // branch sets it again when it applies the overlay.
                if (!mIsSeamlessing && mView != null) {
                    mView.setIsLiveScene(videoInfo.isLiveScene());
                }
            } else {
                if (mView != null) {
                    mView.hide();
                }
            }
        } else if (TextUtils.equals(event.getName(), "menuViewOpen")
                || TextUtils.equals(event.getName(), "showRemmen")
                || TextUtils.equals(event.getName(), "speedControlStart")
                || TextUtils.equals(event.getName(), "seamless_switch_view_show")
                || TextUtils.equals(event.getName(), "dolby_audio_exit_view_show")
                || TextUtils.equals(event.getName(), "PLAY_SPPED_TIPS_OPEN")
                || TextUtils.equals(event.getName(), "completion")) {
            // Hiding branch. The flags record which overlay is open so that the matching close
            // event can decide whether to come back.
            if (TextUtils.equals(event.getName(), "menuViewOpen")) {
                mIsShowMenu = true;
            }
            if (mView != null) {
                mView.hide();
            }
            if (TextUtils.equals(event.getName(), "seamless_switch_view_show")) {
                mIsSeamlessing = true;
            }
            if (TextUtils.equals(event.getName(), "PLAY_SPPED_TIPS_OPEN")) {
                mIsShownSpeedTips = true;
            }
        } else if (TextUtils.equals(event.getName(), "statusbarOpen")) {
            // Builds the view if it is needed but then hides it, so the view exists while the
            // status bar is open.
            if (isPreviewViewNeeded()) {
                createView();
            }
            if (mView != null) {
                mView.hide();
            }
        }
        else if (TextUtils.equals(event.getName(), "menuViewClose")
                || TextUtils.equals(event.getName(), "statusbarClose")
                || TextUtils.equals(event.getName(), "hideRemmen")
                || TextUtils.equals(event.getName(), "dolby_audio_exit_view_hide")
                || TextUtils.equals(event.getName(), "PLAY_SPPED_TIPS_CLOSE")
                || TextUtils.equals(event.getName(), "semalees_switch_view_close")
                || TextUtils.equals(event.getName(), "play")
        ) {
            if (TextUtils.equals(event.getName(), "menuViewClose")) {
                mIsShowMenu = false;
            }
            if (TextUtils.equals(event.getName(), "PLAY_SPPED_TIPS_CLOSE")) {
                mIsShownSpeedTips = false;
            }
            // Close branch, also taken on play. It re-evaluates the need because the video may
            // have changed while the other overlay was open.
            needPreview = isPreviewViewNeeded();
            TvLog2.info(TAG, "onEvent: needPreview = [" + needPreview + "]");
            boolean isPlaying = false;
            if (mMediaPlayerMgr == null) {
                TvLog2.info(TAG, "onEvent: mMediaPlayerMgr is NULL");
            } else {
                isPlaying = mMediaPlayerMgr.isPlaying();
                TvLog2.info(TAG, "onEvent: isPlaying = [" + isPlaying + "]");
            }
            TvLog2.info(TAG, "onEvent: mIsShownSpeedTips = [" + mIsShownSpeedTips + "]");
            TvLog2.info(TAG, "onEvent: mIsShowMenu = [" + mIsShowMenu + "]");

            // The view stays hidden unless all of these hold: video info and manager exist, the
            // overlay is needed, playback is running, and neither speed tips nor the menu is
            // flagged. For example, menuViewClose while paused gives isPlaying = false, so the
            // view is hidden.
            if (videoInfo == null || mMediaPlayerMgr == null || !needPreview
                    || !isPlaying
                    || mIsShownSpeedTips
                    || mIsShowMenu) {
                if (mView != null) {
                    mView.hide();
                }
            } else {
                TvLog2.debug(TAG, "event=" + event.getName() + ": isKeyBack=" + mMediaPlayerMgr.isKeyBack());
                // Mode 0 with the warning shown applies only in full screen, yet
                // setPlayerVisible(false) below runs whenever the show conditions pass.
                if (mIsFull) {
                    if (mView != null) {
                        mView.setIsLiveScene(videoInfo.isLiveScene());
                        mView.setMode(0);
                        mView.setWarnShown(true);
                    }
                }
                mMediaPlayerMgr.setPlayerVisible(false);
            }
            // The seamless flag is cleared after the show-or-hide decision, and that decision does
            // not read it.
            if (TextUtils.equals(event.getName(), "semalees_switch_view_close")) {
                mIsSeamlessing = false;
            }
        } else if (TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP))
                || TextUtils.equals(event.getName(), PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP))) {
            // onClicked returns true only when it launched an action. Otherwise the method falls
            // through to return null.
            boolean hasConsume = onClicked();
            if (hasConsume) {
                return new EventResult(event, true);
            }
        } else if (TextUtils.equals(event.getName(), "interSwitchPlayerWindow")) {
            // Like openPlay but without a hide fallback and without updating the live-scene flag.
            if (mIsFull && isPreviewViewNeeded()) {
                createView();
                setTrialInfo();
            }
        } else if (TextUtils.equals(event.getName(), "switchDolbyDefBegin")) {
            //切换杜比，隐藏预览
            if (mView != null) {
                mView.hide();
            }
        } else if (TextUtils.equals(event.getName(), "h5_result_refresh_page")) {
            //H5页面刷新，隐藏预览
            if (mView != null) {
                mView.hide();
            }
        } else if (TextUtils.equals(event.getName(), "previewPay")) {
            // canPlay is true only for a live-scene video, so the end screen appears for non-live
            // videos in full screen that still need the overlay.
            boolean canPlay = mMediaPlayerMgr != null && mMediaPlayerMgr.getCurrentVideoInfo() != null
                    && mMediaPlayerMgr.getCurrentVideoInfo().isLiveScene();
            if (!canPlay && mIsFull && isPreviewViewNeeded()) {
                createView();
                if (mView != null) {
                    // Switches to end mode before loading the end texts, and turns the warning
                    // off.
                    mView.setMode(1);
                    updatePreviewEndData();
                    mView.setWarnShown(false);
                }
            }
        }
        return null;
    }

    @Override
    public void notifyEventBus(String event, Object... obj) {

    }

    /**
     * True only while the presenter is showing and the view is in end mode.
     */
    public boolean isPreviewEndShowing() {
        return isShowing() && mView != null && mView.isPreviewEndMode();
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        // Leaving full screen hides the overlay. If it was in end mode (mode 1), a showTips state
        // change with value 3 is broadcast, read before hide runs.
        if (!mIsFull && mView != null) {
            boolean previousIsPreviewEndShow = mView.getMode() == 1;
            mView.hide();
            if (previousIsPreviewEndShow) {
                PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "showTips", 3);
            }
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.setPlayerVisible(false);
            }
        }
    }

    @Override
    public void notifyKeyEvent(KeyEvent event) {

    }


    /**
     * Fills the previewing texts for the current cover. It returns early if there is no video or
     * cover, or if the presenter stopped being alive while pre-auth data was fetched.
     */
    private void setTrialInfo() {
        TVMediaPlayerVideoInfo currentVideoInfo = mMediaPlayerMgr.getCurrentVideoInfo();
        if (currentVideoInfo == null || currentVideoInfo.getCurrentCover() == null) {
            return;
        }
        String cID = currentVideoInfo.getCurrentCover().collectionId;
        PreAuthData data = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
        if (!mIsAlive) {
            TvLog2.error(TAG, "preAuthInfo get Is Not Alive");
            return;
        }
        // Re-reads the current cover after getPreAuthData. The comparison with cID fails only if
        // the cover or its collection id changed in between.
        if (currentVideoInfo.getCurrentCover() != null && TextUtils.equals(currentVideoInfo.getCurrentCover().collectionId, cID) && mView != null) {
            updatePreviewingData(data, PlayerUtils.isSpecialType(mMediaPlayerMgr), currentVideoInfo);
        }
    }

    /**
     * Single-pay content gets an empty button label. The tip text comes from getPreviewingText
     * with the duration cue from PreAuthUtils.
     */
    private void updatePreviewingData(PreAuthData data, boolean isSinglePay, @NonNull TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        createView();
        if (mView == null) {
            return;
        }
        String cueText = PreAuthUtils.getDurationText(mediaPlayerVideoInfo);
        String tips = getPreviewingText(data, mediaPlayerVideoInfo.isLiveScene(), isSinglePay, cueText);
        String buttonText = isSinglePay ? "" : getPreviewingBtnText(data);
        mView.setTrialText(tips, buttonText);
    }

    /**
     * Uses the first start-config button's text when it is non-empty. A null config, no buttons, a
     * null first button or an empty text all fall back to the built-in label.
     */
    private String getPreviewingBtnText(PreAuthData data) {
        Conf conf = null;
        if (data != null && data.bigView != null && data.bigView.startConf != null) {
            conf = data.bigView.startConf;
        }
        String btnText = "";
        if (conf != null && conf.buttons != null && !conf.buttons.isEmpty()) {
            PreViewButton preViewButton = conf.buttons.get(0);
            if (preViewButton != null && !TextUtils.isEmpty(preViewButton.text))
                btnText = preViewButton.text;
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = QQLiveApplication.getAppContext().getString(R.string.full_previewing_btn_text);
        }
        return btnText;
    }

    /**
     * Order of precedence: configured start text, then the built-in string chosen by live and
     * single-pay. Only the non-live, non-single-pay string uses cueText. isLive receives
     * isLiveScene from the caller.
     */
    private String getPreviewingText(PreAuthData data, boolean isLive, boolean isSinglePay, String cueText) {
        Conf conf = null;
        if (data != null && data.bigView != null && data.bigView.startConf != null) {
            conf = data.bigView.startConf;
        }
        if (conf != null && !TextUtils.isEmpty(conf.text)) {
            return conf.text;
        } else if (isLive) {
            if (isSinglePay) {
                return QQLiveApplication.getAppContext().getString(R.string.full_previewing_tips_live_single_pay);
            } else {
                return QQLiveApplication.getAppContext().getString(R.string.full_previewing_tips_live);
            }
        } else {
            if (isSinglePay) {
                return QQLiveApplication.getAppContext().getString(R.string.full_previewing_tips_single_pay);
            } else {
                return QQLiveApplication.getAppContext().getString(R.string.full_previewing_tips, cueText);
            }
        }
    }

    /**
     * The alive check comes before createView, so a dead presenter neither builds the view nor
     * reads pre-auth data.
     */
    private void updatePreviewEndData() {
        if (!mIsAlive) {
            return;
        }
        createView();
        if(mView == null){
            return ;
        }
        PreAuthData data = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
        mView.setPreviewEndText(getPreviewEndText(data), getPreviewEndBtnText(data));
    }

    /**
     * Same fallback rule as the previewing button but reads finishConf. Only the first button is
     * ever used.
     */
    private String getPreviewEndBtnText(PreAuthData data) {
        Conf conf = null;
        if (data != null && data.bigView != null && data.bigView.finishConf != null) {
            conf = data.bigView.finishConf;
        }
        String preBtnText = "";
        if (conf != null && conf.buttons != null && !conf.buttons.isEmpty()) {
            PreViewButton previewBtn = conf.buttons.get(0);
            if (previewBtn != null && !TextUtils.isEmpty(previewBtn.text))
                preBtnText = previewBtn.text;
        }
        if (TextUtils.isEmpty(preBtnText)) {
            preBtnText = QQLiveApplication.getAppContext().getString(R.string.preview_end_btn_text);
        }
        return preBtnText;
    }

    /**
     * Configured finish text wins. A missing config or empty text both end in the built-in end
     * tip, because the final isEmpty check covers both.
     */
    private String getPreviewEndText(PreAuthData data) {
        Conf conf = null;
        if (data != null && data.bigView != null && data.bigView.finishConf != null) {
            conf = data.bigView.finishConf;
        }
        String tips = "";
        if (conf != null && !TextUtils.isEmpty(conf.text)) {
            tips = conf.text;
        }
        if (TextUtils.isEmpty(tips)) {
            tips = QQLiveApplication.getAppContext().getString(R.string.full_preview_end_tips);
        }
        return tips;
    }

    @Override
    public void onExit() {
        super.onExit();
        removeView();
    }


    private boolean isPreviewViewNeeded() {
        MediaPlayerManager mgr = mMediaPlayerMgr;
        boolean needPreview = false;

        // A null manager or video info is reported through checkNotNull and treated as not needed.
        if (!TvVideoUtils.checkNotNull(mgr, TAG, "isPreviewViewNeeded", "mgr")) {
            return false;
        }
        TVMediaPlayerVideoInfo videoInfo = mgr.getCurrentVideoInfo();
        if (!TvVideoUtils.checkNotNull(videoInfo, TAG, "isPreviewViewNeeded", "videoInfo")) {
            return false;
        }
        // && binds tighter than ||, so this reads (live && live scene && live status) || preview ||
        // trial || Dolby needed. Adding parentheses in another place changes which videos get the
        // overlay.
        needPreview = videoInfo.isLiveVideo()&& videoInfo.isLiveScene()
                && PlayerUtils.isLiveStatusVideo(videoInfo)
                        ||videoInfo.isPreview()
                        ||videoInfo.isTrial()
                        ||DolbyAudioTrackUtils.isDolbyNeeded(mMediaPlayerMgr);

        // Example: a non-live trial video gives false for the first group but true from isTrial,
        // so the overlay is needed.
        return needPreview;
    }

    @Override
    protected boolean onAssignedFocus() {
        return isShowing() && mIsFull && mView!=null && (mView.hasFocus() || mView.requestFocus());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getContentView() != null && VideoPlayerKeyMatcher.getInstance().matchKey(event)) {
            TvLog2.info(TAG, "showVideoPlayerInfoView");
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "open_egg_view", mMediaPlayerMgr);
            return true;
        }
        // A key the view treats as end-button focus is not forwarded. All other keys are wrapped
        // in a keyEvent carrying the manager and the KeyEvent, then sent on the bus.
        if (mView == null || !mView.isEndButtonFocusKey(event)) {
            if (mMediaPlayerMgr == null || mMediaPlayerEventBus == null) {
                TvLog2.error(TAG, "notifKeyEvent fail,can;t get mMediaPlayerMgr");
                return false;
            }
            MediaEvent keyEvent = EventFactory.createEvent("keyEvent");
            if (keyEvent != null) {
                keyEvent.addItem(mMediaPlayerMgr);
                keyEvent.addItem(event);
                PlayerKeyEventHelper.dispatchKeyEvent(mMediaPlayerEventBus, keyEvent, event);
            }
        }
        return false;
    }

    @Override
    protected void onClearMemory() {

    }

    public void reportKeyEvent(KeyEvent event) {

    }

    @Override
    public void onPlayStateUpdate(int currentState) {

    }


    /**
     * Returns false without acting if the manager, video info or view is missing, a seamless
     * switch is running, the player is not interactive, or the presenter is not showing.
     */
    private boolean onClicked() {
        MediaPlayerManager mgr = mMediaPlayerMgr;
        if (!TvVideoUtils.checkNotNull(mgr, TAG, "onClicked", "mgr")) {
            return false;
        }
        TVMediaPlayerVideoInfo videoInfo = mgr.getCurrentVideoInfo();
        if (!TvVideoUtils.checkNotNull(videoInfo, TAG, "onClicked", "videoInfo")) {
            return false;
        }

        PreviewView view = mView;
        if (!TvVideoUtils.checkNotNull(view, TAG, "onClicked", "view")) {
            return false;
        }

        if (mIsSeamlessing || !mgr.isInteractive() || !isShowing()) {
            return false;
        }

        // Special-type content, logged as single pay, never reacts to clicks.
        if (PlayerUtils.isSpecialType(mMediaPlayerMgr)) {
            TvLog2.info(TAG, "onClicked: current is singlePay ignore clicked");
            return false;
        }
        //跳转时统一将来源fromId设置为201
        if (videoInfo.isPreview()) {
            if (!mView.isPreviewEndMode()) {
                handlePreviewIngClick(mgr, videoInfo);
            } else {
                handlePreviewEndClick();
            }
            if(BooleanUtils.invertAndReturn(view != null)) {
                view.reportClick();
            }
            return true;
        } else if (videoInfo.isLiveScene()) {
            handlePreviewIngClick(mgr, videoInfo);
            if(BooleanUtils.invertAndReturn(view != null)) {
                view.reportClick();
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the configured finish-button action unless it is missing or ACTION_ID_NULL, in which
     * case it opens the video directly. Both paths set the first source to 2017.
     */
    private void handlePreviewEndClick() {
        PreAuthData data = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
        Action action = PreAuthUtils.getFinishButtonAction(data);
        Activity activity = FrameManager.getInstance().getTopActivity();

        if (action == null || action.actionId == ActionId.ACTION_ID_NULL.value()) {
            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getCurrentVideoInfo();
            if (videoInfo != null) {
                boolean isCurLiveStatus = videoInfo.isLiveStatus();
                // Live status decides which id slot gets the collection id. With live status true,
                // cid is "" and lid is the collection id; otherwise the reverse.
                String cid = isCurLiveStatus ? "" : videoInfo.getCurrentCover().collectionId;
                String lid = isCurLiveStatus ? videoInfo.getCurrentCover().collectionId : "";
                String vid = videoInfo.getVid();
                int refer = 201;
                VipSourceManager.getInstance().setFirstSource(2017);
                TvLog2.info(TAG, "handlePreviewEndClick: use default action");
                WindowPlayerManager.getInstance().openVideoAction(-1, 1, lid, cid, vid, refer, "", videoInfo.getExtras());
            }
        } else {
            // The configured action has the from value "201" written into its args before it is
            // converted and started on the top activity.
            TvVideoUtils.putStringValue(action.actionArgs, "hippy_specify_from", String.valueOf(201));
            VipSourceManager.getInstance().setFirstSource(2017);
            FrameManager.getInstance().startAction(activity, action.actionId, TvVideoUtils.convertAction(action));
            TvLog2.info(TAG, "handlePreviewEndClick: use config action");
        }
    }

    /**
     * Same choice between a configured and a default action as the end click, but it reads the
     * start-button action and picks the first source by live scene.
     */
    private void handlePreviewIngClick(@NonNull MediaPlayerManager mgr, @NonNull TVMediaPlayerVideoInfo videoInfo) {
        PreAuthData data = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
        Action action = PreAuthUtils.getStartButtonAction(data);
        Activity activity = FrameManager.getInstance().getTopActivity();
        boolean isLiveScene = videoInfo.isLiveScene();
        if (action == null || action.actionId == ActionId.ACTION_ID_NULL.value()) {
            boolean isCurLiveStatus = videoInfo.isLiveStatus();
            String cid = isCurLiveStatus ? "" : videoInfo.getCurrentCover().collectionId;
            String lid = isCurLiveStatus ? videoInfo.getCurrentCover().collectionId : "";
            String vid = videoInfo.getVid();
            // refer only chooses the first source by live scene; the action itself always
            // passes 201.
            int refer = isLiveScene ? 2028 : 2017;
            VipSourceManager.getInstance().setFirstSource(refer);
            TvLog2.info(TAG, "handlePreviewIngClick: use default action");
            // startVideoActionWithSource takes cid before lid, unlike openVideoAction above. It
            // also receives the video's start info.
            WindowPlayerManager.getInstance().startVideoActionWithSource(-1, 1, cid, lid, vid, 201, "", videoInfo.getStartInfo(), videoInfo.getExtras());
        } else {
            TvLog2.info(TAG, "handlePreviewIngClick: use config action");
            TvVideoUtils.putStringValue(action.actionArgs, "hippy_specify_from", String.valueOf(201));
            VipSourceManager.getInstance().setFirstSource(isLiveScene ? 2028 : 2017);
            FrameManager.getInstance().startAction(activity, action.actionId, TvVideoUtils.convertAction(action));
        }
    }
}
