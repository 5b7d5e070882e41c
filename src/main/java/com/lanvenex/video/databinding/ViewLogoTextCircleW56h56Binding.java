/*
 * Connects a round 56x56 button to item data, a focus-shadow style sheet and an observable red-dot
 * flag. The sheet and the flag drive views here, and the data is held for getData. Setters store a
 * value, set one dirty bit and schedule a rebind. The flag and the shadow drawable are observed in
 * slots 0 and 1 and report through onFieldChange. executeBindings clears the bits under the lock,
 * then sets the focused view's image and the dot's visibility when their masks match. Bit 0x10
 * from invalidateAll matches both.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.ItemData;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_logo_text_circle_w56h56: a round 56x56 button. The view model sets the logos and
 * the focused icon from resource ids in the ItemData and swaps them on focus; the style sheet's shadow
 * is the focused face and the red dot follows redDotVisible.
 */
public class ViewLogoTextCircleW56h56Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView unfocusedView;
    @NonNull
    public final ImageView focusedView;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ImageView focusedLogo;
    @NonNull
    public final ImageView focusedIcon;
    @NonNull
    public final ImageView redDot;
    @Nullable
    private ItemData data;
    @Nullable
    private FocusShadowCss css;
    @Nullable
    private ObservableBoolean redDotVisible;
    /**
     * Dirty bits: 0x1 data, 0x2 css, 0x4 red-dot flag, 0x8 shadow drawable changed, 0x10 rebind
     * all.
     */
    private long mDirtyFlags = -1;

    public ViewLogoTextCircleW56h56Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 the red-dot flag, 1 the shadow drawable.
        super(bindingComponent, root, 2);
        // Seven tagged views, the root plus six children, at indexes 0 to 6 in field order.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unfocusedView = (ImageView) bindings[1];
        this.unfocusedView.setTag(null);
        this.focusedView = (ImageView) bindings[2];
        this.focusedView.setTag(null);
        this.logo = (ImageView) bindings[3];
        this.logo.setTag(null);
        this.focusedLogo = (ImageView) bindings[4];
        this.focusedLogo.setTag(null);
        this.focusedIcon = (ImageView) bindings[5];
        this.focusedIcon.setTag(null);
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
        // Only the three declared ids are accepted. A non-null value of the wrong type throws at
        // the cast.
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
        // Stored and returned by getData. Setting it marks 0x1 and schedules a pass.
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
        this.css = css;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.css);
        super.requestRebind();
    }

    public void setRedDotVisible(@Nullable ObservableBoolean redDotVisible) {
        // Slot 0 moves its listener to the new flag, so only the current flag's changes mark 0x4.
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
            // A notice naming a specific field, or a slot outside 0..1, is refused with the flags
            // unchanged.
            return false;
        }
        // Slot 0 maps to 0x4 and slot 1 to 0x8. If the flag turns true, 0x4 is set, and the next
        // pass tests mask 0x14 and shows the dot.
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
        FocusShadowCss css = this.css;
        ObservableBoolean redDotVisible = this.redDotVisible;
        // Mask 0x1a = css 0x2 | drawable change 0x8 | all 0x10. The shadow lands on focusedView
        // only, and a null sheet or drawable clears its image.
        if ((dirtyFlags & 0x1aL) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            updateRegistration(1, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusedView, cssShadow != null ? cssShadow.get() : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null or false flag gives GONE, removing the dot from the layout.
            ViewHelper.setVisibility(redDot, redDotVisible != null && redDotVisible.get() ? View.VISIBLE : View.GONE);
        }
    }
}
