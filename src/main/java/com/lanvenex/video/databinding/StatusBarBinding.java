/*
 * Binds one status bar view to a SearchStatusBarCss object by passing four of its observable
 * fields to style helpers. Those fields are backgroundDrawable, iconDrawable, titleColor and
 * shadowDrawable. setCssData and the field listeners only set bits in dirtyFlags and request a
 * rebind. executeBindings reads and clears the bits, rereads the affected fields and calls the
 * matching helper on statusBar. Bits 0x1 to 0x8 belong to slots 0 to 3, 0x10 to a new cssData and
 * 0x20 to a full rebind.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.SearchStatusBarCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.statusbar.view.StatusBarH56W180View;

public class StatusBarBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No extra ids: the only view is the bound root itself.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull public final StatusBarH56W180View statusBar;
  /**
   * May be null; each helper then receives a null drawable or colour 0.
   */
  @Nullable private SearchStatusBarCss cssData;

  // one bit per observed css field, then one for cssData and one for a full rebind
  private long dirtyFlags = -1;

  public StatusBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 observable slots, one per case in onFieldChange.
    super(bindingComponent, root, 4);
    final Object[] bindings =
        mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.statusBar = (StatusBarH56W180View) bindings[0];
    this.statusBar.setTag(null);
    setRootTag(root);
    // Forces the first pass so the helpers run once even before any css data arrives.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is in every mask, so this bit alone reapplies all four styles.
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
    // Only variable id 8 is taken; other ids return false.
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
      // 0x10 is in all four masks; a new css object rereads every field and moves each
      // registration to it.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots as registered in executeBindings: 0 backgroundDrawable, 1 iconDrawable, 2 titleColor,
    // 3 shadowDrawable.
    switch (localFieldId) {
      case 0 :
        return onChangeBackground((CssNetworkDrawable) object, fieldId);
      case 1 :
        return onChangeLogo((CssNetworkDrawable) object, fieldId);
      case 2 :
        return onChangeFocusColor((CssObservableColor) object, fieldId);
      case 3 :
        return onChangeIcon((CssNetworkDrawable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBackground(CssNetworkDrawable CssBackground, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change (BR._all) marks the slot dirty; other property ids return
      // false.
      case BR._all: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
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
          dirtyFlags |= 0x2L;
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
          dirtyFlags |= 0x4L;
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
      // Copy and clear under the lock so a change during this pass leaves its own bit set and
      // triggers another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SearchStatusBarCss cssData = this.cssData;
    int fieldFocusColorCssData = 0;
    CssNetworkDrawable cssDataIcon = null;
    CssNetworkDrawable cssDataLogo = null;
    CssObservableColor cssDataFocusColor = null;
    android.graphics.drawable.Drawable cssDataGetIconCssDataGetIconDataBindingUtil = null;
    android.graphics.drawable.Drawable cssDataGetLogoCssDataGetLogoDataBindingUtil = null;
    android.graphics.drawable.Drawable cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil = null;
    CssNetworkDrawable cssDataBackground = null;

    // 0x3f is the union of all six bits.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 is slot 0 plus the cssData and full bits. For example, only titleColor changing gives
      // 0x4, which matches just 0x34, so only applyFocusTextColor runs.
      if ((dirtyFlags & 0x31L) != 0) {

        cssDataBackground = ((cssData) != null) ? cssData.backgroundDrawable : null;
        // Replaces slot 0's listener with one on the current drawable; null leaves the slot empty.
        updateRegistration(0, cssDataBackground);


        cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil = ((cssDataBackground) != null) ? cssDataBackground.get() : null;
      }
      if ((dirtyFlags & 0x32L) != 0) {

        cssDataLogo = ((cssData) != null) ? cssData.iconDrawable : null;
        updateRegistration(1, cssDataLogo);


        cssDataGetLogoCssDataGetLogoDataBindingUtil = ((cssDataLogo) != null) ? cssDataLogo.get() : null;
      }
      if ((dirtyFlags & 0x34L) != 0) {

        cssDataFocusColor = ((cssData) != null) ? cssData.titleColor : null;
        updateRegistration(2, cssDataFocusColor);


        // A missing css object or colour field gives 0 as the focus text colour.
        fieldFocusColorCssData = ((cssDataFocusColor) != null) ? cssDataFocusColor.get() : 0;
      }
      if ((dirtyFlags & 0x38L) != 0) {

        cssDataIcon = ((cssData) != null) ? cssData.shadowDrawable : null;
        updateRegistration(3, cssDataIcon);


        cssDataGetIconCssDataGetIconDataBindingUtil = ((cssDataIcon) != null) ? cssDataIcon.get() : null;
      }
    }
    // All four helpers act on the same statusBar view, each gated by its own slot's mask.
    if ((dirtyFlags & 0x34L) != 0) {

      com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusTextColor(this.statusBar, fieldFocusColorCssData);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      // Slot 0's backgroundDrawable is applied as the focus logo drawable.
      com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusLogoDrawable(this.statusBar, cssDataGetBackgroundCssDataGetBackgroundDataBindingUtil);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      // shadowDrawable from slot 3 goes to the shadow helper, which takes the view as a
      // SpecifySizeView.
      com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusShadow((SpecifySizeView) this.statusBar, cssDataGetIconCssDataGetIconDataBindingUtil);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      // Slot 1's iconDrawable is applied as the plain logo drawable.
      com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyLogoDrawable(this.statusBar, cssDataGetLogoCssDataGetLogoDataBindingUtil);
    }
  }
}
