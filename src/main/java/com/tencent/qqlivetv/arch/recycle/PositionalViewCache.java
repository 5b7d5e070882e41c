/*
 * Stores off-screen child holders in a two-level map, row position then column position, so a row
 * can get back the exact child it showed at a column. Holders are put by (row, column) and taken
 * with a viewType check. Adapter notifications first go to ScrapCache, then re-key or strip rows
 * in both row maps, and stripped holders wait in pendingViews until getActiveSparseScrap hands
 * them out. removeOutsideRange and getActiveSparseScrap return one of two reused buffers chosen by
 * the inherited isCacheSwapped flag, and most methods lock on this instance.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以两级的形式存储被滑出屏幕的Item, 第一级是行的位置, 第二级是该行中每一个Item的位置.
 */
public class PositionalViewCache extends ScrapCache {

    /**
     * 两级指的是 此处的行和列
     */
    private SparseArray<SparseArray<RecyclerView.ViewHolder>> primaryViews = new SparseArray<>();

    /**
     * 两级指的是 此处的行和列
     */
    private SparseArray<SparseArray<RecyclerView.ViewHolder>> secondaryViews = new SparseArray<>();
    /**
     * Buffers returned by removeOutsideRange; the chosen one is cleared at the start of each call
     * that picks it.
     */
    private SparseArray<SparseArray<RecyclerView.ViewHolder>> primaryScrap = new SparseArray<>();
    private SparseArray<SparseArray<RecyclerView.ViewHolder>> secondaryScrap = new SparseArray<>();
    /**
     * Buffers returned by getActiveSparseScrap, picked the same way as the scrap maps.
     */
    private ArrayList<RecyclerView.ViewHolder> primaryList = new ArrayList<>();
    private ArrayList<RecyclerView.ViewHolder> secondaryList = new ArrayList<>();
    /**
     * Holders taken out of their rows and waiting to be recycled; filled by markRangeUpdated,
     * collectAll, collectRange and addPendingView, emptied by getActiveSparseScrap.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingViews = new ArrayList<>();

    private ArrayList<RecyclerView.ViewHolder> getActiveListScrap() {
        return isCacheSwapped() ? primaryList : secondaryList;
    }

    private SparseArray<SparseArray<RecyclerView.ViewHolder>> getActiveScrapMap() {
        return isCacheSwapped() ? primaryScrap : secondaryScrap;
    }

    /**
     * 通过指定的行拿到该行的所有被滑出的Item
     */
    private SparseArray<RecyclerView.ViewHolder> getViewsForType(int row, boolean addIfNotExists) {
        // Looks only in primaryViews; with addIfNotExists an empty column map is created and kept,
        // so the following put lands in it.
        SparseArray<RecyclerView.ViewHolder> holders = primaryViews.get(row);
        if (holders != null) {
            return holders;
        }
        if (addIfNotExists) {
            holders = new SparseArray<>();
            primaryViews.put(row, holders);
            return holders;
        }
        return null;
    }

    public RecyclerView.ViewHolder getRecycledView(int row, int column, int viewType) {
        return takeRecycledView(row, column, viewType, true);
    }

    /**
     * With remove false the caller can peek at a slot without taking the holder out, which is how
     * RowPreloader checks whether a column is already prepared.
     */
    public synchronized RecyclerView.ViewHolder takeRecycledView(int row, int column, int viewType, boolean remove) {
        final SparseArray<RecyclerView.ViewHolder> holders = getViewsForType(row, false);
        if (holders == null) {
            return null;
        }

        final int location = holders.indexOfKey(column);
        if (location >= 0) {
            RecyclerView.ViewHolder vh = holders.valueAt(location);
            // A holder whose type differs is treated as stale: for example slot type 3 but type 5
            // requested, the entry is removed from the row and null is returned, so the next put
            // at that column inserts fresh.
            if (vh != null && vh.getItemViewType() == viewType) {
                if (remove) {
                    holders.removeAt(location);
                }
                return vh;
            }
            holders.removeAt(location);
        }
        return null;
    }

