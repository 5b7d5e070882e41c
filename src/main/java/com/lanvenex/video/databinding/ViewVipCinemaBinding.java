/*
 * Binds one FocusShadowCss to the focus frame image and exposes the eight other mapped views for
 * the caller to show or hide. The dirty bits are 0x1 when setCss stores a sheet, 0x2 when the
 * observed shadow drawable reports a change, and 0x4 for a full rebind. executeBindings clears
 * them under the lock. For any of them, it registers the current sheet's shadow drawable in
 * observer slot 0 and puts its image on the frame.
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
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.autolayout.AutoFrameLayout;

/**
 * Binding of view_vip_cinema: the account card of the VIP cinema page. The view model shows the
 * avatar, nickname, login type and tips when logged in, and the default avatar, the logged-out tips
 * and the login button otherwise; the style sheet's shadow is the focus frame.
 */
public class ViewVipCinemaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView focusView;
    @NonNull
    public final ImageView defaultAvatar;
    @NonNull
    public final NetworkImageView avatar;
    @NonNull
    public final ImageView loginTypeIcon;
    @NonNull
    public final TVTextView nickname;
    @NonNull
    public final TVTextView loginTipsText;
    @NonNull
    public final TVTextView logoutTipsText;
    @NonNull
    public final AutoFrameLayout loginButtonContainer;
    @Nullable
    private FocusShadowCss css;
    private long mDirtyFlags = -1;

    public ViewVipCinemaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observer slot, used for the shadow drawable.
        super(bindingComponent, root, 1);
        // Nine views are mapped by index: the root, then the eight assigned below in the same
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.focusView = (ImageView) bindings[1];
        this.focusView.setTag(null);
        this.defaultAvatar = (ImageView) bindings[2];
        this.defaultAvatar.setTag(null);
        this.avatar = (NetworkImageView) bindings[3];
        this.avatar.setTag(null);
        this.loginTypeIcon = (ImageView) bindings[4];
        this.loginTypeIcon.setTag(null);
        this.nickname = (TVTextView) bindings[5];
        this.nickname.setTag(null);
        this.loginTipsText = (TVTextView) bindings[6];
        this.loginTipsText.setTag(null);
        this.logoutTipsText = (TVTextView) bindings[7];
        this.logoutTipsText.setTag(null);
        this.loginButtonContainer = (AutoFrameLayout) bindings[8];
        this.loginButtonContainer.setTag(null);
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
        // A value that is not a FocusShadowCss fails the cast with ClassCastException, and other
        // ids return false.
        if (BR.css == variableId) {
            setCss((FocusShadowCss) variable);
            return true;
        }
        return false;
    }

    public void setCss(@Nullable FocusShadowCss css) {
        // The sheet itself is not observed, only its shadow drawable is, and that registration
        // waits for executeBindings.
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
        // Slot 0 maps to 0x2. The range check keeps other slots from indexing past this one-entry
        // array.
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
        // 0x7 is all three bits, so any pending change leads to the step below. For example,
        // setCss sets 0x1; 0x1 & 0x7 is 0x1, so the frame image is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
            CssNetworkDrawable cssShadow = css != null ? css.shadowDrawable : null;
            // Registering the new field in slot 0 drops the previous sheet's field, so older
            // sheets no longer mark this binding dirty. A null field leaves the slot empty.
            updateRegistration(0, cssShadow);
            // A null sheet or drawable clears the frame image.
            ImageViewBindingAdapter.setImageDrawable(focusView, cssShadow != null ? cssShadow.get() : null);
        }
    }
}
