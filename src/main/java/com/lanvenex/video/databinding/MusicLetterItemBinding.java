/*
 * Wraps a layout whose root is a MusicLetterItemView, exposed as letterItemView, and takes a
 * CssDualColorButton under variable id 8. setCssItem only keeps the value in a field with no dirty
 * bit or rebind request, and executeBindings only zeroes the flags, so no style is applied to the
 * view by this class. The constructor's invalidateAll leaves one pending pass.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.qqlivetv.arch.css.CssDualColorButton;
import com.tencent.qqlivetv.arch.yjview.MusicLetterItemView;

public class MusicLetterItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final MusicLetterItemView letterItemView;
    @Nullable
    private CssDualColorButton cssItem;
    private long dirtyFlags;

    public MusicLetterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;

        // Index 0 is the only slot and holds the root letter view, so no id map is passed.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        letterItemView = (MusicLetterItemView) bindings[0];
        // Clears the root's plain tag after mapBindings reads it; setRootTag then attaches this
        // binding to the view.
        letterItemView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; hasPendingBindings stays true until executeBindings resets
            // it.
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
        // Only id 8 is accepted; any other id returns false, and a value that is not a
        // CssDualColorButton throws ClassCastException.
        if (8 == variableId) {
            setCssItem((CssDualColorButton) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCssItem(@Nullable CssDualColorButton cssItem) {
        this.cssItem = cssItem;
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
