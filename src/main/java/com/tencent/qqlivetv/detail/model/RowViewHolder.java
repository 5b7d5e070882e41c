/*
 * Base holder for one row. It observes the bound RowModel's items and selected index, feeds them
 * into a DefaultRowItemAdapter, and sizes and margins the row view from the model's dp settings.
 * bind and unbind swap the observed model, and subclasses call super first. Item clicks, focus
 * changes and hover events from the adapter go to the RowEventListener. The context-only
 * constructor builds an invisible, zero-height placeholder with no adapter, for which binding does
 * nothing.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;

import java.util.List;

public class RowViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept as fields so that the same observer instances can be removed when the model changes.
     */
    @NonNull
    private final Observer<List<CellModel>> itemsObserver = this::onItemsChanged;
    @NonNull
    private final Observer<Integer> selectedObserver = this::onSelectionChanged;
    @Nullable
    RowModel currentModel = null;
    @Nullable
    protected final DefaultRowItemAdapter adapter;

    @Nullable
    private final RowEventListener listener;


    RowViewHolder(@NonNull Context context) {
        super(new View(context));
        // Zero height and invisible, so a row of unknown type takes no space.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        itemView.setVisibility(View.INVISIBLE);
        itemView.setFocusable(false);
        itemView.setFocusableInTouchMode(false);
        adapter = null;
        listener = null;
    }

    RowViewHolder(@NonNull View itemView, @NonNull RecyclerView.RecycledViewPool recycledPool, @NonNull ModelGroup modelGroup, @NonNull RowEventListener listener) {
        super(itemView);
        this.itemView.setFocusable(false);
        this.itemView.setFocusableInTouchMode(false);
        adapter = new DefaultRowItemAdapter(recycledPool);
        adapter.addListener(callback);
        this.listener = listener;
        // Registers the adapter with the shared model group.
        modelGroup.addModelGroup(adapter);
    }

    @CallSuper
    @MainThread
    protected void bind(@NonNull RowModel model) {
        setModel(model);
    }

    @CallSuper
    @MainThread
    protected void unbind() {
        setModel(null);
    }

    private void setModel(@Nullable RowModel model) {
        // placeholder rows have no adapter
        if (adapter == null) return;
        // Detaching the old model first ensures the holder never receives updates from two models.
        if (currentModel != null) {
            adapter.setTitle((String)null);
            currentModel.itemsLiveData.removeObserver(itemsObserver);
            currentModel.selectedIndexLiveData.removeObserver(selectedObserver);
            currentModel = null;
        }
        currentModel = model;
        if (currentModel != null) {
            adapter.setTitle(currentModel.getKey());
            itemView.setTag(currentModel.getKey());
            // If the LiveData already holds items or a selection, observeForever delivers it at
            // once, so both handlers can run during bind.
            currentModel.itemsLiveData.observeForever(itemsObserver);
            currentModel.selectedIndexLiveData.observeForever(selectedObserver);
        }
    }

    private void onItemsChanged(List<CellModel> items) {
        if (adapter == null) return;
        // Swap in GridLayoutManager.LayoutParams when the view carries another kind.
        if (!(itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // This is the count before the update, used to detect the first fill of an empty row.
        int size = adapter.getItemCount();
        adapter.setItems(items);
        if (currentModel != null) {
            // A null or empty list collapses the row to zero height with no margins. Otherwise
            // heightOverride 120 becomes dpToPx(120), and a negative value becomes WRAP_CONTENT.
            if ((items == null ? 0 : items.size()) == 0) {
                TvVideoUtils.setViewHeight(itemView, 0);
                TvVideoUtils.setMargins(itemView, 0, 0, 0, 0);
            } else {
                TvVideoUtils.setViewHeight(itemView, currentModel.heightOverride >= 0 ? DensityUtils.dpToPx(currentModel.heightOverride) : ViewGroup.LayoutParams.WRAP_CONTENT);
                TvVideoUtils.setMargins(itemView, DensityUtils.dpToPx(currentModel.paddingLeft), DensityUtils.dpToPx(currentModel.paddingTop),
                        DensityUtils.dpToPx(currentModel.paddingRight), DensityUtils.dpToPx(currentModel.paddingBottom));
                // When the row goes from empty to filled (for example, 0 items to 5), the stored
                // selected index is reapplied.
                if (size == 0) {
                    onSelectionChanged(currentModel.selectedIndexLiveData.getValue());
                }
            }
        }
    }

    /**
     * null maps to -1. With autoSelect, focus is also enabled at that index.
     */
    protected void onSelectionChanged(@Nullable Integer position) {
        if (adapter != null) {
            if (position == null) {
                position = -1;
            }
            adapter.setSelectedPosition(position);
            if (currentModel != null && currentModel.autoSelect) {
                adapter.isFocusEnabled(position);
            }
        }
    }

    private final ViewHolderClickListener callback = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder itemViewHolder) {
            if (listener != null) {
                listener.onItemSelected(RowViewHolder.this, itemViewHolder);
            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder itemViewHolder, boolean gainFocus) {
            if (listener != null) {
                listener.onItemFocusChanged(RowViewHolder.this, itemViewHolder, gainFocus);
            }
            // With focusSync, the row's focused state follows item focus.
            if (adapter != null && currentModel != null && currentModel.focusSync) {
                adapter.setRowFocused(gainFocus);
            }
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder itemViewHolder, MotionEvent event) {
            // Hover events go to onItemTouch; the result is false when there is no listener.
            return listener != null && listener.onItemTouch(RowViewHolder.this, itemViewHolder, event);
        }
     };
}
