package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.support.v7.util.DiffUtil;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple, synchronous RecyclerView Adapter that offers diffed list updates through
 * its submitList method.
 *
 * Items can be updated by calling submitList with an updated list.
 *
 * Stable IDs are based on getItemIdOf which can return any unique long id that can correspond
 * to an item, or -1 if no such id exists.
 *
 *
 * @param <Data> the object type that is bound to the item of each Adapter position
 * @param <VH> the view holder type
 */
public abstract class SyncListAdapter<Data, VH extends RecyclerView.ViewHolder> extends StableIdAdapter<Data, VH>
    implements DiffHelper.ContentComparator<Data> {

    /**
     * Created lazily by getItemId2. While null, submitList diffs through this adapter's own id
     * provider and no map is copied.
     */
    @Nullable
    private StableIdMap stableIds = null;
    /**
     * The items that the adapter currently represents.
     */
    @NonNull
    private final ArrayList<Data> items = new ArrayList<>();

    /**
     * Submit a list to the adapter, triggering a diff and update of the recyclerview.
     *
     * This method will NOT update the original input list.
     *
     * @param list an updated list to set, or null to clear. The given input list will not be modified
     */
    @CallSuper
    public void submitList(@Nullable List<Data> list) {
        // The old size is read before clearing. An already empty adapter notifies a removal of
        // zero items.
        if (list == null) {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
            // clear() drops position claims but keeps the item-id mapping, so items submitted
            // again can get their earlier ids back.
            if (stableIds != null) {
                stableIds.clear();
            }
        } else {
            if (stableIds != null) {
                // Old positions keep ids from the current map. The copy starts with no position
                // claims, so new positions claim afresh and prefer ids already tied to the same
                // item id.
                StableIdMap oldIds = stableIds;
                StableIdMap newIds = oldIds.copy();
                DiffUtil.DiffResult result = DiffHelper.calculateDiff(
                        (position, item) -> oldIds.getStableId(position, getItemIdOf(item)),
                        (position, item) -> newIds.getStableId(position, getItemIdOf(item)),
                        this,
                        items,
                        list);
                // The list is copied into items, so later changes to the caller's list do not
                // reach the adapter. It is replaced before dispatch so the notifications see the
                // new count.
                items.clear();
                items.addAll(list);
                result.dispatchUpdatesTo(this);
                stableIds = newIds;
            } else {
                DiffUtil.DiffResult result = DiffHelper.calculateDiff(this, this, items, list);
                items.clear();
                items.addAll(list);
                result.dispatchUpdatesTo(this);
            }
        }
    }

    @Nullable
    @Override
    public final Data getItemData(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * @return the total number of items currently bound to the adapter
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Compares the two item contents for equality. The default implementation safely
     * checks the class type and uses equals()
     *
     * @param item1 the first item
     * @param item2 the second item
     * @return true if the contents of the two items are equal
     */
    @Override
    public boolean areContentsTheSame(Data item1, Data item2) {
        if (item1 == null || item2 == null) {
            return item1 == item2;
        }

        // Null matches only null. Objects of different runtime classes never match, even if equals
        // would accept them.
        return item1.getClass().equals(item2.getClass()) && item1.equals(item2);
    }

    /**
     * Return a stable Id for a given position.
     *
     * The default implementation allocates the id through a {@link StableIdMap}
     * from the value returned by getItemIdOf.
     *
     * @param position the position of the item within the adapter's data set
     * @param data the data at the adapter's data set position
     * @return a stable id
     */
    @Override
    public long getItemId2(int position, @Nullable Data data) {
        // The id of a position stays fixed until the map is cleared or replaced by submitList.
        if (stableIds == null) {
            stableIds = new StableIdMap();
        }

        return stableIds.getStableId(position, getItemIdOf(data));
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
}
