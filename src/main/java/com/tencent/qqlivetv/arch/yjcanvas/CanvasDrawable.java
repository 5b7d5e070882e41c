/*
 * Base for lightweight drawables that a host paints onto its own canvas instead of using Views. It
 * keeps dp bounds and the pixel bounds derived from them, visibility, a state set, and draw and
 * fill mode values, and asks for redraws through an Invalidator that the host attaches. Subclasses
 * supply drawContent and may react in onBoundsChanged and onStateChanged, which run only when the
 * value really changes.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.StateSet;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.yjviewutils.Recyclable;

import java.util.Arrays;

public abstract class CanvasDrawable implements Recyclable {

    /**
     * Attached by the host; invalidate does nothing until one is set.
     */
    private Invalidator invalidator;

    private final Rect bounds;
    private final Rect dpBounds;

    private boolean visible;
    private int[] stateSet;

    private int fillMode;

    private int drawMode = 7;

    public CanvasDrawable() {
        this.bounds = new Rect();
        this.dpBounds = new Rect();
        this.visible = true;
        // WILD_CARD is the empty state set, so a first setStateSet with an empty array reports no
        // change.
        this.stateSet = StateSet.WILD_CARD;

        this.fillMode = 4;
    }

    /**
     * Return true when the new state needs a redraw; the default reports none, and setStateSet
     * passes this result back to its caller.
     */
    protected boolean onStateChanged(int[] stateSet) {
        return false;
    }

    protected void onBoundsChanged(Rect bounds) {
    }

    protected abstract void drawContent(@NonNull Canvas canvas);

    /**
     * Host entry point that honours visibility; drawForced below ignores the flag.
     */
    public final void drawIfVisible(@NonNull Canvas canvas) {
        if (this.visible) {
            drawContent(canvas);
        }
    }

    public final void drawForced(@NonNull Canvas canvas) {
        drawContent(canvas);
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Only a real change triggers invalidate, so repeated equal calls cost nothing.
     */
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            invalidate();
        }
    }

    public boolean isStateful() {
        return false;
    }

    @NonNull
    public Context getContext() {
        // Always the application context rather than the host's, so resources resolve against the
        // application's configuration.
        return QQLiveApplication.mContext;
    }

    @NonNull
    public Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Pixel bounds; onBoundsChanged fires only when one of the four edges differs. Neither this
     * nor setDpBounds calls invalidate, so the host must redraw after a layout change.
     */
    @CallSuper
    void setBounds(int left, int top, int right, int bottom) {
        if (left != this.bounds.left || top != this.bounds.top || right != this.bounds.right || bottom != this.bounds.bottom) {
            this.bounds.set(left, top, right, bottom);
            onBoundsChanged(this.bounds);
        }
    }

    /**
     * Returns the live Rect, not a copy; a caller that changes it alters what later change
     * detection compares against.
     */
    public Rect getBounds() {
        return this.bounds;
    }

    /**
     * Bounds are given in dp and converted edge by edge with DensityUtils.dpToPx; equal dp values
     * return early, leaving the pixel bounds and onBoundsChanged untouched. Overrides must call
     * super first so that getBounds already holds the new pixels.
     */
    @CallSuper
    public void setDpBounds(int dpLeft, int dpTop, int dpRight, int dpBottom) {
        if (dpLeft != this.dpBounds.left ||
                dpTop != this.dpBounds.top ||
                dpRight != this.dpBounds.right ||
                dpBottom != this.dpBounds.bottom) {
            this.dpBounds.set(dpLeft, dpTop, dpRight, dpBottom);
            setBounds(DensityUtils.dpToPx((float) dpLeft), DensityUtils.dpToPx((float) dpTop),
                    DensityUtils.dpToPx((float) dpRight), DensityUtils.dpToPx((float) dpBottom));
        }
    }

    public Rect getDpBounds() {
        return this.dpBounds;
    }

    public boolean setStateSet(int[] stateSet) {
        // Arrays.equals compares contents, so a new array with the same states counts as no change
        // and returns false. The array is kept by reference, so changing it in place afterwards
        // bypasses this check.
        if (!Arrays.equals(stateSet, this.stateSet)) {
            this.stateSet = stateSet;
            return onStateChanged(this.stateSet);
        }
        return false;
    }

    public int[] getStateSet() {
        return this.stateSet;
    }

    public void invalidate() {
        if (this.invalidator != null) {
            this.invalidator.invalidateCanvas(this);
        }
    }

    public void setInvalidator(Invalidator invalidator) {
        this.invalidator = invalidator;
    }

    /**
     * The draw modes of the host view (easy, text, normal) this canvas draws in; the host skips
     * an invalidation for a canvas that draws in none of them.
     */
    public int getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    @Override
    public void recycle() {

    }

    public interface Invalidator {
        void invalidateCanvas(CanvasDrawable drawable);
    }
}
