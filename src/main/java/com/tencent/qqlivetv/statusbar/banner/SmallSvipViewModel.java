/*
 * Shows a status bar VIP item with scrolling marquee text and an optional tag. bindData parses a
 * JSON string into SvipData, and updateViewData picks the text (an expired login overrides the
 * server tips), shows or hides the tag, and schedules the marquee. The static SvipFlags.retryCount
 * is shared by all instances: while it is 0 the marquee plays one pass after 1800 ms, and after
 * the first finished pass onScrollOnceEnd sets it to 1 so the marquee repeats without end from
 * then on. A click sets the VIP source and page tag, starts frame action 51 with the action URL
 * and hippy config, and sends a click report carrying the act_id taken from that URL.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.MarqueeTagBinding;
import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.SmallSvipCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.statusbar.model.SvipData;
import com.tencent.qqlivetv.statusbar.report.ImageAlphaHelper;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;
import com.tencent.qqlivetv.statusbar.view.MarqueeView;
import com.tencent.qqlivetv.statusbarmanager.svip.SvipFlags;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小SVIP状态栏条目，带跑马灯文字和角标
 */
public class SmallSvipViewModel extends BaseStatusbarItemViewModel<String>
        implements View.OnClickListener, MarqueeView.OnScrollOnceEndListener {

    private MarqueeTagBinding binding;
    /**
     * Lets the first updateViewData call send one show report through onVisibilityHint.
     */
    private boolean firstUpdate = true;
    private SvipData svipData;
    private ItemModel itemModel;
    private boolean isMarqueeRunningOnStop = false;

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return getSmallSvipCss();
    }

    @Override
    protected ItemData getStyleSheetInfo() {
        return createModel();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_smallsvip, parent, true);
        bindView(binding.getRoot());
        setItemView(parent);

        setClickListener(this);

        // 0.6 matches the unselected alpha 153 used for the text (153 / 255 = 0.6).
        ImageAlphaHelper.setAlpha(binding.logo, 0.6F);
        binding.marqueeView.setDebugTag("SmallSvipViewModel");
        binding.marqueeView.setText("登录同步会员信息");
        // On the first scroll round the marquee is limited to a single pass.
        if (SvipFlags.retryCount == 0) {
            binding.marqueeView.setAnimRepeatCount(0);
        }
        // The count view is hidden while the login is valid and shown otherwise, prompting a
        // login.
        if (AccountProxy.isLoginNotExpired()) {
            setCount(View.GONE);
        } else {
            setCount(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TvLog2.debug("ssb-SmallSvipViewModel", "onDestroy");
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        binding.marqueeView.stop();
        // Removing the listener and the pending start runnable keeps scroll callbacks and a
        // delayed start from reaching the view after detach.
        binding.marqueeView.setOnScrollOnceEndListener(null);
        getHandler().removeCallbacks(startMarqueeRunnable);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    public void stopMarquee() {
        binding.marqueeView.stop();
    }

    @Override
    public void bindData(String data) {
        super.bindData(data);
        // parseSvipData returns null for empty input, and updateViewData treats null as keeping
        // the previous data and hiding the tag.
        updateViewData(parseSvipData(data));
    }

    public void updateViewData(SvipData data) {
        String showTxt = "登录同步会员信息";
        // A login that exists but has expired always shows the expired prompt, even when data
        // carries tips; only otherwise do non-empty tips replace the default text.
        if (AccountProxy.isLogin() && !AccountProxy.isLoginNotExpired()) {
            showTxt = "登录过期，请重新登录";
        } else {
            if (data != null && !TextUtils.isEmpty(data.getUserTips())) {
                showTxt = data.getUserTips();
            }
        }

        // Null data keeps the last SvipData, so a later click still uses the previous action URL
        // and hippy config.
        if (data != null) {
            svipData = data;
        }
        binding.marqueeView.setText(showTxt);
        //添加角标
        if (data != null && !TextUtils.isEmpty(data.getTag())) {
            binding.tagTips.setVisibility(View.VISIBLE);
            binding.tagTips.setText(data.getTag());
        } else {
            binding.tagTips.setVisibility(View.GONE);
        }
        if (firstUpdate) {
            onVisibilityHint(false);
            firstUpdate = false;
        }
        TvLog2.debug("ssb-SmallSvipViewModel", "updateViewData"
                + ",scrollFlag=" + SvipFlags.retryCount
                + ",mIsActivie=" + resumed
        );
        // When the page is not resumed, the text and tag are updated but the marquee is not
        // scheduled or reconfigured.
        if (!resumed) {
            return;
        }
        if (SvipFlags.retryCount == 0) {
            binding.marqueeView.setAnimRepeatCount(0);
            getHandler().removeCallbacks(startMarqueeRunnable);
            //延迟后启动动画
            getHandler().postDelayed(startMarqueeRunnable, 1800);
        } else {
            //无限重复滚动
            binding.marqueeView.setAnimRepeatCount(-1);
        }
    }

    private Runnable startMarqueeRunnable = new Runnable() {
        @Override
        public void run() {
            // The listener is attached just before start so that onScrollOnceEnd fires for this
            // run.
            binding.marqueeView.setOnScrollOnceEndListener(SmallSvipViewModel.this);
            binding.marqueeView.start();
        }
    };

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            // setAlphaComponent keeps the RGB of the current color and replaces only the alpha:
            // 255 when selected, 153 (60%) when not.
            binding.marqueeView.setTextColor(ColorUtils.setAlphaComponent(binding.marqueeView.getTextColor(), 255));
            ImageAlphaHelper.setAlpha(binding.logo, 1);
        } else {
            binding.marqueeView.setTextColor(ColorUtils.setAlphaComponent(binding.marqueeView.getTextColor(), 153));
            ImageAlphaHelper.setAlpha(binding.logo, 0.6F);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        if (hasFocus) {
            binding.marqueeView.updateColor(hasFocus, 255);
            // When focused the marquee runs whatever retryCount is; losing focus stops it.
            binding.marqueeView.start();
            binding.background.setVisibility(View.VISIBLE);
            binding.tagIcon.setVisibility(View.GONE);
            binding.arrow.setVisibility(View.VISIBLE);
        } else {
            binding.marqueeView.updateColor(hasFocus, 153);
            binding.marqueeView.stop();
            binding.background.setVisibility(View.GONE);
            binding.tagIcon.setVisibility(View.VISIBLE);
            binding.arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Missing keys become empty strings or false through optString and optBoolean. Malformed JSON
     * is logged and returns a non-null SvipData with all fields left unset, so only empty input
     * yields null.
     */
    private SvipData parseSvipData(String data) {
        SvipData svipData = new SvipData();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(data);
            svipData.setUserLogo(obj.optString("userLogo"));
            svipData.setUserType(obj.optString("userType"));
            svipData.setUserVipTypeLogo(obj.optString("userVipTypeLogo"));
            svipData.setUserTips(obj.optString("userTips"));
            svipData.setUserLogin(obj.optBoolean("userLogin"));
            svipData.setTag(obj.optString("tag"));
            svipData.setActionUrl(obj.optString("actionUrl"));
            svipData.setActHippyConfig(obj.optString("act_hippy_config"));
        } catch (JSONException e) {
            TvLog2.error("ssb-SmallSvipViewModel", "parseJsonData:E=" + e.getMessage());
        }
        return svipData;
    }

    @Override
    public void onClick(View v) {
        setVipSource();
        ActionValueMap map = new ActionValueMap();
        // getActionUrl falls back to a fixed payment URL when no data or no actionUrl is present.
        map.put("actionurl", getActionUrl());
        map.put("hippyConfig", svipData == null ? "" : svipData.getActHippyConfig());
        FrameManager.getInstance().startAction(getActivity(), 51, map);
        StatusBarReporter.reportLoggedInClick(reportPageId, reportItemId, getActId());
    }

    private void setVipSource() {
        // The first source depends only on whether the page is the detail page.
        if (TextUtils.equals("DETAILPAGE", reportPageId)) {
            VipSourceManager.getInstance().setFirstSource(752);
        } else {
            VipSourceManager.getInstance().setFirstSource(706);
        }

        // The page tag is chosen first by page id and then by item id; any other item id leaves
        // the current page tag unchanged.
        if (TextUtils.equals("DETAILPAGE", reportPageId)) {
            PTagManager.setPTag("detail.vipbnr");
        } else if (TextUtils.equals("chosen", reportItemId)) {
            PTagManager.setPTag("rcmd.bnr");
        } else if (TextUtils.equals("pay", reportItemId)) {
            PTagManager.setPTag("vip.bnr");
        }
    }

    private String getActionUrl() {
        return (svipData == null || TextUtils.isEmpty(svipData.getActionUrl())) ?
                "http://tv.example/web/pay/proxy/proxy_tvpay?bid=31001&from=311" :
                svipData.getActionUrl();
    }

    private String getActId() {
        String url = getActionUrl();
        String actId = "";
        if (!TextUtils.isEmpty(url)) {
            // The lazy group stops at the first '&' after act_id=. For example
            // "...?act_id=abc&x=1" gives "abc", while a URL whose act_id is the last parameter has
            // no trailing '&', does not match, and gives "".
            Pattern pattern = Pattern.compile("act_id=(.*?)&");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                actId = matcher.group(1);
            }
        }
        return actId;
    }

    @Nullable
    public SmallSvipCss getSmallSvipCss() {
        return new SmallSvipCss();
    }

    @Override
    protected ItemModel createModel() {
        // Keeps the model so logStyle can read it; getStyleSheetInfo also goes through this
        // method.
        itemModel = super.createModel();
        return itemModel;
    }

    @Override
    public void onConfigChanged(@Nullable String fontSizeStyle, @Nullable UiType uiType,
                          @Nullable String styleName, @Nullable String imageStyle) {
        super.onConfigChanged(fontSizeStyle, uiType, styleName, imageStyle);
        logStyle();
    }

    private void logStyle() {
        TvLog2.debug("ssb-SmallSvipViewModel", "updateStyle");
        if (itemModel != null) {
            TvLog2.debug("ssb-SmallSvipViewModel", "updateStyle"
                    + ",unfocus_bg=" + itemModel.unfocusBg
                    + ",text_width=" + itemModel.textWidth
                    + ",mChannelId=" + reportItemId
            );
        }
    }

    @Override
    public void onVisibilityHint(boolean isVisible) {
        // The report depends on the item view's own visibility, not on the isVisible argument.
        if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
            StatusBarReporter.reportLoggedInShow(reportPageId, reportItemId, getActId());
        }
    }

    @Override
    public void onScrollOnceEnd() {
        TvLog2.debug("ssb-SmallSvipViewModel", "onScrollOnceEnd,mIsMarqueeRunningOnStop=" + isMarqueeRunningOnStop);
        if (isMarqueeRunningOnStop) {
            return;
        }
        //判断是否为第一轮播完
        if (SvipFlags.retryCount == 0 && getItemView() != null) {
            binding.marqueeView.setAnimRepeatCount(-1);
            if (getItemView().hasFocus()) {
                binding.marqueeView.start();
            }
        }
        // Set after any completed pass; because the field is static, every later updateViewData in
        // any instance takes the infinite-repeat branch.
        SvipFlags.retryCount = 1;
    }

    @Override
    public void onScrollRepeat() {
        TvLog2.debug("ssb-SmallSvipViewModel", "onScrollRepeat");
        // When unfocused, the marquee drops back to one pass and stops after a repeat, so it does
        // not keep scrolling without focus.
        if (getItemView() != null && !getItemView().hasFocus()) {
            binding.marqueeView.setAnimRepeatCount(0);
            binding.marqueeView.stop();
        }
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
        // Any count that is not VISIBLE stops the marquee so that a hidden item does not keep
        // animating.
        if (count != View.VISIBLE) {
            stopMarquee();
        }
    }
}
