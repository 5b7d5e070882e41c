package com.tencent.qqlivetv.search.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.widget.BaseFragment;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.search.utils.canvas.CanvasView;

import java.lang.ref.SoftReference;

/**
 * Returns an empty frame at once and inflates the real content on a worker thread. The content is
 * swapped in on the UI thread only once the lifecycle allows it.
 */
public abstract class AsyncInflateFragment extends BaseFragment {
    private final String logTag = "AsyncInflateFragment_" + hashCode();
    private static final String[] viewPackagePrefixes = {"android.widget.", "android.webkit.", "android.app."};
    /**
     * Static, so every instance of every subclass shares this frame as the inflation parent while
     * the soft reference holds. It is only passed to createContentView and is never the displayed
     * container.
     */
    private static @Nullable SoftReference<ContentFrame> cachedContainer;

    private ContentFrame container;
    private @Nullable ContentFrame inflatedContainer = null;
    private @Nullable Handler handler = null;
    /**
     * Set on the first call and reset when the view is destroyed, so inflation runs at most once
     * per fragment view even if onAttach repeats.
     */
    private boolean asyncStarted = false;
    /**
     * Holds content that finished inflating before the CREATED state, until onViewCreated
     * dispatches it again.
     */
    private @Nullable View pendingView = null;

    @Override
    @CallSuper
    public @NonNull View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        // Called when the fragment need a view to be displayed.
        return createContainer(inflater, container, savedState);
    }

    @CallSuper
    public @NonNull ViewGroup createContainer(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        // Creates an empty (no content) container only.
        // NOTE: onCreateView() should call this. Override if any special treatment is needed (but it's not recommended).
        this.container = new ContentFrame(inflater.getContext());
        this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this.container;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so that getActivity() below returns the attached activity.
        super.onAttach(context);
        // Start the async procedure when the context is ready.
        startAsyncInflate(getActivity());
    }

    @MainThread
    public void startAsyncInflate(@NonNull Activity activity) {
        BoolHelper.onInitEmpty();
        if (!asyncStarted) {
            asyncStarted = true;
            // Posts go to the shared computation looper through this handler, which lets
            // onDestroyView cancel them.
            handler = new Handler(ThreadPoolManager.getComputationThread().getLooper());
            handler.post(() -> inflateAsync(activity));
        }
    }

    // NOTE: startAsyncInflate() runs this on the worker thread.
    private void inflateAsync(@NonNull Activity activity) {
        // Below INITIALIZED means DESTROYED, so nothing is inflated for a dead fragment.
        if (!isLifecycleInitialized()) {
            return;
        }
        // Prepares a container for the content.
        inflatedContainer = (cachedContainer != null) ? cachedContainer.get() : null;
        if (inflatedContainer == null) {
            // The application context keeps the shared static frame from holding a reference to
            // this activity.
            inflatedContainer = new ContentFrame(activity.getApplicationContext());
            cachedContainer = new SoftReference<>(inflatedContainer);
        }
        // Inflates the views.
        final View view = createContentView(new ContextInflater(activity), inflatedContainer);
        // Checked again because the fragment can be destroyed while inflation runs. A null view
        // means there is nothing to show.
        if (!isLifecycleInitialized() || view == null) {
            return;
        } else {
            // Dispatches a task on UI thread and put the view on show there.
            activity.runOnUiThread(() -> showView(view));
            TvLog2.info(logTag, "asyncInflate: done");
        }
    }

    // Assumes: View is created and this is called on UI thread.
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view made again after onDestroyView gets its content inflated again.
        if (!asyncStarted) {
            startAsyncInflate(getActivity());
        }

        // Put the pending view on show if it's not consumed before "created" state.
        if (pendingView != null) {
            // This callback runs on the UI thread, so runOnUiThread executes the lambda
            // immediately.
            getActivity().runOnUiThread(() -> showView(pendingView));
        }
    }

    @MainThread
    private void showView(@NonNull View view) {
        // Cleared first so a view is held only until this call. The else branch stores it again
        // when it is still too early.
        pendingView = null;
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (!state.isAtLeast(Lifecycle.State.INITIALIZED)) {
            return;
        } else if (state.isAtLeast(Lifecycle.State.CREATED)) {
            if (this.container == null) {
                pendingView = view;
                return;
            }
            this.container.setContent(view);
            attachContent(view);
        } else {
            // Now it's inflated but onViewCreated() has not reached.
            // Keeps the reference and wait for UI callbacks to dispatch it.
            pendingView = view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (handler != null) {
            // A null token removes every message on this handler, including an inflateAsync not
            // yet run. Other users of the shared looper are untouched.
            handler.removeCallbacksAndMessages(null);
        }
        asyncStarted = false;
    }

    protected boolean isLifecycleInitialized() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);
    }

    // Override and inflate content view using the inflater.
    // The root view should use a context derived from the given container.
    protected abstract @Nullable View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    /**
     * Returning null makes CanvasView tags fall back to normal class lookup unless a subclass
     * overrides this.
     */
    public @Nullable CanvasView createCanvasView(View parent, Context context, AttributeSet attrs) {
        return null;
    }

    // Override and initiate the content view.
    protected abstract @MainThread void attachContent(@NonNull View view);

    protected static class ContentFrame extends FrameLayout {
        public ContentFrame(@NonNull Context context) {
            super(context);
        }

        public void setContent(@NonNull View content) {
            boolean invalidate = false;
            // Remove the old views.
            while (getChildCount() > 0) {
                // removeAllViewsInLayout skips requestLayout, so an explicit invalidate follows.
                removeAllViewsInLayout();
                invalidate = true;
            }
            // Add content
            if (ViewCompat.isLaidOut(content)) {
                addViewInLayout(content, -1, content.getLayoutParams(), true);
                // NOTE: Layout pass is not needed
                invalidate = true;
            } else {
                addView(content);
            }
            if (invalidate) {
                invalidate();
            }
        }
    }

    /**
     * LayoutInflater with view class prefix lookup.
     */
    protected class ContextInflater extends LayoutInflater implements LayoutInflater.Factory2 {
        ContextInflater(Context context) {
            super(context);
            // Registers itself as Factory2 so CanvasView tags reach createCanvasView before class
            // lookup.
            setFactory2(this);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Clones are new ContextInflater instances, so they keep the prefix lookup and the
            // factory.
            return new ContextInflater(newContext);
        }

        @Override
        protected View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
            // Tries the prefixes in order and the first class found wins. The fallback is the base
            // inflater's own lookup.
            for (String prefix: viewPackagePrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignore) {
                    // Continue to the next.
                }
            }
            return super.onCreateView(name, attrs);
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            // Every other tag gets null, which lets the inflater create the view the usual way.
            if (TextUtils.equals(CanvasView.CLASS_NAME, name)) {
                view = createCanvasView(parent, context, attrs);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return null;
        }
    }
}
