/*
 * Holds one drawable item of a bundle: the factory that creates it, a state mask deciding in which
 * view states it is drawn, and an optional listener told about state changes. loadContent runs on
 * the worker thread and moves content from EMPTY through LOADING to the created item. On the main
 * thread, the first draw after that adopts the item, applies any alpha already set, calls the
 * listener and registers the item with the owning view. Alpha changes either scale the text colour
 * or set the drawable's alpha.
 */
package com.lanvenex.video.ui.node;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.ui.canvas.CanvasImage;
import com.lanvenex.video.ui.canvas.CanvasItem;
import com.lanvenex.video.ui.canvas.DrawableCanvas;
import com.lanvenex.video.ui.canvas.MarqueeTextDrawable;
import com.lanvenex.video.util.BooleanUtils;
import com.lanvenex.video.util.ThreadPoolUtils;

/**
 * 可绘制单位，同时处理状态控制
 *
 * @param <T> 绘制内容类型，为 {@link CanvasItem} 的子类型
 */
public final class CanvasNode<T extends CanvasItem> {

    private static final Rect TEMP_RECT = new Rect();

    /**
     * Sentinel values for content: EMPTY before loading starts, LOADING while the factory runs;
     * anything else is the created item.
     */
    private final static Object EMPTY = new Object();
    private final static Object LOADING = new Object();

    // 状态

    /**
     * 状态掩码，匹配时不隐藏，允许按位或：
     * @see CanvasState
     */
    private final int stateMask;
    @NonNull
    private final NodeFactory<T> factory;
    @Nullable
    private final NodeChangeListener<T> listener;
    @Nullable
    private CanvasOwner owner;

    // 数据
    @NonNull
    private volatile Object content = EMPTY;
    @Nullable
    private T node = null;

    private @Nullable Boolean forceHidden = null;
    /**
     * Integer.MIN_VALUE means no alpha has been set; only values in 0..255 are ever applied.
     */
    private int alpha = Integer.MIN_VALUE;
    /**
     * 颜色的原始透明度，仅用于计算，要使用 alpha 变量计算
     */
    private int colorAlpha = Integer.MIN_VALUE;
    /**
     * Last state passed to updateState, replayed to the listener when the item is adopted.
     */
    private int state = CanvasState.STATE_NONE;

    private CanvasNode(int stateMask, @NonNull NodeFactory<T> factory, @Nullable NodeChangeListener<T> listener) {
        this.stateMask = stateMask;
        this.factory = factory;
        this.listener = listener;
    }

    CanvasNode<T> copy() {
        // The copy shares factory and listener but starts without content, owner, alpha or state.
        return new CanvasNode<>(stateMask, factory, listener);
    }

    @MainThread
    boolean matchesState(int state) {
        return CanvasState.matchesState(state, stateMask);
    }

    @MainThread
    boolean isVisibleFor(int state) {
        if (node == null) {
            // 加载过程中，仅仅需要判断显隐性
            return true;
        }

        return updateState(node, state);
    }

    @MainThread
    private boolean updateState(@NonNull T node, int state) {
        if (listener == null) {
            return false;
        }
        // 允许重复调用
        int oldState = this.state;
        // The state is stored even when equal; the listener is called only on a real change, and
        // its true result resets alpha so colours it set are faded again.
        this.state = state;
        if (oldState != state && listener.onValueChanged(oldState, state, node)) {
            resetAlpha();
            return true;
        }
        return false;
    }

    @WorkerThread
    void loadContent(@NonNull CanvasBundle anim) {
        // 任务只能提交一次
        BooleanUtils.returnInput(content == LOADING);
        // Any call after the first, including one while LOADING, returns here, so the factory runs
        // at most once per node.
        if (content != EMPTY) {
            return;
        }
        content = LOADING;

        // 加载待提交数据
        CanvasOwner owner = this.owner;
        // Uses the owning view's context when an owner is attached, otherwise the application
        // context.
        Context context = owner == null ? AppContextHolder.getContext() : owner.getContext();
        T pendingNode = factory.createNode(context, anim);

        BooleanUtils.invertAndReturn(pendingNode != null);
        if (pendingNode instanceof MarqueeTextDrawable) {
            ((MarqueeTextDrawable) pendingNode).getTextWidthDip();
        }
        this.content = pendingNode;

        // If the bundle was already drawn before this image existed, its retryLoad is queued at
        // the front of the main thread through AttachRunnable.
        if (pendingNode instanceof CanvasImage && anim.drawn) {
            ThreadPoolUtils.postToMainFront(AttachRunnable.create((CanvasImage) pendingNode));
        }
    }

