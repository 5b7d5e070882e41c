/*
 * Base for loaders that fill a shared PageStorage. dispatchFetch hands a page index to the
 * executor, which later calls the subclass's loadPage, and the subclass reports its results
 * through storePage into the storage. Lists created here are views over that same storage, so they
 * see every page stored.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;

abstract class PageFetcher<Value> {

    @NonNull
    private final Executor executor;
    @NonNull
    private final PageStorage<Value> storage;

    PageFetcher(@NonNull PageStorage<Value> storage, @NonNull Executor executor) {
        this.storage = storage;
        this.executor = executor;
    }

    protected abstract void loadPage(int pageIndex);

    final void dispatchFetch(final int pageIndex) {
        // loadPage runs later on the executor's thread, not inside this call.
        executor.execute(() -> loadPage(pageIndex));
    }

    final void storePage(@IntRange(from = 0) int pageIndex, @NonNull List<Value> data, boolean hasMore) {
        storage.putPage(pageIndex, data, hasMore);
    }

    public final PagedCollection<Value> createList(boolean prefetchOnGetItem) {
        return new PagedListWrapper<>(storage, prefetchOnGetItem);
    }

    public final PagedCollection<Value> createDefaultList() {
        return createList(false);
    }
}
