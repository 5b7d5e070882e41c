/*
 * Applies the shadow drawable of a FocusShadowCss model to a single looping-picture poster view as
 * its focus shadow. setPosterModel() flags the model and requests a rebind. executeBindings() then
 * reads the model's shadow drawable and registers it as local slot 0, so onFieldChange() hears
 * later changes. It passes the drawable's current Drawable to ViewStyleUtils.applyFocusShadow().
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;

public class LoopPicPosterBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.tencent.qqlivetv.arch.yjview.PosterLoopPicView loopPicView;
    // variables
    @Nullable
    private PosterViewInfo posterInfo;
    @Nullable
    private FocusShadowCss posterModel;
    /**
     * Bits: 0x1 means the shadow drawable changed, 0x2 the model was replaced, and 0x8 a full
     * rebind. The 0xb mask in executeBindings() is all three.
     */
    private long mDirtyFlags = -1L;

    public LoopPicPosterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.loopPicView = (com.tencent.qqlivetv.arch.yjview.PosterLoopPicView) bindings[0];
        this.loopPicView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside the 0xb mask, so the first pass after construction applies the
                // shadow.
                mDirtyFlags = 0x8L;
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
        // Id 8 maps to the model and id 10 to poster info. Any other id returns false.
        if (8 == variableId) {
            setPosterModel((FocusShadowCss) variable);
        }
        else if (10 == variableId) {
            setPosterViewInfo((PosterViewInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosterModel(@Nullable FocusShadowCss posterModel) {
        this.posterModel = posterModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same property id 8 that setVariable() maps to this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setPosterViewInfo(@Nullable PosterViewInfo posterInfo) {
        // Stores only and sets no dirty bit, and executeBindings() never reads posterInfo.
        this.posterInfo = posterInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        // Ignores field-specific notifications. Only a whole-object change sets 0x1 and triggers
        // the shadow to be applied again.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.qqlivetv.arch.css.FocusShadowCss posterModel = this.posterModel;
        com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable posterModelShadowDrawable = null;
        android.graphics.drawable.Drawable posterModelShadowDrawableB = null;

        // Example: a model whose shadowDrawable is null registers nothing on slot 0 and leaves the
        // Drawable null, so null is passed to applyFocusShadow() below.
        if ((dirtyFlags & 0xbL) != 0) {

                    // read posterModel != null ? posterModel.shadowDrawable : null
                    posterModelShadowDrawable = ((posterModel != null) ? (posterModel.shadowDrawable) : (null));
                // Slot 0 follows whichever drawable the current model holds, so replacing the
                // model moves the listener to the new drawable.
                updateRegistration(0, posterModelShadowDrawable);

                if (posterModelShadowDrawable != null) {
                    // read posterModel.shadowDrawable.get()
                    posterModelShadowDrawableB = posterModelShadowDrawable.get();
                }
        }
        // This is the same mask as the read above, so the shadow is applied exactly when it has
        // just been read.
        if ((dirtyFlags & 0xbL) != 0) {

            com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils.applyFocusShadow(this.loopPicView, posterModelShadowDrawableB);
        }
    }
}
