package com.tencent.qqlivetv.uikit.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tencent.qqlivetv.uikit.widget.ScrollableTVFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * An implementation of {@link TVLifecycle} that can handle multiple observers.
 * <p>
 * It follows the given android lifecycle and adds SHOW and HIDE events: HIDE is
 * dispatched before PAUSE while the owner is shown, and SHOW after RESUME.
 */
public class TVLifecycleRegistry extends TVLifecycle {

    /**
     * Custom list that keeps observers and can handle removals / additions during traversal.
     * <p>
     * Invariant: at any moment of time for observer1 & observer2:
     * if addition_order(observer1) < addition_order(observer2), then
     * state(observer1) >= state(observer2),
     */
    private final HashSafeIterableMap<LifecycleObserver, ObserverWithState> observerMap = new HashSafeIterableMap<>();
    /**
     * Current state
     */
    private State state;

    /**
     * Weak, so the owner can be collected. Once it is gone, addObserver and notifyObservers return
     * early and sync only logs a warning.
     */
    private final WeakReference<LifecycleOwner> owner;

    /**
     * Depth of nested addObserver calls. While it is nonzero, state moves are only recorded and
     * the outermost call syncs.
     */
    private int addingObserverCount = 0;

    /**
     * handlingEvent is true while sync runs. newEventOccurred tells running passes to stop so the
     * sync loop starts again with the new state.
     */
    private boolean handlingEvent = false;
    private boolean newEventOccurred = false;
    private boolean destroyed = false;

    /**
     * Stack of caps. While an observer's callback runs, its state is pushed, so an observer added
     * from inside that callback cannot move past it.
     */
    private ArrayList<State> parentStates = new ArrayList<>();

    /**
     * Creates a new LifecycleRegistry for the given provider.
     *
     * @param provider     The owner LifecycleOwner
     * @param lifecycle    The android lifecycle to follow, may be null
     */
    public TVLifecycleRegistry(@NonNull LifecycleOwner provider, Lifecycle lifecycle) {
        owner = new WeakReference<>(provider);
        state = State.INITIALIZED;
        if (lifecycle != null) {
            observeLifecycle(lifecycle);
        }
    }

