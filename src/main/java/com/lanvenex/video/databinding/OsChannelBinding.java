/*
 * Binds a channel page whose error view, loading view and empty-state loading view are shown or
 * hidden from three ObservableBoolean fields of OSChannelViewModel, with a filter sub-layout bound
 * as a contained child. setViewModel stores the model and sets bit 0x10. executeBindings then
 * reads the model's isLoading, isErrorShown and isEmptyVisible fields, registers listeners on them
 * in slots 1, 2 and 3, and maps each to VISIBLE or GONE. A later change in one of those
 * observables sets only its own bit (0x2, 0x4 or 0x8), so only that view's visibility is
 * rewritten. invalidateAll, hasPendingBindings and executeBindings each also act on the filter
 * child.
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
import com.tencent.qqlivetv.channel.viewmodel.OSChannelViewModel;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.widget.BoundVerticalScrollGridView;
import com.tencent.qqlivetv.uikit.widget.TVLoadingView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class OsChannelBinding extends ViewDataBinding {
    /**
     * Sized 6 to match the views array. The static block records that the root, at index 0,
     * includes view_os_filter_layout at slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Holds only group_list at slot 5. Slots 0 to 3 are found by layout tag and have their tags
     * cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PlayerErrorView errorView;
    /**
     * Child binding for the included filter layout at slot 4. Its pending work runs at the end of
     * every executeBindings pass.
     */
    @Nullable
    public final DoubleLinearLayoutBinding filterLayout;
    @NonNull
    public final BoundVerticalScrollGridView groupList;
    @NonNull
    public final TVLoadingView loadingView;
    @NonNull
    public final TVLoadingView emptyLoadingView;
    @NonNull
    public final AutoConstraintLayout contentLayout;
    @Nullable
    private OSChannelViewModel viewModel;
    /**
     * Bits: 0x1 filter child, 0x2 loading, 0x4 error, 0x8 empty, 0x10 view model, and 0x20
     * invalidateAll. All access is inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"view_os_filter_layout"}, new int[]{4}, new int[]{R.layout.view_os_filter_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_list, 5);
    }

    public OsChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root
            ) {
        // Four listener slots, 0 to 3, matching the cases in onFieldChange.
        super(bindingComponent, root, 4);

        final Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.errorView = (PlayerErrorView) views[2];
        this.errorView.setTag(null);
        this.filterLayout = (DoubleLinearLayoutBinding) views[4];
        // Registers the include as a child of this binding so it is handled together with the
        // parent.
        setContainedBinding(filterLayout);
        this.groupList = (BoundVerticalScrollGridView) views[5];
        this.loadingView = (TVLoadingView) views[3];
        this.loadingView.setTag(null);
        this.emptyLoadingView = (TVLoadingView) views[1];
        this.emptyLoadingView.setTag(null);
        this.contentLayout = (AutoConstraintLayout) views[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is in each of the masks 0x32, 0x34 and 0x38, so the next pass recomputes all three
     * visibilities. The filter child is invalidated as well.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        filterLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (filterLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the BR.viewModel id is accepted. Anything else returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((OSChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x10, which all three visibility masks include. The listeners on the model's
     * observables are moved in executeBindings, not here, so they follow the new model only once
     * that pass runs.
     */
    public void setViewModel(@Nullable OSChannelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChannelSideBar((DoubleLinearLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeErrorState((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEmptyState((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChannelSideBar(DoubleLinearLayoutBinding channelSideBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(ObservableBoolean loadingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorState(ObservableBoolean errorState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(ObservableBoolean emptyState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, then decides each visibility independently
        // from that snapshot.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OSChannelViewModel viewModel = this.viewModel;
        int loadingStateViewVISIBLEViewGONE = 0;
        int errorStateViewVISIBLEViewGONE = 0;
        int emptyStateViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3eL) != 0) {

            // Mask 0x32 is loading 0x2, model 0x10 and invalidate 0x20. Slot 1 is re-registered to
            // the model's current isLoading each time, so replacing the model also moves the
            // listener. Example: bits 0x2 run only this block; a null model or field gives false,
            // which gives GONE.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean loadingState = null;
                if (viewModel != null) {
                    // read viewModel.showLoading
                    loadingState = viewModel.isLoading;
                }
                updateRegistration(1, loadingState);

                boolean loading = false;
                if (loadingState != null) {
                    // read viewModel.showLoading.get()
                    loading = loadingState.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read loading ? View.VISIBLE : View.GONE
                loadingStateViewVISIBLEViewGONE = (loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // Mask 0x34 is error 0x4 plus 0x10 and 0x20. This block reads isErrorShown and
            // registers it in slot 2 the same way the loading block does.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean errorState = null;
                if (viewModel != null) {
                    // read viewModel.showError
                    errorState = viewModel.isErrorShown;
                }
                updateRegistration(2, errorState);

                boolean error = false;
                if (errorState != null) {
                    // read viewModel.showError.get()
                    error = errorState.get();
                }
            if((dirtyFlags & 0x34L) != 0) {
                if(error) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read error ? View.VISIBLE : View.GONE
                errorStateViewVISIBLEViewGONE = (error) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // Mask 0x38 is empty 0x8 plus 0x10 and 0x20. This block reads isEmptyVisible into slot
            // 3 and maps true to VISIBLE and false or null to GONE.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean emptyState = null;
                if (viewModel != null) {
                    // read viewModel.showEmpty
                    emptyState = viewModel.isEmptyVisible;
                }
                updateRegistration(3, emptyState);

                boolean empty = false;
                if (emptyState != null) {
                    // read viewModel.showEmpty.get()
                    empty = emptyState.get();
                }
            if((dirtyFlags & 0x38L) != 0) {
                if(empty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read empty ? View.VISIBLE : View.GONE
                emptyStateViewVISIBLEViewGONE = (empty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // Each view is written only when its own mask matched, so a change to one flag leaves the
        // other two views as they were.
        if ((dirtyFlags & 0x34L) != 0) {

            this.errorView.setVisibility(errorStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.loadingView.setVisibility(loadingStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.emptyLoadingView.setVisibility(emptyStateViewVISIBLEViewGONE);
        }
        // Runs the filter child's bindings on every pass, whatever bits were set.
        executeBindingsOn(filterLayout);
    }
}
