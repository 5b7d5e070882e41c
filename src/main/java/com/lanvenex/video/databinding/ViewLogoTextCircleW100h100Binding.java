/*
 * Connects a round 100x100 button's views to item info, a focus-shadow style sheet and an
 * observable red-dot flag. Setters store a value, mark a dirty bit and schedule a rebind. The flag
 * and the sheet's shadow drawable are observed in two slots, and their changes come back through
 * onFieldChange. executeBindings clears the bits under the lock, then updates the two titles, the
 * focused layer and the red dot only when their masks match. Bit 0x10 from invalidateAll is in
 * every mask.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_logo_text_circle_w100h100: a round 100x100 button with a network logo and a title.
 * The title is LogoTextViewInfo.mainText, the style sheet's shadow is the focused layer and the red
 * dot follows redDotVisible. The view model loads the logo and swaps the layers on focus.
 */
public class ViewLogoTextCircleW100h100Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView unfocusedLayer;
    @NonNull
    public final ImageView focusedLayer;
    @NonNull
    public final TVImageView logo;
    @NonNull
    public final TVTextView unfocusedView;
    @NonNull
    public final TVTextView focusedView;
    @NonNull
    public final ImageView redDot;
    @Nullable
    private LogoTextViewInfo data;
    @Nullable
    private FocusShadowCss css;
    @Nullable
    private ObservableBoolean redDotVisible;
    /**
     * Dirty bits: 0x1 data, 0x2 css, 0x4 red-dot flag set or changed, 0x8 shadow drawable changed,
     * 0x10 rebind everything.
     */
    private long mDirtyFlags = -1;

    public ViewLogoTextCircleW100h100Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 the red-dot flag, 1 the shadow drawable.
        super(bindingComponent, root, 2);
        // Seven tagged views, the root plus six children, at indexes 0 to 6 in field order.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unfocusedLayer = (ImageView) bindings[1];
        this.unfocusedLayer.setTag(null);
        this.focusedLayer = (ImageView) bindings[2];
        this.focusedLayer.setTag(null);
        this.logo = (TVImageView) bindings[3];
        this.logo.setTag(null);
        this.unfocusedView = (TVTextView) bindings[4];
        this.unfocusedView.setTag(null);
        this.focusedView = (TVTextView) bindings[5];
        this.focusedView.setTag(null);
        this.redDot = (ImageView) bindings[6];
        this.redDot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true only for the three ids this layout declares. A non-null value of the wrong
        // type makes the cast throw ClassCastException.
        if (BR.data == variableId) {
            setData((LogoTextViewInfo) variable);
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

    public void setData(@Nullable LogoTextViewInfo data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public LogoTextViewInfo getData() {
        return data;
    }

    public void setCss(@Nullable FocusShadowCss css) {
        this.css = css;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.css);
        super.requestRebind();
    }

    public void setRedDotVisible(@Nullable ObservableBoolean redDotVisible) {
        // Registering before storing removes the listener from any previous flag, so only this
        // flag's changes set 0x4.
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
            // A notice for a specific field, or for a slot outside 0..1, is refused without
            // touching the flags.
            return false;
        }
        // Slot 0 maps to 0x4 and slot 1 to 0x8. A change on the shadow drawable in slot 1 sets
        // 0x8, which only the shadow mask 0x1a includes.
        final long[] bits = {0x4L, 0x8L};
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
            // Taking and zeroing the bits together keeps a change made during the pass for the
            // next one.
            mDirtyFlags = 0;
        }
        LogoTextViewInfo data = this.data;
        FocusShadowCss css = this.css;
        ObservableBoolean redDotVisible = this.redDotVisible;
        if ((dirtyFlags & 0x11L) != 0) {
            // Mask 0x11 (data or rebind all). Both text views get the same mainText, one per focus
            // face, or null when no info is set.
            TextViewBindingAdapter.setText(unfocusedView, data != null ? data.mainText : null);
            TextViewBindingAdapter.setText(focusedView, data != null ? data.mainText : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Mask 0x1a = css 0x2 | drawable change 0x8 | all 0x10. Re-registering slot 1 here
            // makes the current sheet's drawable the observed one. Only focusedLayer is set, and
            // it is cleared when there is no sheet or drawable.
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            updateRegistration(1, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusedLayer, cssShadow != null ? cssShadow.get() : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Mask 0x14. A missing or false flag gives GONE.
            ViewHelper.setVisibility(redDot, redDotVisible != null && redDotVisible.get() ? View.VISIBLE : View.GONE);
        }
    }
}
