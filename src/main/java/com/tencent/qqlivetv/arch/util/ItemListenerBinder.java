/*
 * Routes item view listeners to each ComponentViewHolder's presenter: click, focus-change and
 * hover listeners are handed on, and key listeners are dropped.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.utils.adapter.ViewListenerBinder;

public class ItemListenerBinder extends ViewListenerBinder<ComponentViewHolder> {
    public ItemListenerBinder(@Nullable Object listenerHolder) {
        super(listenerHolder);
    }

    /**
     * Key listeners are not forwarded, so a key listener supplied through the base binder has no
     * effect on these holders.
     */
    @Override
    protected void setKeyListener(@NonNull ComponentViewHolder holder, @Nullable View.OnKeyListener l) {
    }

    @Override
    protected void setClickListener(@NonNull ComponentViewHolder holder, @Nullable View.OnClickListener l) {
        // The listener, which may be null, goes to the presenter unchanged.
        holder.getPresenter().setClickListener(l);
    }

    @Override
    protected void setFocusChangeListener(@NonNull ComponentViewHolder holder, @Nullable View.OnFocusChangeListener l) {
        holder.getPresenter().setFocusListener(l);
    }

    @Override
    protected void setHoverListener(@NonNull ComponentViewHolder holder, @Nullable View.OnHoverListener l) {
        holder.getPresenter().setHoverListener(l);
    }
}
