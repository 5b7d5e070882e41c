/*
 * Keeps one HomeMenuItemView's red dot in step with an ObservableBoolean. Setters and observable
 * callbacks only OR bits into dirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the flag and calls
 * RedDotUtils.setRedDotVisible. The item variable is kept for getItem but plays no part in
 * binding.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.BR;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.yjview.HomeMenuItemView;
import com.tencent.qqlivetv.arch.yjviewutils.RedDotUtils;

/**
 * Binds only the selected flag to the red dot of a single HomeMenuItemView. Bits: 0x1 is item
 * changed, 0x2 is selected, and 0x4 is invalidate.
 */
public class HomeMenuItemRedDotBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final HomeMenuItemView menuItem;
    @Nullable
    private PicMenuObservable item;
    @Nullable
    private ObservableBoolean selected;
    /**
     * Starts with every bit set. The constructor's invalidateAll then assigns 0x4, so the first
     * pass sees only the invalidate bit.
     */
    private long dirtyFlags = -1;

    public HomeMenuItemRedDotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: onFieldChange treats slot 0 as the item and slot 1 as the selected
        // flag.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.menuItem = (HomeMenuItemView) bindings[0];
        this.menuItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // Ids are literal here: 10 is the item and 55 the selected flag. Any other id returns
        // false, telling the caller this layout does not use it.
        if (10 == variableId) {
            setItem((PicMenuObservable) variable);
        } else if (55 == variableId) {
            setSelected((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable PicMenuObservable item) {
        // Stores the item only; executeBindings never reads it, so no bit is set and no rebind is
        // scheduled.
        this.item = item;
    }
    @Nullable
    public PicMenuObservable getItem() {
        return item;
    }

    public void setSelected(@Nullable ObservableBoolean selected) {
        // Moves the listener to the new ObservableBoolean in slot 1. Replacing it or flipping its
        // value both set 0x2.
        updateRegistration(1, selected);
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((PicMenuObservable) object, fieldId);
            case 1:
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(PicMenuObservable item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(ObservableBoolean selected, int fieldId) {
        // ObservableBoolean reports a value flip with BR._all, so its set calls land here. Other
        // field ids return false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean selectedGet = false;

        // Bits are read and cleared in one locked step, so a flip that arrives while the view is
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean selected = this.selected;

        // 0x6 covers a selected change or invalidate. A null selected passes false.
        if ((dirtyFlags & 0x6L) != 0) {
            if (selected != null) {
                selectedGet = selected.get();
            }
        }
        // Example: setSelected with a flag holding true sets 0x2, so 0x2 & 0x6 is nonzero and the
        // dot is shown. A pass holding only 0x1 skips this call.
        if ((dirtyFlags & 0x6L) != 0) {
            RedDotUtils.setRedDotVisible(this.menuItem, selectedGet);
        }
    }
}
