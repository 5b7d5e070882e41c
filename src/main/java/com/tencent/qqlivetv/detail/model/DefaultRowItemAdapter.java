/*
 * Adapter for the cells inside one row, backed by a List<CellModel>. setItems replaces the list by
 * diffing the old list against the new one and dispatching the result. While the list is a
 * PagedCollection, its insert, remove and change events are re-posted to the main thread as
 * adapter notifications. The count reported to RecyclerView is kept in cachedItemCount and moves
 * only together with those notifications, not with the list itself. itemsGeneration is bumped
 * whenever the list is detached, which discards insert and remove events still queued from an old
 * list. Stable ids come from a StableIdMap keyed by position and each cell's position field.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.arch.cards.CircleInteractionViewModel;
import com.tencent.qqlivetv.arch.util.BaseListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.detail.paging.PagedCollection;
import com.tencent.qqlivetv.detail.paging.PagedListCallback;
import android.support.v7.util.DiffUtil;
import com.tencent.qqlivetv.utils.adapter.DiffHelper;
import com.tencent.qqlivetv.utils.adapter.StableIdMap;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class DefaultRowItemAdapter extends BaseListAdapter {
    /**
     * Created lazily by the first getCellId call. Once it exists, setItems diffs through stable
     * ids, and a null list clears it.
     */
    @Nullable
    private StableIdMap stableIds = null;
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * The value RecyclerView sees as the item count. Between a paged insert on the list and its
     * posted notification, it still holds the old count.
     */
    private int cachedItemCount = 0;
    /** Bumped whenever the observed list is detached, so posts queued for it are dropped. */
    private volatile int itemsGeneration = 0;
    @Nullable
    private List<CellModel> items = null;

    private final PagedListCallback itemsObserver =
            new PagedListCallback() {
                @Override
                public void onInserted(int position, int count) {
                    // The generation is captured when the event arrives. If setItems swaps or
                    // clears the list before the task runs, the numbers differ and the stale range
                    // is not applied to the new list.
                    final int generation = itemsGeneration;
                    ThreadPoolManager.postToMain(
                            () -> {
                                if (generation != itemsGeneration) {
                                    return;
                                }
                                TvLog2.debug(
                                        "DefaultRowItemAdapter",
                                        "onInserted() called with: position = ["
                                                + position
                                                + "], count = ["
                                                + count
                                                + "]");
                                notifyItemRangeInserted(position, count);
                                // Worked example: 10 cached plus an insert of 4 at position 10
                                // gives 14, matching the notification just sent.
                                cachedItemCount += count;
                                TvLog2.debug(
                                        "DefaultRowItemAdapter",
                                        "onInserted: mCachedItemCount = ["
                                                + cachedItemCount
                                                + "], mData.size = ["
                                                + (items == null ? null : items.size())
                                                + "]");
                            });
                }

                @Override
                public void onRemoved(int position, int count) {
                    // Same generation guard as onInserted, so removals from a detached list are
                    // dropped.
                    final int generation = itemsGeneration;
                    ThreadPoolManager.postToMain(
                            () -> {
                                if (generation != itemsGeneration) {
                                    return;
                                }
                                TvLog2.debug(
                                        "DefaultRowItemAdapter",
                                        "onRemoved() called with: position = ["
                                                + position
                                                + "], count = ["
                                                + count
                                                + "]");
                                notifyItemRangeRemoved(position, count);
                                // Worked example: 14 cached minus a removal of 4 gives 10.
                                cachedItemCount -= count;
                                TvLog2.debug(
                                        "DefaultRowItemAdapter",
                                        "onRemoved: mCachedItemCount = ["
                                                + cachedItemCount
                                                + "], mData.size = ["
                                                + (items == null ? null : items.size())
                                                + "]");
                            });
                }

                @Override
                public void onChanged(int position, int count) {
                    // The count is unchanged here, so the posted task only asks for the range to
                    // be rebound.
                    ThreadPoolManager.postToMain(
                            () -> {
                                TvLog2.debug(
                                        "DefaultRowItemAdapter",
                                        "onChanged() called with: position = ["
                                                + position
                                                + "], count = ["
                                                + count
                                                + "]");
                                notifyItemRangeChanged(position, count);
                            });
                }
            };
    private String title;

    void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemSpan(int position, @Nullable Object item, @NonNull BaseViewModel model) {
        return getCellSpan(position, (CellModel) item, model);
    }

    @Override
    public long getItemId2(int position, @Nullable Object item) {
        return getCellId(position, (CellModel) item);
    }

    @Override
    public Object getItemData(int position) {
        return getItem(position);
    }

    @Override
    public void bindItemData(int position, @Nullable Object item, @NonNull BaseViewModel model) {
        bindItem(position, (CellModel) item, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Package-private; the registered emptyObserver has only empty callbacks.
     */
    DefaultRowItemAdapter(@NonNull RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        registerAdapterDataObserver(emptyObserver);
    }

    private final RecyclerView.AdapterDataObserver emptyObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                }
            };

    /**
     * Passing the current instance again does nothing, so in-place edits of that list are seen
     * only through PagedCollection callbacks.
     */
    void setItems(@Nullable List<CellModel> list) {
        if (items == list) {
            return;
        }
        // Clearing: stop observing, drop the list, then report removal of every cached item. For
        // example, 12 cached gives notifyItemRangeRemoved(0, 12), after which the count and stable
        // ids reset.
        if (list == null) {
            removeItemsObserver(this.items);
            this.items = null;
            notifyItemRangeRemoved(0, this.cachedItemCount);
            cachedItemCount = 0;
            if (stableIds != null) {
                stableIds.clear();
            }
        } else if (stableIds != null) {
            // Old items get ids from srcIds and new items from the copy dstIds. Ids assigned to
            // new positions therefore never alter the map used for old positions during the diff.
            // A null current list diffs as empty.
            StableIdMap srcIds = stableIds;
            StableIdMap dstIds = srcIds.copy();
            DiffUtil.DiffResult result =
                    DiffHelper.calculateDiff(
                            (i, o) -> srcIds.getStableId(i, itemId((CellModel) o)),
                            (i, o) -> dstIds.getStableId(i, itemId((CellModel) o)),
                            ObjectsCompat::equals,
                            items == null ? Collections.emptyList() : items,
                            list);
            // The list and count are replaced before dispatching, so the adapter already reports
            // the new data when RecyclerView receives the updates. removeItemsObserver also bumps
            // the generation.
            removeItemsObserver(this.items);
            this.items = list;
            addItemsObserver(this.items);
            cachedItemCount = this.items.size();
            result.dispatchUpdatesTo(this);
            // dstIds becomes the live map only after the updates have been dispatched.
            this.stableIds = dstIds;
        } else {
            // No id map exists yet, so DiffHelper receives this adapter in place of the id
            // functions.
            DiffUtil.DiffResult result =
                    DiffHelper.calculateDiff(
                            this,
                            ObjectsCompat::equals,
                            items == null ? Collections.emptyList() : items,
                            list);
            removeItemsObserver(this.items);
            this.items = list;
            addItemsObserver(this.items);
            cachedItemCount = this.items.size();
            result.dispatchUpdatesTo(this);
        }
    }

    public CellModel getItem(int position) {
        // Returns null with no list set; otherwise List.get, which throws for positions outside
        // the list.
        return items == null ? null : items.get(position);
    }

    public long getCellId(int position, @Nullable CellModel model) {
        if (stableIds == null) {
            stableIds = new StableIdMap();
        }
        // The id depends on the position plus the cell's position field, or 0 for a null cell,
        // looked up in the map.
        return stableIds.getStableId(position, itemId(model));
    }

    private long itemId(@Nullable CellModel model) {
        // The same field also serves as the view type in getItemViewType.
        return model == null ? 0L : model.position;
    }

    @Override
    public int getItemCount() {
        return cachedItemCount;
    }

    /**
     * A null model leaves the view model's data as is, but the recycled pool is still set on it.
     */
    public void bindItem(int position, @Nullable CellModel model, @NonNull BaseViewModel holder) {
        // 统一序号从1开始
        if (holder instanceof CircleInteractionViewModel) {
            ((CircleInteractionViewModel) holder).setCount(position + 1);
        }
        if (model != null) {
            model.bind(holder);
        }
        holder.setRecyclerListener(recycledViewPool);
    }

    public int getCellSpan(int position, @Nullable CellModel model, @NonNull BaseViewModel holder) {
        // Every cell spans 3 regardless of position or model unless a subclass overrides this.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CellModel model = getItem(position);
        // A missing cell, such as when no list is set, maps to view type 0.
        return model == null ? 0 : model.position;
    }

    public ComponentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // ViewModelFactory builds the view model for viewType, and the holder wraps it.
        return new ComponentViewHolder(ViewModelFactory.createViewModel(parent, viewType));
    }

    private void removeItemsObserver(List<CellModel> items) {
        // Bumped even for null or plain lists, so every list swap in setItems cancels queued
        // insert and remove tasks.
        itemsGeneration++;
        if (items instanceof PagedCollection) {
            ((PagedCollection) items).removeCallback(itemsObserver);
        }
    }

    private void addItemsObserver(List<CellModel> items) {
        // Only PagedCollection lists are observed; changes to a plain list go unnoticed until the
        // next setItems.
        if (items instanceof PagedCollection) {
            ((PagedCollection) items).addCallback(itemsObserver);
        }
    }
}
