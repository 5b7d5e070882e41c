/*
 * Base for items drawn on a shared canvas. It keeps bounds, padding, a state set, a visibility
 * flag and one invalidation listener. Subclasses supply onDraw and react through onBoundsChanged
 * and onStateChanged. setPadding runs its four values through DensityUtils.dpToPx and uses them as
 * the bounds, so padding and bounds change together.
 */
package com.lanvenex.video.ui.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.StateSet;

import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.util.DensityUtils;

import java.util.Arrays;

/**
 * 画布上的一个绘制项。
 */
public abstract class CanvasItem {

    private final Rect bounds = new Rect();
    private final Rect paddingRect = new Rect();
    private InvalidateListener listener;
    private boolean visible = true;
    /**
     * Starts as the wildcard (empty) set, so setState with an empty array changes nothing.
     */
    private int[] stateSet = StateSet.WILD_CARD;
    private int priority = 4;

    protected abstract void onDraw(@NonNull Canvas canvas);

    /**
     * 仅在可见时绘制。
     */
    public final void draw(@NonNull Canvas canvas) {
        if (visible) {
            onDraw(canvas);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    @NonNull
    public Context getContext() {
        return AppContextHolder.getContext();
    }

    @NonNull
    public Resources getResources2() {
        return AppContextHolder.getResources2();
    }

    @CallSuper
    void setBounds(int left, int top, int right, int bottom) {
        // onBoundsChanged fires only when at least one edge differs, and it receives this live
        // field.
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            onBoundsChanged(bounds);
        }
    }

    protected void onBoundsChanged(Rect bounds) {
    }

    @NonNull
    public Rect getBounds() {
        // Returns the live rect rather than a copy. Callers that modify it bypass onBoundsChanged.
        return bounds;
    }

    @CallSuper
    public void setPadding(int left, int top, int right, int bottom) {
        // Identical values return early. Otherwise the four values become the bound edges after
        // dpToPx, not an inset from existing bounds.
        if (left != paddingRect.left || top != paddingRect.top
                || right != paddingRect.right || bottom != paddingRect.bottom) {
            paddingRect.set(left, top, right, bottom);
            setBounds(DensityUtils.dpToPx(left),
                    DensityUtils.dpToPx(top),
                    DensityUtils.dpToPx(right),
                    DensityUtils.dpToPx(bottom));
        }
    }

    public boolean isStateful() {
        return false;
    }

    public boolean setState(int[] stateSet) {
        // Arrays.equals compares contents, so an equal new array returns false without notifying.
        // A differing array is stored as given, not copied.
        if (!Arrays.equals(stateSet, this.stateSet)) {
            this.stateSet = stateSet;
            return onStateChanged(this.stateSet);
        }
        return false;
    }

    protected boolean onStateChanged(int[] state) {
        return false;
    }

    public int[] getStateSet() {
        return stateSet;
    }

    public void invalidate() {
        // With no listener set, invalidation is dropped.
        if (listener != null) {
            listener.onInvalidated(this);
        }
    }

    public void setListener(InvalidateListener listener) {
        // Only one listener is held, and it replaces any earlier one.
        this.listener = listener;
    }

    public int getPriority() {
        return priority;
    }

    public interface InvalidateListener {
        void onInvalidated(CanvasItem item);
    }
}
