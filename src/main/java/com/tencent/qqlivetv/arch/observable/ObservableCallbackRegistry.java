/*
 * Delivers list-change events to callbacks, and can hold them back to send as one batch. Each
 * notify method takes a pooled ListChangeEvent, tags it with a type number (1 changed, 2 inserted,
 * 3 moved, 4 removed, 5 batch flush, 0 reset) and hands it to notifyCallbacksLocked, which either
 * dispatches it at once or queues it while paused. sNotifier turns the type and the queue head
 * into the matching callback method. notifyCallbacks then returns every delivered event to the
 * shared pool and empties the queue.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.CallbackRegistry;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ObservableCallbackRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, Queue<ObservableList.ListChangeEvent>> {

    private boolean paused;
    private boolean clearing;

    private Queue<ObservableList.ListChangeEvent> pendingEvents = new ConcurrentLinkedQueue<>();

    /**
     * Shared by all registries and keeps at most ten spare events; acquire returns null when the
     * pool is empty, and obtainEvent then allocates a new event.
     */
    private static final Pools.SynchronizedPool<ObservableList.ListChangeEvent> sEventPool = new Pools.SynchronizedPool(10);

    private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Queue<ObservableList.ListChangeEvent>> sNotifier = new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Queue<ObservableList.ListChangeEvent>>() {
        @Override
        public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender, int notificationType, Queue<ObservableList.ListChangeEvent> events) {
            if (events == null) {
                // A reset (type 0) passes no queue; every callback is told the whole list changed.
                callback.onChanged(sender);
                return;
            }
            // Single-event types read only the queue head; when not paused, the queue holds just
            // the one event being sent.
            ObservableList.ListChangeEvent event = events.peek();
            if (event != null) {
                switch (notificationType) {
                    case 1:
                        callback.onItemRangeChanged(sender, event.positionStart, event.itemCount);
                        break;
                    case 2:
                        callback.onItemRangeInserted(sender, event.positionStart, event.itemCount);
                        break;
                    case 3:
                        callback.onItemRangeMoved(sender, event.positionStart, event.toPosition, event.itemCount);
                        break;
                    case 4:
                        callback.onItemRangeRemoved(sender, event.positionStart, event.itemCount);
                        break;
                    case 5:
                        // Only the batch type hands over the whole queue, in the order the events
                        // were recorded.
                        callback.onChangedBatch(sender, events);
                        break;
                    // Any other type with a non-empty queue falls back to a full onChanged.
                    default:
                        callback.onChanged(sender);
                        break;
                }
            }
        }
    };

    public ObservableCallbackRegistry() {
        super(sNotifier);
    }

    public void notifyItemChanged(@NonNull ObservableList sender, int positionStart, int itemCount) {
        ObservableList.ListChangeEvent event = obtainEvent(positionStart, 0, itemCount);
        notifyCallbacksLocked(sender, 1, event);
    }

    public void notifyItemInserted(@NonNull ObservableList sender, int positionStart, int itemCount) {
        ObservableList.ListChangeEvent event = obtainEvent(positionStart, 0, itemCount);
        notifyCallbacksLocked(sender, 2, event);
    }

    public void notifyItemMoved(@NonNull ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        ObservableList.ListChangeEvent move =
                obtainEvent(fromPosition, toPosition, itemCount);
        notifyCallbacksLocked(
                sender,
                3,
                move);
    }

    public void notifyItemRemoved(@NonNull ObservableList sender, int positionStart, int itemCount) {
        ObservableList.ListChangeEvent event = obtainEvent(positionStart, 0, itemCount);
        notifyCallbacksLocked(sender, 4, event);
    }

    public void notifyChanged(@NonNull ObservableList sender) {
        notifyCallbacksLocked(sender, 5, null);
    }

    /**
     * A reused event still holds old values, so all three positional fields are overwritten;
     * action is set later, when the event is queued.
     */
    private static ObservableList.ListChangeEvent obtainEvent(int positionStart, int toPosition, int itemCount) {
        ObservableList.ListChangeEvent event = sEventPool.acquire();
        if (event == null) {
            event = new ObservableList.ListChangeEvent();
        }
        event.positionStart = positionStart;
        event.toPosition = toPosition;
        event.itemCount = itemCount;
        return event;
    }

    // While paused, events are queued; a batch notification (type 5) ends the pause and flushes the queue.
    public synchronized void notifyCallbacksLocked(@NonNull ObservableList sender, int notificationType, ObservableList.ListChangeEvent event) {
        if (paused) {
            // Once a reset has been recorded, later events are ignored until the flush, because
            // the reset already tells callbacks to reload everything.
            if (!clearing && notificationType == 0) {
                // type 0 drops every queued event
                clearing = true;
                pendingEvents.clear();
            } else if (!clearing && notificationType != 5) {
                event.action = notificationType;
                pendingEvents.add(event);
            }

            // Example: pause, insert (0,1), remove (3,2), then type 5 delivers both events through
            // onChangedBatch in that order; if a reset had arrived in between, callbacks would get
            // onChanged instead.
            if (notificationType == 5) {
                paused = false;

                if (clearing) {
                    clearing = false;
                    notifyCallbacks(sender, 0, null);
                } else if (!pendingEvents.isEmpty()) {
                    notifyCallbacks(sender, notificationType, pendingEvents);
                }
            }
        } else {
            // Type 5 and type 0 events are not queued here; a type 5 call with an empty queue
            // reaches no callback, because the notifier finds no head event.
            if (notificationType != 5 && notificationType != 0) {
                event.action = notificationType;
                pendingEvents.add(event);
            }
            notifyCallbacks(sender, notificationType, pendingEvents);
        }

    }

    @Override
    public synchronized void notifyCallbacks(@NonNull ObservableList sender, int notificationType, Queue<ObservableList.ListChangeEvent> events) {
        super.notifyCallbacks(sender, notificationType, events);

        // Draining here keeps the queue down to the single current event outside a pause and
        // returns events for reuse, so callbacks must not keep the events they were given.
        if (events != null && !events.isEmpty()) {
            while (!events.isEmpty()) {
                sEventPool.release(events.poll());
            }
            pendingEvents.clear();
        }
    }

    /**
     * Repeated calls have no further effect; only a type 5 notification clears paused.
     */
    public synchronized void pause() {
        if (!paused) {
            paused = true;
        }
    }
}
