/*
 * Shows an ad slot inside a list item. The bound ItemInfo carries an ad_params JSON string, which
 * parseAdParams turns into a PosterViewInfo, a banner kind, a status and a jump Action that is
 * written back onto the item. updateView then swaps in one child view model built by
 * ViewModelFactory for the resolved view type, adds its view to the inflated root, and registers
 * it in a ModelGroup so it follows this model's lifecycle. Clicks on the child come back here to
 * set source ids and page tags, send stat events and ping the ad click. An exposure ping is sent
 * once per exposure key and token when the item becomes visible.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class ADBannerViewModel extends ItemViewModel<ItemInfo> {
    /**
     * Chosen in parseAdParams from the JSON view field, and stays null when view matches none of
     * the four banner strings.
     */
    enum ViewType {
        nChannel_Ad,    //频道页
        nSplash_Ad,     //开屏
        nDetail_Sponsor,//详情页区分赞助商
        nDetail_Banner, //详情页banner
        nMultiFrame_Ad,
        kStatusbarAdForeground,
    }

    /**
     * Of these, the shown code assigns only INVALID, IS_EMPTY and SUCCESS.
     */
    public enum Status {
        INVALID,
        VALID,
        SUCCESS,
        FAIL,
        IS_EMPTY,
    }

    /**
     * Drives focus blocking in updateView and the source id and page tag chosen in onClick.
     */
    private ViewType mViewType;

    private Status mStatus = Status.INVALID;

    /**
     * When true, onVisibilityChanged3 sends no exposure ping. parseAdParams sets it for the
     * channel, splash and detail banner kinds, so only the other kinds are pinged there.
     */
    private boolean mExposureReported;

    /**
     * Replaced on each parse, and its token keys both the exposure and the click pings.
     */
    private AdParams mAdParams;

    private ViewGroup rootView;

    /**
     * The single child shown in rootView, or null when the ad was empty or no child was created.
     */
    private BaseViewModel currentView;

    /**
     * Forwards lifecycle bind and unbind to the child while it is shown.
     */
    private final com.tencent.qqlivetv.arch.util.ModelGroup bindingManager = new com.tencent.qqlivetv.arch.util.ModelGroup();

    private PosterViewInfo mPosterInfo;

    /**
     * Set true only for the channel, splash and detail banner kinds during parsing.
     */
    private boolean mFullWidth;

    /**
     * Set true only for the homeframe and detail_component view values.
     */
    private boolean mIsHomeFrame;

    @Override
    public void bindData(ItemInfo data) {
        super.bindData(data);
        updateData(data);
        dispatchDataIfDirty();
    }

    @Override
    protected void updateView(@Nullable ItemInfo data) {
        // Reset first, so an early return below leaves getStatus reporting INVALID.
        mStatus = Status.INVALID;

        // The previous child is torn down before any early return, so a null or ad-less item
        // leaves the slot empty instead of showing stale content.
        if (currentView != null) {//清理数据
            bindingManager.removeModel(currentView);
            rootView.removeView(currentView.getItemView());
            currentView.setClickListener(null);
            if (currentView instanceof PosterTitleViewModel) {
                ((PosterTitleViewModel) currentView).setSelectedState(false);
            }
            currentView = null;
        }
        if (data == null) {
            return;
        }

        String adParams = TvVideoUtils.getExtraString(data, "ad_params", null);
        if (TextUtils.isEmpty(adParams)) {
            return;
        }

        // Parsing also sets mStatus, mViewType and the item's action, so it must run before the
        // focus and view-type decisions below.
        mPosterInfo = parseAdParams(data, adParams);

        // Sponsor slots keep focus on the container itself, while other kinds let children take
        // focus.
        if (mViewType == ViewType.nDetail_Sponsor) {
            rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            rootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // After parsing, mStatus is either IS_EMPTY or SUCCESS, so a child is created only on
        // SUCCESS.
        if (mStatus != Status.IS_EMPTY) {
            // A non-zero subViewType from the server overrides the parsed poster type. For
            // example, subViewType 0 with view "channel_banner" passes 16 here.
            final int itemViewType = ViewTypeHelper.resolveViewType(
                    0,
                    1,
                    data.view.subViewType == 0 ? mPosterInfo.posterType : data.view.subViewType);

            currentView = ViewModelFactory.createViewModel(rootView, itemViewType);
        }

        if (currentView != null) {
            //填充数据
            currentView.setClickListener(this);
            // Index 0 places the child before any other children of the root in drawing order.
            rootView.addView(currentView.getItemView(), 0);
            // The poster child gets the parsed poster info and a selected state, and its clicks
            // come back to this model's onClick.
            if (currentView instanceof PosterTitleViewModel) {
                PosterTitleViewModel itemVm = (PosterTitleViewModel) currentView;
                itemVm.setSelectedState(true);
                itemVm.bindPosterInfo(mPosterInfo);
            }
            bindingManager.addModel(currentView);
        }
    }

    @Override
    protected void onVisibilityChanged3(boolean visible) {
        // A non-empty token is required. ADProxy keeps track of the exposure key and token pair,
        // so rebinding or re-showing the same ad does not ping twice.
        if (!mExposureReported && visible && mAdParams != null && !TextUtils.isEmpty(mAdParams.token)) {
            if (!ADProxy.hasReportedExposure(getExposureKey(), mAdParams.token)) {
                ADProxy.doExposureReport(1, mAdParams.token);
                ADProxy.setExposureReported(getExposureKey(), mAdParams.token);
            }
        }
    }

    /**
     * 直接更新mPosterInfo的链接到ui上
     */
    @Override
    public void attachLifecycle(LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
        // Poster info and selection are pushed again on every attach, not only in updateView.
        if (currentView instanceof PosterTitleViewModel && mPosterInfo != null) {
            PosterTitleViewModel itemVm = (PosterTitleViewModel) currentView;
            itemVm.bindPosterInfo(mPosterInfo);
            itemVm.setSelectedState(true);
        }
        bindingManager.bind(lifecycle);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycle) {
        // Children are unbound before this model detaches, which is the reverse of the attach
        // order.
        bindingManager.unbind(lifecycle);
        super.detachLifecycle(lifecycle);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // rootView is the container that updateView fills, so createView must run before any data
        // is bound.
        rootView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_banner_view, parent, false);
        bindView(rootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // This call sends the click stat events, and it runs on every click before the ad ping.
        isReportEnabled();

        boolean isSplashAd = false;

        //根据不同的类型，设置相应的标识位
        if (mViewType == ViewType.nSplash_Ad) { // 开屏
            VipSourceManager.getInstance().setFirstSource(724);
            isSplashAd = true;
        } else if (mViewType == ViewType.nChannel_Ad) { // 频道页
            VipSourceManager.getInstance().setFirstSource(741);
            PTagManager.setPTag("list.bnr");
        } else if (mViewType == ViewType.nDetail_Banner) { // 详情页
            VipSourceManager.getInstance().setFirstSource(728);
            PTagManager.setPTag("detail.bnr");
        }

        Action action = getAction();

        // parseAdParams gives actionId 56 to type 0 ads, so those clicks skip the ping here.
        // Clicks with no token or no action send no ping at all.
        if (mAdParams != null && !TextUtils.isEmpty(mAdParams.token) && action != null) {
            //actionId为56的ad数据，跳过点击上报
            if (action.actionId != 56) {
                ADProxy.doADClickPing(mAdParams.token, isSplashAd);
            }
        }
    }

    /**
     * 上报广告banner点击
     */
    private void isReportEnabled() {
        // Report data is copied into the properties only when mustReport is set, but the custom
        // event and the unified stream, which carries the path info, are sent either way.
        Properties properties = new Properties();
        ItemInfo itemInfo = getItemInfo();
        if (itemInfo != null) {
            ReportInfo reportInfo = itemInfo.reportInfo;
            if (reportInfo.mustReport) {
                if (reportInfo.reportData != null) {
                    for (Map.Entry<String, String> entry : reportInfo.reportData.entrySet()) {
                        properties.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        StatUtil.reportCustomEvent("adbanner_clicked", properties);
        UniformStatData poster = StatUtil.getInitedStatData();
        poster.setElementInfo("HOMEPAGE", "", "", "", "", "", "adbanner_clicked");
        StatUtil.setUniformStatData(poster, properties, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(poster);
    }

    private PosterViewInfo parseAdParams(@NonNull ItemInfo info, @NonNull String adParams) {
        // The defaults assume an empty ad; only a non-empty url with error-free parsing reaches
        // SUCCESS.
        mStatus = Status.IS_EMPTY;
        mViewType = null;
        mExposureReported = false;
        mFullWidth = false;
        mIsHomeFrame = false;
        PosterViewInfo posterInfo = null;
        // Starts from the poster data encoded in the item's view, and a failed decode falls back
        // to a blank poster so the field writes below have a target.
        JceCommonConvertor<PosterViewInfo> convertor = new JceCommonConvertor<>(PosterViewInfo.class);
        posterInfo = convertor.decode(info.view.viewData);
        if (posterInfo == null) {
            posterInfo = new PosterViewInfo();
        }
        mAdParams = new AdParams();

        // Any exception from here on is logged, leaving mStatus at IS_EMPTY and the item's action
        // untouched. This covers malformed ad JSON, non-JSON scheme text, a non-numeric action
        // value or a bad URL escape.
        try {
            JSONObject json = new JSONObject(adParams);
            // optString and optInt yield empty strings and 0 for missing keys, so scheme is never
            // null in the checks below once the object parses.
            mAdParams.url = json.optString("url");
            mAdParams.navUrl = json.optString("navUrl");
            mAdParams.view = json.optString("view");
            mAdParams.title = json.optString("title");
            mAdParams.subtitle = json.optString("subtitle");
            mAdParams.scheme = json.optString("scheme");
            mAdParams.token = json.optString("token");
            mAdParams.type = json.optInt("type");
            mAdParams.splashTime = json.optInt("splashtime");
            mAdParams.count = json.optInt("count");
            mAdParams.ratio = json.optInt("ratio");
            mAdParams.unit = json.optInt("unit");
            mAdParams.isEmpty = json.optInt("isEmpty");

            // Without a url there is no ad to show. An isEmpty of 1 only re-sets IS_EMPTY, which
            // is already the status.
            if (!TextUtils.isEmpty(mAdParams.url)) {
                // 频道页
                if (TextUtils.equals(mAdParams.view, "channel_banner")) {
                    mViewType = ViewType.nChannel_Ad;
                    // These posterType values reach resolveViewType in updateView unless the
                    // item's subViewType is non-zero.
                    posterInfo.posterType = 16;
                    mExposureReported = true;
                    mFullWidth = true;
                } else if (TextUtils.equals(mAdParams.view, "splash_banner")) { // 开屏页
                    mViewType = ViewType.nSplash_Ad;
                    posterInfo.posterType = 16;
                    mExposureReported = true;
                    mFullWidth = true;
                } else if (TextUtils.equals(mAdParams.view, "detail_sponsor")) { //详情页赞助商
                    mViewType = ViewType.nDetail_Sponsor;
                    posterInfo.posterType = 17;
                } else if (TextUtils.equals(mAdParams.view, "detail_banner")) { // 详情页banner
                    mViewType = ViewType.nDetail_Banner;
                    posterInfo.posterType = 16;
                    mExposureReported = true;
                    mFullWidth = true;
                }
                posterInfo.backgroundPic = mAdParams.url;

                //结合服务端指定的 viewType 来更新viewType
                if (TextUtils.equals(mAdParams.view, "homeframe") || TextUtils.equals(mAdParams.view, "detail_component")) {
                    posterInfo.posterType = info.view.subViewType;
                    posterInfo.mainText = mAdParams.title;
                    posterInfo.secondaryText = mAdParams.subtitle;
                    mIsHomeFrame = true;
                }

                // An empty scheme leaves an action with id 0 and no arguments, which is still
                // stored on the item.
                Action action = new Action();
                action.actionArgs = new HashMap<>();
                if (!mAdParams.scheme.isEmpty()) {
                    // Type 0 builds action 56 carrying oid (the token), type, and splashAd (1 only
                    // for splash_banner). It also carries a nested object of two landing-page
                    // strings read from the scheme, which is parsed as JSON.
                    if (mAdParams.type == 0) { // 营销页
                        action.actionId = 56; // 特殊的处理

                        Value oid_value = new Value();
                        oid_value.valueType = 3;
                        oid_value.strVal = mAdParams.token;
                        action.actionArgs.put("oid", oid_value);

                        Value type_value = new Value();
                        type_value.valueType = 1;
                        type_value.intVal = mAdParams.type;
                        action.actionArgs.put("type", type_value);

                        int isSplashAd = TextUtils.equals(mAdParams.view, "splash_banner") ? 1 : 0;
                        Value splashType_value = new Value();
                        splashType_value.valueType = 1;
                        splashType_value.intVal = isSplashAd;
                        action.actionArgs.put("splashAd", splashType_value);

                        JSONObject schemeJson = new JSONObject(mAdParams.scheme);
                        String actionJsonStr = schemeJson.optString("AD_LANDING_PAGE_OERDER");
                        String actionurlJsonStr = schemeJson.optString("AD_LANDING_PAGE_URL");
                        Value action_value = new Value();
                        action_value.objVal = new HashMap<>();
                        action_value.valueType = 5;

                        Value order_value = new Value();
                        order_value.valueType = 3;
                        order_value.strVal = actionJsonStr;
                        action_value.objVal.put("AD_LANDING_PAGE_OERDER", order_value);

                        Value url_value = new Value();
                        url_value.valueType = 3;
                        url_value.strVal = actionurlJsonStr;
                        action_value.objVal.put("AD_LANDING_PAGE_URL", url_value);


                        action.actionArgs.put("action", action_value);
                    } else if (mAdParams.type == 2) {// 解析 tenvideo2 scheme 中的跳转参数
                        // Only schemes containing this exact prefix are parsed; others leave the
                        // action empty. Each "&" segment splits at its first "=". For example,
                        // query action=7&actionurl=a%2Fb&k=x=y gives actionId 7, actionurl "a/b"
                        // and k "x=y", and segments without "=" are skipped.
                        if (mAdParams.scheme.contains("tenvideo2://?")) {
                            int actionIndex = mAdParams.scheme.indexOf("?") + 1;
                            String actionsStr = mAdParams.scheme.substring(actionIndex);
                            String[] actions = actionsStr.split("&");
                            for (String s : actions) {
                                if (s.contains("=")) {
                                    int firstIndex = s.indexOf("=");
                                    String key = s.substring(0, firstIndex);
                                    String value = s.substring(s.indexOf("=") + 1);
                                    if (TextUtils.equals(key, "action")) {
                                        action.actionId = Integer.parseInt(value);
                                    } else {
                                        String temp = value;
                                        if (TextUtils.equals(key, "actionurl")) {
                                            try {
                                                // Only actionurl is URL-decoded, and the raw value
                                                // is kept if the charset is unsupported.
                                                temp = URLDecoder.decode(value, "UTF8");
                                            } catch (UnsupportedEncodingException e) {
                                                // 解码失败时使用原值
                                            }
                                        }
                                        Value value_value = new Value();
                                        value_value.valueType = 3;
                                        value_value.strVal = temp;
                                        action.actionArgs.put(key, value_value);
                                    }
                                }
                            }
                        }
                    } else if (mAdParams.type == 3) {
                        // Type 3 passes the whole scheme string as the data argument of action 91.
                        action.actionId = 91;
                        Value value_value = new Value();
                        value_value.valueType = 3;
                        value_value.strVal = mAdParams.scheme;
                        action.actionArgs.put("data", value_value);
                    }

                }
                // The built action replaces the item's own action just before the status becomes
                // SUCCESS.
                info.action = action;
                mStatus = Status.SUCCESS;
            } else {
                if (mAdParams.isEmpty == 1) {
                    mStatus = Status.IS_EMPTY;
                }
            }
        } catch (Exception e) {
            TvLog2.error("ADBannerViewModel", "parseJsonParams: " + e.getClass().getName());
            TvLog2.error("ADBannerViewModel", "parseJsonParams: " + e.getMessage());
        }
        return posterInfo;
    }

    /**
     * Outcome of the last updateView: INVALID when data or ad_params were absent, SUCCESS when a
     * url parsed without error, otherwise IS_EMPTY.
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * Holder for the ad JSON fields, all filled by parseAdParams. If the JSON itself fails to
     * parse, the strings stay null and the ints stay 0.
     */
    public static final class AdParams {
        public String url = null;
        public String navUrl = null;
        public String view = null;
        public String title = null;
        public String subtitle = null;
        public String scheme = null;
        public String token = null;
        public int type = 0;
        public int splashTime = 0;
        public int count = 0;
        public int ratio = 0;
        public int unit = 0;
        public int isEmpty = 0;
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Image requests come only from the child, so none are collected when the slot is empty.
        if (currentView != null) {
            currentView.collectRequests(requests);
        }
    }
}
