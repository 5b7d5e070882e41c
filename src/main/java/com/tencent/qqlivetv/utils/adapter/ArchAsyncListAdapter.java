package com.tencent.qqlivetv.utils.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.arch.util.BaseListAdapter;

import java.util.List;

/**
 * <p>The base adapter class that supports asynchronous list diffs for TV arch structure.</p>
 * <p>
 * An RecyclerView.Adapter base class which presents the data in a {@link List}, and uses
 * {@link AsyncListDiffer} to detect when there's a change in that list. When that occurs, the
 * adapter will automatically animate additions and removals in that list.
 * <p>
 * The diffs are computed on the given looper, or on the computation thread if none is given.
 * Item keys for stable ids are provided by {@link #getItemIdOf(Object)}.
 * <p>
 * Elements in the list are expected to be immutable. This allows {@link AsyncListDiffer} to detect
 * when Adapter elements have changed, when all elements are immutable.
 *
 * @see StableIdAdapter
 * @see MultiListenerAdapter
 */
public abstract class ArchAsyncListAdapter<Data> extends BaseListAdapter<Data> implements DiffHelper.ContentComparator<Data> {

    private final AsyncListDiffer<Data> differ;
    private final Looper looper;
    @Nullable
    private Handler mainHandler = null;

    protected ArchAsyncListAdapter() {
        this(null);
    }

    /**
     * The given looper, or the shared computation thread, runs the diff work. Results are still
     * applied on the main thread through AsyncListDiffer's fallback executor.
     */
    protected ArchAsyncListAdapter(@Nullable Looper callbackLooper) {
        if (callbackLooper == null) {
            this.looper = ThreadPoolManager.getComputationThread().getLooper();
        } else {
            this.looper = callbackLooper;
        }

        // getPresenter creates the handler lazily, on the first submission that needs a diff.
        differ = new AsyncListDiffer<>(new AdapterUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(new ItemDiffCallback())
                        .setBackgroundThreadExecutor(runnable -> getPresenter().post(runnable))
                        .build());
    }

    @Override
    public final Data getItemData(int position) {
        // A position outside the current list throws IndexOutOfBoundsException.
        return differ.getCurrentList().get(position);
    }

    /**
     * The item argument is not used. Ids come from the differ's stable id map by position.
     */
    @Override
    public final long getItemId2(int position, @Nullable Data item) {
        return differ.getItemId(position);
    }

    @Override
    public final int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * Null clears the list, and passing the instance already held is ignored.
     */
    public void submitList(@Nullable List<Data> list) {
        differ.submitList(list);
    }

    private class ItemDiffCallback implements ItemCallback<Data> {

        @Override
        public long getItemIdOf(@Nullable Data data) {
            return ArchAsyncListAdapter.this.getItemIdOf(data);
        }

        @Override
        public boolean areContentsTheSame(@Nullable Data data1, @Nullable Data data2) {
            return ArchAsyncListAdapter.this.areContentsTheSame(data1, data2);
        }
    }

    @NonNull
    private Handler getPresenter() {
        if (mainHandler == null) {
            mainHandler = new Handler(looper);
        }

        return mainHandler;
    }

    /**
     * Returns a long value that uniquely identifies the value of the data item. e.g. Uses the primitive
     * objects hashCode implementation
     *
     * @param data data to return the id for
     * @return the unique id for the data's current value, or -1 if none exists
     */
    protected long getItemIdOf(@Nullable Data data) {
        return -1;
    }

    /**
     * Compares the two item contents for equality. The default implementation always
     * returns false.
     *
     * @param item1 the first item
     * @param item2 the second item
     * @return true if the contents of the two items are equal
     */
    @Override
    public boolean areContentsTheSame(@Nullable Data item1, @Nullable Data item2) {
        // Always false, so every item matched by id is compared as changed.
        return false;
    }

}
