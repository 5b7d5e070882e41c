/*
 * A Fragment that mirrors selected events from its parent's lifecycle into its own
 * TVLifecycleRegistry, and tracks scrolling and show/hide state. The parent is the parent fragment
 * if it is a LifecycleOwner, otherwise the activity if it is one. onCreate subscribes
 * lifecycleObserver to that parent and onDestroy removes it. Scroll events update the local flags
 * and fire the empty hooks, while show and hide are gated on the user-visible hint and the
 * registry state. onResume and onPause report this fragment to a RunQueueListener parent, and the
 * root view carries a tag pointing back to the fragment until onDestroyView clears it.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.uikit.R;
import com.tencent.qqlivetv.uikit.lifecycle.LifecycleObserver;
import com.tencent.qqlivetv.uikit.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.uikit.lifecycle.Lifecycling;
import com.tencent.qqlivetv.uikit.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.uikit.lifecycle.TVLifecycleRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 支持滑动生命周期的Fragment，跟随父Fragment或Activity的生命周期分发事件
 */
public abstract class ScrollableTVFragment extends Fragment implements LifecycleOwner, Attachable, RunQueueListener{

    private final ArrayList<Attachable> listeners = new ArrayList<>();
    /**
     * Built in a field initializer, so the registry exists before onCreate binds the parent
     * observer.
     */
    private final TVLifecycleRegistry lifecycle = new TVLifecycleRegistry(this, getLifecycle());
    private boolean started = false;
    private boolean superScrolling = false;
    private boolean scrolling = false, longScrolling = false;
    private WeakReference<LifecycleOwner> weakSelf = new WeakReference<>(this);
    private LifecycleObserver logObserver = new LifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner owner, TVLifecycle.Event event) {
            TvLog2.info("TVFragment", "onStateChanged " + event.getType() + " owner:" + owner);
        }

        @Override
        public boolean isActive() {
            return false;
        }
    };
    /**
     * Receives the parent's events after onAttached filters them. Scroll events only change the
     * local flags, and ON_SCROLLING_END reaches this registry only through onScrollingEnd.
     * ON_ACTIVITY_RESULT, ON_WINDOWFOCUS_CHANGED and ON_ANY are forwarded unchanged.
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner owner, TVLifecycle.Event event) {
            if (onAttached(event)) {
                switch (event.getType()) {
                    case ON_SCROLLING_START:
                        setSuperScrolling(true);
                        break;
                    case ON_SCROLLING_END:
                        // The parent's scroll end also ends local long scrolling. Because the long
                        // flag was already set, this does not fire onVisibilityChanged.
                        setLongScrolling(false);
                        setSuperScrolling(false);
                        break;
                    case ON_LONG_SCROLLING_START:
                        setLongScrolling(true);
                        break;
                    case ON_SHOW:
                        // Show follows only a RESUMED registry while the hint is true. onShow runs
                        // before observers see ON_SHOW, and ON_HIDE reaches observers before
                        // onHide, the same order setUserVisibleHint uses.
                        if (isAttached() && lifecycle.getState() == TVLifecycle.State.RESUMED) {
                            onShow();
                            lifecycle.dispatchEvent(event);
                        }
                        break;
                    case ON_HIDE:
                        if (isAttached() && lifecycle.getState() == TVLifecycle.State.SHOWED) {
                            lifecycle.dispatchEvent(event);
                            onHide();
                        }
                        break;
                    default:
                        lifecycle.dispatchEvent(event);
                        break;
                }
            }
        }

        @Override
        public boolean isActive() {
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so that superScrolling starts from the parent's current visibility
        // before any events arrive.
        bindParentLifecycle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets code holding the view find its fragment. The tag is removed in onDestroyView.
        view.setTag(R.id.view_fragment, this);
    }

    @Override
    public void onDestroy() {
        // Looks up the parent the same way bindParentLifecycle did, and removes the observer
        // before the fragment is torn down.
        unbindParentLifecycle();
        super.onDestroy();
    }

    @NonNull
    @Override
    public TVLifecycle getLifecycle2() {
        return lifecycle;
    }

    protected void bindParentLifecycle() {
        LifecycleOwner lifecycleOwner = findLifecycleOwner();
        if (lifecycleOwner != null) {
            setSuperScrolling(lifecycleOwner.isVisibleToUser());
            lifecycleOwner.getLifecycle2().addObserver(lifecycleObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens after super.onResume and removal happens before super.onPause, so
        // the listener sees this fragment only while it is resumed.
        RunQueueListener listener = findCallbackOwner();
        if (listener != null) {
            listener.onAttached(this);
        }
    }

    @Override
    public void onPause() {
        RunQueueListener listener = findCallbackOwner();
        if (listener != null) {
            listener.onDetached(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        final View view = getView();
        if (view != null) {
            view.setTag(R.id.view_fragment, null);
            view.setTag(R.id.view_fragment_requests, null);
            view.setTag(R.id.view_fragment_request_pool, null);
        }
        super.onDestroyView();
    }

    /**
     * Prefers the parent fragment over the activity and returns null when neither implements
     * RunQueueListener.
     */
    private RunQueueListener findCallbackOwner() {
        RunQueueListener callback;
        Fragment parent = getParentFragment();
        if (parent instanceof RunQueueListener) {
            callback = (RunQueueListener) parent;
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof RunQueueListener) {
                callback = (RunQueueListener) activity;
            } else {
                callback = null;
            }
        }
        return callback;
    }

    private LifecycleOwner findLifecycleOwner() {
        LifecycleOwner lifecycleOwner = null;
        Fragment parent = getParentFragment();
        if (parent instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) parent;
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) activity;
            }
        }
        return lifecycleOwner;
    }

    protected void unbindParentLifecycle() {
        LifecycleOwner lifecycleOwner = findLifecycleOwner();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle2().removeObserver(lifecycleObserver);
        }
    }

    /**
     * Returns true only for the listed event types. Every other type from the parent is dropped,
     * so this registry does not copy the parent's basic lifecycle events.
     */
    private boolean onAttached(TVLifecycle.Event event) {
        boolean dispatch;
        switch (event.getType()) {
            case ON_SCROLLING_START:
            case ON_SCROLLING_END:
            case ON_SHOW:
            case ON_HIDE:
            case ON_LONG_SCROLLING_START:
            case ON_ACTIVITY_RESULT:
            case ON_WINDOWFOCUS_CHANGED:
            case ON_ANY:
                dispatch = true;
                break;
            default:
                dispatch = false;
        }
        return dispatch;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Despite its name, this holds the previous hint. Work is done only on a real transition;
        // for example, false to true while the state is RESUMED calls onShow and then dispatches
        // ON_SHOW, and nothing happens in any other state.
        boolean changed = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed != isVisibleToUser) {
            if (isVisibleToUser && getLifecycle2().getState() == TVLifecycle.State.RESUMED) {
                onShow();
                Lifecycling.dispatch(lifecycle, TVLifecycle.EventType.ON_SHOW);
            } else if (!isVisibleToUser && getLifecycle2().getState() == TVLifecycle.State.SHOWED) {
                Lifecycling.dispatch(lifecycle, TVLifecycle.EventType.ON_HIDE);
                onHide();
            }
        }
    }

    @Override
    public boolean isAttached() {
        // Being attached means the fragment is currently marked visible to the user.
        return getUserVisibleHint();
    }

    @Override
    public boolean isVisibleToUser() {
        // The parent's scrolling flag counts as visible even when started is false.
        return started || superScrolling;
    }

    /**
     * onVisibilityChanged fires only when both flags were clear before the change, that is, on the
     * step from idle to scrolling. For example, with both flags false, setScrolling(true) fires
     * it, and a later setScrolling(false) does not.
     */
    public void setScrolling(boolean isScrolling) {
        if (scrolling != isScrolling) {
            boolean oldStatus = longScrolling || scrolling;
            scrolling = isScrolling;
            if (!oldStatus) {
                onVisibilityChanged();
            }
        }
    }

    public void setLongScrolling(boolean isScrolling) {
        if (longScrolling != isScrolling) {
            boolean oldStatus = longScrolling || scrolling;
            longScrolling = isScrolling;
            if (!oldStatus) {
                onVisibilityChanged();
            }
        }
    }


    protected void setSuperScrolling(boolean isScrolling) {
        // The old visibility is read before the flag changes, and the hooks run only if the
        // combined visibility flips. If started is true, a change to superScrolling leaves
        // isVisibleToUser true and fires no hook.
        boolean oldStatus = isVisibleToUser();
        if (superScrolling != isScrolling) {
            TvLog2.info("TVFragment", "setSuperScrolling " + isScrolling);
            superScrolling = isScrolling;
            if (oldStatus != isVisibleToUser()) {
                if (isVisibleToUser()) {
                    onScrollingStart();
                } else {
                    onScrollingEnd();
                }
            }
        }
    }

    /**
     * An empty hook; ON_SCROLLING_START is not forwarded to this registry.
     */
    @CallSuper
    public void onScrollingStart() {
    }

    /**
     * Clears local scrolling and dispatches ON_SCROLLING_END to this fragment's observers. An
     * override that skips super also skips that dispatch.
     */
    @CallSuper
    public void onScrollingEnd() {
        setScrolling(false);
        Lifecycling.dispatch(lifecycle, TVLifecycle.EventType.ON_SCROLLING_END);
    }

    @CallSuper
    public void onShow() {
    }

    @CallSuper
    public void onHide() {
    }

    /**
     * 滑动状态变化时回调
     */
    @CallSuper
    public void onVisibilityChanged() {
    }
}
