/*
 * Groups a list of CanvasSlot items with layout, focus and size settings so that one CanvasView
 * can draw them. A view attaches the bundle and calls scheduleUpdate, which posts it to
 * CanvasBundleHandler. On that worker thread prepareItems creates each slot's content and marks
 * the bundle dirty, which posts an invalidate to the attached view. On the main thread drawItems
 * draws every slot that matches the view's state and records the drawn indices in a BitSet, which
 * updateItemStates compares against after a state change. The size can be overridden from any
 * thread, and changes reach the attached view through applyBundleSize.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.graphics.Canvas;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.utils.BoolHelper;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

/**
 * 多个CanvasSlot的集合
 */
public final class CanvasBundle {
    /**
     * Identity pair compared by CanvasBundleModel.equals; when either value is -1, models holding
     * this bundle are equal only by reference.
     */
    final long id;
    final long subId;
    ItemInfo itemInfo = null;
    Runnable clickListener = null;
    boolean focusable = true;
    float focusScale = 1.1f;
    /**
     * Integer.MIN_VALUE means unset, and CanvasView then pivots on its own center.
     */
    int pivotX = Integer.MIN_VALUE;
    int pivotY = Integer.MIN_VALUE;
    /**
     * Margins are in dp; CanvasView converts them to pixels when the bundle is set.
     */
    int marginLeft = 0;
    int marginTop = 0;
    int marginRight = 0;
    int marginBottom = 0;

    /**
     * Base size in dp; getWidth and getHeight return it unless an override is positive.
     */
    private final int baseWidth;
    private final int baseHeight;
    @NonNull
    final List<CanvasSlot> items;
    /**
     * The one view this bundle is attached to; it is null while detached, which is what isAttached
     * reports.
     */
    private CanvasView canvasView = null;
    /**
     * Set by scheduleUpdate and never cleared here, so each bundle instance is posted for
     * preparation at most once.
     */
    private boolean updateScheduled = false;
    /**
     * Set by markDirty once contents are prepared; while it is false, drawItems draws nothing.
     */
    private boolean dirty = false;
    /**
     * Read by CanvasSlot.createContent to decide whether a newly made ImageCanvas should request
     * its image right away.
     */
    transient boolean drawing = false;

    private int overrideWidth = Integer.MIN_VALUE;
    private int overrideHeight = Integer.MIN_VALUE;

    public CanvasBundle(int width, int height, @NonNull List<CanvasSlot> items) {
        this(-1, -1, width, height, items);
    }

    public CanvasBundle(long id, long subId, int width, int height, @NonNull List<CanvasSlot> items) {
        this.id = id;
        this.subId = subId;
        this.baseWidth = width;
        this.baseHeight = height;
        // In debug mode the list is wrapped read-only, so writes through this field fail; the
        // wrapper still reflects changes made to the list that was passed in.
        if (TvLog2.isDebugMode()) {
            this.items = Collections.unmodifiableList(items);
        } else {
            this.items = items;
        }
    }

    /**
     * 复制CanvasBundle，防止同一个对象被传入到多个CanvasView
     */
    CanvasBundle(@NonNull CanvasBundle that) {
        // Each slot is rebuilt through CanvasSlot.copy, so the copy creates its own content and
        // view binding instead of sharing the original's.
        items = new ArrayList<>();
        for (CanvasSlot item : that.items) {
            items.add(item.copy());
        }
        baseWidth = that.baseWidth;
        baseHeight = that.baseHeight;
        id = that.id;
        subId = that.subId;
        itemInfo = that.itemInfo;
        clickListener = that.clickListener;
        focusable = that.focusable;
        focusScale = that.focusScale;
        pivotX = that.pivotX;
        pivotY = that.pivotY;
        marginLeft = that.marginLeft;
        marginTop = that.marginTop;
        marginRight = that.marginRight;
        marginBottom = that.marginBottom;

        overrideWidth = that.overrideWidth;
        overrideHeight = that.overrideHeight;
    }

    @NonNull
    public CanvasBundle setAction(@Nullable Action action) {
        // Replaces any earlier ItemInfo with a new one that carries only this action.
        itemInfo = new ItemInfo();
        itemInfo.action = action;
        return this;
    }

    @NonNull
    public CanvasBundle setClickListener(@Nullable Runnable listener) {
        clickListener = listener;
        return this;
    }

    @NonNull
    public CanvasBundle setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    @NonNull
    public CanvasBundle setFocusScale(float focusScale) {
        this.focusScale = focusScale;
        return this;
    }

    public CanvasBundle setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public CanvasBundle setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public CanvasBundle setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    public CanvasBundle setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    /**
     * Returns null for an out-of-range index; otherwise the slot's content is created on the
     * calling thread first if it was never requested, so the caller can read its size.
     */
    @WorkerThread
    public CanvasSlot getItem(int index) {
        if (index >= 0 && index < items.size()) {
            CanvasSlot canvasSlot = items.get(index);
            canvasSlot.createContent(this);
            return canvasSlot;
        } else {
            return null;
        }
    }

    public CellModel toViewModel() {
        return new CanvasBundleModel(this);
    }

