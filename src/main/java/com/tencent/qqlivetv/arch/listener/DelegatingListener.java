/*
 * Adapts a DiffUtil diff result to the ViewListener interface. Neither setter stores its argument:
 * each one replays the diff's updates to it at once, so calling both dispatches the same updates
 * twice.
 */
package com.tencent.qqlivetv.arch.listener;

import com.tencent.qqlivetv.arch.recycle.ViewListener;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 *
 * 非线程安全
 *
 */

public class DelegatingListener implements ViewListener {
    private DiffUtil.DiffResult delegate;

    public DelegatingListener(DiffUtil.DiffResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setItemListener(ListUpdateCallback listener) {
        // A null diff result makes both methods do nothing, so no updates reach the listener or
        // adapter.
        if (delegate != null) {
            delegate.dispatchUpdatesTo(listener);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (delegate != null) {
            delegate.dispatchUpdatesTo(adapter);
        }
    }
}
