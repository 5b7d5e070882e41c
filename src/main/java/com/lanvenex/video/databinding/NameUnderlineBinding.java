/*
 * Construction runs mapBindings over a three-slot array, casts the name view to
 * NinePatchTextButton, then marks bit 0x1 and requests one pass. That pass only clears the bit,
 * after which hasPendingBindings() stays false until invalidateAll() is called again.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * Holds the root, name button and underline found by id. There are no variables or observables,
 * and executeBindings() sets nothing.
 */
public class NameUnderlineBinding extends ViewDataBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	private long mDirtyFlags = -1;

	@NonNull
	private final AutoConstraintLayout rootLayout;

	@NonNull
	public final NinePatchTextButton nameButton;

	@NonNull
	public final View underlineView;

	static {
		sViewsWithIds.put(R.id.name, 1);
		sViewsWithIds.put(R.id.underline, 2);
	}

	public NameUnderlineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Slot 0 is the root; slots 1 and 2 come from the ids name and underline.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.rootLayout = (AutoConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.nameButton = (NinePatchTextButton)bindings[1];
		this.underlineView = (View)bindings[2];
		// Ties the root view to this binding before the first pass is requested.
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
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
		// Returns true for every id and stores nothing, so any variable passed in is dropped.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable slots are declared in the constructor, so this returns false and asks for
		// no rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
