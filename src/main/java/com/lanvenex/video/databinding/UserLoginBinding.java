/*
 * Locates the views of an inflated user card layout and exposes them as public fields for callers
 * to fill in directly. There is one root plus ten views found by id, and no data is bound to any
 * of them. invalidateAll(), hasPendingBindings() and executeBindings() only set, test and clear
 * one bit. setVariable() accepts every id and onFieldChange() handles none.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class UserLoginBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry gives a view id its slot in the mapBindings() array, from 1 to 10. Slot 0 is
        // the root, and the count 11 passed to mapBindings() covers slots 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 1);
        sViewsWithIds.put(com.lanvenex.video.R.id.logo_shadow_image_view, 2);
        sViewsWithIds.put(com.lanvenex.video.R.id.default_logo_image_view, 3);
        sViewsWithIds.put(com.lanvenex.video.R.id.nick_name_text_view, 4);
        sViewsWithIds.put(com.lanvenex.video.R.id.vip_time_text_view, 5);
        sViewsWithIds.put(com.lanvenex.video.R.id.user_avatar_image_view, 6);
        sViewsWithIds.put(com.lanvenex.video.R.id.logo_type_image_view, 7);
        sViewsWithIds.put(com.lanvenex.video.R.id.vip_logo_type_image_view, 8);
        sViewsWithIds.put(com.lanvenex.video.R.id.login_view_layout, 9);
        sViewsWithIds.put(com.lanvenex.video.R.id.vip_view_layout, 10);
    }
    // views
    @NonNull
    public final com.tencent.qqlivetv.uikit.widget.TVCompatImageView backgroundImageView;
    @NonNull
    public final com.tencent.qqlivetv.uikit.widget.TVCompatImageView defaultLogoImageView;
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout loginViewLayout;
    @NonNull
    public final com.tencent.qqlivetv.uikit.widget.TVCompatImageView logoShadowImageView;
    @NonNull
    public final com.tencent.qqlivetv.uikit.widget.TVCompatImageView logoTypeImageView;
    @NonNull
    public final com.tencent.qqlivetv.uikit.widget.TVCompatTextView nickNameTextView;
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;
    @NonNull
    public final com.tencent.qqlivetv.widget.CircleTVImageView userAvatarImageView;
    @NonNull
    public final com.tencent.qqlivetv.model.imageslide.NetworkImageView networkImageView;
    @NonNull
    public final com.tencent.qqlivetv.uikit.widget.TVCompatTextView vipTimeTextView;
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout vipViewLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll() then narrows it to 0x1, so a
     * rebind is pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public UserLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable slots, so nothing here is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.backgroundImageView = (com.tencent.qqlivetv.uikit.widget.TVCompatImageView) bindings[1];
        this.defaultLogoImageView = (com.tencent.qqlivetv.uikit.widget.TVCompatImageView) bindings[3];
        this.loginViewLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[9];
        this.logoShadowImageView = (com.tencent.qqlivetv.uikit.widget.TVCompatImageView) bindings[2];
        this.logoTypeImageView = (com.tencent.qqlivetv.uikit.widget.TVCompatImageView) bindings[7];
        this.nickNameTextView = (com.tencent.qqlivetv.uikit.widget.TVCompatTextView) bindings[4];
        this.rootLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
        // Only the root carried a binding tag to clear. The other ten views are found by id and
        // keep their tags.
        this.rootLayout.setTag(null);
        this.userAvatarImageView = (com.tencent.qqlivetv.widget.CircleTVImageView) bindings[6];
        // Filled from slot 8, which is the view registered under vip_logo_type_image_view in
        // sViewsWithIds.
        this.networkImageView = (com.tencent.qqlivetv.model.imageslide.NetworkImageView) bindings[8];
        this.vipTimeTextView = (com.tencent.qqlivetv.uikit.widget.TVCompatTextView) bindings[5];
        this.vipViewLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, and executeBindings() acts on nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id although nothing is stored, so a caller cannot tell from the
        // result whether such a variable exists.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, every change notification is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag under the lock is what makes hasPendingBindings() return false after
        // the first pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
