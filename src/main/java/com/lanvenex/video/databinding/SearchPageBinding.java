/*
 * Holds the search page layout: a root container plus twelve views found by resource id and
 * exposed as public final fields. No variable or observable is bound, so the constructor's mapping
 * does all the work. executeBindings only clears mDirtyFlags, so all later changes to these views
 * come from callers using the fields directly.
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
import com.tencent.qqlivetv.search.utils.SearchRankListView;
import com.tencent.qqlivetv.widget.HorizontalScrollGridView;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.uikit.widget.TVLoadingView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class SearchPageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final NinePatchTextButton btnSwitchMode;
    @NonNull
    public final HorizontalScrollGridView hsgvSuggestion;
    @NonNull
    public final ImageView ivLoadingImage;
    @NonNull
    public final ImageView ivNoNetwork;
    @NonNull
    public final ImageView ivNoResultImage;
    @NonNull
    private final AutoConstraintLayout container;
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView tvErrorSecondaryTips;
    @NonNull
    public final TextView tvErrorTips;
    @NonNull
    public final TextView tvLoadingHint;
    @NonNull
    public final TextView tvNoResultHint;
    @NonNull
    public final TextView tvNoResultSecondaryHint;
    @NonNull
    public final TVLoadingView vLoading;
    @NonNull
    public final SearchRankListView vsgvHistoryAndRank;

    static {
        // Each id's number is its index in the bindings array, and the constructor reads the same
        // indexes. Changing one side alone would cast the wrong view or throw a
        // ClassCastException.
        sViewsWithIds.put(R.id.iv_loading_image, 1);
        sViewsWithIds.put(R.id.tv_loading_hint, 2);
        sViewsWithIds.put(R.id.iv_no_result_image, 3);
        sViewsWithIds.put(R.id.tv_no_result_hint, 4);
        sViewsWithIds.put(R.id.tv_no_result_secondary_hint, 5);
        sViewsWithIds.put(R.id.hsgv_suggestion, 6);
        sViewsWithIds.put(R.id.btn_switch_mode, 7);
        sViewsWithIds.put(R.id.vsgv_history_and_rank, 8);
        sViewsWithIds.put(R.id.iv_no_network, 9);
        sViewsWithIds.put(R.id.tv_error_tips, 10);
        sViewsWithIds.put(R.id.tv_error_secondary_tips, 11);
        sViewsWithIds.put(R.id.v_loading, 12);
    }

    public SearchPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, so onFieldChange returns false for any field.
        super(bindingComponent, root, 0);
        // 13 slots: index 0 for the root and 1 to 12 for the id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnSwitchMode = (NinePatchTextButton) bindings[7];
        this.hsgvSuggestion = (HorizontalScrollGridView) bindings[6];
        this.ivLoadingImage = (ImageView) bindings[1];
        this.ivNoNetwork = (ImageView) bindings[9];
        this.ivNoResultImage = (ImageView) bindings[3];
        // Only the root gets its tag cleared; the other views were found by id, not by tag.
        this.container = (AutoConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.tvErrorSecondaryTips = (TextView) bindings[11];
        this.tvErrorTips = (TextView) bindings[10];
        this.tvLoadingHint = (TextView) bindings[2];
        this.tvNoResultHint = (TextView) bindings[4];
        this.tvNoResultSecondaryHint = (TextView) bindings[5];
        this.vLoading = (TVLoadingView) bindings[12];
        this.vsgvHistoryAndRank = (SearchRankListView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag used. With nothing to bind, it just leaves one empty pass
            // pending.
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
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flag and applies nothing to the views.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
