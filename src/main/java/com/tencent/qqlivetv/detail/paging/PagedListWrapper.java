/*
 * Exposes a PageStorage as a List that is mostly read-only. Reads, size, prefetching and callbacks
 * go straight to the storage, so several wrappers over one storage see the same data. set, remove
 * and clear only run a BoolHelper check and do not change the data, while add is passed to the
 * storage's addItem.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.util.AbstractList;

public class PagedListWrapper<Value> extends AbstractList<Value> implements PagedCollection<Value> {

    private final PageStorage<Value> storage;
    private final boolean prefetchOnGet;

    PagedListWrapper(@NonNull PageStorage<Value> storage, boolean prefetchOnGetItem) {
        this.storage = storage;
        this.prefetchOnGet = prefetchOnGetItem;
    }

    @Override
    public Value get(int index) {
        Value result = null;
        // Unloaded items come back as null placeholders instead of throwing.
        if (storage.hasItem(index)) {
            result = storage.getItem(index);
        }
        // Prefetching runs even when the item is already present, so reading loaded items keeps
        // requesting neighbouring pages; the storage skips pages it already holds.
        if (prefetchOnGet) {
            prefetchAround(index);
        }
        return result;
    }

    @Override
    public int size() {
        return storage.getSize();
    }

    @Override
    public final void prefetchAround(int index) {
        storage.prefetchAround(index);
    }

    @Override
    public final void addCallback(@NonNull PagedListCallback callback) {
        storage.addCallback(callback);
    }

    @Override
    public final void removeCallback(@NonNull PagedListCallback callback) {
        storage.removeCallback(callback);
    }

    @Override
    public Value set(int index, Value element) {
        BoolHelper.verifyInverted(false);
        return null;
    }

    @Override
    public Value remove(int i) {
        BoolHelper.verifyInverted(false);
        return null;
    }

    @Override
    public void clear() {
        BoolHelper.verifyInverted(false);
    }

    @Override
    public void add(int index, Value element) {
        // AbstractList.add(E) calls this with index size(), and the boolean returned by addItem is
        // ignored.
        storage.addItem(index, element);
    }
}
