/*
 * A custom View with no children whose size comes from a design size in dp set by the caller, not
 * from its parent's measure specs. setSize stores the design size and either recomputes at once
 * through onSizeChanged or, in easy draw mode, calls onSizeChangedEasy and defers the full
 * recomputation to onDraw. Subclasses report the size they want through setActualSize, which
 * onMeasure converts to pixels. Registered CanvasDrawable layers call back through
 * invalidateCanvas, and the view passes drawable state, visibility and recycle calls on to them.
 * The draw mode only rises through setDrawMode and is reset by clear.
 */
package com.tencent.qqlivetv.arch.yjview;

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

import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.yjcanvas.CanvasDrawable;
import com.tencent.qqlivetv.arch.yjviewutils.Recyclable;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * 支持指定界面尺寸的 View。
 */
public abstract class SpecifySizeView extends View implements CanvasDrawable.Invalidator, Recyclable {
    /**
     * 仅仅绘制self的Drawable（i.e. bg）
     */
    public static final int DRAW_MODE_EASY = 1;

    /**
     * 除了{@linkplain #DRAW_MODE_EASY}外，还绘制所有text
     */
    public static final int DRAW_MODE_TEXT = 2;

    /**
     * 绘制一切
     */
    public static final int DRAW_MODE_NORMAL = 4;

    /**
     * DRAW_MODE_NORMAL | DRAW_MODE_TEXT | DRAW_MODE_EASY
     */
    public static final int DRAW_MODE_ALL_MASK = 7;

    /**
     * DRAW_MODE_NORMAL | DRAW_MODE_TEXT
     */
    public static final int DRAW_MODE_EXCEPT_EASY_MASK = DRAW_MODE_ALL_MASK & ~DRAW_MODE_EASY;

    /**
     * Kept here as well as in View because the pre-O focus path calls it directly.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

    /**
     * Starts in text mode; setDrawMode only raises it, and clear resets it to this value.
     */
    private int mDrawMode = DRAW_MODE_TEXT;
    /**
     * Set when setSize sees a changed size, or by setSizeDirty; it is passed to onSizeChanged as
     * dirty and cleared at the end of each setSize that recomputes.
     */
    private boolean mSizeDirty;
    /**
     * A pending full recomputation, served by the next onDraw outside easy mode.
     */
    private boolean mRequestSizeChanged;
    /**
     * A pending recomputation, served by the next onMeasure outside easy mode.
     */
    private boolean mRequestActualSizeChanged;
    /**
     * Design size in dp as given to setSize; -1 in either value always forces a recomputation.
     */
    private int mDesignWidth;
    private int mDesignHeight;
    /**
     * Actual size in dp as reported through onSizeChanged; onMeasure converts it to pixels.
     */
    private int mActualWidth;
    private int mActualHeight;

    /**
     * True only inside draw, so canvas invalidations raised while painting are dropped instead of
     * scheduling another frame.
     */
    private boolean mDrawing;
    private boolean mAttached;
    /**
     * 为true时暂不响应画布的invalidate请求
     */
    private boolean mBlockCanvasInvalidate;
    /**
     * {@linkplain #mBlockCanvasInvalidate} 为true时是否缓存过 {@linkplain #invalidateCanvas(CanvasDrawable)} 请求
     */
    private boolean mCachedCanvasInvalide;

    /**
     * Registered canvases in addCanvas order; a canvas added twice is listed twice, and
     * mAnimatables holds the ones that are also Animatable.
     */
    private ArrayList<CanvasDrawable> mCanvass = new ArrayList<>();
    private ArrayList<Animatable> mAnimatables = new ArrayList<>();

    public SpecifySizeView(Context context) {
        this(context, null);
    }

    public SpecifySizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecifySizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpecifySizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void draw(Canvas canvas)
    {
        mDrawing = true;
        super.draw(canvas);
        mDrawing = false;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A deferred recomputation from setSize or requestSizeChanged runs here before painting,
        // so the frame uses fresh layout; in easy mode it stays pending.
        if (mRequestSizeChanged && mDrawMode != DRAW_MODE_EASY) {
            changeSize();
        }

        // Only the three single-flag values paint anything; any other stored value, such as a
        // mask, falls to default and draws nothing.
        switch(mDrawMode) {
            case DRAW_MODE_EASY:
                onDrawEasy(canvas);
                break;
            case DRAW_MODE_TEXT:
                onDrawText(canvas);
                break;
            case DRAW_MODE_NORMAL:
                onDrawNormal(canvas);
                break;
            default:
                break;
        }
    }

