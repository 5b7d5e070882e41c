/*
 * ArrayList that reports each structural change to registered list callbacks through an
 * ObservableCallbackRegistry. Each mutator first changes the backing list through super and then
 * reports the affected range as inserted, removed, changed or moved. moveItem and setRange add
 * bulk operations that each produce a single notification. pauseNotifications and
 * resumeNotifications bracket a batch: between them the registry queues events, and resume
 * delivers them together.
 */
package com.tencent.qqlivetv.arch.observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T>  {
    /**
     * Transient, so a deserialized list starts with null here; every notify path checks for null
     * and addOnListChangedCallback recreates the registry.
     */
    private transient ObservableCallbackRegistry callbacks = new ObservableCallbackRegistry();

    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList> callback) {
        if (callbacks == null) {
            callbacks = new ObservableCallbackRegistry();
        }
        callbacks.add(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new element is last, so its index is size() - 1; this add always reports true.
        notifyItemRangeInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyItemRangeInserted(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean modified = super.addAll(collection);
        if (modified) {
            // The range covers exactly the appended items, e.g. a list of size 3 plus 2 items
            // reports (3, 2); an empty collection leaves modified false and notifies nothing.
            notifyItemRangeInserted(oldSize, size() - oldSize);
        }
        return modified;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean modified = super.addAll(index, collection);
        if (modified) {
            notifyItemRangeInserted(index, collection.size());
        }
        return modified;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notifyItemRangeRemoved(0, oldSize);
        }
    }

    /**
     * Moves {@code count} items starting at {@code fromIndex}: they are taken out of the list
     * and inserted again at {@code toIndex}.
     */
    public void moveItem(int fromIndex, int toIndex, int count) {
        // These early returns run before the bounds check, so a zero count or equal indices return
        // without validating the other arguments.
        if (count == 0 || isEmpty() || fromIndex == toIndex) {
            return;
        }
        // toIndex is a position in the list after the moved items are taken out, hence toIndex +
        // count must fit in size().
        if (toIndex + count > size() || fromIndex + count > size()
                || count < 0 || fromIndex < 0 || toIndex < 0) {
            throw new IndexOutOfBoundsException(
                    "move out of size"
                            + " fromPosition:"
                            + fromIndex
                            + ", toPosition:"
                            + toIndex
                            + ", itemCount:"
                            + count
                            + ", size:"
                            + size());
        }

        // Example: [a,b,c,d,e] with fromIndex 0, toIndex 2, count 2 copies [a,b], leaves [c,d,e],
        // then inserts to give [c,d,a,b,e]. The copy is needed because the subList view would
        // change once the range is removed.
        ArrayList<T> div = new ArrayList<>(subList(fromIndex, fromIndex + count));
        // super calls bypass this class's overrides, so callbacks get one move event instead of a
        // removal plus an insertion.
        super.removeRange(fromIndex, fromIndex + count);
        super.addAll(toIndex, div);
        if (callbacks != null) {
            callbacks.notifyItemMoved(this, fromIndex, toIndex, count);
        }
    }

    /**
     * Removes the items from {@code fromIndex} (inclusive) to {@code toIndex} (exclusive).
     */
    public void removeItems(int fromIndex, int toIndex) {
        // Goes through the overridden removeRange, so one removal event covers the whole range.
        removeRange(fromIndex, toIndex);
    }

    @Override
    public T remove(int index) {
        T oldValue = super.remove(index);
        notifyItemRangeRemoved(index, 1);
        return oldValue;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            // Delegates to remove(int), so only the first equal element is removed and reported.
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public T set(int index, T object) {
        T oldValue = super.set(index, object);
        if (callbacks != null) {
            callbacks.notifyItemChanged(this, index, 1);
        }
        return oldValue;
    }

    /**
     * Replaces {@code count} items starting at {@code start} with the items of
     * {@code sourceExcerpt} starting at {@code sourceStart}.
     *
     * @param start         first index in this list
     * @param count         number of items to replace
     * @param sourceStart   first index in the source list
     * @param sourceExcerpt source list
     */
    public boolean setRange(int start, int count, int sourceStart, List<? extends T> sourceExcerpt) {
        if (count == 0) {
            return false;
        }
        // Both ranges are checked before anything is written, so an out-of-range call changes
        // nothing. Example: start 1, count 2, sourceStart 0 on a list of size 4 replaces indices 1
        // and 2 with the first two source items.
        if (sourceExcerpt.size() < sourceStart + count
                || size() < start + count) {
            throw new IndexOutOfBoundsException(
                    "setAll Index: "
                            + start
                            + ", count: "
                            + count
                            + " list.size: "
                            + sourceExcerpt.size()
                            + ", self.size: "
                            + size());
        }

        for (int i = 0; i < count; i++) {
            // super.set avoids one change event per item; a single event for the whole range
            // follows.
            super.set(start + i, sourceExcerpt.get( sourceStart + i));
        }
        if (callbacks != null) {
            callbacks.notifyItemChanged(this, start, count);
        }
        return true;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        notifyItemRangeRemoved(fromIndex, toIndex - fromIndex);
    }

    public void pauseNotifications() {
        if (this.callbacks != null) {
            this.callbacks.pause();
        }
    }

    /**
     * Sends the batch signal that ends the pause and flushes queued events; if nothing was queued,
     * no callback hears anything.
     */
    public void resumeNotifications() {
        if (this.callbacks != null) {
            this.callbacks.notifyChanged(this);
        }
    }

    private void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (this.callbacks != null) {
            callbacks.notifyItemInserted(this, positionStart, itemCount);
        }
    }

    private void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (this.callbacks != null) {
            callbacks.notifyItemRemoved(this, positionStart, itemCount);
        }
    }

}
