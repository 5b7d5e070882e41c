/*
 * Row holder whose view is a TvRecyclerFrameLayout. bind installs the inherited adapter if none is
 * set and makes this holder the child-selection listener. It then observes the FrameRow's
 * layoutInfo and passes each posted list to setLayoutInfo. The focus add strategy is 1 for rows
 * with a fixed layout and 0 otherwise. unbind resets the adapter's focus and exposure flags to -1,
 * removes the adapter and stops observing. Selection flows both ways: a child selection goes to
 * currentModel.notifySelection, and onSelectionChanged moves the layout's selected position.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.widget.TvRecyclerFrameLayout;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

public class FrameRowViewHolder extends RowViewHolder implements Observer, TvRecyclerViewGroup.OnChildViewHolderSelectedListener {
    @Nullable private FrameRow frameRow = null;
    @NonNull private final TvRecyclerFrameLayout frameLayout;

    FrameRowViewHolder(@NonNull Context context,
                       @NonNull RecyclerView.RecycledViewPool recycledViewPool,
                       @NonNull ModelGroup modelGroup,
                       @NonNull RowEventListener listener) {
        super(new TvRecyclerFrameLayout(context), recycledViewPool, modelGroup, listener);
        // The frame layout is the view created in the super call, so the cast always holds.
        frameLayout = (TvRecyclerFrameLayout) itemView;
        frameLayout.setRecycledViewPool(recycledViewPool);
        frameLayout.setClipToPadding(false);
        frameLayout.setClipChildren(false);
    }

    @Override
    protected void bind(@NonNull RowModel row) {
        super.bind(row);

        // unbind sets the adapter to null, so each bind after an unbind installs it again.
        if (frameLayout.getAdapter() == null) {
            frameLayout.setAdapter(adapter);
            frameLayout.setOnChildViewHolderSelectedListener(this);
        }

        // The bound row must be a FrameRow; any other RowModel fails this cast.
        bindFrameRow((FrameRow) row);
    }

    @Override
    protected void unbind() {
        super.unbind();

        if (adapter != null) {
            // Both flags are set to -1 while the adapter is still attached, before it is removed.
            adapter.isFocusEnabled(-1);
            adapter.isExposureEnabled(-1);
        }

        frameLayout.setAdapter(null);
        bindFrameRow((FrameRow) null);
    }

    private void bindFrameRow(@Nullable FrameRow listRow) {
        if (this.frameRow != null) {
            // observeForever is not tied to a lifecycle, so without this removal a reused holder
            // would keep receiving the old row's layouts.
            this.frameRow.layoutInfo.removeObserver(this);
            this.frameRow = null;
            frameLayout.setFocusAddStrategy(0);
        }
        this.frameRow = listRow;
        if (this.frameRow != null) {
            // Each value posted by FrameRow.postItems arrives in onChanged.
            this.frameRow.layoutInfo.observeForever(this);
            if (this.frameRow.hasFixedLayout) {
                frameLayout.setFocusAddStrategy(1);
            } else {
                frameLayout.setFocusAddStrategy(0);
            }
        }
    }

    @Override
    public void onChanged(@Nullable Object o) {
        //noinspection unchecked
        onItemsChanged((List<TvRecyclerFrameLayout.LayoutInfo>) o);
    }

    @Override
    protected void onSelectionChanged(@Nullable Integer newPosition) {
        super.onSelectionChanged(newPosition);
        // A null position is passed on as -1.
        int position = newPosition == null ? -1 : newPosition;
        frameLayout.setSelectedPosition(position);
    }

    @Override
    public void onChildViewHolderSelected(TvRecyclerViewGroup parent, RecyclerView.ViewHolder child, int position, int subPosition) {
        // currentModel is null when no model is bound, and then the selection is dropped.
        if (currentModel != null) {
            currentModel.notifySelection(position);
        }
    }

    public void onItemsChanged(@Nullable List<TvRecyclerFrameLayout.LayoutInfo> layouts) {
        frameLayout.setLayoutInfo(layouts);
    }
}
