/*
 * Binds a detail-page header layout. It maps sixteen child views into fields and drives one of
 * them, introText, from an ObservableBoolean: the text is shown when the flag is true and set to
 * GONE otherwise. setVisibleFlag registers a listener on the boolean, so later flips mark bit 0x1
 * and request a rebind. invalidateAll uses bit 0x2, and executeBindings consumes both bits. The
 * remaining views are only looked up; nothing here writes to them.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;

public class DetailPageBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Each layout id is mapped to its slot in the array that mapBindings returns. Views listed
		// here are found by id, while slots 0 and 1 hold tagged views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.fl_left_side, 2);
		sViewsWithIds.put(R.id.v_player_anchor, 3);
		sViewsWithIds.put(R.id.iv_player_mask, 4);
		sViewsWithIds.put(R.id.iv_player_cover_pic, 5);
		sViewsWithIds.put(R.id.niv_poster_mask, 6);
		sViewsWithIds.put(R.id.iv_default_logo, 7);
		sViewsWithIds.put(R.id.niv_poster, 8);
		sViewsWithIds.put(R.id.fl_right_side, 9);
		sViewsWithIds.put(R.id.fl_follow_btn_container, 10);
		sViewsWithIds.put(R.id.fl_language_switch_container, 11);
		sViewsWithIds.put(R.id.tv_main_title, 12);
		sViewsWithIds.put(R.id.container_introduction, 13);
		sViewsWithIds.put(R.id.rtl_function_button_container, 14);
		sViewsWithIds.put(R.id.detail_button_tips, 15);
	}
	// variables
	@Nullable
	private ObservableBoolean visibleFlag;

	// one bit per observed field and variable, set while a rebind is pending
	private long dirtyFlags = -1;

	public DetailPageBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
		// One observable slot, local id 0, is reserved for visibleFlag.
		super(bindingComponent, root, 1);
		// 16 is the array size: tagged slots 0 and 1 plus the fourteen ids mapped above.
		final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes,
				sViewsWithIds);
		this.rootLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout)bindings[13];
		this.buttonTips = (com.tencent.qqlivetv.detail.view.DetailButtonTipsView)bindings[15];
		this.followBtnContainer = (android.widget.FrameLayout)bindings[10];
		this.languageSwitchContainer = (android.widget.FrameLayout)bindings[11];
		this.leftSide = (android.widget.FrameLayout)bindings[2];
		this.rightSide = (android.support.constraint.ConstraintLayout)bindings[9];
		this.defaultLogo = (android.widget.ImageView)bindings[7];
		this.playerCoverPic = (com.tencent.qqlivetv.model.imageslide.NetworkImageView)bindings[5];
		this.playerMask = (android.widget.ImageView)bindings[4];
		this.headerLayout = (com.tencent.qqlivetv.detail.view.DetailHeaderLayout)bindings[0];
		// Tagged views have their binding tag cleared once they are found.
		this.headerLayout.setTag(null);
		this.poster = (com.tencent.qqlivetv.model.imageslide.NetworkImageView)bindings[8];
		this.posterShadow = (android.widget.FrameLayout)bindings[6];
		this.functionButtons = (com.lanvenex.video.widget.TvRecycleTiledLayout)bindings[14];
		this.mainTitle = (com.tencent.qqlivetv.model.shortvideo.SafeMarqueeTextView)bindings[12];
		this.introText = (android.widget.TextView)bindings[1];
		this.introText.setTag(null);
		this.actionButton = (com.tencent.qqlivetv.widget.NinePatchTextButton)bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// 0x2 lies in mask 0x3, so the first pass sets introText's visibility even before any
			// flag is given.
			dirtyFlags = 0x2L;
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
		boolean variableSet = true;
		// 42 is the generated id for visibleFlag, and any other id returns false.
		if (42 == variableId) {
			setVisibleFlag((ObservableBoolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setVisibleFlag(@Nullable ObservableBoolean visibleFlag) {
		// Moves the slot-0 listener from the previous boolean to this one, so its later changes
		// reach onChangeVisibleFlag.
		updateRegistration(0, visibleFlag);
		this.visibleFlag = visibleFlag;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(42);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeVisibleFlag(ObservableBoolean visibleFlag, int fieldId) {
		// Only BR._all counts, and returning true has the base class schedule a rebind.
		if (fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing the bits under the lock means a flip during this pass marks the
			// next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final ObservableBoolean visibleFlag = this.visibleFlag;
		int visibleFlagBGONEVISIBLE = 0;
		boolean visibleFlagB = false;
		if ((dirtyFlags & 0x3L) != 0) {
				// A null flag reads as false, so introText becomes GONE.
				if (visibleFlag != null) {
					// read visibleFlag.get()
					visibleFlagB = visibleFlag.get();
				}


				// Example: a true flag gives View.VISIBLE and a false flag gives View.GONE. GONE
				// also removes the view from layout, not just from sight.
				visibleFlagBGONEVISIBLE = ((visibleFlagB) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		if((dirtyFlags & 0x3L) != 0) {
			if(visibleFlagB) {
					dirtyFlags |= 0x8L;
			}
			else {
					dirtyFlags |= 0x4L;
			}
		}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			this.introText.setVisibility(visibleFlagBGONEVISIBLE);
		}
	}
	/**
	 * The constructor fills these view fields from the mapBindings array. Each cast must match the
	 * view class at that slot, or construction throws ClassCastException.
	 */
	@NonNull
	public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;
	@NonNull
	public final com.tencent.qqlivetv.detail.view.DetailButtonTipsView buttonTips;
	@NonNull
	public final android.widget.FrameLayout followBtnContainer;
	@NonNull
	public final android.widget.FrameLayout languageSwitchContainer;
	@NonNull
	public final android.widget.FrameLayout leftSide;
	@NonNull
	public final android.support.constraint.ConstraintLayout rightSide;
	@NonNull
	public final android.widget.ImageView defaultLogo;
	@NonNull
	public final com.tencent.qqlivetv.model.imageslide.NetworkImageView playerCoverPic;
	@NonNull
	public final android.widget.ImageView playerMask;
	/**
	 * Unlike the other views this field is private; it holds the tagged view at slot 0.
	 */
	@NonNull
	private final com.tencent.qqlivetv.detail.view.DetailHeaderLayout headerLayout;
	@NonNull
	public final com.tencent.qqlivetv.model.imageslide.NetworkImageView poster;
	@NonNull
	public final android.widget.FrameLayout posterShadow;
	@NonNull
	public final com.lanvenex.video.widget.TvRecycleTiledLayout functionButtons;
	@NonNull
	public final com.tencent.qqlivetv.model.shortvideo.SafeMarqueeTextView mainTitle;
	/**
	 * The only view this binding writes, through setVisibility.
	 */
	@NonNull
	public final android.widget.TextView introText;
	@NonNull
	public final com.tencent.qqlivetv.widget.NinePatchTextButton actionButton;
}
