/*
 * Row holder that shows a row as a single-row HorizontalScrollGridView configured once in the
 * constructor. bind installs the inherited adapter and a selection listener if no adapter is set.
 * If the adapter has recorded an exposure position, bind restores it as the grid's selection. It
 * then records the ListRow and sets focus memory from its hasFixedLayout flag. unbind resets the
 * adapter's focus and exposure flags to -1 and detaches the adapter, the listener and the row.
 * Selection flows both ways: a grid child selection goes to currentModel.notifySelection, and
 * onSelectionChanged moves the grid's selected position.
 */
package com.tencent.qqlivetv.detail.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.widget.HorizontalScrollGridView;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

public class ListRowViewHolder extends RowViewHolder {
    @Nullable private ListRow listRow = null;
    @NonNull private final HorizontalScrollGridView gridView;
    /**
     * Null currentModel means no model is bound, and then the selection is dropped.
     */
    private final GridSelectionListener selectionListener = new GridSelectionListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
            if (currentModel != null) {
                currentModel.notifySelection(position);
            }
        }
    };
    private final GridLayoutManager layoutManager;

    ListRowViewHolder(@NonNull Context context,
                      @NonNull RecyclerView.RecycledViewPool recycledViewPool,
                      @NonNull ModelGroup modelGroup,
                      @NonNull RowEventListener listener) {
        super(new HorizontalScrollGridView(context), recycledViewPool, modelGroup, listener);
        gridView = (HorizontalScrollGridView) itemView;
        gridView.setAutoMeasureOnce(true);
        gridView.setRecycledViewPool(recycledViewPool);
        // Cells are spaced 36dp apart, and 90dp of extra layout space is requested beyond the
        // visible area.
        gridView.setHorizontalSpacing(DensityUtils.dpToPx(36.0F));
        gridView.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setExtraLayoutSpace(DensityUtils.dpToPx(90.0F));
        // With no item animator, changes to cells are applied without animation.
        gridView.setItemAnimator(null);
        gridView.setNumRows(1);
        gridView.setClipToPadding(false);
        gridView.setClipChildren(false);
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        gridView.setHasFixedSize(false);

        // The cast assumes the grid's layout manager is a GridLayoutManager.
        layoutManager = (GridLayoutManager) gridView.getLayoutManager();
        layoutManager.setFocusOutAllowed(true, true);
        layoutManager.setFocusMemorable(false);
    }

    @Override
    protected void bind(@NonNull RowModel row) {
        super.bind(row);

        if (gridView.getAdapter() == null) {
            gridView.setAdapter(adapter);
            gridView.setOnChildViewHolderSelectedListener(selectionListener);
        }
        if (this.adapter != null) {
            // -1 means no exposure position is recorded; any other value becomes the selection
            // before the row is recorded.
            int position = adapter.getExposurePosition();
            if (position != -1) {
                // 恢复已记录的选中位置
                gridView.setSelectedPosition(position);
            }
        }
        // The bound row must be a ListRow; any other RowModel fails this cast.
        bindListRow((ListRow) row);
    }

    @Override
    protected void unbind() {
        super.unbind();

        if (adapter != null) {
            adapter.isFocusEnabled(-1);
            adapter.isExposureEnabled(-1);
        }

        gridView.setAdapter(null);
        // The listener is cleared together with the adapter, and bind sets both again.
        gridView.setOnChildViewHolderSelectedListener(null);
        bindListRow((ListRow) null);
    }

    private void bindListRow(@Nullable ListRow listRow) {
        // setFocusMemorable(true) holds only while the bound row has a fixed layout. It is false otherwise and
        // after unbind.
        if (this.listRow != null) {
            this.listRow = null;
            layoutManager.setFocusMemorable(false);
        }
        this.listRow = listRow;
        if (this.listRow != null) {
            if (this.listRow.hasFixedLayout) {
                layoutManager.setFocusMemorable(true);
            } else {
                layoutManager.setFocusMemorable(false);
            }
        }
    }

    @Override
    protected void onSelectionChanged(@Nullable Integer newPosition) {
        super.onSelectionChanged(newPosition);
        // A null position is passed on as -1.
        int position = newPosition == null ? -1 : newPosition;
        gridView.setSelectedPosition(position);
    }
}
