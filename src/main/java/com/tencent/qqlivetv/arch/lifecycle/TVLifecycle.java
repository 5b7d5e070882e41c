package com.tencent.qqlivetv.arch.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lifecycle of a TV screen: the android states plus SHOWED, and events that only pass through
 * to the observers (activity results, window focus, scrolling).
 */
public abstract class TVLifecycle {

    public enum EventType {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        /** The owner is resumed and shown to the user. */
        ON_SHOW,
        /** The owner is hidden; sent before ON_PAUSE when it was shown. */
        ON_HIDE,
        /** Arguments: requestCode, resultCode, data. */
        ON_ACTIVITY_RESULT,
        /** Argument: hasFocus. */
        ON_WINDOWFOCUS_CHANGED,
        ON_SCROLLING_START,
        ON_LONG_SCROLLING_START,
        ON_SCROLLING_END
    }

    /**
     * In order: a state is at least every state declared before it.
     */
    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED,
        SHOWED;

        public boolean isAtLeast(@NonNull State state) {
            return compareTo(state) >= 0;
        }
    }

    public static class Event {
        @NonNull
        private final EventType type;
        @NonNull
        private final List<Object> args;

        public Event(@NonNull EventType type, Object... args) {
            this.type = type;
            this.args = args == null || args.length == 0
                    ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(args)));
        }

        @NonNull
        public EventType getType() {
            return type;
        }

        @NonNull
        public EventType getEventType() {
            return type;
        }

        @NonNull
        public String getName() {
            return type.name();
        }

        /**
         * The arguments in the order they were dispatched; empty for state events.
         */
        @NonNull
        public List<Object> getArgs() {
            return args;
        }

        @Override
        public String toString() {
            return type + (args.isEmpty() ? "" : args.toString());
        }
    }

    /**
     * Adds an observer; it is brought to the current state with the events that lead there.
     */
    @MainThread
    public abstract void addObserver(@NonNull TVLifecycleObserver observer);

    /**
     * Removes an observer; it gets no further events.
     */
    @MainThread
    public abstract void removeObserver(@NonNull TVLifecycleObserver observer);

    @NonNull
    public abstract State getState();

    @NonNull
    public State getCurrentState() {
        return getState();
    }

    /**
     * Starts sending the object the events it asks for.
     */
    @MainThread
    public void attachLifecycle(@NonNull LifecycleAware aware) {
        addObserver(new ComponentLifecycleObserver(aware));
    }

    @MainThread
    public void detachLifecycle(@NonNull LifecycleAware aware) {
        removeObserver(new ComponentLifecycleObserver(aware));
    }
}
