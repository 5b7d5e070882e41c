/*
 * Draws a nine-patch drawable behind a Button's text, optionally stretched to the button's width
 * and/or height and centred so that the drawable's padding spills past the view edges, and runs an
 * optional focus highlight. onDraw calls drawNinePatch, which, for a padded drawable, calls
 * adjustParentClipping; that uses getDrawBound to work out the padded, zoomed area and turns off
 * clipping on ancestors until one contains it or android.R.id.content is reached. The
 * parentsAdjusted flag limits that walk to once per attachment and is reset in
 * onDetachedFromWindow. refreshDrawableState keeps the drawable's state in step with the button's.
 * On platforms before API 18, invalidate widens the dirty area to the same draw bound. When the
 * boundary effect attribute is on, focusSearch starts a boundary animation if focus cannot leave
 * the button.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

import java.lang.ref.WeakReference;

/**
 * 支持九片图的button，并且可以根据焦点放大。
 */
@SuppressLint("AppCompatCustomView")
public class NinePatchTextButton extends Button {


    /**
     * When false, adjustParentClipping returns at once, so ancestors keep clipping and padding
     * that spills past the view is cut off.
     */
    private boolean clipToParents = true;
    private boolean fillBounds = false;

    /**
     * getDrawBound multiplies the drawn size by this factor, so the area kept unclipped and
     * invalidated also covers an enlarged button; the default 1.1 is also used when the attribute
     * is absent.
     */
    private float zoomScale = 1.1f;
    private Drawable ninePatch = null;
    /**
     * With a stretch flag set, the drawable keeps its intrinsic size along that axis and the
     * canvas is scaled instead; without it, the drawable is resized to the view size plus padding.
     */
    private boolean stretchHeight = false;
    private boolean stretchWidth = false;
    /**
     * Scratch rect reused on every draw to avoid allocation; getDrawBound and drawNinePatch each
     * overwrite it with the current drawable's padding before reading it.
     */
    private final Rect paddingRect = new Rect();

    /**
     * Null means focus changes cause no highlight.
     */
    private ItemFocusListener focusHighlight = null;
    /**
     * Non-null only when the boundary effect attribute is true, which is what enables
     * focusSearch's animation; keys are boundary animator ids, and the references are weak so
     * finished animators can be collected.
     */
    @Nullable
    private SparseArray<WeakReference<BoundItemAnimator>> boundaryAnimators = null;
    /**
     * Set once the ancestor clip walk has run; cleared on detach because the next attachment may
     * have a different parent chain.
     */
    private boolean parentsAdjusted = false;

    public NinePatchTextButton(Context context) {
        this(context, null);
    }

