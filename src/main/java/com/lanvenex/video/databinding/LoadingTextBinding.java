/*
 * Binds a loading layout in which two image views and a text view are filled from a TextItemData's
 * firstImageRes, secondImageRes and text. The item is a plain value rather than an observable, so
 * the superclass gets no observable slots. Only setItem (bit 0x1) or invalidateAll (bit 0x2)
 * schedule a rebind. executeBindings writes all three fields together whenever either bit is
 * present; the background image and loading text views are only exposed as fields.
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
import com.lanvenex.video.data.TextItemData;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class LoadingTextBinding extends ViewDataBinding {
  @NonNull
  private final AutoConstraintLayout mboundView0;
  private long mDirtyFlags = -1;

  public LoadingTextBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 0);
    // Six slots: the root at 0, the three expression-bound views at 1 to 3, and the id'd
    // background and loading text at 4 and 5.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.backgroundImage = (ImageView) bindings[4];
    this.loadingText = (TextView) bindings[5];
    this.mboundView0 = (AutoConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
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
    boolean variableSet = true;
      // Id 10 is the item; any other id returns false.
      if (10 == variableId) {
        setItem((TextItemData) variable);
      } else {
        variableSet = false;
      }
    return variableSet;
  }

    public void setItem(@Nullable TextItemData Item) {
        // The item is not observed, so later edits to its fields reach the views only after
        // setItem or invalidateAll runs again.
        this.mItem = Item;
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemText = null;
    TextItemData item = mItem;
    long itemDirty = dirtyFlags & 0x3L;
    int itemSecondImage = 0;
    int itemFirstImage;
    // A null item leaves both resource ids at 0 and the text null, and these values are still
    // written to the views below.
    if (itemDirty != 0 && item != null) {
      itemSecondImage = item.secondImageRes;
      itemText = item.text;
      itemFirstImage = item.firstImageRes;
    } else {
      itemFirstImage = 0;
    }
    if (itemDirty != 0) {
      // There are no per-field bits, so any change rewrites all three views together.
      ViewHelper.setDrawable(this.mboundView1, itemFirstImage);
      ViewHelper.setDrawable(this.mboundView2, itemSecondImage);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemText);
    }
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, no field change is handled here.
        switch(localFieldId) {
        }
        return false;
    }
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_image_view, 4);
    sViewsWithIds.put(R.id.loading_text_view, 5);
  }
  // views
  @NonNull
  public final ImageView backgroundImage;
  @NonNull
  public final TextView loadingText;
  @NonNull
  public final ImageView mboundView1;
  @NonNull
  public final ImageView mboundView2;
  @NonNull
  public final TextView mboundView3;
  // variables
  @Nullable
  private TextItemData mItem;
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
