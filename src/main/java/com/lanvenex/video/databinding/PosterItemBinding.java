/*
 * Binds a poster item layout and puts a FocusShadowCss holder's shadow image into the poster
 * ImageView; the other ten views are only exposed as fields. setDrawableHolder stores the holder
 * and sets bit 0x2, invalidateAll writes 0x4, and a whole-object change from the holder's current
 * shadowDrawable sets 0x1. Any pass that sees one of those bits reads holder.shadowDrawable, moves
 * observable slot 0 onto it, and sets its current image on the poster. The holder itself is not
 * observed, so a replaced shadowDrawable field is only read on the next pass triggered by one of
 * those bits.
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
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.TVImageViewWithTags;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class PosterItemBinding extends ViewDataBinding {
  private long mDirtyFlags = -1;

  public PosterItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    super(bindingComponent, root, 1);
    // Eleven slots: the root at 0, the expression-bound poster image at 1, and nine id'd views at
    // 2 to 10.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.defaultImage = (ImageView) bindings[2];
    this.firstTitle = (TextView) bindings[7];
    this.firstTitleFocus = (TextView) bindings[8];
    this.lightAnim = (LightAnimView) bindings[9];
    this.mboundView0 = (AutoConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.posterImage = (ImageView) bindings[1];
    this.posterImage.setTag(null);
    this.playStatusIcon = (ImageView) bindings[10];
    this.posterImageWithTags = (TVImageViewWithTags) bindings[3];
    this.rightPic = (NetworkImageView) bindings[4];
    this.secondTitle = (TextView) bindings[6];
    this.thirdTitle = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 4 is 0x4, the spare bit inside the 0x7 mask, so the first pass registers and applies the
      // shadow even with no holder set.
      mDirtyFlags = 4;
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
      // Id 8 is the shadow holder; any other id returns false.
      if (8 == variableId) {
        setDrawableHolder((FocusShadowCss) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    public void setDrawableHolder(@Nullable FocusShadowCss DrawableHolder) {
        this.mDrawableHolder = DrawableHolder;
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the shadow drawable, which is registered in executeBindings rather than in
        // a setter.
        switch(localFieldId) {
          case 0:
          {
            return onChangeDrawable((CssNetworkDrawable) object, fieldId);
          }
        }
        return false;
    }

    private boolean onChangeDrawable(CssNetworkDrawable drawable, int fieldId) {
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
    sViewsWithIds.put(R.id.default_image_view, 2);
    sViewsWithIds.put(R.id.iv_poster, 3);
    sViewsWithIds.put(R.id.iv_right_pic, 4);
    sViewsWithIds.put(R.id.tv_third_title, 5);
    sViewsWithIds.put(R.id.tv_second_title, 6);
    sViewsWithIds.put(R.id.tv_first_title, 7);
    sViewsWithIds.put(R.id.tv_first_title_focus, 8);
    sViewsWithIds.put(R.id.light_anim_view, 9);
    sViewsWithIds.put(R.id.icon_play_status, 10);
  }
  // views
  @NonNull
  public final ImageView defaultImage;
  @NonNull
  public final TextView firstTitle;
  @NonNull
  public final TextView firstTitleFocus;
  @NonNull
  public final LightAnimView lightAnim;
  @NonNull
  public final AutoConstraintLayout mboundView0;
  @NonNull
  public final ImageView posterImage;
  @NonNull
  public final ImageView playStatusIcon;
  @NonNull
  public final TVImageViewWithTags posterImageWithTags;
  @NonNull
  public final NetworkImageView rightPic;
  @NonNull
  public final TextView secondTitle;
  @NonNull
  public final TextView thirdTitle;
  // variables
  @Nullable
  private FocusShadowCss mDrawableHolder;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // localize variables for thread safety
        FocusShadowCss drawableHolder = mDrawableHolder;
        // 0x7 covers all three bits. Example: a holder change gives 0x2, a drawable notification
        // gives 0x1 and invalidateAll gives 0x4, and each of these reruns the block below.
        long drawableDirty = dirtyFlags & 0x7L;
        Drawable drawableHolderShadowDrawableAndroidGraphicsDrawableDrawable = null;

        if (drawableDirty != 0) {
            CssNetworkDrawable drawableHolderShadowDrawable;
            if (drawableHolder != null) {
                drawableHolderShadowDrawable = drawableHolder.shadowDrawable;
            } else {
                drawableHolderShadowDrawable = null;
            }
            // Registering after reading the holder keeps slot 0 on the drawable the holder
            // currently has; a previous drawable stops triggering rebinds once it is replaced.
            updateRegistration(0, drawableHolderShadowDrawable);
            if (drawableHolderShadowDrawable != null) {
                drawableHolderShadowDrawableAndroidGraphicsDrawableDrawable = drawableHolderShadowDrawable.get();
            }
        }
        if (drawableDirty != 0) {
            // A null holder or a null shadow drawable gives the poster image a null drawable.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.posterImage, drawableHolderShadowDrawableAndroidGraphicsDrawableDrawable);
        }
    }
}
