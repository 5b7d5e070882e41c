/*
 * Binds a marquee tag layout to a SmallSvipCss object. Five observable fields of that object fill
 * the arrow image, the backgrounds of tagIcon and background, the marquee focus colour and the
 * width of the marquee's parent. setCssData and the field listeners in onFieldChange only set bits
 * in dirtyFlags and request a rebind. executeBindings turns those bits into reads and view
 * updates. Bits 0x1 to 0x10 belong to slots 0 to 4, 0x20 to a new cssData and 0x40 to a full
 * rebind. Each slot's mask is its own bit plus 0x60.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.SmallSvipCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.statusbar.view.MarqueeParent;
import com.tencent.qqlivetv.statusbar.view.MarqueeView;
import com.tencent.qqlivetv.widget.TVTextView;

public class MarqueeTagBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views listed here get a slot but no bound value: contentBar, logo and tagTips only expose the
   * found view.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.content_bar, 6);
    sViewsWithIds.put(R.id.logo, 7);
    sViewsWithIds.put(R.id.tag_tips, 8);
  }
  // views
  @NonNull public final ImageView arrow;
  @NonNull public final ImageView background;
  @NonNull public final View contentBar;
  @NonNull private final ConstraintLayout rootLayout;
  @NonNull public final MarqueeView marqueeView;
  @NonNull public final MarqueeParent marqueeParent;
  @NonNull public final ImageView tagIcon;
  @NonNull public final ImageView logo;
  @NonNull public final TVTextView tagTips;
  /**
   * May be null, in which case every drawable becomes null, the colour 0 and the text width 0.
   */
  @Nullable private SmallSvipCss cssData;


  // one bit per observed css field, then one for cssData and one for a full rebind
  private long dirtyFlags = -1;

  public MarqueeTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 observable slots, matching cases 0 to 4 in onFieldChange.
    super(bindingComponent, root, 5);
    final Object[] bindings =
        mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.tagIcon = (ImageView) bindings[1];
    // mapBindings found the bound views through tags set in the layout; the tags are cleared once
    // each view is held in a field.
    this.tagIcon.setTag(null);
    this.contentBar = (View) bindings[6];
    this.background = (ImageView) bindings[2];
    this.background.setTag(null);
    this.arrow = (ImageView) bindings[3];
    this.arrow.setTag(null);
    this.logo = (ImageView) bindings[7];
    this.marqueeView = (MarqueeView) bindings[5];
    this.marqueeView.setTag(null);
    this.marqueeParent = (MarqueeParent) bindings[4];
    this.marqueeParent.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tagTips = (TVTextView) bindings[8];
    setRootTag(root);
    // Forces a first pass so every bound view gets a value even before cssData is set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x40 is in all five masks, so this single bit makes executeBindings read and apply every
      // field.
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 8 is accepted; anything else returns false and leaves cssData as it was.
    if (8 == variableId) {
      setCssData((SmallSvipCss) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCssData(@Nullable SmallSvipCss CssData) {
    this.cssData = CssData;
    synchronized (this) {
      // 0x20 is part of every mask, so swapping the css object rereads all five fields and moves
      // all five registrations onto the new object.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots as registered in executeBindings: 0 buttonDrawable, 1 iconDrawable, 2 iconDrawable2, 3
    // vipLabel, 4 titleColor. The handler names do not follow these fields, so go by the slot
    // number.
    switch (localFieldId) {
      case 0 :
        return onChangeIcon((CssNetworkDrawable) object, fieldId);
      case 1 :
        return onChangeBackground((CssNetworkDrawable) object, fieldId);
      case 2 :
        return onChangeLogo((CssNetworkDrawable) object, fieldId);
      case 3 :
        // The cast is unchecked; slot 3 only ever receives vipLabel, registered as a
        // CssObservableField of Integer.
        return onChangeTextWidth((CssObservableField<Integer>) object, fieldId);
      case 4 :
        return onChangeFocusColor((CssObservableColor) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIcon(CssNetworkDrawable CssIcon, int fieldId) {
    switch (fieldId) {
      // Only BR._all marks the slot dirty; other property ids return false.
      case BR._all: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeBackground(CssNetworkDrawable CssBackground, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLogo(CssNetworkDrawable CssLogo, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeTextWidth(CssObservableField<Integer> CssTextWidth, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFocusColor(CssObservableColor CssFocusColor, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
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
    synchronized (this) {
      // Taking and zeroing the flags under the lock means changes arriving mid-pass set new bits
      // and schedule another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SmallSvipCss cssData = this.cssData;
    int fieldFocusColorCssData = 0;
    android.graphics.drawable.Drawable cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil = null;
    android.graphics.drawable.Drawable cssDataGetLogoCssDataGetLogoDataBindingUtil = null;
    android.graphics.drawable.Drawable cssDataGetIconCssDataGetIconDataBindingUtil = null;
    int cssValueUtilsToDimen = 0;
    com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssTagIcon = null;
    com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssArrow = null;
    com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssBackground = null;
    Integer cssDataGetTextWidth = null;
    com.tencent.qqlivetv.arch.css.field.CssObservableField<java.lang.Integer> cssCssDataTextWidth = null;
    com.tencent.qqlivetv.arch.css.field.CssObservableColor cssFocusColor = null;

    // 0x7f covers all seven bits; with none set, nothing is read or applied.
    if ((dirtyFlags & 0x7fL) != 0) {


      // 0x61 is slot 0's bit plus the cssData and full-rebind bits. For example, only
      // buttonDrawable firing gives 0x1, so only this group and the arrow update run.
      if ((dirtyFlags & 0x61L) != 0) {

        cssArrow = ((cssData) != null) ? cssData.buttonDrawable : null;
        // Moves the slot 0 listener to the current drawable; a null value leaves the slot with
        // nothing to observe.
        updateRegistration(0, cssArrow);


        cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil = ((cssArrow) != null) ? cssArrow.get() : null;
      }
      if ((dirtyFlags & 0x62L) != 0) {

        cssTagIcon = ((cssData) != null) ? cssData.iconDrawable : null;
        updateRegistration(1, cssTagIcon);


        cssDataGetLogoCssDataGetLogoDataBindingUtil = ((cssTagIcon) != null) ? cssTagIcon.get() : null;
      }
      if ((dirtyFlags & 0x64L) != 0) {

        cssBackground = ((cssData) != null) ? cssData.iconDrawable2 : null;
        updateRegistration(2, cssBackground);


        cssDataGetIconCssDataGetIconDataBindingUtil = ((cssBackground) != null) ? cssBackground.get() : null;
      }
      if ((dirtyFlags & 0x68L) != 0) {

        // Slot 3 reads vipLabel, an observable Integer that ends up as the marquee parent's text
        // width.
        cssCssDataTextWidth = ((cssData) != null) ? cssData.vipLabel : null;
        updateRegistration(3, cssCssDataTextWidth);


        cssDataGetTextWidth = (cssCssDataTextWidth != null) ? cssCssDataTextWidth.get() : null;

        // safeUnbox turns a null Integer into 0, so a missing css object or empty field gives
        // width 0; a value of 120 passes through as 120.
        cssValueUtilsToDimen = android.databinding.ViewDataBinding.safeUnbox(cssDataGetTextWidth);
      }
      if ((dirtyFlags & 0x70L) != 0) {

        cssFocusColor = ((cssData) != null) ? cssData.titleColor : null;
        updateRegistration(4, cssFocusColor);


        // A missing css object or colour field yields 0 as the focus colour.
        fieldFocusColorCssData = ((cssFocusColor) != null) ? cssFocusColor.get() : 0;
      }
    }
    // Each view is updated only when its slot's value was recomputed above, using the same mask.
    if ((dirtyFlags & 0x62L) != 0) {
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.tagIcon, cssDataGetLogoCssDataGetLogoDataBindingUtil);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.background, cssDataGetIconCssDataGetIconDataBindingUtil);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // The arrow shows slot 0's drawable as its image, while tagIcon and background get theirs as
      // view backgrounds.
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrow, cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      com.tencent.qqlivetv.statusbar.view.MarqueeView.MarqueeViewAdapter.setFocusColor(this.marqueeView, fieldFocusColorCssData);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // The width reaches MarqueeParent as the plain int from safeUnbox, never null.
      com.tencent.qqlivetv.statusbar.view.MarqueeParent.MarqueeLayoutAdapter.setTextWidth(this.marqueeParent, cssValueUtilsToDimen);
    }
  }
}
