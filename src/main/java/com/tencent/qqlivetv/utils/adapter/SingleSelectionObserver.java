/*
 * Tracks one selected adapter position and keeps holder views in step with it. It registers both
 * as an adapter data observer and as a ViewHolderTracker callback. It shifts the stored position
 * as ranges are inserted, removed or moved. On a selection change it updates only the bound
 * holders at the old and new positions. A value of -1 means nothing is selected; subclasses apply
 * the flag per holder in onSelectedChanged.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.Collection;

/**
 * 单项Item选中的观察者
 *
 * @param <VH> 绑定的ViewHolder类型
 */
public abstract class SingleSelectionObserver<VH extends RecyclerView.ViewHolder> extends RecyclerView.AdapterDataObserver
        implements ViewHolderTracker.Callback2<VH> {

    @NonNull
    private final RecyclerView.Adapter<VH> adapter;
    @NonNull
    private final ViewHolderTracker<VH> selectionManager;

    // 当前选中的position
    private int selectedPosition = -1;

    /**
     * @param adapter 绑定的Adapter
     * @param selectionManager 绑定的具有选择功能的ViewHolder管理者
     */
    public SingleSelectionObserver(@NonNull RecyclerView.Adapter<VH> adapter,
                                   @NonNull ViewHolderTracker<VH> selectionManager) {

        this.adapter = adapter;
        this.selectionManager = selectionManager;
        this.selectionManager.addCallback(this);
        // Registering with the adapter lets the range callbacks below keep selectedPosition
        // aligned with data changes.
        adapter.registerAdapterDataObserver(this);
    }

    /**
     * 获取选中的Position
     *
     * @return 选中的Position
     */
    public final int getSelectedPosition() {
        // A stored position outside the current item count is cleared lazily here: 5 with only 3
        // items becomes -1.
        if (selectedPosition != -1 && (selectedPosition < 0 || adapter.getItemCount() <= selectedPosition)) {
            selectedPosition = -1;
        }
        return selectedPosition;
    }

    /**
     * 设置选中的Position
     *
     * @param position 选中的Position
     * @return true - 选中状态变化 false - 选中状态没有变化
     */
    public final boolean setSelectedPosition(@IntRange(from = -1) int position) {
        int old = selectedPosition;
        // Out-of-range input, including -1, clears the selection. Holders are notified only when
        // the resulting value differs from the old one.
        if (position >= 0 && position < adapter.getItemCount()) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        boolean selectionChanged = old != selectedPosition;
        if (selectionChanged) {
            notifySelectionChanged(old, selectedPosition);
        }
        return selectionChanged;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Inserting at or before the selection pushes it back: with selection 4, inserting 2 items
        // at 3 makes it 6.
        if (selectedPosition != -1 && positionStart <= selectedPosition) {
            selectedPosition += itemCount;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (selectedPosition != -1) {
            // Removing the selected item clears the selection. Removing 2 items at 1 with
            // selection 5 moves it to 3.
            if (positionStart <= selectedPosition && selectedPosition <= positionStart + itemCount - 1) {
                selectedPosition = -1;
            } else if (selectedPosition >= positionStart) {
                selectedPosition -= itemCount;
            }
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (selectedPosition != -1) {
            // Inside the moved block the selection shifts with the block. Outside it, the block is
            // first taken out, subtracting itemCount when it sat before the selection, then added
            // back if toPosition is at or before the remaining index. Example: selection 5, moving
            // 2 items from 1 to 6 gives 5-2=3; 6 > 3, so it stays 3.
            if (fromPosition <= selectedPosition && selectedPosition <= fromPosition + itemCount - 1) {
                selectedPosition += toPosition - fromPosition;
            } else if (selectedPosition < fromPosition) {
                selectedPosition += toPosition <= selectedPosition ? itemCount : 0;
            } else {
                selectedPosition -= itemCount;
                selectedPosition += toPosition <= selectedPosition ? itemCount : 0;
            }
        }
    }

    @Override
    public void onBound(@NonNull VH holder, int position) {
        // A freshly bound holder is marked selected only when its position matches, so reused
        // views pick up the current state.
        onSelectedChanged(holder, position == selectedPosition);
    }

    @Override
    public void onRecycled(@NonNull VH holder) {
        onSelectedChanged(holder, false);
    }

    /**
     * 使用新的位置刷新选中状态
     */
    private void notifySelectionChanged(@IntRange(from = -1) int oldPosition, @IntRange(from = -1) int newPosition) {
        Collection<VH> holders = selectionManager.getBoundHoldersView();
        if (holders != null) {
            for (VH holder : holders) {
                int position = holder.getAdapterPosition();
                // Holders without an adapter position (-1) are cleared too, so a holder whose item
                // is going away keeps no highlight. Holders at other positions are left untouched.
                if (position == oldPosition || position == -1) {
                    onSelectedChanged(holder, false);
                } else if (position == newPosition) {
                    onSelectedChanged(holder, true);
                }
            }
        }
    }

    /**
     * 被选中状态被刷新时执行此方法刷新Selection状态，
     * 需要注意的是在根据adapterPosition进行刷新选中时，
     * 需要把不是当前aptPosition但是指向当前ViewHolder的选中状态去除，
     * 否则会存在同一个ViewHolder多个对象选中的问题。
     *
     * 详见 {@link #notifySelectionChanged(int, int)}
     *
     * @param holder 要刷新的对象
     * @param selected 刷新为的状态
     */
    protected abstract void onSelectedChanged(VH holder, boolean selected);
}
