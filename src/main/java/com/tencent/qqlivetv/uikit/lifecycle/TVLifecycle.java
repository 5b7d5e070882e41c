package com.tencent.qqlivetv.uikit.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class TVLifecycle {
    /**
     * Lifecycle event types.
     */
    public enum EventType {
        /**
         * Constant for onCreate event of the {@link LifecycleOwner}.
         */
        ON_CREATE,
        /**
         * Constant for onStart event of the {@link LifecycleOwner}.
         */
        ON_START,
        /**
         * Constant for onResume event of the {@link LifecycleOwner}.
         */
        ON_RESUME,
        /**
         * Constant for onPause event of the {@link LifecycleOwner}.
         */
        ON_PAUSE,
        /**
         * Constant for onStop event of the {@link LifecycleOwner}.
         */
        ON_STOP,
        /**
         * Constant for onDestroy event of the {@link LifecycleOwner}.
         */
        ON_DESTROY,

        /**
         * transfer android life cycle, forward to TVLifeCycle
         */
        ON_ANDROID_ANY,

        /**
         * all lifeCycler should reacted when it's show
         */
        ON_SHOW,

        /**
         * all lifeCycler should stop when it's hide
         */
        ON_HIDE,

        /**
         * Constant for onActivityResult
         */
        ON_ACTIVITY_RESULT,

        /**
         * Constant for onWindowFocusChanged
         */
        ON_WINDOWFOCUS_CHANGED,
        /**
         * Constant for startScrolling
         */
        ON_SCROLLING_START,
        /**
         * Constant for long startScrolling
         */
        ON_LONG_SCROLLING_START,
        /**
         * Constant for stopScrolling
         */
        ON_SCROLLING_END,
        /**
         * An EventType constant that can be used to match all events.
         */
        ON_ANY;


        /**
         * Returns true if this event type moves the lifecycle to another state.
         *
         * @return true for create, start, resume, pause, stop, destroy, show and hide events.
         */
        public boolean isStateTransition() {
            // Only these events change state through stateAfter; every other type is passed to
            // observers and leaves the state as it is.
            switch (this) {
                case ON_CREATE:
                case ON_START:
                case ON_RESUME:
                case ON_PAUSE:
                case ON_STOP:
                case ON_DESTROY:
                case ON_SHOW:
                case ON_HIDE:
                    // ON_ANY and ON_ANDROID_ANY are not transitions, so they never reach
                    // stateAfter, which would throw for them.
                    return true;
            }
            return false;
        }
    }

    /**
     * Mutable and pooled. Anything taken with obtain() should go back through recycle() once
     * dispatch is done, and must not be used after that.
     */
    public static class Event {
        /**
         * Holds at most 10 idle events. A release into a full pool drops the event, and releasing
         * one already in the pool throws.
         */
        private static final Pools.SimplePool<Event> POOL = new Pools.SimplePool<Event>(10);

        EventType type;

        List<Object> payloads;

        /**
         * New events start as ON_ANY with no payloads, the same state that reset() restores.
         */
        public Event() {
            this.type = EventType.ON_ANY;
            this.payloads = new ArrayList<Object>();
        }

        public EventType getType() {
            return type;
        }

        public void addPayload(Object o) {
            payloads.add(o);
        }

        public void setType(EventType type) {
            this.type = type;
        }

        public void reset() {
            payloads.clear();
            type = EventType.ON_ANY;
        }

        /**
         * Returns a pooled event, or a new one when the pool is empty, so the type and payloads
         * are always the reset values.
         */
        public static Event obtain() {
            Event instance = POOL.acquire();
            if (instance == null) {
                instance = new Event();
            }
            return instance;
        }

        public static void recycle(Event event) {
            // Cleared before pooling so the next obtain() does not see stale payloads or type.
            event.reset();
            POOL.release(event);
        }
    }

    /**
     * Declaration order is the state order used by compareTo and min: DESTROYED is lowest and
     * SHOWED is above RESUMED. Reordering changes every comparison in the registry.
     */
    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED,
        SHOWED
    }

    /**
     * Adds a LifecycleObserver that will be notified when the LifecycleOwner changes
     * state.
     * <p>
     * The given observer will be brought to the current state of the LifecycleOwner.
     * For example, if the LifecycleOwner is in {@code STARTED} state, the given observer
     * will receive {@code ON_CREATE}, {@code ON_START} events.
     *
     * @param observer The observer to notify.
     */
    @MainThread
    public abstract void addObserver(@NonNull LifecycleObserver observer);

    /**
     * Removes the given observer from the observers list.
     * <p>
     * If this method is called while a state change is being dispatched
     * and the given observer has not yet received that event, it will not receive it.
     *
     * @param observer The LifecycleObserver to be removed.
     */
    @MainThread
    public abstract void removeObserver(@NonNull LifecycleObserver observer);

    /**
     * Returns the current state of the Lifecycle.
     *
     * @return The current state of the Lifecycle.
     */
    @MainThread
    public abstract
    @NonNull
    State getState();
}
