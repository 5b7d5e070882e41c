/*
 * Runs a wrapped async action and then, if the row adapter given at construction is still
 * reachable, installs it as the delegate of a DelegatingRowAdapter. The row adapter is held only
 * weakly.
 */
package com.tencent.qqlivetv.arch.adapter;

import com.tencent.qqlivetv.arch.recycle.AsyncTaskRunner;
import com.tencent.qqlivetv.widget.VerticalRowView;

import java.lang.ref.WeakReference;

/**
 * Runs the wrapped callback, then hands the weakly held row adapter to the delegating adapter.
 */
public class WeakRowCallback implements AsyncTaskRunner.Action2 {
    private final WeakReference<VerticalRowView.RowAdapter> viewRef;
    private final AsyncTaskRunner.Action2 callback;
    private final DelegatingRowAdapter delegatingAdapter;

    public WeakRowCallback(AsyncTaskRunner.Action2 callback, DelegatingRowAdapter delegatingAdapter, VerticalRowView.RowAdapter rowAdapter) {
        // A weak reference keeps a pending callback from holding the row adapter in memory after
        // everything else has let it go.
        this.viewRef = new WeakReference<VerticalRowView.RowAdapter>(rowAdapter);
        this.callback = callback;
        this.delegatingAdapter = delegatingAdapter;
    }

    @Override
    public void run() {
        if (null != callback) {
            callback.run();
        }
        // Read only after the callback has run; if the adapter has been collected, the delegating
        // adapter keeps its current delegate.
        VerticalRowView.RowAdapter verticalViewModelAdapter = viewRef.get();
        if (verticalViewModelAdapter != null) {
            // delegatingAdapter is held strongly and not null-checked, so it must be non-null when
            // the callback is built.
            delegatingAdapter.setWrappedAdapter(verticalViewModelAdapter);
        }
    }
}
