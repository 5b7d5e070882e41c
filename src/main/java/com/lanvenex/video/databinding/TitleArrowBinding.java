/*
 * Holds the views of a layout with a title text view and an arrow image view under a constraint
 * layout, and binds no data. It has no variables and no observable fields, so its rebind only
 * clears the dirty flag.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class TitleArrowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Title and arrow are found by id at slots 1 and 2; the root at slot 0 is found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray(); //key:组件的id, value:组件在数据控件中的顺序index号.
        sViewsWithIds.put(com.lanvenex.video.R.id.title, 1);
        sViewsWithIds.put(com.lanvenex.video.R.id.arrow, 2);
    }

    // views
    /**
     * ImageView控件, com.lanvenex.video.R.id.arrow
     */
    @NonNull
    public final android.widget.ImageView arrowImageView;

    /**
     * ConstraintLayout根布局
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * TVTextView控件, com.lanvenex.video.R.id.title
     */
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView titleTextView;


    //must OR 所有参数（in this Binding class) ,for if data changed
    private long dirtyFlags = -1L;

    /**
     * Zero observable slots, since no field is ever registered.
     */
    public TitleArrowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Three entries: root, title, arrow.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, TitleArrowBinding.sIncludes, sViewsWithIds);

        this.arrowImageView = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (com.tencent.qqlivetv.widget.TVTextView) bindings[1];

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Setting 0x1 makes hasPendingBindings return true until executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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

    /**
     * There are no variables to store; the value is dropped and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is registered, so nothing can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags under the lock; no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
