/*
 * Keeps the view info and a text style sheet as variables and applies the sheet's shadow and
 * colour state to the one logo-text view. setLogoTextInfo and setCss mark bits 0x1 and 0x2 and
 * request a rebind. invalidateAll marks 0x10. executeBindings then registers the sheet's shadow
 * and colour fields in observer slots 0 and 1 and applies their values. When either field later
 * notifies, onFieldChange marks 0x4 or 0x8, and only the step that reads that field reruns.
 */
package com.lanvenex.video.databinding;

import android.content.res.ColorStateList;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.LogoTextCurveH72View;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

/**
 * Binding of view_logo_text_curve_w556h72_draw: one canvas-drawn LogoTextCurveH72View. It keeps the
 * LogoTextViewInfo for the view model, which draws text and logos on the view
 * itself, and applies the style sheet's focus shadow and text colours.
 */
public class ViewLogoTextCurveW556h72DrawBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LogoTextCurveH72View logoTextView;
    @Nullable
    private LogoTextViewInfo logoTextInfo;
    @Nullable
    private TextCss css;
    private long mDirtyFlags = -1;

    public ViewLogoTextCurveW556h72DrawBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves the two observer slots filled by executeBindings.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.logoTextView = (LogoTextCurveH72View) bindings[0];
        this.logoTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x10, which both steps in executeBindings test, so a
            // full pass follows.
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
        // A value of the wrong type for BR.data or BR.css fails its cast with ClassCastException;
        // any other id returns false.
        if (BR.data == variableId) {
            setLogoTextInfo((LogoTextViewInfo) variable);
            return true;
        }
        if (BR.css == variableId) {
            setCss((TextCss) variable);
            return true;
        }
        return false;
    }

    public void setLogoTextInfo(@Nullable LogoTextViewInfo logoTextInfo) {
        this.logoTextInfo = logoTextInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public LogoTextViewInfo getLogoTextInfo() {
        return logoTextInfo;
    }

    public void setCss(@Nullable TextCss css) {
        // Only the reference is stored here. Observation of its fields moves to the new sheet when
        // executeBindings calls updateRegistration.
        this.css = css;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.css);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 2) {
            return false;
        }
        // Maps slot 0 (the shadow drawable) to 0x4 and slot 1 (the colour state) to 0x8.
        // Notifications for a specific property id instead of BR._all are ignored.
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
            mDirtyFlags = 0;
        }
        TextCss css = this.css;
        // Runs for 0x10, 0x4 or 0x2. For example, a new sheet sets 0x2, and 0x2 & 0x16 is nonzero,
        // so its shadow is registered and applied.
        if ((dirtyFlags & 0x16L) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            updateRegistration(0, cssShadow);
            ViewStyleUtils.applyFocusShadow(logoTextView, cssShadow != null ? cssShadow.get() : null);
        }
        // Runs for 0x10, 0x8 or 0x2, so a shadow-only change (0x4) leaves the colours alone.
        if ((dirtyFlags & 0x1aL) != 0) {
            CssColorStateList cssColor = css != null ? css.colorState : null;
            updateRegistration(1, cssColor);
            ColorStateList colors = cssColor != null ? cssColor.get() : null;
            // A null colour list skips the apply, so the previous colours stay on the view.
            if (colors != null) {
                ViewStyleUtils.applyFocusMainTextColor(logoTextView, colors);
            }
        }
    }
}
