/*
 * Shows a PosterViewInfo's main text in titleView and its secondary text in secondaryTextView,
 * inside a constraint-layout root. The icon view is exposed but not bound. setPosterViewInfo()
 * sets a dirty bit and requests a rebind. executeBindings() then copies both strings when that bit
 * or the full-rebind bit is set. The info object is not observed: there are zero local slots and
 * onFieldChange() always returns false. Changes to an object already set show only after it is set
 * again or invalidateAll() runs.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;

public class PosterTextBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lanvenex.video.R.id.icon_view, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView titleView;
    @NonNull
    private final com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout rootLayout;
    @NonNull
    public final com.tencent.qqlivetv.widget.TVTextView secondaryTextView;
    // variables
    @Nullable
    private PosterViewInfo posterInfo;
    /**
     * Bits: 0x1 means the poster info was replaced and 0x2 a full rebind. The 0x3 mask in
     * executeBindings() covers both.
     */
    private long mDirtyFlags = -1L;

    public PosterTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The icon has no binding tag, so it is found by id into slot 3 and keeps its tag. The
        // tagged views in slots 0 to 2 have their tags cleared below.
        this.iconView = (android.widget.ImageView) bindings[3];
        this.titleView = (com.tencent.qqlivetv.widget.TVTextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryTextView = (com.tencent.qqlivetv.widget.TVTextView) bindings[2];
        this.secondaryTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask, so the first pass sets both texts even before
                // any info is given, using null strings.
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
        // Only id 10 is handled. Any other id returns false.
        if (10 == variableId) {
            setPosterViewInfo((PosterViewInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosterViewInfo(@Nullable PosterViewInfo posterInfo) {
        this.posterInfo = posterInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id 10 that setVariable() uses for this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String posterInfoSecondaryText = null;
        com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo posterInfo = this.posterInfo;
        java.lang.String posterInfoMainText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: if info is set to null after a real one, both strings stay null and the
                // two text views are given null in the step below.
                if (posterInfo != null) {
                    // read posterInfo.getMainText()
                    posterInfoMainText = posterInfo.getMainText();
                    // read posterInfo.getSecondaryText()
                    posterInfoSecondaryText = posterInfo.getSecondaryText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, posterInfoMainText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTextView, posterInfoSecondaryText);
        }
    }
}
