/*
 * Holds the typed views of the channel VIP card and drives its two included button bindings. The
 * constructor maps eight slots: the root, five plain views at indices 1 to 5 and the two included
 * layouts at 6 and 7. It then registers the two includes as contained bindings. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding's flag and then on both buttons.
 * No variable or observed field is accepted, so executeBindings writes none of the card's own
 * views; code outside this class sets them.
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
import com.lanvenex.video.databinding.ViewLocalLogoTextCurveH56Binding;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Binding of view_channel_vip: the VIP card of a channel page. It includes two
 * view_local_logo_text_curve_h56 buttons (open and renew) and holds the avatar, the VIP and login type
 * icons and the tip text, which the view model fills.
 */
public class ChannelVipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Declares that the root (binding index 0) includes view_local_logo_text_curve_h56 twice;
        // the framework inflates each include as a child binding at binding indices 6 and 7, which
        // the constructor casts.
        sIncludes.setIncludes(0, new String[] {"view_local_logo_text_curve_h56", "view_local_logo_text_curve_h56"}, new int[] {6, 7}, new int[] {R.layout.view_local_logo_text_curve_h56, R.layout.view_local_logo_text_curve_h56});
    }

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView defaultAvatar;
    @NonNull
    public final NetworkImageView avatarImage;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final ImageView loginTypeIcon;
    @NonNull
    public final TVTextView tipTextView;
    @NonNull
    public final ViewLocalLogoTextCurveH56Binding openButtonLayout;
    @NonNull
    public final ViewLocalLogoTextCurveH56Binding renewButtonLayout;
    private long mDirtyFlags = -1;

    public ChannelVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots match the size given to IncludedLayouts: indices 0 to 5 hold views and 6 and
        // 7 hold child bindings.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.defaultAvatar = (ImageView) bindings[1];
        this.defaultAvatar.setTag(null);
        this.avatarImage = (NetworkImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.vipIcon = (ImageView) bindings[3];
        this.vipIcon.setTag(null);
        this.loginTypeIcon = (ImageView) bindings[4];
        this.loginTypeIcon.setTag(null);
        this.tipTextView = (TVTextView) bindings[5];
        this.tipTextView.setTag(null);
        this.openButtonLayout = (ViewLocalLogoTextCurveH56Binding) bindings[6];
        // Records this binding as the container of the open button's binding; the renew button
        // gets the same call below.
        setContainedBinding(this.openButtonLayout);
        this.renewButtonLayout = (ViewLocalLogoTextCurveH56Binding) bindings[7];
        setContainedBinding(this.renewButtonLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Both children are invalidated before the rebind request, so the scheduled pass also
        // rebinds both buttons.
        openButtonLayout.invalidateAll();
        renewButtonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flag is checked first; when it is clear, a pending change in either
        // button still reports true.
        return openButtonLayout.hasPendingBindings() || renewButtonLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each button's pending bindings within this pass, the open button first and then the
        // renew button.
        executeBindingsOn(openButtonLayout);
        executeBindingsOn(renewButtonLayout);
    }
}
