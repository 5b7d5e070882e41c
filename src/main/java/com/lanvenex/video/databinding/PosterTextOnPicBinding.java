/*
 * Binds a PosterTextOnPicView so it shows the shadow drawable of a FocusShadowCss style, refreshed
 * when the style is replaced or the drawable inside it changes. Bit 2 comes from setStyle, bit 1
 * from the slot-0 drawable listener and bit 8 from invalidateAll. executeBindings applies the
 * drawable whenever any bit of mask 11 is set.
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
import com.tencent.qqlivetv.arch.yjview.PosterTextOnPicView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class PosterTextOnPicBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final PosterTextOnPicView posterView;
    /**
     * Every bit is set, so the first executeBindings() pass runs the background step.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FocusShadowCss style;
    @Nullable
    private PosterViewInfo viewInfo;

    public PosterTextOnPicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, slot 0, for the shadow drawable.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.posterView = (PosterTextOnPicView) bindings[0];
        this.posterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Bit 8 is part of mask 11 in executeBindings, so a full refresh always reapplies the
        // shadow. The constructor calls this, replacing the initial -1.
        synchronized (this) {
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
        // Ids 8 and 10 are the two variables, and 8 is also the id setStyle notifies with;
        // anything else returns false.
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
        // Property-specific notifications are ignored; only BR._all sets bit 1.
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
        // The flags are taken and zeroed together under the lock, so changes made during the pass
        // are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FocusShadowCss Style = this.style;
        // Mask 11 is bits 8, 2 and 1. The drawable is registered anew in slot 0 on each pass, and
        // a null style gives a null drawable for applyFocusShadow.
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