    private void observeLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(new GenericLifecycleObserver(){

            @Override
            public void onStateChanged(android.arch.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
                if (destroyed) {
                    return;
                }
                // convertEvent allocates a fresh event. It is recycled at the end, which places it
                // into the pool.
                Event tvEvent = Lifecycling.convertEvent(event);
                LifecycleOwner owner = TVLifecycleRegistry.this.owner.get();
                Event showEvent = Event.obtain();
                boolean isScrollable = (owner instanceof ScrollableTVFragment);
                // hide before pausing while shown
                if (tvEvent.getType() == EventType.ON_PAUSE && owner != null && owner.isVisibleToUser() && owner.getLifecycle2().getState() == State.SHOWED) {
                    showEvent.setType(EventType.ON_HIDE);
                    dispatchEvent(showEvent);
                    if (isScrollable) {
                        ((ScrollableTVFragment)owner).onHide();
                    }
                }
                dispatchEvent(tvEvent);
                // show after resume when the parent is showed
                if (tvEvent.getType() == EventType.ON_RESUME && owner != null && owner.isVisibleToUser()) {
                    if (isScrollable) {
                        ScrollableTVFragment scrollableTVFragment = (ScrollableTVFragment)owner;
                        LifecycleOwner parentOwner = getParentOwner(scrollableTVFragment);
                        if (parentOwner != null && parentOwner.getLifecycle2().getState() == State.SHOWED) {
                            scrollableTVFragment.onShow();
                            showEvent.setType(EventType.ON_SHOW);
                            dispatchEvent(showEvent);
                        }
                    } else {
                        // show directly when not a scrollable fragment
                        showEvent.setType(EventType.ON_SHOW);
                        dispatchEvent(showEvent);
                    }
                }
                TVLifecycle.Event.recycle(tvEvent);
            }
        });
    }

    /**
     * Uses the parent fragment if it is a LifecycleOwner, otherwise the activity if it is one,
     * otherwise null.
     */
    private LifecycleOwner getParentOwner(@NonNull ScrollableTVFragment fragment ) {
        Fragment parentFragment = fragment.getParentFragment();
        LifecycleOwner parentOwner;
        if (parentFragment instanceof LifecycleOwner) {
            parentOwner = (LifecycleOwner) parentFragment;
        } else {
            FragmentActivity parentActivity = fragment.getActivity();
            parentOwner = (parentActivity instanceof LifecycleOwner) ? (LifecycleOwner) parentActivity : null;
        }
        return parentOwner;
    }

    /**
     * Moves the Lifecycle to the state after the given event and dispatches
     * necessary events to the observers, or forwards a non-transition event to them.
     *
     * @param event The event to dispatch
     */
    public void dispatchEvent(@NonNull Event event) {
        // For transitions only the target state is used, so type and payloads are not delivered as
        // given. Other events go to every observer, newest first.
        if (event.getType().isStateTransition()) {
            moveToState(stateAfter(event.getType()));
        } else {
            notifyObservers(event);
        }
    }

    private void notifyObservers(@NonNull Event event) {
        if (owner.get() == null) {
            return;
        }
        LifecycleOwner lifecycleOwner = owner.get();
        Iterator<Map.Entry<LifecycleObserver, ObserverWithState>> descendingIterator =
                observerMap.descendingIterator();
        while (descendingIterator.hasNext()) {
            Map.Entry<LifecycleObserver, ObserverWithState> entry = descendingIterator.next();
            ObserverWithState observer = entry.getValue();
            // Skips observers that are no longer mapped when reached.
            if (observerMap.contains(entry.getKey())) {
                observer.dispatchEvent(lifecycleOwner, event);
            }
        }
    }

    private void moveToState(State next) {
        // Returning on an unchanged state means a repeated event sends nothing.
        if (state == next) {
            return;
        }
        state = next;
        // Inside a sync or an addObserver, only the state is recorded; the sync loop running
        // further up picks it up.
        if (handlingEvent || addingObserverCount != 0) {
            newEventOccurred = true;
            // we will figure out what to do on upper level.
            return;
        }
        handlingEvent = true;
        sync();
        handlingEvent = false;
    }

    /**
     * By the ordering invariant, equal eldest and newest states that also match the registry mean
     * every observer matches.
     */
    private boolean isSynced() {
        if (observerMap.size() == 0) {
            return true;
        }
        State eldestObserverState = observerMap.eldest().getValue().state;
        State newestObserverState = observerMap.newest().getValue().state;
        return eldestObserverState == newestObserverState && state == newestObserverState;
    }

    /**
     * The lowest of the registry state, the older sibling's state and the innermost parent cap;
     * null bounds are ignored. Example: registry SHOWED and sibling STARTED give STARTED.
     */
    private State calculateTargetState(LifecycleObserver observer) {
        Map.Entry<LifecycleObserver, ObserverWithState> siblingEntry = observerMap.getEntry(observer);

        State siblingState = null;
        if (siblingEntry != null) {
            siblingState = siblingEntry.getValue().state;
        }

        State parentState = null;
        if (parentStates.isEmpty() == false) {
            parentState = parentStates.get(parentStates.size() - 1);
        }
        return min(min(state, siblingState), parentState);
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
    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("observer can not be null");
        }

        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) {
            return;
        }
        // A destroyed registry starts observers as DESTROYED. The target is then DESTROYED as
        // well, so no events are sent.
        final State initialState = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState statefulObserver = new ObserverWithState(observer, initialState);
        ObserverWithState previous = observerMap.putIfAbsent(observer, statefulObserver);

        // The observer is already registered, so the call is a no-op.
        if (previous != null) {
            return;
        }

        // Read before the increment below, so only the outermost call counts as non-reentrant.
        final boolean isReentrance = addingObserverCount != 0 || handlingEvent;
        State targetState = calculateTargetState(observer);
        addingObserverCount++;
        Event showEvent = Event.obtain();
        // Active observers take the registry state immediately, with no callbacks and without the
        // sibling or parent cap.
        if (statefulObserver.isActive()) {
            statefulObserver.setState(this.state);
        } else {
            // Steps up one event at a time, and stops if the observer removes itself. A callback
            // can change the state or the siblings, so the target is recalculated after each step.
            while (statefulObserver.state.compareTo(targetState) < 0
                    && observerMap.contains(observer)) {
                pushParentState(statefulObserver.state);
                showEvent.setType(upEvent(statefulObserver.state));
                statefulObserver.dispatchEvent(lifecycleOwner, showEvent);
                popParentState();
                // state / sibling may have been changed, recalculate
                targetState = calculateTargetState(observer);
            }
        }
        Event.recycle(showEvent);
        if (!isReentrance) {
            // we do sync only on the top level.
            sync();
        }
        // Decremented only after sync, so state moves made by callbacks during that sync set
        // newEventOccurred and the loop runs again.
        addingObserverCount--;
    }

    private void popParentState() {
        parentStates.remove(parentStates.size()-1);
    }

    private void pushParentState(State state) {
        parentStates.add(state);
    }

    /**
     * Removes the given observer from the observers list.
     * <p>
     * If this method is called while a state change is being dispatched
     * and the given observer has not yet received that event, it will not receive it.
     *
     * @param observer The LifecycleObserver to be removed.
     */
    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        // no destruction events are sent to the removed observer
        observerMap.remove(observer);
    }

    /**
     * Returns the current state of the Lifecycle.
     *
     * @return The current state of the Lifecycle.
     */
    @Override
    @NonNull
    public State getState() {
        return state;
    }

    /**
     * ON_HIDE lands on RESUMED and ON_SHOW on SHOWED. Non-transition types throw.
     */
    static State stateAfter(EventType event) {
        switch (event) {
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
            case ON_ANY:
                break;
        }
        throw new IllegalArgumentException("Unexpected event value " + event);
    }

    /**
     * Event that leaves a state downward. INITIALIZED and DESTROYED have none and throw.
     */
    private static EventType downEvent(State state) {
        switch (state) {
            case INITIALIZED:
                throw new IllegalArgumentException();
            case CREATED:
                return EventType.ON_DESTROY;
            case STARTED:
                return EventType.ON_STOP;
            case RESUMED:
                return EventType.ON_PAUSE;
            case DESTROYED:
                throw new IllegalArgumentException();
            case SHOWED:
                return EventType.ON_HIDE;
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }

    /**
     * Event that enters the next higher state. DESTROYED and INITIALIZED both give ON_CREATE, and
     * SHOWED, the top state, throws.
     */
    private static EventType upEvent(State state) {
        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                return EventType.ON_CREATE;
            case CREATED:
                return EventType.ON_START;
            case STARTED:
                return EventType.ON_RESUME;
            case RESUMED:
                return EventType.ON_SHOW;
            case SHOWED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }

    static class ObserverWithState {
        State state;
        LifecycleObserver observer;

        ObserverWithState(LifecycleObserver observer, State initialState) {
            this.observer = observer;
            this.state = initialState;
        }

        void dispatchEvent(LifecycleOwner owner, Event event) {
            if (event.getType().isStateTransition()) {
                State newState = stateAfter(event.getType());
                // During the callback the state reads as the lower of old and new. Example:
                // RESUMED receiving ON_PAUSE reads STARTED, so observers added from the callback
                // stay capped low.
                state = min(state, newState);
                observer.onStateChanged(owner, event);
                state = newState;
            } else {
                observer.onStateChanged(owner, event);
            }
        }

        boolean isActive() {
            return observer.isActive();
        }

        void setState(State newState) {
            this.state = newState;
        }
    }

    /**
     * Oldest first, so older observers rise before newer ones and the ordering invariant holds.
     * The live iterator also reaches observers appended during the pass.
     */
    private void forwardPass(LifecycleOwner lifecycleOwner) {
        Iterator<Map.Entry<LifecycleObserver, ObserverWithState>> ascendingIterator =
                observerMap.supportedIterator();
        Event upEvent = Event.obtain();
        while (ascendingIterator.hasNext() && !newEventOccurred) {
            Map.Entry<LifecycleObserver, ObserverWithState> entry = ascendingIterator.next();
            ObserverWithState observer = entry.getValue();
            while ((observer.state.compareTo(state) < 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey()))) {
                pushParentState(observer.state);
                upEvent.setType(upEvent(observer.state));
                observer.dispatchEvent(lifecycleOwner, upEvent);
                popParentState();
            }
        }
        Event.recycle(upEvent);
    }

    /**
     * Newest first, so newer observers drop before older ones and the ordering invariant holds.
     */
    private void backwardPass(LifecycleOwner lifecycleOwner) {
        Iterator<Map.Entry<LifecycleObserver, ObserverWithState>> descendingIterator =
                observerMap.descendingIterator();
        Event downEvent = Event.obtain();
        while (descendingIterator.hasNext() && !newEventOccurred) {
            Map.Entry<LifecycleObserver, ObserverWithState> entry = descendingIterator.next();
            ObserverWithState observer = entry.getValue();
            while ((observer.state.compareTo(state) > 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey()))) {
                downEvent.setType(downEvent(observer.state));
                // The cap pushed is the state the observer is moving down to, not the state it is
                // leaving.
                pushParentState(stateAfter(downEvent.getType()));
                observer.dispatchEvent(lifecycleOwner, downEvent);
                popParentState();
            }
        }
        Event.recycle(downEvent);
    }

    // happens only on the top of stack (never in reentrance),
    // so it doesn't have to take in account parents
    private void sync() {
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) {
            Log.w("TVLifecycleRegistry", "TVLifecycleOwner is garbage collected, you shouldn't try dispatch "
                    + "new events from it.");
            return;
        }
        while (!isSynced()) {
            newEventOccurred = false;
            // no need to check eldest for nullability, because isSynced does it for us.
            if (state.compareTo(observerMap.eldest().getValue().state) < 0) {
                backwardPass(lifecycleOwner);
            }
            // Read again because callbacks in the backward pass may have removed observers.
            Map.Entry<LifecycleObserver, ObserverWithState> newest = observerMap.newest();
            if (!newEventOccurred && newest != null
                    && state.compareTo(newest.getValue().state) > 0) {
                forwardPass(lifecycleOwner);
            }
        }
        newEventOccurred = false;
    }

    /**
     * A null state2 means no bound. Example: min(SHOWED, STARTED) is STARTED, and min(RESUMED,
     * null) is RESUMED.
     */
    static State min(@NonNull State state1, @Nullable State state2) {
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }
}