    protected abstract void onDrawEasy(Canvas canvas);
    protected abstract void onDrawText(Canvas canvas);
    protected abstract void onDrawNormal(Canvas canvas);

    /**
     * Empty because the view has no children to place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The request is cleared before recomputing; the recomputation may call setActualSize
        // again, which requests another layout only when the actual size changed.
        if (mRequestActualSizeChanged && mDrawMode != DRAW_MODE_EASY) {
            mRequestActualSizeChanged = false;
            changeSize();
        }

        // The measure specs are ignored, and the measured size is always the actual dp size
        // converted to pixels.
        setMeasuredDimension(DensityUtils.dpToPx((float) mActualWidth), DensityUtils.dpToPx((float) mActualHeight));
    }

    @CallSuper
    public void onSizeChanged(int w, int h, boolean dirty) {
        setActualSize(w, h);
    }

    @CallSuper
    public void onSizeChangedEasy(int w, int h) {
        setActualSize(w, h);
    }

    /**
     * 自适应实际View尺寸
     */
    protected void setActualSize(int w, int h) {
        // Layout is requested only on a real change, which keeps onMeasure, changeSize and
        // setActualSize from looping.
        if (mActualWidth != w || mActualHeight != h)
        {
            mActualWidth = w;
            mActualHeight = h;
            requestLayout();
        }
    }

    /**
     * 设置界面尺寸。
     */
    public final void setSize(int w, int h) {
        // 当界面尺寸改变、未曾设置或请求强制刷新时进行尺寸重新计算;
        // 除主线程外所有线程均视为请求强制刷新
        if (mDesignWidth != w || h != mDesignHeight || w == -1 || h == -1 || mRequestSizeChanged || !isMainThread()) {
            // Records a real change before the fields are overwritten; a forced rerun with the
            // same size leaves any earlier dirty flag as it was.
            mSizeDirty |= (mDesignWidth != w || h != mDesignHeight);
            mDesignWidth = w;
            mDesignHeight = h;
            if (mDrawMode == DRAW_MODE_EASY) {
                // 简单模式下需要等待onDraw的时候再求值
                onSizeChangedEasy(mDesignWidth, mDesignHeight);
                // Set after onSizeChangedEasy so that onDraw, once the mode has left easy, runs
                // the full onSizeChanged.
                mRequestSizeChanged = true;
            } else {
                changeSize();
            }
            // Cleared on both paths, so a recomputation deferred to onDraw sees dirty only if it
            // is set again before then.
            mSizeDirty = false;
        }
    }

    private void changeSize() {
        // The request is cleared before onSizeChanged runs, so a request raised inside
        // onSizeChanged survives for the next draw.
        resumeSizeChanged();
        onSizeChanged(mDesignWidth, mDesignHeight, mSizeDirty);
    }

    /**
     * 获取界面尺寸宽度
     *
     * @return 界面尺寸宽度
     */
    @ViewDebug.ExportedProperty(category = "layout")
    public int getDesignWidth() {
        return mDesignWidth;
    }

    /**
     * 获取界面尺寸高度
     *
     * @return 界面尺寸高度
     */
    @ViewDebug.ExportedProperty(category = "layout")
    public int getDesignHeight() {
        return mDesignHeight;
    }


    /**
     * 请求强制刷新
     */
    @Deprecated
    protected void dirty() {
        // 与requestSizeChanged相同
        mRequestSizeChanged = true;
        if (mDrawMode != DRAW_MODE_EASY) {
            invalidate();
        }
    }

    public void requestSizeChanged() {
        mRequestSizeChanged = true;
        // Easy mode needs no frame here, since its onDraw would not serve the request anyway.
        if (mDrawMode != DRAW_MODE_EASY) {
            invalidate();
        }
    }

    protected void resumeSizeChanged() {
        mRequestSizeChanged = false;
    }

    protected final boolean isSizeDirty() {
        return mSizeDirty;
    }

