/*
 * Tracks where an anchor view sits inside the player layer and reports that rectangle through
 * setAnchorRect, converted into the layer's coordinates. While attached to a layer, attach-state
 * listeners on both the layer and the anchor re-run configurePreDrawListener. That method keeps a
 * pre-draw listener on the anchor's view tree only while both views are attached. Each frame then
 * recomputes the rect with ViewRectUtils. When the host is not active, the rect is the whole
 * layer. Detaching, or switching to full window, also tries to hand focus back to the anchor or
 * its nearest focusable ancestor.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;

public class AnchorViewLayer extends MiniScreenAnchor {
    /**
     * Every instance shares this scratch buffer, so its contents are meaningful only right after a
     * method fills it.
     */
    @NonNull
    private static final Rect scratchRect = new Rect();
    @NonNull
    private final View anchorView;
    /**
     * There are two listener objects so each can be removed from its own view; both run the same
     * logic.
     */
    private final View.OnAttachStateChangeListener layerAttachListener = new AttachStateListener();
    private final View.OnAttachStateChangeListener anchorAttachListener = new AttachStateListener();
    /**
     * True exactly while preDrawListener is registered on the anchor's ViewTreeObserver; this
     * keeps adds and removes paired.
     */
    private boolean preDrawAttached = false;
    @NonNull
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = ()->{
        configurePreDrawListener(this.layer);
        if (preDrawAttached) {
            updateAnchorRect();
        }
        return true;
    };

    public AnchorViewLayer(@NonNull View view, @NonNull BaseWindowPlayer player) {
        super(player, true);
        anchorView = view;
    }

    @Override
    protected void onAttach2(@NonNull final PlayerLayer layer) {
        super.onAttach2(layer);
        layer.addOnAttachStateChangeListener(layerAttachListener);
        anchorView.addOnAttachStateChangeListener(anchorAttachListener);
        // Registers at once if both views are already attached; otherwise waits for an attach
        // event.
        configurePreDrawListener(layer);
    }

    @Override
    protected void onDetach2(@NonNull PlayerLayer layer) {
        // Focus is handed back before the layer is detached, because resumeFocus returns early
        // when this.layer is null.
        if (!isHostActive()) {
            resumeFocus();
        }
        setAnchorRect(0, 0, 0, 0);
        super.onDetach2(layer);
        layer.removeOnAttachStateChangeListener(layerAttachListener);
        anchorView.removeOnAttachStateChangeListener(anchorAttachListener);
        // A null layer makes configurePreDrawListener drop the pre-draw listener.
        configurePreDrawListener(null);
    }

    /**
     * The listener stays registered only when the anchor is attached, the layer is non-null and
     * the layer is attached. Failing any of these removes it and reports an empty rect.
     */
    private void configurePreDrawListener(@Nullable PlayerLayer layer) {
        if (!ViewCompat.isAttachedToWindow(anchorView) || layer == null || !ViewCompat.isAttachedToWindow(layer)) {
            if (preDrawAttached) {
                anchorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                preDrawAttached = false;
                setAnchorRect(0, 0, 0, 0);
                TvLog2.info(tag, "configurePreDrawListener: removed PreDrawListener");
            }
            return;
        }

        if (!preDrawAttached) {
            anchorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            preDrawAttached = true;
            // Computes the rect immediately so it does not wait for the next frame.
            updateAnchorRect();
            TvLog2.info(tag, "configurePreDrawListener: added PreDrawListener");
        }
    }

    private void updateAnchorRect() {
        final View root = this.layer;
        final View anchor = anchorView;

        if (root == null) {
            setAnchorRect(0, 0, 0, 0);
            return;
        }

        // An inactive host gets the full layer: a 1920x1080 layer reports (0,0,1920,1080), or an
        // empty rect before layout.
        if (!isHostActive()) {
            if (ViewRectUtils.isViewLaidOut(root)) {
                setAnchorRect(0, 0, root.getWidth(), root.getHeight());
            } else {
                setAnchorRect(0, 0, 0, 0);
            }
            return;
        }

        boolean isRootLaidOut = ViewRectUtils.isViewLaidOut(root);
        boolean isAnchorLaidOut = ViewRectUtils.isViewLaidOut(anchor);
        // Coordinates can only be mapped when anchor and layer share the same root view.
        boolean isSameRootView = anchor.getRootView() == root.getRootView();
        if (!isRootLaidOut || !isAnchorLaidOut || !isSameRootView) {
            setAnchorRect(0, 0, 0, 0);
            return;
        }

        final Rect rect = scratchRect;
        rect.setEmpty();
        // This fails if the anchor has zero size, is not entirely inside every ancestor's bounds,
        // or the layer is not below the root. Any of these gives an empty rect.
        if (!ViewRectUtils.computeVisibleRect(anchor.getRootView(), root, anchor, rect) || rect.isEmpty()) {
            setAnchorRect(0, 0, 0, 0);
            return;
        }

        setAnchorRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void applyWindowType(boolean isFullWindow) {
        if (!isHostActive() && isFullWindow) {
            updateAnchorRect();
            resumeFocus();
        }
        super.applyWindowType(isFullWindow);
    }

    private void resumeFocus() {
        // This only logs; the method still goes on.
        if (!anchorView.isShown()) {
            TvLog2.info(tag, "setMiniScreen: mView is not shown");
        }

        final PlayerLayer layerView = this.layer;
        if (layerView == null) {
            TvLog2.warn(tag, "resumeFocus: PlayerLayer is NULL");
            return;
        }

        final View anchor = anchorView;
        final Rect rect = scratchRect;
        rect.setEmpty();
        // The computed rect is used only as a check that the anchor lies fully inside its
        // ancestors. Focus is not moved otherwise.
        if (!ViewRectUtils.computeVisibleRect(anchor.getRootView(), layerView, anchor, rect)) {
            TvLog2.info(tag, "resumeFocus: anchor is not totally shown");
            return;
        }

        if (anchorView.requestFocus()) {
            TvLog2.info(tag, "setMiniScreen: focus resumed");
            return;
        }

        // resume focus to parent
        ViewParent parent = anchorView.getParent();
        // Walks up the parents until one accepts focus, stopping at the first parent that is not a
        // View.
        while (parent instanceof View) {
            View view = (View) parent;

            if (view.requestFocus()) {
                TvLog2.info(tag, "setMiniScreen: focus resumed");
                break;
            }

            parent = view.getParent();
        }
    }

    /**
     * Both callbacks re-evaluate the full condition rather than trusting the event type, so one
     * class serves both views.
     */
    private class AttachStateListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {
            configurePreDrawListener(layer);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            configurePreDrawListener(layer);
        }
    }

    @Override
    public String toString() {
        return super.toString() +
                ", anchorView = [" + anchorView + "]";
    }
}
