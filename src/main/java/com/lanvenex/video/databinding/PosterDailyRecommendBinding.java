/*
 * Applies a FocusShadowCss focus shadow to a single PosterDailyRecommendView through data binding.
 * Three variables can be set by id, but executeBindings reads only cssState; the other two are
 * only stored. The bits are 0x1 for a data map change, 0x2 for the shadow drawable observable, 0x4
 * for a replaced cssState and 0x10 for a full invalidate. executeBindings acts when any of 0x2,
 * 0x4 or 0x10 is set.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ObservableArrayMap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.PosterDailyRecommendView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class PosterDailyRecommendBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	// views
	@NonNull
	public final PosterDailyRecommendView posterRecommend;
	// variables
	@Nullable
	private ObservableArrayMap dataHolder;
	@Nullable
	private FocusShadowCss cssState;
	@Nullable
	private PosterViewInfo viewInfo;

	// one bit per observed field and variable, set while a rebind is pending
	private long dirtyFlags = -1;

	public PosterDailyRecommendBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
		// Two observable slots are reserved: 0 for the data map and 1 for the shadow drawable.
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes,
				sViewsWithIds);
		this.posterRecommend = (PosterDailyRecommendView)bindings[0];
		this.posterRecommend.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// 0x10 is in mask 0x16, so the first pass applies the shadow.
			dirtyFlags = 0x10L;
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
		// 59, 8 and 10 are generated ids. Other ids return false, and a wrong type throws
		// ClassCastException.
		if (59 == variableId) {
			setDataHolder((ObservableArrayMap) variable);
		}
		else if (8 == variableId) {
			setCssState((FocusShadowCss) variable);
		}
		else if (10 == variableId) {
			setViewInfo((PosterViewInfo) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setDataHolder(@Nullable ObservableArrayMap dataHolder) {
		// Stores the map only; no registration, dirty bit or rebind happens here.
		this.dataHolder = dataHolder;
	}

	public void setCssState(@Nullable FocusShadowCss cssState) {
		this.cssState = cssState;
		synchronized(this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	public void setViewInfo(@Nullable PosterViewInfo viewInfo) {
		this.viewInfo = viewInfo;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeDataHolder((ObservableArrayMap) object, fieldId);
			case 1 :
				return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
		}
		return false;
	}
	private boolean onChangeDataHolder(ObservableArrayMap dataHolder, int fieldId) {
		// Marks 0x1, which lies outside mask 0x16, so this bit alone leads to a pass that writes
		// nothing to the view.
		if (fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeCssDrawable(CssNetworkDrawable cssDrawable, int fieldId) {
		// Only BR._all counts, and returning true has the base class schedule a rebind.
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
		final FocusShadowCss cssState = this.cssState;
		CssNetworkDrawable cssStateShadowDrawable = null;
		Drawable cssStateShadowDrawableGet = null;
		if ((dirtyFlags & 0x16L) != 0) {
				if (cssState != null) {
					// read cssState.shadowDrawable
					cssStateShadowDrawable = cssState.shadowDrawable;
				}
				// Moves the slot-1 listener onto the drawable observable the style now holds.
				updateRegistration(1, cssStateShadowDrawable);

				if (cssStateShadowDrawable != null) {
					// read cssState.shadowDrawable.get()
					cssStateShadowDrawableGet = cssStateShadowDrawable.get();
				}
		}
		if ((dirtyFlags & 0x16L) != 0) {
			// A null style or a null drawable observable passes null.
			ViewStyleUtils.applyFocusShadow(this.posterRecommend, cssStateShadowDrawableGet);
		}
	}
}
