/*
 * Binds the country code page layout. The constructor finds the root, the code grid and the
 * current code text view by slot. The layout declares no variables or observed fields, so
 * setVariable and onFieldChange always refuse, and executeBindings only clears the dirty flag.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

/**
 * Binding of activity_countrycode_switch: the country code page, a grid of country codes and the
 * current code, which the activity looks up and fills.
 */
public class ActivityCountrycodeSwitchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The grid and the text view are found by id and placed in slots 1 and 2, after the root
        // in slot 0.
        sViewsWithIds.put(R.id.gv_countrycode, 1);
        sViewsWithIds.put(R.id.tv_current_countrycode, 2);
    }

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final VerticalGridView gvCountrycode;
    @NonNull
    public final TextView tvCurrentCountrycode;
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityCountrycodeSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, because the layout binds no expression.
        super(bindingComponent, root, 0);
        // Three slots: the root and the two views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        // Only the root carries a binding tag from the layout, and it is cleared here.
        this.rootLayout.setTag(null);
        this.gvCountrycode = (VerticalGridView) bindings[1];
        this.tvCurrentCountrycode = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since one rebind covers all there is to do.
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
        // No variable is declared for this layout, so every id is refused with false.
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
            // The flags are only cleared; nothing reads them, so hasPendingBindings turns false
            // after the first pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
