/*
 * Binds a layout split into a left and a right AutoConstraintLayout inside a root constraint
 * layout, and exposes all three to callers. The two halves are found by id into slots 1 and 2, and
 * the root comes from slot 0. With no variables or observed fields, a binding pass only clears the
 * pending bit that invalidateAll set.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class LeftRightLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both halves are found by id rather than by binding tag, so their tags are left
        // untouched.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_view_layout, 1);
        sViewsWithIds.put(R.id.right_view_layout, 2);
    }

    @NonNull
    public final AutoConstraintLayout leftViewLayout;
    @NonNull
    public final AutoConstraintLayout rightViewLayout;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    /**
     * Uses only bit 0x1; the field starts as all ones until the constructor resets it.
     */
    private long dirtyFlags = -1;

    public LeftRightLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.leftViewLayout = (AutoConstraintLayout) bindings[1];
        this.rightViewLayout = (AutoConstraintLayout) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        // Only the root carries a binding tag, so it is cleared here, before setRootTag stores
        // this binding in it.
        this.rootLayout.setTag(null);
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
        // Returns true for any id, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock lets hasPendingBindings report false once the pass has run.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
