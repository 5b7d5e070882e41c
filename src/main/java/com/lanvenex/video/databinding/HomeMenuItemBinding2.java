/*
 * Binds a menu-item layout whose root view is a HomeMenuItemView, exposed as menuItemView. No
 * variables or observables are bound, so the binding's only work is mapping that one view, tagging
 * the root with this binding and clearing the single pending bit when its one scheduled pass runs.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.qqlivetv.arch.yjview.HomeMenuItemView;

public class HomeMenuItemBinding2 extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final HomeMenuItemView menuItemView;
    /**
     * Uses only bit 0x1; the field starts as all ones until the constructor resets it.
     */
    private long dirtyFlags = -1;

    public HomeMenuItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.menuItemView = (HomeMenuItemView) bindings[0];
        // The root is slot 0, so its tag is cleared before setRootTag stores this binding there.
        this.menuItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Accepts any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is cleared under the lock that invalidateAll and hasPendingBindings also take.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
