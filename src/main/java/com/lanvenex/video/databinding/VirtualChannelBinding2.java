/*
 * Holds references to three AutoLinearLayout views of a virtual-channel layout: the root in slot 0
 * and two children found by id in slots 1 and 2. No variables are bound: setVariable returns true
 * for every id without storing anything, and executeBindings only resets the dirty flag that
 * invalidateAll set in the constructor.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout;

public class VirtualChannelBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoLinearLayout channelRoot;
    @NonNull
    public final AutoLinearLayout channelList;
    @NonNull
    public final AutoLinearLayout channelView;

    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();

        // R.id.root_virtual_channel goes to slot 1, which the constructor stores as channelList;
        // channelRoot is the view in slot 0, not this one.
        sViewsWithIds.put(R.id.root_virtual_channel, 1);

        sViewsWithIds.put(R.id.view, 2);
    }

    public VirtualChannelBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;

        // Three slots match indices 0 to 2 read by the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        channelRoot = (AutoLinearLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it; setRootTag then ties the root
        // to this binding.
        channelRoot.setTag(null);

        channelList = (AutoLinearLayout) bindings[1];

        channelView = (AutoLinearLayout) bindings[2];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; hasPendingBindings reports true until executeBindings zeroes
            // it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under one lock keeps a concurrent invalidateAll from
            // being lost.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
