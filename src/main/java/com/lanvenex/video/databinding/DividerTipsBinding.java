/*
 * Binds a layout holding a top and a bottom divider, a tips icon and a tips text, and exposes
 * those views as fields without binding any data to them. The constructor maps the inflated views
 * into a five-slot array by id, then marks the binding dirty and asks for a rebind.
 * executeBindings() only clears that flag, so the views keep whatever the layout gave them.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class DividerTipsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is left for
     * the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final ImageView iconTips;

    @NonNull
    private final AutoConstraintLayout rootLayout;

    @NonNull
    public final TextView tvTips;

    /**
     * All bits are set until the constructor's invalidateAll() replaces them with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.divider_line_top, 1);
        sViewsWithIds.put(R.id.icon_tips, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(R.id.divider_line_bottom, 4);
    }

    public DividerTipsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dividerBottom = (View)bindings[4];
        this.dividerTop = (View)bindings[1];
        this.iconTips = (ImageView)bindings[2];
        this.rootLayout = (AutoConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.tvTips = (TextView)bindings[3];
        setRootTag(root);
        // Leaves flag 1 pending, so hasPendingBindings() reports true until the first
        // executeBindings() pass clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value or marking anything dirty.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots to super, so nothing is registered and no
        // field change can arrive here.
        return false;
    }
}
