/*
 * Binds a PosterTextCenterOnPicView to the shadow drawable of a FocusShadowCss style. setStyle
 * marks bit 2, a change inside the watched drawable marks bit 1 through observable slot 0, and
 * invalidateAll marks bit 8. When any of these is set, executeBindings takes and clears the flags,
 * registers the current shadow drawable again and hands its drawable to applyFocusShadow.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.PosterTextCenterOnPicView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class PosterTextCenterOnPicBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final PosterTextCenterOnPicView posterView;
    /**
     * All bits are set, so the first executeBindings() pass applies the background without any setter having
     * run.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FocusShadowCss style;
    @Nullable
    private PosterViewInfo viewInfo;

    public PosterTextCenterOnPicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the style's shadow drawable.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.posterView = (PosterTextCenterOnPicView) bindings[0];
        this.posterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is included in the mask 11 tested in executeBindings(), so this forces the background to be
            // reapplied.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 selects style and 10 selects viewInfo, and 8 matches notifyPropertyChanged(8) in
        // setStyle; other ids return false.
        if (8 == variableId) {
            setStyle((FocusShadowCss) variable);
        } else if (10 != variableId) {
            return false;
        } else {
            setViewInfo((PosterViewInfo) variable);
        }
        return true;
    }

    public void setStyle(@Nullable FocusShadowCss Style) {
        this.style = Style;
        synchronized (this) {
            // Bit 2 is part of mask 11, so a new style always reapplies the shadow on the next
            // pass.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setViewInfo(@Nullable PosterViewInfo ViewInfo) {
        this.viewInfo = ViewInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDrawable(CssNetworkDrawable Drawable, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 1; other property ids are reported as
        // unhandled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        Drawable drawableDrawable = null;
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock, so a change arriving mid-pass sets new bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FocusShadowCss Style = this.style;
        // Mask 11 is bits 8, 2 and 1. Registering slot 0 again on each pass moves the listener off
        // the previous style's drawable; with a null style or drawable, applyFocusShadow receives
        // null.
        if ((dirtyFlags & 11) != 0) {
            CssNetworkDrawable cssNetworkDrawable;
            if (Style != null) {
                cssNetworkDrawable = Style.shadowDrawable;
            } else {
                cssNetworkDrawable = null;
            }
            updateRegistration(0, cssNetworkDrawable);
            if (cssNetworkDrawable != null) {
                drawableDrawable = cssNetworkDrawable.get();
            }
        }
        if ((dirtyFlags & 11) != 0) {
            ViewStyleUtils.applyFocusShadow(this.posterView, drawableDrawable);
        }
    }
}
