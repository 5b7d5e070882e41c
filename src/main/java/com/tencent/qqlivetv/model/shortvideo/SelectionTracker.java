/*
 * Turns grid selection callbacks into one onSelectionChanged(old, new) call per change of
 * position. Both callbacks share selectedPosition, so when they report the same position one after
 * another, only the first one notifies.
 */
package com.tencent.qqlivetv.model.shortvideo;

import android.support.annotation.CallSuper;

import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

/**
 * 监听选中item的变化
 *
 */
public abstract class SelectionTracker extends GridSelectionListener {

    /**
     * -1 means nothing is selected yet, so the first change is reported with an old position of
     * -1.
     */
    private int selectedPosition = -1;

    /**
     * Subclasses that override this must call super, or the tracking and notification below stop.
     */
    @CallSuper
    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int direction) {
        super.onChildViewHolderSelected(parent, holder, position, direction);
        // Example: selecting 3 and then getting the positioned callback for 3 reports (-1, 3)
        // once; the old value is passed before the field is updated.
        if (position != selectedPosition) {
            onSelectionChanged(selectedPosition, position);
            selectedPosition = position;
        }
    }

    @CallSuper
    @Override
    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int direction) {
        super.onChildViewHolderSelectedAndPositioned(parent, holder, position, direction);
        // Same check as above, so either callback can be the one that reports a change.
        if (position != selectedPosition) {
            onSelectionChanged(selectedPosition, position);
            selectedPosition = position;
        }
    }

    /**
     * 选中item发生变化
     *
     * @param oldSelectedPosition 上一个选中的位置
     * @param newSelectedPosition 当前选中的位置
     */
    public abstract void onSelectionChanged(int oldSelectedPosition, int newSelectedPosition);
}
