/*
 * Binds a LoginLogoCss view model to a constraint layout that holds a title text view and several
 * image views. The constructor locates the views through mapBindings and then calls invalidateAll.
 * setViewModel and the three observable-field callbacks set bits in dirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits, re-reads only the affected fields,
 * re-registers listeners on them and pushes the values into the views. The backgroundDrawable
 * field feeds focusImageView, iconDrawable becomes the background of logoImageView, and titleColor
 * becomes the focus color of titleTextView; backgroundImageView and loginLogoView receive no data.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.lanvenex.video.BR;

public class CssBackgroundBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views found by id rather than by a binding tag; they land at array slots 4 and 5, after the
     * four tagged slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray(); //key:组件的id, value:组件在数据控件中的顺序index号.
        sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 4);
        sViewsWithIds.put(com.lanvenex.video.R.id.login_logo, 5);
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
     * ImageView控件
     * data type: @{com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable backgroundDrawableSource}
     */
    @NonNull
    public final android.widget.ImageView focusImageView;

    /**
     * ImageView控件, com.lanvenex.video.R.id.login_logo
     */
    @NonNull
    public final android.widget.ImageView loginLogoView;

    /**
     * ConstraintLayout根布局
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * (@{com.tencent.qqlivetv.statusbar.view.CssTextView})TextView控件
     * data type: @{com.tencent.qqlivetv.arch.css.field.CssObservableColor titleColor}
     */
    @NonNull
    public final com.tencent.qqlivetv.statusbar.view.CssTextView titleTextView;

    /**
     * The only variable. When it is null, every field reads as null, so the views receive null
     * drawables and color 0.
     */
    @Nullable
    private com.tencent.qqlivetv.arch.css.LoginLogoCss viewModel;

    //must OR 所有参数（in this Binding class) ,for if data changed
    private long dirtyFlags = -1L;


    /**
     * The 3 passed to the base class is the number of observable slots, numbered 0 to 2, used by
     * updateRegistration and onFieldChange.
     */
    public CssBackgroundBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);

        // Array of 6: slot 0 is the root layout, slots 1 to 3 are the tagged logo, focus and title
        // views, and slots 4 and 5 are the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.backgroundImageView = (android.widget.ImageView) bindings[4];
        this.logoImageView = (android.widget.ImageView) bindings[1];
        // Only views found by tag have their tag cleared here; the views taken from slots 4 and 5
        // keep theirs.
        this.logoImageView.setTag(null);
        this.focusImageView = (android.widget.ImageView) bindings[2];
        this.focusImageView.setTag(null);
        this.loginLogoView = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (com.tencent.qqlivetv.statusbar.view.CssTextView) bindings[3];
        this.titleTextView.setTag(null);

        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);

        // Marks everything dirty so the first executeBindings fills all bound views, even before a
        // view model is set.
        invalidateAll();
    }

    /**
     * Bits of dirtyFlags: 0x1 backgroundDrawable, 0x2 titleColor, 0x4 iconDrawable, 0x8 viewModel,
     * 0x10 everything. Assigning 0x10 replaces the -1 start value and any pending bits, which is
     * enough because 0x10 is part of every mask tested in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it here, so several changes in a row are
        // applied in one pass.
        requestRebind();
    }

    /**
     * Returns true from any change until executeBindings takes and zeroes the flags; it reads
     * under the same lock the writers use.
     */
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
     * Only id 8 is taken, cast to LoginLogoCss; any other id returns false so the caller knows
     * this binding has no such variable. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8: viewModel 变量
        if (8 == variableId) {
            setViewModel((com.tencent.qqlivetv.arch.css.LoginLogoCss) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 lies in all three masks used by executeBindings. A new model, or null, therefore
     * causes every field to be read again and its listener slot to move from the old model's field
     * to the new one.
     */
    public void setViewModel(@Nullable com.tencent.qqlivetv.arch.css.LoginLogoCss viewModel_) {
        this.viewModel = viewModel_;

        synchronized (this) {
            dirtyFlags |= 0x8L;
        }

        // Tells listeners of this binding that variable 8 changed, before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings: 0
     * backgroundDrawable, 1 titleColor, 2 iconDrawable. Any other slot returns false, meaning no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDrawableChanged((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
            case 1:
                return onColorChanged((com.tencent.qqlivetv.arch.css.field.CssObservableColor) object, fieldId);
            case 2:
                return onOtherDrawableChanged((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
        }
        return false;
    }


    /**
     * Only a notification whose fieldId is BR._all marks bit 0x1; any other fieldId is ignored and
     * returns false.
     */
    private boolean onDrawableChanged(com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable ObservableField, int fieldId) {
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
     * Same rule as onDrawableChanged, for slot 1, marking bit 0x2.
     */
    private boolean onColorChanged(com.tencent.qqlivetv.arch.css.field.CssObservableColor ObservableField, int fieldId) {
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
     * Same rule, for slot 2, marking bit 0x4.
     */
    private boolean onOtherDrawableChanged(com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable ObservableField, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: after only titleColor fires, the flags are 0x2. Both 0x2 & 0x19 and 0x2 & 0x1c are
     * 0, so only titleColor is read and only setFocusColor runs. After setViewModel the flags hold
     * 0x8, and all three blocks run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change arriving while this method
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // viewModel有可能为null
        com.tencent.qqlivetv.arch.css.LoginLogoCss viewModel = this.viewModel;

        // Defaults used when the view model or a field is null: no drawable and color 0.
        android.graphics.drawable.Drawable backgroundDrawableSourceBackgroundFetcher = null;
        int titleColorFocusColorGet = 0;
        android.graphics.drawable.Drawable logoSourceBackgroundFetcher1 = null;

        // 0x1f is the union of all bits; with no bit set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 = 0x10 | 0x8 | 0x1, which covers a full invalidate, a new view model or a
            // backgroundDrawable change.
            if ((dirtyFlags & 0x19L) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable backgroundDrawableSource;

                //  Model 有可能会为null
                if (viewModel != null) {
                    backgroundDrawableSource = viewModel.backgroundDrawable;
                } else {
                    backgroundDrawableSource = null;
                }
                // Moves slot 0's listener to this field; with null, slot 0 stops listening.
                updateRegistration(0, backgroundDrawableSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableBackground = backgroundDrawableSource;

                if (observableFieldCssNetworkDrawableBackground != null) {
                    backgroundDrawableSourceBackgroundFetcher = observableFieldCssNetworkDrawableBackground.get();
                }
            }
            // 0x1a = 0x10 | 0x8 | 0x2, the titleColor case.
            if ((dirtyFlags & 0x1aL) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssObservableColor titleColor;

                if (viewModel != null) {
                    titleColor = viewModel.titleColor;
                } else {
                    titleColor = null;
                }

                updateRegistration(1, titleColor);

                if (titleColor != null) {
                    titleColorFocusColorGet = titleColor.get();
                }
            }
            // 0x1c = 0x10 | 0x8 | 0x4, the iconDrawable case.
            if ((dirtyFlags & 0x1cL) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable logoSource;

                if (viewModel != null) {
                    logoSource = viewModel.iconDrawable;
                } else {
                    logoSource = null;
                }
                updateRegistration(2, logoSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableLogo = logoSource;

                if (observableFieldCssNetworkDrawableLogo != null) {
                    logoSourceBackgroundFetcher1 = observableFieldCssNetworkDrawableLogo.get();
                }
            }

        }
        // trigger 在属性的视图上设置新数据的代码
        if ((dirtyFlags & 0x1cL) != 0) {
            //  logoSource 的图片交给 logoImageView
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.logoImageView, logoSourceBackgroundFetcher1);
        }
        // Each view update uses the same mask as the read above it. A default null or 0 therefore
        // reaches a view only when its field was actually re-read, never merely because another
        // field changed.
        if ((dirtyFlags & 0x19L) != 0) {
            //  backgroundDrawableSource 的图片交给 focusImageView
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.focusImageView, backgroundDrawableSourceBackgroundFetcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            //  设置标题焦点颜色
            com.tencent.qqlivetv.statusbar.view.CssTextView.CssTextViewAdapter.setFocusColor(this.titleTextView, titleColorFocusColorGet);
        }
    }
}
