/*
 * Adapter for a RecyclerView list of LabelValue items. It builds every item view from a
 * HorizontalMenuViewModel and gives the base DiffListAdapter a lifecycle owner that it holds only
 * through a weak reference.
 */
package com.tencent.qqlivetv.search.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.cards.HorizontalMenuViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.LabelValue;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class SearchResultAdapter extends DiffListAdapter {

    private WeakReference<LifecycleOwner> lifecycleRef;

    /**
     * Uses the position itself as the id, so an id belongs to a slot and not to the item's
     * content.
     */
    public long getItemId(int position, @Nullable LabelValue item) {
        return position;
    }

    @Override
    public long getItemId2(int position, @Nullable Object item) {
        return getItemId(position, (LabelValue) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ComponentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        HorizontalMenuViewModel model = new HorizontalMenuViewModel();
        // Every holder gets the same three sizing arguments, so all menu items share one layout.
        model.initView(parent, 150, 72, 10);
        return new ComponentViewHolder(model);
    }

    @Nullable
    @Override
    protected LifecycleOwner getLifecycleOwner() {
        // Returns null both before setLifecycleRef is called and after the owner has been
        // garbage-collected.
        return lifecycleRef == null ? null : lifecycleRef.get();
    }

    public void setLifecycleRef(WeakReference<LifecycleOwner> lifecycleRef) {
        this.lifecycleRef = lifecycleRef;
    }
}
