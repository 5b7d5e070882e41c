/*
 * Controls the status-bar voice assistant entry. checkVoiceSupport decides whether it may show:
 * the button must be enabled, the helper URL non-empty and the assistant package not disabled.
 * That result is stored in autoShow and combined with hiddenByEvent in refreshVisibility at
 * creation, on attach and on config update events. A click reports and then either launches the
 * assistant package or starts a frame action. Visibility hints are debounced through the base
 * handler into one delayed exposure report.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PlistPlayingBinding;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.css.CssVoiceIcon;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.report.ImageAlphaHelper;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音助手
 */
public class VoiceViewModel extends ToggleItemViewModel<Object> implements View.OnClickListener {
    private PlistPlayingBinding binding;
    /**
     * Reports voice exposure when it runs, provided the item view is still visible;
     * onVisibilityHint posts it.
     */
    private Runnable hidePlistRunnable = new Runnable() {
        @Override
        public void run() {
            if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
                StatusBarReporter.reportVoiceShow(reportPageId, reportItemId);
            }
        }
    };

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_voice, parent, true);
        bindView(binding.getRoot());

        setItemView(parent);
        // Starts hidden; refreshVisibility at the end of createView sets the real state.
        setCount(View.GONE);
        setClickListener(this);
        ImageAlphaHelper.setAlpha(binding.voiceLogoImageView, 0.6F);

        // The list animation plays three loops, then its listener calls hidePlist to swap back to
        // the static logo.
        binding.plistAnimationView.setLoopRepeatCount(3);
        binding.plistAnimationView.setAnimatorListener(() -> hidePlist());

        // Applies the focused look now if focus is already on the item, since no focus change will
        // be delivered for it.
        if (getItemView() != null && getItemView().hasFocus()) {
            onFocusChange(getItemView(), true);
        }
        autoShow = checkVoiceSupport();
        refreshVisibility();
    }

    private void refreshVisibility() {
        if (getItemView() != null) {
            // Visible only when support is on and no event has hidden it: autoShow true with
            // hiddenByEvent false gives VISIBLE, and any other combination gives GONE. Nothing
            // happens while there is no item view.
            setCount((autoShow && !hiddenByEvent) ? View.VISIBLE : View.GONE);
        }
    }

    public void hidePlist() {
        TvLog2.debug("ssb-VoiceViewModel", "hidePlist");
        binding.plistAnimationView.stopAnimation();
        binding.plistAnimationView.setVisibility(View.GONE);
        binding.voiceLogoImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        // Selection changes only alpha: 255 when selected, otherwise 153 for the text and 0.6 for
        // the logo.
        if (selected) {
            binding.voiceTextView.setTextColor(binding.voiceTextView.getTextColors().withAlpha(255));
            ImageAlphaHelper.setAlpha(binding.voiceLogoImageView, 1.0F);
        } else {
            binding.voiceTextView.setTextColor(binding.voiceTextView.getTextColors().withAlpha(153));
            ImageAlphaHelper.setAlpha(binding.voiceLogoImageView, 0.6F);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        if (hasFocus) {
            // Focus stops any running list animation; in the focused state the logo ends up
            // hidden, with the focus image and the left icon shown instead.
            binding.plistAnimationView.stopAnimation();
            binding.plistAnimationView.setVisibility(View.GONE);
            binding.voiceLogoImageView.setVisibility(View.VISIBLE);

            binding.voiceTextView.updateColor(hasFocus);
            binding.voiceTextView.setTextColor(binding.voiceTextView.getTextColors().withAlpha(255));
            binding.focusImageView.setVisibility(View.VISIBLE);
            binding.backgroundImageView.setVisibility(View.GONE);
            binding.voiceLogoImageView.setVisibility(View.GONE);

            binding.iconLeftView.setVisibility(View.VISIBLE);
        } else {
            binding.voiceTextView.updateColor(hasFocus);
            binding.voiceTextView.setTextColor(binding.voiceTextView.getTextColors().withAlpha(153));
            binding.focusImageView.setVisibility(View.GONE);
            binding.backgroundImageView.setVisibility(View.VISIBLE);
            binding.voiceLogoImageView.setVisibility(View.VISIBLE);

            binding.iconLeftView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        StatusBarReporter.reportVoiceClick(reportPageId, reportItemId);
        // A jump type of exactly "1" launches the assistant package directly; any other value,
        // null included, starts frame action 83 with an empty value map.
        String toApp = AndroidNDKSyncHelper.getVoiceJumpToType();
        if (TextUtils.equals(toApp, "1")) {
            AndroidNDKSyncHelper.launchAppByPackageName("com.lanvenex.aiagent");
        } else {
            FrameManager.getInstance().startAction(getActivity(), 83, new ActionValueMap());
        }
    }

    @Nullable
    public CssVoiceIcon createCss() {
        return new CssVoiceIcon();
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
        // Re-checks support on every attach so visibility reflects the current configuration.
        autoShow = checkVoiceSupport();
        refreshVisibility();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        // Cancels a pending exposure report so it cannot fire after detach.
        getHandler().removeCallbacks(hidePlistRunnable);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onItemShowEvent(ItemShowEvent event) {
        // Show events reach the base class only while autoShow is true; this method always returns
        // false, so the base result is never passed on.
        if (autoShow)
            super.onItemShowEvent(event);
        return false;
    }

    /**
     * 语音助手配置发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceConfigUpdateEvent(EmptyBadgeModel event) {
        // The event payload is not used; support is recomputed from the helper's current values.
        autoShow = checkVoiceSupport();
        TvLog2.debug("ssb-VoiceViewModel", "onVoiceConfigUpdateEvent:" + event + ",mCanShow=" + autoShow);
        refreshVisibility();
    }

    private boolean checkVoiceSupport() {
        boolean voiceBtnSupport = AndroidNDKSyncHelper.isVoiceHelperBtnSupport();
        String voiceHelperUrl = AndroidNDKSyncHelper.getVoiceHelperURL();
        boolean voiceHelperDisable = AndroidNDKSyncHelper.isAppDisabled("com.lanvenex.aiagent");

        return voiceBtnSupport && !TextUtils.isEmpty(voiceHelperUrl) && !voiceHelperDisable;
    }

    @Override
    public void onVisibilityHint(boolean isVisible) {
        // Removing before posting debounces hints: several hints within 500 ms lead to a single
        // report, 500 ms after the last one.
        getHandler().removeCallbacks(hidePlistRunnable);
        getHandler().postDelayed(hidePlistRunnable, 500L);
    }
}
