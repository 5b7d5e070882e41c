/*
 * Applies focus styling from a FocusTitleMaskCss model to a single poster view through
 * ViewStyleUtils. The model's mask drawable becomes the focus text-layout background, and its
 * shadow drawable becomes the focus shadow. setCssViewModel() marks the model dirty and requests a
 * rebind. executeBindings() then reads both drawables and registers them as local slots 0 and 2.
 * After that, onFieldChange() turns later changes of either drawable into dirty bits that reapply
 * only the matching style. Poster info and a lifecycle-owner value can also be stored through
 * setVariable().
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusTitleMaskCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.PosterDoubanHighPointView;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class DoubanPosterBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final PosterDoubanHighPointView doubanPointView;
    // variables
    @Nullable
    private PosterViewInfo posterInfo;
    @Nullable
    private android.databinding.ObservableArrayMap lifecycleOwner;
    @Nullable
    private FocusTitleMaskCss cssViewModel;
    /**
     * Bits: 0x1 means the mask drawable changed, 0x2 the lifecycle owner changed, 0x4 the shadow
     * drawable changed, 0x8 the view model was replaced, and 0x20 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public DoubanPosterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local observable slots: 0 is the mask drawable, 1 the lifecycle owner and 2 the
        // shadow drawable, matching the cases in onFieldChange().
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.doubanPointView = (PosterDoubanHighPointView) bindings[0];
        this.doubanPointView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside both the 0x29 and 0x2c masks in executeBindings(), so a full
                // rebind reapplies both the mask and the shadow.
                mDirtyFlags = 0x20L;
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
        // Ids 59, 8 and 10 are routed to their setters. An unknown id returns false.
        if (59 == variableId) {
            setLifecycleOwner((android.databinding.ObservableArrayMap) variable);
        }
        else if (8 == variableId) {
            setCssViewModel((FocusTitleMaskCss) variable);
        }
        else if (10 == variableId) {
            setPosterViewInfo((PosterViewInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLifecycleOwner(@Nullable android.databinding.ObservableArrayMap lifecycleOwner) {
        // Stores only. 0x2 also falls outside every mask in executeBindings(), so an owner change updates no
        // view.
        this.lifecycleOwner = lifecycleOwner;
    }
    public void setCssViewModel(@Nullable FocusTitleMaskCss cssViewModel) {
        this.cssViewModel = cssViewModel;
        // Bit 0x8 is tested by both style branches in executeBindings(). So after this,
        // notifyPropertyChanged(8) and the scheduled rebind reapply mask and shadow together.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setPosterViewInfo(@Nullable PosterViewInfo posterInfo) {
        // Stores only and sets no dirty bit, and executeBindings() never reads posterInfo.
        this.posterInfo = posterInfo;
    }
    @Nullable
    public PosterViewInfo getPosterViewInfo() {
        return this.posterInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number here is the one passed to updateRegistration() in executeBindings(). A
        // change from the registered mask or shadow drawable therefore arrives as case 0 or case
        // 2.
        switch (localFieldId) {
            case 0 :
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
            case 1 :
                return onChangeLifecycleOwner((android.databinding.ObservableArrayMap) object, fieldId);
            case 2 :
                return onChangeCssHighlight((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        // Only a whole-object change counts. It sets 0x1, so the next pass reapplies the mask
        // background only.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLifecycleOwner(android.databinding.ObservableArrayMap LifecycleOwner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCssHighlight(CssNetworkDrawable CssHighlight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the model into a local, so the whole pass works with one reference even if the
        // setter runs again meanwhile.
        com.tencent.qqlivetv.arch.css.FocusTitleMaskCss cssViewModel = this.cssViewModel;
        android.graphics.drawable.Drawable cssViewModelMaskDrawableB = null;
        com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssViewModelShadowDrawable = null;
        com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable cssViewModelMaskDrawable = null;
        android.graphics.drawable.Drawable cssViewModelShadowDrawableB = null;

        // 0x2d is 0x29 | 0x2c, so this outer test skips both reads when neither style needs work.
        if ((dirtyFlags & 0x2dL) != 0) {

            // Example: if only the mask drawable changed, the flags are 0x1. Then 0x1 & 0x29 is
            // nonzero while 0x1 & 0x2c is zero, so only the mask is read and reapplied.
            if ((dirtyFlags & 0x29L) != 0) {
                    // read cssViewModel != null ? cssViewModel.maskDrawable : null
                    cssViewModelMaskDrawable = ((cssViewModel != null) ? (cssViewModel.maskDrawable) : (null));
                // Re-registering slot 0 moves the listener from any previously read drawable to
                // the current one. With a null model, null is registered and nothing is watched.
                updateRegistration(0, cssViewModelMaskDrawable);

                if (cssViewModelMaskDrawable != null) {
                    // read cssViewModel.maskDrawable.get()
                    cssViewModelMaskDrawableB = cssViewModelMaskDrawable.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                    // read cssViewModel != null ? cssViewModel.shadowDrawable : null
                    cssViewModelShadowDrawable = ((cssViewModel != null) ? (cssViewModel.shadowDrawable) : (null));
                updateRegistration(2, cssViewModelShadowDrawable);

                if (cssViewModelShadowDrawable != null) {
                    // read cssViewModel.shadowDrawable.get()
                    cssViewModelShadowDrawableB = cssViewModelShadowDrawable.get();
                }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // When the model or its mask field is null, null is passed here as the drawable.
            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusTextLayoutBg(this.doubanPointView, cssViewModelMaskDrawableB);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusShadow((SpecifySizeView)this.doubanPointView, cssViewModelShadowDrawableB);
        }
    }
}
