/*
 * Exposes the views of a navigation-list layout built on an AutoLinearLayout root: the root itself
 * and a ClippingVerticalGridView with id nav_list. No data is bound: setVariable returns true for
 * every id, onFieldChange returns false, and executeBindings only clears the flag that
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
import com.tencent.qqlivetv.widget.ClippingVerticalGridView;
import com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout;

public class NavListLinearBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoLinearLayout linearRoot;
    @NonNull
    public final ClippingVerticalGridView navList;

    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();

        // The grid view takes slot 1, leaving slot 0 for the root, which needs no id entry.
        sViewsWithIds.put(R.id.nav_list, 1);
    }

    public NavListLinearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;

        // The count 2 covers slots 0 and 1 read below.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        linearRoot = (AutoLinearLayout) bindings[0];
        // The root's plain tag is cleared once mapBindings has used it, and setRootTag then
        // attaches this binding.
        linearRoot.setTag(null);

        navList = (ClippingVerticalGridView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The sole flag 0x1 keeps hasPendingBindings true until the next pass.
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
            // Reading and clearing under one lock stops a concurrent invalidateAll from slipping
            // between the two steps.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
