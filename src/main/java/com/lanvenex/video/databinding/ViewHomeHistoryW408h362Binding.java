/*
 * Gives typed access to the six views of the history block: the root historyLayout, a frame image
 * and a container for each of the two records, and one entrance container. No variable or observed
 * field is declared, so the binding writes nothing into these views. invalidateAll and
 * executeBindings only set and clear one flag.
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
import com.tencent.qqlivetv.widget.autolayout.AutoFrameLayout;

/**
 * Binding of view_home_history_w408h362: the home history block. It holds a frame and a container for each
 * of its 2 history records and a container for the entrance card; the view model fills the
 * containers with its own item view models.
 */
public class ViewHomeHistoryW408h362Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final AutoConstraintLayout historyLayout;
    @NonNull
    public final ImageView firstItemFrame;
    @NonNull
    public final AutoFrameLayout firstItemContainer;
    @NonNull
    public final ImageView secondItemFrame;
    @NonNull
    public final AutoFrameLayout secondItemContainer;
    @NonNull
    public final AutoFrameLayout entranceContainer;
    private long mDirtyFlags = -1;

    public ViewHomeHistoryW408h362Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Six views come back in index order: root, first frame, first container, second frame,
        // second container, entrance container.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.historyLayout = (AutoConstraintLayout) bindings[0];
        // The root is exposed here as a public field, historyLayout, so callers can reach it
        // directly.
        this.historyLayout.setTag(null);
        this.firstItemFrame = (ImageView) bindings[1];
        this.firstItemFrame.setTag(null);
        this.firstItemContainer = (AutoFrameLayout) bindings[2];
        this.firstItemContainer.setTag(null);
        this.secondItemFrame = (ImageView) bindings[3];
        this.secondItemFrame.setTag(null);
        this.secondItemContainer = (AutoFrameLayout) bindings[4];
        this.secondItemContainer.setTag(null);
        this.entranceContainer = (AutoFrameLayout) bindings[5];
        this.entranceContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; it keeps hasPendingBindings true until the next pass clears it.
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
        // No variables exist, so every id is refused with false.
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
            // Clearing the flags is all the pass does; filling the views is left to whoever holds
            // the binding.
            mDirtyFlags = 0;
        }
    }
}
