/*
 * Binds the search page's hint text and clear icon to a SearchViewModel: setViewModel stores the
 * model and marks it dirty, and executeBindings reads its titleText and searchMode observables and
 * registers listeners on them. When either observable changes, onFieldChange sets its dirty bit,
 * and the next pass updates only the views that depend on the changed bits. The keyword grid is
 * only looked up here and has no bound values.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.BR;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.search.SearchViewModel;
import com.tencent.qqlivetv.widget.VerticalBoundAbleGridView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * 类说明：搜索页的数据绑定
 */
public class SearchResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final VerticalBoundAbleGridView keywordList;
    @NonNull
    public final TextView hintText;
    @NonNull
    private final AutoConstraintLayout rootLayout;
    /**
     * Bit 1 marks titleText changed, bit 2 searchMode changed, bit 4 a new view model and bit 8
     * invalidate-all; the initial -1 sets them all.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SearchViewModel viewModel;

    public SearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 tracks titleText and 1 tracks searchMode, matching the
        // updateRegistration indexes in executeBindings.
        super(bindingComponent, root, 2);
        // Slots 1 and 2 are found through the views' binding tags rather than sViewsWithIds, which
        // holds only slot 3; those tags are cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearIcon = (ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.keywordList = (VerticalBoundAbleGridView) bindings[3];
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is inside both masks 13 and 14, so the next pass refreshes both the hint text
            // and the clear icon.
            this.mDirtyFlags = 8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the state
        // unchanged.
        if (BR.viewModel == variableId) {
            this.setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new model, or null, re-reads both observables and
            // re-registers their listeners.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the slot numbers passed to updateRegistration, so 0 is titleText and 1
        // is searchMode.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelCount((ObservableInt) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Only a whole-object change (BR._all) dirties the title; returning true lets the library
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, which executeBindings registers on searchMode, by setting bit 2.
     */
    private boolean onChangeViewModelCount(ObservableInt viewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int viewModelSearchModeGetIntValue;
        ObservableInt viewModelSearchMode;
        ObservableField<String> viewModelTitle;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelTitleGet = null;
        SearchViewModel viewModel = this.viewModel;
        int clearIconVisibility = 0;
        // Mask 15 covers all four bits; 13 (bits 1, 4, 8) drives the title and 14 (bits 2, 4, 8)
        // drives the icon.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                viewModelTitle = (viewModel != null ? viewModel.titleText : null);
                // Re-registers slot 0 on the current titleText, replacing any listener on a
                // previous model's field; a null model yields null.
                this.updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 14L) != 0L) {
                viewModelSearchMode = (viewModel != null ? viewModel.searchMode : null);
                this.updateRegistration(1, viewModelSearchMode);
                // A null model or searchMode falls back to 0; e.g. mode 1 gives VISIBLE (0), while
                // mode 0 or 2 gives GONE (8).
                viewModelSearchModeGetIntValue = (viewModelSearchMode != null ? viewModelSearchMode.get() : 0);
                boolean viewModelSearchModeIsValue = viewModelSearchModeGetIntValue == 1;
                if ((dirtyFlags & 14L) != 0L) {
                    // Records the branch of the mode test in the local flags: 32 for mode 1, 16
                    // otherwise.
                    dirtyFlags |= (viewModelSearchModeIsValue ? 32L : 16L);
                }
                clearIconVisibility = viewModelSearchModeIsValue ? 0 : 8;
            }
        }
        // Views are set outside the computation block, using the same masks, so each is written
        // only when its inputs were dirty.
        if ((dirtyFlags & 14L) != 0L) {
            this.clearIcon.setVisibility(clearIconVisibility);
        }
        if ((dirtyFlags & 13L) != 0L) {
            // The text is null when the model or its titleText is null.
            TextViewBindingAdapter.setText(this.hintText, viewModelTitleGet);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the keyword grid needs an id lookup; the other child views are found by their
        // binding tags.
        sViewsWithIds.put(R.id.search_keyword_list, 3);
    }
}
