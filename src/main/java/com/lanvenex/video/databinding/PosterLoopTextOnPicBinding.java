/*
 * Binds a PosterLoopTextOnPicView to a FocusShadowCss and applies only its shadow drawable to the
 * view with ViewStyleUtils.applyFocusShadow. setCssData and the drawable's change callback set
 * dirty bits and schedule a rebind. executeBindings snapshots those bits and refreshes the shadow
 * when any of them is set. Bit 1 is the drawable changing, 2 a new css object and 8 a full
 * invalidate.
 */
package com.lanvenex.video.databinding;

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
import com.tencent.qqlivetv.arch.yjview.PosterLoopTextOnPicView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class PosterLoopTextOnPicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final PosterLoopTextOnPicView posterView;
    private FocusShadowCss cssData;
    private PosterViewInfo posterViewInfo;
    private long dirtyFlags = -1;

    public PosterLoopTextOnPicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, for the shadow drawable registered in executeBindings.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.posterView = (PosterLoopTextOnPicView) bindings[0];
        this.posterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // the bit above all field flags forces every binding to run
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 takes the css object and id 10 the poster info; other ids return false.
        if (8 == variableId) {
            setCssData((FocusShadowCss) variable);
        } else if (10 != variableId) {
            return false;
        } else {
            setPosterViewInfo((PosterViewInfo) variable);
        }
        return true;
    }

    public void setCssData(@Nullable FocusShadowCss cssData) {
        this.cssData = cssData;
        synchronized (this) {
            // Bit 2 marks the css object as replaced, which the mask 11 in executeBindings picks
            // up.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPosterViewInfo(@Nullable PosterViewInfo posterViewInfo) {
        // Only stores the reference, with no dirty bit and no rebind request, so this call alone
        // schedules no view update.
        this.posterViewInfo = posterViewInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCssDrawable((CssNetworkDrawable) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable CssDrawable, int fieldId) {
        // Acts only on a whole-object change; narrower property ids return false and cause no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable textLayoutBg = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during the pass set new bits for
            // a later one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FocusShadowCss cssData = this.cssData;
        // 11 is 8|2|1, so a full invalidate, a new css object or a drawable change all land here.
        // Example: the drawable reloads, onChangeCssDrawable sets 1, and this branch rereads it.
        if ((dirtyFlags & 11) != 0) {
            CssNetworkDrawable CssDrawable;
            if (cssData != null) {
                CssDrawable = cssData.shadowDrawable;
            } else {
                CssDrawable = null;
            }
            // Moves slot 0's listener to the current drawable; a null css object leaves no
            // drawable registered and textLayoutBg null, so a null shadow is applied.
            updateRegistration(0, CssDrawable);
            if (CssDrawable != null) {
                textLayoutBg = CssDrawable.get();
            }
        }
        if ((dirtyFlags & 11) != 0) {
            ViewStyleUtils.applyFocusShadow(this.posterView, textLayoutBg);
        }
    }
}
