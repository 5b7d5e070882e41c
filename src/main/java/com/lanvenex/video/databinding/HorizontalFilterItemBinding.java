/*
 * Styles a single HorizontalFilterItemView from a CssDualColorButton. whiteColor sets the focused
 * main text color, orangeColor the selected text color and shadowDrawable the focus shadow, each
 * applied through ViewStyleUtils. setCss stores the style object and marks bit 8. executeBindings
 * then registers each of the three observable fields in its own slot (0, 1, 2), so a later change
 * to one field comes back through onFieldChange, sets only that field's bit and reapplies only
 * that style. Because registration happens during binding, a new css object moves all three
 * listeners on the next pass.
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
import com.tencent.qqlivetv.arch.css.CssDualColorButton;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.yjview.HorizontalFilterItemView;
import com.tencent.qqlivetv.arch.yjviewutils.ViewStyleUtils;

public class HorizontalFilterItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Not observed itself; only its three fields are, once executeBindings registers them.
     */
    @Nullable
    private CssDualColorButton cssSet;
    @NonNull
    public final HorizontalFilterItemView filterItemView;
    /**
     * Bits: 1 whiteColor, 2 orangeColor, 4 shadowDrawable, 8 new css object, 16 full refresh.
     */
    private long dirtyFlags = -1L;

    public HorizontalFilterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots, one per css field.
        super(bindingComponent, root, 3);
        // The layout has one bound view, the root itself, at index 0.
        this.filterItemView = (HorizontalFilterItemView) mapBindings(bindingComponent, root, 1, includes, viewsWithIds)[0];
        this.filterItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 is inside every mask executeBindings tests, so the first pass applies all three
            // styles.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Only whole-value notifications mark the color dirty; other field ids return false.
     */
    private boolean onChangeCssSetWhiteColor(CssObservableColor cssObservableColor, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCssSetOrangeColor(CssObservableColor cssObservableColor, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeCssSetNetworkDrawable(CssNetworkDrawable cssNetworkDrawable, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot picks the handler: 0 white color, 1 orange color, 2 network drawable. These
        // match the updateRegistration calls in executeBindings.
        if (localFieldId == 0) {
            return onChangeCssSetWhiteColor((CssObservableColor) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeCssSetOrangeColor((CssObservableColor) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeCssSetNetworkDrawable((CssNetworkDrawable) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.css != variableId) {
            return false;
        }
        setCss((CssDualColorButton) variable);
        return true;
    }

    public void setCss(@Nullable CssDualColorButton cssDualColorButton) {
        // Nothing is registered here. Bit 8 appears in all three field masks, so the next pass
        // reads and registers every field of the new object.
        this.cssSet = cssDualColorButton;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.css);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CssDualColorButton cssDualColorButton = this.cssSet;
        int mainTextColor;
        int selectedTextColor;
        Drawable focusShadow;
        // 31 covers all five bits. If none is set, no style is read or applied.
        if ((31 & dirtyFlags) != 0) {
            // 25 = 16 | 8 | 1. Example: only whiteColor changed gives flags 1; 1 & 25 = 1, but 1 &
            // 26 and 1 & 28 are 0, so only the main text color is reapplied.
            if ((25 & dirtyFlags) != 0) {
                CssObservableColor whiteColor;
                if (cssDualColorButton != null) {
                    whiteColor = cssDualColorButton.whiteColor;
                } else {
                    whiteColor = null;
                }
                // Re-registering slot 0 drops the listener on a previous object's color. A null
                // css leaves the slot unregistered.
                updateRegistration(0, whiteColor);
                if (whiteColor != null) {
                    mainTextColor = whiteColor.get();
                } else {
                    // A missing color is passed on as 0.
                    mainTextColor = 0;
                }
            } else {
                mainTextColor = 0;
            }
            if ((26 & dirtyFlags) != 0) {
                CssObservableColor orangeColor;
                if (cssDualColorButton != null) {
                    orangeColor = cssDualColorButton.orangeColor;
                } else {
                    orangeColor = null;
                }
                // Slot 1 follows the current orangeColor the same way.
                updateRegistration(1, orangeColor);
                if (orangeColor != null) {
                    selectedTextColor = orangeColor.get();
                } else {
                    selectedTextColor = 0;
                }
            } else {
                selectedTextColor = 0;
            }
            if ((28 & dirtyFlags) != 0) {
                CssNetworkDrawable networkDrawable;
                if (cssDualColorButton != null) {
                    networkDrawable = cssDualColorButton.shadowDrawable;
                } else {
                    networkDrawable = null;
                }
                // Slot 2 tracks the drawable, so a later change of its value triggers another
                // pass.
                updateRegistration(2, networkDrawable);
                if (networkDrawable != null) {
                    focusShadow = networkDrawable.get();
                } else {
                    focusShadow = null;
                }
            } else {
                focusShadow = null;
            }
        } else {
            mainTextColor = 0;
            selectedTextColor = 0;
            focusShadow = null;
        }
        // Applies shadow, then main color, then selected color, each only when its mask matched.
        if ((28 & dirtyFlags) != 0) {
            ViewStyleUtils.applyFocusShadow(this.filterItemView, focusShadow);
        }
        if ((25 & dirtyFlags) != 0) {
            ViewStyleUtils.applyFocusMainTextColor(this.filterItemView, mainTextColor);
        }
        if ((dirtyFlags & 26) != 0) {
            ViewStyleUtils.applySelectedTextColor(this.filterItemView, selectedTextColor);
        }
    }
}
