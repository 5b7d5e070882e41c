/*
 * Binds a two-face logo-and-text button from an ItemData, a FocusShadowCss and a red-dot flag.
 * Each setter or observed change ORs one bit into mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings copies and clears the bits, then touches only the views whose mask is
 * hit. Only the flag and the style sheet's shadow drawable are observed; ItemData and the style
 * sheet apply when set again. Bits: 0x1 data, 0x2 css, 0x4 flag, 0x8 shadow, 0x10 full rebind.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
 * Binding of view_logo_text_curve_w360h72: a 360x72 curved button with a normal and a focused face.
 * The ItemData fills both texts and both logos, the style sheet's shadow is the focused background,
 * and the red dot follows redDotVisible. The view model swaps the faces on focus.
 */
public class LogoTextCurveW360H72Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView normalBackground;
    @NonNull
    public final ImageView focusBackground;
    @NonNull
    public final TVImageView normalLogo;
    @NonNull
    public final TVImageView focusLogo;
    @NonNull
    public final TVTextView normalText;
    @NonNull
    public final TVTextView focusText;
    @NonNull
    public final ImageView redDot;
    @Nullable
    private ItemData data;
    @Nullable
    private FocusShadowCss css;
    @Nullable
    private ObservableBoolean redDotVisible;
    private long mDirtyFlags = -1;

    public LogoTextCurveW360H72Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 observes the red-dot flag and slot 1 observes the style sheet's shadow drawable,
        // which is registered in executeBindings.
        super(bindingComponent, root, 2);
        // Eight views with the root first. normalBackground is kept as a field but never bound.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.normalBackground = (ImageView) bindings[1];
        this.normalBackground.setTag(null);
        this.focusBackground = (ImageView) bindings[2];
        this.focusBackground.setTag(null);
        this.normalLogo = (TVImageView) bindings[3];
        this.normalLogo.setTag(null);
        this.focusLogo = (TVImageView) bindings[4];
        this.focusLogo.setTag(null);
        this.normalText = (TVTextView) bindings[5];
        this.normalText.setTag(null);
        this.focusText = (TVTextView) bindings[6];
        this.focusText.setTag(null);
        this.redDot = (ImageView) bindings[7];
        this.redDot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings contains 0x10, so this assignment alone makes the next
            // pass refresh every view.
            mDirtyFlags = 0x10L;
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
        return false;
    }

    public void setData(@Nullable ItemData data) {
        // ItemData has no registration, so in-place edits reach the views only through another
        // setData or invalidateAll.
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
        // css is not observed. A new object sets 0x2, and the next pass re-reads its
        // shadowDrawable.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 2) {
            return false;
        }
        // The table mirrors the setters: slot 0, the flag, is 0x4, and slot 1, the shadow
        // drawable, is 0x8.
        final long[] bits = {0x4L, 0x8L};
        synchronized (this) {
            mDirtyFlags |= bits[localFieldId];
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear happen together under the lock, so a bit set during the pass survives for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemData data = this.data;
        FocusShadowCss css = this.css;
        ObservableBoolean redDotVisible = this.redDotVisible;
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(normalText, data != null ? data.text : null);
            // The focused text falls back to text when focusedText is null or empty. Example: text
            // "A" with focusedText null shows "A" on both faces, and with focusedText "B" the
            // focused face shows "B". Null data clears both.
            TextViewBindingAdapter.setText(focusText, data != null ? TextUtils.isEmpty(data.focusedText) ? data.text : data.focusedText : null);
            // Logos load only for non-null data, so setting null data leaves the old pictures in
            // place.
            if (data != null) {
                ImageBinder.bindImageUrl(normalLogo, data.logo);
                // The focused logo follows the same fallback: focusedLogo when it has text,
                // otherwise logo.
                ImageBinder.bindImageUrl(focusLogo, TextUtils.isEmpty(data.focusedLogo) ? data.logo : data.focusedLogo);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // The shadow is re-registered on every pass that reads it. Replacing the style sheet
            // therefore moves the listener to its drawable, and a null sheet or drawable removes
            // it. A change in the drawable sets 0x8.
            updateRegistration(1, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusBackground, cssShadow != null ? cssShadow.get() : null);
        }
        // 0x14 means the flag was replaced or changed, or a full rebind. False or a null flag
        // hides the dot with GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            ViewHelper.setVisibility(redDot, redDotVisible != null && redDotVisible.get() ? View.VISIBLE : View.GONE);
        }
    }
}
