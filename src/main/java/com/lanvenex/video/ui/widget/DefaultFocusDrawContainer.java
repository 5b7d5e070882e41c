/*
 * Draws the current focused DrawElement in an overlay that sits above its sibling views, so the
 * element can be painted outside its own parent's bounds. The FocusDrawer methods set, clear or
 * mark the element dirty and invalidate the overlay. Before each draw, a pre-draw listener maps
 * the target's rect into this container's coordinates. It then moves and scales a 100×100 overlay
 * child so the overlay covers that rect plus a margin. The overlay's onDraw calls drawFocus, which
 * undoes the overlay transform and replays the target's position and scale before asking the
 * element to draw itself. While attached, a parent layout listener keeps this container as the
 * parent's last child.
 */
package com.lanvenex.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.lanvenex.video.util.ViewUtils;

/**
 * Default {@link FocusDrawer} implementation.
 */
public class DefaultFocusDrawContainer extends ViewGroup implements FocusDrawer {

    /**
     * Target rect grown by a 150 px margin on each side, in this container's coordinates; the
     * overlay is scaled to cover it and drawing is clipped to it.
     */
    private Rect clipRect = new Rect();
    /**
     * Target's drawing rect mapped into this container's coordinates, recomputed on each pre-draw
     * pass.
     */
    private Rect targetRect = new Rect();
    /**
     * Rect from the last recompute; an equal rect with unchanged scale and pivot lets the pre-draw
     * pass skip all work.
     */
    private Rect lastTargetRect = new Rect();
    private Rect parentRect = new Rect();
    private Paint paint = new Paint();

    private DrawElement drawElement;
    private OverlayView overlayView;

    /**
     * Target's own scale and pivot, captured on recompute and reapplied in drawFocus so the drawn
     * content matches the target's transform.
     */
    private float scaleX;
    private float scaleY;
    private float pivotX;
    private float pivotY;
    /**
     * Set by markDirty so the next pre-draw pass recomputes and moves the overlay even when
     * geometry is unchanged.
     */
    private boolean rectDirty;
    /**
     * Only when true does attaching register the pre-draw and parent-layout listeners.
     */
    private boolean trackParent = true;

