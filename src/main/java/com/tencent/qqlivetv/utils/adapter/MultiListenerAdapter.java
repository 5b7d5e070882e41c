package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>A variant of RecyclerView.Adapter that calls a list of listeners during its onBind and onRecycled methods</p>
 *
 * <p>A ViewHolderListener can optionally extend {@link RecyclerView.AdapterDataObserver} as well to be notified
 * during items being changed. Listeners are called during
 * onBound and onRecycled methods in the order they were added.</p>
 *
 * @see RecyclerView.Adapter
 * @see RecyclerView.AdapterDataObserver
 */
public abstract class MultiListenerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Nullable
    private LinkedHashMap<Class<? extends ViewHolderListener>, ViewHolderListener<VH>> listeners = null;

    /**
     * Adds a view holder event listener. Only one listener per class is kept, a later one replaces the earlier.
     * @param listener the listener to add
     */
    protected void addListener(@NonNull ViewHolderListener<VH> listener) {
        if (listeners == null) {
            listeners = new LinkedHashMap<>();
        }
        // Replacing the listener of an existing class keeps that class's original place in the
        // call order, as LinkedHashMap does on re-insertion.
        listeners.put(listener.getClass(), listener);
        if (listener instanceof RecyclerView.AdapterDataObserver){
            registerAdapterDataObserver((RecyclerView.AdapterDataObserver) listener);
        }
    }

    /**
     * Subclasses should not override this, but should override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead
     */
    @Override
    @Deprecated
    public final void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    @CallSuper
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // The map stays null until the first listener is added, and then nothing is called.
        if (listeners != null) {
            for (ViewHolderListener<VH> listener : listeners.values()) {
                listener.onBound(holder, position);
            }
        }
    }

    @Override
    @CallSuper
    public void onViewRecycled(@NonNull VH holder) {
        // The superclass runs first, then each listener's onRecycled in insertion order.
        super.onViewRecycled(holder);
        if (listeners != null) {
            for (ViewHolderListener<VH> listener : listeners.values()) {
                listener.onRecycled(holder);
            }
        }
    }

    @Override
    @CallSuper
    public boolean onFailedToRecycleView(@NonNull VH holder) {
        // The superclass decision is taken before the listeners run and is returned unchanged.
        // Listeners get onRecycled here too, so they see the holder released even when it is not
        // reused.
        boolean result = super.onFailedToRecycleView(holder);
        if (listeners != null) {
            for (ViewHolderListener<VH> listener : listeners.values()) {
                listener.onRecycled(holder);
            }
        }
        return result;
    }
}
