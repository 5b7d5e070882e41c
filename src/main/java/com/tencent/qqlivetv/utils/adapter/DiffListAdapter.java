package com.tencent.qqlivetv.utils.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

/**
 * <p>The base adapter class that supports asynchronous list diffs.</p>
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
public abstract class DiffListAdapter<Data, VH extends RecyclerView.ViewHolder> extends StableIdAdapter<Data, VH>
        implements DiffHelper.ContentComparator<Data> {

    private final AsyncListDiffer<Data> differ;
    private final Looper looper;
    @Nullable
    private Handler mainHandler = null;

    protected DiffListAdapter() {
        this(null);
    }

    /**
     * The looper runs the diff computation. Results are applied through AsyncListDiffer's
     * executor, which is the main thread because the Builder leaves the main-thread executor
     * unset.
     */
    protected DiffListAdapter(@Nullable Looper callbackLooper) {
        if (callbackLooper == null) {
            this.looper = ThreadPoolManager.getComputationThread().getLooper();
        } else {
            this.looper = callbackLooper;
        }

        // The diff runs on the handler's thread, not on a pool. The handler is created by the
        // first submitList that needs a diff, not here.
        differ = new AsyncListDiffer<>(new AdapterUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(new ItemDiffCallback())
                        .setBackgroundThreadExecutor(runnable -> getMainHandler().post(runnable))
                        .build());
    }

    @Nullable
    @Override
    public final Data getItemData(int position) {
        // Positions outside the current list give null instead of throwing.
        List<Data> currentList = differ.getCurrentList();
        return position >= 0 && position < currentList.size() ? currentList.get(position) : null;
    }

    /**
     * The item argument is ignored. The id comes from the differ's map for the position, and a
     * position outside the current list throws.
     */
    @Override
    public final long getItemId2(int position, @Nullable Data item) {
        return differ.getItemId(position);
    }

    @Override
    public final int getItemCount() {
        return differ.getCurrentList().size();
    }

    public void submitList(@Nullable List<Data> list) {
        differ.submitList(list);
    }

    private class ItemDiffCallback implements ItemCallback<Data> {

        @Override
        public long getItemIdOf(@Nullable Data data) {
            return DiffListAdapter.this.getItemIdOf(data);
        }

        @Override
        public boolean areContentsTheSame(@Nullable Data data1, @Nullable Data data2) {
            return DiffListAdapter.this.areContentsTheSame(data1, data2);
        }
    }

    @NonNull
    private Handler getMainHandler() {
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
        // Returning false means no item matched by id is ever treated as unchanged.
        return false;
    }
}