    public synchronized RecyclerView.ViewHolder putRecycledView(int row, int column, RecyclerView.ViewHolder holder) {
        // Both checks require column to be non-negative and equal to the holder's layout position;
        // otherwise IndexOutOfBoundsException is thrown before anything is stored.
        if (column < 0) {
            throw new IndexOutOfBoundsException("Inconsistency detected. Invalid view holder "
                    + "adapter position" + holder);
        }
        if (column != holder.getLayoutPosition()) {
            throw new IndexOutOfBoundsException("Inconsistency detected. Invalid view holder "
                    + "adapter position" + holder);
        }

        final SparseArray<RecyclerView.ViewHolder> holders = getViewsForType(row, true);

        int location = holders.indexOfKey(holder.getLayoutPosition());
        if (location < 0) {
            holders.put(column, holder);
            return null;
        } else {
            // The previous occupant is replaced and returned so the caller can recycle it; a new
            // slot returns null.
            RecyclerView.ViewHolder orig = holders.valueAt(location);
            holders.setValueAt(location, holder);
            return orig;
        }
    }

    /**
     * 清除在给定范围之外的所有 row, 并把其中非空的 row 放到返回的 scrap 中。
     */
    // Convert removed rows to scrap minus the ones that are in the right range
    public SparseArray<SparseArray<RecyclerView.ViewHolder>> removeOutsideRange(int fromRow, int toRow) {
        final SparseArray<SparseArray<RecyclerView.ViewHolder>> activeScrapMap = getActiveScrapMap();
        // Clearing first means a map returned by an earlier call that used the same buffer is
        // emptied now.
        activeScrapMap.clear();

        final int endIndex = toRow;
        final int startIndex = fromRow;

        synchronized (this) {
            // Walks backwards because removeAt shifts later indices. Example with rows {0, 3, 7}
            // and range 2..4: rows 7 and 0 leave primaryViews and go to the scrap if non-empty,
            // row 3 stays; empty rows are dropped without appearing in the result.
            for (int i = primaryViews.size() - 1; i >= 0; i--) {
                final int row = primaryViews.keyAt(i);
                SparseArray<RecyclerView.ViewHolder> holders = primaryViews.valueAt(i);
                if (row < startIndex || row > endIndex) {
                    if (holders.size() > 0) {
                        activeScrapMap.put(row, holders);
                    }
                    primaryViews.removeAt(i);
                }

            }
        }

        // Rows in the returned map are no longer in primaryViews, so the caller is responsible for
        // recycling their holders.
        return activeScrapMap;
    }

    // 不仅处理 super({@link ScrapCache}) 的内容, 还需要处理自己持有的两级 row —— positionStart 是 row
    @Override
    public synchronized void shiftPositions(int positionStart, int itemCount) {
        super.shiftPositions(positionStart, itemCount);

        shiftViewsForInsert(primaryViews, positionStart, itemCount);
        shiftViewsForInsert(secondaryViews, positionStart, itemCount);
    }

    // 位置不小于 positionStart 的行整体后移 itemCount 位, 此即 shift
    private void shiftViewsForInsert(SparseArray<SparseArray<RecyclerView.ViewHolder>> views,
                                     int positionStart, int itemCount) {
        // indexOfKey returns the complement of the insertion point when the key is absent, so this
        // yields the first index whose key is at least positionStart.
        int insertIndex = views.indexOfKey(positionStart);
        if (insertIndex < 0) {
            insertIndex = ~insertIndex;
        }

        // Goes from the highest key down so a row moved to key + itemCount never lands on a row
        // not yet moved. Example keys {1, 4, 6}, insert at 3 with count 2: 6 becomes 8, 4 becomes
        // 6, 1 stays.
        for (int i = views.size() - 1; i >= insertIndex; i--) {
            int holderPosition = views.keyAt(i);
            if (holderPosition >= positionStart) {
                SparseArray<RecyclerView.ViewHolder> item = views.valueAt(i);
                views.removeAt(i);
                views.put(holderPosition + itemCount, item);
            }
        }
    }

    @Override
    synchronized public void onItemMoved(int from, int to) {
        super.onItemMoved(from, to);

        moveViews(primaryViews, from, to);
        moveViews(secondaryViews, from, to);
    }

    private void moveViews(SparseArray<SparseArray<RecyclerView.ViewHolder>> views, int from, int to) {
        if (from == to) {
            return;
        }
        // The row at from is lifted out, each row between moves one step toward from, then the
        // lifted row goes to to. Example from 2 to 5: rows 3, 4, 5 become 2, 3, 4 and row 2
        // becomes 5; absent keys are skipped.
        int direction = from > to ? -1 : 1;
        int location = views.indexOfKey(from);
        SparseArray<RecyclerView.ViewHolder> curViews = null;
        if (location >= 0) {
            curViews = views.valueAt(location);
            views.removeAt(location);
        }

        while (from != to) {
            from += direction;
            location = views.indexOfKey(from);
            if (location >= 0) {
                SparseArray<RecyclerView.ViewHolder> tmp = views.valueAt(location);
                views.removeAt(location);
                views.put(from - direction, tmp);
            }
        }
        if (curViews != null) {
            views.put(to, curViews);
        }
    }

