/*
 * Base for components tied to one TVActivity: the activity is held only weakly, and the
 * constructor leaves the component disabled. It subscribes to create, resume and stop, plus the
 * destroy event the parent adds. On create it hands the activity window's decor view to the
 * subclass. Resume and stop go to overridable hooks that do nothing by default.
 */
package com.tencent.qqlivetv.arch;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ActivityBoundComponent extends LifecycleAwareComponent {

    /**
     * Weak so the component does not keep the activity alive; once the activity is collected,
     * get() returns null and every activity-dependent step is skipped.
     */
    protected WeakReference < TVActivity > activityRef;
    protected View contentView;

    public ActivityBoundComponent(TVActivity activity) {
        setEnabled(false);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Reached only through attachToDecorView, and only when the activity and its window are both
     * non-null.
     */
    protected abstract void onDecorViewReady(ViewGroup decorView);

    /**
     * Does nothing at all if the activity is gone or has no window yet.
     */
    protected void attachToDecorView() {
        TVActivity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                onDecorViewReady((ViewGroup) window.getDecorView());
            }
        }
    }

    @Override
    public void addLifecycleEvents(@NonNull List < TVLifecycle.EventType > requires) {
        requires.add(TVLifecycle.EventType.ON_CREATE);
        requires.add(TVLifecycle.EventType.ON_RESUME);
        requires.add(TVLifecycle.EventType.ON_STOP);
        super.addLifecycleEvents(requires);
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event) {
        super.onLifecycleEvent(owner, event);
        // ON_DESTROY and any other event type fall to default here.
        switch (event.getEventType()) {
            case ON_CREATE:
                attachToDecorView();
                break;
            case ON_RESUME:
                onActivityResume();
                break;
            case ON_STOP:
                onActivityStop();
                break;
            default:
                break;
        }
    }

    protected void onActivityResume() {

    }

    protected void onActivityStop() {
    }

    protected void setContentView(View view) {
        contentView = view;
    }

    /**
     * May return null after the activity has been garbage collected.
     */
    public TVActivity getActivity() {
        return activityRef.get();
    }
}
