/*
 * Shows a logo-and-text item from the curve_h56 layout. The logo drawable is resolved through
 * ResourceHelper from ItemData and switches between logo and focusedLogo with focus, while the
 * title turns a fixed dark red on focus. Logo size comes from TextIconTypeMapper for the item's
 * textIconType and reaches the layout through an ObservableInt. Red-dot state lives in the
 * parent's redDotVisible observable; EventBus events with index 1, received while attached to a
 * lifecycle, recompute it.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.databinding.ViewLocalLogoTextCurveH56Binding;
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
 * view_local_logo_text_curve_h56布局的logo文字ViewModel，收到红点更新事件时刷新红点
 */
public class LogoTextCurveH56ViewModel extends RedDotViewModel {

    private ViewLocalLogoTextCurveH56Binding binding;
    /**
     * The binding holds this same instance; 204 lasts only until setData stores the first mapped
     * size value.
     */
    private ObservableInt logoSize = new ObservableInt(204);


    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_local_logo_text_curve_h56, parent, false);
        bindView(binding.getRoot());
        // Giving the binding the shared observable lets later set calls resize the logo without
        // rebinding.
        binding.setLogoSize(logoSize);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Binds to a view inflated elsewhere, replacing any binding made by createView, and
        // attaches the same logo size observable.
        binding = DataBindingUtil.bind(view);
        bindView(view);
        binding.setLogoSize(logoSize);
    }

    @Override
    public void setData(ItemData itemData) {
        super.setData(itemData);
        binding.setData(itemData);
        // Only size[0] is used, so the mapper's array must hold at least one element.
        int[] size = TextIconTypeMapper.getViewSize(itemData.textIconType);
        logoSize.set(size[0]);
        // Applies the current focus at once, so the images and title color match a view that is
        // already focused; getItemView must be non-null here.
        updateFocusState(itemData, getItemView().isFocused());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Uses the data held by the binding; updateFocusState returns early when none has been set
        // yet.
        updateFocusState(binding.getData(), hasFocus);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(owner);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new SmallRoundButtonCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        //do nothing
    }

    @Override
    protected com.tencent.qqlivetv.model.item.ItemData getStyleSheetInfo() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotInfoUpdateEvent(IndexHolder indexHolder) {
        TvLog2.debug("LogoTextViewCurveH56Model", "onRedDotInfoUpdateEvent");
        if (indexHolder != null && indexHolder.getIndex() == 1) {
            // Any other index, or a null holder, leaves the dot unchanged.
            refreshRedDot();
        }
    }

    private void updateFocusState(ItemData data, boolean hasFocus) {
        if (data == null) {
            return;
        }
        // Picks focusedLogo while focused and logo otherwise, and turns that string into a
        // drawable id through ResourceHelper.
        binding.logo.setImageResource(ResourceHelper.getDrawableResId(getItemView().getContext(), hasFocus ? data.focusedLogo : data.logo));
        if (hasFocus) {
            binding.title.setTextColor(getItemView().getContext().getResources().getColor(R.color.ui_color_dark_red_80));
        } else {
            // Here data.textColor is passed to Resources.getColor, so it must be a color resource
            // id.
            binding.title.setTextColor(getItemView().getContext().getResources().getColor(data.textColor));
        }
    }

    private void refreshRedDot() {
        if (binding.getData() == null) {
            return;
        }
        boolean isVisible = RedDotInfoManager.getInstance().isRedDotVisible(binding.getData().redDotInfo);
        // Sets the observable bound in RedDotViewModel.bindView, so the layout's dot follows
        // without touching views directly.
        redDotVisible.set(isVisible);
    }
}
