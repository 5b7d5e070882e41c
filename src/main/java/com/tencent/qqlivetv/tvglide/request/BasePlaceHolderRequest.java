/*
 * Runs a placeholder request that hands the real load to a BackgroundTarget and defers tearing it
 * down through cancellable runnables posted to GlideRunner. One ReentrantLock guards a status
 * machine: a() sets PENDING, a(width, height) moves it to RUNNING, k_() and b() move it to
 * CLEAR_REQUESTED or REMOVE_REQUESTED, and the matching finish callback later sets CLEARED or
 * REMOVED. Each scheduled runnable carries a freshly incremented requestId, so a finish from a
 * superseded runnable changes nothing. l_() cancels a pending clear and calls a() on the
 * BackgroundTarget's request when the status was already CLEARED and that request's f() is true.
 */
package com.tencent.qqlivetv.tvglide.request;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.util.Pools;

import com.bumptech.glide.a_2;
import com.bumptech.glide.c.i;
import com.bumptech.glide.d_2;
import com.bumptech.glide.g.k;
import com.bumptech.glide.j;
import com.bumptech.glide.m;
import com.bumptech.glide.request.a.e;
import com.bumptech.glide.request.a.f;
import com.bumptech.glide.request.c;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvglide.GlideRunner;
import com.tencent.qqlivetv.tvglide.target.BackgroundTarget;
import com.tencent.qqlivetv.tvglide.target.SizedTarget;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("rawtypes")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BasePlaceHolderRequest<TranscodeType> implements i,
        com.bumptech.glide.g.a.a.c, e, c {
    /**
     * Supplies serialId, a per-instance number whose only use is the log tag.
     */
    private static AtomicInteger nextId = new AtomicInteger();
    /**
     * Read once at class load; each log call also rechecks isDebugMode at call time.
     */
    protected static final boolean logEnabled = TvLog2.isDebugMode();
    private final int serialId;
    private static final Pools.Pool<BasePlaceHolderRequest>
            requestPool = com.bumptech.glide.g.a.a.a(150, BasePlaceHolderRequest::new);
    /**
     * Reentrant because cancelClear, cancelRemove and ClearRunnable lock again while a caller such
     * as requestRemove already holds the lock.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private enum Status {
        PENDING,
        RUNNING,
        CLEAR_REQUESTED,
        CLEARED,
        REMOVE_REQUESTED,
        REMOVED
    }

    private String tag;
    private SizedTarget<TranscodeType> target;
    private j<TranscodeType> requestBuilder;
    private a_2 requestManager;
    /**
     * The one pending clear or remove runnable; scheduleClear replaces it, and the finish
     * callbacks and the cancel methods set it back to null.
     */
    private volatile ClearRunnable clearRunnable;
    /**
     * Incremented for each new runnable; onClearFinished and onRemoveFinished act only when the
     * runnable's id still matches.
     */
    private volatile int requestId;
    /**
     * Set by h(); onRemoveFinished then calls recycle() once the matching remove finishes.
     */
    private boolean recycled = false;
    private BackgroundTarget<TranscodeType> backgroundTarget;
    private boolean clearedBeforeRemove; // cancelRemove时是否返回到CLEARED状态
    /**
     * True only after a(width, height) has built a BackgroundTarget; until then requestClear does
     * nothing and requestRemove runs synchronously.
     */
    private boolean isTargetAttached = false;
    /**
     * A fresh instance reads as removed; a() is what moves it to PENDING.
     */
    private Status status = Status.REMOVED;
    protected final com.bumptech.glide.g.a.c stateVerifier = com.bumptech.glide.g.a.c.a();

    protected BasePlaceHolderRequest() {
        serialId = nextId.getAndIncrement();
    }

    public SizedTarget<TranscodeType> getTarget() {
        return target;
    }

    public a_2 getRequestManager() {
        return requestManager;
    }

    public j<TranscodeType> getRequestBuilder() {
        return requestBuilder;
    }

    /**
     * Two instances match when their builders are equal; any other kind of request never matches.
     */
    @Override
    public boolean a(c o) {
        if (o instanceof BasePlaceHolderRequest) {
            BasePlaceHolderRequest other = (BasePlaceHolderRequest) o;
            return requestBuilder.equals(other.requestBuilder);
        }
        return false;
    }

    /**
     * Removes first, while the fields are still set: RemoveCallback copies the builder, manager
     * and target when it is built, so nulling the fields afterwards does not affect a remove that
     * is still scheduled.
     */
    @Override
    public void h() {
        stateVerifier.b();
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug(getLogTag(), "recycle");
        }
        b();
        target.setPlaceholderRequest(null);
        target = null;
        isTargetAttached = false;
        backgroundTarget = null;
        requestManager = null;
        requestBuilder = null;
        // If the remove is still queued, onRemoveFinished sees this flag and calls recycle() after
        // it completes.
        recycled = true;
    }

    // Called once a recycle requested earlier can be completed.
    public void recycle() {

    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a() {
        stateVerifier.b();
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug(getLogTag(), "begin");
        }

        // The size is read before taking the lock, so the builder is not touched while the lock is
        // held.
        j<TranscodeType> builder = getRequestBuilder();
        int width = builder.v();
        int height = builder.x();
        lockRequest();
        try {
            // Each cancel acts only on its own requested status; PENDING is then set regardless of
            // what they left behind.
            cancelClear();
            cancelRemove();
            status = Status.PENDING;
        } finally {
            unlockRequest();
        }

        // When k.a accepts the builder's width and height, loading starts at once; otherwise this
        // request registers with the target and waits for it to call a(width, height).
        if (k.a(width, height)) {
            a(width, height);
        } else {
            target.a((e) this);
        }
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Always an immediate remove; there is no delayed path from here.
     */
    @Override
    public final void b() {
        requestRemove(true);
    }

    @Override
    public boolean g() {
        return false;
    }

    /**
     * Built lazily, e.g. "BasePlaceHolderRequest_7" for serialId 7; a subclass contributes its own
     * simple name.
     */
    protected String getLogTag() {
        if (tag == null) {
            tag = getClass().getSimpleName() + "_" + serialId;
        }
        return tag;
    }

    void lockRequest() {
        lock.lock();
    }

    void unlockRequest() {
        lock.unlock();
    }

    /**
     * Ignored once requestId has moved on; e.g. a clear runnable with id 3 that finishes after a
     * remove raised the id to 4 leaves the remove's status in place.
     */
    void onClearFinished(int requestId) {
        lock.lock();
        try {
            if (this.requestId == requestId) {
                if (logEnabled) {
                    TvLog2.debug(getLogTag(), "clearFinish " + requestId);
                }
                status = Status.CLEARED;
                clearRunnable = null;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Also resets clearedBeforeRemove, so a later cancelRemove cannot restore a stale CLEARED.
     */
    void onRemoveFinished(int requestId) {
        lock.lock();
        try {
            if (this.requestId == requestId) {
                if (logEnabled) {
                    TvLog2.debug(getLogTag(), "removeFinish " + requestId);
                }
                status = Status.REMOVED;
                clearRunnable = null;
                clearedBeforeRemove = false;
                if (recycled) {
                    // 在任务未完成之前调用recycle，需要在任务完成后再回收。
                    recycle();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void m_() {

    }

    /**
     * Called with the lock held. The previous runnable is cancelled and unposted first, so at most
     * one is ever pending; a zero delay goes to the front of GlideRunner's queue instead of being
     * delayed.
     */
    private void scheduleClear(ClearRunnable clearRunnable, long delayMillis) {
        if (this.clearRunnable != null) {
            // 清除上一个clearRunnable。
            this.clearRunnable.cancel();
            GlideRunner.remove(this.clearRunnable);
            this.clearRunnable = null;
        }
        this.clearRunnable = clearRunnable;
        if (delayMillis == 0) {
            GlideRunner.postAtFront(this.clearRunnable);
        } else {
            GlideRunner.postDelayed(this.clearRunnable, delayMillis);
        }
    }

    private interface FinishCallback {
        void onFinished(int requestId);
    }

    /**
     * Carries references captured when it is built, so it can finish a remove even after h() has
     * nulled the request's own fields.
     */
    private final class RemoveCallback implements FinishCallback {
        private j<TranscodeType> requestBuilder;
        private a_2 requestManager;
        private f<TranscodeType> target;
        private boolean isRemove;

        public RemoveCallback(j<TranscodeType> requestBuilder,
                a_2 requestManager,
                f<TranscodeType> target,
                boolean isRemove) {
            this.requestBuilder = requestBuilder;
            this.requestManager = requestManager;
            this.target = target;
            this.isRemove = isRemove;
        }

        @Override
        public void onFinished(int requestId) {
            // For a BackgroundTarget, isRemove becomes clear's forceClear argument: false for the
            // scheduled remove and true for the synchronous one.
            if (target instanceof BackgroundTarget) {
                ((BackgroundTarget) target).clear(true, isRemove);
            } else if (target != null) {
                c request = target.e();
                if (request != null && !request.f()) {
                    request.b();
                }
            }
            // After the target is cleared, it is handed to d_2.c when the builder is a d_2,
            // otherwise to the k returned by requestManager.c().
            if (requestBuilder instanceof d_2) {
                ((d_2) requestBuilder).c(target);
            } else if (requestManager != null && target != null) {
                com.bumptech.glide.k rm = requestManager.c();
                if (rm != null) {
                    rm.a(target);
                }
            }
            // Reported last, so the status reaches REMOVED only after all tear-down above has run.
            BasePlaceHolderRequest.this.onRemoveFinished(requestId);
        }
    }

    private final class ClearCallback implements FinishCallback {
        private f<TranscodeType> target;

        public ClearCallback(f<TranscodeType> target) {
            this.target = target;
        }

        @Override
        public void onFinished(int requestId) {
            // clear(false, false) marks a completed target Completed again rather than destroyed,
            // and unlike RemoveCallback it leaves the builder and manager alone.
            if (target instanceof BackgroundTarget) {
                ((BackgroundTarget) target).clear(false, false);
            } else if (target != null) {
                c request = target.e();
                if (request != null && !request.f()) {
                    request.b();
                }
            }
            BasePlaceHolderRequest.this.onClearFinished(requestId);
        }
    }

    /**
     * A runnable bound to the requestId in effect when it was created; cancel() takes the request
     * lock so it does not interleave with the status changes made under that lock.
     */
    private final class ClearRunnable implements Runnable {
        private final int requestId;
        private volatile boolean cancelled;
        private FinishCallback callback;

        public ClearRunnable(int requestId, FinishCallback callback) {
            this.requestId = requestId;
            this.callback = callback;
        }

        public void cancel() {
            lockRequest();
            try {
                cancelled = true;
            } finally {
                unlockRequest();
            }
        }

        @Override
        public void run() {
            if (logEnabled && TvLog2.isDebugMode()) {
                TvLog2.debug(getLogTag(), "ClearRunnable run " + callback.getClass().getSimpleName());
            }
            // The unlocked check skips the lock when the runnable is already cancelled; the locked
            // recheck catches a cancel() that finished while this thread waited for the lock.
            if (cancelled) {
                return;
            }
            lockRequest();
            try {
                if (cancelled) {
                    return;
                }
            } finally {
                unlockRequest();
            }
            // The callback runs outside the lock and takes the lock again itself in
            // onClearFinished or onRemoveFinished.
            callback.onFinished(requestId);
        }
    }

    private void requestClear() {
        stateVerifier.b();
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug(getLogTag(), "requestClear");
        }

        lockRequest();
        try {
            // No load has started yet, so the request is marked cleared with nothing to undo.
            if (status == Status.PENDING) {
                status = Status.CLEARED;
                return;
            }
            if (!isTargetAttached) {
                return;
            }
            if (status == Status.REMOVE_REQUESTED || status == Status.REMOVED) {
                return;
            }
            if (backgroundTarget == null) {
                status = Status.CLEARED;
                return;
            }
            cancelClear();
            status = Status.CLEAR_REQUESTED;
            // The 2000 ms delay leaves time for l_() or a() to cancel the clear before the target
            // is touched; ++requestId invalidates the finish of any earlier runnable.
            scheduleClear(new ClearRunnable(++requestId, new ClearCallback(backgroundTarget)), 2000);
        } finally {
            unlockRequest();
        }
    }

    private void requestRemove(boolean immediate) {
        stateVerifier.b();
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug(getLogTag(), "requestRemove");
        }

        ClearRunnable removeRunnable;
        lockRequest();
        try {
            // Still PENDING means no load was started, so the request is marked removed with
            // nothing to release.
            if (status == Status.PENDING) {
                status = Status.REMOVED;
                return;
            }
            // Without a BackgroundTarget the builder loaded straight into the SizedTarget, so that
            // target is cleared synchronously, still under the lock, with isRemove true.
            if (!isTargetAttached) {
                status = Status.REMOVE_REQUESTED;
                ClearRunnable clearRunnable = new ClearRunnable(++requestId, new RemoveCallback(getRequestBuilder(), getRequestManager(), getTarget(), true));
                clearRunnable.run();
                return;
            }
            if (backgroundTarget == null) {
                status = Status.REMOVED;
                return;
            }
            // Computed before cancelClear runs, so cancelRemove can return to CLEARED instead of
            // RUNNING.
            clearedBeforeRemove = status == Status.CLEARED;
            cancelClear();
            cancelRemove();
            status = Status.REMOVE_REQUESTED;
            removeRunnable = new ClearRunnable(++requestId, new RemoveCallback(getRequestBuilder(), getRequestManager(), backgroundTarget, false));
            // An immediate remove on the main thread is posted to the front of the queue, and a
            // non-immediate one waits 200 ms on any thread; an immediate remove off the main
            // thread falls through and runs after the lock is released.
            if (!immediate || DeviceUtils.isMainThread()) {
                scheduleClear(removeRunnable, immediate ? 0 : 200);
                return;
            }
        } finally {
            unlockRequest();
        }
        // An immediate remove off the main thread runs right away, outside the lock.
        removeRunnable.run();
    }

    /**
     * Undoes a pending remove and restores the status recorded in clearedBeforeRemove; any other
     * status is left unchanged.
     */
    final void cancelRemove() {
        lockRequest();
        try {
            if (status == Status.REMOVE_REQUESTED) {
                if (this.clearRunnable != null) {
                    this.clearRunnable.cancel();
                    if (logEnabled && TvLog2.isDebugMode()) {
                        TvLog2.debug(getLogTag(), "cancelRemove");
                    }
                    GlideRunner.remove(this.clearRunnable);
                    this.clearRunnable = null;
                }
                status = clearedBeforeRemove ? Status.CLEARED : Status.RUNNING;
            }
        } finally {
            unlockRequest();
        }
    }

    /**
     * Undoes a pending clear and returns the status to RUNNING; any other status is left
     * unchanged.
     */
    final void cancelClear() {
        lockRequest();
        try {
            if (status == Status.CLEAR_REQUESTED) {
                if (this.clearRunnable != null) {
                    this.clearRunnable.cancel();
                    if (logEnabled && TvLog2.isDebugMode()) {
                        TvLog2.debug(getLogTag(), "cancelClear");
                    }
                    GlideRunner.remove(this.clearRunnable);
                    this.clearRunnable = null;
                }
                status = Status.RUNNING;
            }
        } finally {
            unlockRequest();
        }
    }

    @NonNull
    @Override
    public com.bumptech.glide.g.a.c a_() {
        return stateVerifier;
    }

    /**
     * Acts only from PENDING, so a repeated size callback is ignored. A builder that is not an m
     * loads directly into the SizedTarget and leaves isTargetAttached false; otherwise a single
     * BackgroundTarget is created and reused on later begins.
     */
    @Override
    public void a(int width, int height) {
        lockRequest();
        try {
            if (status != Status.PENDING) {
                return;
            }
            status = Status.RUNNING;
            if (!(getRequestBuilder() instanceof m)) {
                j<TranscodeType> builder = getRequestBuilder();
                builder.a(getTarget());
                return;
            }
            if (backgroundTarget == null) {
                backgroundTarget = new BackgroundTarget<>(getTarget());
            }
            backgroundTarget.setSize(width, height);
            isTargetAttached = true;
        } finally {
            unlockRequest();
        }
        // begin is called after the lock is released; it only posts work to GlideRunner.
        backgroundTarget.begin((m) getRequestBuilder());
    }

    @Override
    public void k_() {
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug(getLogTag(), "onStop " + status);
        }
        requestClear();
    }

    @Override
    public void l_() {
        if (logEnabled && TvLog2.isDebugMode()) {
            TvLog2.debug(getLogTag(), "onStart " + status);
        }

        // Read under the lock; realRequest stays null when no BackgroundTarget exists yet.
        c realRequest = null;
        boolean shouldRestart = false;
        lockRequest();
        try {
            cancelClear();
            // cancelClear only turns CLEAR_REQUESTED into RUNNING, so this restart runs only when
            // a clear had already finished.
            if (status == Status.CLEARED) {
                shouldRestart = true;
            }
            if (backgroundTarget != null) {
                realRequest = backgroundTarget.e();
            }
        } finally {
            unlockRequest();
        }
        if (!shouldRestart || realRequest == null) {
            return;
        }
        if (realRequest.f()) {
            realRequest.a();
        }
    }
}
