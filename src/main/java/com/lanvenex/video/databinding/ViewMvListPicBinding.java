/*
 * Binds one FocusShadowCss to the focus-shadow image, and the other nine mapped views are only
 * exposed as fields. setCss stores the sheet and sets bit 0x1, and invalidateAll sets 0x4. A
 * change in the sheet's shadow drawable arrives through onFieldChange as 0x2. executeBindings
 * reruns its single step for any of those bits and registers the current sheet's shadow drawable
 * as observed slot 0 each time.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_mv_list_pic: a music video card with a main and a sub picture and three texts.
 * The view model fills the pictures and texts and shows the play icon and the focus shadow on focus;
 * the style sheet's shadow is the focus shadow.
 */
public class ViewMvListPicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVImageView cardBackground;
    @NonNull
    public final TVImageView mainPic;
    @NonNull
    public final TVImageView subPic;
    @NonNull
    public final TVImageView thirdaryBackground;
    @NonNull
    public final TVTextView thirdaryText;
    @NonNull
    public final TVTextView mainText;
    @NonNull
    public final TVTextView secondaryText;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView focusShadow;
    @Nullable
    private FocusShadowCss css;
    /**
     * -1 holds every bit until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ViewMvListPicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the observer slot used for the shadow drawable.
        super(bindingComponent, root, 1);
        // Ten views are mapped by index 0 to 9, in the order assigned below. Each cast expects the
        // layout's view type at that index.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardBackground = (TVImageView) bindings[1];
        this.cardBackground.setTag(null);
        this.mainPic = (TVImageView) bindings[2];
        this.mainPic.setTag(null);
        this.subPic = (TVImageView) bindings[3];
        this.subPic.setTag(null);
        this.thirdaryBackground = (TVImageView) bindings[4];
        this.thirdaryBackground.setTag(null);
        this.thirdaryText = (TVTextView) bindings[5];
        this.thirdaryText.setTag(null);
        this.mainText = (TVTextView) bindings[6];
        this.mainText.setTag(null);
        this.secondaryText = (TVTextView) bindings[7];
        this.secondaryText.setTag(null);
        this.playIcon = (ImageView) bindings[8];
        this.playIcon.setTag(null);
        this.focusShadow = (ImageView) bindings[9];
        this.focusShadow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
            return true;
        }
        return false;
    }

    /**
     * The new sheet's drawable is registered only at the next executeBindings, which also replaces
     * the old sheet's registration in slot 0.
     */
    public void setCss(@Nullable FocusShadowCss css) {
        this.css = css;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.css);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 1) {
            return false;
        }
        // Slot 0, the shadow drawable, maps to 0x2. The check above keeps any other slot out of
        // this array.
        final long[] bits = {0x2L};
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
        // 0x7 covers all three bits, so every pass that has any pending bit reapplies the shadow.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null sheet gives a null field, and updateRegistration then leaves slot 0 empty.
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            updateRegistration(0, cssShadow);
            // Passing null removes the image, so a missing sheet or drawable shows no focus
            // shadow. For example, when the drawable field changes, onFieldChange(0, field,
            // BR._all) sets 0x2, and this line shows the new drawable.
            ImageViewBindingAdapter.setImageDrawable(focusShadow, cssShadow != null ? cssShadow.get() : null);
        }
    }
}
