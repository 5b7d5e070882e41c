/*
 * Holds direct references to a status bar item's logo image, title and time text views and its
 * container, found once in the constructor. No variables or observables are bound; mDirtyFlags is
 * the only binding state, set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings under this object's lock.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.statusbar.view.ContainerConstraintLayout;
import com.tencent.qqlivetv.widget.TVTextView;

public class StatusBarItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to indexes 1 to 3 of the 4-entry array mapBindings returns; index 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView logoImageView;
    /**
     * All bits are set at first; invalidateAll in the constructor replaces this with 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TVTextView timeView;
	@NonNull
	public final TVTextView titleView;
    @NonNull
    public final ContainerConstraintLayout rootLayout;

    static {
		sViewsWithIds.put(R.id.logo, 1);
		sViewsWithIds.put(R.id.title, 2);
		sViewsWithIds.put(R.id.time, 3);
    }

    public StatusBarItemBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// 0 observable slots, since nothing here is ever registered.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.logoImageView = (ImageView) bindings[1];
		this.timeView = (TVTextView) bindings[3];
		this.rootLayout = (ContainerConstraintLayout) bindings[0];
		// The root is found by its binding tag, which is cleared once the view is held.
		this.rootLayout.setTag(null);
		this.titleView = (TVTextView) bindings[2];
		this.setRootTag(root);
		this.invalidateAll();
    }

    /**
     * Assigns the single flag, then asks the base class to schedule executeBindings.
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
