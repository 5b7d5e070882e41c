/*
 * Applies a focus shadow to a single TextLogoTextCurveH72View root, using the shadow drawable held
 * by a TextCss. setCssData raises bit 0x2 and requests a rebind. executeBindings() then
 * re-registers observable slot 0 on that drawable, so a later change inside the drawable raises
 * bit 0x1 through onFieldChange and the shadow is applied again. An EmptyDetailView handler can be
 * set through setVariable but takes no part in binding.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;
import com.tencent.qqlivetv.detail.view.EmptyDetailView;
import com.tencent.qqlivetv.detail.view.TextLogoTextCurveH72View;

public class TextLogoCurveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There is no id table, because the only slot, 0, is the root view itself.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextLogoTextCurveH72View curveView;

    @Nullable
    private TextCss cssData;

    @Nullable
    private EmptyDetailView handler;

    /**
     * Bits: 0x1 drawable inside cssData changed, 0x2 cssData replaced, 0x8 full rebind. No method
     * here sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public TextLogoCurveBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observable slot is used, for the shadow drawable.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.curveView = (TextLogoTextCurveH72View)bindings[0];
        this.curveView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 takes the style and id 10 takes the handler, and other ids return false. A value of
        // the wrong type fails the cast.
        if (8 == variableId) {
            setCssData((TextCss)variable);
        } else if (10 == variableId) {
            setHandler((EmptyDetailView)variable);
        } else {
            return false;
        }
        return true;
    }

    public void setCssData(@Nullable TextCss cssData) {
        this.cssData = cssData;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    public void setHandler(@Nullable EmptyDetailView handler) {
        // The handler is only stored. It sets no dirty bit, causes no rebind, and executeBindings() never reads
        // it.
        this.handler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 returns false at once. Slot 0 breaks out of the switch and reaches
        // the drawable handler.
        switch (localFieldId) {
            default:
                return false;
            case 0:
                break;
        }
        return onChangeCssDrawable((CssNetworkDrawable)object, fieldId);
    }

    private boolean onChangeCssDrawable(CssNetworkDrawable cssDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        TextCss cssData;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            // cssData is read inside the lock together with the flags, so the pass uses the value
            // that went with those bits.
            cssData = this.cssData;
        }
        Drawable drawable = null;
        // 0xB is 0x1 | 0x2 | 0x8. Example: setCssData(null) raises 0x2, cssDrawable becomes null,
        // slot 0 is unregistered, and applyFocusShadow receives a null drawable.
        if ((dirtyFlags & 0xB) != 0L) {
            CssNetworkDrawable cssDrawable = cssData != null ? cssData.shadowDrawable : null;
            updateRegistration(0, cssDrawable);
            if (cssDrawable != null) {
                drawable = cssDrawable.get();
            }
        }
        if ((dirtyFlags & 0xB) != 0L) {
            // applyFocusShadow is called even when drawable is null, so clearing the style also
            // passes null to the view.
            ViewStyleUtils.applyFocusShadow(this.curveView, drawable);
        }
    }
}
