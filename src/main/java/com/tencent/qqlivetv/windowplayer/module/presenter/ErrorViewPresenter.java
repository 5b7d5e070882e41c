/*
 * Shows the player's error and tip states and drives recovery from them. onEvent takes bus events;
 * an "error" event goes through handleError, which sends account-strike errors elsewhere, arms a
 * timed auto-retry for no-network errors, inflates the view when needed and checks for an expired
 * login before branching on mIsFull. In full screen the error page is built by onError with retry
 * and cancel actions. In the small window the error becomes a "showTips" event with a type code,
 * which handleFullScreenTipsBackUp later turns into title and tip text. State shared across these
 * paths includes mErrorInfo, mSmallShowTipsType, isErrorBeforPlay, cid/vid and isAuthRefres, with
 * a main-looper handler receiving appeal results and network-recovery messages.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.NetworkSniffActivity;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.accountstrike.AccountStrikeHelper;
import com.tencent.qqlivetv.model.accountstrike.StrikeManager;
import com.tencent.qqlivetv.model.network.NetworkSettingsHelper;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.videoplayer.AppealRequest;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.PlayerDialog;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.ErrorView;

import java.util.ArrayList;

/**
 * Acts as a network change listener only while a no-network error waits for recovery: handleError
 * registers it, and mHandler removes it on recovery or when the wait times out.
 */
public class ErrorViewPresenter extends ModulePresenter<ErrorView> implements NetworkUtils.NetworkChangeListener {
    private static final String TAG = "ErrorViewPresenter";
    /**
     * Message codes handled by mHandler. The two private ones drive the no-network auto-retry; the
     * public appeal codes carry the result of doApeal's background request back to the main
     * thread.
     */
    private static final int MSG_NETWORK_OK = 4;
    private static final int MSG_NONETWORK_OPEN = 3;
    public static final int MSG_APPEAL_FAILED = 0;
    public static final int MSG_APPEAL_SUCCESS = 1;
    public static final int MSG_APPEAL_AGAIN = 2;
    /**
     * Background thread and handler for appeal requests, created on the first doApeal call and
     * reused by later calls.
     */
    private HandlerThread thread;
    private Handler threadHandler;
    /**
     * True when the last error came from "errorBeforPlay" and false after handleError;
     * doSwitchWindows passes it along when it re-posts tip types 10, 11 and the fallback type 1.
     */
    private boolean isErrorBeforPlay;
    /**
     * Set by checkLoginExpired and consumed once by AuthRefresBroadcastReceiver, which clears it
     * before acting so one broadcast triggers at most one dialog or replay.
     */
    private boolean isAuthRefres = false;
    /**
     * Last error shown. openPlay clears it, and the network-recovery retry replays with it.
     */
    private PlayerErrorInfo mErrorInfo;
    private AuthRefresBroadcastReceiver mAuthRefresBroadcastReceiver = null;
    private LoginBroadcastReceiver mLoginBroadcastReceiver = null;
    /**
     * Tip type code for the small window. It is pushed to the view after each event and re-posted
     * by doSwitchWindows when leaving full screen; unset it stays 0.
     */
    private int mSmallShowTipsType;
    /**
     * Filled only by onError for errors with model above 50000 and only when the collection and
     * main video are present, so older values can carry over to later errors; the appeal request
     * and reportError read them.
     */
    private String cid = null;
    private String vid = null;
    /**
     * Becomes true only on the main thread through MSG_APPEAL_SUCCESS; after that, doApeal sends
     * MSG_APPEAL_AGAIN instead of a new request.
     */
    private boolean mIsAppealSuccess = false;
    /**
     * Makes the no-network auto-retry arm once per error episode. doRetry and onExit clear it so a
     * later no-network error can arm it again.
     */
    private boolean mIsNoNetworkProcessed = false;

    /**
     * Dialog offering re-login after an auth refresh finds the login expired; dismissed and
     * dropped in onExit, hidden when switching to the small window.
     */
    private PlayerDialog mAuthRefreshDialog;

    /**
     * Passed to PlayerUtil.showErrorTip as its toast hook; messages are only logged, and only
     * while the view is inflated.
     */
    private PlayerUtil.ToastCallback mToastCallback = new PlayerUtil.ToastCallback() {
        @Override
        public void showToast(String msg) {
            if (!isInflatedView()) {
                return;
            }
            showToastTipsTop(msg);
        }
    };

    public ErrorViewPresenter(String name, ModuleStub moduleStub) {
        super(name, moduleStub);
    }

