/*
 * Keeps a list whose items arrive in pages keyed by page number and asks for missing pages near
 * the positions being read. In paged mode the total count is fixed up front and pages not yet
 * loaded are counted as pageSize placeholder slots. In unpaged mode, with pageSize 0, the list
 * grows as each page arrives. pages, inherited from PageStorage, and offsets are kept in step by
 * key. putPage inserts or replaces a page and moves count and every later page end by the size
 * difference before notifying. getItem, hasItem and addItem map a position to a page with a binary
 * search. prefetchAround uses findPageKey to derive page keys for positions that are not loaded
 * and calls requestPage for them.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于维护一组列表数据并在合适的时机请求更多数据的列表, 列表属性内部可维护
 * @param <T> 列表数据项类型
 */
final class SectionedList<T> extends PageStorage<T> {
    // 每个分页在整体列表中的结束位置（不含），与 pages 下标一一对应
    private final SparseArrayCompat<Integer> offsets;

    /**
     * A value of 0 selects unpaged mode and is set only by the single-argument constructor.
     */
    @IntRange(from = 0) private final int pageSize;
    /**
     * Includes placeholder slots of unloaded pages; it is adjusted by each size difference in
     * putPage and addItem.
     */
    @IntRange(from = 0) private int           count;

    /**
     * Number of positions before and after a read index whose pages prefetchAround also requests.
     */
    @IntRange(from = 1) private final int prefetchDistance;

    /**
     * Arguments below 1 are clamped to 1. Because count starts at maxSize, getSize is known before
     * any page loads.
     */
    SectionedList(@IntRange(from = 1) int pageSize,
                  @IntRange(from = 1) int maxSize,
                  @IntRange(from = 1) int prefetchDistance) {
        if (BoolHelper.verify(pageSize < 1)) {
            pageSize = 1;
        }

        if (BoolHelper.verify(maxSize < 1)) {
            maxSize = 1;
        }

        if (BoolHelper.verify(prefetchDistance < 1)) {
            prefetchDistance = 1;
        }

        offsets = new SparseArrayCompat<>();

        this.pageSize         =                pageSize;
        this.count            =                 maxSize;

        this.prefetchDistance = prefetchDistance;
    }

    /**
     * Starts empty with pageSize 0, so the size grows only as pages are put.
     */
    SectionedList(@IntRange(from = 1) int prefetchDistance) {
        if (BoolHelper.verify(prefetchDistance < 1)) {
            prefetchDistance = 1;
        }

        offsets = new SparseArrayCompat<>();

        this.pageSize         =                  0;
        this.count            =                  0;

        this.prefetchDistance = prefetchDistance;
    }

    @Override
    public T getItem(int index) {
        if (BoolHelper.verify((index < 0) || (index >= getSize()))) {
            return null;
        }

        if (pages.size() == 0) {
            return null;
        }

        // Example: with pageSize 10, count 50 and only page 2 loaded with 10 items, offsets is
        // {2:30}, so index 25 gives position 10-30+25=5, while index 5 gives -15, an unloaded gap,
        // and returns null.
        int i =       findSectionIndex(index);
        int end = offsets.valueAt(i);
        List<T> page = pages .valueAt(i);

        // The page starts at end minus its size, so this is index minus that start.
        int position = page.size() - end + index;
        if ((position < 0) || (position >= page.size())) {
            return null;
        }
        return page.get(position);
    }

