/*
 * Gives typed access to a root layout and its top and bottom containers, found by id at
 * construction. No data is bound, and the dirty flag only tracks a pending rebind from
 * invalidateAll() until executeBindings() clears it.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class TwoLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AutoConstraintLayout bottomViewLayout;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final AutoConstraintLayout topViewLayout;
    /**
     * Every bit is set at start, so hasPendingBindings() is true until the first executeBindings() runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.top_view_layout, 1);
        sViewsWithIds.put(R.id.bottom_view_layout, 2);
    }

    public TwoLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // sViewsWithIds maps the two container ids to slots 1 and 2, and the root takes slot 0,
        // which gives the count of 3.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomViewLayout = (AutoConstraintLayout) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topViewLayout = (AutoConstraintLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 1 matters only because it is nonzero, so hasPendingBindings() stays true
            // until executeBindings() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags, and no view changes here.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call was given 0 local fields, so there is never a change to handle.
        return false;
    }
}