    /**
     * Returns true only when every slot matching the state drew, which lets CanvasView cancel its
     * 500 ms retry; slots that don't match neither count against the result nor get a bit.
     * Example: three slots where slot 1 doesn't match and slot 2 is still being created leave bit
     * 0 set and return false.
     */
    @MainThread
    @SuppressWarnings("SimplifiableIfStatement")
    boolean drawItems(int state, @NonNull Canvas canvas, @NonNull BitSet drawn) {
        // Set before the dirty check, so slots created later know that drawing has begun even if
        // this frame draws nothing.
        drawing = true;
        if (!dirty) {
            return false;
        }
        boolean drawAll = true;
        int end = items.size();
        for (int i = 0; i < end; i++) {
            CanvasSlot item = items.get(i);
            if (item.matches(state)) {
                if (!item.drawContent(state, canvas)) {
                    drawAll = false;
                } else {
                    drawn.set(i);
                }
            }
        }
        return drawAll;
    }

    @MainThread
    void scheduleUpdate() {
        if (!updateScheduled) {
            updateScheduled = true;
            CanvasBundleHandler.post(this);
        }
    }

    /**
     * Runs on the handler's computation thread; marking dirty comes after every slot has been
     * created, so the view redraws once.
     */
    @WorkerThread
    void prepareItems() {
        for (CanvasSlot item : items) {
            item.createContent(this);
        }
        markDirty();
    }

    /**
     * The view is read into a local once because the main thread may detach it meanwhile, and
     * postInvalidate is used because this runs off the main thread.
     */
    @WorkerThread
    private void markDirty() {
        if (!dirty) {
            dirty = true;
            CanvasView view = canvasView;
            if (view != null) {
                view.postInvalidate();
            }
        }
    }

    /**
     * A view other than the current one is ignored, so a late detach from a former owner leaves
     * the new binding intact.
     */
    @MainThread
    void detachView(@NonNull CanvasView canvasView) {
        if (this.canvasView == canvasView) {
            this.canvasView = null;
            for (CanvasSlot item : items) {
                item.detachView(canvasView);
            }
        }
    }

    /**
     * Detaching the previous view first lets its slots remove their canvases before the new view
     * adds them.
     */
    @MainThread
    void attachView(@NonNull CanvasView canvasView) {
        if (BoolHelper.identity(this.canvasView != null)) {
            detachView(this.canvasView);
        }
        this.canvasView = canvasView;
        for (CanvasSlot item : items) {
            item.attachView(canvasView);
        }
    }

    boolean hasNoItems() {
        return items.isEmpty();
    }

    /**
     * A redraw is needed if any slot's match result differs from whether it was drawn last frame,
     * or if a matching slot's listener reports a change. Example: a slot drawn last frame that no
     * longer matches gives true. applyState still runs for each matching slot after the result is
     * already true, so every slot keeps its state current.
     */
    boolean updateItemStates(int state, @NonNull BitSet previousDrawn) {
        boolean drawNeeded = false;
        boolean matches;
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            CanvasSlot item = items.get(i);
            matches = item.matches(state);
            boolean previous = previousDrawn.get(i);
            drawNeeded |= matches != previous;
            drawNeeded |= matches && item.applyState(state);
        }
        return drawNeeded;
    }

    /**
     * Slots whose content isn't ready keep the value as pending and apply it on their first draw.
     */
    void setItemAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        for (CanvasSlot item : items) {
            item.setAlpha(alpha);
        }
    }

    @MainThread
    public boolean isAttached() {
        return canvasView != null;
    }

    /**
     * When called off the main thread it reposts itself there, so the size fields are only touched
     * on the main thread; values below 1 are ignored. Example: with base 200x100 and an override
     * 300x150 active, a call with 200x100 clears the override and notifies the view; a second
     * identical call changes nothing.
     */
    @AnyThread
    public void setOverrideSize(@IntRange(from = 1) int width, @IntRange(from = 1) int height) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadPoolManager.postToMain(() -> setOverrideSize(width, height));
        } else {
            if (width >= 1 && height >= 1) {
                if (overrideWidth >= 0 && overrideHeight >= 0) {
                    if (baseWidth == width && baseHeight == height) {
                        overrideWidth = Integer.MIN_VALUE;
                        overrideHeight = Integer.MIN_VALUE;
                        notifyViewSizeChanged();
                    } else if (overrideWidth != width || overrideHeight != height) {
                        overrideWidth = width;
                        overrideHeight = height;
                        notifyViewSizeChanged();
                    }
                } else if (baseWidth != width || baseHeight != height) {
                    overrideWidth = width;
                    overrideHeight = height;
                    notifyViewSizeChanged();
                }
            }
        }
    }

    /**
     * Does nothing while detached; CanvasView compares sizes again when the bundle is next set on
     * it.
     */
    private void notifyViewSizeChanged() {
        if (canvasView != null) {
            canvasView.applyBundleSize(this);
        }
    }

    /**
     * An override counts only when positive, so the Integer.MIN_VALUE marker falls back to the
     * base size.
     */
    final int getWidth() {
        return overrideWidth > 0 ? overrideWidth : baseWidth;
    }

    final int getHeight() {
        return overrideHeight > 0 ? overrideHeight : baseHeight;
    }
}
