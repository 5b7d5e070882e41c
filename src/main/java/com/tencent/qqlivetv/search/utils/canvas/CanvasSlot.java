/*
 * Holds one lazily created drawable and binds it to a CanvasView. On a worker thread content moves
 * from PLACEHOLDER to CREATING to the factory result, while the main thread draws it, adds it to
 * or removes it from the view, and applies state and alpha. Alpha set before the content exists is
 * kept as pending and applied on the first draw. A listener, when present, hears of state changes
 * and can cause alpha to be applied again. The type mask is tested against the view's state to
 * decide whether the slot draws at all.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.arch.yjcanvas.CanvasDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.ImageCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.detail.utils.BoolHelper;

/**
 * 包装单个Canvas，负责其延迟创建、与View的绑定以及状态和透明度的处理
 */
public final class CanvasSlot<T extends CanvasDrawable> {
    /**
     * Marks content as not yet requested; createContent builds only when it finds this value.
     */
    private static final Object PLACEHOLDER = new Object();
    /**
     * 标记正在创建Canvas的临时变量
     */
    private static final Object CREATING = new Object();

    /**
     * State mask passed to CanvasStateUtil.matchesState; the static factory methods choose
     * wildcard, focused, default or a caller's value.
     */
    public final int type;
    @NonNull
    private final CanvasFactory<T> factory;
    private final CanvasStateListener<T> listener;

    private volatile CanvasView view;
    /**
     * Volatile because the worker thread writes it in createContent while the main thread reads
     * it; apart from the two markers it holds the factory result, which may be null.
     */
    @Nullable
    private volatile Object content = PLACEHOLDER;

    /**
     * Whether content has been added to the view, either by attachView when the content was ready
     * or later by drawContent.
     */
    private boolean attached = false;
    /**
     * Once lockAlpha sets TRUE, setAlpha ignores every call.
     */
    private Boolean alphaFixed = null;
    /**
     * 等待应用的Alpha值，如果还未获得Canvas，将在获取到Canvas时自动应用
     */
    @Nullable
    private Float pendingAlpha = null;
    /**
     * Last alpha actually applied to the content; applyState applies it again after a listener has
     * changed the content.
     */
    @Nullable
    private Float alpha = null;

    /**
     * Default text color read from the TextCanvas; 0 means not yet read, and applyState resets it
     * so that a color changed by the listener is read again.
     */
    @ColorInt
    private int colorCache = 0;
    private int state = CanvasStateUtil.DEFAULT_STATE;

    private CanvasSlot(int type, @NonNull CanvasFactory<T> factory, @Nullable CanvasStateListener<T> listener) {
        this.type = type;
        this.factory = factory;
        this.listener = listener;
    }

    /**
     * The new slot keeps the type, factory and listener but starts from placeholder content with
     * no view, so it builds its own canvas.
     */
    CanvasSlot<T> copy() {
        return new CanvasSlot<>(type, factory, listener);
    }

    @MainThread
    boolean matches(int state) {
        return CanvasStateUtil.matchesState(state, type);
    }