    ViewTreeObserver.OnPreDrawListener preDrawListener;

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            onParentLayoutChange(v);
        }
    };

    public DefaultFocusDrawContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultFocusDrawContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x33FF0000);
        // The overlay has a fixed 100×100 size with its pivot at its center; it is repositioned
        // only by translation and scale, never by relayout.
        overlayView = new OverlayView(context);
        overlayView.setPivotX(50);
        overlayView.setPivotY(50);
        overlayView.setFocusable(false);
        overlayView.setFocusableInTouchMode(false);
        addView(overlayView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centers the overlay on the container origin, so a translation of (x, y) puts its center
        // at (x, y) and scaling grows it evenly around that point.
        overlayView.layout(-50, -50, 50, 50);
    }

    @Override
    public void setDrawElement(DrawElement drawElement) {
        // Setting the same element again is a no-op; a new element, or null, triggers an overlay
        // redraw.
        if (drawElement != this.drawElement) {
            this.drawElement = drawElement;
            overlayView.invalidate();
        }
    }

    @Override
    public void markDirty(DrawElement drawElement) {
        // Calls for any element other than the current one are ignored, so a stale element cannot
        // force redraws.
        if (drawElement == this.drawElement) {
            rectDirty = true;
            overlayView.invalidate();
        }
    }

    @Override
    public void removeDrawElement(DrawElement drawElement) {
        if (this.drawElement == drawElement) {
            this.drawElement = null;
            overlayView.invalidate();
        }
    }

    /**
     * The canvas arrives in overlay-local units, where (0,0) is the clipRect's top-left and one
     * unit spans width/100 px. Undoing that scale and shifting by -clipRect.left/top yields
     * container pixels. Clipping then happens in those pixels. The target's offset and its own
     * scale around its pivot are applied last.
     */
    void drawFocus(Canvas canvas) {
        if (drawElement == null) {
            return;
        }

        final int checkpoint = canvas.save();

        // Undo the overlay view's scale.
        canvas.scale(1f / overlayView.getScaleX(), 1f / overlayView.getScaleY());

        // Move to the clip rect's origin.
        canvas.translate(-clipRect.left, -clipRect.top);

        // Clip
        canvas.clipRect(clipRect);

        // Apply target position and scale.
        canvas.translate(targetRect.left, targetRect.top);
        // The pivot is relative to the target's top-left, matching how a View applies its scale,
        // so scaled targets line up with their on-screen transform.
        canvas.scale(scaleX, scaleY, pivotX, pivotY);

        // Draw target.
        drawElement.drawContent(canvas);
        canvas.restoreToCount(checkpoint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (trackParent) {
            if (preDrawListener == null) {
                // Created once per attach; updateFocusRect always returns true, so drawing is
                // never cancelled.
                preDrawListener = () -> updateFocusRect();
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            attachToParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a container that registered at attach has a listener to remove, and only then is
        // the parent listener removed too.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
            detachFromParent();
        }
    }

    private void attachToParent() {
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup parentViewGroup = ((ViewGroup) parent);
            // Removing first keeps repeated attaches from adding the same listener twice.
            parentViewGroup.removeOnLayoutChangeListener(layoutChangeListener);
            parentViewGroup.addOnLayoutChangeListener(layoutChangeListener);
            // Runs the move-to-front check at once instead of waiting for the parent's next
            // layout.
            onParentLayoutChange(parentViewGroup);
        }
    }

    private void detachFromParent() {
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Moves this container to the end of the parent's children so it draws above its siblings.
     * While attached, the removal and re-add run the detach and attach callbacks, which drop and
     * re-register both listeners. A call from any view other than the current parent only
     * unregisters the listener from it.
     */
    void onParentLayoutChange(View v) {
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup && parent == v) {
            final ViewGroup parentViewGroup = ((ViewGroup) parent);
            final int index = parentViewGroup.indexOfChild(this);
            if (index < parentViewGroup.getChildCount() - 1) {
                parentViewGroup.removeViewAt(index);
                parentViewGroup.addView(this);
            }
        } else {
            // Stop listening to a view that is no longer the parent.
            v.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private boolean updateFocusRect() {
        // Only a View element that is attached to a window has a position to track; anything else
        // leaves the overlay where it is.
        if (drawElement == null || !(drawElement instanceof View) || !ViewCompat.isAttachedToWindow((View) drawElement)) {
            return true;
        }

        final View target = (View) drawElement;
        final View root = getRootView();
        if (!(root instanceof ViewGroup)) {
            return true;
        }

        target.getDrawingRect(targetRect);
        // Both the target and this container are mapped into root coordinates; subtracting the
        // container's offset below gives the target rect relative to this container.
        ViewUtils.mapRectToAncestor(target, root, targetRect);
        getDrawingRect(parentRect);
        ViewUtils.mapRectToAncestor(this, root, parentRect);

        targetRect.top -= parentRect.top;
        targetRect.bottom -= parentRect.top;
        targetRect.left -= parentRect.left;
        targetRect.right -= parentRect.left;

        final float scaleX = target.getScaleX();
        final float scaleY = target.getScaleY();
        final float pivotX = target.getPivotX();
        final float pivotY = target.getPivotY();

        // Skips the overlay update when nothing moved or scaled and no markDirty arrived since the
        // last recompute.
        if (!rectDirty && lastTargetRect.equals(targetRect)
                && scaleX == this.scaleX && scaleY == this.scaleY
                && pivotX == this.pivotX && pivotY == this.pivotY) {
            return true;
        }

        // Update params.
        lastTargetRect.set(targetRect);
        rectDirty = false;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        // Gives the clip 150 px beyond the target on every side, so content the target draws past
        // its bounds, for example when scaled above 1, stays visible.
        int margin = 150;
        // Calculate expanded rect.
        clipRect.top = targetRect.top - margin;
        clipRect.left = targetRect.left - margin;
        clipRect.right = targetRect.right + margin;
        clipRect.bottom = targetRect.bottom + margin;

        // Example: targetRect (200,100,400,200) gives clipRect (50,-50,550,350), so the overlay
        // center goes to (300,150).
        final float translateX = (clipRect.left + clipRect.right) / 2f;
        final float translateY = (clipRect.top + clipRect.bottom) / 2f;

        // Continuing the example: a 500×400 clip gives overlay scale (5,4), so 50 units times 5
        // places the overlay's left edge at 300-250=50, which is clipRect.left.
        final float scaleXOverlay = clipRect.width() / 100f;
        final float scaleYOverlay = clipRect.height() / 100f;

        overlayView.setTranslationX(translateX);
        overlayView.setTranslationY(translateY);
        overlayView.setScaleX(scaleXOverlay);
        overlayView.setScaleY(scaleYOverlay);
        overlayView.invalidate();
        return true;
    }

    private class OverlayView extends View {

        public OverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawFocus(canvas);
        }
    }
}
