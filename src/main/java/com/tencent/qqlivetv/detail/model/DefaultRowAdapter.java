/*
 * Adapter for the vertical list of rows, where each item is a RowModel. View types come from
 * RowFactory.typeOf, and holders come from RowFactory.create. Every holder shares the recycled
 * pool, the lifecycleHelper ModelGroup and one row event listener. Binding shows or hides the row
 * view, binds the model, and records a visit once the view is attached to a window. A visit stores
 * the position on the row and notifies the OnRowVisitListener. The adapter's lifecycle and style
 * calls are forwarded to the shared ModelGroup, and selections inside a row become item clicks on
 * the ViewHolderClickListener.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.arch.util.ModelLifecycle;
import com.tencent.qqlivetv.detail.utils.DataChangeLogger;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ProgressiveLoadAdapter;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

public class DefaultRowAdapter extends ProgressiveLoadAdapter implements ModelLifecycle {
    /**
     * Passed to every row holder this adapter creates, so bind, unbind and setStyle here reach all
     * rows through one group.
     */
    private final @NonNull ModelGroup lifecycleHelper = new ModelGroup();

    private @NonNull
    final RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Null until setViewHolderCallback is called; while null, item selections inside rows are
     * dropped.
     */
    private ViewHolderClickListener viewHolderCallback = null;

    @Override
    protected long getItemIdOf(@Nullable Object item) {
        return getRowId((RowModel) item);
    }

    /**
     * A null row still gets an id, -1; otherwise the row's own id is used.
     */
    protected long getRowId(@Nullable RowModel item) {
        if (item == null) return -1;
        return item.getId();
    }

    @Override
    public boolean areContentsTheSame(Object item1, Object item2) {
        return areRowsSame((RowModel) item1, (RowModel) item2);
    }

    /**
     * Identity comparison: a slot counts as unchanged only when it holds the same RowModel
     * instance, so an equal but new instance is reported as changed.
     */
    public boolean areRowsSame(RowModel item1, RowModel item2) {
        return item1 == item2;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type value is later handed back to RowFactory.create in createRowViewHolder.
        return RowFactory.typeOf((RowModel) getItemData(position));
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindRowViewHolder((RowViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        unbindRowViewHolder((RowViewHolder) holder);
    }

    public DefaultRowAdapter(
            @NonNull RecyclerView.RecycledViewPool recycledViewPool,
            long batchingTimeMs,
            int reserveCount) {
        // batchingTimeMs and reserveCount go unchanged to ProgressiveLoadAdapter.
        super(batchingTimeMs, reserveCount);
        this.recycledViewPool = recycledViewPool;
        // A DataChangeLogger tagged with this class name receives every change notification the
        // adapter sends.
        registerAdapterDataObserver(new DataChangeLogger("DefaultRowAdapter"));
    }

    public DefaultRowAdapter(@NonNull RecyclerView.RecycledViewPool recycledViewPool) {
        // The delay comes from DetailFragmentUtils, and the two-argument constructor then fixes
        // reserveCount at 1.
        this(recycledViewPool, DetailFragmentUtils.getLazyAdapterDelayMillis());
    }

    public DefaultRowAdapter(@NonNull RecyclerView.RecycledViewPool recycledViewPool,
                             long batchingTimeMs) {
        this(recycledViewPool, batchingTimeMs, 1);
    }

    public RowViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        return RowFactory.create(
                viewType, parent.getContext(), recycledViewPool, lifecycleHelper, viewHolderListener);
    }

    public void bindRowViewHolder(
            @NonNull RowViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base adapter's bind runs before the row is bound or shown.
        super.onBindViewHolder(holder, position, payloads);
        RowModel data = (RowModel) getItemData(position);
        // A null item hides the reused view with GONE instead of binding it. The else branch sets
        // VISIBLE again, because a holder hidden once may be bound to real data later.
        if (data == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.bind(data);
        }

        // 行依附到窗口时才记录访问
        holder.itemView.removeOnAttachStateChangeListener(attachStateListener);
        // Removing before adding keeps exactly one copy of the listener on a reused view, so
        // rebinding never makes a visit fire twice per attach.
        holder.itemView.addOnAttachStateChangeListener(attachStateListener);

        // A view that is already attached gets no new attach callback, so the visit is recorded
        // here instead.
        if (ViewCompat.isAttachedToWindow(holder.itemView)) {
            visitRow(holder, position);
        }
    }

    public void setViewHolderCallback(ViewHolderClickListener viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
    }

    public void unbindRowViewHolder(@NonNull RowViewHolder holder) {
        // The listener is removed so a recycled view stops reporting visits before its holder
        // drops the model.
        super.onViewRecycled(holder);
        holder.itemView.removeOnAttachStateChangeListener(attachStateListener);
        holder.unbind();
    }

    @Override
    public void bind(@NonNull LifecycleOwner owner) {
        lifecycleHelper.bind(owner);
    }

    @Override
    public void unbind(@NonNull LifecycleOwner owner) {
        lifecycleHelper.unbind(owner);
    }

    /**
     * Only bind, unbind and setStyle reach the ModelGroup; start and stop do nothing here.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setStyle(@Nullable String fontSize, @Nullable UiType uiType, @Nullable String safeAreaLayout, @Nullable String userTag) {
        lifecycleHelper.setStyle(fontSize, uiType, safeAreaLayout, userTag);
    }

    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // getAdapterPosition can be -1 while updates are pending; visitRow rejects that value.
            final RecyclerView.ViewHolder viewHolder = TvVideoUtils.findViewHolderOf(v);
            if (viewHolder != null) {
                visitRow(viewHolder, viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    /**
     * Out-of-range positions return silently: with 5 items, -1 and 5 are both ignored, as is a
     * null row at a valid position.
     */
    public void visitRow(@Nullable RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()) return;
        final RowModel row = (RowModel) getItemData(position);
        if (row == null) {
            return;
        }
        TvLog2.info("DefaultRowAdapter", "onVisitRow: [position, address] = [" + position + ", " + row.getKey() + "]");
        // The position is stored on the row before the listener runs, so the listener sees it
        // already set.
        row.setFocusPosition(position);
        if (visitListener != null) {
            visitListener.onRowVisit(row, position);
        }
    }

    public void setRowVisitListener(OnRowVisitListener listener) {
        visitListener = listener;
    }

    /**
     * Optional; without it visits still set the row's focus position.
     */
    private OnRowVisitListener visitListener;

    /**
     * Shared by all row holders; a selection inside any row becomes onItemClick with the inner
     * item's holder, which may be null.
     */
    private final RowEventListener viewHolderListener =
            new RowEventListener() {

                @Override
                public void onItemSelected(@NonNull RowViewHolder holder, @Nullable RecyclerView.ViewHolder itemVH) {
                    if (viewHolderCallback!=null){
                        viewHolderCallback.onItemClick(itemVH);
                    }
                }
            };

    /**
     * Called by visitRow for each non-null row whose view is attached, with its adapter position.
     */
    public interface OnRowVisitListener {
        void onRowVisit(RowModel row, int position);
    }
}
