/*
 * Bridges Android architecture lifecycle events into TVLifecycle events and builds events for a
 * registry. convertEvent maps each Android event onto the EventType with the same meaning.
 * dispatch wraps a type and its payloads into a fresh Event and hands it to
 * TVLifecycleRegistry.dispatchEvent, which either changes state or forwards the event.
 */
package com.tencent.qqlivetv.uikit.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.uikit.lifecycle.TVLifecycle.Event;
import com.tencent.qqlivetv.uikit.lifecycle.TVLifecycle.EventType;

// Helpers for converting android lifecycle events and dispatching TVLifecycle events.
public class Lifecycling {

    public static Event convertEvent(Lifecycle.Event source) {
        Event target = new Event();
        switch (source) {
            case ON_CREATE:
                target.setType(EventType.ON_CREATE);
                break;
            case ON_START:
                target.setType(EventType.ON_START);
                break;
            case ON_RESUME:
                target.setType(EventType.ON_RESUME);
                break;
            case ON_PAUSE:
                target.setType(EventType.ON_PAUSE);
                break;
            case ON_STOP:
                target.setType(EventType.ON_STOP);
                break;
            case ON_DESTROY:
                target.setType(EventType.ON_DESTROY);
                break;
            case ON_ANY:
                // ON_ANY becomes ON_ANDROID_ANY rather than ON_ANY, so isStateTransition is false
                // and a registry forwards it to observers instead of moving state.
                target.setType(EventType.ON_ANDROID_ANY);
                break;
        }
        return target;
    }
    @MainThread
    public static void dispatch(@NonNull TVLifecycleRegistry obj, @NonNull EventType event, Object... payloads) {
        // A new Event rather than a pooled one; payloads are added in argument order, and passing
        // none leaves the list empty.
        Event tvEvent = new Event();
        tvEvent.setType(event);
        for (Object payload: payloads) {
            tvEvent.addPayload(payload);
        }
        obj.dispatchEvent(tvEvent);
    }
}
