/*
 * Binds an image-and-text tile to a TextCss style and two ObservableBoolean flags. The style
 * supplies a text color and a shadow drawable, the second flag switches between a normal view set
 * and a focus view set, and the first flag shows or hides the badge. Setters and listener
 * callbacks only record what changed as bits in dirtyFlags and request a rebind. executeBindings
 * later takes those bits and updates only the views whose inputs changed. The bits are 0x1 color
 * field, 0x2 data item, 0x4 first flag, 0x8 second flag, 0x10 shadow drawable and 0x20 style.
 */
package com.lanvenex.video.databinding;

import android.content.res.ColorStateList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class ImageTextBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// The light animation view has an id but no binding expression, so it is located by id and
		// placed in slot 8. This is past the tagged views, which fill slots 0 to 7.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.light_anim_view, 8);
	}

	@NonNull
	public final ImageView imageMain;

	@NonNull
	public final ImageView imageSecondary;

	@Nullable
	private ItemData data;

	@Nullable
	private ObservableBoolean firstFlag;

	@NonNull
	public final LightAnimView lightAnimView;

	@Nullable
	private ObservableBoolean secondFlag;

	@Nullable
	private TextCss style;

	@NonNull
	public final TVTextView focusMainText;

	@NonNull
	public final TVTextView focusSecondaryText;

	@NonNull
	public final TVTextView normalMainText;

	// Bit 0x40 marks every binding dirty; lower bits track the observed fields
	private long dirtyFlags = -1L;

	@NonNull
	private final AutoConstraintLayout rootLayout;

	@NonNull
	public final ImageView imageBadge;

	@NonNull
	public final TVTextView normalSecondaryText;

	public ImageTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Reserves five listener slots, matching local field ids 0 to 4 as dispatched in
		// onFieldChange.
		super(bindingComponent, root, 5);
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		this.imageMain = (ImageView) bindings[1];
		// The tag used to locate each bound view is cleared afterwards. The light animation view
		// was found by id rather than by tag, so its tag is left alone.
		this.imageMain.setTag(null);
		this.imageSecondary = (ImageView) bindings[2];
		this.imageSecondary.setTag(null);
		this.focusMainText = (TVTextView) bindings[5];
		this.focusMainText.setTag(null);
		this.focusSecondaryText = (TVTextView) bindings[6];
		this.focusSecondaryText.setTag(null);
		this.lightAnimView = (LightAnimView) bindings[8];
		this.normalMainText = (TVTextView) bindings[3];
		this.normalMainText.setTag(null);
		this.rootLayout = (AutoConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.imageBadge = (ImageView) bindings[7];
		this.imageBadge.setTag(null);
		this.normalSecondaryText = (TVTextView) bindings[4];
		this.normalSecondaryText.setTag(null);
		setRootTag(root);
		// Starts with every binding dirty, so the first pass fills all views.
		invalidateAll();
	}

	/**
	 * Replaces the flags rather than ORing into them. Every mask tested in executeBindings
	 * includes 0x40, so every block runs on the next pass.
	 */
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x40L;
		}
		requestRebind();
	}

	/**
	 * Returns true while any bit waits for executeBindings, which resets the flags to zero.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	/**
	 * Returns false for ids this layout does not declare, so the caller knows the variable was not
	 * applied. A value of the wrong type makes the cast throw ClassCastException.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		switch (variableId) {
			case 8: {
				setStyle((TextCss) variable);
				return true;
			}
			case BR.data: {
				setData((ItemData) variable);
				return true;
			}
			case 55: {
				setFirstFlag((ObservableBoolean) variable);
				return true;
			}
			case 17: {
				setSecondFlag((ObservableBoolean) variable);
				return true;
			}
			default: {
				return false;
			}
		}
	}

	/**
	 * Bit 0x20 lies under both the 0x61 color mask and the 0x70 drawable mask. A new style
	 * therefore rereads both fields and re-registers listeners on them.
	 */
	public void setStyle(@Nullable final TextCss style) {
		this.style = style;
		synchronized(this) {
			dirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	/**
	 * Only stores the item. No dirty bit is set and no rebind is requested.
	 */
	public void setData(@Nullable final ItemData data) {
		this.data = data;
	}

	public void setFirstFlag(@Nullable final ObservableBoolean firstFlag) {
		// Slot 2 is moved to the new flag before it is stored, so later toggles reach
		// onFirstFlagChanged and set bit 0x4.
		updateRegistration(2, firstFlag);
		this.firstFlag = firstFlag;
		synchronized(this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(55);
		super.requestRebind();
	}

	public void setSecondFlag(@Nullable final ObservableBoolean secondFlag) {
		updateRegistration(3, secondFlag);
		this.secondFlag = secondFlag;
		synchronized(this) {
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(17);
		super.requestRebind();
	}

	/**
	 * Routes a change from an observed object by the listener slot it was registered under. An
	 * unknown slot returns false, which asks for no rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onColorChanged((CssColorStateList) object, fieldId);
			}
			case 1: {
				return onDataChanged((ItemData) object, fieldId);
			}
			case 2: {
				return onFirstFlagChanged((ObservableBoolean) object, fieldId);
			}
			case 3: {
				return onSecondFlagChanged((ObservableBoolean) object, fieldId);
			}
			case 4: {
				return onDrawableChanged((CssNetworkDrawable) object, fieldId);
			}
		}
		return false;
	}

	/**
	 * Only a whole-object change (BR._all) marks the bit and returns true. Any other property id
	 * is ignored.
	 */
	private boolean onColorChanged(CssColorStateList CssColorStateList, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized(this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onDataChanged(ItemData ItemData, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized(this) {
					dirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onFirstFlagChanged(ObservableBoolean ObservableBoolean, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized(this) {
					dirtyFlags |= 0x4L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onSecondFlagChanged(ObservableBoolean ObservableBoolean, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized(this) {
					dirtyFlags |= 0x8L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onDrawableChanged(CssNetworkDrawable CssNetworkDrawable, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized(this) {
					dirtyFlags |= 0x10L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		int secondFlagDataBindingIntEye1OneEyeGone = 0;
		ColorStateList styleGetColor = null;
		int firstFlagDataBindingIntEye0OneEyeGone = 0;
		int secondFlagDataBindingIntEye0TwoEyeGone = 0;
		CssColorStateList styleColor = null;
		ObservableBoolean secondFlag = null;
		Drawable styleImageDrawableGetDrawable = null;
		CssNetworkDrawable styleImageDrawable = null;
		ObservableBoolean firstFlag = null;
		TextCss style = this.style;
		boolean firstFlagBoolean0 = false;
		boolean secondFlagBoolean1 = false;
		// Reading and clearing the flags in one locked step means a change that arrives while
		// views are updating sets fresh bits and triggers another pass, instead of being lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// 0x71 joins the color and drawable masks. For example, a color change alone (0x1) passes
		// 0x61 but not 0x70, so only the text colors are reread.
		if ((dirtyFlags & 0x71L) != 0) {
			if ((dirtyFlags & 0x61L) != 0) {
				if (style != null) {
					styleColor = style.colorState;
				}
				// Moves slot 0 to whatever color field the style now holds, and stops listening
				// when it is null. A null style or field leaves the color null.
				updateRegistration(0, styleColor);
				if (styleColor != null) {
					styleGetColor = styleColor.get();
				}
			}
			if ((dirtyFlags & 0x70L) != 0) {
				if (style != null) {
					styleImageDrawable = style.shadowDrawable;
				}
				updateRegistration(4, styleImageDrawable);
				if (styleImageDrawable != null) {
					styleImageDrawableGetDrawable = styleImageDrawable.get();
				}
			}
		}
		if ((dirtyFlags & 0x44L) != 0) {
			firstFlag = this.firstFlag;
			if (firstFlag != null) {
				firstFlagBoolean0 = firstFlag.get();
			}
			if ((dirtyFlags & 0x44L) != 0) {
				if (firstFlagBoolean0) {
					dirtyFlags |= 0x400L;
				}
				else {
					dirtyFlags |= 0x200L;
				}
			}
			// A null flag counts as false, which gives GONE (8) for the badge. True gives VISIBLE
			// (0).
			firstFlagDataBindingIntEye0OneEyeGone = (firstFlagBoolean0 ? 0x0 : 0x8);
		}
		if ((dirtyFlags & 0x48L) != 0) {
			secondFlag = this.secondFlag;
			if (secondFlag != null) {
				secondFlagBoolean1 = secondFlag.get();
			}
			if ((dirtyFlags & 0x48L) != 0) {
				if (secondFlagBoolean1) {
					dirtyFlags |= 0x100L | 0x1000L;
				}
				else {
					dirtyFlags |= 0x80L | 0x800L;
				}
			}
			// When the second flag is true, the focus views get 0 and the normal views get 8, so
			// only the focus set shows. False or null swaps this.
			secondFlagDataBindingIntEye0TwoEyeGone = (secondFlagBoolean1 ? 0x0 : 0x8);
			secondFlagDataBindingIntEye1OneEyeGone = (secondFlagBoolean1 ? 0x8 : 0x0);
		}
		// Visibility is written only under this mask. Otherwise the computed values remain 0 and
		// would show every view.
		if ((dirtyFlags & 0x48L) != 0) {
			this.imageMain.setVisibility(secondFlagDataBindingIntEye1OneEyeGone);
			ViewHelper.setVisibility(this.imageSecondary, secondFlagDataBindingIntEye0TwoEyeGone);
			ViewHelper.setVisibility(this.focusMainText, secondFlagDataBindingIntEye0TwoEyeGone);
			ViewHelper.setVisibility(this.focusSecondaryText, secondFlagDataBindingIntEye0TwoEyeGone);
			this.normalMainText.setVisibility(secondFlagDataBindingIntEye1OneEyeGone);
			this.normalSecondaryText.setVisibility(secondFlagDataBindingIntEye1OneEyeGone);
		}
		if ((dirtyFlags & 0x70L) != 0) {
			// A missing style or drawable field passes null, which clears the secondary image.
			android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageSecondary, styleImageDrawableGetDrawable);
		}
		// Only the two focus texts take the style color here.
		if ((dirtyFlags & 0x61L) != 0) {
			this.focusMainText.setTextColor(styleGetColor);
			this.focusSecondaryText.setTextColor(styleGetColor);
		}
		if ((dirtyFlags & 0x44L) != 0) {
			ViewHelper.setVisibility(this.imageBadge, firstFlagDataBindingIntEye0OneEyeGone);
		}
	}
}
