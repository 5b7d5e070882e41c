/*
 * Runs the status-bar coin sign-in entry. It takes an EntryInfo from VcoinManager, both when the
 * view is created and whenever the manager's listener fires, and renders its icon, title and
 * colors. Visibility goes through setCount, and a switch between shown and hidden caused by a
 * title change is announced with a VcoinRefreshEvent. Exposure reporting and the shimmer animation
 * wait until three bit flags in focusFlags, for visibility hint, title present and item shown,
 * have all been set. Selection and focus change alpha and images, selection may trigger the daily
 * data request, and a click starts the manager's entry action.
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
import com.lanvenex.video.data.jce.StatusBarEntry.EntryInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.databinding.ShimmerIconBinding;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.CssBase;
import com.tencent.qqlivetv.arch.css.CssNamedTitle;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.VcoinRefreshEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.AppStatusInfoEvent;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.report.ImageAlphaHelper;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;
import com.tencent.qqlivetv.statusbarmanager.vcoin.VcoinManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 金币签到
 */
public class VcoinExtViewModel extends BaseStatusbarItemViewModel<EntryInfo> implements View.OnClickListener {
    private ShimmerIconBinding binding;
    /**
     * Last non-null entry passed to bindData; it stays null until data arrives, and several checks
     * use that to keep the item hidden or to pass null report data.
     */
    private EntryInfo entryInfo;
    /**
     * Cached by createModel from the base model; an empty string when there is none.
     */
    private String reportTag;
    private CssNamedTitle titleCss = new CssNamedTitle();
    /**
     * Bit set of exposure conditions: 1 from onVisibilityHint, 16 when a non-empty title is bound,
     * 256 when setCount makes the item visible. It only ever gains bits.
     */
    private int focusFlags = 0;

