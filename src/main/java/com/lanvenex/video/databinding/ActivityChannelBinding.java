/*
 * Binds the channel page layout. The constructor maps eight views into fields, and a
 * ChannelViewModel given through setViewModel or setVariable drives two visibilities. Changes are
 * tracked as bits in mDirtyFlags: 0x1 for a new view model, 0x2 for isFilterReady, 0x4 for
 * isErrorVisible and 0x8 for a full rebind. executeBindings takes and clears these bits under a
 * lock, re-registers the observed booleans, and updates only the views whose mask bits are set.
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
import com.tencent.qqlivetv.arch.util.ViewHelper;
import com.tencent.qqlivetv.channel.viewmodel.ChannelViewModel;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.autolayout.AutoFrameLayout;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

/**
 * Binding of activity_channel: the channel page. It holds the status bar, the menu, channel group
 * and channel menu lists, the content list, the filter container and the error view, which the
 * activity wires to its ChannelViewModel; the group list (the index's channels) shows once the view
 * model's isFilterReady holds, and the content list unless its isErrorVisible does (its
 * isContentVisible holds only while the content loads).
 */
public class ActivityChannelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views without binding expressions are found by id. The number is each view's slot in the
        // bindings array, after the root (0) and the two bound lists (1 and 2).
        sViewsWithIds.put(R.id.tv_status_bar, 3);
        sViewsWithIds.put(R.id.menu_list, 4);
        sViewsWithIds.put(R.id.channel_menu_list, 5);
        sViewsWithIds.put(R.id.filter_container, 6);
        sViewsWithIds.put(R.id.error_view, 7);
    }

    @NonNull
    private final AutoConstraintLayout rootLayout;
    @NonNull
    public final VerticalGridView channelGroupList;
    @NonNull
    public final VerticalRowView contentList;
    @NonNull
    public final StatusbarLayout tvStatusBar;
    @NonNull
    public final VerticalGridView menuList;
    @NonNull
    public final VerticalGridView channelMenuList;
    @NonNull
    public final AutoFrameLayout filterContainer;
    @NonNull
    public final PlayerErrorView errorView;
    @Nullable
    private ChannelViewModel viewModel;
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1;

    public ActivityChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable fields can be listened to: isFilterReady as local id 0 and isErrorVisible
        // as local id 1.
        super(bindingComponent, root, 2);
        // Eight slots in all: the root, the two bound lists and the five views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        // The root and the two bound lists carry binding tags from the layout; those tags are
        // cleared once the views have been found.
        this.rootLayout.setTag(null);
        this.channelGroupList = (VerticalGridView) bindings[1];
        this.channelGroupList.setTag(null);
        this.contentList = (VerticalRowView) bindings[2];
        this.contentList.setTag(null);
        this.tvStatusBar = (StatusbarLayout) bindings[3];
        this.menuList = (VerticalGridView) bindings[4];
        this.channelMenuList = (VerticalGridView) bindings[5];
        this.filterContainer = (AutoFrameLayout) bindings[6];
        this.errorView = (PlayerErrorView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks in executeBindings, 0xb and 0xd, so a full rebind
            // recomputes both visibilities.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ChannelViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ChannelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is also in both masks, so a new view model redoes both registrations and both
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed value has its own dirty bit: local field i sets bit (variables first).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId >= 2) {
            // Only whole-value changes (BR._all) of the two registered fields mark anything dirty;
            // every other change is ignored.
            return false;
        }
        // Local field 0 sets 0x2 and field 1 sets 0x4. For example, when isErrorVisible toggles,
        // 0x4 matches only the 0xd mask, so only the content list is updated.
        final long[] bits = {0x2L, 0x4L};
        synchronized (this) {
            mDirtyFlags |= bits[localFieldId];
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen together under the lock, so a change that arrives during
            // binding sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChannelViewModel viewModel = this.viewModel;
        // 0xb is 0x8, 0x2 and 0x1 together: a full rebind, a new view model or an isFilterReady
        // change.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableBoolean filterReady = viewModel != null ? viewModel.isFilterReady : null;
            // Re-registering moves the listener to the current view model's field, or drops it
            // when that field is null.
            updateRegistration(0, filterReady);
            // A missing view model or field hides the group list with GONE, just as a false
            // isFilterReady does.
            ViewHelper.setVisibility(channelGroupList, filterReady != null && filterReady.get() ? View.VISIBLE : View.GONE);
        }
        // 0xd is 0x8, 0x4 and 0x1 together: a full rebind, a new view model or an isErrorVisible
        // change.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableBoolean errorVisible = viewModel != null ? viewModel.isErrorVisible : null;
            updateRegistration(1, errorVisible);
            // The value passed is true unless isErrorVisible exists and holds true, so without a
            // view model the content list is shown.
            ViewHelper.setVisible(contentList, errorVisible == null || !errorVisible.get());
        }
    }
}
