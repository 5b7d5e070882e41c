package com.tencent.qqlivetv.arch.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The {@link TVLifecycle} of an owner that follows an android lifecycle. It adds ON_SHOW after
 * ON_RESUME while the owner is shown and ON_HIDE before ON_PAUSE, and moves between RESUMED and
 * SHOWED on {@link #onVisibilityChanged(boolean)}.
 * <p>
 * Each observer keeps its own state and is moved one event at a time: up oldest first, down newest
 * first. Observers may add or remove observers and dispatch events from their callbacks.
 */
public class LifecycleOwner2 extends TVLifecycle {

    private final WeakReference<LifecycleOwner> owner;
    private final LinkedHashMap<TVLifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;
    private boolean syncing = false;

    public LifecycleOwner2(@NonNull LifecycleOwner owner, @Nullable Lifecycle lifecycle) {
        this.owner = new WeakReference<>(owner);
        if (lifecycle != null) {
            lifecycle.addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(android.arch.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
                    onAndroidEvent(event);
                }
            });
        }
    }

    private void onAndroidEvent(Lifecycle.Event event) {
        EventType type = convert(event);
        if (type == null) {
            return;
        }
        if (type == EventType.ON_PAUSE && state == State.SHOWED) {
            moveToState(State.RESUMED);
        }
        moveToState(stateAfter(type));
        LifecycleOwner lifecycleOwner = owner.get();
        if (type == EventType.ON_RESUME && lifecycleOwner != null && lifecycleOwner.isShow()) {
            moveToState(State.SHOWED);
        }
    }

    /**
     * Shows a resumed owner (ON_SHOW) or hides a shown one (ON_HIDE); does nothing in other states.
     */
    @MainThread
    public void onVisibilityChanged(boolean visible) {
        if (visible && state == State.RESUMED) {
            moveToState(State.SHOWED);
        } else if (!visible && state == State.SHOWED) {
            moveToState(State.RESUMED);
        }
    }

    /**
     * A state event moves the lifecycle to the state after it (sending observers the steps between);
     * any other event goes to every observer as it is, newest first.
     */
    @MainThread
    public void dispatchEvent(@NonNull Event event) {
        State next = stateAfter(event.getType());
        if (next != null) {
            moveToState(next);
            return;
        }
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) {
            return;
        }
        List<ObserverState> snapshot = new ArrayList<>(observers.values());
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            ObserverState observer = snapshot.get(i);
            if (observers.get(observer.observer) == observer) {
                observer.observer.onLifecycleEvent(lifecycleOwner, event);
            }
        }
    }

    @Override
    public void addObserver(@NonNull TVLifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState observerState = new ObserverState(observer,
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, observerState);
        if (observer instanceof ComponentLifecycleObserver && ((ComponentLifecycleObserver) observer).isEnabled()) {
            observerState.state = state;
            return;
        }
        if (!syncing) {
            sync();
        }
    }

    @Override
    public void removeObserver(@NonNull TVLifecycleObserver observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public State getState() {
        return state;
    }

    private void moveToState(State next) {
        if (state == next) {
            return;
        }
        state = next;
        // A move made from an observer's callback is picked up by the sync running further up.
        if (!syncing) {
            sync();
        }
    }

    private void sync() {
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) {
            return;
        }
        syncing = true;
        try {
            boolean moved = true;
            while (moved) {
                moved = false;
                List<ObserverState> snapshot = new ArrayList<>(observers.values());
                for (int i = snapshot.size() - 1; i >= 0; i--) {
                    moved |= moveObserver(lifecycleOwner, snapshot.get(i), false);
                }
                for (ObserverState observer : snapshot) {
                    moved |= moveObserver(lifecycleOwner, observer, true);
                }
            }
        } finally {
            syncing = false;
        }
    }

    /**
     * Moves one observer in one direction until it reaches the current state or is removed.
     */
    private boolean moveObserver(LifecycleOwner lifecycleOwner, ObserverState observer, boolean up) {
        boolean moved = false;
        while (observers.get(observer.observer) == observer) {
            int diff = observer.state.compareTo(state);
            if (up ? diff >= 0 : diff <= 0) {
                break;
            }
            if (!up && observer.state == State.INITIALIZED) {
                // Never created, so there is nothing to tear down.
                observer.state = State.DESTROYED;
                break;
            }
            EventType type = up ? upEvent(observer.state) : downEvent(observer.state);
            observer.state = stateAfter(type);
            moved = true;
            observer.observer.onLifecycleEvent(lifecycleOwner, new Event(type));
            if (type == EventType.ON_DESTROY && observer.observer.isDisposable()
                    && observers.get(observer.observer) == observer) {
                observers.remove(observer.observer);
            }
        }
        return moved;
    }

    @Nullable
    private static EventType convert(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                return EventType.ON_CREATE;
            case ON_START:
                return EventType.ON_START;
            case ON_RESUME:
                return EventType.ON_RESUME;
            case ON_PAUSE:
                return EventType.ON_PAUSE;
            case ON_STOP:
                return EventType.ON_STOP;
            case ON_DESTROY:
                return EventType.ON_DESTROY;
            default:
                return null;
        }
    }

    /**
     * The state an event leads to, or null for events that change no state.
     */
    @Nullable
    static State stateAfter(EventType type) {
        switch (type) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
            case ON_HIDE:
                return State.RESUMED;
            case ON_SHOW:
                return State.SHOWED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                return null;
        }
    }

    private static EventType upEvent(State state) {
        switch (state) {
            case DESTROYED:
            case INITIALIZED:
                return EventType.ON_CREATE;
            case CREATED:
                return EventType.ON_START;
            case STARTED:
                return EventType.ON_RESUME;
            case RESUMED:
                return EventType.ON_SHOW;
            default:
                throw new IllegalArgumentException("No state above " + state);
        }
    }

    private static EventType downEvent(State state) {
        switch (state) {
            case SHOWED:
                return EventType.ON_HIDE;
            case RESUMED:
                return EventType.ON_PAUSE;
            case STARTED:
                return EventType.ON_STOP;
            case CREATED:
                return EventType.ON_DESTROY;
            default:
                throw new IllegalArgumentException("No state below " + state);
        }
    }

    private static class ObserverState {
        final TVLifecycleObserver observer;
        State state;

        ObserverState(TVLifecycleObserver observer, State state) {
            this.observer = observer;
            this.state = state;
        }
    }
}