    protected final void setSizeDirty(boolean sizeDirty) {
        mSizeDirty = sizeDirty;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    public boolean isAttach() {
        return mAttached;
    }

    @Override
    public void invalidateCanvas(CanvasDrawable target) {
        // Requests made during draw or while detached are dropped outright, not cached.
        if (mDrawing || !isAttach())
            return;
        if (mBlockCanvasInvalidate) {
            // Blocked requests collapse into one flag, which is replayed as a single invalidate
            // when blocking ends.
            mCachedCanvasInvalide = true;
        } else {
            if ((mDrawMode | target.getDrawMode()) != 0) {
                invalidate();
            }
        }
    }

    protected void setBlockCanvasInvalidate(boolean blockCanvasInvalidate) {
        mBlockCanvasInvalidate = blockCanvasInvalidate;
        // Starting a block discards anything cached earlier, so only requests made during this
        // block are replayed.
        if (mBlockCanvasInvalidate) {
            mCachedCanvasInvalide = false;
        } else if (mCachedCanvasInvalide) {
            mCachedCanvasInvalide = false;

            if (!mDrawing) invalidate();
        }
    }

    protected void requestActualSizeChanged()
    {
        // TitleView's setters use this so that the next measure pass recomputes the content size;
        // onMeasure serves it outside easy mode.
        mRequestActualSizeChanged = true;
        requestLayout();
    }

    /**
     * Null is ignored; the view becomes the canvas's invalidator, and Animatable canvases are also
     * started or stopped as visibility changes.
     */
    public void addCanvas(CanvasDrawable canvas) {
        if (canvas != null) {
            mCanvass.add(canvas);
            canvas.setInvalidator(this);
            if(canvas instanceof Animatable) {
                mAnimatables.add((Animatable)canvas);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        for(Animatable animatable : mAnimatables) {
            // isShown also checks ancestors, so hiding a parent stops the animations too.
            if(isShown())
                animatable.start();
            else
                animatable.stop();
        }
    }

    public void removeCanvas(CanvasDrawable canvas) {
        if (canvas != null) {
            canvas.setInvalidator((CanvasDrawable.Invalidator) null);
            mCanvass.remove(canvas);

            if(canvas instanceof Animatable) {
                final Animatable animatable = (Animatable)canvas;
                // A running animation is stopped before the canvas leaves the list, since
                // visibility changes would no longer reach it.
                if(animatable.isRunning())animatable.stop();
                mAnimatables.remove(canvas);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        boolean requestInvalidate = false;
        // Every stateful canvas gets the new state, and a single invalidate covers all the
        // changes.
        for (CanvasDrawable canvas : mCanvass) {
            if (canvas.isStateful()) {
                requestInvalidate |= canvas.setStateSet(drawableState);
            }
        }

        if (requestInvalidate)
            invalidate();
    }

    /**
     * 设置绘制标志位，从简单模式切到其他绘图模式且请求过实际尺寸变化时，需要requestLayout
     */
    public void setDrawMode(int flag) {
        // Only raises the mode, from 1 to 2 to 4, and lower values are ignored, so clear is the
        // way back to text mode. Leaving easy mode with a pending actual-size request asks for
        // layout so onMeasure can serve it; otherwise a redraw is enough.
        if (mDrawMode < flag) {
            final boolean easyFlag = mDrawMode == DRAW_MODE_EASY;
            mDrawMode = flag;
            if (easyFlag && mRequestActualSizeChanged) {
                requestLayout();
            } else {
                invalidate();
            }
        }
    }

    @ViewDebug.ExportedProperty(category = "drawing",
            flagMapping = {
                    @ViewDebug.FlagToString(mask = DRAW_MODE_ALL_MASK, equals = DRAW_MODE_NORMAL, name = "DRAW_MODE_NORMAL"),
                    @ViewDebug.FlagToString(mask = DRAW_MODE_ALL_MASK, equals = DRAW_MODE_TEXT, name = "DRAW_MODE_TEXT"),
                    @ViewDebug.FlagToString(mask = DRAW_MODE_ALL_MASK, equals = DRAW_MODE_EASY, name = "DRAW_MODE_EASY")
            })
    public int getDrawMode() {
        return mDrawMode;
    }

    @CallSuper
    public void clear() {
        // Assigned directly because setDrawMode cannot lower the mode.
        mDrawMode = DRAW_MODE_TEXT;
    }

    @Override
    @CallSuper
    public void recycle() {
        // Canvases stay registered after recycling.
        for (CanvasDrawable canvas : mCanvass) {
            canvas.recycle();
        }
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction, @Nullable final Rect previouslyFocusedRect) {
        // From O on, the framework handles focus; on older versions the View implementation is
        // bypassed, and this code clears the pressed state, redraws and notifies the stored
        // listener itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            return;
        }

        if (!focused && isPressed()) {
            // 失去焦点时取消按下状态
            setPressed(false);
        }

        invalidate();
        if (mOnFocusChangeListener != null)
        {
            mOnFocusChangeListener.onFocusChange(this, focused);
        }
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
        super.setOnFocusChangeListener(l);
    }

    public boolean isMainThread() {
        // setSize treats any false result here as a forced recomputation.
        return DeviceUtils.isMainThread();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 设置焦点shadow
     */
    public void setFocusShadowDrawable(Drawable drawable) {}
}
