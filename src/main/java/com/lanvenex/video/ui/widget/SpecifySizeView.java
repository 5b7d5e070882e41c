/*
 * Abstract View that sizes itself from a dp design size and draws in one of three modes, delegated
 * to subclasses. setDesignSize either applies the size at once or, in easy mode, records it and
 * marks layout dirty. onMeasure or onDraw then applies a pending size once the mode leaves easy.
 * CanvasItems report invalidations through onInvalidated, which can be batched with
 * setBlockCanvasInvalidate. When focused and element draw is enabled, the view registers with the
 * FocusDrawer found on its root view. Its own draw pass is then skipped, and invalidations are
 * routed to that drawer, which paints the view through drawContent.
 */
package com.lanvenex.video.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

import com.lanvenex.video.basecontainer.R;
import com.lanvenex.video.ui.canvas.CanvasItem;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.uikit.widget.TVCompatView;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * A specify size {@link TVCompatView}.<br>
 */
public abstract class SpecifySizeView extends TVCompatView implements CanvasItem.InvalidateListener, DrawElement {

    /**
     * Single-bit flags ordered by value; setDrawMode only moves to a higher value, so the mode can
     * go EASY→TEXT→NORMAL but never back.
     */
    private static final int DRAW_MODE_EASY = (1<<0);
    private static final int DRAW_MODE_TEXT = (1<<1);
    private static final int DRAW_MODE_NORMAL = (1<<2);

    /**
     * Size last passed to setDesignSize; subclasses turn it into the measured size through
     * onDesignSizeChanged or onDesignSizeSet.
     */
    private int designWidth;
    private int designHeight;
    /**
     * Measured size in dp, converted to pixels in onMeasure.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Both extra paddings are stored in pixels, converted from dp by their setters.
     */
    private int extraBottomPadding;
    private int extraTopPadding;
    private int drawMode = DRAW_MODE_NORMAL;
    private boolean sizeDirty;
    /**
     * A design size waiting to be applied by the next draw in a non-easy mode.
     */
    private boolean layoutDirty;
    /**
     * A design size waiting to be applied by the next measure in a non-easy mode.
     */
    private boolean measureDirty;
    private boolean blockInvalidate;
    /**
     * Records that an item invalidated while invalidation was blocked, so one invalidate is issued
     * when unblocked.
     */
    private boolean pendingInvalidate;
    /**
     * True while this view's content is being drawn; item invalidations in that window are ignored
     * so drawing does not schedule another draw.
     */
    private boolean inDraw;
    /**
     * True while this view is registered as the root FocusDrawer's element; draw() then skips the
     * normal pass.
     */
    private boolean drawElementActive;
    private boolean elementDrawEnabled;
    private boolean attached;

    private OnFocusChangeListener focusChangeListener;
    private ArrayList<CanvasItem> drawElements = new ArrayList<>();
    private FocusDrawer rootDrawer;
    private ArrayList<Animatable> animatables = new ArrayList<>();
    private boolean playing = false;

    public SpecifySizeView(Context context) {
        this(context, null);
    }

