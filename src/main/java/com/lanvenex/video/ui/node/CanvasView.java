/*
 * A view that draws a CanvasBundle, choosing which nodes appear from its drawable state (focus,
 * selection) ORed with baseState. setCanvasBundle detaches the previous bundle, copies the new one
 * if another view holds it, attaches this view as owner, applies alpha and margins and starts
 * background loading with prepare. Until the new bundle has started, the previous started one is
 * kept as oldBundle and drawn instead, with redraws retried every 200 ms. Image items added by
 * nodes are tracked so their loading is reset when the view is hidden, detached or sized to zero,
 * and retried once it is shown with a size.
 */
package com.lanvenex.video.ui.node;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.lanvenex.video.ui.canvas.CanvasItem;
import com.lanvenex.video.ui.canvas.CanvasImage;
import com.lanvenex.video.ui.widget.SpecifySizeView;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.ThreadPoolUtils;
import com.lanvenex.video.util.ViewUtils;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.util.BitSet;
import java.util.Set;

// 支持按状态（焦点等）切换绘制内容的 View
public class CanvasView extends SpecifySizeView {
    public static final String TAG = "com.lanvenex.video.ui.node.CanvasView";

    /**
     * CanvasImage items added by nodes; reset by stopNodes and retried by startNodes.
     */
    private final Set<CanvasImage> canvasChildren = new ArraySet<>();
    @Nullable
    private CanvasBundle bundle = null;
    @Nullable
    private CanvasBundle oldBundle = null;
    /**
     * One instance, so that removeCallbacks can cancel what postDelayed queued.
     */
    private final Runnable invalidateTask = this::invalidate;

    /**
     * Bit i is set when node i matched and was drawn in the last frame; updateNodes compares
     * against it to detect state changes.
     */
    private final BitSet dirtyRegions = new BitSet();
    /**
     * ORed into every state built by getCanvasState.
     */
    private int baseState = CanvasState.STATE_NONE;
    private final CanvasOwner owner;

    // 透明度
    private Float alpha;

