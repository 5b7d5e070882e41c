/*
 * Shows a weather button in the status bar whose images follow the data in the shared
 * WeatherManager singleton. Whether it is shown comes from a native support check, done at
 * creation and again on each EmptyBadgeModel event. While the page is resumed and the item is
 * visible, a Handler task asks the manager for an hourly refresh, and an activity result carrying
 * IS_WEATHER_UPDATE forces one. The card listens on both an instance event bus and the default
 * EventBus, and on the manager, from attach to detach. Show reports are delayed 500 ms and merged,
 * and a click opens the weather page only once weather info exists.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.CssImageViewBinding;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.css.CssTextBinder;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyBadgeModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.statusbar.report.ImageAlphaHelper;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;
import com.tencent.qqlivetv.statusbarmanager.weather.TianqiInfo;
import com.tencent.qqlivetv.statusbarmanager.weather.WeatherManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TianqiViewModel extends ToggleItemViewModel<Object> implements CssTextBinder.Listener, WeatherManager.WeatherListener {
    private CssImageViewBinding binding;
    /**
     * Set only by onWeatherChanged with a non-null value; onClick does nothing while it is null.
     */
    private TianqiInfo weatherInfo;
    private WeatherManager weatherManager;

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return getCssInfoModel();
    }

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // 3600000是1小时一次
            if (resumed && autoShow && getItemVisibility() == View.VISIBLE) {
                getWeatherManager().refreshIfExpired();
                getHandler().postDelayed(this, 3600000);
            }
        }
    };

    private CssTextBinder cssInfo = new CssTextBinder();

    /**
     * Posted 500 ms after a visibility hint; it reports only if the item view is still VISIBLE
     * when it runs.
     */
    private Runnable reportShowTask = new Runnable() {
        @Override
        public void run() {
            if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
                StatusBarReporter.reportWeatherShow(reportPageId, reportItemId);
            }
        }
    };

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_tianqi, parent, true);
        bindView(binding.getRoot());
        setItemView(parent);
        ImageAlphaHelper.setAlpha(binding.logoImageView, 0.6f);
        cssInfo.setListener(this);
        // If the parent already holds focus when the view is built, the focused look is applied at
        // once, since no focus-change event will arrive for it.
        if (getItemView() != null && getItemView().hasFocus()) {
            onFocusChange(getItemView(), true);
        }
        autoShow = canShowTianqi();
        if (autoShow) {
            setCount(View.VISIBLE);
        } else {
            setCount(View.GONE);
        }
        // Fills the images from whatever weather data the manager already holds, without waiting
        // for a change event.
        onWeatherChanged(getWeatherManager().getWeatherInfo());
    }

    @Override
    public void bindData(@NonNull Object data) {
        super.bindData(data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (autoShow) {
            // Removing the task before posting it keeps a single hourly loop even when resume,
            // attach and config events all post it.
            getHandler().removeCallbacks(updateTask);
            getHandler().post(updateTask);
        }
    }

    @Override
    protected void onSelectedChanged(boolean isSelected) {
        super.onSelectedChanged(isSelected);
        if (isSelected) {
            // Logo at full opacity when selected and at 0.6 otherwise, the same value createView
            // sets through ImageAlphaHelper.
            binding.logoImageView.setAlpha(1.0f);
        } else {
            binding.logoImageView.setAlpha(0.6f);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            binding.focusImageView.setVisibility(View.VISIBLE);
            binding.backgroundImageView.setVisibility(View.GONE);
            binding.logoImageView.setVisibility(View.GONE);
            binding.thumbImageView.setVisibility(View.VISIBLE);
        } else {
            binding.focusImageView.setVisibility(View.GONE);
            binding.backgroundImageView.setVisibility(View.VISIBLE);
            binding.logoImageView.setVisibility(View.VISIBLE);
            binding.thumbImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // Registers with both the instance bus and the default bus, checking first so a second
        // attach does not register twice; detachLifecycle unregisters from both.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWeatherManager().addListener(this);
        if (autoShow) {
            getHandler().removeCallbacks(updateTask);
            getHandler().post(updateTask);
        }
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        EventBus.getDefault().unregister(this);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.detachLifecycle(lifecycleOwner);
        getWeatherManager().removeListener(this);
        // Removing both tasks stops the hourly refresh loop and any pending show report once the
        // card is detached.
        getHandler().removeCallbacks(updateTask);
        getHandler().removeCallbacks(reportShowTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigUpdateEvent(EmptyBadgeModel event) {
        autoShow = canShowTianqi();
        TvLog2.debug("ssb-TianqiViewModel", "onConfigUpdateEvent:" + event + ",mCanShow=" + autoShow);
        if (getItemView() != null) {
            // Shown only if the native check passes and no event has hidden the item; nothing
            // changes before createView has set the item view.
            setCount(autoShow && !hiddenByEvent ? View.VISIBLE : View.GONE);
        }
        if (autoShow) {
            getHandler().removeCallbacks(updateTask);
            getHandler().post(updateTask);
        }
    }

    @Override
    protected void onActivityResultEvent(TVLifecycle.Event result) {
        super.onActivityResultEvent(result);
        // Expects the result Intent at argument index 2; fewer than 3 arguments or a null entry
        // ends the method.
        if (result == null || result.getArgs() == null || result.getArgs().size() < 3 || result.getArgs().get(2) == null) {
            return;
        }
        Intent data = (Intent) result.getArgs().get(2);
        if (data == null) {
            return;
        }
        // Refreshes only when the returning page set IS_WEATHER_UPDATE to true; a missing extra
        // counts as false.
        boolean performRequest = data.getBooleanExtra("IS_WEATHER_UPDATE", false);
        if (performRequest) {
            getWeatherManager().forceRefresh();
        }
    }

    private boolean canShowTianqi() {
        return AndroidNDKSyncHelper.isTianqiBtnSupport();
    }

    @Override
    public void onWeatherChanged(TianqiInfo info) {
        if (info != null) {
            weatherInfo = info;
            // The logo and the thumb both take the weather text value; onBind may later swap the
            // thumb for the VIP value.
            cssInfo.logoImageUrl.set(info.getWeatherText());
            cssInfo.thumbImageUrl.set(info.getWeatherText());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (weatherInfo == null) {
            return;
        }

        StatusBarReporter.reportWeatherClick(reportPageId, reportItemId);

        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("actionurl", weatherInfo.getActionUrl());
        actionValueMap.put("hippyConfig", weatherInfo.getHippyConfig());
        FrameManager.getInstance().startAction(getActivity(), 51, actionValueMap);
    }

    @Nullable
    public CssTextBinder getCssInfoModel() {
        return cssInfo;
    }

    @Override
    public void onVisibilityHint(boolean bVisibleToUser) {
        // Each new hint cancels the pending report, so several hints within 500 ms give a single
        // show report.
        getHandler().removeCallbacks(reportShowTask);
        getHandler().postDelayed(reportShowTask, 500L);
    }

    public WeatherManager getWeatherManager() {
        // Fetched lazily and cached, so every method works with the same manager instance.
        if (weatherManager == null) {
            weatherManager = WeatherManager.getInstance();
        }
        return weatherManager;
    }

    @Override
    public void onBind(ItemData itemData, CssObservableField<String> fontType) {
        final TianqiInfo info = getWeatherManager().getWeatherInfo();
        if (info == null) {
            return;
        }
        // VIP users get the VIP thumb value and others the normal one; an empty value leaves the
        // current thumb in place.
        if (isVip()) {
            if (!TextUtils.isEmpty(info.getVipWeatherText())) {
                cssInfo.thumbImageUrl.set(info.getVipWeatherText());
            }
        } else {
            if (!TextUtils.isEmpty(info.getWeatherText())) {
                cssInfo.thumbImageUrl.set(info.getWeatherText());
            }
        }
    }

}
