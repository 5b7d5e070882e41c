/*
 * Adapter base that casts each RecyclerView holder to ComponentViewHolder and routes the bind,
 * async bind, async unbind and recycle callbacks to the overridable onBind2, onBindAsync,
 * onUnbindAsync and onRecycle. Each of those calls the superclass first, then works on the
 * holder's presenter view model: it binds item data by type, sets the item span, registers or
 * unregisters listeners, and wires the lifecycle. The lifecycle goes to the owner from
 * getLifecycleOwner when there is one; otherwise the model joins a ModelGroup, which the adapter's
 * own bind, unbind, start, stop and setStyle forward to. A single ViewHolderTracker, registered in
 * the constructor, is shared by the lazily created presenter, focus and exposure helpers, and the
 * selection and row-focus methods delegate to them.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.utils.adapter.CombinedViewListener;
import com.tencent.qqlivetv.utils.adapter.DelegatingViewListener;
import com.tencent.qqlivetv.utils.adapter.StableIdAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderListener;
import com.tencent.qqlivetv.utils.adapter.ViewHolderTracker;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView.Adapter 的基类，处理了一些items变更下的各种指针的变化，并兼容ViewModel的特性
 * @param <Data> item data
 * */
public abstract class BaseListAdapter<Data> extends StableIdAdapter<Data, RecyclerView.ViewHolder> implements ModelLifecycle {

    /**
     * Created on the first isFocusEnabled call through getPresenter; a subclass may assign its own
     * before that.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected ItemPresenter presenter = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast requires every holder this adapter creates to be a ComponentViewHolder; any
        // other holder type throws ClassCastException here and in the three overrides below.
        onBind2((ComponentViewHolder)holder, position, payloads);
    }

    @Override
    public void onBindViewHolderAsync(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindAsync((ComponentViewHolder)holder, position, payloads);
    }

    @Override
    public void onUnbindViewHolderAsync(RecyclerView.ViewHolder holder) {
        onUnbindAsync((ComponentViewHolder)holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onRecycle((ComponentViewHolder)holder);
    }

    /**
     * Created lazily by getFocusHelper on the first setFocusAllowed call.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected ItemFocusHelper focusHelper = null;

    /**
     * Created lazily by getExposureHelper; getExposurePosition reads it without creating it.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected ExposureHelper exposureHelper = null;

    /**
     * addListener passes each listener to this delegate through setListener, and the
     * ItemListenerBinder registered in the constructor wraps it.
     */
    @NonNull
    private final DelegatingViewListener listeners2 = new DelegatingViewListener();

    /**
     * Holds the presenters bound while getLifecycleOwner returns null, so the adapter's lifecycle
     * calls reach them as a group.
     */
    @NonNull
    private final ModelGroup lifecycleHelper = new ModelGroup();

    /**
     * Fed by the holder callbacks once registered in the constructor, and handed to each helper so
     * they can look up live holders.
     */
    @NonNull
    private final ViewHolderTracker<ComponentViewHolder> viewHolderCallbacks =
        new ViewHolderTracker<>();

    protected BaseListAdapter() {
        // Registered before any binding can happen, so the tracker and the listener binder see
        // every holder from the start.
        addListener((ViewHolderListener) viewHolderCallbacks);
        addListener((ViewHolderListener) new ItemListenerBinder(listeners2));
    }

