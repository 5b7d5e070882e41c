/*
 * Binds a CircleImageViewInfo (BR.data) and a FocusShadowCss (BR.css) onto six mapped views of a
 * round picture card. The setters store the value, set dirty bit 0x1 or 0x2 and request a rebind.
 * A change inside the css shadow drawable arrives through observed slot 0 as bit 0x4, and
 * invalidateAll sets 0x8. executeBindings writes the caption to both text views and the shadow
 * into focusShadow, each only when its own mask matches. posterImage and squareTagImage are not
 * written here.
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
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_circle_image_w100h100: a round 100x100 picture with a square tag and a caption.
 * The caption is CircleImageViewInfo.desc in the unfocused and the focused text, and the style
 * sheet's shadow is the focus shadow; the view model loads the pictures and swaps the layers on focus.
 */
public class CircleImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVImageView posterImage;
    @NonNull
    public final ImageView focusShadow;
    @NonNull
    public final TVImageView squareTagImage;
    @NonNull
    public final TVTextView unfocusedView;
    @NonNull
    public final TVTextView focusView;
    @Nullable
    private CircleImageViewInfo info;
    @Nullable
    private FocusShadowCss css;
    private long mDirtyFlags = -1;

    public CircleImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed slot, which holds the css shadow drawable registered in
        // executeBindings.
        super(bindingComponent, root, 1);
        // Six tagged views: the root at 0, then poster, focus shadow, square tag, unfocused text
        // and focused text at 1 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.posterImage = (TVImageView) bindings[1];
        this.posterImage.setTag(null);
        this.focusShadow = (ImageView) bindings[2];
        this.focusShadow.setTag(null);
        this.squareTagImage = (TVImageView) bindings[3];
        this.squareTagImage.setTag(null);
        this.unfocusedView = (TVTextView) bindings[4];
        this.unfocusedView.setTag(null);
        this.focusView = (TVTextView) bindings[5];
        this.focusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches both masks in executeBindings, so a full rebind writes the caption and
            // the shadow.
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
            setInfo((CircleImageViewInfo) variable);
            return true;
        }
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
            return true;
        }
        return false;
    }

    public void setInfo(@Nullable CircleImageViewInfo info) {
        this.info = info;
        synchronized (this) {
            // 0x1 matches only the text mask 0x9, so a new info leaves the shadow image untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public CircleImageViewInfo getInfo() {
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
        // Slot 0 maps to 0x4; any other slot, or a field id other than BR._all, is refused above
        // with false.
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
        CircleImageViewInfo info = this.info;
        FocusShadowCss css = this.css;
        // 0x9 is 0x1 (info set) or 0x8 (full rebind). When info is null, both text views are given
        // null.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(unfocusedView, info != null ? info.desc : null);
            TextViewBindingAdapter.setText(focusView, info != null ? info.desc : null);
        }
        // 0xe is 0x2, 0x4 or 0x8. For example, a shadow drawable change sets 0x4, 0x4 & 0xe is
        // non-zero, and the drawable is read again and set on focusShadow.
        if ((dirtyFlags & 0xeL) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // Moves the slot 0 listener to the current drawable, or to null when there is none,
            // before its value is read.
            updateRegistration(0, cssShadow);
            ImageViewBindingAdapter.setImageDrawable(focusShadow, cssShadow != null ? cssShadow.get() : null);
        }
    }
}