    public CanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        owner = CanvasOwner.of(this);
    }

    public void setCanvasBundle(@Nullable CanvasBundle newBundle) {
        // Passing the current instance again is a no-op, so the bundle is not detached and
        // reattached.
        if (bundle == newBundle) {
            return;
        }
        dirtyRegions.clear();

        // 旧动画
        if (oldBundle != null) {
            // Ends any transition still running: restores full opacity and releases the active
            // flag.
            oldBundle.dispatchAlpha(1F);
            oldBundle.setInactive();
        }
        oldBundle = null;

        // 旧状态
        if (bundle != null) {
            // Detaching first removes the old bundle's items from this view before the new ones
            // arrive.
            bundle.detachOwner(owner);
            bundle.dispatchAlpha(1F);
        }

        CanvasBundle oldBundle = bundle;
        bundle = newBundle;
        if (bundle != null) {
            // 新内容未加载完成时，继续绘制旧内容
            if (!bundle.isStarted() && oldBundle != null && oldBundle.isStarted()) {
                setOldBundle(oldBundle);
            }

            // 已被其他 View 使用时，复制一份
            if (bundle.hasOwner() || bundle.isActive()) {
                bundle = new CanvasBundle<>(newBundle);
            }
            // An empty bundle is never attached or prepared, and setWillNotDraw below stops
            // drawing for it.
            if (!bundle.hasNoNodes()) {
                bundle.dispatchAlpha(getAlpha());
                bundle.attachOwner(owner);
                bundle.prepare();
            }
            if (!bundle.isReady()) {
                // 未就绪时按配置设置边距
                ViewUtils.setLeftMargin(this, DensityUtils.dpToPx((float) bundle.left));
                ViewUtils.setTopMargin(this, DensityUtils.dpToPx((float) bundle.top));
                ViewUtils.setRightMargin(this, DensityUtils.dpToPx((float) bundle.right));
                ViewUtils.setBottomMargin(this, DensityUtils.dpToPx((float) bundle.bottom));
            }
            updateSizeFromBundle(bundle);
        }
        ensureElementCapacity(bundle == null ? 0 : bundle.getChildCount());
        setWillNotDraw(bundle == null || bundle.hasNoNodes());
        setFocusable(bundle != null && bundle.focusable);
        setFocusableInTouchMode(bundle != null && bundle.focusable);
        postInvalidate();
    }

    private void setOldBundle(@Nullable CanvasBundle bundle) {
        if (oldBundle != null) {
            oldBundle.dispatchAlpha(1F);
            oldBundle.setInactive();
            oldBundle = null;
        }
        if (bundle == null) {
            return;
        }
        oldBundle = bundle;
        oldBundle.setActive();
        if (!oldBundle.hasNoNodes()) {
            oldBundle.dispatchAlpha(getAlpha());
        }
    }

    @MainThread
    void updateSizeFromBundle(@NonNull CanvasBundle bundle) {
        int oldWidth = DensityUtils.dpToPx((float) bundle.getWidth());
        int oldHeight = DensityUtils.dpToPx((float) bundle.getHeight());
        // Compares the bundle size converted to px with the current size; on a mismatch
        // setSpecifySize replaces the design size with the bundle's, because bundle is set at this
        // point.
        if (oldWidth != getWidth() || oldHeight != getHeight()) {
            // 标记尺寸变化
            setSizeDirty(true);

            setSpecifySize(getDesignWidth(), getDesignHeight(), false);
        }
    }

    // region Override

    public void setSpecifySize(int widthDp, int heightDp, boolean forceHasBg) {
        // With a bundle present, its size overrides the arguments.
        if (bundle != null) {
            setDesignSize(bundle.getWidth(), bundle.getHeight());
            return;
        }
        // 编辑模式下使用 LayoutParams 的尺寸预览
        if (isInEditMode()) {
            // In edit mode the layout params, given in px, are converted to dp for the preview
            // size.
            ViewGroup.LayoutParams lp = getLayoutParams();
            setDesignSize(
                    lp != null ? DensityUtils.pxToDp(lp.width) : widthDp,
                    lp != null ? DensityUtils.pxToDp(lp.height) : heightDp
            );
            return;
        }
        setDesignSize(widthDp, heightDp);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        refreshCanvasState();
    }

    private void refreshCanvasState() {
        // Invalidates only when updateNodes reports a node whose visibility or state changed.
        if (bundle != null && bundle.updateNodes(getCanvasState(), dirtyRegions)) {
            // 状态变化，需要重绘
            invalidate();
        }
    }

    private int getCanvasState() {
        return CanvasState.fromDrawableState(getDrawableState()) | baseState;
    }

    @Override
    protected void drawEasy(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    protected void drawText(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    protected void drawNormal(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Drawing onto a NodeCanvas schedules another redraw: directly when DeviceUtils.isTv()
        // returns true, otherwise by first posting to the main thread.
        if (canvas instanceof NodeCanvas) {
            // 在 NodeCanvas 上绘制时请求重绘
            if (DeviceUtils.isTv()) {
                postInvalidate();
            } else {
                ThreadPoolUtils.postToMain(this::postInvalidate);
            }
        }

        CanvasBundle bundle = this.bundle;
        if (bundle == null) {
            return;
        }
        if (drawTransition(canvas, bundle)) {
            return;
        }

        applyPivot(bundle);
        drawBundle(canvas, bundle);
    }

    private boolean drawTransition(@NonNull Canvas canvas, @NonNull CanvasBundle bundle) {
        CanvasBundle oldBundle = this.oldBundle;
        if (oldBundle == null) {
            return false;
        }
        // While the new bundle loads, the old one is drawn; dirtyRegions is cleared because its
        // bits index the old bundle's nodes, and another redraw is queued after 200 ms.
        if (!bundle.isStarted()) {
            // 等待新动画开始
            oldBundle.drawNodes(getCanvasState(), canvas, dirtyRegions);
            dirtyRegions.clear();
            postDelayed(invalidateTask, 200);
            return true;
        }

        // 停止旧动画，恢复透明度
        this.oldBundle = null;
        oldBundle.dispatchAlpha(1F);
        oldBundle.setInactive();
        return false;
    }


    private void applyPivot(@NonNull CanvasBundle bundle) {
        if (bundle.pivotX != Integer.MIN_VALUE) {
            setPivotX(bundle.pivotX);
        } else {
            // Half the size by shift, e.g. width 301 pivots at 150.
            setPivotX(getWidth() >> 1);
        }
        if (bundle.pivotY != Integer.MIN_VALUE) {
            setPivotY(bundle.pivotY);
        } else {
            setPivotY(getHeight() >> 1);
        }
    }

    private void drawBundle(@NonNull Canvas canvas, @NonNull CanvasBundle bundle) {
        dirtyRegions.clear();

        // A 2 px tolerance absorbs dp rounding; e.g. 100 dp at density 1.5 is 150 px, so a view
        // 151 px wide counts as the same width.
        boolean sameWidth = Math.abs(getWidth() - DensityUtils.dpToPx((float) bundle.getWidth())) <= 2;
        boolean sameHeight = Math.abs(getHeight() - DensityUtils.dpToPx((float) bundle.getHeight())) <= 2;

        // Nodes are drawn only when the size matches; a full draw cancels pending retries, while a
        // size mismatch or a node still loading retries after 500 ms.
        if (sameWidth && sameHeight && bundle.drawNodes(getCanvasState(), canvas, dirtyRegions)) {
            removeCallbacks(invalidateTask);
        } else {
            postDelayed(invalidateTask, 500);
        }
    }

    public void addCanvasItem(CanvasItem item) {
        addDrawElement(item);

        if (item instanceof CanvasImage) {
            canvasChildren.add((CanvasImage) item);
        }
        // A newly added item takes the view's current drawable state.
        item.setState(getDrawableState());
    }

    public void removeCanvasItem(CanvasItem item) {
        removeDrawElement(item);

        if (item instanceof CanvasImage) {
            // Only an image that was tracked is reset.
            if (canvasChildren.remove(item)) {
                ((CanvasImage) item).reset();
            }
        }
    }

    // endregion

    // region Start & stop

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startNodes();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopNodes();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startNodes();
        } else {
            stopNodes();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getWidth() > 0 && getHeight() > 0) {
            startNodes();
        } else {
            stopNodes();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startNodes();
        } else {
            stopNodes();
        }
    }

    private void startNodes() {
        // Retries loading only when attached, window visible, non-zero in size and shown.
        if (!ViewCompat.isAttachedToWindow(this)
                || getWindowVisibility() != VISIBLE
                || getWidth() <= 0 || getHeight() <= 0 || !isShown()) {
            return;
        }

        for (CanvasImage canvasItem : canvasChildren) {
            canvasItem.retryLoad();
        }
    }

    private void stopNodes() {
        if (canvasChildren != null) {
            for (CanvasImage canvasItem : canvasChildren) {
                canvasItem.reset();
            }
        }
    }

    // endregion

    // region 透明度

    @Override
    public void setAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        // super.setAlpha is not called; the value is kept here and applied per node instead.
        this.alpha = alpha;
        if (bundle != null) {
            bundle.dispatchAlpha(alpha);
        }
    }

    @Override
    public float getAlpha() {
        return alpha != null ? alpha : 1.0F;
    }

    // endregion

    @ViewDebug.ExportedProperty(category = "drawing")
    @NonNull
    public String getNodeCount() {
        // Exposed as a drawing property for view debugging.
        return bundle == null ? "null" : String.valueOf(bundle.nodes.size());
    }
}
