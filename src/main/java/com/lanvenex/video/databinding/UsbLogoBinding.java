/*
 * Holds the views of a layout whose root is an AutoConstraintLayout containing three image views,
 * for the background, the focus background and the USB logo. It binds no data, so its rebind only
 * clears the dirty flag.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class UsbLogoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * All three image views are found by id at slots 1 to 3; only the root at slot 0 is found by
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray(); //key:组件的id, value:组件在数据控件中的顺序index号.
        sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 1);
        sViewsWithIds.put(com.lanvenex.video.R.id.focus_background_image_view, 2);
        sViewsWithIds.put(com.lanvenex.video.R.id.usb_logo, 3);
    }

    // views
    /**
     * ImageView控件, com.lanvenex.video.R.id.background_image_view
     */
    @NonNull
    public final android.widget.ImageView backgroundImageView;

    /**
     * ImageView控件, com.lanvenex.video.R.id.focus_background_image_view
     */
    @NonNull
    public final android.widget.ImageView focusBackgroundImageView;

    /**
     * ImageView控件, com.lanvenex.video.R.id.usb_logo
     */
    @NonNull
    public final android.widget.ImageView usbLogoView;

    /**
     * AutoConstraintLayout根布局
     */
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;


    //must OR 所有参数（in this Binding class) ,for if data changed
    private long dirtyFlags = -1L;

    /**
     * No observable slots, because no field is ever registered.
     */
    public UsbLogoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Four entries: the root plus the three id-found views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.backgroundImageView = (android.widget.ImageView) bindings[1];
        this.focusBackgroundImageView = (android.widget.ImageView) bindings[2];
        this.usbLogoView = (android.widget.ImageView) bindings[3];
        this.rootLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
        // Only the tag-found root has its tag cleared; the image views keep theirs.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * 0x1 marks a pending pass, so hasPendingBindings returns true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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

    /**
     * Nothing is stored; true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is ever registered, so this never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock and updates no view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
