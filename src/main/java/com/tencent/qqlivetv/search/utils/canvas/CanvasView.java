/*
 * Draws a CanvasBundle onto its own canvas instead of hosting child views. setCanvasBundle
 * detaches the old bundle, copies the new one if another view already holds it, attaches and
 * schedules it, then applies its margins, size and focusability. Each draw merges the drawable
 * state with extra flag bits into one state value, asks the bundle to draw, and retries every 500
 * ms until every matching slot has drawn. ImageCanvas items are tracked so that their loads run
 * only while the view is attached, visible and sized, and are cancelled otherwise.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.yjcanvas.CanvasDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.ImageCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.lanvenex.video.util.ViewUtils;

import java.util.BitSet;
import java.util.Set;

/**
 * 基于Canvas绘制的极简View实现
 */
public class CanvasView extends SpecifySizeView {
    public static final String CLASS_NAME = "com.tencent.qqlivetv.search.utils.canvas.CanvasView";
    /**
     * 存放ImageCanvas：View可见且有尺寸时更新其可用区域，不可见时取消加载
     */
    private final Set<ImageCanvas> attachableCanvases = new ArraySet<>();
    @Nullable
    private CanvasBundle bundle = null;
    /**
     * setAlpha below does not call the superclass, so this value reaches the screen only through
     * the slots; null reads as 1.
     */
    private Float alpha;
    /**
     * Kept as one instance so that removeCallbacks can cancel the pending retry.
     */
    private final Runnable invalidateTask = this::invalidate;
    /**
     * Indices of the slots drawn in the last frame; updateItemStates compares against it to decide
     * whether to redraw.
     */
    private final BitSet drawnItems = new BitSet();
    /**
     * 当前View的状态标记，取值：{@link CanvasStateUtil#STATE_FLAG_C}/{@link CanvasStateUtil#STATE_FLAG_D}
     */
    private int stateFlags = CanvasStateUtil.DEFAULT_STATE;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting the same bundle again does nothing.
     */
    public void setCanvasBundle(@Nullable CanvasBundle bundle) {
        if (this.bundle != bundle) {
            // Cleared so that bits from the old bundle are not compared against the new one's
            // items.
            drawnItems.clear();
            if (this.bundle != null) {
                this.bundle.detachView(this);
                //解除绑定前，将Alpha恢复为1
                this.bundle.setItemAlpha(1);
            }
            this.bundle = bundle;
            if (this.bundle != null) {
                if (this.bundle.isAttached()) {
                    //如果传入的CanvasBundle已与其他的View绑定，这里复制一个CanvasBundle副本
                    this.bundle = new CanvasBundle(bundle);
                }
                // An empty bundle is not attached or prepared, and setWillNotDraw below turns
                // drawing off for it.
                if (!this.bundle.hasNoItems()) {
                    this.bundle.setItemAlpha(getAlpha());
                    this.bundle.attachView(this);
                    this.bundle.scheduleUpdate();
                }
                ViewUtils.setLeftMargin(this, DensityUtils.dpToPx((float) this.bundle.marginLeft));
                ViewUtils.setTopMargin(this, DensityUtils.dpToPx((float) this.bundle.marginTop));
                ViewUtils.setRightMargin(this, DensityUtils.dpToPx((float) this.bundle.marginRight));
                ViewUtils.setBottomMargin(this, DensityUtils.dpToPx((float) this.bundle.marginBottom));
                // The bundle size is in dp, so it is converted before comparing; a size that
                // already matches in pixels is not applied again.
                if (getWidth() != DensityUtils.dpToPx((float) this.bundle.getWidth()) ||
                        getHeight() != DensityUtils.dpToPx((float) this.bundle.getHeight())) {
                    applyBundleSize(this.bundle);
                }
            }
            setWillNotDraw(this.bundle == null || this.bundle.hasNoItems());
            setFocusable(this.bundle != null && this.bundle.focusable);
            setFocusableInTouchMode(this.bundle != null && this.bundle.focusable);
            postInvalidate();
        }
    }

    /**
     * Marks the size dirty; while attached to a window it asks for the actual size to change,
     * otherwise it sets the bundle size directly.
     */
    void applyBundleSize(@NonNull CanvasBundle bundle) {
        setSizeDirty(true);
        if (ViewCompat.isAttachedToWindow(this)) {
            requestActualSizeChanged();
        } else {
            setSize(bundle.getWidth(), bundle.getHeight());
        }
    }

