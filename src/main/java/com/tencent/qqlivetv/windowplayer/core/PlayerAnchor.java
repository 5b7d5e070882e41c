/*
 * Compares where the player should appear (the anchor rect) with where it is actually rendered
 * (the player rect) and keeps a ready flag. The flag is set to true only while the anchor is
 * attached to a PlayerLayer and both rects are non-empty and equal; a mismatch asks the layer to
 * lay out again. Ready changes are reported to the layer through onAnchorReady or onAnchorHidden,
 * and to the host through onAnchorShown or onAnchorClipped. attach must come before setPlayerRect,
 * which is ignored while detached; setAnchorRect may be called at any time.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.graphics.Rect;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;

/**
 * <p> 抽象和播放器组件相关的场景类
 */
public abstract class PlayerAnchor {

    /**
     * Combines the anchor class, the host class and the host hash code, for example
     * "MyAnchor_MyPlayer_1234", so logs from different anchor/host pairs can be told apart.
     */
    protected final String tag;

    /**
     * 锚点区域
     */
    final Rect anchorRect;
    /**
     * 含义是真正渲染的播放器的大小
     */
    private final Rect playerRect;
    /**
     * 播放器所在的显示层, {@link #attach(PlayerLayer, int, int, int, int)} 时候赋值, detach 时置空
     */
    @Nullable
    protected PlayerLayer layer;
    /**
     * 播放器的容器
     */
    @NonNull
    private final BaseWindowPlayer host;
    /**
     * 是否真正显示的播放器
     */
    private boolean ready;

    /**
     * 这里的 {@link #layer} 不通过构造方法的参数来赋值，
     * 而在和显示层绑定时候赋值
     */
    public PlayerAnchor(@NonNull BaseWindowPlayer host) {
        tag = getClass().getSimpleName() + "_" + host.getClass().getSimpleName() + "_" + host.hashCode();
        this.host = host;
        anchorRect = new Rect();
        playerRect = new Rect();
        ready = false;
        TvLog2.info(tag, "Anchor: mReady = [" + ready + "]");
    }

    /**
     * Attach anchor to a player layer.
     *
     * @param layer  The drawing box
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    final void attach(@NonNull PlayerLayer layer, int left, int top, int right, int bottom) {
        playerRect.set(left, top, right, bottom);

        // The hook runs before this.layer is assigned, so inside it the field still holds its
        // previous value; subclasses should use the parameter.
        onAttach2(layer);

        this.layer = layer;
        // Unlike setReady2, attach notifies the layer and host in every branch, even when ready
        // does not change.
        if (anchorRect.isEmpty()) {
            ready = false;
            TvLog2.info(tag, "attach: mReady = [" + ready + "]");
            notifyAnchorNotReady(layer);
        } else if (isAligned()) {
            ready = true;
            TvLog2.info(tag, "attach: mReady = [" + ready + "]");
            notifyAnchorReady(layer);
        } else {
            ready = false;
            TvLog2.info(tag, "attach: mReady = [" + ready + "]");
            notifyAnchorNotReady(layer);
            // The rects differ, so the layer is asked to lay out again; readiness is recomputed
            // when new rects arrive through setPlayerRect or setAnchorRect.
            layer.requestLayout();
        }
    }

    final void detach(@NonNull PlayerLayer layer) {
        // The hook runs while this.layer is still set, and the field is cleared only after the
        // not-ready notice, so that notice still reaches the layer; the notice is sent only if the
        // anchor was ready.
        onDetach2(layer);

        playerRect.setEmpty();

        if (ready) {
            ready = false;
            TvLog2.info(tag, "detach: mReady = [" + ready + "]");
            notifyAnchorNotReady(layer);
        }

        this.layer = null;
    }

    @CallSuper
    protected void onAttach2(@NonNull PlayerLayer layer) {
        TvLog2.info(tag, "onAttach() called");
    }

    @CallSuper
    protected void onDetach2(@NonNull PlayerLayer layer) {
        TvLog2.info(tag, "onDetach() called");
    }

    /**
     * 在合适的时机recalculate自己的判定状态
     */
    void setPlayerRect(int left, int top, int right, int bottom) {
        // Before attach there is no layer to lay out, so the call is dropped and the rect is not
        // stored; attach supplies the player rect instead.
        if (layer == null) {
            TvLog2.warn(tag, "setPlayerRect: anchor is not attached to any layer!!!!");
            return;
        }
        // Unchanged rects return early, so repeated layout passes with the same bounds send no
        // notices and request no more layout.
        if (playerRect.left != left || playerRect.top != top || playerRect.right != right || playerRect.bottom != bottom) {
            playerRect.set(left, top, right, bottom);
            TvLog2.info(tag, "setPlayerRect: mPlayerRect = " + playerRect);
            if (anchorRect.isEmpty()) {
                setReady2(false);
            } else if (isAligned()) {
                setReady2(true);
            } else {
                setReady2(false);
                layer.requestLayout();
            }
        }
    }