    @MainThread
    private void initContent(@NonNull T node) {
        // Applies an alpha that was set before the item existed.
        if (alpha >= 0 && alpha <= 255) {
            applyAlpha(alpha);
        }

        if (listener != null) {
            // Old and new state are equal here, which NodeChangeListener treats as the initial
            // call on load.
            if (listener.onValueChanged(this.state, this.state, node)) {
                resetAlpha();
            }
        }

        // 加载后添加到所属 View
        if (owner != null) owner.addNode(node);
    }

    @MainThread
    private void resetAlpha() {
        this.colorAlpha = Integer.MIN_VALUE;
        if (alpha >= 0 && alpha <= 255) {
            applyAlpha(alpha);
        }
    }

    @MainThread
    boolean draw(int state, @NonNull Canvas canvas) {
        // Returns false only while content is EMPTY or LOADING; the first draw after loading casts
        // content, stores it as node and runs initContent once.
        if (node == null) {
            if (content == EMPTY || content == LOADING) {
                return false;
            }
            //noinspection unchecked
            this.node = (T) content;
            initContent(this.node);
        }

        if (node != null) {
            updateState(node, state);

            node.draw(canvas);
        }
        return true;
    }

    @MainThread
    void detachOwner(@NonNull CanvasOwner other) {
        if (other.equals(this.owner)) {
            // Only the matching owner is cleared, and an adopted item is removed from its view
            // first.
            if (node != null) this.owner.removeNode(node);
            this.owner = null;
        }
    }

    @MainThread
    void attachOwner(@NonNull CanvasOwner owner) {
        if (this.owner != null) {
            detachOwner(this.owner);
        }

        this.owner = owner;
        // 加载后才能绑定
        if (node != null) owner.addNode(node);
    }

    @MainThread
    void setAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        // While forceHidden is TRUE, alpha changes are ignored.
        if (Boolean.TRUE.equals(forceHidden)) {
            return;
        }
        // For example 0.5F gives 127; results outside 0..255 are clamped.
        int newAlpha = (int) (alpha * 255);
        if (newAlpha > 255) {
            newAlpha = 255;
        } else if (newAlpha < 0) {
            newAlpha = 0;
        }

        // 仅在之前设置过非不透明值或这一次不是完全不透明时应用
        if (this.alpha >= 0 && this.alpha < 255 || newAlpha != 255) {
            if (newAlpha != this.alpha) {
                this.alpha = newAlpha;
                applyAlpha(this.alpha);
            }
        }
    }

    // 应用透明度

    @MainThread
    private void applyAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Only MarqueeTextDrawable and DrawableCanvas items respond; other item types ignore
        // alpha.
        if (node instanceof MarqueeTextDrawable) {
            applyTextAlpha(((MarqueeTextDrawable) this.node), alpha);
        } else if (node instanceof DrawableCanvas) {
            applyDrawableAlpha(((DrawableCanvas) this.node), alpha);
        }
    }

    @MainThread
    private void applyDrawableAlpha(@NonNull DrawableCanvas node, @IntRange(from = 0, to = 255) int alpha) {
        // Records the drawable's alpha before overwriting it.
        this.colorAlpha = node.getAlpha();
        node.setAlpha(alpha);
    }

    @MainThread
    private void applyTextAlpha(@NonNull MarqueeTextDrawable nodeDrawable, @IntRange(from = 0, to = 255) int alpha) {
        ColorStateList colorList = nodeDrawable.getTextColors();
        int color = colorList.getDefaultColor();
        // A default colour of 0 is left unchanged.
        if (color == 0) {
            return;
        }

        int textAlpha;
        // colorAlpha caches the colour's own alpha from the first pass, so repeated fades scale
        // from it instead of compounding; resetAlpha clears it so the next pass rereads a colour
        // the listener may have changed.
        if (colorAlpha >= 0 && colorAlpha <= 255) {
            textAlpha = colorAlpha;
        } else {
            colorAlpha = Color.alpha(color);
            textAlpha = colorAlpha;
        }

        // Keeps the low 24 RGB bits and puts the scaled alpha in the top byte; e.g. colour alpha
        // 200 at alpha 128 gives (int)(200 * 128 / 255F) = 100.
        int newColor = color & 16777215;
        newColor |= (int) (textAlpha * (alpha / 255F)) << 24 & ~16777215;
        if (newColor != color) {
            nodeDrawable.setTextColor(newColor);
        }
    }
}
