/*
 * Base row adapter for rows whose holders are ComponentViewHolders: it forwards the row callbacks
 * to empty hooks that subclasses override and manages the presenter of each row holder. When the
 * base adapter calls onHolderDetached with a row holder and a child holder, the presenter gets a
 * lifecycle from createLifecycle plus weakly held click and long-click wrappers. The two-argument
 * onHolderUnbind clears the click listener, detaches the lifecycle and drops the recycled pool.
 * onHolderChanged and the one-argument onHolderUnbind register and unregister the presenter's
 * listeners.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanvenex.video.widget.BaseRowViewHolder;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.utils.SafeClickUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalRowView;

import java.lang.ref.WeakReference;

/**
 * Componenet 类型组件使用 ComponentViewHolder
 */
public abstract class VerticalRowPresenter<T extends ComponentViewHolder> extends VerticalRowView.RowAdapter {

    // 存储对应RowAdapter的点击监听
    private OnItemClickListener<T> clickListener;

    public interface OnItemClickListener<VH extends RecyclerView.ViewHolder> {
        public void onItemClick(VH viewHolder, int parentPosition, int index);
    }

    // 存储对应RowAdapter的长按监听
    private OnItemLongClickListener<T> longClickListener;

    public interface OnItemLongClickListener<VH extends RecyclerView.ViewHolder> {
        public boolean onItemLongClick(VH viewHolder, int parentPosition, int index);
    }

    public void onBindItem(T holder) {
    }

    public void onBindItemAt(T holder, int parentPosition, int index) {
    }

    /**
     * Called with the child holder in onHolderDetached and again in the two-argument
     * onHolderUnbind.
     */
    @NonNull
    public abstract LifecycleOwner createLifecycle(RecyclerView.ViewHolder holder);

    public void bindHolder(BaseRowViewHolder mh) {
        // At run time this cast is checked here only against ComponentViewHolder, the erasure of
        // T; any other holder throws ClassCastException.
        onBindItem((T) mh);
    }

    public void bindHolderAt(BaseRowViewHolder mh, int parentPosition, int index) {
        onBindItemAt((T) mh, parentPosition, index);
    }

    /**
     * A child holder is bound at (row, index): {@link #bindHolderAt}.
     */
    @Override
    public void onItemBoundAsync(BaseRowViewHolder holder, int rowPosition, int index) {
        // Reaches onBindItemAt through bindHolderAt, so the holder is cast to T on the way.
        bindHolderAt(holder, rowPosition, index);
    }

    /**
     * A child holder's async bind at (row, index): {@link #onBindHolder}.
     */
    @Override
    public void onItemBound(BaseRowViewHolder holder, int rowPosition, int index) {
        // Unlike the path above, onBindHolder receives the holder uncast and is empty unless
        // overridden.
        onBindHolder(holder, rowPosition, index);
    }

    public void onBindHolder(BaseRowViewHolder holder, int rowPosition, int index) {
    }

    /**
     * A child holder leaves its row: {@link #onViewAttached}.
     */
    @Override
    public void onItemAttached(BaseRowViewHolder holder) {
        onViewAttached(holder);
    }

    public void onViewAttached(BaseRowViewHolder holder) {
    }

    @Override
    public void onItemRecycled(BaseRowViewHolder holder) {
    }

    /**
     * A row holder is recycled: {@link #onUnbindItem}.
     */
    @Override
    public void onItemDetached(RecyclerView.ViewHolder holder) {
        // Does nothing further unless onUnbindItem is overridden.
        onUnbindItem(holder);
    }

