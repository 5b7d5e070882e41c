/*
 * Looks up the views of a layout with a background image and two icon-and-label buttons once, in
 * the constructor, and exposes them as fields for callers to use directly. No variables or
 * observables are bound, so mDirtyFlags is the only binding state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under this object's lock.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class AccountChangeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
    public final ImageView accountChangeIconView;
    @NonNull
	public final ImageView accountLogoutIconView;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 1, the only
     * flag this binding uses.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView accountChangeTextView;
    @NonNull
	public final TextView accountLogoutTextView;
    @NonNull
	public final AutoConstraintLayout leftButtonLayout;
    @NonNull
	private final AutoConstraintLayout rootLayout;
	@NonNull
	public final AutoConstraintLayout rightButtonLayout;

    static {
		sViewsWithIds.put(R.id.background_image_view, 1);
		sViewsWithIds.put(R.id.left_button_view_layout, 2);
		sViewsWithIds.put(R.id.id_img_accout_change, 3);
		sViewsWithIds.put(R.id.id_txt_account_change, 4);
		sViewsWithIds.put(R.id.right_button_view_layout, 5);
		sViewsWithIds.put(R.id.id_img_accout_logout, 6);
		sViewsWithIds.put(R.id.id_txt_account_logout, 7);
    }

    public AccountChangeBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// The 0 tells the base class there are no observable slots to register.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.backgroundImageView = (ImageView) bindings[1];
		this.accountChangeIconView = (ImageView) bindings[3];
		this.accountLogoutIconView = (ImageView) bindings[6];
		this.accountChangeTextView = (TextView) bindings[4];
		this.accountLogoutTextView = (TextView) bindings[7];
		this.leftButtonLayout = (AutoConstraintLayout) bindings[2];
		this.rootLayout = (AutoConstraintLayout) bindings[0];
		// The root is found by its binding tag rather than by id, and that tag is cleared once the
		// view is held.
		this.rootLayout.setTag(null);
		this.rightButtonLayout = (AutoConstraintLayout) bindings[5];
		this.setRootTag(root);
		this.invalidateAll();
    }

    /**
     * Assigns the flag rather than ORing it, then asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
	public boolean setVariable(final int variableId, @Nullable final Object variable) {
		return true;
	}

	@Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
		// Clearing the flags makes hasPendingBindings() report false until invalidateAll runs again.
		synchronized (this) {
			final long dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

	}
}