    @Override
    public void onEnter(MediaPlayerManager tvMediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(tvMediaPlayerMgr, eventBus);
        // These five event names are the only ones onEvent dispatches on; any other name falls
        // through to the final tip-type sync.
        ArrayList<String> events = new ArrayList<>();
        events.add("openPlay");
        events.add("error");
        events.add("errorBeforPlay");
        events.add("videoViewHFocusChanged");
        events.add("showTips");
        getEventBus().subscribe(events, this);
        // The view may already exist from an earlier session, so it is rewired to the current bus
        // and kept hidden until an error arrives.
        if (mView != null) {
            mView.setEventBus(mMediaPlayerEventBus);
            mView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Teardown drops the view and dialog first, then both receivers, then any queued messages.
        // Without clearing mHandler, a delayed MSG_NONETWORK_OPEN or a queued MSG_NETWORK_OK could
        // still run doRetry after exit.
        removeView();
        if (mAuthRefreshDialog != null) {
            if (mAuthRefreshDialog.isShowing()) {
                mAuthRefreshDialog.dismiss();
            }
            mAuthRefreshDialog = null;
        }
        authRefresUnReceiver();
        loginUnReceiver();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        NetworkUtils.removeListener(this);
        mIsNoNetworkProcessed = false;
    }

    @Override
    public ErrorView onCreateView(ModuleStub moduleStub) {
        // The layout name must be set on the stub before inflate so it inflates the error view
        // layout.
        moduleStub.setLayoutResName("mediaplayer_module_error_view");
        mView = (ErrorView) moduleStub.inflate();
        return mView;
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "event=" + event.getName() + " mView:" + mView);
        if (TextUtils.equals(event.getName(), "error")) {
            // handleError returns true only when it hands the error to the account-strike UI. The
            // method returns null either way, but that case skips the trailing
            // setSmallShowTipsType sync.
            if (handleError(event)) {
                return null;
            }
        } else if (TextUtils.equals(event.getName(), "errorBeforPlay")) {
            // Errors can arrive before the view was ever inflated, so it is created on demand and
            // given the manager and bus.
            if (!mIsViewInflated || mView == null) {
                createView();
                if (mView != null) {
                    mView.setPlayerAndEventBus(mMediaPlayerMgr, mMediaPlayerEventBus);
                }
            }
            isErrorBeforPlay = true;
            if (mIsFull) {
                // Expects the event's first item to be a PlayerErrorInfo. onError gets no video
                // info here, so cid/vid are not refreshed and the model-83 report branch cannot be
                // taken.
                mErrorInfo = (PlayerErrorInfo) event.getItems().get(0);
                onError(null, mErrorInfo);
                if (mView != null) {
                    mView.requestFocus();
                }

                // On multi-angle playback the error page offers neither retry nor cancel.
                if (MultiAngleHelper.isMultiAngle(mMediaPlayerMgr) && mView != null) {
                    mView.setRetryButtonVisible(false);
                    mView.setCancelButtonVisible(false);
                }
            } else {
                // In the small window the error is only announced as tip type 1, with the flag
                // true to mark it as a before-play error.
                mSmallShowTipsType = 1;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType, true);
            }
        } else if (TextUtils.equals(event.getName(), "openPlay")) {
            // A new play hides any leftover error page and drops the auth-refresh receiver,
            // because a pending refresh no longer applies to the new playback.
            if (isInflatedView() && mView != null) {
                mView.setBackground(false);
                mView.setVisibility(View.INVISIBLE);
                authRefresUnReceiver();
            }
            mErrorInfo = null;
        } else if (TextUtils.equals(event.getName(), "videoViewHFocusChanged")) {
            if (mView != null && mIsFull
                    // window is full and parent has focus
                    && (Boolean) event.getItems().get(0)) {
                // Focus is only pulled into the error page when it is actually showing, so a
                // hidden view never takes focus from the player.
                if (mView.isErrorShowing()) {
                    mView.requestErrorFocus();
                }
            }
        } else if (TextUtils.equals(event.getName(), "showTips")) {
            handleFullScreenTips(event);
        }

        // Runs after every event except the account-strike hand-off, so the view always holds the
        // latest tip type.
        if (mView != null) {
            mView.setSmallShowTipsType(mSmallShowTipsType);
        }