    public SpecifySizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecifySizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SpecifySizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void draw(Canvas canvas) {
        // Avoid drawing self twice if draw element active.
        if (!isDrawElementActive()) {
            // inDraw wraps super.draw so CanvasItems changing state while drawn do not trigger
            // invalidate().
            inDraw = true;
            super.draw(canvas);
            inDraw = false;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        final int checkpoint = canvas.save();
        // Offset in pixels that shifts all mode content down; drawContent does not apply it.
        if (extraTopPadding != 0) {
            canvas.translate(0, extraTopPadding);
        }

        // Applies a size deferred by easy mode or markLayoutDirty before drawing, so the drawn
        // content uses it.
        if (layoutDirty && drawMode != DRAW_MODE_EASY) {
            applyDesignSize();
        }

        switch (drawMode) {
            case DRAW_MODE_EASY:
                drawEasy(canvas);
                break;
            case DRAW_MODE_TEXT:
                drawText(canvas);
                break;
            case DRAW_MODE_NORMAL:
                drawNormal(canvas);
                break;
        }
        canvas.restoreToCount(checkpoint);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Entry point for the FocusDrawer's overlay; always draws the normal content, whatever the
        // current mode.
        inDraw = true;
        drawNormal(canvas);
        inDraw = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // do nothing.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Easy mode leaves measureDirty set, so the pending size is applied on the first measure
        // after the mode rises.
        if (measureDirty && drawMode != DRAW_MODE_EASY) {
            measureDirty = false;
            applyDesignSize();
        }

        // Example: measuredHeight 100 dp at a density of 2 gives 200 px, plus extraBottomPadding,
        // which is already in pixels.
        setMeasuredDimension(DensityUtils.dpToPx((float) measuredWidth),
                DensityUtils.dpToPx((float) measuredHeight) + extraBottomPadding);
    }

    /**
     * Called when the designed size is applied.
     *
     * @param width     The designed width
     * @param height    The designed height
     * @param changed   Whether the designed size is marked dirty
     */
    @CallSuper
    public void onDesignSizeChanged(int width, int height, boolean changed) {
        setMeasuredSize(width, height);
    }

    /**
     * Called by {@link #setDesignSize(int, int)} in easy draw mode, where applying the size is deferred.
     *
     * @param width     The designed width
     * @param height    The designed height
     */
    @CallSuper
    public void onDesignSizeSet(int width, int height) {
        setMeasuredSize(width, height);
    }

    protected void setMeasuredSize(int width, int height) {
        if (measuredWidth != width || measuredHeight != height) {
            measuredWidth = width;
            measuredHeight = height;
            requestLayout();
        }
    }

    /**
     * The early return needs an unchanged size, neither side -1, no pending layout and the main
     * thread, so -1 sizes and calls from other threads always reapply.
     */
    public final void setDesignSize(int w, int h) {
        if (designWidth == w && h == designHeight && w != -1
                && h != -1 && !layoutDirty && canDraw()) {
            return;
        }
        // Accumulates with any flag from setSizeDirty; it is cleared before returning, so a
        // deferred apply in onDraw sees only what setSizeDirty sets after this call.
        sizeDirty |= (designWidth != w || h != designHeight);
        designWidth = w;
        designHeight = h;
        // Easy mode lets the subclass record the size through onDesignSizeSet and leaves the full
        // apply for a later draw in a higher mode.
        if (drawMode == DRAW_MODE_EASY) {
            onDesignSizeSet(designWidth, designHeight);
            layoutDirty = true;
        } else {
            applyDesignSize();
        }
        sizeDirty = false;
    }

    private void applyDesignSize() {
        clearLayoutDirty();
        onDesignSizeChanged(designWidth, designHeight, sizeDirty);
    }

    @ViewDebug.ExportedProperty(category = "layout")
    public int getDesignWidth() {
        return designWidth;
    }

    @ViewDebug.ExportedProperty(category = "layout")
    public int getDesignHeight() {
        return designHeight;
    }

    public void markLayoutDirty() {
        // The size is applied on the next draw instead of requesting a layout.
        layoutDirty = true;
        // In easy mode no redraw is requested; the size stays pending until setDrawMode raises the
        // mode.
        if (drawMode != DRAW_MODE_EASY) {
            invalidate();
        }
    }

    protected void clearLayoutDirty() {
        layoutDirty = false;
    }

    protected final void setSizeDirty(boolean dirty) {
        this.sizeDirty = dirty;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        if (isFocused()) {
            registerFocusDrawer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;

        unregisterFocusDrawer();
    }

    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onInvalidated(CanvasItem item) {
        // Detached views and changes made during drawing are ignored.
        if (inDraw || !isAttached()) return;
        if (blockInvalidate) {
            pendingInvalidate = true;
        } else if ((item.getPriority() | drawMode) != 0) {
            invalidate();
        }
    }

    @Override
    public void invalidate() {
        // While registered with the focus drawer, redraws go to the drawer's overlay, which has
        // already skipped this view's own draw.
        if (drawElementActive) {
            if (rootDrawer != null) {
                rootDrawer.markDirty(this);
            }
        } else {
            super.invalidate();
        }

    }

    /**
     * Blocking drops any earlier pending flag; unblocking issues at most one invalidate for all
     * changes made while blocked.
     */
    protected void setBlockCanvasInvalidate(boolean block) {
        blockInvalidate = block;
        if (block) {
            pendingInvalidate = false;
        } else if (pendingInvalidate) {
            pendingInvalidate = false;
            if (!inDraw) {
                invalidate();
            }
        }
    }

    protected void markMeasureDirty() {
        measureDirty = true;
        requestLayout();
    }

    /**
     * Null is ignored; adding the same item twice keeps two entries, and removeDrawElement removes
     * one at a time.
     */
    public void addDrawElement(CanvasItem element) {
        if (element == null) return;
        drawElements.add(element);
        element.setListener(this);
        if (element instanceof Animatable) {
            animatables.add((Animatable) element);
        }
    }

    protected void ensureElementCapacity(int capacity) {
        drawElements.ensureCapacity(capacity);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (animatables == null) {
            return;
        }
        // Each tracked Animatable runs only while the view is shown, so hidden views do not keep
        // animating.
        for (Animatable smartElement : animatables) {
            if (isShown()) {
                smartElement.start();
            } else {
                smartElement.stop();
            }
        }
    }

    public void removeDrawElement(CanvasItem element) {
        if (element != null) {
            // Detaches the listener first, so the removed item can no longer invalidate this view.
            element.setListener(null);
            drawElements.remove(element);
            if (element instanceof Animatable) {
                Animatable animatable = ((Animatable) element);
                if (animatable.isRunning()) {
                    animatable.stop();
                }
                animatables.remove(element);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        boolean changed = false;
        // Pushes the view's drawable state to each stateful item and invalidates once if any of
        // them reports a change.
        for (CanvasItem element : drawElements) {
            if (element.isStateful()) {
                changed |= element.setState(state);
            }
        }

        if (changed) {
            invalidate();
        }
    }

    protected abstract void drawEasy(Canvas canvas);

    protected abstract void drawText(Canvas canvas);

    protected abstract void drawNormal(Canvas canvas);

    public void setDrawMode(int drawMode) {
        // Example: from EASY to NORMAL with a pending measure, requestLayout lets onMeasure apply
        // the size; a lower or equal mode is ignored.
        if (this.drawMode < drawMode) {
            boolean easyToNormal = (this.drawMode == DRAW_MODE_EASY);
            this.drawMode = drawMode;
            if (easyToNormal && measureDirty) {
                requestLayout();
            } else {
                invalidate();
            }
        }
    }

    /**
     * A mask of 7 covers all three mode bits.
     */
    @ViewDebug.ExportedProperty(category = "drawing", flagMapping = {
            @ViewDebug.FlagToString(name = "DRAW_MODE_TEXT", equals = DRAW_MODE_TEXT, mask = 7),
            @ViewDebug.FlagToString(name = "DRAW_MODE_EASY", equals = DRAW_MODE_EASY, mask = 7),
            @ViewDebug.FlagToString(name = "DRAW_MODE_NORMAL", equals = DRAW_MODE_NORMAL, mask = 7)
    })
    public int getDrawMode() {
        return drawMode;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // From API 26 the superclass handles the focus change; the view then only registers with
        // or leaves the focus drawer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            if (gainFocus) {
                registerFocusDrawer();
            } else {
                unregisterFocusDrawer();
            }
            return;
        }

        // Below API 26 super is not called, so this branch clears the pressed state, redraws and
        // calls the listener stored by setOnFocusChangeListener itself.
        if (!gainFocus && isPressed()) {
            setPressed(false);
        }

        invalidate();

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, gainFocus);
        }

        if (gainFocus) {
            registerFocusDrawer();
        } else {
            unregisterFocusDrawer();
        }
    }

