/*
 * Binds a combined-history layout made of a horizontal grid, an included title layout and a root
 * constraint layout, where one ObservableBoolean, the editable state, drives the title's
 * visibility and the root's bottom margin. The constructor maps views by index and then calls
 * invalidateAll to schedule a first pass. Setters and observable callbacks set bits in dirtyFlags
 * under the instance lock and request a rebind. executeBindings takes and clears those bits,
 * updates the views the bits call for, and then runs the included title binding's own pass.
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
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

public class CombineHistoryBinding extends ViewDataBinding {

    /**
     * Three binding slots, where the view at slot 0 holds one include, view_title_draw, whose
     * binding is placed in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_title_draw"},
                new int[]{1},
                new int[]{R.layout.view_title_draw});
    }

    /**
     * Views found by id rather than by binding tag; the grid list goes to slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.combine_history_list, 2);
    }

    @NonNull
    public final HorizontalGridView gridList;
    @Nullable
    public final TitleViewBinding titleBinding;
    @NonNull
    public final AutoConstraintLayout rootLayout;
    /**
     * Pending-work bits: 0x1 means the title changed, 0x2 means the editable state changed and 0x8
     * means a full invalidate. The field starts as all ones until the constructor's invalidateAll
     * replaces it.
     */
    private long dirtyFlags = -1;

    @Nullable
    private LineInfo lineInfo;

    @Nullable
    private ObservableBoolean editableState;

    /**
     * The 2 passed to super is the number of observed local fields, which are slot 0 (title
     * binding) and slot 1 (editable state), as onFieldChange routes them. mapBindings fills an
     * array of 3 views from the tree.
     */
    public CombineHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.gridList = (HorizontalGridView) bindings[2];
        this.titleBinding = (TitleViewBinding) bindings[1];
        setContainedBinding(this.titleBinding);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        // This must run before setRootTag, because the root is slot 0 and the later call stores
        // this binding in its tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any narrower bits are dropped. 0x8 alone falls inside
            // the 0xa mask, so the editable-state views are recomputed.
            dirtyFlags = 0x8L;
        }
        // The included title keeps its own flags, so it has to be invalidated separately.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This layout's own flags are clear, but pending work can still sit in the included title.
        return titleBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 and 35 are the only variable ids this layout accepts. Any other id returns false so
        // the caller can tell the value was not taken, and a value of the wrong type fails the
        // cast.
        if (10 == variableId) {
            setLineInfo((LineInfo) variable);
        } else if (35 == variableId) {
            setEditableState((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLineInfo(@Nullable LineInfo lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setEditableState(@Nullable ObservableBoolean editableState) {
        // Moves the slot-1 listener from any previous observable to this one, so that later set()
        // calls reach onEditableStateChanged.
        updateRegistration(1, editableState);
        this.editableState = editableState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 35 is the same id that setVariable accepts for this variable.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration; an unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0:
                return onTitleBindingChanged((TitleViewBinding) object, fieldId);
            case 1:
                return onEditableStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTitleBindingChanged(TitleViewBinding object, int fieldId) {
        // Only a whole-object change (BR._all) marks the title dirty; returning true tells the
        // base class to rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEditableStateChanged(ObservableBoolean object, int fieldId) {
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
        // Reading and clearing happen together under the lock, so a bit set by another thread
        // during this pass stays for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean editableState = this.editableState;
        int editableStateViewTitleBindingGONEViewTitleBindingVISIBLE = 0;
        int editableStatePxValueNeg88Pxint0 = 0;

        // 0xa is 0x2 | 0x8, so this runs on an editable-state change or on a full invalidate. A
        // null observable reads as false.
        if ((dirtyFlags & 0xaL) != 0) {// editableState
            boolean editableStateGet = editableState != null ? editableState.get() : false;
            if ((dirtyFlags & 0xaL) != 0) {
                if (editableStateGet) {
                    // These branch bits are set only on the local copy and are discarded when the
                    // pass ends.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            // editableState? View.GONE : View.VISIBLE
            editableStateViewTitleBindingGONEViewTitleBindingVISIBLE = editableStateGet ? View.GONE : View.VISIBLE;
            // editableState? -88 : 0
            editableStatePxValueNeg88Pxint0 = editableStateGet ? -88 : 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.titleBinding.getRoot().setVisibility(editableStateViewTitleBindingGONEViewTitleBindingVISIBLE);
            // Example: with editable true the title root gets GONE and the margin gets -88; with
            // false or no observable it gets VISIBLE and 0.
            ViewHelper.setBottomMargin(this.rootLayout, editableStatePxValueNeg88Pxint0);
        }
        // Runs after this layout's own updates so that the included title also flushes its pending
        // bindings in this pass, even when the mask above was clear.
        executeBindingsOn(this.titleBinding);
    }
}
