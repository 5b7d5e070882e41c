/*
 * Binds a logo-and-title button from four variables: an ItemData, a FocusShadowCss, a red-dot flag
 * and a maximum-width value. Each setter or observed change ORs its own bit into mDirtyFlags under
 * the object lock and requests a rebind. executeBindings then takes and clears the bits and
 * updates each view only when one of the bits it depends on is set. The flag, the width and the
 * style sheet's shadow drawable are observed, so changes inside them reach the views. ItemData and
 * the style sheet itself take effect only when set again.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.ItemData;
import com.tencent.qqlivetv.arch.binding.ImageBinder;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_logo_text_curve_h56: a 56 high curved button with a logo and a title. The title
 * is ItemData.text, the logo ItemData.logo, the button is at most maxWidth wide, the style sheet's
 * shadow is its focused background and the red dot follows redDotVisible.
 */
public class LogoTextCurveH56Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView focusBackground;
    @NonNull
    public final TVImageView normalLogo;
    @NonNull
    public final TVTextView titleText;
    @NonNull
    public final ImageView redDot;
    @Nullable
    private ItemData data;
    @Nullable
    private FocusShadowCss css;
    @Nullable
    private ObservableBoolean redDotVisible;
    @Nullable
    private ObservableInt maxWidth;
    private long mDirtyFlags = -1;

    public LogoTextCurveH56Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 is redDotVisible, 1 is maxWidth, and 2 is the style sheet's
        // shadow drawable, which executeBindings registers.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.focusBackground = (ImageView) bindings[1];
        this.focusBackground.setTag(null);
        this.normalLogo = (TVImageView) bindings[2];
        this.normalLogo.setTag(null);
        this.titleText = (TVTextView) bindings[3];
        this.titleText.setTag(null);
        this.redDot = (ImageView) bindings[4];
        this.redDot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of all four masks in executeBindings, so assigning it alone rebinds
            // every view.
            mDirtyFlags = 0x20L;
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
        if (BR.data == variableId) {
            setData((ItemData) variable);
            return true;
        }
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
            return true;
        }
        if (BR.redDotVisible == variableId) {
            setRedDotVisible((ObservableBoolean) variable);
            return true;
        }
        // The width value arrives under BR.width and is stored as maxWidth.
        if (BR.width == variableId) {
            setMaxWidth((ObservableInt) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable ItemData data) {
        // ItemData is not registered, so edits inside the same object reach the views only after
        // setData or invalidateAll runs again.
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public ItemData getData() {
        return data;
    }

    public void setCss(@Nullable FocusShadowCss css) {
        // The style sheet is not observed itself; only its shadowDrawable is, through slot 2.
        this.css = css;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.css);
        super.requestRebind();
    }

    public void setRedDotVisible(@Nullable ObservableBoolean redDotVisible) {
        updateRegistration(0, redDotVisible);
        this.redDotVisible = redDotVisible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.redDotVisible);
        super.requestRebind();
    }

    public void setMaxWidth(@Nullable ObservableInt maxWidth) {
        updateRegistration(1, maxWidth);
        this.maxWidth = maxWidth;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.width);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 3) {
            return false;
        }
        // Index i holds slot i's bit: 0x4 and 0x8 match the bits the two setters set, and 0x10 is
        // the shadow drawable.
        final long[] bits = {0x4L, 0x8L, 0x10L};
        synchronized (this) {
            mDirtyFlags |= bits[localFieldId];
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemData data = this.data;
        FocusShadowCss css = this.css;
        ObservableBoolean redDotVisible = this.redDotVisible;
        ObservableInt maxWidth = this.maxWidth;
        // 0x21 means new data or a full rebind. A null data clears the title but leaves the logo
        // as last bound, since bindImageUrl runs only for non-null data.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(titleText, data != null ? data.text : null);
            if (data != null) {
                ImageBinder.bindImageUrl(normalLogo, data.logo);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // The shadow is registered on every pass that reads it. A new style sheet therefore
            // moves the listener to its drawable, and a null one drops it. A change in that
            // drawable sets 0x10 and brings the code back here.
            updateRegistration(2, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusBackground, cssShadow != null ? cssShadow.get() : null);
        }
        // 0x24 means the flag was replaced or changed, or a full rebind. True gives VISIBLE, and
        // false or a null flag gives GONE.
        if ((dirtyFlags & 0x24L) != 0) {
            ViewHelper.setVisibility(redDot, redDotVisible != null && redDotVisible.get() ? View.VISIBLE : View.GONE);
        }
        // With a null maxWidth the title keeps its previous limit. Example: an ObservableInt
        // holding 300 that is set to 400 fires slot 1 and sets 0x8, and the next pass calls
        // setMaxWidth(400).
        if ((dirtyFlags & 0x28L) != 0 && maxWidth != null) {
            titleText.setMaxWidth(maxWidth.get());
        }
    }
}
