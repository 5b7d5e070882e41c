/*
 * Keeps references to three linear layouts of a virtual channel layout and binds no data. It has
 * no variables, no observable slots and no view updates. The constructor resolves the root and two
 * id-mapped children once, and the other methods only keep the dirty-flag bookkeeping that
 * ViewDataBinding calls.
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

public class VirtualChannelBinding extends ViewDataBinding {
    @NonNull
    public final AutoLinearLayout channelView;
    private long dirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final AutoLinearLayout virtualChannelRoot;
    @NonNull
    public final AutoLinearLayout channelContainer;

    public VirtualChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so nothing is ever registered and onFieldChange has nothing to
        // route.
        super(bindingComponent, root, 0);
        // Three entries: the tagged root at 0, root_virtual_channel at 1 and view at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.channelView = (AutoLinearLayout) bindings[0];
        this.channelView.setTag(null);
        this.virtualChannelRoot = (AutoLinearLayout) bindings[1];
        this.channelContainer = (AutoLinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it just makes hasPendingBindings true until a pass runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags is all a pass does, after which hasPendingBindings returns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The two children are found by id: root_virtual_channel as virtualChannelRoot and view as
        // channelContainer.
        sparseIntArray.put(R.id.root_virtual_channel, 1);
        viewsWithIds.put(R.id.view, 2);
    }
}
