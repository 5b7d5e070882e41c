/*
 * Binds a title line layout that switches between two states from one ObservableBoolean: when
 * true, image, title and linearLayout are shown and gridView is hidden; when false or null, the
 * reverse. setVisible and the boolean's change callback set dirtyFlags bits under the lock, which
 * leads to a rebind. executeBindings consumes the bits and sets all four visibilities together.
 */
package com.lanvenex.video.databinding;

import android.view.View;
import android.widget.ImageView;

public class TitleLineBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * With no id-only views, mapBindings finds all five views through their layout tags.
	 */
	private static final android.util.SparseIntArray sViewsWithIds = null;
	// views
	@android.support.annotation.NonNull
	public final ImageView image;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.TVTextView title;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout container;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.gridview.HorizontalGridView gridView;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout linearLayout;
	// variables
	@android.support.annotation.Nullable
	private com.lanvenex.video.data.jce.TvVideoSuper.LineInfo lineInfo;
	@android.support.annotation.Nullable
	private android.databinding.ObservableBoolean visible;
	// dirty flag
	private  long dirtyFlags = -1;
	public TitleLineBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
		// One observed local field, 0, for visible; 5 is the slot count for mapBindings.
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.image = (ImageView) bindings[2];
		this.image.setTag(null);
		this.title = (com.tencent.qqlivetv.widget.TVTextView) bindings[3];
		this.title.setTag(null);
		this.container = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
		this.container.setTag(null);
		this.gridView = (com.tencent.qqlivetv.widget.gridview.HorizontalGridView) bindings[1];
		this.gridView.setTag(null);
		this.linearLayout = (com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout) bindings[4];
		this.linearLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Bits: 0x1 visible set or changed, 0x4 full refresh; both fall in the 0x5 mask of
	 * executeBindings.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x4L;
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

	/**
	 * Id 36 sets visible and id 10 the line info; other ids return false, and a value of the wrong
	 * type throws at the cast.
	 */
	@Override
	public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		if (36 == variableId) {
			setVisible((android.databinding.ObservableBoolean) variable);
		}
		else if (10 == variableId) {
			setLineInfo((com.lanvenex.video.data.jce.TvVideoSuper.LineInfo) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Registers field 0 on the new boolean, dropping the old listener, before storing it, so its
	 * later set() calls come back through onChangeVisible.
	 */
	public void setVisible(@android.support.annotation.Nullable android.databinding.ObservableBoolean Visible) {
		updateRegistration(0, Visible);
		this.visible = Visible;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(36);
		super.requestRebind();
	}
	public void setLineInfo(@android.support.annotation.Nullable com.lanvenex.video.data.jce.TvVideoSuper.LineInfo LineInfo) {
		this.lineInfo = LineInfo;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
		}
		return false;
	}
	/**
	 * Only BR._all, the id ObservableBoolean.set reports, sets 0x1; other ids return false.
	 */
	private boolean onChangeVisible(android.databinding.ObservableBoolean Visible, int fieldId) {
		if (fieldId == com.lanvenex.video.BR._all) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Taking and clearing the flags under one lock keeps bits set during the pass for the next
		// one.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		android.databinding.ObservableBoolean visible = this.visible;
		int visibleImageAndTitleAndLinearLayoutInt0Int8 = 0;
		int visibleGridViewInt0Int8 = 0;
		boolean visibleGet = false;

		// A null visible leaves visibleGet false, so it is handled like false.
		if ((dirtyFlags & 0x5L) != 0) {
					if (visible != null) {
						// read visible.get()
						visibleGet = visible.get();
					}
				if((dirtyFlags & 0x5L) != 0) {
					if(visibleGet) {
							dirtyFlags |= 0x10L;
							dirtyFlags |= 0x40L;
					}
					else {
							dirtyFlags |= 0x8L;
							dirtyFlags |= 0x20L;
					}
				}


					// read visible.get() ? View.VISIBLE : View.GONE
					visibleImageAndTitleAndLinearLayoutInt0Int8 = ((visibleGet) ? (0) : (8));
					// read visible.get() ? View.GONE : View.VISIBLE
					visibleGridViewInt0Int8 = ((visibleGet) ? (8) : (0));
		}
		// Example: visible true gives 0 (View.VISIBLE) for image, title and linearLayout and 8
		// (View.GONE) for gridView; false gives the opposite, so exactly one side shows.
		if ((dirtyFlags & 0x5L) != 0) {

			this.image.setVisibility(visibleImageAndTitleAndLinearLayoutInt0Int8);
			this.title.setVisibility(visibleImageAndTitleAndLinearLayoutInt0Int8);
			this.gridView.setVisibility(visibleGridViewInt0Int8);
			this.linearLayout.setVisibility(visibleImageAndTitleAndLinearLayoutInt0Int8);
		}
	}
}
