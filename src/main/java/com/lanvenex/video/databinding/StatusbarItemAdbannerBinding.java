/*
 * Maps a three-view layout onto fields and exposes the ad container and its image to callers. The
 * binding declares no variables and observes no fields, so it binds no data of its own.
 * Construction maps the views, clears their tags, tags the root and leaves one dirty bit pending,
 * which each executeBindings pass only clears.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of statusbar_item_adbanner: the ad banner of the status bar. The view model puts the ad
 * picture into adImage and shows adLayout while an ad is on.
 */
public class StatusbarItemAdbannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final AutoConstraintLayout adLayout;
    @NonNull
    public final ImageView adImage;
    private long mDirtyFlags = -1;

    public StatusbarItemAdbannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, and nothing in this class calls updateRegistration.
        super(bindingComponent, root, 0);
        // Three bound views: index 0 is the root layout, 1 is adLayout and 2 is adImage.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.adLayout = (AutoConstraintLayout) bindings[1];
        this.adLayout.setTag(null);
        this.adImage = (ImageView) bindings[2];
        this.adImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit in use; it replaces the all-ones start value of -1 with a single
            // pending bit.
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
        // No variables are declared, so every id is rejected with false and nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The pending bit is taken and cleared, but no expression reads it, so a pass writes
        // nothing to the views.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
