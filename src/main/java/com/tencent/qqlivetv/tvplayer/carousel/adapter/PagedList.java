package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;

import com.lanvenex.video.data.jce.ISegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents a paged list.
 *
 * @param <Data> item type
 */
public class PagedList<Data> {

    /**
     * Either plain items or ISegment pages. Paging is decided by the first element alone.
     */
    @NonNull
    private final ArrayList<Data> items = new ArrayList<>();

    /*package*/
    PagedList() {
    }

    /*package*/
    PagedList(List<Data> data) {
        items.addAll(data);
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<Data> data) {
        if (data != null) {
            items.addAll(data);
        }
    }

    /**
     * get the total item counts of the list.
     *
     * @return a number of item counts.
     */
    public int getCount() {
        // For paged data this is the server total from the first segment, which can exceed
        // items.size().
        if (isPaged()) {
            return ((ISegment) items.get(0)).getTotal();
        }
        return items.size();
    }

    /**
     * get the data item a specific index
     *
     * @param index index from 0 to {@link #getCount()}.
     * @return a data item of specific type, or null if haven't loaded (yet).
     */
    public Data getItem(int index) {
        // Unloaded positions yield null here, while non-paged data throws for an out-of-range
        // index.
        if (isPaged()) {
            index = findListIndex(index);
            return (index >= 0 && index < items.size())
                    ? items.get(index)
                    : null;
        }
        return items.get(index);
    }

    /*
     * check if the data items is from a paged data source.
     */
    private boolean isPaged() {
        // Paged only if the first item is an ISegment with a positive total and page size.
        if (items.isEmpty()) {
            return false;
        }
        Data first = items.get(0);
        if (first instanceof ISegment) {
            ISegment segment = (ISegment) first;
            return segment.getTotal() > 0 && segment.getPageSize() > 0;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares items only; a non-PagedList falls back to identity.
        if (obj instanceof PagedList) {
            return ((PagedList) obj).items.equals(items);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{items});
    }

    int findListIndex(int index) {
        // 判断是否分页
        if (isPaged()) {
            // Binary search over pages, which relies on items being sorted by page index. Example:
            // segmentSize 10 and index 23 give pageIndex 2 and pageOffset 3. Returns -1 when the
            // page is not loaded.
            final ArrayList<Data> items = this.items;
            // 获取页的大小
            int segmentSize = ((ISegment) items.get(0)).getPageSize();
            // 通过index获取当前index所在页码
            int pageIndex = index / segmentSize;
            // 页内偏移量
            int pageOffset = index % segmentSize;
            // 定义最高索引 其值为有效元素的最后一位
            int high = items.size() - 1;
            // 定义最低索引
            int low = 0;
            // 二分查找法, 当最底索引小于等于最高索引时 进行查找 否则表示没有找到元素
            while (low <= high) {
                // 最低索引 + 最高索引 / 2 得到最高索引和最低索引中间的分页的索引(mid)
                int mid = (low + high) / 2;
                // 通过 最低索引和最高索引的中间点(mid) 获取分页中的数据
                ISegment s = (ISegment) items.get(mid);
                // 获取分页数据中的页码
                int segIdx = s.getPageIndex();
                // 判断 上述获取的页码 是否小于 当前选中数据所在的页码
                if (segIdx < pageIndex) {
                    // 设置最低索引为 (当前所有数据页的索引点的) 中间值+1
                    low = mid + 1;
                } else if (pageIndex >= segIdx) {
                    return mid - mid % segmentSize + pageOffset;
                } else {
                    high = mid - 1;
                }
            }
            return -1;
        }
        return index;
    }

    /**
     * currentPageIndex must lie within items. Example: page 3, pageSize 20 and currentPageIndex 5
     * give 3*20 + 5 = 65.
     */
    public int toGlobalIndex(int currentPageIndex) {
        if (isPaged() && !items.isEmpty()) {
            Data data = items.get(currentPageIndex);
            if (data instanceof ISegment) {
                ISegment segment = (ISegment) data;
                int pageIndex = segment.getPageIndex();
                int pageSize = segment.getPageSize();
                if (pageSize != 0) {
                    return pageIndex * pageSize + currentPageIndex % pageSize;
                }
            }
        }
        return currentPageIndex;
    }

    /**
     * Returns the live list, not a copy; changes made through it affect this object.
     */
    public ArrayList<Data> getItems() {
        return items;
    }
}