    @Override
    public void prefetchAround(int index) {
        List<T> page;
        int k;

        if (pageSize > 0) {
            if (BoolHelper.verify((index < 0) || (index >= count))) {
                return;
            }

            // The return value of getPage is not used here; requestPage is called for k in either
            // case.
            k = findPageKey(index);
            page = getPage(k);
            requestPage(k);

            // Both bounds are clamped to [0, count-1]. Example: pageSize 10, count 45, distance 5
            // and no pages loaded: index 12 gives k=1, endKey=17/10=1 and startKey=7/10=0, so only
            // page 0 is requested in addition to page 1.
            int   endKey = findPageKey(Math.min(index + prefetchDistance, count - 1));
            int startKey = findPageKey(Math.max(index - prefetchDistance, 0));
            if (startKey <= k - 1) {
                loadPageRange(startKey, k - 1);
            }
            if (k + 1 <= endKey) {
                loadPageRange(k + 1, endKey);
            }
        } else {
            // With nothing loaded no position can be mapped, so only the first page is requested.
            if (pages.size() == 0) {
                requestPage(0);
                return;
            }

            if (BoolHelper.verify((index < 0) || (index >= count))) {
                return;
            }

            k = findPageKey(index);
            page = getPage(k);
            requestPage(k);

            BoolHelper.verifyInverted(page != null);
            // The next page is requested unless index+prefetchDistance still lies within count and
            // on page k.
            if ((count - 1 >= index + prefetchDistance) && (findPageKey(index + prefetchDistance) == k)) {
            } else {
                requestPage(k + 1);
            }
            // The previous page is requested when one exists and index-prefetchDistance falls
            // before 0 or off page k.
            if ((k - 1 >= 0) && ((index - prefetchDistance < 0) || (findPageKey(index - prefetchDistance) != k))) {
                requestPage(k - 1);
            }
        }
    }

    @Override
    public boolean hasItem(int index) {
        if (BoolHelper.verify((index < 0) || (index >= getSize()))) {
            return false;
        }

        if (pages.size() == 0) {
            return false;
        }

        int i =       findSectionIndex(index);
        int end = offsets.valueAt(i);
        List<T> page = pages .valueAt(i);

        // Uses the same start-relative mapping as getItem; a negative or too-large position is a
        // gap that has not been loaded.
        int position = page.size() - end + index;
        return (position >= 0) && (position < page.size());
    }

    @Override
    public int getSize() {
        return count;
    }

    @Override
    void putPage(int key, @NonNull List<T> page, boolean continuous) {
        List<T> list;
        int     i;
        int     s;
        int     size;
        int     delta;
        int     before;
        int     after;
        int     position;
        int     prevEnd;
        int     nextEnd;
        int     prevKey;

        // i is -1 when nothing is loaded, and is otherwise negative only if the key is absent.
        i = (s = pages.size()) == 0 ? -1 : pages.indexOfKey(key);
        if (i >= 0) {
            list = pages.valueAt(i);
            pages.setValueAt(i, new ArrayList<>(page));
            before   =   list.size();
            after    =   page.size();
            delta    =   after   -   before;
            // The start of the page being replaced, which is its old end minus its old size.
            position = offsets.valueAt( i) - before;
            if (delta == 0) {
                notifyChanged            (position, before);
            } else {
                // Moves the end of this page and of every later page by delta, so later positions
                // keep mapping to the right items.
                for (s = offsets.size(); i < s; ++i) {
                    offsets.put(offsets.keyAt(i),
                                offsets.valueAt(i) + delta);
                }
                count += delta;
                notifyShifted(position, before, after);
            }
        } else {
            pages.put(key, new ArrayList<>(page));
            i    =            pages.indexOfKey(key);
            BoolHelper.verifyInverted(i >= 0);
            size = page.size();
            // A new page's start is found from the nearest loaded page before it, with each
            // skipped key counted as a full pageSize slot.
            prevKey = i == 0 ? -1 : offsets.keyAt(i - 1);
            prevEnd = i == 0 ?  0 : offsets.valueAt(i - 1);
            // Example: pageSize 10, count 45, nothing loaded and key 4: prevKey -1 and prevEnd 0
            // give nextEnd 0+(4-(-1)-1)*10=40.
            nextEnd = prevEnd + (key - prevKey - 1) * pageSize;
            // The slot this page already occupied in count; the last page can be short. Here it is
            // min(45-40,10)=5, so 8 items give delta 3, count 48 and notifyShifted(40,5,8). With
            // pageSize 0 the slot is 0 and the whole page is added.
            before  =  Math.min(count - nextEnd, pageSize);
            offsets.put(key, nextEnd + before);
            delta   = size  - before;
            if (delta == 0) {
                notifyChanged(offsets.valueAt(i) - before, before);
            } else {
                position = offsets.valueAt(i) - before;
                for (s = offsets.size(); i < s; ++i) {
                    offsets.put(offsets.keyAt(i),
                                offsets.valueAt(i) + delta);
                }
                count += delta;
                notifyShifted(position, before, size);
            }
        }
    }

