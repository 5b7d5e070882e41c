/*
 * Binds an EmptyCss view model to a constraint layout. Its titleColor field becomes the focus
 * color of titleTextView and its iconDrawable field becomes the background of logoImageView;
 * backgroundImageView and iconImageView receive no data. setViewModel and the two field callbacks
 * set bits in dirtyFlags and request a rebind. executeBindings then takes and clears the bits,
 * re-reads just the marked fields, re-registers listeners on them and updates the matching views.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.lanvenex.video.BR;

public class CssIconBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views located by id at array slots 3 and 4, after the tagged slots 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray(); //key:组件的id, value:组件在数据控件中的顺序index号.
        sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 3);
        sViewsWithIds.put(com.lanvenex.video.R.id.icon, 4);
    }

    // views
    /**
     * ImageView控件, com.lanvenex.video.R.id.background_image_view
     */
    @NonNull
    public final android.widget.ImageView backgroundImageView;

    /**
     * ImageView控件
     * data type: @{com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable logoSource}
     */
    @NonNull
    public final android.widget.ImageView logoImageView;

    /**
     * ImageView控件, com.lanvenex.video.R.id.icon
     */
    @NonNull
    public final android.widget.ImageView iconImageView;

    /**
     * ConstraintLayout根布局
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * (@{com.tencent.qqlivetv.statusbar.view.CssTextView})TextView控件
     * data type: @{com.tencent.qqlivetv.arch.css.field.CssObservableColor titleColor}
     */
    @NonNull
    public final com.tencent.qqlivetv.statusbar.view.CssTextView titleTextView;

    /**
     * With no model, titleColor contributes 0 and iconDrawable contributes null on the next pass.
     */
    @Nullable
    private com.tencent.qqlivetv.arch.css.EmptyCss viewModel;

    //must OR 所有参数（in this Binding class) ,for if data changed
    private long dirtyFlags = -1L;


    /**
     * Two observable slots: 0 for titleColor and 1 for iconDrawable.
     */
    public CssIconBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);

        // Five entries: 0 is the root, 1 the logo view, 2 the title view, and 3 and 4 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.backgroundImageView = (android.widget.ImageView) bindings[3];
        this.logoImageView = (android.widget.ImageView) bindings[1];
        // Tags are cleared only on the views found by tag.
        this.logoImageView.setTag(null);
        this.iconImageView = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (com.tencent.qqlivetv.statusbar.view.CssTextView) bindings[2];
        this.titleTextView.setTag(null);

        setRootTag(root);

        // Ensures the first pass sets the color and background even when no view model is set yet.
        invalidateAll();
    }

    /**
     * Bits of dirtyFlags: 0x1 titleColor, 0x2 iconDrawable, 0x4 viewModel, 0x8 everything. This
     * numbering differs from CssBackgroundBinding, so masks cannot be copied between the two
     * classes.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
     * Accepts only id 8, as EmptyCss, and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8: viewModel 变量
        if (8 == variableId) {
            setViewModel((com.tencent.qqlivetv.arch.css.EmptyCss) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is in both masks 0xd and 0xe, so both fields of the new model are read and listened
     * to.
     */
    public void setViewModel(@Nullable com.tencent.qqlivetv.arch.css.EmptyCss viewModel_) {
        this.viewModel = viewModel_;

        synchronized (this) {
            dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Slot 0 is titleColor and slot 1 is iconDrawable, matching the updateRegistration calls; an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onColorChanged((com.tencent.qqlivetv.arch.css.field.CssObservableColor) object, fieldId);
            case 1:
                return onDrawableChanged((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
        }
        return false;
    }


    /**
     * Marks bit 0x1 only for fieldId BR._all and returns false otherwise.
     */
    private boolean onColorChanged(com.tencent.qqlivetv.arch.css.field.CssObservableColor ObservableField, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 0x2 under the same rule.
     */
    private boolean onDrawableChanged(com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable ObservableField, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: an iconDrawable change leaves 0x2. Since 0x2 & 0xd is 0 and 0x2 & 0xe is 2, only
     * the background of logoImageView is set again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and resets the flags together under the lock, so no bit set
        // concurrently is dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // viewModel有可能为null
        com.tencent.qqlivetv.arch.css.EmptyCss viewModel = this.viewModel;

        int titleColorFocusColorGet = 0;
        android.graphics.drawable.Drawable logoSourceBackgroundFetcher = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x8 | 0x4 | 0x1.
            if ((dirtyFlags & 0xdL) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssObservableColor titleColor;

                //  Model 有可能会为null
                if (viewModel != null) {
                    titleColor = viewModel.titleColor;
                } else {
                    titleColor = null;
                }
                // Moves slot 0's listener to the current titleColor, or stops listening when it is
                // null.
                updateRegistration(0, titleColor);

                com.tencent.qqlivetv.arch.css.field.CssObservableColor observableFieldCssObservableColor = titleColor;

                if (observableFieldCssObservableColor != null) {
                    titleColorFocusColorGet = observableFieldCssObservableColor.get();
                }
            }
            // 0xe = 0x8 | 0x4 | 0x2.
            if ((dirtyFlags & 0xeL) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable logoSource;

                if (viewModel != null) {
                    logoSource = viewModel.iconDrawable;
                } else {
                    logoSource = null;
                }

                updateRegistration(1, logoSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableBackgroun = logoSource;

                if (observableFieldCssNetworkDrawableBackgroun != null) {
                    logoSourceBackgroundFetcher = observableFieldCssNetworkDrawableBackgroun.get();
                }
            }

        }
        // trigger 在属性的视图上设置新数据的代码
        if ((dirtyFlags & 0xeL) != 0) {
            //  logoSource 的图片交给 logoImageView
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.logoImageView, logoSourceBackgroundFetcher);
        }
        // Guarded by the same mask as the titleColor read, so the default 0 is pushed only when
        // that read happened.
        if ((dirtyFlags & 0xdL) != 0) {
            //  设置标题焦点颜色
            com.tencent.qqlivetv.statusbar.view.CssTextView.CssTextViewAdapter.setFocusColor(this.titleTextView, titleColorFocusColorGet);
        }
    }
}