    public void setAnchorRect(int left, int top, int right, int bottom) {
        if (anchorRect.left != left || anchorRect.top != top || anchorRect.right != right || anchorRect.bottom != bottom) {
            // The test uses the old rect, so it must run before anchorRect is overwritten.
            boolean oldRectIncludeNew = TvVideoUtils.isRectInside(anchorRect, left, top, right, bottom);
            anchorRect.set(left, top, right, bottom);
            TvLog2.info(tag, "setAnchorRect: mAnchorRect = " + anchorRect);
            // A detached anchor only records the rect; setReady2 sends a notice only if the anchor
            // was ready.
            if (layer == null) {
                setReady2(false);
            } else if (anchorRect.isEmpty()) {
                setReady2(false);
            } else if (isAligned()) {
                setReady2(true);
            } else {
                // 旧区域包含新区域时保持当前状态，只重新布局
                if (!oldRectIncludeNew) {
                    setReady2(false);
                    layer.requestLayout();
                } else {
                    layer.requestLayout();
                }
            }
        }
    }

    /**
     * Notifies only on an actual change, so repeated calls with the same value are silent; a null
     * layer is logged, but the flag still changes and the host is still told.
     */
    private void setReady2(boolean isReady) {
        TvLog2.info(tag, "setReady() called with: isReady = [" + isReady + "]");
        if (ready != isReady) {
            if (isReady) {
                if (layer == null) {
                    TvLog2.warn(tag, "setReady: anchor shall not be ready when it's not attached");
                }
                ready = true;
                notifyReady();
            } else {
                if (layer == null) {
                    TvLog2.warn(tag, "setReady: anchor missing layer when become not ready");
                }
                ready = false;
                notifyNotReady();
            }
        }
    }

    /**
     * Called when an anchor is not displaying the player box.
     */
    private void notifyNotReady() {
        notifyAnchorNotReady(layer);
    }

    /**
     * Called when an anchor is displaying the player box.
     */
    private void notifyReady() {
        notifyAnchorReady(layer);
    }

    /**
     * The host is notified even when layer is null; only the layer call is skipped.
     */
    private void notifyAnchorNotReady(@Nullable PlayerLayer layer) {
        TvLog2.info(tag, "notifyAnchorNotReady: layer = [" + layer + "]");
        if (layer != null) {
            layer.onAnchorHidden(this);
        }
        host.onAnchorClipped();
    }

    private void notifyAnchorReady(@Nullable PlayerLayer layer) {
        TvLog2.info(tag, "notifyAnchorReady: layer = [" + layer + "]");
        if (layer != null) {
            layer.onAnchorReady(this);
        }
        host.onAnchorShown();
    }

    private boolean isAligned() {
        // Requires exact equality: anchor (0,0,1280,720) and player (0,0,1280,720) align, but a
        // player of (0,0,1280,719) does not.
        return layer != null && !anchorRect.isEmpty() && !playerRect.isEmpty() && anchorRect.equals(playerRect);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 用于控制播放器的窗口type的一层代理
     */
    @CallSuper
    void applyWindowType(boolean isSmallWindow) {
        // true maps to WindowType.SMALL and false to WindowType.FULL.
        if (isSmallWindow) {
            host.switchWindow(WindowPlayerConstants.WindowType.SMALL);
        } else {
            host.switchWindow(WindowPlayerConstants.WindowType.FULL);
        }
    }

    /**
     * 查询宿主播放器的状态
     */
    public boolean isHostActive() {
        // Active here means host.isFullWindow() returns true.
        return host.isFullWindow();
    }

    @Override
    public String toString() {
        // The layer and the ready flag are not included.
        return "class = [" + getClass().getSimpleName() + "]" +
                ", hashCode = [" + hashCode() + "]" +
                ", anchorRect = [" + anchorRect + "]" +
                ", playerRect = [" + playerRect + "]" +
                ", ";
    }

}
