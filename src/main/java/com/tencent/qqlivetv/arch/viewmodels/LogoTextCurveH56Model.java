/*
 * Shows a single-logo text button bound to an ItemData. The button's maximum text width comes from
 * the item's text-icon type, and its red dot refreshes on bus events. createView inflates the
 * layout and hands it the maxWidth observable. bindData then fills the data, sets the width and
 * shows the logo for the current focus, and onFocusChange re-runs that logo rule. While attached
 * to a lifecycle the model is subscribed to the default EventBus, so red-dot events reach it on
 * the main thread.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.databinding.LogoTextCurveH56Binding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.SmallRoundButtonCss;
import com.tencent.qqlivetv.arch.infocache.RedDotInfoManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.TextIconTypeMapper;
import com.tencent.qqlivetv.arch.viewmodels.event.IndexHolder;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 曲线文本
 * */
public class LogoTextCurveH56Model extends RedDotViewModel {
    private LogoTextCurveH56Binding binding;
    /**
     * Width limit shared with the layout; starts at 204 and is replaced by the mapped width on
     * each bind.
     */
    private ObservableInt maxWidth = new ObservableInt(204);

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_curve_h56, parent, false);
        bindView(binding.getRoot());
        // Passes the observable itself, so later set calls in bindData reach the layout without
        // rebinding.
        binding.setMaxWidth(maxWidth);
    }

    @Override
    public void bindData(ItemData data) {
        super.bindData(data);
        binding.setData(data);
        // Only the first entry of the mapped size array is used, as the maximum width.
        int[] sizes = TextIconTypeMapper.getViewSize(data.textIconType);
        maxWidth.set(sizes[0]);
        // Uses the live focus state so an item rebound while focused shows the right logo at once.
        updateLogoVisibility(data, getItemView().isFocused());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        updateLogoVisibility(binding.getData(), hasFocus);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // The check stops a second attach from registering again, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(lifecycleOwner);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new SmallRoundButtonCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Reads binding without a check, so createView must have run first; only the normal logo
        // is offered.
        requests.add(binding.normalLogo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotInfoUpdateEvent(IndexHolder event){
        TvLog2.info("LogoTextViewCurveH56Model", "onRedDotInfoUpdateEvent");
        // Only events with index 1 refresh the dot; null events and other indexes are just logged.
        if (event != null && event.getIndex() == 1){
            updateRedDot();
        }
    }

    private void updateLogoVisibility(ItemData itemData, boolean hasFocus) {
        // Skips when no data is bound yet, such as a focus change before bindData.
        if (itemData == null) return;
        boolean showUnfocusText = shouldShowUnfocusText(itemData, hasFocus);
        binding.normalLogo.setVisibility(showUnfocusText ? View.VISIBLE : View.GONE);
    }

    private void updateRedDot() {
        if (binding.getData() != null) {
            // Asks the shared manager each time instead of caching, so a dot cleared elsewhere
            // hides here on the next event.
            boolean newRedDotVisibility = RedDotInfoManager.getInstance().isRedDotVisible(
                    binding.getData().redDotInfo);
            redDotVisible.set(newRedDotVisibility);
        }
    }
}
