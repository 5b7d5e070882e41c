/*
 * Connects bundles and nodes to a CanvasView through a weak reference so they do not keep the view
 * alive. Each call forwards to the view while it still exists and otherwise does nothing, with
 * getContext falling back to the application context. Equality compares the view hash code
 * captured at construction, so two owners made for the same view are equal.
 */
package com.lanvenex.video.ui.node;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.ui.canvas.CanvasItem;

import java.lang.ref.WeakReference;

class CanvasOwner {
    @NonNull
    private final WeakReference<CanvasView> viewRef;
    /**
     * Captured at construction so equals still works after the view has been collected.
     */
    private int viewHash;

    private CanvasOwner(@NonNull CanvasView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
        viewHash = viewRef.hashCode();
    }

    void invalidateView() {
        CanvasView view = this.viewRef.get();
        if (view != null) {
            // postInvalidate lets this be called from the worker thread that marks a bundle
            // started.
            view.postInvalidate();
        }
    }

    <T extends CanvasItem> void removeNode(@NonNull T node) {
        CanvasView view = this.viewRef.get();
        if (view != null) {
            view.removeCanvasItem(node);
        }
    }

    <T extends CanvasItem> void addNode(@NonNull T node) {
        CanvasView view = this.viewRef.get();
        if (view != null) {
            view.addCanvasItem(node);
        }
    }

    @NonNull
    Context getContext() {
        CanvasView view = this.viewRef.get();
        if (view != null) {
            return view.getContext();
        }
        return AppContextHolder.getContext();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CanvasOwner animationViewRef = (CanvasOwner) o;
        return viewHash == animationViewRef.viewHash;
    }

    public static CanvasOwner of(@NonNull CanvasView view) {
        return new CanvasOwner(view);
    }
}
