package com.tencent.qqlivetv.utils.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Computes the diff between submitted lists on the config's background executor and
 * dispatches the updates to a {@link ListUpdateCallback}, keeping stable ids in a {@link StableIdMap}.
 */
public class AsyncListDiffer<T> {

    /**
     * The update callback to dispatch to
     */
    private final ListUpdateCallback listUpdateCallback;

    /**
     * Default executor that dispatches back to the main thread.
     */
    private static final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Executor the diff results are delivered on: the config's main thread executor,
     * or the main thread if that is not set.
     */
    final Executor backgroundExecutor;

    /**
     * Convenience wrapper for a Executor that dispatches to a Handler.
     */
    private static class MainThreadExecutor implements Executor {
        final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

    final AsyncDifferConfig<T> config;

    // Max generation of currently scheduled runnable
    int maxScheduledGeneration;

    /**
     * The list currently in the Differ, or null if none is set.
     * This is consistent with {@link #readOnlyList}
     */
    @Nullable
    private List<T> list;

    /**
     * Read-only view of {@link #list}: if {@link #list} is null, then this
     * is an empty list.
     */
    @NonNull
    private List<T> readOnlyList = Collections.emptyList();

    @NonNull
    private StableIdMap stableIds = new StableIdMap();

    public AsyncListDiffer(@NonNull ListUpdateCallback listUpdateCallback,
                           @NonNull AsyncDifferConfig<T> config) {
        this.listUpdateCallback = listUpdateCallback;
        this.config = config;
        // Configs from AsyncDifferConfig.Builder return null here, so this falls back to the main
        // looper.
        if (config.getMainThreadExecutor() != null) {
            backgroundExecutor = config.getMainThreadExecutor();
        } else {
            backgroundExecutor = mainThreadExecutor;
        }
    }

    @NonNull
    public List<T> getCurrentList() {
        return readOnlyList;
    }

    /**
     * Throws for a position outside the current list. The first call for a position fixes its id
     * until the list is replaced or cleared.
     */
    public long getItemId(int position) {
        return stableIds.getStableId(position, getItemIdOf(readOnlyList.get(position)));
    }

    private long getItemIdOf(@Nullable T item) {
        return config.getDiffCallback().getItemIdOf(item);
    }

    public void submitList(@Nullable List<T> newList) {
        // incrementing generation means any currently-running diffs are discarded when they finish
        final int runGeneration = ++maxScheduledGeneration;
        // The generation was already bumped, so even this early return drops the result of any
        // pending diff.
        if (newList == list) {
            // nothing to do
            return;
        }

        // Reaching here means list is non-null, since null == null returned above, so list.size()
        // cannot fail. The item-id mapping in stableIds survives the clear.
        if (newList == null) {
            int oldSize = list.size();
            list = null;
            readOnlyList = Collections.emptyList();
            stableIds.clear();
            // notify last, after list is updated
            listUpdateCallback.onRemoved(0, oldSize);
            return;
        }

        // The first list is shown without a diff, and ids are assigned lazily by getItemId.
        if (list == null) {
            list = newList;
            readOnlyList = Collections.unmodifiableList(newList);
            // notify last, after list is updated
            listUpdateCallback.onInserted(0, newList.size());
            return;
        }

        final List<T> oldList = list;
        final StableIdMap oldIds = stableIds;
        // Example: old [A, B] with item ids 42 and 7 got stable ids 42 and 7. For new [B, A], the
        // copy has no position claims, so it gives position 0 id 7 and position 1 id 42, and A and
        // B are matched as moved.
        final StableIdMap newIds = oldIds.copy();
        config.getBackgroundThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        T oldItem = oldList.get(oldItemPosition);
                        T newItem = newList.get(newItemPosition);
                        long oldId = oldIds.getStableId(oldItemPosition, getItemIdOf(oldItem));
                        long newId = newIds.getStableId(newItemPosition, getItemIdOf(newItem));
                        return oldId == newId;
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        final T oldItem = oldList.get(oldItemPosition);
                        final T newItem = newList.get(newItemPosition);
                        return config.getDiffCallback().areContentsTheSame(oldItem, newItem);
                    }
                });

                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest submission is applied. Older results are discarded here,
                        // on the delivery executor.
                        if (maxScheduledGeneration == runGeneration) {
                            latchList(newList, result, newIds);
                        }
                    }
                });
            }
        });
    }

    /**
     * List, read-only view and id map are switched together before dispatch, so callbacks read the
     * new state.
     */
    void latchList(@NonNull List<T> newList, @NonNull DiffUtil.DiffResult diffResult, @NonNull StableIdMap stableIds) {
        list = newList;
        readOnlyList = Collections.unmodifiableList(newList);
        this.stableIds = stableIds;
        // notify last, after list is updated
        diffResult.dispatchUpdatesTo(listUpdateCallback);
    }
}
