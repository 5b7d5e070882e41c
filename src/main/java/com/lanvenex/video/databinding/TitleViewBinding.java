/*
 * Binds a layout whose only view, the root, is a title view, and keeps a title info object for
 * callers to set and read. The setter only stores the value: it sets no dirty bit, requests no
 * rebind and registers nothing. executeBindings() only clears the pending bits, so the stored
 * object is not written to the view in this class.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.tencent.qqlivetv.arch.yjview.TitleView;

public class TitleViewBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;

    @Nullable
    private TitleViewInfo titleInfo;

    @NonNull
    public final TitleView titleView;
    // One bit per binding expression that still has to be re-evaluated
    private long dirtyFlags = -1L;
    public TitleViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots. Nothing here calls updateRegistration(), and onFieldChange()
        // always returns false.
        super(bindingComponent, root, 0);
        // One slot, holding the root title view.
        Object[] objects = mapBindings(bindingComponent, root, 1,
            includedLayouts, viewsWithIds);
        this.titleView = (TitleView) objects[0];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 keeps hasPendingBindings() true until the next executeBindings() clears it.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is the only variable; any other id returns false.
        if (10 == variableId) {
            setTitleInfo((TitleViewInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks nothing dirty and requests no rebind; the value is seen only through getTitleInfo().
     */
    public void setTitleInfo(@Nullable TitleViewInfo TitleInfo) {
        this.titleInfo = TitleInfo;
    }

    @Nullable
    public TitleViewInfo getTitleInfo() {
        return titleInfo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so hasPendingBindings() reports false afterwards.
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
