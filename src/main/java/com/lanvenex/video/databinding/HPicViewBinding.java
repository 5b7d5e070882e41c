/*
 * Keeps an HPicView's focus shadow in step with a FocusShadowCss item. setItem and change
 * callbacks from the watched CssNetworkDrawable only set bits in dirtyFlags under the object lock
 * and ask for a rebind. executeBindings later takes and clears those bits, re-registers observable
 * slot 0 on the item's current shadowDrawable and passes that drawable to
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
import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjview.HPicView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

/**
 * Binds the shadow drawable of a FocusShadowCss onto an HPicView. Bits: 0x1 is shadow drawable
 * changed, 0x2 is item replaced, and 0x8 is invalidate; viewInfo is never read.
 */
public class HPicViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final HPicView picView;
    @Nullable
    private FocusShadowCss item;
    @Nullable
    private HPicViewInfo viewInfo;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    public HPicViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves a single observable slot, which executeBindings uses as slot 0
        // for the shadow drawable.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.picView = (HPicView) bindings[0];
        this.picView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so pending bits are replaced; 0x8 alone still
            // passes the 0xb mask, so the next pass applies the shadow again.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 8 routes to setItem and id 10 to setViewInfo; any other id returns false to
        // show it was not handled here.
        if (8 == variableId) {
            setItem((FocusShadowCss) variable);
        } else if (10 == variableId) {
            setViewInfo((HPicViewInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable FocusShadowCss item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setViewInfo(@Nullable HPicViewInfo viewInfo) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.viewInfo = viewInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDrawable((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDrawable(CssNetworkDrawable drawable, int fieldId) {
        // Only a whole-object notification (BR._all) marks the shadow dirty; any other field id is
        // reported back as unhandled.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        CssNetworkDrawable shadow = null;
        Drawable drawable = null;

        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FocusShadowCss item = this.item;

        if ((dirtyFlags & 0xbL) != 0) {

            if (item != null) {
                shadow = item.shadowDrawable;
            }
            // Registration runs even when shadow is null, so a drawable from a replaced item no
            // longer marks this binding dirty.
            updateRegistration(0, shadow);

            if (shadow != null) {
                drawable = shadow.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null item or a null shadow, drawable stays null and is still handed to
            // applyFocusShadow.
            ViewStyleUtils.applyFocusShadow(this.picView, drawable);
        }
    }
}
