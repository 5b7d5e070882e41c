/*
 * Looks up a menu row's three views, a ConstraintLayout, a text view and an underline view, and
 * exposes them as fields. It declares no variables and no observables, so a binding pass writes
 * nothing.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;

public class MenuUnderlineBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_menu, 1);
		sViewsWithIds.put(R.id.underline, 2);
	}

	// set while a rebind is pending
	private long dirtyFlags = -1;

	public MenuUnderlineBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
		// Zero observable slots are reserved, as nothing is watched.
		super(bindingComponent, root, 0);
		// Three slots are mapped: tagged slot 0 plus the two ids mapped above.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes,
				sViewsWithIds);
		this.rootLayout = (android.support.constraint.ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.menuText = (android.widget.TextView)bindings[1];
		this.underline = (android.view.View)bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// This is only the pending bit; executeBindings simply clears it.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Returns true for any id and stores nothing.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			// Clearing the bits is the whole pass; afterwards hasPendingBindings returns false.
			this.dirtyFlags = 0;
		}
	}
	@NonNull
	private final android.support.constraint.ConstraintLayout rootLayout;
	@NonNull
	public final android.widget.TextView menuText;
	@NonNull
	public final android.view.View underline;
}
