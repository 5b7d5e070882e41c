/*
 * Keeps a player layer's anchor rectangle aligned with an anchor view while the host is active,
 * and spans the whole layer otherwise. Attach listeners on the layer and on the anchor all lead
 * into configurePreDrawListener. It registers a pre-draw listener only while both views are
 * attached. Every pre-draw then calls updateAnchorRect, which passes the anchor's visible
 * rectangle within the layer to setAnchorRect. applyWindowType records the focused view when the
 * host goes inactive, and resumeFocus gives focus back when the host becomes active again or when
 * the layer detaches while inactive.
 */
package com.tencent.qqlivetv.detail.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.MiniScreenAnchor;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.ViewRectUtils;

import java.lang.ref.WeakReference;

/**
 * 使用AnchorView的Layer
 */
public class AnchorViewLayer extends MiniScreenAnchor {
    /**
     * Shared by every instance as scratch space for updateAnchorRect. Its contents are only
     * meaningful within a single call.
     */
    @NonNull
    private static final Rect tempRect = new Rect();

    /**
     * Focused view captured when the host goes inactive. It is held weakly and cleared by
     * resumeFocus, so it is restored at most once.
     */
    @Nullable
    private WeakReference<View> recordedFocus = null;
    /**
     * Held weakly so the layer does not keep a discarded view alive; a collected anchor is treated
     * like no anchor.
     */
    @Nullable
    private WeakReference<View> anchorView = null;