    @Override
    public void onSizeChanged(int sourceWidth, int sourceHeight, boolean size) {
        if (bundle != null) {
            //使用bundle中的宽高修正布局尺寸
            super.onSizeChanged(bundle.getWidth(), bundle.getHeight(), size);
        } else if (isInEditMode()) {
            //预览时可以根据LayoutParam中的值设置基值
            ViewGroup.LayoutParams layout = getLayoutParams();
            super.onSizeChanged(layout != null ? layout.width : sourceWidth,
                    layout != null ? layout.height : sourceHeight, size);
        } else {
            super.onSizeChanged(sourceWidth, sourceHeight, size);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refreshDrawState();
    }

    /**
     * Maps list flags 1 and 2 to STATE_BIT_2 and STATE_BIT_3 and ignores other values; state is
     * refreshed only when the bit flips, so calling setStateFlag(2, true) twice refreshes once.
     */
    public void setStateFlag(int listFlag, boolean value) {
        int stateFlag;
        switch (listFlag) {
            case 1:
                stateFlag = CanvasStateUtil.STATE_BIT_2;
                break;
            case 2:
                stateFlag = CanvasStateUtil.STATE_BIT_3;
                break;
            default:
                return;
        }
        if (value != ((stateFlags & stateFlag) == stateFlag)) {
            if (value) {
                stateFlags |= stateFlag;
            } else {
                stateFlags &= ~stateFlag;
            }
            refreshDrawState();
        }
    }

    /**
     * Invalidates only when a slot's visibility or look changed, skipping redraws for state
     * changes no slot cares about.
     */
    private void refreshDrawState() {
        if (bundle != null && bundle.updateItemStates(getCanvasState(), drawnItems)) {
            invalidate();
        }
    }

    /**
     * Combines the flags mapped from the drawable state with the extra bits from setStateFlag.
     */
    private int getCanvasState() {
        return CanvasStateUtil.getStateFlags(getDrawableState()) | stateFlags;
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    /**
     * The pivot is set on every draw, so focus scaling centers on the view unless the bundle sets
     * a pivot; a width of 300 gives a pivot of 150.
     */
    @Override
    protected void onDrawNormal(Canvas canvas) {
        if (bundle != null && bundle.pivotX != Integer.MIN_VALUE) {
            setPivotX(bundle.pivotX);
        } else {
            //默认缩放时的锚点为中心点
            setPivotX(getWidth() >> 1);
        }
        if (bundle != null && bundle.pivotY != Integer.MIN_VALUE) {
            setPivotY(bundle.pivotY);
        } else {
            setPivotY(getHeight() >> 1);
        }
        if (bundle != null) {
            // Cleared each frame so that it holds only what this frame drew.
            drawnItems.clear();
            if (bundle.drawItems(getCanvasState(), canvas, drawnItems)) {
                //所有Item都已绘制，取消延迟刷新
                removeCallbacks(invalidateTask);
            } else {
                //如果有Item未载入，延迟刷新画布
                postDelayed(invalidateTask, 500);
            }
        }
    }

    /**
     * Image canvases are tracked for start and stop, and every canvas gets the current drawable
     * state so it begins in step with the view.
     */
    @Override
    public void addCanvas(CanvasDrawable imageCanvas) {
        super.addCanvas(imageCanvas);
        if (imageCanvas instanceof ImageCanvas) {
            attachableCanvases.add((ImageCanvas) imageCanvas);
        }
        imageCanvas.setStateSet(getDrawableState());
    }

    /**
     * The load is cancelled only for a canvas this view was tracking.
     */
    @Override
    public void removeCanvas(CanvasDrawable imageCanvas) {
        super.removeCanvas(imageCanvas);
        if (imageCanvas instanceof ImageCanvas) {
            if (attachableCanvases.remove(imageCanvas)) {
                ((ImageCanvas) imageCanvas).cancelLoad();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCanvases();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCanvases();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startCanvases();
        } else {
            stopCanvases();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getWidth() > 0 && getHeight() > 0) {
            startCanvases();
        } else {
            stopCanvases();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startCanvases();
        } else {
            stopCanvases();
        }

    }

    /**
     * All five conditions must hold; attach, layout and both visibility callbacks each call it, so
     * loads begin once the last condition becomes true.
     */
    private void startCanvases() {
        if (ViewCompat.isAttachedToWindow(this) && getWindowVisibility() == VISIBLE &&
                getWidth() > 0 && getHeight() > 0 && isShown()) {
            for (ImageCanvas imageCanvas : attachableCanvases) {
                imageCanvas.requestImage();
            }
        }
    }

    /**
     * Runs without conditions, so any of those callbacks turning false cancels every tracked load;
     * the canvases stay tracked, so a later start requests them again.
     */
    private void stopCanvases() {
        for (ImageCanvas imageCanvas : attachableCanvases) {
            imageCanvas.cancelLoad();
        }
    }

    @Override
    public void setAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        this.alpha = alpha;
        if (bundle != null) {
            bundle.setItemAlpha(alpha);
        }
    }

    @Override
    public float getAlpha() {
        return alpha != null ? alpha : 1.0f;
    }

    /**
     * Exposed to view debugging as the slot count, or the text null when no bundle is set.
     */
    @SuppressWarnings("unused")
    @ViewDebug.ExportedProperty(category = "drawing")
    @NonNull
    public String getNodeCount() {
        return bundle == null ? "null" : String.valueOf(bundle.items.size());
    }

}
