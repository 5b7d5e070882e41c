/*
 * Binds a logo-and-text layout of four views, of which only logoImage is driven: it gets as
 * background the drawable held by the shadowDrawable field of the ViewBackgroundCss variable.
 * setCssStyle and the drawable observer's callback set dirtyFlags bits under the lock, which leads
 * to a rebind. executeBindings consumes the bits and applies the background when any bit of 0xb is
 * set.
 */
package com.lanvenex.video.databinding;

import android.view.View;
import android.widget.ImageView;

public class LogoTextBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Only two views, which have ids but no binding expressions, are listed; logoImage and the
	 * container are found through their layout tags.
	 */
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
	// views
	@android.support.annotation.NonNull
	public final ImageView backgroundImage;
	@android.support.annotation.NonNull
	public final ImageView logoImage;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.TVTextView mainText;
	@android.support.annotation.NonNull
	private final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout container;
	// variables
	@android.support.annotation.Nullable
	private com.tencent.qqlivetv.arch.css.ViewBackgroundCss cssStyle;
	@android.support.annotation.Nullable
	private com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo logoInfo;
	// dirty flag
	private  long dirtyFlags = -1;
	static {

			sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 2);
			sViewsWithIds.put(com.lanvenex.video.R.id.main_text_view, 3);
		}
		/**
		 * 4 is the slot count for mapBindings; the 1 given to super is the single observed field,
		 * 0, the css drawable.
		 */
		public LogoTextBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
			super(bindingComponent, root, 1);
			final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
			this.backgroundImage = (ImageView) bindings[2];
			this.logoImage = (ImageView) bindings[1];
			this.logoImage.setTag(null);
			this.mainText = (com.tencent.qqlivetv.widget.TVTextView) bindings[3];
			this.container = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
			this.container.setTag(null);
			setRootTag(root);
			invalidateAll();
		}

		/**
		 * Bits: 0x1 drawable changed, 0x2 cssStyle set, 0x8 full refresh; 0x8 lies inside the 0xb
		 * mask, so the next pass redraws the background.
		 */
		@Override
		public void invalidateAll() {
			synchronized(this) {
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
		public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
		boolean variableSet = true;
			if (8 == variableId) {
				setCssStyle((com.tencent.qqlivetv.arch.css.ViewBackgroundCss) variable);
			}
			else if (10 == variableId) {
				setInfo((com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo) variable);
			}
			else {
				variableSet = false;
			}
			return variableSet;
		}

		/**
		 * Example: with only 0x2 pending, 0x2 & 0xb is 2, so the next pass reads shadowDrawable
		 * again and resets the background.
		 */
		public void setCssStyle(@android.support.annotation.Nullable com.tencent.qqlivetv.arch.css.ViewBackgroundCss CssStyle) {
			this.cssStyle = CssStyle;
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			notifyPropertyChanged(8);
			super.requestRebind();
		}
		public void setInfo(@android.support.annotation.Nullable com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo LogoInfo) {
			this.logoInfo = LogoInfo;
		}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeCssDrawable((com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable) object, fieldId);
		}
		return false;
	}
	/**
	 * Only a BR._all change sets 0x1; a per-property change returns false and schedules nothing.
	 */
	private boolean onChangeCssDrawable(com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable CssDrawable, int fieldId) {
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
		// Takes and clears the flags in one locked step so bits set during the pass are kept for
		// the next one.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		android.graphics.drawable.Drawable cssStyleCssDrawableGetDrawable = null;
		com.tencent.qqlivetv.arch.css.ViewBackgroundCss cssStyle = this.cssStyle;
		com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssStyleCssDrawable = null;

		// A null cssStyle leaves the drawable null, which drops the listener and clears the
		// background.
		if ((dirtyFlags & 0xbL) != 0) {


					if (cssStyle != null) {
						// read cssStyle.mCssDrawable
						cssStyleCssDrawable = cssStyle.shadowDrawable;
					}
				// Moves the listener to the current drawable so its changes return through
				// onFieldChange as field 0.
				if((dirtyFlags & 0xbL) != 0) {
				updateRegistration(0, cssStyleCssDrawable);
				}


					// read cssStyle.mCssDrawable.getDrawable()
					cssStyleCssDrawableGetDrawable = ((cssStyleCssDrawable) != null) ? (cssStyleCssDrawable.get()) : (null);
		}
		if ((dirtyFlags & 0xbL) != 0) {

			android.databinding.adapters.ViewBindingAdapter.setBackground(this.logoImage, cssStyleCssDrawableGetDrawable);
		}
	}
}
