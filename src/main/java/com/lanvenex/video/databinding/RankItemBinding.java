/*
 * Binds one rank menu entry. setRankMenuItem() stores a RankMenuItem, marks bit 0x1 and requests a
 * rebind, and executeBindings() then writes the item's rank_text into rankText. Other views are
 * only exposed as fields for callers. Because the item is not observable, changes inside it show
 * only after setRankMenuItem() or invalidateAll() is called again.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.star_rank.RankMenuItem;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class RankItemBinding extends ViewDataBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	@NonNull
	public final ImageView focusShadowImage;

	@NonNull
	public final View guidelineLeftView;

	@NonNull
	public final View guidelineRightView;

	@Nullable
	private RankMenuItem rankMenuItem;

	private long mDirtyFlags = -1;

	@NonNull
	private final AutoConstraintLayout rootLayout;

	@NonNull
	public final TVTextView rankText;

	@NonNull
	public final View underlineView;

	static {
		// Id-mapped slots start at 2. Slot 1 is rankText, which mapBindings finds by its binding
		// tag rather than by id, and the constructor clears that tag.
		sViewsWithIds.put(R.id.focus_shadow_image_view, 2);
		sViewsWithIds.put(R.id.guideline_left, 3);
		sViewsWithIds.put(R.id.guideline_right, 4);
		sViewsWithIds.put(R.id.underline_view, 5);
	}

	public RankItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.focusShadowImage = (ImageView)bindings[2];
		this.guidelineLeftView = (View)bindings[3];
		this.guidelineRightView = (View)bindings[4];
		this.rootLayout = (AutoConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.rankText = (TVTextView)bindings[1];
		this.rankText.setTag(null);
		this.underlineView = (View)bindings[5];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// 0x2 forces a rebind and 0x1 marks a new rankMenuItem. The executeBindings() mask 0x3 covers
				// both.
				mDirtyFlags = 0x2L;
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
		boolean variableSet = true;
		// Only id 40 is taken; other ids return false and leave rankMenuItem unchanged.
		if (40 == variableId) {
			setRankMenuItem((RankMenuItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setRankMenuItem(@Nullable RankMenuItem RankMenuItem) {
		this.rankMenuItem = RankMenuItem;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Tells property listeners on this binding that variable 40 changed, then schedules the
		// pass that reads it.
		notifyPropertyChanged(40);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Read after the bits are cleared, so a call to setRankMenuItem() during this pass sets
		// 0x1 again and gets its own pass.
		RankMenuItem rankMenuItem = this.rankMenuItem;
		String rankMenuItemRank_text = null;

		if ((dirtyFlags & 0x3L) != 0 && rankMenuItem != null) {
				// read rankMenuItem.rank_text
				rankMenuItemRank_text = rankMenuItem.getRank_text();
		}
		// Runs whenever 0x1 or 0x2 is set, even for a null item, so setRankMenuItem(null) passes
		// null and empties rankText. For an item whose rank_text is "No.3", the text becomes No.3.
		if ((dirtyFlags & 0x3L) != 0) {
				TextViewBindingAdapter.setText(this.rankText, rankMenuItemRank_text);
		}
	}
}
