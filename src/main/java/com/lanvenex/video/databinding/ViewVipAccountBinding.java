/*
 * Maps a twelve-view account layout and exposes each view for the caller to fill. It binds no
 * variables and observes nothing. The constructor's invalidateAll schedules one pass, which only
 * clears the single dirty bit, so afterwards hasPendingBindings reports false.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.autolayout.AutoFrameLayout;

/**
 * Binding of view_vip_account: the account card of the VIP page. The view model fills the header,
 * nickname, login type, VIP level, tips and privilege picture, and puts its button and coupon view
 * models into the containers.
 */
public class ViewVipAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final NetworkImageView headerImage;
    @NonNull
    public final TVTextView nickname;
    @NonNull
    public final ImageView loginTypeIcon;
    @NonNull
    public final NetworkImageView vipLevelIcon;
    @NonNull
    public final TVTextView tipsText;
    @NonNull
    public final View smallPrivilegeView;
    @NonNull
    public final NetworkImageView privilegeImage;
    @NonNull
    public final AutoFrameLayout loginButtonContainer;
    @NonNull
    public final AutoFrameLayout vipButtonContainer;
    @NonNull
    public final AutoFrameLayout couponContainer1;
    @NonNull
    public final AutoFrameLayout couponContainer2;
    /**
     * Begins with every bit set, and only bit 0x1 is used once the constructor runs.
     */
    private long mDirtyFlags = -1;

    public ViewVipAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observer slots are needed.
        super(bindingComponent, root, 0);
        // The count 12 covers the root at index 0 and the eleven views at indices 1 to 11,
        // assigned below in that order.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerImage = (NetworkImageView) bindings[1];
        this.headerImage.setTag(null);
        this.nickname = (TVTextView) bindings[2];
        this.nickname.setTag(null);
        this.loginTypeIcon = (ImageView) bindings[3];
        this.loginTypeIcon.setTag(null);
        this.vipLevelIcon = (NetworkImageView) bindings[4];
        this.vipLevelIcon.setTag(null);
        this.tipsText = (TVTextView) bindings[5];
        this.tipsText.setTag(null);
        // Cast only to View, so any view type at this index is accepted.
        this.smallPrivilegeView = (View) bindings[6];
        // Clearing each tag after mapping releases the layout tag that mapBindings used to find
        // the view.
        this.smallPrivilegeView.setTag(null);
        this.privilegeImage = (NetworkImageView) bindings[7];
        this.privilegeImage.setTag(null);
        this.loginButtonContainer = (AutoFrameLayout) bindings[8];
        this.loginButtonContainer.setTag(null);
        this.vipButtonContainer = (AutoFrameLayout) bindings[9];
        this.vipButtonContainer.setTag(null);
        this.couponContainer1 = (AutoFrameLayout) bindings[10];
        this.couponContainer1.setTag(null);
        this.couponContainer2 = (AutoFrameLayout) bindings[11];
        this.couponContainer2.setTag(null);
        // Stores this binding on the root so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Every id is refused, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing under the same lock the other methods use means hasPendingBindings sees either
        // the old bit or zero, never a half-written value.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
