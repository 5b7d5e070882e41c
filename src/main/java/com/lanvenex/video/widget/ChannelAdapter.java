/*
 * Backs a diffing list of channel menu entries. Each entry's item id comes from a counter keyed by
 * its channel id. Content equality compares the channel id and the view data array, and every
 * entry uses one view type built from a home menu view model. The lifecycle owner is held only
 * through a weak reference.
 */
package com.lanvenex.video.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.cards.HomeMenuViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 频道菜单列表适配器
 */
public class ChannelAdapter extends DiffListAdapter<PicMenuObservable> {

    private int nextId = 0;
    /**
     * Maps each channel id to its assigned id. Nothing removes entries, so a channel keeps its id
     * for the adapter's lifetime.
     */
    private Map<String, Integer> mChannelIds = new HashMap<>();

    private WeakReference<LifecycleOwner> lifecycleRef;

    @Override
    public long getItemId2(int position, @Nullable PicMenuObservable o) {
        return getChannelKey(position, o);
    }

    @Override
    public boolean areContentsTheSame(PicMenuObservable oldItem, PicMenuObservable newItem) {
        return isSameChannel(oldItem, newItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Nullable
    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Null when no reference was set or when the owner has been collected.
        return lifecycleRef != null ? lifecycleRef.get() : null;
    }

    public void setLifecycleRef(WeakReference<LifecycleOwner> lifecycleRef) {
        this.lifecycleRef = lifecycleRef;
    }

    /**
     * Ids follow first-seen order starting from nextId, so channel ids "a", "b", "a" yield 0, 1,
     * 0. A null item gets Integer.MAX_VALUE.
     */
    public long getChannelKey(int position, @Nullable PicMenuObservable item) {
        if (null == item) {
            return Integer.MAX_VALUE;
        }

        String key = item.getChannelInfo().channelId;
        if (mChannelIds.get(key) == null) {
            mChannelIds.put(key, nextId++);
        }
        return mChannelIds.get(key);
    }

    /**
     * Two non-null items match when their channel ids are equal and their view data arrays are
     * element-wise equal. If either item is null, only two nulls match.
     */
    public boolean isSameChannel(PicMenuObservable oldItem, PicMenuObservable newItem) {
        if (oldItem != null && newItem != null) {
            return TextUtils.equals(oldItem.getChannelInfo().channelId,
                    newItem.getChannelInfo().channelId)
                    && Arrays.equals(oldItem.getChannelInfo().channelEntry.view.viewData,
                    newItem.getChannelInfo().channelEntry.view.viewData);
        } else {
            return oldItem == newItem;
        }
    }

    /**
     * viewType is ignored, which is consistent with getItemViewType always returning 0. The model
     * inflates its view into parent before it is wrapped.
     */
    public ComponentViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        BaseViewModel<?> viewModel = new HomeMenuViewModel();
        viewModel.createView(parent);
        return new ComponentViewHolder(viewModel);
    }
}
