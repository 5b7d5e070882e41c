/*
 * Binds a player error layout holding an error view, a loading view, a grid and a scroll grid, and
 * embeds a title binding as menuInclude. An ObservableInt variable drives the height of
 * scrollGrid. setPosition and the observer callbacks set dirtyFlags bits under the lock, which
 * leads to a rebind, and executeBindings consumes the bits, applies the height when 0x6 is hit,
 * then runs menuInclude.
 */
package com.lanvenex.video.databinding;

import android.view.View;

import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;

public class PlayerErrorBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	// views
	@android.support.annotation.NonNull
	public final PlayerErrorView errorView;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.gridview.HorizontalGridView gridView;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.uikit.widget.TVLoadingView loadingView;
	@android.support.annotation.NonNull
	private final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout container;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout linearLayout;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.HorizontalScrollGridView scrollGrid;
	// variables
	@android.support.annotation.Nullable
	private android.databinding.ObservableInt position;
	@android.support.annotation.Nullable
	public final TitleViewBinding menuInclude;
	// dirty flag
	private  long dirtyFlags = -1;
	static {
			// linearLayout, slot 1, includes view_title_draw, bound into slot 3; 7 is the total
			// slot count.
			sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
			sIncludes.setIncludes(
						1
						, new String[] {"view_title_draw"}
						, new int[] {3}
						, new int[] {com.lanvenex.video.R.layout.view_title_draw});
			// The three listed views have ids but no binding expressions and fill slots 4 to 6.
			sViewsWithIds = new android.util.SparseIntArray();
			sViewsWithIds.put(com.lanvenex.video.R.id.hgv_menu, 4);
        sViewsWithIds.put(com.lanvenex.video.R.id.loading_animation, 5);
        sViewsWithIds.put(com.lanvenex.video.R.id.error, 6);
    }
    public PlayerErrorBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    // Two observed local fields: 0 for menuInclude and 1 for position, the cases of onFieldChange.
    super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.errorView = (PlayerErrorView) bindings[6];
		this.gridView = (com.tencent.qqlivetv.widget.gridview.HorizontalGridView) bindings[4];
		this.loadingView = (com.tencent.qqlivetv.uikit.widget.TVLoadingView) bindings[5];
      this.container = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.linearLayout = (com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.menuInclude = (TitleViewBinding) bindings[3];
		// Links menuInclude to this binding as its parent so its rebind requests go through this
		// one.
		setContainedBinding(this.menuInclude);
        this.scrollGrid = (com.tencent.qqlivetv.widget.HorizontalScrollGridView) bindings[2];
        this.scrollGrid.setTag(null);
		setRootTag(root);
        invalidateAll();
    }

	/**
	 * Bits: 0x1 menuInclude changed, 0x2 position set or changed, 0x4 full refresh; menuInclude
	 * gets its own full refresh too.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x4L;
		}
		menuInclude.invalidateAll();
		requestRebind();
	}

	/**
	 * Also reports pending work if menuInclude has any, since executeBindings runs it.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (menuInclude.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		if (23 == variableId) {
			setPosition((android.databinding.ObservableInt) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * updateRegistration moves field 1's listener to the new observable before storing it; with
	 * null, the old listener is just removed.
	 */
	public void setPosition(@android.support.annotation.Nullable android.databinding.ObservableInt Position) {
		updateRegistration(1, Position);
		this.position = Position;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(23);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeMenuInclude((TitleViewBinding) object, fieldId);
			case 1 :
				return onChangePosition((android.databinding.ObservableInt) object, fieldId);
		}
		return false;
	}
	/**
	 * Sets 0x1 only, outside 0x6, so the height is untouched while menuInclude still runs at the
	 * end of the pass.
	 */
	private boolean onChangeMenuInclude(TitleViewBinding MenuInclude, int fieldId) {
		if (fieldId == com.lanvenex.video.BR._all) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangePosition(android.databinding.ObservableInt Position, int fieldId) {
		if (fieldId == com.lanvenex.video.BR._all) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Reading and clearing the flags in one locked step keeps bits set during the pass for the
		// next one.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		android.databinding.ObservableInt position = this.position;
		int positionGet = 0;

		// Example: with only 0x4 pending after construction and position null, 0x4 & 0x6 is 4 and
		// scrollGrid's height is set from 0.
		if ((dirtyFlags & 0x6L) != 0) {


					if (position != null) {
						// read position.get()
						positionGet = position.get();
					}
		}
		if ((dirtyFlags & 0x6L) != 0) {

			com.tencent.qqlivetv.arch.util.ViewHelper.setHeight(this.scrollGrid, positionGet);
		}
		executeBindingsOn(menuInclude);
	}
}
