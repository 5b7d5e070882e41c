/*
 * Binds an EmptyCss view model to a single custom root view, StatusBarMessageView. The model's
 * titleColor becomes the view's focus text color through ViewStyleUtils, and its iconDrawable
 * becomes the focus logo drawable through setFocusLogoDrawable. The two fields use listener slots
 * 0 and 1. Their callbacks, setViewModel and invalidateAll set bits in dirtyFlags and request a
 * rebind; executeBindings takes and clears the bits and updates only what they mark.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.statusbar.view.StatusBarMessageView;

public class StatusBarMessageViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because the root, found by tag, is the only bound view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    /**
     * 实际类型是{@link StatusBarMessageView}
     * data type: @{com.tencent.qqlivetv.arch.css.field.CssObservableColor titleColor}, @{com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable logoSource}
     */
    @NonNull
    public final StatusBarMessageView messageView;


    /**
     * When null, the view gets color 0 and a null drawable.
     */
    @Nullable
    private com.tencent.qqlivetv.arch.css.EmptyCss viewModel;

    //must OR 所有参数（in this Binding class) ,for if data changed
    private long dirtyFlags = -1L;


    /**
     * Two observable slots: 0 titleColor and 1 iconDrawable.
     */
    public StatusBarMessageViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);

        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        this.messageView = (StatusBarMessageView) bindings[0];
        this.messageView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Bits of dirtyFlags: 0x1 titleColor, 0x2 iconDrawable, 0x4 viewModel, 0x8 everything.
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
     * Accepts only id 8, as EmptyCss, and returns false for others.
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
     * 0x4 appears in both masks 0xd and 0xe, so both fields are re-read and re-registered.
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
     * Slot numbers match updateRegistration: 0 goes to onColorChanged and 1 to onDrawableChanged;
     * other slots return false.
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
     * Slot 1, iconDrawable: sets 0x2 only for fieldId BR._all.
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
     * Slot 0, titleColor: sets 0x1 under the same rule.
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
     * Example: a titleColor change leaves 0x1. Since 0x1 & 0xd is 1 and 0x1 & 0xe is 0, only the
     * text color is applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the lock, so a bit set mid-pass survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // viewModel有可能为null
        com.tencent.qqlivetv.arch.css.EmptyCss viewModel = this.viewModel;

        android.graphics.drawable.Drawable backgroundSourceBackgroundFetcher = null;
        int messageColorFetche = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssObservableColor messageColor;

                //  Model 有可能会为null
                if (viewModel != null) {
                    messageColor = viewModel.titleColor;
                } else {
                    messageColor = null;
                }
                // Slot 0 follows the model's titleColor, or stops listening when it is null.
                updateRegistration(0, messageColor);

                com.tencent.qqlivetv.arch.css.field.CssObservableColor observableFieldCssObservableColorREF = messageColor;

                if (observableFieldCssObservableColorREF != null) {
                    messageColorFetche = observableFieldCssObservableColorREF.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable backgroundSource;

                if (viewModel != null) {
                    backgroundSource = viewModel.iconDrawable;
                } else {
                    backgroundSource = null;
                }

                // Slot 1 follows iconDrawable in the same way.
                updateRegistration(1, backgroundSource);

                com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable observableFieldCssNetworkDrawableBackgroun = backgroundSource;

                if (observableFieldCssNetworkDrawableBackgroun != null) {
                    backgroundSourceBackgroundFetcher = observableFieldCssNetworkDrawableBackgroun.get();
                }
            }

        }
        // trigger 在属性的视图上设置新数据的代码
        if ((dirtyFlags & 0xdL) != 0) {
            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusTextColor(this.messageView, messageColorFetche);
        }
        // Uses the same mask as the iconDrawable read, so the null default is passed only after
        // that read.
        if ((dirtyFlags & 0xeL) != 0) {
            this.messageView.setFocusLogoDrawable(backgroundSourceBackgroundFetcher);
        }
    }
}
