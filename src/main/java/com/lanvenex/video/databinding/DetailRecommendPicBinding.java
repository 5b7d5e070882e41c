/*
 * Binds a focus shadow onto a single DetailRecommendPicView, which is also the layout root. A
 * FocusShadowCss reaches it through setDrawableHolder() or setVariable(8, ...), and the binding
 * observes that holder's shadow drawable. The setter and the drawable's change callback both set
 * bits in dirtyFlags and ask for a rebind. executeBindings() then takes and clears the bits and
 * passes the current drawable, or null, to ViewStyleUtils.applyFocusShadow().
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
import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.DetailRecommendPicView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class DetailRecommendPicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final DetailRecommendPicView recommendPicView;

    // 0x1: shadow drawable, 0x2: drawable holder, 0x8: invalidate all
    private long dirtyFlags = -1;
    @Nullable
    private FocusShadowCss drawableHolder;
    @Nullable
    private HPicViewInfo picViewInfo;

    public DetailRecommendPicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // One slot, with no includes and no id lookups: slot 0 is the root, which is the recommend
        // view itself.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.recommendPicView = (DetailRecommendPicView) bindings[0];
        // Clears the binding tag mapBindings() used to find the view. setRootTag() then stores
        // this binding on the root.
        this.recommendPicView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 passes the 0xb mask in executeBindings(), so assigning it still redoes the shadow.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 pairs with notifyPropertyChanged(8) in setDrawableHolder(), and id 10 goes to
        // setPicViewInfo(). Any other id returns false.
        if (8 == variableId) {
            setDrawableHolder((FocusShadowCss) variable);
        } else if (10 == variableId) {
            setPicViewInfo((HPicViewInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDrawableHolder(@Nullable FocusShadowCss DrawableHolder) {
        this.drawableHolder = DrawableHolder;
        synchronized (this) {
            // Example: after only this call the flags are 0x2, and 0x2 & 0xb = 2, so the next pass
            // re-reads holder.shadowDrawable and reapplies the shadow.
            dirtyFlags = dirtyFlags | 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPicViewInfo(@Nullable HPicViewInfo PicViewInfo) {
        this.picViewInfo = PicViewInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the shadow drawable registered in executeBindings(). A true
                // return makes the base class schedule a rebind.
                return onDrawableChanged((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onDrawableChanged(CssNetworkDrawable DrawableShadowDrawable, int changeId) {
        // Only a whole-object change (BR._all) marks bit 0x1. Any other field id is ignored and
        // returns false.
        if (changeId == BR._all) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped to 0 under the lock, so a setter that runs after this point
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FocusShadowCss drawableHolder = this.drawableHolder;
        Drawable androidDrawableDrawable = null;
        CssNetworkDrawable drawableShadowDrawable = null;

        if ((dirtyFlags & 0xb) != 0) {
            if (drawableHolder != null) {
                drawableShadowDrawable = drawableHolder.shadowDrawable;
            }
            // Moves the slot-0 observer onto the current holder's shadow drawable, so a replaced
            // holder's old drawable no longer reaches onFieldChange(). With a null holder nothing
            // is observed and null is applied.
            updateRegistration(0, drawableShadowDrawable);
            if (drawableShadowDrawable != null) {
                androidDrawableDrawable = drawableShadowDrawable.get();
            }
        }

        if ((dirtyFlags & 0xb) != 0) {
            ViewStyleUtils.applyFocusShadow(this.recommendPicView, androidDrawableDrawable);
        }
    }

}
