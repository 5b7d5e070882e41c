package com.tencent.qqlivetv.widget;

import android.widget.BaseAdapter;

/**
 * An adapter that shows its items one page at a time: getCount() is the number of items on the
 * current page, positions are counted within that page, and the page moves forward and back.
 */
public abstract class PagedAdapter extends BaseAdapter {
    private int itemCount = 0;
    private int pageSize = 10;
    private int pageIndex = 0;

    /** The number of items in all pages. */
    public void setItemCount(int itemCount) {
        this.itemCount = Math.max(0, itemCount);
        if (pageIndex >= getPageCount()) {
            pageIndex = Math.max(0, getPageCount() - 1);
        }
    }

    public int getTotalCount() {
        return itemCount;
    }

    /** Same as {@link #getTotalCount()}. */
    public int getTotal() {
        return getTotalCount();
    }

    public void setPageSize(int pageSize) {
        if (pageSize > 0 && this.pageSize != pageSize) {
            this.pageSize = pageSize;
            if (pageIndex >= getPageCount()) {
                pageIndex = Math.max(0, getPageCount() - 1);
            }
            notifyDataSetChanged();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageSize <= 0 ? 0 : (itemCount + pageSize - 1) / pageSize;
    }

    /** The index of the current page, from 0. */
    public int getPageIndex() {
        return pageIndex;
    }

    /** Same as {@link #getPageIndex()}. */
    public int getCurrentPage() {
        return getPageIndex();
    }

    /** Shows page (clamped to the pages there are). */
    public void setCurrentPage(int page) {
        int last = Math.max(0, getPageCount() - 1);
        int target = Math.max(0, Math.min(page, last));
        if (target != pageIndex) {
            pageIndex = target;
            notifyDataSetChanged();
        }
    }

    public boolean hasNextPage() {
        return pageIndex < getPageCount() - 1;
    }

    public boolean hasPreviousPage() {
        return pageIndex > 0;
    }

    public void toNextPage() {
        if (hasNextPage()) {
            setCurrentPage(pageIndex + 1);
        }
    }

    public void toPreviousPage() {
        if (hasPreviousPage()) {
            setCurrentPage(pageIndex - 1);
        }
    }

    /** Whether a "previous page" item stands before the page: there are pages before it. */
    public boolean hasLeftFakeItem() {
        return hasPreviousPage();
    }

    /** Whether a "next page" item stands after the page: there are pages after it. */
    public boolean hasRightFakeItem() {
        return hasNextPage();
    }

    /** The number of items on the current page. */
    @Override
    public int getCount() {
        if (pageSize <= 0) {
            return 0;
        }
        int start = pageIndex * pageSize;
        return Math.max(0, Math.min(pageSize, itemCount - start));
    }

    /** The item at a position of the current page; null where the adapter's views carry their own data. */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) pageIndex * pageSize + position;
    }
}
