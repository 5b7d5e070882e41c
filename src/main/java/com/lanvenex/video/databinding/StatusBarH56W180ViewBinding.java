/*
 * Binds a LoginLogoCss view model to one custom root view, StatusBarH56W180View, through four
 * observable fields: titleColor, backgroundDrawable, shadowDrawable and iconDrawable. Each field
 * is applied to that view by a ViewStyleUtils method and has its own listener slot and dirty bit.
 * setViewModel and the field callbacks set bits and request a rebind; executeBindings takes and
 * clears the bits, re-reads only the marked fields and calls only the matching apply methods.
 * There are no id-found views: the root is the single bound view.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.statusbar.view.StatusBarH56W180View;

public class StatusBarH56W180ViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because the only bound view is the root, which is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    /**
     * 实际类型是{@link StatusBarH56W180View}
     * data type: @{com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable backgroundSource}, @{com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable backgroundDrawableSource}, @{com.tencent.qqlivetv.arch.css.field.CssObservableColor titleColor}, @{com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable logoSource}
     */
    @NonNull
    public final StatusBarH56W180View statusBar;


    /**
     * When null, all four fields read as null, the drawables passed on are null and the color is
     * 0.
     */
    @Nullable
    private com.tencent.qqlivetv.arch.css.LoginLogoCss viewModel;

    //must OR 所有参数（in this Binding class) ,for if data changed
    private long dirtyFlags = -1L;


    /**
     * Four observable slots: 0 backgroundDrawable, 1 iconDrawable, 2 titleColor, 3 shadowDrawable.
     */
    public StatusBarH56W180ViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);

        // One entry: the root, at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        this.statusBar = (StatusBarH56W180View) bindings[0];
        this.statusBar.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Bits of dirtyFlags: 0x1 backgroundDrawable, 0x2 iconDrawable, 0x4 titleColor, 0x8
     * shadowDrawable, 0x10 viewModel, 0x20 everything. Each field mask is 0x30 plus that field's
     * own bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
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
     * Only id 8, cast to LoginLogoCss, is stored; any other id returns false.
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
     * 0x10 is in all four masks, so a new model refreshes and re-registers all four fields.
     */
    public void setViewModel(@Nullable com.tencent.qqlivetv.arch.css.LoginLogoCss viewModel_) {
        this.viewModel = viewModel_;

        synchronized (this) {
            dirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Slots match the updateRegistration numbers in executeBindings. Slot 1
     * (onOtherDrawableChanged) is iconDrawable and slot 3 (onThirdDrawableChanged) is
     * shadowDrawable.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDrawableChanged((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
            case 1:
                return onOtherDrawableChanged((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
            case 2:
                return onColorChanged((com.tencent.qqlivetv.arch.css.field.CssObservableColor) object, fieldId);
            case 3:
                return onThirdDrawableChanged((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
        }
        return false;
    }


    /**
     * For slot 0, sets 0x1 only when fieldId is BR._all; otherwise it returns false and nothing is
     * rebound.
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
     * Slot 1, bit 0x2, same rule.
     */
    private boolean onOtherDrawableChanged(com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable ObservableField, int fieldId) {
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
     * Slot 2, bit 0x4, same rule.
     */
    private boolean onColorChanged(com.tencent.qqlivetv.arch.css.field.CssObservableColor ObservableField, int fieldId) {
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
     * Slot 3, bit 0x8, same rule.
     */
    private boolean onThirdDrawableChanged(com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable ObservableField, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a shadowDrawable change gives 0x8. Only 0x38 matches, so only shadowDrawable is
     * read and only applyFocusShadow runs. A full invalidate, 0x20, matches all four masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps any bit set during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // viewModel有可能为null
        com.tencent.qqlivetv.arch.css.LoginLogoCss viewModel = this.viewModel;

        // Defaults used for a null model or a null field.
        android.graphics.drawable.Drawable backgroundSourceBackgroundFetcher = null;
        android.graphics.drawable.Drawable logoSourceBackgroundFetcher = null;
        int titleFocusColorFetche = 0;
        android.graphics.drawable.Drawable focusLogoSourceBackgroundFetche2 = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 = 0x20 | 0x10 | 0x1, the backgroundDrawable case.
            if ((dirtyFlags & 0x31L) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable backgroundSource;

                //  Model 有可能会为null
                if (viewModel != null) {
                    backgroundSource = viewModel.backgroundDrawable;
                } else {
                    backgroundSource = null;
                }
                // Slot 0 now follows the current backgroundDrawable, or nothing when it is null.
                updateRegistration(0, backgroundSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableBackgroun = backgroundSource;

                if (observableFieldCssNetworkDrawableBackgroun != null) {
                    backgroundSourceBackgroundFetcher = observableFieldCssNetworkDrawableBackgroun.get();
                }
            }
            // 0x32 is the iconDrawable case, tracked in slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable logoSource;

                if (viewModel != null) {
                    logoSource = viewModel.iconDrawable;
                } else {
                    logoSource = null;
                }

                updateRegistration(1, logoSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableLogo = logoSource;

                if (observableFieldCssNetworkDrawableLogo != null) {
                    logoSourceBackgroundFetcher = observableFieldCssNetworkDrawableLogo.get();
                }
            }
            // 0x34 is the titleColor case, tracked in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssObservableColor titleFocusColor;

                if (viewModel != null) {
                    titleFocusColor = viewModel.titleColor;
                } else {
                    titleFocusColor = null;
                }
                updateRegistration(2, titleFocusColor);

                com.tencent.qqlivetv.arch.css.field.CssObservableColor observableFieldCssObservableColorREF = titleFocusColor;

                if (observableFieldCssObservableColorREF != null) {
                    titleFocusColorFetche = observableFieldCssObservableColorREF.get();
                }
            }
            // 0x38 is the case that reads shadowDrawable into slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable focusLogoSource;

                if (viewModel != null) {
                    focusLogoSource = viewModel.shadowDrawable;
                } else {
                    focusLogoSource = null;
                }
                updateRegistration(3, focusLogoSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableFoc = focusLogoSource;

                if (observableFieldCssNetworkDrawableFoc != null) {
                    focusLogoSourceBackgroundFetche2 = observableFieldCssNetworkDrawableFoc.get();
                }
            }

        }
        // trigger 在属性的视图上设置新数据的代码
        if ((dirtyFlags & 0x34L) != 0) {
            // Guarded by the titleColor mask, so the default 0 is applied only after titleColor
            // was read.
            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusTextColor(this.statusBar, titleFocusColorFetche);
        }
        // backgroundDrawable is applied through applyFocusLogoDrawable, again only when its own
        // mask matched.
        if ((dirtyFlags & 0x31L) != 0) {
            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusLogoDrawable(this.statusBar, backgroundSourceBackgroundFetcher);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusShadow(this.statusBar, focusLogoSourceBackgroundFetche2);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // iconDrawable ends up as the logo drawable.
            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyLogoDrawable(this.statusBar, logoSourceBackgroundFetcher);
        }
    }
}