    public NinePatchTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NinePatchTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NinePatchTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the styleable attributes in order; if any read throws, the exception is logged and the
     * fields not yet assigned keep their field defaults, while the TypedArray is still recycled in
     * finally.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray arr = null;
        try {
            arr = context.obtainStyledAttributes(attrs, R.styleable.NinePatchTextButton, defStyleAttr, defStyleRes);

            // 索引: 0 clipToParents, 1 boundaryEffect, 2 fillBounds, 3 zoomScale,
            // 4 ninePatch, 5 stretchDirection, 6 zoomWhenFocused
            setStretchDirection(arr.getInteger(5, 0));
            setZoomWhenFocused(arr.getInteger(6, 0));
            // The map's existence is the on/off switch for boundary animations in focusSearch and
            // hasAnimatingBoundary.
            if (arr.getBoolean(1, false)) {
                boundaryAnimators = new SparseArray<>();
            }

            ninePatch = arr.getDrawable(4);
            zoomScale = arr.getFloat(3, 1.1f);
            clipToParents = arr.getBoolean(0, true);
            fillBounds = arr.getBoolean(2, false);
        } catch (Exception ex) {
            TvLog2.error("NinePatchTextButton", ex);
        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }
        // Requests a redraw only when a drawable was actually loaded.
        if (ninePatch != null) {
            invalidate();
        }
    }

    /**
     * Maps 0 to no stretch, 1 to height only, 2 to width only and 3 to both; any other value
     * behaves like 0. No redraw is requested, so the change shows at the next draw.
     */
    public void setStretchDirection(int direction) {
        switch (direction) {
            case 0:
            default:
                stretchHeight = false;
                stretchWidth = false;
                break;
            case 1:
                stretchHeight = true;
                stretchWidth = false;
                break;
            case 2:
                stretchHeight = false;
                stretchWidth = true;
                break;
            case 3:
                stretchHeight = true;
                stretchWidth = true;
                break;
        }
    }

    /**
     * 当获得焦点的时候如何放大
     */
    public void setZoomWhenFocused(int behavior) {
        // 1 selects the default item highlight, 2 a scale animation, and any other value removes
        // the highlight; the new helper only affects later focus changes.
        switch (behavior) {
            case 1:
                focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(false);
                break;
            case 2:
                focusHighlight = new FocusScaleAnimation(false);
                break;
            case 0:
            default:
                focusHighlight = null;
        }
    }

    @SuppressLint("ResourceType")
    public void setNinePatch(int resId) {
        // A null result leaves the current drawable in place; a new stateful drawable is given the
        // button's current state right away so a state list shows the right image before the next
        // state change.
        Drawable newNinePatch = getContext().getResources().getDrawable(resId);
        if (newNinePatch != null) {
            ninePatch = newNinePatch;
            if (newNinePatch.isStateful()) {
                newNinePatch.setState(getDrawableState());
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring to the recorded count undoes the scale and translate applied in
        // drawNinePatch, so super.onDraw draws the text unscaled and on top of the drawable.
        final int count = canvas.getSaveCount();
        canvas.save();
        drawNinePatch(canvas);
        canvas.restoreToCount(count);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onWindowAttached();
    }


    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        final int[] state = getDrawableState();
        final Drawable ninePatch = this.ninePatch;
        if (ninePatch != null) {
            if (ninePatch.isStateful()) {
                // setState returns true only when the drawable's appearance changed, so redraws
                // happen only then.
                if (ninePatch.setState(state)) {
                    invalidate();
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(this, gainFocus);
        }
    }

    /**
     * 计算绘制出来的放大效果的位置，并考虑被父父容器的剪切.
     *
     * @return The drawbounds of this button with animation scaling applied, clipped by android.R.id.content.<br/>
     * Note: The result might be empty if the button is totally occluded.
     */
    @NonNull
    private Rect getDrawBound() {
        // Starts from the view size; with a drawable, padding is added around it, or along a
        // stretched axis the intrinsic size is scaled. Example: view 200x60, drawable 120x80 with
        // 20 padding per side, stretchWidth only: scale = 200/80 = 2.5, drawn 300 x (60+50+50) =
        // 160; times 1.1 gives 330x176, and centring gives the rect (-65,-58,265,118).
        float drawnWidth = getWidth();
        float drawnHeight = getHeight();

        Drawable drawable = this.ninePatch;
        if (drawable != null) {
            drawable = drawable.getCurrent();
            if (drawable != null) {
                drawable.getPadding(paddingRect);
                final int drawableWidth = drawable.getIntrinsicWidth();
                final int drawableHeight = drawable.getIntrinsicHeight();

                final float drawableWidthWithoutPadding = drawableWidth - paddingRect.left - paddingRect.right;
                final float drawableHeightWithoutPadding = drawableHeight - paddingRect.top - paddingRect.bottom;
                final float width = getWidth();
                final float height = getHeight();
                // A disabled axis contributes 0 to the max, so with neither flag set scale is 0;
                // that is reset to 1 below so padding is added at its own size.
                float scale = Math.max(stretchWidth ? width / drawableWidthWithoutPadding : 0,
                                stretchHeight ? height / drawableHeightWithoutPadding : 0);
                // 未拉伸时按原始比例计算padding
                if (TvVideoUtils.isFloatEqual(scale, 0f)) {
                    scale = 1;
                }
                drawnWidth = stretchWidth ? (int) (drawableWidth * scale)
                                : (int) (width + (paddingRect.left * scale) + (paddingRect.right * scale));
                drawnHeight = stretchHeight ? (int) (drawableHeight * scale)
                                : (int) (height + (paddingRect.top * scale) + (paddingRect.bottom * scale));
            }
        }
        final float scaledWidth = drawnWidth * zoomScale;
        final float scaledHeight = drawnHeight * zoomScale;

        // 以缩放前的bounds内偏移出缩放结果
        float dx = (scaledWidth - getWidth()) / 2;
        float dy = (scaledHeight - getHeight()) / 2;
        Rect result = new Rect(0, 0, (int) scaledWidth, (int) scaledHeight);
        result.offset((int) -dx, (int) -dy);

        // 由包含本view的android.R.id.content决定结果是否被剪切
        View contentView = getAndroidContentView();
        // The bound is expressed in this view's coordinates, and the content rect is mapped into
        // the same space before intersecting.
        if (contentView != null && contentView instanceof ViewGroup) {
            try {
                Rect r = new Rect(0, 0, contentView.getWidth(), contentView.getHeight());
                ((ViewGroup) contentView).offsetRectIntoDescendantCoords(this, r);
                // intersect shrinks result to the overlap; when there is no overlap it leaves
                // result unchanged, so it is emptied explicitly.
                if (!result.intersect(r)) {
                    result.setEmpty();
                }
            } catch (IllegalArgumentException e) {
                TvLog2.error("NinePatchTextButton", "getDrawBound: this view is not a descendant of android.R.id.content!!??", e);
            }
        }
        return result;
    }

    private void onWindowAttached() {

    }

    /**
     * Uses the same scale rule as getDrawBound, but here a zero scale means the canvas is left
     * unscaled, and the drawable's bounds are rebuilt on every draw.
     */
    private void drawNinePatch(Canvas canvas) {
        if (ninePatch == null) {
            return;
        }

        // For a state list, getCurrent gives the image for the present state; the drawable itself
        // is used if none is returned.
        Drawable drawable = ninePatch.getCurrent();
        if (drawable == null) {
            drawable = ninePatch;
        }

        drawable.getPadding(paddingRect);

        // A drawable with no padding is drawn with the bounds it already has, without scaling,
        // translation or ancestor unclipping.
        if (paddingRect.left != 0 || paddingRect.right != 0 || paddingRect.top != 0 || paddingRect.bottom != 0) {
            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();

            if (0 != drawableWidth && 0 != drawableHeight) {
                // Only a padded drawable can reach past the view, so ancestors are unclipped here,
                // at most once per attachment.
                adjustParentClipping();

                final float drawableWidthWithoutPadding = drawableWidth - paddingRect.left - paddingRect.right;
                final float drawableHeightWithoutPadding = drawableHeight - paddingRect.top - paddingRect.bottom;
                final float width = getWidth();
                final float height = getHeight();

                float scale = Math.max(stretchWidth ? width / drawableWidthWithoutPadding : 0,
                                stretchHeight ? height / drawableHeightWithoutPadding : 0);
                float viewWidth = width;
                float viewHeight = height;
                // When scaled, the view size is converted into the scaled canvas units. Continuing
                // the example: 200/2.5 = 80 wide, 60/2.5 = 24 high.
                if (!TvVideoUtils.isFloatEqual(scale, 0f)) {
                    canvas.scale(scale, scale);
                    viewWidth = viewWidth / scale;
                    viewHeight = viewHeight / scale;
                }

                // The bounds are rebuilt from the origin: the stretched axis keeps the intrinsic
                // size, the other gets the view size plus padding; in the example right = 120 and
                // bottom = 24+20+20 = 64.
                Rect rect = drawable.getBounds();
                rect.top = 0;
                rect.left = 0;
                rect.right = (stretchWidth ? drawableWidth : (int) (viewWidth + paddingRect.left + paddingRect.right));
                rect.bottom = (stretchHeight ? drawableHeight : (int) (viewHeight + paddingRect.top + paddingRect.bottom));

                // Centres the drawable over the view, so padding hangs outside: (80-120)/2 = -20
                // and (24-64)/2 = -20, exactly the padding.
                canvas.translate((viewWidth - rect.right) * 0.5f, (viewHeight - rect.bottom) * 0.5f);

                drawable.setBounds(rect);
            }
        }
        // Reached for every non-null drawable, padded or not.
        drawable.draw(canvas);
    }

    /**
     * 从本对象开始逐层向上取消父容器的clipChildren+clipToPadding特性，<br/>
     * 直到某层父容器能容纳本对象的绘制边界，或到达content为止。
     */
    private void adjustParentClipping() {
        if (!clipToParents) {
            return;
        }

        if (parentsAdjusted) {
            return;
        }

        // Walks up one level at a time, turning off clipChildren and clipToPadding on each parent
        // and mapping the bound into that parent's coordinates. It stops after the content view,
        // or at the first parent whose own area fully contains the mapped bound; until then the
        // mapped bound is carried upward.
        Rect viewRect = getDrawBound();
        Rect parentRect = new Rect();
        Rect ancestorRect = new Rect();

        // 从this->parent层层往上找
        View child = this;
        while (child.getParent() != null && child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            // 取消 clip 效果
            parent.setClipChildren(false);
            parent.setClipToPadding(false);

            if (isContentView(parent)) {
                break;
            }

            ancestorRect.set(0, 0, parent.getWidth(), parent.getHeight());
            parentRect.set(viewRect);
            // Converts the rect from the child's coordinates into this parent's, accounting for
            // position and scroll.
            parent.offsetDescendantRectToMyCoords(child, parentRect);

            // 直到ancestorRect能容纳parentRect为止，否则取parentRect作为新的区域，应用于下一层
            if (!ancestorRect.contains(parentRect)) {
                viewRect.set(parentRect);
                child = parent;
            } else {
                break;
            }
        }

        // Set however the loop ends, including when the view has no ViewGroup parent yet.
        parentsAdjusted = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        parentsAdjusted = false;
    }


    @CheckResult
    private static boolean isContentView(View contentView) {
        // Identifies the window's content frame by its framework id.
        return android.R.id.content == contentView.getId();
    }

    @Nullable
    private View getAndroidContentView() {
        // Follows the ViewParent chain and returns null when it reaches a parent that is not a
        // View, which is the case when the view is detached or not under android.R.id.content.
        ViewParent parent = getParent();
        while (parent != null && parent instanceof View) {
            View parentView = (View) parent;
            if (isContentView(parentView)) {
                return parentView;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public void invalidate() {
        // On platforms before API 18, only the given dirty rect is redrawn, so the zoomed and
        // padded bound joined with the view's own area is invalidated, and the root is invalidated
        // too so drawing outside the view is refreshed.
        if (needsLegacyInvalidate()) {
            final Rect okRect = getDrawBound();
            okRect.union(0, 0, getWidth(), getHeight());
            super.invalidate(okRect);
            View rootView = getRootView();
            if (rootView != null && rootView != this) {
                rootView.invalidate();
            }
        } else {
            super.invalidate();
        }
    }

    @Override
    public View focusSearch(int direction) {
        // A boundary animation starts only if the effect is enabled, focus would stay here (super
        // returned this or null), and no earlier boundary animation is still running. Only the
        // four arrow directions map to an animator; any other direction leaves the id at -1 and
        // nothing starts. A new animator replaces the map entry for its direction.
        final View v = super.focusSearch(direction);
        if (boundaryAnimators != null && (v == this || v == null) && !hasAnimatingBoundary()) {
            int animatorId = -1;
            BoundItemAnimator.Boundary type = null;
            switch (direction) {
                case FOCUS_LEFT:
                    animatorId = R.id.lb_animator_boundary_left;
                    type = BoundItemAnimator.Boundary.LEFT;
                    break;
                case FOCUS_UP:
                    animatorId = R.id.lb_animator_boundary_up;
                    type = BoundItemAnimator.Boundary.UP;
                    break;
                case FOCUS_RIGHT:
                    animatorId = R.id.lb_animator_boundary_right;
                    type = BoundItemAnimator.Boundary.RIGHT;
                    break;
                case FOCUS_DOWN:
                    animatorId = R.id.lb_animator_boundary_down;
                    type = BoundItemAnimator.Boundary.DOWN;
                    break;
            }
            if (animatorId != -1) {
                final BoundItemAnimator animation = new BoundItemAnimator(this, 1000, type, null);
                boundaryAnimators.put(animatorId, new WeakReference<>(animation));
                animation.start();
            }
        }
        return v;
    }

    /**
     * Entries whose animator has been collected count as not running and stay in the map.
     */
    private boolean hasAnimatingBoundary() {
        if (boundaryAnimators == null) {
            return false;
        }
        final int N = boundaryAnimators.size();
        for (int i = 0; i < N; i++) {
            final WeakReference<BoundItemAnimator> animRef = boundaryAnimators.valueAt(i);
            BoundItemAnimator anim = null;
            if (animRef != null) {
                anim = animRef.get();
            }
            if (anim != null) {
                if (anim.isRunning()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True below API 18 (JELLY_BEAN_MR2), which selects the widened invalidation path.
     */
    private static boolean needsLegacyInvalidate() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

}
