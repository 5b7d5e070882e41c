/*
 * Binds a layout whose logo TVImageView is sized from a GroupLogo model; the item container and
 * title view are only exposed as fields. setGroupLogo registers the model in observable slot 0 and
 * sets bit 0x1. onChangeModel turns whole-object changes into 0x1, field id 72 into 0x4 and field
 * id 23 into 0x8, and invalidateAll writes 0x10. executeBindings sets the width when any of 0x1,
 * 0x4 or 0x10 is present and the height when any of 0x1, 0x8 or 0x10 is present. As a result, each
 * field-specific notification updates only one dimension.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.item.GroupLogo;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout;

public class ItemsMainTextBinding extends ViewDataBinding {
  private long mDirtyFlags = -1;

  public ItemsMainTextBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.logoImage = (TVImageView) bindings[1];
    this.logoImage.setTag(null);
    this.itemContainer = (AutoLinearLayout) bindings[2];
    this.titleView = (TVTextView) bindings[3];
    this.rootLayout = (AutoConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x10 lies in both the width mask 0x15 and the height mask 0x19, so the first pass sets
      // both dimensions.
      mDirtyFlags = 16;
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
      // The logo model is matched against BR.groupLogo and the line info against the literal id
      // 10; any other id returns false.
      if (BR.groupLogo == variableId) {
        setGroupLogo((GroupLogo) variable);
      }
      else if (10 == variableId) {
        setLineInfo((LineInfo) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    public void setGroupLogo(@Nullable GroupLogo Model) {
      // Slot 0 follows the newest model, so notifications from a replaced model no longer reach
      // onChangeModel.
      updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.groupLogo);
        super.requestRebind();
    }

    public void setLineInfo(@Nullable LineInfo LineInfo) {
        // Stored without a dirty bit or rebind, and executeBindings never reads it.
        this.mLineInfo = LineInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
          case 0:
          {
            return onChangeModel((GroupLogo) object, fieldId);
          }
        }
        return false;
    }

    private boolean onChangeModel(GroupLogo Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
    sViewsWithIds.put(R.id.items_container, 2);
    sViewsWithIds.put(R.id.main_text_view, 3);
  }
  // views
  @NonNull
  public final TVImageView logoImage;
  @NonNull
  public final AutoLinearLayout itemContainer;
  @NonNull
  public final TVTextView titleView;
  @NonNull
  public final AutoConstraintLayout rootLayout;
  // variables
  @Nullable
  private GroupLogo mModel;
  @Nullable
  private LineInfo mLineInfo;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // localize variables for thread safety
        GroupLogo model = mModel;
        int modelWidth = 0;
        int modelHeight;

        // 0x1d is binary 11101, the union of the height mask 0x19 and the width mask 0x15; if none
        // of those bits is set, both values stay 0 and nothing is applied below.
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: a field-23 notification leaves a snapshot of 0x8; 0x8 & 0x19 is nonzero and
            // 0x8 & 0x15 is zero, so only the height is read and set. A null model yields a height
            // of 0.
            modelHeight = (dirtyFlags & 0x19L) != 0 && model != null ? model.getHeight() : 0;
            if ((dirtyFlags & 0x15L) != 0 && model != null) {
                modelWidth = model.getWidth();
            }
        } else {
            modelHeight = 0;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A null model with a dirty width bit sets the width to 0.
            ViewHelper.setWidth(this.logoImage, modelWidth);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewHelper.setHeight(this.logoImage, modelHeight);
        }
    }
}
