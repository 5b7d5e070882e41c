/*
 * Loads pages on demand through a caller-supplied PageRequester and tracks each page as missing,
 * in flight or loaded. A storage requests a page, the request runs on the main-thread executor,
 * and loadPage passes a new PageRequest to the requester. Only the first onResult or onError on
 * that request comes back here, and a result is stored only if that request is still the current
 * one for its page. The Builder picks the storage layout from the page configuration and can seed
 * one page of initial data.
 */
package com.tencent.qqlivetv.detail.paging;

import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;

import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<Value> extends PageFetcher<Value> {

    public static final class Builder<T> {
        @NonNull
        private final PageRequester<T> requester;

        /**
         * Page index under which the initial data is stored; negative values are clamped to 0, and
         * build resets it to 0 if it lies out of range.
         */
        @IntRange(from = 0)
        private int initialPosition = 0;
        @Nullable
        private List<T> initialData = null;
        /**
         * pageSize and itemCount stay 0 unless setPageConfig receives a positive pageSize and an
         * itemCount of at least pageSize.
         */
        @IntRange(from = 0)
        private int pageSize = 0;
        @IntRange(from = 0)
        private int itemCount = 0;
        /**
         * Derived in build when it is not positive.
         */
        private int prefetchDistance;
        private boolean enablePlaceholders = false;
        private boolean initialLoadComplete = false;

        public Builder(@NonNull PageRequester<T> requester) {
            this.requester = requester;
        }

        /**
         * A null initialData clears the initial page regardless of the other arguments; complete
         * marks the initial load as the last one, so no further pages are expected.
         */
        public Builder<T> setInitialPage(int initialPosition, List<T> initialData, boolean complete) {
            if (initialData == null) {
                this.initialPosition = 0;
                this.initialData = null;
                this.initialLoadComplete = false;
            } else {
                if (initialPosition < 0) {
                    initialPosition = 0;
                }
                this.initialPosition = initialPosition;
                this.initialData = initialData;
                this.initialLoadComplete = complete;
            }
            return this;
        }

        /**
         * An invalid combination, such as pageSize 0, or pageSize 20 with itemCount 10, resets all
         * three values instead of keeping some of them.
         */
        public Builder<T> setPageConfig(int pageSize, int itemCount, boolean enablePlaceholders) {
            if (pageSize <= 0 || itemCount < pageSize) {
                this.pageSize = 0;
                this.itemCount = 0;
                this.enablePlaceholders = false;
            } else {
                this.pageSize = pageSize;
                this.itemCount = itemCount;
                this.enablePlaceholders = enablePlaceholders;
            }
            return this;
        }

        @NonNull
        public PagedList<T> build() {
            // Defaults to half a page, else a whole page, else 5: pageSize 20 gives 10, pageSize 1
            // gives 1 because 1 >> 1 is 0, and pageSize 0 gives 5.
            if (prefetchDistance <= 0) {
                prefetchDistance = pageSize >> 1;
                if (prefetchDistance <= 0) {
                    prefetchDistance = pageSize;
                    if (prefetchDistance <= 0) {
                        prefetchDistance = 5;
                    }
                }
            }
            // itemCount is never left below the size of the initial data, so 30 initial items with
            // itemCount 0 give itemCount 30.
            if (initialData != null && itemCount < initialData.size()) {
                itemCount = initialData.size();
            }
            if (pageSize > 0 && initialPosition > 0) {
                if (itemCount > 0) {
                    // An initial page index above the rounded-up page count resets to 0: itemCount
                    // 95 with pageSize 20 gives ceil(4.75) = 5, so index 6 resets and index 5 is
                    // kept.
                    if (initialPosition > Math.ceil(itemCount / (double) pageSize)) {
                        initialPosition = 0;
                    }
                } else {
                    // When the count is unknown, the bound is the number of pages that
                    // Integer.MAX_VALUE items would fill.
                    if (initialPosition > Math.ceil(Integer.MAX_VALUE / (double) pageSize)) {
                        initialPosition = 0;
                    }
                }
            }
            PageStorage<T> storage;
            // Fixed tiles with placeholders are used only when a valid page size, a count covering
            // at least one page and placeholders are all given; otherwise a SectionedList is used,
            // with known sizes only when both are positive.
            if (pageSize <= 0 || itemCount < pageSize || !enablePlaceholders) {
                if (pageSize > 0 && itemCount > 0) {
                    storage = new SectionedList<>(pageSize, itemCount, prefetchDistance);
                } else {
                    storage = new SectionedList<>(prefetchDistance);
                }
            } else {
                storage = new TiledPageStorage<>(pageSize, itemCount, prefetchDistance);
            }
            PagedList<T> list = new PagedList<>(storage, requester,
                    PagedListDefaults.createMainExecutor(), !initialLoadComplete);
            // The storage and the list refer to each other: the storage forwards missing-page
            // requests to this list, and the list stores its results back into the storage.
            storage.setFetcher(list);
            if (initialData != null) {
                // More data exists unless the initial load is complete, or both sizes are known and
                // the initial data is shorter than one page.
                storage.putPage(initialPosition, initialData,
                        !initialLoadComplete && (itemCount <= 0 || pageSize <= 0 || pageSize <= initialData.size()));
                // Marking the seed page LOADED stops loadPage from requesting it again.
                list.pageStates.put(initialPosition, LOADED);
            }
            return list;
        }
    }

    /**
     * Implementations answer through the callback, on any thread; until the callback is answered
     * or the retry timeout passes, loadPage does not request that page again.
     */
    public static abstract class PageRequester<T> {

        protected abstract void requestPage(int pageIndex, @NonNull LoadCallback<T> callback);
    }

    /**
     * Sentinels stored in pageStates: MISSING is the lookup default for pages never requested and
     * LOADED marks stored pages, while an in-flight page holds its PageRequest.
     */
    @NonNull
    private static final Object MISSING = new Object();
    @NonNull
    private static final Object LOADED = new Object();

    /**
     * Becomes false once a result says no more data exists; after that, pages above the highest
     * tracked index are not requested.
     */
    private boolean hasMore;
    private final long retryTimeoutMs;

    @NonNull
    private final SparseArrayCompat<Object> pageStates;
    /**
     * The requester that performs the actual loads.
     */
    @NonNull
    private final PageRequester<Value> pageStorage;

    PagedList(@NonNull PageStorage<Value> storage, @NonNull PageRequester<Value> pageStorage, @NonNull Executor executor, boolean hasMore) {
        super(storage, executor);
        this.pageStorage = pageStorage;
        this.retryTimeoutMs = PagedListDefaults.getDefaultTimeoutMs();
        this.pageStates = new SparseArrayCompat<>();
        this.hasMore = hasMore;
    }

    @Override
    protected void loadPage(int pageIndex) {
        // A pending request younger than retryTimeoutMs (30 seconds by default) blocks a
        // duplicate. An older one is replaced, and its late answer is then dropped by the identity
        // check in onPageLoaded.
        Object pageState = pageStates.get(pageIndex, MISSING);
        if (pageState == LOADED) {
            return;
        }
        if (pageState instanceof PageRequest) {
            @SuppressWarnings("unchecked")
            PageRequest<Value> request = (PageRequest<Value>) pageState;
            if (SystemClock.uptimeMillis() - request.createdAt < retryTimeoutMs) {
                return;
            }
        }
        // Once hasMore is false, indexes above the largest key in pageStates are skipped;
        // SparseArrayCompat keeps its keys sorted, so keyAt(size - 1) is the largest.
        if (!hasMore && pageStates.keyAt(pageStates.size() - 1) < pageIndex) {
            return;
        }
        // The state is recorded before the requester is called, so an answer that arrives
        // synchronously still finds its request current.
        PageRequest<Value> request = new PageRequest<>(pageIndex, this);
        pageStates.put(pageIndex, request);
        pageStorage.requestPage(pageIndex, request);
    }

    /**
     * PagedList treats the boolean passed to onResult as whether more pages exist: false stops
     * requests beyond the highest tracked page.
     */
    public abstract static class LoadCallback<T> {

        @AnyThread
        public abstract void onResult(@NonNull List<T> data, boolean hasLoadedAll);

        @AnyThread
        public abstract void onError();
    }

    private static class PageRequest<T> extends LoadCallback<T> {
        final int position;
        @NonNull
        final PagedList<T> owner;
        private final long createdAt;
        /**
         * Only the first onResult or onError on a request is acted on; later answers are ignored.
         */
        boolean called = false;

        private PageRequest(int position, @NonNull PagedList<T> owner) {
            this.position = position;
            this.owner = owner;
            createdAt = SystemClock.uptimeMillis();
        }

        @AnyThread
        @Override
        public void onResult(@NonNull List<T> data, boolean notice) {
            if (!called) {
                called = true;
                owner.onPageLoaded(this, data, notice);
            }
        }

        @AnyThread
        @Override
        public void onError() {
            if (!called) {
                called = true;
                owner.onPageFailed(this);
            }
        }
    }

    private void onPageLoaded(@NonNull PageRequest<Value> request, @NonNull List<Value> data, boolean notice) {
        // Drops answers from a request that was replaced after timing out.
        if (pageStates.get(request.position, MISSING) != request) {
            return;
        }
        if (!notice) {
            hasMore = false;
        }
        // The same flag is passed to the storage, so it learns whether more data exists.
        pageStates.put(request.position, LOADED);
        storePage(request.position, data, notice);
    }

    private void onPageFailed(@NonNull PageRequest<Value> request) {
        // A failure leaves the PageRequest in place, so the page is requested again only after the
        // timeout has passed.
        if (pageStates.get(request.position, MISSING) != request) {
            return;
        }
    }
}
