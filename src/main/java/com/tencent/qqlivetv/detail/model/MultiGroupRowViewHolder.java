/*
 * Shows a row as a one-row horizontal grid of tabs fed by the base class adapter, followed by an
 * optional card view added to the same row layout. The card is driven by the ItemInfo LiveData of
 * the bound ItemInfoRow. bind installs the adapter and selection listener once, restores the
 * adapter's stored selection and then starts observing the row's info. unbind clears selection,
 * detaches the adapter and stops observing. Focus memory and the row's focus add strategy follow
 * the model's hasFixedLayout flag. The card's view model comes from the shared recycled pool or
 * the factory, and it is registered in the shared model group while shown.
 */
package com.tencent.qqlivetv.detail.model;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.ClippingHorizontalGridView;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.lanvenex.video.widget.OnChildViewHolderSelectedListener;

public class MultiGroupRowViewHolder extends RowViewHolder {
    @NonNull
    private final RecyclerView.RecycledViewPool recycledPool;
    @NonNull
    private final ModelGroup viewModelPool;
    @NonNull
    private final Observer<ItemInfo> itemInfoObserver = this::bindAdCard;
    @Nullable
    private ItemInfoRow observedModel = null;
    @NonNull
    private final AutoLinearLayout rowLayout;
    @Nullable
    private BaseViewModel adCardModel = null;
    /**
     * The view type adCardModel was created for; it is only meaningful while adCardModel is
     * non-null.
     */
    private int adCardViewType;
    @NonNull
    private final ClippingHorizontalGridView tabsView;
    @NonNull
    private final GridLayoutManager layoutManager;

    @SuppressLint("InflateParams")
    MultiGroupRowViewHolder(@NonNull Context context, @NonNull RecyclerView.RecycledViewPool recycledPool, @NonNull ModelGroup viewModelPool, @NonNull RowEventListener listener) {
        // Inflated with no parent, which is why InflateParams is suppressed; the parent list
        // supplies layout params later.
        super(LayoutInflater.from(context)
                .inflate(R.layout.row_multi_group, null, false), recycledPool, viewModelPool, listener);
        rowLayout = (AutoLinearLayout) itemView;
        tabsView = rowLayout.findViewById(R.id.chgv_tabs);
        // Sharing the pool lets tab item holders be reused across rows.
        tabsView.setRecycledViewPool(recycledPool);
        tabsView.setHorizontalSpacing(DensityUtils.dpToPx(48));
        tabsView.setExtraLayoutSpace(DensityUtils.dpToPx(90));
        tabsView.setItemAnimator(null);
        tabsView.setNumRows(1);
        // The grid and the row container do not take focus themselves.
        tabsView.setFocusable(false);
        tabsView.setFocusableInTouchMode(false);
        tabsView.setHasFixedSize(false);
        rowLayout.setFocusable(false);
        rowLayout.setFocusableInTouchMode(false);
        // The cast requires that the grid's layout manager is a GridLayoutManager.
        layoutManager = (GridLayoutManager) tabsView.getLayoutManager();
        layoutManager.setFocusMemorable(false);
        rowLayout.setFocusAddStrategy(0);
        this.recycledPool = recycledPool;
        this.viewModelPool = viewModelPool;
    }