    /**
     * Does nothing until the content is a drawable and a listener exists. It records the state
     * and, only when the state differs and the listener reports a change, clears the cached color
     * and applies the last alpha again, returning true.
     */
    @MainThread
    boolean applyState(int state) {
        if (listener != null && content instanceof CanvasDrawable) {
            //noinspection unchecked
            T content = (T) this.content;
            int oldState = this.state;
            this.state = state;
            if (oldState != state && listener.onStateChanged(oldState, state, content)) {
                colorCache = 0;
                if (alpha != null) {
                    setAlpha(alpha);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the content once: the first caller switches PLACEHOLDER to CREATING, so later calls
     * from getItem or prepareItems skip the factory.
     */
    @WorkerThread
    void createContent(@NonNull CanvasBundle bundle) {
        BoolHelper.identity(content == CREATING);
        if (content == PLACEHOLDER) {
            content = CREATING;
            T canvas = factory.createCanvas(QQLiveApplication.getAppContext(), bundle);
            if (canvas instanceof TextCanvas) {
                ((TextCanvas) canvas).getDisplayWidth();
            }
            // Published only after the factory returns, so the main thread sees either CREATING or
            // the finished result.
            content = canvas;
            // Without this, an ImageCanvas created after the view's last start call would wait for
            // the next layout or visibility callback before requesting its image.
            if (canvas instanceof ImageCanvas && bundle.drawing) {
                //Bundle已开始绘制，在主线程优先更新ImageCanvas的可用区域
                ThreadPoolManager.postToMainFront(CanvasShowTask.wrap((ImageCanvas) canvas));
            }
        }
    }

    /**
     * Returns true when content was drawn or the factory produced a non-drawable such as null, and
     * false while creation is pending, which keeps CanvasView retrying. On the first draw after
     * content appears it applies pending alpha, adds the content to the view and brings its state
     * up to date.
     */
    @MainThread
    boolean drawContent(int state, @NonNull Canvas canvas) {
        Object current = this.content;
        if (current instanceof CanvasDrawable) {
            if (pendingAlpha != null) {
                final float temp = pendingAlpha;
                pendingAlpha = null;
                setAlpha(temp);
            }
            //noinspection unchecked
            T content = (T) current;
            // Covers attachView having run before the worker finished, when no content could be
            // added.
            if (view != null && !attached) {
                view.addCanvas(content);
                attached = true;
            }
            applyState(state);
            content.drawIfVisible(canvas);
            return true;
        }
        return current != PLACEHOLDER && current != CREATING;
    }

    /**
     * 当View与CanvasBundle解绑时调用，移除与View之间的引用
     */
    @MainThread
    void detachView(@NonNull CanvasView canvasView) {
        // Only the view this slot holds is released; for an ImageCanvas, the view's removeCanvas
        // also cancels its load.
        if (view == canvasView) {
            if (content instanceof CanvasDrawable) {
                //noinspection unchecked
                view.removeCanvas((T) content);
                attached = false;
            }
            view = null;
        }
    }

    /**
     * 当View与CanvasBundle绑定时调用，可以设置View
     */
    @MainThread
    void attachView(@NonNull CanvasView canvasView) {
        // The current View is passed, so any old binding is cleared first.
        if (view != null) {
            detachView(view);
        }
        view = canvasView;
        if (content instanceof CanvasDrawable) {
            //noinspection unchecked
            view.addCanvas((T) content);
            attached = true;
        }
    }

    /**
     * Text content gets a scaled text color and drawable content a 0-255 alpha; any other or
     * missing content only stores the value as pending, and this.alpha changes only when a value
     * is applied.
     */
    @MainThread
    void setAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        if (Boolean.TRUE.equals(alphaFixed)) {
            return;
        }
        pendingAlpha = null;
        if (content instanceof TextCanvas) {
            setColorAlpha((TextCanvas) content, alpha);
            this.alpha = alpha;
        } else if (content instanceof DrawableCanvas) {
            setDrawableAlpha((DrawableCanvas) content, alpha);
            this.alpha = alpha;
        } else {
            pendingAlpha = alpha;
        }
    }

    @MainThread
    private void setDrawableAlpha(DrawableCanvas canvas, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        // Truncates while scaling to 0-255, so 0.5 gives 127.
        canvas.setAlpha((int) (255 * alpha));
    }

    /**
     * Scales the cached color's own alpha and keeps its RGB: default 0x80FFFFFF at 0.5 gives 64,
     * so 0x40FFFFFF. Working from the cache rather than the current color keeps repeated calls
     * from compounding, and a default color of 0 leaves the text untouched.
     */
    @MainThread
    private void setColorAlpha(@NonNull TextCanvas canvas, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        if (colorCache == 0) {
            colorCache = canvas.getTextColors().getDefaultColor();
        }
        if (colorCache != 0) {
            int color = Color.alpha(colorCache);
            canvas.setTextColor((int) (color * alpha) << 24 | (colorCache & 0x00FFFFFF));
        }
    }

    /**
     * Width in dp from the content bounds; 0 until the content is a drawable.
     */
    public final int getWidth() {
        if (content instanceof CanvasDrawable) {
            return ((CanvasDrawable) content).getDpBounds().width();
        }
        return 0;
    }

    public final int getHeight() {
        if (content instanceof CanvasDrawable) {
            return ((CanvasDrawable) content).getDpBounds().height();
        }
        return 0;
    }

    @NonNull
    public CanvasSlot lockAlpha() {
        this.alphaFixed = Boolean.TRUE;
        return this;
    }

    public static <T extends CanvasDrawable> CanvasSlot<T> create(@NonNull CanvasFactory<T> factory) {
        return new CanvasSlot<>(CanvasStateUtil.STATE_WILDCARD, factory, null);
    }

    public static <T extends CanvasDrawable> CanvasSlot<T> createWithListener(
            @NonNull CanvasFactory<T> factory, @NonNull CanvasStateListener<T> listener) {
        return new CanvasSlot<>(CanvasStateUtil.STATE_WILDCARD, factory, listener);
    }

    public static <T extends CanvasDrawable> CanvasSlot<T> createBackground(@NonNull CanvasFactory<T> factory) {
        return new CanvasSlot<>(CanvasStateUtil.STATE_FOCUSED, factory, null);
    }

    public static <T extends CanvasDrawable> CanvasSlot<T> createOverlay(@NonNull CanvasFactory<T> factory) {
        return new CanvasSlot<>(CanvasStateUtil.DEFAULT_STATE, factory, null);
    }

    public static <T extends CanvasDrawable> CanvasSlot<T> createTyped(int type,
                                                                       @NonNull CanvasFactory<T> factory,
                                                                       @NonNull CanvasStateListener<T> listener) {
        return new CanvasSlot<>(type, factory, listener);
    }
}
