/*
 * Holds loaded pages keyed by page index and reports changes to registered callbacks; subclasses
 * decide how item indexes map to pages and how size and prefetching work. Any page not yet stored
 * is requested from the fetcher given to setFetcher. When a subclass stores data it calls
 * notifyChanged or notifyShifted, which first report ranges to each live callback and then replay
 * the insertions queued by deferPage through addItem. Callbacks are held weakly, so one whose
 * referent has been collected is skipped.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

abstract class PageStorage<Value> {

    /**
     * Maps a page index to that page's items; a page absent here counts as not loaded.
     */
    @NonNull
    final SparseArrayCompat<List<Value>> pages;

    /**
     * An insertion queued by deferPage and replayed through addItem at the end of the next
     * notifyChanged or notifyShifted.
     */
    private static class PendingPage<Value> {
        final int position;
        final Value item;

        private PendingPage(int position, Value item) {
            this.position = position;
            this.item = item;
        }
    }


    @Nullable
    private PageFetcher<Value> fetcher = null;
    /**
     * Created on the first addCallback. WeakReference does not override equals, so adding the same
     * callback twice keeps two entries and it is notified twice.
     */
    @Nullable
    private Set<WeakReference<PagedListCallback>> callbacks = null;
    /**
     * Null while nothing is deferred; created by deferPage and detached before replay.
     */
    @Nullable
    private Queue<PendingPage<Value>> pendingOps = null;

    PageStorage() {
        pages = new SparseArrayCompat<>();
    }

    void setFetcher(PageFetcher<Value> fetcher) {
        this.fetcher = fetcher;
    }

    void requestPage(@IntRange(from = 0) int pageIndex) {
        BoolHelper.verifyInverted(pageIndex >= 0);
        // Only pages not already stored are fetched, and nothing is fetched before setFetcher is
        // called; PagedList also skips pages it has loaded or that are still in flight.
        if (fetcher != null && getPage(pageIndex) == null) {
            fetcher.dispatchFetch(pageIndex);
        }
    }

    abstract void putPage(@IntRange(from = 0) int pageIndex, @NonNull List<Value> data, boolean hasMore);

    abstract Value getItem(@IntRange(from = 0) int index);

    abstract void prefetchAround(@IntRange(from = 0) int index);

    abstract boolean hasItem(@IntRange(from = 0) int index);

    abstract int getSize();

    public abstract boolean addItem(int position, Value item);

    void addCallback(@NonNull PagedListCallback callback) {
        if (callbacks == null) {
            callbacks = new ArraySet<>();
        }
        WeakReference<PagedListCallback> ref = new WeakReference<>(callback);
        callbacks.add(ref);
    }

    /**
     * Queues an insertion instead of applying it now; queued items are applied in the order they
     * were deferred.
     */
    void deferPage(int position, Value item) {
        if (pendingOps == null) {
            pendingOps = new LinkedList<>();
        }
        pendingOps.add(new PendingPage<>(position, item));
    }

    void removeCallback(@NonNull PagedListCallback callback) {
        // Iterates a snapshot array so removals from callbacks cannot disturb the loop. Every
        // entry whose referent is this callback is removed, while entries whose referent was
        // collected stay in the set.
        Object[] entries = callbacks == null ? null : callbacks.toArray();
        if (entries != null) {
            for (Object obj : entries) {
                WeakReference<PagedListCallback> ref = (WeakReference<PagedListCallback>) obj;
                PagedListCallback cb = ref.get();
                if (cb == callback) {
                    callbacks.remove(obj);
                }
            }
        }
    }

    /**
     * Reports that count items starting at position were replaced, wrapping each callback's
     * onChanged in its own beginUpdate/endUpdate pair.
     */
    void notifyChanged(int position, int count) {
        Object[] entries = callbacks == null ? null : callbacks.toArray();
        if (entries != null) {
            for (Object obj : entries) {
                WeakReference<PagedListCallback> ref = (WeakReference<PagedListCallback>) obj;
                PagedListCallback cb = ref.get();
                if (cb != null) {
                    cb.beginUpdate();
                    cb.onChanged(position, count);
                    cb.endUpdate();
                }
            }
        }
        // pendingOps is detached before replay, so an addItem that defers again goes into a fresh
        // queue that waits for the next notification rather than into the queue being iterated.
        Queue<PendingPage<Value>> pendingList = pendingOps;
        pendingOps = null;
        if (pendingList != null) {
            for (PendingPage<? extends Value> page: pendingList) {
                addItem(page.position, page.item);
            }
        }
    }

    /**
     * Reports a region starting at position that held oldCount items and now holds pendingCount:
     * the overlap is reported as changed and the difference as removed or inserted at its end. For
     * example, position 10 with oldCount 5 and pendingCount 8 gives onChanged(10, 5) then
     * onInserted(15, 3); oldCount 8 with pendingCount 5 gives onChanged(10, 5) then onRemoved(15,
     * 3).
     */
    void notifyShifted(int position, int oldCount, int pendingCount) {
        Object[] entries = callbacks == null ? null : callbacks.toArray();
        if (entries != null) {
            for (Object obj : entries) {
                WeakReference<PagedListCallback> ref = (WeakReference<PagedListCallback>) obj;
                PagedListCallback cb = ref.get();
                if (cb != null) {
                    cb.beginUpdate();
                    if (oldCount > pendingCount) {
                        if (pendingCount > 0) {
                            cb.onChanged(position, pendingCount);
                        }
                        int removed = oldCount - pendingCount;
                        if (removed > 0) {
                            cb.onRemoved(position + pendingCount, removed);
                        }
                    } else if (oldCount < pendingCount) {
                        if (oldCount > 0) {
                            cb.onChanged(position, oldCount);
                        }
                        int added = pendingCount - oldCount;
                        if (added > 0) {
                            cb.onInserted(position + oldCount, added);
                        }
                    } else {
                        // Equal counts report only a change, even when both counts are zero.
                        cb.onChanged(position, pendingCount);
                    }
                    cb.endUpdate();
                }
            }
        }
        Queue<PendingPage<Value>> pendingList = pendingOps;
        pendingOps = null;
        if (pendingList != null) {
            for (PendingPage<? extends Value> page: pendingList) {
                addItem(page.position, page.item);
            }
        }
    }

    @Nullable
    final List<Value> getPage(int pageIndex) {
        // Returns null for a page index that was never stored.
        return pages.get(pageIndex, null);
    }

    @Nullable
    final Value getPageItem(int pageIndex, int itemPosition) {
        List<Value> page = getPage(pageIndex);
        // Null when the page is not loaded or when itemPosition lies past the end of a short page;
        // callers pass a non-negative itemPosition.
        if (page != null && itemPosition < page.size()) {
            return page.get(itemPosition);
        }
        return null;
    }
}
