package com.tencent.qqlivetv.widget.gridview;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * A selection listener that reads the selection as a cell: row and column of the selected item.
 */
public abstract class OnChildSelectedListener extends GridSelectionListener {
    public abstract void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int row, int column);

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        onChildSelected(parent, child, position, subposition);
    }
}
