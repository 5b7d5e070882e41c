/*
 * Holds direct references to a layout's background image, title text view and
 * VerticalBoundAbleGridView. The layout has no binding variables or observed objects, so the
 * superclass is given zero observable slots. invalidateAll and executeBindings still run the
 * dirty-flag cycle, but a pass only clears the flags and changes no view.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.VerticalBoundAbleGridView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class LanguageListBinding extends ViewDataBinding {
  @NonNull
  private final AutoConstraintLayout mboundView0;
  private long mDirtyFlags = -1;

  public LanguageListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0 and the three id'd views at 1 to 3, as listed in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.backgroundImage = (ImageView) bindings[1];
    this.languageList = (VerticalBoundAbleGridView) bindings[3];
    this.mboundView0 = (AutoConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // The single bit only makes hasPendingBindings report true until the first pass clears it.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing.
    return true;
  }
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_image_view, 1);
    sViewsWithIds.put(R.id.tv_main_title, 2);
    sViewsWithIds.put(R.id.list_languages, 3);
  }
  // views
  @NonNull
  public final ImageView backgroundImage;
  @NonNull
  public final VerticalBoundAbleGridView languageList;
  @NonNull
  public final TextView titleView;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable slots, so every local field id falls to the default and reports no
    // change.
    switch (localFieldId) {
        default: 
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock; with no bound expressions, the snapshot is not
      // used afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
