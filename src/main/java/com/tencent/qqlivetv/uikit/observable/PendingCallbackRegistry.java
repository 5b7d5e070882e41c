/*
 * Delivers list-change notices to registered ListObservable callbacks, either one at a time or as
 * a batch. The notify methods fill a pooled Change and pass it to queueOperation, which appends it
 * to the pending queue and dispatches through the static notifier. notifyCallbacks then returns
 * every queued Change to the pool and empties the queue. While batching is set, changes wait until
 * a type 5 call delivers them together, and a type 0 call collapses the batch into a single
 * full-change notice.
 */
package com.tencent.qqlivetv.uikit.observable;

import android.databinding.CallbackRegistry;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingCallbackRegistry extends CallbackRegistry<ListObservable.Callback, ListObservable, Queue<ListObservable.Change>> {

    /**
     * Shared by every registry, hence synchronized; it keeps at most 10 idle Changes.
     */
    private final static Pools.SynchronizedPool<ListObservable.Change> pool = new Pools.SynchronizedPool<>(10);

    // Type codes: 1 changed, 2 inserted, 3 moved, 4 removed, 5 batch, anything else a full change
    private final static CallbackRegistry.NotifierCallback<ListObservable.Callback, ListObservable, Queue<ListObservable.Change>> notifier
            = new CallbackRegistry.NotifierCallback<ListObservable.Callback, ListObservable, Queue<ListObservable.Change>>() {

        // A null queue stands for a full change. Types 1 to 4 read only the head of the queue,
        // type 5 passes the whole queue, and an empty queue produces no call for any type.
        @Override
        public void onNotifyCallback(ListObservable.Callback callback, ListObservable target, int type, Queue<ListObservable.Change> operations) {
            if (operations == null) {
                callback.onChanged(target);
                return;
            }
            ListObservable.Change operation = operations.peek();
            if (operation != null) {
                switch (type) {
                    case 1:
                        callback.onItemRangeChanged(target, operation.positionStart, operation.itemCount);
                        break;
                    case 2:
                        callback.onItemRangeInserted(target, operation.positionStart, operation.itemCount);
                        break;
                    case 3:
                        callback.onItemRangeMoved(target, operation.positionStart,
                                operation.toPosition, operation.itemCount);
                        break;
                    case 4:
                        callback.onItemRangeRemoved(target, operation.positionStart, operation.itemCount);
                        break;
                    case 5:
                         callback.onBatchChanged(target, operations);
                         break;
                    default:
                        callback.onChanged(target);
                        break;
                }
            }
        }
    };

    /**
     * While true, queueOperation collects changes instead of dispatching them; a type 5 call turns
     * it off.
     */
    private boolean batching;
    /**
     * Once set, further changes in the batch are ignored, and the batch ends with a single
     * onChanged.
     */
    private boolean cleared;
    private Queue<ListObservable.Change> pending = new ConcurrentLinkedQueue<>();


    public PendingCallbackRegistry() {
        super(notifier);
    }

    public void notifyChanged(@NonNull ListObservable target, int positionStart, int itemCount) {
        queueOperation(target, 1, obtainOperation(positionStart, 0, itemCount));
    }

    public void notifyRemoved(@NonNull ListObservable target, int positionStart, int itemCount) {
        queueOperation(target, 4, obtainOperation(positionStart, 0, itemCount));
    }

    public void notifyInserted(@NonNull ListObservable target, int positionStart, int itemCount) {
        queueOperation(target, 2, obtainOperation(positionStart, 0, itemCount));
    }

    /**
     * queueOperation assigns the type later. The notify methods pass 0 as the target position,
     * which only moves read.
     */
    private static ListObservable.Change obtainOperation(int start, int to, int size) {
        ListObservable.Change op = pool.acquire();
        if (op == null) {
            op = new ListObservable.Change();
        }
        op.positionStart = start;
        op.toPosition = to;
        op.itemCount = size;
        return op;
    }

    // Type 0 drops the pending operations, type 5 ends a batch.
    synchronized public void queueOperation(@NonNull ListObservable target,
                                            int type,
                                            @Nullable ListObservable.Change op) {
        // Example: while batching, types 1 and 4 queue two Changes, and a type 5 then sends both
        // through onBatchChanged. A type 0 in between would empty the queue, skip the type 4, and
        // make the type 5 send onChanged.
        if (batching) {
            if (!cleared && type == 0) {
                cleared = true;
                pending.clear();
            } else if (!cleared && type != 5 && op != null) {
                op.type = type;
                pending.add(op);
            }
            if (type == 5) {
                batching = false;
                if (cleared) {
                    cleared = false;
                    notifyCallbacks(target, 0, null);
                } else if (!pending.isEmpty()) {
                    notifyCallbacks(target, type, pending);
                }
            }
        } else {
            // Example: notifyInserted(target, 3, 2) queues one Change and produces
            // onItemRangeInserted(target, 3, 2). Types 0 and 5 add nothing and dispatch whatever
            // is already pending.
            if (type != 5 && type != 0 && op != null) {
                op.type = type;
                pending.add(op);
            }
            notifyCallbacks(target, type, pending);
        }
    }

    /**
     * Callbacks run before the Changes go back to the pool, so no callback may keep a Change after
     * returning, because a later notification will refill it.
     */
    @Override
    synchronized public void notifyCallbacks(@NonNull ListObservable target,
                               int type,
                               Queue<ListObservable.Change> op) {
        super.notifyCallbacks(target, type, op);
        if (op != null && !op.isEmpty()) {
            while (!op.isEmpty()) {
                pool.release(op.poll());
            }
            pending.clear();
        }
    }


}