    @Override
    protected void bind(@NonNull RowModel model) {
        super.bind(model);
        // unbind sets the adapter to null, so each rebind reinstalls it here. The listener reads
        // currentModel at call time, so it follows whichever model is bound.
        if (tabsView.getAdapter() == null) {
            tabsView.setAdapter(adapter);
            tabsView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int selectedPosition, int subSelectPosition) {
                    if (currentModel != null) {
                        currentModel.notifySelection(selectedPosition);
                    }
                }
            });
        }
        // 多个 tab row 缓存状态
        if (adapter != null) {
            // -1 means no selection, so the grid is left as it is.
            int selectedPosition = adapter.getSelectedPosition();
            if (selectedPosition != -1) {
                tabsView.setSelectedPosition(selectedPosition);
            }
        }
        // RowFactory creates this holder only for type 4, which typeOf returns for ItemInfoRow, so
        // the cast holds for holders built that way.
        setModel((ItemInfoRow) model);
    }

    @Override
    protected void unbind() {
        super.unbind();
        if (adapter != null) {
            // Resets the focus-enabled index and the selection so a recycled holder starts with
            // neither.
            adapter.isFocusEnabled(-1);
            adapter.setSelectedPosition(-1);
        }
        tabsView.setAdapter(null);
        setModel(null);
    }

    @Override
    protected void onSelectionChanged(@Nullable Integer position) {
        super.onSelectionChanged(position);
        // A LiveData with no value yields null, which is mapped to -1 (no selection).
        if (position == null) {
            position = -1;
        }
        tabsView.setSelectedPosition(position);
    }

    private void setModel(@Nullable ItemInfoRow model) {
        // Detach from the previous model first: stop observing it, remove its card and reset focus
        // behaviour to the defaults.
        if (observedModel != null) {
            observedModel.info.removeObserver(itemInfoObserver);
            // This removes the card view but keeps adCardModel so a later value of the same type
            // can reuse it.
            bindAdCard(null);
            observedModel = null;
            layoutManager.setFocusMemorable(false);
            rowLayout.setFocusAddStrategy(0);
        }
        observedModel = model;
        if (observedModel != null) {
            // observeForever is not tied to a lifecycle, so only the removeObserver above stops
            // callbacks. If info already holds a value, it is delivered at once and the card
            // appears immediately.
            observedModel.info.observeForever(itemInfoObserver);
            // Fixed-layout rows remember focus and use strategy 1; other rows use 0.
            if (observedModel.hasFixedLayout) {
                layoutManager.setFocusMemorable(true);
                rowLayout.setFocusAddStrategy(1);
            } else {
                layoutManager.setFocusMemorable(false);
                rowLayout.setFocusAddStrategy(0);
            }
        }
    }

    /**
     * A non-null ItemInfo shows the card and null removes it. The card model is reused for every
     * later value of the same view type.
     */
    private void bindAdCard(@Nullable ItemInfo itemInfo) {
        if (itemInfo != null) {
            final int itemViewType = getItemViewType(itemInfo);
            // A card of another type cannot show this item, so its view and pool entry are
            // dropped. For example, a card of type A receiving an item of type B is removed and a
            // new one is built below.
            if (adCardModel != null && adCardViewType != itemViewType) {
                rowLayout.removeView(adCardModel.getItemView());
                viewModelPool.removeModel(adCardModel);
                adCardModel = null;
            }
            if (adCardModel == null) {
                adCardViewType = itemViewType;
                // Reuse the presenter of a recycled holder of this type when the shared pool has
                // one; otherwise create a new view model with rowLayout as parent.
                RecyclerView.ViewHolder vh = recycledPool.getRecycledView(itemViewType);
                if (vh instanceof ComponentViewHolder) {
                    adCardModel = ((ComponentViewHolder) vh).getPresenter();
                } else {
                    adCardModel = ViewModelFactory.createViewModel(rowLayout, itemViewType);
                }
            }
            adCardModel.bindItemInfo(itemInfo);
            View itemView = adCardModel.getItemView();
            if (itemView != null) {
                // The view is added only when it has no parent, so repeated values of the same
                // type do not add it twice.
                if (itemView.getParent() == null) {
                    itemView.setId(R.id.row_multi_group_ad);
                    rowLayout.addView(itemView);
                }
                viewModelPool.addModel(adCardModel);
                // A 32 dp left margin separates the card from the tabs.
                TvVideoUtils.setMarginLeft(itemView, DensityUtils.dpToPx(32));
            }
        } else if (adCardModel != null) {
            // adCardModel and adCardViewType are kept. The next value of the same type reuses the
            // model and re-adds its view, because the view no longer has a parent.
            rowLayout.removeView(adCardModel.getItemView());
            viewModelPool.removeModel(adCardModel);
        }
    }

    /**
     * Combines the view type and sub type, with 0 as the first argument, into the key used both
     * for the recycled pool and for the factory.
     */
    public int getItemViewType(@NonNull ItemInfo data) {
        return ViewTypeHelper.getViewType(0,
                data.view.viewType,
                data.view.subViewType);
    }
}
