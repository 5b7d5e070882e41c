/*
 * Runs each request of this copy through a cache step before Volley's network dispatch. add turns
 * off Volley's own cache use and then does one of three things: it only removes a cache entry,
 * sends the request straight to the network, or queues a lookup on a single cache thread. That
 * lookup may deliver the cached result, then decides whether the network is asked. Responses reach
 * the main thread or the custom listener according to the request's handler type, and pending
 * lookups stay reachable by cancelAll.
 */
package com.lanvenex.tencent.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.DiskBasedCache;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Volley's queue with what this copy adds: requests of this copy read the cache as their request
 * mode says, cache-only requests, a listener that takes responses meant for a custom handler, and
 * a listener that knows fallback addresses of hosts.
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    /**
     * Fallback addresses for hosts that the DNS cannot resolve.
     */
    public interface RequestDefaultIPListener {
        String getDefaultIP(String host);

        void setDefaultIPStatus(String host, boolean flag);

        String getUnusedIp(String host, String ip);
    }

    private final DiskBasedCache cache;
    private final RoutingDelivery delivery;
    /**
     * One thread runs the index build and every lookup and removal queued here, in the order they
     * were submitted, so no lookup runs before initialize.
     */
    private final ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();
    private volatile RequestDefaultIPListener defaultIPListener;
    /** Requests still waiting for their cache lookup, so that cancelAll reaches them too. */
    private final Set<Request<?>> pending = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());

    public RequestQueue(DiskBasedCache cache, Network network, int threadPoolSize) {
        this(cache, network, threadPoolSize, new RoutingDelivery());
    }

    private RequestQueue(DiskBasedCache cache, Network network, int threadPoolSize, RoutingDelivery delivery) {
        super(cache, network, threadPoolSize, delivery);
        this.cache = cache;
        this.delivery = delivery;
        // Cache reads of this queue run on cacheExecutor, so the index is built there first.
        cacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cache.initialize();
            }
        });
    }

    @Override
    public DiskBasedCache getCache() {
        return cache;
    }

    public void setCustomResponseHandlerListener(CustomResponseHandlerListener listener) {
        delivery.customListener = listener;
    }

    public void setDefaultIPListener(RequestDefaultIPListener listener) {
        defaultIPListener = listener;
    }

    public RequestDefaultIPListener getDefaultIPListener() {
        return defaultIPListener;
    }

    @Override
    public <T> com.android.volley.Request<T> add(com.android.volley.Request<T> request) {
        if (!(request instanceof Request)) {
            return super.add(request);
        }
        final Request<T> own = (Request<T>) request;
        // Lets Request.parseNetworkResponse write network answers to this queue's cache.
        own.queue = this;
        // This queue reads and writes the cache itself, so Volley's cache dispatcher is bypassed.
        own.writeCache = own.shouldCache();
        own.setShouldCache(false);
        // A cache-type request never reaches the network or its listeners; with shouldCache true
        // it does nothing at all.
        if (own.getRequestType() == Request.REQUEST_TYPE_CACHE) {
            final String key = own.getCacheKey();
            if (!own.writeCache) {
                cacheExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        cache.remove(key);
                    }
                });
            }
            return request;
        }
        // Mode 3 skips the lookup, but its answer is still cached when writeCache is true.
        if (own.getRequestMode() == Request.REQUEST_MODE_NETWORK_ONLY) {
            return super.add(request);
        }
        // The request is registered before the task is queued, so a cancelAll in between finds it;
        // the finally removes it even if the lookup throws.
        pending.add(own);
        cacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    readCacheThenSend(own);
                } finally {
                    pending.remove(own);
                }
            }
        });
        return request;
    }

    @Override
    public void cancelAll(RequestFilter filter) {
        for (Request<?> request : pending) {
            if (filter.apply(request)) {
                // readCacheThenSend and the cached delivery both check isCanceled, so a cancelled
                // pending request gets neither a cached result nor a network call.
                request.cancel();
            }
        }
        super.cancelAll(filter);
    }

    private <T> void readCacheThenSend(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        Cache.Entry entry = cache.get(request.getCacheKey());
        boolean needNetwork = true;
        if (entry != null) {
            boolean fresh = !entry.isExpired();
            // Mode 1 uses any entry, stale or not. Mode 2 uses only a fresh entry, so an expired
            // entry in mode 2 goes straight to the network.
            if (request.getRequestMode() == Request.REQUEST_MODE_CACHE_THEN_NETWORK || fresh) {
                Response<T> response;
                try {
                    response = request.parseCacheEntry(entry);
                } catch (RuntimeException e) {
                    VolleyLog.e(VolleyLog.TAG, "parse cache failed: " + request.getUrl(), e);
                    // A parse that throws counts as a miss and falls through to the network.
                    response = null;
                }
                if (response != null && response.isSuccess()) {
                    final T result = response.result;
                    // The cached result bypasses Volley's delivery and goes to the thread a
                    // network answer would use, marked with isCache true; cancellation is checked
                    // again on that thread.
                    delivery.executorFor(request).execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!request.isCanceled()) {
                                request.deliver(result, true);
                            }
                        }
                    });
                    // Mode 1 always asks the network after the cached copy. Mode 2 asks only once
                    // the soft ttl has passed, so a fresh entry past its soft ttl is shown and
                    // then refreshed. A failed parse leaves needNetwork true.
                    needNetwork = request.getRequestMode() == Request.REQUEST_MODE_CACHE_THEN_NETWORK
                            || entry.refreshNeeded();
                }
            }
        }
        if (needNetwork && !request.isCanceled()) {
            super.add(request);
        }
    }

    /**
     * Hands responses to the main thread, or to the custom listener for requests that ask for it.
     */
    private static class RoutingDelivery implements ResponseDelivery {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        volatile CustomResponseHandlerListener customListener;
        private final Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        /**
         * Without a custom listener, custom responses fall back to the main thread; the listener
         * is read once, so a concurrent change cannot null it between the check and the call.
         */
        private final Executor customExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                CustomResponseHandlerListener listener = customListener;
                if (listener != null) {
                    listener.postResponseRunnable(command);
                } else {
                    mainHandler.post(command);
                }
            }
        };
        /**
         * There is one ExecutorDelivery per executor, so Volley's responses and errors follow the
         * same routing as cached deliveries.
         */
        private final ExecutorDelivery main = new ExecutorDelivery(mainExecutor);
        private final ExecutorDelivery custom = new ExecutorDelivery(customExecutor);

        Executor executorFor(com.android.volley.Request<?> request) {
            return isCustom(request) ? customExecutor : mainExecutor;
        }

        /**
         * Only requests of this copy can ask for the custom handler; plain Volley requests always
         * go to the main thread.
         */
        private boolean isCustom(com.android.volley.Request<?> request) {
            return request instanceof Request
                    && ((Request<?>) request).getRequestHandlerType() == Request.REQUEST_HANDLER_CUSTOM;
        }

        @Override
        public void postResponse(com.android.volley.Request<?> request, com.android.volley.Response<?> response) {
            (isCustom(request) ? custom : main).postResponse(request, response);
        }

        @Override
        public void postResponse(com.android.volley.Request<?> request, com.android.volley.Response<?> response,
                                 Runnable runnable) {
            (isCustom(request) ? custom : main).postResponse(request, response, runnable);
        }

        @Override
        public void postError(com.android.volley.Request<?> request, VolleyError error) {
            (isCustom(request) ? custom : main).postError(request, error);
        }
    }
}
