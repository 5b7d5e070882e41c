/*
 * Application-scoped view model base that receives TV lifecycle events and forwards each one to an
 * overridable hook. It registers for all eight event types through addLifecycleEvents, and
 * dispatchLifecycleEvent maps each received type onto the matching empty method, from onCreate
 * through onHide, so a subclass overrides only the hooks it needs. The hosting screen sets the
 * owner, which is held weakly, and clears it again when the screen is destroyed.
 */
package com.tencent.qqlivetv.arch.mvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.lifecycle.LifecycleAware;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseAndroidViewModel extends AndroidViewModel implements LifecycleAware {

    /**
     * Weak so the view model does not keep its owner reachable; null until setOwner is first
     * called.
     */
    private WeakReference<LifecycleOwner> owner;

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    /**
     * Returns the reference, not the owner: callers must call get() and handle null, which happens
     * after garbage collection and also after setOwner(null), because that still wraps null in a
     * new reference.
     */
    public WeakReference<LifecycleOwner> getOwner() {
        return this.owner;
    }

    @Override
    public void dispatchLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event) {
        switch (event.getType()) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            case ON_SHOW:
                onShow();
                break;
            case ON_HIDE:
                onHide();
                break;
            // Any type outside the eight listed is ignored.
            default:
                break;
        }
    }

    /**
     * Appends to the caller's list instead of replacing it, so the list passed in must be mutable;
     * these are exactly the types dispatchLifecycleEvent handles.
     */
    @Override
    public void addLifecycleEvents(@NonNull List<TVLifecycle.EventType> events) {
        events.add(TVLifecycle.EventType.ON_CREATE);
        events.add(TVLifecycle.EventType.ON_START);
        events.add(TVLifecycle.EventType.ON_RESUME);
        events.add(TVLifecycle.EventType.ON_PAUSE);
        events.add(TVLifecycle.EventType.ON_STOP);
        events.add(TVLifecycle.EventType.ON_DESTROY);
        events.add(TVLifecycle.EventType.ON_SHOW);
        events.add(TVLifecycle.EventType.ON_HIDE);
    }

    public void onCreate() {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Returns true unconditionally; subclasses can override it.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onShow() {

    }

    public void onHide() {

    }
}
