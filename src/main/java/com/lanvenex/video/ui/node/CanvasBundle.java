/*
 * Describes one drawable layout: margins, focus and pivot settings, and a list of CanvasNode
 * entries. prepare, called on the main thread, posts the bundle once to BundleHandler, and load
 * then runs on the worker thread, has each node create its item and marks the bundle started,
 * which asks the owning view to redraw. A CanvasView attaches itself as owner, forwards alpha and
 * state to the nodes and calls drawNodes, which draws nothing until the bundle has started. The
 * copy constructor gives another view its own unloaded nodes.
 */
package com.lanvenex.video.ui.node;

import android.graphics.Canvas;
import android.support.annotation.AnyThread;
import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.lanvenex.video.util.BooleanUtils;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * 绘制内容描述，包括边距、节点列表
 *
 * 泛型类型 T：子类自身的类型，用于 {@link #prepare()} 返回
 */
public class CanvasBundle<T extends CanvasBundle> {
    Runnable pendingAction = null;

    boolean focusable = true;
    float focusScale = 1.1F;
    /**
     * Integer.MIN_VALUE means unset; CanvasView then pivots around half of its own width or
     * height.
     */
    int pivotX = Integer.MIN_VALUE;
    int pivotY = Integer.MIN_VALUE;

    /**
     * Margins in dp; CanvasView converts them with DensityUtils.dpToPx and applies them only while
     * the bundle is not ready.
     */
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;


    /**
     * 是否准备就绪，未就绪时由 CanvasView 设置边距
     */
    private transient boolean ready = false;
    /**
     * 是否正在被使用
     */
    private transient boolean active = false;
    private transient CanvasOwner owner = null;
    private transient boolean bound = false;
    private transient boolean started = false;
    transient boolean drawn = false;
    /**
     * 内容实际尺寸
     */
    private volatile int measuredWidth = Integer.MIN_VALUE;
    /**
     * Any value of zero or below, including the initial Integer.MIN_VALUE, makes getWidth and
     * getHeight fall back to the default size.
     */
    private volatile int measuredHeight = Integer.MIN_VALUE;

    // 数据

    /**
     * 节点列表
     */
    @NonNull
    final List<CanvasNode> nodes = new ArrayList<>();

    /**
     * 默认尺寸
     */
    private final int defaultWidth;
    private final int defaultHeight;

    final long startTime;
    final long endTime;

    /**
     * 复制的构造方法
     */
    public CanvasBundle(@NonNull CanvasBundle anim) {
        List<CanvasNode> nodes = anim.nodes;
        // CanvasNode.copy keeps each node's state mask, factory and listener but not its content,
        // so the copy loads its own items; owner, bound, started, active and drawn start fresh,
        // while ready and the measured size are carried over.
        for (int i = 0, count = nodes.size(); i < count; ++i) {
            this.nodes.add(nodes.get(i).copy());
        }

        defaultWidth = anim.defaultWidth;
        defaultHeight = anim.defaultHeight;
        startTime = anim.startTime;
        endTime = anim.endTime;

        pendingAction = anim.pendingAction;
        focusable = anim.focusable;
        focusScale = anim.focusScale;

        pivotX = anim.pivotX;
        pivotY = anim.pivotY;

        left = anim.left;
        top = anim.top;
        right = anim.right;
        bottom = anim.bottom;

        ready = anim.ready;
        measuredWidth = anim.measuredWidth;
        measuredHeight = anim.measuredHeight;
    }


    /**
     * 是否已就绪
     */
    public boolean isReady() {
        return ready;
    }

    @MainThread
    boolean drawNodes(int state, @NonNull Canvas canvas, @NonNull BitSet dirtyNodes) {
        // drawn is set before the started check so that a node finishing its load afterwards can
        // tell the bundle has already been drawn.
        drawn = true;
        if (!started) {
            return false;
        }

        boolean valid = true;
        // Only nodes matching the state are drawn, each marking its index in dirtyNodes; the
        // result is false if any matching node has no item yet, e.g. nodes 0 and 2 drawn but
        // matching node 1 still loading sets bits 0 and 2 and returns false.
        for (int i = 0, count = nodes.size(); i < count; ++i) {
            CanvasNode node = nodes.get(i);
            if (!node.matchesState(state)) {
                continue;
            }
            if (node.draw(state, canvas)) {
                dirtyNodes.set(i);
                continue;
            }
            valid = false;
        }
        return valid;
    }

    /**
     * 提交到后台线程加载节点，只能在主线程调用
     *
     * @return 返回自身
     */
    @MainThread
    @NonNull
    public T prepare() {
        // bound makes this a one-shot post; later calls only return self.
        if (!bound) {
            bound = true;
            BundleHandler.post(this);
        }
        return self();
    }

    @WorkerThread
    void load() {
        for (CanvasNode node : nodes) {
            node.loadContent(this);
        }
        // started is set only after every node's loadContent has returned.
        markStarted();
    }

    @WorkerThread
    private void markStarted() {
        if (!started) {
            started = true;

            CanvasOwner owner = this.owner;
            if (owner != null) {
                // invalidateView goes through postInvalidate, which can be called from this worker
                // thread.
                owner.invalidateView();
            }
        }
    }

    @MainThread
    void detachOwner(@NonNull CanvasOwner other) {
        // Only the matching owner is cleared; CanvasOwner.equals compares view hash codes, and
        // detaching any other owner does nothing.
        if (other.equals(owner)) {
            owner = null;
            for (CanvasNode node : nodes) {
                node.detachOwner(other);
            }
        }
    }

    @MainThread
    void attachOwner(@NonNull CanvasOwner owner) {
        if (BooleanUtils.returnInput(this.owner != null)) {
            // The previous owner is detached first so its view removes this bundle's items before
            // the new owner adds them.
            detachOwner(this.owner);
        }
        this.owner = owner;
        for (CanvasNode node : nodes) {
            node.attachOwner(owner);
        }
    }

    boolean hasNoNodes() {
        return nodes.isEmpty();
    }

    boolean updateNodes(int stateMask, @NonNull BitSet dirtyNodes) {
        boolean changed = false;
        for (int i = 0, count = nodes.size(); i < count; ++i) {
            CanvasNode node = nodes.get(i);

            boolean matches = node.matchesState(stateMask);
            // Compares each node's new match against the bit the last draw left in dirtyNodes:
            // node 0 drawn last frame but no longer matching counts as a change, as does a
            // matching node still loading or whose listener reports a change.
            changed |= matches != dirtyNodes.get(i);
            changed |= matches && node.isVisibleFor(stateMask);
        }
        return changed;
    }

    void dispatchAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        for (CanvasNode node : nodes) {
            node.setAlpha(alpha);
        }
    }

    void setActive() {
        // active marks a bundle kept by a CanvasView as its old bundle during a transition;
        // CanvasView copies an active or owned bundle instead of sharing it.
        active = true;
    }

    void setInactive() {
        active = false;
    }

    boolean isActive() {
        return active;
    }

    @MainThread
    public boolean hasOwner() {
        return owner != null;
    }

    @AnyThread
    boolean isStarted() {
        return started;
    }

    final int getWidth() {
        // For example, an unset measured width with defaultWidth 200 yields 200.
        return measuredWidth > 0 ? measuredWidth : defaultWidth;
    }

    final int getHeight() {
        return measuredHeight > 0 ? measuredHeight : defaultHeight;
    }

    final int getChildCount() {
        return nodes.size();
    }

    /**
     * 以子类类型返回自身
     */
    @NonNull
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

}
