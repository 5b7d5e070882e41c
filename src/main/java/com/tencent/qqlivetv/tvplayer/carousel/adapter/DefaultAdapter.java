/*
 * Base RecyclerView adapter that wires one shared listener into each item view while it is
 * attached and forwards click, focus, hover and key events to an optional ViewListener. It keeps a
 * single selected position, refreshing the affected rows with FOCUS_PAYLOAD, and shows focus with
 * a lazily created FocusScaleAnimation or with the plain selected state. Focus changes are applied
 * on a later turn of the handler's looper and also schedule onDelayedFocus for the item's parent.
 * With visibility tracking on, layout changes mark each item shown or hidden and report
 * transitions through onViewAttached and onViewDetached.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

public abstract class DefaultAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Identity marker passed as the change payload for selection updates. Subclasses can compare
     * it with == in a payload bind to redraw only the focus state.
     */
    protected static final Object FOCUS_PAYLOAD = new Object();

    private boolean trackVisibility = false;
    private boolean animateFocus = true;

    @Nullable
    private ViewListener viewListener;

    /**
     * -1 means no selection. The value can go stale when items are removed, and
     * getSelectedPosition corrects that lazily.
     */
    private int selectedPosition = -1;

    @Nullable
    private FocusScaleAnimation focusAnimation = null;

    /**
     * Stable ids are enabled here, so subclasses supply ids through getItemId.
     */
    DefaultAdapter() {
        super();
        setHasStableIds(true);
    }

    public int getSelectedPosition() {
        // A selection beyond the current count is dropped. For example, selected 5 with 3 items
        // returns -1, and the field stays -1.
        if (selectedPosition != -1 && (selectedPosition < 0 || getItemCount() <= selectedPosition)) {
            selectedPosition = -1;
        }
        return selectedPosition;
    }

    /**
     * Positions outside 0..count-1 clear the selection. Only a real change notifies, and only for
     * rows still in range, so a second call with the same value does nothing. The return value
     * says whether the selection changed.
     */
    public boolean setSelectedPosition(int position) {
        final int oldSelectedPosition = this.selectedPosition;
        if (position >= 0 && position < getItemCount()) {
            this.selectedPosition = position;
        } else {
            this.selectedPosition = -1;
        }
        final boolean changed = oldSelectedPosition != selectedPosition;
        if (changed) {
            if (oldSelectedPosition >= 0 && oldSelectedPosition < getItemCount()) {
                notifyItemChanged(oldSelectedPosition, FOCUS_PAYLOAD);
            }
            if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                notifyItemChanged(selectedPosition, FOCUS_PAYLOAD);
            }
        }
        return changed;
    }

    public void setTrackVisibility(boolean track) {
        trackVisibility = track;
    }

    public void setAnimateFocus(boolean animateFocus) {
        this.animateFocus = animateFocus;
    }

    private boolean isMarkedShown(@Nullable View itemView) {
        // The tag holds the view itself as a non-null marker, and clearing it sets null.
        return itemView != null && itemView.getTag(R.id.tag_default_adapter_show_mark) != null;
    }

    private void setMarkedShown(@Nullable View itemView, boolean shown) {
        if (itemView != null) {
            itemView.setTag(R.id.tag_default_adapter_show_mark, shown ? itemView : null);
        }
    }

    /**
     * Subclasses that override this must call super, which scales the view or toggles its selected
     * state.
     */
    @CallSuper
    protected void onItemFocusChanged(View v, boolean focus) {
        if (animateFocus) {
            getFocusAnimation().onItemFocused(v, focus);
        } else {
            v.setSelected(focus);
        }
    }

    @NonNull
    private FocusScaleAnimation getFocusAnimation() {
        if (focusAnimation == null) {
            // Created once and shared by all items.
            focusAnimation = new FocusScaleAnimation(false);
        }
        return focusAnimation;
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);

        // Listeners are set on attach and removed on detach, so recycled views carry none while
        // off screen.
        setItemClickListener(holder, internalListener);
        setItemFocusListener(holder, internalListener);
        setItemHoverListener(holder, internalListener);
        setItemKeyListener(holder, internalListener);

        if (trackVisibility) {
            // Called directly rather than registered. It resets the shown mark so the next layout
            // inside the parent reports an attach.
            attachListener.onViewAttachedToWindow(holder.itemView);
            holder.itemView.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);

        // Resets the focus visuals so a recycled view does not keep its scaled or selected look.
        if (animateFocus) {
            getFocusAnimation().onItemFocused(holder.itemView, false);
        } else {
            holder.itemView.setSelected(false);
        }

        setItemClickListener(holder, null);
        setItemFocusListener(holder, null);
        setItemHoverListener(holder, null);
        setItemKeyListener(holder, null);

        // The flag is read again here, and the layout listener is removed only if tracking is on
        // at detach time.
        if (trackVisibility) {
            attachListener.onViewDetachedFromWindow(holder.itemView);
            holder.itemView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    protected void setItemClickListener(VH holder, @Nullable View.OnClickListener listener) {
        holder.itemView.setOnClickListener(listener);
    }

    protected void setItemFocusListener(VH holder, @Nullable View.OnFocusChangeListener listener) {
        holder.itemView.setOnFocusChangeListener(listener);
    }

    protected void setItemHoverListener(VH holder, @Nullable View.OnHoverListener listener) {
        holder.itemView.setOnHoverListener(listener);
    }

    protected void setItemKeyListener(VH holder, @Nullable View.OnKeyListener listener) {
        holder.itemView.setOnKeyListener(listener);
    }

    public void setViewListener(ViewListener l) {
        viewListener = l;
    }

    /**
     * One instance is shared by every item, and each method forwards to viewListener when one is
     * set.
     */
    private final ViewListener internalListener = new ViewListener() {

        @Override
        public void onClick(View v) {
            if (viewListener != null) {
                viewListener.onClick(v);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // applied later, and only if the focus state is still the same by then
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // If focus flips before this runs, the stale post is dropped. Moving quickly
                    // through item A queues a gain post and then a loss post for A; when they run,
                    // A no longer has focus, so only the loss is applied.
                    if (v.hasFocus() == hasFocus) {
                        onItemFocusChanged(v, hasFocus);
                        if (viewListener != null) {
                            viewListener.onFocusChange(v, hasFocus);
                        }
                    }
                }
            });

            // The parent gets a delayed focus call on the next frame. A new focus change replaces
            // any call still pending on that view.
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                focusRunnable.postFocus((View) parent);
            }
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            boolean used = false;
            // Hover entry moves focus to the item. When a viewListener is set, its result is
            // returned instead of whether focus was taken.
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                used = v.requestFocus();
            }

            if (viewListener != null) {
                return viewListener.onHover(v, event);
            }

            return used;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The key is not consumed when no listener is set.
            return viewListener != null && viewListener.onKey(v, keyCode, event);
        }
    };

    /**
     * Reports visibility transitions only. An item fully outside the parent's bounds, or not
     * shown, is marked hidden and reported detached once; one inside and shown is marked and
     * reported attached once.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            TvLog2.debug("DefaultAdapter", "onLayoutChange() called with: v = [" + view + "]");
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                int parentWidth = ((ViewGroup) parent).getWidth();
                int parentHeight = ((ViewGroup) parent).getHeight();
                // Edges touching the parent still count as inside. For example, with a parent
                // width of 1000, left 1000 is inside and left 1001 is outside.
                if (left > parentWidth || top > parentHeight || right < 0 || bottom < 0) {
                    if (isMarkedShown(view)) {
                        setMarkedShown(view, false);
                        if (viewListener != null) {
                            viewListener.onViewDetached(view);
                        }
                    }
                } else {
                    if (view.isShown()) {
                        if (!isMarkedShown(view)) {
                            setMarkedShown(view, true);
                            if (viewListener != null) {
                                viewListener.onViewAttached(view);
                            }
                        }
                    } else {
                        if (isMarkedShown(view)) {
                            setMarkedShown(view, false);
                            if (viewListener != null) {
                                viewListener.onViewDetached(view);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Not registered on any view; this adapter's own attach and detach callbacks call it directly.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setMarkedShown(v, false);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Reports a detach only for items previously reported attached, so attach and detach
            // calls stay paired.
            if (isMarkedShown(v)) {
                setMarkedShown(v, false);
                if (viewListener != null) {
                    viewListener.onViewDetached(v);
                }
            }
        }
    };

    /**
     * No-op defaults, so subclasses override only the events they need. Hover and key default to
     * not consumed.
     */
    public abstract static class ViewListener implements View.OnClickListener, View.OnFocusChangeListener,
            View.OnHoverListener, View.OnKeyListener {

        public void onViewAttached(View view) {

        }

        public void onViewDetached(View view) {

        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            return false;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }
    }

    /**
     * Translates view events into ViewHolder events. The holder is null when the view is not
     * inside a RecyclerView.
     */
    public abstract static class ItemListener extends ViewListener {

        @Nullable
        private static RecyclerView.ViewHolder findHolder(@Nullable View view) {
            if (view != null) {
                ViewParent parent = view.getParent();
                while ((parent instanceof View) && parent != view) {
                    if (parent instanceof RecyclerView) {
                        return ((RecyclerView) parent).findContainingViewHolder(view);
                    }
                    parent = parent.getParent();
                }
            }
            return null;
        }

        @Override
        public final void onClick(View v) {
            onItemClick(findHolder(v));
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            onItemFocusChanged(findHolder(v), hasFocus);
        }

        @Override
        public final boolean onHover(View v, MotionEvent event) {
            return onItemHover(findHolder(v), event);
        }

        /**
         * Unlike the other event methods, this one is not final.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return onItemKey(findHolder(v), keyCode, event);
        }

        @Override
        public void onViewAttached(View view) {
            onItemAttached(findHolder(view));
        }

        @Override
        public void onViewDetached(View view) {
            onItemDetached(findHolder(view));
        }

        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {

        }

        public void onItemFocusChanged(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {

        }

        public boolean onItemKey(@Nullable RecyclerView.ViewHolder holder, int keyCode, KeyEvent event) {
            return false;
        }

        public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent event) {
            return false;
        }

        public void onItemAttached(@Nullable RecyclerView.ViewHolder holder) {

        }

        public void onItemDetached(@Nullable RecyclerView.ViewHolder holder) {

        }
    }

    @NonNull
    private final DelayedFocusRunnable focusRunnable = new DelayedFocusRunnable();

    @NonNull
    private Handler handler = new Handler();

    /**
     * Holds at most one pending target. run clears it first, so onDelayedFocus runs once per
     * target even if an earlier post on another view also fires.
     */
    private class DelayedFocusRunnable implements Runnable {

        @Nullable
        private View target;

        private void postFocus(View v) {
            // A null view cancels the pending run on the current target.
            if (v == null) {
                if (target != null) {
                    cancelFocus(target);
                }
            } else {
                target = v;
                cancelFocus(target);
                // run on the next animation frame where available
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // postOnAnimation needs API 16 and runs on the next frame; older versions fall
                    // back to post.
                    v.postOnAnimation(this);
                } else {
                    v.post(this);
                }
            }
        }

        private void cancelFocus(@NonNull View v) {
            v.removeCallbacks(this);
        }

        @Override
        public void run() {
            View v = target;
            target = null;
            if (v != null) {
                onDelayedFocus(v);
            }
        }
    }

    /**
     * Hook for subclasses. It is called on the next frame after an item's focus changes, with that
     * item's parent.
     */
    protected void onDelayedFocus(@NonNull View v) {

    }

}
