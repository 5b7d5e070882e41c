/*
 * Keeps downloaded pages in a SparseArray keyed by page index, where a shared empty-list marker
 * stands for a page that is being requested. It also builds a lazily cached, read-only
 * concatenation of all page items. Subclasses decide when to load through requestMore and turn
 * responses into items with getPageItemsOf. putItems, clearRequesting and clearPages keep the
 * markers and the cache consistent, and callbacks passed to requestAt are held only weakly.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanvenex.utils.log.TvLog2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基本页面下载与数据生成管理。
 * @param <Page> 下载中的基本页
 * @param <Item> 维护的具体子项
 */
public abstract class PageModel<Page, Item> {
    protected static final String TAG = "PageModel";

    protected static final List EMPTY_LIST = Collections.emptyList();
    /**
     * Identity matters here: hasPage and isRequesting compare with ==, and putItems always stores
     * a new ArrayList, so a real empty page is never mistaken for this marker.
     */
    private static final List REQUESTING_MARKER = EMPTY_LIST;

    PageModel() {
        // Integer.MIN_VALUE marks these totals unknown. While any of them is not positive,
        // clearRequesting simply removes a failed page's marker.
        totalCount = Integer.MIN_VALUE;
        pageSize = Integer.MIN_VALUE;
        pageCount = Integer.MIN_VALUE;
        items = new ArrayList<>();
        itemsView = Collections.unmodifiableList(items);
    }

    @Nullable
    protected Page currentPage = null;

    @NonNull
    final SparseArray<List<Item>> pages = new SparseArray<>();

    /// 以下用来组装总数据

    private final int totalCount;

    private final int pageSize;

    private final int pageCount;

    /** 用于缓存及快速获取视图里面所有的item */
    @NonNull
    private final ArrayList<Item> items;

    /** 一个不可修改的items接口 */
    private final List<Item> itemsView;

    /**
     * 清除合并后的item缓存
     */
    protected synchronized void clearItems() {
        items.clear();
    }

    /**
     * 获取合并后所有的Item数据
     * @return 所有合并后的items
     */
    @NonNull
    public final synchronized List<Item> getItems() {
        // An empty cache is rebuilt from pages in ascending key order, skipping markers and empty
        // pages. putItems, clearItems and clearPages all empty it again, and a model whose pages
        // are all empty rebuilds on every call.
        if (items.isEmpty()) {
            for (int i = 0, size = pages.size(); i < size; ++i) {
                final List<Item> childItems = pages.valueAt(i);
                if (childItems != null && !childItems.isEmpty()) {
                    items.addAll(childItems);
                }
            }
        }
        // 返回同一个不可修改视图，以保护内部
        return itemsView;
    }

    /**
     * 对特定页的item的获取
     * @param pageIndex 页索引
     * @return 该页下item列表，可能为空
     */
    @Nullable
    protected synchronized List<Item> getPageItems(int pageIndex) {
        if (hasPage(pageIndex)) {
            return pages.get(pageIndex);
        } else {
            return null;
        }
    }

    /**
     * 数据更新的回调。
     */
    public abstract static class Callback2 {
        @MainThread
        protected abstract void onUpdate();
    }

    /**
     * 从某一位置开始请求后续数据
     * @param position      某一项的位置
     * @param callback      合并后的事件回调
     */
    public final synchronized void requestAt(int position, @NonNull Callback2 callback) {
        // The default preload threshold is 10 items. Because the wrapper is weak, the caller must
        // keep its own reference to callback, or updates stop once it is collected.
        requestMore(position, 10, callback instanceof WeakCallback ? callback : new WeakCallback(callback));
    }

    /**
     * 检查位置，如有必要，执行请求下一页。
     *
     * @param position 当前项的位置
     * @param preloadSizeThreshold 请求阈值。当传入一个size，表示 当前位置处于指定item到至多size个数后（上下均可），就应该去请求下一件item
     */
    public abstract void requestMore(int position, int preloadSizeThreshold, @Nullable Callback2 callback);

    /**
     * 存入该页的item并清除合并缓存
     * @param pageIndex 该页的页号
     * @param items     该页的item
     */
    @SuppressWarnings("unchecked")
    protected synchronized void putItems(int pageIndex, @NonNull List<Item> items) {
        TvLog2.debug(TAG, "putItems() called with: pageIndex = [" + pageIndex + "]");
        // Copied, so that later changes to the caller's list don't alter the stored page.
        pages.put(pageIndex, new ArrayList<>(items));
        clearItems();
    }

    /** package */ synchronized boolean hasPage(int pageIndex) {
        final Object o = pages.get(pageIndex);
        return o != null && o != REQUESTING_MARKER;
    }

    protected synchronized boolean isRequesting(int pageIndex) {
        return pages.get(pageIndex) == REQUESTING_MARKER;
    }

    @SuppressWarnings("unchecked")
    protected synchronized void markRequesting(int pageIndex) {
        if (hasPage(pageIndex) || isRequesting(pageIndex)) {
            return;
        }
        pages.put(pageIndex, REQUESTING_MARKER);
    }

    protected synchronized void clearRequesting(int pageIndex) {
        if (hasPage(pageIndex) || !isRequesting(pageIndex)) {
            return;
        }

        // With unknown totals the marker is removed so the page can be requested again. Otherwise
        // the slot is filled with nulls: totalCount 25, pageSize 10 and pageCount 3 put 5 nulls at
        // page 2 and 10 at pages 0 and 1, and these nulls then appear in getItems.
        if (totalCount <= 0 || pageSize <= 0 || pageCount <= 0) {
            pages.remove(pageIndex);
        } else {
            if (pageIndex == pageCount - 1) {
                pages.put(pageIndex, new ArrayList<>(Collections.nCopies(totalCount % pageSize, (Item) null)));
            } else {
                pages.put(pageIndex, new ArrayList<>(Collections.nCopies(pageSize, (Item) null)));
            }
        }
    }

    @NonNull
    protected abstract List<Item> getPageItemsOf(@NonNull Page response);

    /**
     * 清除所有页与当前页
     */
    protected synchronized void clearPages() {
        pages.clear();
        // This also drops every requesting marker, so a response still in flight is stored as if
        // newly requested.
        currentPage = null;
        clearItems();
    }

    private static class WeakCallback extends Callback2 {
        @NonNull
        private final WeakReference<Callback2> callback;

        private WeakCallback(@NonNull Callback2 callback) {
            this.callback = new WeakReference<>(callback);
        }

        @Override
        public final void onUpdate() {
            // Does nothing once the wrapped callback has been collected.
            final Callback2 cb = callback.get();
            if (cb != null) {
                cb.onUpdate();
            }
        }
    }
}
