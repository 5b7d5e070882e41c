/*
 * Holds typed references to a recommendation layout's root, an inner container and a tips text
 * view, all found once when the binding is built. No data is bound to them: dirtyFlags only tracks
 * whether a rebind is pending, invalidateAll() sets it and executeBindings() clears it.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.TVTextView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class DailyRecommendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AutoConstraintLayout dailyRecommendLayout;
    @NonNull
    public final TVTextView recommendTipsText;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first executeBindings() runs.
     */
    private long dirtyFlags = -1;

    static {
        // These slot numbers index the array that mapBindings fills in the constructor, and slot 0
        // is left for the root.
        sViewsWithIds.put(R.id.recommend_tips_text_view, 1);
        sViewsWithIds.put(R.id.daily_recommend_layout, 2);
    }

    public DailyRecommendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root in slot 0 plus the two id-mapped views in slots 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dailyRecommendLayout = (AutoConstraintLayout) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendTipsText = (TVTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 1 matters only because it is nonzero, and requestRebind() then asks for
            // executeBindings() to run.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only reads and clears the flags, and no view is updated here.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the object.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declared 0 local fields, so there is never a change to handle.
        return false;
    }
}
