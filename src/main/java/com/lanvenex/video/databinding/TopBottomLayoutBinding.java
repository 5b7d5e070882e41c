/*
 * Holds references to a root layout and its top and bottom containers, all found once at
 * construction. A FocusShadowCss style can be set through setVariable() or setStyle(), but
 * executeBindings() applies nothing and only clears the dirty flags that invalidateAll() set.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class TopBottomLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AutoConstraintLayout bottomContainer;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final AutoConstraintLayout topContainer;
    @Nullable
    private FocusShadowCss mStyle;
    /**
     * Starts with every bit set, and the constructor's invalidateAll() then sets it to 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.top_view_layout, 1);
        sViewsWithIds.put(R.id.bottom_view_layout, 2);
    }

    public TopBottomLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root in slot 0, and the top and bottom containers in slots 1 and 2 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomContainer = (AutoConstraintLayout) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topContainer = (AutoConstraintLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings() true until executeBindings() resets the flags to 0.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is accepted and passed to setStyle(), and any other id returns false.
        if (8 == variableId) {
            setStyle((FocusShadowCss) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Stores the style without setting a dirty bit, so this alone does not make hasPendingBindings() report pending
     * work.
     */
    public void setStyle(@Nullable FocusShadowCss style) {
        this.mStyle = style;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags without updating any view or reading mStyle.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were declared, so no change is handled.
        return false;
    }
}
