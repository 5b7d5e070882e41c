/*
 * Exposes the views of an inflated layout as public fields: a constraint-layout root, a background
 * image, an icon and two text views. The constructor maps the views, then invalidateAll() sets a
 * dirty bit and asks for a rebind. Later, executeBindings() zeroes the flags under the instance
 * lock. One variable, id 59, can be stored through setVariable(), and local slot 0 is set aside to
 * watch it through onFieldChange(). No view property is set from data here.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.lanvenex.video.BR;

public class BackgroundIconTextBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings() returns. Slots 1 to 4
        // match the casts in the constructor, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lanvenex.video.R.id.background_image_view, 1);
        sViewsWithIds.put(com.lanvenex.video.R.id.icon_view, 2);
        sViewsWithIds.put(com.lanvenex.video.R.id.main_text_view, 3);
        sViewsWithIds.put(com.lanvenex.video.R.id.secondary_text_view, 4);
    }
    // views
    @NonNull
    public final com.tencent.qqlivetv.widget.TVImageViewWithTags backgroundImageView;
    @NonNull
    public final com.tencent.qqlivetv.model.imageslide.TVImageView iconView;
    @NonNull
    public final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView mainTextView;
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView secondaryTextView;
    // variables
    @Nullable
    private android.databinding.ObservableArrayMap lifecycleOwner;
    /**
     * Starts with every bit set. The constructor's invalidateAll() then replaces it with 0x2, so
     * hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    public BackgroundIconTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of local observable slots, matching the single case in
        // onFieldChange().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backgroundImageView = (com.tencent.qqlivetv.widget.TVImageViewWithTags) bindings[1];
        this.iconView = (com.tencent.qqlivetv.model.imageslide.TVImageView) bindings[2];
        this.rootLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
        // Clears the binding tag that the root carried from the layout, once mapBindings() has
        // consumed it.
        this.rootLayout.setTag(null);
        this.mainTextView = (com.tencent.qqlivetv.widget.TVTextView) bindings[3];
        this.secondaryTextView = (com.tencent.qqlivetv.widget.TVTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind bit and 0x1 is the lifecycle-owner change bit. executeBindings() reads
                // neither.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 59 is accepted. Any other id returns false, so the caller learns that this
        // layout has no such variable.
        if (59 == variableId) {
            setLifecycleOwner((android.databinding.ObservableArrayMap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLifecycleOwner(@Nullable android.databinding.ObservableArrayMap lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLifecycleOwner((android.databinding.ObservableArrayMap) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to a whole-object change (BR._all). A notification for a single field id is
     * reported as not handled.
     */
    private boolean onChangeLifecycleOwner(android.databinding.ObservableArrayMap LifecycleOwner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a change flagged by another thread
        // after this point stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
