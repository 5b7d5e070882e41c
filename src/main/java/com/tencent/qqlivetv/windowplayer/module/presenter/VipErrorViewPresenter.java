/*
 * Shows a paywall error when the event bus posts "vip_error_show". In the small window it only
 * posts a "showTips" state change carrying the tips type. In full screen it inflates VipErrorView
 * and fills its title and button texts from pre-auth configuration, falling back to string
 * resources. Three fields hold the shown state; "openPlay", "h5_result_refresh_page" and onExit
 * set them back to defaults, and doSwitchWindows turns a showing error into the small-window tip
 * when leaving full screen. The view's button callbacks report clicks, then launch either a
 * configured pre-auth action or a default page, first setting the VIP source to 2028 in live
 * scenes or 2017 otherwise.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ActionId;
import com.lanvenex.video.data.jce.WeTvPreAuth.Conf;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthData;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreViewButton;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.preauth.PreAuthManager;
import com.tencent.qqlivetv.preauth.PreAuthUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter2;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.TvExitDialogUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.VipErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 错误提示
 */
public class VipErrorViewPresenter extends ModulePresenter<VipErrorView> implements VipErrorView.VipErrorListener {

    private static final String TAG = "VipErrorViewPresenter";

    /**
     * True after a "vip_error_show" whose payload is the Integer 3. It selects finishConf texts
     * and the "tryend" report names instead of the "err" ones. Only an Integer payload rewrites
     * it; a missing or non-Integer payload leaves the earlier value in place.
     */
    private boolean mPreviewEndShowing = false;
    /**
     * Set by every "vip_error_show" and read by doSwitchWindows to decide whether the small-window
     * tip must be re-posted.
     */
    private boolean mVipErrorShowing = false;
    /**
     * Tips type posted with "showTips" in the small window. It is 2 by default, after resetData,
     * and after a payload that is not an Integer.
     */
    private int mTipsShowType = 2;

    public VipErrorViewPresenter(String id, ModuleStub moduleStub) {
        super(id, moduleStub);
    }

    @Override
    public VipErrorView onCreateView(ModuleStub stub) {
        // The layout is set on the stub before inflating. Registering this presenter as callback
        // is what routes the view's login, back and VIP buttons to onLoginClick, onBackClick and
        // onVipClick.
        stub.setLayoutResId(R.layout.mediaplayer_module_vip_error_view);
        mView = (VipErrorView) stub.inflate();
        mView.setCallback(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);

        ArrayList<String> events = new ArrayList<>();
        events.add("played");
        events.add("h5_result_refresh_page");
        events.add("openPlay");
        events.add("vip_error_show");
        getEventBus().register(events, this);
    }

    @Override
    public void onExit() {
        super.onExit();

        // Clears the flags so a later onEnter does not start with a stale error state.
        resetData();
    }

    /**
     * 重置成员变量
     */
    private void resetData() {
        mVipErrorShowing = false;
        mTipsShowType = 2;
        mPreviewEndShowing = false;
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.debug(TAG, "onEvent() called with: event = [" + event.getName() + "]");

        // A new play or a page refresh clears all three flags and hides any inflated view, so
        // isShowing turns false.
        if (TextUtils.equals(event.getName(), "openPlay")
                || TextUtils.equals(event.getName(), "h5_result_refresh_page")) {
            resetData();
            if (mView != null) {
                mView.hide();
            }
        } else if (TextUtils.equals(event.getName(), "vip_error_show")) {
            // Takes the first payload item when the list is non-empty. For example, [3] gives type
            // 3 with preview-end true, and [5] gives type 5 with preview-end false. An empty list
            // or a non-Integer item gives type 2, and preview-end keeps its old value.
            Object item = event.getItems() != null && !event.getItems().isEmpty() ? event.getItems().get(0) : null;
            if (item instanceof Integer) {
                mTipsShowType = (int) item;
                mPreviewEndShowing = mTipsShowType == 3;
            } else {
                mTipsShowType = 2;
            }
            mVipErrorShowing = true;

            // mIsFull comes from the base presenter and picks the route: small window posts a tip,
            // full screen builds the view.
            if (!mIsFull) {
                handleSmallWindowError();
            } else {
                handleFullScreenError();
            }
        }
        // Every event, handled or not, returns null.
        return null;
    }

    public boolean isPreviewEndShowing() {
        return mPreviewEndShowing;
    }

    public boolean isVipErrorShowing() {
        return mVipErrorShowing;
    }

    @Override
    public boolean isShowing() {
        // All three must hold: one of the flags is set, a view exists, and the base presenter
        // reports it showing.
        return (isPreviewEndShowing() || isVipErrorShowing()) && mView != null && super.isShowing();
    }

