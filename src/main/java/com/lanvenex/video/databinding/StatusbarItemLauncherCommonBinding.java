/*
 * Binds a launcher item layout of five views to one style-sheet variable, css. setCss (or
 * setVariable with BR.css) stores the value, marks a dirty bit and schedules a rebind.
 * executeBindings then puts css.shadowDrawable into focusView and css.wifiIcon into focusIcon, and
 * registers both drawables as observed fields, so a change in either one redraws only its own
 * view. The dirty bits are 0x1 for css, 0x2 for the shadow drawable, 0x4 for the icon drawable and
 * 0x8 for a full refresh; normalView and normalIcon are mapped but never written here.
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
import com.tencent.qqlivetv.arch.css.CssWifiIcon;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of statusbar_item_launcher_common: a round launcher button of the status bar. The style
 * sheet (CssWifiIcon) gives the focused icon and the focused face (its shadow); the view model sets
 * the normal icon and swaps the faces on focus.
 */
public class StatusbarItemLauncherCommonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView normalView;
    @NonNull
    public final ImageView focusView;
    @NonNull
    public final ImageView normalIcon;
    @NonNull
    public final ImageView focusIcon;
    @Nullable
    private CssWifiIcon css;
    private long mDirtyFlags = -1;

    public StatusbarItemLauncherCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed fields: local field 0 is the shadow drawable and local
        // field 1 the icon drawable.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.normalView = (ImageView) bindings[1];
        this.normalView.setTag(null);
        this.focusView = (ImageView) bindings[2];
        this.focusView.setTag(null);
        this.normalIcon = (ImageView) bindings[3];
        this.normalIcon.setTag(null);
        this.focusIcon = (ImageView) bindings[4];
        this.focusIcon.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which both masks in executeBindings include, so the first pass writes
        // focusView and focusIcon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.css == variableId) {
            setCss((CssWifiIcon) variable);
            return true;
        }
        return false;
    }

    public void setCss(@Nullable CssWifiIcon css) {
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
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 2) {
            // A report for a single property id rather than BR._all is ignored and leaves the bits
            // as they are.
            return false;
        }
        // Example: a new icon drawable reports localFieldId 1, which sets bits[1] = 0x4, so only
        // the focusIcon block (mask 0xd) runs on the next pass.
        final long[] bits = {0x2L, 0x4L};
        synchronized (this) {
            mDirtyFlags |= bits[localFieldId];
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the bits in one locked step means a change that arrives while
            // the views are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CssWifiIcon css = this.css;
        // Mask 0xb is 0x8|0x2|0x1: a full refresh, a new css or a changed shadow drawable. A null
        // css gives a null drawable and clears focusView.
        if ((dirtyFlags & 0xbL) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // Moves the observation of local field 0 to the current shadow drawable, so a drawable
            // from a replaced css no longer marks this binding.
            updateRegistration(0, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusView, cssShadow != null ? cssShadow.get() : null);
        }
        // Mask 0xd is 0x8|0x4|0x1; with only 0x2 dirty this block is skipped and focusIcon keeps
        // its drawable.
        if ((dirtyFlags & 0xdL) != 0) {
            CssNetworkDrawable cssIcon = css != null ? css.wifiIcon : null;
            updateRegistration(1, cssIcon);
            ImageViewBindingAdapter.setImageDrawable(focusIcon, cssIcon != null ? cssIcon.get() : null);
        }
    }
}