    private void registerFocusDrawer() {
        // Requires setElementDrawEnabled(true) and no active registration, so repeated focus gains
        // register once.
        if (!elementDrawEnabled || drawElementActive) {
            return;
        }

        // The drawer is looked up from a tag on the root view; without that tag the view keeps
        // drawing itself.
        FocusDrawer drawer = ((FocusDrawer) getRootView().getTag(R.id.root_drawer));
        if (drawer != null) {
            drawElementActive = true;
            drawer.setDrawElement(this);
        }

        // Stored even when null, so invalidate() then has no drawer to notify.
        rootDrawer = drawer;
    }

    private void unregisterFocusDrawer() {
        if (!drawElementActive) {
            return;
        }
        drawElementActive = false;

        rootDrawer = null;

        // Looks the drawer up again instead of using rootDrawer, which has already been cleared.
        FocusDrawer drawer = ((FocusDrawer) getRootView().getTag(R.id.root_drawer));
        if (drawer != null) {
            drawer.removeDrawElement(this);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
        super.setOnFocusChangeListener(listener);
    }

    public void setFocusShadowDrawable(Drawable drawable) {
    }

    public void setPlayStatusIconDrawable(Drawable drawable) {
    }

    public void setPlayStatusIconVisible(boolean isVisible) {
    }

    /**
     * The early return in setDesignSize applies only on the main thread.
     */
    public boolean canDraw() {
        return DeviceUtils.isMainThread();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    public void setExtraDrawBottomPadding(int dp) {
        // The argument is in dp and is stored in pixels; getExtraDrawTopPadding returns pixels as
        // well.
        this.extraBottomPadding = DensityUtils.dpToPx((float) dp);
    }

    public void setExtraDrawTopPadding(int dp) {
        this.extraTopPadding = DensityUtils.dpToPx((float) dp);
    }

    public int getExtraDrawTopPadding() {
        return extraTopPadding;
    }

    public boolean isDrawElementActive() {
        return drawElementActive;
    }

    /**
     * Allow use of the root {@link FocusDrawer} as this view's focus drawer.
     *
     * @param enabled {@literal true} to enable element draw, {@literal false} to disable element draw.
     */
    public void setElementDrawEnabled(boolean enabled) {
        elementDrawEnabled = enabled;
    }
}
