/*
 * Wraps a load-more layout: a root container plus a button, a text and an icon, all found by
 * resource id, with no bound variables. The constructor maps the views and calls invalidateAll.
 * executeBindings only clears mDirtyFlags, so callers change the views through the public fields.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class SearchLoadMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final AutoConstraintLayout container;
    @NonNull
    public final NinePatchTextButton loadMoreButton;
    @NonNull
    public final ImageView loadMoreIcon;
    @NonNull
    public final TextView loadMoreText;
    private long mDirtyFlags = -1;

    static {
        // Each number must match the bindings index the constructor reads: 1 for the button, 2 for
        // the text, 3 for the icon.
        sViewsWithIds.put(R.id.search_load_more_btn, 1);
        sViewsWithIds.put(R.id.search_load_more_text, 2);
        sViewsWithIds.put(R.id.search_load_more_icon, 3);
    }

    public SearchLoadMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three id-mapped views. Only the root's tag is cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.loadMoreButton = (NinePatchTextButton) bindings[1];
        this.loadMoreIcon = (ImageView) bindings[3];
        this.loadMoreText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, so hasPendingBindings turns false after the first
        // pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