    private void handleSmallWindowError() {
        TvLog2.debug(TAG, "handleSmallWindowError");
        // No view is used here; the tips type is handed to the event bus as a "showTips" state
        // change.
        PlayerUtils.notifyStateChange(getEventBus(), "showTips", mTipsShowType);
    }

    private void handleFullScreenError() {
        TvLog2.debug(TAG, "handleFullScreenError");
        // The rest runs only if mView is non-null after createView, so a failed inflate shows
        // nothing.
        createView();

        if (mView != null) {

            // singlePay picks the layout. When true, the view gets a QR code and login-style
            // texts; when false, it gets VIP texts and a VIP entry report.
            boolean singlePay = PlayerUtils.isSpecialType(mMediaPlayerMgr);
            boolean login = AccountProxy.isLoginNotExpired();
            boolean live = isInLiveScene();

            TvLog2.debug(TAG, "handleFullScreenError vip_error_show singlePay: " + singlePay
                    + ", login: " + login
                    + ", live: " + live);

            if (singlePay) {
                String qrUrl = TvExitDialogUtils.getQrCodeUrl();
                mView.setQrcodeUrl(qrUrl);
                // 试看跳转错误 和单点播按钮
                if (isPreviewEndShowing()) { // 播放结束 按钮样式不一样
                    PreAuthData prePreAuthData = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
                    String title = getPreviewEndTip(prePreAuthData);
                    String btnText = getPreviewEndBtnText(prePreAuthData);
                    mView.setTitleAndLoginText(title, btnText);// 试看跳转错误 显示立即登陆
                    // 非登录才显示登录按钮
                    if (!login) {
                        PlayerStatReporter2
                                .showElement("app_videoplay_tryend_btn_show", null, "login_btn", live);
                    }
                    // 返回按钮上报
                    PlayerStatReporter2.showElement("app_videoplay_tryend_btn_show", null, "return_btn", live);
                } else {
                    PreAuthData preErrorPreAuthData = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
                    String vipErrorTitle = getSinglePayTip(preErrorPreAuthData, live);
                    String vipErrorBtnText = getSingPayBtnText(preErrorPreAuthData);
                    mView.setTitleAndLoginText(vipErrorTitle, vipErrorBtnText);// 试看跳转错误 显示立即登陆
                    // 非登录才显示登录按钮
                    if (!login) {
                        PlayerStatReporter2.showElement("app_videoplay_err_btn_show", null, "login_btn", live);
                    }
                    // 返回按钮上报
                    PlayerStatReporter2.showElement("app_videoplay_err_btn_show", null, "return_btn", live);
                }

            } else {
                PreAuthData preAuthData = PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr);
                // The button text and tip both come from startConf, each with its own resource
                // fallback. The tip fallback depends on the live flag.
                mView.setVipTexts(getVipBtnText(preAuthData), getVipTip(preAuthData, live));
                PlayerStatReporter2.showVipEntry("app_vippay_entry_show",
                        "play_no_tryplay_vipopen", live);
            }

            // showError receives the same three flags used to choose the texts. requestFocus
            // follows so key input reaches the buttons.
            mView.showError(singlePay, login, live);
            mView.requestFocus();
        }
    }

    /**
     * True only when the manager and its current video info exist and that info reports
     * isLiveScene(). Drives the live texts, report flags and source id.
     */
    private boolean isInLiveScene() {
        return mMediaPlayerMgr != null &&
                mMediaPlayerMgr.getCurrentVideoInfo() != null &&
                mMediaPlayerMgr.getCurrentVideoInfo().isLiveScene();
    }

    @Override
    protected boolean onAssignedFocus() {
        // Claims focus only in full screen with the view shown, keeping focus it already holds or
        // asking for it. Otherwise it returns false so focus is assigned elsewhere.
        if (mView != null && mIsFull && mView.isShown() && (mView.hasFocus() || mView.requestFocus())) {
            return true;
        }
        return false;
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType newWindowType) {
        super.doSwitchWindows(newWindowType);

        // On leaving full screen, a showing error is re-posted as the small-window tip and the
        // view is hidden. The flags are left set.
        if (!mIsFull) {
            if (mVipErrorShowing) {
                handleSmallWindowError();
            }

            if (mView != null) {
                mView.hide();
            }
        }
    }

    @Override
    public void onLoginClick() {
        Activity activity = FrameManager.getInstance().getTopActivity();
        TvLog2.debug(TAG, "onLoginClick " + activity);
        // Without a top activity nothing is reported or launched.
        if (activity == null) {
            return;
        }

        // 上报
        boolean inLiveScene = isInLiveScene();
        if (isPreviewEndShowing()) { // 播放结束 按钮样式不一样
            // 上报
            PlayerStatReporter2.clickElement("app_videoplay_tryend_btn_click", null, "login_btn",
                    inLiveScene);
        } else {
            // 上报
            PlayerStatReporter2.clickElement("app_videoplay_err_btn_click", null, "login_btn", inLiveScene);
        }
        // The finish-button action from pre-auth data is used unless it is null or ACTION_ID_NULL.
        // Its args are tagged with hippy_specify_from 201 before conversion. Otherwise action 53
        // starts with empty params. Both paths set the first VIP source beforehand.
        Action action = PreAuthUtils.getFinishButtonAction(PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr));
        if (action != null && action.actionId != ActionId.ACTION_ID_NULL.value()) {
            TvLog2.debug(TAG, "onLoginClick config action");
            TvVideoUtils.putStringValue(action.actionArgs,
                    "hippy_specify_from",
                    String.valueOf(201));
            VipSourceManager.getInstance().setFirstSource(inLiveScene ? 2028 : 2017);
            FrameManager.getInstance().startAction(activity, action.actionId, TvVideoUtils.convertAction(action));
        } else {
            ActionValueMap params = new ActionValueMap();
            VipSourceManager.getInstance().setFirstSource(inLiveScene ? 2028 : 2017);
            FrameManager.getInstance().startAction(activity, 53, params);
        }
    }

    @Override
    public void onBackClick() {
        TvLog2.debug(TAG, "onBackClick ");
        // Pauses through the window player manager and reports the return click. The view itself
        // is not hidden here.
        WindowPlayerManager.keyEventPause();
        // 上报
        boolean inLiveScene = isInLiveScene();
        if (isPreviewEndShowing()) { // 播放结束 按钮样式不一样
            // 上报
            PlayerStatReporter2.clickElement("app_videoplay_tryend_btn_click", null, "return_btn",
                    inLiveScene);
        } else {
            // 上报
            PlayerStatReporter2.clickElement("app_videoplay_err_btn_click", null, "return_btn",
                    inLiveScene);
        }
    }

    @Override
    public void onVipClick() {
        // The start-button action is looked up first. The click report is sent before either
        // launch path, so it is sent even if nothing opens.
        Action vipAction = PreAuthUtils.getStartButtonAction(PreAuthManager.getInstance().getPreAuthData(mMediaPlayerMgr));
        Activity activity = FrameManager.getInstance().getTopActivity();

        boolean isLive = isInLiveScene();
        // 打开VIP 上报
        PlayerStatReporter2.clickVipEntry("app_vippay_entry_click",
                "play_no_tryplay_vipopen", isLive);
        if (vipAction != null && vipAction.actionId != ActionId.ACTION_ID_NULL.value()) {
            TvVideoUtils.putStringValue(vipAction.actionArgs,
                    "hippy_specify_from",
                    String.valueOf(201));
            TvLog2.debug(TAG, "onVipClick: use config action");
            VipSourceManager.getInstance().setFirstSource(isLive ? 2028 : 2017);
            FrameManager.getInstance().startAction(activity, vipAction.actionId,
                    TvVideoUtils.convertAction(vipAction));
        } else {
            // Fallback pay page. For a live video the collection key goes to lid and cid is empty;
            // otherwise the key goes to cid and lid is empty. If there is no current video info,
            // nothing opens. The source uses isInLiveScene, while lid and cid use
            // videoInfo.isLive.
            TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getCurrentVideoInfo();
            if (videoInfo != null) {
                boolean videoIsLive = videoInfo.isLive();
                String cid = videoIsLive ? "" : videoInfo.getCurrentCollection().key;
                String lid = videoIsLive ? videoInfo.getCurrentCollection().key : "";
                String vid = videoInfo.getVid();
                VipSourceManager.getInstance().setFirstSource(isLive ? 2028 : 2017);
                TvLog2.debug(TAG, "onVipClick: use default action");
                WindowPlayerManager.getInstance()
                        .openPayPage(-1, 1, lid, cid,
                                vid, 201, "", videoInfo.getExtras());
            }
        }

    }

    /**
     * Uses the first startConf button's text when non-empty; otherwise vip_btn_default. Example:
     * buttons [null, "Open"] gives the default, because only index 0 is read.
     */
    private String getVipBtnText(PreAuthData preAuthData) {
        Conf conf = preAuthData != null && preAuthData.bigView != null && preAuthData.bigView.startConf != null ?
                preAuthData.bigView.startConf : null;
        String btnText = "";
        if (conf != null) {
            List<PreViewButton> buttons = conf.buttons;
            if (buttons != null && !buttons.isEmpty()) {
                PreViewButton preViewButton = buttons.get(0);
                if (preViewButton != null && !TextUtils.isEmpty(preViewButton.text)) {
                    btnText = preViewButton.text;
                }
            }
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = QQLiveApplication.getAppContext().getString(R.string.vip_btn_default);
        }
        return btnText;
    }

    /**
     * Uses startConf text when non-empty; otherwise full_no_preview_tips_live or
     * full_no_preview_tips, depending on isLive.
     */
    private String getVipTip(PreAuthData preAuthData, boolean isLive) {
        Conf conf = preAuthData != null && preAuthData.bigView != null && preAuthData.bigView.startConf != null ?
                preAuthData.bigView.startConf : null;

        String tipText = null;
        if (conf != null && !TextUtils.isEmpty(conf.text)) {
            tipText = conf.text;
        }
        if (TextUtils.isEmpty(tipText)) {
            if (isLive) {
                tipText = QQLiveApplication.getAppContext().getString(R.string.full_no_preview_tips_live);
            } else {
                tipText = QQLiveApplication.getAppContext().getString(R.string.full_no_preview_tips);
            }
        }
        return tipText;
    }

    /**
     * Same startConf lookup as getVipTip, but the fallbacks are the vip_error_first_title strings
     * for live or non-live.
     */
    private String getSinglePayTip(PreAuthData preAuthData, boolean isLive) {
        Conf conf = preAuthData != null && preAuthData.bigView != null && preAuthData.bigView.startConf != null ?
                preAuthData.bigView.startConf : null;

        String tipText = null;
        if (conf != null && !TextUtils.isEmpty(conf.text)) {
            tipText = conf.text;
        }
        if (TextUtils.isEmpty(tipText)) {
            if (isLive) {
                tipText = QQLiveApplication.getAppContext().getString(R.string.vip_error_first_title_live);
            } else {
                tipText = QQLiveApplication.getAppContext().getString(R.string.vip_error_first_title);
            }
        }
        return tipText;
    }

    /**
     * Same first-button rule as getVipBtnText, but falls back to common_text_login_now.
     */
    private String getSingPayBtnText(PreAuthData preAuthData) {
        Conf conf = preAuthData != null && preAuthData.bigView != null && preAuthData.bigView.startConf != null ?
                preAuthData.bigView.startConf : null;
        String btnText = "";
        if (conf != null) {
            List<PreViewButton> buttons = conf.buttons;
            if (buttons != null && !buttons.isEmpty()) {
                PreViewButton preViewButton = buttons.get(0);
                if (preViewButton != null && !TextUtils.isEmpty(preViewButton.text)) {
                    btnText = preViewButton.text;
                }
            }
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = QQLiveApplication.getAppContext().getString(R.string.common_text_login_now);
        }
        return btnText;
    }

    /**
     * Reads finishConf instead of startConf and has a single fallback, with no live variant.
     */
    private String getPreviewEndTip(PreAuthData preAuthData) {
        Conf conf = preAuthData != null && preAuthData.bigView != null && preAuthData.bigView.finishConf != null ?
                preAuthData.bigView.finishConf : null;

        String tipText = null;
        if (conf != null && !TextUtils.isEmpty(conf.text)) {
            tipText = conf.text;
        }
        if (TextUtils.isEmpty(tipText)) {
            tipText = QQLiveApplication.getAppContext().getString(R.string.vip_error_first_title_preview_end);
        }
        return tipText;
    }

    /**
     * First finishConf button text, falling back to common_text_login_now.
     */
    private String getPreviewEndBtnText(PreAuthData preAuthData) {
        Conf conf = preAuthData != null && preAuthData.bigView != null && preAuthData.bigView.finishConf != null ?
                preAuthData.bigView.finishConf : null;
        String btnText = "";
        if (conf != null) {
            List<PreViewButton> buttons = conf.buttons;
            if (buttons != null && !buttons.isEmpty()) {
                PreViewButton preViewButton = buttons.get(0);
                if (preViewButton != null && !TextUtils.isEmpty(preViewButton.text)) {
                    btnText = preViewButton.text;
                }
            }
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = QQLiveApplication.getAppContext().getString(R.string.common_text_login_now);
        }
        return btnText;
    }

    /**
     * This presenter reacts only through onEvent. Event-bus notifications, async events and
     * play-state updates do nothing here.
     */
    @Override
    public void notifyEventBus(String name, Object... args) {
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int state) {
    }
}
