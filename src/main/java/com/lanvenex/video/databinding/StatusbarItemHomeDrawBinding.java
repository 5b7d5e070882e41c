/*
 * Applies four observable values of one style object to a single status-bar view that is also the
 * layout root. setCss marks bit 0x1 and requests a rebind; executeBindings then reads the style's
 * icon drawable, background drawable, title colour and shadow drawable, registers them as local
 * fields 0 to 3 and passes each value to a ViewStyleUtils call on the button. When one of those
 * values changes, onFieldChange sets that field's own bit, so the next pass re-runs only its
 * branch. Bit 0x20 stands for everything and appears in each branch's mask.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.CssStatusIcon;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;
import com.tencent.qqlivetv.statusbar.view.StatusBarH56W180View;

/**
 * Binding of statusbar_item_home_draw: the home button of the status bar, one canvas-drawn
 * StatusBarH56W180View. The style sheet (CssStatusIcon) gives its logo, its focused logo, its focused
 * text colour and its focus shadow; the view model sets the title.
 */
public class StatusbarItemHomeDrawBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final StatusBarH56W180View button;
    @Nullable
    private CssStatusIcon css;
    private long mDirtyFlags = -1;

    public StatusbarItemHomeDrawBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed local fields, ids 0 to 3, all registered inside executeBindings rather
        // than in setCss.
        super(bindingComponent, root, 4);
        // One bound view at index 0, so the button is the root itself.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.button = (StatusBarH56W180View) bindings[0];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each of the four masks in executeBindings contains 0x20, so the next pass re-applies
            // all four values.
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
        if (BR.css == variableId) {
            setCss((CssStatusIcon) variable);
            return true;
        }
        return false;
    }

    public void setCss(@Nullable CssStatusIcon css) {
        // The style object itself is not registered; replacing it is seen only through this
        // setter, and bit 0x1 re-runs all four branches.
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
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 4) {
            return false;
        }
        final long[] bits = {0x2L, 0x4L, 0x8L, 0x10L};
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
        CssStatusIcon css = this.css;
        // Mask 0x23 is everything (0x20), a changed icon (0x2) or a new style (0x1).
        if ((dirtyFlags & 0x23L) != 0) {
            CssNetworkDrawable cssIcon = css != null ? css.iconDrawable : null;
            // Re-registering with the current style's field, or null, stops observing a field the
            // previous style held.
            updateRegistration(0, cssIcon);
            ViewStyleUtils.applyLogoDrawable(button, cssIcon != null ? cssIcon.get() : null);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            CssNetworkDrawable cssBackground = css != null ? css.backgroundDrawable : null;
            updateRegistration(1, cssBackground);
            ViewStyleUtils.applyFocusLogoDrawable(button, cssBackground != null ? cssBackground.get() : null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            CssObservableColor cssColor = css != null ? css.titleColor : null;
            updateRegistration(2, cssColor);
            // A null style or null colour passes 0 to the view.
            ViewStyleUtils.applyFocusTextColor(button, cssColor != null ? cssColor.get() : 0);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            updateRegistration(3, cssShadow);
            ViewStyleUtils.applyFocusShadow(button, cssShadow != null ? cssShadow.get() : null);
        }
    }
}
