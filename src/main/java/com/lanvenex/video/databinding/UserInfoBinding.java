/*
 * Binds a user info layout to a CssTitleWidth object. tagDrawable and badgeDrawable become the
 * backgrounds of userIcon and userLogo, titleWidth sets the marquee parent's text width, and
 * titleColor sets the marquee focus colour. setCssData and the field listeners only set bits in
 * dirtyFlags and request a rebind. executeBindings later reads and clears the bits and updates
 * just the views whose inputs changed. Bits 0x1 to 0x8 belong to slots 0 to 3, 0x10 to a new
 * cssData and 0x20 to a full rebind.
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
import com.tencent.qqlivetv.arch.css.CssTitleWidth;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.css.field.CssObservableField;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.statusbar.view.MarqueeParent;
import com.tencent.qqlivetv.statusbar.view.MarqueeView;
import com.tencent.qqlivetv.widget.CircleTVImageView;
import com.tencent.qqlivetv.widget.TVTextView;

public class UserInfoBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids of views that get a slot but no bound value; contentBar, vipLogo, userViptypeLogo,
   * userType and tagTips are only looked up.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.content_bar, 5);
    sViewsWithIds.put(R.id.user_logo, 6);
    sViewsWithIds.put(R.id.user_viptype_logo, 7);
    sViewsWithIds.put(R.id.user_type, 8);
    sViewsWithIds.put(R.id.tag_tips, 9);
  }
  // views
  @NonNull public final View contentBar;
  @NonNull public final ImageView userIcon;
  @NonNull public final ImageView userLogo;
  @NonNull public final ImageView userType;
  @NonNull public final TVImageView userViptypeLogo;
  @NonNull private final ConstraintLayout rootLayout;
  @NonNull public final MarqueeView marqueeView;
  @NonNull public final MarqueeParent marqueeParent;
  @NonNull public final TVTextView tagTips;
  @NonNull public final CircleTVImageView vipLogo;
  /**
   * May be null; backgrounds then become null, the width 0 and the colour 0.
   */
  @Nullable private CssTitleWidth cssData;


  // one bit per observed css field, then one for cssData and one for a full rebind
  private long dirtyFlags = -1;

  public UserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 observable slots, one per case in onFieldChange.
    super(bindingComponent, root, 4);
    final Object[] bindings =
        mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.userIcon = (ImageView) bindings[1];
    // mapBindings found the bound views through tags set in the layout; the tags are cleared once
    // each view is held in a field.
    this.userIcon.setTag(null);
    this.contentBar = (View) bindings[5];
    this.userLogo = (ImageView) bindings[2];
    this.userLogo.setTag(null);
    this.marqueeView = (MarqueeView) bindings[4];
    this.marqueeView.setTag(null);
    this.marqueeParent = (MarqueeParent) bindings[3];
    this.marqueeParent.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tagTips = (TVTextView) bindings[9];
    this.vipLogo = (CircleTVImageView) bindings[6];
    this.userType = (ImageView) bindings[8];
    this.userViptypeLogo = (TVImageView) bindings[7];
    setRootTag(root);
    // Forces a first pass so all four bound views get a value even if cssData is never set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is part of every mask, so one bit redoes all four groups.
      dirtyFlags = 0x20L;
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
    // Only variable id 8 is accepted; others return false without touching state.
    if (8 == variableId) {
      setCssData((CssTitleWidth) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCssData(@Nullable CssTitleWidth CssData) {
    this.cssData = CssData;
    synchronized (this) {
      // 0x10 appears in all four masks; a new css object means every field is reread and
      // reregistered.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots as registered in executeBindings: 0 tagDrawable, 1 badgeDrawable, 2 titleWidth, 3
    // titleColor. The handler names do not follow these fields, so go by the slot number.
    switch (localFieldId) {
      case 0 :
        return onChangeIcon((CssNetworkDrawable) object, fieldId);
      case 1 :
        return onChangeBackground((CssNetworkDrawable) object, fieldId);
      case 2 :
        // The cast is unchecked; slot 2 only ever receives titleWidth, registered as a
        // CssObservableField of Integer.
        return onChangeTextWidth((CssObservableField<Integer>) object, fieldId);
      case 3 :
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
  private boolean onChangeTextWidth(CssObservableField<Integer> CssTextWidth, int fieldId) {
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
  private boolean onChangeFocusColor(CssObservableColor CssFocusColor, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Take and reset the flags under the lock; a change arriving during the pass sets its bit
      // again and schedules another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CssTitleWidth cssData = this.cssData;
    int cssDataGetTextWidthCssValueUtilsToDimen = 0;
    CssNetworkDrawable cssBackground = null;
    android.graphics.drawable.Drawable cssDataGetIconCssDataGetIconDataBindingUtil = null;
    CssNetworkDrawable cssIcon = null;
    android.graphics.drawable.Drawable cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil = null;
    Integer cssDataGetTextWidth = null;
    int fieldFocusColorCssData = 0;
    CssObservableColor cssFocusColor = null;
    CssObservableField<java.lang.Integer> cssCssDataTextWidth = null;

    // 0x3f is the union of all six bits; with none set, nothing runs.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 is slot 0 plus the cssData and full bits. For example, only badgeDrawable firing
      // gives 0x2, which matches just 0x32, so only userLogo's background is reset.
      if ((dirtyFlags & 0x31L) != 0) {

        cssIcon = ((cssData) != null) ? cssData.tagDrawable : null;
        // Moves slot 0's listener to the current tagDrawable; null leaves the slot empty.
        updateRegistration(0, cssIcon);


        cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil = ((cssIcon) != null) ? cssIcon.get() : null;
      }
      if ((dirtyFlags & 0x32L) != 0) {

        cssBackground = ((cssData) != null) ? cssData.badgeDrawable : null;
        updateRegistration(1, cssBackground);


        cssDataGetIconCssDataGetIconDataBindingUtil = ((cssBackground) != null) ? cssBackground.get() : null;
      }
      if ((dirtyFlags & 0x34L) != 0) {

        // Slot 2 reads titleWidth, an observable Integer used as the marquee parent's text width.
        cssCssDataTextWidth = ((cssData) != null) ? cssData.titleWidth : null;
        updateRegistration(2, cssCssDataTextWidth);


        cssDataGetTextWidth = (cssCssDataTextWidth != null) ? cssCssDataTextWidth.get() : null;

        // safeUnbox maps a null Integer to 0, so a missing css object or empty field gives width
        // 0; a value of 200 passes as 200.
        cssDataGetTextWidthCssValueUtilsToDimen = android.databinding.ViewDataBinding.safeUnbox(cssDataGetTextWidth);
      }
      if ((dirtyFlags & 0x38L) != 0) {

        cssFocusColor = ((cssData) != null) ? cssData.titleColor : null;
        updateRegistration(3, cssFocusColor);


        // A missing css object or colour field gives 0 as the focus colour.
        fieldFocusColorCssData = ((cssFocusColor) != null) ? cssFocusColor.get() : 0;
      }
    }
    // Views are updated only when their slot's mask matches, so unchanged views keep their current
    // values.
    if ((dirtyFlags & 0x31L) != 0) {
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.userIcon, cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.userLogo, cssDataGetIconCssDataGetIconDataBindingUtil);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      // The marquee view takes titleColor as its focus colour, and its parent takes the width
      // below.
      com.tencent.qqlivetv.statusbar.view.MarqueeView.MarqueeViewAdapter.setFocusColor(this.marqueeView, fieldFocusColorCssData);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      com.tencent.qqlivetv.statusbar.view.MarqueeParent.MarqueeLayoutAdapter.setTextWidth(this.marqueeParent, cssDataGetTextWidthCssValueUtilsToDimen);
    }
  }
}
