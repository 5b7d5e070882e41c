/*
 * Binds a comming-time layout of lines, an image, a text view and two sub-layouts, where one
 * observable flag sets the width of the view held in rightLine. Setting visibleState registers a
 * listener in slot 0 and marks bit 0x1; a later change to the flag marks the same bit, and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits. When 0x1 or 0x2 is set, it
 * applies width 118 if the flag is true, or 155 if it is false or absent.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class CommingTimeBinding extends ViewDataBinding {

    /**
     * This layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-mapped views and their binding slots 2 to 7. Slots 0 and 1 are views that carry
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right_line_view, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.comming_time_text_view, 5);
        sViewsWithIds.put(R.id.top_view_layout, 6);
        sViewsWithIds.put(R.id.bottom_view_layout, 7);
    }

    @NonNull
    public final AutoConstraintLayout bottomViewLayout;
    @NonNull
    public final TVTextView commingTimeText;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View rightLine;
    @NonNull
    public final View leftLine;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    @NonNull
    public final AutoConstraintLayout topViewLayout;
    /**
     * Bits: 0x1 means the visible state changed and 0x2 means a full invalidate. The field is all
     * ones until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    @Nullable
    private ObservableBoolean visibleState;

    public CommingTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the visible state in slot 0; mapBindings fills 8 slots.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bottomViewLayout = (AutoConstraintLayout) bindings[7];
        this.commingTimeText = (TVTextView) bindings[5];
        this.guideline = (Guideline) bindings[3];
        this.imageView = (ImageView) bindings[4];
        // Slot 1 is a tagged view, so its tag is cleared once it has been mapped.
        this.rightLine = (View) bindings[1];
        this.rightLine.setTag(null);
        this.leftLine = (View) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topViewLayout = (AutoConstraintLayout) bindings[6];
        // After the tags are cleared, the root is marked with this binding and the first pass is
        // scheduled.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits. 0x2 lies inside the 0x3 mask, so the width is
            // recomputed on the next pass.
            dirtyFlags = 0x2L;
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
        // 31 is the only variable id this layout accepts; any other id returns false, and a value
        // that is not an ObservableBoolean fails the cast.
        if (31 == variableId) {
            setVisibleState((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisibleState(@Nullable ObservableBoolean visibleState) {
        // Points the slot-0 listener at the new observable, so set() on it reaches
        // onVisibleStateChanged and the previous observable is no longer heard.
        updateRegistration(0, visibleState);
        this.visibleState = visibleState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibleStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleStateChanged(ObservableBoolean object, int fieldId) {
        // Only BR._all counts as a change; returning true tells the base class to rebind.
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
        // Reading and clearing happen together under the lock, so bits set during the pass survive
        // to the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean visibleState = this.visibleState;
        int visibleStatePxValue118Pxint155 = 0;

        // 0x3 covers a state change or a full invalidate; a null observable reads as false.
        if ((dirtyFlags & 0x3L) != 0) {// visibleState
            boolean visibleStateGet = visibleState != null ? visibleState.get() : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (visibleStateGet) {
                    // The branch bits go only into the local copy.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // visibleState? 118 : 155
            visibleStatePxValue118Pxint155 = visibleStateGet ? 118 : 155;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // ViewHelper.setWidth receives the raw 118 or 155 chosen above. If no observable was
            // ever set, the width is 155.
            ViewHelper.setWidth(this.rightLine, visibleStatePxValue118Pxint155);
        }
    }
}
