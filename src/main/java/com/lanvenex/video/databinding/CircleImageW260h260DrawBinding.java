/*
 * Keeps a CircleImageW260H260View's focus shadow and main text color in step with a CssSingleColor
 * style object through Android data binding. Setters and observable callbacks OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * only the style parts whose bits are set, re-registers listeners on the current observables and
 * pushes the results to the view. The bits are 0x1 for the text color observable, 0x2 for the
 * shadow drawable observable, 0x4 for a replaced cssState and 0x10 for a full invalidate.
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
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.tencent.qqlivetv.arch.css.CssSingleColor;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.yjview.CircleImageW260H260View;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class CircleImageW260h260DrawBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	// views
	@NonNull
	public final CircleImageW260H260View circleImage;
	// variables
	@Nullable
	private CssSingleColor cssState;
	@Nullable
	private CircleImageViewInfo viewInfo;

	// one bit per observed field and variable, set while a rebind is pending
	private long dirtyFlags = -1;

	public CircleImageW260h260DrawBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
		// The 2 reserves two observable slots, local ids 0 and 1, which updateRegistration and
		// onFieldChange use.
		super(bindingComponent, root, 2);
		// One view is mapped: slot 0, the tagged image view.
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes,
				sViewsWithIds);
		this.circleImage = (CircleImageW260H260View)bindings[0];
		this.circleImage.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// 0x10 falls under both masks 0x15 and 0x16 in executeBindings, so the next pass
			// rewrites the shadow and the text color.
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
		// 8 and 10 are generated variable ids. Any other id returns false, and a value of the
		// wrong type throws ClassCastException at the cast.
		if (8 == variableId) {
			setCssState((CssSingleColor) variable);
		}
		else if (10 == variableId) {
			setViewInfo((CircleImageViewInfo) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setCssState(@Nullable CssSingleColor cssState) {
		this.cssState = cssState;
		synchronized(this) {
			// 0x4 is in both masks, so a new style refreshes both the shadow and the text color.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	public void setViewInfo(@Nullable CircleImageViewInfo viewInfo) {
		// Stores the reference only; no dirty bit is set and no rebind is requested.
		this.viewInfo = viewInfo;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeCssColor((CssObservableColor) object, fieldId);
			case 1 :
				return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
		}
		return false;
	}
	private boolean onChangeCssColor(CssObservableColor cssColor, int fieldId) {
		// Only BR._all marks the binding dirty, and returning true makes the base class schedule a
		// rebind.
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
		// Reading and clearing the bits in one locked step means a change arriving during this
		// pass sets fresh bits for the next pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final CssSingleColor cssState = this.cssState;
		CssObservableColor cssStateTextColor = null;
		int cssStateTextColorGet = 0;
		CssNetworkDrawable cssStateShadowDrawable = null;
		Drawable cssStateShadowDrawableGet = null;
		if ((dirtyFlags & 0x17L) != 0) {
			if ((dirtyFlags & 0x15L) != 0) {
					// A null style leaves the color at 0, and that 0 is still converted and pushed
					// to the view.
					if (cssState != null) {
						// read cssState.textColor
						cssStateTextColor = cssState.textColor;
					}
					// Re-registering on each pass moves the slot-0 listener to whatever textColor
					// object the style now holds, so its later changes reach onChangeCssColor.
					updateRegistration(0, cssStateTextColor);

					if (cssStateTextColor != null) {
						// read cssState.textColor.get()
						cssStateTextColorGet = cssStateTextColor.get();
					}
			}
			if ((dirtyFlags & 0x16L) != 0) {
					if (cssState != null) {
						// read cssState.shadowDrawable
						cssStateShadowDrawable = cssState.shadowDrawable;
					}
					updateRegistration(1, cssStateShadowDrawable);

					if (cssStateShadowDrawable != null) {
						// read cssState.shadowDrawable.get()
						cssStateShadowDrawableGet = cssStateShadowDrawable.get();
					}
			}
		}
		// Example: only the shadow observable fired, giving bits 0x2. 0x2 & 0x16 is nonzero but
		// 0x2 & 0x15 is zero, so the shadow is reapplied and the text color is left alone.
		if ((dirtyFlags & 0x16L) != 0) {
			ViewStyleUtils.applyFocusShadow(this.circleImage, cssStateShadowDrawableGet);
		}
		if ((dirtyFlags & 0x15L) != 0) {
			ViewStyleUtils.applyFocusMainTextColor(this.circleImage, android.databinding.adapters.Converters.convertColorToColorStateList(cssStateTextColorGet));
		}
	}
}
