/*
 * Row holder whose view is a TvRecycleTiledLayout with 36dp spacing both ways. bind installs the
 * inherited adapter if none is set and makes this holder the child-selection listener. It then
 * observes the TiledRow's layoutInfo and passes each posted list to setLayoutInfo. The focus add
 * strategy is 1 for rows with a fixed layout and 0 otherwise. unbind resets the adapter's focus
 * and exposure flags to -1, removes the adapter and stops observing, so a reused holder never
 * hears from its previous row. Selection flows both ways: a child selection goes to
 * currentModel.notifySelection, and onSelectionChanged moves the layout's selected position.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

public class TiledRowViewHolder extends RowViewHolder implements Observer, TvRecyclerViewGroup.OnChildViewHolderSelectedListener {
    @Nullable private TiledRow tiledRow = null;
    @NonNull private final TvRecycleTiledLayout tiledLayout;

    TiledRowViewHolder(@NonNull Context context,
                       @NonNull RecyclerView.RecycledViewPool recycledViewPool,
                       @NonNull ModelGroup modelGroup,
                       @NonNull RowEventListener listener) {
        super(new TvRecycleTiledLayout(context), recycledViewPool, modelGroup, listener);
        tiledLayout = (TvRecycleTiledLayout) itemView;
        tiledLayout.setRecycledViewPool(recycledViewPool);
        tiledLayout.setHorizontalSpacing(DensityUtils.dpToPx(36.0F));
        tiledLayout.setVerticalSpacing(DensityUtils.dpToPx(36.0F));
        tiledLayout.setClipToPadding(false);
        tiledLayout.setClipChildren(false);
    }

    @Override
    protected void bind(@NonNull RowModel row) {
        super.bind(row);

        // unbind sets the adapter to null, so each bind after an unbind installs it again.
        if (tiledLayout.getAdapter() == null) {
            tiledLayout.setAdapter(adapter);
            tiledLayout.setOnChildViewHolderSelectedListener(this);
        }

        // The bound row must be a TiledRow; any other RowModel fails this cast.
        bindTiledRow((TiledRow) row);
    }

    @Override
    protected void unbind() {
        super.unbind();

        if (adapter != null) {
            adapter.isFocusEnabled(-1);
            adapter.isExposureEnabled(-1);
        }

        tiledLayout.setAdapter(null);
        bindTiledRow((TiledRow) null);
    }

    private void bindTiledRow(@Nullable TiledRow listRow) {
        if (this.tiledRow != null) {
            // observeForever is not tied to a lifecycle, so the old row's observer must be removed
            // here before the new row is observed.
            this.tiledRow.layoutInfo.removeObserver(this);
            this.tiledRow = null;
            tiledLayout.setFocusAddStrategy(0);
        }
        this.tiledRow = listRow;
        if (this.tiledRow != null) {
            this.tiledRow.layoutInfo.observeForever(this);
            if (this.tiledRow.hasFixedLayout) {
                tiledLayout.setFocusAddStrategy(1);
            } else {
                tiledLayout.setFocusAddStrategy(0);
            }
        }
    }

    @Override
    public void onChanged(@Nullable Object o) {
        //noinspection unchecked
        onItemsChanged((List<TvRecycleTiledLayout.TiledItem>) o);
    }

    @Override
    protected void onSelectionChanged(@Nullable Integer newPosition) {
        super.onSelectionChanged(newPosition);
        // A null position is passed on as -1.
        int position = newPosition == null ? -1 : newPosition;
        tiledLayout.setSelectedPosition(position);
    }

    @Override
    public void onChildViewHolderSelected(TvRecyclerViewGroup parent, RecyclerView.ViewHolder child, int position, int subPosition) {
        // currentModel is null when no model is bound, and then the selection is dropped.
        if (currentModel != null) {
            currentModel.notifySelection(position);
        }
    }

    public void onItemsChanged(@Nullable List<TvRecycleTiledLayout.TiledItem> layouts) {
        tiledLayout.setLayoutInfo(layouts);
    }
}
