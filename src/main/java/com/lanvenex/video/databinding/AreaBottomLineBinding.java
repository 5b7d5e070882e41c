/*
 * Wraps the inflated area_bottom_line root in a typed binding that carries no data. The
 * constructor maps the single tagged view, clears its tag and marks the binding dirty. The
 * framework's later pass, executeBindings, only resets that flag, because setVariable and
 * onFieldChange accept nothing.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of area_bottom_line: the closing line of an area. The layout binds no view or variable;
 * the binding gives its root.
 */
public class AreaBottomLineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    /**
     * Starts with all bits set (-1) until the constructor's invalidateAll replaces it with 0x1;
     * any non-zero value makes hasPendingBindings report true.
     */
    private long mDirtyFlags = -1;

    public AreaBottomLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 1 means the root is the only tagged view, so bindings[0] is the whole
        // mapping.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass: no view is updated, and afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
