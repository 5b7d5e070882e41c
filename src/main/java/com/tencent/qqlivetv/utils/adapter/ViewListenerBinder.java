/*
 * Attaches one listener object to each bound holder's itemView for every View listener interface
 * it implements (click, key, focus change, hover) and sets those same slots to null on recycle.
 * The checks use the object's runtime type, so a CombinedViewListener fills all four slots while a
 * plain OnClickListener touches only the click slot. A null listener matches no check, so nothing
 * is set or cleared. onBound and onRecycled are final; the four protected setters are where a
 * subclass can change how each listener is applied.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * A ViewHolderListener that applies the listener object given to its constructor to the item view
 * of each bound view holder, and removes it again when the holder is recycled
 */
public class ViewListenerBinder<VH extends RecyclerView.ViewHolder> implements ViewHolderListener<VH>{
    /**
     * Fixed for the binder's life; MultiListenerAdapter keys listeners by class, so adding a
     * second ViewListenerBinder there replaces the first.
     */
    @Nullable
    private final Object listener;

    public ViewListenerBinder(@Nullable Object listener) {
        this.listener = listener;
    }

    @Override
    public final void onBound(@NonNull VH holder, int positionInAdapter) {
        if (listener instanceof View.OnClickListener) {
            setClickListener(holder, (View.OnClickListener) listener);
        }
        if (listener instanceof View.OnKeyListener) {
            setKeyListener(holder, (View.OnKeyListener)listener);
        }
        if (listener instanceof View.OnFocusChangeListener) {
            setFocusChangeListener(holder, (View.OnFocusChangeListener)listener);
        }
        if (listener instanceof View.OnHoverListener) {
            setHoverListener(holder, (View.OnHoverListener)listener);
        }
    }

    @Override
    public final void onRecycled(@NonNull VH holder) {
        // Only slots this binder filled are cleared; itemView listeners for event types the object
        // does not implement stay untouched.
        if (listener instanceof View.OnClickListener) {
            setClickListener(holder, (View.OnClickListener) null);
        }
        if (listener instanceof View.OnKeyListener) {
            setKeyListener(holder, (View.OnKeyListener)null);
        }
        if (listener instanceof View.OnFocusChangeListener) {
            setFocusChangeListener(holder, (View.OnFocusChangeListener)null);
        }
        if (listener instanceof View.OnHoverListener) {
            setHoverListener(holder, (View.OnHoverListener)null);
        }
    }

    protected void setClickListener(@NonNull VH holder, @Nullable View.OnClickListener listener) {
        holder.itemView.setOnClickListener(listener);
    }

    protected void setKeyListener(@NonNull VH holder, @Nullable View.OnKeyListener listener) {
        holder.itemView.setOnKeyListener(listener);
    }

    protected void setFocusChangeListener(@NonNull VH holder, @Nullable View.OnFocusChangeListener listener) {
        holder.itemView.setOnFocusChangeListener(listener);
    }

    protected void setHoverListener(@NonNull VH holder, @Nullable View.OnHoverListener listener) {
        holder.itemView.setOnHoverListener(listener);
    }
}