    /**
     * Watches the layer. anchorAttachListener watches the anchor. Both only re-run
     * configurePreDrawListener.
     */
    @NonNull
    private final View.OnAttachStateChangeListener attachListener = new AttachStateListener();
    @NonNull
    private final View.OnAttachStateChangeListener anchorAttachListener = new AttachStateListener();
    /**
     * The observer the listener was added to, kept so that removal targets that same instance. It
     * is non-null exactly while the listener is registered.
     */
    private ViewTreeObserver preDrawObserver = null;
    /**
     * Runs before each frame of the anchor's view tree: it first re-checks attachment, then
     * realigns. Returning true lets the frame draw.
     */
    @NonNull
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        PlayerLayer layer = this.layer;
        configurePreDrawListener(layer);
        // If configurePreDrawListener just removed the listener, it has already realigned once, so
        // this is skipped.
        if (preDrawObserver != null) {
            updateAnchorRect();
        }
        return true;
    };
    /**
     * Captured once from the display metrics and used as the full-screen fallback when the host is
     * inactive and the layer has not been laid out yet.
     */
    private final int screenWidth;
    private final int screenHeight;

    /**
     * New AnchorViewLayer
     *
     * @param windowPlayer WindowPlayer
     */
    public AnchorViewLayer(@NonNull BaseWindowPlayer windowPlayer) {
        super(windowPlayer, true);
        Resources resources = QQLiveApplication.getAppContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public String toString() {
        return super.toString() + ", anchorView = [" + anchorView + "]";
    }

    @Override
    protected void onAttach2(@NonNull PlayerLayer layer) {
        super.onAttach2(layer);
        // Watches the layer's own attach state, so tracking stops when the layer leaves the window
        // and resumes when it returns.
        layer.addOnAttachStateChangeListener(attachListener);
        configurePreDrawListener(layer);
    }

    @Override
    protected void onDetach2(@NonNull PlayerLayer layer) {
        // Without this, focus recorded while the host was inactive would not be handed back, since
        // applyWindowType is the only other caller of resumeFocus.
        if (!isHostActive()) {
            resumeFocus();
        }
        setAnchorRect(0, 0, 0, 0);
        super.onDetach2(layer);
        layer.removeOnAttachStateChangeListener(attachListener);
        // Passing null forces the removal branch whatever the attach state, so the pre-draw
        // listener is always unregistered on detach.
        configurePreDrawListener(null);
    }

    /**
     * Set anchor view.
     *
     * @param view Anchor View
     * @return AnchorViewLayer
     */
    public AnchorViewLayer setAnchorView(@Nullable View view) {
        View current = anchorView == null ? null : anchorView.get();
        TvLog2.info(tag, "setView: current = [" + (current == null ? null : current.hashCode()) + "]");
        TvLog2.info(tag, "setView: view = [" + (view == null ? null : view.hashCode()) + "]");
        // Setting the same view again is a no-op, and no listener is added twice.
        if (current != view) {
            if (current != null) {
                current.removeOnAttachStateChangeListener(anchorAttachListener);
            }
            // Clearing the reference first makes the next call take the removal branch. For
            // example, switching from view A to view B first removes the listener from A's tree
            // and realigns. The second call then adds the listener to B's tree if both B and the
            // layer are attached.
            anchorView = null;

            PlayerLayer layer = this.layer;
            configurePreDrawListener(layer);

            if (view != null) {
                final WeakReference<View> newValue = new WeakReference<>(view);
                anchorView = newValue;
                view.addOnAttachStateChangeListener(anchorAttachListener);
                configurePreDrawListener(layer);
            }
        }
        return this;
    }

    /**
     * Toggles tracking. The pre-draw listener is registered only while both
     * the anchor and the layer are attached, and removed otherwise. Each toggle realigns once.
     */
    private void configurePreDrawListener(@Nullable PlayerLayer layer) {
        final View anchor = anchorView == null ? null : anchorView.get();
        if (anchor == null || !ViewCompat.isAttachedToWindow(anchor) ||
                layer == null || !ViewCompat.isAttachedToWindow(layer)) {
            // Removal branch. Each real transition realigns once, so the rectangle reflects the
            // lost anchor or layer.
            if (preDrawObserver != null) {
                preDrawObserver.removeOnPreDrawListener(preDrawListener);
                preDrawObserver = null;
                updateAnchorRect();
                TvLog2.info(tag, "configurePreDrawListener: removed PreDrawListener");
            }
        } else if (preDrawObserver == null) {
            preDrawObserver = anchor.getViewTreeObserver();
            preDrawObserver.addOnPreDrawListener(preDrawListener);
            updateAnchorRect();
            TvLog2.info(tag, "configurePreDrawListener: added PreDrawListener");
        }
    }

    /**
     * Checks run in order. With no layer, the rectangle is empty. An inactive host gives the whole
     * layer, even with no anchor: a laid-out 1920x1080 layer yields (0, 0, 1920, 1080), or the
     * screen size before layout. Next, a missing anchor, an unlaid-out layer or anchor, or an
     * anchor in another view hierarchy gives an empty rectangle. Otherwise the anchor's visible
     * part relative to the layer is used.
     */
    private void updateAnchorRect() {
        final PlayerLayer player = this.layer;
        final View anchor = this.anchorView == null ? null : this.anchorView.get();

        if (player == null) {
            setAnchorRect(0, 0, 0, 0);
            return;
        }
        if (!isHostActive()) {
            if (!ViewRectUtils.isViewLaidOut(player)) {
                setAnchorRect(0, 0, screenWidth, screenHeight);
            } else {
                setAnchorRect(0, 0, player.getWidth(), player.getHeight());
            }
            return;
        }
        if (anchor == null) {
            setAnchorRect(0, 0, 0, 0);
            return;
        }
        final boolean playerLayerLaidOut = ViewRectUtils.isViewLaidOut(player);
        final boolean anchorViewLaidOut = ViewRectUtils.isViewLaidOut(anchor);
        final boolean sameRoot = anchor.getRootView() == player.getRootView();
        if (!playerLayerLaidOut || !anchorViewLaidOut || !sameRoot) {
            setAnchorRect(0, 0, 0, 0);
            return;
        }
        Rect out = AnchorViewLayer.tempRect;
        out.setEmpty();
        // A failed computation and an empty visible area are handled the same way: both produce an
        // empty rectangle.
        if (!ViewRectUtils.computeVisibleRect(anchor.getRootView(), player, anchor, out) || out.isEmpty()) {
            setAnchorRect(0, 0, 0, 0);
        } else {
            setAnchorRect(out.left, out.top, out.right, out.bottom);
        }
    }

    @Override
    public void applyWindowType(boolean isHostActive) {
        // Acts only on a real change; passing the current type again does nothing.
        if (isHostActive() != isHostActive) {
            if (isHostActive) {
                // Switched first so that isHostActive() is already true when updateAnchorRect runs.
                super.applyWindowType(isHostActive);
                updateAnchorRect();
                resumeFocus();
            } else {
                // Recorded before the superclass switches, while focus still sits in the layer's
                // view tree. Only a non-null focus replaces the previous record.
                final View focused = layer == null ? null : layer.getRootView().findFocus();
                if (focused != null) {
                    recordedFocus = new WeakReference<>(focused);
                }
                super.applyWindowType(isHostActive);
            }
        }
    }

    private void resumeFocus() {
        final View focused = recordedFocus == null ? null : recordedFocus.get();
        // Cleared before any check, so a stale record is never retried.
        recordedFocus = null;
        if (focused == null) {
            TvLog2.info(tag, "resumeFocus: no recordedFocus");
            return;
        }
        // A view no longer in an activity window cannot take focus back, so the record is dropped.
        if (!TvVideoUtils.isInActivityWindow(focused)) {
            TvLog2.info(tag, "resumeFocus: recordedFocus is not attach to activity");
            return;
        }

        final View current = focused.getRootView().findFocus();
        if (current == focused) {
            return;
        }
        // Walks up from the recorded view and stops at the first ancestor list that also holds the
        // current focus. If focus is on the same item, focus is restored; on a different item, it
        // is left where it is. Lists that do not contain the current focus are passed over.
        if (current != null) {
            for (ViewParent parent = focused.getParent(); parent instanceof View;
                 parent = ((View) parent).getParent()) {
                final View view = (View) parent;
                if (view instanceof RecyclerView) {
                    final RecyclerView listView = (RecyclerView) view;
                    RecyclerView.ViewHolder vh1 = listView.findContainingViewHolder(current);
                    RecyclerView.ViewHolder vh2 = listView.findContainingViewHolder(focused);

                    if (vh1 != null) {
                        if (vh1 == vh2) {
                            break;
                        } else {
                            // focus now sits on another item of the same list; leave it there
                            return;
                        }
                    }
                }
            }
        }

        // If the recorded view refuses focus, its nearest ancestor that accepts focus takes it
        // instead. The walk stops at the first success.
        if (!focused.requestFocus()) {
            for (ViewParent parent = focused.getParent(); parent instanceof View;
                 parent = ((View) parent).getParent()) {
                if (((View) parent).requestFocus()) {
                    TvLog2.info(tag, "resumeFocus: focus resumed");
                    return;
                }
            }
            return;
        }
        TvLog2.info(tag, "resumeFocus: fail to resume focus");
    }

    /**
     * Both callbacks do the same thing because configurePreDrawListener reads the current attach
     * state itself rather than using the event.
     */
    private class AttachStateListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {
            PlayerLayer layer = AnchorViewLayer.this.layer;
            configurePreDrawListener(layer);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            PlayerLayer layer = AnchorViewLayer.this.layer;
            configurePreDrawListener(layer);
        }
    }

}