    public void onUnbindItem(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onUnbindItemAsync(RecyclerView.ViewHolder holder) {
    }

    /**
     * Puts a row holder back to its first item.
     */
    public void resetSelection(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder,
            RecyclerView.ViewHolder childHolder,
            int position) {
        super.onHolderDetached(holder, childHolder, position);
        T vh = (T) holder;
        // createLifecycle is abstract and @NonNull, so each subclass supplies the lifecycle for
        // the child holder here.
        vh.getPresenter().attachLifecycle(createLifecycle(childHolder));
        // A null listener installs no wrapper, so a listener set later reaches a presenter only on
        // its next onHolderDetached call.
        if (clickListener != null) {
            vh.getPresenter().setClickListener(new WeakClickListener<T>(clickListener, vh, childHolder));
        }
        if (longClickListener != null) {
            vh.getPresenter().setLongClickListener(new WeakLongClickListener<T>(longClickListener, vh, childHolder));
        }
    }

    @Override
    public void onHolderUnbind(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder childHolder) {
        super.onHolderUnbind(holder, childHolder);
        T vh = (T) holder;
        vh.getPresenter().setClickListener((View.OnClickListener) null);
        vh.getPresenter().detachLifecycle(createLifecycle(childHolder));
        vh.getPresenter().setRecyclerListener(null);//和缓存池分离
    }

    @Override
    public void onHolderChanged(RecyclerView.ViewHolder oldHolder, int oldPosition, int newPosition) {
        T vh = (T) oldHolder;
        // The pool listener set here is cleared by the two-argument onHolderUnbind. The listeners
        // registered after super are unregistered by the one-argument onHolderUnbind.
        vh.getPresenter().setRecyclerListener(getRecycledPool());
        super.onHolderChanged(oldHolder, oldPosition, newPosition);
        vh.getPresenter().registerListeners();
    }

    @Override
    public void onHolderUnbind(RecyclerView.ViewHolder holder) {
        super.onHolderUnbind(holder);
        T vh = (T) holder;
        vh.getPresenter().unregisterListeners();
    }

    // 设置ChildRowHolder的ChildHolder的点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Takes effect for holders detached afterwards; a presenter that already holds a wrapper
        // keeps the old listener through its weak reference.
        clickListener = listener;
    }

    // 设置ChildRowHolder的ChildHolder的长按监听
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Same timing as setOnItemClickListener.
        longClickListener = listener;
    }

    public OnItemLongClickListener<T> getOnItemLongClickListener() {
        return longClickListener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return clickListener;
    }

    // 防止Holder消亡，对Parent做弱引用
    private static class WeakClickListener<VH extends RecyclerView.ViewHolder> implements View.OnClickListener {

        /**
         * Only weak references are held, so the wrapper kept by a presenter does not keep the
         * listener or either holder reachable; once any of them is collected, clicks are ignored.
         */
        private final WeakReference<OnItemClickListener<VH>> listener;
        private final WeakReference<VH> holder;//parent holder
        private final WeakReference<RecyclerView.ViewHolder> targetHolder;//child holder

        private WeakClickListener(@NonNull OnItemClickListener<VH> listener, @NonNull VH holder, @NonNull RecyclerView.ViewHolder targetHolder) {
            this.listener = new WeakReference<>(listener);
            this.holder = new WeakReference<>(holder);
            this.targetHolder = new WeakReference<>(targetHolder);
        }

        @Override
        public void onClick(View v) {
            // Clicks that SafeClickUtils.isSafeClick rejects are dropped before any reference is
            // read.
            if (SafeClickUtils.isSafeClick()) {
                final OnItemClickListener<VH> listener = this.listener.get();
                final VH vh = this.holder.get();
                final RecyclerView.ViewHolder target = this.targetHolder.get();

                if (listener != null && vh != null && target != null) {
                    int parentPosition = vh.getAdapterPosition();
                    int index = target.getAdapterPosition();
                    // Skipped when either holder reports NO_POSITION.
                    if (parentPosition != RecyclerView.NO_POSITION && index != RecyclerView.NO_POSITION) {
                        listener.onItemClick(vh, index, parentPosition);
                    }
                }
            }
        }
    }

    private static class WeakLongClickListener<VH extends RecyclerView.ViewHolder> implements View.OnLongClickListener {
        private final WeakReference<OnItemLongClickListener<VH>> listener;
        private final WeakReference<VH> holder;
        private final WeakReference<RecyclerView.ViewHolder> targetHolder;

        private WeakLongClickListener(@NonNull OnItemLongClickListener<VH> listener, @NonNull VH holder, @NonNull RecyclerView.ViewHolder targetHolder) {
            this.listener = new WeakReference<>(listener);
            this.holder = new WeakReference<>(holder);
            this.targetHolder = new WeakReference<>(targetHolder);
        }

        @Override
        public boolean onLongClick(View v) {
            final OnItemLongClickListener<VH> listener = this.listener.get();
            final VH vh = this.holder.get();
            final RecyclerView.ViewHolder target = this.targetHolder.get();
            // Returning false leaves the long press unconsumed, which also happens when a position
            // is NO_POSITION.
            if (listener == null || vh == null || target == null) {
                return false;
            }
            int parentPosition = vh.getAdapterPosition();
            int index = target.getAdapterPosition();
            if (parentPosition == RecyclerView.NO_POSITION || index == RecyclerView.NO_POSITION) {
                return false;
            }
            return listener.onItemLongClick(vh, index, parentPosition);
        }
    }
}
