/*
 * Binds a FocusShadowCss style to a single CircleInteractionView and applies only its focus shadow
 * drawable. The bits in dirtyFlags are 0x1 when the shadow drawable observable changed, 0x2 when
 * cssState was replaced and 0x8 for a full invalidate. Setters and the observable callback set
 * these bits and request a rebind, and executeBindings consumes them together.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleInteractionViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;
import com.tencent.qqlivetv.windowplayer.module.view.CircleInteractionView;

public class CircleInteractionBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	// views
	@NonNull
	public final CircleInteractionView circleInteraction;
	// variables
	@Nullable
	private FocusShadowCss cssState;
	@Nullable
	private CircleInteractionViewInfo viewInfo;

	// one bit per observed field and variable, set while a rebind is pending
	private long dirtyFlags = -1;

	public CircleInteractionBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
		// One observable slot, local id 0, is reserved for the shadow drawable.
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes,
				sViewsWithIds);
		this.circleInteraction = (CircleInteractionView)bindings[0];
		this.circleInteraction.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// 0x8 lies inside mask 0xb, so the next pass reapplies the shadow.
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
		// Unknown ids return false, and a value of the wrong type throws ClassCastException.
		if (8 == variableId) {
			setCssState((FocusShadowCss) variable);
		}
		else if (10 == variableId) {
			setViewInfo((CircleInteractionViewInfo) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setCssState(@Nullable FocusShadowCss cssState) {
		this.cssState = cssState;
		synchronized(this) {
			// 0x2 is also inside 0xb, so replacing the style reapplies the shadow on the next
			// pass.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	public void setViewInfo(@Nullable CircleInteractionViewInfo viewInfo) {
		// Only stores the reference; no dirty bit is set and no rebind is requested.
		this.viewInfo = viewInfo;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
		}
		return false;
	}
	private boolean onChangeCssDrawable(CssNetworkDrawable cssDrawable, int fieldId) {
		// Other field ids are ignored and return false. Returning true asks the base class to
		// rebind.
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
			// Reading and clearing the bits under the lock lets changes made while binding mark
			// the next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final FocusShadowCss cssState = this.cssState;
		CssNetworkDrawable cssStateShadowDrawable = null;
		Drawable cssStateShadowDrawableGet = null;
		// 0xb is 0x1 | 0x2 | 0x8, every bit this class sets, so any pending change reaches this
		// block.
		if ((dirtyFlags & 0xbL) != 0) {
				if (cssState != null) {
					// read cssState.shadowDrawable
					cssStateShadowDrawable = cssState.shadowDrawable;
				}
				// Moves the slot-0 listener to the drawable observable the style now holds.
				updateRegistration(0, cssStateShadowDrawable);

				if (cssStateShadowDrawable != null) {
					// read cssState.shadowDrawable.get()
					cssStateShadowDrawableGet = cssStateShadowDrawable.get();
				}
		}
		if ((dirtyFlags & 0xbL) != 0) {
			// A null style or a null drawable observable passes null here.
			ViewStyleUtils.applyFocusShadow(this.circleInteraction, cssStateShadowDrawableGet);
		}
	}
}
