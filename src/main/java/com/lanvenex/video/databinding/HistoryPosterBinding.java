/*
 * Binds a history poster layout: it takes eight views from the inflated tree and drives two of
 * them, giving logoImage the shadowDrawable of a ViewBackgroundCss as background and loading the
 * 408x480 background picture of a CommHistoryViewInfo into posterImage. The setters and the
 * drawable observer's callback only mark bits in dirtyFlags under the object lock, which leads to
 * a rebind. executeBindings later takes and clears those bits and touches only the views they
 * select.
 */
package com.lanvenex.video.databinding;

import android.view.View;
import android.widget.ImageView;

public class HistoryPosterBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;
	// views
	@android.support.annotation.NonNull
	public final ImageView backgroundImage;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.TVTextView firstTitle;
	@android.support.annotation.NonNull
	public final ImageView logoImage;
	@android.support.annotation.NonNull
	private final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout container;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.model.imageslide.TVImageView posterImage;
	@android.support.annotation.NonNull
	public final ImageView noHistoryLogo;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.TVTextView secondTitle;
	@android.support.annotation.NonNull
	public final com.tencent.qqlivetv.widget.TVTextView thirdTitle;
	// variables
	@android.support.annotation.Nullable
	private com.tencent.qqlivetv.arch.css.ViewBackgroundCss cssStyle;
	@android.support.annotation.Nullable
	private com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo historyInfo;
	// dirty flag
	private  long dirtyFlags = -1;
	static {

			sViewsWithIds = new android.util.SparseIntArray();
			sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 3);
			sViewsWithIds.put(com.lanvenex.video.R.id.no_history_logo_image_view, 4);
			sViewsWithIds.put(com.lanvenex.video.R.id.first_title_text_view, 5);
			sViewsWithIds.put(com.lanvenex.video.R.id.second_title_text_view, 6);
			sViewsWithIds.put(com.lanvenex.video.R.id.third_title_text_view, 7);
		}
		/**
		 * mapBindings walks the root and fills 8 slots; each cast has to match the layout's view
		 * type. The 1 given to super is the number of observed local fields, only field 0, the css
		 * drawable.
		 */
		public HistoryPosterBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
			super(bindingComponent, root, 1);
			final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
			this.backgroundImage = (ImageView) bindings[3];
			this.firstTitle = (com.tencent.qqlivetv.widget.TVTextView) bindings[5];
			this.logoImage = (ImageView) bindings[2];
			this.logoImage.setTag(null);
			this.container = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
			this.container.setTag(null);
			this.posterImage = (com.tencent.qqlivetv.model.imageslide.TVImageView) bindings[1];
			this.posterImage.setTag(null);
			this.noHistoryLogo = (ImageView) bindings[4];
			this.secondTitle = (com.tencent.qqlivetv.widget.TVTextView) bindings[6];
			this.thirdTitle = (com.tencent.qqlivetv.widget.TVTextView) bindings[7];
			setRootTag(root);
			invalidateAll();
		}

		/**
		 * Bits: 0x1 drawable changed, 0x2 cssStyle set, 0x4 historyInfo set, 0x8 full refresh. The
		 * 0x8 assigned here lies in both masks of executeBindings (0xb and 0xc), so both views are
		 * rebound next pass.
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
		// Ids other than 8 and 10 leave this false, and a value of the wrong type throws
		// ClassCastException at the cast.
		boolean variableSet = true;
			if (8 == variableId) {
				setCssStyle((com.tencent.qqlivetv.arch.css.ViewBackgroundCss) variable);
			}
			else if (10 == variableId) {
				setHistoryInfo((com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo) variable);
			}
			else {
				variableSet = false;
			}
			return variableSet;
		}

		/**
		 * The bit is set inside the lock so an executeBindings clearing the flags at the same time
		 * cannot lose it; the drawable listener is moved later, in executeBindings.
		 */
		public void setCssStyle(@android.support.annotation.Nullable com.tencent.qqlivetv.arch.css.ViewBackgroundCss CssStyle) {
			this.cssStyle = CssStyle;
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			notifyPropertyChanged(8);
			super.requestRebind();
		}
		/**
		 * Example: with only 0x4 pending, 0x4 & 0xb is 0 and 0x4 & 0xc is 4, so the next pass
		 * reloads the poster and skips the logo background.
		 */
		public void setHistoryInfo(@android.support.annotation.Nullable com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo HistoryInfo) {
			this.historyInfo = HistoryInfo;
			synchronized(this) {
				dirtyFlags |= 0x4L;
			}
			notifyPropertyChanged(10);
			super.requestRebind();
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
	 * Only a BR._all change sets 0x1; a change reported for a single property id returns false and
	 * triggers nothing.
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
		// Reading and clearing the flags in one locked step keeps bits set by a setter during this
		// pass for the next one.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		android.graphics.drawable.Drawable cssStyleCssDrawableGetDrawable = null;
		com.tencent.qqlivetv.arch.css.ViewBackgroundCss cssStyle = this.cssStyle;
		com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssStyleCssDrawable = null;
		com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo historyInfo = this.historyInfo;
		String historyInfoBackgroundPic408x480 = null;

		// 0xb is 0x8 | 0x2 | 0x1. A null cssStyle leaves the drawable null, so the listener is
		// dropped and the background is cleared.
		if ((dirtyFlags & 0xbL) != 0) {


					if (cssStyle != null) {
						// read cssStyle.mCssDrawable
						cssStyleCssDrawable = cssStyle.shadowDrawable;
					}
				// updateRegistration moves the listener from the drawable observed before to the
				// current one, so its changes come back as field 0.
				if((dirtyFlags & 0xbL) != 0) {
				updateRegistration(0, cssStyleCssDrawable);
				}


					// read cssStyle.mCssDrawable.getDrawable()
					cssStyleCssDrawableGetDrawable = ((cssStyleCssDrawable) != null) ? (cssStyleCssDrawable.get()) : (null);
		}
		if ((dirtyFlags & 0xcL) != 0) {


					if (historyInfo != null) {
						// read historyInfo.backgroundPic_408x480
						historyInfoBackgroundPic408x480 = historyInfo.getBackgroundPic_408x480();
					}
		}
		if ((dirtyFlags & 0xbL) != 0) {

			android.databinding.adapters.ViewBindingAdapter.setBackground(this.logoImage, cssStyleCssDrawableGetDrawable);
		}
		if ((dirtyFlags & 0xcL) != 0) {

			com.tencent.qqlivetv.arch.util.ViewHelper.setImageUrl(this.posterImage, historyInfoBackgroundPic408x480);
		}
	}
}
