package com.tencent.qqlivetv.widget.gridview;

import com.lanvenex.video.widget.OnChildViewHolderSelectedListener;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * Hears which item of a {@link BaseGridView} is selected (focused or chosen by setSelectedPosition).
 */
public abstract class GridSelectionListener implements OnChildViewHolderSelectedListener {
    /**
     * The item at position became the selected one; the grid may still be scrolling to it.
     * child is null when the grid has no item there (e.g. an empty grid).
     */
    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }

    /**
     * The selected item has reached its aligned place after the scroll.
     */
    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
