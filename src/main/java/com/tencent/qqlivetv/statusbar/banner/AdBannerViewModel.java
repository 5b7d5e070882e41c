/*
 * Shows an advertising banner in the status bar for the home, detail or channel page, filled from
 * an AdShowEvent whose JSON payload matches the page in reportPageId. onAdShowEvent parses the
 * JSON into a StatusItem. bindData then loads the picture from a local file or over HTTP. A
 * successful load posts an ItemShowEvent on the status bar bus, and onItemShowEvent later shows
 * the item or yields its place, scheduling hideRunnable on the home page only. buildActionArgs
 * must run after bindData because it reads adData, and the Action it builds is what onClick
 * launches, while show, focus and click reports are chosen per page.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusbarItemAdbannerBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ActionId;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.AdShowEvent;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.model.StatusItem;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBannerViewModel extends BaseStatusbarItemViewModel<StatusItem> implements View.OnClickListener {
    //数据绑定
    private StatusbarItemAdbannerBinding binding;
    //广告信息
    private StatusItem adData;
    /**
     * Raw JSON from the last accepted AdShowEvent; it is passed unchanged to every show report and
     * to the home page splash show report.
     */
    private String adJson;
    //动作
    private Action action;
    //显示、隐藏
    private boolean firstShow2 = true;
    /**
     * Runs after getAutoHideDelay. While the item view holds focus it reposts itself with the same
     * delay instead of hiding, so the banner stays up as long as the user is on it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            boolean hasFocus = getItemView().hasFocus();
            TvLog2.debug("ssb-AdBannerViewModel", "mDisAppearRunnable,hasFocus=" + hasFocus);
            if (!hasFocus) {
                hideBanner();
            } else {
                getHandler().postDelayed(hideRunnable, getAutoHideDelay());
            }
        }
    };
    /**
     * Set only through setIconUrl and read only by the channel page show report.
     */
    private String exposureUrl;
    /**
     * 广告图片加载
     */
    private ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
        @Override
        public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
            TvLog2.debug("ssb-AdBannerViewModel", "updateViewData:onResponse");
            if (container != null && container.getBitmap() != null) {
                binding.adImage.setImageBitmap(container.getBitmap());
                onAdPicLoaded(true);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            TvLog2.error("ssb-AdBannerViewModel", "updateViewData:onErrorResponse");
            onAdPicLoaded(false);
        }
    };

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_adbanner, parent, true);
        bindView(binding.getRoot());
        // Starts at 0.7 alpha, the same value onFocusChange restores when focus leaves.
        binding.getRoot().setAlpha(0.7f);
        setItemView(parent);
        // The item starts with View.GONE; View.VISIBLE is passed only from onItemShowEvent.
        setCount(View.GONE);
        setClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.debug("ssb-AdBannerViewModel", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TvLog2.debug("ssb-AdBannerViewModel", "onDestroy");
    }

    @Override
    public void bindData(StatusItem data) {
        super.bindData(data);
        adData = data;
        if (adData != null) {
            if (!TextUtils.isEmpty(adData.getIconUrl())) {
                if (setSubtitle(adData.getIconUrl())) {
                    Bitmap value = setActionUrl(adData.getIconUrl());
                    if (value != null) {
                        binding.adImage.setImageBitmap(value);
                        onAdPicLoaded(true);
                    } else {
                        onAdPicLoaded(false);
                    }
                } else {
                    GlobalManager.getInstance().getImageLoader().get(adData.getIconUrl(), imageListener, null);
                }
            } else {
                hideBanner();
            }
        } else {
            hideBanner();
        }
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // EventBus throws if the same subscriber registers twice, so this check keeps repeated
        // attach calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The inherited eventBus is the bus this item posts its ItemShowEvent on, so it is
        // registered in addition to the default bus.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        EventBus.getDefault().unregister(this);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }


    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Focus reveals adLayout and raises the banner to full opacity; losing focus hides
        // adLayout and drops back to 0.7.
        if (hasFocus) {
            reportFocusEvent();
            binding.adLayout.setVisibility(View.VISIBLE);
            binding.getRoot().setAlpha(1.0f);
        } else {
            binding.adLayout.setVisibility(View.GONE);
            binding.getRoot().setAlpha(0.7f);
        }
    }

    /**
     * 自动隐藏时间
     */
    private int getAutoHideDelay() {
        // The count from the JSON splashtime field is used directly as milliseconds. Example:
        // splashtime 5000 gives a 5000 ms delay, while 0 or a negative value keeps the 10000 ms
        // default.
        int delay = 10 * 1000;
        if (adData != null) {
            if (adData.getCount() > 0) {
                delay = adData.getCount();
            }
        }
        return delay;
    }

    private boolean setSubtitle(String bitmap) {
        if (!TextUtils.isEmpty(bitmap)) {
            // Returns true for anything not starting with http: or https:, and also for an empty
            // or null string; bindData treats a true result as a local file path.
            return !(bitmap.startsWith("http:") || bitmap.startsWith("https:"));
        }
        return true;
    }

    private StatusItem setTag(String jsonStr) {
        // Copies the ad JSON into a StatusItem whose setters differ from the keys: view to
        // subtitle, scheme to label, splashtime to count, type to position, url to iconUrl, title
        // to tag, isEmpty to width and token to actionUrl. Empty input returns null. Malformed
        // JSON is logged, and an item on which none of these setters ran is returned.
        StatusItem data = new StatusItem();
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            data.setSubtitle(jsonObject.optString("view"));
            data.setLabel(jsonObject.optString("scheme"));
            data.setCount(jsonObject.optInt("splashtime"));
            data.setPosition(jsonObject.optInt("type"));
            data.setIconUrl(jsonObject.optString("url"));
            data.setTag(jsonObject.optString("title"));
            data.setWidth(jsonObject.optInt("isEmpty"));
            data.setActionUrl(jsonObject.optString("token"));
        } catch (JSONException e) {
            TvLog2.error("ssb-AdBannerViewModel", "parseJsonData:E=" + e.getMessage());
        }
        return data;
    }

    private void buildActionArgs() {
        // Always replaces action with a fresh one and an empty argument map, even when the method
        // returns early, so a click works after any accepted event.
        action = new Action();
        action.actionArgs = new HashMap<String, Value>();
        if (adData == null || TextUtils.isEmpty(adData.getLabel())) {
            return;
        }
        // In the Value objects below, valueType 3 goes with strVal, 1 with intVal and 5 with
        // objVal. Position comes from the JSON type field.
        if (adData.getPosition() == 0) {
            action.actionId = 56;
            Value oid = new Value();
            oid.valueType = 3;
            oid.strVal = adData.getActionUrl();
            action.actionArgs.put("oid", oid);
            Value type = new Value();
            type.valueType = 1;
            type.intVal = adData.getPosition();
            action.actionArgs.put("type", type);
            // splashAd is 1 only when the JSON view field equals splash_banner, otherwise 0.
            boolean splashAd = TextUtils.equals("splash_banner", adData.getSubtitle());
            Value splashValue = new Value();
            splashValue.valueType = 1;
            splashValue.intVal = (splashAd ? 1 : 0);
            action.actionArgs.put("splashAd", splashValue);
            if (!TextUtils.isEmpty(adData.getLabel())) {
                try {
                    // The label, which holds the JSON scheme field, is parsed as JSON a second
                    // time. If that fails, the action keeps oid, type and splashAd but gets no
                    // action entry.
                    JSONObject jsonObject = new JSONObject(adData.getLabel());
                    String order = jsonObject.optString("AD_LANDING_PAGE_OERDER");
                    String url = jsonObject.optString("AD_LANDING_PAGE_URL");
                    Value tag = new Value();
                    tag.objVal = new HashMap<String, Value>();
                    tag.valueType = 5;
                    {
                        Value iconUrl = new Value();
                        iconUrl.valueType = 3;
                        iconUrl.strVal = order;
                        tag.objVal.put("AD_LANDING_PAGE_OERDER", iconUrl);
                    }
                    {
                        Value url2 = new Value();
                        url2.valueType = 3;
                        url2.strVal = url;
                        tag.objVal.put("AD_LANDING_PAGE_URL", url2);
                    }
                    // Both landing page values travel in one nested object value under the key
                    // action.
                    action.actionArgs.put("action", tag);
                } catch (JSONException e) {
                    TvLog2.error("ssb-AdBannerViewModel", "parseAction:E=" + e.getMessage());
                }
            }
        } else if (adData.getPosition() == 2) { //点击时由OpenJumpAction处理

        } else if (adData.getPosition() == 3) { //画布广告
            action.actionId = ActionId.ACTION_AD_CANVAS.value();
            Value data = new Value();
            data.valueType = 3;
            data.strVal = adData.getLabel();
            action.actionArgs.put("data", data);
        }
    }

    /**
     * Position 0 always reports h5page. Other positions search the label text, testing action=1
     * before action=7; for example, position 2 with a label containing action=7 gives player. No
     * ad or an empty label gives an empty string.
     */
    private String getReportPageType() {
        if (adData != null && !TextUtils.isEmpty(adData.getLabel())) {
            if (adData.getPosition() == 0) {
                return "h5page";
            } else if (adData.getLabel().contains("action=1")) {
                return "detailpage";
            } else if (adData.getLabel().contains("action=7")) {
                return "player";
            } else {
                return "unknow";
            }
        }
        return "";
    }

    private Bitmap setActionUrl(String actionUrl) {
        // Reads synchronously on the calling thread and returns null unless the path names an
        // existing, readable regular file; BitmapFactory.decodeFile can also return null for data
        // it cannot decode.
        File file = new File(actionUrl);
        if (file.exists() && file.canRead() && file.isFile()) {
            return BitmapFactory.decodeFile(actionUrl);
        }
        return null;
    }

    private void onAdPicLoaded(boolean isSuccess) {
        TvLog2.debug("ssb-AdBannerViewModel", "adPicLoaded:isSuccess=" + isSuccess);
        // On success this asks the status bar to show this item and to reject message broadcasts
        // while the ad is up. On failure, or when adData has no icon URL by then, broadcasts are
        // let through again.
        if (isSuccess && (adData != null && !TextUtils.isEmpty(adData.getIconUrl()))) {
            if (eventBus != null) {
                eventBus.post(new ItemShowEvent(showType, true));
            }
            //拦截广播
            StatusbarHelper.getInstance().sendMessageRejectBroadcast();
        } else {
            //放开广播
            StatusbarHelper.getInstance().sendMessageReceiveBroadcast();
        }
    }

    @Override
    public void onClick(View v) {
        int dstActionId;
        // action is non-null only after buildActionArgs, so clicks before the first accepted
        // AdShowEvent do nothing.
        if (adData == null || action == null) {
            return;
        }
        if (adData.getPosition() == 2) {
            // Position 2 jumps using the label as an open-jump string. Inside this branch the
            // local variable hides the action field.
            OpenJumpAction action = OpenJumpFactory.create(getActivity(), adData.getLabel());
            if (action != null) {
                action.doAction(true);
            }
        } else {
            dstActionId = action.actionId;
            FrameManager.getInstance().startAction(getActivity(), dstActionId, TvVideoUtils.convertAction(action));
        }
        // reportClickEvent dereferences adData and action, which the check above keeps non-null.
        reportClickEvent();
        setVipSourceForPage();
    }

    private void setVipSourceForPage() {
        // Records the first VIP source for the page this status bar belongs to; a PTag is set for
        // the detail and channel pages only, and any other page sets nothing.
        if (TextUtils.equals("HOMEPAGE", reportPageId)) {
            VipSourceManager.getInstance().setFirstSource(724);
        } else if (TextUtils.equals("DETAILPAGE", reportPageId)) {
            VipSourceManager.getInstance().setFirstSource(728);
            PTagManager.setPTag("detail.bnr");
        } else if (TextUtils.equals("CHANNELPAGE", reportPageId)) {
            VipSourceManager.getInstance().setFirstSource(741);
            PTagManager.setPTag("list.bnr");
        }
    }

    //=====================//
    //接收广播刷新广告数据
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAdShowEvent(AdShowEvent event) {
        TvLog2.debug("ssb-AdBannerViewModel", "onAdShowEvent");
        // Sticky, so an AdShowEvent posted before this item registered is still delivered when it
        // attaches.
        // Each action string is accepted only on its own page. A matching event on any other page
        // is ignored.
        if (event != null && "show_splash_banner_ad".equals(event.getAction()) && TextUtils.equals(reportPageId, "HOMEPAGE")) {
            // Removing the sticky event after a match stops it from being delivered again to
            // subscribers that register later.
            EventBus.getDefault().removeStickyEvent(AdShowEvent.class);
            adJson = event.getData();
            // bindData must run first because it stores adData, and buildActionArgs reads adData.
            bindData(setTag(adJson));
            buildActionArgs();
        } else if (event != null && "show_detail_banner_ad".equals(event.getAction()) && TextUtils.equals(reportPageId, "DETAILPAGE")) {
            EventBus.getDefault().removeStickyEvent(AdShowEvent.class);
            adJson = event.getData();
            bindData(setTag(adJson));
            buildActionArgs();
        } else if (event != null && "show_channel_frame_ad".equals(event.getAction()) && TextUtils.equals(reportPageId, "CHANNELPAGE")) {
            EventBus.getDefault().removeStickyEvent(AdShowEvent.class);
            adJson = event.getData();
            bindData(setTag(adJson));
            buildActionArgs();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onItemShowEvent(ItemShowEvent event) {
        TvLog2.debug("ssb-AdBannerViewModel", "onItemShowEvent:" + event);
        // If the base class reports a backup event it has already been handled, and nothing below
        // runs.
        boolean isBackupEvent = super.onItemShowEvent(event);
        if (isBackupEvent) {
            return true;
        }
        if (EventAgency.isShowing(event, showType)) {
            //需要展示自己Item
            TvLog2.debug("ssb-AdBannerViewModel", "onItemShowEvent:VISIBLE");
            setCount(View.VISIBLE);
            // Any pending hide is cancelled before rescheduling, so repeated show events never
            // stack timers; only the home page auto-hides.
            getHandler().removeCallbacks(hideRunnable);
            if (isHomePage()) {
                getHandler().postDelayed(hideRunnable, getAutoHideDelay());
            }
            if (firstShow2) {
                firstShow2 = false;
            }
            // Sends the show reports. This class's override ignores the argument and checks the
            // item view's visibility instead.
            onVisibilityHint(false);
        } else if (EventAgency.isBackOrEqual(event, showType)) {
            //其他优先级大于自己，需让出位置
            getHandler().removeCallbacks(hideRunnable);
            setCount(View.GONE);
        }
        return false;
    }

    public void setIconUrl(String iconUrl) {
        exposureUrl = iconUrl;
    }

    private void hideBanner() {
        // Acts only while the item is visible, so repeated calls post the hide event and release
        // broadcasts only once.
        if (getItemVisibility() == View.VISIBLE) {
            setCount(View.GONE);
            if (eventBus != null) {
                eventBus.post(new ItemShowEvent(showType, false));
            }
            StatusbarHelper.getInstance().sendMessageReceiveBroadcast();
        }
    }

    @Override
    public void onVisibilityHint(boolean visible) {
        // Each page sends its own report ids. The home page passes the raw JSON to the splash show
        // report. Detail and channel send an exposure carrying the token from actionUrl, and
        // channel also reports exposureUrl when one was set.
        if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {

            if (TextUtils.equals("HOMEPAGE", reportPageId)) {
                StatusBarReporter.reportShow(reportPageId, reportItemId,
                        adData == null ? "" : adData.getLabel(),
                        getReportPageType(), "SPLASHADTISEMENT",
                        "splash_ad_banner_show", adJson);

                ADProxy.doReportSplashShow(adJson);
            } else if (TextUtils.equals("DETAILPAGE", reportPageId)) {
                StatusBarReporter.reportShow(reportPageId, reportItemId,
                        adData == null ? "" : adData.getLabel(),
                        getReportPageType(), "DETAILADTISEMENT",
                        "detail_adbanner_show", adJson);
                ADProxy.doExposureReport(1, adData == null ? "" : adData.getActionUrl());
            } else if (TextUtils.equals("CHANNELPAGE", reportPageId)) {
                StatusBarReporter.reportShow(reportPageId, reportItemId,
                        adData == null ? "" : adData.getLabel(),
                        getReportPageType(), "CHANNELADTISEMENT",
                        "channel_adbanner_show", adJson);
                ADProxy.doExposureReport(1, adData == null ? "" : adData.getActionUrl());
                if (!TextUtils.isEmpty(exposureUrl)) {
                    ADProxy.reportADExposure(exposureUrl, false);
                }
            }
        }
    }

    private void reportFocusEvent() {
        if (TextUtils.equals("HOMEPAGE", reportPageId)) {
            StatusBarReporter.reportFocus(reportPageId, reportItemId,
                    "SPLASHADTISEMENT",
                    "splash_ad_banner_focused");
        } else if (TextUtils.equals("DETAILPAGE", reportPageId)) {
            StatusBarReporter.reportFocus(reportPageId, reportItemId,
                    "DETAILADTISEMENT",
                    "detail_adbanner_focused");
        } else if (TextUtils.equals("CHANNELPAGE", reportPageId)) {
            StatusBarReporter.reportFocus(reportPageId, reportItemId,
                    "CHANNELADTISEMENT",
                    "channel_adbanner_focused");
        }
    }

    private boolean isHomePage() {
        return TextUtils.equals(reportPageId, "HOMEPAGE");
    }

    private void reportClickEvent() {
        if (TextUtils.equals("HOMEPAGE", reportPageId)) {
            StatusBarReporter.reportClick(reportPageId, reportItemId, adData.getLabel(),
                    getReportPageType(), "SPLASHADTISEMENT",
                    "splash_ad_banner_clicked");
        } else if (TextUtils.equals("DETAILPAGE", reportPageId)) {
            StatusBarReporter.reportClick(reportPageId, reportItemId, adData.getLabel(),
                    getReportPageType(), "DETAILADTISEMENT",
                    "detail_adbanner_clicked");
        } else if (TextUtils.equals("CHANNELPAGE", reportPageId)) {
            StatusBarReporter.reportClick(reportPageId, reportItemId, adData.getLabel(),
                    getReportPageType(), "CHANNELADTISEMENT",
                    "channel_adbanner_clicked");
        }
        // Ads built with action 56 (position 0) send no click ping here. Every other ad sends one
        // only when its token is non-empty.
        if (action.actionId != 56 && !TextUtils.isEmpty(adData.getActionUrl())) {
            ADProxy.doADClickPing(adData.getActionUrl(), isHomePage());
        }
    }
}
