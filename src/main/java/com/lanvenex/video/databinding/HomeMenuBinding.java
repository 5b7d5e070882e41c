/*
 * Binds the home menu layout, exposing its view pager, mask image and horizontal menu grid as
 * fields resolved once by mapBindings in the constructor. With no variables, its flag methods only
 * record a pending rebind, which executeBindings clears without touching any view.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.lanvenex.video.widget.TvViewPager;
import com.tencent.qqlivetv.widget.HorizontalScrollGridView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * 类说明：Home菜单的布局
 */
public class HomeMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final HorizontalScrollGridView menuList;
    @NonNull
    public final ImageView menuMaskBackground;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final TvViewPager viewPager;
    /**
     * All bits set at first; invalidateAll in the constructor replaces this with bit 1.
     */
    private long mDirtyFlags = -1L;

    public HomeMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root layout and 1 to 3 come from sViewsWithIds below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.menuList = (HorizontalScrollGridView) bindings[3];
        this.menuMaskBackground = (ImageView) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        // The root's layout tag is cleared here, and setRootTag then attaches this binding to the
        // same view.
        this.rootLayout.setTag(null);
        this.viewPager = (TvViewPager) bindings[1];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Forces a pending state; the rebind it requests runs executeBindings, which here only resets
     * the flag to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock keeps hasPendingBindings consistent with the pass just run.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // The slot numbers here fix the array indexes the constructor reads, e.g. home_menu_list
        // at 3 becomes menuList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_view_pager, 1);
        sViewsWithIds.put(R.id.home_menu_mask_background, 2);
        sViewsWithIds.put(R.id.home_menu_list, 3);
    }
}
