/*
 * Connects one ChildStarView to two variables, a CircleImageViewInfo set as BR.data and a
 * FocusShadowCss set as BR.css. It applies the css shadow drawable as the view's focus shadow. The
 * setters and the observer of slot 0 each set a dirty bit and request a rebind; executeBindings
 * then reads and clears the flags under the lock. Slot 0 follows css.shadowDrawable, so a change
 * inside that drawable reapplies the shadow without a new setCss call.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.ChildStarView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

/**
 * Binding of view_child_star_draw: one canvas-drawn ChildStarView. It keeps the CircleImageViewInfo
 * for the view model, which draws picture and title on the view, and applies the style sheet's focus
 * shadow.
 */
public class ChildStarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ChildStarView childStarView;
    @Nullable
    private CircleImageViewInfo viewInfo;
    @Nullable
    private FocusShadowCss css;
    private long mDirtyFlags = -1;

    public ChildStarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed-field slot, which executeBindings fills with updateRegistration(0,
        // ...) for the css shadow drawable.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.childStarView = (ChildStarView) bindings[0];
        this.childStarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit; it matches the 0xe mask in executeBindings, so the
            // shadow is reapplied.
            mDirtyFlags = 0x8L;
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
            setViewInfo((CircleImageViewInfo) variable);
            return true;
        }
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
            return true;
        }
        return false;
    }

    public void setViewInfo(@Nullable CircleImageViewInfo viewInfo) {
        this.viewInfo = viewInfo;
        synchronized (this) {
            // Bit 0x1 is in no mask tested by executeBindings, so a new view info alone writes
            // nothing to the view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public CircleImageViewInfo getViewInfo() {
        return viewInfo;
    }

    public void setCss(@Nullable FocusShadowCss css) {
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
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 1) {
            return false;
        }
        // Slot 0 maps to 0x4, the bit after the variable bits 0x1 and 0x2; the range check above
        // keeps the index inside this one-entry table.
        final long[] bits = {0x4L};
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
        FocusShadowCss css = this.css;
        // 0xe is 0x2 (css set), 0x4 (drawable changed) or 0x8 (full rebind). For example, setCss
        // sets 0x2, 0x2 & 0xe is non-zero, and the shadow is read again.
        if ((dirtyFlags & 0xeL) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // Re-registers slot 0 on the current drawable, or on null when css or its field is
            // absent, so changes to a replaced drawable no longer reach onFieldChange.
            updateRegistration(0, cssShadow);
            ViewStyleUtils.applyFocusShadow(childStarView, cssShadow != null ? cssShadow.get() : null);
        }
    }
}
