/*
 * Binds a single PosterDailyRecommendView root and applies a focus shadow to it from a
 * FocusShadowCss holder. Three variables can be set: an ObservableArrayMap and a PosterViewInfo
 * are only stored, while the holder sets bit 0x4 and requests a rebind. Each executeBindings pass
 * whose bits fall in the 0x16 mask reads the holder's shadowDrawable. It then moves observable
 * slot 1 onto that drawable, so later changes to it set bit 0x2, and passes its current image to
 * ViewStyleUtils.applyFocusShadow.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.PosterDailyRecommendView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class DailyRecommendPosterBinding extends ViewDataBinding {

  private long mDirtyFlags = -1;

  public DailyRecommendPosterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.poster = (PosterDailyRecommendView) bindings[0];
    this.poster.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 16 is 0x10, a bit no setter uses; it lies inside the 0x16 shadow mask, so the first pass
      // applies the shadow even before any holder is set.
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
    // Id 59 is the map, 8 the shadow holder and 10 the poster info; any other id returns false.
    boolean variableSet = true;
      if (59 == variableId) {
        setObservable((android.databinding.ObservableArrayMap) variable);
      }
      else if (8 == variableId) {
        setDrawableHolder((FocusShadowCss) variable);
      }
      else if (10 == variableId) {
        setPosterInfo((PosterViewInfo) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    public void setObservable(@Nullable android.databinding.ObservableArrayMap Observable) {
        // Stored only: no dirty bit, no notification and no rebind, and executeBindings does not
        // read this field.
        this.mObservable = Observable;
    }

    public void setDrawableHolder(@Nullable FocusShadowCss DrawableHolder) {
        // The holder itself is not observed; only its shadowDrawable is, and that registration
        // happens during the next pass.
        this.mDrawableHolder = DrawableHolder;
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPosterInfo(@Nullable PosterViewInfo PosterInfo) {
        // Like the map, stored without a dirty bit, and not read by executeBindings.
        this.mPosterInfo = PosterInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
          case 0:
          {
            return onChangeObservable((android.databinding.ObservableArrayMap) object, fieldId);
          }
          case 1:
          {
            return onChangeDrawable((CssNetworkDrawable) object, fieldId);
          }
        }
        return false;
    }

    private boolean onChangeObservable(android.databinding.ObservableArrayMap Observable, int fieldId) {
        // Whole-object changes set bit 0x1, which lies outside the 0x16 mask tested in
        // executeBindings, so this bit alone reapplies nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawable(CssNetworkDrawable drawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  public final PosterDailyRecommendView poster;
  // variables
  @Nullable
  private android.databinding.ObservableArrayMap mObservable;
  @Nullable
  private FocusShadowCss mDrawableHolder;
  @Nullable
  private PosterViewInfo mPosterInfo;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // localize variables for thread safety
        FocusShadowCss drawableHolder = mDrawableHolder;
        // 0x16 is binary 10110 and covers bits 0x2 (shadow drawable changed), 0x4 (new holder) and
        // 0x10 (invalidateAll). Example: after setDrawableHolder alone the snapshot is 0x4, and
        // 0x4 & 0x16 = 0x4, so the shadow is reapplied.
        long drawableDirty = dirtyFlags & 0x16L;
        Drawable drawableHolderShadowDrawableAndroidGraphicsDrawableDrawable = null;

        if (drawableDirty != 0) {
            CssNetworkDrawable drawableHolderShadowDrawable;
            if (drawableHolder != null) {
                drawableHolderShadowDrawable = drawableHolder.shadowDrawable;
            } else {
                drawableHolderShadowDrawable = null;
            }
            // Re-registering on each pass keeps slot 1 on whatever drawable the current holder
            // has, so a replaced shadowDrawable stops driving rebinds and the new one starts.
            updateRegistration(1, drawableHolderShadowDrawable);
            if (drawableHolderShadowDrawable != null) {
                drawableHolderShadowDrawableAndroidGraphicsDrawableDrawable = drawableHolderShadowDrawable.get();
            }
        }
        if (drawableDirty != 0) {
            // A null holder or a null shadowDrawable hands the poster a null drawable.
            ViewStyleUtils.applyFocusShadow(this.poster, drawableHolderShadowDrawableAndroidGraphicsDrawableDrawable);
        }
    }
}
