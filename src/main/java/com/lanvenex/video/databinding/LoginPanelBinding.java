/*
 * Binds a login panel and exposes its background, default logo, logo-type images, user avatar,
 * user name, unlogin and login tips texts, and login button layout as public fields. Callers fill
 * these views directly, because the binding has no variables or observed fields. The eight views
 * are found by id into slots 1 to 8 with the root in slot 0, and a binding pass only clears the
 * pending bit set by invalidateAll.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.CircleTVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class LoginPanelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 8. Because these views are found by id, the constructor clears no
        // tags on them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image_view, 1);
        sViewsWithIds.put(R.id.default_logo_image_view, 2);
        sViewsWithIds.put(R.id.unlogin_tips_text_view, 3);
        sViewsWithIds.put(R.id.login_button_view_layout, 4);
        sViewsWithIds.put(R.id.user_avatar_image_view, 5);
        sViewsWithIds.put(R.id.user_name_text_view, 6);
        sViewsWithIds.put(R.id.login_tips_text_view, 7);
        sViewsWithIds.put(R.id.logo_type_image_view, 8);
    }

    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView defaultLogoImage;
    @NonNull
    public final AutoConstraintLayout loginButtonLayout;
    @NonNull
    public final TVTextView unloginTipsText;
    @NonNull
    public final ImageView logoTypeImage;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final TVTextView loginTipsText;
    @NonNull
    public final CircleTVImageView userAvatarImage;
    @NonNull
    public final TVTextView userNameText;
    /**
     * Uses only bit 0x1; the field starts as all ones until the constructor resets it.
     */
    private long dirtyFlags = -1;

    public LoginPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: 0 is the root and 1 to 8 come from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.backgroundImage = (ImageView) bindings[1];
        this.defaultLogoImage = (ImageView) bindings[2];
        this.loginButtonLayout = (AutoConstraintLayout) bindings[4];
        this.unloginTipsText = (TVTextView) bindings[3];
        this.logoTypeImage = (ImageView) bindings[8];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        // Only the root carries a binding tag, so it is cleared before setRootTag stores this
        // binding there.
        this.rootLayout.setTag(null);
        this.loginTipsText = (TVTextView) bindings[7];
        this.userAvatarImage = (CircleTVImageView) bindings[5];
        this.userNameText = (TVTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as set while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false after the pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
