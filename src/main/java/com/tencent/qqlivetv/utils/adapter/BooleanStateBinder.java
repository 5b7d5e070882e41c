/*
 * Holds one shared boolean and pushes it to the view holders of a ViewHolderTracker. The
 * constructor registers this object as the tracker's callback, so each holder gets the current
 * value when bound and false when recycled. setSelected pushes a changed value to every holder the
 * tracker reports as bound. Subclasses only apply the flag to a single holder in
 * onSelectedChanged.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.Collection;

/**
 * 为可容纳多个{@link RecyclerView.ViewHolder}的容器，提供Boolean状态的绑定和刷新。
 *
 * 在{@link RecyclerView}中，{@link RecyclerView.ViewHolder}会存在容器中保存复用。
 * 所以这里提供自动处理了Boolean状态刷新，子类只需要刷新指定的ViewHolder即可。
 *
 * @param <VH> 绑定的所有的ViewHolder的基类。
 */
public abstract class BooleanStateBinder<VH extends RecyclerView.ViewHolder>
        implements ViewHolderTracker.Callback2<VH> {

    @NonNull
    private final ViewHolderTracker<VH> manager;

    private boolean selected = false;

    /**
     * @param manager VH的容器
     */
    protected BooleanStateBinder(@NonNull ViewHolderTracker<VH> manager) {
        this.manager = manager;
        // Registration happens at construction, so onBound can run before any setSelected call and
        // then passes false.
        this.manager.addCallback(this);
    }

    /**
     * 设置当前Selected状态
     *
     * @param selected 是否选中
     */
    public void setSelected(boolean selected) {
        // An equal value skips refreshAll, so repeating the same state costs no holder updates.
        if (this.selected != selected) {
            this.selected = selected;
            refreshAll();
        }
    }

    /**
     * @return 当前的选中状态
     */
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onBound(@NonNull VH holder, int position) {
        onSelectedChanged(holder, selected);
    }

    @Override
    public void onRecycled(@NonNull VH holder) {
        // A recycled holder is reset to false so a reused view does not keep the state from its
        // last binding.
        onSelectedChanged(holder, false);
    }

    /**
     * 刷新所有选中状态
     */
    private void refreshAll() {
        Collection<VH> holders = manager.getBoundHoldersView();
        // A null collection from the tracker means there is nothing to refresh.
        if (holders != null) {
            for (VH holder : holders) {
                onSelectedChanged(holder, selected);
            }
        }
    }

    /**
     * 当Boolean状态发生刷新时调用此方法，子类应该刷新ViewHolder的对应状态
     *
     * @param holder 要刷新状态的Holder
     * @param selected 要刷新的状态
     */
    protected abstract void onSelectedChanged(@NonNull VH holder, boolean selected);
}
