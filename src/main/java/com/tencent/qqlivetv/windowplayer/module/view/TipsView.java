/*
 * Fills the two text lines of the small-player tip panel for a numeric tip type. The text comes
 * from string resources, from the MediaPlayerManager's error and video info, from pre-auth data,
 * or from account and strike state. The two TextViews are looked up once in onFinishInflate, so
 * showTips must only run after inflation. Every showTips call first restores the base colour and
 * bold style through applyTextStyle, then its switch sets text and visibility per type. A case
 * that sets only some properties leaves the rest as an earlier call left them. The presenter is
 * only stored and handed back.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.accountstrike.StrikeInfo;
import com.tencent.qqlivetv.model.accountstrike.StrikeManager;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.preauth.PreAuthManager;
import com.tencent.qqlivetv.preauth.PreAuthUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class TipsView extends LinearLayout implements ModuleView<KeyEventNotifier> {
    /**
     * Kept from the constructor and used for every resource lookup and for the network check in
     * showTips.
     */
    private Context context;
    /**
     * Null until onFinishInflate runs; showTips writes to this and smallTipsText without a null
     * check.
     */
    private TextView bigTipsText;
    private TextView smallTipsText;
    private ModulePresenter presenter;

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bigTipsText = (TextView) findViewById(R.id.small_player_tips_big);
        smallTipsText = (TextView) findViewById(R.id.small_player_tips_small);
    }

    @SuppressLint("SetTextI18n")
    public void showTips(int type, String tips, final MediaPlayerManager playerMgr) {
        TvLog2.debug("view.TVMediaPlayerTipsView", "TipsView.showTips.with tips");
        if (playerMgr != null && playerMgr.getVideoInfo() != null) {
            TvLog2.info("view.TVMediaPlayerTipsView", "type:" + type + " || video isPreViewMovie:"
                    + playerMgr.getVideoInfo().isPreViewMovie() + " PrePlayTime:"
                    + playerMgr.getVideoInfo().getPrePlayTime());
        }
        // Resets the small line to white and the big line to bold, undoing the orange colour of
        // type 13 and the normal typeface of types 2 and 3 from an earlier call.
        applyTextStyle();
        // A null manager yields null video and error info, which every case below treats as
        // missing data.
        TVMediaPlayerVideoInfo videoInfo = playerMgr == null ? null : playerMgr.getVideoInfo();
        PlayerErrorInfo errorInfo = playerMgr == null ? null : playerMgr.getErrorInfo();
        switch (type) {
            case 1:
            case 8:
                // Types 1 and 8 share one chain: network tip, then mapped error tip, then a
                // per-type fallback, each ending in break.
                boolean noAuth = errorInfo != null && errorInfo.code == 5000;

                // Because && binds tighter than ||, this reads noAuth || (context != null &&
                // !connected), so error code 5000 shows the disconnected pair even while online.
                if (noAuth || context != null && !PlayerUtil.isNetworkConnected(context)) {
                    ErrorTipsManager.ErrorTip tip = new ErrorTipsManager.ErrorTip();
                    tip.title = context.getResources().getString(ResourceHelper.getStringResId(
                        context, "video_player_error_network_disconnected"));
                    tip.subTitle = context.getResources().getString(ResourceHelper.getStringResId(
                        context, "video_player_error_network_disconnected_extra"));
                    bigTipsText.setText(tip.title);
                    bigTipsText.setVisibility(VISIBLE);
                    smallTipsText.setText(tip.subTitle);
                    smallTipsText.setVisibility(VISIBLE);
                    break;
                }
                // The model, what and detailInfo of the error are mapped through
                // PlayerUtil.getErrorInfo; no error info means no mapped tip.
                ErrorTipsManager.ErrorTip mappedTip = null;
                if (errorInfo != null) {
                    mappedTip = PlayerUtil.getErrorInfo(errorInfo.model, errorInfo.what, errorInfo.detailInfo);
                }
                if (mappedTip != null) {
                    // The code and location are appended to the subtitle, e.g. subtitle "S" with
                    // code 12 and location 3 gives "S(12,3)".
                    String smallText = mappedTip.subTitle + "(" + errorInfo.code + ","
                        + errorInfo.location + ")";
                    bigTipsText.setText(mappedTip.title);
                    bigTipsText.setVisibility(VISIBLE);
                    if (TextUtils.isEmpty(smallText)) {
                        smallTipsText.setVisibility(GONE);
                    } else {
                        smallTipsText.setText(smallText);
                        smallTipsText.setVisibility(VISIBLE);

                    }
                    break;
                }
                // No mapped tip: type 1 shows a generic error with a retry hint below it.
                if (type == 1) {
                    bigTipsText.setText(ResourceHelper.getStringResId(context, "small_player_error"));
                    bigTipsText.setVisibility(VISIBLE);
                    // A payType of "8" drops the retry line and leaves only the big error text.
                    if (playerMgr != null && playerMgr.getVideoInfo() != null && TextUtils.equals(
                        playerMgr.getVideoInfo().payType, "8")) {
                        smallTipsText.setVisibility(GONE);
                        break;
                    }
                    smallTipsText.setText(ResourceHelper.getStringResId(context, "small_player_error_retry"));
                    smallTipsText.setVisibility(VISIBLE);
                    break;
                }
                // No mapped tip for type 8: a single login-needed line for live preview.
                if (type == 8) {
                    bigTipsText.setText(ResourceHelper.getStringResId(context, "small_player_preview_live_needlogin"));
                    bigTipsText.setVisibility(VISIBLE);
                    smallTipsText.setVisibility(GONE);
                    break;
                }
                return;
            case 2:
                // Live videos select the live variants of the fallback strings below.
                boolean isPlayClickNeedPay = videoInfo != null && videoInfo.isLive();
                // Text from pre-auth data wins whenever it is non-empty; the resource fallback is
                // used only otherwise.
                String smallStartText = PreAuthUtils.getSmallStartText(PreAuthManager.getInstance()
                    .getPreAuthData(playerMgr));
                if (TextUtils.isEmpty(smallStartText)) {
                    boolean isLocationPay = PlayerUtils.isSpecialType(playerMgr);
                    // Two flags pick one of four strings, e.g. live and special type gives
                    // small_window_no_preview_tips_live_single_pay, neither gives
                    // small_window_no_preview_tips.
                    int resId = !isPlayClickNeedPay ? (isLocationPay ? R.string.small_window_no_preview_tips_single_pay :
                            R.string.small_window_no_preview_tips) :
                            (isLocationPay ? R.string.small_window_no_preview_tips_live_single_pay : R.string
                                    .small_window_no_preview_tips_live);
                    smallStartText = QQLiveApplication.getAppContext().getString(resId);
                }
                bigTipsText.setText(smallStartText);
                // Overrides the bold set by applyTextStyle; the next showTips call makes it bold
                // again.
                bigTipsText.setTypeface(null, Typeface.NORMAL);
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(GONE);
                break;
            case 7:
                // The default text is replaced by tips when tips is non-empty, and the code and
                // location are appended when error info exists, e.g. empty tips with code 7 and
                // location 1 gives the default text followed by "(7,1)".
                String bigText = "播放鉴权失败";
                String info = "";
                if (errorInfo != null) {
                    info = "(" + errorInfo.code + "," + errorInfo.location + ")";
                }
                if (!TextUtils.isEmpty(tips)) {
                    bigText = tips;
                }
                bigTipsText.setText(bigText + info);
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(GONE);
                break;
            case 3:
                TvLog2.info("view.TVMediaPlayerTipsView","isVipExpired = " + VipManagerProxy.isVipExpired());
                // Same order as type 2: pre-auth finish text first, otherwise a resource chosen
                // only by the special-type flag.
                String smallFinishText = PreAuthUtils.getSmallFinishText(PreAuthManager.getInstance()
                    .getPreAuthData(playerMgr));
                if (TextUtils.isEmpty(smallFinishText)) {
                    boolean isLocationPay2 = PlayerUtils.isSpecialType(playerMgr);
                    int resId2 = isLocationPay2 ? R.string.small_window_preview_end_tips_single_pay : R.string
                                .small_window_preview_end_tips;
                    smallFinishText = QQLiveApplication.getAppContext().getString(resId2);
                }
                bigTipsText.setText(smallFinishText);
                bigTipsText.setTypeface(null, Typeface.NORMAL);
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(GONE);
                break;
            case 5:
                // The caller's tips become the big line, with fixed auto-play text below.
                bigTipsText.setText(tips);
                smallTipsText.setText("自动播放下一集");
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(VISIBLE);
                break;
            case 6:
                bigTipsText.setText(ResourceHelper.getStringResId(context, "small_player_play_end"));
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(GONE);
                break;
            case 4:
                bigTipsText.setText(ResourceHelper.getStringResId(context, "small_player_preview_end"));
                smallTipsText.setText(ResourceHelper.getStringResId(context, "small_player_preview_end_ok"));
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(VISIBLE);
                break;

            case 10:
                bigTipsText.setText(ResourceHelper.getStringResId(context, "multi_angel_endplay_smallscreen"));
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(GONE);
                break;

            case 9:
                // The resource text gets the "(code,location)" suffix only when error info exists;
                // the small line then depends on login state.
                bigTipsText.setText(String.format("%s%s", getContext().getString(ResourceHelper.getStringResId(context,
                    "small_player_preview_live_extendmax")), (errorInfo != null ? "(" + errorInfo.code + ","
                    + errorInfo.location + ")" : "")));
                if (AccountProxy.isLogin()) {
                    smallTipsText.setText(ResourceHelper.getStringResId(context,
                        "small_player_preview_live_extendmax_go_pay"));
                } else {
                    smallTipsText.setText(ResourceHelper.getStringResId(context,
                        "small_player_preview_live_extendmax_login"));
                }
                bigTipsText.setVisibility(VISIBLE);
                smallTipsText.setVisibility(VISIBLE);
                break;
            case 11:
                // Each line is set and shown only when its text is non-empty; otherwise its text
                // and visibility stay as before.
                ErrorTipsManager.ErrorTip errorInfo1 = ErrorTipsManager.getInstance().getErrorTipByExCode
                    (1022, 1, 0);
                if (errorInfo1 != null) {
                    if (!TextUtils.isEmpty(errorInfo1.title)) {
                        bigTipsText.setText(errorInfo1.title);
                        bigTipsText.setVisibility(VISIBLE);
                    }
                    if (!TextUtils.isEmpty(errorInfo1.subTitle)) {
                        smallTipsText.setText(errorInfo1.subTitle);
                        smallTipsText.setVisibility(VISIBLE);
                    }
                }
                break;
            case 12:
                String errorTip = null;
                Object _errorInfo = null;
                // Cases share one switch scope, so the errorInfo1 declared under type 11 is reused
                // here and must be assigned before use.
                errorInfo1 = null;
                if (errorInfo != null) {
                    // Unlike types 1 and 8, detailInfo is passed as null to the mapping.
                    errorInfo1 = PlayerUtil.getErrorInfo(errorInfo.model, errorInfo.what, null);
                }
                if (errorInfo1 != null) {
                    _errorInfo = errorInfo1.title;
                    errorTip = errorInfo1.subTitle;
                }
                // The resource fallback applies only when both title and subtitle are null; one
                // non-null field keeps the mapped pair.
                if (_errorInfo == null && errorTip == null) {
                    _errorInfo = getContext().getString(ResourceHelper.getStringResId(context,
                        "small_player_def_need_pay"));
                    if (AccountProxy.isLogin()) {
                        errorTip = getContext().getString(ResourceHelper.getStringResId(context,
                            "small_player_def_need_pay_go_pay"));
                    } else {
                        errorTip = getContext().getString(ResourceHelper.getStringResId(context,
                            "small_player_def_need_pay_login"));
                    }
                }
                bigTipsText.setText(String.format("%s%s", _errorInfo, errorInfo != null ? "(" + errorInfo.code
                    + "," + errorInfo.location + ")" : ""));
                smallTipsText.setText(errorTip);
                bigTipsText.setVisibility(VISIBLE);
                // The small line shows only when the tip text is non-empty.
                smallTipsText.setVisibility(TextUtils.isEmpty(errorTip) ? GONE : VISIBLE);
                break;

            case 13:
                StrikeInfo strikeInfo = StrikeManager.getInstance().getStrikeInfo();
                if (null != strikeInfo) {
                    // The orange colour lasts until the next showTips call, when applyTextStyle
                    // sets white again.
                    smallTipsText.setTextColor(getResources().getColor(ResourceHelper.getColorResId(QQLiveApplication.mContext, "ui_color_orange_100")));
                    bigTipsText.setText(StrikeManager.getInstance().getTips());
                    smallTipsText.setText(strikeInfo.getTips2());
                    bigTipsText.setVisibility(VISIBLE);
                    smallTipsText.setVisibility(VISIBLE);
                } else {
                    TvLog2.error("view.TVMediaPlayerTipsView", "AccountStrikeData is null!");
                    // Without strike info, a fallback tip appears only if StrikeManager reports
                    // isShown(); otherwise the panel is left unchanged.
                    if (StrikeManager.getInstance().isShown()) {
                        errorInfo1 = ErrorTipsManager.getInstance().getErrorTipByExCode(
                                50101, 1300094, 0);
                        if (errorInfo1 != null) {
                            if (!TextUtils.isEmpty(errorInfo1.title)) {
                                bigTipsText.setText(errorInfo1.title);
                                bigTipsText.setVisibility(VISIBLE);
                            }
                            if (!TextUtils.isEmpty(errorInfo1.subTitle)) {
                                smallTipsText.setText(errorInfo1.subTitle);
                                smallTipsText.setVisibility(VISIBLE);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Guards against null views, so it does nothing before inflation.
     */
    private void applyTextStyle() {
        if (smallTipsText != null) {
            smallTipsText.setTextColor(getResources().getColor(ResourceHelper.getColorResId(QQLiveApplication.mContext,
                "ui_color_white_80")));
        }
        if (bigTipsText != null) {
            bigTipsText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void setModuleListener(KeyEventNotifier listener) {
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void resetBackground() {
        setBackgroundDrawable(null);
        setBackgroundDrawable(getResources().getDrawable(ResourceHelper.getDrawableResId(context,
            "small_player_background")));
    }
}
