/*
 * Shows the SVIP status-bar card: an avatar, a login-type icon, an optional VIP-type logo, a tag
 * label and a scrolling marquee of tips, all filled from a JSON string given to bindData. bindData
 * parses that string with parseJsonData and hands the result to updateViewData, which sizes the
 * card, sets colours and images and fires one visibility report on the first update. Focus changes
 * swap the two background views and start or stop the marquee. The static SvipFlags.statusCode is
 * shared by every instance, so after any card finishes one scroll, cards created later no longer
 * set a repeat count of zero. A click opens either the "me" channel or a payment page and then
 * reports the click.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.databinding.UserInfoBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.CssTitleWidth;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.account.LoginTypeIcons;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.statusbar.model.SvipData;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;
import com.tencent.qqlivetv.statusbar.view.MarqueeView;
import com.tencent.qqlivetv.statusbarmanager.svip.SvipFlags;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SVIP卡片展示VM
 */
public class SvipViewModel extends BaseStatusbarItemViewModel<String>
        implements View.OnClickListener, MarqueeView.OnScrollOnceEndListener {

    private static final String TAG = "ssb-SvipViewModel";

    /**
     * Last data passed to updateViewData; stays null until a non-null value arrives, and onClick
     * and getPayUrl fall back to defaults while it is null.
     */
    private SvipData svipInfo;

    /**
     * Set in createView, so every method that touches the views must run after createView.
     */
    private UserInfoBinding binding;
    /**
     * Cleared after the first updateViewData call so that the manual visibility report runs only
     * once per instance.
     */
    private boolean firstUpdate = true;

    private boolean marqueeRunningOnStop = false; // 页面停止时的滚动状态
    /**
     * Registers this card as the scroll listener before starting, so onScrollOnceEnd and
     * onScrollRepeat are delivered for that run.
     */
    private Runnable startMarqueeTask = new Runnable() {
        @Override
        public void run() {
            binding.marqueeView.setOnScrollOnceEndListener(SvipViewModel.this);
            binding.marqueeView.start();
        }
    };
    /**
     * Cached by createModel so that logStyleInfo can log the style values when the config changes.
     */
    private ItemModel style;

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCssModel();
    }

    @Override
    protected ItemData getStyleSheetInfo() {
        return createModel();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // The last argument true attaches the inflated layout to parent straight away.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_svip, parent, true);
        bindView(binding.getRoot());
        setItemView(parent);
        setClickListener(this);
        // The same default avatar bitmap serves as both the placeholder and the error image, so a
        // failed load looks the same as a load still in progress.
        BitmapDrawable defaultLogo = new BitmapDrawable(ResourceHelper.decodeRawBitmap(parent.getContext(), R.drawable.user_default_avatar));
        binding.vipLogo.setErrorImageDrawable(defaultLogo);
        binding.vipLogo.setDefaultImageDrawable(defaultLogo);
        binding.vipLogo.setEnableBorder(false);

        binding.marqueeView.setDebugTag("SvipViewModel");
        binding.marqueeView.setText(QQLiveApplication.getAppContext().getString(R.string.svip_text_default));

        // Only while no card has finished a scroll (statusCode 0) is the repeat count set to 0;
        // onScrollOnceEnd sets statusCode to 1 after the first pass.
        if (SvipFlags.statusCode == 0) {
            binding.marqueeView.setAnimRepeatCount(0);
        }
        // The card is only shown for a login that has not expired; with any other count setCount
        // also stops the marquee.
        if (AccountProxy.isLoginNotExpired()) {
            setCount(View.VISIBLE);
        } else {
            setCount(View.GONE);
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        // Stops scrolling and drops the listener so a detached card gets no further scroll
        // callbacks.
        binding.marqueeView.stop();
        binding.marqueeView.setOnScrollOnceEndListener(null);
    }

    public void stopMarquee() {
        binding.marqueeView.stop();
    }

    @Override
    public void bindData(String data) {
        super.bindData(data);
        updateViewData(parseJsonData(data));
    }

    /**
     * 更新 view 内容
     */
    public void updateViewData(SvipData data) {
        if (data != null) {
            this.svipInfo = data;

            final int minWidth = 560;
            // Both bounds are 560, so the result is 560 dp whatever background_width holds; a
            // parsed width of 800 or 0 still gives 560.
            int backgroundWidth = Math.max(minWidth,
                    Math.min(minWidth, svipInfo.getBackgroundWidth()));
            // The same pixel width is applied to both userIcon and userLogo, which take turns
            // being visible on focus changes.
            backgroundWidth = DensityUtils.dpToPx(backgroundWidth);

            ViewGroup.LayoutParams userLayoutParams = binding.userIcon.getLayoutParams();
            userLayoutParams.width = backgroundWidth;
            binding.userIcon.setLayoutParams(userLayoutParams);

            ViewGroup.LayoutParams layoutParams = binding.userLogo.getLayoutParams();
            layoutParams.width = backgroundWidth;
            binding.userLogo.setLayoutParams(layoutParams);
            TvLog2.debug(TAG, "updateViewData:background_width=" + backgroundWidth);

            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) binding.userType.getLayoutParams();

            if (constraintParams != null) {
                // Moves the type icon by the extra width beyond 560 dp; with the width fixed at
                // 560 this adds 0. Because it uses +=, a non-zero difference would add up on each
                // update.
                constraintParams.leftMargin += backgroundWidth - DensityUtils.dpToPx(minWidth);
                binding.userType.setLayoutParams(constraintParams);
            }


            //更新文字颜色

            if (VipManagerProxy.isVip()) {
                // Unfocused colour: VIP users get the VIP accent colour and others get 60 % white;
                // onFocusChange sets the same colours when focus is lost.
                binding.marqueeView.setTextColor(getItemView().getResources().getColor(R.color.player_progress_bar_end_vip));
            } else {
                binding.marqueeView.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_60));
            }
            //更新文案
            binding.marqueeView.setText(data.getUserTips());
            binding.vipLogo.setImageUrl(data.getUserLogo(), GlobalManager.getInstance().getImageLoader());

            // Hidden first, so a logged-out or expired user never sees the type icon left over
            // from an earlier update.
            binding.userType.setVisibility(View.GONE);
            if (AccountProxy.isLoginNotExpired()) {

                int res = LoginTypeIcons.getSmallIcon(data.getUserType());
                if (res != 0) {
                    binding.userType.setImageResource(res);
                    binding.userType.setVisibility(View.VISIBLE);
                } else {
                    binding.userType.setImageDrawable(null);
                    // INVISIBLE rather than GONE keeps the icon's space in the layout when no icon
                    // matches the user type.
                    binding.userType.setVisibility(View.INVISIBLE);
                }

                CssTitleWidth cssTitleWidth = (CssTitleWidth) getStyleSheet();
                if (cssTitleWidth != null) {
                    // Title width starts at 423 dp; if a VIP-type logo loads, the listener below
                    // reduces it by the logo's width.
                    cssTitleWidth.setFixedWidth(DensityUtils.dpToPx(423));
                }
                // vip type
                if (TextUtils.isEmpty(data.getUserVipTypeLogo())) {
                    binding.userViptypeLogo.setVisibility(View.GONE);
                } else {
                    binding.userViptypeLogo.setVisibility(View.VISIBLE);
                    binding.userViptypeLogo.setImageLoadedListener(new NetworkImageView.ImageLoadedListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            CssTitleWidth cssTitleWidth = (CssTitleWidth) getStyleSheet();
                            if (cssTitleWidth != null) {
                                if (bitmap != null) {
                                    // Subtracts the bitmap's width in pixels from the converted
                                    // width; for example, if 423 dp is 635 px and the logo is 90
                                    // px wide, the title gets 545 px.
                                    cssTitleWidth.setFixedWidth(DensityUtils.dpToPx(423) - bitmap.getWidth());
                                }
                            }
                        }

                        @Override
                        public void onLoadFinished(boolean isSuccessful) {

                        }
                    });
                    // Clears any previous image before the new URL is requested.
                    binding.userViptypeLogo.setImageUrl(null);
                    binding.userViptypeLogo.setImageUrl(data.getUserVipTypeLogo(), GlobalManager.getInstance().getImageLoader());
                }
            }
        }
        // 校验用户有标识，展示
        if (data != null && !TextUtils.isEmpty(data.getTag())) {
            binding.tagTips.setVisibility(View.VISIBLE);
            binding.tagTips.setText(data.getTag());
        } else {
            binding.tagTips.setVisibility(View.GONE);
        }
        // A null result or empty tips both fall back to the default marquee text.
        if (data == null || TextUtils.isEmpty(data.getUserTips())) {
            binding.marqueeView.setText(QQLiveApplication.getAppContext().getString(R.string.svip_text_default));
        }

        if (firstUpdate) {
            // 首次更新时手动触发一次可见上报
            onVisibilityHint(true);
            firstUpdate = false;
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            // Keeps the current RGB and changes only the alpha: 255 when selected, 153 (60 %) when
            // not.
            binding.marqueeView.setTextColor(ColorUtils.setAlphaComponent(binding.marqueeView.getTextColor(), 255));
        } else {
            binding.marqueeView.setTextColor(ColorUtils.setAlphaComponent(binding.marqueeView.getTextColor(), 153));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            // Focus shows userLogo and hides userIcon; losing focus swaps them back and restores
            // the unfocused colour.
            binding.marqueeView.updateColor(hasFocus, 255);
            binding.marqueeView.start();

            binding.userLogo.setVisibility(View.VISIBLE);
            binding.userIcon.setVisibility(View.GONE);

            StatusBarReporter.reportLoggedInFocus(reportPageId, reportItemId);
        } else {
            binding.marqueeView.updateColor(hasFocus, 153);
            binding.marqueeView.stop();

            binding.userLogo.setVisibility(View.GONE);
            binding.userIcon.setVisibility(View.VISIBLE);
            if (VipManagerProxy.isVip()) {
                binding.marqueeView.setTextColor(getItemView().getResources().getColor(R.color.player_progress_bar_end_vip));
            } else {
                binding.marqueeView.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_60));
            }
        }

    }

    /**
     * 执行解析JSON数据
     */
    private SvipData parseJsonData(String data) {
        // Missing keys do not throw: optString gives an empty string, optBoolean gives false and
        // optInt gives 0, so background_width defaults to 0.
        SvipData mData = new SvipData();
        if (TextUtils.isEmpty(data)) {
            // Empty input returns null, which updateViewData handles by hiding the tag and showing
            // the default text.
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            mData.setUserLogo(jsonObject.optString("userLogo"));
            mData.setUserType(jsonObject.optString("userType"));
            mData.setUserVipTypeLogo(jsonObject.optString("userVipTypeLogo"));
            mData.setUserTips(jsonObject.optString("userTips"));
            mData.setUserLogin(jsonObject.optBoolean("userLogin"));
            mData.setTag(jsonObject.optString("tag"));
            mData.setActionUrl(jsonObject.optString("actionUrl"));
            mData.setHippyConfig(jsonObject.optString("hippy_config"));
            mData.setActHippyConfig(jsonObject.optString("act_hippy_config"));

            mData.setBackgroundWidth(jsonObject.optInt("background_width"));

        } catch (JSONException e) {
            // On malformed JSON the error is logged and the partly filled SvipData is still
            // returned; when the constructor itself fails, no field has been set.
            TvLog2.error(TAG, "parseJsonData:E=" + e.getMessage());
        }
        return mData;
    }

    @Override
    public void onClick(View v) {

        // The source tags are set before navigation so the page that opens can read them.
        applyVipSourceTag();

        boolean isVip = VipManagerProxy.isVip();

        // A non-empty hippy_config from the bound data decides the route: a VIP without it goes to
        // the "me" channel (action 4), and every other case opens action 51 with a hippy config.
        boolean hippyMode = svipInfo != null && !TextUtils.isEmpty(svipInfo.getHippyConfig());

        if (isVip && !hippyMode) {
            ActionValueMap actionValueMap = new ActionValueMap();
            actionValueMap.put("channel_id", "me");
            FrameManager.getInstance().startAction(getActivity(), 4, actionValueMap);
        } else {
            ActionValueMap actionValueMap = new ActionValueMap();

            // Built-in config used when the bound data carries no hippy_config, for example a
            // non-VIP user whose JSON lacked the field.
            String _myHippyConfig = "{\"hippyModule\":\"Paypage\",\"hippyEntryPage\":\"Paypage\",\"hippyQuery\":\"bid=31001\\u0026cid=\\u0026from=113\\u0026kt_boss_channel=tx_icn\\u0026kt_login_support=\\u0026mid=\\u0026pid=\\u0026type=0\\u0026vid=\\u0026viewid=\\u0026vipbid=38\\u0026\\u0026act_id=304\\u0026act_session=\"}";
            if (hippyMode) {
                _myHippyConfig = svipInfo.getHippyConfig();
            }

            actionValueMap.put("hippyConfig", _myHippyConfig);

            FrameManager.getInstance().startAction(getActivity(), 51, actionValueMap);
        }

        // The act id comes from getPayUrl, so without an actionUrl in the data it is read from the
        // default URL.
        StatusBarReporter.reportLoggedInClick(reportPageId, reportItemId, getActId());

        PlayerStatReporter2.clickElement("app_vippay_entry_click", "statusbar_vipopen", null);
    }

    private void applyVipSourceTag() {
        // Checks run in order: the DETAILPAGE page id wins over any item id, and an item id other
        // than "chosen" or "pay" leaves the PTag unchanged.
        VipSourceManager.getInstance().setFirstSource(2020);
        // 统计一级来源 detail.vipbnr、rcmd.bnr、vip.bnr
        if (TextUtils.equals("DETAILPAGE", reportPageId)) {
            PTagManager.setPTag("detail.vipbnr");
        } else if (TextUtils.equals("chosen", reportItemId)) {
            PTagManager.setPTag("rcmd.bnr");
        } else if (TextUtils.equals("pay", reportItemId)) {
            PTagManager.setPTag("vip.bnr");
        }

    }

    /**
     * 获取开通跳转链接
     * 如果无有效数据，使用默认地址
     */
    private String getPayUrl() {
        // Default URL used when no non-empty actionUrl was parsed.
        String url = "http://pay.example/proxy/proxy_tvpay?bid=31001&from=311";
        if (svipInfo != null && !TextUtils.isEmpty(svipInfo.getActionUrl())) {
            url = svipInfo.getActionUrl();
        }
        return url;
    }

    /**
     * 获取activity ID
     * act_id=xxx
     */
    private String getActId() {
        String actId = "";
        String url = getPayUrl();
        if (!TextUtils.isEmpty(url)) {
            // Lazily takes the text between "act_id=" and the next "&": "...act_id=304&x=1" gives
            // "304". A URL with no act_id, or one that ends right after its value with no "&",
            // gives an empty string.
            Pattern pattern = Pattern.compile("act_id=(.*?)&");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                actId = matcher.group(1);
            }
        }
        return actId;
    }

    //region css stylesheet
    @Nullable
    public CssTitleWidth createCssModel() {
        return new CssTitleWidth();
    }

    @Override
    protected ItemModel createModel() {
        // Keeps the model the base class builds so later config changes can log its values.
        style = super.createModel();
        return style;
    }

    @Override
    public void onConfigChanged(@Nullable String field, @Nullable UiType uiType, @Nullable String oldValue, @Nullable String newValue) {
        super.onConfigChanged(field, uiType, oldValue, newValue);
        logStyleInfo();
    }

    private void logStyleInfo() {
        TvLog2.debug(TAG, "updateStyle");
        if (style != null) {
            TvLog2.debug(TAG, "updateStyle,unfocus_bg=" + style.unfocusBg + ",text_width=" + style.textWidth + ",mChannelId=" + reportItemId);
        }
    }
    //endregion

    @Override
    public void onVisibilityHint(boolean bVisibleToUser) {
        // 可见时才执行上报
        if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
            StatusBarReporter.reportLoggedInShow(reportPageId, reportItemId, getActId());

            PlayerStatReporter2.showElement("app_vippay_entry_show", "statusbar_vipopen", null);
        }
    }

    @Override
    public void onScrollOnceEnd() {
        TvLog2.debug(TAG, "onScrollOnceEnd,mIsMarqueeRunningOnStop=" + marqueeRunningOnStop);
        // While this flag is true the callback leaves both the repeat count and the shared status
        // code as they are.
        if (marqueeRunningOnStop) {
            return;
        }
        // First finished scroll of any card: passes View.NO_ID (-1) as the repeat count and
        // restarts the marquee if this card has focus.
        if (SvipFlags.statusCode == 0 && getItemView() != null) {
            binding.marqueeView.setAnimRepeatCount(View.NO_ID);
            if (getItemView().hasFocus()) {
                binding.marqueeView.start();
            }
        }

        // Shared across instances, so after this line createView no longer sets a repeat count of
        // 0 for new cards.
        SvipFlags.statusCode = 1;
    }

    @Override
    public void onScrollRepeat() {
        TvLog2.debug(TAG, "onScrollRepeat");
        // An unfocused card stops at the end of a repeat and gets a repeat count of 0; a focused
        // one keeps scrolling.
        if (null != getItemView() && !getItemView().hasFocus()) {
            binding.marqueeView.setAnimRepeatCount(0);
            binding.marqueeView.stop();
        }
    }

    @Override
    public void setCount(int newCount) {
        super.setCount(newCount);
        // Every non-VISIBLE count, GONE or INVISIBLE, also stops the marquee so a hidden card does
        // not keep scrolling.
        if (newCount != View.VISIBLE) {
            stopMarquee();
        }
    }
}
