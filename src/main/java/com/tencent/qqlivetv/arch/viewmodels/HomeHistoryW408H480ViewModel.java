/*
 * Shows a home history card with three fixed recent-play slots and an entry slot whose view model
 * class depends on how many records exist. bindData loads up to three featured records from
 * HistoryManager, fills and shows the slots that have a record, hides the rest, then
 * updateFourthItem refreshes or replaces the entry and focus is put back if the card held it.
 * While attached to a lifecycle the object is registered on the default EventBus, and each update
 * handler rebinds the current ItemInfo on the main thread. Focus-dependent getters ask whichever
 * child is focused, and setup calls go to every child, skipping the entry while it is null.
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
import com.lanvenex.video.databinding.ViewHomeHistoryW408h480Binding;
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
 * 三个Item 历史记录，一个Item 历史记录 focusable
 */
public class HomeHistoryW408H480ViewModel extends CommonHistoryViewModel {
    private static final String TAG = "HomeHistoryW408H480ViewModel";

    /**
     * Set in createView and null until then; collectRequests uses that null to return early.
     */
    private ViewHomeHistoryW408h480Binding binding;
    /**
     * The three fixed slots are created once in createView, so every method except collectRequests
     * needs createView to have run.
     */
    private BaseViewModel firstItem;
    private BaseViewModel secondItem;
    private BaseViewModel thirdItem;
    /**
     * Stays null until the first bindData, and updateFourthItem may swap its class, hence the null
     * checks on it elsewhere.
     */
    private BaseViewModel fourthItem;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_home_history_w408h480, parent, false);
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
        thirdItem = new HistoryItemViewModel();
        thirdItem.createView(binding.thirdItemContainer);
        binding.thirdItemContainer.addView(thirdItem.getItemView());
    }

    @Override
    public void bindData(CommHistoryViewInfo data) {
        // The superclass bind runs first; the slots below are filled from HistoryManager, not from
        // data.
        super.bindData(data);
        boolean hadFocus = hasFocus();
        // At most three records are requested, and a null result is handled like an empty list.
        ArrayList<VideoInfo> videoInfos = HistoryManager.getFeaturedRecords(3);
        // With no records all three slots and their frames are hidden; their old content is left
        // bound.
        if (videoInfos == null || videoInfos.size() == 0) {
            binding.firstItemFrame.setVisibility(View.GONE);
            binding.secondItemFrame.setVisibility(View.GONE);
            binding.thirdItemFrame.setVisibility(View.GONE);

            binding.firstItemContainer.setVisibility(View.GONE);
            binding.secondItemContainer.setVisibility(View.GONE);
            binding.thirdItemContainer.setVisibility(View.GONE);
        } else if (videoInfos.size() == 1) {
            // One record fills only position 0; the second and third slots are hidden without
            // being rebound.
            firstItem.setItemInfo(buildHistoryItem(videoInfos.get(0), 0));
            firstItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(0)));

            binding.firstItemFrame.setVisibility(View.VISIBLE);
            binding.secondItemFrame.setVisibility(View.GONE);
            binding.thirdItemFrame.setVisibility(View.GONE);

            binding.firstItemContainer.setVisibility(View.VISIBLE);
            binding.secondItemContainer.setVisibility(View.GONE);
            binding.thirdItemContainer.setVisibility(View.GONE);
        } else if (videoInfos.size() == 2) {
            firstItem.setItemInfo(buildHistoryItem(videoInfos.get(0), 0));
            secondItem.setItemInfo(buildHistoryItem(videoInfos.get(1), 1));
            firstItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(0)));
            secondItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(1)));

            binding.firstItemFrame.setVisibility(View.VISIBLE);
            binding.secondItemFrame.setVisibility(View.VISIBLE);
            binding.thirdItemFrame.setVisibility(View.GONE);

            binding.firstItemContainer.setVisibility(View.VISIBLE);
            binding.secondItemContainer.setVisibility(View.VISIBLE);
            binding.thirdItemContainer.setVisibility(View.GONE);
        } else {
            firstItem.setItemInfo(buildHistoryItem(videoInfos.get(0), 0));
            secondItem.setItemInfo(buildHistoryItem(videoInfos.get(1), 1));
            thirdItem.setItemInfo(buildHistoryItem(videoInfos.get(2), 2));
            firstItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(0)));
            secondItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(1)));
            thirdItem.bindStruct(buildLogoTextViewInfo(videoInfos.get(2)));

            binding.firstItemFrame.setVisibility(View.VISIBLE);
            binding.secondItemFrame.setVisibility(View.VISIBLE);
            binding.thirdItemFrame.setVisibility(View.VISIBLE);

            binding.firstItemContainer.setVisibility(View.VISIBLE);
            binding.secondItemContainer.setVisibility(View.VISIBLE);
            binding.thirdItemContainer.setVisibility(View.VISIBLE);
        }
        // The entry slot is rebuilt after the history slots, and a null list counts as 0. For
        // example, two records give a HistoryEntranceW408h240ViewModel entry.
        updateFourthItem(videoInfos != null ? videoInfos.size() : 0);
        // Focus is checked before the slots are hidden or the entry slot replaced, so a removed
        // child that held focus still counts. Focus goes to the first history item if there is
        // one, otherwise to the entry.
        if (hadFocus) {
            if (videoInfos != null && videoInfos.size() != 0) {
                firstItem.getItemView().requestFocus();
            } else {
                // With no records updateFourthItem has just kept or built an entry, so fourthItem
                // is not null here.
                fourthItem.getItemView().requestFocus();
            }
        }
    }

    @Override
    public Action getSubtitle() {
        // Checks run first, second, third slot, then entry; the first focused child supplies the
        // subtitle, otherwise the superclass value is used.
        if (firstItem.getItemView().isFocused()) {
            return firstItem.getSubtitle();
        } else if (secondItem.getItemView().isFocused()) {
            return secondItem.getSubtitle();
        } else if (thirdItem.getItemView().isFocused()) {
            return thirdItem.getSubtitle();
        } else if (fourthItem != null && fourthItem.getItemView().isFocused()) {
            return fourthItem.getSubtitle();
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
        } else if (thirdItem.getItemView().isFocused()) {
            return thirdItem.getCount();
        } else if (fourthItem != null && fourthItem.getItemView().isFocused()) {
            return fourthItem.getCount();
        }
        return super.getCount();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        firstItem.setClickListener(clickListener);
        secondItem.setClickListener(clickListener);
        thirdItem.setClickListener(clickListener);
        if (fourthItem != null) {
            fourthItem.setClickListener(clickListener);
        }
        // The superclass keeps the listener as well, and updateFourthItem reads it back with
        // getClickListener for an entry built later.
        super.setClickListener(clickListener);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        // The three fixed slots attach after the superclass; the entry only if bindData has built
        // it.
        super.attachLifecycle(owner);
        firstItem.attachLifecycle(owner);
        secondItem.attachLifecycle(owner);
        thirdItem.attachLifecycle(owner);
        if (fourthItem != null) {
            fourthItem.attachLifecycle(owner);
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
        thirdItem.detachLifecycle(owner);
        if (fourthItem != null) {
            fourthItem.detachLifecycle(owner);
        }
        super.detachLifecycle(owner);
    }

    @Override
    public void onConfigChanged(@Nullable String moduleId, @Nullable UiType uiType, @Nullable String pageName, @Nullable String tabId) {
        super.onConfigChanged(moduleId, uiType, pageName, tabId);
        // Live children restyle with moduleId here, while a newly built entry gets getPageName()
        // in updateFourthItem.
        firstItem.bindStyle(moduleId, uiType);
        secondItem.bindStyle(moduleId, uiType);
        thirdItem.bindStyle(moduleId, uiType);
        if (fourthItem != null) {
            fourthItem.bindStyle(moduleId, uiType);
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
     * Chooses the entry type by record count: 0 gives CommHistoryW408H480ViewModel, 1 gives
     * HistoryEntranceViewModel, 2 gives HistoryEntranceW408h240ViewModel, 3 or more give
     * HistoryEntranceW408h120ViewModel. An existing entry of the right type is updated and kept. Otherwise it
     * is detached and removed before a new one is built.
     */
    private void updateFourthItem(int historySize) {
        if (historySize == 0) {
            if (fourthItem != null) {
                // A matching entry is kept: only its item info and history data are refreshed, and
                // no view is created or added.
                if (fourthItem instanceof CommHistoryW408H480ViewModel) {
                    fourthItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((CommHistoryW408H480ViewModel) fourthItem).bindData(historyViewInfo);
                    return;
                }
                // An entry of the wrong type is detached with the current owner, or null when
                // there is none, and its view removed before the replacement is built.
                fourthItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(fourthItem.getItemView());
            }
            fourthItem = new CommHistoryW408H480ViewModel();
        } else if (historySize == 1) {
            if (fourthItem != null) {
                // With one record a HistoryEntranceViewModel entry is kept and only gets new item
                // info and tip text.
                if (fourthItem instanceof HistoryEntranceViewModel) {
                    fourthItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((BaseLogoViewModel) fourthItem).setTitle(getHistoryTipText());
                    return;
                }
                fourthItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(fourthItem.getItemView());
            }
            fourthItem = new HistoryEntranceViewModel();
        } else if (historySize == 2) {
            if (fourthItem != null) {
                // With two records a HistoryEntranceW408h240ViewModel entry is kept the same way.
                if (fourthItem instanceof HistoryEntranceW408h240ViewModel) {
                    fourthItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((BaseLogoViewModel) fourthItem).setTitle(getHistoryTipText());
                    return;
                }
                fourthItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(fourthItem.getItemView());
            }
            fourthItem = new HistoryEntranceW408h240ViewModel();
        } else {
            if (fourthItem != null) {
                // Three or more records use HistoryEntranceW408h120ViewModel; a count of 5 is
                // handled like 3.
                if (fourthItem instanceof HistoryEntranceW408h120ViewModel) {
                    fourthItem.setItemInfo(buildHistoryActionItem(historySize));
                    ((BaseLogoViewModel) fourthItem).setTitle(getHistoryTipText());
                    return;
                }
                fourthItem.detachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
                binding.entranceContainer.removeView(fourthItem.getItemView());
            }
            fourthItem = new HistoryEntranceW408h120ViewModel();
        }
        // A new entry is set up in this order: item info, view creation, lifecycle attach, style,
        // listener, data; its view is added to the container last.
        fourthItem.setItemInfo(buildHistoryActionItem(historySize));
        fourthItem.createView(binding.entranceContainer);
        fourthItem.attachLifecycle(getLifecycleRef() != null ? getLifecycleRef().get() : null);
        fourthItem.bindStyle(getPageName(), getUiType());
        fourthItem.setClickListener(getClickListener());
        // History view model entries get historyViewInfo, and logo entries get the tip text
        // instead.
        if (fourthItem instanceof CommonHistoryViewModel) {
            ((CommonHistoryViewModel) fourthItem).bindData(historyViewInfo);
        } else if (fourthItem instanceof BaseLogoViewModel) {
            ((BaseLogoViewModel) fourthItem).setTitle(getHistoryTipText());
        }
        binding.entranceContainer.addView(fourthItem.getItemView());
    }

    public boolean hasFocus() {
        // Only the child item views themselves are tested with isFocused, not views inside them.
        return firstItem.getItemView().isFocused() || secondItem.getItemView().isFocused() || thirdItem.getItemView().isFocused() || (fourthItem != null && fourthItem.getItemView().isFocused());
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> slideItems) {
        // Does nothing until createView has set the binding; children then add requests in the
        // order first, entry, second, third.
        ViewHomeHistoryW408h480Binding binding = this.binding;
        if (binding == null) {
            return;
        }
        if (firstItem != null) {
            firstItem.collectRequests(slideItems);
        }
        if (fourthItem != null) {
            fourthItem.collectRequests(slideItems);
        }
        if (secondItem != null) {
            secondItem.collectRequests(slideItems);
        }
        if (thirdItem != null) {
            thirdItem.collectRequests(slideItems);
        }
    }
}
