/*
 * Holds a preview layout made of a root AutoConstraintLayout and one ImageView found by its
 * resource id, with no bound variables. invalidateAll, hasPendingBindings and executeBindings only
 * manage mDirtyFlags, and a pass clears the flag without writing anything. The static bind methods
 * check the root's layout tag before building the binding.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView image;
    @NonNull
    private final AutoConstraintLayout container;
    private long mDirtyFlags = -1;

    static {
        // The id maps the image to slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.image, 1);
    }

    public PreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so nothing is ever registered and onFieldChange just returns
        // false.
        super(bindingComponent, root, 0);
        // Two slots: the root plus the image. The image is found by id, so only the root's tag is
        // cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.container = (AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flag reset is the whole pass, so hasPendingBindings returns false after the first
        // pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PreviewBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails the tag check and throws a RuntimeException
        // naming the tag it found.
        if ("layout/view_preview_0".equals(view.getTag())) {
            return new PreviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
