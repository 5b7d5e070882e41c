/*
 * Shows a home history card with two fixed recent-play slots and an entry slot whose view model
 * class depends on how many records exist. bindData loads up to two featured records from
 * HistoryManager, fills the slots and shows or hides them, then updateThirdItem refreshes or
 * replaces the entry and focus is put back if the card held it. While attached to a lifecycle the
 * object is registered on the default EventBus, and each update handler rebinds the current
 * ItemInfo on the main thread. Focus-dependent getters ask whichever child is focused, and setup
 * calls go to every child, skipping the entry while it is null.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo;
import com.lanvenex.video.databinding.ViewHomeHistoryW408h362Binding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.FollowHistoryUpdateEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyRowModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 两个Item 历史记录，一个Item 历史记录 focusable
 */
public class HomeHistoryW408H362ViewModel extends CommonHistoryViewModel {
    private static final String TAG = "HomeHistoryW408H362ViewModel";

    /**
     * Set in createView and null until then; collectRequests uses that null to return early.
     */
    private ViewHomeHistoryW408h362Binding binding;
    /**
     * Both fixed slots are created once in createView, so every method except collectRequests
     * needs createView to have run.
     */
    private BaseViewModel firstItem;
    private BaseViewModel secondItem;
    /**
     * Stays null until the first bindData, and updateThirdItem may swap its class, hence the null
     * checks on it elsewhere.
     */
    private BaseViewModel thirdItem;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_home_history_w408h362, parent, false);
        bindView(binding.getRoot());
        // Turns on custom child drawing order for the slot layout; the order itself comes from
        // that layout's getChildDrawingOrder.
        binding.historyLayout.setChildDrawingOrderEnabled(true);
        firstItem = new HistoryItemViewModel();
        // Each child view is built against its container and then added to it explicitly.
        firstItem.createView(binding.firstItemContainer);
        binding.firstItemContainer.addView(firstItem.getItemView());
        secondItem = new HistoryItemViewModel();
        secondItem.createView(binding.secondItemContainer);
        binding.secondItemContainer.addView(secondItem.getItemView());
    }

    @Override
    public void bindData(CommHistoryViewInfo data) {
        // The superclass bind runs first; the slots below are filled from HistoryManager, not from
        // data.
        super.bindData(data);
        // At most two records are requested, and a null result is handled like an empty list.
        ArrayList<VideoInfo> videoInfos = HistoryManager.getFeaturedRecords(2);
        // With no records both slots and their frames are hidden; their old content is left bound.
        if (videoInfos == null || videoInfos.size() == 0) {
            binding.firstItemFrame.setVisibility(View.GONE);
            binding.secondItemFrame.setVisibility(View.GONE);
            binding.firstItemContainer.setVisibility(View.GONE);
            binding.secondItemContainer.setVisibility(View.GONE);
        } else if (videoInfos.size() == 1) {
            // Position 0 builds the item for the first slot; the second slot is hidden without
            // being rebound.
            firstItem.setItemInfo(buildHistoryItem(videoInfos.get(0), 0));
            firstItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(0)));

            binding.firstItemFrame.setVisibility(View.VISIBLE);
            binding.secondItemFrame.setVisibility(View.GONE);

            binding.firstItemContainer.setVisibility(View.VISIBLE);
            binding.secondItemContainer.setVisibility(View.GONE);
        } else if (videoInfos.size() >= 2) {
            firstItem.setItemInfo(buildHistoryItem(videoInfos.get(0), 0));
            secondItem.setItemInfo(buildHistoryItem(videoInfos.get(1), 1));
            firstItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(0)));
            secondItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(1)));

            binding.firstItemFrame.setVisibility(View.VISIBLE);
            binding.secondItemFrame.setVisibility(View.VISIBLE);

            binding.firstItemContainer.setVisibility(View.VISIBLE);
            binding.secondItemContainer.setVisibility(View.VISIBLE);
        }
        boolean hadFocus = hasFocus();
        // A null list counts as 0. For example, one record gives a
        // HistoryEntranceW408h240ViewModel entry and three give a
        // HistoryEntranceW408h120ViewModel.
        updateThirdItem(videoInfos != null ? videoInfos.size() : 0);
        // Focus is checked before the entry slot may have been replaced, so a removed entry still
        // counts. Focus goes to the first history item if there is one, otherwise to the
        // entry.
        if (hadFocus) {
            if (videoInfos != null && videoInfos.size() != 0) {
                firstItem.getItemView().requestFocus();
            } else {
                // With no records updateThirdItem has just kept or built an entry, so thirdItem is
                // not null here.
                thirdItem.getItemView().requestFocus();
            }
        }
    }

    @Override
    public Action getSubtitle() {
        // Checks run first slot, second slot, entry; the first focused child supplies the
        // subtitle, otherwise the superclass value is used.
        if (firstItem.getItemView().isFocused()) {
            return firstItem.getSubtitle();
        } else if (secondItem.getItemView().isFocused()) {
            return secondItem.getSubtitle();
        } else if (thirdItem != null && thirdItem.getItemView().isFocused()) {
            return thirdItem.getSubtitle();
        }
        return super.getSubtitle();
    }

    @Override
    public ReportInfo getCount() {
        // Same focus order as getSubtitle, returning the focused child's report info.
        if (firstItem.getItemView().isFocused()) {
            return firstItem.getCount();
        } else if (secondItem.getItemView().isFocused()) {
            return secondItem.getCount();
        } else if (thirdItem != null && thirdItem.getItemView().isFocused()) {
            return thirdItem.getCount();
        }
        return super.getCount();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        firstItem.setClickListener(clickListener);
        secondItem.setClickListener(clickListener);
        if (thirdItem != null) {
            thirdItem.setClickListener(clickListener);
        }
        // The superclass keeps the listener as well, and updateThirdItem reads it back with
        // getClickListener for an entry built later.
        super.setClickListener(clickListener);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        firstItem.attachLifecycle(owner);
        secondItem.attachLifecycle(owner);
        if (thirdItem != null) {
            thirdItem.attachLifecycle(owner);
        }
        //注册历史刷新
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // Unregistering first stops the update handlers before the children are detached.
        EventBus.getDefault().unregister(this);
        firstItem.detachLifecycle(owner);
        secondItem.detachLifecycle(owner);
        if (thirdItem != null) {
            thirdItem.detachLifecycle(owner);
        }
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String moduleId, @Nullable UiType uiType, @Nullable String pageName, @Nullable String tabId) {
        super.onConfigChanged(moduleId, uiType, pageName, tabId);
        // Live children restyle with moduleId here, while a newly built entry gets getPageName()
        // in updateThirdItem.
        firstItem.bindStyle(moduleId, uiType);
        secondItem.bindStyle(moduleId, uiType);
        if (thirdItem != null) {
            thirdItem.bindStyle(moduleId, uiType);
        }
    }

    /**
     * 播放历史更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryUpdateEvent(HistoryUpdateEvent event) {
        // Each of the four handlers logs and rebinds the current ItemInfo through bindItemInfo on
        // the main thread.
        TvLog2.info(TAG, "onHistoryUpdateEvent");
        bindItemInfo(getItemInfo());
    }

    /**
     * 关注记录更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowHistoryUpdateEvent(FollowHistoryUpdateEvent event) {
        TvLog2.info(TAG, "onFollowHistoryUpdateEvent");
        bindItemInfo(getItemInfo());
    }

    /**
     * 轨迹记录更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTraceHistoryUpdateEvent(EmptyRowModel event) {
        TvLog2.info(TAG, "onTraceHistoryUpdateEvent");
        bindItemInfo(getItemInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder event) {
        TvLog2.info(TAG, "onAccountChangedEvent");
        bindItemInfo(getItemInfo());
    }

    /**
     * Chooses the entry type by record count: 0 gives CommHistoryW408H362ViewModel, 1 gives
     * HistoryEntranceW408h240ViewModel, 2 or more give HistoryEntranceW408h120ViewModel. An existing entry of the
     * right type is updated and kept. Otherwise it is detached and removed before a new one is
     * built.
     */
    private void updateThirdItem(int historySize) {
        if (historySize == 0) {
            if (thirdItem != null) {
                // A matching entry is kept: only its item info and history data are refreshed, and
                // no view is created or added.
                if (thirdItem instanceof CommHistoryW408H362ViewModel) {
                    thirdItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((CommHistoryW408H362ViewModel) thirdItem).bindData(historyViewInfo);
                    return;
                }
                // An entry of the wrong type is detached with the current owner, or null when
                // there is none, and its view removed before the replacement is built.
                thirdItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(thirdItem.getItemView());
            }
            thirdItem = new CommHistoryW408H362ViewModel();
        } else if (historySize == 1) {
            if (thirdItem != null) {
                // A kept entry of this type only gets new item info and tip text.
                if (thirdItem instanceof HistoryEntranceW408h240ViewModel) {
                    thirdItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((BaseLogoViewModel) thirdItem).setTitle(getHistoryTipText());
                    return;
                }
                thirdItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(thirdItem.getItemView());
            }
            thirdItem = new HistoryEntranceW408h240ViewModel();
        } else {
            if (thirdItem != null) {
                if (thirdItem instanceof HistoryEntranceW408h120ViewModel) {
                    thirdItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((BaseLogoViewModel) thirdItem).setTitle(getHistoryTipText());
                    return;
                }
                thirdItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(thirdItem.getItemView());
            }
            thirdItem = new HistoryEntranceW408h120ViewModel();
        }
        // A new entry is set up in this order: item info, view creation, lifecycle attach, style,
        // listener, data; its view is added to the container last.
        thirdItem.setItemInfo(buildHistoryActionItem(historySize));
        thirdItem.createView(binding.entranceContainer);
        thirdItem.attachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
        thirdItem.bindStyle(getPageName(), getUiType());
        thirdItem.setClickListener(getClickListener());
        // History view model entries get historyViewInfo, and logo entries get the tip text
        // instead.
        if (thirdItem instanceof CommonHistoryViewModel) {
            ((CommonHistoryViewModel) thirdItem).bindData(historyViewInfo);
        } else if (thirdItem instanceof BaseLogoViewModel) {
            ((BaseLogoViewModel) thirdItem).setTitle(getHistoryTipText());
        }
        binding.entranceContainer.addView(thirdItem.getItemView());
    }

    public boolean hasFocus() {
        // Only the child item views themselves are tested with isFocused, not views inside them.
        return firstItem.getItemView().isFocused() || secondItem.getItemView().isFocused() || (thirdItem != null && thirdItem.getItemView().isFocused());
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> slideItems) {
        // Does nothing until createView has set the binding; children then add requests in the
        // order first, entry, second.
        ViewHomeHistoryW408h362Binding binding = this.binding;
        if (binding == null) {
            return;
        }
        if (firstItem != null) {
            firstItem.collectRequests(slideItems);
        }
        if (thirdItem != null) {
            thirdItem.collectRequests(slideItems);
        }
        if (secondItem != null) {
            secondItem.collectRequests(slideItems);
        }
    }
}