    // 处理的内容 同上, 只是把 items 的字眼换成了 rows
    @Override
    synchronized public void markRangeUpdated(int positionStart, int itemCount) {
        super.markRangeUpdated(positionStart, itemCount);

        collectRemovedViews(primaryViews, positionStart, itemCount);
        collectRemovedViews(secondaryViews, positionStart, itemCount);
    }

    /**
     * 将范围中的 holders 移出, 放到 pendingViews
     */
    private void collectRemovedViews(SparseArray<SparseArray<RecyclerView.ViewHolder>> views,
                                     int positionStart, int itemCount) {
        int removeIndex = views.indexOfKey(positionStart);
        if (removeIndex < 0) {
            removeIndex = ~removeIndex;
        }
        // The range is half-open: start 2 with count 3 covers rows 2, 3 and 4.
        int end = positionStart + itemCount;
        int endIndex = views.indexOfKey(end);
        if (endIndex < 0) {
            endIndex = ~endIndex;
        }

        for (int i = removeIndex; i < endIndex; i++) {
            int type = views.keyAt(i);
            if (type >= positionStart && type < end) {
                SparseArray<RecyclerView.ViewHolder> type_views = views.valueAt(i);
                for (int j = 0; j < type_views.size(); j++) {
                    pendingViews.add(type_views.valueAt(j));
                }
                // The row keeps its key with an empty column map; its holders now wait in
                // pendingViews.
                type_views.clear();
            }
        }
    }

    @Override
    public synchronized List<RecyclerView.ViewHolder> collectAll() {
        // The result from ScrapCache is returned as is; holders from primaryViews go to
        // pendingViews rather than into that list, and secondaryViews is left untouched.
        List<RecyclerView.ViewHolder> vhs = super.collectAll();

        for (int i = 0; i < primaryViews.size(); i++) {
            SparseArray<RecyclerView.ViewHolder> item = primaryViews.valueAt(i);
            for (int j = 0; j < item.size(); j++) {
                pendingViews.add(item.valueAt(j));
            }
        }
        primaryViews.clear();
        return vhs;
    }

    /**
     * 返回一个被回收holder的副本,并清除原数据.
     */
    @WorkerThread
    public synchronized List<RecyclerView.ViewHolder> getActiveSparseScrap() {
        // The returned list is one of the reused buffers, so a later call that picks the same
        // buffer clears it; the caller should finish with it before that.
        List<RecyclerView.ViewHolder> viewHolders = getActiveListScrap();
        viewHolders.clear();
        viewHolders.addAll(pendingViews);
        pendingViews.clear();
        return viewHolders;
    }

    /**
     * 将range范围内的holders放入pendingViews并移除这些行, 之后的行按顺序前移.
     */
    @Override
    public synchronized List<RecyclerView.ViewHolder> collectRange(int positionStart, int itemCount, boolean removeFromViews) {
        collectRangeViews(primaryViews, positionStart, itemCount, removeFromViews);
        collectRangeViews(secondaryViews, positionStart, itemCount, removeFromViews);
        // The own row maps are re-keyed before ScrapCache handles the range, and ScrapCache's list
        // is what the caller receives.
        return super.collectRange(positionStart, itemCount, removeFromViews);
    }

    public void collectRangeViews(SparseArray<SparseArray<RecyclerView.ViewHolder>> views,
                                  int positionStart, int itemCount, boolean removeFromViews) {
        int index = views.indexOfKey(positionStart);
        if (index < 0) {
            index = ~index;
        }

        // 删除范围中的item，其他的item序号按顺序排
        for (; index < views.size(); ) {
            int type = views.keyAt(index);
            if (type >= positionStart && type < positionStart + itemCount) {
                SparseArray<RecyclerView.ViewHolder> holderSparseArray = views.valueAt(index);
                for (int j = 0; j < holderSparseArray.size(); j++) {
                    pendingViews.add(holderSparseArray.valueAt(j));
                }
                views.removeAt(index);
            } else {
                if (type >= positionStart + itemCount) {
                    SparseArray<RecyclerView.ViewHolder> item = views.valueAt(index);
                    views.removeAt(index);
                    views.put(type - itemCount, item);
                }
                index++;
            }
        }
    }

    synchronized public boolean addPendingView(RecyclerView.ViewHolder vh) {
        // ArrayList.add always returns true.
        return pendingViews.add(vh);
    }
}
