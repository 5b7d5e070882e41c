/*
 * Exposes two AutoLinearLayout views from an inflated layout, the root as firstLayout and the view
 * with id view as secondLayout, and binds no data to them. invalidateAll(), hasPendingBindings()
 * and executeBindings() only set, test and clear a single flag.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class DoubleLinearLayoutBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with this id into slot 1 of the mapBindings() array. Slot 0 is the root.
        sViewsWithIds.put(com.lanvenex.video.R.id.view, 1);
    }
    // views
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout firstLayout;
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout secondLayout;
    private long mDirtyFlags = -1L;

    public DoubleLinearLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable slots, so onFieldChange() has nothing to route.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.firstLayout = (com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout) bindings[1];
        // Only the root had its binding tag cleared. The view in slot 1 is found by id and keeps
        // its tag.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, and executeBindings() acts on nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id even though no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
