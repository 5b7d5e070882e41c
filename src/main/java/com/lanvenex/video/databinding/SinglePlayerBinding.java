/*
 * Holds a single-player layout: a root container, a TVImageView background and an inner
 * AutoConstraintLayout, the last two found by resource id. Only variable id 8 is accepted. Its
 * setter stores the FocusShadowCss without marking any flag or requesting a rebind.
 * executeBindings reads nothing and only clears mDirtyFlags.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class SinglePlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TVImageView backgroundImage;
    @NonNull
    public final AutoConstraintLayout container;
    private long mDirtyFlags = -1;
    @Nullable
    private FocusShadowCss imageStyle;
    @NonNull
    public final AutoConstraintLayout singlePlayerContainer;

    static {
        // Indexes 1 and 2 here are the ones the constructor reads back from the bindings array, so
        // they must change together.
        sViewsWithIds.put(R.id.background_image_view, 1);
        sViewsWithIds.put(R.id.id_single_player_container, 2);
    }

    public SinglePlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backgroundImage = (TVImageView) bindings[1];
        this.singlePlayerContainer = (AutoConstraintLayout) bindings[2];
        this.container = (AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag value used. Any nonzero value makes hasPendingBindings true until
            // the next pass.
            this.mDirtyFlags = 2;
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
        // Any id other than 8 returns false. 8 is the same id the other bindings here use for
        // their FocusShadowCss setters.
        if (8 != variableId) {
            return false;
        }
        setImageStyle((FocusShadowCss) variable);
        return true;
    }

    public void setImageStyle(@Nullable FocusShadowCss ImageStyle) {
        this.imageStyle = ImageStyle;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag; no view is written.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