        return null;
    }

    private boolean handleError(@Nullable MediaEvent event) {
        // With no manager there is no error to read, so nothing is shown and the normal path is
        // not skipped.
        if (mMediaPlayerMgr == null) {
            return false;
        }
        PlayerErrorInfo errorInfo = mMediaPlayerMgr.getErrorInfo();
        // Error code 1300094 or a live account strike goes to the strike UI, but only if it is not
        // already shown; if it is, handling falls through to the normal error page.
        if (errorInfo != null && (errorInfo.what == 1300094 || AccountStrikeHelper.isLiveAccountStrike(mMediaPlayerMgr))) {
            if (!StrikeManager.getInstance().isShown()) {
                TvLog2.info(TAG, "accountstrike:errorInfo.what=" + errorInfo.what);
                PlayerUtils.notifyStateChange(getEventBus(), "ACCOUNT_STRIKE_SHOW");
                return true;
            }
        }

        // For model 5000 a recovery window opens. The interval comes from config and defaults to
        // 30000 ms. During it, a network-up callback retries playback; MSG_NONETWORK_OPEN ends the
        // window by removing the listener. An interval of 0 or less disables this, yet the flag is
        // still set.
        if (!mIsNoNetworkProcessed && errorInfo != null && errorInfo.model == 5000) {
            mIsNoNetworkProcessed = true;
            ConfigManager configManager = ConfigManager.getInstance();
            int autoPlayInterval = configManager.getInt("play_common_config", "auto_play_interval", 30000);
            TvLog2.info(TAG, "autoPlayInterval: " + autoPlayInterval);
            if (autoPlayInterval > 0) {
                NetworkUtils.addListener(this);
                // Clearing first keeps at most one timeout pending.
                mHandler.removeMessages(MSG_NONETWORK_OPEN);
                mHandler.sendEmptyMessageDelayed(MSG_NONETWORK_OPEN, autoPlayInterval);
            }
        }

        // Read from the manager first so it can serve as the default when getEventArgOrDefault is
        // asked for a PlayerErrorInfo at index 1 of the event.
        mErrorInfo = mMediaPlayerMgr.getErrorInfo();
        if (mIsViewInflated && mView != null) {
            mView.setTVMediaPlayerMgr(mMediaPlayerMgr);
        } else {
            createView();
            if (mView != null) {
                mView.setPlayerAndEventBus(mMediaPlayerMgr, mMediaPlayerEventBus);
            }
        }
        mErrorInfo = PlayerUtils.getEventArgOrDefault(event, PlayerErrorInfo.class, 1, mErrorInfo);
        // Runs before the window branch so the auth-refresh receivers are in place whichever way
        // the error is shown.
        checkLoginExpired(mErrorInfo, mMediaPlayerMgr.getVideoInfo());

        isErrorBeforPlay = false;
        if (mIsFull) {
            fullScreenHandleError();
        } else {
            smallWindowHandleError();
        }
        return false;
    }

    /**
     * 更新Tips，在全屏有效
     */
    private void handleFullScreenTips(MediaEvent event) {
        // Tips are only drawn in full screen; in the small window a visible error view is hidden
        // and the tip is left to other modules.
        if (!mIsFull) {
            if(mView != null && mView.getVisibility() == View.VISIBLE) {
                mView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        MediaPlayerManager mediaPlayerMgr = mMediaPlayerMgr;
        if (mediaPlayerMgr == null) {
            TvLog2.warn(TAG, "handleFullScreenTips: mMediaPlayerMgr is NULL");
            return;
        }
        // A pending player error takes priority over the tip: the full error page is rebuilt from
        // it.
        PlayerErrorInfo errorInfo = mediaPlayerMgr.getErrorInfo();
        if(errorInfo != null) {
            onError(mediaPlayerMgr.getVideoInfo(), errorInfo);
            return;
        }
        Object firstItem = event.getItems().get(0);
        // The first item must be the Integer tip type; anything else is logged and ignored.
        if (firstItem == null || !(firstItem instanceof Integer)) {
            TvLog2.warn(TAG, String.format("onEvent: %s with Invalid Argument", event.getName()));
            return;
        }

        int argType = (Integer) firstItem;
        // The second item is used as text only when it is a String and the type is not 1, 10 or
        // 11, since those types carry a Boolean there. For example, showTips(7, "msg") gives
        // "msg", while showTips(1, true) gives "".
        Object arg1 = event.getItems().size() > 1 ? event.getItems().get(1) : null;
        handleFullScreenTipsBackUp(mediaPlayerMgr, argType, (arg1 != null && arg1 instanceof String &&
                argType != 1 && argType != 10 && argType != 11)? (String) arg1 : "");
    }

    /**
     * 更新Tips，在全屏有效
     *
     * @param argType 更新的类型
     * @param arg1 更新的参数
     */
    private void handleFullScreenTipsBackUp(@NonNull MediaPlayerManager mediaPlayerMgr, int argType, @Nullable String arg1) {
        String errorTitle = null;
        String errorTip = null;
        Context context = WindowPlayerManager.getInstance().getContext();
        // Maps each tip type to a title and tip string; an unknown type leaves both null.
        switch (argType) {
            case 1:
            case 2:
            case 8: {
                // For types 1, 2 and 8 a lost network connection replaces the type-specific title
                // with the disconnected title and tip.
                if (context != null && !PlayerUtil.isNetworkConnected(context)) {
                    errorTitle = TvVideoUtils.getStringByName(context, "video_player_error_network_disconnected");
                    errorTip = TvVideoUtils.getStringByName(context, "video_player_error_network_disconnected_extra");
                } else {
                    switch (argType) {
                        case 1:
                            errorTitle = TvVideoUtils.getStringByName(context, "small_player_error");
                            break;
                        case 2:
                            errorTitle = TvVideoUtils.getStringByName(context, "small_player_buy_for_pay");
                            break;
                        case 8:
                            errorTitle = TvVideoUtils.getStringByName(context, "small_player_preview_live_needlogin");
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 3:
                TVMediaPlayerVideoInfo currentVideo = mediaPlayerMgr.getVideoInfo();
                // A preview shorter than 10 seconds gets the zero-preview title; for example, 8
                // seconds picks it and 10 seconds does not.
                if (currentVideo != null && currentVideo.getDurationSec() < 10L) {
                    errorTitle = TvVideoUtils.getStringByName(context, "small_player_zero_preview_end");
                } else {
                    errorTitle = TvVideoUtils.getStringByName(context, "small_player_preview_end");
                }
                errorTip = TvVideoUtils.getStringByName(context, "small_player_preview_end_buy");
                break;
            case 4:
                errorTitle = TvVideoUtils.getStringByName(context, "small_player_preview_end");
                errorTip = TvVideoUtils.getStringByName(context, "small_player_preview_end_ok");
                break;
            case 5:
                errorTip = "自动播放下一集";
                break;
            case 6:
                errorTitle = TvVideoUtils.getStringByName(context, "small_player_play_end");
                break;
            case 7: {
                // Type 7 shows the caller's text as the title, with a fixed default when it is
                // empty; senders pass the error's detailInfo here for model 2001, what 998.
                if (TextUtils.isEmpty(arg1)) {
                    arg1 = "播放鉴权失败";
                }
                errorTitle = arg1;
                break;
            }
            case 9:
                if (AccountProxy.isLogin()) {
                    errorTitle = TvVideoUtils.getStringByName(context, "small_player_preview_live_extendmax");
                    errorTip = TvVideoUtils.getStringByName(context, "small_player_preview_live_extendmax_go_pay");
                } else {
                    errorTitle = TvVideoUtils.getStringByName(context, "small_player_preview_live_extendmax");
                    errorTip = TvVideoUtils.getStringByName(context, "small_player_preview_live_extendmax_login");
                }
                break;
            case 10: {
                errorTitle = TvVideoUtils.getStringByName(context, "multi_angel_endplay_smallscreen");
                break;
            }
            case 11: {
                // Title and subtitle come from ErrorTipsManager for code 1022; if no tip is found,
                // both stay null.
                ErrorTipsManager.ErrorTip errorTip400 = ErrorTipsManager.getInstance().getErrorTipByExCode(1022, 1, 0);
                if(errorTip400 != null){
                    errorTitle = errorTip400.title;
                }
                if(errorTip400 != null){
                    errorTip = errorTip400.subTitle;
                }
                break;
            }
            case 12:{
                errorTitle = TvVideoUtils.getStringByName(context, "small_player_def_need_pay");
                if (AccountProxy.isLogin()) {
                    errorTip = TvVideoUtils.getStringByName(context, "small_player_def_need_pay_go_pay");
                } else {
                    errorTip = TvVideoUtils.getStringByName(context, "small_player_def_need_pay_login");
                }
                break;
            }
        }
        // The view is created and shown only when there is text to show. With both strings empty,
        // an existing view is still updated but not shown.
        if (!TextUtils.isEmpty(errorTitle) || !TextUtils.isEmpty(errorTip)) {
            createView();
            if (mView != null) {
                mView.show();
            }
        }
        if (mView != null) {
            mView.setErrorTitle(errorTitle);
            mView.setErrorTitleVisible(!TextUtils.isEmpty(errorTitle));
            mView.setErrorTip(errorTip);
            mView.setErrorTipVisible(!TextUtils.isEmpty(errorTip));
            // Tips offer no retry, only a cancel button of type 21, which stops playback through
            // the bus.
            mView.setRetryButtonVisible(false);
            mView.setCancelButtonType(21);
            mView.setCancelButtonVisible(true);
            mView.setCancelButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TvLog2.info(TAG, "onClick: Cancel Pressed");
                    v.clearFocus();
                    PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "stop", mMediaPlayerMgr, true);
                }
            });
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        // The view is re-pointed at the manager because switching windows can change which manager
        // is current.
        if (isInflatedView() && mView != null) {
            mView.setTVMediaPlayerMgr(mMediaPlayerMgr);
        }
        // When leaving full screen with the error visible, the error is first restated as a
        // "showTips" event so the small window can show a tip, and only then is the view hidden.
        if (isInflatedView() && !mIsFull) {
            if (mView != null && mView.getVisibility() == View.VISIBLE) {
                // Model 2001, what 998 becomes type 7 with the detail text. Types 10 and 11 are
                // re-posted with isErrorBeforPlay, and 12 without a flag. Every other type,
                // including 2 and 13, falls back to type 1.
                if (mMediaPlayerMgr != null
                        && mMediaPlayerEventBus != null
                        && mMediaPlayerMgr.getErrorInfo() != null
                        && mMediaPlayerMgr.getErrorInfo().model == 2001
                        && mMediaPlayerMgr.getErrorInfo().what == 998) {
                    PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "showTips", 7, mMediaPlayerMgr.getErrorInfo().detailInfo);
                } else {
                    TvLog2.info(TAG, "TVMediaPlayerConstants.EVENT_NAME.SHOW_TIPS mSmallShowTipsType="+mSmallShowTipsType);
                    if(mSmallShowTipsType == 10 || mSmallShowTipsType == 11) {
                        PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType, isErrorBeforPlay);
                    } else if (mSmallShowTipsType == 12) {
                        PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType);
                    }  else {
                        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "showTips", 1, isErrorBeforPlay);
                    }
                }
            }
            if (mView != null) {
                mView.hide();
            }
            // The auth dialog is hidden, not dismissed, so it is still held in mAuthRefreshDialog.
            if (mAuthRefreshDialog != null && mAuthRefreshDialog.isShowing()) {
                mAuthRefreshDialog.hide();
            }
        }
    }

    /**
     * Wires retry to replay from the current seek position with continue-play and skip-trailer
     * turned off, and cancel to stop playback. The disconnected message is shown for tipType
     * whenever the view exists, even if the listeners were not set.
     */
    public void setRetryButtonListener(int tipType) {
        if (isInflatedView() && mView != null) {
            mView.setRetryButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediaPlayerMgr.getVideoInfo().setLastUpdateTime(mMediaPlayerMgr.getVideoInfo().getSeekPosition());
                    mMediaPlayerMgr.getVideoInfo().setContinuePlay(false);
                    mMediaPlayerMgr.getVideoInfo().setSkipTrailer(false);
                    mMediaPlayerMgr.play(mMediaPlayerMgr.getVideoInfo());
                }
            });
            mView.setCancelButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TvLog2.info(TAG, "### " + "PlayerActivity" + " ErrPage press cancel.");
                    v.clearFocus();
                    PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "stop", mMediaPlayerMgr, true);
                }
            });
        }
        if (mView != null) {
            mView.showNetworkDisconnected(tipType);
        }
    }

    private void fullScreenHandleError() {
        // The player is reset before the error page is shown.
        mMediaPlayerMgr.getVideoInfo();
        mMediaPlayerMgr.reset();
        if (mErrorInfo != null) {
            TvLog2.info(TAG, "mErrorInfo.modle = " + mErrorInfo.model + ", mErrorInfo.what = " + mErrorInfo.what);
        }
        // A live VIP error hands off to the VIP UI but still runs the multi-angle step below; a
        // cover VIP error returns right away and skips it.
        if(VipErrorUtils.isLiveVipError(mErrorInfo)) {
            TvLog2.info(TAG, "fullScreenHandleError send liveinfo pay error");
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "vip_error_show", mMediaPlayerMgr);
        } else if(VipErrorUtils.isCoverVipError(mErrorInfo)) {
            TvLog2.info(TAG, "fullScreenHandleError send getvinfo pay error");
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "vip_error_show", mMediaPlayerMgr);
            return;
        } else {
            onError(mMediaPlayerMgr.getVideoInfo(), mErrorInfo);
            if (mView != null) {
                mView.requestFocus();
            }
        }

        // On multi-angle playback, model 1021 becomes tip type 10, 1022 becomes 11 and anything
        // else 1. The page drops its buttons and icon and switches to its background-only style.
        if (MultiAngleHelper.isMultiAngle(mMediaPlayerMgr)) {
            if (mErrorInfo != null && mErrorInfo.model == 1021) {
                mSmallShowTipsType = 10;
            } else if (mErrorInfo != null && mErrorInfo.model == 1022) {
                mSmallShowTipsType = 11;
            } else {
                mSmallShowTipsType = 1;
            }
            if (mView != null) {
                mView.setRetryButtonVisible(false);
                mView.setCancelButtonVisible(false);
                mView.setErrorIconVisible(false);
                mView.setBackground(true);
            }
        }
    }

    private void smallWindowHandleError() {
        // The checks run in order and the first match wins, so a 50104/130030 error becomes type 2
        // before the later checks are reached. Code 1300094 only gets here when the strike UI was
        // already shown, since handleError returns early otherwise.
        if(VipErrorUtils.isLiveVipError(mErrorInfo)) {
            TvLog2.info(TAG, "fullScreenHandleError send liveinfo pay error");
            PlayerUtils.dispatchEvent(mMediaPlayerEventBus, "vip_error_show", mMediaPlayerMgr);
        } else {
            if (mErrorInfo != null && mErrorInfo.model == 1021) {
                mSmallShowTipsType = 10;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType, false);
            } else if (mErrorInfo != null && mErrorInfo.model == 1022) {
                mSmallShowTipsType = 11;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType, false);
            }else if(mErrorInfo != null && mErrorInfo.model == 2001 && mErrorInfo.what == 998) {
                // This branch leaves mSmallShowTipsType unchanged and passes the detail text as
                // the type-7 argument.
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", 7, mErrorInfo.detailInfo);
            } else if(mErrorInfo!=null && mErrorInfo.model == 50104 && mErrorInfo.what == 130030) {
                mSmallShowTipsType = 2;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType);
            } else if (  mErrorInfo != null
                                && ((mErrorInfo.model == 50101 )
                                        || (mErrorInfo.model == 50111)
                                        || (mErrorInfo.model == 50131)
                                        || (mErrorInfo.model == 50151)
                                )
                            && mErrorInfo.what == 1300091) {
                mSmallShowTipsType = 12;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType);
            } else if (  mErrorInfo != null && mErrorInfo.model == 50104 && mErrorInfo.what == 130091) {
                mSmallShowTipsType = 12;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType);
            } else if (mErrorInfo != null && mErrorInfo.what == 1300094) {
                mSmallShowTipsType = 13;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType);
            } else if (VipErrorUtils.isCoverVipError(mErrorInfo)) {
                // A cover VIP error announces the VIP UI and leaves the tip type unchanged.
                PlayerUtils.notifyStateChange(getEventBus(), "vip_error_show");
            } else {
                // Everything unmatched falls back to the generic tip type 1, marked as not before
                // play.
                mSmallShowTipsType = 1;
                PlayerUtils.notifyStateChange(getEventBus(), "showTips", mSmallShowTipsType, false);
            }
        }
    }

    public void onError(TVMediaPlayerVideoInfo videoInfo, PlayerErrorInfo errorInfo) {
        // A null error is logged and nothing is shown.
        if (errorInfo == null) {
            TvLog2.error(TAG, "errorInfo empty");
            return;
        }

        // Errors with a model above 50000 are reported with detail, cid and vid joined. For
        // example, detailInfo "x", cid "c1" and a null vid give "x&cid=c1&vid=".
        if (errorInfo.model > 50000) {
            String BIErrInfo;
            if(videoInfo != null && videoInfo.getCurrentCollection() != null) {
                cid = videoInfo.getCurrentCollection().key;
                if (videoInfo.getCurrentCollection().mainVideo != null) {
                    vid = videoInfo.getCurrentCollection().mainVideo.vid;
                }
            }

            BIErrInfo = (errorInfo.detailInfo != null ? errorInfo.detailInfo : "") + "&cid=" + (cid != null ? cid : "") + "&vid=" + (vid != null ? vid : "");
            StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "vodPlayer", errorInfo.model, errorInfo.what, BIErrInfo);
        }

        TvLog2.error(TAG, "model == " + errorInfo.model + " what == " + errorInfo.what + " extra == " + errorInfo.extra + " detailInfo == " + errorInfo.detailInfo);
        if (mView != null) {
            // The retry button's type picks the action: 12 files an appeal, 23 sends a back key,
            // and anything else retries with the video and error captured from this call.
            mView.setRetryButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mView.getRetryButtonType() == 12) {
                        doApeal();
                    } else if (mView.getRetryButtonType() == 23) {
                        TVUtils.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                    } else {
                        doRetry(videoInfo, errorInfo);
                    }
                }
            });
            // Cancel types 22, 24 and 25 open feedback, network sniffing or system network
            // settings; any other type does nothing here.
            mView.setCancelButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mView.getCancelButtonType() == 22) {
                        FeedbackUtils.gotoFeedback((Activity)WindowPlayerManager.getInstance().getContext());
                    } else if (mView.getCancelButtonType() == 24) {
                        Intent intent = new Intent();
                        WindowPlayerManager.getInstance().startActivityWithIntent(NetworkSniffActivity.class, intent);
                    } else if (mView.getCancelButtonType() == 25) {
                        NetworkSettingsHelper.openNetworkSettings((Activity) WindowPlayerManager.getInstance().getContext());
                    }
                }
            });
        }

        // Model 83 with video info is reported through WindowPlayerManager instead of showing a
        // tip; everything else goes to showErrorTip along with whether the lowest definition is
        // already playing.
        if (errorInfo.model == 83
                && videoInfo != null) {
            WindowPlayerManager.getInstance().reportError(-1,
                1,
                cid, "", vid, 201, "", videoInfo.getExtras());
        }else {
            PlayerUtil.showErrorTip(
                WindowPlayerManager.getInstance().getWindowPlayer(),
                errorInfo.model, errorInfo.what, errorInfo.extra, errorInfo.detailInfo, mView, mToastCallback, 1,
                isWorstDefinitionPlaying(videoInfo));
        }

        if (mView != null) {
            mView.requestLayout();
        }
    }


    private void showToastTipsTop(String msg) {
        TvLog2.debug(TAG, "showToastTipsTop =============== " + msg + " ========================");
    }

    /**
     * 判断是否播放最差清晰度的视频
     */
    public boolean isWorstDefinitionPlaying(TVMediaPlayerVideoInfo videoInfo) {
        // Missing or empty definition data counts as the worst definition. Otherwise the current
        // definition is worst when it is the last entry; with 4 definitions and current index 3, 3
        // + 1 == 4 gives true.
        if (videoInfo == null || videoInfo.getDefinition() == null) return true;
        if (videoInfo.getDefinition().definitions.isEmpty()) return true;
        return videoInfo.getDefinition().indexOfDefinition(videoInfo.getDefinition().currentDefinition.getDefn()) + 1 == videoInfo.getDefinition().definitions.size();
    }

    //申诉
    private void doApeal() {
        // The network request runs on a background thread and its result comes back to the main
        // thread through mHandler, which alone sets mIsAppealSuccess.
        if (thread == null) {
            thread = new HandlerThread("TVMediaPlayerStatusBarThread");
            thread.start();
        }
        if (threadHandler == null) {
            threadHandler = new Handler(thread.getLooper());
        }
        if(!mIsAppealSuccess) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The report server is selected before the request is built; the request uses
                    // the cid/vid captured by the last onError.
                    AppealRequest.selectReportServer(GlobalCompileConfig.getLicenseTag());
                    AppealRequest appealRequest = new AppealRequest(vid, cid);
                    boolean mIsAppealSuccess = appealRequest.send();
                    mHandler.sendEmptyMessage(mIsAppealSuccess ? MSG_APPEAL_SUCCESS : MSG_APPEAL_FAILED);
                }
            };
            threadHandler.post(runnable);
        } else {
            mHandler.sendEmptyMessage(MSG_APPEAL_AGAIN);
        }
    }

    /**
     * @param info  视频信息
     * @param errorInfo  错误
     */
    private void doRetry(TVMediaPlayerVideoInfo info, PlayerErrorInfo errorInfo) {
        // Clearing the flag lets a later no-network error arm the auto-retry again.
        mIsNoNetworkProcessed = false;
        if (mView != null) {
            mView.clearFocus();
            mView.hide();
        }

        /**
         * 有保存位置信息时恢复位置信息
         */
        if (info != null) {
            // The resume position comes from the history record for this collection and video. If
            // any link in the chain is missing, the position already held in info is left as it
            // is.
            VideoCollection videoCollection = info.getCurrentCollection();
            if (videoCollection != null) {
                Video video = videoCollection.mainVideo;
                if (video != null) {
                    VideoInfo videoInfo = HistoryManager.getRecordByIds(videoCollection.key, video.vid);
                    if (videoInfo != null) {
                        long retryTime = 0;
                        long duration = PlayerUtils.getVideoDuration(videoInfo, video);
                        // v_time is in seconds and is multiplied by 1000. When it equals the
                        // string "-2", playback restarts 20000 before the end if the duration
                        // exceeds that; for example, 95000 gives 75000, and a duration of 20000 or
                        // less gives 0. An unparsable value also gives 0.
                        if (Integer.toString(-2).equals(videoInfo.v_time)) {
                            if (duration > 20000) {
                                retryTime = duration - 20*1000;
                            }
                        } else {
                            try{
                                retryTime = Long.parseLong(videoInfo.v_time);
                                retryTime = retryTime * 1000;
                            }catch (NumberFormatException e) {
                            }
                        }
                        info.setLastUpdateTime(retryTime);
                    }
                }
            }
            // With a manager the video replays directly; otherwise a "retryPlay" event carries the
            // manager, video info and error, in that order.
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.play(info);
            } else {
                TvLog2.info(TAG, "retry mTVMediaPlayerMgr == null");
                MediaEvent eventRetry = EventFactory.createEvent("retryPlay");
                if (eventRetry != null) {
                    eventRetry.addItem(mMediaPlayerMgr);
                    eventRetry.addItem(info);
                    eventRetry.addItem(errorInfo);
                    mMediaPlayerEventBus.post(eventRetry);
                }
            }
        } else {
            TvLog2.info(TAG, "retry videoInfo == null");
            // With no video info the same event is posted with a null video slot.
            MediaEvent eventRetry = EventFactory.createEvent("retryPlay");
            if (eventRetry != null) {
                eventRetry.addItem(mMediaPlayerMgr);
                eventRetry.addItem(null);
                eventRetry.addItem(errorInfo);
                mMediaPlayerEventBus.post(eventRetry);
            }
        }
    }

    private void checkLoginExpired(PlayerErrorInfo errorInfo, TVMediaPlayerVideoInfo videoInfo) {
        // Cleared on every call so a stale flag never triggers a replay for a different error.
        // Prepared video info is skipped.
        isAuthRefres = false;
        if (videoInfo != null && videoInfo.isPrepared()) {
            TvLog2.info(TAG, "checkLoginExpired videoInfo is projection. need not check expired");
            return;
        }
        if (errorInfo == null) {
            return;
        }
        int model = errorInfo.model;
        // For these four models both receivers are registered, and AccountProxy decides from the
        // what code whether login expired. If it did not, only the auth-refresh receiver is
        // dropped again; the login receiver stays until openPlay or onExit.
        if (model == 50101 || model == 50111 || model == 50131 || model == 50151
                ) {
            authRefresReceiver();
            loginReceiver();
            isAuthRefres = AccountProxy.checkLoginExpired(errorInfo.what);
            TvLog2.info(TAG, "isAuthRefres:" +  isAuthRefres);
            if (!isAuthRefres) {
                authRefresUnReceiver();
            }
        }
    }

    private class AuthRefresBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TvLog2.info(TAG, "mAuthRefreshReceiver onReceive,isAuthRefres:"+isAuthRefres + " isFull:"+ mIsFull
                    + " AccountProxy.isExpired():" + AccountProxy.isExpired() +
                    " AccountProxy.isLoginNotExpired():" + AccountProxy.isLoginNotExpired());
            // The refresh result is acted on only while a login-expiry error is pending, and only
            // once.
            if (!isAuthRefres) {
                return;
            }
            isAuthRefres = false;
            // A still-expired login asks the user to log in again, but only in full screen; a
            // valid login replays at once.
            if (AccountProxy.isExpired() && mIsFull) {
                showAuthRefreshDialog(context);
            }else if (AccountProxy.isLoginNotExpired()) {
                if (mMediaPlayerMgr == null || mMediaPlayerMgr.getVideoInfo() == null) {
                    return;
                }

                TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                Video video = videoInfo.getCurrentVideo();
                if (video != null) {
                    String vid = video.vid;
                    // The current vid is written into the player intent and extras before
                    // replaying, so the restarted playback targets the same video.
                    if (!TextUtils.isEmpty(vid) && videoInfo.getPlayerIntent() != null) {
                        videoInfo.getPlayerIntent().videoId = vid;
                        if(videoInfo.getExtras() != null){
                            videoInfo.getExtras().putString("video_id", vid);
                        }
                    }
                    mMediaPlayerMgr.play(videoInfo);
                }
            }
        }
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TvLog2.info(TAG, "LoginBroadcastReceiver onReceive : isFull:"+ mIsFull + " AccountProxy.isExpired():" + AccountProxy.isExpired() +
                    " AccountProxy.isLoginNotExpired():" + AccountProxy.isLoginNotExpired());
            // A login completed elsewhere dismisses the pending re-login dialog, but only while
            // this presenter is alive.
            if (mAuthRefreshDialog != null && mAuthRefreshDialog.isShowing() && AccountProxy.isLoginNotExpired() && mIsAlive) {
                mAuthRefreshDialog.dismiss();
            }
        }
    }

    public void authRefresReceiver() {
        TvLog2.info(TAG, "registerReceiver mAuthRefreshReceiver:"+ mAuthRefresBroadcastReceiver);
        // Registration happens at most once while the field is non-null; local broadcasts are
        // bound to the application context.
        if (mAuthRefresBroadcastReceiver == null) {
            mAuthRefresBroadcastReceiver = new AuthRefresBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("accountManager_authRefresh_finish");
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).registerReceiver(mAuthRefresBroadcastReceiver, filter);
        }
    }

    public void loginReceiver() {
        TvLog2.info(TAG, "registerReceiver mAuthRefreshReceiver:"+ mLoginBroadcastReceiver);
        if (mLoginBroadcastReceiver == null) {
            mLoginBroadcastReceiver = new LoginBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("accountManager_authRefresh_login");
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).registerReceiver(mLoginBroadcastReceiver, filter);
        }
    }

    public void authRefresUnReceiver() {
        TvLog2.info(TAG, "authRefresUnReceiver mAuthRefreshReceiver:"+ mAuthRefresBroadcastReceiver);
        // The field is nulled only after a successful unregister; failures are logged and the
        // field is kept.
        try {
            if (mAuthRefresBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).unregisterReceiver(mAuthRefresBroadcastReceiver);
                mAuthRefresBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            TvLog2.info(TAG, "mAuthRefreshReceiver not register, unregister err");
        } catch (Throwable e) {
            TvLog2.info(TAG, "mAuthRefreshReceiver not register1, unregister err");
        }
    }

    public void loginUnReceiver() {
        TvLog2.info(TAG, "loginUnReceiver mLoginBroadcastReceiver:"+ mLoginBroadcastReceiver);
        try {
            if (mLoginBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).unregisterReceiver(mLoginBroadcastReceiver);
                mLoginBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            TvLog2.info(TAG, "mLoginBroadcastReceiver not register, unregister err");
        } catch (Throwable e) {
            TvLog2.info(TAG, "mLoginBroadcastReceiver not register1, unregister err");
        }
    }

    public void showAuthRefreshDialog(Context context) {
        // A new dialog is built unless one is already showing while the presenter is alive.
        if ( !mIsAlive || mAuthRefreshDialog == null || !mAuthRefreshDialog.isShowing()) {
            PlayerDialog.DialogBuilder dialogBuilder = WindowPlayerManager.getInstance().createDialogBuilder();
            if (dialogBuilder == null) {
                return;
            }
            dialogBuilder.setTitle(ResourceHelper.getStringResId(context, "auth_refresh_title"))
                    .setMessage(ResourceHelper.getStringResId(context, "auth_refresh_message"))
                    .setPositiveButton(ResourceHelper.getStringResId(context, "auth_refresh_position_button"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog1, int which) {
                            // The positive button writes the current vid into the intent and
                            // extras, posts "authrefreshLogin", restarts the player from the
                            // extras and then dismisses the dialog.
                            if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null) {
                                TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                                String vid = null;
                                if (videoInfo != null) {
                                    Video video = videoInfo.getCurrentVideo();
                                    if (video != null) {
                                        vid = video.vid;
                                    }
                                }
                                if (!TextUtils.isEmpty(vid) && videoInfo != null) {
                                    if(videoInfo.getPlayerIntent() != null) {
                                        videoInfo.getPlayerIntent().videoId = vid;
                                    }
                                    if(videoInfo.getExtras() != null) {
                                        videoInfo.getExtras().putString("video_id", vid);
                                    }
                                }
                                if (mMediaPlayerEventBus != null) {
                                    MediaEvent eventAuthRefres = EventFactory.createEvent("authrefreshLogin");
                                    mMediaPlayerEventBus.post(eventAuthRefres);
                                }
                                WindowPlayerManager.getInstance().startPlayerWithExtras("", videoInfo != null ? videoInfo.getExtras() : null);

                                if (mAuthRefreshDialog != null && mAuthRefreshDialog.isShowing()) {
                                    mAuthRefreshDialog.dismiss();
                                }
                            }
                        }
                    })
                    .setNegativeButton(ResourceHelper.getStringResId(context, "auth_refresh_negative_button"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog1, int which) {
                            // The negative button does nothing if playback already resumed;
                            // otherwise it writes the vid and replays without logging in.
                            if (mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoInfo() != null ) {
                                if (mMediaPlayerMgr.isPlaying()) {
                                    return;
                                }
                                TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                                String vid = null;
                                Video video = videoInfo.getCurrentVideo();
                                if (video != null) {
                                    vid = video.vid;
                                }
                                if (!TextUtils.isEmpty(vid)) {
                                    if(videoInfo.getPlayerIntent() != null) {
                                        videoInfo.getPlayerIntent().videoId = vid;
                                    }
                                    if(videoInfo.getExtras() != null){
                                        videoInfo.getExtras().putString("video_id", vid);
                                    }
                                }
                                mMediaPlayerMgr.play(videoInfo);
                            }
                        }
                    }).resetButtonFocus();
            // A failure to create the dialog is logged instead of thrown.
            try {
                mAuthRefreshDialog = WindowPlayerManager.getInstance().createDialog(dialogBuilder);
            } catch (Exception e) {
                TvLog2.info(TAG, "mAuthRefreshDialog show exception: " + e.getMessage());
            }
            if (mAuthRefreshDialog != null) {
                mAuthRefreshDialog.show();
            }
            TvLog2.info(TAG, "mAuthRefreshDialog show");
        }
    }

    /**
     * Bus notifications, async events and play-state updates are not used here; errors arrive only
     * through onEvent.
     */
    @Override
    public void notifyEventBus(String name, Object... args) {

    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    protected boolean onAssignedFocus() {
        // Focus is only claimed in full screen while showing. Existing focus counts as success;
        // otherwise the result of requesting error focus is returned.
        if (isShowing() && this.mIsFull) {
            if (mView != null) {
                if(mView.hasFocus()){
                    return true;
                }
                return mView.requestErrorFocus();
            }
        }
        return false;
    }

    @Override
    public void onNetworkChanged() {
        // Only a transition to connected is acted on. The retry is handed to mHandler so it runs
        // on the main looper.
        Context context = WindowPlayerManager.getInstance().getContext();
        //这里只响应ok情况
        if (PlayerUtil.isNetworkConnected(context)) {
            mHandler.sendEmptyMessage(MSG_NETWORK_OK);
        }
    }

    /**
     * Bound to the main looper so the appeal result and the network-driven retry touch view and
     * player state on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // Failed and repeated appeals change no state.
                case MSG_APPEAL_FAILED: {
                    break;
                }
                case MSG_APPEAL_SUCCESS: {
                    mIsAppealSuccess = true;
                    break;
                }
                case MSG_APPEAL_AGAIN:
                    break;
                case MSG_NONETWORK_OPEN: {
                    // The no-network wait ended without recovery, so network changes stop
                    // triggering retries.
                    NetworkUtils.removeListener(ErrorViewPresenter.this);
                    break;
                }
                case MSG_NETWORK_OK: {
                    // Repeated change callbacks can queue several OK messages, so the rest are
                    // dropped and the listener removed, leaving exactly one retry per recovery.
                    removeMessages(MSG_NETWORK_OK);
                    NetworkUtils.removeListener(ErrorViewPresenter.this);

                    if (mMediaPlayerMgr != null) {
                        // Retries with the current video and the last error shown.
                        doRetry(mMediaPlayerMgr.getVideoInfo(), mErrorInfo);
                    } else {
                        TvLog2.error(TAG, "on network ok, but mMediaPlayerMgr is null");
                    }
                    break;
                }
                default:{
                    break;
                }
            }
        }
    };
}
