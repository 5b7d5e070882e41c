/*
 * Base for helpers bound to one RecyclerView, giving subclasses shortcuts to its scroll state,
 * focused child, adapter and layout manager plus a key-event hook that consumes nothing by
 * default.
 */
package com.tencent.qqlivetv.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlivetv.widget.RecyclerView;

public abstract class RecyclerViewHelper<T extends RecyclerView> {
   /**
    * Set once in the constructor and never null.
    */
   @NonNull
    protected final T recyclerView;

    protected RecyclerViewHelper(@NonNull T recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected int getScrollState() {
        return recyclerView.getScrollState();
    }

    @Nullable
    protected View getFocusedChild() {
        return recyclerView.getFocusedChild();
    }

    /**
     * A missing layout manager counts as not busy.
     */
    protected boolean isLayoutManagerBusy() {
        RecyclerView.LayoutManager manager = getLayoutManager();
        // LayoutManager 正在平滑滚动时视为忙碌
        return manager != null && manager.isSmoothScrolling();
    }

    @Nullable
    protected RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }
    protected boolean hasPendingAdapterUpdates() {
        return recyclerView.hasPendingAdapterUpdates();
    }

    @Nullable
    protected RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * Returning false leaves the event unconsumed; subclasses override to handle keys.
     */
    public boolean handleKeyEvent(@NonNull KeyEvent event) {
        return false;
    }
}
