/*
 * Binds a poster info card: eleven views are mapped into fields, and two inputs drive three of
 * them. An ObservableBoolean switches the title and subtitle text colors between the
 * ui_color_white_100 and ui_color_white_60 resources. A FocusShadowCss supplies the drawable shown
 * in backgroundView. The bits are 0x1 when the flag changed, 0x2 when the shadow drawable
 * observable changed, 0x4 for a replaced cssState and 0x8 for a full invalidate. Mask 0x9 gates
 * the color work and 0xe gates the drawable work, so a change to one input leaves the other
 * input's views alone.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;

public class PosterInfoBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Each id is mapped to its slot in the mapBindings array; slots 0 to 3 hold tagged views
		// instead.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_background, 4);
		sViewsWithIds.put(R.id.tv_score, 5);
		sViewsWithIds.put(R.id.ott_tag_image_view_0, 6);
		sViewsWithIds.put(R.id.ott_tag_image_view_1, 7);
		sViewsWithIds.put(R.id.ott_tag_image_view_2, 8);
		sViewsWithIds.put(R.id.tv_intro, 9);
		sViewsWithIds.put(R.id.iv_arrow_right, 10);
	}
	// variables
	@Nullable
	private ObservableBoolean observableFlag;
	@Nullable
	private FocusShadowCss cssState;

	// one bit per observed field and variable, set while a rebind is pending
	private long dirtyFlags = -1;

	public PosterInfoBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
		// Two observable slots are reserved: 0 for the flag and 1 for the shadow drawable.
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes,
				sViewsWithIds);
		this.backgroundView = (android.widget.ImageView)bindings[1];
		// Tagged views have their binding tag cleared once they are found.
		this.backgroundView.setTag(null);
		this.arrowRight = (android.widget.ImageView)bindings[10];
		this.tagView = (android.widget.ImageView)bindings[4];
		this.rootLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.ottTagZero = (com.tencent.qqlivetv.model.imageslide.NetworkImageView)bindings[6];
		this.ottTagOne = (com.tencent.qqlivetv.model.imageslide.NetworkImageView)bindings[7];
		this.ottTagTwo = (com.tencent.qqlivetv.model.imageslide.NetworkImageView)bindings[8];
		this.introView = (android.widget.TextView)bindings[9];
		this.titleView = (android.widget.TextView)bindings[3];
		this.titleView.setTag(null);
		this.scoreView = (android.widget.TextView)bindings[5];
		this.subtitleView = (android.widget.TextView)bindings[2];
		this.subtitleView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// 0x8 is in both 0x9 and 0xe, so the first pass sets both text colors and the image.
			dirtyFlags = 0x8L;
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
		// 32 and 8 are generated ids; other ids return false.
		if (32 == variableId) {
			setObservableFlag((ObservableBoolean) variable);
		}
		else if (8 == variableId) {
			setCssState((FocusShadowCss) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setObservableFlag(@Nullable ObservableBoolean observableFlag) {
		// Moves the slot-0 listener onto the new boolean, so its later changes call
		// onChangeObservableFlag.
		updateRegistration(0, observableFlag);
		this.observableFlag = observableFlag;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	public void setCssState(@Nullable FocusShadowCss cssState) {
		this.cssState = cssState;
		synchronized(this) {
			// 0x4 is in 0xe but not in 0x9, so a new style refreshes only the image.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeObservableFlag((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
		}
		return false;
	}
	private boolean onChangeObservableFlag(ObservableBoolean observableFlag, int fieldId) {
		// Only BR._all counts, and returning true has the base class schedule a rebind.
		if (fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeCssDrawable(CssNetworkDrawable cssDrawable, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing the bits under the lock lets a change during this pass mark the
			// next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final ObservableBoolean observableFlag = this.observableFlag;
		int titleViewColorRWhite100eeeeee = 0;
		int subtitleViewColorRWhite100eeeeee = 0;
		boolean observableFlagB = false;
		final FocusShadowCss cssState = this.cssState;
		CssNetworkDrawable cssStateShadowDrawable = null;
		Drawable cssStateShadowDrawableGet = null;
		if ((dirtyFlags & 0xfL) != 0) {
			if ((dirtyFlags & 0x9L) != 0) {
					// A null flag reads as false and selects ui_color_white_60 for both texts.
					if (observableFlag != null) {
						// read observableFlag.get()
						observableFlagB = observableFlag.get();
					}
					if((dirtyFlags & 0x9L) != 0) {
						if(observableFlagB) {
								dirtyFlags |= 0x20L;
								dirtyFlags |= 0x80L;
						}
						else {
								dirtyFlags |= 0x10L;
								dirtyFlags |= 0x40L;
						}
					}

					// Each color resource is resolved against the view it is applied to. True
					// selects ui_color_white_100 for both texts, and false selects
					// ui_color_white_60.
					if (observableFlagB) {
						subtitleViewColorRWhite100eeeeee = getColorFromResource(this.subtitleView, R.color.ui_color_white_100);
					}
					else {
						subtitleViewColorRWhite100eeeeee = getColorFromResource(this.subtitleView, R.color.ui_color_white_60);
					}

					if (observableFlagB) {
						titleViewColorRWhite100eeeeee = getColorFromResource(this.titleView, R.color.ui_color_white_100);
					}
					else {
						titleViewColorRWhite100eeeeee = getColorFromResource(this.titleView, R.color.ui_color_white_60);
					}
			}
			if ((dirtyFlags & 0xeL) != 0) {
					if (cssState != null) {
						// read cssState.shadowDrawable
						cssStateShadowDrawable = cssState.shadowDrawable;
					}
					// Moves the slot-1 listener to the drawable observable the style now holds.
					updateRegistration(1, cssStateShadowDrawable);

					if (cssStateShadowDrawable != null) {
						// read cssState.shadowDrawable.get()
						cssStateShadowDrawableGet = cssStateShadowDrawable.get();
					}
			}
		}
		if ((dirtyFlags & 0xeL) != 0) {
			// Sets the drawable as the ImageView's image content, not its background. A null style
			// or drawable gives null.
			android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backgroundView, cssStateShadowDrawableGet);
		}
		// Example: only the flag flipped, giving bits 0x1. 0x1 & 0x9 is nonzero and 0x1 & 0xe is
		// zero, so both text colors are rewritten and the image is left alone.
		if ((dirtyFlags & 0x9L) != 0) {
			this.subtitleView.setTextColor(subtitleViewColorRWhite100eeeeee);
			this.titleView.setTextColor(titleViewColorRWhite100eeeeee);
		}
	}
	/**
	 * The constructor fills these fields from the mapBindings array. Each cast must match the view
	 * class at that slot, or construction throws ClassCastException.
	 */
	@NonNull
	public final android.widget.ImageView backgroundView;
	@NonNull
	public final android.widget.ImageView arrowRight;
	@NonNull
	public final android.widget.ImageView tagView;
	@NonNull
	private final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;
	@NonNull
	public final com.tencent.qqlivetv.model.imageslide.NetworkImageView ottTagZero;
	@NonNull
	public final com.tencent.qqlivetv.model.imageslide.NetworkImageView ottTagOne;
	@NonNull
	public final com.tencent.qqlivetv.model.imageslide.NetworkImageView ottTagTwo;
	@NonNull
	public final android.widget.TextView introView;
	@NonNull
	public final android.widget.TextView titleView;
	@NonNull
	public final android.widget.TextView scoreView;
	@NonNull
	public final android.widget.TextView subtitleView;
}
