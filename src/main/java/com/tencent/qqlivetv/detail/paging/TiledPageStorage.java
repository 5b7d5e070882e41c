/*
 * Storage with a fixed total item count split into equal pages, where item i lives in page i /
 * pageSize at offset i % pageSize. Unloaded items read as absent, and storing a page reports that
 * page's whole range as changed, so the list's size never shifts.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.util.List;

final class TiledPageStorage<Value> extends PageStorage<Value> {

    private final int pageSize;
    private final int itemCount;
    private final int prefetchDistance;

    TiledPageStorage(@IntRange(from = 1) int pageSize, @IntRange(from = 1) int itemCount, @IntRange(from = 1) int prefetchDistance) {
        if (BoolHelper.verify(pageSize < 1)) {
            pageSize = 1;
        }
        if (BoolHelper.verify(itemCount < 1)) {
            itemCount = 1;
        }
        if (BoolHelper.verify(prefetchDistance < 1)) {
            prefetchDistance = 1;
        }
        this.pageSize = pageSize;
        this.itemCount = itemCount;
        this.prefetchDistance = prefetchDistance;
    }

    @Override
    public Value getItem(@IntRange(from = 0) int index) {
        if (BoolHelper.verify(index < 0 || index >= getSize())) {
            return null;
        }
        // With pageSize 20, index 45 reads page 2 at offset 5; a short page gives null for offsets
        // past its end.
        return getPageItem(index / pageSize, index % pageSize);
    }

    @Override
    public void prefetchAround(@IntRange(from = 0) int index) {
        if (BoolHelper.verify(index < 0 || index >= itemCount)) {
            return;
        }
        int pageId = index / pageSize;
        // With pageSize 20 and prefetchDistance 10, index 45 requests page 2 and also page 1,
        // because offset 5 minus 10 is negative, but no later page, since 5 + 10 stays below 20.
        // Index 55 requests pages 2 and 3.
        requestPage(pageId);
        int position = index % pageSize;
        int thresh = position - prefetchDistance;
        int id = pageId;
        while (id > 0 && thresh < 0) {
            requestPage(--id);
            thresh += pageSize;
        }
        id = index / pageSize;
        // The forward distance is capped at the number of items from index to the end.
        thresh = position + Math.min(prefetchDistance, itemCount - index);
        while (thresh >= pageSize) {
            requestPage(++id);
            thresh -= pageSize;
        }
    }

    @Override
    public boolean hasItem(@IntRange(from = 0) int index) {
        int pageId = index / pageSize;
        List<Value> page = getPage(pageId);
        return page != null;
    }

    @Override
    public int getSize() {
        return itemCount;
    }

    @Override
    void putPage(@IntRange(from = 0) int pageIndex, @NonNull List<Value> data, boolean hasMore) {
        // Replaces an already stored page in place; hasMore is ignored because the total size is
        // fixed.
        int idx = pages.indexOfKey(pageIndex);
        if (idx >= 0) {
            pages.setValueAt(idx, data);
        } else {
            pages.put(pageIndex, data);
        }
        // The full page width is reported as changed even when data is shorter than a page.
        notifyChanged(pageIndex * pageSize, pageSize);
    }

    @Override
    public boolean addItem(int position, Value item) {
        // Insertion is not supported with a fixed count; this always returns false.
        BoolHelper.identity(true);
        return false;
    }
}
