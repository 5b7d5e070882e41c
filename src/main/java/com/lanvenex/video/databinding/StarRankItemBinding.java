/*
 * Exposes the fourteen id-mapped views of a star rank item layout as typed fields, from background
 * images and guidelines to the rank number, trend image, star image and jump text. The constructor
 * finds them in one mapBindings pass and schedules a first pass. There are no variables or
 * observables, so no view is set by the binding and callers work on the fields directly.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.CircleTVImageView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVTextView;

public class StarRankItemBinding extends ViewDataBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	/**
	 * Ids map to slots 1 to 14 in declaration order; slot 0 is the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	@NonNull
	public final ImageView backgroundImage;

	@NonNull
	public final ImageView focusBackgroundImage;

	@NonNull
	public final ImageView buttonNormalBg;

	@NonNull
	public final ImageView dokiVerticalBar;

	@NonNull
	public final NetworkImageView rankTrendImage;

	@NonNull
	public final Guideline guidelineRight;

	@NonNull
	public final Guideline guidelineLeft;

	@NonNull
	public final TVTextView jumpText;

	@NonNull
	public final LightAnimView lightAnimView;

	@NonNull
	private final ConstraintLayout rootLayout;

	private long mDirtyFlags = -1;

	@NonNull
	public final TVTextView rankNumText;

	@NonNull
	public final CircleTVImageView starImage;

	@NonNull
	public final TVTextView secondTitleText;

	@NonNull
	public final ImageView buttonFocusBg;

	@NonNull
	public final TVTextView starNameText;

	static {
		sViewsWithIds.put(R.id.background_image_view, 1);
		sViewsWithIds.put(R.id.focus_background_image_view, 2);
		sViewsWithIds.put(R.id.star_name, 3);
		sViewsWithIds.put(R.id.second_title, 4);
		sViewsWithIds.put(R.id.doki_vertical_bar, 5);
		sViewsWithIds.put(R.id.rank_num, 6);
		sViewsWithIds.put(R.id.rank_trend_img, 7);
		sViewsWithIds.put(R.id.star_img, 8);
		sViewsWithIds.put(R.id.button_normal_bg, 9);
		sViewsWithIds.put(R.id.button_focus_bg, 10);
		sViewsWithIds.put(R.id.guideline_right, 11);
		sViewsWithIds.put(R.id.guideline_left, 12);
		sViewsWithIds.put(R.id.jump_text, 13);
		sViewsWithIds.put(R.id.light_anim_view, 14);
	}

	public StarRankItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Fifteen slots. Each cast must match the view type in the layout, and a mismatch throws
		// ClassCastException, for example if the root is not a ConstraintLayout.
		final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
		this.backgroundImage = (ImageView)bindings[1];
		this.buttonFocusBg = (ImageView)bindings[10];
		this.buttonNormalBg = (ImageView)bindings[9];
		this.dokiVerticalBar = (ImageView)bindings[5];
		this.focusBackgroundImage = (ImageView)bindings[2];
		this.guidelineLeft = (Guideline)bindings[12];
		this.guidelineRight = (Guideline)bindings[11];
		this.jumpText = (TVTextView)bindings[13];
		this.lightAnimView = (LightAnimView)bindings[14];
		this.rootLayout = (ConstraintLayout)bindings[0];
		// Only the root has its binding tag cleared; the other views are located through
		// sViewsWithIds.
		this.rootLayout.setTag(null);
		this.rankNumText = (TVTextView)bindings[6];
		this.rankTrendImage = (NetworkImageView)bindings[7];
		this.secondTitleText = (TVTextView)bindings[4];
		this.starImage = (CircleTVImageView)bindings[8];
		this.starNameText = (TVTextView)bindings[3];
		// Links the root view to this binding so the binding can be looked up from the view.
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// 0x1 is the only bit used. executeBindings() clears it and touches no view.
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until the first pass runs, then false for the rest of this
			// binding's life unless invalidateAll() is called again.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Accepts every id by returning true but keeps nothing, since there is no field to hold a
		// variable.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable slots were declared (the 0 passed to super), so this only returns false.
		return false;
	}

	@Override
	protected void executeBindings() {
		// A pass only clears the pending bits, after which hasPendingBindings() returns false.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