    @Override
    public boolean addItem(int index, T item) {
        if (BoolHelper.verify((index < 0) || (index > getSize()))) {
            return false;
        }

        if (pages.size() == 0) {
            deferPage  (index, item);
            prefetchAround(    index);
            return true;
        }

        int i =       findSectionIndex(index);
        int end = offsets.valueAt(i);
        List<T> list = pages .valueAt(i);

        int position = list.size() - end + index;
        if ((position >= 0) && (position < list.size())) {
            // Mutates the stored copy of the page in place.
            list.add(position, item);
            for (int j = i, s = offsets.size(); j < s; ++j) {
                offsets.put(offsets.keyAt(j),
                            offsets.valueAt(j) + 1);
            }
            ++count;
            notifyShifted(index, 0, 1);
        } else {
            // A position outside the loaded items of the found page is deferred. That covers a gap
            // before the page and a position just past its last item, including index ==
            // getSize().
            deferPage  (index, item);
            prefetchAround(    index);
        }

        return true;
    }

    @IntRange(from = 0)
    private int findPageKey(@IntRange(from = 0) int index) {
        int k;
        int offset;
        int rightBound;
        int remainder;

        // With nothing loaded, keys follow from plain division; pageSize 0 is guarded and yields
        // 0.
        if (pages.size() == 0) {
            if (BoolHelper.verify(pageSize == 0)) {
                return 0;
            }
            return index / pageSize;
        }

        offset     = findSectionIndex( index);
        k          =       pages    .keyAt(offset);
        rightBound = offsets.valueAt(offset);
        remainder  = rightBound - pages.valueAt(offset).size();
        // The index lies past this page's end, so the loop walks right through unloaded keys, each
        // covering pageSize positions or whatever remains of count.
        if (rightBound - 1 < index) {
            if (pageSize == 0) {
                return k + 1;
            }

            while ((rightBound - 1) < index) {
                // Example: pageSize 10, count 45 and key 1 loaded with end 20: index 37 moves the
                // end to 30 and then 40, returning key 3.
                rightBound += Math.min(pageSize, count - 1 - (rightBound - 1));
                BoolHelper.verifyInverted(getPage(++k) == null);
            }
            BoolHelper.verifyInverted(rightBound - 1 <= count - 1);
        } else if (index < remainder) {
            if (pageSize == 0) {
                return k - 1;
            }

            while (index < remainder) {
                remainder -= pageSize;
                BoolHelper.verifyInverted(getPage(--k) == null);
            }
            BoolHelper.verifyInverted(remainder >= 0);
        }

        return k;
    }

    private void loadPageRange(@IntRange(from = 0) int start, @IntRange(from = 0) int end) {
        BoolHelper.verifyInverted(start >= 0);
        BoolHelper.verifyInverted(end   >= 0);
        if (BoolHelper.verify(end < start)) {
            return;
        }

        for (int i = start; i <= end; ++i) {
            requestPage(i);
        }
    }

    // 二分查找包含位置 index 的分页下标
    @IntRange(from = -1)
    private int findSectionIndex(int index) {
        // Callers check pages.size() first, and putPage adds each key to pages and offsets
        // together.
        if (BoolHelper.verify(offsets.size() == 0)) {
            return -1;
        }

        int high = offsets.size();
        high -= 1;
        int low = 0;
        // + binds tighter than >>, so this is (high + low) / 2.
        int mid = high + low >> 0x1;
        while (low < high) {
            // Finds the first page whose end exceeds index. An index past the last end yields the
            // last page.
            if (index <= offsets.valueAt(mid) - 1) {
                high = mid;
            } else {
                low = mid + 1;
            }
            mid = high + low >> 0x1;
        }
        BoolHelper.identity(low != high);
        // At this point low equals high and marks the page whose end is the first to exceed index.
        return high;
    }
}
