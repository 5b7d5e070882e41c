/*
 * Wraps another target so that callbacks arriving on any thread reach it on the main thread, and
 * holds the resource of the current SingleRequest through acquireResource and releaseResource.
 * post2 runs a callback inline on the main thread, or on a thread inside a forceClear clear, and
 * otherwise posts it after dropping an earlier post that has not run yet. A Status enum checked
 * under synchronized(this) gates the callbacks: Destoryed suppresses them, and WaitDestoryed marks
 * a completed target whose teardown waits for a later cleared callback or clear. Replaced
 * resources queue in pendingRelease until clearRemaining releases them.
 */
package com.tencent.qqlivetv.tvglide.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.o;
import com.bumptech.glide.load.engine.t;
import com.bumptech.glide.m;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.b.b;
import com.bumptech.glide.request.c;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvglide.GlideRunner;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class BackgroundTarget<Z> implements com.bumptech.glide.request.a.f<Z> {
    private static final boolean logEnabled = TvLog2.isDebugMode();
    /**
     * Sentinel stored in clearingThread; post2 compares against it by identity.
     */
    private static final Object clearMarker = new Object();
    /**
     * Shared by every instance and updated only when logging is enabled; it counts the acquires
     * not yet released for each resource, for the debug log.
     */
    private static final ConcurrentHashMap<t, Integer> acquiredCounts = new ConcurrentHashMap<>();

    /**
     * Starts as null, which matches none of the enum checks, so a new instance behaves like an
     * active one.
     */
    private Status status;
    private boolean hasSize;
    private volatile Handler handler;
    /**
     * Filled by reflection in begin only when logging is enabled; used only in log text.
     */
    private Object model;
    private c request;
    private t<Z> currentResource;
    /**
     * The single callback posted to the main thread but not yet run; post2 and GuardedRunnable
     * keep it current.
     */
    private volatile Runnable pendingRunnable;
    /**
     * Per instance and per thread; it holds clearMarker only while clear runs with forceClear set.
     */
    private ThreadLocal<Object> clearingThread = new ThreadLocal<>();

    /**
     * Integer.MIN_VALUE until setSize is called; a(cb) reports nothing until then.
     */
    private int width = Integer.MIN_VALUE;
    private int height = Integer.MIN_VALUE;

    /**
     * Resources replaced in setResource wait here until clearRemaining releases them.
     */
    private ArrayList<t<Z>> pendingRelease = new ArrayList<>();

    private final com.bumptech.glide.request.a.f<Z> target;

    private enum Status {
        Started,
        Completed,
        Failed,
        Cleared,
        WaitDestoryed,
        Destoryed
    }

    public BackgroundTarget(com.bumptech.glide.request.a.f<Z> target) {
        this.target = target;
    }

    @Override
    public void b(@Nullable Drawable placeholder) {
        // Marks Started, forwards the placeholder and moves any held resource into pendingRelease.
        post2(() -> {
            synchronized (BackgroundTarget.this) {
                if (status == Status.Destoryed) {
                    return;
                }
                status = Status.Started;
                target.b(placeholder);
                setResource(null);
                if (logEnabled && TvLog2.isDebugMode()) {
                    TvLog2.debug(
                        "BackgroundTarget",
                        "onLoadStarted " + this.hashCode() + " " + model);
                }
            }
        });
    }

    @Override
    public void c(@Nullable Drawable errorDrawable) {
        // Same as b(Drawable) but marks Failed and forwards the error drawable.
        post2(() -> {
            synchronized (BackgroundTarget.this) {
                if (status == Status.Destoryed) {
                    return;
                }
                status = Status.Failed;
                target.c(errorDrawable);
                setResource(null);
                if (logEnabled && TvLog2.isDebugMode()) {
                    TvLog2.debug(
                        "BackgroundTarget",
                        "onLoadFailed " + this.hashCode() + " " + model);
                }
            }
        });
    }

    @Override
    public void a(@NonNull Z resource, @Nullable b<? super Z> transition) {
        // The status change and the acquire of the resource returned by getResource happen at once
        // on the calling thread; only forwarding to the wrapped target is posted.
        synchronized (BackgroundTarget.this) {
            if (status == Status.Destoryed || status == Status.WaitDestoryed) {
                return;
            }
            status = Status.Completed;
            setResource(getResource());
        }
        post2(() -> {
            synchronized (BackgroundTarget.this) {
                // Rechecked because a clear may have run between the post and the execution.
                if (status == Status.Destoryed || status == Status.WaitDestoryed) {
                    return;
                }
                target.a(resource, transition);
                if (logEnabled && TvLog2.isDebugMode()) {
                    TvLog2.debug(
                        "BackgroundTarget",
                        "onResourceReady " + this.hashCode() + " " + model);
                }
            }
        });
    }

    @Override
    public void a(@Nullable Drawable placeholder) {
        post2(() -> {
            synchronized (BackgroundTarget.this) {
                if (status == Status.Destoryed) {
                    return;
                }
                // A WaitDestoryed target is not forwarded; clearRemaining below then turns it into
                // Destoryed and releases what was queued.
                if (status != Status.WaitDestoryed) {
                    status = Status.Cleared;
                    target.a(placeholder);
                }
                setResource(null);
                if (logEnabled && TvLog2.isDebugMode()) {
                    TvLog2.debug(
                        "BackgroundTarget",
                        "onLoadCleared " + this.hashCode() + " " + model);
                }
            }
            clearRemaining();
        });
    }

    @Override
    public void a(@NonNull com.bumptech.glide.request.a.e cb) {
        // Without a size the callback is never invoked, because it is not stored anywhere.
        if (hasSize) {
            cb.a(width, height);
        }
    }

    @Override
    public void b(@NonNull com.bumptech.glide.request.a.e cb) {

    }

    @Override
    public void a(@Nullable c request) {
        this.request = request;
    }

    public t<Z> getResource() {
        c currentRequest = e();
        // Anything other than a SingleRequest yields null, and setResource then holds nothing.
        if (currentRequest instanceof SingleRequest) {
            return ((SingleRequest) currentRequest).i();
        }
        return null;
    }

    @Override
    @Nullable
    public c e() {
        return request;
    }

    @Override
    public void l_() {
        // Run inline on the main thread, otherwise posted to GlideRunner.
        runOnMainThread(OnStartRunnable.create(target));
    }

    @Override
    public void k_() {
        runOnMainThread(OnStopRunnable.create(target));
    }

    @Override
    public void m_() {
        runOnMainThread(OnDestroyRunnable.create(target));
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Also runs inline while this thread is inside a forceClear clear, so callbacks triggered by
     * that clear complete before clear returns. For example, b(Drawable) posted from a worker
     * followed by a(Drawable) before the main thread runs: the first post is removed and only the
     * second runs.
     */
    private synchronized void post2(Runnable runnable) {
        // 只保留最近的一次主线程任务。
        if (pendingRunnable != null) {
            getHandler().removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        if (DeviceUtils.isMainThread() || clearingThread.get() == clearMarker) {
            runnable.run();
        } else {
            pendingRunnable = new GuardedRunnable(runnable);
            getHandler().post(pendingRunnable);
        }
    }

    private class GuardedRunnable implements Runnable {
        private final Runnable delegate;

        public GuardedRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            synchronized (BackgroundTarget.this) {
                // pendingRunnable is cleared only if it still points to this runnable, so a newer
                // post stays tracked; the delegate runs outside this lock and takes it itself.
                if (pendingRunnable == this) {
                    pendingRunnable = null;
                }
            }
            delegate.run();
        }
    }

    private void runOnMainThread(Runnable runnable) {
        if (DeviceUtils.isMainThread()) {
            runnable.run();
        } else {
            GlideRunner.post(runnable);
        }
    }

    private void runAsync(Runnable runnable) {
        // Placed at the front of GlideRunner's queue, ahead of work posted earlier.
        GlideRunner.postAtFront(runnable);
    }

    public void setSize(int width, int height) {
        hasSize = true;
        this.width = width;
        this.height = height;
    }

    /**
     * Reflection failures are ignored and leave model null; this affects only logging.
     */
    public void begin(m<Z> requestBuilder) {
        if(logEnabled) {
            try {
                Field fModel = j.class.getDeclaredField("h");
                fModel.setAccessible(true);
                model = fModel.get(requestBuilder);
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
            if (TvLog2.isDebugMode()) {
                TvLog2.debug("BackgroundTarget", "begin " + this.hashCode() + " " + model);
            }
        }
        runAsync(() -> {
            // Restores Destoryed to Cleared and WaitDestoryed to Completed, so callbacks from the
            // new load are not suppressed by the previous teardown.
            synchronized (BackgroundTarget.this) {
                if (status == Status.Destoryed) {
                    status = Status.Cleared;
                } else if (status == Status.WaitDestoryed) {
                    status = Status.Completed;
                }
            }
            requestBuilder.b(this);
            if (logEnabled && TvLog2.isDebugMode()) {
                TvLog2.debug(
                    "BackgroundTarget",
                    "begin requestChanged new Target " + this.hashCode() + " " + model);
            }
        });
    }

    /**
     * A null resource is ignored. o.a is called for every non-null resource; the count is kept
     * only for logging.
     */
    void acquireResource(t<Z> resource) {
        if (resource == null) {
            return;
        }
        if (logEnabled) {
            synchronized (acquiredCounts) {
                Integer acquired = acquiredCounts.get(resource);
                if (acquired == null) {
                    acquired = 0;
                }
                acquired += 1;
                acquiredCounts.put(resource, acquired);
                TvLog2.debug("BackgroundTarget", "acquire " + this.hashCode() + " " + acquiredCounts.size() + " " + model);
            }
        }
        o.a(resource);
    }

    /**
     * A resource missing from the count is logged as an error, and o.b is called either way.
     */
    private void releaseResource(t<Z> resource) {
        if (logEnabled) {
            synchronized (acquiredCounts) {
                Integer acquired = acquiredCounts.get(resource);
                if (acquired == null) {
                    TvLog2.error("BackgroundTarget", "release Null " + this.hashCode()  + " " + resource + " " + model);
                } else {
                    acquired -= 1;
                    if (acquired <= 0) {
                        acquiredCounts.remove(resource);
                    } else {
                        acquiredCounts.put(resource, acquired);
                    }
                }
                TvLog2.debug("BackgroundTarget", "release " + this.hashCode() + " " + acquiredCounts.size() + " " + model);
            }
        }
        o.b(resource);
    }

    void clearRemaining() {
        ArrayList<t<Z>> clearRemains = null;
        // The list is copied and emptied under the lock, and the releases run outside it.
        synchronized (this) {
            if (!pendingRelease.isEmpty()) {
                clearRemains = new ArrayList<>(pendingRelease);
                pendingRelease.clear();
            }
            if (status == Status.WaitDestoryed) {
                status = Status.Destoryed;
            }
        }
        if (clearRemains != null && !clearRemains.isEmpty()) {
            if (logEnabled && TvLog2.isDebugMode()) {
                TvLog2.debug("BackgroundTarget", "clearRemain sync " + this.hashCode() + " " + model);
            }
            for (t<Z> r : clearRemains) {
                releaseResource(r);
            }
        }
    }

    /**
     * Passing the current resource again does nothing, so there is no double acquire. The old
     * resource is queued rather than released; all callers hold the instance lock.
     */
    void setResource(t<Z> resource) {
        if (resource != currentResource) {
            if (currentResource != null) {
                pendingRelease.add(currentResource);
                currentResource = null;
            }
            currentResource = resource;
            if (resource != null) {
                acquireResource(resource);
            }
        }
    }

    /**
     * With reuse, a target that is not Completed, WaitDestoryed or Destoryed becomes Destoryed and
     * its resources are released at once, a Completed one becomes WaitDestoryed, and a Destoryed
     * one stays as it is. Without reuse, those three become Completed and any other status is
     * kept.
     */
    public void clear(boolean reuse, boolean forceClear) {
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug("BackgroundTarget", "clear " + this.hashCode() + " " + model);
        }
        boolean checkClear = false;
        synchronized (this) {
            setResource(null);
            // For example, status Started gives checkClear true; with reuse false the status stays
            // Started and the resources are released at the end.
            checkClear = status != Status.Completed
                    && status != Status.WaitDestoryed
                    && status != Status.Destoryed;
            if (checkClear && reuse) {
                status = Status.Destoryed;
            } else if (!checkClear && reuse) {
                // A completed target is only marked; the next clear finishes it.
                if (status != Status.Destoryed) {
                    status = Status.WaitDestoryed;
                }
            } else if (!checkClear && !reuse) {
                status = Status.Completed;
            }
        }
        // While the marker is set, callbacks triggered on this thread run synchronously.
        if (forceClear) {
            clearingThread.set(clearMarker);
        }
        try {
            // b() is called on the current request only when its f() is false; an Exception is
            // logged and not rethrown.
            c currentRequest = e();
            if (currentRequest != null && !currentRequest.f()) {
                try {
                    currentRequest.b();
                } catch (Exception e) {
                    TvLog2.error("BackgroundTarget", "clear exception: " + e.getMessage());
                }
            }
        } finally {
            // Reset in finally so the marker never remains on this thread once clear returns or
            // throws.
            if (forceClear) {
                clearingThread.set(null);
            }
        }
        // Otherwise queued resources stay until the next cleared callback or clear that calls
        // clearRemaining.
        if (checkClear) {
            clearRemaining();
        }
    }
}
