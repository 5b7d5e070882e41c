/*
 * Keeps the set of view holders that sit between onBound and onRecycled, and relays each bind and
 * each qualifying recycle to its registered Callback2 listeners. As a ViewHolderListener it gets
 * these events from an adapter such as MultiListenerAdapter. A recycle is relayed only when the
 * holder was in the set, so a holder recycled twice or never bound produces no callback. The set,
 * the callback list and the read-only view are all created lazily.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * An implementation of {@link ViewHolderListener} that keeps track of all view holders
 * currently bound
 */
public class ViewHolderTracker<VH extends RecyclerView.ViewHolder>  implements ViewHolderListener<VH> {
    @Nullable
    private Set<VH> boundHolders = null;

    @Nullable
    private ArrayList<Callback2<VH>> callbacks = null;

    public interface Callback2<VH extends RecyclerView.ViewHolder> {
        void onRecycled(@NonNull VH holder);

        void onBound(@NonNull VH holder, int position);
    }

    @Nullable
    private Collection<VH> boundHoldersView = null;

    @NonNull
    private Set<VH> getBoundHolders() {
        if (boundHolders == null) {
            // ArraySet holds each holder once, so rebinding an already bound holder leaves the set
            // unchanged but still notifies the callbacks.
            boundHolders = new ArraySet<>();
        }
        return boundHolders;
    }

    @Override
    public void onBound(@NonNull VH holder, int position) {
        getBoundHolders().add(holder);
        notifyBound(holder, position);
    }

    @Override
    public void onRecycled(@NonNull VH holder) {
        // remove returns false for an untracked holder, so a recycle arriving again through
        // onFailedToRecycleView does not notify twice.
        if (boundHolders != null && boundHolders.remove(holder)) {
            notifyRecycled(holder);
        }
    }

    private void notifyBound(@NonNull VH holder, int position) {
        if (callbacks == null) {
            return;
        }
        for (Callback2<VH> callback : callbacks) {
            callback.onBound(holder, position);
        }
    }

    private void notifyRecycled(@NonNull VH holder) {
        if (callbacks == null) {
            return;
        }
        for (Callback2<VH> callback : callbacks) {
            callback.onRecycled(holder);
        }
    }

    public void addCallback(Callback2<VH> callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        // A callback equal to one already added is ignored, so each is notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Return the list of view holders that are currently bound
     * to the adapter's list of items
     * @return the list of bound holders
     */
    @Nullable
    public Collection<VH> getBoundHoldersView() {
        // The view wraps the live set, so it shows later binds and recycles; it stays null until
        // the first bind creates the set.
        if (boundHoldersView == null && boundHolders != null) {
            boundHoldersView = Collections.unmodifiableCollection(boundHolders);
        }
        return boundHoldersView;
    }

}
