/*
 * Adapter that shows CellModel lists in a RecyclerView on top of the async list adapter. The
 * model's position field serves as the view type, and ViewModelFactory builds the view model for
 * that type inside a ComponentViewHolder. Each item binds itself to its view model. Item ids and
 * content checks use the CanvasBundleModel id and equality when that subtype is present, and every
 * item spans three columns.
 */
package com.tencent.qqlivetv.search.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundleModel;
import com.tencent.qqlivetv.utils.adapter.ArchAsyncListAdapter;
import com.tencent.qqlivetv.widget.RecyclerView;

public class SearchResultAdapter extends ArchAsyncListAdapter<CellModel> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ComponentViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewModel model = ViewModelFactory.createViewModel(parent, viewType);

        return new ComponentViewHolder(model);
    }

    @Override
    protected long getItemIdOf(@Nullable CellModel data) {
        // A CanvasBundleModel supplies its own id. Other models use their position field, and null
        // gives -1.
        if (data instanceof CanvasBundleModel) {
            return ((CanvasBundleModel) data).getId();
        }
        return data == null ? -1 : data.position;
    }

    @Override
    public int getItemViewType(int position) {
        CellModel item = (CellModel) getItemData(position);
        // A null item maps to view type 0. Otherwise the position field picks the view type that
        // createHolder receives.
        return item == null ? 0 : item.position;
    }

    @Override
    public void bindItemData(int position, @Nullable CellModel item, @NonNull BaseViewModel viewModel) {
        // A null item leaves the view model unbound.
        if (item != null) {
            item.bind(viewModel);
        }
    }

    @Override
    public boolean areContentsTheSame(@Nullable CellModel oldData, @Nullable CellModel newData) {
        // For CanvasBundleModel, content equality is decided by equals on the old model. Other
        // types defer to the base adapter.
        if (oldData instanceof CanvasBundleModel) {
            return oldData.equals(newData);
        }

        return super.areContentsTheSame(oldData, newData);
    }

    @Override
    public int getItemSpan(int position, @Nullable CellModel item, @NonNull BaseViewModel viewModel) {
        // Fixed at 3 for every position, whatever the item or view model.
        return 3;
    }
}
