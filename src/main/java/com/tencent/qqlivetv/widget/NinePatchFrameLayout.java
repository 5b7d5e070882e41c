/*
 * Draws a drawable, typically a nine-patch frame or shadow, behind the children of a FrameLayout,
 * placed so that the drawable's padding area spills outside the view. Attributes choose the
 * drawable, whether it fits the view's width and/or height, a scale, and whether ancestors are
 * adjusted. Before the first padded draw after each attach, adjustParents walks up the parents and
 * turns off their child and padding clipping until an estimated drawing rect fits. getDrawBound
 * produces that estimate, which is also used on older platforms to invalidate the area outside the
 * view.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.percent.NoClipPercentFrameLayout;

public class NinePatchFrameLayout
        extends FrameLayout {

    /**
     * The scale enlarges only the estimated rect from getDrawBound. It has no effect on how the
     * drawable itself is drawn.
     */
    private float scale = 1.1f;
    private Drawable ninePatch = null;
    private boolean fitHeight = false;
    private boolean fitWidth = false;
    /**
     * This is a scratch rect filled by getPadding, shared by getDrawBound and drawNinePatch.
     */
    private final Rect padding = new Rect();
    /**
     * When true, each ancestor visited by adjustParents has clipChildren and clipToPadding turned
     * off.
     */
    private boolean clipParents = true;
    private boolean adjustParents = true;
    private boolean useSourceBounds = false;
    /**
     * This limits the ancestor walk to once per attach. onDetachedFromWindow resets it.
     */
    private boolean parentsAdjusted = false;

    public NinePatchFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public NinePatchFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public NinePatchFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public NinePatchFrameLayout(final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The attributes are read from these indices: 5 is the fit mode (1 height, 2 width, 3 both,
     * anything else none), 4 the drawable, 3 the scale, 0 adjustParents, 1 clipParents and 2
     * useSourceBounds. An exception is logged, and any field not yet read keeps its default.
     */
    private void initAttributes(final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        // enable onDraw()
        setWillNotDraw(false);

        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.NinePatchFrameLayout,
                    defStyleAttr, defStyleRes);
            switch (ta.getInteger(5, 0)) {
                case 1://height
                    fitHeight = true;
                    fitWidth = false;
                    break;
                case 2://width
                    fitHeight = false;
                    fitWidth = true;
                    break;
                case 3://both
                    fitHeight = true;
                    fitWidth = true;
                    break;
                default://none
                    fitHeight = false;
                    fitWidth = false;
                    break;
            }
            this.ninePatch = ta.getDrawable(4);
            this.scale = ta.getFloat(3, 1.1f);
            this.adjustParents = ta.getBoolean(0, true);
            this.clipParents = ta.getBoolean(1, true);
            this.useSourceBounds = ta.getBoolean(2, false);
        } catch (Exception e) {
            TvLog2.error("NinePatchFrameLayout", e);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        if (null != ninePatch) {
            invalidate();
        }
    }

    private void onInitialize() {
    }

    /**
     * An unknown id makes getDrawable throw Resources.NotFoundException. A stateful drawable is
     * given the current state right away so it matches focus or press immediately.
     */
    @SuppressLint("ResourceType")
    public void setNinePatch(int ninePatchResId) {
        Resources resources = getContext().getResources();
        Drawable ninePatchDrawable = resources.getDrawable(ninePatchResId);
        if (ninePatchDrawable != null) {
            ninePatch = ninePatchDrawable;
            if (ninePatchDrawable.isStateful()) {
                ninePatchDrawable.setState(getDrawableState());
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Saving and restoring keeps the scale and translate applied in drawNinePatch from
        // affecting super.onDraw.
        final int state = canvas.getSaveCount();
        canvas.save();
        drawNinePatch(canvas);
        canvas.restoreToCount(state);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onInitialize();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        int[] state = getDrawableState();
        Drawable d = ninePatch;
        if (d != null) {
            if (d.isStateful()) {
                if (d.setState(state)) {
                    invalidate();
                }
            }
        }
    }

    @NonNull
    private Rect getDrawBound() {
        float drawableWidth = getWidth();
        float drawableHeight = getHeight();
        if (null != ninePatch) {
            Drawable drawable = ninePatch.getCurrent();
            if (drawable != null) {
                drawable.getPadding(padding);
                int sourceWidth = drawable.getIntrinsicWidth();
                int sourceHeight = drawable.getIntrinsicHeight();
                final float w = sourceWidth - padding.left - padding.right;
                final float h = sourceHeight - padding.top - padding.bottom;
                final float _w = getWidth();
                final float _h = getHeight();
                // For each fitted axis this is the ratio of the view size to the drawable's
                // content size, and the larger one is taken. With no fit both terms are 0, so 1 is
                // used.
                float f = Math.max(fitWidth ? _w / w : 0, fitHeight ? _h / h : 0);
                if (TvVideoUtils.isFloatEqual(f, 0f)) {
                    f = 1f;
                }

                // A fitted axis uses the whole source size times f. The other axis uses the view
                // size plus the padding times f.
                drawableWidth = fitWidth ? sourceWidth * f : (_w + padding.left * f + padding.right * f);
                drawableWidth = (int) drawableWidth;
                drawableHeight = fitHeight ? sourceHeight * f : (_h + padding.top * f + padding.bottom * f);
                drawableHeight = (int) drawableHeight;
            }
        }

        final float scaledWidth = drawableWidth * scale;
        final float scaledHeight = drawableHeight * scale;
        final float deltaX = (scaledWidth - getWidth()) / 2f;
        final float deltaY = (scaledHeight - getHeight()) / 2f;
        Rect drawBound = new Rect(0, 0, (int) scaledWidth, (int) scaledHeight);
        drawBound.offset((int) -deltaX, (int) -deltaY);

        final View contentView = getAndroidContentView();
        if (null != contentView) {
            if (contentView instanceof ViewGroup) {
                try {
                    Rect contentRect = new Rect(0, 0, contentView.getWidth(), contentView.getHeight());
                    ((ViewGroup) contentView).offsetRectIntoDescendantCoords(this, contentRect);
                    if (!drawBound.intersect(contentRect)) {
                        drawBound.setEmpty();
                    }
                } catch (IllegalArgumentException e) {
                    TvLog2.error("NinePatchFrameLayout", "getDrawBound: this view is not a descendant of android.R.id.content!!??", e);
                }
            }
        }
        return drawBound;
    }

    /**
     * A drawable with no padding or no intrinsic size is drawn with whatever bounds it already
     * has. Otherwise the bounds are set so the content area matches the view and the padding
     * spills out equally on each side. For example, with no fit, a 200x100 view and padding 10,
     * the bounds are 220x120 and the translate is (-10,-10).
     */
    private void drawNinePatch(Canvas canvas) {
        if (ninePatch != null) {
            Drawable drawable = ninePatch.getCurrent();
            if (drawable == null) {
                // This keeps the drawing code working when getCurrent returns null.
                drawable = ninePatch; // fall back to the drawable itself when it has no current state
            }
            drawable.getPadding(padding);

            if (padding.left != 0 || padding.right != 0 || padding.top != 0 || padding.bottom != 0) {
                int sourceWidth = drawable.getIntrinsicWidth();
                int sourceHeight = drawable.getIntrinsicHeight();

                if (sourceWidth != 0 && sourceHeight != 0) {
                    // keep parents from clipping the enlarged drawing
                    adjustParents();

                    // scale to fit width and/or height keeping aspect
                    final float w = sourceWidth - padding.left - padding.right;
                    final float h = sourceHeight - padding.top - padding.bottom;
                    float _w = getWidth();
                    float _h = getHeight();
                    // For example, a source 60 px wide with padding 10 on each side has a content
                    // width of 40, so in a 200 px view fitting the width gives f = 5. The canvas
                    // is scaled by 5 and _w becomes 40, so the translate of (40-60)/2 = -10 puts
                    // the drawable at -50..250 on screen.
                    float f = Math.max(fitWidth ? _w / w : 0, fitHeight ? _h / h : 0);
                    if (!TvVideoUtils.isFloatEqual(f, 0f)) {
                        canvas.scale(f, f);
                        _w /= f;
                        _h /= f;
                    }
                    drawable.getBounds().top = 0; //reset caught dirty bounds.
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (fitWidth ?
                            sourceWidth :
                            (_w + padding.left + padding.right));
                    drawable.getBounds().bottom = (int) (fitHeight ?
                            sourceHeight :
                            (_h + padding.top + padding.bottom));
                    canvas.translate((_w - drawable.getBounds().right) * 0.5f,
                            (_h - drawable.getBounds().bottom) * 0.5f);
                    drawable.setBounds(drawable.getBounds());
                }
            }
            drawable.draw(canvas);
        }
    }

    private void adjustParents() {
        // The walk stops at a NoClipPercentFrameLayout, which is left untouched. It also stops at
        // the content view after changing it, or at the first parent whose own rect contains the
        // bound.
        if (!adjustParents) {
            return;
        }
        if (parentsAdjusted) {
            return;
        }
        final Rect drawBound = getDrawBound();
        final Rect parentBound = new Rect();
        final Rect viewBound = new Rect();
        View child = NinePatchFrameLayout.this;
        while (child.getParent() != null && child.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) child.getParent();
            if (parent instanceof NoClipPercentFrameLayout) {
                break;
            }
            if (clipParents) {
                parent.setClipChildren(false);
                parent.setClipToPadding(false);
            }
            if (isContentView(parent)) {
                break;
            }

            viewBound.set(0, 0, parent.getWidth(), parent.getHeight());
            parentBound.set(drawBound);

            // This converts the bound from the child's coordinates into the parent's coordinates.
            // Carrying it upward lets each higher ancestor test the same area.
            parent.offsetDescendantRectToMyCoords(child, parentBound);
            if (viewBound.contains(parentBound)) {
                break;
            }
            // check is excessive? expand and try next.
            drawBound.set(parentBound);
            child = parent;
        }
        // The flag is set even when the walk stopped early, so no retry happens until the view is
        // detached.
        parentsAdjusted = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag means a re-attach, possibly under different parents, runs the walk
        // again.
        parentsAdjusted = false;
    }

    @CheckResult
    private static boolean isContentView(View view) {
        return android.R.id.content == view.getId();
    }

    @Nullable
    private View getAndroidContentView() {
        // android.R.id.content is the root view of all activity layout
        View view = null;
        ViewParent parent = getParent();
        while (parent != null && parent instanceof View) {
            if (isContentView((View) parent)) {
                view = (View) parent;
                break;
            }
            parent = parent.getParent();
        }
        return view;
    }

    /**
     * Invalidate the whole screen when needed.
     */
    @Override
    public void invalidate() {
        // Below API 18 the area invalidated is the enlarged bound joined with the view's own area.
        // The root view is invalidated as well, so painting outside the view is refreshed.
        if (needsLegacyInvalidate()) {
            Rect drawBound = getDrawBound();
            drawBound.union(0, 0, getWidth(), getHeight());
            super.invalidate(drawBound);

            View rootView = getRootView();
            if (rootView != null && rootView != this) {
                //slow, only on old platforms
                rootView.invalidate();
            }
        } else {
            super.invalidate();
        }
    }

    private static boolean needsLegacyInvalidate() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
