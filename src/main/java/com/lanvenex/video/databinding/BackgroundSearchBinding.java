/*
 * Binds a search-style status bar layout to a SearchStatusBarCss object. The constructor finds the
 * views and forces a first bind, and setCssData swaps the style object. The three observable
 * fields inside that object report back through onFieldChange. Each change only sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings later reads and clears those bits and pushes
 * only the affected drawables and colour onto icon, logo and title. Slots 0 to 2 are shared by
 * updateRegistration and onFieldChange, so both must be changed together.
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
import com.tencent.qqlivetv.arch.css.SearchStatusBarCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.statusbar.view.CssTextView;

public class BackgroundSearchBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps ids of views that carry no binding expression to their slot in the bindings array, after
   * the slots taken by bound views; these views are only looked up, never set by executeBindings.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.background_image_view, 4);
    sViewsWithIds.put(R.id.search_logo, 5);
  }
  // views
  @NonNull public final ImageView backgroundImage;
  @NonNull public final ImageView icon;
  @NonNull private final ConstraintLayout rootLayout;
  @NonNull public final ImageView logo;
  @NonNull public final ImageView searchLogo;
  @NonNull public final CssTextView title;
  /**
   * May be null; executeBindings then gives the views a null drawable and colour 0.
   */
  @Nullable private SearchStatusBarCss cssData;

  // one bit per observed css field, then one for cssData and one for a full rebind
  private long dirtyFlags = -1;

  public BackgroundSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the number of observable slots this binding listens to, one per case in onFieldChange.
    super(bindingComponent, root, 3);
    final Object[] bindings =
        mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.backgroundImage = (ImageView) bindings[4];
    this.icon = (ImageView) bindings[1];
    // mapBindings found the bound views through tags set in the layout; the tags are cleared once
    // each view is held in a field.
    this.icon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.logo = (ImageView) bindings[2];
    this.logo.setTag(null);
    this.searchLogo = (ImageView) bindings[5];
    this.title = (CssTextView) bindings[3];
    this.title.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view even if cssData is
    // never set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment is enough: the 0x10 bit is in every mask executeBindings checks, so this
      // one bit redoes all three groups.
      dirtyFlags = 0x10L;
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
    // Only variable id 8 is accepted; any other id leaves state untouched and returns false.
    if (8 == variableId) {
      setCssData((SearchStatusBarCss) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCssData(@Nullable SearchStatusBarCss CssData) {
    this.cssData = CssData;
    synchronized (this) {
      // Bit 0x8 is in all three masks, because a new css object means every field must be read and
      // registered again.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 holds backgroundDrawable, 1
    // titleColor, 2 iconDrawable.
    switch (localFieldId) {
      case 0 :
        return onChangeLogo((CssNetworkDrawable) object, fieldId);
      case 1 :
        return onChangeFocusColor((CssObservableColor) object, fieldId);
      case 2 :
        return onChangeIcon((CssNetworkDrawable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLogo(CssNetworkDrawable CssLogo, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change (BR._all) marks the slot dirty; any other property id returns
      // false and changes nothing.
      case BR._all: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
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
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeIcon(CssNetworkDrawable CssIcon, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
      // bits and leads to another rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SearchStatusBarCss cssData = this.cssData;
    int fieldFocusColorCssData = 0;
    android.graphics.drawable.Drawable cssDataGetIconCssDataGetIconDataBindingUtil = null;
    CssNetworkDrawable cssDataGetIcon = null;
    CssNetworkDrawable cssDataIcon = null;
    CssObservableColor cssDataFocusColor = null;
    android.graphics.drawable.Drawable cssDataGetLogoCssDataGetLogoDataBindingUtil = null;
    CssNetworkDrawable cssDataLogo = null;

    // 0x1f is the union of all five bits; if none is set, nothing is read again.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is the full-rebind bit 0x10, the cssData bit 0x8 and slot 0's bit 0x1. For example, a
      // title colour change alone gives 0x2, which misses 0x19 and 0x1c but hits 0x1a, so only the
      // title is reapplied.
      if ((dirtyFlags & 0x19L) != 0) {

        cssDataLogo = ((cssData) != null) ? cssData.backgroundDrawable : null;
        // Registering replaces whatever listened in slot 0 before, so a drawable from an old css
        // object stops reporting; passing null leaves the slot empty.
        updateRegistration(0, cssDataLogo);


        cssDataGetLogoCssDataGetLogoDataBindingUtil = ((cssDataLogo) != null) ? cssDataLogo.get() : null;
      }
      if ((dirtyFlags & 0x1aL) != 0) {

        cssDataFocusColor = ((cssData) != null) ? cssData.titleColor : null;
        updateRegistration(1, cssDataFocusColor);


        fieldFocusColorCssData = ((cssDataFocusColor) != null) ? cssDataFocusColor.get() : 0;
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        cssDataIcon = ((cssData) != null) ? cssData.iconDrawable : null;
        updateRegistration(2, cssDataIcon);


        cssDataGetIconCssDataGetIconDataBindingUtil = ((cssDataIcon) != null) ? cssDataIcon.get() : null;
      }
    }
    // Views are set after all reads, with the same masks, so each view is touched only when its
    // value was recomputed above.
    if ((dirtyFlags & 0x1cL) != 0) {
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.icon, cssDataGetIconCssDataGetIconDataBindingUtil);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.logo, cssDataGetLogoCssDataGetLogoDataBindingUtil);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      com.tencent.qqlivetv.statusbar.view.CssTextView.CssTextViewAdapter.setFocusColor(this.title, fieldFocusColorCssData);
    }
  }
}
