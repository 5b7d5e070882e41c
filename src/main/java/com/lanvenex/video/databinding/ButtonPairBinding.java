/*
 * Binds a layout that has a constraint-layout root, a background image, a title, left and right
 * button layouts, and one image view whose picture comes from a CssNetworkDrawable variable.
 * Setting the drawable, or a whole-object change it reports, raises dirty bit 0x1, and
 * invalidateAll writes 0x2. requestRebind later runs executeBindings, which takes and clears the
 * bits under the lock. When either bit is present, that pass copies the drawable's current image
 * into mboundView1. The drawable is watched through observable slot 0, the one slot given to the
 * superclass constructor.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class ButtonPairBinding extends ViewDataBinding {
  @NonNull
  private final AutoConstraintLayout mboundView0;
  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2, which
   * executeBindings treats as "rebind everything".
   */
  private long mDirtyFlags = -1;

  public ButtonPairBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 1);
    // Six slots are filled: the root at 0, the expression-bound image at 1, and the four id'd
    // views at 2 to 5, placed by sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.backgroundImage = (ImageView) bindings[2];
    this.leftButtonLayout = (AutoConstraintLayout) bindings[4];
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView0 = (AutoConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rightButtonLayout = (AutoConstraintLayout) bindings[5];
    this.title = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x2 is the flag mapping's spare bit and lies inside
      // executeBindings' 0x3 mask, so the image is rebound even if no drawable was ever set.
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
      if (54 == variableId) {
        setDrawable((CssNetworkDrawable) variable);
      } else {
        variableSet = false;
      }
    return variableSet;
  }

    public void setDrawable(@Nullable CssNetworkDrawable Drawable) {
      // Moves observable slot 0 onto the new drawable, so its later notifications reach
      // onFieldChange instead of those from the previous one.
      updateRegistration(0, Drawable);
        this.mDrawable = Drawable;
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
          case 0:
          {
            return onChangeDrawable((CssNetworkDrawable) object, fieldId);
          }
        }
        return false;
    }

    private boolean onChangeDrawable(CssNetworkDrawable drawable, int fieldId) {
        // Only a whole-object notification marks the image dirty; any other field id returns false
        // and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits in one locked step means a setter running during this pass
      // leaves fresh bits for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Drawable drawableImage = null;
    CssNetworkDrawable drawable = mDrawable;
    long drawableDirty = dirtyFlags & 0x3L;
    // With a null drawable, drawableImage stays null and the ImageView is handed a null drawable.
    if (drawableDirty != 0 && drawable != null) {
      drawableImage = drawable.get();
    }
    if (drawableDirty != 0) {
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, drawableImage);
    }
  }
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_image_view, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.left_button_view_layout, 4);
    sViewsWithIds.put(R.id.right_button_view_layout, 5);
  }
  // views
  @NonNull
  public final ImageView backgroundImage;
  @NonNull
  public final AutoConstraintLayout leftButtonLayout;
  @NonNull
  public final ImageView mboundView1;
  @NonNull
  public final AutoConstraintLayout rightButtonLayout;
  @NonNull
  public final TextView title;
  // variables
  @Nullable
  private CssNetworkDrawable mDrawable;
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): drawable
      flag 1 (0x2L): null
    flag mapping end*/
}