    /**
     * Held in a field so the same instance can be removed in detachLifecycle.
     */
    private VcoinManager.EntryListener vcoinListener = (EntryInfo entryInfo) -> {
        TvLog2.info("ssb-VcoinExtViewModel", "updateVcoinExt");
        onVcoinUpdated(entryInfo);
    };

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return getTitleCss();
    }

    @Override
    protected ItemData getStyleSheetInfo() {
        return createModel();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_vcoin, parent, true);

        bindView(binding.getRoot());
        // Starts hidden with autoShow off; the item becomes visible through show events or
        // setAutoShow once data and a title exist.
        setCount(View.GONE);
        autoShow = false;
        setClickListener(this);
        // 0.6 matches the unselected icon alpha used in onSelectedChanged.
        ImageAlphaHelper.setAlpha(binding.iconView, 0.6F);
        // Binds whatever the manager already holds; a null here hides the item view if it exists.
        bindData(VcoinManager.getInstance().getEntryInfo());

        // If focus is already on the item, applies the focused look now, since no focus callback
        // will arrive for it.
        if (getItemView() != null && getItemView().hasFocus()) {
            onFocusChange(getItemView(), true);
        }
    }

    @Override
    public void bindData(EntryInfo data) {
        super.bindData(data);
        TvLog2.debug("ssb-VcoinExtViewModel", "updateViewData");
        if (data != null) {
            entryInfo = data;
            if (!TextUtils.isEmpty(data.entry_logo)) {
                binding.iconView.setVisibility(View.VISIBLE);
                binding.iconView.setImageUrl(data.entry_logo, GlobalManager.getInstance().getImageLoader());

                // The title gets 140 dp when the icon takes room beside it and 160 dp without the
                // icon.
                binding.titleTextView.setMaxWidth(DensityUtils.dpToPx(140.0F));
            } else {
                binding.iconView.setVisibility(View.GONE);
                binding.titleTextView.setMaxWidth(DensityUtils.dpToPx(160.0F));
            }

            // Captured before any setCount so that a change caused by this update can be detected
            // below.
            int visibilityBeforeUpdate = getItemVisibility();

            // The title comes from the manager, not from the passed data.
            String title = VcoinManager.getInstance().getTitle();

            binding.titleTextView.setText(title);
            if (!TextUtils.isEmpty(title)) {
                if (autoShow) {
                    setCount(View.VISIBLE);
                }
                addFocusFlag(16);
                // Posts VcoinRefreshEvent when the item was gone before and a title now exists,
                // even if autoShow kept it gone; the empty-title branch posts when a visible item
                // gets hidden.
                if (visibilityBeforeUpdate == View.GONE) {
                    EventBus.getDefault().post(new VcoinRefreshEvent());
                }
            } else {
                setCount(View.GONE);
                if (visibilityBeforeUpdate == View.VISIBLE) {
                    EventBus.getDefault().post(new VcoinRefreshEvent());
                }
            }

            updateTitleColor();

            // The entry's focused title color is handed to the CSS object as its fallback.
            titleCss.setFallbackText(data.entry_title_color_focused);
        } else if (getItemView() != null) {
            getItemView().setVisibility(View.GONE);
        }
    }

    private void updateTitleColor() {
        if (entryInfo == null)
            return;
        // Unselected text uses 153, which is 60% of 255, matching the 0.6 icon alpha.
        int alpha = selected ? 255 : 153;
        try {
            // If the configured color cannot be parsed, any exception falls back to white with the
            // same alpha; alpha 153 gives 0x99FFFFFF.
            binding.titleTextView.setUnFocusColor(CssBase.parseColorWithAlpha(entryInfo.entry_title_color_unfocused, alpha));
        } catch (Exception e) {
            binding.titleTextView.setUnFocusColor(ColorUtils.setAlphaComponent(0xFFFFFF, alpha));
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        updateTitleColor();
        if (selected) {
            binding.titleTextView.setTextColor(binding.titleTextView.getTextColors().withAlpha(255));
            ImageAlphaHelper.setAlpha(binding.iconView, 1.0F);
            // Selecting the item asks the manager for fresh data only when isAnotherDay reports a
            // new day.
            if (isAnotherDay()) {
                VcoinManager.getInstance().sendRequest();//每天向后台请求一次数据。点亮时发送
            }
        } else {
            binding.titleTextView.setTextColor(binding.titleTextView.getTextColors().withAlpha(153));
            ImageAlphaHelper.setAlpha(binding.iconView, 0.6F);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        if (hasFocus) {
            binding.titleTextView.updateColor(hasFocus);
            binding.titleTextView.setTextColor(binding.titleTextView.getTextColors().withAlpha(255));
            binding.iconImageView.setVisibility(View.VISIBLE);
            binding.backgroundImageView.setVisibility(View.GONE);
            // Focus ends a running shimmer; losing focus does not restart it.
            if (binding.shimmerImageView.getVisibility() == View.VISIBLE) {
                binding.shimmerImageView.stopShimmer();
                binding.shimmerImageView.setVisibility(View.GONE);
            }
        } else {
            binding.titleTextView.updateColor(hasFocus);
            binding.titleTextView.setTextColor(binding.titleTextView.getTextColors().withAlpha(153));
            binding.iconImageView.setVisibility(View.GONE);
            binding.backgroundImageView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isAnotherDay() {
        String signInDay = DeviceHelper.getString4("STATUSBAR_SIGNIN_DAY_STR", "");
        String nowDay = VcoinManager.getInstance().getSignInDay();
        TvLog2.debug("ssb-VcoinExtViewModel", "isAnotherDay,signday=" + signInDay + ",nowDay=" + nowDay);
        // Compares the manager's current day with the stored sign-in day; an empty current day
        // counts as the same day, so no request is sent.
        if (!TextUtils.isEmpty(nowDay)) {
            return !TextUtils.equals(nowDay, signInDay);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Action action = VcoinManager.getInstance().getEntryAction();
        // With no action from the manager, a click does nothing and nothing is reported.
        if (action != null) {
            FrameManager.getInstance().startAction(getActivity(), action.getActionId(), TvVideoUtils.convertAction(action));
            StatusBarReporter.reportSignInClick(reportPageId, reportItemId, entryInfo == null ? null : entryInfo.entry_report);
        }
    }

    @Nullable
    public CssNamedTitle getTitleCss() {
        return titleCss;
    }

    @Override
    protected ItemModel createModel() {
        // The base model may be null, in which case reportTag becomes empty.
        ItemModel itemModel = super.createModel();
        if (itemModel != null) {
            reportTag = itemModel.reportTag;
        } else {
            reportTag = "";
        }
        return itemModel;
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Subscribes to VcoinManager updates for as long as the item is attached; detachLifecycle
        // removes the same listener.
        VcoinManager.getInstance().addListener(vcoinListener);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(lifecycleOwner);
        VcoinManager.getInstance().removeListener(vcoinListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStatusInfoUpdate(AppStatusInfoEvent event) {
        // Only the title text is refreshed here; visibility and focus flags are left unchanged.
        String title = VcoinManager.getInstance().getTitle();
        TvLog2.info("ssb-VcoinExtViewModel", "onAppStatusInfoUpdate:" + event + ",title=" + title);
        binding.titleTextView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.debug("ssb-VcoinExtViewModel", "onResume");
        if (autoShow) {
            //只有autoShow才发送查询
            VcoinManager.getInstance().sendRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TvLog2.debug("ssb-VcoinExtViewModel", "onDestroy");
    }

    @Override
    public void onVisibilityHint(boolean isVisible) {
        // Every visibility hint adds flag 1; as addFocusFlag shows, this is the only flag that can
        // report again once all three are set.
        addFocusFlag(1);
    }

    // 标志位全部到齐（1 | 16 | 256）时上报曝光并播放扫光
    private void addFocusFlag(int flag) {
        // Example: flags start at 0, setCount(VISIBLE) gives 256, a bound title gives 272, and a
        // visibility hint gives 273 with current at 272, so exposure is reported and the shimmer
        // is tried. After that, adding 16 or 256 returns early, while adding 1 reports again.
        int current = focusFlags;
        focusFlags |= flag;
        if (focusFlags == 273) {
            if (current == 273 && flag != 1)
                return;
            // Reporting also needs the item view to be visible at that moment.
            if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
                StatusBarReporter.reportSignInShow(reportPageId, reportItemId, entryInfo == null ? null : entryInfo.entry_report);
                playShimmer();
            }
        }
    }

    private void playShimmer() {
        // The shimmer plays only on the homepage, only for entries whose animation field is
        // non-zero, and not while the item has focus.
        if (TextUtils.equals("HOMEPAGE", reportPageId) && entryInfo != null && entryInfo.animation != 0 &&
                !isFocused()) {
            binding.shimmerImageView.setVisibility(View.VISIBLE);
            binding.shimmerImageView.startShimmer();
        }
    }

    private void onVcoinUpdated(EntryInfo entryInfo) {
        bindData(entryInfo);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onItemShowEvent(ItemShowEvent event) {
        TvLog2.debug("ssb-VcoinExtViewModel", "onItemShowEvent:" + event);
        if (super.onItemShowEvent(event)) {
            return true;
        }
        // Shows on show types 2 or 1 whatever this item's own showType is, and only once an entry
        // has been bound; hiding uses the item's own showType.
        if (EventAgency.isShowing(event, 2) || EventAgency.isShowing(event, 1)) {
            if (entryInfo != null)
                setCount(View.VISIBLE);
        } else if (EventAgency.isBackOrEqual(event, showType)) {
            setCount(View.GONE);
        }
        return false;
    }

    @Override
    public void setAutoShow(boolean autoShow) {
        super.setAutoShow(autoShow);
        // Turning autoShow on shows the item at once only when an entry exists and the manager has
        // a title.
        if (autoShow && entryInfo != null && !TextUtils.isEmpty(VcoinManager.getInstance().getTitle()))
            setCount(View.VISIBLE);
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
        // Every visible setCount adds flag 256, so it can be the call that completes the exposure
        // flags.
        if (count == View.VISIBLE) {
            addFocusFlag(256);
        }
    }

    public boolean hasTitle() {
        // Reads the text currently shown, so it reflects the last bindData or
        // onAppStatusInfoUpdate; it needs createView to have run.
        return !TextUtils.isEmpty(binding.titleTextView.getText());
    }


}