    private ItemPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ItemPresenter(this, viewHolderCallbacks);
        }
        return presenter;
    }

    private ItemFocusHelper getFocusHelper() {
        if (focusHelper == null) {
            focusHelper = new ItemFocusHelper(viewHolderCallbacks);
        }
        return focusHelper;
    }

    private ExposureHelper getExposureHelper() {
        if (exposureHelper == null) {
            exposureHelper = new ExposureHelper(this, viewHolderCallbacks);
        }
        return exposureHelper;
    }

    public final int getExposurePosition() {
        // Returns -1 while no exposure helper exists, without creating one, unlike
        // isExposureEnabled.
        return exposureHelper == null ? -1 : exposureHelper.getPosition();
    }

    @CallSuper
    public boolean isExposureEnabled(int position) {
        return getExposureHelper().isEnabled(position);
    }

    @CallSuper
    public boolean isFocusEnabled(int position) {
        return getPresenter().isFocusable(position);
    }

    @CallSuper
    public void setFocusAllowed(boolean allowed) {
        getFocusHelper().setSelected(allowed);
    }

    /**
     * The selected position (the exposure selection), -1 for none.
     */
    public int getSelectedPosition() {
        // Reads the exposure helper position, so it stays -1 until something has created that
        // helper.
        return getExposurePosition();
    }

    /**
     * Selects position (or none, -1); returns whether the selection changed.
     */
    public boolean setSelectedPosition(int position) {
        // Returns whatever isExposureEnabled reports for the position, so an override of that
        // method also changes this result.
        return isExposureEnabled(position);
    }

    /**
     * Whether the row holding this list has the focus, shown on its items.
     */
    public void setRowFocused(boolean focused) {
        // Goes through setFocusAllowed, which sets the focus helper's selected flag, so overrides
        // of either method apply here.
        setFocusAllowed(focused);
    }

    public int getItemSpan(int position, @Nullable Data data, @NonNull BaseViewModel holder) {
        // The span is the view model's item type for this data, so changing getItemType changes
        // the layout span.
        return holder.getItemType(data);
    }

    public void bindItemData(int position, @Nullable Data data,
            @NonNull BaseViewModel viewModel) {
        // ItemInfo is tested before GridInfo and then any other type; null data binds nothing and
        // leaves the view model's previous content in place.
        if (data instanceof ItemInfo) {
            viewModel.bindItemInfo((ItemInfo) data);
        } else if (data instanceof GridInfo) {
            viewModel.bindGridInfo((GridInfo) data);
        } else if (data != null) {
            viewModel.bindData(data);
        }
    }

    /**
     * Called from onBindViewHolderAsync
     * Like {@link #onBindViewHolderAsync(RecyclerView.ViewHolder, int, List)}
     * */
    public void onBindAsync(ComponentViewHolder vh, int position, List<Object> payLoads) {
        super.onBindViewHolderAsync(vh, position, payLoads);
        // Unchecked cast; a subclass whose getItemData returns null for the position gives null
        // data to getItemSpan.
        Data data = (Data) getItemData(position);
        vh.setItemSpan(getItemSpan(position, data, vh.getPresenter()));
        // Paired with unregisterListeners in onUnbindAsync.
        vh.getPresenter().registerListeners();
    }

    /**
     * Like {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}
     * */
    public void onBind2(ComponentViewHolder vh, int position, List<Object> payLoads) {
        super.onBindViewHolder(vh, position, payLoads);
        if (vh.getBindState() != 1) {
            bindItemData(position, (Data) getItemData(position), vh.getPresenter());
        }
        // onRecycle makes the same owner-or-group choice, so getLifecycleOwner must give the same
        // answer at bind and recycle for attach and detach to pair up; the lifecycle is wired even
        // when the data bind above is skipped.
        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            vh.getPresenter().attachLifecycle(lifecycleOwner);
        } else {
            lifecycleHelper.addModel(vh.getPresenter());
        }
    }

    /**
     * Like {@link #onViewRecycled(RecyclerView.ViewHolder)}
     * */
    public void onRecycle(ComponentViewHolder vh) {
        super.onViewRecycled(vh);
        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if(lifecycleOwner != null) {
            vh.getPresenter().detachLifecycle(lifecycleOwner);
        } else {
            lifecycleHelper.removeModel(vh.getPresenter());
        }
    }

    /**
     * Like {@link #onUnbindViewHolderAsync(RecyclerView.ViewHolder)}
     * */
    public void onUnbindAsync(ComponentViewHolder vh) {
        super.onUnbindViewHolderAsync(vh);
        vh.getPresenter().unregisterListeners();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With an item view cache of zero, views that leave the screen are not kept in the view
        // cache, so they go through the recycle path and their presenters leave the lifecycle.
        recyclerView.setItemViewCacheSize(0);
    }

    public final void addListener(CombinedViewListener listener) {
        // Final so subclasses cannot bypass the shared delegate.
        listeners2.setListener(listener);
    }

    @Override
    public void bind(@NonNull LifecycleOwner owner) {
        lifecycleHelper.bind(owner);
    }

    @Override
    public void unbind(@NonNull LifecycleOwner owner) {
        lifecycleHelper.unbind(owner);
    }

    @Override
    public void start() {
        lifecycleHelper.start();
    }

    @Override
    public void stop() {
        lifecycleHelper.stop();
    }

    @Override
    public void setStyle(@Nullable String color, @Nullable UiType uiType, @Nullable String disableFocusUnclippedRatio, @Nullable String disableFocusClippedRatio) {
        lifecycleHelper.setStyle(color, uiType, disableFocusUnclippedRatio, disableFocusClippedRatio);
    }

    @Nullable
    protected LifecycleOwner getLifecycleOwner() {
        // The default null puts every bound presenter into lifecycleHelper.
        return null;
    }
}
