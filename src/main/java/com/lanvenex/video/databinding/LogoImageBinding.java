/*
 * Binds a logo tile to a TextCss style, a LogoTextViewInfo and one ObservableBoolean. The style's
 * title and subtitle text fields are loaded as image URLs into the normal and focus logos, its
 * color tints both texts, and its shadow drawable fills the focus background. The info supplies
 * the shared text and the flag toggles the badge. Setters and five listener callbacks OR bits into
 * dirtyFlags (0x1 title field, 0x2 subtitle field, 0x4 color, 0x8 flag, 0x10 drawable, 0x20 style,
 * 0x40 data). executeBindings snapshots those bits under the lock and updates only the views they
 * cover.
 */
package com.lanvenex.video.databinding;

import android.content.res.ColorStateList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class LogoImageBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// The background image and both guidelines have ids but no bindings, so they take slots 9
		// to 11, after the tagged views in slots 0 to 8.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.background_image_view, 9);
		sViewsWithIds.put(R.id.guideline_left, 10);
		sViewsWithIds.put(R.id.guideline_right, 11);
	}

	@NonNull
	public final ImageView normalBackground;

	@NonNull
	public final ImageView focusBackground;

	@NonNull
	public final TVImageView normalLogo;

	@NonNull
	public final TVImageView logoOnlyNormal;

	@NonNull
	public final TVTextView normalText;

	@NonNull
    public final TVTextView focusText;

	@Nullable
	private TextCss style;

	@Nullable
	private LogoTextViewInfo logoInfo;

	@Nullable
	private ObservableBoolean firstFlag;

	@NonNull
	public final Guideline guidelineLeft;

	@NonNull
	public final Guideline guidelineRight;

	@NonNull
	public final TVImageView focusLogo;

	@NonNull
	public final TVImageView logoOnlyFocus;

	// Bit 0x80 marks every binding dirty; lower bits track the observed fields
	private long dirtyFlags = -1L;

	@NonNull
	private final AutoConstraintLayout rootLayout;

	@NonNull
	public final ImageView imageBadge;

	public LogoImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// The five listener slots hold the title field, subtitle field, color, flag and drawable,
		// in that order.
		super(bindingComponent, root, 5);
		final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
		// The background is found by id, so there is no binding tag to clear.
		this.normalBackground = (ImageView) bindings[9];
		this.focusBackground = (ImageView) bindings[2];
		this.focusBackground.setTag(null);
		this.normalLogo = (TVImageView) bindings[5];
		this.normalLogo.setTag(null);
		this.logoOnlyNormal = (TVImageView) bindings[3];
		this.logoOnlyNormal.setTag(null);
		this.normalText = (TVTextView) bindings[7];
		this.normalText.setTag(null);
		this.guidelineLeft = (Guideline) bindings[10];
		this.guidelineRight = (Guideline) bindings[11];
		this.focusLogo = (TVImageView) bindings[4];
		this.focusLogo.setTag(null);
		this.logoOnlyFocus = (TVImageView) bindings[1];
		this.logoOnlyFocus.setTag(null);
        this.focusText = (TVTextView) bindings[6];
        this.focusText.setTag(null);
		this.rootLayout = (AutoConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.imageBadge = (ImageView) bindings[8];
		this.imageBadge.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * 0x80 lies in every mask tested later (0xa1, 0xa2, 0xa4, 0xb0, 0xc0, 0x88), so the next pass
	 * refreshes all views.
	 */
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x80L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	/**
	 * Three ids are accepted: 8, BR.data and 55. Any other id returns false. A value of the wrong
	 * type makes the cast throw.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		switch (variableId) {
			case 8: {
				setStyle((TextCss) variable);
				return true;
			}
			case BR.data: {
				setData((LogoTextViewInfo) variable);
				return true;
			}
			case 55: {
				setFirstFlag((ObservableBoolean) variable);
				return true;
			}
			default: {
				return false;
			}
		}
	}

	public void setStyle(@Nullable final TextCss style) {
		this.style = style;
		synchronized(this) {
			dirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	/**
	 * Bit 0x40 falls only under mask 0xc0, so a new info rewrites just the two texts. getData
	 * below returns the same stored reference.
	 */
	public void setData(@Nullable final LogoTextViewInfo logoInfo) {
		this.logoInfo = logoInfo;
		synchronized(this) {
			dirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(BR.data);
		super.requestRebind();
	}

	@Nullable
	public LogoTextViewInfo getData() {
		return logoInfo;
	}

	public void setFirstFlag(@Nullable final ObservableBoolean firstFlag) {
		// The flag uses slot 3, because slots 0 to 2 follow the style's title, subtitle and color
		// fields.
		updateRegistration(3, firstFlag);
		this.firstFlag = firstFlag;
		synchronized(this) {
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(55);
		super.requestRebind();
	}

	/**
	 * Maps a listener slot to its handler. An unknown slot returns false and triggers no rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onTitleChanged((CssObservableField<String>) object, fieldId);
			}
			case 1: {
				return onSubtitleChanged((CssObservableField<String>) object, fieldId);
			}
			case 2: {
				return onColorChanged((CssColorStateList) object, fieldId);
			}
			case 3: {
				return onFirstFlagChanged((ObservableBoolean) object, fieldId);
			}
			case 4: {
				return onDrawableChanged((CssNetworkDrawable) object, fieldId);
			}
		}
		return false;
	}

	/**
	 * Reacts only to BR._all, setting 0x1 so the normal logos reload on the next pass.
	 */
	private boolean onTitleChanged(CssObservableField<String> CssObservableField, int fieldId) {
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

	private boolean onSubtitleChanged(CssObservableField<String> CssObservableField, int fieldId) {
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

	private boolean onColorChanged(CssColorStateList CssColorStateList, int fieldId) {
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

	private boolean onFirstFlagChanged(ObservableBoolean ObservableBoolean, int fieldId) {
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
		Drawable styleImageDrawableGetDrawable = null;
		ColorStateList styleGetColor = null;
		CssColorStateList styleColor = null;
		String styleTitleGet = null;
		String styleBgTextGet = null;
		CssObservableField<String> styleBgText = null;
		// Declared final, so both branches below must assign it. The else value 0 is never
		// applied, because the badge update checks the same 0x88 mask.
		final int firstFlagDataBindingIntEye0OneEyeGone;
		CssNetworkDrawable styleImageDrawable = null;
		TextCss style = this.style;
		boolean firstFlagBoolean0 = false;
		CssObservableField<String> styleTitle = null;
		LogoTextViewInfo logoInfo = this.logoInfo;
		ObservableBoolean firstFlag = null;
		String logoInfoGetMainText = null;
		// Taking and zeroing the flags together ensures a change arriving mid-update leaves bits
		// for a later pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// 0xb7 is the union of the four style masks. For example, a subtitle change alone (0x2)
		// passes only 0xa2, so just the focus logo URLs are reread.
		if ((dirtyFlags & 0xb7L) != 0) {
			if ((dirtyFlags & 0xa1L) != 0) {
				if (style != null) {
					styleBgText = style.titleText;
				}
				// styleBgText holds the style's titleText. Slot 0 follows it, or stops when it is
				// null, so edits reach onTitleChanged.
				updateRegistration(0, styleBgText);
				if (styleBgText != null) {
					styleBgTextGet = styleBgText.get();
				}
			}
			if ((dirtyFlags & 0xa2L) != 0) {
				if (style != null) {
					styleTitle = style.subtitleText;
				}
				// styleTitle holds the style's subtitleText and is tracked in slot 1.
				updateRegistration(1, styleTitle);
				if (styleTitle != null) {
					styleTitleGet = styleTitle.get();
				}
			}
			if ((dirtyFlags & 0xa4L) != 0) {
				if (style != null) {
					styleColor = style.colorState;
				}
				updateRegistration(2, styleColor);
				if (styleColor != null) {
					styleGetColor = styleColor.get();
				}
			}
			if ((dirtyFlags & 0xb0L) != 0) {
				if (style != null) {
					styleImageDrawable = style.shadowDrawable;
				}
				updateRegistration(4, styleImageDrawable);
				if (styleImageDrawable != null) {
					styleImageDrawableGetDrawable = styleImageDrawable.get();
				}
			}
		}
		// A null info leaves the text null, and that null is still written to both text views.
		if ((dirtyFlags & 0xc0L) != 0) {
			if (logoInfo != null) {
				logoInfoGetMainText = logoInfo.getMainText();
			}
		}
		if ((dirtyFlags & 0x88L) != 0) {
			firstFlag = this.firstFlag;
			if (firstFlag != null) {
				firstFlagBoolean0 = firstFlag.get();
			}
			if ((dirtyFlags & 0x88L) != 0) {
				if (firstFlagBoolean0) {
					dirtyFlags |= 0x200L;
				}
				else {
					dirtyFlags |= 0x100L;
				}
			}
			// True gives 0 (VISIBLE). False or a null flag gives 8 (GONE).
			firstFlagDataBindingIntEye0OneEyeGone = (firstFlagBoolean0 ? 0x0 : 0x8);
		}
		else {
			firstFlagDataBindingIntEye0OneEyeGone = 0;
		}
		if ((dirtyFlags & 0xb0L) != 0) {
			// A missing style or drawable passes null and clears the focus background.
			android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.focusBackground, styleImageDrawableGetDrawable);
		}
		if ((dirtyFlags & 0xa1L) != 0) {
			// The same URL goes to the logo shown with text and to the logo-only view, so both
			// normal variants stay in step.
			ViewHelper.setImageUrl(this.normalLogo, styleBgTextGet);
			ViewHelper.setImageUrl(this.logoOnlyNormal, styleBgTextGet);
		}
		if ((dirtyFlags & 0xc0L) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.normalText, logoInfoGetMainText);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.focusText, logoInfoGetMainText);
		}
		if ((dirtyFlags & 0xa4L) != 0) {
			this.normalText.setTextColor(styleGetColor);
			this.focusText.setTextColor(styleGetColor);
		}
		if ((dirtyFlags & 0xa2L) != 0) {
			// The subtitle field's string becomes the URL for both focus logos.
			ViewHelper.setImageUrl(this.focusLogo, styleTitleGet);
			ViewHelper.setImageUrl(this.logoOnlyFocus, styleTitleGet);
		}
		if ((dirtyFlags & 0x88L) != 0) {
			ViewHelper.setVisibility(this.imageBadge, firstFlagDataBindingIntEye0OneEyeGone);
		}
	}
}
