/*
 * Binds the entrance card's four views to a LogoTextViewInfo (BR.data) and a FocusShadowCss
 * (BR.css). A setter stores its value, raises a dirty bit and schedules a rebind. executeBindings
 * then writes info.mainText into titleText and the style sheet's shadow drawable into
 * focusedBackground, and keeps watching that drawable, so a change in it redraws only the
 * background. normalBackground is mapped but not written by this binding. The bits are 0x1 for
 * info, 0x2 for css, 0x4 for the drawable and 0x8 for a full refresh.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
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
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_home_history_entrance_w408h360: the entrance card of the home history block. Its
 * title is LogoTextViewInfo.mainText (the view model may replace it), and the style sheet's shadow is
 * the focused background; the view model swaps the backgrounds on focus.
 */
public class ViewHomeHistoryEntranceW408h360Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView normalBackground;
    @NonNull
    public final ImageView focusedBackground;
    @NonNull
    public final TVTextView titleText;
    @Nullable
    private LogoTextViewInfo info;
    @Nullable
    private FocusShadowCss css;
    private long mDirtyFlags = -1;

    public ViewHomeHistoryEntranceW408h360Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observed field: local field 0, the shadow drawable.
        super(bindingComponent, root, 1);
        // Index order of the four views: root, normalBackground, focusedBackground, titleText.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.normalBackground = (ImageView) bindings[1];
        this.normalBackground.setTag(null);
        this.focusedBackground = (ImageView) bindings[2];
        this.focusedBackground.setTag(null);
        this.titleText = (TVTextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks, so the first pass fills the title and the focused
            // background.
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
        // Only BR.data and BR.css are taken; other ids return false, and a value of the wrong type
        // fails its cast.
        if (BR.data == variableId) {
            setInfo((LogoTextViewInfo) variable);
            return true;
        }
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
            return true;
        }
        return false;
    }

    public void setInfo(@Nullable LogoTextViewInfo info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Schedules executeBindings instead of binding at once, so consecutive setter calls share
        // one pass.
        super.requestRebind();
    }

    @Nullable
    public LogoTextViewInfo getInfo() {
        return info;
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
        // Index 0 is the only observed field and maps to 0x4, inside the css mask 0xe.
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
            // Reading and zeroing the bits in one locked step keeps any bit set during the pass
            // for the next one.
            mDirtyFlags = 0;
        }
        LogoTextViewInfo info = this.info;
        FocusShadowCss css = this.css;
        // Mask 0x9 is 0x8|0x1; for example, a changed drawable alone (0x4) leaves the title as it
        // is, and a null info sets it to null.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(titleText, info != null ? info.mainText : null);
        }
        // Mask 0xe is 0x8|0x4|0x2; a null css or a css without a shadow drawable clears
        // focusedBackground.
        if ((dirtyFlags & 0xeL) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // Re-points the watch to the current drawable, so one from an earlier css no longer
            // marks this binding.
            updateRegistration(0, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusedBackground, cssShadow != null ? cssShadow.get() : null);
        }
    }
}
