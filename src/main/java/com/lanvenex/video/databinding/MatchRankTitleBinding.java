/*
 * Wraps a layout whose root is a MatchRankListTitleView, exposed as titleView, and takes a
 * TitleViewInfo under variable id 10. setTitleInfo keeps the value without marking anything dirty,
 * and executeBindings only swaps the dirty flags to zero, so the title view receives nothing from
 * this class. The invalidateAll in the constructor leaves one pending pass; after it runs,
 * hasPendingBindings is false.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.tencent.qqlivetv.arch.yjview.MatchRankListTitleView;

public class MatchRankTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final MatchRankListTitleView titleView;
    @Nullable
    private TitleViewInfo titleInfo;
    private long dirtyFlags;

    public MatchRankTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;

        // One slot is enough: index 0 is the root title view, so no id map is passed.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        titleView = (MatchRankListTitleView) bindings[0];
        // The root's plain tag is cleared after mapBindings has used it, and setRootTag then
        // attaches this binding.
        titleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, replacing the -1 written in the constructor.
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // A non-TitleViewInfo value throws ClassCastException here; ids other than 10 return
        // false.
        if (10 == variableId) {
            setTitleInfo((TitleViewInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleInfo(@Nullable TitleViewInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
