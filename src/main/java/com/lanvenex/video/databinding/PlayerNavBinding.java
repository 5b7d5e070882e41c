/*
 * Binds a player screen layout and switches between a progress bar and a sub list from an
 * ObservableBoolean. setVisibleFlag registers the boolean in observable slot 0 and sets bit 0x1; a
 * change to its value also sets 0x1, and invalidateAll writes 0x2. Each executeBindings pass reads
 * the boolean, treating a null flag as false. It makes one of the two views VISIBLE and the other
 * INVISIBLE, so the hidden one keeps its space in the layout. The nav list, the backgrounds and
 * the containers are only exposed as fields.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.ClippingVerticalGridView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PlayerNavBinding extends ViewDataBinding {
  private long mDirtyFlags = -1;

  public PlayerNavBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 1);
    // Eight slots: the root at 0, the expression-bound sub list and progress bar at 1 and 2, and
    // the five id'd views at 3 to 7.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.navList = (ClippingVerticalGridView) bindings[7];
    this.navListBackground = (ImageView) bindings[5];
    this.playerContainer = (AutoConstraintLayout) bindings[3];
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.rootLayout = (AutoConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rotateContainer = (AutoConstraintLayout) bindings[4];
    this.subList = (ClippingVerticalGridView) bindings[1];
    this.subList.setTag(null);
    this.subListBackground = (ImageView) bindings[6];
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
      // Id 38 is the visibility flag; any other id returns false.
      if (38 == variableId) {
        setVisibleFlag((ObservableBoolean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    public void setVisibleFlag(@Nullable ObservableBoolean VisibleFlag) {
      // Because the boolean is observed, flipping its value later triggers a rebind without
      // calling this setter again.
      updateRegistration(0, VisibleFlag);
        this.mVisibleFlag = VisibleFlag;
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
          case 0:
          {
            return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
          }
        }
        return false;
    }

    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        // ObservableBoolean reports a value change as a whole-object notification, so a toggle
        // sets 0x1 and returns true to request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.player_container, 3);
    sViewsWithIds.put(R.id.id_rotate_container, 4);
    sViewsWithIds.put(R.id.nav_list_background, 5);
    sViewsWithIds.put(R.id.sub_list_background, 6);
    sViewsWithIds.put(R.id.nav_list, 7);
  }
  // views
  @NonNull
  public final ClippingVerticalGridView navList;
  @NonNull
  public final ImageView navListBackground;
  @NonNull
  public final AutoConstraintLayout playerContainer;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  private final AutoConstraintLayout rootLayout;
  @NonNull
  public final AutoConstraintLayout rotateContainer;
  @NonNull
  public final ClippingVerticalGridView subList;
  @NonNull
  public final ImageView subListBackground;
  // variables
  @Nullable
  private ObservableBoolean mVisibleFlag;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // localize variables for thread safety
        ObservableBoolean visibleFlag = mVisibleFlag;
        long visibleFlagDirty = dirtyFlags & 0x3L;
        // These starting values matter only for the branch below; when no bit in 0x3 is set,
        // nothing is applied at all.
        int subListVisibility = View.VISIBLE;
        int progressBarVisibility;

        if (visibleFlagDirty != 0) {
            boolean visibleFlagValue;
            if (visibleFlag != null) {
                visibleFlagValue = visibleFlag.get();
            } else {
                // A null flag counts as false, so the sub list shows and the progress bar is
                // hidden.
                visibleFlagValue = false;
            }
            if (visibleFlagDirty != 0) {
                // Records which branch was taken in bits 0x4 to 0x20 of the local snapshot; these
                // bits lie outside the 0x3 test below and do not change which views are updated.
                dirtyFlags = visibleFlagValue ? dirtyFlags | 0x8L | 0x20L : dirtyFlags | 0x4L | 0x10L;
            }
            // the progress bar shows while the flag is set, the sub list otherwise
            progressBarVisibility = visibleFlagValue ? View.VISIBLE : View.INVISIBLE;
            if (visibleFlagValue) {
                subListVisibility = View.INVISIBLE;
            }
        } else {
            progressBarVisibility = View.VISIBLE;
        }
        // Both views are set in the same pass from the same value, so after any pass exactly one
        // of them is VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.subList.setVisibility(subListVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
}
