/*
 * Binds a vertical menu item layout whose root is one menu item view, driving its normal color,
 * selected color and focus background from a dual-color style object. Setting the style marks a
 * bit and requests a rebind. executeBindings() then reads the style's two colors and its shadow
 * drawable, registers each as an observed field, and passes the values to MenuItemViewUtils
 * helpers. When one of those values reports a whole-object change, onFieldChange() sets just its
 * bit, so the next pass re-reads and re-applies only that part. The item state is stored and
 * returned but takes no part in the pass.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.css.field.CssObservableColor;
import com.tencent.qqlivetv.arch.yjview.VerticalMenuItemView;
import com.tencent.qqlivetv.arch.yjviewutils.MenuItemViewUtils;

public class VerticalMenuItemBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;

    @NonNull
    public final VerticalMenuItemView menuItemView;
    // One bit per binding expression that still has to be re-evaluated
    private long dirtyFlags = -1L;

    @Nullable
    private com.tencent.qqlivetv.arch.css.CssDualColorButtonAlt menuInfo;

    @Nullable
    private com.tencent.qqlivetv.arch.observable.ViewStyle itemState;
    public VerticalMenuItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots. executeBindings() registers 0, 2 and 3; slot 1 has a handler in
        // onFieldChange(), but nothing in this class registers it.
        super(bindingComponent, root, 4);
        // One slot: the root menu item view, found by its binding tag.
        Object[] objects = mapBindings(bindingComponent, root, 1,
            includedLayouts, viewsWithIds);
        this.menuItemView = (VerticalMenuItemView) objects[0];
        this.menuItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x20, which every mask in executeBindings() includes.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 sets the style and id 10 the item state; other ids return false.
        if (8 == variableId) {
            setMenuInfo((com.tencent.qqlivetv.arch.css.CssDualColorButtonAlt) variable);
        }
        else if (10 == variableId) {
            setItemState((com.tencent.qqlivetv.arch.observable.ViewStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMenuInfo(@Nullable com.tencent.qqlivetv.arch.css.CssDualColorButtonAlt MenuInfo) {
        // The style is not registered. Its two colors and its background are registered in executeBindings() as
        // fields 0, 2 and 3.
        this.menuInfo = MenuInfo;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setItemState(@Nullable com.tencent.qqlivetv.arch.observable.ViewStyle ItemState) {
        // Stores only, with no dirty bit, rebind or registration, so the next pass is not
        // affected.
        this.itemState = ItemState;
    }

    @Nullable
    public com.tencent.qqlivetv.arch.observable.ViewStyle getItemState() {
        return itemState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each slot to its bit: 0 is the normal color (0x1), 1 the item state (0x2), 2 the
        // selected color (0x4) and 3 the background (0x8).
        switch (localFieldId) {
            case 0 :
                return onNormalColorChanged((CssObservableColor) object, fieldId);
            case 1 :
                return onItemStateChanged((com.tencent.qqlivetv.arch.observable.ViewStyle) object, fieldId);
            case 2 :
                return onSelectedColorChanged((CssObservableColor) object, fieldId);
            case 3 :
                return onBackgroundChanged((CssNetworkDrawable) object, fieldId);
        }
        return false;
    }

    private boolean onNormalColorChanged(CssObservableColor NormalColor, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onItemStateChanged(com.tencent.qqlivetv.arch.observable.ViewStyle ItemState, int fieldId) {
        switch (fieldId) {
            // Sets a bit but updates no view, because 0x2 lies outside every mask in
            // executeBindings().
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onSelectedColorChanged(CssObservableColor SelectedColor, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onBackgroundChanged(CssNetworkDrawable Background, int fieldId) {
        // As in the other handlers, only BR._all marks the bit; other field ids return false.
        switch (fieldId) {
            case BR._all :
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so changes during the pass set fresh bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.tencent.qqlivetv.arch.css.CssDualColorButtonAlt MenuInfo = menuInfo;
        int SelectedColorGetValue = 0;
        int NormalColorGetValue = 0;
        android.graphics.drawable.Drawable BackgroundGetValue = null;
        // 0x3d means a change to the normal color, selected color or background, a new style, or
        // invalidateAll(). Example: setMenuInfo() leaves 0x10, which lies in 0x31, 0x34 and 0x38,
        // so all three values are re-read and re-applied.
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                CssObservableColor NormalColor = null;
                if (MenuInfo != null) {
                    NormalColor = MenuInfo.whiteColor;
                }
                // Keeps slot 0 on the normal color of the current style; passing null drops the
                // listener on a replaced color.
                updateRegistration(0, NormalColor);
                if (NormalColor != null) {
                    // With no style or no color the value stays 0, and 0 is passed to
                    // setNormalColor().
                    NormalColorGetValue = NormalColor.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                CssObservableColor SelectedColor = null;
                if (MenuInfo != null) {
                    SelectedColor = MenuInfo.orangeColor;
                }
                // Slot 2 follows the selected color in the same way, and this value also defaults
                // to 0.
                updateRegistration(2, SelectedColor);
                if (SelectedColor != null) {
                    SelectedColorGetValue = SelectedColor.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                CssNetworkDrawable Background = null;
                if (MenuInfo != null) {
                    Background = MenuInfo.shadowDrawable;
                }
                // Slot 3 follows the drawable; a missing one leaves null for the background
                // helper.
                updateRegistration(3, Background);
                if (Background != null) {
                    BackgroundGetValue = Background.get();
                }
            }
        }
        // Each helper runs only for its own part: a background change (0x8) calls
        // applyFocusBackground() alone.
        if ((dirtyFlags & 0x38L) != 0) {
            MenuItemViewUtils.applyFocusBackground(this.menuItemView, BackgroundGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            MenuItemViewUtils.setNormalColor(this.menuItemView, NormalColorGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MenuItemViewUtils.setSelectedColor(this.menuItemView, SelectedColorGetValue);
        }
    }
}
