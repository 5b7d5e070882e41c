/*
 * Captures the seven views of the login-expired layout and binds just one thing: the VIP badge's
 * visibility, driven by an ObservableBoolean held in observable slot 0. setIsVip and changes
 * inside the flag set bit 0x1, and invalidateAll assigns 0x2. executeBindings shows the badge when
 * either bit is pending and the flag holds true. The other six views are public fields whose tags
 * are cleared and which are not written again here.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of login_expired_activity: the dialog that tells the user the login has expired. The
 * dialog fills the avatar, login type, nickname and tips; the VIP badge follows isVip.
 */
public class LoginExpiredActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final NetworkImageView avatarImage;
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final ImageView loginTypeIcon;
    @NonNull
    public final TVTextView nickNameText;
    @NonNull
    public final TVTextView loginTipsText;
    @NonNull
    public final TVTextView loginButton;
    @Nullable
    private ObservableBoolean isVip;
    private long mDirtyFlags = -1;

    public LoginExpiredActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Index 0 is the root layout and indexes 1 to 6 are the public views assigned below. There
        // are no included layouts or id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (NetworkImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.vipBadge = (ImageView) bindings[2];
        this.vipBadge.setTag(null);
        this.loginTypeIcon = (ImageView) bindings[3];
        this.loginTypeIcon.setTag(null);
        this.nickNameText = (TVTextView) bindings[4];
        this.nickNameText.setTag(null);
        this.loginTipsText = (TVTextView) bindings[5];
        this.loginTipsText.setTag(null);
        this.loginButton = (TVTextView) bindings[6];
        this.loginButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // BR.is_vip is the only variable this layout takes; every other id returns false.
        if (BR.is_vip == variableId) {
            setIsVip((ObservableBoolean) variable);
            return true;
        }
        return false;
    }

    public void setIsVip(@Nullable ObservableBoolean isVip) {
        // Moves the slot 0 listener off the previous flag and onto this one, so later set calls on
        // it reach onFieldChange. A null flag leaves nothing observed.
        updateRegistration(0, isVip);
        this.isVip = isVip;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.is_vip);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 1) {
            return false;
        }
        // Slot 0 maps to 0x1, the same bit setIsVip sets. The bounds check above keeps
        // localFieldId inside this one-entry table.
        final long[] bits = {0x1L};
        synchronized (this) {
            mDirtyFlags |= bits[localFieldId];
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock keeps a change that arrives mid-pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean isVip = this.isVip;
        // 0x3 joins a flag change and a full rebind. Example: a flag holding true gives VISIBLE,
        // while false or a null flag gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewHelper.setVisibility(vipBadge, isVip != null && isVip.get() ? View.VISIBLE : View.GONE);
        }
    }
}
