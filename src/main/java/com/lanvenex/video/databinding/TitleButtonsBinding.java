/*
 * Finds a titled header's views once in the constructor: a background image, main and secondary
 * title text views, and left and right button containers, exposed as fields except for the private
 * root. No variables or observables are bound, so mDirtyFlags, guarded by this object's lock, is
 * the whole binding state.
 */
package com.lanvenex.video.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class TitleButtonsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to indexes 1 to 5 of the 6-entry array from mapBindings; index 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
	public final AutoConstraintLayout leftButtonLayout;
    /**
     * All bits are set at first; invalidateAll in the constructor replaces this with 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
	private final AutoConstraintLayout rootLayout;
	@NonNull
	public final AutoConstraintLayout rightButtonLayout;
    @NonNull
	public final TextView mainTitleView;
    @NonNull
	public final TextView subTitleView;

    static {
		sViewsWithIds.put(R.id.background_image_view, 1);
		sViewsWithIds.put(R.id.tv_main_title, 2);
		sViewsWithIds.put(R.id.tv_second_title, 3);
		sViewsWithIds.put(R.id.left_button_view_layout, 4);
		sViewsWithIds.put(R.id.right_button_view_layout, 5);
    }

    public TitleButtonsBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// 0 observable slots, since nothing here is registered.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.backgroundImageView = (ImageView) bindings[1];
		this.leftButtonLayout = (AutoConstraintLayout) bindings[4];
		this.rootLayout = (AutoConstraintLayout) bindings[0];
		// The root is found by its binding tag, which is cleared once the view is held.
		this.rootLayout.setTag(null);
		this.rightButtonLayout = (AutoConstraintLayout) bindings[5];
		this.mainTitleView = (TextView) bindings[2];
		this.subTitleView = (TextView) bindings[3];
		this.setRootTag(root);
		this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
	public boolean setVariable(final int variableId, @Nullable final Object variable) {
		return true;
	}

	@Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
		// No view is written; the pass only resets the flag word to 0, so hasPendingBindings turns
		// false.
		synchronized (this) {
			final long dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

	}
}
