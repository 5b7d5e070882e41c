/*
 * Binds a date-list menu item layout to an observable focus flag, showing selectedView only while
 * the flag is true. The constructor resolves the eight views once and schedules a first pass.
 * setFocused registers the flag in observable slot 0, so later flips come back through
 * onFieldChange and onChangeFocused as dirty bit 1. executeBindings then snapshots and clears the
 * dirty bits and sets the visibility.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.VideoDateListMenuItem;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class DateListMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @Nullable
    private VideoDateListMenuItem info;
    @Nullable
    private ObservableBoolean focused;
    /**
     * Pending-work bits: 1 means the focus flag or its value changed, 4 means a full refresh. It
     * starts with every bit set, and invalidateAll replaces that in the constructor. Every read
     * and write happens under this object's lock.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView mText1;
    @NonNull
    public final TextView mText2;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final ImageView selectedView;
    @NonNull
    public final ImageView slash;
    @NonNull
    public final ImageView slashSelect;
    @NonNull
    public final ImageView underline;

    public DateListMenuItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 1 reserves the single observable slot that setFocused uses.
        super(bindingComponent, root, 1);
        // Gives an eight-entry array. Tagged views land at their tag index (root 0, selectedView
        // 1), and the ids listed in viewsWithIds fill 2 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.backgroundImage = (ImageView) bindings[2];
        this.selectedView = (ImageView) bindings[1];
        // mapBindings needed the tag only to find this view, so clearing it leaves the view's tag
        // free.
        this.selectedView.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.slash = (ImageView) bindings[5];
        this.slashSelect = (ImageView) bindings[6];
        this.mText1 = (TextView) bindings[4];
        this.mText2 = (TextView) bindings[7];
        this.underline = (ImageView) bindings[3];
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit and lies inside mask 5, so the first pass computes
            // visibility even with no focus flag set, which hides the marker.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Only whole-value notifications (BR._all) count, which is what ObservableBoolean sends on
     * set. Any other field id returns false and schedules nothing.
     */
    private boolean onChangeFocused(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so other slots are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFocused((ObservableBoolean) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Id 10 goes to setInfo and the focus id goes to setFocused. Anything else returns false
        // so the caller knows the variable isn't this layout's.
        if (10 == variableId) {
            setInfo((VideoDateListMenuItem) variable);
        } else if (BR.focused != variableId) {
            handled = false;
        } else {
            setFocused((ObservableBoolean) variable);
        }
        return handled;
    }

    public void setInfo(@Nullable VideoDateListMenuItem videoDateListMenuItem) {
        this.info = videoDateListMenuItem;
    }

    public void setFocused(@Nullable ObservableBoolean observableBoolean) {
        // Moves the change listener from any previous flag to this one, and null only unregisters.
        // This way only the current flag can trigger rebinds.
        updateRegistration(0, observableBoolean);
        this.focused = observableBoolean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of the binding itself, then schedules executeBindings.
        notifyPropertyChanged(BR.focused);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change reported mid-pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean observableBoolean = this.focused;
        // Mask 5 is bit 1 (focus) plus bit 4 (full refresh). Example: right after invalidateAll
        // the flags are 4, 4 & 5 = 4, so visibility is recomputed.
        long focusedDirtyFlags = dirtyFlags & 5;
        int visibility = 0;
        if (focusedDirtyFlags != 0) {
            boolean isFocused = false;
            // A null flag counts as not focused.
            if (observableBoolean != null) {
                isFocused = observableBoolean.get();
            }
            if (focusedDirtyFlags != 0) {
                dirtyFlags = isFocused ? dirtyFlags | 16 : dirtyFlags | 8;
            }
            // The selection marker is only shown while focused.
            if (!isFocused) {
                // 8 is View.GONE; the default 0 is View.VISIBLE.
                visibility = 8;
            }
        }
        if ((dirtyFlags & 5) != 0) {
            // Skipped when neither bit is set, so an unrelated rebind leaves the view alone.
            ViewHelper.setVisibility(this.selectedView, visibility);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Maps the views that have no binding tag from id to array slot, e.g.
        // background_image_view to slot 2, read as backgroundImage.
        sparseIntArray.put(R.id.background_image_view, 2);
        viewsWithIds.put(R.id.underline, 3);
        viewsWithIds.put(R.id.text_1, 4);
        viewsWithIds.put(R.id.slash, 5);
        viewsWithIds.put(R.id.slash_select, 6);
        viewsWithIds.put(R.id.text_2, 7);
    }
}
